/*
 * Shows FAQ entries as a RecyclerView list of titles and turns a title tap into a category
 * callback. Each bind attaches a listener built with this adapter and the item; clicks then reach
 * handleItemClick through forwardItemClick. Only items with a positive category reach the
 * ItemClick supplied to the constructor.
 */
package com.talvario.drivewell.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.ui.AvisHelpFragment;

import java.util.List;

public class AvisFaqAdapter extends RecyclerView.Adapter<AvisFaqAdapter.FaqViewHolder> {

    private List<AvisHelpFragment.FaqItem> faqs;
    private ItemClick itemClick;

    public AvisFaqAdapter(List<AvisHelpFragment.FaqItem> faqs, ItemClick itemClick_) {
        this.faqs = faqs;
        itemClick = itemClick_;
    }

    // Entry point for the title click listener.
    public static void forwardItemClick(AvisFaqAdapter adapter, AvisHelpFragment.FaqItem item, View v) {
        adapter.handleItemClick(item, v);
    }

    /**
     * Categories of 0 or below are ignored, so such items still display but tapping them does
     * nothing.
     */
    private void handleItemClick(AvisHelpFragment.FaqItem item, View v) {
        int category = item.category;
        if (category > 0) {
            itemClick.clicked(category);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as empty rather than failing.
        return faqs != null ? faqs.size() : 0;
    }

    @Override
    public void onBindViewHolder(FaqViewHolder faqViewHolder, int i) {
        final AvisHelpFragment.FaqItem item = faqs.get(i);
        faqViewHolder.title.setText(item.title);

        // A new listener is set on every bind, so a recycled row never keeps the previous item.
        faqViewHolder.title.setOnClickListener(
                new FaqQuestionnaireTripClickListener(this, 0, item));
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView =
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.faq_item, viewGroup, false);

        return new FaqViewHolder(itemView);
    }

    public static class FaqViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        public FaqViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.faq_title);
        }
    }

    public interface ItemClick {
        void clicked(int category);
    }
}
