/*
 * Hands out shared services from synchronized static getters: two delegate to library singletons,
 * and two lazily build a service implementation and cache it in the instances map. Every getter
 * locks the class, so concurrent calls never create two implementations at once.
 */
package core.services;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.util.threading.PoolProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

import primary.PrimaryService;
import primary.PrimaryServiceImpl;

public final class CoreServices {

    // Service instances keyed by interface name, held through weak references.
    public static final HashMap instances = new HashMap();

    public static synchronized DatabaseManager getDatabaseManager() {
        return DatabaseManager.getInstance();
    }

    /**
     * A cached entry whose referent was collected counts as absent, so a new PrimaryServiceImpl
     * replaces it; once no caller holds the service, a later call may return a fresh instance with
     * none of the old state.
     */
    public static synchronized PrimaryService getPrimaryService() {
        String name = PrimaryService.class.getName();
        Object primaryService = instances.containsKey(name) ? ((WeakReference) instances.get(name)).get() : null;
        if (primaryService == null) {
            PrimaryService primaryServiceImpl = new PrimaryServiceImpl();
            instances.put(name, new WeakReference(primaryServiceImpl));
            return primaryServiceImpl;
        }
        return (PrimaryService) primaryService;
    }

    /**
     * Same weak caching as getPrimaryService, keyed by the SecondaryService interface name.
     */
    public static synchronized secondary.SecondaryService getSecondaryService() {
        String name = secondary.SecondaryService.class.getName();
        Object secondaryServiceInst = instances.containsKey(name) ? ((WeakReference) instances.get(name)).get() : null;
        if (secondaryServiceInst == null) {
            secondary.SecondaryService secondaryService = new secondary.SecondaryServiceImpl();
            instances.put(name, new WeakReference(secondaryService));
            secondary.SecondaryService impl = secondaryService;
            return impl;
        }
        return (secondary.SecondaryService) secondaryServiceInst;
    }

    public static synchronized ThreadPoolExecutor getBackgroundExecutor() {
        return PoolProvider.getInstance().getBackgroundExecutor();
    }
}
