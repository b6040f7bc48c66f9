/*
 * Pages inspection projects filtered by keyword through
 * InspectDataApi.pageInspectionProjectsByType; each of the three PagedLoader fetch hooks sends the
 * same request with the keyword, the inherited requestCount and the caller's projects list.
 */
package app.inspect.page;

import android.app.Activity;
import android.view.View;

import com.dornemex.re.housekeeper.model.InspectionProjectEntity;
import com.dornemex.re.housekeeper.utils.StateHolder;

import java.util.ArrayList;

public class ProjectSearchLoader extends PagedLoader {
    public String keyword;
    /**
     * Stored by reference from the constructor and passed to every fetch call.
     */
    public ArrayList<InspectionProjectEntity> projects;

    public ProjectSearchLoader(Activity activity, View rootView, String keyword,ArrayList<InspectionProjectEntity> projects) {
        super(activity, rootView);
        this.projects = projects;
        this.keyword = keyword;
    }

    @Override
    public StateHolder fetchPage() throws Exception {
        // fetchFirstPage and fetchRefreshPage repeat this call exactly.
        return InspectDataApi.pageInspectionProjectsByType(keyword,requestCount, projects);
    }

    @Override
    public StateHolder fetchFirstPage() throws Exception {
        return InspectDataApi.pageInspectionProjectsByType(keyword,requestCount, projects);
    }

    @Override
    public StateHolder fetchRefreshPage() throws Exception {
        return InspectDataApi.pageInspectionProjectsByType(keyword, requestCount, projects);
    }
}
