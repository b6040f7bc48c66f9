/*
 * Builds an equipment-type listing from a JSON response. parse reads the result header and, when a
 * "data" object is present, parseData fills dataList from "rows" and equHitchTypeList from
 * "equHitchTypeList". It then puts two fixed entries at the front whose names come from Android
 * string resources, so a Context is needed. Photo and submit flags are read once per response and
 * copied into every row. setRows is a second way to load rows: it stamps the outer flag fields
 * onto each row, so those fields must be set before it is called.
 */
package com.dornemex.re.housekeeper.model;

import android.content.Context;

import com.j256.ormlite.field.DatabaseField;
import com.dornemex.re.housekeeper.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InspectionEquipmentTypeListEntity extends BaseEntity {
    private static final long serialVersionUID = 124739354433357429L;
    /**
     * Starts as an empty ResultEntity so a bare constructor call never leaves it null; parse
     * always replaces it with the parsed header.
     */
    public BaseEntity.ResultEntity resultEntity = new BaseEntity
            .ResultEntity();
    /**
     * Stays "-1" unless setTotal is called, because parse never reads a total.
     */
    public String total = "-1";
    /**
     * parse leaves these outer flag fields at their defaults and hands the values straight to each
     * row; within this class only setRows reads them.
     */
    public String insIsPhoto = "";//是否每个计划都要拍照
    public String insNormalIsPhoto = "";
    public String insAbNormalIsPhoto = "";
    public String isAllowBranch = ""; // 是否允许巡检分支
    public String insIsPhotographOnly = "";
    public String isSubmitEquInsPlanEntryTogether = "";
    public String isNoQrCodeInsRole = ""; // 没有设备二维码查看角色
    public String isScannerEquipmentChecking = "";
    public String isEqcCanScanForSignWithoutNFC = ""; //当前角色能否没有NFC标签进行巡检签到
    /**
     * Null until parseData runs. After a parse with a "data" object it is never null, but if the
     * response has no "data" key it stays null.
     */
    public ArrayList<InspectionEquipmentTypeEntity> dataList = null;
    public ArrayList<EquHitchTypeEntity> equHitchTypeList = new ArrayList<EquHitchTypeEntity>();
    /**
     * Separate from dataList: parse never touches it, and only setRows replaces it.
     */
    public ArrayList<InspectionEquipmentTypeEntity> rows = new ArrayList<>();

    public InspectionEquipmentTypeListEntity() {
    }

    /**
     * getJSONObject throws JSONException when "data" exists but is not an object, so a malformed
     * payload fails the whole parse instead of yielding a partial result.
     */
    public static InspectionEquipmentTypeListEntity parse(JSONObject jsonObject, Context context) throws JSONException {
        InspectionEquipmentTypeListEntity data = new InspectionEquipmentTypeListEntity();
        data.resultEntity = BaseEntity.ResultEntity.parse(jsonObject);
        if (jsonObject.has("data")) {
            parseData(data, jsonObject.getJSONObject("data"), context);
        }
        return data;
    }


    /**
     * Each flag falls back to "" when its key is missing. The same five values go to every parsed
     * row, so rows of one response always share their photo settings.
     */
    private static void parseData(InspectionEquipmentTypeListEntity data, JSONObject jsonObject, Context context) throws JSONException {
        String insIsPhoto = jsonObject.has("insIsPhoto") ? jsonObject.getString("insIsPhoto") : "";
        String insNormalIsPhoto = jsonObject.has("insNormalIsPhoto") ? jsonObject.getString("insNormalIsPhoto") : "";
        String insAbNormalIsPhoto = jsonObject.has("insAbNormalIsPhoto") ? jsonObject.getString("insAbNormalIsPhoto") : "";
        String insIsPhotographOnly = jsonObject.has("insIsPhotographOnly") ? jsonObject.getString("insIsPhotographOnly") : "";
        String isSubmitEquInsPlanEntryTogether = jsonObject.has("isSubmitEquInsPlanEntryTogether") ? jsonObject.getString("isSubmitEquInsPlanEntryTogether") : "";
        if (jsonObject.has("rows")) {
            JSONArray jsonArray = jsonObject.getJSONArray("rows");
            data.dataList = new ArrayList<>();
            // Rows keep the array's order, and an element that is not an object makes
            // getJSONObject throw and aborts the parse.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                InspectionEquipmentTypeEntity equTypeEntity = InspectionEquipmentTypeEntity.parse(json, insIsPhoto, insIsPhotographOnly, insNormalIsPhoto, insAbNormalIsPhoto, isSubmitEquInsPlanEntryTogether);
                data.dataList.add(equTypeEntity);
            }
        }
        // Guarantees a list even when "rows" is absent, so the fixed inserts at index 0 and 1
        // below cannot fail.
        if (data.dataList == null) {
            data.dataList = new ArrayList<>();
        }
        // A present key replaces the default list wholesale, while an absent key keeps the empty
        // list the field starts with.
        if (jsonObject.has("equHitchTypeList")) {
            JSONArray equHitchTypeList = jsonObject.getJSONArray("equHitchTypeList");
            data.equHitchTypeList = new ArrayList<>();
            for (int i = 0; i < equHitchTypeList.length(); i++) {
                JSONObject json = equHitchTypeList.getJSONObject(i);
                EquHitchTypeEntity equ = EquHitchTypeEntity.parse(json);
                data.equHitchTypeList.add(equ);
            }
        }
        if (data.equHitchTypeList == null) {
            data.equHitchTypeList = new ArrayList<>();
        }
        //添加固定条目:设备分组列表 和 延期巡检设备列表
        InspectionEquipmentTypeEntity equ = new InspectionEquipmentTypeEntity();
        // equTypeID gets fixed text instead of a value from the response. Since equTypeID is the
        // ORMLite id, every parse produces the same key for this entry.
        equ.equTypeID = "InspectionEquGroupListEntity";
        equ.name = context.getString(R.string.equ_group_info_hint);
        // Only three flags are copied, so insIsPhotographOnly and isSubmitEquInsPlanEntryTogether
        // keep their "" defaults on both fixed entries.
        equ.insIsPhoto = insIsPhoto;
        equ.insNormalIsPhoto = insNormalIsPhoto;
        equ.insAbNormalIsPhoto = insAbNormalIsPhoto;
        // Insert order matters: the group entry goes to index 0 and the delay entry to index 1,
        // pushing parsed rows back by two. With 3 rows from the server the list ends with 5
        // entries, and the rows sit at positions 2 to 4.
        data.dataList.add(0, equ);

        InspectionEquipmentTypeEntity delayEqu = new InspectionEquipmentTypeEntity();
        delayEqu.equTypeID = "DelayInspectionEquipmentListEntity";
        delayEqu.name = context.getString(R.string.equ_delay_inspection_info_hint);
        delayEqu.insIsPhoto = insIsPhoto;
        delayEqu.insNormalIsPhoto = insNormalIsPhoto;
        delayEqu.insAbNormalIsPhoto = insAbNormalIsPhoto;
        data.dataList.add(1, delayEqu);
    }

    public void setEquHitchTypeList(ArrayList<EquHitchTypeEntity> equHitchTypeList) {
        this.equHitchTypeList = equHitchTypeList;
    }

    public void setInsIsPhoto(String insIsPhoto) {
        this.insIsPhoto = insIsPhoto;
    }

    public void setInsIsPhotographOnly(String insIsPhotographOnly) {
        this.insIsPhotographOnly = insIsPhotographOnly;
    }

    /**
     * Changes the passed entities in place, copying all five outer flags onto each, so set those
     * flag fields first. A null argument skips the loop and sets rows to null.
     */
    public void setRows(ArrayList<InspectionEquipmentTypeEntity> rows) {
        if (rows != null) {
            for (InspectionEquipmentTypeEntity entity : rows) {
                entity.insIsPhoto = insIsPhoto;
                entity.insNormalIsPhoto = insNormalIsPhoto;
                entity.insAbNormalIsPhoto = insAbNormalIsPhoto;
                entity.insIsPhotographOnly = insIsPhotographOnly;
                entity.isSubmitEquInsPlanEntryTogether = isSubmitEquInsPlanEntryTogether;
            }
        }
        this.rows = rows;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * One equipment-type row keyed by equTypeID. Counts such as alreadyNum are kept as strings,
     * and equipList is filled only through setEquipList.
     */
    public static class InspectionEquipmentTypeEntity extends BaseEntity {

        private static final long serialVersionUID = 1805714051796485666L;
        @DatabaseField(id = true)
        public String equTypeID = "";
        @DatabaseField
        public String name = "";
        @DatabaseField
        public String longName = "";
        @DatabaseField
        public String alreadyNum = "";
        @DatabaseField
        public String todayWaitNum = "";
        @DatabaseField
        public String historyWaitNum = "";
        @DatabaseField
        public String ecId = "";
        @DatabaseField
        public String userId = "";
        @DatabaseField
        public String userName = "";
        @DatabaseField
        public String projectId = "";
        @DatabaseField
        public String bookZipState = "";
        @DatabaseField
        public String processInfo = "";
        @DatabaseField
        public String insIsPhoto = "";//是否每个计划都要拍照
        @DatabaseField
        public String insNormalIsPhoto = "";
        @DatabaseField
        public String insAbNormalIsPhoto = "";
        // 不存数据库
        public ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity> equipList = new ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity>();
        @DatabaseField
        public String equTypeName = "";
        @DatabaseField
        public String insIsPhotographOnly = "";
        @DatabaseField
        public String isSubmitEquInsPlanEntryTogether = "";
        @DatabaseField
        public String isSafeEqu = "";

        public InspectionEquipmentTypeEntity() {
        }

        /**
         * Fields whose keys are missing keep their "" defaults, and ecId, userId, userName,
         * projectId, bookZipState, processInfo, equTypeName and isSafeEqu are never read here. The
         * flag arguments always overwrite the row's flags, even when they are "".
         * insIsPhotographOnly is the second argument, ahead of insNormalIsPhoto, unlike the field
         * order.
         */
        public static InspectionEquipmentTypeEntity parse(JSONObject jsonObject, String insIsPhoto, String insIsPhotographOnly, String insNormalIsPhoto, String insAbNormalIsPhoto, String isSubmitEquInsPlanEntryTogether) throws JSONException {
            InspectionEquipmentTypeEntity entity = new InspectionEquipmentTypeEntity();
            if (jsonObject.has("equTypeID")) {
                entity.equTypeID = jsonObject.getString("equTypeID");
            }
            if (jsonObject.has("name")) {
                entity.name = jsonObject.getString("name");
            }
            if (jsonObject.has("longName")) {
                entity.longName = jsonObject.getString("longName");
            }
            if (jsonObject.has("alreadyNum")) {
                entity.alreadyNum = jsonObject.getString("alreadyNum");
            }
            if (jsonObject.has("todayWaitNum")) {
                entity.todayWaitNum = jsonObject.getString("todayWaitNum");
            }
            if (jsonObject.has("historyWaitNum")) {
                entity.historyWaitNum = jsonObject.getString("historyWaitNum");
            }
            entity.insIsPhoto = insIsPhoto;
            entity.insNormalIsPhoto = insNormalIsPhoto;
            entity.insAbNormalIsPhoto = insAbNormalIsPhoto;
            entity.insIsPhotographOnly = insIsPhotographOnly;
            entity.isSubmitEquInsPlanEntryTogether = isSubmitEquInsPlanEntryTogether;
            return entity;
        }

        public void setEquTypeID(String equTypeID) {
            this.equTypeID = equTypeID;
        }

        public void setEquTypeName(String equTypeName) {
            this.equTypeName = equTypeName;
        }

        public void setEquipList(ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity> equipList) {
            this.equipList = equipList;
        }
    }

    public static class EquHitchTypeEntity extends BaseEntity {
        private static final long serialVersionUID = 4253684946794303218L;
        @DatabaseField(id = true)
        public String id = "";
        @DatabaseField
        public String name = "";
        @DatabaseField
        public String ecId = "";
        @DatabaseField
        public String userId = "";
        @DatabaseField
        public String userName = "";
        @DatabaseField
        public String projectId = "";
        public boolean bSelected = false;

        /**
         * Reads only id and name; a missing key leaves "" in place.
         */
        public static EquHitchTypeEntity parse(JSONObject jsonObject) throws JSONException {
            EquHitchTypeEntity entity = new EquHitchTypeEntity();
            if (jsonObject.has("id")) {
                entity.id = jsonObject.getString("id");
            }
            if (jsonObject.has("name")) {
                entity.name = jsonObject.getString("name");
            }
            return entity;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
