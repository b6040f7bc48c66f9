/*
 * Persists login, profile, location and setting values in the app's SharedPreferences and reads
 * them back. Most values live in a preferences file of their own, named by a *_FILE_NAME constant,
 * under a matching *_KEY. The coordinates share the project-name file, and the access auth string
 * and both batch flags share a file named kd_user_info. Each save method writes one value, some
 * with commit and some with apply. Getters return an empty string or a fixed boolean when nothing
 * was saved. Methods without a Context parameter use KingdeeApp.getContext(), so they work only
 * once that context is available.
 */
package com.dornemex.re.housekeeper.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;

public class DeviceInfoUtils {
    /**
     * Each *_KEY / *_FILE_NAME pair is used only by its matching save and get methods. Renaming
     * either string leaves values already stored on devices unreadable through these methods.
     */
    private static final String USERID_KEY = "login.userId.store.key.value";
    private static final String USERID_FILE_NAME = "login.userId.store.file.name";
    private static final String USERNAME_KEY = "login.userName.store.key.value";
    private static final String USERNAME_FILE_NAME = "login.userName.store.file.name";
    private static final String CUSTOMERID_KEY = "login.customerId.store.key.value";
    private static final String CUSTOMERID_FILE_NAME = "login.customerId.store.file.name";
    private static final String USERIMAGEURL_KEY = "login.userImageUrl.store.key.value";
    private static final String USERIMAGEURL_FILE_NAME = "login.userImageUrl.store.file.name";
    private static final String PROJECTID_KEY = "login.projectId.store.key.value";
    private static final String PROJECTID_FILE_NAME = "login.projectId.store.file.name";
    private static final String PROJECTNAME_KEY = "login.projectName.store.key.value";
    private static final String PROJECTNAME_FILE_NAME = "login.projectName.store.file.name";
    /**
     * The four coordinate keys have no file of their own. Every read and write of them goes to the
     * file named by PROJECTNAME_FILE_NAME, beside the project name.
     */
    private static final String LATITUDE_KEY = "latitude";
    private static final String LONGITUDE_KEY = "longitude";
    private static final String CURRENT_LATITUDE_KEY = "current_latitude";
    private static final String CURRENT_LONGITUDE_KEY = "current_longitude";
    /**
     * Public, so the token's key and file name are visible outside this class.
     */
    public static final String ACCESS_TOKEN_KEY = "access_token.store.key.value";
    public static final String ACCESS_TOKEN_FILE_NAME = "access_token.store.file.name";
    public static final String PHONE_FILE_NAME = "login.phone.store.file.name";
    public static final String PHONE_KEY = "login.phone.store.key.value";
    public static final String SEX_FILE_NAME = "login.sex.store.file.name";
    public static final String SEX_KEY = "login.sex.store.key.value";
    private static final String PSW_PUBLIC_KEY_M = "psw.public.key.m.store.key.value";
    private static final String PSW_PUBLIC_KEY_M_STORE_FILE_NAME = "psw.public.key.m.store.file.name";
    private static final String PSW_PUBLIC_KEY_E = "psw.public.key.e.store.key.value";
    private static final String PSW_PUBLIC_KEY_E_STORE_FILE_NAME = "psw.public.key.e.store.file.name";
    /**
     * This boolean is kept in the kd_user_info file, not in a file of its own.
     */
    private static final String IS_ALLOW_BATCH_INS_KEY = "IS_ALLOW_BATCH_INS";
    private static final String XG_TOKEN_FILE_NAME = "tencent.xg.token.store.file.name";
    private static final String XG_TOKEN_KEY = "tencent.xg.token.store.key.value";

    private static final String EMP_NAME_KEY = "login.empName.store.key.value";
    private static final String EMP_NAME_FILE_NAME = "login.empName.store.file.name";

    private static final String CER_NUMBER_KEY = "login.cerNumber.store.key.value";
    private static final String CER_NUMBER_FILE_NAME = "login.cerNumber.store.file.name";

    private static final String CERTIFICATE_TYPE_KEY = "login.certificateType.store.key.value";
    private static final String CERTIFICATE_TYPE_FILE_NAME = "login.certificateType.store.file.name";

    private static final String ECID_KEY = "login.ecId.store.key.value";
    private static final String ECID_FILE_NAME = "login.ecId.store.file.name";

    private static final String AUDITSTATUS_KEY = "login.auditStatus.store.key.value";
    private static final String AUDITSTATUS_FILE_NAME = "login.auditStatus.store.file.name";

    //访问授权token
    public static final String ACCESS_AUTH = "kd_access_auth";


