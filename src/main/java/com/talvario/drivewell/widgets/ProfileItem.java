/*
 * Builds one profile row: the constructor inflates the row and a divider into the parent, then
 * sets the header, the optional info text, the typeface, the hint and the listeners. Subclasses
 * map the row to a Profile through getFromProfile, setToProfile and logChange. Calls are expected
 * in order: set records originalValue, update after edits recomputes valid and changed, and
 * logChangeIfNecessary then calls logChange only if changed is true.
 */
package com.talvario.drivewell.widgets;

import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.util.FontUtils;
import com.talvario.sdk.types.Profile;

public abstract class ProfileItem {
    int mHeaderResId;
    /**
     * Refreshed only by update; set also resets changed to false.
     */
    boolean valid = false;
    boolean changed = false;
    boolean isEditable;

    /**
     * With minLength 0 any string passes the minimum check; maxLength also drives the length
     * filter on the field.
     */
    protected int minLength = 0;
    protected int maxLength = 50;
    String originalValue;

    public final EditText editText;
    public final TextView additionalInfoText;

    public ProfileItem(final Fragment fragment, final int nameResourceId, int inputType,
                       boolean isEditable, String addInfo, ViewGroup parentView, TextWatcher watcher) {
        this.mHeaderResId = nameResourceId;
        this.isEditable = isEditable;
        //TODO: this may throw a NPE during getActivity()
        LayoutInflater li = fragment.getActivity().getLayoutInflater();
        View v = li.inflate(R.layout.fragment_profile_row, parentView, false);

        parentView.addView(v);

        li.inflate(R.layout.item_divider, parentView, true); // add divider

        editText = v.findViewById(R.id.profileRowEditText);

        // The filter uses the maxLength value at construction; setMaxLength replaces it.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });

        final ViewGroup rowLayout = v.findViewById(R.id.profile_row);

        final TextView textView = v.findViewById(R.id.profileRowHeader);
        textView.setText(this.mHeaderResId);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

        additionalInfoText = v.findViewById(R.id.profileAddInfo);
        if (addInfo!=null)
            additionalInfoText.setText(addInfo);
        else
            additionalInfoText.setVisibility(View.GONE);

        if(DwApplication.getApplication().getResources().getBoolean(R.bool.useSansTypeface)) {
            editText.setTypeface(FontUtils.getSansSemiBoldTypeface(DwApplication.getApplication()));
            textView.setTypeface(FontUtils.getSansTypeface(DwApplication.getApplication()));
        }

        if (!isEditable) {
            // TYPE_NULL means the field takes no keyboard text input.
            editText.setInputType(InputType.TYPE_NULL);
        }
        // inputType is passed to setHint, so it is a string resource id for the hint, and 0 leaves
        // no hint.
        if (inputType != 0) {
            editText.setHint(inputType);
        }
        if (watcher!=null)
            editText.addTextChangedListener(watcher);

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes can arrive after the fragment is detached, when the row should no
                // longer be touched.
                if (!fragment.isAdded())
                    return;

                if (!hasFocus) {
                    String et = editText.getText().toString();
                    // Trims on focus loss, and only rewrites when trimming changes something, e.g.
                    // " abc " becomes "abc"; the rewrite also fires any attached watcher.
                    if (!et.equals(et.trim()))
                        editText.setText(et.trim());
                }
            }
        });

        rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
            }
        });
    }

    public ProfileItem(final Fragment fragment, final int nameResourceId, int inputType, ViewGroup layout, TextWatcher watcher) {
        // Takes editability from a resource flag and shows no additional info text.
        this(fragment, nameResourceId, inputType, fragment.getResources().getBoolean(R.bool.areProfileItemsEditableByDefault),
                null, layout, watcher);
    }

    public int getHeaderResourceId() {
        return mHeaderResId;
    }

    public abstract String getFromProfile(Profile profile);

    public String getValue() {
        return editText.getText().toString();
    }

    public boolean isEditable() {
        return isEditable;
    }

    public boolean isValid() {
        return valid;
    }

    public void logChangeIfNecessary() {
        if (changed) {
            logChange();
        }
    }

    public void set(Profile p) {
        changed = false;
        originalValue = getFromProfile(p);
        // A null profile value leaves whatever text the field already holds.
        if (originalValue !=null) {
            editText.setText(originalValue);
            // The length filter can cut the text set above, so the cursor is capped: a
            // 60-character value with maxLength 50 puts it at 50.
            editText.setSelection(Math.min(originalValue.length(), maxLength));
        }
    }

    public ProfileItem setAdditionalMessage(String msg) {
        // A message of only whitespace counts as none and hides the info text.
        if ((msg != null) && (msg.trim().length() > 0)) {
            additionalInfoText.setText(msg);
            additionalInfoText.setVisibility(View.VISIBLE);
        } else {
            additionalInfoText.setVisibility(View.GONE);
        }
        return this;
    }

    public void setDirectValueFromRestore(String value) {
        editText.setText(value);
    }

    public ProfileItem setInputType(int type) {
        editText.setInputType(type);
        return this;
    }

    public ProfileItem setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        return this;
    }
    public void update() {
        String value = getValue();
        if (value == null) {
            valid = false;
            return;
        }

        valid = validate(value);

        // Compare with original value if present.
        if (originalValue == null && value.length() == 0) {
            changed = false;
        } else {
            changed = !value.equals(originalValue);
        }
    }

    public boolean validate(String adjustedValue) {
        // minLength is checked on the trimmed value and maxLength on the raw one: with minLength
        // 2, "  a " fails because its trimmed form has one character.
        return adjustedValue.trim().length() >= minLength && adjustedValue.length() <= maxLength;
    }

    public abstract void setToProfile(Profile profile);

    public abstract void logChange();
}
