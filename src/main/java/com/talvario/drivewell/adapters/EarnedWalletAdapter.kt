/*
 * Builds a reward wallet list that mixes four row kinds: summary, total, month heading and single
 * earning. Each Reward's type field is returned as the view type and picks both the layout and how
 * the row is filled. The companion constants define the accepted values. onBindViewHolder reads
 * the same type back and casts the holder to the matching class, so the type must not change
 * between creation and binding. The three date formats are shared by all rows and use the default
 * locale.
 */
package com.talvario.drivewell.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.api.model.Reward
import com.talvario.drivewell.util.CommonUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class EarnedWalletAdapter(private val earnings: ArrayList<Reward>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Month-heading pattern, as in a full month name and year.
     */
    private val MMMMyyyy = SimpleDateFormat("MMMM yyyy")
    private val ddMMyyyy = SimpleDateFormat("dd/MM/yyyy")
    private val ddMMM = SimpleDateFormat("d MMM")

    /**
     * Builds a short week-range label from two dates, comparing only their MONTH fields. For 3 Mar
     * to 9 Mar the months match, so only the start day number is written before the formatted end
     * date, giving "3-9 Mar". When the months differ, both ends are formatted in full.
     */
    private fun getDate(startDate: Date, endDate: Date): String {
        // same month?
        val startCalendar = Calendar.getInstance()
        startCalendar.time = startDate
        val month1 = startCalendar[Calendar.MONTH]

        val endCalendar = Calendar.getInstance()
        endCalendar.time = endDate
        val month2 = endCalendar[Calendar.MONTH]

        val dateFmt = if (month1 == month2) {
            //"17-23 Nov"
            "" + startCalendar[Calendar.DAY_OF_MONTH] + "-" + ddMMM.format(endDate)
        } else {
            // "27 Nov-4 Dec" or "27 Nov-4 Jan"
            ddMMM.format(startDate) + "-" + ddMMM.format(endDate)
        }
        return CommonUtils.replaceArabicDigits(dateFmt)
    }

    override fun getItemCount() = earnings.size

    /**
     * The type comes straight from the data. A value outside the four constants still gets an
     * EarnViewHolder from onCreateViewHolder, but onBindViewHolder has no branch for it, so the
     * row stays unfilled.
     */
    override fun getItemViewType(position: Int): Int {
        val earn = earnings[position]
        return earn.type
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        val earn = earnings[position]
        when (type) {
            SUMMARY -> {
                with(viewHolder as SummaryViewHolder) {
                    // The reward_summary string is formatted with the amount.
                    summary.text = summary.context.getString(R.string.reward_summary, earn.amount)
                }
            }
            TOTAL -> {
                with(viewHolder as TotalViewHolder) {
                    currency.text = earn.amount.toString()
                    // The empty message and its divider are always shown or hidden together.
                    emptyMessage.visibility = if (earn.isEmpty) View.VISIBLE else View.GONE
                    divider.visibility = if (earn.isEmpty) View.VISIBLE else View.GONE
                }
            }
            DATE -> {
                with(viewHolder as MonthViewHolder) {
                    val startDate = earn.startDate
                    // With no startDate the month text is left as it was.
                    if (startDate != null) {
                        var dateFmt = MMMMyyyy.format(startDate)
                        dateFmt = CommonUtils.replaceArabicDigits(dateFmt)
                        date.text = dateFmt
                    }
                }
            }
            EARN -> {
                with(viewHolder as EarnViewHolder) {
                    currency.text = "+${earn.amount}"
                    // EARN rows require both startDate and endDate. A null in either throws a
                    // NullPointerException.
                    date.text = getDate(earn.startDate!!, earn.endDate!!)
                }
            }
        }
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The else branch covers EARN and any other type value.
        return when (viewType) {
            SUMMARY -> SummaryViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_reward_summary, parent, false)
            )
            TOTAL -> TotalViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_total_currency, parent, false)
            )
            DATE -> MonthViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_month_currency, parent, false)
            )
            else -> EarnViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_earned, parent, false)
            )
        }
    }

    class MonthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The whole item_month_currency layout is cast to a TextView, so its root must be a
         * TextView.
         */
        val date = itemView as TextView
    }

    class EarnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val date: TextView = itemView.findViewById(R.id.date)
        val currency: TextView = itemView.findViewById(R.id.currency)
    }

    class TotalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val currency: TextView = itemView.findViewById(R.id.currency)
        val emptyMessage: TextView = itemView.findViewById(R.id.empty_message)
        val divider: View = itemView.findViewById(R.id.empty_message_divider)
    }

    class SummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val summary: TextView = itemView.findViewById(R.id.summary)
    }

    companion object {
        const val DATE = 0
        const val EARN = 1
        const val TOTAL = 2
        const val SUMMARY = 3
    }
}
