/*
 * A rectification entry: place, description, images, rectifiers, audio path and duration; time
 * defaults to the string "0".
 */
package com.dornemex.re.housekeeper.improve.quality.bean;

import java.util.ArrayList;

public class RectifyBean {

    public String checkPlace;
    public String desc;
    public ArrayList<String> images;
    public String rectifiers;
    public String rectifierIDs;
    public String time = "0";
    public String mAudioFilePath;
    public int recordDuration;
}
