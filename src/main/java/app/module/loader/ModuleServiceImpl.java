/*
 * Exposes the ModuleManager singleton through ModuleService. initialize starts module loading, and
 * registerCallback forwards the manager's one-shot finish to a ModulesReadyListener, so
 * registering after loading has finished still notifies.
 */
package app.module.loader;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.module.core.base.service.api.ModuleService;
import app.module.core.base.service.callback.ModulesReadyListener;

@ServiceImpl
public class ModuleServiceImpl implements ModuleService {
    @Override
    public void initialize(Context context) {
        ModuleManager.instance()
            .init();
    }

    @Override
    public void registerCallback(final ModulesReadyListener listener) {
        ModuleManager
            .instance()
            .setFinishListener(
                new ModuleManager.FinishListener() {
                    @Override
                    public void onFinish() {
                        // A null listener is accepted; the finish is consumed without a call.
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                }
            );
    }

    @Override
    public void attachApplication(Application app) {
    }
}
