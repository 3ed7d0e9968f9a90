/*
 * Click handler for a row's vote button that flips the request's voted flag locally and adjusts
 * its vote count by one, so 5 becomes 4 on an unvote and 6 on a vote. Both branches restyle the
 * holder only after the flag changes, so updateVoteState reads the new state. It then reports the
 * change to the holder's FeatureRequestsController. The clicked view must be the IbFrRippleView
 * vote button, since it is cast to set the ripple color.
 */
package featurerequest.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import com.instabug.featuresrequest.d.b_2;
import com.instabug.featuresrequest.ui.custom.IbFrRippleView;

public final class VoteClickListener implements View.OnClickListener {

    public final FeatureRequestViewHolder holder;
    public final b_2 request;

    public VoteClickListener(FeatureRequestViewHolder holder, b_2 request) {
        this.holder = holder;
        this.request = request;
    }

    @Override
    @SuppressLint("STARVATION")
    public void onClick(View view) {
        if (request.A()) {
            request.i(request.t() - 1);
            request.g(false);
            holder.updateVoteState(request.A());
            ((IbFrRippleView) view).setRippleColor(Color.parseColor("#888888"));
            ((FeatureRequestsController) holder.listener).onVoteRemoved(request);
        } else {
            request.g(true);
            request.i(request.t() + 1);
            ((IbFrRippleView) view).setRippleColor(Color.parseColor("#ffffff"));
            holder.updateVoteState(request.A());
            ((FeatureRequestsController) holder.listener).onVoteAdded(request);
        }
    }
}
