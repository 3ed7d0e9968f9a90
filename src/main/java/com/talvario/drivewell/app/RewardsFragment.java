/*
 * Shows the user's reward balance and a catalog of reward brands split into gift card, donation
 * and cash equivalent tabs, and lets the user claim a reward by picking a brand, then a value,
 * then confirming in a dialog. onResume fetches the balance and the brand catalog; displayRewards
 * builds a RewardsAdapter that sorts brands into per-tab buckets. Tapping an affordable tile calls
 * onBrandSelected, which swaps the same RecyclerView to a BrandAdapter of value buttons. Tapping a
 * value opens RewardsDialog, whose Continue button posts the claim; on success, control goes back
 * through onResume to the tab list. mBalance, mSelectedTab and the static image size and URL cache
 * are shared by the fragment, its holders and the dialog.
 */
package com.talvario.drivewell.app;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.RewardsHelper;
import com.talvario.drivewell.types.v2.ClaimRewardRequest;
import com.talvario.drivewell.types.v2.ClaimRewardResponse;
import com.talvario.drivewell.types.v2.GetRewardsBalanceV2Response;
import com.talvario.drivewell.types.v2.GetRewardsSpecV2Response;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The view fields below are looked up in onActivityCreated and stay null until then, so onResume,
 * the holders and the dialog depend on that lifecycle order.
 */
public class RewardsFragment extends DwFragment {
    public static final String TAG = "RewardsFragment";
    RecyclerView mListView;
    RewardsAdapter mAdapter;
    TextView mBalanceView;
    TextView mSelectedBrandTitle;
    ImageView mSelectedBrandImage;
    TextView mSelectedBrandType;
    TextView mGeneralTerms;
    /**
     * Static cache from brandKey to the chosen image URL. It is shared by every fragment instance
     * and filled lazily by getImageUrl; a null URL is cached too.
     */
    private static Map<String,String> brandKey2imageUrl = new HashMap<>();

    private static final float GOLDEN_RATIO = 1.618f;
    /**
     * Half the screen width in dp, capped at MAX_IMAGE_WIDTH, and set in onActivityCreated. It is
     * static because the static setImageViewDimensions reads it, and the dialog's image uses it as
     * well.
     */
    private static int mImageWidthDp = 200;
    final int MAX_IMAGE_WIDTH = 300;
    /**
     * Display density, which is zero until onActivityCreated runs; a view sized before then gets a
     * width of 0.
     */
    private static float mDpScale;
    public class RewardsHolder extends RecyclerView.ViewHolder {
        private final ImageView mImage;
        private final ImageView mDisabled;
        private final Context mContext;

        public RewardsHolder(Context context, View view) {
            super(view);
            mImage = (ImageView)view.findViewById(R.id.image);
            mDisabled = (ImageView)view.findViewById(R.id.disabled);
            // The application context is kept so that Glide loads for recycled tiles follow the
            // application lifecycle rather than the activity's.
            mContext = context.getApplicationContext();
        }

