/*
 * Feeds PagedLoader's tasks with maintenance equipment pages for one code. All three fetch hooks
 * make the same pageMaintenanceEquipments call, and only requestCount differs between them: the
 * base tasks set it to 1 before a first or refresh fetch and increment it before a next-page
 * fetch.
 */
package app.inspect.page;

import android.app.Activity;
import android.view.View;

import com.dornemex.re.housekeeper.model.MaintenanceEquipmentListEntity;
import com.dornemex.re.housekeeper.utils.StateHolder;

import java.util.ArrayList;

public class EquipmentListLoader extends PagedLoader  {
	
	public ArrayList<MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity> equipments;
	public String code;
	
	public EquipmentListLoader(Activity activity, View rootView, String code, ArrayList<MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity> equipments) {
		super(activity, rootView);
		this.equipments = equipments;
		this.code = code;
	}

	@Override
	public StateHolder fetchFirstPage() throws Exception {
		return client.pageMaintenanceEquipments(code, requestCount, equipments);
	}

	@Override
	public StateHolder fetchPage() throws Exception {
		
		// Runs after NextPageTask has already raised requestCount, so with page 1 held this asks
		// for page 2.
		return client.pageMaintenanceEquipments(code, requestCount, equipments);
	}

	@Override
	public StateHolder fetchRefreshPage() throws Exception {
		return client.pageMaintenanceEquipments(code, requestCount, equipments);
	}

}
