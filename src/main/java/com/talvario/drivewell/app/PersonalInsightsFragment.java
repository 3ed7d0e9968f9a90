/*
 * Shows a list of personal-insight charts. Each resume requests the personal insights data through
 * PassThroughManager. The reply is paired with chart texts read from numbered marketing entries,
 * and both go to a PersonalInsightsAdapter set on the list view. A failed request shows a toast
 * instead.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.PersonalInsightsAdapter;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.types.v2.GetPersonalInsightsResponse;

import java.util.ArrayList;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PersonalInsightsFragment extends DwFragment {

    public static final String TAG = "PersonalInsightsFragment";

    private ListView mPersonalInsightsList;
    private ArrayAdapter mAdapter;

    public static PersonalInsightsFragment newInstance() {
        return new PersonalInsightsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_personal_insights;
        mTitleResId = R.string.menu_personal_insights;
    }

    /**
     * The list view is looked up here, before onResume issues the request whose reply fills it.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPersonalInsightsList = mFragmentView.findViewById(R.id.personal_insights_list);
    }

    private Observer<GetPersonalInsightsResponse> getPersonalInsightsHandler() {
        return new Observer<GetPersonalInsightsResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onError(Throwable t) {
                // Falls back to the generic no-response string when no marketing text is
                // configured for this error.
                MarketingMaterial error = mMarketing.resolve("PERSONAL_INSIGHTS_ERROR");
                mActivity.toast(TAG, error != null ? error.text : mActivity.getString(R.string.no_response_from_server), Toast.LENGTH_LONG);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(GetPersonalInsightsResponse getPersonalInsightsResponse) {
                onPersonalInsightsResponse(getPersonalInsightsResponse);
            }
        };
    }

    /**
     * Rebuilds the chart list and the adapter on every reply, so a later resume replaces the
     * earlier list.
     */
    public void onPersonalInsightsResponse(GetPersonalInsightsResponse response) {
        ArrayList<ChartContent> charts = new ArrayList<>();

        int i = 1;
        // Reads charts numbered from 1 until a TITLE entry is missing. A chart lacking its
        // description, popup title or HTML is skipped, but the count goes on. For example, with
        // titles 1 to 3 and no HTML for chart 2, the list holds charts 1 and 3 and the loop stops
        // at 4.
        while((mMarketing.resolve(String.format("PERSONAL_INSIGHTS_CHART_%d_TITLE", i))) != null) {
            ChartContent item = new ChartContent();
            item.title = mMarketing.resolve(String.format("PERSONAL_INSIGHTS_CHART_%d_TITLE", i)).text;
            MarketingMaterial description = mMarketing.resolve(String.format("PERSONAL_INSIGHTS_CHART_%d_DESCRIPTION", i));
            MarketingMaterial popupTitle = mMarketing.resolve(String.format("PERSONAL_INSIGHTS_CHART_%d_POPUP_TITLE", i));
            MarketingMaterial html = mMarketing.resolve(String.format("PERSONAL_INSIGHTS_CHART_%d_HTML", i));

            if(description != null && popupTitle != null && html != null) {
                item.description = description.text;
                item.popup_title = popupTitle.text;
                item.html = html.text;
                charts.add(item);
            }
            i++;
        }

        mAdapter = new PersonalInsightsAdapter(mActivity.getApplicationContext(), R.layout.personal_insights_item, charts, response, mActivity, mModel);

        mPersonalInsightsList.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests on every resume, so returning to the screen fetches the data again.
        PassThroughManager.get().requestAppServerData(PassThroughManager.EndpointSpec.PERSONALINSIGHTS, getPersonalInsightsHandler());
    }

    @Override
    public void setFragmentTitle(int color) {
        MarketingMaterial title = mMarketing.resolve("PERSONAL_INSIGHTS_TITLE");
        if(title != null) {
            mActivity.setActionBarTitle(title.text);
        }
    }

    /**
     * Marketing texts for one chart; the adapter receives these alongside the full response.
     */
    public static class ChartContent {
        public String title;
        public String html;
        public String description;
        public String popup_title;
    }
}
