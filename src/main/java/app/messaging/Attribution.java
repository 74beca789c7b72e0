/*
 * Four attribution states, with helpers that test for each state and a factory that maps a text
 * value back to one of the constants.
 */
package app.messaging;

public enum Attribution {
    DIRECT,
    INDIRECT,
    UNATTRIBUTED,
    DISABLED;

    public static final Factory factory = new Factory();

    public final boolean isAttributed() {
        // Only DIRECT and INDIRECT count as attributed, so UNATTRIBUTED and DISABLED both give
        // false here.
        return isDirect() || isIndirect();
    }

    public final boolean isDirect() {
        return this == DIRECT;
    }

    public final boolean isDisabled() {
        return this == DISABLED;
    }

    public final boolean isIndirect() {
        return this == INDIRECT;
    }

    public final boolean isUnattributed() {
        return this == UNATTRIBUTED;
    }

    public static final class Factory {
        private Factory() {
        }

        // Case-insensitive match on the constant name, searched from the last one; falls back to UNATTRIBUTED.
        public final Attribution parse(String value) {
            Attribution attribution = UNATTRIBUTED;
            if (value == null) {
                return attribution;
            }
            Attribution[] values = Attribution.values();
            for (int i = values.length - 1; i >= 0; i--) {
                Attribution type = values[i];
                // Constant names are distinct, so the search direction does not change the result:
                // "Indirect" gives INDIRECT, while "none" or "" leaves UNATTRIBUTED.
                if (type.name().equalsIgnoreCase(value)) {
                    attribution = type;
                    break;
                }
            }
            return attribution;
        }
    }
}
