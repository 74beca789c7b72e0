package app.model;

/**
 * Holds a pin's summary: ids, name, description, thumbnail, view count and image total.
 */
public class PinSummary {

	@n8.c_2("count_view")
    private int countView;

	@n8.c_2("description")
    private String description;

	@n8.c_2("id_pin")
    private String idPin;

	@n8.c_2("id_user")
	private String idUser;

	@n8.c_2("link_thumb")
    private String linkThumb;

	@n8.c_2("pin_name")
    private String pinName;

	@n8.c_2("total_img")
    private int totalImg;

	{
        // Only idPin starts as "". The other strings start null and both counts start at 0.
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
