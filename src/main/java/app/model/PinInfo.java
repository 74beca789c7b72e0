/*
 * Plain holder for a pin's data: name, description, a count, the pin id, image and thumbnail
 * links, an extra string and a package name. Every field is read and written only through its
 * getter and setter, which copy the value straight through with no checks.
 */
package app.model;

/**
 * Unlike the other models, none of these fields carry a SerializedName annotation.
 */
public class PinInfo {
    private String name;

    private String description;

    private int count;

    private String idPin;

    private String imageLink;

    private String thumbLink;

    private String extra;
    private String packageName;

    {
        // extra starts as an empty string, so getExtra returns "" until setExtra is called; the
        // other reference fields start null and count starts at 0.
        extra = "";
    }

    public int getCount() {
        return this.count;
    }

    public String getImageLink() {
        return this.imageLink;
    }

    public String getThumbLink() {
        return this.thumbLink;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getIdPin() {
        return this.idPin;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public void setThumbLink(String thumbLink) {
        this.thumbLink = thumbLink;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setIdPin(String idPin) {
        this.idPin = idPin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

}
