/*
 * Holds one page of leak-sign records: an outer object with a list of row entries, a date string
 * and paging counters, plus a nested class for each row made of plain fields. No method computes
 * anything; each getter returns what its setter last stored, or Java's default (null, or 0 for
 * int) if nothing was set. Callers fill and read the object through the setters, getters or public
 * fields, and no order of calls is needed.
 */
package com.dornemex.re.housekeeper.improve.patrol.bean;

import java.util.List;

public class LeakSignBean {

    /**
     * Only setDataList and getDataList reach this field, so the property shows up as dataList
     * although the field is named rows.
     */
    private List<DataListBean> rows;

    public List<DataListBean> getDataList() {
        return rows;
    }

    /**
     * Replaces the whole list reference with the one given; passing null makes getDataList return
     * null.
     */
    public void setDataList(List<DataListBean> rows) {
        this.rows = rows;
    }

   /**
    * Kept as text here, while the nested row class stores its own date as an int; nothing converts
    * between the two.
    */
   private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
    /**
     * Public and also wrapped by getTotal and setTotal, so writing the field directly or through
     * the setter has the same effect.
     */
    public int total;
    public  int getTotal() {
        return total;
    }



    public void setTotal(int total){
        this.total = total;
    }
    /**
     * current and rowCount are public fields with no accessors; nothing in this class fills or
     * checks them, so they stay 0 until assigned.
     */
    public int current;
    public int rowCount;

    /**
     * One row of the list. Every member is a private field with a matching setter and getter that
     * store and return it unchanged, with no validation and no defaults beyond null and 0.
     */
    public static class DataListBean{


        private String empName;
        /**
         * Fields typed Object accept any value, so a reader must cast to whatever type was
         * actually stored; the getters perform no conversion.
         */
        private Object employeeVoList;
        /**
         * An int, unlike the outer date string, stored as given with no range check.
         */
        private int date;
        private int feedBackFileCount;
        private String projectName;
        private String feedback;
        private Object patrolAbnTypeName;
        private String pointName;
        private String projectID;
        /**
         * pointStatus, isArrange, recordNum and repairSignFlag are plain ints, so an unset value
         * reads as 0 and cannot be told apart from an explicit 0.
         */
        private int pointStatus;
        private Object seq;
        private String id;
        private int isArrange;
        private Object isOverTime;
        private Object creator;
        private Object useTime;
        private String seqTime;
        private int recordNum;
        private Object status;
        private Object createTime;
        private Object ecID;
        private String lineName;
        private Object patrolTypeID;
        private Object feedBackImgList;
        private Object result;
        private Object signImgs;
        private Object patrolLineID;
        private Object feedBackFlag;
        private Object count;
        private int repairSignFlag;

        /**
         * Typed Object like the other list-like members such as employeeVoList and
         * feedBackImgList, so no element type is enforced here.
         */
        private Object patrolLineTaskPointList;

        public void setEmpName(String empName) {
            this.empName = empName;
        }
        public String getEmpName() {
            return empName;
        }

        public void setEmployeeVoList(Object employeeVoList) {
            this.employeeVoList = employeeVoList;
        }
        public Object getEmployeeVoList() {
            return employeeVoList;
        }

        public void setDate(int date) {
            this.date = date;
        }
        public int getDate() {
            return date;
        }

        public void setFeedBackFileCount(int feedBackFileCount) {
            this.feedBackFileCount = feedBackFileCount;
        }
        public int getFeedBackFileCount() {
            return feedBackFileCount;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }
        public String getProjectName() {
            return projectName;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }
        public String getFeedback() {
            return feedback;
        }

        public void setPatrolAbnTypeName(Object patrolAbnTypeName) {
            this.patrolAbnTypeName = patrolAbnTypeName;
        }
        public Object getPatrolAbnTypeName() {
            return patrolAbnTypeName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }
        public String getPointName() {
            return pointName;
        }

        public void setProjectID(String projectID) {
            this.projectID = projectID;
        }
        public String getProjectID() {
            return projectID;
        }

        public void setPointStatus(int pointStatus) {
            this.pointStatus = pointStatus;
        }
        public int getPointStatus() {
            return pointStatus;
        }

        public void setSeq(Object seq) {
            this.seq = seq;
        }
        public Object getSeq() {
            return seq;
        }

        public void setId(String id) {
            this.id = id;
        }
        public String getId() {
            return id;
        }

        public void setIsArrange(int isArrange) {
            this.isArrange = isArrange;
        }
        public int getIsArrange() {
            return isArrange;
        }

        public void setIsOverTime(Object isOverTime) {
            this.isOverTime = isOverTime;
        }
        public Object getIsOverTime() {
            return isOverTime;
        }

        public void setCreator(Object creator) {
            this.creator = creator;
        }
        public Object getCreator() {
            return creator;
        }

        public void setUseTime(Object useTime) {
            this.useTime = useTime;
        }
        public Object getUseTime() {
            return useTime;
        }

        public void setSeqTime(String seqTime) {
            this.seqTime = seqTime;
        }
        public String getSeqTime() {
            return seqTime;
        }

        public void setRecordNum(int recordNum) {
            this.recordNum = recordNum;
        }
        public int getRecordNum() {
            return recordNum;
        }

        public void setStatus(Object status) {
            this.status = status;
        }
        public Object getStatus() {
            return status;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }
        public Object getCreateTime() {
            return createTime;
        }

        public void setEcID(Object ecID) {
            this.ecID = ecID;
        }
        public Object getEcID() {
            return ecID;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }
        public String getLineName() {
            return lineName;
        }

        public void setPatrolTypeID(Object patrolTypeID) {
            this.patrolTypeID = patrolTypeID;
        }
        public Object getPatrolTypeID() {
            return patrolTypeID;
        }

        public void setFeedBackImgList(Object feedBackImgList) {
            this.feedBackImgList = feedBackImgList;
        }
        public Object getFeedBackImgList() {
            return feedBackImgList;
        }

        public void setResult(Object result) {
            this.result = result;
        }
        public Object getResult() {
            return result;
        }

        public void setSignImgs(Object signImgs) {
            this.signImgs = signImgs;
        }
        public Object getSignImgs() {
            return signImgs;
        }

        public void setPatrolLineID(Object patrolLineID) {
            this.patrolLineID = patrolLineID;
        }
        public Object getPatrolLineID() {
            return patrolLineID;
        }

        public void setFeedBackFlag(Object feedBackFlag) {
            this.feedBackFlag = feedBackFlag;
        }
        public Object getFeedBackFlag() {
            return feedBackFlag;
        }

        public void setCount(Object count) {
            this.count = count;
        }
        public Object getCount() {
            return count;
        }

        public void setRepairSignFlag(int repairSignFlag) {
            this.repairSignFlag = repairSignFlag;
        }
        public int getRepairSignFlag() {
            return repairSignFlag;
        }

        /**
         * Stores the reference as passed, so later changes made to that same object are also seen
         * through the getter.
         */
        public void setPatrolLineTaskPointList(Object patrolLineTaskPointList) {
            this.patrolLineTaskPointList = patrolLineTaskPointList;
        }
        public Object getPatrolLineTaskPointList() {
            return patrolLineTaskPointList;
        }

    }

}
