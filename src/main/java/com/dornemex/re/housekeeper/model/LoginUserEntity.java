/*
 * Turns a login-user response into a LoginUserEntity. parse reads the result through
 * ResultEntity.parse and, when "data" is an object, hands it to parseData. parseData fills the
 * user fields, hands most of them to DeviceInfoUtils through the Context, and builds HouseEntity
 * items from "data.houses". parseUseData is a second entry point that reads only the project list
 * under "data.projects" and touches no stored state. Both paths share HouseEntity.parse, which
 * maps each element's "id" and "name" onto projectId and projectName.
 */
package com.dornemex.re.housekeeper.model;

import android.content.Context;

import com.dornemex.re.housekeeper.utils.PrivatizationUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 登录用户信息model
 *
 */
public class LoginUserEntity extends BaseEntity {

    private static final long serialVersionUID = 1544567927534334477L;

    /**
     * Set from the top-level JSON by both parse and parseUseData, before "data" is examined.
     */
    public ResultEntity resultEntity;
    public String userId = "";           //用户Id
    public String userName = "";         //用户名字
    public String empName = "";         //员工名字
    public String certificateType = "";  //证件类型
    public String projectId = "";        //项目编号
    public String projectName = "";      //项目名字
    /**
     * With Gson the JSON key "id" binds to customerId, and the hand-written parseData reads the
     * same "id" key into this field, so both paths agree.
     */
    @SerializedName("id")
    public String customerId = "";       //用户id
    public String ecId = "";             //ecID
    public String cerNumber = "";        //证件号码
    public String auditStatus = "";      //审核状态
    public String sex = "";              //性别
    public String userImageUrl = "";     //用户头像地址
    public String phone = "";            //用户电话号码
    /**
     * Unlike most fields, phone and kdAccessToken stay on this object only and are not written to
     * DeviceInfoUtils.
     */
    public String kdAccessToken = "";    //访问令牌
    /**
     * pcId through product, and priConfigInfo below, start as null and no parse method in this
     * class assigns them. Readers must expect null here, unlike the "" defaults above.
     */
    public String pcId;

    public String tenantid;              //租户id
    public String cq_appid;              //appid
    public String cq_appsecret;          //appSecret
    public String cq_url;                //token接口地址
    public int isGrayEnvironment;         //是否是灰度环境
    public String accountId;            //登录账户id
    public String product;

    /**
     * Stays null if parse sees no "data" object, because parseData is then never called. parseData
     * and parseUseData always leave it non-null.
     */
    public List<HouseEntity> dataList = null;
    public PrivatizationUtils.Config priConfigInfo;

    /**
     * 解析
     *
     * @param jsonObject
     * @return
     * @throws org.json.JSONException
     */
    public static LoginUserEntity parse(JSONObject jsonObject, Context context) throws JSONException {
        // Besides building the entity, parsing writes each present user field to DeviceInfoUtils
        // through the given Context.
        LoginUserEntity loginEntity = new LoginUserEntity();
        loginEntity.resultEntity = ResultEntity.parse(jsonObject);
        // getJSONObject throws if "data" exists but is not a JSON object, and the whole call then
        // fails.
        if (jsonObject.has("data")) {
            parseData(loginEntity, jsonObject.getJSONObject("data"), context);
        }

        // The entity reflects only keys that were present. Absent user keys keep their "" defaults
        // and no DeviceInfoUtils save call is made for them, so this method does not change what
        // is stored under those keys.
        return loginEntity;
    }

