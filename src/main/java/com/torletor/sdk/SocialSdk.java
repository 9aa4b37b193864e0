/*
 * Keeps one shared registry of platform adapters and routes app calls to them by numeric type. On
 * the first init, the adapter class names are read from XML entries that EncryptedAssetLoader
 * returns for a key from ConfigManager. Each named class that implements PlatformAdapter is
 * created by reflection and joins the registry only when the Runnable it receives through postTask
 * runs. Activity lifecycle calls are forwarded to every registered adapter, and login, share,
 * invite and user-info requests go to the adapter whose getType() matches the requested id, mostly
 * inside a Runnable posted through MainHandler. A separate app-id value queues NameListener
 * callbacks until setWxAppid supplies the value.
 */
package com.torletor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.platform.adapter.PlatformAdapter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.base.common.crypto.decode.ByteDecoder;
import app.base.common.crypto.decode.StringDecoder;
import app.settings.config.ConfigManager;
import ads.manager.AppContextHolder;
import app.core.security.crypto.asset.EncryptedAssetLoader;
import app.core.security.crypto.asset.LogUtils;
import app.core.security.crypto.asset.MainHandler;
import app.module.settings.NameListener;
import app.module.settings.SettingsStore;
import app.module.settings.StartupCallback;

/**
 * Static getInstance returns one shared object, but the constructor is public too, and most
 * lookups below go through getInstance() rather than the receiver, so they always use the shared
 * registry.
 */
public class SocialSdk {
    /**
     * Filled only by the Runnable that loadAgent hands to each adapter's postTask, so adapters
     * appear whenever their postTask runs it, not when init returns; every lookup and forwarding
     * method scans this list in insertion order.
     */
    private List<PlatformAdapter> agents;
    /**
     * Matched against PlatformAdapter.getType() by getDefaultAgent; 0 until init runs, then 1
     * unless the bundled asset selects 2, 3 or 4.
     */
    private int defaultAgentId;
    /**
     * Set before any loading starts, so a failed or partial load is never retried by a later init
     * call.
     */
    private boolean inited;
    private static SocialSdk instance = null;

    /**
     * Created lazily on first call; this method has no lock of its own.
     */
    public static SocialSdk getInstance() {
        if (instance == null) {
            instance = new SocialSdk();
        }
        return instance;
    }

    /**
     * Lets the anonymous Runnable in loadAgent reach the private list of the instance that created
     * it.
     */
    public static List getAgents(SocialSdk sdk) {
        return sdk.agents;
    }

    public SocialSdk() {
        this.agents = new ArrayList();
        this.inited = false;
        this.defaultAgentId = 0;
    }

