/*
 * Stand-in for the bug-report library's bottom-sheet announcement (renamed into announcementsheet,
 * not served): the item's title and text; a tap or a swipe down closes it.
 */
package announcementsheet;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.instabug.library.core.ui.InstabugBaseFragment;
import com.instabug.survey.R;
import com.instabug.survey.e.c.c_2;

import app.survey.ui.AnnouncementPresenter;
import app.survey.ui.AnnouncementView;
import gestures.SimpleGestureListener;
import gestures.SwipeGestureListener;

public class AnnouncementSheetFragment extends InstabugBaseFragment implements AnnouncementView {
    public static final int INIT_TOKEN = 0;
    private AnnouncementPresenter presenter;
    private TextView title;
    private TextView description;

    @Override
    public int getLayout() {
        return R.layout.instabug_announcement_sheet;
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        title = view.findViewById(R.id.instabug_announcement_title);
        description = view.findViewById(R.id.instabug_announcement_description);
        presenter = new AnnouncementPresenter(this);
        GestureDetector taps = new GestureDetector(requireContext(), new SimpleGestureListener(presenter));
        GestureDetector swipes = new GestureDetector(requireContext(), new SwipeGestureListener(presenter));
        view.setOnTouchListener((v, event) -> {
            boolean swiped = swipes.onTouchEvent(event);
            boolean tapped = taps.onTouchEvent(event);
            return swiped || tapped;
        });
        presenter.gestureDetector = swipes;
        presenter.openAnnouncement((c_2) requireArguments().getSerializable("announcement_item"));
    }

    @Override
    public void showAnnouncement(c_2 announcement) {
        title.setText(announcement.i());
        description.setText(announcement.j());
    }

    @Override
    public void dismiss() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public Fragment getViewContext() {
        return this;
    }
}
