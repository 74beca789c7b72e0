package app.model;

/**
 * Holds one pin's ids, name, source, image links and view count.
 */
public class PinDetail {

	@n8.c_2("count_view")
    private int countView;

	@n8.c_2("id_image")
	private String idImage;

	@n8.c_2("id_pin")
    private String idPin;

	@n8.c_2("link_img")
	private String linkImg;

	@n8.c_2("link_thumb")
    private String linkThumb;

	@n8.c_2("pin_name")
    private String pinName;

	@n8.c_2("source")
	private String source;

	{
        // idImage and idPin start as "", so their getters return non-null until a setter stores
        // null. The other strings start null and countView starts at 0.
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
