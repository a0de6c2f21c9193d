/*
 * Builds and shows a two-button AlertDialog from a DialogInfo value holder, then colors the
 * positive button red and the negative button blue once the dialog is showing. DialogInfo carries
 * the texts and both click listeners. Its second constructor takes a bit mask, and when bit 0x20
 * is set it replaces the negative listener with a DismissClickListener, so callers can leave that
 * button as a plain close. The single INSTANCE is the only way to reach show, since the
 * constructor is private.
 */
package dk.brarono.dorviren.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dorviren.middlesex.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Helper class for creating the AlertDialog
 */
public final class AlertDialogHelper {
    public static final AlertDialogHelper INSTANCE = new AlertDialogHelper();

    private AlertDialogHelper() {

    }

    /**
     * context is used both to build the dialog and to resolve the button colors.
     */
    public final void show(Context context, DialogInfo dialogInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(dialogInfo.getTitle());
        builder.setMessage(dialogInfo.getMessage());
        builder.setPositiveButton(dialogInfo.getPositiveText(), dialogInfo.getPositiveListener());
        builder.setNegativeButton(dialogInfo.getNegativeText(), dialogInfo.getNegativeListener());

        AlertDialog dialog = builder.create();
        // Buttons can only be fetched once the dialog is showing, so they are colored in the show
        // listener rather than right after create.
        dialog.setOnShowListener(di -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.red));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.blue));
        });
        dialog.show();
    }

    /**
     * Closes the dialog on any button press; a null dialog is ignored.
     */
    private static final class DismissClickListener implements DialogInterface.OnClickListener {

        public DismissClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Immutable holder: title and the two button texts may be null, while message and both
     * listeners are null-checked.
     */
    public static final class DialogInfo {
        private final String title;
        private final String message;
        private final String positiveText;
        private final String negativeText;
        private final DialogInterface.OnClickListener positiveListener;
        private final DialogInterface.OnClickListener negativeListener;

        public DialogInfo(String title,
                          String message,
                          String positiveText,
                          String negativeText,
                          DialogInterface.OnClickListener positiveListener,
                          DialogInterface.OnClickListener negativeListener) {
            this.title = title;
            // Throws NullPointerException naming the parameter if message is null; the same check
            // guards both listeners below.
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;

            this.positiveText = positiveText;
            this.negativeText = negativeText;

            Intrinsics.checkNotNullParameter(positiveListener, "positiveButtonListener");
            this.positiveListener = positiveListener;

            Intrinsics.checkNotNullParameter(negativeListener, "negativeButtonListener");
            this.negativeListener = negativeListener;
        }

        public final String getTitle() {
            return this.title;
        }

        public final String getMessage() {
            return this.message;
        }

        public final String getPositiveText() {
            return this.positiveText;
        }

        public final String getNegativeText() {
            return this.negativeText;
        }

        public final DialogInterface.OnClickListener getPositiveListener() {
            return this.positiveListener;
        }

        public final DialogInterface.OnClickListener getNegativeListener() {
            return this.negativeListener;
        }

        public DialogInfo(String title,
                          String message,
                          String positiveText,
                          String negativeText,
                          DialogInterface.OnClickListener positiveButtonListener,
                          DialogInterface.OnClickListener negativeButtonListener,
                          int dummy,
                          DefaultConstructorMarker marker) {
            // For example, dummy 32 is 0x20, so (32 & 0x20) != 0 and a DismissClickListener is
            // used whatever negativeButtonListener holds. With dummy 0 the given listener is
            // passed through and must be non-null.
            this(title, message, positiveText, negativeText, positiveButtonListener, (dummy & 0x20) != 0 ? (DialogInterface.OnClickListener) (new DismissClickListener()) : negativeButtonListener);

        }
    }
}
