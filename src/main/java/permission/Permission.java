/*
 * Immutable value that PermissionRequester emits for each permission it checks or asks for.
 */
package permission;

/**
 * The outcome of one permission request: the permission's name, whether it was granted, and
 * whether the system would show a rationale for it (it was denied without "don't ask again").
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /**
     * Stays false for permissions that were already held; when several results are combined, it is
     * true if any one of them is.
     */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
