/*
 * Holds the constants shared across the app: hash routes and index paths for embedded web pages,
 * paired preference file and key names, intent action and extra strings, request codes and numeric
 * item codes. It also keeps mutable global state, namely the selected NetType and a set of boolean
 * flags, which getBaseUrl and getDomainSuffix read on every call. getBaseUrl lets a JVM system
 * property override the environment choice. The route getters return string literals that equal
 * some of the constants but are written out separately. The static final String and int fields are
 * compile-time constants, so other classes embed their values when compiled.
 */
package com.dornemex.re.housekeeper.utils;

public class ConstantUtil {


    /**
     * Each route value begins with '#', the form of a URL fragment. Some differ from their VUE_
     * counterparts: H5_ROUTE_REPAIR is "#/repair" while VUE_ROUTE_REPAIR is "#/repair/0", and
     * H5_ROUTE_WORK_TASK is "#/workTask" against "#/work/task".
     */
    public static final String H5_INDEX_PATH = "/h5gj/index.html";
    public static final String H5_ROUTE_REPAIR = "#/repair";
    public static final String H5_ROUTE_REPORT = "#/report";
    public static final String H5_ROUTE_DISPATCH = "#/dispatch";
    public static final String H5_ROUTE_QUERY = "#/query";
    public static final String H5_ROUTE_VISITOR = "#/visitor";
    public static final String H5_ROUTE_EMERGENCY = "#/emergency";
    public static final String H5_ROUTE_MY_WORK = "#/myWork";
    public static final String H5_ROUTE_COMMENT = "#/comment";
    /**
     * H5_ROUTE_WORK_1 and VUE_ROUTE_WORK_1 hold the same string. So do the report, query, visitor,
     * emergency and comment routes of both groups.
     */
    public static final String H5_ROUTE_WORK_0 = "#/work/0";
    public static final String H5_ROUTE_WORK_1 = "#/work/1";
    public static final String H5_ROUTE_WORK_TASK = "#/workTask";
    public static final String H5_ROUTE_DECORATE = "#/decorate";
    public static final String H5_ROUTE_PATROL = "#/patrol";
    /**
     * Decorate, patrol and household appear only in this group and have no VUE_ counterpart.
     */
    public static final String H5_ROUTE_HOUSEHOLD = "#/household";

    /**
     * VUE_INDEX_PATH and APP_INDEX_PATH are distinct entry pages, and only VUE_INDEX_PATH has a
     * matching getter.
     */
    public static final String VUE_INDEX_PATH = "/vue/index.html";
    public static final String APP_INDEX_PATH = "/app/index.html";
    /**
     * Several VUE routes end in a fixed "/0" segment: repair, dispatch and the three repairJob
     * routes. The getters at the end of the class return these exact literals.
     */
    public static final String VUE_ROUTE_REPAIR = "#/repair/0";
    public static final String VUE_ROUTE_REPORT = "#/report";
    public static final String VUE_ROUTE_DISPATCH = "#/dispatch/0";
    public static final String VUE_ROUTE_QUERY = "#/query";
    public static final String VUE_ROUTE_VISITOR = "#/visitor";
    public static final String VUE_ROUTE_EMERGENCY = "#/emergency";
    public static final String VUE_ROUTE_SIGN_IN_RECEIPT = "#/signIn/receipt";
    public static final String VUE_ROUTE_NEW_WORK_FINISH = "#/newWork/finish";
    public static final String VUE_ROUTE_COMMENT = "#/comment";
    public static final String VUE_ROUTE_NEW_WORK = "#/newWork";
    public static final String VUE_ROUTE_WORK_1 = "#/work/1";
    /**
     * Note the slash: this group uses "#/work/task", while H5_ROUTE_WORK_TASK is "#/workTask".
     * getWorkTaskRoute returns this form.
     */
    public static final String VUE_ROUTE_WORK_TASK = "#/work/task";
    public static final String VUE_ROUTE_QUALITY_EVAL = "#/qualityEval";
    public static final String VUE_ROUTE_QUALITY_CHECK = "#/qualityCheck";
    public static final String VUE_ROUTE_QUALITY_ORDER = "#/qualityOrder";
    public static final String VUE_ROUTE_REPAIR_JOB_ASSIGN = "#/repairJob/assign/0";
    public static final String VUE_ROUTE_REPAIR_JOB_HANDLE = "#/repairJob/handle/0";
    public static final String VUE_ROUTE_REPAIR_JOB_INSPECTION = "#/repairJob/inspection/0";


