/*
 * Stand-in for the bug-report library's font loader (renamed into fonts, not served).
 */
package fonts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class FontLoader {
    private FontLoader() {
    }

    public static Typeface getFont(int fontId, Context context) {
        try {
            return ResourcesCompat.getFont(context, fontId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
