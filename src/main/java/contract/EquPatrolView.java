package contract;

/**
 * A page of the equipment patrol / maintenance detail screens that can submit its record.
 * EquPatrolDetailActivity calls onSubmit on each page (batch) or on the current page only.
 */
public interface EquPatrolView {

    /**
     * Saves the page's record for upload.
     *
     * @param showHint whether the page may show its own hint when a required field is missing
     * @return 0 when the record was saved, nonzero when it was not
     */
    int onSubmit(boolean showHint);
}
