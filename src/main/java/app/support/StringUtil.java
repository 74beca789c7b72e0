/*
 * Shared null-aware string checks and conversions.
 */
package app.support;

public class StringUtil {
    private static StringUtil instance;

    private StringUtil() {
    }

    public static StringUtil getInstance() {
        synchronized (StringUtil.class) {
            if (instance == null) {
                instance = new StringUtil();
            }
            return instance;
        }
    }

    public boolean isNotEmpty(String data) {
        // Whitespace counts as content here: " " is not empty.
        return data != null && !data.isEmpty();
    }

    public String toSafeString(String data) {
        // Maps null to the empty string and returns every other value unchanged.
        return data == null ? "" : data;
    }
}
