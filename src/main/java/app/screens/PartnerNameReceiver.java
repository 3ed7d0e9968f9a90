/*
 * Shows a list of partners taken from the network and from a local database table. Once the
 * activity exists, it builds a basic-auth value from string resources, requests the partners, and
 * subscribes to the stored rows so cached data can be shown. A non-empty network reply is
 * displayed and then passed through two mapping steps on the io scheduler with the new list. A
 * failure hides the heading and shows a no-internet screen, whose retry loads again. The
 * subscriptions added to the shared composite are cleared when the view is destroyed.
 */
package app.screens;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import okhttp3.Credentials;
import app.functions.PartnerListFunction;
import app.partners.PartnerHolder;

import com.talvario.drivewell.adapters.FragmentSwitchClickListener;
import com.talvario.drivewell.api.response.Partner;
import com.talvario.drivewell.api.response.PartnersResponse;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.app.nointernet.NoInternetConnectionFragment;
import com.talvario.drivewell.dao.PartnerDao;
import com.talvario.drivewell.ui.RxFunctions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import za.co.vitalitydrive.avis.R;

public class PartnerNameReceiver extends DwFragment implements PartnerHolder.PartnerCallback, NoInternetConnectionFragment.RetryListener {

    public TextView partnersTitle;
    public PartnerHolder partnerAdapter;
    public String authToken;
    public PartnerDao partnerDao;
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_partner;
        mTitleResId = R.string.more_tab_partner_tab;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String username = getString(R.string.username);
        String password = getString(R.string.password);
        // OkHttp's Credentials.basic builds an HTTP Basic Authorization value, the Base64 of
        // username:password, from the two string resources.
        authToken = Credentials.basic(username, password);
        // Results are delivered through the main thread's handler after this method returns, so
        // partnerDao is assigned below before onNext can use it.
        loadPartners();

        partnerDao = mActivity.getAppDatabase().partnerDao();
        // Cached rows are read on the io scheduler and shown on the main thread through the same
        // showPartners as network data.
        Disposable disposable = partnerDao.getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(storedData -> showPartners(storedData));

        // Add to composite disposable
        compositeDisposable.add(disposable);
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup the dividers
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        Drawable divider = ContextCompat
                .getDrawable(requireContext(), R.drawable.divider_rv);
        dividerItemDecoration.setDrawable(divider);

        RecyclerView partners = (RecyclerView) view.findViewById(R.id.partners);
        partners.addItemDecoration(dividerItemDecoration);
        partners.setLayoutManager(new  LinearLayoutManager(requireContext()));
        partnerAdapter = new PartnerHolder();
        partnerAdapter.partnerCallback = this;
        partners.setAdapter(partnerAdapter);
        partnersTitle = (TextView) view.findViewById(R.id.partners_title);

        view.findViewById(R.id.layout).setOnClickListener(new FragmentSwitchClickListener(10, this));
    }

    public final void loadPartners() {
        vitalityDriveApiService.getPartners(authToken, getString(R.string.get_partners))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PartnersResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(PartnersResponse response) {
                        // A null reply or result hides the heading, and showPartners also hides it
                        // for a null or empty list.
                        if (response != null && response.result != null) {
                            showPartners(response.result.partnerList);
                            // Store this data - using RxJava to prevent db operation from running on the main thread
                            if (response.result.partnerList != null && response.result.partnerList.size() > 0) { // Only delete if the new data is valid
                                final List<Partner> newData = response.result.partnerList;

                                final Observable<PartnerDao> deleteObservable = Observable.just(partnerDao);
                                // Both map steps are assembled directly and subscribed on the io
                                // scheduler, which keeps the database work off the main thread.
                                Observable deletedObservable = RxJavaPlugins.onAssembly(
                                        new io.reactivex.internal.operators.observable.ObservableMap(deleteObservable, new RxFunctions(7)));
                                // PartnerListFunction receives this fragment, the value 3 and
                                // newData, which is held in a final local so the function can use
                                // it after this callback returns.
                                RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.observable.ObservableMap(deletedObservable,
                                                new PartnerListFunction(PartnerNameReceiver.this, 3, newData)))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe();
                            }
                        } else {
                            partnersTitle.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        partnersTitle.setVisibility(View.GONE);
                        // The error screen is placed in partner_container through the child
                        // manager. commitAllowingStateLoss lets the commit run even after state
                        // was saved, and the change may then be lost on restore.
                        FragmentManager fragmentManager = getChildFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager
                                .beginTransaction();
                        fragmentTransaction.replace(R.id.partner_container,
                                NoInternetConnectionFragment.newInstance(com.talvario.drivewell.R.drawable.icn_trips_error),
                                "NoInternetConnectionFragment");
                        fragmentTransaction.commitAllowingStateLoss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // clear disposes every subscription added so far but leaves the composite usable, so a
        // recreated view can add new ones.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        if (partnerAdapter != null) {
            // Detaching the callback keeps the adapter from calling into this fragment after its
            // view is gone.
            partnerAdapter.partnerCallback = null;
        }
    }

    @Override
    public final void retry() {
        removeLoadingErrorFragment();
        loadPartners();
    }

    public final void openMaps(String query) {
        // A geo URI with 0,0 coordinates and an encoded q parameter asks the maps app to search
        // for the text. For example, "main street" becomes q=main%20street.
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(query));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // setPackage limits the intent to that one app, and startActivity throws
        // ActivityNotFoundException if the app is not installed.
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

    public final void showPartners(List<Partner> partners) {
        // A non-empty list replaces the adapter's list and redraws it. A null or empty list only
        // hides the heading and leaves any earlier rows in place.
        if (partners != null && partners.size() > 0) {
            partnerAdapter.partners = partners;
            partnerAdapter.notifyDataSetChanged();
            partnersTitle.setVisibility(View.VISIBLE);
        } else {
            partnersTitle.setVisibility(View.GONE);
        }
    }
}
