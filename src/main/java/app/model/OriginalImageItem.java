package app.model;

/**
 * One new image record, the same record as FullImageItem.
 */
public class OriginalImageItem extends FullImageItem {
}
