/*
 * Hosts the center list. On creation it colors the status bar with the brand bar color, starts the
 * base class's navigation, and turns the action bar's up button into a tinted close icon under the
 * center-list title. getFragments and getLayoutId supply the single list fragment and the layout
 * to that base class.
 */
package dk.brarono.dorviren.ui.centers;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.activities.main.BaseNavigationActivity;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui.branding.BrandColorKey;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Activity showing the list of centers.
 */
public final class CentersActivity extends BaseNavigationActivity {
    private final void setupStatusBar() {
        this.getWindow().setStatusBarColor(
                AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BAR_BACKGROUND_COLOR, this));
        this.setFullscreen(false);
    }

    private final void setFullscreen(boolean isFullscreen) {
        View decorView = this.getWindow().getDecorView();
        // 8192: light status bar flag
        if (isFullscreen) {
            decorView.setSystemUiVisibility(8192);
        } else {
            // Passing zero clears every flag set through setSystemUiVisibility, returning the
            // system bars to their default look.
            decorView.setSystemUiVisibility(0);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupStatusBar();
        timber.log.Timber.d("navFrag. onCreate()");
        this.initNavController(savedInstanceState);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The drawable can be null; the null check skips tinting, and a null icon reaches
        // setHomeAsUpIndicator, which then falls back to the theme's default indicator.
        Drawable closeIcon = this.getDrawable(R.drawable.ic_close_white_24dp);
        if (closeIcon != null) {
            closeIcon.setTint(ContextCompat.getColor(this, R.color.toolbar_text));
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(closeIcon);
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            String title = this.getString(R.string.viewTitle_centerList);
            actionBar.setTitle(title);
        }

    }

    @Override
    public List<Fragment> getFragments() {
        CenterListFragment.Factory factory = CenterListFragment.Factory;
        String title = this.getString(R.string.viewTitle_centerList);
        // Wraps one newly built list fragment, so the base activity receives exactly one fragment.
        return CollectionsKt.listOf(new CenterListFragment[]{factory.newInstance(title, true)});
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_centers;
    }
}
