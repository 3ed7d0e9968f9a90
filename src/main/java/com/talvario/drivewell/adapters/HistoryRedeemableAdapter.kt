/*
 * Displays claimed voucher history as a flat list whose items say, through their type, whether
 * they are a month heading, a claimed voucher or a total-spent summary. onCreateViewHolder and
 * onBindViewHolder both switch on that type, so the caller must supply the list already ordered
 * and typed. Dates are formatted with patterns shared in the companion object and passed through
 * CommonUtils.replaceArabicDigits before display.
 */
package com.talvario.drivewell.adapters

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.talvario.drivewell.R
import com.talvario.drivewell.api.model.ClaimedVoucher
import com.talvario.drivewell.util.CommonUtils

import java.text.SimpleDateFormat

class HistoryRedeemableAdapter(private val redeemableRewards: ArrayList<ClaimedVoucher>) : RecyclerView.Adapter<ViewHolder>() {
    override fun getItemCount() = redeemableRewards.size

    override fun getItemViewType(position: Int) = redeemableRewards[position].type

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val type = getItemViewType(position)
        val reward = redeemableRewards[position]

        when (type) {
            DATE -> {
                with(holder as MonthViewHolder) {
                    // The month heading is set only when the item has a claim date. Formatting
                    // uses the JVM default locale, because no Locale is given to the formats.
                    reward.dateClaimed?.let {
                        date.text = CommonUtils.replaceArabicDigits(mmmmYyyy.format(it))
                    }
                }
            }
            HISTORY -> {
                with(holder as HistoryViewHolder) {
                    name.text = reward.description
                    reward.dateClaimed?.let {
                        // The day-month-year date is inserted into the R.string.purchased text,
                        // and the whole string, not just the date, goes through
                        // replaceArabicDigits.
                        date.text = CommonUtils.replaceArabicDigits(date.context.getString(R.string.purchased, (ddMMMMyyyy.format(it))))
                    }
                    // The description is HTML; the link movement method makes its links respond to
                    // taps.
                    description.text = Html.fromHtml(reward.valueDescription, Html.FROM_HTML_MODE_LEGACY)
                    description.movementMethod = LinkMovementMethod.getInstance()
                    // Amounts are shown as spent, so an amount of 50 is shown as -50.
                    currency.text = "-${reward.amount}"
                }
            }
            TOTAL_SPENT -> {
                with(holder as TotalViewHolder) {
                    currency.text = reward.amount.toString()
                    // The empty message and its divider follow the same condition: both show when
                    // isEmpty is true, and both hide otherwise.
                    emptyMessage.visibility = if (reward.isEmpty) View.VISIBLE else View.GONE
                    divider.visibility = if (!reward.isEmpty) View.GONE else View.VISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // DATE and TOTAL_SPENT get their own layouts; HISTORY and any other type fall back to the
        // history layout.
        return when (viewType) {
            DATE -> MonthViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_month_currency, parent, false))
            TOTAL_SPENT -> TotalViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_total_spent, parent, false))
            else -> {
                HistoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false))
            }
        }
    }
    class HistoryViewHolder(itemView: View) : ViewHolder(itemView) {
         val name = itemView.findViewById<TextView>(R.id.reward_name)
         val description = itemView.findViewById<TextView>(R.id.reward_description)
         val date = itemView.findViewById<TextView>(R.id.date)
         val currency = itemView.findViewById<TextView>(R.id.currency)
    }
    class TotalViewHolder(itemView: View) : ViewHolder(itemView) {
         val currency = itemView.findViewById<TextView>(R.id.currency)
         val emptyMessage = itemView.findViewById<TextView>(R.id.empty_message)
         val divider = itemView.findViewById<View>(R.id.empty_message_divider)
    }
    class MonthViewHolder(itemView: View) : ViewHolder(itemView) {
         /**
          * The month layout's root view must be a TextView, or this cast fails.
          */
         val date = itemView as TextView
    }
    companion object {
        /**
         * The patterns are created once and shared by all adapter instances; MMMM yields the full
         * month name.
         */
        private val mmmmYyyy = SimpleDateFormat("MMMM yyyy")
        const val DATE = 0
        const val HISTORY = 1
        const val TOTAL_SPENT = 2
        private val ddMMMMyyyy = SimpleDateFormat("dd MMMM yyyy")
    }
}
