/*
 * Builds one registration page from Android resources, checks it as the user types, and submits
 * it. The fragment's current page name selects a string array. Each entry names a style whose
 * "type" attribute makes it a section header or footer, a clickable text view, or one of the
 * prebuilt fields in map, so initHashMap must run before displayViews. Entries starting with
 * "continue" also set the button style, the continue action and the next page. Once displayViews
 * has linked neighbor fields, each text change revalidates the page, and continueButtonAction
 * jumps ahead, preregisters or registers with the shared Profile p.
 */
package com.talvario.drivewell.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.registrationFields.ActivationCodeField;
import com.talvario.drivewell.app.registrationFields.DOBField;
import com.talvario.drivewell.app.registrationFields.DialogAgeField;
import com.talvario.drivewell.app.registrationFields.DialogMilitaryField;
import com.talvario.drivewell.app.registrationFields.DriverLicenseField;
import com.talvario.drivewell.app.registrationFields.EmailField;
import com.talvario.drivewell.app.registrationFields.EnrollmentCodeField;
import com.talvario.drivewell.app.registrationFields.FirstNameField;
import com.talvario.drivewell.app.registrationFields.GroupIdField;
import com.talvario.drivewell.app.registrationFields.IDField;
import com.talvario.drivewell.app.registrationFields.LocalChapterField;
import com.talvario.drivewell.app.registrationFields.NamePrimaryField;
import com.talvario.drivewell.app.registrationFields.NameSecondaryField;
import com.talvario.drivewell.app.registrationFields.PhoneNumberField;
import com.talvario.drivewell.app.registrationFields.PolicyNumberField;
import com.talvario.drivewell.app.registrationFields.RegistrationTokenField;
import com.talvario.drivewell.app.registrationFields.UsernameField;
import com.talvario.drivewell.app.registrationFields.VehicleRegistrationField;
import com.talvario.drivewell.app.registrationFields.ZipField;
import com.talvario.drivewell.widgets.StandardButtonHelper;
import com.talvario.sdk.Model;
import com.talvario.sdk.types.Profile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Every field it creates receives this helper, and onTextChanged revalidates the whole page rather
 * than only the field that changed.
 */
public class RegistrationHelper implements TextWatcher, View.OnFocusChangeListener {

    public View mFragmentView;
    public RegistrationFragment registrationFragment;
    public Context context;

    private int headerLayoutId;
    private StandardButtonHelper mButton;
    private RelativeLayout mErrorLayout;
    /**
     * Holds one prebuilt instance per known field key. activateClass looks fields up here by style
     * name, so every field style named in a page array must also be a key in this map.
     */
    public HashMap<String, RegistrationField> map;

    /**
     * Derived from nextPageName by setNextFragmentTag, and read by the fragment through
     * getNextFragmentTag.
     */
    private String nextFragmentTag;
    /**
     * Third underscore-separated part of the continue entry. It stays null if the page array has
     * no continue entry.
     */
    private String nextPageName;
    /**
     * Fields in page-array order. Neighbor linking, validation and fillAllProfileObjects all
     * iterate this list.
     */
    private ArrayList<RegistrationField> fieldList = new ArrayList<>();

    public Profile p = new Profile();
    /**
     * Stays null until activateClass meets a field whose type is "email". A clickable text view
     * listed before that field receives null.
     */
    EmailField emailField;

    Typeface defaultTypeface;

    public enum ContinueActions {
        NONE(0),
        PREREGISTER(1),
        REGISTER(2);
        int actionNumber;
        ContinueActions(int num) {
            this.actionNumber = num;
        }
    }
    private ContinueActions continueAction;

    boolean noPreregister = false;
    /**
     * False until displayViews has built every field and neighbor list. Until then onTextChanged
     * does no validation and notifyFieldsOnFocusChanged does nothing.
     */
    private boolean fieldsFilled = false;
    /**
     * Unlike map, contains only the fields actually processed on this page.
     */
    HashMap<String, RegistrationField> fieldMap = new HashMap<>();

