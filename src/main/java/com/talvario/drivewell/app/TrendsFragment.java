/*
 * Lists the user's score-history trends. Each onResume asks PassThroughManager for the TRENDS
 * endpoint with a new observer. That observer's onSubscribe keeps the Disposable so onPause can
 * cancel the request, and disposes it at once if the fragment is not resumed. A delivered response
 * goes to onScoreHistoryResponse, which toasts when no trend has data and then replaces the list
 * adapter. Errors and completion are ignored, leaving any earlier list in place.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.TrendsAdapter;
import com.talvario.drivewell.api.model.Trend;
import com.talvario.drivewell.types.v2.GetScoreHistoryResponse;
import com.talvario.sdk.CLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TrendsFragment extends DwFragment {
    public static final String TAG = "TrendsFragment";

    private ListView mTrendsList;
    private TrendsAdapter mAdapter;
    /**
     * Only the latest request's handle is kept; onPause disposes it and sets it back to null.
     */
    private Disposable mTrendsDisposable;

    private Observer<GetScoreHistoryResponse> getTrendsResponseHandler() {
        return new Observer<GetScoreHistoryResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // Called as each result is handed to the main thread; one for a paused screen is
                // dropped.
                mTrendsDisposable = d;
                if (!isResumed()) {
                    d.dispose();
                }
            }

            @Override
            public void onNext(GetScoreHistoryResponse getScoreHistoryResponse) {
                onScoreHistoryResponse(getScoreHistoryResponse);
            }
        };
    }

    public static TrendsFragment newInstance() {
        TrendsFragment t = new TrendsFragment();
        return t;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTrendsList = (ListView)mFragmentView.findViewById(R.id.trends_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_trends;
        mTitleResId = R.string.menu_trends;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume means each return to the screen reloads the trends;
        // mTrendsList is already set by onActivityCreated at this point.
        PassThroughManager.get().requestAppServerData(PassThroughManager.EndpointSpec.TRENDS, getTrendsResponseHandler());

    }

    @Override
    public void onPause() {
        if (mTrendsDisposable != null) {
            mTrendsDisposable.dispose();
            mTrendsDisposable = null;
        }
        super.onPause();
    }

    public void onScoreHistoryResponse(GetScoreHistoryResponse scoreHistoryResponse) {

        CLog.d(TAG, "onScoreHistoryResponse: " + scoreHistoryResponse.scores);
        boolean hasData = false;
        // The loop stops at the first trend with at least one point; example: three trends whose
        // data are null, empty and one entry give hasData true.
        for (Trend t : scoreHistoryResponse.scores) {
            if (t.data != null && t.data.size() > 0) {
                hasData = true;
                break;
            }
        }
        if (!hasData) {
            mActivity.toast("TrendsFragment", getString(R.string.dash_no_trends), Toast.LENGTH_SHORT);
        }
        // Built even when nothing has data, so the list still shows the empty trends alongside the
        // toast.
        mAdapter = new TrendsAdapter(mActivity.getApplicationContext(),
                R.layout.trends_item, scoreHistoryResponse.scores, false);
        mTrendsList.setAdapter(mAdapter);


    }
}
