package dk.brarono.dorviren.utils.push

import android.content.Context
import android.widget.Toast
import dk.brarono.dorviren.ui2.RemoteConfigUtil as RemoteConfigHelper

/**
 * Copies the push token to the clipboard when the remote config flag allows it, and shows a toast.
 */
object PushTokenHelper {
    fun copyToken(context: Context, string: String) {
        // The copy and the toast happen only when the callback receives true.
        RemoteConfigHelper.isFirestoreTokenSyncEnabled(ClipboardCallback(context, string))
    }

    fun showToast(context: Context, string: String) {
        Toast.makeText(context, string, Toast.LENGTH_LONG).show()
    }
}
