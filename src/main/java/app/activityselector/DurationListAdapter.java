/*
 * Lists whole-minute durations as tappable rows that reuse the activity-selector layout, with the
 * checkmark, info icon and distance label hidden. Each bind builds a label from the number, a
 * space and a singular or plural minutes string resource. A tap passes the bare number to
 * DurationListener.onDurationSelected.
 */
package app.activityselector;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.activities.SearchItemSelectorActivity;
import dk.brarono.dorviren.binding.ActivitySelectorBinding;
import dk.brarono.dorviren.ui2.AlertDialogs;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui.branding.BrandColorKey;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DurationListAdapter extends RecyclerView.Adapter<DurationListAdapter.DurationViewHolder> {
    private final Context context;
    /**
     * Durations in minutes, read by position.
     */
    private List<Integer> durations;
    private final SearchItemSelectorActivity.DurationListener listener;

    public DurationListAdapter(Context context, List<Integer> list, SearchItemSelectorActivity.DurationListener durationListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "durations");
        Intrinsics.checkNotNullParameter(durationListener, "listener");
        this.context = context;
        this.durations = list;
        this.listener = durationListener;
    }

    @Override
    public void onBindViewHolder(DurationViewHolder durationViewHolder, int i) {
        Intrinsics.checkNotNullParameter(durationViewHolder, "holder");
        // Unboxes the Integer at this position; a null entry throws here.
        durationViewHolder.bind(this.context, ((Number) this.durations.get(i)).intValue(), this.listener);
    }

    @Override
    public DurationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ViewGroup viewGroup2 = viewGroup;
        LayoutInflater from = LayoutInflater.from(viewGroup2.getContext());
        ActivitySelectorBinding inflate = ActivitySelectorBinding.inflate(from, viewGroup2, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater, parent, false)");
        return new DurationViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.durations.size();
    }

    public static final class DurationViewHolder extends RecyclerView.ViewHolder {
        private final ActivitySelectorBinding binding;

        public DurationViewHolder(ActivitySelectorBinding activitySelectorBinding) {
            super(activitySelectorBinding.getRoot());
            Intrinsics.checkNotNullParameter(activitySelectorBinding, "binding");
            this.binding = activitySelectorBinding;
        }

        /**
         * Tap handler; passes the duration value captured when the row was bound.
         */
        private static final void handleClick(SearchItemSelectorActivity.DurationListener durationListener, int i, View view) {
            Intrinsics.checkNotNullParameter(durationListener, "$listener");
            durationListener.onDurationSelected(i);
        }

        public final void bind(Context context, int i, SearchItemSelectorActivity.DurationListener durationListener) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(durationListener, "listener");
            // The plural label is used only above 1, so 1, 0 and negative values take the singular
            // string. Example: 45 gives "45 " followed by the plural string, and 1 gives "1 "
            // followed by the singular string.
            int i2 = i > 1 ? R.string.labelTitle_generic_minutes_plural : R.string.labelTitle_generic_minutes_singular;
            StringBuilder builder = new StringBuilder().append(i).append(' ');
            Resources resources = context.getResources();
            String obj = builder.append(resources == null ? null : resources.getString(i2)).toString();
            this.binding.name.setText(obj);
            this.binding.name.setTextColor(AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context));
            this.binding.distanceText.setVisibility(View.GONE);
            this.binding.distanceText.setTextColor(AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context));
            this.binding.checkmark.setVisibility(View.GONE);
            this.binding.infoIcon.setVisibility(View.GONE);
            this.binding.getRoot().setOnClickListener(view -> handleClick(durationListener, i, view));
            // The background follows the root's selected state as it already stands; this bind
            // does not set that state.
            if (this.binding.getRoot().isSelected()) {
                this.binding.rowFrame.setBackgroundColor(AlertDialogs.INSTANCE.getBlendedBrandColor(context));
            } else {
                this.binding.rowFrame.setBackgroundColor(context.getColor(R.color.list_item_background));
            }
        }
    }
}
