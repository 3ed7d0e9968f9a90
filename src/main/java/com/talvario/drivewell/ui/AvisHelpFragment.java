/*
 * Help screen that lists FAQ entries and offers contact actions. onCreate supplies the layout and
 * title resources. onViewCreated fills the list from two parallel resource arrays and wires the
 * contact row to open ContactUsFragment. It wires the phone row to the dialer only when the
 * setPhoneClickListener boolean resource is true. Tapping an FAQ row calls clicked with that row's
 * category code, which opens a CategoryFragment.
 */
package com.talvario.drivewell.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.AvisFaqAdapter;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.DwFragment;

import java.util.ArrayList;

public class AvisHelpFragment extends DwFragment implements AvisFaqAdapter.ItemClick {
    public static String TAG = "EnterPinFragment";

    public static AvisHelpFragment newInstance() {
        return new AvisHelpFragment();
    }

    /**
     * One list row: a title plus its category code, which stays at -1 when no code exists for that
     * row.
     */
    public static class FaqItem {
        public int category = -1;
        public String title;
    }

    private void initializeCategories() {
        ArrayList<FaqItem> categories = new ArrayList<>();
        String[] question1 = getResources().getStringArray(R.array.faq_titles);
        int[] categCodes1 = getResources().getIntArray(R.array.faq_categories);
        // The titles drive the loop and the codes are paired by index. If faq_categories is
        // shorter than faq_titles, the trailing rows keep category -1, and extra codes are
        // ignored.
        for (int i = 0, length = question1.length; i < length; i++) {
            FaqItem category = new FaqItem();
            category.title = question1[i];
            if (categCodes1.length > i) {
                category.category = categCodes1[i];
            }
            categories.add(category);
        }
        Context context = requireContext();
        // 1 is the vertical orientation, so a divider is drawn between the rows of the vertical
        // LinearLayoutManager set below.
        DividerItemDecoration divider = new DividerItemDecoration(context, 1);
        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider_rv);
        divider.setDrawable(drawable);

        AvisFaqAdapter adapter = new AvisFaqAdapter(categories, this);
        RecyclerView categoriesContainer = mFragmentView.findViewById(R.id.faq_list);
        categoriesContainer.setLayoutManager(new LinearLayoutManager(requireContext()));
        categoriesContainer.addItemDecoration(divider);
        categoriesContainer.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeCategories();
        mFragmentView.findViewById(R.id.contact_us).setOnClickListener(v -> emailHelp(v));
        if (DwApplication.getApplication().getResources().getBoolean(R.bool.setPhoneClickListener)) {
            mFragmentView.findViewById(R.id.phone_help_message).setOnClickListener(v -> dialHelpline(v));
        }
    }

    public void dialHelpline(View view) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:5550100"));
        startActivity(intent);
    }

    public void emailHelp(View view) {
        // Logs the press under this screen's analytics title, then switches to the contact screen
        // by its fragment name.
        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(this.mAnalyticsTitle, getString(R.string.analytics_action_help_email));
        this.mActivity.showFragment("ContactUsFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_avis_help;
        mTitleResId = R.string.menu_help;
    }

    @Override
    public void clicked(int catId) {
        CategoryFragment rewardsFragment = CategoryFragment.newInstance(catId);
        mActivity.showFragment("CategoryFragment", rewardsFragment);
    }
}
