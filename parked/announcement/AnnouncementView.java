package announcement;

import com.instabug.library.core.ui.BaseContract;

public interface AnnouncementView extends BaseContract.View<androidx.appcompat.app.c_2> {
  void setLoading(boolean z);

  void showBadge(int color);
}
