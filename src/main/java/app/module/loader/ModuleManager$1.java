package app.module.loader;

public class ModuleManager$1 implements ModuleManager.StartupHook {
}
