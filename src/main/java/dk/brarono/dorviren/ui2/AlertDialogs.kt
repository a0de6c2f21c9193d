/*
 * Builds and shows the app's AlertDialogs from one singleton: a rate-the-app prompt, an
 * add-to-calendar offer, a plain OK message and a remove-from-calendar confirmation. The user's
 * choice goes back to callers through the small listener interfaces, or through a dismiss listener
 * for the add-to-calendar offer. The rate prompt reads and rewrites the successfulBookings,
 * dialogShowLimit and showRateDialog values in AppPreferences. The add-to-calendar offer can
 * switch off calendarNotification there. Both calendar dialogs restyle their button row after
 * show(), because the buttons are reached through the shown dialog.
 */
package dk.brarono.dorviren.ui2

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.dorviren.middlesex.R
import dk.dorviren.entities.ActivityClass
import dk.brarono.dorviren.ui.branding.BrandColorKey

object AlertDialogs
{
    // Callers get onRateClicked only when the user picks the rate-now button; the other two
    // choices are handled entirely inside showRateAppDialog.
    interface RateAppListener
    {
        fun onRateClicked()
    }

    interface OkListener
    {
        fun onAcknowledged()
    }

    interface RemoveCalendarListener
    {
        fun onConfirmed()
    }

    // Shows nothing when isInfiniteAppRating is set, or unless showRateDialog is still true and
    // successfulBookings has reached dialogShowLimit.
    fun showRateAppDialog(context: Context?, listener: RateAppListener, isInfiniteAppRating: Boolean)
    {
        if (!isInfiniteAppRating)
        {
            val appPreferences = AppPreferences.getInstance()
            val successfulBookings = appPreferences.successfulBookings
            val dialogShowLimit = appPreferences.dialogShowLimit
            val showRatingDialog = appPreferences.showRateDialog

            if (showRatingDialog && successfulBookings >= dialogShowLimit)
            {
                // Throws if context is null when the dialog is due; when it is not due, a null
                // context is never touched.
                val builder = AlertDialog.Builder(context!!, R.style.StackedAlertDialogStyle)
                builder.setTitle(R.string.alert_title_rate_app)
                builder.setMessage(R.string.alert_message_rate_app)
                // With cancel disabled, back press or an outside touch can't close the prompt, so
                // one of the three preference updates below always runs.
                builder.setCancelable(false)
                builder.setNeutralButton(R.string.alert_button_later) { _, _ ->
                    // Reset the booking counter and set a new booking limit
                    appPreferences.successfulBookings = 0
                    // Snoozing starts a fresh count: the prompt comes back once successfulBookings
                    // reaches 10 again.
                    appPreferences.dialogShowLimit = 10
                }
                // The positive slot carries the no-thanks label; it turns the prompt off for good
                // and does not notify the listener.
                builder.setPositiveButton(R.string.alertButton_rate_no_thanks) { _, _ ->

                    appPreferences.successfulBookings = 0
                    appPreferences.showRateDialog = false
                }
                // The negative slot carries the rate-now label; preferences are updated before the
                // listener runs, so the prompt stays off whatever the listener does.
                builder.setNegativeButton(R.string.alert_button_rate_now) { _, _ ->
                    appPreferences.run {
                        this.successfulBookings = 0
                        this.showRateDialog = false
                    }
                    listener.onRateClicked()
                }
                builder.show()
            }
        }
    }

