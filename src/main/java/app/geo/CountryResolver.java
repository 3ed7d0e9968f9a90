/*
 * Sends a GET to /resolve_ip through a lazily created shared IpResolveService and hands the
 * response to an IpResolveObserver that wraps a CountryResolveCallback built from this resolver.
 * resolveCountry returns before any result arrives.
 */
package app.geo;

import com.instabug.library.networkv2.request.Request;
import com.instabug.library.util.InstabugSDKLogger;

import io.reactivex.schedulers.Schedulers;

import oj.IpResolveObserver;
import oj.IpResolveService;

import org.json.JSONException;

/**
 * Resolves the country from the user IP
 */
public final class CountryResolver {

    public final CountryCallback callback;

    public CountryResolver(CountryCallback callback) {
        this.callback = callback;
    }

    /**
     * Requests the IP resolving endpoint to resolve the user's country
     */
    public final void resolveCountry() throws JSONException {
        if (IpResolveService.instance == null) {
            IpResolveService.instance = new IpResolveService();
        }
        IpResolveService service = IpResolveService.instance;
        CountryResolveCallback resolveCallback = new CountryResolveCallback(this);
        InstabugSDKLogger.d(service, "Resolving the IP to get country information");
        // Subscribing on the computation scheduler keeps the network call off the caller's thread.
        service.networkManager.doRequest(1, new Request.Builder().method("GET").endpoint("/resolve_ip").build()).subscribeOn(Schedulers.computation()).subscribe(new IpResolveObserver(resolveCallback));
    }

        public interface CountryCallback {
    }
}
