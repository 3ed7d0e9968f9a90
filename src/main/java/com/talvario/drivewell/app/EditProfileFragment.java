/*
 * Builds a profile editing screen: a column of field rows, each switched on by a boolean resource,
 * plus an optional photo row and a save button. On resume it registers an Otto subscriber and asks
 * the account manager to load the profile; the first cached Profile event fills every row. Each
 * edit goes through onTextChanged, which clears the messages and enables save only while every row
 * is valid. Saving copies each row into the shared mProfile, pushes it and sets mIsEdited, so the
 * next non-cached Profile event is handled as the push result. Saved instance state is matched
 * back to the rows by their position in the list.
 */
package com.talvario.drivewell.app;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.PermissionGranted;
import com.talvario.drivewell.util.AppAnalytics;
import com.talvario.drivewell.util.ErrorCodeToErrorMessage;
import com.talvario.drivewell.widgets.EmailScrubbingTextWatcher;
import com.talvario.drivewell.widgets.ProfileItem;
import com.talvario.drivewell.widgets.ProfilePhotoHandler;
import com.talvario.drivewell.widgets.RoundedImageView;
import com.talvario.drivewell.widgets.StandardButtonHelper;
import com.talvario.sdk.CLog;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.ProfilePhotoResponse;
import com.talvario.sdk.util.EmailUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.squareup.otto.Subscribe;

public class EditProfileFragment extends DwFragment implements TextWatcher {

    public static final String TAG = "EditProfileFragment";

    /**
     * Bundle keys for a profile and an update flag, written only by
     * LocationProfileItem.onLocationClick.
     */
    protected static final String ARG_PROFILE = "profile";
    protected static final String ARG_IS_UPDATE = "isUpdate";

    /**
     * Bundle key under which onSaveInstanceState stores the rows' current text, one string per row
     * in list order.
     */
    protected static final String PROFILE_ITEMS_ARG_KEY = "PROFILE_ITEMS";

    /**
     * Set to this in configureUI before any row is built, because every inner row constructor
     * passes mFragment as its fragment and text watcher.
     */
    protected EditProfileFragment mFragment;

    /**
     * Rows in display order; onSaveInstanceState and onViewStateRestored rely on this order
     * staying the same between save and restore.
     */
    protected List<ProfileItem> mProfileItems;
    protected LinearLayout mProfileRowsLayout;
    protected StandardButtonHelper mButton;
    protected TextView mErrorMessage;
    protected TextView mSuccessMessage;
	protected TextView mErrorHeader;
    protected RelativeLayout mErrorLayout;
	protected ScrollView mScrollView;
    public static EditProfileFragment newInstance() {
        return new EditProfileFragment();
    }

    /**
     * Read once in onCreate; when false, mPhotoHandler is never created and the photo callbacks
     * are not forwarded to it.
     */
    protected boolean mIsPhotoEnabled = false;
    /**
     * Profile the rows read from and write into; cleared in onPause so the next cached Profile
     * event seeds the rows again.
     */
    protected Profile mProfile;
    /**
     * True from a save press until the next non-cached Profile event, so only that event shows the
     * success message or an error.
     */
    protected boolean mIsEdited = false;

    protected ProfilePhotoHandler mPhotoHandler;

