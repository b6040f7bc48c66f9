/*
 * Supplies the response text for each remote call the app makes by reading bundled raw resources
 * instead of contacting a server. Each public method builds a new RawResourceLoader and passes it
 * the Context given to the constructor. The result therefore depends only on which resource that
 * method selects, and the resource is re-read on every call. The stored Context is the only
 * instance state; the static acceptRoomEnabled flag is shared by all instances and is only read
 * here. A null or unusable Context does not throw from these methods: the loader catches the
 * failure and an empty string comes back.
 */
package app.remote;

import android.content.Context;

/**
 * 接口数据（从 raw 资源读取）
 */
public class ApiRequests {
    /**
     * Public and non-final, so a caller may swap it between calls. Each method reads it at call
     * time and hands it to the loader, which uses it only to reach the app's resources.
     */
    public Context context;
    /**
     * Stores the Context without checking it; a null here later surfaces as an empty string from
     * every request method, not as an exception.
     */
    public ApiRequests(Context context) {
        this.context = context;
    }

    /**
     * Static, so one value is shared by every ApiRequests instance and outlives any of them. As a
     * static boolean it starts false, and nothing in this class assigns it.
     */
    public static boolean acceptRoomEnabled;
    /**
     * Reads the shared flag directly; no instance or Context is needed.
     */
    public static boolean getAcceptRoomEnabled(){
        return acceptRoomEnabled;
    }
    /**
     * 验证账号是否合法
     */
    public String chkAccount(){
       // RawResourceLoader has no fields, so building a fresh one per call costs one allocation
       // and carries no state between calls; the same pattern holds for every method below.
       return new RawResourceLoader().chkAccount(context);
    }
    /**
     * 登录
     */
    public String login(){
        // No credentials take part: the result is the content of one fixed resource, so every call
        // returns the same text.
        return new RawResourceLoader().login(context);
    }

    /**
     * 获取验证码
     */
    public String sendCode(){
        return new RawResourceLoader().sendCode(context);
    }
    /**
     * 获取用户信息
     */
    public String getUserInfo(){
        return new RawResourceLoader().getUserInfo(context);
    }

    /**
     * 根据第三方ID获取用户信息
     */
    public String getUserByThirdId(){
        return new RawResourceLoader().getUserByThirdId(context);
    }

    /**
     * 获取地区代码
     */
    public String getIddDiallingCodeCountry(){
        return new RawResourceLoader().getIddDiallingCodeCountry(context);
    }

    /**
     * 员工项目列表
     */
    public String getEmpProjectList(){
        return new RawResourceLoader().getEmpProjectList(context);
    }
    /**
     * 更新用户信息
     */
    public String submitUser(){
        return new RawResourceLoader().submitUser(context);
    }

    /**
     * 提交图片
     */
    public String submitImage(){
        return new RawResourceLoader().submitImage(context);
    }

    /**
     * 忘记密码
     */
    public String findPwd(){
        return new RawResourceLoader().findPwd(context);
    }
    /**
     * 按月获取设备巡检与维保
     */
    public String getEquipmentInsAnsMaiByMonth(){
        return new RawResourceLoader().getEquipmentInsAnsMaiByMonth(context);
    }
    //我的项目接口
    public String getOrgUnitsProjectsByEmployeeId(){
        // Reads the org-units projects resource; getEmpProjectList above reads a different file,
        // get_emp_project_list.
        return new RawResourceLoader().getOrgUnitsProjectsByEmployeeId(context);
    }
    /**
     * 广告列表
     */
    public String getAdvertList(){
        return new RawResourceLoader().getAdvertList(context);
    }
    /**
     * 首页信息接口
     */
    public String getHomePageCountInfo(){
        return new RawResourceLoader().getHomePageCountInfo(context);
    }

