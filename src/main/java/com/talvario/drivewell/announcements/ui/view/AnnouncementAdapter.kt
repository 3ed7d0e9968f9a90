/*
 * Shows a list of announcements in a RecyclerView. updateItems swaps in a new list and redraws
 * every row, and onCreateViewHolder inflates one item layout per row. onBindViewHolder passes the
 * row's announcement and the shared click callback to ItemViewHolder.bind. bind fills in the
 * title, short description and date as HTML-rendered, styled text, and makes the Learn More button
 * report that announcement.
 */
package com.talvario.drivewell.announcements.ui.view

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.announcements.data.model.AnnouncementContent
import com.talvario.drivewell.databinding.ViewAnnouncementItemBinding

@SuppressLint("NotifyDataSetChanged")
class AnnouncementAdapter(
    private val onLearnMoreClicked: (item: AnnouncementContent) -> Unit
) :
    RecyclerView.Adapter<AnnouncementAdapter.ItemViewHolder>() {
    /**
     * Read by getItemCount and onBindViewHolder. Assigning it directly instead of through
     * updateItems leaves the shown rows stale until the next full refresh.
     */
    var items: List<AnnouncementContent> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    fun updateItems(items: List<AnnouncementContent>) {
        this.items = items
        // Redraws every row without per-item animations, because the old and new lists are never
        // compared.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position], onLearnMoreClicked)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ViewAnnouncementItemBinding.inflate(inflater, parent, false)
        return ItemViewHolder(binding)
    }

    class ItemViewHolder(private val binding: ViewAnnouncementItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Legacy mode separates block elements such as paragraphs with blank lines.
         */
        private fun getFromHtml(text: String): SpannableString {
            return SpannableString.valueOf(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
        }

        private fun setText(view: TextView, text: String, textStyle: Int) {
            view.text = SpannableString.valueOf(getFromHtml(text))
            view.setTextAppearance(textStyle)
        }


        fun bind(item: AnnouncementContent, onLearnMoreClicked: (item: AnnouncementContent) -> Unit) {
            binding.titleText.apply {
                setText(this, item.title, R.style.aps_text_body1_bold)
            }

            binding.bodyText.apply {
                setText(this, item.shortDescription, R.style.aps_text_body2_54)
            }

            binding.dateText.apply {
                setText(this, item.date, R.style.aps_text_body2_54)
            }

            binding.learnMoreButton.apply {
                // Each bind sets a new listener that replaces the one from the row's previous
                // item, so a recycled view reports the announcement it now shows.
                setOnClickListener {
                    onLearnMoreClicked(item)
                }
                setTypeface(null, Typeface.BOLD)
            }
        }

    }
}
