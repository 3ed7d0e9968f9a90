/*
 * View side of the bug-report form contract, a BaseContract.View over a Fragment. Through it the
 * presenter reads the entered subject, email, description and report body, and pushes back
 * attachments, hints, messages, progress and the send-button state.
 */
package app.bugreport.ui;

import android.content.Context;
import android.text.Spanned;

import androidx.fragment.app.Fragment;

import com.instabug.library.core.ui.BaseContract;
import com.instabug.library.model.Attachment;

import java.util.List;

public interface ReportingViewContract extends BaseContract.View<Fragment> {

    String getLocalizedString(int id);

    String getReportBody();

    String getEmail();

    String getSubject();

    String getDescription();

    void clearInput();

    void showAttachments(List<Attachment> attachments);

    void addAttachment(Attachment attachment);

    void onNoAttachments();

    void showMessage(String message);

    void showStyledMessage(Spanned string, String title);

    void showHint(Spanned hint);

    void showToast(String message);


    void setEmailHint(String hint);

    void setDescriptionHint(String hint);

    void setSendEnabled(boolean enabled);

    /**
     * Despite the name, this returns a FragmentActivity, not a FragmentManager.
     */
    androidx.fragment.app.FragmentActivity getSupportFragmentManager();

    Context getContext();

    void notifyDataChanged();

    void showProgress();

    void dismissProgress();

    void showTitle(String title);

    void dismissSheet();

    void showPermissionRationale();

    void hideSpinner();

    void showEmptyState();

    void resetForm();

    void hideKeyboard();

}
