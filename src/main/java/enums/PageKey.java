/*
 * Ties each tab constant to a fixed pager position and maps a position back to its constant.
 */
package enums;

/**
 * The home pager's tabs and their page positions.
 */
public enum PageKey {
    KEY_NEW_VIEW(0),
    KEY_TREND_VIEW(1),
    KEY_STORE_VIEW(2);

    private final int position;

    PageKey(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns null when no tab sits at the position.
     */
    public static PageKey fromPosition(int position) {
        // Linear scan over values(): for example, fromPosition(2) returns KEY_STORE_VIEW.
        for (PageKey key : values()) {
            if (key.position == position) return key;
        }
        return null;
    }
}