    /**
     * Runs once per instance: it marks itself done, refills the static class-name list through
     * loadConfig, attempts each class through loadAgent, and then picks the default adapter id.
     * The lock makes a concurrent second caller wait and then return at once. An exception that
     * loadConfig rethrows escapes from here with inited already true.
     */
    public void init() {
        synchronized (this) {
            if (!this.inited) {
                this.inited = true;
                Context context = AppContextHolder.getInstance().getContext();
                this.loadConfig(context);
                // Attempts follow the order of the configured entries, but the order of the
                // registry depends on when each adapter runs its posted task.
                Iterator<String> iterator = agentClassNames.iterator();
                while (iterator.hasNext()) {
                    this.loadAgent(iterator.next());
                }

                // Set before the asset is read, so a missing asset, a parse failure (both
                // swallowed below) or an unmatched value all leave the default at 1.
                this.defaultAgentId = 1;
                // The bundled asset names the default agent
                try {
                    InputStream stream = AppContextHolder.getInstance().getContext().getAssets().open(ByteDecoder.decode(
                                new byte[]{},
                                172));
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document document = builder.parse(stream);
                    Element root = document.getDocumentElement();
                    if (root != null) {
                        // Only the first element with the tag counts; item(0) is null when there
                        // is none, and the default then stays 1.
                        Element element =
                            ((Element) root.getElementsByTagName(StringDecoder.decode(
                                        new byte[]{},
                                        44)).item(0));
                        if (element != null) {
                            String text = element.getTextContent();
                            // Case-insensitive comparisons map four possible text values to ids 1
                            // to 4 in turn; for example, text equal to the third value ignoring
                            // case sets the default to 3.
                            if (text.equalsIgnoreCase(StringDecoder.decode(
                                        new byte[]{},
                                        93))) {
                                this.defaultAgentId = 1;
                            } else {
                                if (text.equalsIgnoreCase(ByteDecoder.decode(
                                            new byte[]{},
                                            44))) {
                                    this.defaultAgentId = 2;
                                } else {
                                    if (text.equalsIgnoreCase(StringDecoder.decode(
                                                new byte[]{},
                                                132))) {
                                        this.defaultAgentId = 3;
                                    } else {
                                        if (!text.equalsIgnoreCase(StringDecoder.decode(
                                                    new byte[]{},
                                                    71))) {
                                            // Text matching none of the four values ends init here
                                            // with the default still 1; leaving the synchronized
                                            // block releases the lock.
                                            return;
                                        }

                                        this.defaultAgentId = 4;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                return;
            }
        }
    }

    /**
     * Like each activityOn method below, this forwards to every adapter currently in the list in
     * list order, does not call init, and does nothing when no adapter has registered yet.
     */
    public void activityOnActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        Iterator<PlatformAdapter> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            iterator.next().onActivityResult(act, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity act, Configuration configuration) {
        Iterator<PlatformAdapter> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            iterator.next().onConfigurationChanged(act, configuration);
        }
    }

    /**
     * Calls init first, so the first forwarded onCreate also triggers loading; only adapters whose
     * posted tasks have already added them are in the list by the time the loop runs.
     */
    public void activityOnCreate(Activity act) {
        this.init();
        Iterator<PlatformAdapter> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            iterator.next().onCreate(act);
        }
    }

    public void activityOnDestroy(Activity act) {
        Iterator<PlatformAdapter> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            iterator.next().onDestroy(act);
        }
    }

    public void activityOnNewIntent(Activity act, Intent intent) {
        Iterator<PlatformAdapter> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            iterator.next().onNewIntent(act, intent);
        }
    }

    public void activityOnPause(Activity act) {
        Iterator<PlatformAdapter> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            iterator.next().onPause(act);
        }
    }

    public void activityOnRestart(Activity act) {
        Iterator<PlatformAdapter> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            iterator.next().onRestart(act);
        }
    }

