/*
 * Represents one patrol point in a patrol route's task for a given plan date. It is stored as an
 * ORMLite row and listed as a child item of a route in a multi-type list. parse builds it from one
 * server JSON object, plus a plan date and an ordinal key supplied by the caller, and sets only
 * the fields whose keys are present. compareTo orders points by signInTime, and getItemType
 * returns a fixed type code that differs from the one the route entity returns.
 */
package com.dornemex.re.housekeeper.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.j256.ormlite.field.DatabaseField;
import com.dornemex.re.housekeeper.improve.patrol.bean.FeedbackBean;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class PatrolTaskEntity extends BaseEntity implements Comparable<PatrolTaskEntity>, MultiItemEntity {

    private static final long serialVersionUID = -7237047456364441455L;

    @DatabaseField
    public String id = "";

    // 在此处修改表的主键
    @DatabaseField(id = true)
    public String idAddPlanDate = "";

    @DatabaseField
    public String userId = "";

    // 操作人
    @DatabaseField
    public String userName = "";

    // 项目id
    @DatabaseField
    public String projectId = "";
    // 巡检任务id
    @DatabaseField
    public String patrolLineTaskID = "";

    // 任务点Id
    @DatabaseField
    public String patrolPointID = "";

    // 任务点排序
    @DatabaseField
    public String seq = "";

    // 任务点扫描时间
    @DatabaseField
    public String signInTime = "";

    // 扫描状态（1 扫描成功 2 扫描失败 3 漏扫描）
    @DatabaseField
    public String status = "";

    // 是否巡检成功（0 失败 1 成功 ）
    @DatabaseField
    public String signStatus = "";

    // 驳回备注
    @DatabaseField
    public String reason = "";

    // 巡检人id
    @DatabaseField
    public String ecID = "";

    @DatabaseField
    public String createTime = "";

    // 巡检人
    @DatabaseField
    public String creator = "";

    // 补签理由
    @DatabaseField
    public String signReason = "";

    // 电子签名svg路径
    @DatabaseField
    public String realSvg = "";

    //巡检点名称
    @DatabaseField
    public String pointName = "";

    // 是否超时 1:超时 0：未超时
    @DatabaseField
    public String isOverTime = "";


    @DatabaseField
    public String signInTimeStr = "";

    //本条记录所属第几条巡检记录，1,2,3代表第几条记录
    @DatabaseField
    public String sort = "";

    //本条记录巡检时间
    @DatabaseField
    public String planDate = "";

    //结束时间
    @DatabaseField
    public String time = "";

    @DatabaseField
    public int isUploaded;

    @DatabaseField
    public String imgList;

    //蓝牙地址
    @DatabaseField
    public String blueToothAddress = "";

    //是否是蓝牙打卡 true是 false不是
    @DatabaseField
    public String isBlueTooth = "false";

    /**
     * Neither flag is a column; PatrolTaskLineEntity.getSubItems sets them on the first point and
     * on the point marked as the bottom one.
     */
    public boolean isTop, isBottom;

    /**
     * Not a column; when the last point of a route carries one, getSubItems in
     * PatrolTaskLineEntity moves the bottom marker to the point before it.
     */
    public FeedbackBean feedbackBean;

    /**
     * 单个巡检点的拍照数量、巡检要求等参数
     */
    @DatabaseField
    public int photoCount; //拍照数量
    @DatabaseField
    public String patrolRequire; //巡检要求
    @DatabaseField
    public String signTimeLimit; //签到时间限制
    public boolean feedbackEnabled;
    public String lineName;
    /**
     * startDate, endDate and daySpan are columns that parse leaves null; they hold data only if
     * assigned after parsing.
     */
    @DatabaseField
    public String startDate;
    @DatabaseField
    public String endDate;
    @DatabaseField
    public String daySpan;

    public static PatrolTaskEntity parse(JSONObject object, String date, String sort) throws JSONException {
        PatrolTaskEntity entity = new PatrolTaskEntity();

        // Each key is tested with has before it is read, so a missing key leaves the field's
        // initial value instead of throwing.
        if (object.has("id"))
            entity.id = object.getString("id");
        entity.planDate = date;
        entity.sort = sort;
        // The key is built here from the id and the plan date; the server sends none. id is read
        // first because the key is built from it.
        if (object.has("id")) {
            // Example: id "A7" with date "day1" gives the key "A7_day1", so the same point on two
            // plan dates becomes two rows; without an id the key keeps its initial value.
            entity.idAddPlanDate = entity.id + "_" + date;
        }
        // 巡检记录id
        if (object.has("patrolLineTaskID"))
            entity.patrolLineTaskID = object.getString("patrolLineTaskID");
        if (object.has("patrolPointID"))
            entity.patrolPointID = object.getString("patrolPointID");
        if (object.has("seq"))
            entity.seq = object.getString("seq");
        if (object.has("signInTime")) {
            // A JSON null is stored as a Java null instead of being read with optString, which
            // would yield the text "null"; compareTo then takes its fallback path for this entity.
            if (object.isNull("signInTime")) {
                entity.signInTime = null;
            } else {
                entity.signInTime = object.optString("signInTime");
            }
        }
        if (object.has("status"))
            entity.status = object.getString("status");
        if (object.has("signStatus"))
            entity.signStatus = object.getString("signStatus");
        if (object.has("reason"))
            entity.reason = object.getString("reason");
        if (object.has("ecID"))
            entity.ecID = object.getString("ecID");
        if (object.has("createTime"))
            entity.createTime = object.getString("createTime");
        if (object.has("creator"))
            entity.creator = object.getString("creator");
        if (object.has("signReason"))
            entity.signReason = object.getString("signReason");
        if (object.has("realSvg"))
            entity.realSvg = object.getString("realSvg");
        if (object.has("pointName")) {// 巡检点名称
            entity.pointName = object.getString("pointName");
        }
        if (object.has("isOverTime")) {// 是否超时
            entity.isOverTime = object.getString("isOverTime");
        }
        if (object.has("signInTimeStr")) {
            entity.signInTimeStr = object.getString("signInTimeStr");
        }
        if (object.has("signType")) {//签名方式(2表示蓝牙签到)
            // Only the exact string "2" sets the flag to "true". Any other present value sets
            // "false", including one that isEmptyValue reports as empty, and a missing key keeps
            // the initial "false".
            String signType = object.getString("signType");
            if (MaxLengthWatcher.isEmptyValue(signType)) {
                entity.isBlueTooth = "false";
            } else if (signType.equals("2")) {
                //蓝牙打卡传过来为2
                entity.isBlueTooth = "true";
            } else {
                entity.isBlueTooth = "false";
            }
        }
        // 蓝牙地址
        if (object.has("pID")) {
            String pID = object.getString("pID");
            // Values that isEmptyValue reports as empty are normalised to the empty string, so the
            // address column never holds them.
            if (MaxLengthWatcher.isEmptyValue(pID)) {
                entity.blueToothAddress = "";
            } else {
                entity.blueToothAddress = pID;
            }
        }

        // These three use opt readers, so a missing key gives 0 for photoCount and an empty string
        // for the two texts instead of throwing; a JSON null in the text fields comes back as the
        // text "null".
        entity.photoCount = object.optInt("photoCount"); //拍照数量
        entity.patrolRequire = object.optString("patrolRequire"); //巡检要求
        entity.signTimeLimit = object.optString("signTimeLimit"); //签到时间限制

        return entity;
    }

    @Override
    public int compareTo(PatrolTaskEntity another) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long last;
        long current;
        try {
            // Timestamp.valueOf accepts only the yyyy-mm-dd hh:mm:ss[.fffffffff] form and throws
            // IllegalArgumentException otherwise, including for a null signInTime; the catch then
            // reads the string through parseLongOrZero instead.
            last = Timestamp.valueOf(this.signInTime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            last = TextSpanUtils.parseLongOrZero(this.signInTime);
        }
        try {
            current = Timestamp.valueOf(another.signInTime).getTime();
        } catch (Exception e1) {
            e1.printStackTrace();
            current = TextSpanUtils.parseLongOrZero(another.signInTime);
        }
        // Ascending order: the entity with the smaller value sorts first, so when both parse as
        // timestamps, earlier sign-ins come before later ones.
        return Long.compare(last, current);
    }

    @Override
    public int getItemType() {
        return 5002;
    }
}
