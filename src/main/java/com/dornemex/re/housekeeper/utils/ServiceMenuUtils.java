/*
 * Holds the string codes that identify service menu entries and a fixed default subset used to
 * decide whether a code is known. Chunks flat menu lists into groups of four, or three in the
 * deprecated variant, putting the caller's title on the first group only. Keeps two JSON strings,
 * each in its own private SharedPreferences file. Each save method pairs with exactly one get
 * method through a file name and key.
 */
package com.dornemex.re.housekeeper.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornemex.re.housekeeper.improve.work.bean.MenuBean;
import com.dornemex.re.housekeeper.model.ServiceMenuListEntity;
import com.dornemex.re.housekeeper.model.ServiceVectorListEntity;

import java.util.ArrayList;
import java.util.List;

public class ServiceMenuUtils {

    /**
     * Many codes here are public and non-final, so other code can reassign them;
     * getDefaultMenuCodes and isKnownMenuCode read whatever value each field holds at call time.
     */
    public static String complaintCode = "CSC_COMPLLAINT";
    /** 装修登记  **/
    public static String decorationCode = "DECRATION";
    /** 业主管理**/
    public static String ownerManageCode = "CSC_OWNERMANAGE";
    /**质检评估:**/
    public static String qualityEvalCode = "QUALITY_EVAL";
    /**质检整改:**/
    public static String qualityCheckCode = "QUALITY_CHK";
    /**质检订单:**/
    public static String qualityOrderCode = "QUALITY_ORD";
    /** 公共报修 **/
    public static String cscRepairCode = "CSC_REPAIR";
    public static String blankCodeImplements = "";
    public static String blankCodeSynchronized ="";
    public static String blankCodeC ="";
    /**考勤**/
    public static String checkCode = "CHK";
    /** 巡检 **/
    public static String inspectionCode = "INS";
    /** 报事报修 **/
    public static String repairCode = "REP";
    /** 公共报修 **/
    public static String comCode = "COM";
    /** 物业报修 **/
    public static String dreCode = "DRE";
    /** 保洁服务 **/
    public static String cleCode = "CLE";
    public static final String checkRoomCode = "CHK_ROOM";
    /** 访客 **/
    public static String visitCode = "VIS";
    /** 投诉建议 **/
    public static String suggestionCode = "SUG";
    public static String inqCode = "INQ";
    /**
     * 收费 **
     **/
    public static String chargeCode = "CC_CHARG";
    /** 新访客  **/
    public static String visitorCheckCode = "VISITOR_CHECK";
    public static String carCode = "CAR";
    /** 小区商家 **/
    // 小区商家
    public static final String communityMerchantCode = "COMMUNITY_MERCHANT";
    //设备维保
    public static final String equipmentMaintenanceCode = "EQUIPMENT_MAINTENANCE" ;
    //装修巡检
    public static final String renovationInspectionsCode = "RENOVATION_INSPECTIONS";
    public static final String renovationSafeInspectionsCode = "RENOVATION_SAFE_INSPECTIONS";
    //设备保修
    public static String equipmentRepairCode = "EQU_REPAIR";

    public static String maintenanceCode = "MAI";

    //通话
    public static String callCode = "CALL";
    public static String blankCodeE="";
    //便民信息
    public static String commonGoodsCode = "COM_GOODS";
    //物业表抄
    public static final String waterMeterCode = "WATER_METER";

    public static final String amMeterCode = "AM_METER";

    public static final String gasMeterCode = "GAS_METER";
    //集团客服派发
    public static String cscDispatchCode = "CSC_DISPATCH";
    //情报热线
    public static String telCode = "TEL";


    public static String blankCodeD="";
    //紧急事件
    public static String emergentEventCode = "EMERGENT_EVENTS";
    public static String thuCode = "THU";
    //能源表抄
    public static final String energyMeterCode = "ENERGY_METER";
    //空调电表抄
    public static final String airElectricMeterCode = "AIRELECTRIC_METER";

    public static final String hotWaterMeterCode = "HOTWATER_METER";



    public static final String heatMeterCode = "HEAT_METER";

    public static final String nfcSetCode = "NFC_SET";

    public static final String equipmentInspectionCode = "EQU_INSPECTION";
    //质检离线
    public static final String qualityOfflineCode = "QUALITY_OFFLINE";





    /**
     *  离线包-巡查
     */
    public static final String patrolOfflineCode = "PATROL_OFFLINE";

    public static String patrolCode = "COM_PATROL";

    /**
     * Chunk size for groupMenusByFour and groupMenuBeansByFour: the item at index i goes into
     * group i / 4, so indexes 0-3 form group 0 and 4-7 form group 1.
     */
    public static final int groupSizeFour = 4;

    /**
     * Chunk size for the deprecated groupMenusByThree.
     */
    public static final int groupSizeThree = 3;

