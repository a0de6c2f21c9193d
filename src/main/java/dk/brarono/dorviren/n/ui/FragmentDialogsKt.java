/*
 * Provides Fragment helpers: one resolves a color resource through the fragment's context, and
 * another shows a one-button error alert whose text comes from a server error, a throwable or
 * fallback strings. The $default variant nulls the arguments chosen by a bitmask, then delegates.
 */
package dk.brarono.dorviren.n.ui;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dorviren.middlesex.R;

import dk.dorviren.entities.ServerError;
import dk.brarono.dorviren.ui2.LazyResources;

public final class FragmentDialogsKt {
    public static final int getColor(Fragment fragment, int colorRes) {
        return ContextCompat.getColor(fragment.requireContext(), colorRes);
    }

    public static final void showErrorDialog(Fragment fragment, ServerError error, Throwable throwable, String message) {
        CharSequence text = message;
        // requireContext throws if the fragment is not attached, so call this only while attached.
        Context context = fragment.requireContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        splitties.alertdialog.appcompat.AlertDialogKt.setTitle(builder, (CharSequence) LazyResources.applicationString().get(R.string.error_message_title));
        // The server error wins, then the throwable, then the given message, then a generic text
        if (error != null) {
            text = error.getMessage();
        } else if (throwable != null) {
            text = throwable.getMessage();
        } else if (message == null) {
            text = (CharSequence) LazyResources.applicationString().get(R.string.error_message_generic);
        }
        splitties.alertdialog.appcompat.AlertDialogKt.setMessage(builder, text);
        // A null listener makes OK simply dismiss the dialog.
        builder.setPositiveButton(android.R.string.ok, null);
        Dialog dialog = builder.create();
        dialog.show();
    }

    // Each set bit of the mask replaces the matching argument with null
    public static void showErrorDialog$default(Fragment fragment, ServerError error, Throwable throwable, String message, int mask, Object unused) {
        // Example: mask 6 keeps error and passes null for throwable and message, so a non-null
        // server error's text is shown.
        showErrorDialog(fragment, (mask & 1) != 0 ? null : error, (mask & 2) != 0 ? null : throwable, (mask & 4) != 0 ? null : message);
    }
}
