/*
 * Lists template names and reports a tapped name back through FakeTemplateCallback. addNames
 * replaces the whole list and redraws it. Each holder registers one click listener when it is
 * created. The click handler looks up the name at the holder's current position.
 */
package com.talvario.drivewell.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import java.util.ArrayList

class FakeTemplatesAdapter(private val fakeTemplateCallback: FakeTemplateCallback) :
    RecyclerView.Adapter<FakeTemplatesAdapter.TemplateViewHolder>() {

    /**
     * Read by both binding and click handling, so it must match what is on screen.
     */
    private val names = ArrayList<String>()

    fun addNames(templates: ArrayList<String>) {
        names.clear()
        names.addAll(templates)
        notifyDataSetChanged()
    }

    override fun getItemCount() = names.size

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        holder.bind(names[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_fake_template, parent, false)
        return TemplateViewHolder(view)
    }

    /**
     * Callback for clicking an item in the list
     */
    interface FakeTemplateCallback {
        fun onFakeTemplateClicked(template: String)
    }

    /**
     * View holder class for the fake templates
     */
    inner class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val templateName = itemView.findViewById<TextView>(R.id.templateView)

        init {
            // Registered once per holder, not on each bind, so a recycled holder keeps a single
            // listener.
            itemView.setOnClickListener { onItemClick(it) }
        }

        fun onItemClick(view: View) {
            // The position is read at click time, not captured at bind time, so it follows later
            // list changes.
            val position = bindingAdapterPosition
            // NO_POSITION means the holder is not tied to an item, for example while the list is
            // being updated. The tap is then ignored rather than indexing names with -1.
            if (position == RecyclerView.NO_POSITION) return
            fakeTemplateCallback.onFakeTemplateClicked(names[position])
        }

        fun bind(template: String) {
            templateName.text = template
        }
    }
}
