/*
 * Builds the FAQ list from three parallel resource arrays: localized titles, handles and icons.
 * When the account uses TW scoring, "_TW" is appended to each handle. Tapping a row resolves its
 * handle through mMarketing. If marketing text exists, it is shown as HTML in FaqItemFragment,
 * which takes its title from the fragment arguments. Otherwise marketing setup is started on a
 * background thread and nothing opens.
 */
package com.talvario.drivewell.app;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.FaqAdapter;
import com.talvario.drivewell.adapters.FaqItem;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.widgets.DwWebViewClient;
import com.talvario.sdk.CLog;

import java.util.ArrayList;

public class FAQFragment extends DwFragment {
    public final static String TAG = "FaqFragment";

    /**
     * Argument keys shared by newFaqItemFragment and FaqItemFragment.
     */
    static final String ARG_TITLE = "reg_title";
    static final String ARG_CONTENT = "content";
    ListView mFaqList;
    ArrayList<FaqItem> data;
    FaqAdapter mAdapter;
    private final boolean isHeaderVisible = false;

    private View faqHeader;


    /**
     * Packs the row title and HTML content into the arguments that FaqItemFragment reads in
     * setFragmentTitle and onActivityCreated.
     */
    public static FaqItemFragment newFaqItemFragment(String title, String content) {
        FaqItemFragment f = new FaqItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        f.setArguments(args);
        return f;
    }

    public static FAQFragment newInstance() {
        FAQFragment fragment = new FAQFragment();
        CLog.v(TAG, "FAQFragment newInstance");
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mFaqList = mFragmentView.findViewById(R.id.more_list);
        // The application context is given to use explicitly to use the appropriate locale
        Resources r = DwApplication.getApplication().getLocalizedContext().getResources();
        String[] faq_list_titles = r.getStringArray(R.array.faq_list_titles);
        // Handles and icons come from the fragment's own resources; only the titles are localized.
        // The loop indexes all three arrays by the title count, so the other two must have at
        // least as many entries.
        String[] faq_list_handles = getResources().getStringArray(R.array.faq_list_handles);
        TypedArray faq_list_icons = getResources().obtainTypedArray(R.array.faq_list_icons);
        int n = faq_list_titles.length;
        data = new ArrayList<>(n);
        boolean isTwScoring = mModel.getAccountManager().isTwScoring();
        for (int i = 0; i < n; i++) {
            String handle = faq_list_handles[i];
            if (isTwScoring) {
                // For example, handle H becomes H_TW, and that is the key later passed to
                // mMarketing.resolve.
                handle += "_TW";
            }
            // getResourceId yields -1 when an icon entry has no resource.
            data.add(new FaqItem(faq_list_titles[i], faq_list_icons.getResourceId(i, -1), handle));
        }
        mAdapter = new FaqAdapter(getActivity().getApplicationContext(), R.layout.more_item, data);

        mFaqList.setAdapter(mAdapter);

        mFaqList.setOnItemClickListener((parent, view, pos, id) -> {
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_faq_item_selected));
            FaqItem item = data.get(pos);
            // if this is one of our new-style faq items, use a specialized
            // fragment to display it.
            MarketingMaterial mark = mMarketing.resolve(item.handle);
            // If the handle resolves to nothing, or to material without text, no page opens and
            // the tap only starts marketing setup on a background thread.
            if (mark != null && mark.text != null) {
                String brand = mark.text;
                // Newlines in the content are turned into spaces before it is passed on as HTML.
                brand = brand.replace("\n", " ");
                DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_faq_item_selected) + item.handle);
                mActivity.showFragment(FaqItemFragment.TAG, newFaqItemFragment(item.title, brand));
            } else {
                mMarketing.setupOnBackgroundThread();
            }
        });

        // The icon ids were already copied into the FaqItems, so the TypedArray can be released
        // here.
        faq_list_icons.recycle();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_more;
        mAnalyticsTitle = getString(R.string.analytics_faq);
        mTitleResId = R.string.menu_faq;
    }

    public static class FaqItemFragment extends DwFragment {
        public static final String TAG = "FaqItemFragment";

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The WebView is looked up through the activity rather than through this fragment's
            // view.
            WebView webView = mActivity.findViewById(R.id.faqWebView);
            webView.setWebViewClient(new DwWebViewClient(mActivity));
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);

            String content = getArguments().getString(FAQFragment.ARG_CONTENT);
            // Loads the argument text as UTF-8 HTML with no base URL and no history URL.
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mLayoutResId = R.layout.faq_web_layout;
            mTitleResId = R.string.menu_faq;
        }

        @Override
        public void setFragmentTitle(int resId) {
            mActivity.setActionBarTitle(getArguments().getString(FAQFragment.ARG_TITLE));
        }

    }

}
