/*
 * Lists tag summaries from the service manager. Each resume and each TagStateChange event asks for
 * a reload. The TagSummaries event handled below replaces the adapter's contents and swaps the
 * loading spinner for either the list or a no-tags layout. A separate button opens the vehicle
 * selection screen to start an activation.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.TagDiagnosticAdapter;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.TagStateChange;
import com.talvario.sdk.types.TagSummaries;
import com.talvario.sdk.types.TagSummary;

import com.squareup.otto.Subscribe;

public class TagDiagnosticsFragment extends DwFragment implements AdapterView.OnItemClickListener {
    public static String TAG = "TagDiagnosticsFragment";
    /**
     * The adapter and the three views are set in onActivityCreated and used by the bus handlers,
     * which rely on that having run.
     */
    TagDiagnosticAdapter mAdapter;
    ListView mListView;
    ProgressBar mLoadingView;
    ViewGroup mNoDataView;

    public static TagDiagnosticsFragment newInstance() {
        CLog.v(TAG, "TagDiagnosticsFragment newInstance");
        return new TagDiagnosticsFragment();
    }

    void showVehiclesForActivation(View v) {
        mActivity.showFragment(VehiclesForActivationFragment.TAG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAdapter = new TagDiagnosticAdapter(mActivity);
        mLoadingView = (ProgressBar) mFragmentView.findViewById(R.id.tagListLoading);
        mListView = (ListView) mFragmentView.findViewById(R.id.tagList);
        mNoDataView = (ViewGroup) mFragmentView.findViewById(R.id.tagListNoTagsFoundLayout);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(this);

        TextView activate = (TextView) mFragmentView.findViewById(R.id.activateTag);
        activate.setOnClickListener(this::showVehiclesForActivation);

        // Only shown when background tag linking activation is enabled.
        if (getResources().getBoolean(R.bool.backgroundTagLinkingActivation)) {
            activate.setVisibility(View.VISIBLE);
        } else {
            activate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_tag_diagnostics;
        mTitleResId = R.string.menu_tag_diagnostics;
        mAnalyticsTitle = getString(R.string.analytics_tag_diagnostics);
    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
        // A tap only logs the chosen summary; no other action follows.
        TagSummary tr = mAdapter.getItem(position);
        CLog.d(TAG, "user clicked " + tr);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a fresh load each time the screen returns; the TagSummaries handler below
        // consumes the result.
        mModel.getServiceManager().loadTagSummaries();
    }

    @Subscribe public void onTagStateChanged(TagStateChange tagStateChange) {
        CLog.v(TAG, "onTagStateChanged " + tagStateChange);
        // A change in a tag's state makes the shown summaries stale, so the full list is requested
        // again.
        mModel.getServiceManager().loadTagSummaries();
    }

    @Subscribe public void onTagSummariesChanged(TagSummaries list) {
        CLog.v(TAG, "onTagSummariesChanged " + list);
        // Clearing first means each event replaces the list rather than appending to it. A null or
        // empty tags list leaves the adapter empty and shows the no-tags layout.
        mAdapter.clear();
        if (list.tags != null && list.tags.size() > 0) {
            mAdapter.addAll(list.tags);
            toggleListViewVisibility(true);
        } else{
            toggleListViewVisibility(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void toggleListViewVisibility (boolean tagFound) {
        // The spinner is hidden on the first result, and nothing here shows it again.
        mLoadingView.setVisibility(View.GONE);
        if (tagFound) {
            mListView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }
}
