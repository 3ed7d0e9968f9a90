package app.disclaimer.ui;

import com.instabug.bug.view.h.a_2;

import java.util.ArrayList;

public final class DisclaimerItemUtils {

    /**
     * Adds the item only when its value is not empty, titling it with its key in upper case and
     * with underscores turned into spaces.
     */
    public static void addNonEmptyItem(a_2 aVar, ArrayList<a_2> arrayList) {
        // Null, empty, "{}" and "[]" all count as empty, so empty JSON objects and arrays leave no
        // row.
        if (aVar.d() != null && !aVar.d().isEmpty() && !aVar.d().equals("{}") && !aVar.d().equals("[]")) {
            // The key is turned into a title, so "app_version" becomes "APP VERSION"; the title is
            // set only on items that are kept.
            aVar.c(aVar.a().toUpperCase().replace('_', ' '));
            arrayList.add(aVar);
        }
    }
}
