/*
 * Shows a list of vouchers, each with an image, a description, an HTML value text and a checkbox.
 * At most one voucher is selected at a time. The selection is kept in two places: the
 * currentSelected index and each item's isChecked flag, which bind uses to restore checkbox state.
 * getCurrentVoucher returns the item at currentSelected, or null when nothing is chosen.
 */
package com.talvario.drivewell.adapters;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvario.drivewell.R;
import com.talvario.drivewell.api.response.VouchersResponse.Result;

import java.util.List;

public class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder> {
    /**
     * Stays null until setVouchers is called; getItemCount returns 0 in that case.
     */
    private List<Result> vouchers = null;
    /**
     * -1 means no voucher is selected.
     */
    private int currentSelected = -1;

    /**
     * Checking a box clears every other item and rebinds all rows; unchecking clears the
     * selection index and the item's isChecked flag.
     */
    private void onChooseRewardClick(@NonNull VoucherViewHolder holder, int position, @NonNull View v){
        if (holder.chooseRewardCheckBox.isChecked()) {
            unselectedAll(position);
            currentSelected = position;
        } else {
            vouchers.get(position).isChecked = false;
            currentSelected = -1;
        }
    }

    /**
     * Sets isChecked on exactly the item at position; with three items and position 1, the flags
     * become false, true, false. notifyDataSetChanged then rebinds every row, so other visible
     * checkboxes are cleared.
     */
    private void unselectedAll(int position) {
        for (int index = 0; index < vouchers.size(); index++) {
            Result item = vouchers.get(index);
            item.isChecked = index == position;
            vouchers.set(index, item);
        }
        notifyDataSetChanged();
    }

    public static class VoucherViewHolder extends RecyclerView.ViewHolder {
        private final ImageView chooseRewardImageView;
        private final TextView groupDescriptionTextView;
        private final TextView descriptionTextView;
        private final CheckBox chooseRewardCheckBox;

        public VoucherViewHolder(View itemView) {
            super(itemView);
            chooseRewardImageView = itemView.findViewById(R.id.chooseRewardImageView);
            groupDescriptionTextView = itemView.findViewById(R.id.groupDescriptionTextView);
            descriptionTextView = itemView.findViewById(R.id.descriptionTextView);
            chooseRewardCheckBox = itemView.findViewById(R.id.chooseRewardCheckBox);
        }
    }

    public Result getCurrentVoucher() {
        Result voucher = null;
        // Returns null when nothing is selected.
        if (currentSelected >= 0) {
            voucher = vouchers.get(currentSelected);
        }
        return voucher;
    }

    @Override
    public int getItemCount() {
        return vouchers != null ? vouchers.size() : 0;
    }

    public void setVouchers(List<Result> vouchers) {
        this.vouchers = vouchers;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final VoucherViewHolder holder, final int position) {

        Result item = vouchers.get(position);
        // The value description is parsed as HTML, so markup and links in it are rendered.
        holder.descriptionTextView.setText(Html.fromHtml(item.valueDescription));
        holder.descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());  //klickbart för länkar
        holder.groupDescriptionTextView.setText(item.description);

        // Glide loads the image URL asynchronously into the row's image view, scaled to fit inside
        // it.
        Glide.with(holder.chooseRewardImageView.getContext())
                .load(item.imageUrl)
                .fitCenter()
                .into(holder.chooseRewardImageView);

        // Each bind restores the checkbox from the item's flag, so a recycled row does not keep
        // the previous item's check state.
        holder.chooseRewardCheckBox.setChecked(item.isChecked);

        // Captures the position from this bind; the full rebind after a selection refreshes it on
        // every row.
        holder.chooseRewardCheckBox.setOnClickListener((v)->{
            onChooseRewardClick(holder,position,v);
        });

        getItemCount();
    }

    @NonNull
    @Override
    public VoucherViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_voucher, parent, false);

        return new VoucherViewHolder(view);
    }
}
