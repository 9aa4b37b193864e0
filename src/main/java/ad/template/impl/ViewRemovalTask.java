/*
 * A task posted on dismissal that removes the item's layout, found by its view key, and then
 * clears the item's template.
 */
package ad.template.impl;

import app.ads.lifecycle.impl.AdManager;

public class ViewRemovalTask implements Runnable{
    public final TemplateAdInteractionHandler handler;
    public ViewRemovalTask( TemplateAdInteractionHandler handler) {
        this.handler = handler;
    }
    @Override
    public void run() {

        // The layout is removed first, then the template is cleared, both through the handler's
        // item.
        AdManager.getInstance().removeLayout(handler.item.getViewKey());
        handler.item.clearTemplate();

    }
}
