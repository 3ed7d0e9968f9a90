/*
 * Fragment for a no-connection screen. newInstance stores a drawable id under IMAGE_RES in the
 * arguments, and onCreateView shows that image and wires the retry button to the parent fragment,
 * which must implement RetryListener.
 */
package com.talvario.drivewell.app.nointernet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.talvario.drivewell.R

class NoInternetConnectionFragment : Fragment() {

    companion object {
        const val TAG: String = "NoInternetConnectionFragment"
        const val IMAGE_RES: String = "IMAGE_RES"

        @JvmStatic
        fun newInstance(@DrawableRes imageRes: Int): NoInternetConnectionFragment {
            val args = Bundle().apply { putInt(IMAGE_RES, imageRes) }
            return NoInternetConnectionFragment().apply { arguments = args }
        }
    }

    interface RetryListener {
        fun retry()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_no_internet_connection, container, false)
        // Without arguments the image view keeps whatever image the layout gives it.
        arguments?.let {
            val imageView = view.findViewById<ImageView>(R.id.loading_error_image)
            imageView.setImageResource(it.getInt(IMAGE_RES))
        }
        // On click the cast throws if the fragment has no parent fragment or the parent does not
        // implement RetryListener.
        view.findViewById<View>(R.id.loading_retry_button).setOnClickListener { (parentFragment as RetryListener).retry() }
        return view
    }
}
