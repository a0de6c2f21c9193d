/*
 * Shows snackbars anchored to a view, either with a given message or with a server error's
 * message, and lets the text wrap to four lines. The $default methods fill in omitted arguments
 * from a bit mask.
 */
package dk.brarono.dorviren.ui2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorviren.middlesex.R;
import com.google.android.material.snackbar.Snackbar;

import dk.dorviren.entities.ServerError;

import kotlin.jvm.internal.Intrinsics;

public final class SnackbarHelper {
    public static final SnackbarHelper instance = new SnackbarHelper();
    private SnackbarHelper() {}

    /**
     * Bit 4 replaces the message with the generic error string. Bit 8 replaces the duration with
     * -1, which is Snackbar.LENGTH_SHORT. The last parameter is ignored.
     */
    public static void showSnackbar$default(
        SnackbarHelper snackbarHelper, Context context, View anchor, String message, int index, int i, Object object) {
        if ((i & 4) != 0) {
            message = context.getString(R.string.error_message_generic);
        }
        if ((i & 8) != 0) {
            index = -1;
        }
        snackbarHelper.showSnackbar(context, anchor, message, index);
    }

    /**
     * String.valueOf turns a null message into the text "null". The snackbar's message view is
     * looked up so its line limit can be raised to 4, which keeps longer messages from being cut.
     */
    public final void showSnackbar(
        Context context, View anchor, String message, int duration) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        Snackbar show =
            Snackbar.make(anchor, String.valueOf(message), duration);
        Intrinsics.checkNotNullExpressionValue(show, "make(anchor, message.toString(), snackbarLength)");
        TextView messageTextView =
            (TextView) show.getView().findViewById(R.id.snackbar_text);
        messageTextView.setMaxLines(4);
        show.show();
    }

    /**
     * Only bit 8 is checked, and it makes the message an empty string.
     */
    public static void showServerError$default(
        SnackbarHelper snackbarHelper, Context context, View anchor, ServerError serverError, String message, int i, Object object) {
        if ((i & 8) != 0) {
            message = "";
        }
        snackbarHelper.showServerError(context, anchor, serverError, message);
    }

    /**
     * Prefers the server error's message and shows it with duration 0, which is
     * Snackbar.LENGTH_LONG. When the server message is null or empty, errorMsg is shown through
     * mask 8, which means LENGTH_SHORT. An empty errorMsg then gives an empty snackbar.
     */
    public final void showServerError(
        Context context, View anchor, ServerError serverError, String errorMsg) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        String msg = serverError == null ? null : serverError.getMessage();
        if (msg == null || msg.length() == 0) {
            showSnackbar$default(this, context, anchor, errorMsg, 0, 8, null);
        } else {
            showSnackbar(context, anchor, msg, 0);
        }
    }
}
