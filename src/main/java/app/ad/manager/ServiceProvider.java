package app.ad.manager;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A service table: service type to its implementations by index.
 */
public interface ServiceProvider {
    HashMap<Class, SparseArray<Object>> getRegistry();
}
