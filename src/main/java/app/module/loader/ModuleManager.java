/*
 * Loads the classes named in moduleClassNames as ModuleBase instances, keeps those that accept the
 * application, and reports a finished stage once to a listener. init runs only once. When names
 * are registered it finishes with stage 2 after 5 seconds, otherwise at once with stage 1.
 * setFinishListener replays a stage that was already recorded, so a listener set late is still
 * notified.
 */
package app.module.loader;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import app.guard.strings.codec.decoder.ByteDecoder;
import app.guard.strings.codec.decoder.StringDecoder;
import app.util.singleton.Singleton;
import app.core.security.crypto.asset.LogUtils;
import app.core.security.crypto.asset.MainHandler;
import ads.manager.AppContextHolder;

public class ModuleManager extends Singleton {

    static {
        ByteDecoder.decode(new byte[]{}, 111);
    }

    /**
     * Shared by every instance and read only when init runs loadModules, so names must be added
     * before init.
     */
    public static final List<String> moduleClassNames = new ArrayList<>();

    public static ModuleManager instance() {
        return (ModuleManager) Singleton.getInstance(ModuleManager.class);
    }

    public interface StartupHook {
    }

    public final List<ModuleBase> modules = new ArrayList<>();

    public boolean initialized = false;

    public int finishedStage = 0;

    public FinishListener finishListener = null;

    public interface FinishListener {
        void onFinish();
    }

    public final void loadModules() {
        for (String name : moduleClassNames) {
            loadModule(name);
        }
    }

    // Instantiates the named ModuleBase subclass and keeps it if it accepts the application.
    public final boolean loadModule(String className) {
        if (className == null) return false;
        try {
            Class<?> base = ModuleBase.class;
            Class<?> cls = Class.forName(className);
            if (base.isAssignableFrom(cls)) {
                ModuleBase module = (ModuleBase) cls.newInstance();
                Application app = AppContextHolder.getInstance().getApplication();
                if (module.shouldLoad(app)) {
                    modules.add(module);
                }
                // Returns true for any ModuleBase subclass that was instantiated, even when
                // shouldLoad declined it and it was not added.
                return true;
            }
        } catch (Exception e) {
            // A missing class, or one without an accessible no-argument constructor, lands here
            // and yields false.
            e.printStackTrace();
        }
        return false;
    }

    public void init() {
        // Guards against a second load, which would add duplicate modules.
        if (initialized) return;
        initialized = true;
        loadModules();
        // Counts registered names, not accepted modules: if two names are registered and both
        // decline, init still waits 5 seconds and finishes with stage 2.
        if (moduleClassNames.size() > 0) {
            scheduleRetry();
        } else {
            runStage(1);
        }
    }

    // Finishes with stage 2 after 5 seconds.
    public void scheduleRetry() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                runStage(2);
            }
        };
        MainHandler.postDelayed(r, 5000L);
    }

    public void runStage(int stage) {
        // Zero means no stage has run yet.
        finishedStage = stage;
        String prefix = StringDecoder.decode(new byte[]{}, 203);
        String msg = prefix + stage;
        LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 18), msg);
        if (finishListener != null) {
            if (stage == 2) {
                LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 8));
            }
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // The field is read when the post runs and cleared afterwards, so a second
                    // pending post finds null and skips onFinish.
                    FinishListener lis = finishListener;
                    if (lis != null) {
                        lis.onFinish();
                        finishListener = null;
                    }
                }
            };
            MainHandler.post(r);
        }
    }

    public void setFinishListener(FinishListener lis) {
        this.finishListener = lis;
        if (finishedStage != 0) {
            runStage(finishedStage);
        }
    }
}
