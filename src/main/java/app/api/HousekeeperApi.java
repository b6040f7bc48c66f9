/*
 * Declares, as a Retrofit service interface, the HTTP calls the app makes: login and accounts,
 * projects, patrol and sign-in, equipment inspection and maintenance, meter and energy reading,
 * the timeline feed, and configuration lookups. Each method's annotations fix the verb, path and
 * any fixed query. Its arguments fill query parameters, form fields, a prebuilt body or a full
 * URL. Every method returns an RxJava Observable, and the request is sent when it is subscribed.
 * Replies arrive as HttpResponse, as CqResponse for the url_type:outside calls that take a
 * caller-supplied URL, or as a raw ResponseBody; the interface holds no state and enforces no
 * order between calls.
 */
package app.api;

import com.dornemex.re.housekeeper.improve.circle.bean.CheckCodeConfigBean;
import com.dornemex.re.housekeeper.improve.circle.bean.CircleDetail;
import com.dornemex.re.housekeeper.improve.circle.bean.CircleItemOuter;
import com.dornemex.re.housekeeper.improve.circle.bean.CircleMessageOuter;
import com.dornemex.re.housekeeper.improve.common.bean.CheckCommunityPassBean;
import com.dornemex.re.housekeeper.improve.common.bean.CheckParkPassBean;
import com.dornemex.re.housekeeper.improve.common.bean.CheckParkVisitorPassBean;
import com.dornemex.re.housekeeper.improve.common.bean.EpidemicSituationBean;
import com.dornemex.re.housekeeper.improve.common.bean.HandlerUserListBean;
import com.dornemex.re.housekeeper.improve.common.bean.LaunchImageListBean;
import com.dornemex.re.housekeeper.improve.common.bean.MainOrderNotifyStatusBean;
import com.dornemex.re.housekeeper.improve.common.bean.PageListBean;
import com.dornemex.re.housekeeper.improve.common.bean.SaveFileBean;
import com.dornemex.re.housekeeper.improve.common.bean.TodoPatrolGotoConfig;
import com.dornemex.re.housekeeper.improve.common.bean.WorkOrderNotifyStatusBean;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpResponse;
import com.dornemex.re.housekeeper.improve.cq.common.http.bean.CqResponse;
import com.dornemex.re.housekeeper.improve.cq.login.bean.AppTokenBean;
import com.dornemex.re.housekeeper.improve.cq.login.bean.LoginBean;
import com.dornemex.re.housekeeper.improve.epu_inspect.bean.BaseCheckParamsBean;
import com.dornemex.re.housekeeper.improve.epu_inspect.bean.CommonEquBean;
import com.dornemex.re.housekeeper.improve.epu_inspect.bean.InspectAndHitchTypeBean;
import com.dornemex.re.housekeeper.improve.equ_maintenance.bean.MainPhotoCountBean;
import com.dornemex.re.housekeeper.improve.equ_patrol.bean.EquLocationConfigBean;
import com.dornemex.re.housekeeper.improve.login.bean.EnterpriseCountBean;
import com.dornemex.re.housekeeper.improve.login.bean.EnterpriseListBean;
import com.dornemex.re.housekeeper.improve.main.bean.BaseBannerBean;
import com.dornemex.re.housekeeper.improve.main.bean.GjAiWorkOrderBean;
import com.dornemex.re.housekeeper.improve.message.bean.MessageCategoryEntity;
import com.dornemex.re.housekeeper.improve.message.bean.MessageCenterListEntity;
import com.dornemex.re.housekeeper.improve.meter.bean.BtnStatusBean;
import com.dornemex.re.housekeeper.improve.meter.bean.CqBuildingBean;
import com.dornemex.re.housekeeper.improve.meter.bean.CqMeterBean;
import com.dornemex.re.housekeeper.improve.meter.bean.CqPagingBean;
import com.dornemex.re.housekeeper.improve.meter.bean.CqPagingMeterBean;
import com.dornemex.re.housekeeper.improve.meter.bean.EnergyMeterTypeBean;
import com.dornemex.re.housekeeper.improve.meter.bean.MeterDownloadBean;
import com.dornemex.re.housekeeper.improve.meter.bean.MeterReadingErrCountBean;
import com.dornemex.re.housekeeper.improve.meter.bean.OrcMeterECIDBean;
import com.dornemex.re.housekeeper.improve.meter.bean.PictureMeterReadingBean;
import com.dornemex.re.housekeeper.improve.mine.bean.ProjectListBean;
import com.dornemex.re.housekeeper.improve.nfc.bean.EquGroupBean;
import com.dornemex.re.housekeeper.improve.nfc.bean.NFCPatrolPointBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.BaseReportProjectBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.ElePatrolMapStatusBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.LeakSignBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.LeakageSignInfoBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.LocationConfigBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.LocationIntervalConfigBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolAbnormalBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolLineBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolMemberInfoBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolPointBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolUploadBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolWayBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.PhotoConfigBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.RecentSignatureInfoBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.SignatureInfoBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.SignatureMemberInfoBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.TaskInfoBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.TractBean;
import com.dornemex.re.housekeeper.improve.quality.bean.CheckLocationRoomBean;
import com.dornemex.re.housekeeper.improve.quality.bean.PhotoSaveConfig;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityDownloadBean;
import com.dornemex.re.housekeeper.improve.todo.bean.TodoTaskBean;
import com.dornemex.re.housekeeper.improve.update.bean.VersionBean;
import com.dornemex.re.housekeeper.improve.work.bean.ApprovalBean;
import com.dornemex.re.housekeeper.improve.work.bean.ConvertMenuBean;
import com.dornemex.re.housekeeper.improve.work.bean.OrderReceiveStatusBean;
import com.dornemex.re.housekeeper.improve.work.bean.WorkMenuBean;
import com.dornemex.re.housekeeper.improve.work.bean.WorkOrderCountBean;
import com.dornemex.re.housekeeper.model.BuildingEntity;
import com.dornemex.re.housekeeper.model.CheckItemQuestionEntity;
import com.dornemex.re.housekeeper.model.CheckProblemResp;
import com.dornemex.re.housekeeper.model.CheckRoomResp;
import com.dornemex.re.housekeeper.model.InspectEquipmentEntity;
import com.dornemex.re.housekeeper.model.InspectionEquipmentTypeListEntity;
import com.dornemex.re.housekeeper.model.LoginUserEntity;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentTypeListEntity;
import com.dornemex.re.housekeeper.model.PatrolTaskLineEntity;
import com.dornemex.re.housekeeper.model.RoomEntity;
import com.dornemex.re.housekeeper.model.SwitchProjectEntity;
import com.dornemex.re.housekeeper.model.UnitEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import okhttp3.ResponseBody;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface HousekeeperApi {

    // 获取设备列表接口
    @GET("/api/equipInspections/getInsEquTypeEquipmentEquProject?rowCount=-1&version=1")
    Observable<HttpResponse<InspectionEquipmentTypeListEntity>> getInsEquTypeEquipments(@Query("currTime") String currTime
            , @Query("current") int current, @Query("isSafeEqu") String isSafeEqu);

    /**
     * Each map entry becomes one query parameter. Retrofit throws IllegalArgumentException on a
     * null key or a null value instead of skipping it, so callers must leave absent filters out of
     * the map rather than store null.
     */
    @GET("/api/checkProblem/getCheckProblemByRoomId")
    Observable<HttpResponse<CheckProblemResp>> getCheckProblemByRoomId(@QueryMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("/personnelCoordinate/addPersonnelCoordinate")
    Observable<HttpResponse> addPersonnelCoordinate(@Field("taskId") String taskId, @Field("longitude") double longitude
            , @Field("latitude") double latitude);

    @FormUrlEncoded
    @POST("/users/app/login")
    Observable<HttpResponse<String>> loginUser(@Field("number") String name, @Field("auth") String pwd, @Field("type") String type, @Field("source") String source, @Field("version") String version,
                                               @Field("code") String code, @Field("codeType") String codeType, @Field("ticket") String ticket, @Field("codeAuth") String randomCode,
                                               @Field("userEquMap") String androidID);

    /**
     * menuId is appended after the two fixed values, giving
     * deviceType=Android&mongoCollection=UserModuleDetailVo&menuId= followed by the argument. The
     * call is a GET, so it sends no body.
     */
    @GET("/appMenu/dealBuryingPoint/UserModuleDetailVo?deviceType=Android&mongoCollection=UserModuleDetailVo")
    Observable<HttpResponse> recordMenuBuryingPoint(@Query("menuId") String menuId);

    /**
     * Uses the same form keys as loginUser for number, type, code, codeType and ticket. Any of
     * them passed as null is dropped. The reply is the untyped wrapper.
     */
    @FormUrlEncoded
    @POST("/users/v3/sendPhoneVcode")
    Observable<HttpResponse> sendPhoneVcode(@Field("number") String name, @Field("type") String type, @Field("code") String code, @Field("codeType") String codeType, @Field("ticket") String ticket);

    /**
     * Takes no arguments and builds no query, so the only thing that can set which user is
     * returned is what travels with the request beyond this method's annotations.
     */
    @GET("/users/getUserInfo")
    Observable<HttpResponse<LoginUserEntity>> getUserInfo();

    /**
     * A null searchPhrase leaves the parameter out of the query entirely rather than sending it
     * empty.
     */
    @GET("/users/myEnterprise")
    Observable<HttpResponse<EnterpriseListBean>> getMyEnterprises(@Query("searchPhrase") String searchPhrase);

    @GET("/users/enterpriseCount")
    Observable<HttpResponse<EnterpriseCountBean>> getEnterpriseCount();

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path instead
     * of the host root. With a base path of /gw/, this call goes to /gw/users/changeEnterprise,
     * while /users/myEnterprise goes to /users/myEnterprise. When the base path is just /, both
     * forms land in the same place.
     */
    @FormUrlEncoded
    @POST("users/changeEnterprise")
    Observable<HttpResponse> changeEnterprise(@Field("id") String id);

    /**
     * startTime and endTime are sent exactly as the caller formats them. Nothing here enforces a
     * date type or format.
     */
    @GET("/personnelCoordinate/getPatrolLineByUserId")
    Observable<HttpResponse<PatrolLineBean>> getPatrolLineByUserId(@Query("projectId") String projectId, @Query("userId") String userId, @Query("startTime") String startTime, @Query("endTime") String endTime);

    /**
     * The date bounds are keyed startDate and endDate here, while getPatrolLineByUserId uses
     * startTime and endTime. The keys come from the annotations, not from the argument names.
     */
    @GET("/personnelCoordinate/getPatrolPointSignRecord")
    Observable<HttpResponse<PatrolWayBean>> getPatrolPointSignRecord(@Query("projectId") String projectId, @Query("pointId") String pointId, @Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * type is an int sent as its decimal text, for example type=2. defineDate is a string the
     * caller formats.
     */
    @GET("/personnelCoordinate/getAppSignInfo")
    Observable<HttpResponse<SignatureInfoBean>> getAppSignInfo(@Query("type") int type, @Query("defineDate") String defineDate, @Query("projectId") String projectId);

    /**
     * Shares its path with getSignInRankingByProject; this variant adds the time key.
     */
    @GET("/personnelCoordinate/getSignInRanking")
    Observable<HttpResponse<List<SignatureMemberInfoBean>>> getSignInRanking(@Query("projectId") String projectId, @Query("time") String time);

    @GET("/personnelCoordinate/getSignInRanking")
    Observable<HttpResponse<List<SignatureMemberInfoBean>>> getSignInRankingByProject(@Query("projectId") String projectId);

    /**
     * num is sent as decimal text, for example num=5. The reply is a single
     * RecentSignatureInfoBean, not a list.
     */
    @GET("/personnelCoordinate/getAppPatrolSignLatest")
    Observable<HttpResponse<RecentSignatureInfoBean>> getAppPatrolSignLatest(@Query("num") int num, @Query("projectId") String projectId);

    /**
     * The paging values are Strings here, unlike the int current and rowCount of the timeline
     * calls. A null current or rowCount is dropped from the query, not defaulted.
     */
    @GET("/personnelCoordinate/getAppLeakageDetailList")
    Observable<HttpResponse<LeakSignBean>> getAppLeakageDetailList(@Query("current") String current, @Query("rowCount") String rowCount,
                                                                   @Query("startDate") String startDate, @Query("endDate") String endDate,
                                                                   @Query("projectId") String projectId);

    /**
     * Only projectId varies, and the reply is a single statistics bean.
     */
    @GET("/personnelCoordinate/getLeakageSignStatistics")
    Observable<HttpResponse<LeakageSignInfoBean>> getLeakageSignStatistics(@Query("projectId") String projectId);

    /**
     * Posts two form fields, msg and event. The reply is the untyped wrapper, so callers can react
     * only to success or failure.
     */
    @FormUrlEncoded
    @POST("/system/saveLog")
    Observable<HttpResponse> saveLog(@Field("msg") String msg, @Field("event") String event);

    /**
     * The single id query returns a list of strings as the payload.
     */
    @GET("/personnelCoordinate/getPhotoImages")
    Observable<HttpResponse<List<String>>> getPhotoImages(@Query("id") String id);

    /**
     * Looks up a track by task id. getWatchTrackBySearch returns the same TractBean type but
     * selects by a time window and lineId, and a null lineId drops that key.
     */
    @GET("/personnelCoordinate/getWatchTrack")
    Observable<HttpResponse<TractBean>> getWatchTrack(@Query("projectId") String projectId, @Query("patrolTaskID") String patrolTaskID, @Query("userId") String userId);

    @GET("/personnelCoordinate/getWatchTrackBySearch")
    Observable<HttpResponse<TractBean>> getWatchTrackBySearch(@Query("projectId") String projectId, @Query("userId") String userId,
                                                              @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("lineId") String lineId);

    /**
     * The paging arguments are Strings and the reply is a plain list. getPatrolPointPagingList
     * further down uses a different prefix, int paging and a PageListBean reply.
     */
    @GET("/personnelCoordinate/getPatrolPointPagingList")
    Observable<HttpResponse<List<PatrolPointBean>>>  getPatrolPointPagingListByProject(@Query("projectId") String projectId,@Query("rowCount") String rowCount,
                                                                           @Query("current") String current);

    /**
     * Returns the staff of the given project as a plain list, without a paging wrapper.
     */
    @GET("/personnelCoordinate/getProjectStaffInfo")
    Observable<HttpResponse<List<PatrolMemberInfoBean>>>  getProjectStaffInfo(@Query("projectId") String projectId);

    /**
     * Has no parameters, so the projects returned depend only on what accompanies the request.
     */
    @GET("/personnelCoordinate/getProjectsByEmployeeID")
    Observable<HttpResponse<BaseReportProjectBean>> getProjectsByEmployeeId();

    /**
     * advertisingPlace is an int sent as its decimal text.
     */
    @GET("/homePageSchema/getAdvertisingList")
    Observable<HttpResponse<BaseBannerBean>>  getAdvertisingList(@Query("advertisingPlace") int advertisingPlace);

    /**
     * equType=android is fixed in the path, so this method asks only for the Android launch
     * images.
     */
    @GET("/system/getGJLaunchImageInfo?equType=android")
    Observable<HttpResponse<LaunchImageListBean>> getGJLaunchImageInfo();

    /**
     * Form-posts one id with the untyped reply.
     */
    @FormUrlEncoded
    @POST("/system/addLaunchImageCliNum")
    Observable<HttpResponse> addLaunchImageClickNum(@Field("id") String id);

    /**
     * scope is an int here but a String in getHomePageCountInfo. Both end up as text, so 1 and "1"
     * produce the same query.
     */
    @GET("/system/getGroupPermissionList")
    Observable<HttpResponse<WorkMenuBean>> getGroupPermissionList(@Query("scope") int scope);
    /**
     * groupSeq is sent as a query value, and the reply is a list of MessageCategoryEntity.
     */
    @GET("/api/employees/getGroupPermission")
    Observable<HttpResponse<List<MessageCategoryEntity>>> getGroupPermission(@Query("groupSeq") String groupSeq);

    /**
     * The argument order is rowCount then current, the reverse of getTimelineList and
     * getEquipmentType. Both are ints, so a swapped call still compiles: getProjectEmployees(1,
     * 20) asks for page 20 with one row.
     */
    @GET("/api/employees/getProjectEmployeesV2")
    Observable<HttpResponse<HandlerUserListBean>> getProjectEmployees(@Query("rowCount") int rowCount, @Query("current") int current);

    /**
     * appType=2 and equType=android are fixed, so no part of this request varies.
     */
    @GET("/system/getAppVersion?appType=2&equType=android")
    Observable<HttpResponse<VersionBean>> getAppVersion();

    @POST("/api/file/uploadFiles")
    Observable<HttpResponse<List<SaveFileBean>>> uploadFiles(@Body MultipartBody param);

    // 圈子动态列表
    @GET("/timeline/getTimeLineList")
    Observable<HttpResponse<CircleItemOuter>> getTimelineList(@Query("current") int current, @Query("rowCount") int rowCount);

    // 查看指定用户圈子列表
    @GET("/timeline/getOtherTimeLineList")
    Observable<HttpResponse<CircleItemOuter>> getOtherTimeLineList(@Query("userId") String userId, @Query("current") int current, @Query("rowCount") int rowCount);

    // 获取消息列表
    @GET("/timeline/getMessageList")
    Observable<HttpResponse<CircleMessageOuter>> getMessageList(@Query("current") int current, @Query("rowCount") int rowCount);

    // 评论
    @FormUrlEncoded
    @POST("/timeline/comment")
    Observable<HttpResponse<Object>> commentTimeline(@Field("id") String id, @Field("commentContent") String commentContent, @Field("otherUserId") String otherUserId);

    // 点赞
    @FormUrlEncoded
    @POST("/timeline/thumbUp")
    Observable<HttpResponse<Object>> thumbUpTimeline(@Field("id") String id);

    // 发布动态
    @FormUrlEncoded
    @POST("/timeline/publish")
    Observable<HttpResponse<Object>> publishTimeline(@Field("timeLineJson") String timeLineJson);

    // 删除动态
    @DELETE("/timeline/delete")
    Observable<HttpResponse<Object>> deleteTimeline(@Query("id") String id, @Query("access_token") String access_token);

    // 获取图片地址
    @GET("/users/getAvatar")
    Observable<HttpResponse<String>> getAvatar(@Query("avatarId") String avatarId);
    //意见反馈
    @FormUrlEncoded
    @POST("/feedBack/insertFeedBack")
    Observable<HttpResponse<Object>> insertFeedBack(@Field("projectID") String projectID, @Field("type") String type, @Field("title") String title, @Field("description") String description, @Field("imageUrl") String imageUrl);

    /**
     * A single id query returns one CircleDetail.
     */
    @GET("/timeline/viewTimeLineDetail")
    Observable<HttpResponse<CircleDetail>> getTimelineDetail(@Query("id") String id);

    /**
     * Has no parameters and returns the receiving status bean.
     */
    @GET("/api/receiveRecord/getReceivingStatus")
    Observable<HttpResponse<OrderReceiveStatusBean>> getReceivingStatus();

    /**
     * There is no leading slash, so the path resolves under the base URL's path just as
     * changeEnterprise does. scope is a String here.
     */
    @GET("api/homepage/getHomePageCountInfoV2")
    Observable<HttpResponse<TodoTaskBean>> getHomePageCountInfo(@Query("currTime") String currTime, @Query("scope") String scope);

    @POST("/api/equipInspections/insertRepairOrder")
    Observable<HttpResponse> insertRepairOrder(@Body FormBody jsonObject);

    /**
     * Same body style as insertRepairOrder: a prebuilt FormBody sent unchanged.
     */
    @POST("/api/equipInspections/editSavaProject")
    Observable<HttpResponse> editProject(@Body FormBody jsonObject);

    /**
     * Also takes a prebuilt FormBody, so the field names are fixed by whoever builds it, not by
     * annotations.
     */
    @POST("/api/equMaintenance/addMaintenanceRecord")
    Observable<HttpResponse> addMaintenanceRecord(@Body FormBody jsonObject);

    @POST("/api/equipInspections/getCheckParameterByEquID")
    @FormUrlEncoded
    Observable<ResponseBody> getCheckParameterByEquId(@Field("equIds") String param);

    @GET
    Observable<HttpResponse<ConvertMenuBean>> getConvertMenu(@Url String cityData, @Query("menuID") String menuId);

    // 外部系统登录
    @Headers("url_type:outside")
    @POST
    Observable<CqResponse<LoginBean>> loginToExternalSystem(@Url String cityData,@Body RequestBody requestBody);

    // 注册手机号
    @FormUrlEncoded
    @POST("/users/v2/registerPhoneAndChkLogin")
    Observable<HttpResponse<String>> registerPhoneAndLogin(@Field("number") String number, @Field("auth") String auth, @Field("code") String code, @Field("userEquMap") String userEquMap);

    /**
     * Returns a raw ResponseBody again, so parsing and closing fall to the caller. As a GET, it
     * carries number and userEquMap in the query string.
     */
    @GET("/users/v2/chkAccountInOwnerCloud")
    Observable<ResponseBody> checkAccountInOwnerCloud(@Query("number") String number, @Query("userEquMap") String userEquMap);

    // 获取外部系统token
    @Headers("url_type:outside")
    @POST
    Observable<CqResponse<AppTokenBean>> getAppToken(@Url String cityData, @Body RequestBody body);

    @Headers("url_type:outside")
    @POST
    Observable<CqResponse> postCqRequest(@Url String cityData, @Body RequestBody body);

    @FormUrlEncoded
    @POST("/appPermission/addOrUpdate")
    Observable<HttpResponse> addOrUpdateAppPermission(@FieldMap Map<String,String> fieldMap);

    /**
     * Follows the same FieldMap rules, and the payload is a String.
     */
    @FormUrlEncoded
    @POST("/api/qualityCheckTask/batchAddRectifyPoint")
    Observable<HttpResponse<String>> batchAddRectifyPoint(@FieldMap Map<String,String> fieldMap);

    /**
     * paramKeys is fixed in the path, so this method always reads the epidemicSituationSwitch
     * setting.
     */
    @GET("/adminParam/getParamValueByKey?paramKeys=epidemicSituationSwitch")
    Observable<HttpResponse<EpidemicSituationBean>> getEpidemicSituationSwitch();

    /**
     * Posts phone and vcode, the same pair of keys updatePhone uses.
     */
    @FormUrlEncoded
    @POST("/users/v2/cancelUser")
    Observable<HttpResponse> cancelUser(@Field("phone") String phone, @Field("vcode") String vcode);

    /**
     * Same two form keys as cancelUser; only the path differs.
     */
    @FormUrlEncoded
    @POST("/users/v2/updatePhone")
    Observable<HttpResponse> updatePhone(@Field("phone") String phone, @Field("vcode") String vcode);

    /**
     * The phone argument goes out under the key number, the same key loginUser uses for its first
     * field.
     */
    @FormUrlEncoded
    @POST("/users/v2/api/forgetKDPwd")
    Observable<HttpResponse> forgetPassword(@Field("number") String phone, @Field("auth") String auth, @Field("code") String code);

    @GET("/api/meterReading/getProjectMeterTypeData")
    @Headers({"url_type:privatization","module:engineer","component:meter"})
    Observable<HttpResponse<MeterDownloadBean>> getProjectMeterTypeData();

    /**
     * Carries the same three headers. Paging and filters come in the QueryMap, which throws on any
     * null value.
     */
    @GET("/api/meterReading/getRoomList")
    @Headers({"url_type:privatization","module:engineer","component:meter"})
    Observable<HttpResponse<PageListBean<RoomEntity>>> getRoomList(@QueryMap Map<String, String> fieldsMap);

    /**
     * Same pattern as getRoomList: the three meter headers and a QueryMap, with a paged reply.
     */
    @GET("/api/meterReading/getUnitList")
    @Headers({"url_type:privatization","module:engineer","component:meter"})
    Observable<HttpResponse<PageListBean<UnitEntity>>> getUnitList(@QueryMap Map<String, String> fieldsMap);

    /**
     * Same pattern again, paging BuildingEntity items.
     */
    @GET("/api/meterReading/getBuildingList")
    @Headers({"url_type:privatization","module:engineer","component:meter"})
    Observable<HttpResponse<PageListBean<BuildingEntity>>> getBuildingList(@QueryMap Map<String, String> fieldsMap);

    /**
     * Returns the key as a plain String payload.
     */
    @GET("/system/v2/getPublicKey")
    Observable<HttpResponse<String>> getPublicKey();

    /**
     * reqParam carries the whole request as one string field, so the caller serializes it before
     * the call.
     */
    @FormUrlEncoded
    @POST("/api/meterReading/generateMeterChargeV2")
    @Headers({"url_type:privatization","module:engineer","component:meter"})
    Observable<HttpResponse> generateMeterCharge(@Field("reqParam") String reqParam);

    /**
     * Cache-Control no-cache makes any HTTP cache revalidate with the server before reusing a
     * stored response, so search results are not reused stale. The other three headers match the
     * rest of the meter calls.
     */
    @GET("/api/meterReading/getRoomInsListbyName")
    @Headers({"Cache-Control:no-cache","url_type:privatization","module:engineer","component:meter"})
    Observable<HttpResponse<PageListBean<RoomEntity>>> getRoomInsListByName(@Query("meterType") String meterType, @Query("setType") int setType,
                                                                            @Query("searchPhrase") String searchPhrase, @Query("current") int current, @Query("rowCount") int rowCount);

    /**
     * setType is a String here, while the name search takes an int.
     */
    @POST("/api/meterReading/getRoomInsByHeadId")
    @FormUrlEncoded
    @Headers({"url_type:privatization","module:engineer","component:meter"})
    Observable<HttpResponse<RoomEntity>> getRoomInsByHeadId(@Field("id") String meterId, @Field("setType") String setType,@Field("code") String qrCode);

    /**
     * Posts a FieldMap with the meter headers; a null key or value throws rather than being
     * skipped.
     */
    @FormUrlEncoded
    @POST("/api/meterReading/updateMeterReading")
    @Headers({"url_type:privatization","module:engineer","component:meter"})
    Observable<HttpResponse> updateMeterReading(@FieldMap Map<String, String> fieldMaps);

    /**
     * Returns a count for one meterType. getNotCompleteReadingList takes the same key and returns
     * the matching rooms.
     */
    @GET("/api/meterReading/getNotCompleteReadingCount")
    @Headers({"url_type:privatization","module:engineer","component:meter"})
    Observable<HttpResponse<MeterReadingErrCountBean>> getNotCompleteReadingCount(@Query("meterType") String meterType);

    /**
     * Returns RoomEntity items directly, without the PageListBean wrapper getRoomList uses, so the
     * reply has no paging data.
     */
    @GET("/api/meterReading/getNotCompleteReadingList")
    @Headers({"url_type:privatization","module:engineer","component:meter"})
    Observable<HttpResponse<List<RoomEntity>>> getNotCompleteReadingList(@Query("meterType") String meterType);

    /**
     * Has no arguments and sends only the meter headers.
     */
    @GET("/api/meterReading/getChargeButStatus")
    @Headers({"url_type:privatization","module:engineer","component:meter"})
    Observable<HttpResponse<BtnStatusBean>> getChargeButtonStatus();

    /**
     * queryCqMeterList and queryCqMeterPaging have identical signatures and reply types. Only the
     * URL and body passed in tell them apart.
     */
    @Headers("url_type:outside")
    @POST
    Observable<CqResponse<CqPagingMeterBean>> queryCqMeterList(@Url String cityData,@Body RequestBody body);
    /**
     * Same shape as queryCqMeterList; the caller's URL picks the endpoint.
     */
    @Headers("url_type:outside")
    @POST
    Observable<CqResponse<CqPagingMeterBean>> queryCqMeterPaging(@Url String cityData,@Body RequestBody body);
    /**
     * Takes the full URL and a prebuilt RequestBody, whose own media type is sent.
     */
    @Headers("url_type:outside")
    @POST
    Observable<CqResponse<CqMeterBean>> queryCqMeterInfo(@Url String cityData,@Body RequestBody body);
    /**
     * The reply nests CqPagingBean inside CqResponse, so the buildings sit two wrappers deep.
     */
    @Headers("url_type:outside")
    @POST
    Observable<CqResponse<CqPagingBean<CqBuildingBean>>> queryCqBuildingPaging(@Url String cityData,@Body RequestBody body);
    /**
     * Uses the same nesting as queryCqBuildingPaging, here holding UnitEntity items.
     */
    @Headers("url_type:outside")
    @POST
    Observable<CqResponse<CqPagingBean<UnitEntity>>> queryCqUnits(@Url String cityData,@Body RequestBody body);
    /**
     * Takes a generic RequestBody, so it accepts any content type the caller picks, while
     * uploadFiles requires a MultipartBody. Both return a list of SaveFileBean.
     */
    @POST("/api/file/saveFiles")
    Observable<HttpResponse<List<SaveFileBean>>> saveFile(@Body RequestBody body);

    /**
     * rowCount=-1 is fixed in the path, the same value getInsEquTypeEquipments sends. Only
     * currTime and the page index vary.
     */
    @GET("/api/equMaintenance/getMaintenanceUntreatedRecord?rowCount=-1")
    Observable<HttpResponse<MaintenanceEquipmentTypeListEntity>> getMaintenanceUntreatedRecord(@Query("currTime")String queryTime, @Query("current") int current);
// NFC
    @GET("/api/equSubarea/getEquSubareaViewInfoById")
    Observable<HttpResponse<EquGroupBean>> getEquSubareaViewInfo(@Query("id") String id);

    /**
     * Returns a single patrol point looked up by patrolPointID.
     */
    @GET("/api/patrolPoint/getPatrolPointDetailByID")
    Observable<HttpResponse<NFCPatrolPointBean>> getPatrolPointDetail(@Query("patrolPointID") String patrolPointID);
    /**
     * Takes a date string and returns PatrolTaskLineEntity items. initPatrolTaskLine takes the
     * same key under an /h5 prefix and returns TaskInfoBean items.
     */
    @GET("/api/patrolTask/downloadPatrolTask")
    Observable<HttpResponse<List<PatrolTaskLineEntity>>> downloadPatrolTask(@Query("date") String date);

    /**
     * The path starts at the host root with /h5, unlike downloadPatrolTask.
     */
    @GET("/h5/api/patrolTask/initPatrolTaskLine")
    Observable<HttpResponse<List<TaskInfoBean>>> initPatrolTaskLine(@Query("date") String date);

    /**
     * Has no parameters and returns the count bean.
     */
    @GET("/workorders/api/getWorkOrderCount")
    Observable<HttpResponse<WorkOrderCountBean>> getWorkOrderCount();

    /**
     * rowCount=20 and isSearchNFC=1 are fixed, so the page size cannot change per call. A null
     * keyWords drops that key, and current selects the page.
     */
    @GET("/api/equRepair/getEquipmentList?rowCount=20&isSearchNFC=1")
    Observable<HttpResponse<PageListBean<CommonEquBean>>> getRepairEquipmentList(@Query("keyWords") String keyWords, @Query("current") int current);

    /**
     * The path fixes isSearchNFC=1 and an equName key, and equId is appended after them.
     */
    @GET("/api/equRepair/getEquMentInfo?isSearchNFC=1&equName=")
    Observable<HttpResponse<CommonEquBean>> getEquMentInfo(@Query("equId") String equId);


    /**
     * Posts a FieldMap, so a null entry throws instead of being left out.
     */
    @FormUrlEncoded
    @POST("/api/equRepair/addorUpdateEquExtinfo")
    Observable<HttpResponse> addOrUpdateEquExtinfo(@FieldMap Map<String, String> fieldMaps);

    /**
     * Cache-Control:no-cache makes a cache revalidate before reusing a stored reply. Unlike
     * getRoomInsListByName, this method carries none of the meter headers.
     */
    @GET("/api/equipInsPatrole/getEquipmentByMonth")
    @Headers("Cache-Control:no-cache")
    Observable<HttpResponse<PageListBean<InspectEquipmentEntity>>> getEquipmentByMonth(@QueryMap Map<String, String> fieldMaps);

    /**
     * Follows the FieldMap rules and returns a String payload.
     */
    @FormUrlEncoded
    @POST("/api/equipInsPatrole/addEquInspect")
    Observable<HttpResponse<String>> addEquInspect(@FieldMap Map<String, String> fieldMap);
    /**
     * Sends its filters as a QueryMap, with the same null-value rule as the other maps.
     */
    @GET("/api/equipInsPatrole/getEquProjectByEquTypeID")
    Observable<HttpResponse<PageListBean<BaseCheckParamsBean>>> getEquProjectByEquTypeId(@QueryMap Map<String, String> fieldMap);

    /**
     * The int paging goes out in current, rowCount order.
     */
    @GET("/api/equipInsPatrole/getEquipmentType")
    Observable<HttpResponse<InspectAndHitchTypeBean>> getEquipmentType(@Query("current") int current, @Query("rowCount") int rowCount);
    /**
     * Posts a FieldMap and returns the untyped wrapper.
     */
    @FormUrlEncoded
    @POST("/api/equipInsPatrole/updateEquInspect")
    Observable<HttpResponse> updateEquInspect(@FieldMap Map<String, String> fieldMap);

    /**
     * woPartId is the only filter, and the reply is a list of CheckItemQuestionEntity.
     */
    @GET("/api/checkItem/v1/getCheckRoomPartListAndCheckItemByRoomModel")
    Observable<HttpResponse<List<CheckItemQuestionEntity>>> getCheckRoomPartListAndCheckItem(@Query("woPartId") String woPartId);
    //质检
    @GET("/api/qualityCheckTask/downloadCheckTask")
    Observable<HttpResponse<QualityDownloadBean>> downloadQualityCheckTask();

    /**
     * time is a long sent as its decimal digits, so 12345 goes out as time=12345. rowCount=20 is
     * fixed.
     */
    @GET("/api/repairHandles/getRoomInfoBySearchPhrase?rowCount=20")
    Observable<HttpResponse<PageListBean<CheckLocationRoomBean>>> getRoomInfoBySearchPhrase(@Query("current") int current,@Query("time") long time,@Query("searchWord") String searchWord);

    /**
     * Follows the FieldMap rules and returns a String payload.
     */
    @FormUrlEncoded
    @POST("/api/qualityCheckTask/handleTask")
    Observable<HttpResponse<String>> handleQualityTask(@FieldMap Map<String, String> fieldMap);

    /**
     * The three flags are ints written as decimal text, for example maintainWorkOrderSendStatus=0.
     * Ints cannot be null, so all three are sent on every call and one flag cannot be updated
     * alone.
     */
    @FormUrlEncoded
    @POST("/api/homepage/updateMaintenanceSoundStatus")
    Observable<HttpResponse<Object>> updateMaintenanceSoundStatus(@Field("maintainWorkOrderDisposeStatus") int maintainWorkOrderDisposeStatus,
                                                          @Field("maintainWorkOrderSendStatus") int maintainWorkOrderSendStatus,
                                                          @Field("maintainWoprocessCheckStatus") int maintainWoprocessCheckStatus
                                                          );

                /**
                 * Has no parameters and returns MainOrderNotifyStatusBean.
                 */
                @GET("/api/homepage/getMaintenanceSoundStatus")
    Observable<HttpResponse<MainOrderNotifyStatusBean>> getMaintenanceSoundStatus();

    /**
     * Sends four int flags, all of them on every call. The parameter workOrderAddStatus maps to
     * the key workOrderADDStatus, so it is the key, not the Java name, that must match.
     */
    @FormUrlEncoded
    @POST("/api/homepage/updateWorkOrderSoundStatus")
    Observable<HttpResponse> updateWorkOrderSoundStatus(@Field("workOrderADDStatus") int workOrderAddStatus,
                                                        @Field("workOrderSendStatus") int workOrderSendStatus,
                                                        @Field("woProcessPressStatus") int woProcessPressStatus,
                                                        @Field("workOrderGrabStatus") int workOrderGrabStatus);

    /**
     * Has no parameters and returns WorkOrderNotifyStatusBean.
     */
    @GET("/api/homepage/getWorkOrderSoundStatus")
    Observable<HttpResponse<WorkOrderNotifyStatusBean>> getWorkOrderSoundStatus();

    /**
     * Sends a QueryMap, which throws on a null key or value.
     */
    @GET("/api/checkProblem/getCheckProblemRoomIdList")
    Observable<HttpResponse<CheckRoomResp>> getCheckProblemRoomIdList(@QueryMap Map<String, String> paramsMap);


    /**
     * Posts a FieldMap, following the same null rule.
     */
    @FormUrlEncoded
    @POST("/api/patrolPoint/updateBillFlag")
    Observable<HttpResponse> updatePointBillFlag(@FieldMap Map<String, String> paramsMap);

    /**
     * Has no parameters and returns a plain list of PatrolAbnormalBean.
     */
    @GET("/api/patrolTask/getPatrolAbnType")
    Observable<HttpResponse<List<PatrolAbnormalBean>>> getPatrolAbnType();

    /**
     * Posts a FieldMap and returns the untyped wrapper.
     */
    @FormUrlEncoded
    @POST("/api/patrolTask/addPatrolRecord")
    Observable<HttpResponse> addPatrolRecord(@FieldMap Map<String, String> fieldMap);

    /**
     * Two form fields each carry a whole list as one string, so the caller serializes both.
     */
    @FormUrlEncoded
    @POST("/api/patrolTask/updateFile")
    Observable<HttpResponse> updatePatrolFile(@Field("updatePointList") String updatePointList, @Field("imgList") String imgList);

    //异常
    @FormUrlEncoded
    @POST("/api/patrolTask/addPatrolFeedBack")
    Observable<HttpResponse> addPatrolFeedBack(@Field("content") String content,
                                               @Field("taskId") String taskId,
                                               @Field("patrolAbnTypeID") String patrolAbnTypeID,
                                               @Field("imgIds") String imgIds);
    //分组
    @GET("/api/equSubarea/getAllEquSubareas?rowCount=20")
    Observable<HttpResponse<PageListBean<EquGroupBean>>> getAllEquSubareas(@Query("searchPhrase") String keyWords, @Query("current") int current);
    // 单个上传
    @FormUrlEncoded
    @POST("/api/patrolTask/updatePatrolTaskPoint")
    Observable<HttpResponse<PatrolUploadBean>> updatePatrolTaskPoint(@FieldMap Map<String, String> paramsMap);
    //判断是否开启OCR能力
    @GET("/adminParam/getParamValueByKey?paramKeys=open_ORCMeterRead_ecid_key")
    Observable<HttpResponse<OrcMeterECIDBean>> getOrcMeterEcidKey();
    //能源抄表
    @GET("/equEnergyReading/getEnergyEquipMents")
    @Headers({"url_type:privatization","module:engineer","component:meter"})
    Observable<HttpResponse<List<EnergyMeterTypeBean>>> getEnergyEquipments(@Query("searchPhrase") String queryStr);

    /**
     * There is no leading slash, so the path resolves under the base URL's path.
     * getEnergyEquipments starts at the host root instead: with a base path of /gw/, this call
     * goes to /gw/equEnergyReading/updateEnergyReading.
     */
    @FormUrlEncoded
    @POST("equEnergyReading/updateEnergyReading")
    @Headers({"url_type:privatization","module:engineer","component:meter"})
    Observable<HttpResponse> updateEnergyReading(@Field("equId") String equId, @Field("energyReading") String energyReading);

    /**
     * Also has no leading slash, resolving the same way as updateEnergyReading. energyRecords is
     * one serialized string.
     */
    @FormUrlEncoded
    @POST("equEnergyReading/uploadEnergyRecords")
    @Headers({"url_type:privatization","module:engineer","component:meter"})
    Observable<HttpResponse<Object>> uploadEnergyRecords(@Field("energyRecords") String energyRecords);

    /**
     * Posts fileId and headId together and returns PictureMeterReadingBean.
     */
    @FormUrlEncoded
    @POST("/api/meterReading/identifyMeterReading")
    @Headers({"url_type:privatization","module:engineer","component:meter"})
    Observable<HttpResponse<PictureMeterReadingBean>> identifyMeterReading(@Field("fileId") String fileId, @Field("headId") String headId);

    /**
     * Sends the same three fields as addPersonnelCoordinate, but to a path at the host root.
     */
    @FormUrlEncoded
    @POST("/updateCoordinateLatest")
    Observable<HttpResponse> updateCoordinateLatest(@Field("taskId") String taskId, @Field("longitude") double longitude
            , @Field("latitude") double latitude);

    /**
     * Each of these getCommonParams methods fixes one opts value in its path. requestServerTime
     * takes opts as an argument instead.
     */
    @GET("/system/getCommonParams?opts=isShowPatrolEMap")
    Observable<HttpResponse<ElePatrolMapStatusBean>> getPatrolEMapStatus();

    /**
     * paramKey is fixed, so no argument varies.
     */
    @GET("/commonParam/getProjectParamValueByKey?paramKey=isOpenGJAppSelfCheck")
    Observable<HttpResponse<CheckCodeConfigBean>> getGJAppSelfCheckConfig();
    /**
     * Fixes paramKey on the getMany variant of the project-parameter path.
     */
    @GET("/commonParam/getManyProjectParamValueByKey?paramKey=maiPlanImgMaxCount")
    Observable<HttpResponse<MainPhotoCountBean>> getMainPhotoCountConfig();
    /**
     * Form-posts the scanned id. The visitor-vehicle and rent-contract checks send id as a GET
     * query instead.
     */
    @FormUrlEncoded
    @POST("/api/communityPass/checkGuestPassCode")
    Observable<HttpResponse<CheckCommunityPassBean>> checkGuestPassCode(@Field("id") String id);

    /**
     * opts is fixed, and the reply is PhotoSaveConfig.
     */
    @GET("/system/getCommonParams?opts=photoAvailableDay")
    Observable<HttpResponse<PhotoSaveConfig>> getPhotoAvailableDay();
    /**
     * Like checkGuestPassCode, it form-posts the id under a different path.
     */
    @FormUrlEncoded
    @POST("/api/parkPass/checkParkPassCode")
    Observable<HttpResponse<CheckParkPassBean>> checkParkPassCode(@Field("id") String id);
    /**
     * A GET, so id travels in the query string.
     */
    @GET("/api/visitVehicle/checkCode")
    Observable<HttpResponse<CheckParkVisitorPassBean>> checkVisitorCode(@Query("id") String id);
    /**
     * A GET whose payload is a plain String.
     */
    @GET("/api/rentContract/checkQrCode")
    Observable<HttpResponse<String>> checkRentContractQrCode(@Query("id") String id);
    /**
     * Reads one fixed opts value into LocationIntervalConfigBean.
     */
    @GET("/system/getCommonParams?opts=locationUploadInterval")
    Observable<HttpResponse<LocationIntervalConfigBean>> getLocationUploadInterval();

    /**
     * Reads one fixed opts value into LocationConfigBean.
     */
    @GET("/system/getCommonParams?opts=locateExceptionCalculateRule")
    Observable<HttpResponse<LocationConfigBean>> getLocateExceptionRuleConfig();

    /**
     * Reads one fixed opts value into PhotoConfigBean.
     */
    @GET("/system/getCommonParams?opts=needTakePhoto")
    Observable<HttpResponse<PhotoConfigBean>>  getPhotoConfig();

    /**
     * Reads one fixed opts value into EquLocationConfigBean.
     */
    @GET("/system/getCommonParams?opts=showEquipmentMaintenanceAbnormal")
    Observable<HttpResponse<EquLocationConfigBean>> getEquLocationConfig();

    /**
     * rowCount=20 is fixed, and the currentPage argument goes out under the key current.
     */
    @GET("/api/patrolPoint/getPatrolPointPagingList?rowCount=20")
    Observable<HttpResponse<PageListBean<NFCPatrolPointBean>>> getPatrolPointPagingList(@Query("searchPhrase") String searchPhrase,
                                                                                        @Query("current") int currentPage);
    /**
     * Reads one fixed opts value into GjAiWorkOrderBean.
     */
    @GET("/system/getCommonParams?opts=gjAiWorkOrder")
    Observable<HttpResponse<GjAiWorkOrderBean>>  getGjAiWorkOrderConfig();


    /**
     * Posts one field, userEquMap, and passing null for it drops the key.
     */
    @FormUrlEncoded
    @POST("/users/bindUserEquMap")
    Observable<HttpResponse>  bindUserEquMap(@Field("userEquMap") String userEquMap);

    @GET("/system/getCommonParams?opts=todoOfflinePatrol")
    Observable<HttpResponse<TodoPatrolGotoConfig>> getTodoPatrolGotoConfig();

    /**
     * Form-posts projectID and returns SwitchProjectEntity.
     */
    @FormUrlEncoded
    @POST("/projects/switchProject")
    Observable<HttpResponse<SwitchProjectEntity>> switchProject(@Field("projectID") String projectID);

    /**
     * Has no parameters and returns ProjectListBean.
     */
    @GET("/projects/getOrgUnitsProjectsByEmployeeID")
    Observable<HttpResponse<ProjectListBean>> getOrgUnitsProjects();

    //审批
    @GET("/workFlow/getWorkflowList")
    Observable<HttpResponse<List<ApprovalBean>>>  getWorkflowList();

    /**
     * The caller chooses paramKey, and the payload is a String.
     */
    @GET("/business/getCommunityUrl")
    Observable<HttpResponse<String>> getCommunityUrl(@Query("paramKey") String paramKey);
    /**
     * Retrofit percent-encodes query values, so pass toUrl unencoded; an already-encoded "%2F"
     * would go out as "%252F". appType is fixed in the path.
     */
    @GET("/thirdUser/auth3?appType=MSGKDCODE2APP")
    Observable<HttpResponse<ConvertMenuBean>> getThirdUserAuth(@Query("billID") String billId, @Query("toUrl") String url);


    /**
     * The paging ints go out in current, rowCount order, and a null searchBillType drops that key.
     */
    @GET("/api/messageCenter/getMsgList")
    Observable<HttpResponse<MessageCenterListEntity>> getMessageCenterList(@Query("current") int current, @Query("rowCount") int rowCount, @Query("searchBillType") String searchBillType);

    /**
     * Only the reply's Date header is used (HeadersInterceptor stores it); opts names the setting
     * that is asked for.
     */
    @GET("/system/getCommonParams")
    Observable<HttpResponse> requestServerTime(@Query("opts") String opts);

}
