package com.talvario.drivewell.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.talvario.drivewell.R;
import com.talvario.drivewell.util.LanguageUtils;
import com.talvario.drivewell.util.SupportAlertDialogUtil;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;
import com.talvario.sdk.types.Profile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * AppModelActivity - Support for accessing the SDK model from Activities
 *
 * Invoke {@link #getModel()} to access the model instance.
 */
public class AppModelActivity extends AppCompatActivity {
    /**
     * Base activity giving access to the SDK model plus share, screenshot and toast helpers.
     */
    public static final String TAG = "AppModelActivity";

    // SharedPreferences
    protected static final String PREF_SHOW_MILES = "show_miles_preference";
    public Profile mProfile;


    public SharedPreferences getSharedPreferences() {
        return AppPrefs.get();
    }

    /**
     *
     * @return true if user wants to see miles instead of km
     */
    public boolean isMilesPreferred() {
        SharedPreferences prefs = AppPrefs.get();
        return prefs.getBoolean(PREF_SHOW_MILES, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Primes the AppPrefs cache so the no-argument AppPrefs.get() used elsewhere does not
        // throw.
        AppPrefs.get(this);
        LanguageUtils.setLanguage(this, null);
    }

    /**
     * Reapplies the language setting and passes the user's short id on when a profile is known.
     */
    @Override
    public void onResume() {
        super.onResume();
        LanguageUtils.setLanguage(this, null);
        if (mProfile != null) {
            // Only set when a profile is present; otherwise the stored id is left as it was.
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(mProfile.shortUserId));
        }
    }

    /**
     * Show a toast message
     *
     * @param srcTag same usage as CLog.i()/CLog.e()
     * @param msgRes resource ID containing the toast's message
     * @param duration see {@link Toast#setDuration(int)}
     */
    public void toast(String srcTag, int msgRes, int duration) {
        toast(srcTag, getString(msgRes), duration);
    }

    /**
     * Show a toast message
     *
     * @param srcTag same usage as CLog.i()/CLog.e()
     * @param msg the toast's message
     * @param duration see {@link Toast#setDuration(int)}
     */
    public void toast(String srcTag, String msg, int duration) {
        CLog.i(srcTag, "toast: " + msg);
        Toast.makeText(this, msg, duration).show();
    }

    public Model getModel() {
        return ((DwApplication) getApplication()).getModel();
    }

    /**
     * more compact than instantiating the alert dialog manually
     */
    public void showAlertDialog(int msgRes, DialogInterface.OnClickListener listener) {
        if (!isFinishing()) {
            // Skipped while finishing, since showing a dialog on a finishing activity may fail.
            SupportAlertDialogUtil.Companion.getAlertDialog(this, getString(msgRes), listener).show();

        }

    }

    /**
     * Saves the bitmap as a PNG in the cache directory.
     *
     * @return Uri of screen capture that was saved, or null on failure
     */
    @SuppressWarnings("resource")
    public Uri saveScreenshot(Bitmap bitmap) {
        FileOutputStream out = null;
        File imageFile = null;
        try {
            File image = new File(getCacheDir(), "images");
            image.mkdirs();

            //set name for the screenshot image
            Calendar calendar = Calendar.getInstance();
            // Fields are joined without padding or separators, and HOUR is the 12-hour value;
            // 9:05:07 and 9:50:07 both give "...9507". Such names overwrite each other.
            String imgName = "screenshot_"
                    + calendar.get(Calendar.YEAR)
                    + calendar.get(Calendar.DAY_OF_MONTH)
                    + calendar.get(Calendar.HOUR)
                    + calendar.get(Calendar.MINUTE)
                    + calendar.get(Calendar.SECOND)
                    + ".png";
            imageFile = new File(image, imgName);
            out = new FileOutputStream(imageFile);

            // Quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            CLog.e(TAG, e.toString());
            // On any failure the method returns null instead of a Uri.
            imageFile = null;
        } finally {
            // Logged in the finally block, so it also appears when saving failed.
            CLog.v(TAG, "Screenshot saved");
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    CLog.e(TAG, e.toString());
                }
            }
        }

        if (imageFile != null) {
            // The authority is the package name plus ".sharefileprovider"; it must match the
            // provider declared for the app.
            return FileProvider.getUriForFile(this, this.getPackageName() + ".sharefileprovider", imageFile);
        } else {
            return null;
        }
    }

    /**
     * Open a chooser for the user to choose what to share his stats with.
     */
    public void share(String title, String shareBody, String subject, Bitmap screenshot) {
        // This can be null when saving fails; only the text is shared then.
        Uri file = saveScreenshot(screenshot);

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        // Lets the chosen app read the content Uri of the screenshot.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String shareMsg = shareBody;
        shareMsg = subject + "\n" + shareMsg;
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
        if (file != null) {
            sharingIntent.setType(getContentResolver().getType(file));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, file);
        } else {
            sharingIntent.setType("text/plain");
        }
        startActivity(Intent.createChooser(sharingIntent, title));
    }

    public boolean isShareEnabled() {
        return getResources().getBoolean(R.bool.share_enabled);
    }

    /**
     * compact helper for taking a screen capture
     */
    public Bitmap takeViewScreenshot(View view) {
        CLog.v(TAG, "Taking Screenshot");
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * compact helper for setting the title
     */
    public void setActionBarTitle(CharSequence title) {
        getSupportActionBar().setTitle(title);
    }

}
