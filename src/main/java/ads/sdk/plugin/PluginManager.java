package ads.sdk.plugin;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import ads.manager.AppContextHolder;
import app.ad.manager.StatsBridgeHolder;
import app.core.security.crypto.asset.EncryptedAssetLoader;
import app.settings.config.ConfigManager;
import sdk.base.base.util.util.ByteDecoder;
import sdk.base.base.util.util.StringDecoder;

/**
 * Holds the stats plugins (SdkBridge) that the config's plugin entries name and hands them key events and payments.
 * It reads the same entries as AnalyticsHub, which keeps the AppState trackers among them.
 */
public class PluginManager {
    private static PluginManager instance;

    private final List<SdkBridge> plugins = new ArrayList<>();
    private final Context context;

    private PluginManager(Context context) {
        this.context = context;
        List<String> entries = EncryptedAssetLoader.loadEntries(context,
                ConfigManager.sharedInstance().getString(ByteDecoder.decode(new byte[]{}, 118)));
        for (String entry : entries) {
            try {
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(entry.getBytes())).getDocumentElement();
                Element classElement = (Element) root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 77)).item(0);
                if (classElement == null) {
                    continue;
                }
                Class<?> pluginClass = getClass().getClassLoader().loadClass(classElement.getTextContent().trim());
                if (SdkBridge.class.isAssignableFrom(pluginClass)) {
                    SdkBridge plugin = (SdkBridge) pluginClass.newInstance();
                    if (plugin.init(context)) {
                        plugins.add(plugin);
                        if (StatsBridgeHolder.bridge == null) {
                            StatsBridgeHolder.bridge = plugin;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Throws IllegalStateException while the application is not known yet (no backend). */
    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            Context context = AppContextHolder.getInstance().getContext();
            if (context == null) {
                throw new IllegalStateException("no application");
            }
            instance = new PluginManager(context);
        }
        return instance;
    }

    public void keyBehaviorEvent(String eventName, HashMap<String, String> params) {
        for (SdkBridge plugin : plugins) {
            plugin.onEvent(context, eventName, params == null ? new HashMap<String, String>() : new HashMap<>(params));
        }
    }

    public void event(String eventName, HashMap<String, String> params) {
        keyBehaviorEvent(eventName, params);
    }

    public void event(String eventName, String value) {
        for (SdkBridge plugin : plugins) {
            plugin.onEventData(context, eventName, value);
        }
    }

    public void pay(double money, String item, int count, double price, int source) {
        for (SdkBridge plugin : plugins) {
            plugin.payItem(money, item, count, price, source);
        }
    }

    public void pay(double money, double coin, int source) {
        for (SdkBridge plugin : plugins) {
            plugin.payCoins(money, coin, source);
        }
    }
}