        /**
         * The comparison is inclusive. With a balance of exactly 5 and a cheapest value of 5, the
         * tile is enabled and has a click listener.
         */
        public void bindBrand(GetRewardsSpecV2Response.Brand brand){
            Glide.with(mContext).load(getImageUrl(brand)).into(mImage);
            // mBalance is read at bind time, so before displayBalance answers (balance 0) every
            // brand whose cheapest value is positive binds as disabled.
            boolean enabled = mBalance >= getMinValue(brand);
            if(enabled){
                mDisabled.setVisibility(View.INVISIBLE);
                mImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(brand.items.size() == 0){
                            return;
                        };
                        RewardsFragment.this.onBrandSelected(brand);
                    }
                });
            }else{
                mDisabled.setVisibility(View.VISIBLE);
                // Holders are recycled across brands and tabs, so a listener left from an earlier,
                // affordable brand must be cleared here.
                mImage.setOnClickListener(null);
            }
        }
    }

    /**
     * Floor used for variable-value brands whose own minimum is at or below it; it becomes the
     * first value button.
     */
    private static final float MIN_REWARD_VALUE = 2.5f;
    /**
     * Start of the fixed ladder of variable values, which steps by VARIABLE_REWARD_VALUE_INCREMENT
     * up to MAX_VARIABLE_REWARD_VALUE.
     */
    private static final float ALT_MIN_REWARD_VALUE = 5f;
    private static final float MAX_VARIABLE_REWARD_VALUE = 50f;
    private static final float VARIABLE_REWARD_VALUE_INCREMENT = 5f;
    /**
     * Holds one of the STATE_* constants: onBrandSelected sets the value-list state, and onResume
     * resets it to the list state, which onBackPressed checks.
     */
    int mState = 0;
    BrandAdapter mBrandAdapter;
    DialogFragment mSelectedValueDialog;
    /**
     * Last catalog response, reused by fetchRewards until onPause clears it.
     */
    private GetRewardsSpecV2Response mCachedResponse;
    /**
     * Last known balance, set by displayBalance and after a successful claim; tiles, value buttons
     * and the dialog's new-balance line all compare against it.
     */
    private float mBalance = 0;

    /**
     * Returns the lowest value BrandAdapter will offer, so a tile is enabled exactly when at least
     * one of its value buttons is. Variable brands: a first-item minValue of 1 gives 2.5, and 10
     * gives 5. Fixed brands: face values 25, 10 and 50 give 10. The brand's items must be
     * non-empty.
     */
    private float getMinValue(GetRewardsSpecV2Response.Brand brand) {
        GetRewardsSpecV2Response.BrandItem brandItem = brand.items.get(0);
        if(VALUE_TYPE_VARIABLE.equalsIgnoreCase(brandItem.valueType)){
            return brandItem.minValue <= MIN_REWARD_VALUE ? MIN_REWARD_VALUE : ALT_MIN_REWARD_VALUE;
        }else{
            float retval = brand.items.get(0).faceValue;
            for(GetRewardsSpecV2Response.BrandItem item:brand.items){
                if(item.faceValue < retval){
                    retval = item.faceValue;
                }
            }
            return retval;
        }
    }

    /**
     * Only the first item's valueType is consulted, compared without case; RewardsAdapter drops
     * brands whose first item matches neither constant.
     */
    private static final String VALUE_TYPE_VARIABLE = "VARIABLE_VALUE";
    private static final String VALUE_TYPE_FIXED = "FIXED_VALUE";

    TabLayout mTabLayout;
    /**
     * Index of the selected tab. It picks the bucket in RewardsAdapter and the type label in the
     * header and the dialog title.
     */
    int mSelectedTab = 0;
    // These correspond to the order of the tabs.
    static final int GIFT_CARD_INDEX = 0;
    static final int DONATION_INDEX = 1;
    static final int CASH_EQUIVALENT_INDEX = 2;
    static final int TAB_COUNT = 3;
    static final int STATE_LIST_REWARDS = 0;
    static final int STATE_SELECT_VALUE = 1;
    static final int STATE_CONFIRM_REWARD = 2;

    /**
     * Any index other than 0 or 1 falls to the cash equivalent label.
     */
    private static int getSelectedTabResId(int tabIndex) {
        switch (tabIndex) {
            case GIFT_CARD_INDEX:return R.string.rewards_tab_gift_card;
            case DONATION_INDEX: return R.string.rewards_tab_donations;
            default:return R.string.rewards_tab_cash_equivalent;
        }
    }

    /**
     * Grid adapter that sorts the catalog into one bucket per tab once, at construction, and then
     * serves whichever bucket mSelectedTab names at bind time.
     */
    public class RewardsAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<RewardsHolder> {
        final Context mContext;
        final List<List<GetRewardsSpecV2Response.Brand>> mBrands = new ArrayList<>();

        public RewardsAdapter(Context context,List<GetRewardsSpecV2Response.Brand> brands){
            mContext = context.getApplicationContext();
            // Add three select  buckets (gift-card, donation, cash equivalent)
            for(int x=0;x<TAB_COUNT;x++){
                mBrands.add(new ArrayList<GetRewardsSpecV2Response.Brand>());
            }
            // A brand can land in several tabs: items typed "Gift Card" and "Donation" put it in
            // buckets 0 and 1. Unrecognized reward types add nothing, so a brand with only such
            // items appears in no tab.
            for(GetRewardsSpecV2Response.Brand brand:brands){
                HashSet<Integer> buckets = new HashSet<>();
                if(brand.items == null || brand.items.size() == 0) {
                    CLog.w(TAG,brand.brandName + " contains no items");
                    continue;
                } else if(brand.items.get(0).valueType == null || (!VALUE_TYPE_FIXED.equalsIgnoreCase(brand.items.get(0).valueType)  && !VALUE_TYPE_VARIABLE.equalsIgnoreCase(brand.items.get(0).valueType))){
                    CLog.w(TAG,brand.brandName + " contains bad valueType " + brand.items.get(0).valueType);
                    continue;
                }
                for(GetRewardsSpecV2Response.BrandItem item: brand.items) {
                    if ("cash equivalent".equalsIgnoreCase(item.rewardType)) {
                        buckets.add(CASH_EQUIVALENT_INDEX);
                    } else if ("gift card".equalsIgnoreCase(item.rewardType)) {
                        buckets.add(GIFT_CARD_INDEX);
                    } else if ("donation".equalsIgnoreCase(item.rewardType)) {
                        buckets.add(DONATION_INDEX);
                    }
                }
                // The set means a brand with several gift card items is still added to that tab
                // once.
                for(Integer i:buckets){
                    mBrands.get(i).add(brand);
                }
            }
        }

        @Override
        public RewardsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            final View view = inflater.inflate(R.layout.reward_item, parent, false);
            // Sizing happens before the holder exists and relies on mImageWidthDp and mDpScale
            // having been set in onActivityCreated.
            setImageViewDimensions(view);
            return new RewardsHolder(mContext, view);
        }

        @Override
        public void onBindViewHolder(RewardsHolder holder, final int position) {
            // Reading mSelectedTab here is what lets the tab listener switch buckets with
            // notifyDataSetChanged instead of building a new adapter.
            List<GetRewardsSpecV2Response.Brand> bucket = mBrands.get(mSelectedTab);
            holder.bindBrand(bucket.get(position));
        }

        @Override
        public int getItemCount() {
            return mBrands.get(mSelectedTab).size();
        }
    }

    /**
     * Adapter for the value list of one brand; each ValueToken becomes one button.
     */
    public class BrandAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<ValueHolder> {
        final List<ValueToken> mValues = new ArrayList<>();
        final GetRewardsSpecV2Response.Brand mBrand;
        public BrandAdapter(GetRewardsSpecV2Response.Brand brand){
            mBrand = brand;
            GetRewardsSpecV2Response.BrandItem brandItem = brand.items.get(0);
            // Variable example: a minValue of 1 yields 2.5, 5, 10, ... 50 (eleven tokens); a
            // minValue of 10 yields the ten tokens 5 to 50. All of them carry the first item's
            // utid.
            if(VALUE_TYPE_VARIABLE.equalsIgnoreCase(brandItem.valueType)){
                if(brandItem.minValue <= MIN_REWARD_VALUE){
                    mValues.add(new ValueToken(MIN_REWARD_VALUE,brandItem.utid));
                }
                for(float x = ALT_MIN_REWARD_VALUE;x<=MAX_VARIABLE_REWARD_VALUE;x+=VARIABLE_REWARD_VALUE_INCREMENT){
                    mValues.add(new ValueToken(x, brandItem.utid));
                }
            }else{
                // Fixed brands get one token per item, each with its own utid; face values 50, 10
                // and 25 end up ordered 10, 25, 50.
                for(GetRewardsSpecV2Response.BrandItem item:brand.items){
                    mValues.add(new ValueToken(item.faceValue,item.utid));
                    //Sort - first element is cheapest last is most expensive
                    Collections.sort(mValues);
                }

            }
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        @Override
        public void onBindViewHolder(ValueHolder holder,final int position){
            holder.bindValue(mValues.get(position), mBrand);
        }

        @Override
        public ValueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.reward_value_item, parent, false);
            return new ValueHolder(view);
        }
    }

    public class ValueHolder extends RecyclerView.ViewHolder {
        private final Button mButton;
        private final TextView mText;

        public ValueHolder(View view) {
            super(view);
            mButton = (Button)view.findViewById(R.id.button);
            mText = (TextView)view.findViewById(R.id.text);
        }

        public void bindValue(ValueToken vt, GetRewardsSpecV2Response.Brand brand) {
            String rewardUnits = RewardsHelper.settings().rewardUnits;
            // Values above MIN_REWARD_VALUE are shown without decimals and the others with two:
            // 2.5 shows as the units followed by "2.50", and 10 as the units followed by "10".
            String value = String.format(Locale.US, vt.value > MIN_REWARD_VALUE ? "%s%.0f" : "%s%.2f", rewardUnits,vt.value);
            mButton.setText(value);
            // The comparison is inclusive. On the disabled branch a listener from an earlier
            // binding may remain, but a disabled button does not deliver clicks.
            if(mBalance >= vt.value) {
                mText.setText(String.format(Locale.US, getString(R.string.rewards_reward_item), value));
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RewardsFragment.this.onValueSelected(vt,brand);
                    }
                });
                mButton.setEnabled(true);
                mText.setEnabled(true);
            }else{
                mButton.setEnabled(false);
                mText.setEnabled(false);
                mText.setText(R.string.rewards_insufficient_funds);
            }
        }
    }


    /**
     * Pairs an amount with the item's utid that the claim request sends. Ordering uses the value
     * alone, so two tokens with equal values compare as 0 whatever their tokens.
     */
    public class ValueToken implements Comparable<ValueToken>{
        final float value;
        final String token;

        public ValueToken(float value,String token){
            this.value = value;
            this.token = token;
        }

        @Override
        public int compareTo(ValueToken valueToken) {
            return Float.compare(value, valueToken.value);
        }
    }

    /**
     * The dialog is kept in mSelectedValueDialog so that onResume can dismiss it.
     */
    private void onValueSelected(ValueToken value, GetRewardsSpecV2Response.Brand brand) {
        CLog.i(TAG, "onValueSelected value=" + value.value + " brand=" + brand.brandName);
        mSelectedValueDialog = RewardsDialog.newInstance(RewardsFragment.this,value,brand);

        mSelectedValueDialog.show(mActivity.getSupportFragmentManager(),RewardsDialog.TAG);
    }

    /**
     * Confirmation dialog for one chosen value. It receives the fragment, token and brand through
     * fields set in newInstance, not through arguments, and reads mBalance and mSelectedTab live
     * from the fragment.
     */
    public static class RewardsDialog extends DialogFragment {
        public static final String TAG = "RewardsDialog";

        private ValueToken mValueToken;
        private GetRewardsSpecV2Response.Brand mBrand;
        private RewardsFragment mFragment;
        /**
         * Blocks a second claim while one is in flight; both onNext and onError reset it.
         */
        private boolean mIsClaiming = false;

        /**
         * Posts the claim. On success it closes the dialog, shows the success message, stores and
         * displays the returned balance, then calls onResume. On failure it closes the dialog and
         * shows the generic error, leaving the balance as it was.
         */
        private void claim(final AlertDialog dialog, final ProgressBar loading){
            CLog.i(TAG, "claim rewardName=" + mBrand.items.get(0).rewardName + " value=" + mValueToken.value + " balance=" + mFragment.mBalance);
            // The request carries the token, the value and the balance as the client currently
            // sees it.
            ClaimRewardRequest requestPkg = new ClaimRewardRequest(mValueToken.token,mValueToken.value,mFragment.mBalance);
            PassThroughManager.get().postAppServerData(ClaimRewardResponse.class, requestPkg,null,null,new Observer<ClaimRewardResponse>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(ClaimRewardResponse claimRewardResponse) {
                    mIsClaiming = false;
                    loading.setVisibility(View.GONE);
                    dialog.dismiss();
                    mFragment.mActivity.showDialog(R.string.rewards_confirm_success_title,R.string.rewards_confirm_success_body,true);
                    CLog.i(TAG, "claim succeeded balance=" + claimRewardResponse.balance);
                    // onResume then returns the screen to the tab list, hides the header and
                    // fetches the balance again; the catalog is redrawn from mCachedResponse
                    // unless onPause has run.
                    mFragment.mBalance = claimRewardResponse.balance;
                    mFragment.mBalanceView.setText(getFormattedCurrency(claimRewardResponse.balance,getContext()));
                    mFragment.onResume();
                }

                @Override
                public void onError(Throwable throwable) {
                    mIsClaiming = false;
                    loading.setVisibility(View.GONE);
                    dialog.dismiss();
                    CLog.e(TAG, "claim reward failed " + throwable.getMessage());
                    mFragment.showGenericFailure();
                }

                @Override
                public void onComplete() {

                }
            });
        }

        /**
         * The dialog's only setup path: it fills the three fields that claim and onCreateDialog
         * read.
         */
        public static RewardsDialog newInstance(RewardsFragment fragment,ValueToken token,GetRewardsSpecV2Response.Brand brand){
            RewardsDialog retval = new RewardsDialog();
            retval.mValueToken = token;
            retval.mBrand = brand;
            retval.mFragment = fragment;
            return retval;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Resources resources = getContext().getResources();

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Get the layout inflater
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // Inflate and set the layout for the dialog
            // Pass null as the parent view because its going in the dialog layout
            builder.setView(inflater.inflate(R.layout.rewards_dialog_confirm, null));

            // Set a custom title
            TextView mTitle = new TextView(getActivity());
            // The title joins the brand name with the label of the tab that was selected when the
            // brand was opened.
            mTitle.setText(mBrand.brandName + " " + getString(getSelectedTabResId(mFragment.mSelectedTab)));
            mTitle.setPadding(20, 20, 20, 20);
            mTitle.setGravity(Gravity.LEFT);
            mTitle.setTextColor(Color.WHITE);
            mTitle.setBackgroundColor(resources.getColor(R.color.tool_bar));
            mTitle.setTextSize(20);
            builder.setCustomTitle(mTitle);
            // Add action buttons
            builder.setPositiveButton(R.string.Continue, null)
                    .setNegativeButton(R.string.Cancel, (dialog,index) -> {});
            final AlertDialog retval = builder.create();
            // getButton and the inflated views are looked up once the dialog is showing, when they
            // are reachable through retval.
            retval.setOnShowListener(dialog -> {
                final ProgressBar loading = (ProgressBar)retval.findViewById(R.id.rewards_loading);
                retval.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                    if(!mIsClaiming){
                        mIsClaiming = true;
                        loading.setVisibility(View.VISIBLE);
                        claim(retval,loading);
                    }
                });
                retval.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                ImageView mImage = (ImageView)retval.findViewById(R.id.rewards_selected_image);
                setImageViewDimensions(mImage);
                Glide.with(requireContext()).load(getImageUrl(mBrand)).into(mImage);
                TextView selectedAmount = (TextView)retval.findViewById(R.id.rewards_selected_value_selected);
                selectedAmount.setText(Html.fromHtml(String.format(Locale.US, getString(R.string.rewards_selected_value), getFormattedCurrency(mValueToken.value,getContext()))));
                TextView newBalance = (TextView)retval.findViewById(R.id.rewards_selected_new_balance);
                // Preview of the balance after the claim: a balance of 12.5 and a value of 5 show
                // 7.5 through rewards_value_format.
                newBalance.setText(Html.fromHtml(String.format(Locale.US, getString(R.string.rewards_selected_new_balance), getFormattedCurrency(mFragment.mBalance - mValueToken.value,getContext()))));
                TextView info = (TextView)retval.findViewById(R.id.rewards_selected_info);
                // Paragraph tags are stripped before Html.fromHtml, and LinkMovementMethod makes
                // links in the text tappable.
                info.setText(Html.fromHtml(getNoHtmlParagraphs(mBrand.description)));
                info.setMovementMethod(LinkMovementMethod.getInstance());
                TextView disclaimer = (TextView)retval.findViewById(R.id.rewards_selected_restrictions);
                disclaimer.setText(Html.fromHtml(getNoHtmlParagraphs(mBrand.disclaimer)));
                disclaimer.setMovementMethod(LinkMovementMethod.getInstance());
            });
            return retval;
        }
    }


    public RewardsFragment() {
        super();
    }

    public static RewardsFragment newInstance() {
        RewardsFragment f = new RewardsFragment();
        return f;
    }

    /**
     * Picks an image URL for a brand once per brandKey and then serves it from the static cache.
     */
    private static String getImageUrl(GetRewardsSpecV2Response.Brand brand){
        if(!brandKey2imageUrl.containsKey(brand.brandKey)){
            String url = null;
            for(Map.Entry<String,String> urldata:brand.imageUrls.entrySet()){
                // The first entry seeds url, and any key starting with "1200" overwrites it. For
                // entries "small" then "1200px", the "1200px" URL wins; with no such key, the
                // first entry in map iteration order is kept. An empty map yields null.
                if(url == null || urldata.getKey().startsWith("1200")) {
                    url = urldata.getValue();
                }
            }
            brandKey2imageUrl.put(brand.brandKey,url);
        }
        return brandKey2imageUrl.get(brand.brandKey);
    }

    /**
     * Uses the cached catalog when present, so after a claim the list is rebuilt without a network
     * call; otherwise it requests the catalog.
     */
    private void fetchRewards(){
        if(mCachedResponse != null){
            displayRewards(mCachedResponse);
        }else {
            PassThroughManager.get().requestAppServerData(GetRewardsSpecV2Response.class, new Observer<GetRewardsSpecV2Response>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(GetRewardsSpecV2Response response) {
                    CLog.v(TAG, "response=" + response);
                    // The cache is stored before display so that later onResume calls reuse it
                    // until onPause.
                    mCachedResponse = response;
                    displayRewards(response);
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the list keeps whatever adapter it had, which on first load is
                    // none.
                    mActivity.toast(TAG, "There was an error showing your rewards.  Please try again later", Toast.LENGTH_LONG);
                    CLog.i(TAG, "get_rewards_spec_v2 failed " + e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListView = (RecyclerView) mFragmentView.findViewById(R.id.rewards_list);
        mBalanceView = (TextView) mFragmentView.findViewById(R.id.rewards_point_balance);
        // An empty adapter is created so that displayBalance's notifyDataSetChanged has a non-null
        // target even if the balance answers before the catalog; it is not attached to the list.
        mAdapter = new RewardsAdapter(mActivity,new ArrayList<GetRewardsSpecV2Response.Brand>());

        mSelectedBrandTitle = (TextView) mFragmentView.findViewById(R.id.rewards_selected_title);
        mSelectedBrandImage = (ImageView) mFragmentView.findViewById(R.id.rewards_selected_image);
        mSelectedBrandType = (TextView) mFragmentView.findViewById(R.id.rewards_selected_type);
        mGeneralTerms = (TextView)mFragmentView.findViewById(R.id.rewards_general_terms);

        // Integer division: 411 dp gives 205; 720 dp gives 360, which is capped to 300.
        mImageWidthDp = (getResources().getConfiguration().screenWidthDp / 2);
        if(mImageWidthDp > MAX_IMAGE_WIDTH){
            mImageWidthDp = MAX_IMAGE_WIDTH;
        }
        mDpScale = getResources().getDisplayMetrics().density;

        mTabLayout = (TabLayout) mFragmentView.findViewById(R.id.rewards_tabs);
        TabLayout.Tab giftCardTab = mTabLayout.newTab();
        giftCardTab.setText(R.string.rewards_tab_gift_card);
        mTabLayout.addTab(giftCardTab);
        TabLayout.Tab donationsTab = mTabLayout.newTab();
        donationsTab.setText(R.string.rewards_tab_donations);
        mTabLayout.addTab(donationsTab);
        TabLayout.Tab cashEquivalentTab = mTabLayout.newTab();
        cashEquivalentTab.setText(R.string.rewards_tab_cash_equivalent);
        mTabLayout.addTab(cashEquivalentTab);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position equals the *_INDEX constants because the tabs are added above in
                // gift card, donation, cash equivalent order.
                mSelectedTab = tab.getPosition();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Maps each path to its response class; the later calls in displayBalance, fetchRewards
        // and claim name only the response class. This runs before onResume in the fragment
        // lifecycle.
        PassThroughManager.get().registerEndpoint(new PassThroughManager.EndpointConfiguration("/mobile/v3/get_rewards_balance_v2", GetRewardsBalanceV2Response.class));
        PassThroughManager.get().registerEndpoint(new PassThroughManager.EndpointConfiguration("/mobile/v3/get_rewards_spec_v2", GetRewardsSpecV2Response.class));
        PassThroughManager.get().registerEndpoint(new PassThroughManager.EndpointConfiguration("/mobile/v3/claim_reward_v2", ClaimRewardResponse.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_rewards;
        mTitleResId = R.string.menu_rewards;
        mAnalyticsTitle = getString(R.string.analytics_rewards);
        mScreen = AppAnalyticsScreenDefault.REWARDS;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the cache makes each return to the screen fetch the catalog again.
        mCachedResponse = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A confirm dialog left open (after a claim, or when the screen comes back) is dismissed
        // so the screen restarts at the list.
        if(mSelectedValueDialog != null){
            mSelectedValueDialog.dismiss();
            mSelectedValueDialog = null;

        }
        // onResume also serves as the "back to list" reset used by onBackPressed and by a
        // successful claim.
        showBrandHeader(null);
        displayBalance();
        fetchRewards();
        mState = STATE_LIST_REWARDS;
        mTabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Consumes back only while the value list is shown, reusing onResume to return to the tabs;
     * returning false leaves back handling to the caller.
     */
    @Override
    public boolean onBackPressed() {
        if(mState == STATE_SELECT_VALUE) {
            onResume();
            return true;
        }
        return false;
    }

    /**
     * A null brand hides the brand header and shows the general terms; a brand shows its name,
     * current tab label and image instead.
     */
    private void showBrandHeader(GetRewardsSpecV2Response.Brand brand){
        if(brand == null){
            mSelectedBrandTitle.setVisibility(View.INVISIBLE);
            mSelectedBrandImage.setVisibility(View.INVISIBLE);
            mSelectedBrandType.setVisibility(View.INVISIBLE);
            mGeneralTerms.setVisibility(View.VISIBLE);
        }else {
            mSelectedBrandTitle.setText(brand.brandName);
            mSelectedBrandType.setText(getString(getSelectedTabResId(mSelectedTab)));
            mSelectedBrandTitle.setVisibility(View.VISIBLE);
            mSelectedBrandImage.setVisibility(View.VISIBLE);
            mSelectedBrandType.setVisibility(View.VISIBLE);
            mGeneralTerms.setVisibility(View.GONE);
            Glide.with(getContext()).load(getImageUrl(brand)).into(mSelectedBrandImage);
        }
    }

    /**
     * The input must be non-null. Only the exact tags <p>, </p>, <P> and </P> are removed; a tag
     * with attributes such as <p class="x"> stays.
     */
    private static String getNoHtmlParagraphs(String html){
        return html.replace("<P>","").replace("</P>","").replace("<p>","").replace("</p>","");
    }


    /**
     * Example: 205 dp at density 2.625 gives a width of 538 px and a height of 538 / 1.618 = 332
     * px, since both casts truncate.
     */
    private static void setImageViewDimensions(View v){
        v.getLayoutParams().width = (int)(mImageWidthDp * mDpScale);
        v.getLayoutParams().height = (int)(v.getLayoutParams().width / GOLDEN_RATIO);
    }

    /**
     * Reuses the same RecyclerView with a linear layout for the value buttons; mAdapter is left in
     * place, and displayRewards builds a fresh one on the way back.
     */
    private void onBrandSelected(final GetRewardsSpecV2Response.Brand brand){
        mState = STATE_SELECT_VALUE;
        mTabLayout.setVisibility(View.GONE);
        mBrandAdapter = new BrandAdapter(brand);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mListView.setLayoutManager(manager);
        mListView.setAdapter(mBrandAdapter);
        showBrandHeader(brand);
    }

    /**
     * Builds a new adapter on each call; a grid with span 1 shows one tile per row. Because the
     * tab listener and displayBalance notify the mAdapter field, they act on this newest adapter.
     */
    private void displayRewards(GetRewardsSpecV2Response response) {
        mAdapter = new RewardsAdapter(mActivity,response.brands);
        GridLayoutManager manager = new GridLayoutManager(getActivity(),1);
        mListView.setLayoutManager(manager);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Locale.US keeps the decimal point fixed whatever the device locale; the format string comes
     * from resources.
     */
    private static String getFormattedCurrency(float value,Context context){
        return String.format(Locale.US, context.getResources().getString(R.string.rewards_value_format), RewardsHelper.settings().rewardUnits, value);
    }

    /**
     * Runs on every onResume with no caching, so the balance is always refetched.
     */
    private void displayBalance(){
        PassThroughManager.get().requestAppServerData(GetRewardsBalanceV2Response.class, new Observer<GetRewardsBalanceV2Response>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetRewardsBalanceV2Response response) {
                CLog.v(TAG,"response=" + response);
                mBalance = response.balance;
                mBalanceView.setText(getFormattedCurrency(response.balance,getContext()));
                // The brands' answer can come first: their tiles are bound again against this balance.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // On failure mBalance keeps its previous value, which is 0 on first load, so tiles
                // and buttons stay disabled.
                CLog.i(TAG,"get_rewards_balance_v2 failed " + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });



    }

    private void showGenericFailure(){
        mActivity.showDialog(DialogFragment.STYLE_NORMAL,R.string.appserver_error_code_8,true);
    }
}
