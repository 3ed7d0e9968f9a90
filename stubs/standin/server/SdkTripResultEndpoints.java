/*
 * Stand-in for where the SDK's trip results come from: the app server's get_aws_tokens (short-lived
 * S3 credentials for the signed-in user) and S3 itself (the results bucket, path-style, as the S3
 * client addresses an endpoint given by IP). Issued credentials are kept in "aws_tokens" (by session
 * token); objects in "s3" (by "bucket/key", the bytes). S3 answers only requests that carry an issued
 * session token and its access key: HEAD of a bucket (its region), a listing (ListBucketResult of the
 * keys under the prefix, ETag = MD5 of the bytes, as S3 gives for a plain upload) and GET of an object.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class SdkTripResultEndpoints {
    private static final SecureRandom random = new SecureRandom();

    private SdkTripResultEndpoints() {
    }

    public static void register() {
        StandInServer.route("GET", "/mobile/v3/get_aws_tokens", (r, p) -> awsTokens(r));
        StandInServer.route(null, "/cmt-", SdkTripResultEndpoints::s3);
    }

    /** Puts an object into the bucket, as the server's results processing does. */
    public static void putObject(String bucket, String key, byte[] bytes) {
        StandInServer.table("s3").put(bucket + "/" + key, bytes);
    }

    private static MockResponse awsTokens(RecordedRequest request) {
        if (SdkEndpoints.sessionUser(request) == null) {
            return SdkEndpoints.error(400, 10, "Session expired");
        }
        JsonObject tokens = new JsonObject();
        tokens.addProperty("access_key", "ASIA" + hex(8).toUpperCase(Locale.US));
        tokens.addProperty("secret_key", hex(20));
        tokens.addProperty("session_token", hex(32));
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        tokens.addProperty("expiration", iso.format(new Date(System.currentTimeMillis() + 3_600_000)));
        StandInServer.table("aws_tokens").put(tokens.get("session_token").getAsString(), tokens.get("access_key").getAsString());
        return SdkEndpoints.json(200, tokens);
    }

    private static MockResponse s3(RecordedRequest request, String path) throws Exception {
        String token = request.getHeader("x-amz-security-token");
        Object accessKey = token == null ? null : StandInServer.table("aws_tokens").get(token);
        String authorization = request.getHeader("Authorization");
        if (accessKey == null || authorization == null || !authorization.contains((String) accessKey)) {
            return s3Error(403, "AccessDenied");
        }
        String[] parts = path.substring(1).split("/", 2);
        String bucket = parts[0];
        if (parts.length == 1 || parts[1].isEmpty()) {
            if ("HEAD".equals(request.getMethod())) {
                return new MockResponse().setResponseCode(200).setHeader("x-amz-bucket-region", "us-east-1");
            }
            String prefix = request.getRequestUrl().queryParameter("prefix");
            return list(bucket, prefix == null ? "" : prefix);
        }
        String key = java.net.URLDecoder.decode(parts[1], "UTF-8");
        byte[] bytes = (byte[]) StandInServer.table("s3").get(bucket + "/" + key);
        if (bytes == null) {
            return s3Error(404, "NoSuchKey");
        }
        return new MockResponse().setResponseCode(200).setHeader("ETag", "\"" + md5(bytes) + "\"")
                .setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(bytes));
    }

    private static MockResponse list(String bucket, String prefix) throws Exception {
        Map<String, byte[]> objects = new TreeMap<>();
        for (Map.Entry<String, Object> e : StandInServer.table("s3").entrySet()) {
            if (e.getKey().startsWith(bucket + "/" + prefix)) {
                objects.put(e.getKey().substring(bucket.length() + 1), (byte[]) e.getValue());
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<ListBucketResult xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\"><Name>").append(bucket)
                .append("</Name><Prefix>").append(prefix).append("</Prefix><Marker></Marker><MaxKeys>1000</MaxKeys>"
                + "<IsTruncated>false</IsTruncated>");
        for (Map.Entry<String, byte[]> e : objects.entrySet()) {
            xml.append("<Contents><Key>").append(e.getKey()).append("</Key><LastModified>2026-01-01T00:00:00.000Z</LastModified>"
                    + "<ETag>&quot;").append(md5(e.getValue())).append("&quot;</ETag><Size>").append(e.getValue().length)
                    .append("</Size><StorageClass>STANDARD</StorageClass></Contents>");
        }
        xml.append("</ListBucketResult>");
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/xml").setBody(xml.toString());
    }

    private static MockResponse s3Error(int code, String error) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/xml")
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + error + "</Code><Message>" + error
                        + "</Message><RequestId>" + hex(8) + "</RequestId></Error>");
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }
}
