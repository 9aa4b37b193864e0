/*
 * Single-method callback that receives an ItemInfo and a ResourceInfo together.
 */
package app.module.startup.hook;

import app.model.ItemInfo;
import app.model.ResourceInfo;

public interface ItemCallback {
    void onItem(ItemInfo item, ResourceInfo resource);
}