    //巡更自动连接蓝牙标识
    private static final String AUTO_BLUETOOTH_KEY = "patrol.auto.bluetooth.store.key.value";
    private static final String AUTO_BLUETOOTH_FILENAME = "patrol.auto.bluetooth.store.file.name";
    /**
     * getNeedVerify reads false for this flag when it was never saved.
     */
    private static final String NEED_VERIFY_KEY = "b.need.verify.store.key.value";
    private static final String NEED_VERIFY_FILENAME = "b.need.verify.store.file.name";
    /**
     * Stored in kd_user_info, beside IS_ALLOW_BATCH_INS_KEY and the access auth string.
     */
    private static final String IS_ALLOW_BATCH_MAIN_KEY = "IS_ALLOW_BATCH_MAIN";
    /**
     * Writes with commit, which saves to disk before returning. Its boolean success result is not
     * passed back to the caller.
     */
    public static void saveUserId(Context context, String userId) {
        SharedPreferences prefs = context.getSharedPreferences(USERID_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // putString with a null value acts as a removal, so a null userId makes getUserId return
        // the empty default.
        editor.putString(USERID_KEY, userId);
        editor.commit();
    }

    /**
     * Writes with apply. This updates the in-memory copy at once and writes to disk in the
     * background, so getAccessAuth sees the new value immediately.
     */
    public static void saveAccessAuth(Context mContext, String auth) {
        // Shares the kd_user_info file with the two batch flags.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("kd_user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ACCESS_AUTH, auth);
        editor.apply();
    }

    /**
     * Returns an empty string when no auth string was saved.
     */
    public static String getAccessAuth(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("kd_user_info", Context.MODE_PRIVATE);
        return sharedPreferences.getString(ACCESS_AUTH, "");
    }


    /**
     * Same commit pattern as saveUserId, in the user-name file.
     */
    public static void saveUserName(Context context, String userName) {
        SharedPreferences prefs = context.getSharedPreferences(USERNAME_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(USERNAME_KEY, userName);
        editor.commit();
    }

    /**
     * Same commit pattern, in the customer-id file.
     */
    public static void saveCustomerId(Context context, String customerId) {
        SharedPreferences prefs = context.getSharedPreferences(CUSTOMERID_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(CUSTOMERID_KEY, customerId);
        editor.commit();
    }

    /**
     * Same commit pattern, in the image-URL file.
     */
    public static void saveUserImageUrl(Context context, String userImageUrl) {
        SharedPreferences prefs = context.getSharedPreferences(USERIMAGEURL_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(USERIMAGEURL_KEY, userImageUrl);
        editor.commit();
    }

    /**
     * Same commit pattern, in the project-id file.
     */
    public static void saveProjectId(Context context, String projectId) {
        SharedPreferences prefs = context.getSharedPreferences(PROJECTID_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROJECTID_KEY, projectId);
        editor.commit();
    }

    /**
     * The project-name file written here also holds all four coordinate keys.
     */
    public static void saveProjectName(Context context, String projectName) {
        SharedPreferences prefs = context.getSharedPreferences(PROJECTNAME_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROJECTNAME_KEY, projectName);
        editor.commit();
    }

    /**
     * Takes no Context. It uses the application context from KingdeeApp, the project-name file and
     * apply.
     */
    public static void saveLatitude(String latitude) {
        Context context = KingdeeApp.getContext();
        // Because the coordinates share this file, clearing it also drops the project name, and
        // the reverse.
        SharedPreferences prefs = context.getSharedPreferences(PROJECTNAME_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LATITUDE_KEY, latitude);
        editor.apply();
    }

    public static void saveLongitude(String longitude) {
        Context context = KingdeeApp.getContext();
        SharedPreferences prefs = context.getSharedPreferences(PROJECTNAME_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LONGITUDE_KEY, longitude);
        editor.apply();
    }

    /**
     * The current-position keys are separate from LATITUDE_KEY and LONGITUDE_KEY, so the two pairs
     * can hold different values. Each pair is saved one coordinate per call, so a read made
     * between the two calls can see a new latitude with an old longitude.
     */
    public static void saveCurrentLatitude(String latitude) {
        Context context = KingdeeApp.getContext();
        SharedPreferences prefs = context.getSharedPreferences(PROJECTNAME_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(CURRENT_LATITUDE_KEY, latitude);
        editor.apply();
    }

    public static void saveCurrentLongitude(String longitude) {
        Context context = KingdeeApp.getContext();
        SharedPreferences prefs = context.getSharedPreferences(PROJECTNAME_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(CURRENT_LONGITUDE_KEY, longitude);
        editor.apply();
    }

    /**
     * Besides storing the token, sets the global KingdeeApp.isLogin: true for a non-empty token,
     * false for null or "". Any exception, such as one from a null context, is printed and
     * swallowed, and isLogin then keeps its old value.
     */
    public static void saveAccessToken(Context context, String accessToken) {
        try{
            // MODE_MULTI_PROCESS asks the platform to recheck the file for changes made by other
            // processes. getAccessToken opens the file with the same flags.
            SharedPreferences prefs = context.getSharedPreferences(ACCESS_TOKEN_FILE_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(ACCESS_TOKEN_KEY, accessToken);
            editor.commit();
            // Runs only after the commit call, so isLogin changes after the write is attempted.
            KingdeeApp.isLogin = !TextUtils.isEmpty(accessToken);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same commit pattern, in the audit-status file.
     */
    public static void saveAuditStatus(Context context, String auditStatus) {
        SharedPreferences prefs = context.getSharedPreferences(AUDITSTATUS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(AUDITSTATUS_KEY, auditStatus);
        editor.commit();
    }

    /**
     * Same commit pattern, in the ecId file.
     */
    public static void saveEcId(Context context, String ecId) {
        SharedPreferences prefs = context.getSharedPreferences(ECID_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ECID_KEY, ecId);
        editor.commit();
    }

    /**
     * clearPhone also goes through this method, passing "".
     */
    public static void savePhone(Context context, String phone) {
        SharedPreferences prefs = context.getSharedPreferences(PHONE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PHONE_KEY, phone);
        editor.commit();
    }

    /**
     * Same commit pattern, in the sex file.
     */
    public static void saveSex(Context context, String sex) {
        SharedPreferences prefs = context.getSharedPreferences(SEX_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SEX_KEY, sex);
        editor.commit();
    }

    /**
     * The M and E parts are saved by separate calls into separate files. Each getter returns ""
     * until its own part has been saved.
     */
    public static void savePswPublicKeyM(Context context, String publicKeyM) {
        SharedPreferences prefs = context.getSharedPreferences(PSW_PUBLIC_KEY_M_STORE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PSW_PUBLIC_KEY_M, publicKeyM);
        editor.commit();
    }

    public static void savePswPublicKeyE(Context context, String publicKeyE) {
        SharedPreferences prefs = context.getSharedPreferences(PSW_PUBLIC_KEY_E_STORE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PSW_PUBLIC_KEY_E, publicKeyE);
        editor.commit();
    }

    /**
     * Written with apply into kd_user_info. isAllowBatchInsert reads false until this has run.
     */
    public static void saveAllowBatchInsert(boolean isAllowBatchInsert) {
        SharedPreferences sp = KingdeeApp.getContext().getSharedPreferences("kd_user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_ALLOW_BATCH_INS_KEY, isAllowBatchInsert);
        editor.apply();
    }

    /**
     * Same as saveAllowBatchInsert but under IS_ALLOW_BATCH_MAIN_KEY.
     */
    public static void saveAllowBatchMain(boolean isAllowBatch) {
        SharedPreferences sp = KingdeeApp.getContext().getSharedPreferences("kd_user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_ALLOW_BATCH_MAIN_KEY, isAllowBatch);
        editor.apply();
    }

    /**
     * getXgToken returns "" until this has run.
     */
    public static void saveXgToken(Context context,String token){
        SharedPreferences prefs = context.getSharedPreferences(XG_TOKEN_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(XG_TOKEN_KEY, token);
        editor.commit();
    }

    public static void saveEmpName(Context context, String empName) {
        SharedPreferences prefs = context.getSharedPreferences(EMP_NAME_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(EMP_NAME_KEY, empName);
        editor.commit();
    }

    public static void saveCertificateType(Context context, String certificateType) {
        SharedPreferences prefs = context.getSharedPreferences(CERTIFICATE_TYPE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(CERTIFICATE_TYPE_KEY, certificateType);
        editor.commit();
    }

    public static void saveCerNumber(Context context, String cerNumber) {
        SharedPreferences prefs = context.getSharedPreferences(CER_NUMBER_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(CER_NUMBER_KEY, cerNumber);
        editor.commit();
    }

    /**
     * getAutoBluetooth reads true until false is saved here.
     */
    public static void saveAutoBluetooth(Context context, boolean autoBluetooth) {
        SharedPreferences prefs = context.getSharedPreferences(AUTO_BLUETOOTH_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(AUTO_BLUETOOTH_KEY,autoBluetooth);
        editor.commit();
    }

    /**
     * Written with commit. getNeedVerify reads false until this has run.
     */
    public static void saveNeedVerify(Context context, boolean needVerify) {
        SharedPreferences prefs = context.getSharedPreferences(NEED_VERIFY_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(NEED_VERIFY_KEY,needVerify);
        editor.commit();
    }

    /**
     * Every string getter has this shape: open the field's file and return the stored string, or
     * "" when the key is absent. If a non-string value is stored under the key, getString throws
     * ClassCastException.
     */
    public static String getUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(USERID_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(USERID_KEY, "");
    }

    public static String getUserName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(USERNAME_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(USERNAME_KEY, "");
    }

    public static String getCustomerId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CUSTOMERID_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(CUSTOMERID_KEY, "");
    }

    public static String getUserImageUrl(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(USERIMAGEURL_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(USERIMAGEURL_KEY, "");
    }

    public static String getProjectId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PROJECTID_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PROJECTID_KEY, "");
    }

    public static String getProjectName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PROJECTNAME_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PROJECTNAME_KEY, "");
    }

    /**
     * Reads the project-name file through the application context. Returns "" if saveLatitude has
     * never run.
     */
    public static String getLatitude() {
        Context context = KingdeeApp.getContext();
        SharedPreferences prefs = context.getSharedPreferences(PROJECTNAME_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(LATITUDE_KEY, "");
    }

    public static String getLongitude() {
        Context context = KingdeeApp.getContext();
        SharedPreferences prefs = context.getSharedPreferences(PROJECTNAME_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(LONGITUDE_KEY, "");
    }

    /**
     * Reads the current-position latitude, which is separate from the value getLatitude returns.
     */
    public static String getCurrentLatitude() {
        Context context = KingdeeApp.getContext();
        SharedPreferences prefs = context.getSharedPreferences(PROJECTNAME_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(CURRENT_LATITUDE_KEY, "");
    }

    public static String getCurrentLongitude() {
        Context context = KingdeeApp.getContext();
        SharedPreferences prefs = context.getSharedPreferences(PROJECTNAME_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(CURRENT_LONGITUDE_KEY, "");
    }

    /**
     * Catches any exception while opening or reading the file and returns "". That is the same
     * value as a never-saved token, so callers cannot tell the two cases apart.
     */
    public static String getAccessToken(Context context) {
        try{
            SharedPreferences prefs = context.getSharedPreferences(ACCESS_TOKEN_FILE_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            return prefs.getString(ACCESS_TOKEN_KEY, "");
        }catch (Exception e){
            e.printStackTrace();
        }

        return "";
    }

    public static String getAuditStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(AUDITSTATUS_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(AUDITSTATUS_KEY, "");
    }

    public static String getEcId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(ECID_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(ECID_KEY, "");
    }

    public static String getPhone(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PHONE_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PHONE_KEY, "");
    }

    public static String getSex(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SEX_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(SEX_KEY, "");
    }

    public static String getPswPublicKeyM(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PSW_PUBLIC_KEY_M_STORE_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PSW_PUBLIC_KEY_M, "");
    }

    public static String getPswPublicKeyE(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PSW_PUBLIC_KEY_E_STORE_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PSW_PUBLIC_KEY_E, "");
    }

    /**
     * Returns false when the flag was never saved.
     */
    public static boolean isAllowBatchInsert(){
        Context context = KingdeeApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("kd_user_info", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_ALLOW_BATCH_INS_KEY, false);
    }

    /**
     * Returns false when the flag was never saved.
     */
    public static boolean isAllowBatchMain(){
        Context context = KingdeeApp.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("kd_user_info", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_ALLOW_BATCH_MAIN_KEY, false);
    }

    public static String getEmpName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(EMP_NAME_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(EMP_NAME_KEY, "");
    }

    public static String getCerNumber(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CER_NUMBER_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(CER_NUMBER_KEY, "");
    }

    public static String getXgToken(Context context){
        SharedPreferences prefs = context.getSharedPreferences(XG_TOKEN_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(XG_TOKEN_KEY, "");
    }

    public static String getCertificateType(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CERTIFICATE_TYPE_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(CERTIFICATE_TYPE_KEY, "");
    }

    /**
     * Defaults to true. The other three boolean getters here default to false.
     */
    public static boolean getAutoBluetooth(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(AUTO_BLUETOOTH_FILENAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(AUTO_BLUETOOTH_KEY, true);
    }

    /**
     * Returns false when the flag was never saved.
     */
    public static boolean getNeedVerify(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(NEED_VERIFY_FILENAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(NEED_VERIFY_KEY, false);
    }

    /**
     * Stores an empty string instead of removing the key. getPhone returns "" in both cases, so
     * readers see the same result.
     */
    public static void clearPhone(Context context) {
        savePhone(context, "");
    }
}
