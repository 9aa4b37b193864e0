// Stand-in for a social platform SDK (sign-in, share, invite) behind PlatformAdapter: signs in a local user and
// answers share and invite as done; it reaches no platform.
package com.platform.local;

import android.content.Context;

import com.platform.adapter.PlatformAdapter;

import java.util.HashMap;

import app.module.settings.SettingsStore;
import app.module.settings.StartupCallback;

/**
 * Platform 1 on this machine: a local user, requests answered at once.
 */
public class LocalPlatformAdapter extends PlatformAdapter {
    private final HashMap<String, String> user = new HashMap<>();
    private SettingsStore loginResult;
    private SettingsStore session;
    private HashMap<String, String> lastShare;
    private HashMap<String, String> lastInvite;

    public LocalPlatformAdapter() {
        user.put("openId", "local-user");
        user.put("nickname", "Local player");
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void postTask(Context context, Runnable ready) {
        ready.run();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isReady() {
        return session != null;
    }

    @Override
    public void login(StartupCallback callback) {
        session = new SettingsStore(0, "done", user);
        loginResult = session;
        callback.apply(loginResult);
    }

    @Override
    public void handleCallback(int mode, StartupCallback callback) {
        login(callback);
    }

    @Override
    public void release() {
        session = null;
    }

    @Override
    public void setUserInfo(HashMap<String, String> data) {
        user.putAll(data);
        if (session != null) {
            session = new SettingsStore(0, "done", user);
        }
    }

    @Override
    public void updateUserInfo(StartupCallback callback) {
        callback.apply(session);
    }

    @Override
    public void refreshUserInfo(StartupCallback callback, int mode) {
        callback.apply(session);
    }

    @Override
    public SettingsStore getSession() {
        return session;
    }

    @Override
    public SettingsStore getManager() {
        return loginResult;
    }

    @Override
    public void share(HashMap<String, String> params, StartupCallback callback) {
        lastShare = new HashMap<>(params);
        callback.apply(new SettingsStore(0, "done", params));
    }

    @Override
    public void invite(HashMap<String, String> params, StartupCallback callback) {
        lastInvite = new HashMap<>(params);
        callback.apply(new SettingsStore(0, "done", params));
    }

    /** The parameters of the last share, or null. */
    public HashMap<String, String> getLastShare() {
        return lastShare;
    }

    /** The parameters of the last invite, or null. */
    public HashMap<String, String> getLastInvite() {
        return lastInvite;
    }

    @Override
    public Boolean isInviteEnabled() {
        return Boolean.TRUE;
    }

    @Override
    public void openWxCustomer(String first, String second, StartupCallback callback) {
        callback.apply(new SettingsStore(0, "done", null));
    }

    @Override
    public void openApplication() {
    }

    @Override
    public void launchMiniProgram(String target, String extras) {
    }

    @Override
    public void requestPermissions(int requestCode, String[] permissions, String title, String message,
            StartupCallback callback) {
        callback.apply(new SettingsStore(0, "done", null));
    }
}
