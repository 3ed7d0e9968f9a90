/*
 * The sensor engine's endpoints on the one stand-in server (StandInServer), standing in for the engine's
 * upload host (the endpoint the engine is configured with): the DB report upload
 * (POST mobile/v2/device/{device_id}/reports, msgpack + gzip), the tick file uploads (POST upload and
 * POST mobile-upload/v1/upload, bzip2 bodies) and the heartbeat upload (POST
 * mobile/v2/device/{device_id}/heartbeats, a JSON list). What is sent is kept in StandInServer.table(kind)
 * and each answer is made from that and from the request.
 */
package standin.server;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class EngineEndpoints {
    public static final String REPORTS = "engine_reports";
    public static final String TICK_FILES = "engine_tick_files";
    public static final String HEARTBEATS = "engine_heartbeats";

    private EngineEndpoints() {
    }

    public static void register() {
        StandInServer.route("POST", "/mobile/v2/device/", EngineEndpoints::deviceUpload);
        StandInServer.route("POST", "/mobile-upload/v1/upload", EngineEndpoints::tickFile);
        StandInServer.route("POST", "/upload", EngineEndpoints::tickFile);
    }

    /** Reports and heartbeats of one device: kept per device id, answered with how many that device has sent. */
    private static MockResponse deviceUpload(RecordedRequest request, String path) {
        String[] parts = path.split("/");
        // /mobile/v2/device/{device_id}/{kind}
        if (parts.length != 6 || parts[4].isEmpty()) {
            return new MockResponse().setResponseCode(404);
        }
        String deviceId = parts[4];
        String kind;
        if ("reports".equals(parts[5])) {
            kind = REPORTS;
        } else if ("heartbeats".equals(parts[5])) {
            kind = HEARTBEATS;
        } else {
            return new MockResponse().setResponseCode(404);
        }
        List<byte[]> bodies = bodiesOf(StandInServer.table(kind), deviceId);
        bodies.add(request.getBody().readByteArray());
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json")
                .setBody("{\"device_id\":\"" + deviceId + "\",\"received\":" + bodies.size() + "}");
    }

    /** A closed tick file: kept by user and file name; a file without a name is refused. */
    private static MockResponse tickFile(RecordedRequest request, String path) {
        String filename = request.getRequestUrl() == null ? null : request.getRequestUrl().queryParameter("filename");
        if (filename == null || filename.isEmpty()) {
            return new MockResponse().setResponseCode(400).setBody("missing filename");
        }
        String user = request.getHeader("X-Cmt-Userid");
        String key = (user == null ? "" : user + "/") + filename;
        StandInServer.table(TICK_FILES).put(key, request.getBody().readByteArray());
        return new MockResponse().setResponseCode(200);
    }

    @SuppressWarnings("unchecked")
    private static List<byte[]> bodiesOf(Map<String, Object> table, String deviceId) {
        return (List<byte[]>) table.computeIfAbsent(deviceId, k -> new CopyOnWriteArrayList<byte[]>());
    }
}