    /**
     * 切换项目接口
     */
    public String switchProject(){
        return new RawResourceLoader().switchProject(context);
    }
    /**
     * 常用应用接口
     */
    public String getOftenUsedApplication(){
        return new RawResourceLoader().getOftenUsedApplication(context);
    }
    /**
     * 房间列表
     */
    public String getRoomList(){
        return new RawResourceLoader().getRoomList(context);
    }
    public String getTopActivityList(){
        return new RawResourceLoader().getTopActivityList(context);
    }
    /**
     * 系统通知接口
     */
    public String getNoticeList(){
        return new RawResourceLoader().getNoticeList(context);
    }
    /**
     * 获取未处理设备数量
     */
    public String getUntreatedEquCount(){
        return new RawResourceLoader().getUntreatedEquCount(context);
    }
    /**
     * 获取天气
     */
    public String getWeather(){
        // Returns fixed weather text from a resource, so it does not change with time or location.
        return new RawResourceLoader().getWeather(context);
    }
    /**
     * 按楼栋获取验房数量
     */
    public String getCheckRoomCountByBuilding(){
        return new RawResourceLoader().getCheckRoomCountByBuilding(context);
    }
    /**
     * 模糊查询验房房间列表
     */
    public String getRoomById(){
        // Takes no id: it returns the fuzzy-query room list resource through
        // getCheckRoomListForFuzzyQuery, so every caller gets the same room list text.
        return new RawResourceLoader().getCheckRoomListForFuzzyQuery(context);
    }

    /**
     * 设备部件列表
     */
    public String getEquipPartsList(){
        return new RawResourceLoader().getEquipPartsList(context);
    }
    //服务菜单列表
    public String getServiceMenuList(){
        return new RawResourceLoader().getServiceMenuList(context);
    }
    //设备巡检列表
    public String equipInspectionList(){
        return new RawResourceLoader().equipInspectionList(context);
    }

    /**
     * 添加巡检记录
     */
    public String addPatrolRecord(){
        return new RawResourceLoader().addPatrolRecord(context);
    }
    public String getEquipmentAndEquInspectByType(){
        return new RawResourceLoader().getEquipmentAndEquInspectByType(context);
    }
    //获取巡检类型列表
    public String getInspectionTypeList(){
        return new RawResourceLoader().getInspectionTypeList(context);
    }
    //设备巡检反馈
    public String patrolFeedBack(){
        return new RawResourceLoader().patrolFeedBack(context);
    }
    /**
     * 用户钥匙列表
     */
    public String getUserKeyList(){
        return new RawResourceLoader().getUserKeyList(context);
    }
    /**
     * 第三方账号列表
     */
    public String getThirdAccountList(){
        return new RawResourceLoader().getThirdAccountList(context);
    }
    // 巡更任务路线
    public String getPatrolTaskLine(){
        return new RawResourceLoader().getPatrolTaskLine(context);
    }
    // 加载页信息
    public String getLoadingInfo(){
        return new RawResourceLoader().getLoadingInfo(context);
    }
    // 设备列表
    public String getEquipmentList(){
        return new RawResourceLoader().getEquipmentList(context);
    }
    // 巡检设备及检查项目列表
    public String getInspectEquipmentAndProjectList(){
        return new RawResourceLoader().getInspectEquipmentAndProjectList(context);
    }
    // 巡检设备列表
    public String getInspectEquipmentList(){
        return new RawResourceLoader().getInspectEquipmentList(context);
    }
    // 获取设备与设备组的关系
    public String getInspectEquGroupAndEquipmentList(){
        return new RawResourceLoader().getInspectEquGroupAndEquipmentList(context);
    }
    //巡更任务记录
    public String getPatrolTaskRecord(){
        return new RawResourceLoader().getPatrolTaskRecord(context);
    }
    //分页获取检查批次列表
    public String getPageCheckBatchList(){
        return new RawResourceLoader().getPageCheckBatchList(context);
    }
    //按楼栋单元获取检查楼层列表
    public String getCheckFloorListByBuildUnit(){
        return new RawResourceLoader().getCheckFloorListByBuildUnit(context);
    }

