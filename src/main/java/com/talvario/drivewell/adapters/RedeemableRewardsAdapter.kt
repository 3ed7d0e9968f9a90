/*
 * Binds a list of claimed vouchers into rows that show a name, an HTML description with tappable
 * links, an image loaded through Glide, and an optional expiry date and serial number. Each row's
 * tap sends its voucher to the OpenRedeemableReward callback given at construction. The list is
 * kept by reference and is not modified here, so changes made to it elsewhere reach the screen
 * only after a notify call on this adapter.
 */
package com.talvario.drivewell.adapters

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talvario.drivewell.R
import com.talvario.drivewell.api.model.ClaimedVoucher
import com.talvario.drivewell.util.CommonUtils
import java.text.SimpleDateFormat
import java.util.ArrayList

class RedeemableRewardsAdapter(
    private val openRedeemableReward: OpenRedeemableReward,
    private val wallets: ArrayList<ClaimedVoucher>
) : RecyclerView.Adapter<RedeemableRewardsAdapter.RedeemableRewardsViewHolder>() {

    /**
     * Sends the voucher bound to the tapped row to the constructor's callback.
     */
    fun handleVoucherClick(voucher: ClaimedVoucher, view: View?){
        openRedeemableReward.openRedeemableReward(voucher)
    }

    /**
     * Formats the expiry date as the day, the full month name and a four-digit year in the
     * device's default locale. The result is passed through CommonUtils.replaceArabicDigits before
     * it is shown.
     */
    private val simpleDateFormat = SimpleDateFormat("dd MMMM yyyy")

    class RedeemableRewardsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.wallet_name)
        val description: TextView = itemView.findViewById(R.id.wallet_description)
        val walletIcon: ImageView = itemView.findViewById(R.id.wallet_icon)
        val voucherCode: TextView = itemView.findViewById(R.id.voucher_code)
        val expiresDate: TextView = itemView.findViewById(R.id.expires_date)
    }

    override fun getItemCount(): Int {
        return wallets.size
    }

    override fun onBindViewHolder(holder: RedeemableRewardsViewHolder, position: Int) {
        val ref = wallets[position]

        val context = holder.walletIcon.context

        holder.name.text = ref.description
        // Flag 0 is the legacy HTML mode.
        holder.description.text = Html.fromHtml(ref.valueDescription, 0)
        // Without this movement method, links in the description would be drawn but would not
        // respond to taps.
        holder.description.movementMethod = LinkMovementMethod.getInstance()

        // Glide is bound to the icon view's context, and fitCenter scales the image to fit inside
        // the ImageView.
        val requestBuilder = Glide.with(context).load(ref.imageUrl)
        requestBuilder.fitCenter().into(holder.walletIcon)

        // Expiry and serial are cleared first and set only when present, so a recycled row with a
        // null field shows no text for it.
        holder.expiresDate.text = null
        ref.expiryDate?.let { d ->
            holder.expiresDate.text =
                CommonUtils.replaceArabicDigits(context.getString(R.string.expires, simpleDateFormat.format(d)))
        }

        holder.voucherCode.text = null
        ref.serialNo?.let { serial ->
            holder.voucherCode.text =
                context.getString(R.string.voucher_code_, serial)
        }

        // The listener is replaced on every bind so a recycled holder opens the voucher it
        // currently shows, not an earlier one.
        holder.itemView.setOnClickListener { view ->
            handleVoucherClick(ref, view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedeemableRewardsViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_redeemable_reward, parent, false)
        return RedeemableRewardsViewHolder(view)
    }

    /**
     * Declared as a fun interface so the caller can pass a lambda.
     */
    fun interface OpenRedeemableReward{
        fun openRedeemableReward(voucher: ClaimedVoucher)
    }


}
