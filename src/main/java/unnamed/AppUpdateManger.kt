/*
 * Packs the update details into extras that AppUpdateActivity reads back under the same keys, then
 * starts that activity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * 版本更新提示: shows the title and description of a new version in a plain dialog. The callers
 * pass the application context, so the dialog is hosted by [AppUpdateActivity], started in a new
 * task. Nothing is downloaded here: the update button opens [apkUrl] with ACTION_VIEW.
 * A forced update cannot be cancelled and has no "later" button.
 */
object AppUpdateManger {
    /**
     * Shared with AppUpdateActivity; a key changed on one side only makes that value read as null
     * or false.
     */
    const val EXTRA_URL = "apkUrl"
    const val EXTRA_TITLE = "title"
    const val EXTRA_DESCRIPTION = "description"
    const val EXTRA_FORCE = "force"

    fun update(context: Context, apkUrl: String?, title: String, description: String?, force: Boolean) {
        val intent = Intent(context, AppUpdateActivity::class.java)
            .putExtra(EXTRA_URL, apkUrl)
            .putExtra(EXTRA_TITLE, title)
            .putExtra(EXTRA_DESCRIPTION, description)
            .putExtra(EXTRA_FORCE, force)
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity; from an activity it opens in the caller's task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
