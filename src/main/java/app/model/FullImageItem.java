package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One image record (trending; new and album images share it): thumbnail and image links, ids,
 * source, title and view count.
 */
public class FullImageItem {

    @SerializedName("link_thumb")
    private String name;

    @SerializedName("link_img")
    private String idPin;

    @SerializedName("id_album")
    private String thumbLink;

    @SerializedName("source")
    private String description;

    @SerializedName("title")
    private String packageName;

    @SerializedName("id_image")
    private String extra;

    @SerializedName("description")
    private String imageLink;

    @SerializedName("count_view")
    private int count;

    public String getName() {
        return name;
    }

    public String getIdPin() {
        return idPin;
    }

    public String getThumbLink() {
        return thumbLink;
    }

    public String getDescription() {
        return description;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getExtra() {
        return extra;
    }

    public String getImageLink() {
        return imageLink;
    }

    public int getCount() {
        return count;
    }
}
