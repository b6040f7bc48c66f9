package event;

/**
 * The pending-upload records have changed: an upload list screen reads its list again.
 */
public class UploadListRefreshEvent {
}
