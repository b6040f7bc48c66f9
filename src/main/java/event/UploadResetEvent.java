package event;

/**
 * A new upload batch has begun and the failure list was cleared: listeners drop the failures they
 * show from the batch before.
 */
public class UploadResetEvent {
}
