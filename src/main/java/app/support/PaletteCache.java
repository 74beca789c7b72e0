/*
 * Process-wide cache of two colours per thumbnail link, a background colour and a text colour,
 * kept in separate maps so each can be stored on its own. Getters return -1 for a link with no
 * entry, and clear empties both maps.
 */
package app.support;

import java.util.HashMap;
import java.util.Map;

/**
 * Background and text colours taken from each thumbnail, keyed by its link. -1 means none yet.
 */
public class PaletteCache {
    private static PaletteCache instance;

    private final Map<String, Integer> backgroundColors = new HashMap<>();

    private final Map<String, Integer> textColors = new HashMap<>();

    private PaletteCache() {
    }

    public static PaletteCache getInstance() {
        // Locks on the class, so two threads calling this at once still share one instance.
        synchronized (PaletteCache.class) {
            if (instance == null) {
                instance = new PaletteCache();
            }
            return instance;
        }
    }

    public int getBackgroundColor(String url) {
        Integer color = backgroundColors.get(url);
        // Unboxes to the stored colour, or gives -1 when the link was never stored; a null url is
        // a valid HashMap key.
        return color == null ? -1 : color;
    }

    public int getTextColor(String url) {
        Integer color = textColors.get(url);
        return color == null ? -1 : color;
    }

    public void putBackgroundColor(String url, int color) {
        backgroundColors.put(url, color);
    }

    public void putTextColor(String url, int color) {
        textColors.put(url, color);
    }

    public void clear() {
        backgroundColors.clear();
        textColors.clear();
    }
}
