/*
 * Computes order-independent fingerprints of model lists, so callers can tell whether a list's
 * content changed. Each method joins chosen fields of every non-null item into one string through
 * toSafeString and hashes it. It then sorts the item hashes and hashes the sorted list. A null or
 * empty list gives -1.
 */
package app.support;

import app.model.AppInfo;
import app.model.FullImageItem;
import app.model.OriginalImageItem;
import app.model.PinDetail;
import app.model.PinInfo;
import app.model.PinSummary;
import app.model.SavedPin;
import app.model.ThumbImageItem;

import model.Album;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListHasher {

    private static ListHasher instance;

    private ListHasher() {
    }

    /**
     * Creation and return both run under the class lock, so every caller gets the same instance.
     */
    public static ListHasher getInstance() {
        synchronized (ListHasher.class) {
            if (instance == null) {
                synchronized (ListHasher.class) {
                    if (instance == null) {
                        instance = new ListHasher();
                    }
                }
            }
            return instance;
        }
    }

    public int hashAlbumList(List<Album> list) {

        // -1 marks a missing or empty list; a list holding only nulls instead reaches the end with
        // no hashes and returns 1, the hash of an empty list.
        if (list == null || list.isEmpty())
            return -1;

        List<Integer> itemHashes = new ArrayList<>();
        for (Album item : list) {
            if (item != null) {
                // The fields are joined with no separator, so only the joined text counts: id "ab"
                // with name "c" hashes the same as id "a" with name "bc". Numbers are joined as
                // their text.
                int itemHash = (StringUtil.getInstance().toSafeString(item.getId()) + StringUtil.getInstance().toSafeString(item.getName())
                        + StringUtil.getInstance().toSafeString(item.getLinkThumb()) + StringUtil.getInstance().toSafeString(item.getCaption())
                        + StringUtil.getInstance().toSafeString(item.getTitle()) + StringUtil.getInstance().toSafeString("" + item.getTotalImg())).hashCode();
                itemHashes.add(itemHash);
            }
        }

        // Sorting makes the result independent of item order, so [A, B] and [B, A] match, but
        // duplicates still count, so [A, A] differs from [A].
        Collections.sort(itemHashes);

        // List.hashCode starts at 1 and folds each element as 31*h+e, so a single item hash x
        // gives 31+x.
        return itemHashes.hashCode();
    }

    public int hashSavedPinList(List<SavedPin> list) {

        if (list == null || list.isEmpty())
            return -1;

        List<Integer> itemHashes = new ArrayList<>();
        for (SavedPin item : list) {
            if (item != null) {
                // Only these five fields feed the fingerprint, so a change to any other SavedPin
                // field leaves the result the same.
                int itemHash = (StringUtil.getInstance().toSafeString(item.getIdBookmark()) + StringUtil.getInstance().toSafeString(item.getIdImage())
                        + StringUtil.getInstance().toSafeString(item.getLinkThumb()) + StringUtil.getInstance().toSafeString(item.getLinkImg())
                        + StringUtil.getInstance().toSafeString(item.getIdUser())).hashCode();
                itemHashes.add(itemHash);
            }
        }

        Collections.sort(itemHashes);

        return itemHashes.hashCode();
    }

    public int hashThumbImageList(List<ThumbImageItem> list) {

        if (list == null || list.isEmpty())
            return -1;

        List<Integer> itemHashes = new ArrayList<>();
        for (ThumbImageItem item : list) {
            if (item != null) {
                // The same eight fields in the same order are used for PinInfo, OriginalImageItem
                // and FullImageItem, so equal field values give equal results across those types.
                int itemHash = (StringUtil.getInstance().toSafeString(item.getExtra()) + StringUtil.getInstance().toSafeString(item.getPackageName())
                        + StringUtil.getInstance().toSafeString(item.getIdPin()) + StringUtil.getInstance().toSafeString(item.getName())
                        + StringUtil.getInstance().toSafeString("" + item.getCount()) + StringUtil.getInstance().toSafeString(item.getThumbLink())
                        + StringUtil.getInstance().toSafeString(item.getDescription()) + StringUtil.getInstance().toSafeString(item.getImageLink())).hashCode();
                itemHashes.add(itemHash);
            }
        }

        // Null items were skipped above, so [A, null] and [A] give the same fingerprint.
        Collections.sort(itemHashes);

        return itemHashes.hashCode();
    }

    public int hashPinDetailList(List<PinDetail> list) {

        if (list == null || list.isEmpty())
            return -1;

        List<Integer> itemHashes = new ArrayList<>();
        for (PinDetail item : list) {
            if (item != null) {
                // The view count is joined as text, so a change in the count alone changes the
                // fingerprint.
                int itemHash = (StringUtil.getInstance().toSafeString(item.getIdImage()) + StringUtil.getInstance().toSafeString(item.getPinName())
                        + StringUtil.getInstance().toSafeString(item.getSource()) + StringUtil.getInstance().toSafeString(item.getLinkImg())
                        + StringUtil.getInstance().toSafeString(item.getLinkThumb()) + StringUtil.getInstance().toSafeString(item.getIdPin())
                        + StringUtil.getInstance().toSafeString("" + item.getCountView())).hashCode();
                itemHashes.add(itemHash);
            }
        }

        Collections.sort(itemHashes);

        return itemHashes.hashCode();
    }

    public int hashPinInfoList(List<PinInfo> list) {

        if (list == null || list.isEmpty())
            return -1;

        List<Integer> itemHashes = new ArrayList<>();
        for (PinInfo item : list) {
            if (item != null) {
                // Same field order as the thumb, original and full image lists, including count
                // joined as text.
                int itemHash = (StringUtil.getInstance().toSafeString(item.getExtra()) + StringUtil.getInstance().toSafeString(item.getPackageName())
                        + StringUtil.getInstance().toSafeString(item.getIdPin()) + StringUtil.getInstance().toSafeString(item.getName())
                        + StringUtil.getInstance().toSafeString("" + item.getCount()) + StringUtil.getInstance().toSafeString(item.getThumbLink())
                        + StringUtil.getInstance().toSafeString(item.getDescription()) + StringUtil.getInstance().toSafeString(item.getImageLink())).hashCode();
                itemHashes.add(itemHash);
            }
        }

        // As in the other methods, sorting before the list hash makes reordering the items leave
        // the fingerprint the same.
        Collections.sort(itemHashes);

        return itemHashes.hashCode();
    }


    public int hashOriginalImageList(List<OriginalImageItem> list) {

        if (list == null || list.isEmpty())
            return -1;

        List<Integer> itemHashes = new ArrayList<>();
        for (OriginalImageItem item : list) {
            if (item != null) {
                // Eight fields, matching hashThumbImageList, so moving items between these list
                // types keeps their per-item hashes.
                int itemHash = (StringUtil.getInstance().toSafeString(item.getExtra()) + StringUtil.getInstance().toSafeString(item.getPackageName())
                        + StringUtil.getInstance().toSafeString(item.getIdPin()) + StringUtil.getInstance().toSafeString(item.getName())
                        + StringUtil.getInstance().toSafeString("" + item.getCount()) + StringUtil.getInstance().toSafeString(item.getThumbLink())
                        + StringUtil.getInstance().toSafeString(item.getDescription()) + StringUtil.getInstance().toSafeString(item.getImageLink())).hashCode();
                itemHashes.add(itemHash);
            }
        }

        Collections.sort(itemHashes);

        return itemHashes.hashCode();
    }

    public int hashPinSummaryList(List<PinSummary> list) {

        if (list == null || list.isEmpty())
            return -1;

        List<Integer> itemHashes = new ArrayList<>();
        for (PinSummary item : list) {
            if (item != null) {
                // Both numeric counters, total images and view count, are joined as text, so a
                // change in either one changes the fingerprint.
                int itemHash = (StringUtil.getInstance().toSafeString(item.getIdPin()) + StringUtil.getInstance().toSafeString(item.getPinName())
                        + StringUtil.getInstance().toSafeString(item.getLinkThumb()) + StringUtil.getInstance().toSafeString(item.getDescription())
                        + StringUtil.getInstance().toSafeString("" + item.getTotalImg()) + StringUtil.getInstance().toSafeString("" + item.getCountView())).hashCode();
                itemHashes.add(itemHash);
            }
        }

        Collections.sort(itemHashes);

        return itemHashes.hashCode();
    }

    public int hashAppInfoList(List<AppInfo> list) {

        if (list == null || list.isEmpty())
            return -1;

        List<Integer> itemHashes = new ArrayList<>();
        for (AppInfo item : list) {
            if (item != null) {
                // Only the title, both package names and the image link count, so changes
                // elsewhere on an AppInfo go unnoticed.
                int itemHash = (StringUtil.getInstance().toSafeString(item.getTitleApp()) + StringUtil.getInstance().toSafeString(item.getPackageAndroid())
                        + StringUtil.getInstance().toSafeString(item.getLinkImage()) + StringUtil.getInstance().toSafeString(item.getPackageIos())).hashCode();
                itemHashes.add(itemHash);
            }
        }

        Collections.sort(itemHashes);

        return itemHashes.hashCode();
    }

    public int hashFullImageList(List<FullImageItem> list) {

        if (list == null || list.isEmpty())
            return -1;

        List<Integer> itemHashes = new ArrayList<>();
        for (FullImageItem item : list) {
            if (item != null) {
                // Same eight fields as the other image lists; a list with one non-null item gives
                // 31 plus that item's string hash.
                int itemHash = (StringUtil.getInstance().toSafeString(item.getExtra()) + StringUtil.getInstance().toSafeString(item.getPackageName())
                        + StringUtil.getInstance().toSafeString(item.getIdPin()) + StringUtil.getInstance().toSafeString(item.getName())
                        + StringUtil.getInstance().toSafeString("" + item.getCount()) + StringUtil.getInstance().toSafeString(item.getThumbLink())
                        + StringUtil.getInstance().toSafeString(item.getDescription()) + StringUtil.getInstance().toSafeString(item.getImageLink())).hashCode();
                itemHashes.add(itemHash);
            }
        }

        Collections.sort(itemHashes);

        return itemHashes.hashCode();
    }

}