    /**
     * File name and key for the single JSON string written by saveServiceVectorJson. The group
     * cache below uses a different file and key, so the two strings never overwrite each other.
     */
    private static String cacheStore = "service.vector.cache.json.store.file.name";
    private static String keyValue = "service.vector.cache.json.store.key.value";

    private static String cacheStoreGroup = "service.vector.cache.group.json.store.file.name";
    private static String keyValueGroup = "service.vector.cache.group.json.store.key.value";



    /**
     * Builds a fresh list on every call, so a caller may change the result without affecting later
     * calls. The list holds 18 codes in a fixed order; codes such as callCode and patrolCode are
     * not among them.
     */
    public static ArrayList<String> getDefaultMenuCodes() {
        final ArrayList<String> menus = new ArrayList<>();

            menus.add(waterMeterCode);
            menus.add(amMeterCode);
            menus.add(gasMeterCode);
            menus.add(renovationInspectionsCode);
            menus.add(equipmentMaintenanceCode);
            menus.add(equipmentRepairCode);
            menus.add(cscRepairCode);
            menus.add(cscDispatchCode);
            menus.add(chargeCode);
            menus.add(visitorCheckCode);
            menus.add(emergentEventCode);
            menus.add(decorationCode);
            menus.add(checkRoomCode);
            menus.add(equipmentInspectionCode);
            menus.add(ownerManageCode);
            menus.add(qualityEvalCode);
            menus.add(qualityCheckCode);
            menus.add(qualityOrderCode);

        return menus;
    }


    /**
     * Returns false for a code that MaxLengthWatcher.isEmptyValue reports as empty. Otherwise it
     * does a linear contains check against a newly built default list: for example, "CHK_ROOM"
     * gives true and "CHK" gives false, because only the first is in the default set.
     */
    public static boolean isKnownMenuCode(String code) {
        if(MaxLengthWatcher.isEmptyValue(code)) {
            return false;
        }
        final ArrayList<String> menus = getDefaultMenuCodes();
        return menus.contains(code);
    }




