/*
 * Describes one third-party SDK entry: its name, provider company, purpose and the types of
 * information it collects. All four are set once through the constructor.
 */
package com.dornemex.re.housekeeper.improve.common.bean;

public class SdkInfoBean {
    public String name;//SDK名字
    public String company;//公司
    public String purpose;//用途
    public String infoTypes;//收集信息类型

    public SdkInfoBean(String name, String company, String purpose, String infoTypes) {
        this.name = name;
        this.company = company;
        this.purpose = purpose;
        this.infoTypes = infoTypes;
    }
}
