/*
 * Describes one patrol line: its name, position, a total count, a sign count and a list of point
 * entries held in the nested class. Every method is a plain getter or setter. totalNum and signNum
 * are stored separately, and nothing here derives either one from the other or from the list size.
 */
package com.dornemex.re.housekeeper.improve.patrol.bean;

import java.util.List;

public class PatrolWayBean {
    private String name;
    private String position;
    private int totalNum;

    public int getSignNum() {
        return signNum;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    private int signNum;


    /**
     * The list reference is kept as given, and its size is not tied to totalNum or signNum; for
     * example, a list of 5 entries can sit beside a totalNum of 8.
     */
    private List<PatrolLineTaskPointVoListBean> patrolLineTaskPointVoList;

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public List<PatrolLineTaskPointVoListBean> getPatrolLineTaskPointVoList() {
        return patrolLineTaskPointVoList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setPatrolLineTaskPointVoList(List<PatrolLineTaskPointVoListBean> patrolLineTaskPointVoList) {
        this.patrolLineTaskPointVoList = patrolLineTaskPointVoList;
    }

    /**
     * One point entry on the line. Every field except status is a String, so times such as seqTime
     * and signInTime stay as unparsed text; status reads 0 when unset.
     */
    public static class PatrolLineTaskPointVoListBean {

        private String empName;
        private String id;
        private String patrolLineName;
        private String seqTime;
        private String signEmp;
        private String signInTime;
        private String signPerson;
        /**
         * signEmp and signPerson are separate fields with their own accessors; setting one leaves
         * the other unchanged.
         */
        private int status;

        public String getEmpName() {
            return empName;
        }

        public String getId() {
            return id;
        }

        public String getPatrolLineName() {
            return patrolLineName;
        }

        public String getSeqTime() {
            return seqTime;
        }

        public String getSignEmp() {
            return signEmp;
        }

        public String getSignInTime() {
            return signInTime;
        }

        public String getSignPerson() {
            return signPerson;
        }

        public int getStatus() {
            return status;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPatrolLineName(String patrolLineName) {
            this.patrolLineName = patrolLineName;
        }

        public void setSeqTime(String seqTime) {
            this.seqTime = seqTime;
        }

        public void setSignEmp(String signEmp) {
            this.signEmp = signEmp;
        }

        public void setSignInTime(String signInTime) {
            this.signInTime = signInTime;
        }

        public void setSignPerson(String signPerson) {
            this.signPerson = signPerson;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

}
