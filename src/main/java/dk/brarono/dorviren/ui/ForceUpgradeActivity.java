/*
 * Shows a screen whose single button sends the user to this app's store listing, with the button
 * tinted in the brand's secondary color. onCreate inflates the view binding, stores it and sets it
 * as content, then styles the button and attaches the click handler. getBinding throws if it is
 * called before the binding is stored, so that order matters. The click opens the store app by
 * package name and falls back to the web store page when no app handles the market link.
 */
package dk.brarono.dorviren.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.binding.ActivityForceUpgradeBinding;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui.branding.BrandColorKey;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ForceUpgradeActivity extends AppCompatActivity {
    /**
     * Uses the running package name, so the listing opened always matches the installed app; the
     * web URL is tried only when the market intent finds no handler, and a failure of that second
     * attempt is not caught.
     */
    private static final void openStore(ForceUpgradeActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String appId = this$0.getPackageName();
        try {
            this$0.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "market://details?id=" + appId)));
        } catch (ActivityNotFoundException anfe) {
            this$0.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + appId)));
        }
    }

    private final void applyButtonBackground() {
        // Loads the rounded background, tints it with the brand color from AppPreferences and
        // installs it on the upgrade button; the binding has to be set first.
        Drawable buttonDrawable = getResources().getDrawable(R.drawable.button_rounded_corners_second_color_background,
                null);
        DrawableCompat.setTint(buttonDrawable, AppPreferences.getInstance().getBrandColor(
                BrandColorKey.BRAND_COLOR_SECONDARY, this));
        getBinding().upgradeButton.setBackground(buttonDrawable);
    }

    public ForceUpgradeActivity() {
        new LinkedHashMap<>();
    }

    public ActivityForceUpgradeBinding binding;

    /**
     * Fails with UninitializedPropertyAccessException while binding is still null; the throw that
     * follows is never reached.
     */
    public final ActivityForceUpgradeBinding getBinding() {
        ActivityForceUpgradeBinding activityForceUpgradeBinding = binding;
        if (activityForceUpgradeBinding != null) {
            return activityForceUpgradeBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final void setBinding(ActivityForceUpgradeBinding activityForceUpgradeBinding) {
        Intrinsics.checkNotNullParameter(activityForceUpgradeBinding, "<set-?>");
        binding = activityForceUpgradeBinding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityForceUpgradeBinding inflate = ActivityForceUpgradeBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        setBinding(inflate);
        View view = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        setContentView(view);
        applyButtonBackground();
        getBinding().upgradeButton.setOnClickListener(view1 -> ForceUpgradeActivity.openStore(this, view1));
    }
}