    /**
     * data   获取 用户信息
     *
     * @param jsonObject
     * @throws org.json.JSONException
     */
    private static void parseData(LoginUserEntity loginEntity, JSONObject jsonObject, Context context) throws JSONException {

        // Each field is saved as soon as it is read. A JSONException partway through leaves the
        // earlier keys stored in DeviceInfoUtils and the later ones unchanged.
        if (jsonObject.has("userId")) {
            loginEntity.userId = jsonObject.getString("userId");
            DeviceInfoUtils.saveUserId(context, loginEntity.userId);
        }

        if (jsonObject.has("auditStatus")) {
            loginEntity.auditStatus = jsonObject.getString("auditStatus");
            DeviceInfoUtils.saveAuditStatus(context, loginEntity.auditStatus);
        }

        if (jsonObject.has("cerNumber")) {
            loginEntity.cerNumber = jsonObject.getString("cerNumber");
            DeviceInfoUtils.saveCerNumber(context, loginEntity.cerNumber);
        }

        if (jsonObject.has("userName")) {
            loginEntity.userName = jsonObject.getString("userName");
            DeviceInfoUtils.saveUserName(context, loginEntity.userName);
        }

        if (jsonObject.has("empName")) {
            loginEntity.empName = jsonObject.getString("empName");
            DeviceInfoUtils.saveEmpName(context, loginEntity.empName);
        }

        if (jsonObject.has("sex")) {
            loginEntity.sex = jsonObject.getString("sex");
            DeviceInfoUtils.saveSex(context, loginEntity.sex);
        }

        if (jsonObject.has("userImageUrl")) {
            loginEntity.userImageUrl = jsonObject.getString("userImageUrl");
            DeviceInfoUtils.saveUserImageUrl(context, loginEntity.userImageUrl);
        }

        if (jsonObject.has("ecId")) {
            loginEntity.ecId = jsonObject.getString("ecId");
            DeviceInfoUtils.saveEcId(context, loginEntity.ecId);
        }

        if (jsonObject.has("certificateType")) {
            loginEntity.certificateType = jsonObject.getString("certificateType");
            DeviceInfoUtils.saveCertificateType(context, loginEntity.certificateType);
        }

        if (jsonObject.has("projectId")) {
            loginEntity.projectId = jsonObject.getString("projectId");
            DeviceInfoUtils.saveProjectId(context, loginEntity.projectId);
        }

        if (jsonObject.has("projectName")) {
            loginEntity.projectName = jsonObject.getString("projectName");
            DeviceInfoUtils.saveProjectName(context, loginEntity.projectName);
        }

        // The key "id" is the customer id, not userId. It is stored under its own DeviceInfoUtils
        // entry.
        if (jsonObject.has("id")) {
            loginEntity.customerId = jsonObject.getString("id");
            DeviceInfoUtils.saveCustomerId(context, loginEntity.customerId);
        }

        if (jsonObject.has("phone")) {
            loginEntity.phone = jsonObject.getString("phone");
        }

        if (jsonObject.has("kdAccessToken")) {
            loginEntity.kdAccessToken = jsonObject.getString("kdAccessToken");
        }

        // Each element must be a JSON object, because getJSONObject throws otherwise. Elements
        // keep array order, so dataList.get(0) is the first house in the response.
        if (jsonObject.has("houses")) {
            JSONArray jsonArray = jsonObject.getJSONArray("houses");
            loginEntity.dataList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                LoginUserEntity.HouseEntity houseEntity = LoginUserEntity.HouseEntity
                        .parse(jsonArray.getJSONObject(i));
                loginEntity.dataList.add(houseEntity);
            }
        }

        // A missing "houses" key yields an empty list rather than null, so callers of parse that
        // received a "data" object can iterate dataList directly.
        if (loginEntity.dataList == null) {
            loginEntity.dataList = new ArrayList<>();
        }
    }

    /**
     * 解析data中的项目列表
     *
     * @param jsonObject
     * @return
     * @throws org.json.JSONException
     */
    public static LoginUserEntity parseUseData(JSONObject jsonObject) throws JSONException {
        // Reads "data.projects" rather than "data.houses". It needs no Context and writes nothing
        // to DeviceInfoUtils.
        LoginUserEntity loginEntity = new LoginUserEntity();
        loginEntity.resultEntity = ResultEntity.parse(jsonObject);
        if (jsonObject.has("data")) {
            JSONObject dataJson = jsonObject.getJSONObject("data");
            // Example: {"data":{"projects":[{"id":"p1","name":"A"}]}} gives one HouseEntity with
            // projectId "p1" and projectName "A". Without "data" or "projects" the list is empty,
            // never null.
            if (dataJson.has("projects")) {
                JSONArray jsonArray = dataJson.getJSONArray("projects");
                loginEntity.dataList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    LoginUserEntity.HouseEntity houseEntity = LoginUserEntity.HouseEntity
                            .parse(jsonArray.getJSONObject(i));
                    loginEntity.dataList.add(houseEntity);
                }
            }
        }

        if (loginEntity.dataList == null) {
            loginEntity.dataList = new ArrayList<>();
        }

        return loginEntity;
    }

    /**
     * One project entry, shared by both list paths. parse does not fill isSelected or
     * pendingDealCount, which keep false and "" until assigned directly.
     */
    public static class HouseEntity extends BaseEntity {
        private static final long serialVersionUID = 713185139954997739L;

        public String projectId = "";        //项目编号
        public String projectName = "";       //项目名字
        public String ecID = "";        //ecID
        public boolean isSelected = false; //记录已选中的
        public String pendingDealCount = ""; //待处理工单数量

        public static HouseEntity parse(JSONObject jsonObject) throws JSONException {
            HouseEntity houseEntity = new HouseEntity();

            // The element's "id" becomes projectId and "name" becomes projectName. The key here is
            // "ecID" with a capital D, while the user object uses "ecId".
            if (jsonObject.has("id")) {
                houseEntity.projectId = jsonObject.getString("id");
            }

            if (jsonObject.has("name")) {
                houseEntity.projectName = jsonObject.getString("name");
            }

            if (jsonObject.has("ecID")) {
                houseEntity.ecID = jsonObject.getString("ecID");
            }

            return houseEntity;
        }
    }

}
