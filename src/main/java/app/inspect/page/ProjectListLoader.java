/*
 * Pages through the inspection project list by answering all three PagedLoader fetch hooks with
 * one InspectDataApi.pageInspectionProjectList call, using the keyword, the inherited requestCount
 * and the inspectionProjects list given to the constructor.
 */
package app.inspect.page;

import android.app.Activity;
import android.view.View;

import com.dornemex.re.housekeeper.model.InspectionProjectEntity;
import com.dornemex.re.housekeeper.utils.StateHolder;

import java.util.ArrayList;

public class ProjectListLoader extends PagedLoader {
    public String keyword;
    /**
     * Kept as the caller's reference and handed to every fetch call.
     */
    public ArrayList<InspectionProjectEntity> inspectionProjects;

    public ProjectListLoader(Activity activity, View rootView, String keyword, ArrayList<InspectionProjectEntity> inspectionProjects) {
        super(activity, rootView);
        this.inspectionProjects = inspectionProjects;
        this.keyword = keyword;
    }

    @Override
    public StateHolder fetchPage() throws Exception {
        // First load, load-more and refresh all send this same request.
        return InspectDataApi.pageInspectionProjectList(keyword, requestCount, inspectionProjects);
    }

    @Override
    public StateHolder fetchFirstPage() throws Exception {
        return InspectDataApi.pageInspectionProjectList(keyword, requestCount, inspectionProjects);
    }

    @Override
    public StateHolder fetchRefreshPage() throws Exception {
        return InspectDataApi.pageInspectionProjectList(keyword, requestCount, inspectionProjects);
    }
}
