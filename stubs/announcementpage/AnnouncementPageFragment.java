/*
 * Stand-in for the bug-report library's full-page announcement (renamed into announcementpage,
 * not served): the item's title and its "new feature" list (AnnouncementAdapter2, with the icons
 * downloaded for it); the done button closes it.
 */
package announcementpage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.instabug.library.core.ui.InstabugBaseFragment;
import com.instabug.survey.R;
import com.instabug.survey.e.c.c_2;

import app.survey.ui.AnnouncementAdapter2;
import app.survey.ui.AnnouncementPresenter;
import app.survey.ui.AnnouncementView;

public class AnnouncementPageFragment extends InstabugBaseFragment implements AnnouncementView {
    public static final int INIT_TOKEN = 0;
    private AnnouncementPresenter presenter;
    private TextView title;
    private RecyclerView features;

    @Override
    public int getLayout() {
        return R.layout.instabug_announcement_page;
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        title = view.findViewById(R.id.instabug_announcement_title);
        features = view.findViewById(R.id.instabug_new_features_list);
        features.setLayoutManager(new LinearLayoutManager(requireContext()));
        view.findViewById(R.id.instabug_btn_announcement_done).setOnClickListener(v -> dismiss());
        presenter = new AnnouncementPresenter(this);
        presenter.openAnnouncement((c_2) requireArguments().getSerializable("announcement_item"));
    }

    @Override
    public void showAnnouncement(c_2 announcement) {
        title.setText(announcement.i());
        features.setAdapter(new AnnouncementAdapter2(requireActivity(), announcement));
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
