/*
 * Asks the user to confirm cancelling a booking and, on yes, closes the dialog and hands the
 * booking to a callback from the caller. The message is built from the class name and its
 * short-formatted start time, and all texts come from application string resources.
 * AlertDialogHelper builds and shows the dialog, and the no button only closes it.
 */
package dk.brarono.dorviren.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.dorviren.middlesex.R;

import app.format.DateFormatKt;
import dk.dorviren.entities.ActivityClass;
import dk.dorviren.entities.Booking;
import dk.brarono.dorviren.ui2.DateTimeUtilsKt;
import dk.brarono.dorviren.ui2.LazyResources;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CancelBookingDialog {

    public static final CancelBookingDialog INSTANCE = new CancelBookingDialog();

    private CancelBookingDialog() {

    }

    public final void showCancelBookingDialog(Context context, Booking booking, Function1<? super Booking, Unit> onCancelBooking) {
        ActivityClass activityClass = booking.getActivityClass();
        // A booking without a class shows nothing and never calls onCancelBooking.
        if (activityClass == null) {
            return;
        }

        String date = DateFormatKt.formatShortDateTime(DateTimeUtilsKt.toDate2(activityClass.getStartDateOnCenter()));
        String messageFormat = (String) LazyResources.applicationString().get(R.string.alertMessage_booking_cancel);
        Intrinsics.checkNotNullExpressionValue(messageFormat, "strings[R.string.alertMessage_booking_cancel]");
        // The class name is the first format argument and the date the second, so the resource's
        // placeholders must take them in that order.
        Object[] args = new Object[]{activityClass.getName(), date};

        String message = String.format(messageFormat, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(message, "format(this, *args)");
        String title = (String) LazyResources.applicationString().get(R.string.alertTitle_booking_cancel);

        String positiveText = (String) LazyResources.applicationString().get(R.string.button_title_yes);
        Intrinsics.checkNotNullExpressionValue(positiveText, "strings[R.string.button_title_yes]");

        String negativeText = (String) LazyResources.applicationString().get(R.string.button_title_no);
        Intrinsics.checkNotNullExpressionValue(negativeText, "strings[R.string.button_title_no]");

        // Captures the booking and the callback, so the yes button acts on this booking.
        DialogInterface.OnClickListener onPositiveClickListener = (dialog, which) -> cancelBooking(onCancelBooking, booking, dialog, which);

        // The mask 32 sets bit 0x20, so DialogInfo swaps the null negative listener for one that
        // only dismisses.
        AlertDialogHelper.DialogInfo dialogInfo = new AlertDialogHelper.DialogInfo(
                title,
                message,
                positiveText,
                negativeText,
                onPositiveClickListener,
                null,
                32,
                null);
        AlertDialogHelper.INSTANCE.show(context, dialogInfo);
    }

    private static final void cancelBooking(Function1<? super Booking, Unit> onCancelBooking, Booking booking, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(onCancelBooking, "$onCancelBooking");
        Intrinsics.checkNotNullParameter(booking, "$booking");
        // Dismissing before the callback means the dialog is already closed when the callback
        // runs.
        dialog.dismiss();
        onCancelBooking.invoke(booking);
    }
}
