/*
 * Stand-in for the bug-report library's recording mic button (renamed into controls, not served):
 * shows whether the microphone is recorded.
 */
package controls;

import android.content.Context;
import android.widget.TextView;

import com.instabug.library.R;

public class MicButton extends TextView {
    public boolean muted;

    public MicButton(Context context) {
        super(context);
        setId(R.id.instabug_btn_mic);
    }

    public void showMicOn() {
        muted = false;
        setText(R.string.instabug_str_mic_on);
    }

    public void showMicOff() {
        muted = true;
        setText(R.string.instabug_str_mic_off);
    }
}
