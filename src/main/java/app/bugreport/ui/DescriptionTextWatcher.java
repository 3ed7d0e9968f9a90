/*
 * Text watcher that sends the whole edited text to the reporting presenter's onDescriptionChanged
 * after each change; the earlier two callbacks do nothing.
 */
package app.bugreport.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.instabug.bug.view.reporting.BaseReportingFragment;

public final class DescriptionTextWatcher implements TextWatcher {
    public final BaseReportingFragment fragment;

    public DescriptionTextWatcher(BaseReportingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no-op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // no-op
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Skipped when s0 or the Editable is null; the presenter used comes from t0 and receives
        // the full text, not just the changed range.
        if (BaseReportingFragment.s0(fragment) != null && s != null) {
            ((ReportingPresenterContract) BaseReportingFragment.t0(fragment)).onDescriptionChanged(s.toString());
        }
    }
}
