/*
 * Shows vouchers as header rows and selectable voucher rows, with at most one voucher checked at a
 * time. As a singleton object, its list, selection and listener are shared by every screen that
 * attaches it. A tap on a voucher's radio button runs changeSelector, which updates isChecked
 * flags in the list and redraws the affected rows. The VoucherSelected listener is then told, so
 * it can read the result through getSelectedVoucher.
 */
package com.talvario.drivewell.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talvario.drivewell.R
import com.talvario.drivewell.mock_api.Voucher

object FleetVoucherAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    const val HEADER = 0
    const val VOUCHER = 2

    /**
     * Replacing the list redraws every row, since no per-item change is known.
     */
    var vouchers = ArrayList<Voucher>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var voucherSelected: VoucherSelected? = null

    /**
     * selected is the tapped voucher's state before the tap. Tapping an unchecked voucher first
     * unchecks whichever voucher was checked, then checks the tapped one; tapping the checked one
     * just unchecks it. Example: voucher 3 is checked and 5 is tapped, so 3 is cleared and
     * redrawn, then 5 is set and redrawn.
     */
    private fun changeSelector(selected: Boolean, position: Int) {
        if (!selected) {
            vouchers.firstOrNull { it.isChecked }?.let { voucher ->
                voucher.isChecked = false
                vouchers.indexOf(voucher).also {
                    notifyItemChanged(it)
                    // If the cleared voucher is the tapped row, it stays unchecked instead of
                    // being flipped back on.
                    if (position == it) {
                        return
                    }
                }
            }

        }
        vouchers[position].isChecked = !selected
        notifyItemChanged(position)
    }
    override fun getItemCount() = vouchers.size

    override fun getItemViewType(position: Int) = vouchers[position].type

    /**
     * Returns the first checked voucher, or null when none is checked; changeSelector keeps at
     * most one checked.
     */
    fun getSelectedVoucher(): Voucher? {
        for (i in vouchers.indices) {
            vouchers[i].let {
                if (it.isChecked) {
                    return it
                }
            }
        }
        return null
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val voucher = vouchers[position]
        when (getItemViewType(position)) {
            HEADER -> {
                with(holder as HeaderViewHolder) {
                    header.text = voucher.description
                }
            }
            VOUCHER -> {
                with(holder as VoucherViewHolder) {
                    title.text = voucher.description
                    body.text = voucher.valueDescription
                    Glide.with(icon.context)
                            .load(voucher.imageUrl)
                            .into(icon)
                    radioButton.isChecked = voucher.isChecked
                    // position and voucher are captured at bind time, but isChecked is read at
                    // click time, so the current state decides the toggle. The listener runs only
                    // after the list has been updated.
                    radioButton.setOnClickListener {
                        changeSelector(voucher.isChecked, position)
                        voucherSelected?.voucherSelected()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        // Only type HEADER gets the header layout; every other type, VOUCHER included, gets the
        // voucher layout.
        return if (viewType == HEADER) {
            HeaderViewHolder(inflater.inflate(R.layout.item_reward_fleet_header, parent, false))
        } else {
            VoucherViewHolder(inflater.inflate(R.layout.item_reward_fleet, parent, false))
        }
    }

    class HeaderViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
         /**
          * The header layout's root view must be a TextView, or this cast fails.
          */
         val header = itemView as TextView
    }

    class VoucherViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
         val title = itemView.findViewById<TextView>(R.id.title)
         val body = itemView.findViewById<TextView>(R.id.body)
         val icon = itemView.findViewById<ImageView>(R.id.icon)
         val radioButton = itemView.findViewById<RadioButton>(R.id.radioButton)
    }
    interface VoucherSelected {
        fun voucherSelected()
    }
}
