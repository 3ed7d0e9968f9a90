/*
 * Stand-in for the bug-report library's feature-request list presenter (in featurerequest.ui,
 * not served): loads the requests from the server (GET /feature_requests) into its repository and
 * refreshes the list.
 */
package featurerequest.ui;

import android.os.Handler;
import android.os.Looper;

import com.instabug.featuresrequest.d.b_2;
import com.instabug.library.core.ui.BasePresenter;
import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.threading.PoolProvider;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public final class FeatureRequestsPresenter extends BasePresenter<FeatureRequestsView> {
    public final Repository repository = new Repository();

    public static final class Repository {
        public final Requests requests = new Requests();
    }

    public static final class Requests {
        private final List<b_2> list = new ArrayList<>();

        public b_2 getRequest(int position) {
            return list.get(position);
        }
    }

    public FeatureRequestsPresenter(FeatureRequestsView view) {
        super(view);
    }

    public int count() {
        return repository.requests.list.size();
    }

    public void load() {
        FeatureRequestsView requestsView = view.get();
        if (requestsView != null) {
            requestsView.showProgress();
        }
        PoolProvider.postIOTask(() -> {
            List<b_2> loaded = new ArrayList<>();
            boolean failed = false;
            try {
                RequestResponse response = new NetworkManager().doRequestOnSameThread(Request.TYPE_JSON,
                        new Request.Builder().endpoint("/feature_requests").method("GET").build());
                JSONArray array = new JSONArray((String) response.getResponseBody());
                for (int i = 0; i < array.length(); i++) {
                    loaded.add(b_2.fromJson(array.getJSONObject(i)));
                }
            } catch (Exception e) {
                InstabugSDKLogger.e("FeatureRequestsPresenter", "loading feature requests failed", e);
                failed = true;
            }
            boolean error = failed;
            new Handler(Looper.getMainLooper()).post(() -> {
                repository.requests.list.clear();
                repository.requests.list.addAll(loaded);
                FeatureRequestsView current = view.get();
                if (current == null) {
                    return;
                }
                current.hideProgress();
                if (error) {
                    current.showError();
                } else if (loaded.isEmpty()) {
                    current.showEmptyState();
                } else {
                    current.refreshList();
                }
            });
        });
    }
}
