/*
 * Carries a park pass scan result: a success flag plus, in ParkVO, the employee name, enterprise
 * name and phone for display.
 */
package com.dornemex.re.housekeeper.improve.common.bean;

/**
 *
 * 判断访客进出可使用的扫一扫接口，页面展示访客和员工基本信息，如姓名、手机号、被访员工。
 */
public class CheckParkPassBean {
    public boolean isSuccess;
    public ParkVO parkPassVo;

    public static class ParkVO {
        public String employeeName;
        public String enterpriseName;
        public String phone;
    }
}
