/*
 * Stand-in for the bug-report library's networkv2 NetworkManager (not served): sends a Request
 * over OkHttp, parameters as a JSON body (type 1) or as multipart form parts with the file
 * (type 2), and answers with the code, body and headers.
 */
package com.instabug.library.networkv2;

import com.instabug.library.networkv2.request.FileToUpload;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkManager {
    private static final OkHttpClient client = new OkHttpClient();

    public RequestResponse doRequestOnSameThread(int requestType, Request request) throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getRequestUrl());
        for (RequestParameter header : request.getHeaders()) {
            builder.header(header.getKey(), String.valueOf(header.getValue()));
        }
        RequestBody body = null;
        if (!"GET".equals(request.getRequestMethod()) && !"DELETE".equals(request.getRequestMethod())) {
            FileToUpload file = request.getFileToUpload();
            if (requestType == Request.TYPE_MULTIPART || file != null) {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (RequestParameter parameter : request.getRequestBodyParameters()) {
                    multipart.addFormDataPart(parameter.getKey(), String.valueOf(parameter.getValue()));
                }
                if (file != null) {
                    multipart.addFormDataPart(file.getFileKey(), file.getFileName(),
                            RequestBody.create(new File(file.getFilePath()), MediaType.parse(file.getFileType())));
                }
                body = multipart.build();
            } else {
                Map<String, Object> json = new HashMap<>();
                for (RequestParameter parameter : request.getRequestBodyParameters()) {
                    json.put(parameter.getKey(), parameter.getValue());
                }
                body = RequestBody.create(new JSONObject(json).toString(), MediaType.parse("application/json"));
            }
        }
        builder.method(request.getRequestMethod(), body);
        try (Response response = client.newCall(builder.build()).execute()) {
            RequestResponse result = new RequestResponse();
            result.setResponseCode(response.code());
            result.setResponseBody(response.body() == null ? null : response.body().string());
            Map<String, String> headers = new HashMap<>();
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            result.setHeaders(headers);
            return result;
        }
    }

    public void doRequest(String feature, int requestType, Request request, Request.Callbacks<RequestResponse, Throwable> callbacks) {
        try {
            RequestResponse response = doRequestOnSameThread(requestType, request);
            if (response.getResponseCode() >= 400) {
                callbacks.onFailed(new IOException("Request got error with response code:" + response.getResponseCode()));
            } else {
                callbacks.onSucceeded(response);
            }
        } catch (IOException e) {
            callbacks.onFailed(e);
        }
    }
}
