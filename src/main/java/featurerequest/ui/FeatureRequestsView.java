/*
 * Contract for a Fragment-backed feature requests screen: progress, no-network, error, load-more
 * and empty states; list refresh, scroll and item removal; details, add and search dialogs; the
 * composer; and vote enabling.
 */
package featurerequest.ui;

import androidx.fragment.app.Fragment;

import com.instabug.featuresrequest.d.b_2;
import com.instabug.library.core.ui.BaseContract;

public interface FeatureRequestsView extends BaseContract.View<Fragment> {

    void showProgress();

    void hideProgress();

    void showNoNetwork();

    void showError();

    void showLoadingMore();

    void showEmptyState();

    void showRequestDetails(b_2 request);

    void refreshList();

    void notifyDataChanged();

    void dismissDialog();

    void showSearch();

    void setVoteEnabled(boolean isEnabled);

    void showAddDialog();

    boolean isEmpty();

    void openComposer();

    void scrollToTop();

    void retryLoad();

    void removeItem(int position);

}
