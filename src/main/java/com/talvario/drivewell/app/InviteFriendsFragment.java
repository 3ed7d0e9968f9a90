/*
 * Lets the user pick device contacts and type comma-separated email addresses, then sends them all
 * as one invite request. onActivityCreated binds the views, creates SimpleContactsUtil with this
 * fragment as its listener and checks READ_CONTACTS. When the permission is granted, getContacts
 * loads contacts off the main thread, and onComplete hops back to the UI thread so showContacts
 * can fill the ContactAdapter. ContactTextWatcher filters the list by the segment after the last
 * comma, and its three callbacks pass state to each other through shared fields. sendInvites
 * merges checked contacts with typed addresses and posts them through PassThroughManager; the
 * reply observer ignores answers once the fragment is detached and, on success, clears the
 * selection and the input.
 */
package com.talvario.drivewell.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.ContactAdapter;
import com.talvario.drivewell.adapters.FragmentSwitchClickListener;
import com.talvario.drivewell.api.model.SimpleContact;
import com.talvario.drivewell.api.model.SimpleContacts;
import com.talvario.drivewell.api.request.InviteFriendRequest;
import com.talvario.drivewell.api.response.InviteFriendResponse;
import com.talvario.drivewell.util.FontUtils;
import com.talvario.drivewell.util.SimpleContactsUtil;
import com.talvario.sdk.CLog;
import com.talvario.sdk.util.EmailUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Executors;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Implements SimpleContactsCompleteListener so SimpleContactsUtil can hand loaded contacts back
 * through onComplete, which posts to the UI thread before touching any view.
 */
public class InviteFriendsFragment extends DwFragment implements SimpleContactsUtil.SimpleContactsCompleteListener {

    public static final String TAG = "InviteFriendsFragment";

    private ListView mListView;
    private ProgressBar mLoadingView;
    private TextView mNoContactsView;
    private TextView mNeedPermissionsText;

    private Button mSeeContactsButton;
    private Button mSendInvitesButton;
    private ImageView mClearIcon;

    private TextView mInviteDescription;

    // Non visual members
    private ContactAdapter mAdapter;

    /**
     * Created in onActivityCreated; fetchSimpleContacts calls it, so contacts cannot be loaded
     * before that point.
     */
    private SimpleContactsUtil simpleContactsUtil;

    /**
     * Set to this fragment before simpleContactsUtil is built, so loaded contacts arrive in this
     * fragment's onComplete.
     */
    private SimpleContactsUtil.SimpleContactsCompleteListener loadedContactListener;

    private EditText mEmailInput;
    private ViewGroup mNeedPermissionsView;

    /**
     * State shared by ContactTextWatcher's callbacks: beforeTextChanged sets mPreviousLength,
     * isManualChange and changedSubstring and clears mNewEmail, onTextChanged may set mNewEmail,
     * and afterTextChanged reads them all, so the three must run in that order for each edit.
     */
    private boolean mBackspace;
    private int mPreviousLength;
    private boolean isManualChange;
    private String changedSubstring;
    private boolean mNewEmail;

    /**
     * Static entry points that take the fragment explicitly and forward to its private handlers.
     */
    public static void sendInvitesClick(InviteFriendsFragment f, View v) {
        f.sendInvites(v);
    }

    public static void resetEmailsClick(InviteFriendsFragment f, View v) {
        f.resetEmailsFromClick(v);
    }

    /**
     * Toggles the checkbox inside the tapped row; the row layout must contain contact_checkbox, or
     * the lookup and the toggle call fail.
     */
    private static void toggleContactCheckbox(AdapterView parent, View rowView, int position, long mRow) {
        CheckBox autoOpenCheckbox = (CheckBox) rowView.findViewById(R.id.contact_checkbox);
        autoOpenCheckbox.toggle();
    }

