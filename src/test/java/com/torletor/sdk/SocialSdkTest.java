package com.torletor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.platform.local.LocalPlatformAdapter;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.security.crypto.manager.Services;
import app.module.loader.ModuleManager;
import app.module.loader.ModuleServiceImpl;
import app.module.settings.PlatformHook;
import app.module.settings.SettingsStore;

/**
 * Social login and sharing through SocialSdk, and the module system that the service locator starts.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSdkTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LocalPlatformAdapter adapter() {
        return (LocalPlatformAdapter) SocialSdk.getInstance().getAgent(1);
    }

    @Test
    public void startBringsUpSocialSdkWithTheConfiguredAdapter() {
        assertTrue(Services.moduleService instanceof ModuleServiceImpl);
        assertTrue(Services.lifecycleProxy instanceof PlatformHook);
        assertNotNull(adapter());
        assertSame(adapter(), SocialSdk.getInstance().getDefaultAgent());
    }

    @Test
    public void loginHandsTheUserMapToTheGame() {
        final AtomicReference<SettingsStore> answer = new AtomicReference<>();
        SocialSdk.getInstance().login(1, answer::set);
        idle();

        HashMap<String, String> user = new HashMap<>();
        answer.get().setValues(user);
        assertEquals(0, answer.get().getCode());
        assertEquals("local-user", user.get("openId"));
        assertEquals(user, SocialSdk.getInstance().getLoginResult(1));
        assertEquals(user, SocialSdk.getInstance().getUserInfo(1));
        assertTrue(SocialSdk.getInstance().isLogined(1));
    }

    @Test
    public void userInfoUpdateWithNoUserLoggedInAnswersNothing() {
        SocialSdk.getInstance().logout(1);
        SocialSdk.getInstance().updateUserInfo(1, 0);
        SocialSdk.getInstance().updateUserInfo(1, 2);
        idle();
        assertFalse(SocialSdk.getInstance().isLogined(1));
    }

    @Test
    public void supportIsAskedOfTheAdapterOfTheId() {
        assertTrue(SocialSdk.getInstance().isSupportSocialAgent(1));
        assertFalse(SocialSdk.getInstance().isSupportSocialAgent(7));
    }

    @Test
    public void shareAndInviteReachTheAdapter() {
        HashMap<String, String> share = new HashMap<>();
        share.put("stringdecoder_4", "link");
        share.put("bytedecoder_147", "1");
        SocialSdk.getInstance().share(share);
        HashMap<String, String> invite = new HashMap<>();
        invite.put("stringdecoder_114", "friend");
        invite.put("stringdecoder_84", "1");
        SocialSdk.getInstance().invite(invite);
        idle();
        assertEquals(share, adapter().getLastShare());
        assertEquals(invite, adapter().getLastInvite());
    }

    @Test
    public void moduleManagerRunsStageOneAndPostsItsFinishOnce() {
        final AtomicInteger finished = new AtomicInteger();
        ModuleManager before = new ModuleManager();
        before.setFinishListener(finished::incrementAndGet);
        before.init();
        before.init();
        idle();
        assertEquals(1, before.finishedStage);
        assertEquals(1, finished.get());

        // a callback registered after initialize still hears the finish
        ModuleManager after = new ModuleManager();
        after.init();
        idle();
        after.setFinishListener(finished::incrementAndGet);
        idle();
        assertEquals(2, finished.get());
    }
}