    /**
     * From here, most settings come as _FILE and _KEY pairs whose values end in "store.file.name"
     * and "store.key.value". The two strings of a pair share the same leading segment, such as
     * "barcode.always.show" or "login.phone", which keeps pairs from colliding.
     */
    public static final String BARCODE_ALWAYS_SHOW_FILE = "barcode.always.show.store.file.name";
    public static final String BARCODE_ALWAYS_SHOW_KEY = "barcode.always.show.store.key.value";
    public static final String LOGIN_PHONE_FILE = "login.phone.store.file.name";
    public static final String LOGIN_PHONE_KEY = "login.phone.store.key.value";
    public static final String LOGIN_SEX_FILE = "login.sex.store.file.name";
    public static final String LOGIN_SEX_KEY = "login.sex.store.key.value";
    public static final String LOGIN_USER_IMAGE_URL_FILE = "login.userImageUrl.store.file.name";
    public static final String LOGIN_USER_IMAGE_URL_KEY = "login.userImageUrl.store.key.value";
    public static final String LOGIN_USER_ID_FILE = "login.userId.store.file.name";
    public static final String LOGIN_USER_ID_KEY = "login.userId.store.key.value";
    public static final String LOGIN_USER_NAME_FILE = "login.userName.store.file.name";
    public static final String LOGIN_USER_NAME_KEY = "login.userName.store.key.value";
    public static final String LOGIN_EMP_NAME_FILE = "login.empName.store.file.name";
    public static final String LOGIN_EMP_NAME_KEY = "login.empName.store.key.value";
    public static final String LOGIN_CUSTOMER_ID_FILE = "login.customerId.store.file.name";
    public static final String LOGIN_CUSTOMER_ID_KEY = "login.customerId.store.key.value";
    public static final String LOGIN_EC_ID_FILE = "login.ecId.store.file.name";
    public static final String LOGIN_EC_ID_KEY = "login.ecId.store.key.value";
    public static final String LOGIN_CER_NUMBER_FILE = "login.cerNumber.store.file.name";
    public static final String LOGIN_CER_NUMBER_KEY = "login.cerNumber.store.key.value";
    public static final String LOGIN_CERTIFICATE_TYPE_FILE = "login.certificateType.store.file.name";
    public static final String LOGIN_CERTIFICATE_TYPE_KEY = "login.certificateType.store.key.value";
    public static final String LOGIN_AUDIT_STATUS_FILE = "login.auditStatus.store.file.name";
    public static final String LOGIN_AUDIT_STATUS_KEY = "login.auditStatus.store.key.value";
    public static final String LOGIN_PROJECT_ID_FILE = "login.projectId.store.file.name";
    public static final String LOGIN_PROJECT_ID_KEY = "login.projectId.store.key.value";
    public static final String LOGIN_PROJECT_NAME_FILE = "login.projectName.store.file.name";
    public static final String LOGIN_PROJECT_NAME_KEY = "login.projectName.store.key.value";
    /**
     * DOWNLOAD_TYPE_KEY is a single short key with no _FILE partner, unlike the pairs around it.
     */
    public static final String DOWNLOAD_TYPE_KEY = "download_type";
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String WELCOME_PIC_FILE = "welcome.pic.store.file.name";
    public static final String WELCOME_PIC_KEY = "welcome.pic.store.key.value";
    public static final String TENCENT_XG_TOKEN_FILE = "tencent.xg.token.store.file.name";
    public static final String TENCENT_XG_TOKEN_KEY = "tencent.xg.token.store.key.value";
    public static final String ACCESS_TOKEN_FILE = "access_token.store.file.name";
    public static final String ACCESS_TOKEN_KEY = "access_token.store.key.value";
    public static final String INPUT_REMARK_INFO_FILE = "input.remark.info.store.file.name";
    public static final String INPUT_REMARK_INFO_KEY = "input.remark.info.store.key.value";
    public static final String PSW_PUBLIC_KEY_M_FILE = "psw.public.key.m.store.file.name";
    public static final String PSW_PUBLIC_KEY_M_KEY = "psw.public.key.m.store.key.value";
    public static final String PSW_PUBLIC_KEY_E_FILE = "psw.public.key.e.store.file.name";
    public static final String PSW_PUBLIC_KEY_E_KEY = "psw.public.key.e.store.key.value";
    public static final String SERVICE_VECTOR_JSON_FILE = "service.vector.cache.json.store.file.name";
    public static final String SERVICE_VECTOR_JSON_KEY = "service.vector.cache.json.store.key.value";
    public static final String SERVICE_VECTOR_GROUP_JSON_FILE = "service.vector.cache.group.json.store.file.name";
    public static final String SERVICE_VECTOR_GROUP_JSON_KEY = "service.vector.cache.group.json.store.key.value";
    /**
     * These two pairs drop the "store" segment and end in "file.name" and "key.value". NEED_VERIFY
     * keeps it.
     */
    public static final String PASS_VERSION_FILE = "b.pass.this.version.file.name";
    public static final String PASS_VERSION_KEY = "b.pass.this.version.key.value";
    public static final String PASS_VERSION_NAME_FILE = "pass.version.name.file.name";
    public static final String PASS_VERSION_NAME_KEY = "pass.version.name.key.value";
    public static final String NEED_VERIFY_FILE = "b.need.verify.store.file.name";
    public static final String NEED_VERIFY_KEY = "b.need.verify.store.key.value";
    public static final String GESTURE_PASSWORD_FILE = "gesture.password.store.file.name";
    public static final String GESTURE_PASSWORD_KEY = "gesture.password.store.key.value";
    public static final String THIRD_PAY_ENTRY_ID_FILE = "third.pay.entry.id.store.file.name";
    public static final String THIRD_PAY_ENTRY_ID_KEY = "third.pay.entry.id.store.key.value";
    public static final String PATROL_AUTO_BLUETOOTH_FILE = "patrol.auto.bluetooth.store.file.name";
    public static final String PATROL_AUTO_BLUETOOTH_KEY = "patrol.auto.bluetooth.store.key.value";
    public static final String ROOM_MODEL_IMG_TIME_FILE = "check.room.model.img.time.store.file.name";
    public static final String ROOM_MODEL_IMG_TIME_KEY = "check.room.model.img.time.store.key.value";
    public static final String ROOM_SUPPLIER_LIST_TIME_FILE = "check.room.supplier.list.time.store.file.name";
    public static final String ROOM_SUPPLIER_LIST_TIME_KEY = "check.room.supplier.list.time.store.key.value";
    public static final String ROOM_SUPPLIER_RELATION_TIME_FILE = "check.room.supplier.relation.time.store.file.name";
    public static final String ROOM_SUPPLIER_RELATION_TIME_KEY = "check.room.supplier.relation.time.store.key.value";
    public static final String ROOM_PART_PROJECT_TIME_FILE = "check.room.part.list.and.check.item.by.room.model.project.time.store.file.name";
    public static final String ROOM_PART_PROJECT_TIME_KEY = "check.room.part.list.and.check.item.by.room.model.project.time.store.key.value";
    public static final String ROOM_PART_CHECK_ITEM_TIME_FILE = "check.room.part.list.and.check.item.by.room.model.time.store.file.name";
    public static final String ROOM_PART_CHECK_ITEM_TIME_KEY = "check.room.part.list.and.check.item.by.room.model.time.store.key.value";
    public static final String CHECK_PROBLEM_BUILDING_TIME_FILE = "check.problem.by.building.time.store.file.name";
    public static final String CHECK_PROBLEM_BUILDING_TIME_KEY = "check.problem.by.building.time.store.key.value";
    /**
     * The intent action strings and their companion extra names share the "cn.dns.intent.action."
     * prefix. CLEAR_DB_SERVICE_ACTION is the exception, with a bare value.
     */
    public static final String BOOKSHELF_DOWNLOAD_UPDATE_ACTION = "cn.dns.intent.action.bookshelf.download.update";
    public static final String BOOKSHELF_UPLOAD_UPDATE_ACTION = "cn.dns.intent.action.bookshelf.upload.update";
    public static final String CHECK_ROOM_BASE_INFO_UPDATE_ACTION = "cn.dns.intent.action.check.room.base.info.download.update";
    public static final String CHECK_MODEL_IMAGE_UPDATE_ACTION = "cn.dns.intent.action.check.model.image.info.download.update";
    public static final String CLEAR_DB_SERVICE_ACTION = "clear_db_service";
    /**
     * Each download family has an _ACTION string plus _KEY, _ERROR_MSG and _RELOAD names under the
     * same prefix. Equipment maintenance adds a _DATE entry, and inspection equipment adds _START
     * and _FINISH.
     */
    public static final String EQUIPMENT_MAINTENANCE_UPDATE_ACTION = "cn.dns.intent.action.equipment_maintenance.download.update.action";
    public static final String EQUIPMENT_MAINTENANCE_UPDATE_KEY = "cn.dns.intent.action.equipment_maintenance.download.update.key";
    public static final String EQUIPMENT_MAINTENANCE_UPDATE_ERROR_MSG = "cn.dns.intent.action.equipment_maintenance.download.update.error_msg";
    public static final String EQUIPMENT_MAINTENANCE_UPDATE_RELOAD = "cn.dns.intent.action.equipment_maintenance.download.update.reload";
    public static final String EQUIPMENT_MAINTENANCE_UPDATE_DATE = "cn.dns.intent.action.equipment_maintenance.download.update.date";
    public static final String INSPECTION_EQUIPMENT_UPDATE_ACTION = "cn.dns.intent.action.inspection_equipment.download.update.action";
    public static final String INSPECTION_EQUIPMENT_UPDATE_KEY = "cn.dns.intent.action.inspection_equipment.download.update.key";
    public static final String INSPECTION_EQUIPMENT_UPDATE_START = "cn.dns.intent.action.inspection_equipment.download.update.start";
    public static final String INSPECTION_EQUIPMENT_UPDATE_FINISH = "cn.dns.intent.action.inspection_equipment.download.update.finish";
    public static final String INSPECTION_EQUIPMENT_UPDATE_ERROR_MSG = "cn.dns.intent.action.inspection_equipment.download.update.error_msg";
    public static final String INSPECTION_EQUIPMENT_UPDATE_RELOAD = "cn.dns.intent.action.inspection_equipment.download.update.reload";
    public static final String EMPTY_VALUE = "";
    /**
     * Book zip download states are waiting, downloading, done and fail. The upload side has its
     * own state key and error-message key.
     */
    public static final String BOOK_ZIP_DOWNLOAD_WAITING = "book.zip.state.download.waiting";
    public static final String BOOK_ZIP_DOWNLOADING = "book.zip.state.download.ing";
    public static final String BOOK_ZIP_UPLOAD_STATE_KEY = "upload.book.zip.state.key";
    public static final String BOOK_ZIP_UPLOAD_ERROR_MSG = "upload.book.zip.state.error.msg";
    public static final String BOOK_ZIP_DOWNLOAD_DONE = "book.zip.state.download.done";
    public static final String BOOK_ZIP_DOWNLOAD_FAIL = "book.zip.state.download.fail";
    public static final String FINISH_VALUE = "finish";
    public static final String ELTAVEX_DB_NAME = "user_eltavex_key.db";
    public static final String SWITCH_DOWNLOAD_STATE_KEY = "switch.download.state";
    public static final String UPLOAD_TYPE_KEY = "key_upload_type";
    /**
     * LONGITUDE_KEY/LATITUDE_KEY and CURRENT_LONGITUDE_KEY/CURRENT_LATITUDE_KEY are distinct
     * strings, so the two pairs never collide when used in the same map or bundle.
     */
    public static final String LONGITUDE_KEY = "longitude";
    public static final String LATITUDE_KEY = "latitude";
    public static final String ADDRESS_KEY = "address";
    public static final String CURRENT_LONGITUDE_KEY = "current_longitude";
    public static final String CURRENT_LATITUDE_KEY = "current_latitude";
    public static final String DOWNLOAD_URL_KEY = "download_url";
    /**
     * Booleans and numbers in string form. Comparing with equals is case-sensitive, so "TRUE" does
     * not match VALUE_TRUE_STRING, and "020" does not match VALUE_TWENTY_STRING.
     */
    public static final String VALUE_TRUE_STRING = "true";
    public static final String VALUE_FALSE_STRING = "false";
    public static final String VALUE_ONE_STRING = "1";
    public static final String VALUE_TWENTY_STRING = "20";
    public static final String ELTAVEX_KEY_LIST = "eltavex_key_list";
    public static final String CMD_KEY = "cmd";
    public static final String CMD_STOP_SERVICE = "cmd.stop.service";
    /**
     * Two distinct request codes. Any code added beside them needs a different number so that
     * results can be told apart.
     */
    public static final int REQUEST_CODE_1001 = 1001;
    public static final int REQUEST_CODE_1002 = 1002;
    public static final int CODE_ZERO = 0;
    public static final int CODE_TWO = 2;
    /**
     * All of these share the "target.for." prefix, which keeps them apart from the preference and
     * action strings above.
     */
    public static final String TARGET_MAIN_TAB_ACTIVITY = "target.for.main.tab.activity";
    public static final String TARGET_MAIN_TAB_FINISH_KEY = "target.for.main.tab.activity.finish.key";
    public static final String TARGET_LOGIN_TIMEOUT_ERROR_KEY = "target.for.show.login.timeout.error.key";
    public static final String TARGET_LOGIN_TIMEOUT_ERROR_MSG = "target.for.show.login.timeout.error.msg";
    public static final String TARGET_WECHAT_PAY_RESULT = "target.for.wechat.pay.result";
    public static final String TARGET_ON_REFRESH = "target.for.on.refresh";
    public static final String TARGET_WECHAT_ENTRY_ACTIVITY = "target.for.wechat.wx.entry.activity";
    /**
     * Leading zeros do not change a hex literal, so each value equals the decimal number in its
     * name: 0x015 is 21, 0x020 is 32 and 0x035 is 53. UNIT_ONE_A/B, ITEM_CODE_24_A/B/C, 36_A/B and
     * 37_A/B repeat a value, so they cannot serve as separate case labels in one switch.
     */
    public static final int UNIT_ONE_A = 0x001;
    public static final int UNIT_ONE_B = 0x001;
    public static final int ITEM_CODE_5 = 0x005;
    public static final int ITEM_CODE_6 = 0x006;
    public static final int ITEM_CODE_7 = 0x007;
    public static final int ITEM_CODE_8 = 0x008;
    public static final int ITEM_CODE_9 = 0x009;
    public static final int ITEM_CODE_21 = 0x015;
    public static final int ITEM_CODE_22 = 0x016;
    public static final int ITEM_CODE_23 = 0x017;
    public static final int ITEM_CODE_24_A = 0x018;
    public static final int ITEM_CODE_24_B = 0x018;
    public static final int ITEM_CODE_24_C = 0x018;
    public static final int ITEM_CODE_25 = 0x019;
    public static final int ITEM_CODE_32 = 0x020;
    public static final int ITEM_CODE_33 = 0x021;
    public static final int ITEM_CODE_34 = 0x022;
    public static final int ITEM_CODE_35 = 0x023;
    public static final int ITEM_CODE_36_A = 0x024;
    public static final int ITEM_CODE_36_B = 0x024;
    public static final int ITEM_CODE_37_A = 0x025;
    public static final int ITEM_CODE_37_B = 0x025;
    public static final int ITEM_CODE_38 = 0x026;
    public static final int ITEM_CODE_39 = 0x027;
    public static final int ITEM_CODE_40 = 0x028;
    public static final int ITEM_CODE_41 = 0x029;
    public static final int ITEM_CODE_48 = 0x030;
    public static final int ITEM_CODE_51 = 0x033;
    public static final int ITEM_CODE_53 = 0x035;


