/*
 * Each call toggles, so two calls leave the page in the mode it started in.
 */
package batch;

/**
 * A page of ScanGroupActivity that has a batch mode: the toolbar's batch button calls
 * switchBatchStatus on the page shown, which turns batch selection on or off.
 */
public interface BatchSwitchable {

    void switchBatchStatus();
}
