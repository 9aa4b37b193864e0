package app.module.core.base.service.api;

import android.app.Application;
import android.content.Context;

import app.module.core.base.service.callback.ChildCloseListener;

/**
 * Service that starts the module system; the service locator holds its implementation.
 */
public interface ClientFactory {
    void attachApplication(Application app);

    void initialize(Context context);

    void registerCallback(ChildCloseListener listener);
}
