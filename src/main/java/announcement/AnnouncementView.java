/*
 * Contract an announcement screen implements: toggle loading and show a colored badge.
 */
package announcement;

import com.instabug.library.core.ui.BaseContract;

public interface AnnouncementView extends BaseContract.View<androidx.appcompat.app.AppCompatActivity> {
  void setLoading(boolean z);

  void showBadge(int color);
}
