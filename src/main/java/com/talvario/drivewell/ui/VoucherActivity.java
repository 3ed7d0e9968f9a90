/*
 * Lets the user pick a voucher for the reward number passed in the launching intent, then issue
 * it. onCreate requests the voucher list, which fills the adapter on the main thread. Confirming
 * from the menu issues the selected voucher and opens the returned redemption URL in another
 * activity, and this screen finishes once that activity returns. If the reply has no URL, the
 * screen finishes at once. All subscriptions go into one CompositeDisposable that is disposed in
 * onDestroy.
 */
package com.talvario.drivewell.ui;

import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.VoucherAdapter;
import com.talvario.drivewell.api.VitalityDriveApi;
import com.talvario.drivewell.api.VitalityDriveApiService;
import com.talvario.drivewell.api.request.VoucherRequest;
import com.talvario.drivewell.api.response.VouchersResponse;
import com.talvario.drivewell.app.AppModelActivity;
import com.talvario.drivewell.types.IssueVoucherRequest;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VoucherActivity extends AppModelActivity {

    public static final String TAG = "ChooseRewardFragment";

    /**
     * Intent extra key holding the reward number read in onCreate.
     */
    public static String REWARD_NO = "REWARD_NO";

    private ProgressBar progressBar;
    /**
     * Collects both the list and issue subscriptions so onDestroy can cancel them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private VoucherAdapter voucherAdapter;
    private VitalityDriveApiService vitalityDriveApiService;
    private int rewardNo;
    /**
     * Request code that onActivityResult matches in order to finish after the redemption page
     * returns.
     */
    private static final int REQUEST_URL_CODE = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voucher_activity);

        vitalityDriveApiService = VitalityDriveApi.getInstance().getVitalityDriveApiService();
        // getExtras must be non-null here or this throws NullPointerException; a missing REWARD_NO
        // key yields 0.
        rewardNo = getIntent().getExtras().getInt(REWARD_NO);
        // Runs before the adapter exists. This works because results are delivered on the main
        // thread and cannot arrive until onCreate has returned and voucherAdapter is set.
        loadVouchers();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.menu_choose_reward);
        toolbar.setNavigationIcon(R.drawable.icn_navbar_back_android);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        progressBar = findViewById(R.id.progress);

        initializeVouchersAdapter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_confirm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Confirm issues the current selection, or shows a toast when nothing is selected; the
        // super result is returned either way.
        if (item.getItemId() == R.id.menu_confirm) {
            VouchersResponse.Result voucher = voucherAdapter.getCurrentVoucher();
            if (voucher != null) {
                issue(voucher);
            } else {
                Toast.makeText(VoucherActivity.this, R.string.voucher_message, Toast.LENGTH_LONG)
                        .show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like Back.
        onBackPressed();
        return true;
    }


    /**
     * Sends the reward number as a string together with the voucher code, leaving the two
     * remaining request fields null.
     */
    private Observable<VouchersResponse> getIssueRequest(VouchersResponse.Result voucher) {
        return vitalityDriveApiService.issue(new IssueVoucherRequest(String.valueOf(rewardNo),
                        voucher.voucherCd, null, null), getString(R.string.issue));
    }

    /**
     * Lists vouchers vertically with a custom divider drawable between rows.
     */
    private void initializeVouchersAdapter() {
        RecyclerView recyclerView = findViewById(R.id.chooseRewardRecyclerView);
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        ((DividerItemDecoration) dividerItemDecoration).setDrawable(ContextCompat.getDrawable(this,
                R.drawable.divider_rv));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        voucherAdapter = new VoucherAdapter();
        recyclerView.setAdapter(voucherAdapter);

    }

    private void loadVouchers() {
        String name = getString(R.string.get_vouchers);
        // subscribeOn applies to the source wherever it appears, so the request runs on the io
        // scheduler while observeOn moves the callbacks to the main thread.
        vitalityDriveApiService
                .getVouchers(new VoucherRequest(Integer.toString(rewardNo)), name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<VouchersResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(VouchersResponse value) {
                        // A null reply or a null result list leaves the adapter unchanged.
                        if (value != null) {
                            if (value.result != null) {
                                voucherAdapter.setVouchers(value.result);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void issue(VouchersResponse.Result voucher) {
        Observable<VouchersResponse> issueRequest = getIssueRequest(voucher);
        issueRequest
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<VouchersResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        // The spinner is shown as soon as the request is subscribed and hidden on
                        // completion or error.
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(VouchersResponse value) {
                        // Only the first result's redemption URL is used; an empty or null result
                        // list does nothing beyond hiding the spinner on completion.
                        if (value != null && value.result != null && value.result.size() > 0) {
                            String url = value.result.get(0).redemptionUrl;
                            if (url != null) {
                                // Opened for a result so onActivityResult can close this screen
                                // when the user comes back.
                                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), REQUEST_URL_CODE);
                            } else {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending requests so their callbacks do not touch the views of a
        // destroyed activity.
        compositeDisposable.dispose();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code finishes the activity, whether the redemption page succeeded or was
        // cancelled.
        if (requestCode == REQUEST_URL_CODE) {
            finish();
        }
    }
}
