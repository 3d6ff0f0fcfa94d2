package com.huantansheng.easyphotos.models.album.entity;

/**
 * Stand-in for EasyPhotos 2.4.x: one MediaStore image or video of the album.
 */
public class Photo {

    public String name;
    /** Absolute file path. */
    public String path;
    /** Mime type, e.g. "image/jpeg" or "video/mp4". */
    public String type;
    /** Length in milliseconds for a video, 0 for an image. */
    public long duration;

    public Photo(String name, String path, String type, long duration) {
        this.name = name;
        this.path = path;
        this.type = type;
        this.duration = duration;
    }
}
