package com.talvario.sdk;

import com.talvario.sdk.types.MapFeedbackRequest;
import com.talvario.sdk.types.MapFeedbackResponse;
import com.talvario.sdk.types.QueuedNetworkCallback;

import com.google.gson.reflect.TypeToken;

public class SupportManager extends AbstractManager {
    public SupportManager(Model model) {
        super(model);
    }

    public void mapFeedbackRequest(MapFeedbackRequest request, QueuedNetworkCallback<MapFeedbackResponse> cb) {
        checkMainThreadAndBus();
        new MapFeedbackTask(request, cb, model).execute();
    }

    public static class MapFeedbackTask extends AppServerAsyncTask<MapFeedbackRequest, MapFeedbackResponse> {
        public MapFeedbackTask(MapFeedbackRequest request, QueuedNetworkCallback<MapFeedbackResponse> cb, Model model) {
            super(HttpMethod.POST, "/mobile/v3/map_feedback", request, new TypeToken<MapFeedbackRequest>() {}.getType(),
                    new TypeToken<MapFeedbackResponse>() {}.getType(), cb, "MapFeedback", model);
        }
    }
}
