/*
 * Stand-in for the bug-report library's networkv2 Request (not served). An endpoint is resolved
 * against the library's base URL, which here is a setting (string resource instabug_base_url);
 * a full URL on the library's own host is sent to that setting's host as well.
 */
package com.instabug.library.networkv2.request;

import android.content.Context;

import com.instabug.library.Instabug;

import java.util.ArrayList;
import java.util.List;

public class Request {
    public static final int TYPE_JSON = 1;
    public static final int TYPE_MULTIPART = 2;
    private static final String LIBRARY_HOST = "https://api.instabug.com/";

    public interface Callbacks<T, E> {
        void onSucceeded(T result);

        void onFailed(E error);
    }

    private final String endpoint;
    private final String url;
    private final String method;
    private final int type;
    private final List<RequestParameter> parameters;
    private final List<RequestParameter> headers;
    private final FileToUpload fileToUpload;

    Request(Builder builder) {
        endpoint = builder.endpoint;
        url = builder.url;
        method = builder.method;
        type = builder.type;
        parameters = builder.parameters;
        headers = builder.headers;
        fileToUpload = builder.fileToUpload;
    }

    /** The base URL setting, ending in "/". */
    public static String baseUrl() {
        Context context = Instabug.getApplicationContext();
        String base = context.getString(com.instabug.library.R.string.instabug_base_url);
        return base.endsWith("/") ? base : base + "/";
    }

    public String getRequestUrl() {
        if (url != null) {
            return url.startsWith(LIBRARY_HOST) ? baseUrl() + url.substring(LIBRARY_HOST.length()) : url;
        }
        String path = endpoint == null ? "" : endpoint;
        return baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getRequestMethod() {
        return method;
    }

    public int getType() {
        return type;
    }

    public List<RequestParameter> getRequestBodyParameters() {
        return parameters;
    }

    public List<RequestParameter> getHeaders() {
        return headers;
    }

    public FileToUpload getFileToUpload() {
        return fileToUpload;
    }

    @Override
    public String toString() {
        return method + " " + (url != null ? url : endpoint) + " " + parameters;
    }

    public static class Builder {
        private String endpoint;
        private String url;
        private String method = "GET";
        private int type = TYPE_JSON;
        private final List<RequestParameter> parameters = new ArrayList<>();
        private final List<RequestParameter> headers = new ArrayList<>();
        private FileToUpload fileToUpload;

        public Builder endpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder addParameter(RequestParameter parameter) {
            parameters.add(parameter);
            return this;
        }

        public Builder addHeader(RequestParameter header) {
            headers.add(header);
            return this;
        }

        public Builder fileToUpload(FileToUpload fileToUpload) {
            this.fileToUpload = fileToUpload;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