    public void activityOnResume(Activity act) {
        Iterator<PlatformAdapter> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            iterator.next().onResume(act);
        }
    }

    public void activityOnSaveInstanceState(Activity act, Bundle bundle) {
        Iterator<PlatformAdapter> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            iterator.next().onSaveInstanceState(act, bundle);
        }
    }

    public void activityOnStop(Activity act) {
        Iterator<PlatformAdapter> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            iterator.next().onStop(act);
        }
    }

    public void activityonStart(Activity act) {
        Iterator<PlatformAdapter> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            iterator.next().onStart(act);
        }
    }

    /**
     * Returns null when no adapter of the default type is registered, for example before init or
     * when that class failed to load.
     */
    public PlatformAdapter getDefaultAgent() {
        return this.getAgent(this.defaultAgentId);
    }

    /**
     * Linear scan that returns the first adapter whose getType() equals the id, so with two
     * adapters of the same type the earlier one wins; null when none matches.
     */
    public PlatformAdapter getAgent(int agentId) {
        Iterator<PlatformAdapter> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            PlatformAdapter agent = iterator.next();
            if (agent.getType() == agentId) {
                return agent;
            }
        }

        return null;
    }

    /**
     * Empties the static class-name list, fetches a key string from ConfigManager, asks
     * EncryptedAssetLoader for a list of entries under that key, and parses each entry as its own
     * XML document, adding the text of the first element with one tag as a class name. A null
     * context returns before the list is emptied.
     */
    private void loadConfig(Context ctx) {
        LogUtils.logWarn(ByteDecoder.decode(
                    new byte[]{},
                    25),
            ByteDecoder.decode(new byte[]{}, 246));
        if (ctx == null) {
            return;
        }

        // Emptied before reloading so that names from an earlier call are not kept alongside the
        // new ones.
        agentClassNames.clear();
        try {
            try {
                String configKey = ConfigManager.sharedInstance()
                    .getString(ByteDecoder.decode(
                            new byte[]{},
                            79));
                LogUtils.logWarn(StringDecoder.decode(
                            new byte[]{},
                            98),
                    StringDecoder.decode(new byte[]{}, 127) + configKey);
                List entries = EncryptedAssetLoader.loadEntries(ctx, configKey);
                LogUtils.logWarn(StringDecoder.decode(
                            new byte[]{},
                            224),
                    ByteDecoder.decode(new byte[]{}, 205) + entries);
                // A null or empty result logs and returns with the list left empty, so init then
                // loads no adapters.
                if ((entries != null) && (entries.size() != 0)) {
                    Iterator iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        String entry = (String) iterator.next();
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder builder = factory.newDocumentBuilder();
                        // Each entry is turned back into bytes with the platform default charset
                        // before it is parsed.
                        Document document = builder.parse(new ByteArrayInputStream(entry.getBytes()));
                        Element root = document.getDocumentElement();
                        if (root != null) {
                            LogUtils.logWarn(StringDecoder.decode(
                                        new byte[]{},
                                        40),
                                StringDecoder.decode(
                                    new byte[]{},
                                    152));
                            Element element =
                                ((Element) root.getElementsByTagName(ByteDecoder.decode(
                                                new byte[]{},
                                                235)).item(0));
                            // An entry without the tag adds nothing; an entry with it adds exactly
                            // one name, even if the tag repeats.
                            if (element != null) {
                                agentClassNames.add(element.getTextContent());
                                LogUtils.logWarn(StringDecoder.decode(
                                            new byte[]{},
                                            30),
                                    StringDecoder.decode(
                                        new byte[]{},
                                        203) + element.getTextContent());
                            }
                        }
                    }
                } else {
                    LogUtils.logWarn(ByteDecoder.decode(
                                new byte[]{},
                                230),
                        StringDecoder.decode(
                            new byte[]{},
                            66));
                    return;
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            } catch (ParserConfigurationException configException) {
                configException.printStackTrace();
            } catch (SAXException saxException) {
                saxException.printStackTrace();
            }
        } catch (Throwable throwable) {
            LogUtils.logWarn(ByteDecoder.decode(
                        new byte[]{},
                        240),
                ByteDecoder.decode(
                    new byte[]{},
                    154));
            // Any other failure is logged and rethrown to init, whose own try only covers the
            // later asset read.
            throw throwable;
        }

        // Reached after a normal pass or a caught checked exception, but not after the
        // empty-entries return above.
        LogUtils.logWarn(StringDecoder.decode(
                    new byte[]{},
                    116),
            StringDecoder.decode(
                new byte[]{},
                68));
    }

    /**
     * Loads the class with this class's own loader and creates it through its no-argument
     * constructor only if it is a PlatformAdapter. A null name, a class of another type, a missing
     * class or a failing constructor all end silently with nothing registered.
     */
    private void loadAgent(final String className) {
        LogUtils.logWarn(ByteDecoder.decode(
                    new byte[]{},
                    97),
            ByteDecoder.decode(new byte[]{}, 211) + className);
        if (className == null) {
            return;
        }

        ClassLoader classLoader = this.getClass().getClassLoader();
        try {
            Class loadedClass = classLoader.loadClass(className);
            if (PlatformAdapter.class.isAssignableFrom(loadedClass)) {
                final PlatformAdapter agent = ((PlatformAdapter) loadedClass.newInstance());
                LogUtils.logWarn(StringDecoder.decode(
                            new byte[]{},
                            121),
                    StringDecoder.decode(
                        new byte[]{},
                        201));
                // The adapter is not added here; it joins the registry only when its postTask
                // implementation runs this Runnable, and never if it does not run it.
                agent.postTask(AppContextHolder.getInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.logWarn(StringDecoder.decode(
                                    new byte[]{},
                                    224),
                            StringDecoder.decode(
                                new byte[]{},
                                188) + className);
                        getAgents(SocialSdk.this).add(agent);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * False when no adapter of that type is registered; otherwise the adapter's own isSupported
     * answer.
     */
    public boolean isSupportSocialAgent(int agentId) {
        PlatformAdapter agent = this.getInstance().getAgent(agentId);
        return agent == null ? false : agent.isSupported();
    }

    /**
     * Posted through MainHandler, so release runs later rather than on the caller's stack; an
     * unknown id is a no-op.
     */
    public void logout(final int agentId) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter agent = SocialSdk.getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.release();
                }
            }
        });
    }

    /**
     * Passes the mode to handleCallback rather than calling login; the callback skips a null store
     * and otherwise calls setValues with a new map that nothing else holds.
     */
    public void login(final int agentId, final int mode) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter manager = SocialSdk.getInstance().getAgent(agentId);
                if (manager != null) {
                    manager.handleCallback(mode, new StartupCallback() {
                        @Override
                        public void apply(SettingsStore store) {
                            if (store == null) {
                                return;
                            }
                            store.setValues(new HashMap<String, String>());
                        }
                    });
                }
            }
        });
    }

    /**
     * Posted through MainHandler; if no adapter has the id, the caller's callback is applied with
     * null, so callbacks must handle a null store and must not be null themselves.
     */
    public void login(final int agentId, final StartupCallback callback) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter manager = SocialSdk.getInstance().getAgent(agentId);
                if (manager != null) {
                    manager.login(callback);
                } else {
                    callback.apply(null);
                }
            }
        });
    }

    /**
     * Uses the adapter's login with a callback that skips a null store and otherwise passes a new
     * map to setValues; an unknown id does nothing.
     */
    public void login(final int agentId) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter manager = SocialSdk.getInstance().getAgent(agentId);
                if (manager != null) {
                    manager.login(new StartupCallback() {
                        @Override
                        public void apply(SettingsStore store) {
                            if (store == null) {
                                return;
                            }
                            store.setValues(new HashMap<String, String>());
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs directly on the caller's thread, unlike the posted methods; an unknown id is ignored.
     */
    public void setUserInfo(int agentId, HashMap<String, String> data) {
        PlatformAdapter agent = this.getInstance().getAgent(agentId);
        if (agent != null) {
            agent.setUserInfo(data);
        }
    }

    /**
     * Mode 0 selects updateUserInfo; any other value, for example 2, selects refreshUserInfo and
     * passes that value on unchanged.
     */
    public void updateUserInfo(final int agentId, final int mode) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter manager = SocialSdk.getInstance().getAgent(agentId);
                if (manager != null) {
                    int updateMode = mode;
                    if (updateMode == 0) {
                        manager.updateUserInfo(new StartupCallback() {
                            @Override
                            public void apply(SettingsStore store) {
                                if (store == null) {
                                    return;
                                }
                                store.setValues(new HashMap<String, String>());
                            }
                        });
                    } else {
                        manager.refreshUserInfo(new StartupCallback() {
                            @Override
                            public void apply(SettingsStore store) {
                                if (store == null) {
                                    return;
                                }
                                store.setValues(new HashMap<String, String>());
                            }
                        }, updateMode);
                    }
                }
            }
        });
    }

    /**
     * Same routing as the callback form of login: the callback receives null when no adapter
     * matches the id.
     */
    public void updateUserInfo(final int agentId, final StartupCallback callback) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter manager = SocialSdk.getInstance().getAgent(agentId);
                if (manager != null) {
                    manager.updateUserInfo(callback);
                } else {
                    callback.apply(null);
                }
            }
        });
    }

    /**
     * Only type 3 does anything. getPackageInfo throws when the named package is not installed,
     * and so does a failing startActivity, so either case falls through to the second intent built
     * from webTarget; an exception from that second startActivity is not caught and reaches the
     * caller.
     */
    public void launchPage(int type, String appTarget, String webTarget) {
        if (type == 3) {
            Context context;
            try {
                AppContextHolder.getInstance().getContext().getPackageManager()
                    .getPackageInfo(StringDecoder.decode(
                            new byte[]{},
                            255),
                        0);
                Intent intent = new Intent(
                    StringDecoder.decode(
                        new byte[]{},
                        38),
                    Uri.parse(
                        ByteDecoder.decode(
                            new byte[]{},
                            204) + appTarget));
                AppContextHolder.getInstance().getContext().startActivity(intent);
                return;
            } catch (Exception e) {
                context = AppContextHolder.getInstance().getContext();
                Intent fallbackIntent = new Intent(
                    StringDecoder.decode(
                        new byte[]{},
                        65),
                    Uri.parse(
                        StringDecoder.decode(
                            new byte[]{},
                            129) + webTarget));
                context.startActivity(fallbackIntent);
                return;
            }
        }
    }

    /**
     * Always targets the adapter of type 1, whatever the default id is; the callback receives null
     * when that adapter is absent.
     */
    public void openWxCustomer(final String first, final String second, final StartupCallback callback) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter manager = SocialSdk.getInstance().getAgent(1);
                if (manager != null) {
                    manager.openWxCustomer(first, second, callback);
                } else {
                    callback.apply(null);
                }
            }
        });
    }

    /**
     * Posted through MainHandler; an unknown id is a no-op.
     */
    public void openApplication(final int agentId) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter manager = SocialSdk.getInstance().getAgent(agentId);
                if (manager != null) {
                    manager.openApplication();
                }
            }
        });
    }

    /**
     * Needs non-null params containing the checked key; the adapter id then comes from
     * Integer.parseInt of a string value in the map, so a missing or non-numeric value throws
     * NumberFormatException inside the posted Runnable rather than in the caller.
     */
    public void share(final HashMap<String, String> params) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if ((params != null) && (params.get(StringDecoder.decode(new byte[]{}, 4))
                        != null)) {
                    PlatformAdapter manager = SocialSdk.getInstance()
                        .getAgent(Integer.parseInt((String) params.get(
                                ByteDecoder.decode(
                                    new byte[]{},
                                    147))));
                    if (manager != null) {
                        manager.share(params, new StartupCallback() {
                            @Override
                            public void apply(SettingsStore store) {
                                if (store == null) {
                                    return;
                                }

                                store.getMessage();
                            }
                        });
                        return;
                    }
                }
            }
        });
    }

    /**
     * Same routing rules as share, including the parseInt behavior; the callback passed to invite
     * ignores its result.
     */
    public void invite(final HashMap<String, String> params) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if ((params != null) && (params.get(StringDecoder.decode(new byte[]{}, 114)) != null)) {
                    PlatformAdapter manager = SocialSdk.getInstance()
                        .getAgent(Integer.parseInt((String) params.get(
                                StringDecoder.decode(
                                    new byte[]{},
                                    84))));
                    if (manager != null) {
                        manager.invite(params, new StartupCallback() {
                            @Override
                            public void apply(SettingsStore store) {
                            }
                        });
                        return;
                    }
                }
            }
        });
    }

    /**
     * Synchronous: false for null params, a missing checked key or an unregistered id, otherwise
     * the adapter's isInviteEnabled answer; here a NumberFormatException from parseInt reaches the
     * caller directly.
     */
    public Boolean inviteEnable(HashMap<String, String> params) {
        if ((params == null) || (params.get(ByteDecoder.decode(new byte[]{}, 152)) == null)) {
            return Boolean.valueOf(false);
        }

        PlatformAdapter agent = this.getInstance()
            .getAgent(Integer.parseInt(((String) params.get(ByteDecoder.decode(
                            new byte[]{},
                            42)))));
        if (agent == null) {
            return Boolean.valueOf(false);
        }

        return agent.isInviteEnabled();
    }

    /**
     * Synchronous pass-through; an unknown id is ignored.
     */
    public void launchMiniProgram(int agentId, String target, String extras) {
        PlatformAdapter agent = this.getInstance().getAgent(agentId);
        if (agent != null) {
            agent.launchMiniProgram(target, extras);
        }
    }

    /**
     * Reports the adapter's isEnabled, not this class's inited flag, and false when no adapter of
     * that type is registered.
     */
    public boolean isInited(int agentId) {
        PlatformAdapter agent = this.getInstance().getAgent(agentId);
        return agent == null ? false : agent.isEnabled();
    }

    /**
     * Reports the adapter's isReady; false when no adapter of that type is registered.
     */
    public boolean isLogined(int agentId) {
        PlatformAdapter agent = this.getInstance().getAgent(agentId);
        return agent == null ? false : agent.isReady();
    }

    /**
     * Passes a fresh map to the session's setValues and returns that same map, so its contents are
     * whatever setValues puts into it; null when the adapter or its session is absent.
     */
    public HashMap<String, String> getUserInfo(int agentId) {
        PlatformAdapter agent = this.getInstance().getAgent(agentId);
        if (agent != null) {
            SettingsStore session = agent.getSession();
            if (session != null) {
                HashMap<String, String> userInfo = new HashMap<>();
                session.setValues(userInfo);
                return userInfo;
            }
        }

        return null;
    }

    /**
     * Same pattern as getUserInfo but reads from getManager; null when the adapter or that store
     * is absent.
     */
    public HashMap<String, String> getLoginResult(int agentId) {
        PlatformAdapter agent = this.getInstance().getAgent(agentId);
        if (agent != null) {
            SettingsStore result = agent.getManager();
            if (result != null) {
                HashMap<String, String> loginResult = new HashMap<>();
                result.setValues(loginResult);
                return loginResult;
            }
        }

        return null;
    }

    /**
     * Synchronous pass-through to the adapter's requestPermissions; an unknown id does nothing,
     * and the callback skips a null store.
     */
    public void askPeopleForSomething(int requestCode, String[] permissions, String title, String message, int agentId) {
        PlatformAdapter agent = this.getInstance().getAgent(agentId);
        if (agent != null) {
            agent.requestPermissions(requestCode, permissions, title, message, new StartupCallback() {
                @Override
                public void apply(SettingsStore store) {
                    if (store == null) {
                        return;
                    }
                    store.setValues(new HashMap<String, String>());
                }
            });
        }
    }

    /**
     * Delivers the current app id to each queued listener and removes it, so a listener is called
     * at most once per queue entry. The CopyOnWriteArrayList iterator walks a snapshot, so
     * removing during the loop does not throw, and listeners added during the flush stay queued.
     */
    private void flushWxCallbacks() {
        synchronized (SocialSdk.class) {
            if ((this.wxConfigCallbacks == null) || (this.wxConfigCallbacks.size() == 0)) {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 254));
                return;
            }

            Iterator<NameListener> iterator = this.wxConfigCallbacks.iterator();
            while (iterator.hasNext()) {
                NameListener listener = iterator.next();
                listener.onName(this.wxAppId);
                this.wxConfigCallbacks.remove(listener);
            }

            return;
        }
    }

    /**
     * Created on the first registerWxConfigCallback call; until then it is null and a flush only
     * logs.
     */
    private CopyOnWriteArrayList<NameListener> wxConfigCallbacks;
    /**
     * Volatile so a value set through setWxAppid on one thread is seen by registerWxConfigCallback
     * on another.
     */
    private volatile String wxAppId;
    // Agent class names read from the configured entries
    private static final List<String> agentClassNames;

    static {
        instance = null;
        agentClassNames = new ArrayList<String>();
    }

    /**
     * The queue is created before the null check, so even a null listener creates it; a null
     * listener is then ignored. If the app id is already non-empty, the listener is called at once
     * on the caller's thread; otherwise it waits in the queue for setWxAppid.
     */
    public void registerWxConfigCallback(NameListener listener) {
        if (this.wxConfigCallbacks == null) {
            this.wxConfigCallbacks = new CopyOnWriteArrayList();
        }

        if (listener == null) {
            return;
        }

        if (!TextUtils.isEmpty(this.wxAppId)) {
            listener.onName(this.wxAppId);
        } else {
            this.wxConfigCallbacks.add(listener);
        }
    }

    /**
     * Stores the value and then flushes whatever it is, so queued listeners receive even a null or
     * empty id and are removed either way.
     */
    public void setWxAppid(String appId) {
        this.wxAppId = appId;
        this.flushWxCallbacks();
    }
}
