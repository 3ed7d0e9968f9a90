/*
 * Shows the user's driving streaks fetched from the app server. Each onResume requests the STREAKS
 * endpoint. The observer hands each response to onStreaksResponse, which toggles the empty-state
 * text and installs a new adapter and layout manager. The list views are looked up in
 * onActivityCreated, which runs before onResume. The observer ignores errors and completion, so
 * only a delivered response changes the screen.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.StreaksRecyclerAdapter;
import com.talvario.drivewell.api.model.Streak;
import com.talvario.drivewell.types.v2.GetStreaksResponse;

import java.util.ArrayList;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class StreaksFragment extends DwFragment {

    public static final String TAG = "StreaksFragment";

    private ArrayList<Streak> mStreaks;
    private StreaksRecyclerAdapter mAdapter;

    private RecyclerView mStreaksList;
    private TextView txtEmptyStreaks;

    public static StreaksFragment newInstance() {
        return new StreaksFragment();
    }

    /**
     * A new observer is built for every request. Its onSubscribe ignores the Disposable it
     * receives.
     */
    private Observer<GetStreaksResponse> getStreaksResponseHandler() {
        return new Observer<GetStreaksResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GetStreaksResponse value) {
                onStreaksResponse(value);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_streaks;
        mTitleResId = R.string.menu_streaks;
    }

    @Override
    public void onResume() {
        super.onResume();
        PassThroughManager.get().requestAppServerData(PassThroughManager.EndpointSpec.STREAKS, getStreaksResponseHandler());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mStreaks = new ArrayList<>();
        mStreaksList = mFragmentView.findViewById(R.id.streaks_list);
        txtEmptyStreaks = mFragmentView.findViewById(R.id.txt_empty);
    }

    public void onStreaksResponse(GetStreaksResponse resp) {
        // Shows the empty-state text when the list is null or empty, and hides it otherwise.
        txtEmptyStreaks.setVisibility((resp.streaks == null || resp.streaks.isEmpty()) ? View.VISIBLE : View.GONE);

        // The cast needs the response's list to be an ArrayList at runtime, or it throws
        // ClassCastException. A null list passes through unchanged.
        mStreaks = (ArrayList<Streak>) resp.streaks;

        // The miles preference is read on each response, so a changed setting shows up on the next
        // resume.
        mAdapter = new StreaksRecyclerAdapter(mStreaks, mActivity.getApplicationContext(), false,
                mActivity.isMilesPreferred());
        RecyclerView.LayoutManager lm = new LinearLayoutManager(mActivity.getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);
        mStreaksList.setLayoutManager(lm);
        mStreaksList.setAdapter(mAdapter);
    }
}