    /**
     * Seven environments. getBaseUrl gives each one a branch, while getDomainSuffix distinguishes
     * only SIT and RELEASE.
     */
    public enum NetType {
        SIT, UAT, RELEASE_ALPHA, RELEASE, GRAY, TAG, NEWENV
    }


    /**
     * getBaseUrl sends SIT to MHGJ_BASE_URL and UAT to CGB_BASE_URL. Those two hold the same
     * value, so switching between SIT and UAT leaves the base address unchanged.
     */
    public static final String SIT_BASE_URL = "http://app.sitdomain.example";
    public static final String RELEASE_ALPHA_BASE_URL = "https://app.alphadomain.example";//发布alpha的地址
    public static final String RELEASE_BASE_URL = "https://app.releasedomain.example";//发布的地址
    public static final String MHGJ_BASE_URL = "http://portal.vendor.example";
    public static final String CGB_BASE_URL = "http://portal.vendor.example";
    public static final String GRAY_BASE_URL = "https://apps.proddomain.example";//灰度的地址
    public static final String NEWENV_BASE_URL = "https://app.newenvdomain.example";
    public static final String TAG_BASE_URL = "https://apps.alphadomain.example";//tag的地址
    /**
     * volatile makes a setNetType call on one thread visible to later reads on other threads. The
     * field starts as RELEASE.
     */
    public static volatile NetType currentNetType = NetType.RELEASE;

