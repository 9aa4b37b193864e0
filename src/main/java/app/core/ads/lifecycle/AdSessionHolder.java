package app.core.ads.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

import app.ads.lifecycle.impl.AdContext;
import app.ads.lifecycle.impl.AdItem;

/**
 * The screens hosting ads observe their ads here: requests, start, ready and actions (such as finish).
 */
public class AdSessionHolder {
    private static final AdSessionHolder INSTANCE = new AdSessionHolder();

    private final CopyOnWriteArrayList<AdStateObserver> observers = new CopyOnWriteArrayList<>();

    public static AdSessionHolder obtain() {
        return INSTANCE;
    }

    /** Adds a screen's observer. */
    public void addObserver(AdStateObserver observer) {
        observers.add(observer);
    }

    /** An ad did an action; observers told. */
    public void onAdAction(AdItem item, int action) {
        for (AdStateObserver observer : observers) {
            observer.onAdAction(item, action);
        }
    }

    public interface AdStateObserver {
        void onAdRequest(AdItem position, AdRequestType type, AdContext activity);

        void onAdStart(AdItem position);

        void onAdReady(AdItem position);

        void onAdAction(AdItem position, int action);
    }
}
