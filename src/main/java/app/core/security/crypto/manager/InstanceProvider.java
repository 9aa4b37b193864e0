package app.core.security.crypto.manager;

import android.util.SparseArray;

import com.welnofen.ClientServiceRegistry;
import com.welnofen.ServiceRegistry;

import app.ad.manager.ServiceProvider;

/**
 * The service locator: answers the implementation (index 0) that the service tables hold for a service type.
 */
public enum InstanceProvider {
    INSTANCE;

    private final ServiceProvider[] tables = {new ServiceRegistry(), new ClientServiceRegistry()};

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        for (ServiceProvider table : tables) {
            SparseArray<Object> services = table.getRegistry().get(type);
            if (services != null && services.size() > 0) {
                return (T) services.valueAt(0);
            }
        }
        return null;
    }
}
