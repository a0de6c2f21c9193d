/*
 * Shows a list of Activity entities as selectable rows in a RecyclerView, each bound by an
 * ActivityViewHolder built from the activity-selector layout. onCreateViewHolder inflates a row.
 * onBindViewHolder hands the holder the context, the activity at that position and the shared
 * listener. The listener holds the selection state: bind asks it whether an activity is available
 * to set the first checked look, and a row tap flips the row's selected flag and reports the new
 * value back through setActivityState. Row colors are read from the app's brand palette each time
 * a row is bound or tapped.
 */
package app.activityselector;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;

import dk.dorviren.entities.Activity;
import dk.brarono.dorviren.activityselect.ActivityListener;
import dk.brarono.dorviren.binding.ActivitySelectorBinding;
import dk.brarono.dorviren.ui2.AlertDialogs;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui.branding.BrandColorKey;
import dk.brarono.dorviren.widgets.TintedImageView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.ActivityViewHolder> {
    private final Context context;
    /**
     * Backing list read by position. The adapter keeps the caller's list reference, so changes to
     * that list show up only after the adapter is notified.
     */
    private List<Activity> activities;
    /**
     * One listener shared by every row; it receives taps and answers the availability queries used
     * while binding.
     */
    private final ActivityListener listener;

    public ActivityListAdapter(Context context, List<Activity> list, ActivityListener activityListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "activityList");
        Intrinsics.checkNotNullParameter(activityListener, "listener");
        this.context = context;
        this.activities = list;
        this.listener = activityListener;
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder activityViewHolder, int i) {
        Intrinsics.checkNotNullParameter(activityViewHolder, "holder");
        timber.log.Timber.d(Intrinsics.stringPlus("onBindViewHolder()   position=", i));
        // RecyclerView supplies an index below getItemCount, which is the current list size.
        activityViewHolder.bind(this.context, this.activities.get(i), this.listener);
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ViewGroup viewGroup2 = viewGroup;
        LayoutInflater from = LayoutInflater.from(viewGroup2.getContext());
        // attachToParent is false because RecyclerView adds the row view itself.
        ActivitySelectorBinding inflate = ActivitySelectorBinding.inflate(from, viewGroup2, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater, parent, false)");
        return new ActivityViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.activities.size();
    }

    public static final class ActivityViewHolder extends RecyclerView.ViewHolder {
        private final ActivitySelectorBinding binding;

        public ActivityViewHolder(ActivitySelectorBinding activitySelectorBinding) {
            super(activitySelectorBinding.getRoot());
            Intrinsics.checkNotNullParameter(activitySelectorBinding, "binding");
            this.binding = activitySelectorBinding;
        }

        /**
         * Tap handler for the whole row. The root's selected flag is toggled first, and every
         * later step reads that new value, so the listener, the checkmark and the background
         * agree. Example: a row bound as available (selected true) becomes false, the listener
         * gets setActivityState(activity, false), the checkmark goes GONE and the background
         * returns to the plain list-item color.
         */
        private static final void handleRowClick(ActivityViewHolder activityViewHolder, Context context, ActivityListener activityListener, Activity activity, View view) {
            Intrinsics.checkNotNullParameter(activityViewHolder, "this$0");
            Intrinsics.checkNotNullParameter(context, "$context");
            Intrinsics.checkNotNullParameter(activityListener, "$listener");
            activityViewHolder.binding.getRoot().setSelected(!activityViewHolder.binding.getRoot().isSelected());
            activityViewHolder.binding.infoIcon.setVisibility(View.VISIBLE);
            TintedImageView tintedImageView = activityViewHolder.binding.infoIcon;
            Intrinsics.checkNotNullExpressionValue(tintedImageView, "binding.iconInfoItemGeneric");
            // Puts the secondary brand tint back on the info icon, replacing the content-color
            // filter that bind may have set on it.
            activityViewHolder.tintIcon(context, tintedImageView);
            activityListener.setActivityState(activity, activityViewHolder.binding.getRoot().isSelected());
            activityViewHolder.binding.checkmark.setVisibility(activityViewHolder.binding.getRoot().isSelected() ? View.VISIBLE : View.GONE);
            if (activityViewHolder.binding.getRoot().isSelected()) {
                activityViewHolder.binding.rowFrame.setBackgroundColor(AlertDialogs.INSTANCE.getBlendedBrandColor(context));
            } else {
                activityViewHolder.binding.rowFrame.setBackgroundColor(context.getColor(R.color.list_item_background));
            }
        }

        /**
         * Tap handler for the info icon alone; it reports the activity through onActivityClicked
         * and leaves the row's selection unchanged.
         */
        private static final void handleInfoClick(ActivityListener activityListener, Activity activity, View view) {
            Intrinsics.checkNotNullParameter(activityListener, "$listener");
            activityListener.onActivityClicked(activity);
        }

        /**
         * Runs on every bind, including for recycled holders, so it resets the text, both click
         * listeners, the selected flag, the checkmark and the background left by the previous
         * item. activity may be null; the name is then cleared and the null is passed on to the
         * listener calls.
         */
        public final void bind(Context context, Activity activity, ActivityListener activityListener) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(activityListener, "listener");
            this.binding.name.setText(activity == null ? null : activity.getName());
            this.binding.name.setTextColor(AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context));
            this.binding.infoIcon.setVisibility(View.VISIBLE);
            TintedImageView tintedImageView = this.binding.infoIcon;
            Intrinsics.checkNotNullExpressionValue(tintedImageView, "binding.iconInfoItemGeneric");
            tintIcon(context, tintedImageView);
            // The lambdas capture this position's activity and listener and replace the listeners
            // of whatever item this holder showed before.
            this.binding.rowFrame.setOnClickListener(view -> handleRowClick(this, context, activityListener, activity, view));
            this.binding.infoIcon.setOnClickListener(view2 -> handleInfoClick(activityListener, activity, view2));
            // Availability from the listener seeds the selected flag, and a later row tap toggles
            // from this value.
            boolean isActivityAvailable = activityListener.isActivityAvailable(activity);
            this.binding.getRoot().setSelected(isActivityAvailable);
            this.binding.checkmark.setVisibility(isActivityAvailable ? View.VISIBLE : View.GONE);
            int brandColor = AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context);
            int contentColor = ContextCompat.getColor(context, R.color.content_color);
            // The filters are set only when the checkmark has a drawable. The info icon then gets
            // the content color in place of the brand tint applied just above, because a drawable
            // holds one color filter.
            if (this.binding.checkmark.getDrawable() != null) {
                this.binding.checkmark.getDrawable().setColorFilter(brandColor, PorterDuff.Mode.MULTIPLY);
                this.binding.infoIcon.getDrawable().setColorFilter(contentColor, PorterDuff.Mode.MULTIPLY);
            }
            // Selected rows get the blended brand color as background, and the others get the
            // plain list-item color.
            if (isActivityAvailable) {
                this.binding.rowFrame.setBackgroundColor(AlertDialogs.INSTANCE.getBlendedBrandColor(context));
            } else {
                this.binding.rowFrame.setBackgroundColor(context.getColor(R.color.list_item_background));
            }
        }

        /**
         * Applies a MULTIPLY filter with the secondary brand color; an ImageView without a
         * drawable is left untouched.
         */
        private final void tintIcon(Context context, ImageView imageView) {
            int brandColor = AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context);
            if (imageView.getDrawable() != null) {
                imageView.getDrawable().setColorFilter(brandColor, PorterDuff.Mode.MULTIPLY);
            }
        }
    }
}
