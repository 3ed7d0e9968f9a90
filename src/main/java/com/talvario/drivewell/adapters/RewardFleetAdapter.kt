/*
 * A single shared adapter renders a flat list of Voucher entries, where each entry's type picks
 * one of three row kinds: a plain header text, a reward with a radio button, or a voucher with a
 * choose action. Because it is an object, the list, the isChecked flags, isLoaded and the callback
 * are shared by every RecyclerView that attaches it. Assigning vouchers or isLoaded redraws every
 * row. Tapping a reward's radio button goes through changeSelector, which updates isChecked flags
 * and then calls rewardSelected. Tapping choose calls openVoucherDetails, and getSelectedVoucher
 * reads the current choice back.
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
import java.util.ArrayList

object RewardFleetAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmStatic fun handleVoucherClick(voucher: Voucher, view: View?){
        voucherChooseClicked?.openVoucherDetails(voucher)
    }

    /**
     * These are compared with Voucher.type in getItemViewType. In onCreateViewHolder, any type
     * other than HEADER or VOUCHER gets the reward layout.
     */
    const val HEADER = 0
    const val REWARD = 1
    const val VOUCHER = 2

    /**
     * When true, each reward's radio button is disabled on its next bind. The setter rebinds all
     * rows so rows already on screen pick up the change.
     */
    var isLoaded = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    class HeaderViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The header layout's root view must itself be a TextView, or this cast throws.
         */
        val header: TextView = itemView as TextView
    }

    class RewardViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val body: TextView = itemView.findViewById(R.id.body)
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val radioButton: RadioButton = itemView.findViewById(R.id.radioButton)
    }

    class VoucherViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val body: TextView = itemView.findViewById(R.id.body)
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val choose: TextView = itemView.findViewById(R.id.choose)
    }

    /**
     * The setter keeps the given list itself, not a copy, so changeSelector's flag edits are
     * visible to whoever owns it.
     */
    var vouchers: ArrayList<Voucher> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var voucherChooseClicked: VoucherChooseClicked? = null

    override fun getItemCount() = vouchers.size

    override fun getItemViewType(position: Int): Int = vouchers[position].type

    /**
     * Returns the first checked entry in list order. It returns null when the list is empty or
     * nothing is checked.
     */
    fun getSelectedVoucher(): Voucher? {
        for (i in 0 until vouchers.size) {
            val voucher = vouchers[i]
            if (voucher.isChecked) return voucher
        }
        return null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val voucher = vouchers[position]
        when (getItemViewType(position)) {
            HEADER -> {
                holder as HeaderViewHolder
                holder.header.text = voucher.description
            }
            REWARD -> {
                holder as RewardViewHolder
                holder.title.text = voucher.description
                holder.body.text = voucher.valueDescription
                Glide.with(holder.icon.context).load(voucher.imageUrl).into(holder.icon)

                // The radio state is set from the model on every bind because recycled holders
                // keep the previous row's state.
                holder.radioButton.isChecked = voucher.isChecked

                // The listener captures this bind's position and the flag as it was at bind time.
                holder.radioButton.setOnClickListener {
                    changeSelector(voucher.isChecked, position)
                }
                holder.radioButton.isEnabled = !isLoaded
            }
            VOUCHER -> {
                holder as VoucherViewHolder
                holder.title.text = voucher.description
                holder.body.text = voucher.valueDescription
                Glide.with(holder.icon.context).load(voucher.imageUrl).into(holder.icon)
                holder.choose.setOnClickListener { view ->
                    handleVoucherClick(voucher, view)
                }
            }
        }
    }

    // Keeps a single voucher selected: clears the previous selection before checking the new one.
    private fun changeSelector(checked: Boolean, pos: Int) {
        // Example: rewards sit at rows 1 and 3, and row 1 is checked. Tapping row 3 passes false,
        // so the loop clears row 1 and row 3 becomes checked. Tapping row 1 while it is checked
        // passes true, which skips the loop and unchecks it, leaving no selection. The loop stops
        // at the first checked entry it finds.
        if (!checked)
            for (i in 0 until vouchers.size)
                if (vouchers[i].isChecked) {
                    vouchers[i].isChecked = false
                    notifyItemChanged(i)
                    break
                }

        vouchers[pos].isChecked = !checked
        notifyItemChanged(pos)
        // This is called for both selecting and deselecting.
        voucherChooseClicked?.rewardSelected()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType comes from getItemViewType, which is the entry's type.
        return when (viewType) {
            HEADER -> HeaderViewHolder(
                inflater.inflate(
                    R.layout.item_reward_fleet_header,
                    parent,
                    false
                )
            )
            VOUCHER -> VoucherViewHolder(
                inflater.inflate(
                    R.layout.item_reward_fleet_voucher,
                    parent,
                    false
                )
            )
            else -> RewardViewHolder(
                inflater.inflate(
                    R.layout.item_reward_fleet,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * openVoucherDetails handles taps on choose, and rewardSelected follows every radio button
     * change.
     */
    interface VoucherChooseClicked {
        fun openVoucherDetails(voucher: Voucher)

        fun rewardSelected()
    }
}
