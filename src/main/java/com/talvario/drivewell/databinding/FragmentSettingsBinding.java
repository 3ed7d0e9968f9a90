/*
 * Binds the settings screen layout to typed references for each of its views. inflate builds the
 * tree from R.layout.fragment_settings and then calls bind. bind finds each required child by id
 * and passes them, with the ScrollView root, to the private constructor, which stores them in
 * final fields. Callers then reach the widgets through the public fields and the whole tree
 * through getRoot. Every lookup is required: if any id is absent, bind throws instead of returning
 * a partly filled object, so a binding that exists has every field set. Instances share no state;
 * each one holds references into a single inflated tree.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.talvario.drivewell.R;

/**
 * Instances come only from bind, because the constructor is private and both inflate overloads end
 * by calling bind. A binding therefore always wraps a tree whose required children were all found.
 */
public final class FragmentSettingsBinding {
  /**
   * Root of the inflated tree. It is typed as ScrollView because bind casts the view it receives.
   * It stays private and is read only through getRootView or getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is assigned once in the constructor and points into the tree under rootView.
   * Holding the binding therefore keeps that whole tree reachable, and the fields describe the
   * same views for as long as the binding is used.
   */
  @NonNull
  public final TextView aboutDeviceIdValue;

  @NonNull
  public final TextView aboutDriveDetectorValue;

  @NonNull
  public final LinearLayout aboutServerURLSection;

  @NonNull
  public final TextView aboutServerURLValue;

  @NonNull
  public final TextView aboutUserIdValue;

  @NonNull
  public final TextView aboutVersionValue;

  /**
   * Row containers like this one are bound alongside the widgets inside them, so callers can act
   * on the whole row. The inner text and toggle are separate fields that bind finds by id from
   * rootView, not by searching inside this container.
   */
  @NonNull
  public final RelativeLayout consentSharingAnalyticsDataLayout;

  @NonNull
  public final TextView consentSharingAnalyticsDataLayoutText;

  /**
   * Unlike the other toggles here, which are SwitchCompat, this one is typed as the platform
   * Switch. SwitchCompat does not extend android.widget.Switch, so this type and the element class
   * in the layout must change together.
   */
  @NonNull
  public final Switch consentSharingAnalyticsDataLayoutToggle;

  @NonNull
  public final Button deregisterButton;

  @NonNull
  public final TextView deviceIdText;

  @NonNull
  public final TextView driveDetectorText;

  @NonNull
  public final Button editDriveDetectorButton;

  @NonNull
  public final Button forgetMeButton;

  @NonNull
  public final ProgressBar forgetProgress;

  @NonNull
  public final RadioButton kmRadioButton;

  @NonNull
  public final RadioButton milesRadioButton;

  @NonNull
  public final TextView preferencesTitle;

  @NonNull
  public final TextView sdlText;

  @NonNull
  public final TextView serverURLText;

  @NonNull
  public final LinearLayout settingsAboutDriveDetector;

  @NonNull
  public final SwitchCompat settingsAutoFbFriends;

  @NonNull
  public final ImageView settingsAutoFbFriendsAbout;

  @NonNull
  public final RelativeLayout settingsAutoFbFriendsLayout;

  @NonNull
  public final TextView settingsAutoFbFriendsText;

  @NonNull
  public final RelativeLayout settingsChangeLanguageLayout;

  @NonNull
  public final Spinner settingsChangeLanguageSpinner;

  @NonNull
  public final TextView settingsDeviceInformation;

  @NonNull
  public final SwitchCompat settingsForegroundService;

  @NonNull
  public final ImageView settingsForegroundServiceAbout;

  @NonNull
  public final TextView settingsForegroundServiceKey;

  @NonNull
  public final RelativeLayout settingsForegroundServiceLayout;

  @NonNull
  public final TextView settingsLanguageTitle;

  @NonNull
  public final TextView settingsNotificationsTitle;

  @NonNull
  public final SwitchCompat settingsNotifyNewFriendRequests;

  @NonNull
  public final RelativeLayout settingsNotifyNewFriendRequestsLayout;

  @NonNull
  public final TextView settingsNotifyNewFriendRequestsText;

