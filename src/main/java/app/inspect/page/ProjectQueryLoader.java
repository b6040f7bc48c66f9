/*
 * Queries projects by name, code, type and status, answering all three PagedLoader fetch hooks
 * with the same InspectDataApi.searchProjects call.
 */
package app.inspect.page;

import android.app.Activity;
import android.view.View;

import com.dornemex.re.housekeeper.utils.StateHolder;

public class ProjectQueryLoader extends PagedLoader {


    public String name, code, type, status;

    public ProjectQueryLoader(Activity activity, View rootView, String name, String code, String type, String status) {
        super(activity, rootView);
        this.name = name;
        this.code = code;
        this.type = type;
        this.status = status;
    }

    @Override
    public StateHolder fetchPage() throws Exception {
        // No requestCount is sent, so each hook repeats the same query using the current field
        // values.
        return InspectDataApi.searchProjects(name, code, type, status);
    }

    @Override
    public StateHolder fetchFirstPage() throws Exception {
        return InspectDataApi.searchProjects(name, code, type, status);
    }

    @Override
    public StateHolder fetchRefreshPage() throws Exception {
        return InspectDataApi.searchProjects(name, code, type, status);
    }

    /**
     * Only status has a setter; the other filters change through their public fields.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
