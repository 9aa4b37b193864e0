package app.module.core.base.service.api;

import android.app.Application;
import android.content.Context;

import app.module.core.base.service.callback.ModulesReadyListener;

/**
 * Service that starts the module system; the service locator holds its implementation.
 */
public interface ModuleService {
    void attachApplication(Application app);

    void initialize(Context context);

    void registerCallback(ModulesReadyListener listener);
}