    /**
     * Instantiates every field type up front, all bound to registerLayout. Some constructor names
     * repeat ("primary", "dialog"), but activateClass later replaces each name with the map key
     * through setFieldName.
     */
    public void initHashMap() {
        map = new HashMap<>();
        LayoutInflater mInflater = LayoutInflater.from(context);
        LinearLayout mRegisterLinearLayout = (LinearLayout) mFragmentView.findViewById(R.id.registerLayout);

        map.put("username", new UsernameField("username", context, mRegisterLinearLayout, mInflater, this));
        map.put("email", new EmailField("email", context, mRegisterLinearLayout, mInflater, this));
        map.put("regToken", new RegistrationTokenField("regToken", context, mRegisterLinearLayout, mInflater, this));
        map.put("activationCode", new ActivationCodeField("activationCode", context, mRegisterLinearLayout, mInflater, this));
        map.put("enrollmentCode", new EnrollmentCodeField("enrollmentCode", context, mRegisterLinearLayout, mInflater, this));
        map.put("dob", new DOBField("dob", context, mRegisterLinearLayout, mInflater, this));
        map.put("namePrimary", new NamePrimaryField("primary", context, mRegisterLinearLayout, mInflater, this));
        map.put("firstName", new FirstNameField("primary", context, mRegisterLinearLayout, mInflater, this));
        map.put("nameSecondary", new NameSecondaryField("secondary", context, mRegisterLinearLayout, mInflater, this));
        map.put("phoneNumber", new PhoneNumberField("phone", context, mRegisterLinearLayout, mInflater, this));
        map.put("id", new IDField("id", context, mRegisterLinearLayout, mInflater, this));
        map.put("groupId", new GroupIdField("groupId", context, mRegisterLinearLayout, mInflater, this));
        map.put("policyNumber", new PolicyNumberField("policyNumber", context, mRegisterLinearLayout, mInflater, this));
        map.put("zip", new ZipField("zip", context, mRegisterLinearLayout, mInflater, this));
        map.put("driverLicense", new DriverLicenseField("driverLicense", context, mRegisterLinearLayout, mInflater, this));
        map.put("vehicleRegistration", new VehicleRegistrationField("vehicleRegistration", context, mRegisterLinearLayout, mInflater, this));
        map.put("localChapter", new LocalChapterField("localChapter", context, mRegisterLinearLayout, mInflater, this));
        map.put("militaryStatusDialog", new DialogMilitaryField("dialog", context, mRegisterLinearLayout, mInflater, this));
        map.put("ageDialog", new DialogAgeField("dialog", context, mRegisterLinearLayout, mInflater, this));

    }