    /**
     * 分页获取楼栋下的检查单元列表
     */
    public String getPageCheckUnitListByBuilding(){
        return new RawResourceLoader().getPageCheckUnitListByBuilding(context);
    }
    public String getCheckRoomModelImgByBuilding(){
        return new RawResourceLoader().getCheckRoomModelImgByBuilding(context);
    }
    //未验收房间
    public String getNotAcceptRoom(){
        // Reads the not_accept_room resource; its result does not consult acceptRoomEnabled.
        return new RawResourceLoader().getNotAcceptRoom(context);
    }
    public String getDelayInspectEquipmentAndProjectList(){
        return new RawResourceLoader().getDelayInspectEquipmentAndProjectList(context);
    }
    public String getCheckProblemListByRoom(){
        return new RawResourceLoader().getCheckProblemListByRoom(context);
    }
    public String getCheckProblemImgByBuilding() {
        return new RawResourceLoader().getCheckProblemImgByBuilding(context);
    }
    public String getCheckPartListByRoom() {
        return new RawResourceLoader().getCheckPartListByRoom(context);
    }
    public String getCheckRoomModelByRoom() {
        return new RawResourceLoader().getCheckRoomModelByRoom(context);
    }
    public String getCheckItemListByPart() {
        return new RawResourceLoader().getCheckItemListByPart(context);
    }
    public String getEquInspectByEquId() {
        return new RawResourceLoader().getEquInspectByEquId(context);
    }
    public String addCheckProblem(){
        return new RawResourceLoader().addCheckProblem(context);
    }
    public String adoptCheckRoom(){
        return new RawResourceLoader().adoptCheckRoom(context);
    }
    public String returnCheckProblem(){
        return new RawResourceLoader().returnCheckProblem(context);
    }
    public String cancelCheckProblem(){
        return new RawResourceLoader().cancelCheckProblem(context);
    }
    public String chkCheckPartList(){
        // Delegates to getCheckPartList, whose name lacks the chk prefix, so this returns the full
        // check-part list resource.
        return new RawResourceLoader().getCheckPartList(context);
    }
    public String addPatrolFeedback() {
        return new RawResourceLoader().addPatrolFeedback(context);
    }
    public String getCountByStatus() {
        return new RawResourceLoader().getCountByStatus(context);
    }

    public String submitUserAvatarId() {
        // Reads the upload_avatar_id resource via uploadAvatarId; no image or id is sent anywhere.
        return new RawResourceLoader().uploadAvatarId(context);
    }
    //商户列表
    public String getMerchantList(){
        return new RawResourceLoader().getMerchantList(context);
    }
    //楼栋列表
    public String getBuildingList(){
        return new RawResourceLoader().getBuildingList(context);
    }
    //获取应用版本
    public String getAppVersion(){
        return new RawResourceLoader().getAppVersion(context);
    }
    public String getModuleDetail(){
        return new RawResourceLoader().getModuleDetail(context);
    }
    public String getChargeButStatus(){
        return new RawResourceLoader().getChargeButStatus(context);
    }
    public String getMaintenanceTypeList(){
        return new RawResourceLoader().getMaintenanceTypeList(context);
    }
    /**
     * Fallback result text; getDefaultErrorResult below reads a separate resource for the error
     * case, so the two can differ.
     */
    public String getDefaultResult(){
        return new RawResourceLoader().getDefaultResult(context);
    }