    /**
     * Replaces any earlier value under the same key. commit writes on the calling thread, and its
     * boolean result is ignored.
     */
    public static void saveServiceVectorJson(Context context, String json) {
        SharedPreferences prefs = context.getSharedPreferences(cacheStore, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(keyValue, json);
        editor.commit();
    }

    /**
     * Returns an empty string when nothing has been saved yet, so callers must treat an empty
     * string as no cache rather than parse it as JSON.
     */
    public static String getServiceVectorJson(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(cacheStore, Context.MODE_PRIVATE);
        return prefs.getString(keyValue, "");
    }


    /**
     * Splits the list into consecutive groups of four in order. Trace with six items: indexes 0-3
     * fill group A, which gets the title and is appended at index 3. Index 4 starts group B, and
     * index 5 is the last, so B is appended without a title, giving [A(4), B(2)]. An empty list
     * gives an empty result.
     */
    public static ArrayList<ServiceVectorListEntity.ServiceVectorEntity> groupMenusByFour(String title,List<ServiceMenuListEntity.MenuEntity> serviceMenuListEntities) {
        ArrayList<ServiceVectorListEntity.ServiceVectorEntity> menuGroup = new ArrayList<>();
        ServiceVectorListEntity.ServiceVectorEntity serviceVectorEntity = null;
        boolean isContained = false;
        // isContained becomes true once the first full group is appended, which keeps the title
        // off every later group. A list shorter than four never sets it, so its single partial
        // group still gets the title.
        for (int i = 0; i < serviceMenuListEntities.size(); i++) {
            // A new group starts only at multiples of four; until then the variable carries the
            // current group across iterations.
            if (i % groupSizeFour == 0) {
                serviceVectorEntity = new ServiceVectorListEntity.ServiceVectorEntity();
            }
            // Creates the item list when the entity does not already have one, so the adds below
            // always have a target.
            if(serviceVectorEntity.dataList == null){
                serviceVectorEntity.dataList = new ArrayList<>();
            }
            // All four position checks add the item, so every item lands in the current group
            // whatever its position within it.
            if (i % groupSizeFour == 0) {
                serviceVectorEntity.dataList.add(serviceMenuListEntities.get(i));
            }
            if (i % groupSizeFour == 1) {
                serviceVectorEntity.dataList.add(serviceMenuListEntities.get(i));

            }
            if (i % groupSizeFour == 2) {
                serviceVectorEntity.dataList.add(serviceMenuListEntities.get(i));

            }
            // The fourth item completes a group, which is appended immediately. The last-index
            // check sits in the else branch, so when the list length is a multiple of four, for
            // example eight items, the final group is appended here only once and not again.
            if (i % groupSizeFour == 3) {
                serviceVectorEntity.dataList.add(serviceMenuListEntities.get(i));
                if (!isContained) {
                    serviceVectorEntity.title = title;
                }
                menuGroup.add(serviceVectorEntity);
                isContained = true;
            } else {
                // A last group with one to three items is appended here, because no fourth item
                // will arrive to append it.
                if (i == serviceMenuListEntities.size() - 1) {
                    if (!isContained) {
                        serviceVectorEntity.title = title;
                    }
                    menuGroup.add(serviceVectorEntity);
                }

            }
        }

        return menuGroup;
    }


    /**
     * Uses the same grouping, title and tail rules as groupMenusByFour, but converts each MenuBean
     * with toMenuEntity as it is added, so the groups hold the converted entities rather than the
     * beans.
     */
    public static ArrayList<ServiceVectorListEntity.ServiceVectorEntity> groupMenuBeansByFour(String title, List<MenuBean> serviceMenuListEntities) {
        ArrayList<ServiceVectorListEntity.ServiceVectorEntity> menuGroup = new ArrayList<>();
        ServiceVectorListEntity.ServiceVectorEntity serviceVectorEntity = null;
        boolean isContained = false;
        for (int i = 0; i < serviceMenuListEntities.size(); i++) {
            if (i % groupSizeFour == 0) {
                serviceVectorEntity = new ServiceVectorListEntity.ServiceVectorEntity();
            }
            if(serviceVectorEntity.dataList == null){
                serviceVectorEntity.dataList = new ArrayList<>();
            }
            if (i % groupSizeFour == 0) {
                serviceVectorEntity.dataList.add(serviceMenuListEntities.get(i).toMenuEntity());
            }
            if (i % groupSizeFour == 1) {
                serviceVectorEntity.dataList.add(serviceMenuListEntities.get(i).toMenuEntity());

            }
            if (i % groupSizeFour == 2) {
                serviceVectorEntity.dataList.add(serviceMenuListEntities.get(i).toMenuEntity());

            }
            if (i % groupSizeFour == 3) {
                serviceVectorEntity.dataList.add(serviceMenuListEntities.get(i).toMenuEntity());
                if (!isContained) {
                    serviceVectorEntity.title = title;
                }
                menuGroup.add(serviceVectorEntity);
                isContained = true;
            } else {
               if (i == serviceMenuListEntities.size() - 1) {
                    if (!isContained) {
                        serviceVectorEntity.title = title;
                    }
                    menuGroup.add(serviceVectorEntity);
                }

            }
        }

        return menuGroup;
    }


    /**
     * Writes to its own file and key, separate from saveServiceVectorJson, so both caches can
     * exist at once; commit runs on the calling thread.
     */
    public static void saveServiceVectorGroupJson(Context context, String json) {
        SharedPreferences prefs = context.getSharedPreferences(cacheStoreGroup, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(keyValueGroup, json);
        editor.commit();
    }

    /**
     * Returns an empty string when no group JSON has been saved.
     */
    public static String getServiceVectorGroupJson(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(cacheStoreGroup, Context.MODE_PRIVATE);
        return prefs.getString(keyValueGroup, "");
       }

    /**
     * Three-per-group version of groupMenusByFour with the same title and tail rules; for example,
     * five items give [3 items with the title, 2 items without].
     */
    @Deprecated
    public static ArrayList<ServiceVectorListEntity.ServiceVectorEntity> groupMenusByThree(String title,List<ServiceMenuListEntity.MenuEntity> serviceMenuListEntities) {
        ArrayList<ServiceVectorListEntity.ServiceVectorEntity> menuGroup = new ArrayList<>();
        ServiceVectorListEntity.ServiceVectorEntity serviceVectorEntity = null;
        boolean isContained = false;
        for (int i = 0; i < serviceMenuListEntities.size(); i++) {
            if (i % groupSizeThree == 0) {
                serviceVectorEntity = new ServiceVectorListEntity.ServiceVectorEntity();
            }
            if(serviceVectorEntity.dataList == null){
                serviceVectorEntity.dataList = new ArrayList<>();
            }
            if (i % groupSizeThree == 0) {
                serviceVectorEntity.dataList.add(serviceMenuListEntities.get(i));
            }
            if (i % groupSizeThree == 1) {
                serviceVectorEntity.dataList.add(serviceMenuListEntities.get(i));

            }
            // The third item closes a group. As in the four-wide version, the last-index check is
            // in the else branch, so a full final group is not appended twice.
            if (i % groupSizeThree == 2) {
                serviceVectorEntity.dataList.add(serviceMenuListEntities.get(i));
                if (!isContained) {
                    serviceVectorEntity.title = title;
                }
                menuGroup.add(serviceVectorEntity);
                isContained = true;
            } else {
                if (i == serviceMenuListEntities.size() - 1) {
                    if (!isContained) {
                        serviceVectorEntity.title = title;
                    }
                    menuGroup.add(serviceVectorEntity);
                }
            }

        }
        return menuGroup;
    }
}
