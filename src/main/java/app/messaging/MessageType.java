/*
 * Two message kinds, each tied to a lowercase text value, with a factory that maps that text back
 * to a constant.
 */
package app.messaging;

public enum MessageType {

    IAM("iam"),
    NOTIFICATION("notification");

    public static final Factory factory = new Factory();

    private final String value;

    MessageType(String value) {
        this.value = value;
    }

    public final boolean matches(String otherName) {
        // The match is exact and case-sensitive, so "IAM" does not match IAM; a null argument
        // gives false.
        return this.value.equals(otherName);
    }

    @Override
    public String toString() {
        // Returns the lowercase value, not the constant name, so toString output parses back to
        // the same constant.
        return this.value;
    }

    public static final class Factory {
        private Factory() {
        }

        // Searches the constants from the last one; falls back to NOTIFICATION.
        public final MessageType parse(String value) {
            MessageType messageType = MessageType.NOTIFICATION;
            if (value == null) {
                return messageType;
            }
            MessageType[] values = MessageType.values();
            for (int i = values.length - 1; i >= 0; i--) {
                MessageType type = values[i];
                // "iam" gives IAM; "IAM", "" and any unknown text keep NOTIFICATION.
                if (type.matches(value)) {
                    messageType = type;
                    break;
                }
            }
            return messageType;
        }
    }
}
