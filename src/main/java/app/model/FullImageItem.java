/*
 * Gson-mapped image record. Each field is filled from the JSON key in its SerializedName
 * annotation, not from its Java name: getName returns link_thumb, getIdPin link_img, getThumbLink
 * id_album, getDescription source, getPackageName title, getExtra id_image and getImageLink
 * description. Subclasses add nothing, so every image list reads these same keys.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One image record (trending; new and album images share it): thumbnail and image links, ids,
 * source, title and view count.
 */
public class FullImageItem {

    @SerializedName("link_thumb")
    protected String name;

    @SerializedName("link_img")
    protected String idPin;

    @SerializedName("id_album")
    protected String thumbLink;

    @SerializedName("source")
    protected String description;

    @SerializedName("title")
    protected String packageName;

    @SerializedName("id_image")
    protected String extra;

    @SerializedName("description")
    protected String imageLink;

    /**
     * Mapped from count_view; when the key is absent, Gson leaves it at the int default 0.
     */
    @SerializedName("count_view")
    protected int count;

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
