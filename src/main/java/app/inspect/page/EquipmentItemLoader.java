/*
 * Fetches inspection equipment pages by answering all three PagedLoader fetch hooks with one
 * identical InspectDataApi.pageInspectionEquipments call, built from the keyword, the inherited
 * requestCount and the caller's equipmentItems list.
 */
package app.inspect.page;

import android.app.Activity;
import android.view.View;

import com.dornemex.re.housekeeper.model.InspectionEquipmentListEntity;
import com.dornemex.re.housekeeper.utils.StateHolder;

import java.util.ArrayList;

public class EquipmentItemLoader extends PagedLoader {
    public String keyword;
    /**
     * Stored by reference rather than copied, so the list the caller passed in is the one every
     * fetch call receives.
     */
    public ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity> equipmentItems;

    /**
     * keyword stays a public field, and each fetch reads its value at the moment of the call.
     */
    public EquipmentItemLoader(Activity activity, View rootView, String keyword, ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity> equipmentItems) {
        super(activity, rootView);
        this.equipmentItems = equipmentItems;
        this.keyword = keyword;
    }

    @Override
    public StateHolder fetchPage() throws Exception {
        return InspectDataApi.pageInspectionEquipments(keyword, requestCount, equipmentItems);
    }

    @Override
    public StateHolder fetchFirstPage() throws Exception {
        return InspectDataApi.pageInspectionEquipments(keyword, requestCount, equipmentItems);
    }

    @Override
    public StateHolder fetchRefreshPage() throws Exception {
        return InspectDataApi.pageInspectionEquipments(keyword, requestCount, equipmentItems);
    }
}
