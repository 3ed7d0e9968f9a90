/*
 * Hosts one page of a multi-page registration flow. Field building, profile filling and the
 * Continue action are delegated to a RegistrationHelper built in onActivityCreated. The page name
 * and the starting profile come from the arguments, falling back to the firstPage string and a new
 * Profile. An inner Subscriber is on the event bus only between onResume and onPause, and it
 * forwards register and preregister responses. A successful preregister moves on to the next page,
 * and failures are shown in an inline error summary box. Many public hooks return false or null by
 * default, and subclasses can override them per field.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.util.ErrorCodeToErrorMessage;
import com.talvario.drivewell.widgets.StandardButtonHelper;
import com.talvario.sdk.CLog;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.PreregisterResponse;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.RegisterResponse;

import com.squareup.otto.Subscribe;

public class RegistrationFragment extends DwFragment {
    public static String TAG = "RegistrationFragment";
    public static final String ARG_PROFILE = "profile"; // Profile object
    public static final String ARG_NEXTPAGE = "nextPageName"; // String representation of the name of the next page

    public RegistrationHelper registrationHelper;
    public RelativeLayout mErrorLayout;
    public StandardButtonHelper mButton;
    /**
     * Keeps bus register and unregister calls paired, so onPause never unregisters an object that
     * was not registered and onResume never registers it twice.
     */
    public boolean mIsLocalBusRegistered = false;
    public TextView mErrorMessage;
    public TextView mErrorHeader;
    /**
     * Created once per fragment, so the object unregistered in onPause is the same one registered
     * in onResume.
     */
    Subscriber mSubscriber = new Subscriber();
    String currentPageName;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The button starts disabled, and the helper receives this same button object.
        mButton = new StandardButtonHelper(mFragmentView, R.id.register_button, R.id.standardButtonText,
                R.id.standardButtonLoading);
        mButton.setEnabled(false);
        mErrorLayout = (RelativeLayout) mFragmentView.findViewById(R.id.errorSummaryLayout);

        final Profile profile;
        if (getArguments() != null) {
            // If arguments exist without a profile entry, getParcelable yields null, and that null
            // goes to the helper.
            profile = getArguments().getParcelable(ARG_PROFILE);
            // The value stored under the next-page key becomes this page's name. For example,
            // arguments with a profile but no next-page entry give the firstPage string.
            currentPageName = getArguments().getString(ARG_NEXTPAGE) != null ? getArguments().getString(ARG_NEXTPAGE) : getResources().getString(R.string.firstPage);
        } else {
            profile = new Profile();
            currentPageName = getResources().getString(R.string.firstPage);
        }

        registrationHelper = new RegistrationHelper(getContext(), mFragmentView, mButton, mErrorLayout, this, profile);
        // initHashMap runs first, then the subclass hooks, then displayViews, so anything the
        // hooks add or set is already in place when views are displayed.
        registrationHelper.initHashMap();
        addToHashMap();
        setRegistrationHeaderLayoutId();
        registrationHelper.displayViews();


        // Tapping the summary box anywhere hides it.
        mErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setVisibility(View.GONE);
            }
        });
        // The box is inflated with no parent, added to the error layout and hidden at once. Its
        // header and message views are kept for ErrorCodeToErrorMessage.showError.
        View summaryErrorBox = getActivity().getLayoutInflater().inflate(R.layout.error_summary_box, null);
        mErrorLayout.addView(summaryErrorBox);
        mErrorLayout.setVisibility(View.GONE);
        mErrorMessage = (TextView) summaryErrorBox.findViewById(R.id.errorSummaryTextView);
        mErrorHeader = (TextView) summaryErrorBox.findViewById(R.id.summaryHeaderText);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_reg1_continue));
                hideSoftKeyboard();
                CLog.v(TAG, "registering with profile " );
                // Profile objects are filled from the current input first, so continueButtonAction
                // works with what the user has just entered.
                registrationHelper.fillAllProfileObjects();
                registrationHelper.continueButtonAction(mModel);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CLog.v(TAG, "onCreate of Reg");
        mLayoutResId = R.layout.registration;
        mTitleResId = R.string.menu_register;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIsLocalBusRegistered) {
            BusProvider.getInstance().unregister(mSubscriber);
            mIsLocalBusRegistered = false;
        }
    }

    public void onPreregisterResponse(PreregisterResponse response) {
        CLog.v(TAG, "onPreRegisterResponse " + response);
        // Loading is cleared on both success and failure.
        mButton.setLoading(false);
        if (response.isSuccess) {
            jumpToNextPage(); // jump to the next page
        } else {
            // Errors here go to the inline summary box rather than to a dialog.
            new ErrorCodeToErrorMessage<PreregisterResponse>(TAG).showError(mActivity, response, mErrorLayout, mErrorHeader, mErrorMessage, R.array.appserver_error_code_strings, R.string.network_error_body, R.array.appserver_error_title_strings);
        }
    }

    public void onRegisterResponse(RegisterResponse response) {
        CLog.v(TAG, "onRegisterResponse " + response);
        mButton.setLoading(false);
        // A successful register needs no action on this page, so only failures are handled.
        if (!response.isSuccess) {
            // error
            new ErrorCodeToErrorMessage<RegisterResponse>(TAG).showError(mActivity, response, mErrorLayout, mErrorHeader, mErrorMessage, R.array.appserver_error_code_strings, R.string.network_error_body, R.array.appserver_error_title_strings);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsLocalBusRegistered) {
            BusProvider.getInstance().register(mSubscriber);
            mIsLocalBusRegistered = true;
            CLog.d(TAG, "Registration Subscriber bus registered");
        }
        // registrationHelper is non-null here because onActivityCreated runs before onResume. The
        // Facebook populate step runs on every resume, not only the first.
        registrationHelper.facebookPopulate();
        } // end onResume

    // this method jumps to the next page given by the registration helper, using showFragment
    public void jumpToNextPage() {
        CLog.v(TAG, "HERE in jump");
        // The next page's tag and a bundle carrying the profile both come from the helper.
        mActivity.showFragment(registrationHelper.getNextFragmentTag(), registrationHelper.getProfileBundle());
    }

    public static RegistrationFragment newInstance() {
        // No arguments are attached, so this page starts from the firstPage name and a new
        // Profile.
        RegistrationFragment fragment = new RegistrationFragment();
        CLog.v(TAG, "RegistrationFragment newInstance");
        return fragment;
    }


    public class Subscriber {
        @Subscribe
        public void onRegisterResponse(RegisterResponse response) {
            RegistrationFragment.this.onRegisterResponse(response);
        }

        @Subscribe
        public void onPreregisterResponse(PreregisterResponse response) {
            RegistrationFragment.this.onPreregisterResponse(response);
        }
    }

    /**
     * Each didFillProfile hook returns false unless a subclass overrides it.
     */
    public boolean didFillProfileId(Profile profile, String val) {
        return false;
    }

    public boolean didFillProfileUsername(Profile profile, String val) {
        return false;
    }

    public boolean didFillProfileNamePrimary(Profile profile, String val) {
        return false;
    }

    public boolean didFillProfileNameSecondary(Profile profile, String val) {
        return false;
    }

    public boolean didFillProfileEmail(Profile profile, String val) {
        return false;
    }

    public boolean didFillProfileDOB(Profile profile, String val) {
        return false;
    }

    public boolean didFillProfileDriverLicense(Profile profile, String val) {
        return false;
    }

    public boolean didFillProfilePolicyNumber(Profile profile, String val) {
        return false;
    }

    public boolean didFillProfileDialogAge(Profile profile, String val) {
        return false;
    }

    public boolean didFillProfileDialogMilitary(Profile profile, String val) {
        return false;
    }

    public boolean didFillProfileVehicleRegistration(Profile profile, String val) {
        return false;
    }

    public boolean didFillProfileLocalChapter(Profile profile, String val) {
        return false;
    }

    public boolean didFillProfileGroupId(Profile profile, String val) {
        return false;
    }

    public boolean didFillProfilePhoneNumber(Profile profile, String val) {
        return false;
    }

    public boolean didFillProfileEnrollmentCode(Profile profile, String val) {
        return false;
    }

    public boolean didFillProfileActivationCode(Profile profile, String val) {
        return false;
    }

    public boolean didFillProfileRegToken(Profile profile, String val) {
        return false;
    }

    public boolean didFillProfileZip(Profile profile, String val) {
        return false;
    }

    /**
     * Each isCustomValid hook returns null unless a subclass overrides it. The Boolean return type
     * is what allows null here.
     */
    public Boolean isCustomValidVehicleRegistration(String val) {
        return null;
    }

    public Boolean isCustomValidRegToken(String val) {
        return null;
    }

    public Boolean isCustomValidPhoneNumber(String val) {
        return null;
    }

    public Boolean isCustomValidActivationCode(String val) {
        return null;
    }

    public Boolean isCustomValidZip(String val) {
        return null;
    }

    /**
     * Child classes should override this to add their own units
     */
    public void addToHashMap() {

    }

    /**
     * Child classes of RegistrationFragment (i.e. any fragment dealing with registration) may
     * override this method to use their own header layout.
     */
    public void setRegistrationHeaderLayoutId() {
        // The default header layout, which subclasses replace by overriding this method.
        this.registrationHelper.setHeaderLayoutId(R.layout.registration_header);
    }

    public String getCurrentPageName() {
        return currentPageName;
    }
}
