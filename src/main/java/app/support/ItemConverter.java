/*
 * Converts the app's record types (saved pins, pin details, pin infos and three image-size
 * records) into the common ImageItem, and builds the per-resolution ItemMode list whose URL
 * templates come from Firebase Remote Config. Each from-method walks its input in order and yields
 * one ImageItem per record, passing string fields through UrlValidator.nullToEmpty; counts are
 * copied as they are. Every method builds a fresh list and keeps no state, so the converter is
 * shared through a single lazily created instance.
 */
package app.support;

import app.model.FullImageItem;
import app.model.OriginalImageItem;
import app.model.PinDetail;
import app.model.PinInfo;
import app.model.SavedPin;
import app.model.ThumbImageItem;

import entity.ImageItem;
import entity.ItemMode;
import enums.ScreenMode;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

public class ItemConverter
{
    private static ItemConverter instance;

    private ItemConverter()
    {
    }

    /**
     * Lazily creates the one shared instance while holding the class lock, so every caller
     * receives the same converter.
     */
    public static ItemConverter getInstance()
    {
        synchronized (ItemConverter.class) {
            if (instance == null) {
                synchronized (ItemConverter.class) {
                    if (instance == null) {
                        instance = new ItemConverter();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * A null or empty list yields an empty, modifiable list rather than null. The field sources
     * differ from the other mappers: the thumb link goes into name, the image link into idPin and
     * the image id into extra.
     */
    public List<ImageItem> fromSavedPins(List<SavedPin> Records)
    {
        List<ImageItem> items = new ArrayList<>();

        if (Records != null && !Records.isEmpty()) {
            for (SavedPin record : Records) {
                ImageItem imageItem = new ImageItem();

                imageItem.setName(UrlValidator.getInstance().nullToEmpty(record.getLinkThumb()));
                imageItem.setIdPin(UrlValidator.getInstance().nullToEmpty(record.getLinkImg()));
                // Saved pins always get an empty thumb link; description, package name, count and
                // image link are not set here.
                imageItem.setThumbLink("");
                imageItem.setExtra(UrlValidator.getInstance().nullToEmpty(record.getIdImage()));
                items.add(imageItem);
            }
        }

        return items;
    }

    /**
     * Copies field for field: name, idPin, thumbLink, description, packageName, extra and
     * imageLink each come from the same-named getter, and count is copied directly. Null or empty
     * input gives an empty list.
     */
    public List<ImageItem> fromThumbImages(List<ThumbImageItem> Records)
    {
        List<ImageItem> items = new ArrayList<>();

        if (Records != null && !Records.isEmpty()) {
            for (ThumbImageItem record : Records) {
                ImageItem imageItem = new ImageItem();

                imageItem.setName(UrlValidator.getInstance().nullToEmpty(record.getName()));
                imageItem.setIdPin(UrlValidator.getInstance().nullToEmpty(record.getIdPin()));
                imageItem.setThumbLink(UrlValidator.getInstance().nullToEmpty(record.getThumbLink()));
                imageItem.setDescription(UrlValidator.getInstance().nullToEmpty(record.getDescription()));
                imageItem.setPackageName(UrlValidator.getInstance().nullToEmpty(record.getPackageName()));
                imageItem.setExtra(UrlValidator.getInstance().nullToEmpty(record.getExtra()));
                imageItem.setCount(record.getCount());
                imageItem.setImageLink(UrlValidator.getInstance().nullToEmpty(record.getImageLink()));

                items.add(imageItem);
            }
        }

        return items;
    }

    /**
     * Uses the same sources as fromSavedPins for name, idPin and extra, and also fills description
     * from the source field and count from the view count. Thumb link, package name and image link
     * are not set here.
     */
    public List<ImageItem> fromPinDetails(List<PinDetail> Records)
    {
        List<ImageItem> items = new ArrayList<>();

        if (Records != null && !Records.isEmpty()) {
            for (PinDetail record : Records) {
                ImageItem imageItem = new ImageItem();

                imageItem.setName(UrlValidator.getInstance().nullToEmpty(record.getLinkThumb()));
                imageItem.setIdPin(UrlValidator.getInstance().nullToEmpty(record.getLinkImg()));
                imageItem.setDescription(UrlValidator.getInstance().nullToEmpty(record.getSource()));
                imageItem.setExtra(UrlValidator.getInstance().nullToEmpty(record.getIdImage()));
                imageItem.setCount(record.getCountView());

                items.add(imageItem);
            }
        }

        return items;
    }

    /**
     * Same field mapping as fromThumbImages, fromOriginalImages and fromFullImages. A change to one
     * mapping likely belongs in all four.
     */
    public List<ImageItem> fromPinInfos(List<PinInfo> Records)
    {
        // Output order matches input order, and for a non-null list each record produces exactly
        // one item, so the output size equals the input size.
        List<ImageItem> items = new ArrayList<>();

        if (Records != null && !Records.isEmpty()) {
            for (PinInfo record : Records) {
                ImageItem imageItem = new ImageItem();

                imageItem.setName(UrlValidator.getInstance().nullToEmpty(record.getName()));
                imageItem.setIdPin(UrlValidator.getInstance().nullToEmpty(record.getIdPin()));
                imageItem.setThumbLink(UrlValidator.getInstance().nullToEmpty(record.getThumbLink()));
                imageItem.setDescription(UrlValidator.getInstance().nullToEmpty(record.getDescription()));
                imageItem.setPackageName(UrlValidator.getInstance().nullToEmpty(record.getPackageName()));
                imageItem.setExtra(UrlValidator.getInstance().nullToEmpty(record.getExtra()));
                imageItem.setCount(record.getCount());
                imageItem.setImageLink(UrlValidator.getInstance().nullToEmpty(record.getImageLink()));

                items.add(imageItem);
            }
        }

        return items;
    }

    /**
     * Uses the same field-for-field copying as fromThumbImages; null or empty input gives an empty
     * list.
     */
    public List<ImageItem> fromOriginalImages(List<OriginalImageItem> Records)
    {
        List<ImageItem> items = new ArrayList<>();

        if (Records != null && !Records.isEmpty()) {
            for (OriginalImageItem record : Records) {
                ImageItem imageItem = new ImageItem();

                imageItem.setName(UrlValidator.getInstance().nullToEmpty(record.getName()));
                imageItem.setIdPin(UrlValidator.getInstance().nullToEmpty(record.getIdPin()));
                imageItem.setThumbLink(UrlValidator.getInstance().nullToEmpty(record.getThumbLink()));
                imageItem.setDescription(UrlValidator.getInstance().nullToEmpty(record.getDescription()));
                imageItem.setPackageName(UrlValidator.getInstance().nullToEmpty(record.getPackageName()));
                imageItem.setExtra(UrlValidator.getInstance().nullToEmpty(record.getExtra()));
                imageItem.setCount(record.getCount());
                imageItem.setImageLink(UrlValidator.getInstance().nullToEmpty(record.getImageLink()));

                items.add(imageItem);
            }
        }

        return items;
    }

    /**
     * Uses the same field-for-field copying as fromThumbImages; null or empty input gives an empty
     * list.
     */
    public List<ImageItem> fromFullImages(List<FullImageItem> Records)
    {
        List<ImageItem> items = new ArrayList<>();

        if (Records != null && !Records.isEmpty()) {
            for (FullImageItem record : Records) {
                ImageItem imageItem = new ImageItem();

                imageItem.setName(UrlValidator.getInstance().nullToEmpty(record.getName()));
                imageItem.setIdPin(UrlValidator.getInstance().nullToEmpty(record.getIdPin()));
                imageItem.setThumbLink(UrlValidator.getInstance().nullToEmpty(record.getThumbLink()));
                imageItem.setDescription(UrlValidator.getInstance().nullToEmpty(record.getDescription()));
                imageItem.setPackageName(UrlValidator.getInstance().nullToEmpty(record.getPackageName()));
                imageItem.setExtra(UrlValidator.getInstance().nullToEmpty(record.getExtra()));
                imageItem.setCount(record.getCount());
                imageItem.setImageLink(UrlValidator.getInstance().nullToEmpty(record.getImageLink()));

                items.add(imageItem);
            }
        }

        return items;
    }

    /**
     * Builds a new list on every call from FirebaseRemoteConfig values. The order is 320, 500,
     * 640, 800.
     */
    public List<ItemMode> buildImageModes()
    {
        // Each mode pairs a thumbnail template with a larger image template. Both are read from
        // Remote Config at call time, so newly activated values show up on the next call.
        List<ItemMode> imageSizeModes = new ArrayList<>();

        // Mode 320 shows the 320 thumbnail and opens the 640 image.
        ItemMode mode320 = new ItemMode(ScreenMode.KEY_MODE_320);
        mode320.setThumbUrl(FirebaseRemoteConfig.getInstance().getString("image_small_320"));
        mode320.setImageUrl(FirebaseRemoteConfig.getInstance().getString("image_medium_640"));

        imageSizeModes.add(mode320);

        // Mode 500 uses the 500 thumbnail and the 800 image; mode 640 below shares that same 800
        // image key.
        ItemMode mode500 = new ItemMode(ScreenMode.KEY_MODE_500);
        mode500.setThumbUrl(FirebaseRemoteConfig.getInstance().getString("image_medium_500"));
        mode500.setImageUrl(FirebaseRemoteConfig.getInstance().getString("image_medium_800"));

        imageSizeModes.add(mode500);

        ItemMode mode640 = new ItemMode(ScreenMode.KEY_MODE_640);
        mode640.setThumbUrl(FirebaseRemoteConfig.getInstance().getString("image_medium_640"));
        mode640.setImageUrl(FirebaseRemoteConfig.getInstance().getString("image_medium_800"));

        imageSizeModes.add(mode640);

        // The largest mode steps up to the 1024 key for its full image, the only use of that key.
        ItemMode mode800 = new ItemMode(ScreenMode.KEY_MODE_800);
        mode800.setThumbUrl(FirebaseRemoteConfig.getInstance().getString("image_medium_800"));
        mode800.setImageUrl(FirebaseRemoteConfig.getInstance().getString("image_large_1024"));

        imageSizeModes.add(mode800);

        return imageSizeModes;
    }
}
