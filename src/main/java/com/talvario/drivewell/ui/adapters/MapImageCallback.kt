/*
 * Puts the map image produced for one trip into a trip-list row and hides that row's progress
 * spinner, or shows the empty-map drawable when production fails. A result is applied only while
 * the image view's tag still equals the trip's id. The row may have been recycled for another trip
 * while the map was pending, and a stale image must not land there.
 */
package com.talvario.drivewell.ui.adapters

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View

import com.bumptech.glide.Glide
import com.talvario.drivewell.R
import com.talvario.drivewell.types.groups.Drive

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class MapImageCallback(private val holder: TripAdapterViewHolder, private val drive: Drive) : Observer<Bitmap> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(value: Bitmap) {
        try {
            if (holder.mapImage.tag != null && holder.mapImage.tag == drive.id) {
                Glide.with(holder.mapImage).load(value).into(holder.mapImage)
                holder.mapProgress.visibility = View.GONE
            }
        } catch (e: IllegalArgumentException) {
            // Glide.with throws IllegalArgumentException for a destroyed activity. The spinner is
            // still hidden so it does not spin forever.
            holder.mapProgress.visibility = View.GONE
        }
    }

    override fun onError(e: Throwable) {
        try {
            // Posting to the main looper runs the view update on the UI thread, whichever thread
            // reports the error. The tag check happens when the post runs, not at the moment of
            // the error.
            Handler(Looper.getMainLooper()).post { showEmptyMapPlaceholder(holder, drive) }
        } catch (e: IllegalArgumentException) {
            holder.mapProgress.visibility = View.GONE
        }
    }

    override fun onComplete() {
        holder.mapProgress.visibility = View.GONE
    }

    companion object {
        fun showEmptyMapPlaceholder(holder: TripAdapterViewHolder, drive: Drive) {
            if (holder.mapImage.tag != null && holder.mapImage.tag == drive.id) {
                Glide.with(holder.mapImage).load(R.drawable.empty_map).into(holder.mapImage)
                holder.mapProgress.visibility = View.GONE
            }
        }
    }
}