    /**
     * Mutable and all false when the class loads. The new-message, D2 and E2 flags have no
     * initializer and take the boolean default.
     */
    public static boolean FLAG_CIRCLE_POST = false;
    public static boolean FLAG_CIRCLE_LIKE = false;
    public static boolean FLAG_CIRCLE_COMMENT = false;
    public static boolean FLAG_CIRCLE_DELETE = false;
    public static boolean FLAG_CIRCLE_REPAIR_ORDER = false;
    public static boolean FLAG_CIRCLE_NEW_MESSAGE;
    public static boolean FLAG_D2;
    public static boolean FLAG_E2;

    /**
     * A compile-time constant: classes that read it embed true when compiled, so a change reaches
     * only the classes rebuilt afterwards.
     */
    public static final boolean ENABLE_FLAG = true;

    public static NetType getNetType() {
        return currentNetType;
    }

    /**
     * Accepts null, and both resolvers then fall through to an empty string.
     */
    public static void setNetType(NetType currentNetType) {
        ConstantUtil.currentNetType = currentNetType;
    }

    /**
     * Only SIT and RELEASE get a suffix. UAT, RELEASE_ALPHA, GRAY, TAG and NEWENV return an empty
     * string, as does a null type.
     */
    public static String getDomainSuffix() {
        if (currentNetType == NetType.SIT) {
            return ".sitdomain.example";
        } else if (currentNetType == NetType.RELEASE) {
            return ".proddomain.example";
        }
        return "";
    }

