/*
 * Sets the spoken content description of a dialog option's description view to a sentence chosen
 * by the item's identifier, inserting the application's name where the sentence mentions the app.
 * DialogItemAdapter attaches one of these delegates to each option that has a non-empty
 * description.
 */
package galdalio;

import android.view.View;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.instabug.library.invocation.invocationdialog.InstabugDialogItem;

/**
 * Gives a dialog option's description a spoken text that depends on the option type
 */
public final class OptionAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final InstabugDialogItem item;
    // The adapter this delegate was created by
    public final DialogItemAdapter adapter;

    public OptionAccessibilityDelegate(DialogItemAdapter adapter, InstabugDialogItem item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // The default node info is filled in first, and then only its content description is
        // replaced.
        super.onInitializeAccessibilityNodeInfo(host, info);
        String formattedDesc = "";
        // Identifiers 0, 1, 3 and 5 have sentences. For example, identifier 5 with app name X
        // gives "Request a new feature for X", and with no application context the name part is
        // empty.
        switch (item.getIdentifier()) {
            case 0:
                formattedDesc = String.format("Something in %s is broken or doesn’t work as expected", DialogItemAdapter.getAppName());
                break;
            case 1:
                formattedDesc = String.format("New ideas or enhancements for %s", DialogItemAdapter.getAppName());
                break;
            case 3:
                formattedDesc = "Help, support and other inquiries";
                break;
            case 5:
                formattedDesc = String.format("Request a new feature for %s", DialogItemAdapter.getAppName());
                break;
            default:
                break;
        }
        // The description is set in every case, so an unmatched identifier replaces the default
        // description with an empty string.
        info.setContentDescription(formattedDesc);
    }
}
