/*
 * Text flag, so it is compared as a string and not as a number.
 */
package com.dornemex.re.housekeeper.improve.patrol.bean;

/**
 * 电子地图巡更开关, "1" 开启
 */
public class ElePatrolMapStatusBean {
    public String isShowPatrolEMap;
}