    public String getDefaultErrorResult() {
        return new RawResourceLoader().getDefaultErrorResult(context);
    }
    //检查项问题列表
    public String getPartContent(){
        // Returns the check item question list resource; the method name does not match the loader
        // call, so search by the loader name when tracing.
        return new RawResourceLoader().getCheckItemQuestionList(context);
    }
    //设备及设备部件列表
    public String getServiceItems(){
        // Returns the equipment and equipment-part list resource read by
        // getEquipmentAndEqupartList.
        return new RawResourceLoader().getEquipmentAndEqupartList(context);
    }
    //模糊查询检查项列表
    public String getRoomBasicInfo(){
        // Returns the fuzzy-query check item list resource, not room data.
        return new RawResourceLoader().getCheckItemListForFuzzyQuery(context);
    }
    //检查项列表
    public String getCheckItemList(){
        return new RawResourceLoader().getCheckItemList(context);
    }
    //验收房间
    public String acceptRoom(){
        // Reads accept_room; acceptRoomImg below reads a separate accept_room_img resource.
        return new RawResourceLoader().acceptRoom(context);
    }
    public String acceptRoomImg(){
        return new RawResourceLoader().acceptRoomImg(context);
    }
    public String getMaintenanceUntreatedRecord(){
        return new RawResourceLoader().getMaintenanceUntreatedRecord(context);
    }
    public String chargeTypeC(){
        // Reads the modules_type_c resource; chargeTypeCAndCsc below reads modules_c_csc, a
        // different file.
        return new RawResourceLoader().getModulesTypeC(context);
    }
    public String chargeTypeCAndCsc(){
        return new RawResourceLoader().getModulesCCsc(context);
    }
    //按房间模板获取部位及检查项
    public String getRoomPartListAndCheckItemIByRoomModel(){
        // Uses the non-V1 resource; getCheckRoomPartListAndCheckItemByRoomModelV1 at the end of
        // this class reads a separate V1 resource, so the two may return different content.
        return new RawResourceLoader().getCheckRoomPartListAndCheckItemByRoomModel(context);
    }
    //常用应用（v2）
    public String getTowLevelActivity(){
        // Returns the second version of the often-used application list, distinct from
        // getOftenUsedApplication.
        return new RawResourceLoader().getOftenUsedApplicationV2(context);
    }
    public String getPossessionOrderDetail(){
        return new RawResourceLoader().getPossessionOrderDetail(context);
    }
    public String getReceivingStatus(){
        return new RawResourceLoader().getReceivingStatus(context);
    }
    public String getVoucherList(){
        return new RawResourceLoader().getVoucherList(context);
    }
    public String getWorkOrderCount(){
        return new RawResourceLoader().getWorkOrderCount(context);
    }
    public String getWechatOauth2(){
        return new RawResourceLoader().getWechatOauth2(context);
    }
    public String getWechatUserinfo(){
        return new RawResourceLoader().getWechatUserinfo(context);
    }
    //初始化巡更任务路线
    public String initPatrolTaskLine(){
        // Reads init_patrol_task_line, which is distinct from the get_patrol_task_line resource
        // returned by getPatrolTaskLine.
        return new RawResourceLoader().initPatrolTaskLine(context);
    }
    public String getPatrolTaskImage(){
        return new RawResourceLoader().getPatrolTaskImage(context);
    }
    public String getUnitList(){
        return new RawResourceLoader().getUnitList(context);
    }
    public String getCheckRoomByBuilding(){
        return new RawResourceLoader().getCheckRoomByBuilding(context);
    }
    public String passCheckProblem(){
        return new RawResourceLoader().passCheckProblem(context);
    }
    public String equipInsProjList(){
        return new RawResourceLoader().equipInsProjList(context);
    }
    public String getCheckProblemByBuilding(){
        return new RawResourceLoader().getCheckProblemByBuilding(context);
    }
    public String getCheckProblemDetail(){
        return new RawResourceLoader().getCheckProblemDetail(context);
    }
    public String getPermissionListByCategory(){
        return new RawResourceLoader().getPermissionListByCategory(context);
    }
    public String getInsEquTypeEquipmentEquProject(){
        return new RawResourceLoader().getInsEquTypeEquipmentEquProject(context);
    }
    public String getCheckRoomModelImg(){
        return new RawResourceLoader().getCheckRoomModelImg(context);
    }
    public String getInspectTypeList(){
        return new RawResourceLoader().getInspectTypeList(context);
    }
    public String getCheckRoomPartListAndCheckItemByRoomModelV1(){
        // Each call re-opens and re-reads the resource with no caching, so repeated calls to this
        // or any method here return equal strings, and a caller that polls pays the file read each
        // time.
        return new RawResourceLoader().getCheckRoomPartListAndCheckItemByRoomModelV1(context);
    }
}
