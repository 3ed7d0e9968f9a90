/*
 * Chooses and shows the fragment for an announcement inside the fragment container, based on the
 * value of announcement.F(). A value of 100 gets an AnnouncementSheetFragment that slides in from
 * the bottom and out to the bottom. A value of 101 gets an AnnouncementPageFragment with no
 * animation, and any other value leaves the screen unchanged. In both cases only the first item of
 * announcement.o() is serialized into the new fragment's arguments under "announcement_item", and
 * it replaces whatever fragment sits in the container.
 */
package announcement;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import announcementpage.AnnouncementPageFragment;
import announcementsheet.AnnouncementSheetFragment;

import com.instabug.survey.R;
import com.instabug.survey.e.c.a_2;
import com.instabug.survey.e.c.c_2;

public final class AnnouncementNavigator {

  public static void showAnnouncement(FragmentManager fragmentManager, a_2 announcement) {
    switch (announcement.F()) {
      case 100:
        int flyInAnimation = R.anim.instabug_anim_flyin_from_bottom;
        int flyOutAnimation = R.anim.instabug_anim_flyout_to_bottom;
        // When o() is null nothing is shown. A non-null list must hold at least one item, because
        // get(0) is read without a size check.
        if (announcement.o() != null) {
          c_2 item = (c_2) announcement.o().get(0);
          int sheetToken = AnnouncementSheetFragment.INIT_TOKEN;
          Bundle bundle = new Bundle();
          bundle.putSerializable("announcement_item", item);
          Fragment sheetFragment = new AnnouncementSheetFragment();
          sheetFragment.setArguments(bundle);
          androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
          // The two trailing zeros mean no pop animations. Only entering and leaving use the
          // bottom fly animations.
          transaction.setCustomAnimations(flyInAnimation, flyOutAnimation, 0, 0);
          transaction.replace(R.id.instabug_fragment_container, sheetFragment, null);
          // commit() schedules the transaction rather than running it at once. It is never added
          // to the back stack, so Back does not bring the previous fragment back.
          transaction.commit();
        }
        return;
      case 101:
        if (announcement.o() != null) {
          c_2 pageItem = (c_2) announcement.o().get(0);
          int pageToken = AnnouncementPageFragment.INIT_TOKEN;
          Bundle bundle2 = new Bundle();
          bundle2.putSerializable("announcement_item", pageItem);
          Fragment pageFragment = new AnnouncementPageFragment();
          pageFragment.setArguments(bundle2);
          androidx.fragment.app.FragmentTransaction pageTransaction = fragmentManager.beginTransaction();
          // All four animation ids are zero, so the page appears and leaves without any
          // transition.
          pageTransaction.setCustomAnimations(0, 0, 0, 0);
          pageTransaction.replace(R.id.instabug_fragment_container, pageFragment, null);
          pageTransaction.commit();
          return;
        }
        return;
      default:
        return;
    }
  }
}
