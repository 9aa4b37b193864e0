package app.module.loader;

public class NoOpStartupHook implements ModuleManager.StartupHook {
}
