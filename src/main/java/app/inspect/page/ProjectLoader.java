/*
 * Pages through inspect projects with no search filter: all three PagedLoader fetch hooks make the
 * same InspectDataApi.pageInspectProjects call with the inherited requestCount and the projects
 * list.
 */
package app.inspect.page;

import android.app.Activity;
import android.view.View;

import com.dornemex.re.housekeeper.model.InspectProjectEntity;
import com.dornemex.re.housekeeper.utils.StateHolder;

import java.util.ArrayList;

public class ProjectLoader extends PagedLoader {

    /**
     * The caller's list reference is passed unchanged to every fetch, and no keyword is stored
     * here.
     */
    public ArrayList<InspectProjectEntity> projects;

    public ProjectLoader(Activity activity, View rootView, ArrayList<InspectProjectEntity> projects) {
        super(activity, rootView);
        this.projects = projects;
    }

    @Override
    public StateHolder fetchPage() throws Exception {
        return InspectDataApi.pageInspectProjects(requestCount, projects);
    }

    @Override
    public StateHolder fetchFirstPage() throws Exception {
        return InspectDataApi.pageInspectProjects(requestCount, projects);
    }

    @Override
    public StateHolder fetchRefreshPage() throws Exception {
        return InspectDataApi.pageInspectProjects(requestCount, projects);
    }
}
