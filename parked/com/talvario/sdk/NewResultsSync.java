/*
 * Supplies this PushSync with a FetchNewResultsModel bound to it and an Otto subscriber, which
 * logs each TripListChange it receives and calls triggerSync on the enclosing instance.
 */
package com.talvario.sdk;

import com.talvario.sdk.types.TripListChange;

import com.squareup.otto.Subscribe;

public class NewResultsSync extends PushSync {
    @Override
    public Model createModel() {
        return new FetchNewResultsModel(this);
    }

    @Override
    public Object createListener() {
        return new TripsChangedListener();
    }

    public class TripsChangedListener {
        @Subscribe
        public void onTripsChanged(TripListChange change) {
            CLog.i("NewResultsSync", "onTripsChanged " + change);
            NewResultsSync.this.triggerSync();
        }
    }

}
