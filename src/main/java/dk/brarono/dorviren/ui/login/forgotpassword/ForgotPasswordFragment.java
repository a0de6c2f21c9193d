/*
 * Runs the password reset screen. When the view is created it tints the email icon and button
 * background with brand colors, subscribes to the activity-scoped ForgotPasswordViewModel's
 * result, wires the reset and back buttons, and loads a brand background image if one is
 * configured. Tapping reset sends a non-empty username to the view model, or shows a snackbar when
 * the field is empty. The observed status then switches the button between loading and idle, and
 * shows either an error snackbar or a success alert followed by navigating back. Views found by id
 * are cached until onDestroyView.
 */
package dk.brarono.dorviren.ui.login.forgotpassword;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorviren.firebase.AnalyticsScreen;
import com.dorviren.middlesex.R;

import dk.dorviren.entities.ForgotPasswordParameter;
import dk.brarono.dorviren.ui.NavFragment;
import dk.brarono.dorviren.ui2.AlertHelper;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.SnackbarHelper;
import dk.brarono.dorviren.ui.branding.BrandColorKey;
import dk.brarono.dorviren.viewmodel.ForgotPasswordViewModel;

import app.branding.images.ConfigKey;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ForgotPasswordFragment extends NavFragment {

    // The view model is scoped to the hosting activity
    private final Lazy viewModelLazy = LazyKt.lazy(() -> (ForgotPasswordViewModel) (new ViewModelProvider(requireActivity())).get(ForgotPasswordViewModel.class));
    /**
     * Maps view ids to views already found, filled by findCachedView and cleared in onDestroyView.
     */
    public Map<Integer, View> findViewCache = new LinkedHashMap<>();

    private ForgotPasswordViewModel getViewModel() {
        return (ForgotPasswordViewModel) viewModelLazy.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        timber.log.Timber.d("navFrag. onCreateView()");
        // The container attaches the returned root, so it is not attached here.
        return inflater.inflate(R.layout.fragment_forgot_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Styling and wiring run here because findCachedView needs getView(), which is only set
        // after onCreateView has returned.
        applyStyles();
        observeResult(view);
        TextView forgotBtn = (TextView) this.findCachedView(R.id.forgotBtn);
        forgotBtn.setOnClickListener(v -> {
            this.submitReset(view);
        });
        ImageView backButton = (ImageView) this.findCachedView(R.id.back_image_view);
        backButton.setOnClickListener(v -> {
            this.goBack2();
        });
        // The background image is loaded only when a brand image URL exists. DiskCacheStrategy.ALL
        // keeps both the downloaded data and the decoded result on disk.
        String imageUrl = AppPreferences.Companion.getInstance().getBrandImage(ConfigKey.IMAGE_BACKGROUND, this.getContext());
        if (imageUrl != null) {
            Context context = this.getContext();
            // Throws at once if the fragment has lost its context before Glide is started.
            Objects.requireNonNull(context);
            Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) this.findCachedView(R.id.forgot_psw_bg));
        }
    }

    @Override
    public Toolbar toolbar() {
        // This screen has no toolbar, so callers of toolbar() get null.
        return null;
    }

    private void observeResult(View view) {
        getViewModel().getForgotPassword().observe(this.getViewLifecycleOwner(), voidResource -> {
            // Only LOADING, ERROR and SUCCESS are handled; any other status leaves the view
            // unchanged.
            switch (voidResource.getStatus()) {
                case LOADING:
                    showLoading();
                    break;
                case ERROR:
                    resetLoadingState();
                    SnackbarHelper.showServerError$default(SnackbarHelper.instance, requireContext(), view, voidResource.getError(), null, 8, null);
                    break;
                case SUCCESS:
                    // The button is restored before the alert is shown and before navigating back.
                    resetLoadingState();
                    AlertHelper.INSTANCE.showMessage(requireContext(), R.string.alert_message_password_reset, true);
                    goBack2();
                    break;
            }
        });
    }

    /**
     * Undoes showLoading: hides the spinner, re-enables the button and puts back its label.
     */
    private void resetLoadingState() {
        ProgressBar forgotBtnProgressBar = (ProgressBar) this.findCachedView(R.id.forgotBtnProgressBar);
        forgotBtnProgressBar.setVisibility(View.GONE);
        TextView forgotBtn = (TextView) this.findCachedView(R.id.forgotBtn);
        forgotBtn.setEnabled(true);
        forgotBtn.setText(this.getString(R.string.forgot_password_button_reset));
    }

    /**
     * Disabling the button keeps it from being tapped again while a request runs, and clearing its
     * text leaves room for the spinner.
     */
    private void showLoading() {
        ProgressBar forgotBtnProgressBar = (ProgressBar) this.findCachedView(R.id.forgotBtnProgressBar);
        forgotBtnProgressBar.setVisibility(View.VISIBLE);
        TextView forgotBtn = (TextView) this.findCachedView(R.id.forgotBtn);
        forgotBtn.setEnabled(false);
        forgotBtn.setText("");
    }

    private void submitReset(View view) {
        String username = String.valueOf((((AppCompatEditText) this.findCachedView(R.id.forgotEditUsername)).getText()));
        // Only the empty string is refused; any other text, even a single space, is sent as the
        // username.
        if (username.length() > 0) {
            ForgotPasswordParameter param = new ForgotPasswordParameter(username);
            getViewModel().submitForgotPassword(param);
        } else {
            SnackbarHelper snackbarHelper = SnackbarHelper.instance;
            Context context = this.requireContext();
            // The placeholder string is reused as the snackbar message prompting for an email.
            SnackbarHelper.showSnackbar$default(snackbarHelper, context, view, getString(R.string.forgot_password_placeholder_email), 0, 8, null);
        }
    }

    /**
     * Tints the email icon with the destructive brand color and the button background with the
     * secondary brand color, then applies both drawables to their views.
     */
    private void applyStyles() {
        Drawable icon = this.getResources().getDrawable(R.drawable.login_email_icon, null);
        DrawableCompat.setTint(icon, AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_DESTRUCTIVE, this.getContext()));
        ((AppCompatEditText) this.findCachedView(R.id.forgotEditUsername)).setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        Drawable backgroundIcon = this.getResources().getDrawable(R.drawable.button_rounded_corners_second_color_background, null);
        DrawableCompat.setTint(backgroundIcon, AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, this.getContext()));
        ((FrameLayout) this.findCachedView(R.id.fl_button_fragment_forgot)).setBackground(backgroundIcon);
    }

    @Override
    public AnalyticsScreen analyticsType() {
        return AnalyticsScreen.FORGOT_PASSWORD;
    }

    /**
     * Works like a lazy lookup: on a cache miss it searches the root view and stores the result.
     * When there is no root view or no match, it returns null without storing anything, so a later
     * call searches again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.findViewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps views from a destroyed hierarchy out of later lookups.
        clearFindViewByIdCache();
    }

    public void clearFindViewByIdCache() {
        findViewCache.clear();
    }
}
