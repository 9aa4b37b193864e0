package app.module.core.base.service.callback;

/**
 * Told once when the module system has finished starting.
 */
public interface ModulesReadyListener {
    void onFinish();
}
