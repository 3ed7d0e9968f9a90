/*
 * Stand-in for the bug-report library's feature-request list controller (in featurerequest.ui,
 * not served): sends a vote added or removed (POST /feature_requests/:id/like or /unlike).
 */
package featurerequest.ui;

import com.instabug.featuresrequest.d.b_2;
import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.threading.PoolProvider;

import callback.FeatureRequestCallback;

public class FeatureRequestsController implements FeatureRequestCallback {
    private final FeatureRequestsView view;

    public FeatureRequestsController(FeatureRequestsView view) {
        this.view = view;
    }

    private static void send(b_2 request, String action) {
        PoolProvider.postIOTask(() -> {
            try {
                new NetworkManager().doRequestOnSameThread(Request.TYPE_JSON, new Request.Builder()
                        .endpoint("/feature_requests/" + request.getId() + "/" + action).method("POST").build());
            } catch (Exception e) {
                InstabugSDKLogger.e("FeatureRequestsController", action + " of feature request " + request.getId() + " failed", e);
            }
        });
    }

    @Override
    public void onRequestClick(int position) {
    }

    @Override
    public void onVoteAdded(b_2 request) {
        send(request, "like");
        view.notifyDataChanged();
    }

    @Override
    public void onVoteRemoved(b_2 request) {
        send(request, "unlike");
        view.notifyDataChanged();
    }
}