    fun getBlendedBrandColor(context: Context): Int
    {
        // Mixes the secondary brand colour with the list item background colour through
        // ThemeColors, using 0.2f as the blend ratio, and returns a packed colour int.
        return ThemeColors.instance.blendColors(
            AppPreferences.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context), 0.2f,
            ContextCompat.getColor(context, R.color.list_item_background)
        )
    }

    fun showAddToCalendarDialog(activityClass: ActivityClass, context: Context, listener: DialogInterface.OnDismissListener?)
    {
        // The cast throws ClassCastException for a non-Activity context; a finishing activity gets
        // no dialog at all.
        val activity = context as Activity
        if (activity.isFinishing)
        {
            return
        }

        // The stacked style is used only when the BuildInfo check passes, the same check that
        // guards the button restacking after show().
        val builder = if (BuildInfo.instance.isSdkVersion(Build.VERSION_CODES.LOLLIPOP))
        {
            AlertDialog.Builder(context, R.style.StackedAlertDialogStyle)
        }
        else
        {
            AlertDialog.Builder(context)
        }
        builder.setTitle(context.getString(R.string.alert_add_to_calendar_header, activityClass.name))
        builder.setMessage(R.string.calendar_action_add)
        // "Never" turns calendarNotification off in AppPreferences; the other two buttons leave it
        // alone.
        builder.setNeutralButton(R.string.calendar_action_never) { dialogInterface: DialogInterface, i: Int ->
            dialogInterface.dismiss()
            // Disable calendar notification here.
            val prefs = AppPreferences.getInstance()
            prefs.calendarNotification = false
        }
        builder.setNegativeButton(R.string.calendar_action_not_now) { dialogInterface: DialogInterface, i: Int ->
            dialogInterface.dismiss()
        }
        builder.setPositiveButton(R.string.calendar_action_add) { dialogInterface: DialogInterface, i: Int ->
            dialogInterface.dismiss()
            CalendarHelper.INSTANCE.addToCalendar(context, activityClass)
        }
        // The dismiss listener may be null; it fires after whichever button closes the dialog, so
        // callers can carry on whatever the choice.
        builder.setOnDismissListener(listener)
        val dialog = builder.show()

        // Stack the dialog buttons vertically on Lollipop and newer.
        if (BuildInfo.instance.isSdkVersion(Build.VERSION_CODES.LOLLIPOP))
        {
            try
            {
                // The buttons exist only once the dialog is shown; if the positive button's parent
                // is not a LinearLayout, the cast fails, the exception is swallowed and the
                // default row layout stays.
                val parentButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE).parent as LinearLayout
                parentButton.orientation = LinearLayout.VERTICAL
            }
            catch (ignored: Exception)
            {
            }
        }
    }

    fun showOkDialog(context: Context?, title: String?, message: String?, listener: OkListener)
    {
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(title)
        builder.setMessage(message)
        // The dialog stays cancelable, so closing it with back press or an outside touch skips
        // onAcknowledged.
        builder.setPositiveButton(R.string.alert_button_title_ok) { dialog: DialogInterface, i: Int ->
            dialog.dismiss()
            listener.onAcknowledged()
        }
        builder.show()
    }

    fun showRemoveFromCalendarDialog(context: Context?, listener: RemoveCalendarListener)
    {
        val builder = if (BuildInfo.instance.isSdkVersion(Build.VERSION_CODES.LOLLIPOP))
        {
            AlertDialog.Builder(context!!, R.style.StackedAlertDialogStyle)
        }
        else
        {
            AlertDialog.Builder(context!!)
        }
        builder.setTitle(R.string.alertTitle_booking_removeFromCalendar)
        builder.setMessage(R.string.alertMessage_booking_removeFromCalendar)
        // The negative slot is the remove action and the only path that calls onConfirmed; keeping
        // the entry just dismisses.
        builder.setNegativeButton(R.string.class_booking_remove_calendar_button_title) { dialogInterface: DialogInterface, i: Int ->
            dialogInterface.dismiss()
            listener.onConfirmed()
        }
        builder.setPositiveButton(R.string.alert_button_title_booking_keep_calendar) { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
        val dialog = builder.show()

        // Stack the dialog buttons vertically on Lollipop and newer.
        if (BuildInfo.instance.isSdkVersion(Build.VERSION_CODES.LOLLIPOP))
        {
            try
            {
                val parentButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE).parent as LinearLayout
                parentButton.orientation = LinearLayout.VERTICAL
            }
            catch (ignored: Exception)
            {
            }
    }

    }
}
