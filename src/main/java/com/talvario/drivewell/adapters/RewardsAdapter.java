package com.talvario.drivewell.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvario.drivewell.R;
import com.talvario.drivewell.api.response.Current;
import com.talvario.drivewell.api.response.VoucherDetails;
import com.talvario.drivewell.databinding.ItemActiveRewardsBinding;
import com.talvario.drivewell.databinding.ItemHeaderRewardBinding;
import com.talvario.drivewell.databinding.ItemUnclaimedRewardsBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The active-rewards list as ActiveRewardsFragment prepares it: header rows (statusCd 0 above
 * claimed vouchers, 9 above a list without any, 1 above the unclaimed ones), claimed vouchers
 * (statusCd 7, tap opens the voucher's redemption page) and rewards still to claim (tap opens the
 * voucher choice for that reward).
 */
public class RewardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** What the list asks its screen to do. */
    public interface ActiveRewardListener {
        void openActiveRewardsURL(String url);

        void openChooseRewardFragment(int vouchersNum);

        void showErrorDialog();
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CLAIMED = 1;
    private static final int TYPE_UNCLAIMED = 2;

    private static final int STATUS_HEADER_CLAIMED = 0;
    private static final int STATUS_HEADER_UNCLAIMED = 1;
    private static final int STATUS_HEADER_NO_CLAIMED = 9;
    private static final int STATUS_UNCLAIMED = 5;
    private static final int STATUS_CLAIMED = 7;

    /** The localized context the texts are read from; the screen renews it on resume. */
    public Context context;
    private final List<Current> rewards = new ArrayList<>();
    private ActiveRewardListener listener;

    public void setActiveRewardListener(ActiveRewardListener listener) {
        this.listener = listener;
    }

    public void setRewards(List<Current> rewards) {
        this.rewards.clear();
        this.rewards.addAll(rewards);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    @Override
    public int getItemViewType(int position) {
        int status = rewards.get(position).statusCd == null ? -1 : rewards.get(position).statusCd;
        if (status == STATUS_HEADER_CLAIMED || status == STATUS_HEADER_UNCLAIMED || status == STATUS_HEADER_NO_CLAIMED) {
            return TYPE_HEADER;
        }
        return status == STATUS_CLAIMED ? TYPE_CLAIMED : TYPE_UNCLAIMED;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new Holder(ItemHeaderRewardBinding.inflate(inflater, parent, false).getRoot());
        } else if (viewType == TYPE_CLAIMED) {
            return new Holder(ItemActiveRewardsBinding.inflate(inflater, parent, false).getRoot());
        }
        return new Holder(ItemUnclaimedRewardsBinding.inflate(inflater, parent, false).getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Current current = rewards.get(position);
        Context texts = context != null ? context : holder.itemView.getContext();
        switch (getItemViewType(position)) {
            case TYPE_HEADER: {
                ItemHeaderRewardBinding header = ItemHeaderRewardBinding.bind(holder.itemView);
                header.headerTextView.setText(texts.getString(current.statusCd == STATUS_HEADER_UNCLAIMED
                        ? R.string.rewards_header_unclaimed
                        : current.statusCd == STATUS_HEADER_CLAIMED ? R.string.rewards_header_claimed : R.string.rewards_header_no_claimed));
                break;
            }
            case TYPE_CLAIMED: {
                ItemActiveRewardsBinding item = ItemActiveRewardsBinding.bind(holder.itemView);
                VoucherDetails voucher = current.voucherDetails;
                item.rewardDescriptionTextView.setText(current.rewardDescription);
                item.groupDescriptionTextView.setText(voucher == null ? null : voucher.groupDescription);
                item.valueDescriptionTextView.setText(voucher == null ? null : voucher.valueDescription);
                item.serialNoTextView.setText(voucher == null ? null : voucher.serialNo);
                item.expireDateTextView.setText(current.expiryDate == null ? null
                        : texts.getString(R.string.rewards_reward_expires, current.expiryDate));
                String image = voucher != null && voucher.imageUrl != null ? voucher.imageUrl : current.imageUrl;
                if (image != null) {
                    Glide.with(item.rewardsImageView).load(image).into(item.rewardsImageView);
                }
                item.activeRewardLayout.setOnClickListener(new SettingsTermsClickListener(this, 0, voucher));
                break;
            }
            default: {
                ItemUnclaimedRewardsBinding item = ItemUnclaimedRewardsBinding.bind(holder.itemView);
                item.goalDescriptionTextView.setText(current.goalDescription);
                item.expiryDate.setText(current.expiryDate == null ? null
                        : texts.getString(R.string.rewards_reward_expires, current.expiryDate));
                item.unclaimedLayout.setOnClickListener(new RewardsTripClickListener(this, 0, current));
                break;
            }
        }
    }

    /**
     * An unclaimed reward: its voucher is chosen on the reward's own screen, or an error when it
     * has no number.
     */
    public static void onCurrentItemClicked(RewardsAdapter adapter, Current current, View v) {
        if (adapter.listener == null) {
            return;
        }
        if (current.rewardNo == null) {
            adapter.listener.showErrorDialog();
        } else {
            adapter.listener.openChooseRewardFragment(current.rewardNo);
        }
    }

    /** A claimed voucher: its redemption page, or an error when it has none. */
    public static void onVoucherClicked(RewardsAdapter adapter, VoucherDetails voucher, View v) {
        if (adapter.listener == null) {
            return;
        }
        if (voucher == null || TextUtils.isEmpty(voucher.redemptionUrl)) {
            adapter.listener.showErrorDialog();
        } else {
            adapter.listener.openActiveRewardsURL(voucher.redemptionUrl);
        }
    }

    private static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
