/*
 * Holds summary figures for signing: line, point and employee counts, a finish rate kept as a
 * String, and a pair of string lists in the nested SignMapBean. Each member is set and read
 * through plain accessors with no computation.
 */
package com.dornemex.re.housekeeper.improve.patrol.bean;

import java.util.List;

public class SignatureInfoBean {
    private int patrolLineNum;
    private int patrolPointNum;
    private int employeeNum;
    private String finishRate;
    private SignMapBean signMap;

    public int getPatrolLineNum() {
        return patrolLineNum;
    }

    public int getPatrolPointNum() {
        return patrolPointNum;
    }

    public int getEmployeeNum() {
        return employeeNum;
    }

    public String getFinishRate() {
        return finishRate;
    }

    public SignMapBean getSignMap() {
        return signMap;
    }

    public void setPatrolLineNum(int patrolLineNum) {
        this.patrolLineNum = patrolLineNum;
    }

    public void setPatrolPointNum(int patrolPointNum) {
        this.patrolPointNum = patrolPointNum;
    }

    public void setEmployeeNum(int employeeNum) {
        this.employeeNum = employeeNum;
    }

    public void setFinishRate(String finishRate) {
        this.finishRate = finishRate;
    }

    public void setSignMap(SignMapBean signMap) {
        this.signMap = signMap;
    }

    /**
     * name and value are two separate lists, set and read independently; nothing here checks that
     * they are the same length or pairs them by index.
     */
    public static class SignMapBean {

        private List<String> name;
        private List<String> value;

        public List<String> getName() {
            return name;
        }

        public List<String> getValue() {
            return value;
        }

        public void setName(List<String> name) {
            this.name = name;
        }

        public void setValue(List<String> value) {
            this.value = value;
        }
    }
}
