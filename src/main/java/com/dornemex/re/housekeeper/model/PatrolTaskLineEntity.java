/*
 * Represents one patrol route for a plan date in three roles: an ORMLite row for the route, the
 * in-memory list of its patrol points, and the expandable parent item for those points in a
 * multi-type list. parse reads a route object directly. The two-argument parseData reads a
 * response envelope whose data member holds the route. Both delegate to the private parseData and
 * then make sure dataList is not null. getSubItems hands the points to the adapter after setting
 * their isTop and isBottom flags, and setExpanded and isExpanded keep the open or closed state in
 * memory.
 */
package com.dornemex.re.housekeeper.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.j256.ormlite.field.DatabaseField;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PatrolTaskLineEntity extends BaseEntity implements IExpandable<PatrolTaskEntity>, MultiItemEntity {

    private static final long serialVersionUID = -9034337748290755907L;

    @DatabaseField(id = true)
    public String idAddPlanDate = "";
    @DatabaseField
    public String planDate = "";

    // 结束时间
    @DatabaseField
    public String endDate = "";

    @DatabaseField
    public String endTime = "";

    // 开始时间
    @DatabaseField
    public String startTime = "";

    @DatabaseField
    public String startDate = "";

    // 分配人id
    @DatabaseField
    public String ecId = "";

    @DatabaseField
    public String userId = "";

    // 项目id
    @DatabaseField
    public String projectId = "";

    @DatabaseField
    public String record = "";

    //巡检路线名字
    @DatabaseField
    public String name = "";

    @DatabaseField
    public String id = "";

    @DatabaseField
    public String time = "";

    //巡检时间
    @DatabaseField
    public String useTime = "";

    @DatabaseField
    //露出蓝牙打卡图标(true/false)
    public String hasBlueTooth = "";

    @DatabaseField
    //是否显示拍照图标（true/false)
    public String isPictureUpload = "";

    @DatabaseField
    //限制时间 （0为不限制，其它限制）
    public String limitTime = "";

    public BaseEntity.ResultEntity resultEntity;
    public ArrayList<PatrolTaskEntity> dataList;
    //存放本条巡检路线所需的所有点 key为taskID
    public HashMap<String, PatrolTaskEntity> task;

    public TaskLineDetail taskLineDetail;

    public ArrayList<String> recordidList = new ArrayList<String>();

    public ArrayList<DealPatrolSubmitEntity> recordList = new ArrayList<DealPatrolSubmitEntity>();

    public boolean isError;
    public boolean isPatrolling;
    public boolean noFeedback;

    /**
     * 巡检反馈
     */
    @DatabaseField
    public int isUploadedFeedback;

    @DatabaseField
    public String daySpan;

    @DatabaseField
    public int signInOrder;

    public String date;

    public static PatrolTaskLineEntity parse(JSONObject data, String planDate) throws JSONException {
        PatrolTaskLineEntity entity = new PatrolTaskLineEntity();
        parseData(entity, data, planDate);
        if (entity.dataList == null){
            entity.dataList = new ArrayList<>();
        }
        return entity;
    }


    public static PatrolTaskLineEntity parseData(JSONObject json, String planDate) throws JSONException {
        PatrolTaskLineEntity entity = new PatrolTaskLineEntity();
        // Reads the envelope's result part first, then requires a data object; getJSONObject
        // throws JSONException when data is missing or not an object, so no entity is returned in
        // that case.
        entity.resultEntity = ResultEntity.parse(json);
        parseData(entity, json.getJSONObject("data"), planDate);
        if (entity.dataList == null){
            entity.dataList = new ArrayList<>();
        }
        return entity;
    }

    /**
     * Fills only the route fields and dataList. idAddPlanDate, planDate, startDate, endDate, ecId,
     * userId and projectId are never set here; planDate is only passed on to each point.
     */
    private static void parseData(PatrolTaskLineEntity entity, JSONObject json, String planDate) throws JSONException {
        if (json.has("record"))
            entity.record = json.getString("record");
        if (json.has("name"))
            entity.name = json.getString("name");
        if (json.has("id"))
            entity.id = json.getString("id");
        if (json.has("time"))
            entity.time = json.getString("time");
        if (json.has("useTime"))
            entity.useTime = json.getString("useTime");
        if (json.has("hasBlueTooth"))
            entity.hasBlueTooth = json.getString("hasBlueTooth");
        if (json.has("task")) {
            if (entity.dataList == null) {
                entity.dataList = new ArrayList<>();
            }
            JSONObject task = json.getJSONObject("task");
            Iterator<String> ite = task.keys();
            // Each key of the task object becomes the sort value of its point, and each value is
            // parsed with the route's plan date; points are appended in the iterator's order
            // without sorting, so use compareTo for sign-in order.
            while (ite.hasNext()) {
                String key = ite.next();
                JSONObject obj = task.getJSONObject(key);
                entity.dataList.add(PatrolTaskEntity.parse(obj, planDate, key));
            }
        }
        if (json.has("isPictureUpload"))
            entity.isPictureUpload = json.getString("isPictureUpload");
        // optString returns the text "null" for a JSON null, and the next check turns that into an
        // empty string; a missing key already yields an empty string.
        entity.limitTime = json.optString("limitTime");
        if (!TextUtils.isEmpty(entity.limitTime) && entity.limitTime.equals("null")) {
            entity.limitTime = "";
        }
        //noFeedback为false时记为反馈已上传
        if (json.has("noFeedback")){
            // The mapping is inverted: noFeedback false gives 1 and true gives 0, and without the
            // key the field stays 0. getBoolean throws JSONException for a value it cannot read as
            // a boolean.
            entity.isUploadedFeedback = json.getBoolean("noFeedback")?0:1;
        }
        entity.signInOrder = json.optInt("signInOrder");
        entity.date = json.optString("date");
        entity.daySpan = json.optString("daySpan");
        entity.startTime = json.optString("startTime");
        entity.endTime = json.optString("endTime");
    }

    @Override
    public List<PatrolTaskEntity> getSubItems() {
        // A list that ListUtils.isEmpty reports as empty is returned unchanged. A single point is
        // both top and bottom. Otherwise the first point is top, and the last is bottom unless it
        // carries a feedbackBean; in that case the point before it is bottom when there are at
        // least three points. Example: with 3 points and feedback on the last, index 1 is marked;
        // with 2 points and feedback, the last itself is marked, because size-2 is 0.
        if (!ListUtils.isEmpty(dataList)){
            if (dataList.size()>1){
                dataList.get(0).isTop = true;
                final PatrolTaskEntity lastEntity = dataList.get(dataList.size()-1);
                if (lastEntity.feedbackBean!=null){
                    if (dataList.size()-2>0){
                        dataList.get(dataList.size()-2).isBottom = true;
                    }else{
                        lastEntity.isBottom = true;
                    }
                }else{
                    lastEntity.isBottom = true;
                }
            }else{
                dataList.get(0).isTop = true;
                dataList.get(0).isBottom=true;
            }
        }
        return dataList;
    }

    /**
     * Holds the expanded state; it starts collapsed, and only setExpanded changes it.
     */
    private boolean mExpandable = false;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public int getItemType() {
        return 5001;
    }

    @Override
    public int getLevel() {
        return -1;
    }

    public static class TaskLineDetail {
        public HashMap<String, PatrolTaskEntity> task;

    }

}