  @NonNull
  public final SwitchCompat settingsNotifyNewResults;

  @NonNull
  public final TextView settingsNotifyNewResultsText;

  @NonNull
  public final ImageView settingsPanicButtonAbout;

  @NonNull
  public final RelativeLayout settingsPanicLayout;

  @NonNull
  public final TextView settingsPanicText;

  @NonNull
  public final SwitchCompat settingsPanicToggle;

  @NonNull
  public final SwitchCompat settingsRecordBicycle;

  @NonNull
  public final RelativeLayout settingsRecordBicycleLayout;

  @NonNull
  public final TextView settingsRecordBicycleText;

  @NonNull
  public final LinearLayout settingsSdkLayout;

  @NonNull
  public final TextView settingsSdkValue;

  @NonNull
  public final Spinner settingsSuspend;

  @NonNull
  public final RelativeLayout settingsSuspendContainer;

  @NonNull
  public final RelativeLayout settingsSuspendModeLayout;

  @NonNull
  public final TextView settingsSuspendTextView;

  @NonNull
  public final LinearLayout settingsUnitsLayout;

  @NonNull
  public final TextView settingsUnitsText;

  @NonNull
  public final ImageView settingsWiFiOnlyAbout;

  @NonNull
  public final TextView settingsWiFiOnlyKey;

  @NonNull
  public final RelativeLayout settingsWiFiOnlyLayout;

  @NonNull
  public final SwitchCompat settingsWifiOnly;

  @NonNull
  public final TextView suspendTextView;

  @NonNull
  public final TextView updatePanic;

  @NonNull
  public final ImageView updatePanicButtonAbout;

  @NonNull
  public final TextView updatePanicButtonText;

  @NonNull
  public final RelativeLayout updatePanicLayout;

  @NonNull
  public final SwitchCompat updatePanicToggle;

  @NonNull
  public final TextView userIdText;

  @NonNull
  public final TextView versionText;