    public static String getBaseUrl() {
        // Setting housekeeper.baseUrl points the app at another backend (e.g. the local server stand-in).
        String override = System.getProperty("housekeeper.baseUrl");
        // The property is read on every call and overrides currentNetType whenever it holds a
        // non-empty string. An empty value is ignored, and the environment choice applies.
        if (override != null && !override.isEmpty()) return override;
        // All seven NetType values have a branch, so the final else runs only when currentNetType
        // is null. For example, after setNetType(NetType.GRAY) with no property set, the method
        // returns GRAY_BASE_URL.
        if (currentNetType == NetType.SIT) {
            return MHGJ_BASE_URL;
        } else if (currentNetType == NetType.UAT) {
            return CGB_BASE_URL;
        } else if (currentNetType == NetType.RELEASE_ALPHA) {
            return RELEASE_ALPHA_BASE_URL;
        } else if (currentNetType == NetType.RELEASE) {
            return RELEASE_BASE_URL;
        } else if (currentNetType == NetType.GRAY) {
            return GRAY_BASE_URL;
        } else if (currentNetType == NetType.TAG) {
            return TAG_BASE_URL;
        } else if (currentNetType == NetType.NEWENV) {
            return NEWENV_BASE_URL;
        } else {
            return "";
        }
    }

