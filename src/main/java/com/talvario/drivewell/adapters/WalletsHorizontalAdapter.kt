/*
 * Feeds a RecyclerView with one image per string in the list: onCreateViewHolder inflates the item
 * layout, and onBindViewHolder has Glide load the string at that position into the holder's
 * ImageView.
 */
package com.talvario.drivewell.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talvario.drivewell.R

class WalletsHorizontalAdapter(private val logos: ArrayList<String>) : RecyclerView.Adapter<WalletsHorizontalAdapter.LogoViewHolder>() {

    class LogoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast needs the item layout's root view to be an ImageView, or creating a holder
         * throws.
         */
        val logo: ImageView = itemView as ImageView
    }

    override fun getItemCount(): Int {
        return logos.size
    }

    override fun onBindViewHolder(holder: LogoViewHolder, position: Int) {
        val logoRes = logos[position]
        Glide.with(holder.logo.context).load(logoRes)
            .into(holder.logo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_logo, parent, false)
        return LogoViewHolder(view)
    }
}
