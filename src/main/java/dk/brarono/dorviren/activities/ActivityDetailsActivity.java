/*
 * Shows the details of one Activity entity that arrives in the launching intent under the
 * "BUNDLE_ACTIVITY" extra. onCreate inflates the outer layout and registers its toolbar before
 * BaseActivity builds the screen, then reads the entity and throws if the extra key is absent.
 * Each onStart empties the container, inflates a fresh details view, and fills it through
 * populateViews with brand colors, the name, the color name, a brand image and the description
 * before adding it. Launcher.createIntent writes the same extra key that onCreate reads, so
 * callers should open the screen through it.
 */
package dk.brarono.dorviren.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorviren.firebase.AnalyticsScreen;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import dk.dorviren.entities.Activity;
import dk.dorviren.entities.Color;
import dk.brarono.dorviren.binding.ActivityDetailsViewBinding;
import dk.brarono.dorviren.binding.SearchItemSelectorBinding;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.DorvirenFormatter;
import dk.brarono.dorviren.ui.branding.BrandColorKey;

import app.branding.images.ConfigKey;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class ActivityDetailsActivity extends BaseActivity {

    /**
     * Static entry point for callers; it holds no state and only builds intents.
     */
    public static final Launcher Companion = new Launcher(null);
    /**
     * Set in onCreate from the parcelable extra. If the key is present but its value is null, this
     * stays null and populateViews leaves the title, date and description empty.
     */
    private Activity activity;
    /**
     * Outer layout. It must be assigned before super.onCreate, because BaseActivity.onCreate calls
     * createContentView, which reads it.
     */
    private SearchItemSelectorBinding binding;
    /**
     * Replaced on every onStart. Reading it before the first onStart throws an
     * UninitializedPropertyAccessException.
     */
    private ActivityDetailsViewBinding activityDetailsViewBinding;

    public ActivityDetailsActivity() {
        new LinkedHashMap<>();
    }

    /**
     * Must run after onStart assigns activityDetailsViewBinding. It colors the texts first, then
     * fills the title and date, then loads the image, and ends with the description. When the
     * description is null or empty it hides detailsLayout and returns early. Otherwise it writes
     * the description into timeText.
     */
    private final void populateViews() {
        ActivityDetailsViewBinding activityDetailsViewBinding = this.activityDetailsViewBinding;
        if (activityDetailsViewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityDetailsViewBinding");
            throw null;
        }
        // The title, description and footer texts take the secondary brand color; the date and
        // time texts take the primary one.
        activityDetailsViewBinding.titleText.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, this));
        ActivityDetailsViewBinding activityDetailsViewBinding2 = this.activityDetailsViewBinding;
        if (activityDetailsViewBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityDetailsViewBinding");
            throw null;
        }
        activityDetailsViewBinding2.descriptionText.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, this));
        ActivityDetailsViewBinding activityDetailsViewBinding3 = this.activityDetailsViewBinding;
        if (activityDetailsViewBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityDetailsViewBinding");
            throw null;
        }
        activityDetailsViewBinding3.dateText.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, this));
        ActivityDetailsViewBinding activityDetailsViewBinding4 = this.activityDetailsViewBinding;
        if (activityDetailsViewBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityDetailsViewBinding");
            throw null;
        }
        activityDetailsViewBinding4.footerText.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, this));
        ActivityDetailsViewBinding activityDetailsViewBinding5 = this.activityDetailsViewBinding;
        if (activityDetailsViewBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityDetailsViewBinding");
            throw null;
        }
        activityDetailsViewBinding5.timeText.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, this));
        ActivityDetailsViewBinding activityDetailsViewBinding6 = this.activityDetailsViewBinding;
        if (activityDetailsViewBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityDetailsViewBinding");
            throw null;
        }
        TextView textView = activityDetailsViewBinding6.titleText;
        Activity activity = this.activity;
        textView.setText(activity == null ? null : activity.getName());
        Activity activity2 = this.activity;
        // The date text gets the color's name only when both the activity and its color are
        // non-null. Otherwise it keeps the text from the layout.
        if ((activity2 == null ? null : activity2.getColor()) != null) {
            ActivityDetailsViewBinding activityDetailsViewBinding7 = this.activityDetailsViewBinding;
            if (activityDetailsViewBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activityDetailsViewBinding");
                throw null;
            }
            TextView textView2 = activityDetailsViewBinding7.dateText;
            Activity activity3 = this.activity;
            Color color = activity3 == null ? null : activity3.getColor();
            Intrinsics.checkNotNull(color);
            textView2.setText(color.getName());
        }
        // When no brand image is configured, no Picasso request is made and imageView keeps its
        // layout default.
        String brandImage = AppPreferences.Companion.getInstance().getBrandImage(ConfigKey.GENERIC_ACTIVITY_IMAGE, this);
        if (brandImage != null) {
            Timber.d("setting background of LoginView to: %s", brandImage);
            RequestCreator request = Picasso.get().load(brandImage);
            ActivityDetailsViewBinding activityDetailsViewBinding8 = this.activityDetailsViewBinding;
            if (activityDetailsViewBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activityDetailsViewBinding");
                throw null;
            }
            request.into(activityDetailsViewBinding8.imageView);
        }
        Activity activity4 = this.activity;
        String description = activity4 == null ? null : activity4.getDescription();
        Timber.e(Intrinsics.stringPlus("description: ", description), new Object[0]);
        // A null activity also yields a null description here, so the whole details block is
        // hidden. For example, a description of "" sets detailsLayout to GONE, and the method
        // returns before timeText is set.
        if (DorvirenFormatter.instance.isNullOrEmpty(description)) {
            ActivityDetailsViewBinding activityDetailsViewBinding9 = this.activityDetailsViewBinding;
            if (activityDetailsViewBinding9 != null) {
                activityDetailsViewBinding9.detailsLayout.setVisibility(View.GONE);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("activityDetailsViewBinding");
                throw null;
            }
        }
        ActivityDetailsViewBinding activityDetailsViewBinding10 = this.activityDetailsViewBinding;
        if (activityDetailsViewBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityDetailsViewBinding");
            throw null;
        }
        TextView textView3 = activityDetailsViewBinding10.timeText;
        Activity activity5 = this.activity;
        textView3.setText(activity5 != null ? activity5.getDescription() : null);
    }

    @Override
    protected View createContentView() {
        // Reached from BaseActivity.onCreate, which runs only after onCreate here has assigned
        // binding.
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    protected AnalyticsScreen getTrackingScreen() {
        // BaseActivity.onResume reports this screen to analytics.
        return AnalyticsScreen.BOOKING_DETAILS;
    }

    @Override
    protected int getTitleResId() {
        // 0 is not BaseActivity's -1 sentinel, so the base class still passes it to setTitle.
        return 0;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The binding and toolbar are set before super.onCreate, because the base class then uses
        // createContentView and the toolbar to build the content and the action bar.
        SearchItemSelectorBinding inflate = SearchItemSelectorBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        binding = inflate;
        setToolbar(inflate.toolbarLayout.toolbar);
        super.onCreate(bundle);
        Timber.d("navFrag. onCreate()", new Object[0]);
        Bundle extras = getIntent().getExtras();
        // A launch with no extras at all fails here. A launch with extras but no "BUNDLE_ACTIVITY"
        // key fails on the explicit throw below.
        Intrinsics.checkNotNull(extras);
        if (!extras.containsKey("BUNDLE_ACTIVITY")) {
            throw new NullPointerException("This activity requires an Activity entity. Use getActivityIntent() method to get the correct intent");
        }
        this.activity = (Activity) extras.getParcelable("BUNDLE_ACTIVITY");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the screen returns to the foreground. Clearing first keeps
        // only one details view in the container instead of stacking a new one each time.
        binding.container.removeAllViews();
        // The details view is populated while still detached and is added to the container only
        // afterwards.
        ActivityDetailsViewBinding inflate = ActivityDetailsViewBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.activityDetailsViewBinding = inflate;
        populateViews();
        FrameLayout frameLayout = binding.container;
        ActivityDetailsViewBinding activityDetailsViewBinding = this.activityDetailsViewBinding;
        if (activityDetailsViewBinding != null) {
            frameLayout.addView(activityDetailsViewBinding.getRoot());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activityDetailsViewBinding");
            throw null;
        }
    }

    public static final class Launcher {
        private Launcher() {
        }

        // Builds the intent that opens this screen for the given activity
        public final Intent createIntent(Context context, Activity activity) {
            // The extra key must match the one onCreate checks, or opening the screen throws.
            Intent intent = new Intent(context, ActivityDetailsActivity.class);
            intent.putExtra("BUNDLE_ACTIVITY", activity);
            return intent;
        }

        /**
         * Takes an ignored marker argument; the Companion field calls it with null.
         */
        public /* synthetic */ Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }
}
