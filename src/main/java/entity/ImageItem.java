package entity;

/**
 * The viewer's image. getLinkThumb, getLinkImg and getIdImage read name, idPin and extra, the
 * slots that hold link_thumb, link_img and id_image.
 */
public class ImageItem {
    private String name;

    private String idPin;

    private String thumbLink;

    private String description;

    private String packageName;

    private String extra;

    private String imageLink;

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

    public String getLinkThumb() {
        return name;
    }

    public String getLinkImg() {
        return idPin;
    }

    public String getIdImage() {
        return extra;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdPin(String idPin) {
        this.idPin = idPin;
    }

    public void setThumbLink(String thumbLink) {
        this.thumbLink = thumbLink;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
