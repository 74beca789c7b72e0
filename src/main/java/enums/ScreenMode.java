/*
 * Declaration order sets ordinal(): KEY_MODE_320 is 0 and KEY_MODE_800 is 3.
 */
package enums;

/**
 * The four image-size modes.
 */
public enum ScreenMode {
    KEY_MODE_320,
    KEY_MODE_500,
    KEY_MODE_640,
    KEY_MODE_800
}
