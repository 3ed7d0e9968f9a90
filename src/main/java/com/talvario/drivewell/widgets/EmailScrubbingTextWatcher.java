package com.talvario.drivewell.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an e-mail field free of white space as the user types or pastes (an address holds none),
 * leaving the cursor where it was relative to the text kept.
 */
public class EmailScrubbingTextWatcher implements TextWatcher {
    private final EditText mEditText;

    public EmailScrubbingTextWatcher(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String scrubbed = text.replaceAll("\\s", "");
        if (scrubbed.equals(text)) {
            return;
        }
        int cursor = Math.max(0, Math.min(mEditText.getSelectionStart(), text.length()));
        int removedBeforeCursor = cursor - text.substring(0, cursor).replaceAll("\\s", "").length();
        // Replacing the text calls this watcher again, which then finds nothing to remove.
        s.replace(0, s.length(), scrubbed);
        mEditText.setSelection(Math.min(cursor - removedBeforeCursor, scrubbed.length()));
    }
}
