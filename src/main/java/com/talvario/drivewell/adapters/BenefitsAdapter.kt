/*
 * Shows benefits as rows of name and icon, with a divider line under every row but the last.
 * addBenefits copies the given list into the adapter and redraws all rows. Each bind is told
 * whether its row is the final one.
 */
package com.talvario.drivewell.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import java.util.ArrayList

class BenefitsAdapter : RecyclerView.Adapter<BenefitsAdapter.BenefitViewHolder>() {
    /**
     * Owned by the adapter. The caller's list is copied in, so later edits to it are not shown
     * until addBenefits runs again.
     */
    private val benefits = ArrayList<Benefit>()

    /**
     * Replaces the benefits in the list and refreshes the adapter
     */
    fun addBenefits(benefits: ArrayList<Benefit>) {
        this.benefits.clear()
        this.benefits.addAll(benefits)
        notifyDataSetChanged()
    }

    override fun getItemCount() = benefits.size

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        // The last-row flag is recomputed on each bind. With three benefits only position 2 gets
        // true.
        holder.bind(benefits[position], position == benefits.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_benefit, parent, false)
        return BenefitViewHolder(view)
    }

    /**
     * Holds the images and names of the benefits
     */
    class Benefit(
        var name: String,
        var icon: Int
    )

    /**
     * View holder class for benefits
     */
    inner class BenefitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView = itemView.findViewById<TextView>(R.id.benefitTitle)
        private val imageView = itemView.findViewById<ImageView>(R.id.benefitIcon)
        private val lineView = itemView.findViewById<View>(R.id.benefitLine)

        fun bind(benefit: Benefit, isLast: Boolean) {
            nameView.text = benefit.name
            // icon is used as a drawable resource id.
            imageView.setImageResource(benefit.icon)
            // Both states are set because a recycled holder may have been the last row before.
            lineView.visibility = if (isLast) View.GONE else View.VISIBLE
        }
    }
}
