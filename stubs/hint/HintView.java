/*
 * Stand-in for the bug-report library's recording hint bubble (renamed into hint, not served).
 */
package hint;

import android.content.Context;
import android.widget.TextView;

public class HintView extends TextView {
    public HintView(Context context) {
        super(context);
    }
}
