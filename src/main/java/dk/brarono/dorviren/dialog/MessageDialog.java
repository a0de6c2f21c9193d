/*
 * Shows a custom message dialog whose content comes from MessageDialogBinding. BUILDER.show
 * creates a MessageDialog holding the resource ids, icon and primary listener, then inflates the
 * layout and colors the secondary button. bind fills in the title, message, buttons and icon, and
 * the view is wrapped in an AlertDialog with a transparent window background. The MessageDialog
 * keeps the AlertDialog it ends up in, so each button handler can run its listener and then close
 * the dialog. The dialog is stored before it is shown, because the show listener and the click
 * handlers read it back from there.
 */
package dk.brarono.dorviren.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import dk.dorviren.entities.Status;
import dk.brarono.dorviren.binding.MessageDialogBinding;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui.branding.BrandColorKey;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Used to show a simple dialog with a message
 */
public final class MessageDialog {
    private final int titleRes;
    private final int messageRes;
    private Status status;
    private AlertDialog dialog;
    /**
     * A value of -1 or less hides the icon in bind.
     */
    private int iconRes;
    private Activity activity;
    private int buttonTextRes;
    /**
     * May be null; the primary button still closes the dialog without it.
     */
    private View.OnClickListener primaryClickListener;
    /**
     * When this is null the secondary button is hidden, so onSecondaryClick only runs once a
     * listener is set.
     */
    private View.OnClickListener secondaryClickListener;

    public static final DialogBuilder BUILDER = new DialogBuilder(null);

    public static final AlertDialog getDialog(MessageDialog messageDialog) {
        return messageDialog.dialog;
    }

    public static final void setPrimaryClickListener(MessageDialog messageDialog, View.OnClickListener listener) {
        messageDialog.primaryClickListener = listener;
    }

    public static final void setButtonTextRes(MessageDialog messageDialog, int buttonTextRes) {
        messageDialog.buttonTextRes = buttonTextRes;
    }

    public static final void setDialog(MessageDialog messageDialog, AlertDialog dialog) {
        messageDialog.dialog = dialog;
    }

    /**
     * The title shows only if titleRes > 0. When a status is set the message comes from the
     * status, otherwise from messageRes.
     */
    public final void bind(MessageDialogBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        applyBrandColor(binding);
        if(this.titleRes > 0) {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setText(this.titleRes);
        } else {
            binding.titleText.setVisibility(View.GONE);
        }
        if(this.status != null) {
            binding.messageText.setText(this.status.getText());
        } else {
            // The text goes through String.format with no arguments, so %% becomes % and any
            // specifier that needs an argument throws; activity must be non-null here.
            String format = this.activity.getString(this.messageRes);
            Intrinsics.checkNotNullExpressionValue(format, "_activity.getString(_messageRes)");
            Object[] args = new Object[0];
            String  text = String.format(format, Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
            binding.messageText.setText(text);
        }

        // An id of zero or below keeps the layout's own button text.
        if(this.buttonTextRes > 0) {
            binding.primaryButton.setText(this.buttonTextRes);
        }

        if(this.secondaryClickListener != null) {
            binding.secondaryButton.setVisibility(View.VISIBLE);
            binding.secondaryButton.setOnClickListener(v -> onSecondaryClick(MessageDialog.this, v));
        } else {
            binding.secondaryButton.setVisibility(View.GONE);
        }

        binding.primaryButton.setOnClickListener(v -> onPrimaryClick(MessageDialog.this, v));

        // Any id from 0 up is shown; only negative values hide the icon.
        if(this.iconRes > -1) {
            binding.iconImage.setImageResource(this.iconRes);
            binding.iconImage.setVisibility(View.VISIBLE);
        } else {
            binding.iconImage.setVisibility(View.GONE);
        }

    }

    private static final void onSecondaryClick(MessageDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The listener runs before the dismiss, so it still sees the dialog open.
        this$0.secondaryClickListener.onClick(it);
        if(this$0.dialog != null) {
            AppCompatDialog dialog = this$0.dialog;
            Intrinsics.checkNotNull(dialog);

            dialog.dismiss();
        }
    }

    private static final void onPrimaryClick(MessageDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The dialog closes even when no primary listener is set.
        if(this$0.primaryClickListener != null) {
            this$0.primaryClickListener.onClick(it);
        }

        if(this$0.dialog != null) {
            AppCompatDialog dialog = this$0.dialog;
            Intrinsics.checkNotNull(dialog);

            dialog.dismiss();
        }
    }

    private MessageDialog(Activity activity, int titleRes, int messageRes, int iconRes) {
        this.iconRes = -1;
        this.activity = activity;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.iconRes = iconRes;
    }

    public MessageDialog(Activity activity, int titleRes, int messageRes, int iconRes, DefaultConstructorMarker marker) {
        this(activity, titleRes, messageRes, iconRes);
    }

    /**
     * Colors the primary button with the positive brand color, read from the shared AppPreferences
     * instance.
     */
    private final void applyBrandColor(final MessageDialogBinding binding) {
        final Context context = (Context) binding.getRoot().getContext();
        int brandColor = AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_POSITIVE, context);
        binding.primaryButton.setBackgroundColor(brandColor);
    }



    public static final class DialogBuilder {

        private final void showDialog(Activity activity, MessageDialog viewModel) {
            MessageDialogBinding binding = MessageDialogBinding.inflate(activity.getLayoutInflater());
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(activity.layoutInflater)");
            // The secondary button gets the primary brand color here, before bind, while bind
            // gives the primary button the positive color.
            binding.secondaryButton.setBackgroundColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, activity));

            viewModel.bind(binding);

            AlertDialog.Builder builder = new AlertDialog.Builder((Context) activity);
            builder.setView(binding.getRoot());

            // Storing the dialog on the MessageDialog before show lets the show listener and click
            // handlers fetch it.
            MessageDialog.setDialog(viewModel, builder.create());
            AlertDialog dialog = MessageDialog.getDialog(viewModel);
            Intrinsics.checkNotNull(dialog);
            // The window background is made transparent so only the inflated layout's own drawing
            // is visible.
            dialog.setOnShowListener((DialogInterface.OnShowListener) (i -> {
                applyTransparentBackground(viewModel, i);
            }));
            AlertDialog shownDialog = MessageDialog.getDialog(viewModel);
            Intrinsics.checkNotNull(shownDialog);
            shownDialog.show();
        }

        private static final void applyTransparentBackground(MessageDialog viewModel,
                                                             DialogInterface dialogInterface) {
            Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
            AlertDialog dialog = MessageDialog.getDialog(viewModel);
            Intrinsics.checkNotNull(dialog);
            Window window = dialog.getWindow();
            Intrinsics.checkNotNull(window);
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        /**
         * A negative iconRes hides the icon, and a buttonTextRes of 0 keeps the default text. The
         * secondary button stays hidden on this path because no secondary listener is set.
         */
        public final void show(Activity activity, int titleRes, int messageRes, int buttonTextRes, int iconRes, View.OnClickListener primaryClickListener) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            MessageDialog viewModel = new MessageDialog(activity, titleRes, messageRes, iconRes, null);
            MessageDialog.setPrimaryClickListener(viewModel, primaryClickListener);
            MessageDialog.setButtonTextRes(viewModel, buttonTextRes);
            this.showDialog(activity, viewModel);
        }

        private DialogBuilder() {
        }

        public DialogBuilder(DefaultConstructorMarker marker) {
            this();
        }
    }


}
