/*
 * Turns a JSON object of repair statistics for one project into a RepairCountEntity with a nested
 * DetailCountEntity that holds four count strings. RepairCountEntity.parse fills the outer fields
 * and hands the "detailCount" object to DetailCountEntity.parse, which turns missing or empty
 * counts into "0".
 */
package com.dornemex.re.housekeeper.model;

import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class RepairCountEntity extends BaseEntity {

	public String projectID = "";
	public String totalCount = "";
	public String projectName = "";
	public DetailCountEntity detailCount;
	

	/**
	 * Fills the given instance, or a new one when res is null. A key absent from the JSON leaves
	 * that field's current value, so a reused instance keeps its old values for those keys.
	 */
	public static RepairCountEntity parse(RepairCountEntity res,
			JSONObject object) throws JSONException {
		if (res == null) {
			res = new RepairCountEntity();
		}
		if (object.has("projectID")) {
			res.projectID = object.getString("projectID");
		}
		if (object.has("totalCount")) {
			res.totalCount = object.getString("totalCount");
		}
		if (object.has("projectName")) {
			res.projectName = object.getString("projectName");
		}
		if (object.has("detailCount")) {
			res.detailCount = DetailCountEntity.parse(object
					.getJSONObject("detailCount"));
		}
		// Guarantees a non-null detailCount. This fallback comes from the constructor, so its four
		// counts are empty strings rather than the "0" that DetailCountEntity.parse would give.
		if (res.detailCount == null) {
			res.detailCount = new DetailCountEntity();
		}
		return res;
	}

	public static class DetailCountEntity extends BaseEntity {


		public String inspectionCount = "";
		public String maintenanceCount = "";
		public String serviceCount = "";
		public String repairCount = "";
		/**
		 * Any count that is missing or that MaxLengthWatcher.isEmptyValue judges empty ends as "0". For
		 * example, {"repairCount":"5"} gives repairCount "5" and the other three "0".
		 */
		public static DetailCountEntity parse(JSONObject object)
				throws JSONException {
			DetailCountEntity res = new DetailCountEntity();
			if (object.has("inspectionCount")) {
				res.inspectionCount = object.getString("inspectionCount");
			}
			if (object.has("maintenanceCount")) {
				res.maintenanceCount = object.getString("maintenanceCount");
			}
			if (object.has("serviceCount")) {
				res.serviceCount = object.getString("serviceCount");
			}
			if (object.has("repairCount")) {
				res.repairCount = object.getString("repairCount");
			}
			if(MaxLengthWatcher.isEmptyValue(res.inspectionCount)){
				res.inspectionCount = "0";
			}
			if(MaxLengthWatcher.isEmptyValue(res.maintenanceCount)){
				res.maintenanceCount = "0";
			}
			if(MaxLengthWatcher.isEmptyValue(res.serviceCount)){
				res.serviceCount = "0";
			}
			if(MaxLengthWatcher.isEmptyValue(res.repairCount)){
				res.repairCount = "0";
			}
			return res;
		}
	}
}
