/*
 * Gson-mapped summary of a pin as listed: view count, description, pin and user ids, a thumbnail
 * link, the pin name and its total number of images. Each field is bound to its snake_case JSON
 * key and reached only through plain getters and setters.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PinSummary {

	@SerializedName("count_view")
    private int countView;

	@SerializedName("description")
    private String description;

	@SerializedName("id_pin")
    private String idPin;

	@SerializedName("id_user")
	private String idUser;

	@SerializedName("link_thumb")
    private String linkThumb;

	@SerializedName("pin_name")
    private String pinName;

	/**
	 * total_img is an int, so a missing key reads as 0 images, not null.
	 */
	@SerializedName("total_img")
    private int totalImg;

	{
        // idPin starts empty, so it stays non-null when the JSON lacks id_pin; description,
        // idUser, linkThumb and pinName start null.
        idPin = "";
    }

    public int getCountView() {
        return this.countView;
    }

    public String getDescription() {
        return this.description;
    }

    public String getIdPin() {
        return this.idPin;
    }

    public String getIdUser() {
        return this.idUser;
    }

    public String getLinkThumb() {
        return this.linkThumb;
    }

    public String getPinName() {
        return this.pinName;
    }

    public int getTotalImg() {
        return this.totalImg;
    }

    public void setCountView(int countView) {
        this.countView = countView;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIdPin(String idPin) {
        this.idPin = idPin;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public void setLinkThumb(String linkThumb) {
        this.linkThumb = linkThumb;
    }

    public void setPinName(String pinName) {
        this.pinName = pinName;
    }

    public void setTotalImg(int totalImg) {
        this.totalImg = totalImg;
    }

}
