/*
 * Shows a voucher just claimed, taking the ClaimedVoucher from the arguments bundle that
 * newInstance fills. onViewCreated writes its messages, HTML description with tappable links,
 * serial number, expiry date and image into the layout. The share/copy button opens a bottom sheet
 * whose actions either send the serial number as plain text or copy it to the clipboard, and then
 * close the sheet. The confirm menu item moves on to the fragment tagged "TabFragment". wallet is
 * assigned in onViewCreated, so the share and copy paths depend on that having run.
 */
package com.talvario.drivewell.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.talvario.drivewell.R
import com.talvario.drivewell.api.model.ClaimedVoucher
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.util.CommonUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar

import java.text.SimpleDateFormat

/**
 * This fragment is for showing transaction is success.
 */
class WalletSuccessFragment : DwFragment() {
    /**
     * Reading it before onViewCreated assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var wallet: ClaimedVoucher
    /**
     * Day, full month name and year, with the month name taken from the default locale.
     */
    private val simpleDateFormat = SimpleDateFormat(
        "dd MMMM yyyy"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.fragment_wallet_success
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_confirm, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_confirm) {
            // Only the tag is passed, with no new fragment instance.
            mActivity.showFragment("TabFragment")
        }
        return true
    }


    private fun openCopyShareDialog() {
        // A new sheet is built on each tap; if either view is missing from the layout, the safe
        // calls just leave it without a listener.
        val bottomSheetDialog = BottomSheetDialog(
            requireContext()
        )
        bottomSheetDialog.setContentView(R.layout.dialog_share_copy)

        bottomSheetDialog.findViewById<TextView>(R.id.share)?.setOnClickListener { shareSerial(bottomSheetDialog, it) }

        bottomSheetDialog.findViewById<TextView>(R.id.copy)?.setOnClickListener { copySerial(bottomSheetDialog, it) }

        bottomSheetDialog.show()
    }

    fun shareSerial(bottomSheetDialog: BottomSheetDialog, v: View) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        // The serial number is turned into text through a string template, so a null value would
        // be sent as the word null.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "${wallet.serialNo}")
        sendIntent.type = "text/plain"
        // The intent is sent directly, without a chooser, and the sheet is cancelled only after
        // startActivity returns.
        startActivity(sendIntent)
        bottomSheetDialog.cancel()
    }

    fun copySerial(bottomSheetDialog: BottomSheetDialog, v: View) {
        val clipboard =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is labelled "Serial no" and holds the same text the share action sends.
        val clip = ClipData.newPlainText("Serial no", "${wallet.serialNo}")
        clipboard.setPrimaryClip(clip)
        Snackbar.make(view!!, R.string.vouche_code_copied, Snackbar.LENGTH_SHORT)
            .show()
        bottomSheetDialog.cancel()
    }

    fun onDoneClick(v: View) {
        openCopyShareDialog()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setFragmentTitle(R.string.reward_voucher)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // From API level 33 the typed getSerializable is used, and older levels use the untyped
        // call with a cast. Both end in a hard cast, so a missing argument fails here.
        wallet = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arguments?.getSerializable(CLAIMED_VOUCHER, ClaimedVoucher::class.java) as ClaimedVoucher
        else
            (arguments?.getSerializable(CLAIMED_VOUCHER) as? ClaimedVoucher) as ClaimedVoucher

        view.findViewById<TextView>(R.id.success_message).text =
            getString(R.string.wallet_success_message, wallet.description)
        view.findViewById<TextView>(R.id.visit_text).text =
            getString(R.string.wallet_success_visit, wallet.description)

        view.findViewById<TextView>(R.id.description).also {
            // Legacy HTML mode parses the voucher's markup, and LinkMovementMethod makes its links
            // respond to taps.
            it.text = Html.fromHtml(wallet.valueDescription, Html.FROM_HTML_MODE_LEGACY)
            it.movementMethod = LinkMovementMethod.getInstance()
        }
        view.findViewById<TextView>(R.id.id).text = "${wallet.serialNo}"
        // The formatted date goes into the string resource first, and then the whole string is
        // passed through CommonUtils.replaceArabicDigits.
        view.findViewById<TextView>(R.id.expireDate).text =
            CommonUtils.replaceArabicDigits(
                getString(R.string.expires, simpleDateFormat.format(wallet.expiryDate))
            )
        val imageView = view.findViewById<ImageView>(R.id.icon)
        // Glide loads the image in the background and scales it to fit inside the view, keeping it
        // centred.
        Glide.with(requireContext())
            .load(wallet.imageUrl)
            .fitCenter()
            .into(imageView)

        view.findViewById<TextView>(R.id.share_copy).setOnClickListener { onDoneClick(it) }
    }

    companion object {
        const val CLAIMED_VOUCHER = "CLAIMED_VOUCHER"
        const val TAG = "WalletSuccessFragment"

        fun newInstance(claimedVoucher: ClaimedVoucher): WalletSuccessFragment {
            val fragment = WalletSuccessFragment()
            val bundle = Bundle()
            // The voucher is stored under CLAIMED_VOUCHER, the same key onViewCreated reads it
            // back from.
            bundle.putSerializable(CLAIMED_VOUCHER, claimedVoucher)
            fragment.arguments = bundle
            return fragment
        }
    }
}
