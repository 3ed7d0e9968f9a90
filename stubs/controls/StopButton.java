/*
 * Stand-in for the bug-report library's recording stop button (renamed into controls, not served).
 */
package controls;

import android.content.Context;
import android.widget.TextView;

import com.instabug.library.R;

public class StopButton extends TextView {
    public StopButton(Context context) {
        super(context);
        setId(R.id.instabug_btn_stop);
        setText(R.string.instabug_str_stop_recording);
    }
}
