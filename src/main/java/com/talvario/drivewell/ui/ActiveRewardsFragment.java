/*
 * Shows the user's active rewards in a RecyclerView, fed from two sources that both end in
 * updateRewards: a local RewardDao stream subscribed in onResume, and a network request made by
 * loadRewards. A successful request replaces the stored rewards, deleting all then inserting, and
 * also updates the list directly. Order matters: rewardDao comes from onActivityCreated, the
 * adapter and empty-state views from onViewCreated, and onResume uses both. An empty list shows an
 * empty state whose text depends on whether the driver type counts as primary.
 */
package com.talvario.drivewell.ui;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.RewardsAdapter;
import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.api.response.Current;
import com.talvario.drivewell.api.response.RewardsResponse;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.app.nointernet.NoInternetConnectionFragment;
import com.talvario.drivewell.dao.RewardDao;
import com.talvario.drivewell.util.ErrorDialog;
import com.talvario.sdk.CLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActiveRewardsFragment extends DwFragment implements
        RewardsAdapter.ActiveRewardListener, NoInternetConnectionFragment.RetryListener {

    public static final String TAG = "ActiveRewardsFragment";

    public static ActiveRewardsFragment newInstance() {
        return new ActiveRewardsFragment();
    }

    private RewardsAdapter rewardsAdapter;
    private TextView emptyRewardsHeader;
    private TextView emptyRewardsMessage;
    private ImageView emptyRewardsImage;
    private RewardDao rewardDao;
    /**
     * Cleared, not disposed, in onPause and onDestroyView so it can take new subscriptions on the
     * next onResume; disposed only in onDestroy, after which RxJava disposes anything added at
     * once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds the network request's subscription outside compositeDisposable, so onPause leaves an
     * in-flight request running; only onDestroyView disposes it.
     */
    protected Disposable rewardsDisposable;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here so onResume, which runs later, can subscribe to getAll and saveRewardsToDao can
        // write.
        rewardDao = mActivity.getAppDatabase().rewardDao();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleResId = R.string.menu_active_rewards;
        mLayoutResId = R.layout.fragment_active_rewards;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        CLog.v(TAG, "onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);
        // The question item is inflated only when this boolean resource is true.
        if (getResources().getBoolean(R.bool.active_rewards_help))
            inflater.inflate(R.menu.menu_item_question, menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rewardsDisposable != null) {
            rewardsDisposable.dispose();
            rewardsDisposable = null;
        }
        compositeDisposable.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_question) {
            mActivity.showFragment(HowActiveRewardsWorkFragment.TAG);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops any retry screen and the dao subscription; onResume reloads and subscribes again,
        // so both come back together.
        removeLoadingErrorFragment();
        compositeDisposable.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Swaps in the localized context before loading, and notifyDataSetChanged rebinds rows
        // already shown so they pick up the new context.
        rewardsAdapter.context = DwApplication.getApplication().getLocalizedContext();
        rewardsAdapter.notifyDataSetChanged();
        loadRewards();

        // Reads run on the io scheduler and results arrive on the main thread, where each emission
        // replaces the adapter content; errors are only printed.
        Disposable disposable = rewardDao.getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateRewards, Throwable::printStackTrace);
        compositeDisposable.add(disposable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initializeRewardsAdapter(view);

        emptyRewardsHeader = view.findViewById(R.id.emptyRewardsHeader);
        emptyRewardsMessage = view.findViewById(R.id.emptyRewardsMessage);
        emptyRewardsImage = view.findViewById(R.id.emptyRewardsImage);

        emptyRewardsHeader.setText(getString(R.string.empty_rewards_header));
        emptyRewardsMessage.setText(getString(R.string.empty_rewards_message_text));
    }

    @Override
    public void openActiveRewardsURL(String url) {
        // With no activity able to handle the parsed URL, startActivity throws
        // ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void openChooseRewardFragment(int vouchersNum) {
        Intent intent = new Intent(mActivity, VoucherActivity.class);
        intent.putExtra(VoucherActivity.REWARD_NO, vouchersNum);
        startActivity(intent);
    }

    @Override
    public void showErrorDialog() {
        showErrorDialog(new ErrorDialog(getString(R.string.something_went_wrong), getString(R.string.please_try_again_later)));
    }

    @Override
    public void retry() {
        removeLoadingErrorFragment();
        loadRewards();
    }

    /**
     * Does nothing when the token or the app user id is empty, so no request, log or error screen
     * occurs. The request sends an empty Object payload with a method name from a string resource;
     * subscribeOn starts it on the io scheduler whatever its place in the chain.
     */
    public void loadRewards() {
        String sessionKey = spService.getToken();
        String appUserId = spService.getAppUserId();

        String method = getString(R.string.get_rewards);
        Object payload = new Object();
        if (!TextUtils.isEmpty(sessionKey) && !TextUtils.isEmpty(appUserId)) {
            Observable<RewardsResponse> observable = vitalityDriveApiService.getRewards(payload, method)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());


            rewardsDisposable = observable.subscribe(response -> {
                // An empty result list makes get(0) throw; RxJava's lambda observer then hands
                // that exception to the error callback below. A response failing any of these
                // checks is ignored, with no log.
                if (response != null &&
                        response.result != null &&
                        response.result.get(0) != null &&
                        response.result.get(0).current != null) {
                    // Two separate copies: prepareList sorts and inserts header entries into the
                    // list it gets, on the main thread, while the dao insert runs on an io thread,
                    // so they must not share one list.
                    ArrayList<Current> rewardsList = new ArrayList<>(response.result.get(0).current);
                    saveRewardsToDao(rewardsList);
                    updateRewards(new ArrayList<>(response.result.get(0).current));
                    logRequest(appUserId, sessionKey, method, null, null);
                }
            }, error -> {
                logRequest(appUserId, sessionKey, method, error, null);
                error.printStackTrace();
                // spService may still be null here, so it is fetched from the application.
                if (spService == null) {
                    spService = SPService.getSPService(DwApplication.getApplication());
                }
                // Only driver types containing PRIMARY_DRIVER get the retry screen in
                // container_rewards. commitAllowingStateLoss lets the transaction go through if
                // the response arrives after state was saved, where commit would throw
                // IllegalStateException.
                if (spService.getDriverType().contains("PRIMARY_DRIVER")) {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.container_rewards, NoInternetConnectionFragment.newInstance(R.drawable.icn_loading_rewards_error), "NoInternetConnectionFragment");
                    transaction.commitAllowingStateLoss();
                }

            });
        }
    }

    /**
     * A null or empty list goes to setEmpty; otherwise the list is sorted and given headers in
     * place before the adapter gets it, and INVISIBLE hides the empty-state views while keeping
     * their layout space.
     */
    public void updateRewards(List<Current> rewardsItemList) {
        if (rewardsItemList != null && rewardsItemList.size() > 0) {
            rewardsAdapter.setRewards(prepareList(rewardsItemList));
            emptyRewardsMessage.setVisibility(View.INVISIBLE);
            emptyRewardsHeader.setVisibility(View.INVISIBLE);
            emptyRewardsImage.setVisibility(View.INVISIBLE);
        } else {
            setEmpty();
        }
    }

    /**
     * Replaces the header and message text set in onViewCreated; that default text returns only
     * when the view is created again.
     */
    public void setNonPrimaryDriver() {
        emptyRewardsMessage.setVisibility(View.VISIBLE);
        emptyRewardsHeader.setVisibility(View.VISIBLE);
        emptyRewardsImage.setVisibility(View.VISIBLE);
        emptyRewardsMessage.setText(R.string.rewards_non_primary_body);
        emptyRewardsHeader.setText(R.string.rewards_no_primary_title);
    }

    private void initializeRewardsAdapter(View view) {
        Context context = requireContext();
        DividerItemDecoration itemDecorator = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider_rv));
        RecyclerView rewardsList = view.findViewById(R.id.rewards_list);
        rewardsList.addItemDecoration(itemDecorator);
        rewardsList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        rewardsAdapter = new RewardsAdapter();
        rewardsAdapter.setActiveRewardListener(this);
        rewardsList.setAdapter(rewardsAdapter);
    }

    private void setEmpty() {
        if (spService == null) {
            spService = SPService.getSPService(DwApplication.getApplication());
        }
        // A substring check, so any driver type string containing PRIMARY_DRIVER counts as primary
        // and gets the plain empty state, keeping the text already on the views.
        if (!spService.getDriverType().contains("PRIMARY_DRIVER")) {
            setNonPrimaryDriver();
        } else {
            emptyRewardsMessage.setVisibility(View.VISIBLE);
            emptyRewardsHeader.setVisibility(View.VISIBLE);
            emptyRewardsImage.setVisibility(View.VISIBLE);
        }
    }

    private List<Current> prepareList(List<Current> currentList) {
        // o2 minus o1 sorts by statusCd from high to low, in place on the caller's list: codes 5,
        // 7, 3 become 7, 5, 3.
        Collections.sort(currentList, ((o1, o2) -> o2.statusCd - o1.statusCd));
        currentList = addHeaders(currentList);
        return currentList;
    }

    /**
     * Needs a non-empty list, which updateRewards ensures. A marker entry with only statusCd set
     * goes first: 0 when the top code is 7, else 9. A marker with code 1 then goes before the
     * first code 5. Sorted 7, 5, 5, 3 becomes 0, 7, 5, 5, 3, then 0, 7, 1, 5, 5, 3; sorted 5, 3
     * becomes 9, 5, 3, then 9, 1, 5, 3. Markers are added after sorting, so they keep these
     * positions.
     */
    private List<Current> addHeaders(List<Current> currentList) {
        Current current;
        current = new Current();
        if (currentList.get(0).statusCd == 7) {
            current.statusCd = 0;
        } else {
            current.statusCd = 9;
        }
        currentList.add(0, current);

        int unClaimedHeaderPosition = getUnclaimedRewardsFirstPosition(currentList);

        if (unClaimedHeaderPosition >= 0) {
            current = new Current();
            current.statusCd = 1;
            currentList.add(unClaimedHeaderPosition, current);
        }
        return currentList;
    }

    /**
     * Linear scan for the first statusCd of 5; -1 when there is none, so no marker is added.
     */
    private int getUnclaimedRewardsFirstPosition(List<Current> currentList) {
        for (int i = 0; i < currentList.size(); i++) {
            if (currentList.get(i).statusCd == 5) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Runs deleteAll and then insert on one io chain, so the insert starts only after the delete
     * returns; a failure in either is only printed. The subscription is kept in no disposable, so
     * pausing or leaving the screen does not cancel it.
     */
    public void saveRewardsToDao(List<Current> items) {
        Observable<RewardDao> clearDbObservable = Observable.just(rewardDao);
        clearDbObservable.map(dao -> dao.deleteAll())
                .map(integer -> insertRewards(items, integer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, Throwable::printStackTrace);
    }

    /**
     * The deleted-row count arrives as integer but is unused; throws Exception fits RxJava's map
     * Function, whose apply may throw.
     */
    List insertRewards(List<Current> rewardItemList, Integer integer) throws Exception {
        return rewardDao.insert(rewardItemList);
    }
}
