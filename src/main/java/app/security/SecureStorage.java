/*
 * Deprecated static entry points that each forward their call, with its arguments unchanged, to
 * the matching method of SecureStorageImpl and return its result. The class is abstract and holds
 * no state of its own.
 */
package app.security;

import android.content.Context;

import storage.SecureStorageImpl;

/**
 * Static wrappers delegating to {@link SecureStorageImpl}.
 */
@Deprecated
public abstract class SecureStorage {
    @Deprecated
    public static String getString(Context c, String filename) {
        return SecureStorageImpl.getString(c, filename);
    }

    @Deprecated
    public static byte[] getBytes(Context c, String filename) {
        return SecureStorageImpl.getBytes(c, filename);
    }

    /**
     * Takes an explicit digest algorithm name, unlike check, which receives only a filename and a
     * checksum.
     */
    @Deprecated
    public static boolean verify(Context context, String filename, String digest_algorithm, String checksum) {
        return SecureStorageImpl.verify(context, filename, digest_algorithm, checksum);
    }

    /**
     * Looks up by resource name rather than by filename.
     */
    @Deprecated
    public static String getRawString(Context context, String resource) {
        return SecureStorageImpl.getRawString(context, resource);
    }

    @Deprecated
    public static boolean check(Context context, String filename, String checksum) {

        return SecureStorageImpl.check(context, filename, checksum);
    }

    @Deprecated
    public static byte[] getRawBytes(Context context, String resource) {
        return SecureStorageImpl.getRawBytes(context, resource);
    }

}