  /**
   * Takes the root and then every child in the same order as the field declarations and as bind
   * passes them. Most parameters share a type, so two swapped TextViews would still compile but
   * would store the wrong widget in each field. When adding or removing a view, keep the field
   * list, this parameter list and the call in bind aligned.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView, @NonNull TextView aboutDeviceIdValue,
      @NonNull TextView aboutDriveDetectorValue, @NonNull LinearLayout aboutServerURLSection,
      @NonNull TextView aboutServerURLValue, @NonNull TextView aboutUserIdValue,
      @NonNull TextView aboutVersionValue,
      @NonNull RelativeLayout consentSharingAnalyticsDataLayout,
      @NonNull TextView consentSharingAnalyticsDataLayoutText,
      @NonNull Switch consentSharingAnalyticsDataLayoutToggle, @NonNull Button deregisterButton,
      @NonNull TextView deviceIdText, @NonNull TextView driveDetectorText,
      @NonNull Button editDriveDetectorButton, @NonNull Button forgetMeButton,
      @NonNull ProgressBar forgetProgress, @NonNull RadioButton kmRadioButton,
      @NonNull RadioButton milesRadioButton, @NonNull TextView preferencesTitle,
      @NonNull TextView sdlText, @NonNull TextView serverURLText,
      @NonNull LinearLayout settingsAboutDriveDetector, @NonNull SwitchCompat settingsAutoFbFriends,
      @NonNull ImageView settingsAutoFbFriendsAbout,
      @NonNull RelativeLayout settingsAutoFbFriendsLayout,
      @NonNull TextView settingsAutoFbFriendsText,
      @NonNull RelativeLayout settingsChangeLanguageLayout,
      @NonNull Spinner settingsChangeLanguageSpinner, @NonNull TextView settingsDeviceInformation,
      @NonNull SwitchCompat settingsForegroundService,
      @NonNull ImageView settingsForegroundServiceAbout,
      @NonNull TextView settingsForegroundServiceKey,
      @NonNull RelativeLayout settingsForegroundServiceLayout,
      @NonNull TextView settingsLanguageTitle, @NonNull TextView settingsNotificationsTitle,
      @NonNull SwitchCompat settingsNotifyNewFriendRequests,
      @NonNull RelativeLayout settingsNotifyNewFriendRequestsLayout,
      @NonNull TextView settingsNotifyNewFriendRequestsText,
      @NonNull SwitchCompat settingsNotifyNewResults,
      @NonNull TextView settingsNotifyNewResultsText, @NonNull ImageView settingsPanicButtonAbout,
      @NonNull RelativeLayout settingsPanicLayout, @NonNull TextView settingsPanicText,
      @NonNull SwitchCompat settingsPanicToggle, @NonNull SwitchCompat settingsRecordBicycle,
      @NonNull RelativeLayout settingsRecordBicycleLayout,
      @NonNull TextView settingsRecordBicycleText, @NonNull LinearLayout settingsSdkLayout,
      @NonNull TextView settingsSdkValue, @NonNull Spinner settingsSuspend,
      @NonNull RelativeLayout settingsSuspendContainer,
      @NonNull RelativeLayout settingsSuspendModeLayout,
      @NonNull TextView settingsSuspendTextView, @NonNull LinearLayout settingsUnitsLayout,
      @NonNull TextView settingsUnitsText, @NonNull ImageView settingsWiFiOnlyAbout,
      @NonNull TextView settingsWiFiOnlyKey, @NonNull RelativeLayout settingsWiFiOnlyLayout,
      @NonNull SwitchCompat settingsWifiOnly, @NonNull TextView suspendTextView,
      @NonNull TextView updatePanic, @NonNull ImageView updatePanicButtonAbout,
      @NonNull TextView updatePanicButtonText, @NonNull RelativeLayout updatePanicLayout,
      @NonNull SwitchCompat updatePanicToggle, @NonNull TextView userIdText,
      @NonNull TextView versionText) {
    // Nothing is null-checked here. The @NonNull contract is kept by bind, which leaves its
    // labelled block before reaching this constructor if any lookup returned null.
    this.rootView = rootView;
    this.aboutDeviceIdValue = aboutDeviceIdValue;
    this.aboutDriveDetectorValue = aboutDriveDetectorValue;
    this.aboutServerURLSection = aboutServerURLSection;
    this.aboutServerURLValue = aboutServerURLValue;
    this.aboutUserIdValue = aboutUserIdValue;
    this.aboutVersionValue = aboutVersionValue;
    this.consentSharingAnalyticsDataLayout = consentSharingAnalyticsDataLayout;
    this.consentSharingAnalyticsDataLayoutText = consentSharingAnalyticsDataLayoutText;
    this.consentSharingAnalyticsDataLayoutToggle = consentSharingAnalyticsDataLayoutToggle;
    this.deregisterButton = deregisterButton;
    this.deviceIdText = deviceIdText;
    this.driveDetectorText = driveDetectorText;
    this.editDriveDetectorButton = editDriveDetectorButton;
    this.forgetMeButton = forgetMeButton;
    this.forgetProgress = forgetProgress;
    this.kmRadioButton = kmRadioButton;
    this.milesRadioButton = milesRadioButton;
    this.preferencesTitle = preferencesTitle;
    this.sdlText = sdlText;
    this.serverURLText = serverURLText;
    this.settingsAboutDriveDetector = settingsAboutDriveDetector;
    this.settingsAutoFbFriends = settingsAutoFbFriends;
    this.settingsAutoFbFriendsAbout = settingsAutoFbFriendsAbout;
    this.settingsAutoFbFriendsLayout = settingsAutoFbFriendsLayout;
    this.settingsAutoFbFriendsText = settingsAutoFbFriendsText;
    this.settingsChangeLanguageLayout = settingsChangeLanguageLayout;
    this.settingsChangeLanguageSpinner = settingsChangeLanguageSpinner;
    this.settingsDeviceInformation = settingsDeviceInformation;
    this.settingsForegroundService = settingsForegroundService;
    this.settingsForegroundServiceAbout = settingsForegroundServiceAbout;
    this.settingsForegroundServiceKey = settingsForegroundServiceKey;
    this.settingsForegroundServiceLayout = settingsForegroundServiceLayout;
    this.settingsLanguageTitle = settingsLanguageTitle;
    this.settingsNotificationsTitle = settingsNotificationsTitle;
    this.settingsNotifyNewFriendRequests = settingsNotifyNewFriendRequests;
    this.settingsNotifyNewFriendRequestsLayout = settingsNotifyNewFriendRequestsLayout;
    this.settingsNotifyNewFriendRequestsText = settingsNotifyNewFriendRequestsText;
    this.settingsNotifyNewResults = settingsNotifyNewResults;
    this.settingsNotifyNewResultsText = settingsNotifyNewResultsText;
    this.settingsPanicButtonAbout = settingsPanicButtonAbout;
    this.settingsPanicLayout = settingsPanicLayout;
    this.settingsPanicText = settingsPanicText;
    this.settingsPanicToggle = settingsPanicToggle;
    this.settingsRecordBicycle = settingsRecordBicycle;
    this.settingsRecordBicycleLayout = settingsRecordBicycleLayout;
    this.settingsRecordBicycleText = settingsRecordBicycleText;
    this.settingsSdkLayout = settingsSdkLayout;
    this.settingsSdkValue = settingsSdkValue;
    this.settingsSuspend = settingsSuspend;
    this.settingsSuspendContainer = settingsSuspendContainer;
    this.settingsSuspendModeLayout = settingsSuspendModeLayout;
    this.settingsSuspendTextView = settingsSuspendTextView;
    this.settingsUnitsLayout = settingsUnitsLayout;
    this.settingsUnitsText = settingsUnitsText;
    this.settingsWiFiOnlyAbout = settingsWiFiOnlyAbout;
    this.settingsWiFiOnlyKey = settingsWiFiOnlyKey;
    this.settingsWiFiOnlyLayout = settingsWiFiOnlyLayout;
    this.settingsWifiOnly = settingsWifiOnly;
    this.suspendTextView = suspendTextView;
    this.updatePanic = updatePanic;
    this.updatePanicButtonAbout = updatePanicButtonAbout;
    this.updatePanicButtonText = updatePanicButtonText;
    this.updatePanicLayout = updatePanicLayout;
    this.updatePanicToggle = updatePanicToggle;
    this.userIdText = userIdText;
    this.versionText = versionText;
  }

  /**
   * Returns the same object as getRootView, widened to View, for callers that need only a generic
   * root.
   */
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ScrollView getRootView() {
    // The stored root is handed back as it is, with no lookup, so repeated calls return the same
    // ScrollView instance.
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root element's layout params are then not
   * applied from any container, and the caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView.
   * With a non-null parent and false, the parent only supplies layout params during inflation.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here and attachment is done by hand below. With true,
    // LayoutInflater.inflate would return parent instead of the inflated layout, so bind would
    // search the wrong tree and then try to cast the parent to ScrollView.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // Attaching happens before binding. bind only reads the subtree under root, so doing these
      // two steps in this order does not change which views are found.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated, not only one built by inflate above. rootView
   * itself must be a ScrollView: otherwise every lookup can succeed and the cast at the return
   * still throws ClassCastException.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block and reassigned just before each lookup. After a
    // break it therefore still holds the id whose view was absent, which the error message after
    // the block needs.
    int id;
    // The labelled block serves as a single early exit. Any break missingId skips the return at
    // the end of the block and falls through to the throw, so all the lookups share one error
    // path.
    missingId: {
      id = R.id.aboutDeviceIdValue;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when no descendant has the id. The cast assumes the match is a TextView; a view of
      // another class with this id throws ClassCastException instead of the missing-view error.
      TextView aboutDeviceIdValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      // Each null check follows its own lookup directly, so the sequence stops at the first gap
      // and no later ids are searched.
      if (aboutDeviceIdValue == null) {
        break missingId;
      }

      id = R.id.aboutDriveDetectorValue;
      TextView aboutDriveDetectorValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutDriveDetectorValue == null) {
        break missingId;
      }

      id = R.id.aboutServerURLSection;
      LinearLayout aboutServerURLSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (aboutServerURLSection == null) {
        break missingId;
      }

      id = R.id.aboutServerURLValue;
      TextView aboutServerURLValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutServerURLValue == null) {
        break missingId;
      }

