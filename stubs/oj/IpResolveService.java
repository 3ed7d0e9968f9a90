/*
 * Stand-in for the bug-report library's IP-resolve service (oj.IpResolveService, not served).
 */
package oj;

import com.instabug.library.networkv2.ReactiveNetworkManager;

public final class IpResolveService {
    public static IpResolveService instance;
    public final ReactiveNetworkManager networkManager = new ReactiveNetworkManager();
}
