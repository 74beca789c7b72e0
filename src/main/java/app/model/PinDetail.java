/*
 * Gson-mapped record of one image within a pin: view count, image and pin ids, full and thumbnail
 * links, pin name and source, each bound to its snake_case JSON key. Fields are reached only
 * through plain getters and setters with no checks.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PinDetail {

	/**
	 * count_view maps to an int, so a response without that key leaves it at 0 rather than null.
	 */
	@SerializedName("count_view")
    private int countView;

	@SerializedName("id_image")
	private String idImage;

	@SerializedName("id_pin")
    private String idPin;

	@SerializedName("link_img")
	private String linkImg;

	@SerializedName("link_thumb")
    private String linkThumb;

	@SerializedName("pin_name")
    private String pinName;

	@SerializedName("source")
	private String source;

	{
        // Both ids start as empty strings, so they stay non-null when the JSON omits id_image or
        // id_pin; the link, name and source fields start null.
        idImage = "";
        idPin = "";
    }

    public int getCountView() {
        return this.countView;
    }

    public String getIdImage() {
        return this.idImage;
    }

    public String getIdPin() {
        return this.idPin;
    }

    public String getLinkImg() {
        return this.linkImg;
    }

    public String getLinkThumb() {
        return this.linkThumb;
    }

    public String getPinName() {
        return this.pinName;
    }

    public String getSource() {
        return this.source;
    }

    public void setCountView(int countView) {
        this.countView = countView;
    }

    public void setIdImage(String idImage) {
        this.idImage = idImage;
    }

    public void setIdPin(String idPin) {
        this.idPin = idPin;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    public void setLinkThumb(String linkThumb) {
        this.linkThumb = linkThumb;
    }

    public void setPinName(String pinName) {
        this.pinName = pinName;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