    /**
     * The profile argument replaces the default Profile, and the default font is loaded once here
     * from the asset named by a string resource. map is not built here, so initHashMap must be
     * called separately.
     */
    public RegistrationHelper(Context context, View view, StandardButtonHelper button, RelativeLayout errorLayout, RegistrationFragment fragment, Profile profile) {
        this.context = context;
        this.mFragmentView = view;
        this.mButton = button;
        this.mErrorLayout = errorLayout;
        this.registrationFragment = fragment;
        emailField = null;
        this.p = profile;

        defaultTypeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.default_font));
    }

    /**
     *
     * look up a resource id by name and type
     * @param resourceName: name of the resource
     * @param resourceType: type of the resource (such as "style" or "array")
     * @return resource id, or 0 if the name is empty or not found
     */
    public int getResource(String resourceName, String resourceType) {
        int value = 0;
        // A null or empty name skips the lookup and returns 0. getIdentifier also returns 0 for an
        // unknown name, so callers treat 0 as "no such resource".
        if (resourceName != null && !resourceName.equals("")) {
            Resources resources = context.getResources();
            value = resources.getIdentifier(resourceName, resourceType, context.getPackageName());
        }
        return value;
    }

    /**
     * gets the name of the next fragment to go to
     * @return nextFragmentTag: next fragment to go to
     */
    public String getNextFragmentTag() {
        return nextFragmentTag;
    }

    /**
     * gets the profile bundle from the RegistrationHelper to pass on to the next fragment
     * @return bundle: profile bundle
     */
    public Bundle getProfileBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("profile", this.p);
        // nextPageName is null when the page had no continue entry.
        bundle.putString("nextPageName", nextPageName);
        return bundle;
    }

    /**
     * Determine what type of continue button should be set and its style
     * @param continueButtonStyleName String value which is checked in this function
     */
    private void setContinueButtonStyleAttributes(String continueButtonStyleName) {

        RelativeLayout continueButtonRelative;
        TextView continueButtonText;

        // TypedArray indexes follow this array: index 0 is the background drawable and index 1 is
        // the button label.
        int [] attrs = {android.R.attr.background, R.attr.text};
        int continueButtonStyle = getResource(continueButtonStyleName, "style");

        if (continueButtonStyle != 0) {
            TypedArray a = context.obtainStyledAttributes(continueButtonStyle, attrs);
            continueButtonRelative = (RelativeLayout) mFragmentView.findViewById(R.id.register_button);
            continueButtonText = (TextView) mFragmentView.findViewById(R.id.standardButtonText);

            continueButtonRelative.setBackground(a.getDrawable(0));
            continueButtonText.setText(a.getString(1));
            // The text appearance is applied before the typeface, so the default font replaces any
            // typeface the style sets.
            continueButtonText.setTextAppearance(context, continueButtonStyle);
            continueButtonText.setTypeface(defaultTypeface);

            a.recycle();
        }
    }

    /**
     * display the views according to the xml array given
     */
    public void displayViews() {

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout linearLayout = (LinearLayout) mFragmentView.findViewById(R.id.registerLayout);

        // headerLayoutId must be set through setHeaderLayoutId before this call. Inflating with no
        // parent drops the XML root's layout_ attributes, so addView supplies LinearLayout's
        // default parameters.
        RelativeLayout headerLayout = (RelativeLayout)inflater.inflate(headerLayoutId, null ,false);
        // add header to registerLayout
        linearLayout.addView(headerLayout);

        // The header is added first, so it sits above every header, field and text view created
        // for the page.
        parseAndProcessInputs();

        // creating list of all neighbors for each field
        for (RegistrationField f: fieldList) {
            String[] neighbors = f.getNeighborStrings();
            ArrayList<RegistrationField> fieldListReg = new ArrayList<>();
            for (RegistrationField field: fieldList) {
                // A field becomes a neighbor when its trimmed name appears in the caller's
                // neighbor strings. For example, neighbors {"zip","dob"} on a page that holds only
                // zip gives [zip]. Names not on this page are dropped.
                if (neighbors.length > 0 && Arrays.asList(neighbors).contains(field.getFieldName().toString().trim())) {
                    fieldListReg.add(field);
                }
            }
            f.setNeighbors(fieldListReg);
        }

        // Set only after neighbors exist, because notifyFieldsOnFocusChanged reads them.
        fieldsFilled = true;
    }

    @SuppressLint("Recycle")
    public void parseAndProcessInputs() {
        LayoutInflater mInflater = LayoutInflater.from(context);
        String pageValue = registrationFragment.getCurrentPageName();

        ClientConfigurationConsumer.logVerbose("Page Value: ", pageValue, RegistrationFragment.TAG);

        // The current page name must name a string array resource. Otherwise getResource returns 0
        // and getStringArray throws Resources.NotFoundException.
        String[] fields = context.getResources().getStringArray(getResource(pageValue, "array"));
        TypedArray a;
        String style;
        for (String styleName: fields ) {
            // A continue entry needs at least three "_" parts. For example,
            // "continueX_preregister_none" gives style continueX, action PREREGISTER and next page
            // "none", which leads to the terms fragment. The entry then still goes through the
            // type lookup below.
            if (styleName.length() > 8 && styleName.substring(0, 8).equals("continue")) {
                String[] arrayStrings = styleName.split("_");

                setContinueButtonStyleAttributes(arrayStrings[0]); // continueX
                setContinueAction(arrayStrings[1]);  // continue action
                nextPageName = arrayStrings[2];
                setNextFragmentTag();
            }

            int[] attrs = {R.attr.type};
            // Entries with no matching style get a null type and fall to the last branch, where a
            // 0 style id means nothing is added.
            if (getResource(styleName, "style") != 0) {
                a = context.obtainStyledAttributes(getResource(styleName, "style"), attrs);
                style = a.getString(0);
            } else {
                style = null;
            }

            if (style != null && (style.equals("sectionHeader") || style.equals("sectionFooter"))) {
                int [] attrs1 = {android.R.attr.text};
                int textRes = getResource(styleName, "style");
                if (textRes != 0) {
                    TypedArray b = context.obtainStyledAttributes(textRes, attrs1);
                    String text = b.getString(0);
                    processSectionHeader(text, style);
                    b.recycle();
                }

            } else if (style != null && style.equals("clickableTv")) {

                // Indexes follow this order: 0 hideWithFacebook, 1 marginBottom, 2 marginTop, 3
                // positionBelowButton, 4 text, 5 tvType, 6 url.
                int [] attrs2 = {R.attr.hideWithFacebook,
                        R.attr.marginBottom,
                        R.attr.marginTop,
                        R.attr.positionBelowButton,
                        R.attr.text,
                        R.attr.tvType,
                        R.attr.url};
                int textValRes = getResource(styleName, "style");
                if (textValRes != 0) {
                    TypedArray b = context.obtainStyledAttributes(textValRes, attrs2);
                    // Arguments are tvType, text resource id, text string, url,
                    // positionBelowButton (default true) and hideWithFacebook (default false),
                    // plus emailField as it stands at this point in the array.
                    ClickableTv tv = new ClickableTv(b.getString(5), b.getResourceId(4, 0), b.getString(4), b.getString(6), b.getBoolean(3, true), b.getBoolean(0, false),
                            context,registrationFragment, emailField, mInflater, mFragmentView);
                    // Only top and bottom margins come from the style, each defaulting to 30 px.
                    // Left and right are 0.
                    setMargins(tv.getTv(),0, b.getDimensionPixelSize(2, 30), 0, b.getDimensionPixelSize(1, 30));
                    b.recycle();

                }

            } else {
                // activateClass reads these by index. Index 6 (focus) holds the string array of
                // neighbor field names, and index 11 is the type.
                int [] attrs3 = {android.R.attr.drawableLeft,
                        R.attr.dialogBoxTitle,
                        R.attr.dialogText,
                        R.attr.dialogValues,
                        R.attr.fieldFooter,
                        R.attr.fieldHeader,
                        R.attr.focus,
                        R.attr.hideWithFacebook,
                        R.attr.icon,
                        R.attr.isOptional,
                        R.attr.showLineAbove,
                        R.attr.type};

                int textField = getResource(styleName, "style");
                if (textField != 0) {
                    TypedArray b = context.obtainStyledAttributes(textField, attrs3);
                    activateClass(styleName, b);
                    b.recycle();
                }
            }
        }
    }

    /**
     * Does nothing when the view's layout params carry no margins. The local p hides the profile
     * field.
     */
    private void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * classType is both the map key and the name the field keeps. The TypedArray indexes match
     * attrs3 in parseAndProcessInputs.
     */
    public void activateClass(String classType, TypedArray b) {
        Drawable drawableLeft = b.getDrawable(0);
        String dialogBoxTitle = b.getString(1);
        String dialogText = b.getString(2);
        // Empty defaults mean the setters get empty arrays, not null, when the style gives no
        // array reference.
        String[] dialogValues = {};
        int valueID = b.getResourceId(3, 0);
        if (valueID != 0) {
            dialogValues = context.getResources().getStringArray(valueID);
        }
        String footerText = b.getString(4);
        String headerText = b.getString(5);
        String[] neighborStrings = {};
        int stringID = b.getResourceId(6, 0);
        if (stringID != 0){
            neighborStrings = context.getResources().getStringArray(stringID);
        }
        boolean hideFieldWithFacebook = b.getBoolean(7, false);

        Drawable iconDrawable = null;
        int iconID = b.getResourceId(8, 0);
        if (iconID != 0) {
            iconDrawable = context.getResources().getDrawable(iconID);
        }

        boolean isOptional = b.getBoolean(9, false);
        boolean showLineAbove = b.getBoolean(10, false);
        String style = b.getString(11);

        RegistrationField regFieldToProcess = map.get(classType);
        regFieldToProcess.setHideWithFacebook(hideFieldWithFacebook);
        // Overwrites the constructor name with the map key. Neighbor matching and
        // getRegFieldFromName compare against this key.
        regFieldToProcess.setFieldName(classType);
        regFieldToProcess.setNeighborStrings(neighborStrings);
        regFieldToProcess.setFieldHeader(headerText);
        regFieldToProcess.setFieldFooter(footerText);
        // The icon is used only when the style sets no drawableLeft.
        if (drawableLeft == null) {
            regFieldToProcess.setIcon(iconDrawable);}
        regFieldToProcess.setOptional(isOptional);
        if (showLineAbove) {
            regFieldToProcess.setShowLineAbove(true);}

        // The type attribute must be set on every field style, because it is dereferenced here.
        // Dialog texts, values and the profile are passed only to dialogField styles.
        if (style.equals("dialogField")) {
            regFieldToProcess.setDialogBoxTitle(dialogBoxTitle);
            regFieldToProcess.setDialogText(dialogText);
            regFieldToProcess.setDialogValues(dialogValues);

            regFieldToProcess.setDrawableLeft(drawableLeft);
            regFieldToProcess.setProfile(p);
        }

        // Fields hidden with Facebook are not inflated, but they are still added to fieldList, so
        // onTextChanged still validates them.
        if (!regFieldToProcess.hideFieldWithFacebook()) {regFieldToProcess.inflateField();}

        fieldList.add(regFieldToProcess);
        fieldMap.put(classType, regFieldToProcess);
        // keep a reference to the email field
        if (regFieldToProcess.getType().equals("email")) {
            emailField = (EmailField) regFieldToProcess;
        }

    }

    /**
     *
     * create section headers, add them to register screen
     * @param text: String to set non-editable text box that separates the fields
     * @param style: determines whether the text box is for a section header or a section footer
     */
    private void processSectionHeader(String text, String style) {
        LinearLayout mRegisterLinearLayout = (LinearLayout) mFragmentView.findViewById(R.id.registerLayout);
        LayoutInflater mInflater = LayoutInflater.from(context);
        TextView mTextView = null;
        RelativeLayout mHeaderLayout;

        if (style.equals("sectionHeader")) {
            mHeaderLayout = (RelativeLayout) mInflater.inflate(R.layout.section_header, null, false);
            mTextView = (TextView) mHeaderLayout.findViewById(R.id.tvSectionHeader);
        } else {
            mHeaderLayout = (RelativeLayout) mInflater.inflate(R.layout.section_footer, null, false);
            mTextView = (TextView) mHeaderLayout.findViewById(R.id.tvSectionFooter);
        }

        if (mTextView != null && text != null) {
            mTextView.setText(text);
        }
        mRegisterLinearLayout.addView(mHeaderLayout);
    }

    /**
     *
     * Sets the next fragment to display.
     * If nextPageName is a known fragment it is used; "none" leads to the terms page, anything else to the registration page
     */
    public void setNextFragmentTag() {
        // A name that resolves to a real fragment wins. Next comes "none" in any case, and
        // anything else reopens RegistrationFragment. nextPageName must be non-null here.
        if (registrationFragment.mActivity.getNewFragment(nextPageName) != null) {
            nextFragmentTag = nextPageName;
        } else if (nextPageName.toLowerCase().equals("none")) {
            nextFragmentTag = RegisterTermsFragment.TAG;
        } else {
            nextFragmentTag = RegistrationFragment.TAG;
        }
    }

    /**
     * Matching ignores case, and any name other than none or preregister selects REGISTER. For
     * example, "Register" and "signup" both give REGISTER.
     */
    public void setContinueAction(String actionName) {
        // interpret what kind of button it is
        if (actionName.toLowerCase().equals("none")) {
            continueAction = ContinueActions.NONE;
        }
        else if (actionName.toLowerCase().equals("preregister")) {
            continueAction = ContinueActions.PREREGISTER;
        } else {
            continueAction = ContinueActions.REGISTER;
        }
    }

    public void setHeaderLayoutId(int id) {
        this.headerLayoutId = id;
    }

    public void skipAction(Model model){
        continueButtonAction(model);
    }

    public void continueButtonAction(Model model) {

        context.getResources().getBoolean(R.bool.explicitTermsAndConditionsAcceptance);

        // A page without a continue entry leaves continueAction null, which matches neither branch
        // and falls through to register.
        if (continueAction == ContinueActions.NONE) {
            // if we don't preregister, just go to next page
            registrationFragment.jumpToNextPage();
        } else if (continueAction == ContinueActions.PREREGISTER) {
            model.getAccountManager().preregister(p,null);
        } else {
            model.getAccountManager().register(p, null);
        }

        // The button shows loading in all three branches, including the direct jump to the next
        // page.
        mButton.setLoading(true);

    }

    /*
     * look up a processed field by its name
     */
    public RegistrationField getRegFieldFromName(String name) {
        // Returns null for fields not processed on the current page.
        return fieldMap.get(name);
    }

    // passes the caller's new text to its neighbor fields
    public void notifyFieldsOnFocusChanged(RegistrationField caller, String newText) {
	    // Ignored until displayViews has built the neighbor lists.
	    if (fieldsFilled) {
            for (RegistrationField field : caller.getNeighbors()) {
                field.processFocusAutofill(caller, newText);
            }
        }
    }

    public void onFocusChange(View v, boolean hasFocus) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }

    /**
     * Hides any error, then rechecks every field. A non-null isValidCustom result overrides
     * isValid. Optional empty fields are skipped, and the button is enabled only when no field
     * fails. For example, an empty optional zip with every other field valid enables the button.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        mErrorLayout.setVisibility(View.GONE);

        if (fieldsFilled) {

            boolean isValid;
            boolean allAreValid = true;

            for (RegistrationField field: fieldList) {
                if (field.isValidCustom() != null) {
                    isValid = field.isValidCustom();
                } else {
                    isValid = field.isValid();
                }
                if (field.isOptional() && field.isEmpty()) {
                    continue;
                }
                if (!isValid){
                    mButton.setEnabled(false);
                    allAreValid = false;
                }
            }

            if (allAreValid) {
                mButton.setEnabled(true);
            }
        }
    }

    public void facebookPopulate() {
        // Runs only after an email field exists on the page and the profile holds a non-empty
        // email. The email is not copied into a field hidden with Facebook.
        if (emailField != null && this.p != null && this.p.email != null) {
            if (!this.p.email.toString().equals("") && !emailField.hideFieldWithFacebook()) {
                emailField.mEmailEditText.setText(this.p.email);
                // call onFocusChanged to populate the "Re-type" text view
                notifyFieldsOnFocusChanged(emailField, this.p.email);
                emailField.mEmailEditText.clearFocus();
            }
        }
    }

    /**
     * if profile fields are not filled while moving onto next fragment, set profile fields to values of reg fields
     */
    public void fillAllProfileObjects() {
        for (RegistrationField field: fieldList) {
            // Fields that report they already wrote to the profile are skipped. The others write
            // their values in page order.
            if (!field.didFillProfile(this.p)) {
                field.fillProfile(this.p);
            }
        }
    }
}
