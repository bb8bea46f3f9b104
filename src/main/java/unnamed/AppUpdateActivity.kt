/*
 * Activity that builds the update dialog from its intent extras, opens the download address from
 * the positive button and finishes itself once the dialog goes away.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * The window that hosts AppUpdateManger's dialog (a translucent activity). It finishes when the
 * dialog is dismissed; a forced update's dialog is never dismissed.
 */
class AppUpdateActivity : Activity() {
    private var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing force extra reads as false, so the dialog is then cancellable and has the
        // later button.
        val apkUrl = intent.getStringExtra(AppUpdateManger.EXTRA_URL)
        val force = intent.getBooleanExtra(AppUpdateManger.EXTRA_FORCE, false)
        val builder = AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
            .setTitle(intent.getStringExtra(AppUpdateManger.EXTRA_TITLE))
            .setMessage(intent.getStringExtra(AppUpdateManger.EXTRA_DESCRIPTION))
            .setCancelable(!force)
            .setPositiveButton("立即更新", null)
        if (!force) {
            builder.setNegativeButton("稍后再说", null)
        }
        val updateDialog = builder.create()
        // Touches outside never close it; only the buttons do, or back when the update is not
        // forced.
        updateDialog.setCanceledOnTouchOutside(false)
        // Every way the dialog closes ends the activity.
        updateDialog.setOnDismissListener { finish() }
        updateDialog.show()
        // Set after show() so that a forced update's dialog stays open after the tap.
        updateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            openAddress(apkUrl)
            if (!force) {
                // When forced the dialog stays open, so the user can tap again after coming back.
                updateDialog.dismiss()
            }
        }
        dialog = updateDialog
    }

    private fun openAddress(apkUrl: String?) {
        // Without an address the tap opens nothing.
        if (apkUrl.isNullOrEmpty()) return
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)))
        } catch (e: ActivityNotFoundException) {
            // No app on the device opens this address.
        }
    }

    override fun onDestroy() {
        // Cleared first, so this dismiss, which keeps the dialog window from outliving the
        // activity, does not call finish() again.
        dialog?.setOnDismissListener(null)
        dialog?.dismiss()
        super.onDestroy()
    }
}
