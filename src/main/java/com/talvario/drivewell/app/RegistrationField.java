/*
 * Base for one input on the registration form. It holds the field's texts, dialog choices,
 * neighbour links and the Profile it works with, while subclasses supply inflation, validation,
 * autofill and profile filling through the abstract methods. The constructor starts every text as
 * an empty string and every array as an empty array, so getters return non-null values for these
 * until a setter passes null. It takes the owning fragment from the helper. displayHeader and
 * displayFooter each add a subtitle row to the shared LinearLayout, but only when their text is
 * non-empty.
 */
package com.talvario.drivewell.app;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.sdk.types.Profile;

import java.util.ArrayList;

public abstract class RegistrationField {
    protected TextView tvHeader, tvFooter;
    /**
     * dialogValues and neighborStrings start as empty arrays rather than null.
     */
    protected String fieldName, fieldHeader, fieldFooter, dialogBoxTitle, dialogText, dialogValues[], neighborStrings[];
    /**
     * A list of field objects kept separately from the neighborStrings names. The setters replace
     * either one without touching the other.
     */
    protected ArrayList<RegistrationField> neighbors;
    protected View lineAbove;
    protected Drawable icon, drawableLeft;
    protected Profile profile;
    protected LinearLayout linear;
    protected LayoutInflater inflater;
    /**
     * All three flags start false: isOptional by its initializer, hideWithFacebook in the
     * constructor and showLineAbove by Java's default.
     */
    protected boolean isOptional = false, hideWithFacebook, showLineAbove;
    protected String type;
    protected RegistrationFragment registrationFragment;

    public abstract void fillProfile(Profile profile);

    public abstract boolean didFillProfile(Profile profile);

    /**
     * Declared as Boolean rather than boolean, so an implementation can return null as well as
     * true or false.
     */
    public abstract Boolean isValidCustom();

    public abstract boolean isValid();

    public abstract boolean isEmpty();

    public abstract boolean hideFieldWithFacebook();

    public abstract EditText getEditText();

    public abstract void processFocusAutofill(RegistrationField field, String temp2);

    public abstract void inflateField();

    /**
     * registrationHelper must be non-null, because its fragment is read at the end of the
     * constructor. The other arguments are stored as given.
     */
    public RegistrationField(String type, LinearLayout linear, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        this.type = type;
        this.neighborStrings = new String[]{};
        this.neighbors = new ArrayList<>();
        this.linear = linear;
        this.inflater = inflater;
        this.fieldName = "";
        this.fieldHeader = "";
        this.fieldFooter = "";
        this.icon = null;
        this.dialogValues = new String[]{};
        this.dialogBoxTitle = "";
        this.dialogText = "";
        this.profile = null;
        this.drawableLeft = null;
        this.hideWithFacebook = false;
        // The fragment is the only thing kept from the helper.
        this.registrationFragment = registrationHelper.registrationFragment;
    }

    public void displayFooter() {
        // The row is inflated before the text check, so an empty footer inflates a row that is
        // never attached. Each call that passes the check adds another row.
        RelativeLayout linearLayout = (RelativeLayout) this.inflater.inflate(R.layout.reg_subtitle, null, false);
        // Both null and "" count as no footer. In that case nothing is added and tvFooter keeps
        // its previous value, which is null on a fresh field.
        if (this.fieldFooter != null && !this.fieldFooter.equals("")) {
            this.linear.addView(linearLayout);
            tvFooter = (TextView) linearLayout.findViewById(R.id.tvRegSubtitle);
            tvFooter.setText(this.fieldFooter);
        }
    }

    public void displayHeader() {
        RelativeLayout linearLayout = (RelativeLayout) this.inflater.inflate(R.layout.reg_subtitle, null, false);
        // The same test as in displayFooter, written in negated form.
        if (!(this.fieldHeader == null || this.fieldHeader.equals(""))) {
            this.linear.addView(linearLayout);
            tvHeader = (TextView) linearLayout.findViewById(R.id.tvRegSubtitle);
            tvHeader.setText(this.fieldHeader);
        }
    }

    public String getDialogBoxTitle() {
        return dialogBoxTitle;
    }

    public String getDialogText() {
        return dialogText;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements show through in
     * this field.
     */
    public String[] getDialogValues() {
        return dialogValues;
    }

    public String getFieldFooter() {
        return fieldFooter;
    }

    public String getFieldHeader() {
        return fieldHeader;
    }

    public String getFieldName() {
        return fieldName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String[] getNeighborStrings() {
        return neighborStrings;
    }

    /**
     * Returns the live list, so a caller that adds to it changes this field's neighbours.
     */
    public ArrayList<RegistrationField> getNeighbors() {
        return neighbors;
    }

    public Profile getProfile() {
        return profile;
    }

    public String getType() {
        return type;
    }

    public boolean isOptional() {
        return isOptional;
    }

    public void setDialogBoxTitle(String dialogBoxTitle) {
        this.dialogBoxTitle = dialogBoxTitle;
    }

    public void setDialogText(String dialogText) {
        this.dialogText = dialogText;
    }

    public void setDialogValues(String[] dialogValues) {
        this.dialogValues = dialogValues;
    }

    public void setDrawableLeft(Drawable drawableLeft) {
        this.drawableLeft = drawableLeft;
    }

    public void setFieldFooter(String fieldFooter) {
        this.fieldFooter = fieldFooter;
    }

    public void setFieldHeader(String fieldHeader) {
        this.fieldHeader = fieldHeader;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setHideWithFacebook(boolean hideWithFacebook) {
        this.hideWithFacebook = hideWithFacebook;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setNeighborStrings(String[] neighborStrings) {
        this.neighborStrings = neighborStrings;
    }

    public void setNeighbors(ArrayList<RegistrationField> neighbors) {
        this.neighbors = neighbors;
    }

    public void setOptional(boolean optional) {
        isOptional = optional;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setShowLineAbove(boolean showLineAbove) {
        this.showLineAbove = showLineAbove;
    }

    public void setType(String type) {
        this.type = type;
    }
}
