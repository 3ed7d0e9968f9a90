/*
 * Presenter side of the bug-report form contract, adding to BaseContract.Presenter the calls for
 * subject, description, email, drafts, attachments, permissions and lifecycle events. Classes in
 * this package reach it by casting the fragment's presenter to get the title text, report
 * description changes and remove or refresh attachments.
 */
package app.bugreport.ui;

import android.content.Intent;
import android.os.Bundle;

import com.instabug.library.core.ui.BaseContract;
import com.instabug.library.model.Attachment;

public interface ReportingPresenterContract extends BaseContract.Presenter {

    @SuppressWarnings("PMD.UnnecessaryModifier")
    public String getDescription();

    void setSubject(String title);

    void setSubjectAndBody(String title, String description);

    void clearDraft();

    void setEmail(String email);
    void onDescriptionChanged(String description);

    void onAttachClicked();

    void showFeedbackForm();

    void onPermissionsGranted();

    void onCancel();

    String getTitleText();

    boolean hasAttachments();

    void showAttachmentOptions();

    void refreshAttachments();

    void onAttachmentsCleared();

    void onStop();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void removeAttachment(Attachment attachment);

    void restoreState(Bundle savedState);

    void onPause();
}