      id = R.id.aboutUserIdValue;
      TextView aboutUserIdValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutUserIdValue == null) {
        break missingId;
      }

      id = R.id.aboutVersionValue;
      TextView aboutVersionValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutVersionValue == null) {
        break missingId;
      }

      id = R.id.consentSharingAnalyticsDataLayout;
      // Lookups run in a fixed order, so when several ids are absent only the first is reported.
      // For example, if both consentSharingAnalyticsDataLayout and versionText are missing, id
      // holds the first when the break fires, and the message names that one alone.
      RelativeLayout consentSharingAnalyticsDataLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (consentSharingAnalyticsDataLayout == null) {
        break missingId;
      }

      id = R.id.consentSharingAnalyticsDataLayoutText;
      TextView consentSharingAnalyticsDataLayoutText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (consentSharingAnalyticsDataLayoutText == null) {
        break missingId;
      }

      id = R.id.consentSharingAnalyticsDataLayoutToggle;
      // The cast is to the platform Switch. A different switch class placed under this id in the
      // layout fails here, even though it looks the same on screen.
      Switch consentSharingAnalyticsDataLayoutToggle = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (consentSharingAnalyticsDataLayoutToggle == null) {
        break missingId;
      }

      id = R.id.deregisterButton;
      Button deregisterButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (deregisterButton == null) {
        break missingId;
      }

      id = R.id.deviceIdText;
      TextView deviceIdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceIdText == null) {
        break missingId;
      }

      id = R.id.driveDetectorText;
      TextView driveDetectorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (driveDetectorText == null) {
        break missingId;
      }

      id = R.id.editDriveDetectorButton;
      Button editDriveDetectorButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (editDriveDetectorButton == null) {
        break missingId;
      }

      id = R.id.forgetMeButton;
      Button forgetMeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (forgetMeButton == null) {
        break missingId;
      }

      id = R.id.forgetProgress;
      ProgressBar forgetProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (forgetProgress == null) {
        break missingId;
      }

      id = R.id.km_radio_button;
      // Looked up by the layout id km_radio_button, while the field is named kmRadioButton.
      // Renaming the field does not touch the id, but renaming the id in the layout requires
      // changing this constant.
      RadioButton kmRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (kmRadioButton == null) {
        break missingId;
      }

      id = R.id.miles_radio_button;
      RadioButton milesRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (milesRadioButton == null) {
        break missingId;
      }

      id = R.id.preferencesTitle;
      TextView preferencesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preferencesTitle == null) {
        break missingId;
      }

      id = R.id.sdlText;
      TextView sdlText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sdlText == null) {
        break missingId;
      }

      id = R.id.serverURLText;
      TextView serverURLText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serverURLText == null) {
        break missingId;
      }

      id = R.id.settingsAboutDriveDetector;
      LinearLayout settingsAboutDriveDetector = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsAboutDriveDetector == null) {
        break missingId;
      }

      id = R.id.settingsAutoFbFriends;
      SwitchCompat settingsAutoFbFriends = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsAutoFbFriends == null) {
        break missingId;
      }

      id = R.id.settingsAutoFbFriendsAbout;
      ImageView settingsAutoFbFriendsAbout = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsAutoFbFriendsAbout == null) {
        break missingId;
      }

      id = R.id.settingsAutoFbFriendsLayout;
      RelativeLayout settingsAutoFbFriendsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsAutoFbFriendsLayout == null) {
        break missingId;
      }

      id = R.id.settingsAutoFbFriendsText;
      TextView settingsAutoFbFriendsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsAutoFbFriendsText == null) {
        break missingId;
      }

      id = R.id.settingsChangeLanguageLayout;
      RelativeLayout settingsChangeLanguageLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsChangeLanguageLayout == null) {
        break missingId;
      }

      id = R.id.settingsChangeLanguageSpinner;
      // Only the reference is captured here. bind attaches no adapter or listener, so the spinner
      // shows whatever the layout gives it until the caller configures it.
      Spinner settingsChangeLanguageSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (settingsChangeLanguageSpinner == null) {
        break missingId;
      }

      id = R.id.settingsDeviceInformation;
      TextView settingsDeviceInformation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsDeviceInformation == null) {
        break missingId;
      }

      id = R.id.settingsForegroundService;
      SwitchCompat settingsForegroundService = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsForegroundService == null) {
        break missingId;
      }

      id = R.id.settingsForegroundServiceAbout;
      ImageView settingsForegroundServiceAbout = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsForegroundServiceAbout == null) {
        break missingId;
      }

      id = R.id.settingsForegroundServiceKey;
      TextView settingsForegroundServiceKey = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsForegroundServiceKey == null) {
        break missingId;
      }

      id = R.id.settingsForegroundServiceLayout;
      RelativeLayout settingsForegroundServiceLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsForegroundServiceLayout == null) {
        break missingId;
      }

      id = R.id.settingsLanguageTitle;
      TextView settingsLanguageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsLanguageTitle == null) {
        break missingId;
      }

      id = R.id.settingsNotificationsTitle;
      TextView settingsNotificationsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationsTitle == null) {
        break missingId;
      }

      id = R.id.settingsNotifyNewFriendRequests;
      SwitchCompat settingsNotifyNewFriendRequests = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsNotifyNewFriendRequests == null) {
        break missingId;
      }

      id = R.id.settingsNotifyNewFriendRequestsLayout;
      RelativeLayout settingsNotifyNewFriendRequestsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsNotifyNewFriendRequestsLayout == null) {
        break missingId;
      }

      id = R.id.settingsNotifyNewFriendRequestsText;
      TextView settingsNotifyNewFriendRequestsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsNotifyNewFriendRequestsText == null) {
        break missingId;
      }

      id = R.id.settingsNotifyNewResults;
      SwitchCompat settingsNotifyNewResults = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsNotifyNewResults == null) {
        break missingId;
      }

      id = R.id.settingsNotifyNewResultsText;
      TextView settingsNotifyNewResultsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsNotifyNewResultsText == null) {
        break missingId;
      }

      id = R.id.settingsPanicButtonAbout;
      ImageView settingsPanicButtonAbout = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsPanicButtonAbout == null) {
        break missingId;
      }

      id = R.id.settingsPanicLayout;
      RelativeLayout settingsPanicLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsPanicLayout == null) {
        break missingId;
      }

      id = R.id.settingsPanicText;
      TextView settingsPanicText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsPanicText == null) {
        break missingId;
      }

      id = R.id.settingsPanicToggle;
      SwitchCompat settingsPanicToggle = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsPanicToggle == null) {
        break missingId;
      }

      id = R.id.settingsRecordBicycle;
      SwitchCompat settingsRecordBicycle = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsRecordBicycle == null) {
        break missingId;
      }

      id = R.id.settingsRecordBicycleLayout;
      RelativeLayout settingsRecordBicycleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsRecordBicycleLayout == null) {
        break missingId;
      }

      id = R.id.settingsRecordBicycleText;
      TextView settingsRecordBicycleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsRecordBicycleText == null) {
        break missingId;
      }

      id = R.id.settingsSdkLayout;
      LinearLayout settingsSdkLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsSdkLayout == null) {
        break missingId;
      }

      id = R.id.settingsSdkValue;
      TextView settingsSdkValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsSdkValue == null) {
        break missingId;
      }

      id = R.id.settingsSuspend;
      Spinner settingsSuspend = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (settingsSuspend == null) {
        break missingId;
      }

      id = R.id.settingsSuspendContainer;
      RelativeLayout settingsSuspendContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsSuspendContainer == null) {
        break missingId;
      }

      id = R.id.settingsSuspendModeLayout;
      RelativeLayout settingsSuspendModeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsSuspendModeLayout == null) {
        break missingId;
      }

      id = R.id.settingsSuspendTextView;
      TextView settingsSuspendTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsSuspendTextView == null) {
        break missingId;
      }

      id = R.id.settingsUnitsLayout;
      LinearLayout settingsUnitsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsUnitsLayout == null) {
        break missingId;
      }

      id = R.id.settingsUnitsText;
      TextView settingsUnitsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsUnitsText == null) {
        break missingId;
      }

      id = R.id.settingsWiFiOnlyAbout;
      ImageView settingsWiFiOnlyAbout = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsWiFiOnlyAbout == null) {
        break missingId;
      }

      id = R.id.settingsWiFiOnlyKey;
      TextView settingsWiFiOnlyKey = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsWiFiOnlyKey == null) {
        break missingId;
      }

      id = R.id.settingsWiFiOnlyLayout;
      RelativeLayout settingsWiFiOnlyLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsWiFiOnlyLayout == null) {
        break missingId;
      }

      id = R.id.settingsWifiOnly;
      // settingsWifiOnly and settingsWiFiOnlyLayout are separate resource ids whose names differ
      // only in letter case. Each one is looked up and checked on its own.
      SwitchCompat settingsWifiOnly = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsWifiOnly == null) {
        break missingId;
      }

      id = R.id.suspendTextView;
      TextView suspendTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (suspendTextView == null) {
        break missingId;
      }

      id = R.id.updatePanic;
      TextView updatePanic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (updatePanic == null) {
        break missingId;
      }

      id = R.id.updatePanicButtonAbout;
      ImageView updatePanicButtonAbout = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (updatePanicButtonAbout == null) {
        break missingId;
      }

      id = R.id.updatePanicButtonText;
      TextView updatePanicButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (updatePanicButtonText == null) {
        break missingId;
      }

      id = R.id.updatePanicLayout;
      RelativeLayout updatePanicLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (updatePanicLayout == null) {
        break missingId;
      }

      id = R.id.updatePanicToggle;
      SwitchCompat updatePanicToggle = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (updatePanicToggle == null) {
        break missingId;
      }

      id = R.id.userIdText;
      TextView userIdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userIdText == null) {
        break missingId;
      }

      id = R.id.versionText;
      // This is the last of 66 lookups. Reaching the return below means every required child was
      // found under rootView.
      TextView versionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameters one for one. This cast is the only place
      // that checks that rootView is a ScrollView, and a failure here throws ClassCastException,
      // not the NullPointerException below.
      return new FragmentSettingsBinding((ScrollView) rootView, aboutDeviceIdValue,
          aboutDriveDetectorValue, aboutServerURLSection, aboutServerURLValue, aboutUserIdValue,
          aboutVersionValue, consentSharingAnalyticsDataLayout, consentSharingAnalyticsDataLayoutText, consentSharingAnalyticsDataLayoutToggle,
          deregisterButton, deviceIdText, driveDetectorText, editDriveDetectorButton, forgetMeButton,
          forgetProgress, kmRadioButton, milesRadioButton, preferencesTitle, sdlText, serverURLText,
          settingsAboutDriveDetector, settingsAutoFbFriends, settingsAutoFbFriendsAbout,
          settingsAutoFbFriendsLayout, settingsAutoFbFriendsText, settingsChangeLanguageLayout,
          settingsChangeLanguageSpinner, settingsDeviceInformation, settingsForegroundService,
          settingsForegroundServiceAbout, settingsForegroundServiceKey,
          settingsForegroundServiceLayout, settingsLanguageTitle, settingsNotificationsTitle,
          settingsNotifyNewFriendRequests, settingsNotifyNewFriendRequestsLayout,
          settingsNotifyNewFriendRequestsText, settingsNotifyNewResults,
          settingsNotifyNewResultsText, settingsPanicButtonAbout, settingsPanicLayout,
          settingsPanicText, settingsPanicToggle, settingsRecordBicycle,
          settingsRecordBicycleLayout, settingsRecordBicycleText, settingsSdkLayout,
          settingsSdkValue, settingsSuspend, settingsSuspendContainer, settingsSuspendModeLayout,
          settingsSuspendTextView, settingsUnitsLayout, settingsUnitsText, settingsWiFiOnlyAbout,
          settingsWiFiOnlyKey, settingsWiFiOnlyLayout, settingsWifiOnly, suspendTextView,
          updatePanic, updatePanicButtonAbout, updatePanicButtonText, updatePanicLayout,
          updatePanicToggle, userIdText, versionText);
    }
    // Reached only through a break, with id set to the absent view's id. getResourceName turns
    // that number into a readable name of the form package:type/entry, so the message names the
    // missing view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so a layout that no longer matches this class fails
    // when binding is made, not later when a field is read. The exception type is
    // NullPointerException, so callers that catch binding failures must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
