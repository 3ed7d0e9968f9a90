/*
 * Stand-in for the bug-report library's public entry com.instabug.library.Instabug (not served):
 * the Builder keeps the application context and the app token, and the library's files read them
 * back from here.
 */
package com.instabug.library;

import android.app.Application;
import android.content.Context;

public class Instabug {
    private static Context applicationContext;
    private static String appToken;
    private static boolean built;
    private static int primaryColor = 0xFF1D82DC;
    private static InstabugColorTheme theme = InstabugColorTheme.InstabugColorThemeLight;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getAppToken() {
        return appToken;
    }

    public static boolean isBuilt() {
        return built;
    }

    public static int getPrimaryColor() {
        return primaryColor;
    }

    public static void setPrimaryColor(int color) {
        primaryColor = color;
    }

    public static InstabugColorTheme getTheme() {
        return theme;
    }

    public static class Builder {
        private final Application application;
        private final String token;

        public Builder(Application application, String token) {
            this.application = application;
            this.token = token;
        }

        public void build() {
            applicationContext = application.getApplicationContext();
            appToken = token;
            built = true;
        }
    }
}
