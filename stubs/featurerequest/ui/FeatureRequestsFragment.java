/*
 * Stand-in for the bug-report library's feature-request list screen (in featurerequest.ui, not
 * served): the list (FeatureRequestsAdapter) of what FeatureRequestsPresenter loads; votes go
 * through FeatureRequestsController.
 */
package featurerequest.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.d.b_2;
import com.instabug.library.core.ui.InstabugBaseFragment;

public class FeatureRequestsFragment extends InstabugBaseFragment implements FeatureRequestsView {
    private FeatureRequestsPresenter presenter;
    private FeatureRequestsAdapter adapter;
    private ListView list;
    private TextView state;

    @Override
    public int getLayout() {
        return R.layout.ib_fr_features_list;
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        list = view.findViewById(R.id.instabug_feature_requests_list);
        state = view.findViewById(R.id.instabug_feature_requests_state);
        presenter = new FeatureRequestsPresenter(this);
        adapter = new FeatureRequestsAdapter(presenter, new FeatureRequestsController(this));
        list.setAdapter(adapter);
        presenter.load();
    }

    private void showState(int text) {
        state.setText(text);
        state.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        showState(R.string.ib_feature_rq_loading);
    }

    @Override
    public void hideProgress() {
        state.setVisibility(View.GONE);
    }

    @Override
    public void showNoNetwork() {
        showState(R.string.ib_feature_rq_error);
    }

    @Override
    public void showError() {
        showState(R.string.ib_feature_rq_error);
    }

    @Override
    public void showLoadingMore() {
    }

    @Override
    public void showEmptyState() {
        showState(R.string.ib_feature_rq_empty);
    }

    @Override
    public void showRequestDetails(b_2 request) {
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void showSearch() {
    }

    @Override
    public void setVoteEnabled(boolean isEnabled) {
    }

    @Override
    public void showAddDialog() {
    }

    @Override
    public boolean isEmpty() {
        return presenter.count() == 0;
    }

    @Override
    public void openComposer() {
    }

    @Override
    public void scrollToTop() {
        list.setSelection(0);
    }

    @Override
    public void retryLoad() {
        presenter.load();
    }

    @Override
    public void removeItem(int position) {
    }

    @Override
    public Fragment getViewContext() {
        return this;
    }
}
