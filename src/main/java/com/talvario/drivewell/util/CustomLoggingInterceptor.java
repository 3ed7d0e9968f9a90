package com.talvario.drivewell.util;

import com.talvario.sdk.CLog;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each call through CLog at the chosen level: NONE logs nothing, BASIC the request line and
 * the response status, HEADERS adds the headers, BODY adds the request and response bodies.
 */
public class CustomLoggingInterceptor implements Interceptor {
    public static final String TAG = "OkHttp";

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    private volatile Level level = Level.NONE;

    public CustomLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        CLog.d(TAG, "--> " + request.method() + " " + request.url());
        if (level != Level.BASIC) {
            logHeaders(request.headers());
        }
        if (level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            CLog.d(TAG, buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1000000L;
        CLog.d(TAG, "<-- " + response.code() + " " + response.message() + " " + request.url() + " (" + tookMs + "ms)");
        if (level != Level.BASIC) {
            logHeaders(response.headers());
        }
        if (level == Level.BODY && response.body() != null) {
            CLog.d(TAG, response.peekBody(Long.MAX_VALUE).string());
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            CLog.d(TAG, headers.name(i) + ": " + headers.value(i));
        }
    }
}
