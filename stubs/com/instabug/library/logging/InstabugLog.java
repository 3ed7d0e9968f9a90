/*
 * Stand-in for the bug-report library's com.instabug.library.logging.InstabugLog (not served):
 * the app's own log lines, kept (the last 1000) for the next report.
 */
package com.instabug.library.logging;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class InstabugLog {
    private static final int LIMIT = 1000;
    private static final LinkedList<String> logs = new LinkedList<>();

    private InstabugLog() {
    }

    private static synchronized void add(String level, String message) {
        logs.add(System.currentTimeMillis() + " " + level + " " + message);
        if (logs.size() > LIMIT) {
            logs.removeFirst();
        }
    }

    public static void v(String message) {
        add("V", message);
    }

    public static void d(String message) {
        add("D", message);
    }

    public static void i(String message) {
        add("I", message);
    }

    public static void w(String message) {
        add("W", message);
    }

    public static void e(String message) {
        add("E", message);
    }

    public static synchronized List<String> getLogs() {
        return new ArrayList<>(logs);
    }

    public static synchronized void clearLogs() {
        logs.clear();
    }
}
