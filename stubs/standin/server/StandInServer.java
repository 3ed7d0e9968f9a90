/*
 * Stand-in for the app's servers (the app server behind R.string.cmt_endpoint, the gateway behind
 * R.string.base_url, the engine's upload host, the bug-report host and S3 for trip results), which
 * cannot be had here. One OkHttp MockWebServer on 127.0.0.1, PORT; the string resources point the app
 * at it. Each part registers the endpoints its code calls with route(); what the app sends is kept in
 * memory (store) and answers are made from that and from the request.
 */
package standin.server;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class StandInServer {
    /** The port that the string resources name. */
    public static final int PORT = 18080;

    public interface Handler {
        MockResponse handle(RecordedRequest request, String path) throws Exception;
    }

    private static final class Route {
        final String method;
        final String prefix;
        final Handler handler;

        Route(String method, String prefix, Handler handler) {
            this.method = method;
            this.prefix = prefix;
            this.handler = handler;
        }
    }

    private static MockWebServer server;
    /** The system property (shared by every sandbox's class loader) that holds the running server. */
    private static final String HOLDER = "standin.server";
    private static final List<Route> routes = new CopyOnWriteArrayList<>();
    /** What the app has sent, by kind (users, trips, reports...), kept for the answers. */
    public static final Map<String, Map<String, Object>> store = new ConcurrentHashMap<>();
    /** Every request received, in order. */
    public static final List<RecordedRequest> received = new CopyOnWriteArrayList<>();
    /** How long the answers under a path take (ms), as on a phone's network; none unless a test sets one. */
    public static final Map<String, Long> latency = new ConcurrentHashMap<>();

    private StandInServer() {
    }

    /**
     * Starts the server for this Robolectric sandbox (each has its own copy of this class); later calls do nothing
     * until another sandbox's copy has taken the port, whose server is then closed first.
     */
    public static synchronized void start() throws IOException {
        Object holder = System.getProperties().get(HOLDER);
        if (server != null && holder == server) {
            return;
        }
        if (holder instanceof java.io.Closeable) {
            ((java.io.Closeable) holder).close();
        }
        SdkTagEndpoints.register();
        SdkEndpoints.register();
        SdkAppEndpoints.register();
        SdkAlertEndpoints.register();
        ScreensEndpoints.register();
        SupportEndpoints.register();
        DataEndpoints.register();
        EngineEndpoints.register();
        MoreScreensEndpoints.register();
        TripLabelEndpoints.register();
        LinkVoucherGroupEndpoints.register();
        AppFlowEndpoints.register();
        SdkTripResultEndpoints.register();
        MockWebServer s = new MockWebServer();
        s.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                received.add(request);
                String path = request.getRequestUrl() == null ? request.getPath() : request.getRequestUrl().encodedPath();
                for (Map.Entry<String, Long> slow : latency.entrySet()) {
                    if (path.startsWith(slow.getKey())) {
                        Thread.sleep(slow.getValue());
                    }
                }
                for (Route r : routes) {
                    if ((r.method == null || r.method.equals(request.getMethod())) && path.startsWith(r.prefix)) {
                        try {
                            return r.handler.handle(request, path);
                        } catch (Exception e) {
                            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                        }
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // Test JVMs side by side that share one loopback (where src/test/jvm can make no namespace, or other builds)
        // share the port: wait (up to 20 min) until it is free.
        long deadline = System.currentTimeMillis() + 1_200_000;
        while (true) {
            try {
                s.start(InetAddress.getByName("127.0.0.1"), PORT);
                break;
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Dispatcher dispatcher = s.getDispatcher();
                s = new MockWebServer();
                s.setDispatcher(dispatcher);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
        server = s;
        System.getProperties().put(HOLDER, s);
    }

    /** Adds an endpoint: the first route whose method (null = any) and path prefix match answers. */
    public static void route(String method, String pathPrefix, Handler handler) {
        routes.add(new Route(method, pathPrefix, handler));
    }

    public static Map<String, Object> table(String kind) {
        return store.computeIfAbsent(kind, k -> new ConcurrentHashMap<>());
    }

    public static List<RecordedRequest> receivedAt(String pathPrefix) {
        List<RecordedRequest> out = new ArrayList<>();
        for (RecordedRequest r : received) {
            if (r.getPath() != null && r.getPath().startsWith(pathPrefix)) {
                out.add(r);
            }
        }
        return out;
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + PORT + "/";
    }
}
