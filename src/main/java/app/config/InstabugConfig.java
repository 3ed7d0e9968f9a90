/*
 * Holds SDK-wide settings as public mutable fields on one lazily created shared instance, which
 * callers read and write directly. The only logic is a bounded attachment list: addAttachment
 * checks the file size, then keeps at most three entries and evicts the earliest inserted.
 */
package app.config;

import android.net.Uri;

import com.instabug.library.Feature;
import com.instabug.library.InstabugColorTheme;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.OnSdkDismissCallback;
import com.instabug.library.OnSdkInvokedCallback;
import com.instabug.library.Platform;
import com.instabug.library.internal.storage.AttachmentsUtility;
import com.instabug.library.invocation.OnInvokeCallback;
import com.instabug.library.model.Report;
import com.instabug.library.ui.onboarding.WelcomeMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

public final class InstabugConfig {
    //Default primary color
    public int primaryColor = 0xFF0D7AFF;
    public int secondaryColor = 0xFFC5C6C7;
    public Locale defaultLocale;
    public InstabugColorTheme colorTheme = InstabugColorTheme.InstabugColorThemeLight;
    public Report.OnReportCreatedListener onReportCreatedListener;
    public WelcomeMessage.State welcomeMessageState = WelcomeMessage.State.LIVE;
    public boolean welcomeEnabled = true;

    public int mode = -2;
    public boolean flagQ = false;
    public boolean flagR = false;
    public boolean flagS = false;
    public boolean flagT = false;
    public int timeoutMillis = 30 * 1000;
    public boolean autoEnabled = true;
    public boolean trackingEnabled;
    public long sessionTimeout;
    public Feature.State featureState = Feature.State.DISABLED;
    /**
     * Backed by a WeakHashMap, so a listener drops out of the set once nothing else references it.
     */
    public final Set weakListeners = Collections.newSetFromMap(new WeakHashMap());
    public boolean flagC = true;
    public String identifier = null;
    @Platform
    public int platform = 2;

    public InstabugCustomTextPlaceHolder customTextPlaceHolder;

    public OnInvokeCallback onInvokeCallback;
    public OnSdkDismissCallback onSdkDismissCallback;
    public OnSdkInvokedCallback onSdkInvokedCallback;
    public boolean flagZ = false;
    public ArrayList<String> attachmentTypes = new ArrayList<>();
    public boolean flagW = false;
    public boolean flagX = false;

    /**
     * current locale in the SDK
     */
    public Locale locale;

    /**
     * Insertion-ordered, so the first key is always the oldest attachment, which addAttachment
     * relies on when it evicts.
     */
    public final LinkedHashMap<Uri, String> attachments =
            new LinkedHashMap<>(3);

    public static InstabugConfig instance = null;

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public synchronized static InstabugConfig getInstance() {
        if (instance == null) {
            instance = new InstabugConfig();
        }
        return instance;
    }
    /**
     * Files that fail the size check are ignored. Example: with A, B and C stored, adding D evicts
     * A and leaves B, C, D. Adding B again only replaces its path and evicts nothing.
     */
    public final void addAttachment(Uri uri, String extraStoragePath) {
        if (attachments == null || !AttachmentsUtility.validateFileSize(uri, 5)) {
            return;
        }

        // drop the oldest attachment when the map is full
        if (attachments.size() == 3 && !attachments.containsKey(uri)) {
            // The iterator's first key is the oldest insertion, and removing it through the
            // iterator is what frees the slot.
            Iterator<Uri> iterator = attachments.keySet().iterator();
            iterator.next();
            iterator.remove();

        }

        // Re-putting an existing key keeps its original position, since insertion order ignores
        // reinsertion.
        attachments.put(uri, extraStoragePath);
    }
}
