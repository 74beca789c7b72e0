/*
 * Gives the inherited FullImageItem fields public setters and three renamed getters, so callers
 * fill an item one field at a time and read it back under the viewer's names.
 */
package entity;

import app.model.FullImageItem;

/**
 * The viewer's image, the same record as FullImageItem, filled through setters. getLinkThumb,
 * getLinkImg and getIdImage read name, idPin and extra, the slots that hold link_thumb, link_img
 * and id_image.
 */
public class ImageItem extends FullImageItem {

    /**
     * Reads name, not thumbLink: after setName("a"), getLinkThumb() returns "a" whatever
     * setThumbLink stored.
     */
    public String getLinkThumb() {
        return name;
    }

    public String getLinkImg() {
        return idPin;
    }

    /**
     * Backed by extra, so setExtra is the only setter here that changes this result.
     */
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
