/*
 * Searches inspection projects by keyword, category and status, answering all three PagedLoader
 * fetch hooks with the same InspectDataApi.searchInspectionProjects call.
 */
package app.inspect.page;

import android.app.Activity;
import android.view.View;

import com.dornemex.re.housekeeper.utils.StateHolder;

public class ProjectKeywordLoader extends PagedLoader {


    public String keyword, category, status;

    public ProjectKeywordLoader(Activity activity, View rootView, String keyword, String category, String status) {
        super(activity, rootView);
        this.keyword = keyword;
        this.category = category;
        this.status = status;
    }

    @Override
    public StateHolder fetchPage() throws Exception {
        // Unlike the paged loaders, no requestCount or list is passed, so the request depends only
        // on the three filter strings.
        return InspectDataApi.searchInspectionProjects(keyword, category, status);
    }

    @Override
    public StateHolder fetchFirstPage() throws Exception {
        return InspectDataApi.searchInspectionProjects(keyword, category, status);
    }

    @Override
    public StateHolder fetchRefreshPage() throws Exception {
        return InspectDataApi.searchInspectionProjects(keyword, category, status);
    }

    /**
     * Changes the status filter for later fetches; the argument is read at each call, so a call
     * already made keeps the old value.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
