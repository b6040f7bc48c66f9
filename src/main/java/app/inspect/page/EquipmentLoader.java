/*
 * Fetches inspect equipment pages by answering all three PagedLoader fetch hooks with the same
 * InspectDataApi.pageInspectEquipments call, built from the keyword, the inherited requestCount
 * and the equipments list given at construction.
 */
package app.inspect.page;

import android.app.Activity;
import android.view.View;

import com.dornemex.re.housekeeper.model.InspectEquipmentEntity;
import com.dornemex.re.housekeeper.utils.StateHolder;

import java.util.ArrayList;

public class EquipmentLoader extends PagedLoader {
    /**
     * The caller's list reference is kept and passed unchanged to every fetch.
     */
    public ArrayList<InspectEquipmentEntity> equipments;
    public String keyword;


    public EquipmentLoader(Activity activity, View rootView, String keyword, ArrayList<InspectEquipmentEntity> equipments) {
        super(activity, rootView);
        this.equipments = equipments;
        this.keyword = keyword;
    }

    @Override
    public StateHolder fetchPage() throws Exception {
        return InspectDataApi.pageInspectEquipments(keyword, requestCount, equipments);
    }

    @Override
    public StateHolder fetchFirstPage() throws Exception {
        return InspectDataApi.pageInspectEquipments(keyword, requestCount, equipments);
    }

    @Override
    public StateHolder fetchRefreshPage() throws Exception {
        return InspectDataApi.pageInspectEquipments(keyword, requestCount, equipments);
    }
}
