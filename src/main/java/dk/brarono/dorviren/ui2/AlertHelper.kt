/*
 * Alert dialogs with a single OK button that only dismisses. Every public variant goes through
 * `show`. Only `showAlert` adds the error title, and only the resource-id `showMessage` lets the
 * caller choose whether the dialog can be cancelled.
 */
package dk.brarono.dorviren.ui2

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.dorviren.middlesex.R

/**
 * Plain alert dialogs with an OK button.
 */
object AlertHelper {
    @JvmField
    val instance = this

    fun showOkDialog(context: Context, message: String?) = show(context, null, message, true)

    fun showAlert(context: Context, message: String) =
            show(context, context.getString(R.string.error_message_title), message, true)

    fun showMessage(context: Context, message: String) = show(context, null, message, true)

    fun showMessage(context: Context, @StringRes message: Int, cancelable: Boolean) =
            show(context, null, context.getString(message), cancelable)

    private fun show(context: Context, title: String?, message: String?, cancelable: Boolean) {
        AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.alert_button_title_ok, null)
                .show()
    }
}
