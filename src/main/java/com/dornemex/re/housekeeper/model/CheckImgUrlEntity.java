/*
 * Picture URL and thumbnail URL.
 */
package com.dornemex.re.housekeeper.model;

/**
 * 图片地址 of an inspection, maintenance or check record: the picture and its thumbnail.
 */
public class CheckImgUrlEntity extends BaseEntity {
	public String url;
	public String thumbUrl;
}