    /**
     * Bus listener registered in onResume and unregistered in onPause, so events reach this screen
     * only while it is resumed.
     */
    BaseSubscriber mBaseSubscriber = new BaseSubscriber();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_edit_profile;
        mTitleResId = R.string.fragment_edit_profile_title;
        // Decided before configureUI runs, which uses it to choose whether to build the photo row.
        mIsPhotoEnabled = isProfileItemEnabled(R.bool.isProfilePictureEnabled);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // configureUI looks views up through mFragmentView and getActivity(), so it runs here,
        // after the activity is created.
        configureUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering comes before loadProfile so the subscriber is in place when the Profile
        // events come back.
        BusProvider.getInstance().register(mBaseSubscriber);
        //fetch profile
        mModel.getAccountManager().loadProfile();
    }

    @Override
    public void onPause() {
        BusProvider.getInstance().unregister(mBaseSubscriber);
        // Dropping the profile lets the cached event that follows the next loadProfile fill the
        // rows again instead of being ignored.
        mProfile = null;
        super.onPause();
    }

    /**
     * Save handler, static and given the fragment explicitly. mProfile must already be set by a
     * cached Profile event, because each row writes its value straight into it before the push.
     */
    static void onProfileViewClick(EditProfileFragment f, View v) {
        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(
                f.mAnalyticsTitle, f.getString(R.string.analytics_action_profile_save));

        //update the profile object with new info
        for (ProfileItem profileItem : f.mProfileItems) {
            // The analytics check runs before setToProfile, while mProfile still holds the old
            // field value.
            profileItem.logChangeIfNecessary();
            profileItem.setToProfile(f.mProfile);
        }

        //update view
        f.mButton.setLoading(true);

        //push the profile
        f.mModel.getAccountManager().pushProfile(f.mProfile, null);
        // Marks the next non-cached Profile event as the reply to this push; see
        // handleProfileChange.
        f.mIsEdited = true;

        f.hideSoftKeyboard();
        CLog.v(TAG, "Pushed profile: " + f.mProfile);
    }

    public void configureUI() {
        mProfileRowsLayout = (LinearLayout) mFragmentView.findViewById(R.id.profileContainerLayout);
        // Clears rows left by an earlier configureUI call, because mProfileItems is recreated
        // empty just below.
        mProfileRowsLayout.removeAllViews();

        mFragment = this;
        
        //make a new container for items in this type of profile
        mProfileItems = new ArrayList<>();

        mButton = new StandardButtonHelper(mFragmentView, R.id.saveProfileLayout,
                R.id.saveProfileText, R.id.saveProfileProgress);

        //set profile image, if it's enabled
        if (mIsPhotoEnabled) {
            // The handler must exist before profilePictureInit, which passes the inflated image
            // views to it.
            mPhotoHandler = new ProfilePhotoHandler(mFragment);
            mPhotoHandler.setDefaultPhoto(R.drawable.photo_default);
            profilePictureInit(mProfileRowsLayout);
        }

        // Add a divider at the bottom of the profile photo
        getLayoutInflater().inflate(R.layout.item_divider, mProfileRowsLayout, true);

        // Rows attach themselves to mProfileRowsLayout, so they appear below the photo row and the
        // divider.
        addProfileItems();

        //set click listener for change profile button
        mButton.setOnClickListener(v -> onProfileViewClick(this, v));

        // The button stays hidden unless at least one row is editable; with no rows at all it
        // stays hidden.
        mButton.setVisibility(View.GONE);
        for(ProfileItem profileItem : mProfileItems) {
            if (profileItem.isEditable()) {
                mButton.setVisibility(View.VISIBLE);
                break;
            }
        }

        mErrorLayout = mFragmentView.findViewById(R.id.errorSummaryLayout);
        // The error box is inflated into errorSummaryLayout; a tap anywhere on that layout hides
        // it again.
        View v = getActivity().getLayoutInflater().inflate(R.layout.error_summary_box, null);
        mErrorLayout.addView(v);
        mErrorLayout.setOnClickListener(view -> mErrorLayout.setVisibility(View.GONE));
        mErrorLayout.setVisibility(View.GONE);
        mErrorMessage = v.findViewById(R.id.errorSummaryTextView);
        mSuccessMessage = mFragmentView.findViewById(R.id.successMessage);
		mErrorHeader = v.findViewById(R.id.summaryHeaderText);
		
        mScrollView = mFragmentView.findViewById(R.id.profileEditScroll);
    }

    /**
     * Called through the bus after a permission event and opens the image source chooser on the
     * photo handler.
     */
    public  void handlePermissionGranted(PermissionGranted event) {
        CLog.v(TAG, "onPermissionGranted " + event);
        mPhotoHandler.showImageIntentDialog();
    }

    public  void handlePofilePhotoChanged(ProfilePhotoResponse event) {
        CLog.v(TAG, "onProfilePhotoChanged " + event);

        // Cached photo responses are skipped, so only a live upload or delete result changes the
        // image or shows a toast.
        if(event.isCached()) {
            CLog.e(TAG, "onProfilePhotoChanged: not loading cached");
            return;
        }

        if (event.isSuccess) {
            // A successful response with no URL means the photo was deleted; the image is still
            // updated with that null URL.
            if (event.photoUrl == null) {
                mActivity.toast(TAG, getString(R.string.picture_deleted), Toast.LENGTH_LONG);
            }
            mPhotoHandler.setProfilePhotoImage(event.photoUrl);
        } else {
            toast(TAG, getString(R.string.profilePhotoUploadFailureBody), Toast.LENGTH_LONG);
        }
    }

    public  void handleProfileChange(Profile profile) {
        CLog.v(TAG, "onProfileChanged " + profile);
        // A cached profile only seeds the rows the first time after mProfile is cleared; further
        // cached events are ignored, so the user's typing is not overwritten.
        if (profile.isCached()) {
            //initial value of profile, just fill supported fields and disable submit button
            if (mProfile == null) {
                mProfile = profile;
                for (ProfileItem profileItem : mProfileItems) {
                    profileItem.set(profile);
                }

                if (mPhotoHandler != null) {
                    mPhotoHandler.setProfilePhotoImage(mProfile.photoUrl);
                }

                // Save stays disabled until onTextChanged finds every row valid.
                mButton.setEnabled(false); //disabled unless something's changed
            }
            return;
        }
        // Every non-cached event ends a push that may be in progress, whether or not this screen
        // started it.
        mButton.setLoading(false);
        CLog.v(TAG, "onProfileChanged success=" + profile.isSuccess + " isEdited=" + mIsEdited);
        if (profile.isSuccess) {
            // Rows are refilled from the server copy only after this screen's own push, so a live
            // event while the user is typing does not replace their input.
            if (mIsEdited) {
                mIsEdited = false;
                mProfile = profile;
                for (ProfileItem profileItem : mProfileItems) {
                    profileItem.set(profile);
                }
                mSuccessMessage.setVisibility(View.VISIBLE);
            }
            mButton.setEnabled(false);
        } else if (mIsEdited) {
            ErrorCodeToErrorMessage<Profile> errorCodeToErrorMessage = new ErrorCodeToErrorMessage<>(TAG);
            errorCodeToErrorMessage.showError(mActivity,
                    profile, mErrorLayout, mErrorHeader, mErrorMessage,
                    R.array.appserver_error_code_strings,
                    R.string.network_error_body, R.array.appserver_error_title_strings);

            mIsEdited = false;
        }
		// Scrolls to the top after every non-cached event, where the error box and success message
		// are placed.
		mScrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Forwarded only when the photo is enabled, because otherwise mPhotoHandler was never
        // created.
        if(mIsPhotoEnabled) {
            mPhotoHandler.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if(mIsPhotoEnabled) {
            mPhotoHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Keeps the soft keyboard from staying open after the screen stops.
        hideSoftKeyboard();
    }

    public class FirstNameProfileItem extends NameProfileItem {
        public FirstNameProfileItem() {
            super(mFragment, R.string.profile_firstname, R.string.first_name_hint,
                    mProfileRowsLayout, mFragment);

            // Overrides the default minimum length; maxLength stays at the name fallback set by
            // NameProfileItem.
            minLength    = getResources().getInteger(R.integer.profileFirstNameMinLength);
            // Gives the first name field focus as the screen is built.
            editText.requestFocus();
        }

        @Override
        public String getFromProfile(Profile profile) {
            return profile.firstName;
        }

        @Override
        public void setToProfile(Profile profile) {
            profile.firstName = getValue();
        }
    }

    public class LastNameProfileItem extends NameProfileItem {
        public LastNameProfileItem() {
            super(mFragment, R.string.profile_lastname, R.string.last_name_hint,
                    mProfileRowsLayout, mFragment);
        }

        @Override
        public String getFromProfile(Profile profile) {
            return profile.lastName;
        }

        @Override
        public void setToProfile(Profile profile) {
            profile.lastName = getValue();
        }
    }

    public class NamePrimaryProfileItem extends NameProfileItem {
        public NamePrimaryProfileItem() {
            super(mFragment, R.string.profile_name_primary, R.string.name_primary_hint,
                    mProfileRowsLayout, mFragment);

            // Requires at least one character, unlike the inherited minimum.
            minLength = 1;
        }

        @Override
        public String getFromProfile(Profile profile) {
            if (profile.namePrimary == null) {
                return null;
            } else if (profile.namePrimary.length() > maxLength) {
                profile.namePrimary = profile.namePrimary.substring(0, maxLength);
            }
            return profile.namePrimary;
        }

        @Override
        public void setToProfile(Profile profile) {
            // Surrounding spaces are trimmed before the value is stored; getValue() must not be
            // null here.
            profile.namePrimary = getValue().trim();
        }
    }

    public class NameSecondaryProfileItem extends NameProfileItem {
        public NameSecondaryProfileItem() {
            super(mFragment, R.string.profile_name_secondary,
                    R.string.name_secondary_hint, mProfileRowsLayout, mFragment);

            minLength = 1;
        }

        @Override
        public String getFromProfile(Profile profile) {
            if (profile.nameSecondary == null) {
                return null;
            } else if (profile.nameSecondary.length() > maxLength) {
                // Same cut-to-maxLength rule as the primary name, applied to the stored secondary
                // name.
                profile.nameSecondary = profile.nameSecondary.substring(0, maxLength);
            }
            return profile.nameSecondary;
        }

        @Override
        public void setToProfile(Profile profile) {
            profile.nameSecondary = getValue().trim();
        }
    }

    public class UsernameProfileItem extends NameProfileItem {
        public UsernameProfileItem(boolean isEditable) {
            super(mFragment, R.string.profile_username, R.string.username_hint, isEditable,
                    mProfileRowsLayout, mFragment);

            // Username limits come from their own resources and replace the name fallback that the
            // super constructor set.
            minLength = getResources().getInteger(R.integer.usernameMinLength);
            maxLength = getResources().getInteger(R.integer.usernameMaxLength);
            // Applied again so the input limit matches the username maximum and not the name one.
            setMaxLength(maxLength);
        }

        public UsernameProfileItem() {
            // Editability comes from a resource, so the same class can be shown as a read-only
            // row.
            this(mFragment.getResources().getBoolean(R.bool.isUserNameEditable));
        }

        @Override
        public String getFromProfile(Profile profile) {
            if (profile.username == null) {
                return null;
            } else if (profile.username.length() > maxLength) {
                // A stored username longer than the username maximum is cut in the profile itself.
                profile.username = profile.username.substring(0, maxLength);
            }
            return profile.username;
        }

        @Override
        public void setToProfile(Profile profile) {
            profile.username = getValue().trim();
        }

    }

    public class BirthdayProfileItem extends NameProfileItem {
        /**
         * Chosen birthday as a Date; filled by getFromProfile or the date picker and written by
         * setToProfile, so it can be null when the profile has none.
         */
        private Date mBirthday;

        public BirthdayProfileItem() {
            super(mFragment, R.string.profile_birthday, R.string.birthday_hint, mProfileRowsLayout, mFragment);
            // Not focusable, so no keyboard opens; a tap opens the date picker instead.
            editText.setFocusable(false);
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDatePicker();
                }
            });
        }

        private void showDatePicker() {
            // The picker opens on today when no birthday is known, otherwise on the stored
            // birthday.
            Calendar calendar = Calendar.getInstance();

            if (mBirthday != null) {
                calendar.setTime(mBirthday);
            }

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);

            DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar calendar = Calendar.getInstance();
                    // Calendar and DatePicker both count months from zero, so the values can be
                    // passed straight through. The time of day is kept from the current moment.
                    calendar.set(year, monthOfYear, dayOfMonth);

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    mBirthday = calendar.getTime();
                    editText.setText(sdf.format(mBirthday));
                }
            };

            DatePickerDialog dialog = new DatePickerDialog(getActivity(), listener, year, month, day);
            // Dates after today cannot be picked.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            dialog.show();
        }

        @Override
        public void setToProfile(Profile profile) {
            // Writes the Date from the picker or from getFromProfile, so a birthday that was never
            // loaded or picked is written as null.
            profile.birthDate = mBirthday;
        }

        @Override
        public String getFromProfile(Profile profile) {
            String ret = null;
            if (profile.birthDate == null) {
                return ret;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(profile.birthDate);

            // Remove the timezone from the calendar so it can be displayed correctly
            long timezoneOffset = -(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60000;
            // timezoneOffset is minus the zone and DST offset in minutes, so the date is shifted
            // back by that offset. In UTC-5 the offset is -18,000,000 ms, timezoneOffset is 300
            // and 18,000,000 ms are added, so a midnight UTC birthdate formats as the same
            // calendar day.
            mBirthday = new Date(calendar.getTime().getTime() - timezoneOffset * -60000L);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            ret = sdf.format(mBirthday);

            return ret;
        }
    }

    public class EmailProfileItem extends NameProfileItem {
        boolean isEmailRequired = true;
        private String mMaskedEmail;
        public EmailProfileItem() {
            super(mFragment, R.string.profile_email, R.string.email_hint, mProfileRowsLayout, mFragment);
            maxLength = getResources().getInteger(R.integer.emailMaxLength);
            // Email can be left empty only when anonymous registration is enabled.
            isEmailRequired = !getResources().getBoolean(R.bool.isAnonymousRegistrationEnabled);
            // Adds a second watcher next to the fragment, which was already given as the row
            // watcher.
            editText.addTextChangedListener(new EmailScrubbingTextWatcher(editText));
            setMaxLength(maxLength);
            setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
            setAdditionalMessage(getResources().getString(R.string.profile_edit_email_additional_info));
        }

        @Override
        public boolean validate(String val) {
            // With the field optional, an empty string passes; any other value must still be a
            // valid email.
            if (!isEmailRequired && val.isEmpty()) {
                return true;
            }
            return EmailUtils.isValidEmail(val);
        }

        @Override
        public void logChange() {
            AppAnalytics analytics = DwApplication.AppAnalyticsSingleton;
            analytics.logActionAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_profile_email_changed));
        }

        @Override
        public void setToProfile(Profile profile) {
            // Clearing the field removes the email; if the text still equals the masked form,
            // profile.email keeps its loaded value so the mask is never stored as the address.
            if (getValue().isEmpty()) {
                profile.email = null;
            } else if (!getValue().equals(mMaskedEmail)) {
                profile.email = getValue();
            }
        }

        @Override
        public String getFromProfile(Profile profile) {
            String ret = profile.email;
            mMaskedEmail = null;

            if (ret == null) {
                return null;
            }

            //mask the domain part of the displayed email
            String emailsplit[] = ret.split("@");
            if (emailsplit.length == 2) {
                ret = emailsplit[0] + '@' + new String(new char[emailsplit[1].length()]).replace("\0", "X");
                // Only a value with exactly one '@' and text after it is masked; "a@b@c" or "abc@"
                // is shown as it is and mMaskedEmail stays null.
                mMaskedEmail = ret;
            }

            return ret;
        }
    }

    public class MobileProfileItem extends NameProfileItem {
        private String mMaskedMobile;

        public MobileProfileItem() {
            super(mFragment, R.string.profile_mobile, R.string.mobile_hint, mProfileRowsLayout, mFragment);

            // Requires at least one character, unlike the inherited minimum.
            minLength = 1;
            setInputType(InputType.TYPE_CLASS_PHONE);
        }

        @Override
        public String getFromProfile(Profile profile) {
            String ret = profile.mobile;
            mMaskedMobile = null;

            if (ret == null) {
                return null;
            } else if (ret.length() > maxLength) {
                // Cuts the stored number to maxLength; ret still holds the uncut value, so the
                // masking below measures its length before the cut.
                profile.mobile = profile.mobile.substring(0, maxLength);
            }

            //mask the first six characters, or the whole number if it is shorter
            int countrycode = Math.min(ret.length(),6);
            // For example "5551234567" is shown as "XXXXXX4567", and a three-digit "123" becomes
            // "XXX".
            ret = new String(new char[countrycode]).replace("\0", "X") + profile.mobile.substring(countrycode);
            mMaskedMobile = ret;

            return ret;
        }

        @Override
        public void setToProfile(Profile profile) {
            // The masked number shown is not sent back as the user's number.
            if (!getValue().trim().equals(mMaskedMobile)) {
                // Only text that differs from the masked form replaces the stored number, so
                // saving without touching the field keeps the real number.
                profile.mobile = getValue().trim();
            }
        }
    }

    public class IDProfileItem extends NameProfileItem {
        public IDProfileItem() {
            super(mFragment, R.string.profile_id, R.string.id_hint, mProfileRowsLayout, mFragment);
        }

        @Override
        public void setToProfile(Profile profile) {
            // The trimmed text becomes opaqueUserId, even when the row is read-only.
            profile.opaqueUserId = getValue().trim();
        }

        @Override
        public String getFromProfile(Profile profile) {
            String ret = profile.opaqueUserId;

            if (ret == null) {
                return null;
            }

            return ret;
        }
    }

    public class GroupIdProfileItem extends NameProfileItem {
        private boolean isEditable;
        public GroupIdProfileItem() {
            super(mFragment, R.string.profile_group_id, R.string.group_id_hint, mProfileRowsLayout, mFragment);

            // Editability is read from the editable flag only, although addProfileItems also adds
            // this row when just the uneditable flag is on.
            isEditable = getResources().getBoolean(R.bool.isProfileGroupIdEditableEnabled);
            if (isEditable) {
                // An editable group id may be left empty and is entered as digits.
                minLength = 0;
                setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                // Read-only mode: with no key listener and no focus the text cannot change, and a
                // tap shows a cannot-edit toast.
                editText.setKeyListener(null);
                editText.setFocusable(false);
                editText.setOnClickListener(this::onCannotEdit);
            }
        }

        void onCannotEdit(View view) {
            mActivity.toast(TAG, getResources().getString(R.string.profile_cannot_edit), Toast.LENGTH_SHORT);
        }

        @Override
        public void setToProfile(Profile profile) {
            // Our group id is editable, so push it
            if(isEditable) {
                // A read-only group id is never written back, so the loaded value is pushed
                // unchanged.
                profile.groupId = getValue().trim();
            }
        }

        @Override
        public String getFromProfile(Profile profile) {
            if (profile.groupId == null) {
                return null;
            } else if (profile.groupId.length() > maxLength) {
                // The stored group id is cut to the name-length fallback maxLength.
                profile.groupId = profile.groupId.substring(0, maxLength);
            }
            return profile.groupId;
        }
    }

    public class PolicyNumberProfileItem extends NameProfileItem {
        boolean isEditable = false;

        public PolicyNumberProfileItem() {
            super(mFragment, R.string.profile_policy_number, R.string.policy_number_hint, mProfileRowsLayout, mFragment);

            isEditable = getResources().getBoolean(R.bool.isProfilePolicyNumberEditableEnabled);
            int policyNumberMaxLength = getResources().getInteger(R.integer.policyNumberMaxLength);
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(policyNumberMaxLength);
            // Caps typing at policyNumberMaxLength, which is a separate limit from the maxLength
            // used when reading the stored value below.
            editText.setFilters(filters);
            if (isEditable) {
                minLength = 0;
                setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                // Read-only mode works as it does for the group id: no key listener, no focus, and
                // a toast on tap.
                editText.setKeyListener(null);
                editText.setFocusable(false);
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mActivity.toast(TAG, getResources().getString(R.string.profile_cannot_edit), Toast.LENGTH_SHORT);
                    }
                });
            }
        }

        @Override
        public void setToProfile(Profile profile) {
            if (isEditable) {
                // Only an editable policy number is written back to the profile.
                profile.policyNumber = getValue().trim();
            }
        }

        @Override
        public String getFromProfile(Profile profile) {
            String ret = profile.policyNumber;

            if (ret == null) {
                return null;
            } else if (ret.length() > maxLength) {
                // A stored policy number is cut to maxLength, the name fallback, not to
                // policyNumberMaxLength.
                profile.policyNumber = profile.policyNumber.substring(0, maxLength);
            }
            return profile.policyNumber;
        }
    }

    public class LocalChapterProfileItem extends NameProfileItem {
        public LocalChapterProfileItem() {
            super(mFragment, R.string.profile_local_chapter, R.string.local_chapter_hint, mProfileRowsLayout, mFragment);
            // Always read-only, so the row only shows the value and a tap explains it cannot be
            // changed.
            editText.setKeyListener(null);
            editText.setFocusable(false);
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mActivity.toast(TAG, getResources().getString(R.string.profile_cannot_edit), Toast.LENGTH_SHORT);
                }
            });
        }

        @Override
        public void setToProfile(Profile profile) {
            // our local chapter is not editable, so do not push it
        }

        @Override
        public String getFromProfile(Profile profile) {
            // The row shows the profile's groupId field.
            String ret = profile.groupId;
            if (ret == null) {
                return null;
            }
            return ret;
        }
    }

    public class LocationProfileItem extends NameProfileItem {

        public LocationProfileItem() {
            super(mFragment, R.string.profile_location,
                    R.string.location_hint, mProfileRowsLayout, mFragment);
            // The text can never be typed; a tap is handled only through the listener set in
            // getFromProfile.
            editText.setKeyListener(null);
            editText.setFocusable(false);
        }

        @Override
        public void setToProfile(Profile profile) {}

        @Override
        public String getFromProfile(Profile profile) {
            //show the city if the user entered it, otherwise set a click listener and show the hint
            if (profile.city != null &&
                    EditProfileFragment.this.mActivity.getSharedPreferences().getBoolean("USER_ENTERED_LOCATION", false)) {
                return profile.city;
            }
            // The listener keeps the profile passed to this call, so each refill replaces it with
            // the latest profile.
            editText.setOnClickListener(view -> onLocationClick(profile, view));
            return getResources().getString(R.string.profile_set_location_hint);
        }

        static void onLocationClick(Profile profile, View view) {
            Bundle args = new Bundle();
            args.putParcelable(ARG_PROFILE, profile);
            args.putBoolean(ARG_IS_UPDATE, true);
        }
    }

    /**
     * Extends ProfileItem directly, so it skips the name length limit and the name-change
     * analytics.
     */
    public class RegTokenProfileItem extends ProfileItem {
        public RegTokenProfileItem() {
            super(mFragment, R.string.profile_reg_code, R.string.empty, mProfileRowsLayout, mFragment);

            // Neither focusable nor clickable, so the code is display-only.
            editText.setFocusable(false);
            editText.setClickable(false);
        }

        @Override
        public void logChange() {
        }

        @Override
        public void setToProfile(Profile profile) {
            //registration tokens aren't user editable, so do nothing
        }

        @Override
        public String getFromProfile(Profile profile) {
            String ret = profile.regToken;

            if (ret == null) {
                return null;
            }

            return ret;
        }
    }

    /**
     * Each row is added only when its boolean resource is true, in a fixed order that sets the
     * screen layout and the positions used by saved state.
     */
    public void addProfileItems() {

        if(isProfileItemEnabled(R.bool.isProfileFirstNameEnabled)) {
            mProfileItems.add(new FirstNameProfileItem());
        }

        if(isProfileItemEnabled(R.bool.isProfileLastNameEnabled)) {
            mProfileItems.add(new LastNameProfileItem());
        }

        if(isProfileItemEnabled(R.bool.isProfileNamePrimaryEnabled)) {
            mProfileItems.add(new NamePrimaryProfileItem());
        }

        if(isProfileItemEnabled(R.bool.isProfileNameSecondaryEnabled)) {
            mProfileItems.add(new NameSecondaryProfileItem());
        }

        if(isProfileItemEnabled(R.bool.isProfileUsernameEnabled)) {
            mProfileItems.add(new UsernameProfileItem());
        }

        if(isProfileItemEnabled(R.bool.isProfileMobileEnabled)) {
            mProfileItems.add(new MobileProfileItem());
        }

        if(isProfileItemEnabled(R.bool.isProfileEmailEnabled)) {
            mProfileItems.add(new EmailProfileItem());
        }

        if(isProfileItemEnabled(R.bool.isProfileBirthdayEnabled)) {
            mProfileItems.add(new BirthdayProfileItem());
        }

        if(isProfileItemEnabled(R.bool.isProfileIDEnabled)) {
            mProfileItems.add(new IDProfileItem());
        }

        // One row serves both group id flags; its editability is decided in its constructor.
        if(isProfileItemEnabled(R.bool.isProfileGroupIdUneditableEnabled) ||
                isProfileItemEnabled(R.bool.isProfileGroupIdEditableEnabled)) {
            mProfileItems.add(new GroupIdProfileItem());
        }

        if(isProfileItemEnabled(R.bool.isProfilePolicyNumberEditableEnabled) ||
                isProfileItemEnabled(R.bool.isProfilePolicyNumberUneditableEnabled)) {
            mProfileItems.add(new PolicyNumberProfileItem());
        }

        if(isProfileItemEnabled(R.bool.isProfileLocalChapterEnabled)) {
            mProfileItems.add(new LocalChapterProfileItem());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit hides the error box and the success message from the last save.
        mErrorLayout.setVisibility(View.GONE);
        mErrorMessage.setText("");
        mSuccessMessage.setVisibility(View.GONE);

        //cycle through profile items and remove errors
        //if some are edited: enable profile push button
        boolean isEnable = true;
        // The &= runs every row's update() even after a row fails, so each row refreshes its own
        // state; with no rows the button is enabled.
        for (ProfileItem profileItem : mProfileItems) {
            profileItem.update();
            isEnable &= profileItem.isValid();
        }

        //enable profile push button
        mButton.setEnabled(isEnable);
    }

    @Override
    public void afterTextChanged(Editable s) {}

    /**
     * Base for the name-like rows: it adds a default editability from resources and a fallback
     * maximum length, then logs a name change as analytics.
     */
    public abstract class NameProfileItem extends ProfileItem {
        public NameProfileItem(Fragment fragment, int text, int hint, ViewGroup container, TextWatcher watcher) {
            // Editability comes from a shared resource unless a subclass passes its own.
            this(fragment, text, hint, fragment.getResources().getBoolean(R.bool.areProfileItemsEditableByDefault), container, watcher);
        }

        public NameProfileItem(Fragment fragment, int text, int hint, boolean isEditable, ViewGroup container, TextWatcher watcher) {
            super(fragment, text, hint, isEditable, null, container, watcher);

            // Subclasses that need a different limit assign maxLength again after this constructor
            // returns.
            maxLength = getResources().getInteger(R.integer.nameMaxLength); //set fallback max length for names
            setMaxLength(maxLength);
        }

        @Override
        public void logChange() {
            AppAnalytics analytics = DwApplication.AppAnalyticsSingleton;
            // Subclasses such as EmailProfileItem override this to log a different action.
            analytics.logActionAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_profile_name_changed));
        }
    }

    public boolean isProfileItemEnabled(int id) {
        // Reads any boolean resource; used for both the row switches and the photo switch.
        return getResources().getBoolean(id);
    }

    //=============================================================================================
    // save and restore instance state code

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArrayList<String> strings = new ArrayList<>();
        // mProfileItems is null if configureUI has not run, in which case an empty list is saved.
        if (mProfileItems != null) {
            for (ProfileItem item : mProfileItems) {
                // Stores the current text of each row, in list order.
                strings.add(item.getValue());
            }
        }
        outState.putStringArrayList(PROFILE_ITEMS_ARG_KEY, strings);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState == null) {
            return;
        }

        ArrayList<String> strings = savedInstanceState.getStringArrayList(PROFILE_ITEMS_ARG_KEY);
        if (strings == null) {
            return;
        }

        // Saved strings are given back by position: extra strings are ignored, and rows with no
        // saved string keep their current value.
        Iterator<ProfileItem> profileIterator = mProfileItems.iterator();
        for (String val : strings) {
            if (profileIterator.hasNext()) {
                ProfileItem item = profileIterator.next();
                item.setDirectValueFromRestore(val);
            }
        }
    }

    // Subscriber class
    public class BaseSubscriber {

        /**
         * Otto calls each method based on its parameter type when a matching event is posted while
         * this object is registered.
         */
        @Subscribe
        public void onPermissionGranted(PermissionGranted event) {
            handlePermissionGranted(event);
        }

        @Subscribe
        public void onProfilePhotoChanged(ProfilePhotoResponse event) {
            handlePofilePhotoChanged(event);
        }

        @Subscribe
        public void onProfileChanged(Profile profile) {
            handleProfileChange(profile);
            // Each Profile event, cached or live, also records the short user id in the shared
            // service and as the Crashlytics user id.
            spService.setShortUserId(profile.shortUserId);
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(profile.shortUserId));
        }
    }

    public void profilePictureInit(ViewGroup parent) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        // The photo layout is attached at the top of the rows container, above the divider and the
        // field rows.
        View view = inflater.inflate(R.layout.fragment_profile_image, parent, true);

        RoundedImageView imageView = view.findViewById(R.id.registerProfilePhotoImageView);
        TextView optionalTextView = view.findViewById(R.id.registerOptionalProfilePhotoTextView);
        // The handler takes over the image and caption views and shows the photo and its choices
        // there.
        mPhotoHandler.photoInit(imageView, optionalTextView);
    }
}
