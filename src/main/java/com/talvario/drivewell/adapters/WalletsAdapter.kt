/*
 * Lists vouchers as wallet rows whose radio buttons act as a single choice across the list. The
 * choice is stored in each Voucher's isChecked, which changeSelector flips and getSelectedWallet
 * scans for. Vouchers that are not selectable hide their radio button and are drawn at half
 * opacity.
 */
package com.talvario.drivewell.adapters

import android.content.Context
import android.content.res.Resources
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talvario.drivewell.R
import com.talvario.drivewell.api.model.Voucher

class WalletsAdapter(
    private val vouchers: ArrayList<Voucher>,
    private val context: Context,
) :
    RecyclerView.Adapter<WalletsAdapter.WalletViewHolder>() {

    class WalletViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.wallet_name)
        val description: TextView = itemView.findViewById(R.id.wallet_description)
        val walletRadioButton: RadioButton = itemView.findViewById(R.id.wallet_radio)
        val currency: TextView = itemView.findViewById(R.id.wallet_currency)
        val walletIcon: ImageView = itemView.findViewById(R.id.wallet_icon)

    }

    /**
     * clicked is the voucher's isChecked when it was tapped. For an unchecked voucher, the first
     * checked voucher is cleared and the tapped one is checked; a checked voucher is simply
     * unchecked. Example: with voucher 0 checked, tapping 2 clears 0, checks 2 and redraws rows 0
     * and 2. Tapping 2 again leaves nothing selected.
     */
    private fun changeSelector(clicked: Boolean, i: Int) {

        if (!clicked) {
            for (n in 0 until vouchers.size) {
                if (vouchers[n].isChecked) {
                    vouchers[n].isChecked = false
                    notifyItemChanged(n)
                    break
                }
            }
        }
        vouchers[i].isChecked = !clicked
        notifyItemChanged(i)
    }


    override fun getItemCount(): Int {
        return vouchers.size
    }


    /**
     * Returns the first checked voucher, or null when none is checked or the list is empty.
     */
    fun getSelectedWallet(): Voucher? {
        for (n in 0 until vouchers.size) {
            if (vouchers[n].isChecked) {
                return vouchers[n]

            }
        }

        return null

    }

    override fun onBindViewHolder(holder: WalletViewHolder, i: Int) {
        val voucher: Voucher = vouchers[i]
        voucher.description?.let { holder.name.text = it }
        voucher.valueDescription?.let {
            // valueDescription is rendered as HTML, and LinkMovementMethod makes its links
            // tappable.
            holder.description.text = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
            holder.description.setMovementMethod(LinkMovementMethod.getInstance())

        }


        holder.currency.setText(voucher.amount.toString())
        holder.walletRadioButton.isChecked = voucher.isChecked
        // The listener captures position i and reads isChecked at click time, so changeSelector
        // sees the current state.
        holder.walletRadioButton.setOnClickListener { changeSelector(voucher.isChecked, i) }

        Glide.with(holder.walletIcon.context)
            .load(voucher.imageUrl)
            .fitCenter()
            .into(holder.walletIcon)
        // Selectability sets the currency's enabled state, the radio button's visibility and the
        // row's opacity. INVISIBLE keeps the radio button's space, so rows stay aligned.
        holder.currency.isEnabled = voucher.selectable
        holder.walletRadioButton.visibility = if (voucher.selectable)
            View.VISIBLE
        else
            View.INVISIBLE

        val resources: Resources = holder.currency.resources
        if (voucher.selectable) {
            holder.currency.setTextColor(ContextCompat.getColor(context, R.color.main_color))
            holder.itemView.setAlpha(1f)
        } else {
            holder.currency.setTextColor(ContextCompat.getColor(context, R.color.main_color))
            holder.itemView.setAlpha(.5f)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): WalletViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_wallet, parent, false)
        return WalletViewHolder(v)
    }


}
