/*
 * Gson-mapped record of a saved pin image: its bookmark id, image id, full and thumbnail links and
 * the owning user's id, each bound to its snake_case JSON key. The instance initializer sets
 * idBookmark to an empty string, so it stays non-null when the JSON omits id_bookmark; the other
 * fields start null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SavedPin {

    @SerializedName("id_bookmark")
    private String idBookmark;

    @SerializedName("id_image")
    private String idImage;

    @SerializedName("link_img")
    private String linkImg;

    @SerializedName("link_thumb")
    private String linkThumb;

    @SerializedName("id_user")
    private String idUser;

    {
        idBookmark = "";
    }

    public String getIdBookmark() {
        return idBookmark;
    }

    public String getIdImage() {
        return idImage;
    }

    public String getIdUser() {
        return idUser;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public String getLinkThumb() {
        return linkThumb;
    }

    public void setIdBookmark(String idBookmark) {
        this.idBookmark = idBookmark;
    }

    public void setIdImage(String idImage) {
        this.idImage = idImage;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    public void setLinkThumb(String linkThumb) {
        this.linkThumb = linkThumb;
    }

}
