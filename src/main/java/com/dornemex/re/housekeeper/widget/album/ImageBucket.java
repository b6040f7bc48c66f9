/*
 * Plain record of one album folder, with public fields set directly by whoever builds it. It is
 * Serializable so it can be placed in an Intent.
 */
package com.dornemex.re.housekeeper.widget.album;

import com.dornemex.re.housekeeper.model.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One folder of the phone's album: its name, how many images it holds, the images, and the path
 * of the image shown as its cover. It travels back from the category list as an intent extra.
 */
public class ImageBucket implements Serializable {

    public int count = 0;
    public String bucketName;
    public String imagePath;
    public ArrayList<ImageItem> imageList;
}