    /**
     * Builds a new observer for each invite request. Success goes to onContactInvited and failure
     * shows a toast, but both first check isAdded, so a reply that arrives after the fragment was
     * detached does not touch the activity or its resources.
     */
    private Observer<InviteFriendResponse> getInviteFriendResponseHandler() {
        return new Observer<InviteFriendResponse>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable t) {
                // The error is recorded and printed even when the fragment is gone; only the
                // user-facing part is skipped.
                FirebaseCrashlytics.getInstance().recordException(t);
                t.printStackTrace();
                // An answer that comes after the user left this screen is dropped.
                if (!isAdded()) {
                    return;
                }
                DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,
                        getString(R.string.analytics_action_send_invite_fail));
                Toast.makeText(getActivity(), R.string.invite_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(InviteFriendResponse response) {
                if (!isAdded()) {
                    return;
                }
                onContactInvited(response);
            }
        };
    }

    /**
     * Filters the contact list by the address currently being typed, and unchecks a contact when
     * its whole address is erased with backspace.
     */
    class ContactTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Length before the edit, compared in afterTextChanged to detect a deletion.
            mPreviousLength = s.length();
            mNewEmail = false;
            isManualChange = false;
            changedSubstring = s.toString().substring(start, count + start);
            // If the substring differs from the email input, it is a manual change.
            if (!changedSubstring.equals(mEmailInput.getText().toString())) {
                // The span matches the field's text only when the whole current text is being
                // replaced at once, as with setText in resetEmails, so such edits are not treated
                // as manual.
                isManualChange = true;
            }
            changedSubstring = changedSubstring.replace(" ", "").replace(",", "");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                mClearIcon.setVisibility(View.VISIBLE);
            } else {
                mClearIcon.setVisibility(View.GONE);
            }

            // Filtering works on the text with spaces removed, and only on the segment after the
            // last comma, which is the address being typed now.
            String filterString = s.toString();
            filterString = filterString.replace(" ", "");
            String trimmedInput = filterString;
            int startPosition = filterString.lastIndexOf(",") + 1;
            startPosition = startPosition == -1 ? 0 : startPosition;
            if (startPosition < filterString.length()) {
                filterString = filterString.substring(startPosition);
            } else {
                filterString = "";
            }
            // Text ending in a comma means an address was just finished, so the list is left as it
            // is and mNewEmail records that a comma boundary is involved; empty text also lands in
            // this else branch.
            if (trimmedInput.length() > 0 && trimmedInput.charAt(trimmedInput.length() - 1) != ',') {
                mAdapter.clear();
                mAdapter.getFilter().filter(filterString);
            } else {
                mNewEmail = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A result shorter than the text before the edit counts as a backspace.
            mBackspace = mPreviousLength > s.length();
            // If the manual change was not caused by contact selection, and is a backspace event, then:
            if (isManualChange && mBackspace) {
                // If the manual change is a backspace and the original change crossed a comma,
                // it represents more than 1 email and the list should render with the default contacts
                // list rather than the filtered.
                if (mNewEmail) {
                    mAdapter.clear();
                    mAdapter.getFilter().filter("");
                }

                // If the manual change is a completely valid email, it has been removed as a result of the backspace event:
                // We should therefore remove it from the checked contacts.
                if (EmailUtils.isValidEmail(changedSubstring)) {
                    // The removal uses a new SimpleContact holding an empty name and only this
                    // address, so a checked entry is removed only as far as SimpleContact equality
                    // treats the two as equal.
                    ArrayList<String> emailList = new ArrayList<>();
                    emailList.add(changedSubstring);
                    SimpleContact contact = new SimpleContact("", emailList);
                    mAdapter.getCheckedContacts().remove(contact);
                }
            }
        }
    }

    /**
     * Runs the load on the calling thread; getContacts calls it from a worker thread, and the
     * result reaches onComplete because this fragment is the listener given to SimpleContactsUtil.
     */
    private void fetchSimpleContacts() {
        simpleContactsUtil.getSimpleContacts();
    }

    public static InviteFriendsFragment newInstance() {
        return new InviteFriendsFragment();
    }

    private void sendInvites(View v) {
        // Determine which emails have been selected
        HashSet<SimpleContact> checkedContacts = mAdapter.getCheckedContacts();
        String emailString = mEmailInput.getText().toString();

        // Return warning if no emails have been selected
        if (checkedContacts.isEmpty() && emailString.isEmpty()) {
            Toast.makeText(getActivity(), R.string.invite_no_selection, Toast.LENGTH_SHORT).show();
            return;
        }

        // Pull out emails from already checked contacts into invitee objects
        HashSet<String> checkedEmailSet = new HashSet<>();
        ArrayList<InviteFriendRequest.Invitee> invitees = new ArrayList<>();
        for (SimpleContact checkedContact : checkedContacts) {
            invitees.add(InviteFriendRequest.getInviteeByEmail(checkedContact.displayName, checkedContact.emails.get(0)));
            checkedEmailSet.add(checkedContact.emails.get(0));
        }

        // Pull out emails from manually input list into invitee objects as long as valid and not already going
        emailString = emailString.replace(" ", "");
        String[] rawCheckedEmails = emailString.split(",");
        for (int i = 0; i < rawCheckedEmails.length; i++) {
            if (!checkedEmailSet.contains(rawCheckedEmails[i]) && EmailUtils.isValidEmail(rawCheckedEmails[i])) {
                invitees.add(InviteFriendRequest.getInviteeByEmail(null, rawCheckedEmails[i]));
            }
        }

        // Send one request for all invitees
        if (invitees.size() > 0) {
            InviteFriendRequest request = new InviteFriendRequest(invitees);
            // The observer receives the reply and nothing here waits for it, so the input stays as
            // it is until onContactInvited resets it.
            PassThroughManager.get().postAppServerData(
                    InviteFriendResponse.class, request, null, null, getInviteFriendResponseHandler());

            // One analytics event is logged per invitee, not one per request.
            for (InviteFriendRequest.Invitee invitee : invitees) {
                DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(
                        mAnalyticsTitle, getString(R.string.analytics_action_send_invite));
                CLog.d(TAG, "Sent invite to " + invitee.name + " (" + invitee.email + ")");
            }
        } else {
            Toast.makeText(getActivity(), R.string.no_emails_warning, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registers the invite endpoint path and response type with PassThroughManager;
     * onActivityCreated calls it before any invite can be posted.
     */
    private static void registerEndPoints() {
        PassThroughManager.get().registerEndpoint(new PassThroughManager.EndpointConfiguration(
                PassThroughManager.EndpointSpec.INVITE_FRIEND.getPath(),
                InviteFriendResponse.class));
    }

    /**
     * Uses request code 203, the same code onRequestPermissionsResult checks before it reloads
     * contacts.
     */
    private void requestContactsPermission(View v) {
        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                203);
    }

    public static Uri resourceToUri(Context context, int resID) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                context.getResources().getResourcePackageName(resID) + '/' +
                context.getResources().getResourceTypeName(resID) + '/' +
                context.getResources().getResourceEntryName(resID));
    }

    private void resetEmailsFromClick(View v) {
        resetEmails();
    }

    /**
     * Must run on the UI thread, which onComplete arranges. The spinner is hidden in both
     * branches. For a non-empty list it enables the input, reloads the adapter and reapplies the
     * current field text as the filter, so text typed during the load still narrows the list.
     */
    private void showContacts(SimpleContacts simpleContacts) {
        mLoadingView.setVisibility(View.GONE);
        // An empty list shows the no-contacts message and hides both the list and the permission
        // panel.
        if (simpleContacts.contactList.isEmpty()) {
            CLog.v(TAG, "onContactsLoaded null or 0 contacts");
            mNoContactsView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mNeedPermissionsView.setVisibility(View.GONE);
        } else {
            CLog.v(TAG, "onContactsLoaded size=" + simpleContacts.contactList.size());
            mListView.setVisibility(View.VISIBLE);
            mNeedPermissionsView.setVisibility(View.GONE);
            mEmailInput.setEnabled(true);

            mAdapter.clear();
            mAdapter.initContacts(simpleContacts.contactList);
            mAdapter.getFilter().filter(mEmailInput.getText()); // Run the filter to reset the list
            mAdapter.notifyDataSetChanged();
        }
    }

    public static void requestContactsPermissionClick(InviteFriendsFragment f, View v) {
        f.requestContactsPermission(v);
    }

    /**
     * Calls showContacts directly, so it needs the UI thread just as showContacts does.
     */
    public static void onContactsLoaded(InviteFriendsFragment f, SimpleContacts arg) {
        f.showContacts(arg);
    }

    /**
     * Runs the fetch on the caller's thread, unlike getContacts.
     */
    public static void loadContacts(InviteFriendsFragment f) {
        f.fetchSimpleContacts();
    }

    /**
     * Shows the spinner, then runs the fetch on a new single-thread executor so the main thread is
     * not blocked; each call creates another executor.
     */
    public void getContacts() {
        mLoadingView.setVisibility(View.VISIBLE);
        Executors.newSingleThreadExecutor().execute(() -> {
            fetchSimpleContacts();
        });
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These two steps come first: simpleContactsUtil below takes loadedContactListener, and
        // sendInvites needs the endpoint to be registered.
        loadedContactListener = this;
        registerEndPoints();

        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,
                getString(R.string.analytics_action_open_invite_screen));

        mListView = (ListView) mFragmentView.findViewById(R.id.contacts_list);
        mLoadingView = (ProgressBar) mFragmentView.findViewById(R.id.contactsLoading);
        mNoContactsView = (TextView) mFragmentView.findViewById(R.id.no_contacts_view);
        mEmailInput = (EditText) mFragmentView.findViewById(R.id.email_input);
        mNeedPermissionsView = (ViewGroup) mFragmentView.findViewById(R.id.need_permission_view);
        mSeeContactsButton = (Button) mFragmentView.findViewById(R.id.see_contacts_button);
        mSendInvitesButton = (Button) mFragmentView.findViewById(R.id.send_invites_button);
        mClearIcon = (ImageView) mFragmentView.findViewById(R.id.clear_icon);
        mInviteDescription = (TextView) mFragmentView.findViewById(R.id.invite_friends_description);
        mNeedPermissionsText = (TextView) mFragmentView.findViewById(R.id.need_permission_text);

        // The sans typeface is applied only when the useSansTypeface resource flag is true.
        if (DwApplication.getApplication().getResources().getBoolean(R.bool.useSansTypeface)) {
            Typeface sansRegularTypeface = FontUtils.getSansTypeface(DwApplication.getApplication());
            mEmailInput.setTypeface(sansRegularTypeface);
            TextView toText = (TextView) mFragmentView.findViewById(R.id.to_text);
            toText.setTypeface(sansRegularTypeface);
            mInviteDescription.setTypeface(sansRegularTypeface);
        }

        // The util and the adapter are created before the permission check, because getContacts
        // and the text watcher both use them.
        simpleContactsUtil = new SimpleContactsUtil(mActivity, loadedContactListener);
        mAdapter = new ContactAdapter(this);
        mListView.setAdapter(mAdapter);

        String invitePrompt = getString(R.string.invite_friends_screen_main_prompt);
        // The prompt is formatted with the app name only when it holds a %1$s placeholder;
        // otherwise it is shown unchanged.
        if (invitePrompt.indexOf("%1$s") > -1) {
            invitePrompt = String.format(invitePrompt, getString(R.string.app_name));
            mInviteDescription.setText(invitePrompt);
        } else {
            mInviteDescription.setText(invitePrompt);
        }

        mNeedPermissionsText.setText(String.format(getString(R.string.need_permission_text), getString(R.string.app_name)));

        // If granted, contacts load now. If not, the permission panel is shown and the permission
        // is requested, and the answer comes to onRequestPermissionsResult.
        boolean hasPermissions = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        if (hasPermissions) {
            mEmailInput.setHint(R.string.invite_email_hint);
            getContacts();
        } else {
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,
                    getString(R.string.analytics_action_request_contacts));
            mNeedPermissionsView.setVisibility(View.VISIBLE);
            mEmailInput.setHint(R.string.invite_no_permission_hint);
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                    203);
        }

        mSendInvitesButton.setOnClickListener(new FragmentSwitchClickListener(1, this));
        mSeeContactsButton.setOnClickListener(new IndexedClickListener(1, this));
        mClearIcon.setOnClickListener(new ViewClickRouter(1, this));
        // Tapping anywhere on a row toggles its checkbox.
        mListView.setOnItemClickListener((parent, rowView, mRow, id) -> toggleContactCheckbox(parent, rowView, mRow, id));
        mEmailInput.addTextChangedListener(new ContactTextWatcher());
    }

    @Override
    public void onComplete(SimpleContacts simpleContacts) {
        mActivity.runOnUiThread(() -> {
            showContacts(simpleContacts);
        });
    }

    /**
     * Success path from the observer: it logs the event, hides the keyboard, clears the selection
     * and input through resetEmails, then confirms with a toast.
     */
    public void onContactInvited(InviteFriendResponse object) {
        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(
                mAnalyticsTitle, getString(R.string.analytics_action_send_invite_success));
        hideSoftKeyboard();
        resetEmails();
        Toast.makeText(getActivity(), R.string.invite_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the inherited layout, title and analytics fields; mAnalyticsTitle must be set here
        // because onActivityCreated and every later event log read it.
        mLayoutResId = R.layout.fragment_invite_friends;
        mTitleResId = R.string.menu_invite;
        mAnalyticsTitle = getString(R.string.analytics_invite);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_share, menu);
    }

    /**
     * Only the share item is handled, and the call still falls through to the base class and
     * returns its result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.menu_share) {
            String appName = getResources().getString(R.string.app_name);
            String title = getResources().getString(R.string.share_title, appName);
            mActivity.shareWithNoScreenshot(title, mMarketing.resolve("SHARE_URL").text);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes the share item visible each time the menu is prepared.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.menu_share);
        if (item != null) {
            item.setVisible(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Re-reads the permission instead of using grantResults, then loads contacts if it was
        // granted; other request codes are ignored.
        switch (requestCode) {
            case 203:
                boolean hasPermissions = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
                if (hasPermissions) {
                    DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,
                            getString(R.string.analytics_action_request_contacts_allow));
                    getContacts();
                } else {
                    DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,
                            getString(R.string.analytics_action_request_contacts_deny));
                }
                break;
        }
    }

    /**
     * Clears any selection and typed text each time the screen resumes, including the first resume
     * after onActivityCreated.
     */
    @Override
    public void onResume() {
        super.onResume();
        resetEmails();
    }

    /**
     * The checked set is emptied and the filter reset before setText(""), so the watcher callbacks
     * that follow see an empty selection; replacing the whole text is not treated as a manual
     * change.
     */
    public void resetEmails() {
        mAdapter.getCheckedContacts().clear();
        mAdapter.getFilter().filter("");
        mAdapter.notifyDataSetChanged();
        mEmailInput.setText("");
    }
}
