package app.support;

import app.gallery.Album;
import app.gallery.FullImageItem;
import app.gallery.ImageItem;
import app.gallery.OriginalImageItem;
import app.model.AppInfo;
import app.model.PinDetail;
import app.model.PinInfo;
import app.model.PinSummary;
import app.model.SavedPin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListHasher {

    private static ListHasher instance;

    private ListHasher() {
    }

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

    public int hashBannerList(List<Album> list) {

        if (list == null || list.isEmpty())
            return -1;

        List<Integer> listCount = new ArrayList<>();
        for (Album item : list) {
            if (item != null) {
                int itemHash = (StringUtil.getInstance().toSafeString(item.getId()) + StringUtil.getInstance().toSafeString(item.getName())
                        + StringUtil.getInstance().toSafeString(item.getCoverUrl()) + StringUtil.getInstance().toSafeString(item.getDescription())
                        + StringUtil.getInstance().toSafeString(item.getCategory())
                        + StringUtil.getInstance().toSafeString("" + item.getImageCount())).hashCode();
                listCount.add(itemHash);
            }
        }

        Collections.sort(listCount);

        return listCount.hashCode();
    }

    public int hashPosterList(List<SavedPin> list) {

        if (list == null || list.isEmpty())
            return -1;

        List<Integer> listCount = new ArrayList<>();
        for (SavedPin item : list) {
            if (item != null) {
                int itemHash = (StringUtil.getInstance().toSafeString(item.getId()) + StringUtil.getInstance().toSafeString(item.getTitle())
                        + StringUtil.getInstance().toSafeString(item.getImageUrl()) + StringUtil.getInstance().toSafeString(item.getLink())
                        + StringUtil.getInstance().toSafeString(item.getNote())).hashCode();
                listCount.add(itemHash);
            }
        }

        Collections.sort(listCount);

        return listCount.hashCode();
    }

    public int hashEpisodeList(List<ImageItem> list) {

        if (list == null || list.isEmpty())
            return -1;

        List<Integer> listCount = new ArrayList<>();
        for (ImageItem item : list) {
            if (item != null) {
                int itemHash = (StringUtil.getInstance().toSafeString(item.getId()) + StringUtil.getInstance().toSafeString(item.getTitle())
                        + StringUtil.getInstance().toSafeString(item.getImageUrl()) + StringUtil.getInstance().toSafeString(item.getThumbnailUrl())
                        + StringUtil.getInstance().toSafeString("" + item.getWidth()) + StringUtil.getInstance().toSafeString("" + item.getHeight())
                        + StringUtil.getInstance().toSafeString(item.getDescription())).hashCode();
                listCount.add(itemHash);
            }
        }

        Collections.sort(listCount);

        return listCount.hashCode();
    }

    public int hashSeasonList(List<PinDetail> list) {

        if (list == null || list.isEmpty())
            return -1;

        List<Integer> listCount = new ArrayList<>();
        for (PinDetail item : list) {
            if (item != null) {
                int itemHash = (StringUtil.getInstance().toSafeString(item.getId()) + StringUtil.getInstance().toSafeString(item.getTitle())
                        + StringUtil.getInstance().toSafeString(item.getDescription()) + StringUtil.getInstance().toSafeString(item.getImageUrl())
                        + StringUtil.getInstance().toSafeString(item.getLink()) + StringUtil.getInstance().toSafeString(item.getBoardName())).hashCode();
                listCount.add(itemHash);
            }
        }

        Collections.sort(listCount);

        return listCount.hashCode();
    }

    public int hashTrailerList(List<PinInfo> list) {

        if (list == null || list.isEmpty())
            return -1;

        List<Integer> listCount = new ArrayList<>();
        for (PinInfo item : list) {
            if (item != null) {
                int itemHash = (StringUtil.getInstance().toSafeString(item.getId()) + StringUtil.getInstance().toSafeString(item.getTitle())
                        + StringUtil.getInstance().toSafeString(item.getImageUrl()) + StringUtil.getInstance().toSafeString(item.getThumbnailUrl())
                        + StringUtil.getInstance().toSafeString("" + item.getWidth()) + StringUtil.getInstance().toSafeString("" + item.getHeight())
                        + StringUtil.getInstance().toSafeString(item.getDescription())).hashCode();
                listCount.add(itemHash);
            }
        }

        Collections.sort(listCount);

        return listCount.hashCode();
    }


    public int hashGenreList(List<OriginalImageItem> list) {

        if (list == null || list.isEmpty())
            return -1;

        List<Integer> listCount = new ArrayList<>();
        for (OriginalImageItem item : list) {
            if (item != null) {
                int itemHash = (StringUtil.getInstance().toSafeString(item.getId()) + StringUtil.getInstance().toSafeString(item.getTitle())
                        + StringUtil.getInstance().toSafeString(item.getImageUrl()) + StringUtil.getInstance().toSafeString(item.getThumbnailUrl())
                        + StringUtil.getInstance().toSafeString("" + item.getWidth()) + StringUtil.getInstance().toSafeString("" + item.getHeight())
                        + StringUtil.getInstance().toSafeString(item.getDescription())).hashCode();
                listCount.add(itemHash);
            }
        }

        Collections.sort(listCount);

        return listCount.hashCode();
    }

    public int hashStudioList(List<PinSummary> list) {

        if (list == null || list.isEmpty())
            return -1;

        List<Integer> listCount = new ArrayList<>();
        for (PinSummary item : list) {
            if (item != null) {
                int itemHash = (StringUtil.getInstance().toSafeString(item.getId()) + StringUtil.getInstance().toSafeString(item.getTitle())
                        + StringUtil.getInstance().toSafeString(item.getImageUrl()) + StringUtil.getInstance().toSafeString(item.getDescription())
                        + StringUtil.getInstance().toSafeString("" + item.getSaveCount())
                        + StringUtil.getInstance().toSafeString(item.getLink())).hashCode();
                listCount.add(itemHash);
            }
        }

        Collections.sort(listCount);

        return listCount.hashCode();
    }

    public int hashCastList(List<AppInfo> list) {

        if (list == null || list.isEmpty())
            return -1;

        List<Integer> listCount = new ArrayList<>();
        for (AppInfo item : list) {
            if (item != null) {
                int itemHash = (StringUtil.getInstance().toSafeString(item.getName()) + StringUtil.getInstance().toSafeString(item.getPackageName())
                        + StringUtil.getInstance().toSafeString(item.getIconUrl())
                        + StringUtil.getInstance().toSafeString(item.getStoreUrl())).hashCode();
                listCount.add(itemHash);
            }
        }

        Collections.sort(listCount);

        return listCount.hashCode();
    }

    public int hashCrewList(List<FullImageItem> list) {

        if (list == null || list.isEmpty())
            return -1;

        List<Integer> listCount = new ArrayList<>();
        for (FullImageItem item : list) {
            if (item != null) {
                int itemHash = (StringUtil.getInstance().toSafeString(item.getId()) + StringUtil.getInstance().toSafeString(item.getTitle())
                        + StringUtil.getInstance().toSafeString(item.getImageUrl()) + StringUtil.getInstance().toSafeString(item.getThumbnailUrl())
                        + StringUtil.getInstance().toSafeString("" + item.getWidth()) + StringUtil.getInstance().toSafeString("" + item.getHeight())
                        + StringUtil.getInstance().toSafeString(item.getDescription())).hashCode();
                listCount.add(itemHash);
            }
        }

        Collections.sort(listCount);

        return listCount.hashCode();
    }

}
