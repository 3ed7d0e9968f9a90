/*
 * Stand-in for the bug-report library's theme colour resolver (renamed into theme, not served):
 * the secondary role is the theme's accent colour.
 */
package theme;

import android.content.Context;

import com.instabug.library.util.AttrResolver;
import com.instabug.survey.ui.g_2;

public final class ThemeColorResolver {
    private ThemeColorResolver() {
    }

    public static int resolveColor(Context context, g_2 role) {
        return AttrResolver.getColor(context, android.R.attr.colorAccent);
    }
}