    /**
     * These getters return literals rather than the matching constants; for example, this value
     * equals VUE_ROUTE_NEW_WORK. Editing a constant therefore leaves its getter unchanged.
     */
    public static String getNewWorkRoute() {
        return "#/newWork";
    }

    public static String getWork1Route() {
        return "#/work/1";
    }

    /**
     * The three repairJob getters return the same strings as VUE_ROUTE_REPAIR_JOB_ASSIGN, _HANDLE
     * and _INSPECTION, each ending in "/0".
     */
    public static String getRepairJobAssignRoute() {
        return "#/repairJob/assign/0";
    }

    public static String getRepairJobHandleRoute() {
        return "#/repairJob/handle/0";
    }

    public static String getRepairJobInspectionRoute() {
        return "#/repairJob/inspection/0";
    }

    public static String getNewWorkFinishRoute() {
        return "#/newWork/finish";
    }

    /**
     * Uses the VUE form with "/0"; H5_ROUTE_DISPATCH is "#/dispatch" without it.
     */
    public static String getDispatch0Route() {
        return "#/dispatch/0";
    }

    /**
     * Same value as VUE_ROUTE_REPAIR. H5_ROUTE_REPAIR lacks the "/0".
     */
    public static String getRepair0Route() {
        return "#/repair/0";
    }

