/*
 * Gson reads each private field from the JSON key named in its annotation. The class offers only
 * getters, so a parsed album is read-only.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * One album: id, title, name, caption, cover thumbnail, image total and page count. The String
 * getters return "" for a key missing from the JSON.
 */
public class Album {

    @SerializedName("id_album")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("name")
    private String name;

    @SerializedName("caption")
    private String caption;

    @SerializedName("link_thumb")
    private String linkThumb;

    /**
     * A missing total_img leaves 0, which cannot be told apart from an album of zero images.
     * number_page behaves the same way.
     */
    @SerializedName("total_img")
    private int totalImg;

    @SerializedName("number_page")
    private int numberPage;

    /**
     * The null check covers both an absent key and JSON null: {"title":"x"} gives getId() == "".
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getCaption() {
        return caption == null ? "" : caption;
    }

    public String getLinkThumb() {
        return linkThumb == null ? "" : linkThumb;
    }

    public int getTotalImg() {
        return totalImg;
    }

    public int getNumberPage() {
        return numberPage;
    }
}
