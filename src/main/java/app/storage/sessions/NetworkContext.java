/*
 * Stores a reactive network manager and an e_2 helper as final fields on an a_2 subclass, passing
 * 0 to the superclass constructor.
 */
package app.storage.sessions;

import android.support.v4.media.a_2;

import com.instabug.library.networkv2.ReactiveNetworkManager;
import com.instabug.library.util.e_2;

public final class NetworkContext extends a_2 {

    public final ReactiveNetworkManager networkManager;
    public final e_2 utils;

    public NetworkContext(ReactiveNetworkManager networkManager,
                          e_2 utils) {
        super(0);
        this.networkManager = networkManager;
        this.utils = utils;
    }
}