    public static String getReportRoute() {
        return "#/report";
    }

    public static String getQueryRoute() {
        return "#/query";
    }

    public static String getEmergencyRoute() {
        return "#/emergency";
    }

    public static String getVisitorRoute() {
        return "#/visitor";
    }

    public static String getSignInReceiptRoute() {
        return "#/signIn/receipt";
    }

    /**
     * Returns "#/work/task", the VUE spelling, not H5_ROUTE_WORK_TASK's "#/workTask".
     */
    public static String getWorkTaskRoute() {
        return "#/work/task";
    }

    public static String getQualityCheckRoute() {
        return "#/qualityCheck";
    }

    public static String getQualityEvalRoute() {
        return "#/qualityEval";
    }

    public static String getQualityOrderRoute() {
        return "#/qualityOrder";
    }

    /**
     * Decorate, household and patrol return the H5 strings, since the VUE group has no entry for
     * them.
     */
    public static String getDecorateRoute() {
        return "#/decorate";
    }

    public static String getHouseholdRoute() {
        return "#/household";
    }

    public static String getPatrolRoute() {
        return "#/patrol";
    }

    /**
     * Same value as VUE_INDEX_PATH. APP_INDEX_PATH and H5_INDEX_PATH have no getter.
     */
    public static String getVueIndexPath() {
        return "/vue/index.html";
    }

    /**
     * Both route groups use "#/comment", so this value matches either constant.
     */
    public static String getCommentRoute() {
        return "#/comment";
    }
}
