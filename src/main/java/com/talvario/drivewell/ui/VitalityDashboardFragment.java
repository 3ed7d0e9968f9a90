/*
 * Extends the base dashboard fragment with an active-rewards card, a panic drag button and scores
 * loaded from the server. When the activity is created, it starts the vehicles request and the
 * end-program request side by side. The first vehicle's score fills the score adapter and
 * spService. The end-program result updates the program, tag, type and driver fields, and reloads
 * rewards when a driver type arrives. Tag connection changes show or hide the panic card, and the
 * drag listener's panic callback opens the panic dialog through the host activity. The injected
 * vdApi and mFragmentView must both be ready before onActivityCreated runs.
 */
package com.talvario.drivewell.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.AvisDashScoreAdapter;
import com.talvario.drivewell.adapters.DashScoreAdapterIF;
import com.talvario.drivewell.api.NetworkUtils;
import com.talvario.drivewell.api.VDApi;
import com.talvario.drivewell.api.response.EndProgramResponse;
import com.talvario.drivewell.api.response.UserResponse;
import com.talvario.drivewell.api.response.VehiclesResponse;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.cards.VitalityActiveRewardsCardManager;
import com.talvario.drivewell.widgets.DragTouchListener;
import com.talvario.drivewell.widgets.TagConnectionStateTextView;
import com.talvario.drivewell.widgets.TimerPanicDialogFragment;
import com.talvario.sdk.AccountManager;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.QueuedNetworkCallback;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class VitalityDashboardFragment extends Hilt_VitalityDashboardFragment implements TimerPanicDialogFragment.DialogCancel,
        DragTouchListener.PanicDragListener, TagConnectionStateTextView.TagConnectedCallBack {
    public final static String TAG = "AvisDashboardFragment";

    /**
     * Created in registerDashboardCardManagers and kept so rewards can be reloaded later; it stays
     * null until then.
     */
    private VitalityActiveRewardsCardManager vitalityActiveRewardsCardManager;

    private Disposable loadProgramDisposable;

    /**
     * Adds the rewards card after the base cards, keyed by its card-id string resource.
     */
    @Override
    public void registerDashboardCardManagers() {
        super.registerDashboardCardManagers();

        vitalityActiveRewardsCardManager = new VitalityActiveRewardsCardManager();
        mDashboardCardMap.put(getString(R.string.card_id_vitality_active_rewards), vitalityActiveRewardsCardManager);
    }

    public static VitalityDashboardFragment newInstance() {
        return new VitalityDashboardFragment();
    }

    /**
     * Set by the members injector; loadEndProgram calls it directly, so injection must happen
     * before onActivityCreated.
     */
    @Inject
    protected VDApi vdApi;

    /**
     * GONE, unlike INVISIBLE, also removes the panic card's space from the layout.
     */
    @Override
    public void tagStateChanged(boolean connected) {
        if (connected) {
            mFragmentView.findViewById(R.id.panic_card).setVisibility(View.VISIBLE);
        } else {
            mFragmentView.findViewById(R.id.panic_card).setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh adapter bound to the current view on every call, so each fillDashboard works
     * on a new instance rather than a shared one.
     */
    @Override
    public DashScoreAdapterIF getDashScoreAdapter() {
        return new AvisDashScoreAdapter(DwApplication.getApplication(), mFragmentView);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_avis_dashboard;
        mAnalyticsTitle = getString(R.string.analytics_dashboard);
        mTitleResId = R.string.menu_dashboard;
    }

    /**
     * Both requests start without waiting for each other, so their callbacks may update the
     * dashboard in either order.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getVehicles();
        loadEndProgram();
        mFragmentView.findViewById(R.id.dragButton).setOnTouchListener(new DragTouchListener(this));
    }

    /**
     * The cast holds because getDashScoreAdapter always returns an AvisDashScoreAdapter.
     */
    private void fillDashboard(VehiclesResponse.Vehicle vehicle) {
        ((AvisDashScoreAdapter) getDashScoreAdapter()).set(vehicle);
    }

    private void fillDashboard(UserResponse userResponse) {
        ((AvisDashScoreAdapter) getDashScoreAdapter()).set(userResponse);
    }

    private void fillEmptyDashboard() {
        ((AvisDashScoreAdapter) getDashScoreAdapter()).setEmpty();
    }

    public void updatePermissionCard() {
//        Do nothing
    }

    @Override
    public void makeViewsGone() {
        mFragmentView.findViewById(R.id.panic_arrows).setVisibility(View.GONE);
        mFragmentView.findViewById(R.id.panic_text).setVisibility(View.GONE);
    }

    @Override
    public void makeViewsVisible() {
        mFragmentView.findViewById(R.id.panic_arrows).setVisibility(View.VISIBLE);
        mFragmentView.findViewById(R.id.panic_text).setVisibility(View.VISIBLE);
    }

    /**
     * Delegates to the host activity, which shows the panic dialog; cancel dismisses it the same
     * way.
     */
    @Override
    public void panic() {
        mActivity.showPanicDialog();
    }

    @Override
    public void cancel() {
        mActivity.dismissDialog();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        CLog.v(TAG, "onCreateOptionsMenu");
        // The question menu item is added only when the enable_dashboard_question flag is true.
        if (getResources().getBoolean(R.bool.enable_dashboard_question))
            inflater.inflate(R.menu.menu_item_question, menu);
    }

    private void getVehicles() {
        NetworkUtils.getVehicles(mActivity, new Observer<VehiclesResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull VehiclesResponse vehiclesResponse) {
                // Only the first vehicle is shown; a null response or an empty list clears the
                // dashboard instead.
                if (vehiclesResponse != null && vehiclesResponse.vehicles.size() > 0) {
                    VehiclesResponse.Vehicle vehicle = vehiclesResponse.vehicles.get(0);
                    fillDashboard(vehiclesResponse.vehicles.get(0));
                    if (spService != null) {
                        // The cast narrows the score to int, so a score of 87.9 would be stored as
                        // 87.
                        spService.setScore((int) vehicle.score);
                    }
                } else {
                    fillEmptyDashboard();
                }
            }

            // Errors are ignored here, leaving whatever the dashboard already showed.
            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void getVehiclesByUser() {
        AccountManager accountManager = mActivity.getModel().getAccountManager();
        accountManager.loadProfile(profile -> onProfileLoaded(accountManager, profile));
    }

    /**
     * Uses the loaded profile when present. Otherwise it pulls one with no delay and fetches the
     * user only from post with a non-null profile, so the enqueued, skipped and deauthorized
     * outcomes fetch nothing.
     */
    void onProfileLoaded(AccountManager accountManager, Profile profile) {
        if (profile != null) {
            getUser(profile.shortUserId);
        } else {
            accountManager.pullProfile(Delay.NONE, new QueuedNetworkCallback<Profile>() {

                @Override
                public void enqueued() {
                }

                @Override
                public void skipped() {
                }

                @Override
                public void deauthorized(Profile response) {
                }

                @Override
                public void post(Profile profile) {
                    if (profile != null) {
                        getUser(profile.shortUserId);
                    }
                }
            });
        }
    }

    /**
     * On success, the dashboard and spService take the user's overall score; on failure, the
     * dashboard is emptied and the stack trace printed.
     */
    private void getUser(long id) {
        NetworkUtils.getUser(mActivity, id, new Observer<UserResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull UserResponse userResponse) {
                fillDashboard(userResponse);
                if (spService != null) {
                    spService.setScore((int) userResponse.overall);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                fillEmptyDashboard();
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void loadEndProgram() {
        vdApi.loadEndProgram().subscribe(new SingleObserver<EndProgramResponse>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }

            @Override
            public void onSuccess(@NotNull EndProgramResponse endProgramResponse) {
                spService.setProgramStatus(endProgramResponse.getResult().getProgramStatus());
                spService.setTagStatus(endProgramResponse.getResult().getTagStatus());
                spService.setProgramType(endProgramResponse.getResult().getProgramType());
                // The driver type is stored, and the rewards card reloaded, only when the value is
                // non-empty; the three status fields above are copied regardless.
                if (!TextUtils.isEmpty(endProgramResponse.getResult().getDriverType())) {
                    spService.setDriverType(endProgramResponse.getResult().getDriverType());
                    updateRewardsCard();
                }
            }

            // Failures leave spService and the rewards card unchanged.
            @Override
            public void onError(@NotNull Throwable e) {

            }
        });
    }

    private void updateRewardsCard() {
        // Guards against a call made before registerDashboardCardManagers has created the manager.
        if (vitalityActiveRewardsCardManager != null) {
            vitalityActiveRewardsCardManager.loadRewards();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field after dispose makes a second onDestroyView skip the call.
        if (loadProgramDisposable != null) {
            loadProgramDisposable.dispose();
            loadProgramDisposable = null;
        }
    }
}
