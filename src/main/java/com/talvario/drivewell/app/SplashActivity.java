/*
 * Startup screen that makes sure a UI configuration is active before opening the main activity.
 * onCreate starts CheckClientConfigTask. Its background step picks where the configuration comes
 * from, based on whether the user is authenticated and which configuration type is active. The
 * main-thread step either launches the main activity or shows an error toast and closes.
 * getMainActivity finds the main activity class by probing candidate class names.
 */
package com.talvario.drivewell.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.configuration.ClientConfiguration;
import com.talvario.drivewell.app.configuration.ClientConfigurationManager;
import com.talvario.drivewell.app.configuration.ConfigType;
import com.talvario.sdk.CLog;

public class SplashActivity extends AppCompatActivity {
    protected static final String TAG = "SplashActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CheckClientConfigTask checkClientConfigTask = new CheckClientConfigTask(this);
        checkClientConfigTask.execute();
    }

    /**
     * Returns false only on ClassNotFoundException. Other loading errors propagate to the caller.
     */
    private boolean classExists(String classname) {
        try {
            Class.forName(classname);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private ComponentName getMainActivity() {
        String packagename = this.getPackageName();
        String classPackage = packagename;
        // remove .qa for QA build
        if (packagename.endsWith(".qa")) {
            classPackage = packagename.substring(0, packagename.length() - ".qa".length());
        }
        // Candidates are tried in order. For "com.x.app.qa", classPackage is "com.x.app", so
        // "com.x.app.DwApp" is tried first, then "com.x.app.app.DwApp", then the fixed names. The
        // first two keep the full package, suffix included, as the component's package. The last
        // branch is used without checking that its class exists.
        if (classExists(classPackage + ".DwApp")) {
            return (new ComponentName(packagename, classPackage + ".DwApp"));
        } else if (classExists(classPackage + ".app.DwApp")) {
            return (new ComponentName(packagename, classPackage + ".app.DwApp"));
        } else if (classExists("com.talvario.drivewell.DwApp")) {
            return (new ComponentName(this, "com.talvario.drivewell.DwApp"));
        } else {
            return (new ComponentName(this, "com.talvario.drivewell.app.DwApp"));
        }
    }

    private void launchMainActivity() {
        // launch main activity
        Intent intent = new Intent();
        intent.setComponent(getMainActivity());
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back from the main
        // activity does not return here.
        finish();
    }

    /**
     * Checks the User Agnostic and User centric configuration statuses and determine what information should be used by the UI
     */
    public class CheckClientConfigTask extends AsyncTask<Void, Void, Boolean> {
        final Context context;
        public CheckClientConfigTask(Context context) {
            this.context = context;
        }

        /**
         * Runs off the main thread, so blocking fetches are allowed here. success is only set true
         * on the paths below. Any other configuration type leaves it false and leads to the error
         * toast.
         */
        @Override
        public Boolean doInBackground(Void... unused) {
            CLog.d(TAG, "Splash background task");
            DwApplication application = (DwApplication) getApplication();
            ClientConfigurationManager clientConfigManager = DwApplication.mClientConfigManager;
            ClientConfiguration clientConfiguration = clientConfigManager.getActiveConfiguration();
            boolean success = false;
            boolean isUserAuthenticated = application.getModel().isAuthenticated();
            if(isUserAuthenticated) {
                switch(clientConfiguration.getConfigType()) {
                    case USER_CONFIG:
                        // A user configuration is already active, so it is kept and a refresh is
                        // only scheduled, without waiting.
                        clientConfigManager.scheduleFetch();
                        success = true;
                        break;
                    case REMOTE_COMPANY_CONFIG:
                    case EMBEDDED_COMPANY_CONFIG:
                        try {
                            // A signed-in user with a company configuration active must have the
                            // user configuration fetched synchronously. Any exception counts as
                            // failure.
                            clientConfiguration = clientConfigManager.getProvider(ConfigType.USER_CONFIG).fetchConfiguration();
                            clientConfigManager.setActiveConfiguration(clientConfiguration);
                            success = true;
                        } catch(Exception e) {
                            CLog.e(TAG, "Failed to obtain user ui configuration", e);
                            success = false;
                        }
                        break;
                    default:
                        break;
                }
            } else {
                switch(clientConfiguration.getConfigType()) {
                    case USER_CONFIG:
                    case REMOTE_COMPANY_CONFIG:
                    case EMBEDDED_COMPANY_CONFIG:
                        // Signed-out users always fall back to the remote company configuration,
                        // even if a user configuration was active. A cached copy is used when it
                        // can be restored, and a refresh is scheduled. Otherwise the configuration
                        // is fetched synchronously.
                        if(clientConfigManager.tryRestoreCachedConfigToActive(ConfigType.REMOTE_COMPANY_CONFIG)) {
                            success = true;
                            clientConfigManager.scheduleFetch();
                        } else {
                            try {
                                clientConfiguration = clientConfigManager.getProvider(ConfigType.REMOTE_COMPANY_CONFIG).fetchConfiguration();
                                clientConfigManager.setActiveConfiguration(clientConfiguration);
                                success = true;
                            } catch(Exception e) {
                                CLog.e(TAG, "Failed to obtain user agnostic ui configuration", e);
                                success = false;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            return success;
        }

        @Override
        public void onPostExecute(Boolean success) {
            // Runs on the main thread. The Boolean is unboxed directly, which is fine because
            // doInBackground always returns a non-null value.
            if(success) {
                launchMainActivity();
            } else {
                String configErrorToast = SplashActivity.this.getString(R.string.config_error_notification);
                Toast.makeText(SplashActivity.this, configErrorToast, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
}
