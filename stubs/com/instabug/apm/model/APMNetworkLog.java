/*
 * Stand-in for the bug-report library's APMNetworkLog (not served): one network request the app
 * made, as APM keeps it.
 */
package com.instabug.apm.model;

public class APMNetworkLog {
    private long id;
    private String url;
    private String method;
    private int responseCode;
    private String errorMessage;
    private long startTime;
    private long totalDuration;
    private String radio;
    private String carrier;
    private boolean executedInBackground;

    public APMNetworkLog(String url, String method, long startTime) {
        this.url = url;
        this.method = method;
        this.startTime = startTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setResult(int responseCode, String errorMessage, long totalDuration) {
        this.responseCode = responseCode;
        this.errorMessage = errorMessage;
        this.totalDuration = totalDuration;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public String getRadio() {
        return radio;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public boolean executedInBackground() {
        return executedInBackground;
    }

    public void setExecutedInBackground(boolean executedInBackground) {
        this.executedInBackground = executedInBackground;
    }
}
