/*
 * Exposes thirty components as public static fields, each looked up by its type from
 * InstanceProvider.INSTANCE, so the rest of the code can reach them without passing references
 * around. Java runs these initializers top to bottom during class initialization. That starts on
 * the first read of any field, so the first read pays for all thirty lookups. Two of the types
 * come from the module base-service API, and the rest come from the ad subpackage.
 */
package app.core.security.crypto.manager;

import app.core.security.crypto.manager.ad.ManagerRoot;
import app.core.security.crypto.manager.ad.HttpCall2;
import app.core.security.crypto.manager.ad.UiThread;
import app.core.security.crypto.manager.ad.HashUtil;
import app.core.security.crypto.manager.ad.AdManager2;
import app.module.core.base.service.api.ActivityLifecycleProxy;
import app.core.security.crypto.manager.ad.DownloadWorker;
import app.module.core.base.service.api.ModuleService;
import app.core.security.crypto.manager.ad.AdSessionHolder;
import app.module.core.base.service.callback.ModulesReadyListener;
import app.core.security.crypto.manager.ad.BodyFactory;
import app.core.security.crypto.manager.ad.Prefs;
import app.core.security.crypto.manager.ad.HttpRequest;
import app.core.security.crypto.manager.ad.HttpCall;
import app.core.security.crypto.manager.ad.NativeSplashView;
import app.core.security.crypto.manager.ad.AdMediaView;
import app.core.security.crypto.manager.ad.AdInfo2;
import app.core.security.crypto.manager.ad.AdExposureTracker;
import app.core.security.crypto.manager.ad.KeyProvider;
import app.core.security.crypto.manager.ad.AdSequence;
import app.core.security.crypto.manager.ad.UiHandler;
import app.core.security.crypto.manager.ad.AdSlot;
import app.core.security.crypto.manager.ad.AdLoader;
import app.core.security.crypto.manager.ad.AdViewAdapter;
import app.core.security.crypto.manager.ad.Sequence;
import app.core.security.crypto.manager.ad.AdCache;
import app.core.security.crypto.manager.ad.ConfigReader;
import app.core.security.crypto.manager.ad.AdTaskHolder;
import app.core.security.crypto.manager.ad.ConstantKeys;
import app.core.security.crypto.manager.ad.AdService;

    // Shared component instances, resolved once when the class is loaded.
    public class Services {

        /**
         * Resolved first. If any lookup in this class throws, class initialization fails with
         * ExceptionInInitializerError, and every later use of Services fails with
         * NoClassDefFoundError.
         */
        public static ManagerRoot managerRoot = InstanceProvider.INSTANCE.get(ManagerRoot.class);

        /**
         * These fields are neither final nor volatile, so code may reassign them. A replacement
         * made on one thread has no visibility guarantee for other threads.
         */
        public static HttpCall2 httpCall2 = InstanceProvider.INSTANCE.get(HttpCall2.class);

        public static UiThread uiThread = InstanceProvider.INSTANCE.get(UiThread.class);

        public static HashUtil hashUtil = InstanceProvider.INSTANCE.get(HashUtil.class);

        public static AdManager2 adManager2 = InstanceProvider.INSTANCE.get(AdManager2.class);

        /**
         * Comes from the module service API rather than the ad subpackage. Each lookup is keyed
         * only by the Class object, so the declared field type decides what is fetched.
         */
        public static ActivityLifecycleProxy lifecycleProxy = InstanceProvider.INSTANCE.get(ActivityLifecycleProxy.class);

        public static AdSlot adSlot = InstanceProvider.INSTANCE.get(AdSlot.class);

        public static DownloadWorker downloadWorker = InstanceProvider.INSTANCE.get(DownloadWorker.class);

        public static ModuleService moduleService = InstanceProvider.INSTANCE.get(ModuleService.class);

        public static AdSessionHolder adSessionHolder = InstanceProvider.INSTANCE.get(AdSessionHolder.class);

        /**
         * Also comes from the module base-service package, from its callback side.
         */
        public static ModulesReadyListener modulesReadyListener = InstanceProvider.INSTANCE.get(ModulesReadyListener.class);

        public static BodyFactory bodyFactory = InstanceProvider.INSTANCE.get(BodyFactory.class);

        public static Prefs prefs = InstanceProvider.INSTANCE.get(Prefs.class);

        /**
         * httpRequest, httpCall and httpCall2 are three separate lookups keyed by different
         * classes, even though their names are close.
         */
        public static HttpRequest httpRequest = InstanceProvider.INSTANCE.get(HttpRequest.class);

        public static HttpCall httpCall = InstanceProvider.INSTANCE.get(HttpCall.class);

        public static NativeSplashView nativeSplashView = InstanceProvider.INSTANCE.get(NativeSplashView.class);

        public static AdMediaView adMediaView = InstanceProvider.INSTANCE.get(AdMediaView.class);

        public static AdInfo2 adInfo2 = InstanceProvider.INSTANCE.get(AdInfo2.class);

        public static AdExposureTracker adExposureTracker = InstanceProvider.INSTANCE.get(AdExposureTracker.class);

        public static KeyProvider keyProvider = InstanceProvider.INSTANCE.get(KeyProvider.class);

        public static AdSequence adSequence = InstanceProvider.INSTANCE.get(AdSequence.class);

        public static UiHandler uiHandler = InstanceProvider.INSTANCE.get(UiHandler.class);

        public static AdLoader adLoader = InstanceProvider.INSTANCE.get(AdLoader.class);

        public static AdViewAdapter adViewAdapter = InstanceProvider.INSTANCE.get(AdViewAdapter.class);

        /**
         * sequence and adSequence are likewise separate lookups keyed by different classes.
         */
        public static Sequence sequence = InstanceProvider.INSTANCE.get(Sequence.class);

        public static AdCache adCache = InstanceProvider.INSTANCE.get(AdCache.class);

        public static ConfigReader configReader = InstanceProvider.INSTANCE.get(ConfigReader.class);

        public static AdTaskHolder adTaskHolder = InstanceProvider.INSTANCE.get(AdTaskHolder.class);

        public static ConstantKeys constantKeys = InstanceProvider.INSTANCE.get(ConstantKeys.class);

        /**
         * Resolved last. While initialization is still running, code called by an earlier lookup
         * that reads a later Services field on the same thread sees null, because static fields
         * not yet reached keep their default value.
         */
        public static AdService adService = InstanceProvider.INSTANCE.get(AdService.class);
    }
