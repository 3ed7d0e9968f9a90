/*
 * An EditText that posts back-key releases on the app's event bus from onKeyPreIme, which runs
 * before the input method sees the key. Subscribers therefore receive the back key even while the
 * soft keyboard is open and would otherwise consume it.
 */
package com.talvario.drivewell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.talvario.sdk.bus.BusProvider;

public class PreImeEditText extends AppCompatEditText {
    public PreImeEditText(Context context) {
        super(context);
    }

    public PreImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreImeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the ACTION_UP of back is posted, so each press yields one bus event rather than
        // two.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
        {
            // publish the back key release on the event bus
            BusProvider.getInstance().post(event);
        }

        // send it along to super
        return super.onKeyPreIme(keyCode, event);
    }
}
