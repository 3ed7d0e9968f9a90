/*
 * Groups what the user attributes sync reads and writes: the preferences that hold the last-sync
 * time, TTL and hash, the network manager that sends the request, and a debouncer. The consumers
 * and functions that receive this repository share all three.
 */
package app.userattributes;

import com.instabug.library.internal.utils.PreferencesUtils;
import com.instabug.library.networkv2.ReactiveNetworkManager;
import com.instabug.library.util.TaskDebouncer;

import java.util.concurrent.TimeUnit;

public final class UserAttributesRepository extends android.support.v4.media.a_2 {
    public final PreferencesUtils preferences;
    public final ReactiveNetworkManager networkManager;
    /**
     * Two seconds converts to 2000 milliseconds.
     */
    public final TaskDebouncer debouncer = new TaskDebouncer(TimeUnit.SECONDS.toMillis(2));

    public UserAttributesRepository(ReactiveNetworkManager reactiveNetworkManager, PreferencesUtils preferencesUtils) {
        super(0);
        this.preferences = preferencesUtils;
        this.networkManager = reactiveNetworkManager;
    }
}
