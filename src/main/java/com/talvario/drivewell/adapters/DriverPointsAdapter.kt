/*
 * Shows one row per driver with a display name, type and score, or a placeholder when the driver
 * has no points. The adapter shows the list passed to its constructor and never calls a notify
 * method itself. Any caller that changes drivers must notify the adapter before the rows update.
 * Each bind sets every view, including visibility, so recycled rows never keep an earlier driver's
 * state.
 */
package com.talvario.drivewell.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.api.model.Driver
import com.talvario.drivewell.util.CommonUtils
import java.util.ArrayList

/**
 * drivers is a public val shared with the caller, not a copy.
 */
class DriverPointsAdapter(val drivers: ArrayList<Driver>) :
    RecyclerView.Adapter<DriverPointsAdapter.DriverPointsViewHolder>() {

    override fun getItemCount() = drivers.size

    override fun onBindViewHolder(holder: DriverPointsViewHolder, position: Int) {
        // The position is passed so a driver with no name can be numbered by its place in the
        // list.
        holder.bind(drivers[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DriverPointsViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_score_driver, parent, false)
        return DriverPointsViewHolder(view)
    }

    /**
     * View holder class for Driver list
     */
    class DriverPointsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val nameTextView = itemView.findViewById<TextView>(R.id.name)
        private val typeTextView = itemView.findViewById<TextView>(R.id.type)
        private val scoreTextView = itemView.findViewById<TextView>(R.id.score)
        private val emptyScoreView = itemView.findViewById<LinearLayout>(R.id.lyt_empty_score_driver)

        fun bind(driver: Driver, position: Int) {
            //Set driver name if not empty
            //Otherwise use the default 'Primary driver'
            nameTextView.text = if (TextUtils.isEmpty(driver.name)) {
                // A null or empty name falls back to the primary_driver text plus a 1-based index.
                // At position 0 this gives that text followed by " 1".
                nameTextView.resources.getString(R.string.primary_driver) + " " + (position + 1)
            } else {
                driver.name
            }

            //Set driver type
            typeTextView.text = driver.type

            // Only a null points value counts as empty. Zero points take the normal branch and are
            // formatted as a score.
            if (driver.points == null) {
                //Show empty text
                emptyScoreView.visibility = View.VISIBLE
                //Set score "-/-"
                scoreTextView.text = "-/-"
            } else {
                //Set score as out of the maximum points
                scoreTextView.text = CommonUtils.replaceArabicDigits(
                    scoreTextView.resources.getString(R.string.out_of, driver.points, driver.maxPoints)
                )
                //Hide empty text
                emptyScoreView.visibility = View.GONE
            }
        }
    }
}
