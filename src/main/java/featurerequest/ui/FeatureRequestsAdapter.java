/*
 * ListView adapter that shows the presenter's feature requests. The row count comes from
 * presenter.count(), and each row reads its request by position from
 * presenter.repository.requests. getView reuses a recycled row or inflates a new one, then binds
 * the title, status, comment and vote counts, date and vote state. It also attaches a vote
 * listener and a row click listener that report to the callback, which must be a
 * FeatureRequestsController.
 */
package featurerequest.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.n;

import callback.FeatureRequestCallback;

import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.d.b_2;
import com.instabug.featuresrequest.ui.custom.IbFrRippleView;
import util.DateFormatter;

public final class FeatureRequestsAdapter extends BaseAdapter {

    public final FeatureRequestsPresenter presenter;
    public final FeatureRequestCallback listener;

    public FeatureRequestsAdapter(FeatureRequestsPresenter presenter, FeatureRequestCallback listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override public int getCount() {
        return presenter.count();
    }

    /**
     * Returns the position itself rather than the request; callers look the request up through the
     * presenter.
     */
    @Override public Object getItem(int position) {
        return position;
    }

    /**
     * The id is the position, so ids follow rows and not requests when the list changes.
     */
    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        FeatureRequestViewHolder holder;
        // A new row is inflated only when there is no recycled view; the holder is stored as the
        // tag so later binds skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ib_fr_feature_request_item, parent, false);
            holder = new FeatureRequestViewHolder(convertView, listener);
            convertView.setTag(holder);
        } else {
            holder = (FeatureRequestViewHolder) convertView.getTag();
        }
        // The request is fetched on every bind, so a recycled row always shows the item at its
        // current position.
        final b_2 request = presenter.repository.requests.getRequest(position);

        // setup title
        String title = request.x();
        if (holder.titleText != null) {
            // The title is parsed as HTML, so markup in it renders as formatting instead of
            // literal tags.
            holder.titleText.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT));
        }

        final View itemView = holder.itemView;
        IbFrRippleView voteButton = holder.voteButton;

        // setup status and status color
        if (holder.statusText != null && voteButton != null) {
            // Only Completed disables voting; the other four listed statuses enable it. An
            // unmatched status leaves the text, color and enabled state from the row's previous
            // bind.
            switch (request.w()) {
                case Open:
                    holder.statusText.setText(R.string.ib_feature_rq_status_open);
                    FeatureRequestViewHolder.applyStatusColor(request, holder, itemView.getContext(), R.color.ib_fr_color_opened);
                    voteButton.setEnabled(true);
                    break;
                case Planned:
                    holder.statusText.setText(R.string.ib_feature_rq_status_planned);
                    FeatureRequestViewHolder.applyStatusColor(request, holder, itemView.getContext(), R.color.ib_fr_color_planned);
                    voteButton.setEnabled(true);
                    break;
                case InProgress:
                    holder.statusText.setText(R.string.ib_feature_rq_status_inprogress);
                    FeatureRequestViewHolder.applyStatusColor(request, holder, itemView.getContext(), R.color.ib_fr_color_in_progress);
                    voteButton.setEnabled(true);
                    break;
                case MaybeLater:
                    holder.statusText.setText(R.string.ib_feature_rq_status_maybe_later);
                    FeatureRequestViewHolder.applyStatusColor(request, holder, itemView.getContext(), R.color.ib_fr_color_maybe_later);
                    voteButton.setEnabled(true);
                    break;
                case Completed:
                    holder.statusText.setText(R.string.ib_feature_rq_status_completed);
                    FeatureRequestViewHolder.applyStatusColor(request, holder, itemView.getContext(), R.color.ib_fr_color_completed);
                    voteButton.setEnabled(false);
                    break;
                default:
                    break;
            }
        }

        // setup comments count
        int commentCount = request.h();
        if (holder.commentCountText != null) {
            holder.commentCountText.setText(n.f(String.valueOf(commentCount)));
        }

        // setup votes count
        int voteCount = request.t();
        if (holder.voteCountText != null) {
            holder.voteCountText.setText(n.f(String.valueOf(voteCount)));
        }

        // setup date
        long date = request.n();
        if (holder.dateText != null) {
            // The raw long date is turned into display text by DateFormatter using the row's
            // context.
            String dateText = DateFormatter.format(date, itemView.getContext());
            holder.dateText.setText(dateText);
        }

        // setup vote button
        holder.updateVoteState(request.A());

        // setup voting button listener
        if (voteButton != null) {
            // A new listener is set on each bind, replacing the one from the row's previous
            // request, so votes always apply to the request now shown.
            voteButton.setOnClickListener(new VoteClickListener(holder, request));
        }

        // forward item clicks with the item position
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FeatureRequestsController) listener).onRequestClick(position);
            }
        });

        return convertView;
    }

}
