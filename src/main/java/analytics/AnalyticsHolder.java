/*
 * Holds one shared reactive network manager behind a static instance slot.
 */
package analytics;

import com.instabug.library.networkv2.ReactiveNetworkManager;

public final class AnalyticsHolder {
    public static AnalyticsHolder instance;
    public final ReactiveNetworkManager networkManager = new ReactiveNetworkManager();
}
