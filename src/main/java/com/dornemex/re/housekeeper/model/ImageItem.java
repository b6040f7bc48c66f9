/*
 * Serializable picture holder with no initial values, so either field may be null and readers must
 * check which one is set.
 */
package com.dornemex.re.housekeeper.model;

import java.io.Serializable;

/**
 * One picture of an image grid or gallery: a local file (imagePath) or a picture on the server
 * (imgUrl). It travels between screens as an intent extra.
 */
public class ImageItem implements Serializable {

	public String imagePath;
	public String imgUrl;
}
