/*
 * Album entry with public fields; thumbnailPath stays null when the media store has no thumbnail.
 */
package com.dornemex.re.housekeeper.improve.photo.bean;

/**
 * One picture of the phone's album in the older picker: its media-store id, file path and, when
 * the media store has one, its thumbnail's path.
 */
public class PicItem {
    public int imageId;
    public String imagePath;
    public String thumbnailPath;
}
