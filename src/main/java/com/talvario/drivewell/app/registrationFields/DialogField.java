/*
 * Base for registration rows whose value is chosen from a fixed list in a dialog instead of being
 * typed. inflateField shows the first entry of dialogValues as the initial selection and makes the
 * whole row open a single-choice AlertDialog. Confirming with OK copies the chosen entry into
 * tvSelection and then lets the subclass write it to the profile. Subclasses supply
 * didFillProfile, fillProfile and setTitleStyle, and read their value from the tvSelection text.
 */
package com.talvario.drivewell.app.registrationFields;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.RegistrationField;
import com.talvario.drivewell.app.RegistrationHelper;
import com.talvario.sdk.types.Profile;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class DialogField extends RegistrationField {
    /**
     * Holds the displayed choice; subclasses read it when filling the profile.
     */
    protected TextView tvSelection;
    protected TextView tvTitle;
    protected ImageView iv;
    protected Context context;
    protected RegistrationHelper registrationHelper;

    public DialogField(String tag, Context context, LinearLayout linear, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(tag, linear, inflater, registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
    }

    @Override
    public Boolean isValidCustom() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        // Never empty, because tvSelection starts with dialogValues[0] and only changes to another
        // list entry; isValid likewise always returns true.
        return false;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public abstract boolean didFillProfile(Profile p);

    @Override
    public abstract void fillProfile(Profile p);

    // These are only for fields with EditText like DriverLicenseField, DOBField, etc.
    @Override
    public EditText getEditText() {
        return null;
    }

    @Override
    public void inflateField() {
        displayHeader();
        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.field_dialog, linear,false);
        linear.addView(rl);

        tvSelection = (TextView) rl.findViewById(R.id.registerDialogSelectionTv);
        // dialogValues must be non-empty before inflation, since its first entry becomes the
        // default selection.
        tvSelection.setText(dialogValues[0]);
        tvTitle = (TextView) rl.findViewById(R.id.registerDialogTitleTv);
        tvTitle.setText(dialogText);

        // Open the selection dialog when the field is clicked
        final AtomicInteger currentSelectedValue = new AtomicInteger();
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStatusDialog(tvSelection, currentSelectedValue, dialogValues, dialogBoxTitle);
            }
        });

        // Set icon
        if (icon != null) {
            iv = (ImageView) rl.findViewById(R.id.registerDialogImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        } else if (drawableLeft != null){
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        }

        // Runs after tvTitle is found and its drawable set, so the subclass style is applied to
        // the ready title.
        setTitleStyle();

        lineAbove = rl.findViewById(R.id.registerDialogLine);
        if (showLineAbove) {
            lineAbove.setVisibility(View.VISIBLE);
        }

        displayFooter();
    }

    // Applies the title style of the concrete field, e.g. military status or age
    public abstract void setTitleStyle();

    /**
     * Wraps the whole string in a bold span, used for the dialog title.
     */
    private SpannableStringBuilder getBoldString(String string) {
        SpannableStringBuilder value = new SpannableStringBuilder(string);
        final StyleSpan styleSpanBold = new StyleSpan(android.graphics.Typeface.BOLD);
        value.setSpan(styleSpanBold, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return value;
    }

    /**
     * Writes to the inherited profile only when one exists and didFillProfile returns false for
     * it.
     */
    public void fillProfileOnClick() {
        if (profile != null && !didFillProfile(profile)) {
            fillProfile(profile);
        }
    }

    public void showStatusDialog(final TextView tvSelection,
                                 final AtomicInteger currentSelectedValue,
                                 final String[] values,
                                 final String dialogBoxTitle) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(registrationFragment.getActivity(),R.style.AppCompatAlertDialogStyle);

        final ArrayAdapter arrayAdapter = new ArrayAdapter(
                registrationFragment.getActivity(),
                R.layout.rtl_single_choice_item,
                R.id.text,
                values);

        // Tapping an item only records its index; the shown selection changes when OK is pressed.
        alertDialog.setSingleChoiceItems(arrayAdapter, currentSelectedValue.get(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                currentSelectedValue.set(which);
            }
        });
        alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is set before fillProfileOnClick because the subclasses' fillProfile
                // reads tvSelection.
                tvSelection.setText(values[currentSelectedValue.get()]);

                fillProfileOnClick();
            }
        });
        alertDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //do nothing
            }
        });
        alertDialog.setTitle(getBoldString(dialogBoxTitle));
        alertDialog.create().show();
    }

    @Override
    public void processFocusAutofill(RegistrationField field, String s) {
    }

    @Override
    public void setDrawableLeft(Drawable drawable) {
        // Only stored here; it takes effect in inflateField, so it must be set before inflation.
        this.drawableLeft = drawable;
    }
}
