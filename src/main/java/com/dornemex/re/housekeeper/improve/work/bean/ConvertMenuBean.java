package com.dornemex.re.housekeeper.improve.work.bean;

/**
 * Description: 转换成二级menu数据
 */
public class ConvertMenuBean {
    public String url; // 跳转目标

}
