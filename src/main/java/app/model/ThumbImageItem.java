package app.model;

/**
 * One image record of an album page, the same record as FullImageItem.
 */
public class ThumbImageItem extends FullImageItem {
}
