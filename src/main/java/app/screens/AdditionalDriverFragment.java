package app.screens;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.FragmentNavigationClickListener;
import com.talvario.drivewell.api.model.DriverProfile;
import com.talvario.drivewell.api.request.AddDriverRequest;
import com.talvario.drivewell.api.response.AdditionalDriverResponse;
import com.talvario.drivewell.api.response.BaseResponse;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.app.ViewClickRouter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Credentials;

/**
 * The partner variant's additional driver screen: shows the account's additional driver, or the
 * form that adds one; both the add and the remove ask for confirmation first.
 */
public class AdditionalDriverFragment extends DwFragment {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private View addDriverLayout;
    private View additionalDriverLayout;
    private TextView additionalDriverMessage;
    private EditText nameEditText;
    private Button removeAdditionalUser;
    private Button submit;
    private ProgressBar submitProgress;
    private DriverProfile driver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_additional_driver;
        mTitleResId = R.string.more_tab_additional_driver;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addDriverLayout = view.findViewById(R.id.add_driver_layout);
        additionalDriverLayout = view.findViewById(R.id.additional_driver_layout);
        additionalDriverMessage = view.findViewById(R.id.additional_driver_message);
        nameEditText = view.findViewById(R.id.nameEditText);
        removeAdditionalUser = view.findViewById(R.id.remove_additional_user);
        submit = view.findViewById(R.id.submit);
        submitProgress = view.findViewById(R.id.submitProgress);
        submit.setOnClickListener(new ViewClickRouter(9, this));
        removeAdditionalUser.setOnClickListener(new FragmentNavigationClickListener(9, this));
        loadDrivers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    private String auth() {
        return Credentials.basic(spService.getAppUserId(), spService.getToken());
    }

    private void loadDrivers() {
        submitProgress.setVisibility(View.VISIBLE);
        disposables.add(vitalityDriveApiService.getAdditionalDrivers(auth(), getString(R.string.get_additional_drivers))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDrivers, error -> {
                    submitProgress.setVisibility(View.GONE);
                    showDrivers(null);
                }));
    }

    private void showDrivers(AdditionalDriverResponse response) {
        submitProgress.setVisibility(View.GONE);
        driver = response == null || response.result == null || response.result.driverProfiles == null
                || response.result.driverProfiles.isEmpty() ? null : response.result.driverProfiles.get(0);
        boolean hasDriver = driver != null;
        addDriverLayout.setVisibility(hasDriver ? View.GONE : View.VISIBLE);
        nameEditText.setVisibility(hasDriver ? View.GONE : View.VISIBLE);
        submit.setVisibility(hasDriver ? View.GONE : View.VISIBLE);
        additionalDriverLayout.setVisibility(hasDriver ? View.VISIBLE : View.GONE);
        removeAdditionalUser.setVisibility(hasDriver ? View.VISIBLE : View.GONE);
        if (hasDriver) {
            ((TextView) additionalDriverLayout.findViewById(R.id.name)).setText(driver.firstName);
            ((TextView) additionalDriverLayout.findViewById(R.id.phone)).setText(driver.cellphoneNumber);
        }
    }

    private void send(io.reactivex.Observable<BaseResponse> request) {
        submitProgress.setVisibility(View.VISIBLE);
        disposables.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> loadDrivers(), error -> {
                    submitProgress.setVisibility(View.GONE);
                    additionalDriverMessage.setText(R.string.general_wsg_error);
                }));
    }

    public static void addDriver(AdditionalDriverFragment fragment, DialogInterface dialog) {
        dialog.dismiss();
        String name = fragment.nameEditText.getText().toString();
        // Nothing is sent without a name.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        fragment.send(fragment.vitalityDriveApiService.addNewDriver(fragment.auth(),
                new AddDriverRequest(name, null), fragment.getString(R.string.add_driver)));
    }

    public static void removeDriver(AdditionalDriverFragment fragment, DialogInterface dialog) {
        dialog.dismiss();
        DriverProfile driver = fragment.driver;
        if (driver == null) {
            return;
        }
        fragment.send(fragment.vitalityDriveApiService.removeAdditionalDriver(fragment.auth(),
                new AddDriverRequest(driver.firstName, driver.cellphoneNumber), fragment.getString(R.string.remove_additional_driver)));
    }
}
