/*
 * Receives a boolean result and, only when it is true, puts the given string on the system
 * clipboard as plain text labelled "Push token" and shows a toast through
 * PushTokenHelper.showToast.
 */
package dk.brarono.dorviren.utils.push

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import dk.brarono.dorviren.ui2.BooleanCallback

class ClipboardCallback internal constructor(private val context: Context, private val string: String) : BooleanCallback {
    override fun onValueChanged(value: Boolean) {
        timber.log.Timber.d("Remote Config for un-hide resource: $value")
        // A false value only logs and changes nothing.
        if (value) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Push token", string)
            clipboard.setPrimaryClip(clip)
            PushTokenHelper.showToast(context, "Token clipped!")
        }
    }
}
