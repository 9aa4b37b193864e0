package app.model;

/**
 * An item that ItemCallback is told about, with its resource.
 */
public class ItemInfo {
}
