/*
 * Pairs a reading value with an image URL, both as strings.
 */
package com.dornemex.re.housekeeper.improve.meter.bean;

public class PictureMeterReadingBean {
    public String meterReading;
    public String imageUrl;
}
