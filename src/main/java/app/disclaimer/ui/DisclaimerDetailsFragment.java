/*
 * Shows the full d() text of one a_2 item, read from the fragment arguments under the key
 * "disclaimer", in a single TextView. Nothing is set when the arguments, the item or the view is
 * missing.
 */
package app.disclaimer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.instabug.bug.view.h.a_2;
import com.instabug.library.R;
import com.instabug.library.core.ui.InstabugBaseFragment;

public class DisclaimerDetailsFragment extends InstabugBaseFragment {

    public static final int DEFAULT_VALUE = 0;

    public TextView descriptionView;

    @Override
    public final int getLayout() {
        return R.layout.instabug_lyt_disclaimer_details;
    }

    @Override
    public final void initViews(View view, Bundle bundle) {
        this.descriptionView = (TextView) findViewById(R.id.instabug_disclaimer_details);
        if (getArguments() != null) {
            // The key must match the one used by whoever creates this fragment, or the cast yields
            // null and the view stays blank.
            a_2 aVar = (a_2) getArguments().getSerializable("disclaimer");
            if (!(aVar == null || this.descriptionView == null)) {
                this.descriptionView.setText(String.valueOf(aVar.d()));
            }
        }
    }
}
