/*
 * Commits one transaction that replaces the content of container id with the given fragment under
 * tag, optionally adding it to the back stack.
 */
package app.bugreport.ui;

import androidx.fragment.app.FragmentManager;

import com.instabug.library.core.ui.InstabugBaseFragment;

public final class FragmentTransactionUtils{

    public static void addFragment(FragmentManager fragmentManager, int id,
            InstabugBaseFragment fragment, String tag, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(id, fragment, tag);
        // The back-stack entry reuses the fragment tag as its name.
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commit();
    }
}
