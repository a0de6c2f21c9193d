/*
 * Feeds a RecyclerView with one row per ActivitySelectorItem, showing the item's group name and a
 * count label. onCreateViewHolder inflates the row binding, and onBindViewHolder passes the item,
 * the context and the shared GroupClickListener to the holder's bind. bind sets the text and brand
 * color, places a direction-dependent arrow, and derives the row's selected state from the item's
 * counts. It then picks the background from that state. Tapping a row hands the item's group to
 * the listener.
 */
package app.activityselector;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.activityselect.ActivitySelectionPresenter.GroupClickListener;
import dk.brarono.dorviren.binding.ActivitySelectorBinding;
import dk.brarono.dorviren.selection.ActivitySelectorItem;
import dk.brarono.dorviren.ui2.AlertDialogs;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui.branding.BrandColorKey;

import java.util.List;

public final class ActivitySelectorAdapter extends RecyclerView.Adapter<ActivitySelectorAdapter.ActivitySelectorViewHolder> {
    private final Context context;
    /**
     * The list is stored by reference, not copied, and getItemCount and onBindViewHolder read it
     * directly, so the adapter must be notified of changes to it before they show.
     */
    private List<ActivitySelectorItem> selectorItems;
    private final GroupClickListener listener;

    public ActivitySelectorAdapter(Context context, List<ActivitySelectorItem> selectorItems, GroupClickListener listener) {
        this.context = context;
        this.selectorItems = selectorItems;
        this.listener = listener;
    }

    public final List<ActivitySelectorItem> getSelectorItems() {
        return selectorItems;
    }

    @Override
    public void onBindViewHolder(ActivitySelectorViewHolder holder, int position) {
        // The position indexes selectorItems directly, and the one listener shared by all rows is
        // passed in again on each rebind.
        holder.bind(context, selectorItems.get(position), listener);
    }

    @Override
    public ActivitySelectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView adds the row view itself.
        ActivitySelectorBinding binding = ActivitySelectorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ActivitySelectorViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return selectorItems.size();
    }

    public static final class ActivitySelectorViewHolder extends RecyclerView.ViewHolder {
        private final ActivitySelectorBinding binding;

        public ActivitySelectorViewHolder(ActivitySelectorBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Order matters here: updateItemState sets the root's selected flag, which the background
         * choice below reads, so a recycled view would otherwise be colored by its previous item's
         * state.
         */
        public final void bind(Context context, ActivitySelectorItem activitySelectorItem, GroupClickListener listener) {
            timber.log.Timber.d("bind()");
            binding.nameText.setText(activitySelectorItem.getGroup().getName());
            binding.nameText.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context));
            applyArrowDrawable(context);
            updateItemState(context, activitySelectorItem);

            binding.countText.setVisibility(View.VISIBLE);

            // The click listener is replaced on every bind, so a recycled row reports the group of
            // its current item.
            binding.getRoot().setOnClickListener(view -> listener.onGroupClick(activitySelectorItem.getGroup()));

            // Rows with at least one selected activity get the blended brand color; all others get
            // the plain list background.
            if (binding.getRoot().isSelected()) {
                binding.container.setBackgroundColor(AlertDialogs.INSTANCE.getBlendedBrandColor(context));
            } else {
                binding.container.setBackgroundColor(context.getColor(R.color.list_item_background));
            }
        }

        // Places the disclosure arrow at the end side of the text for the current layout direction.
        private final void applyArrowDrawable(Context context) {
            // The resource flag picks both the arrow drawable and its slot: the right (end) slot
            // for left-to-right, the left slot otherwise, each tinted with the content color
            // before it is attached.
            if (context.getResources().getBoolean(R.bool.is_left_to_right)) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.disclosure_arrow_right);
                drawable.setTint(context.getColor(R.color.content_color));
                binding.countText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.disclosure_arrow_left);
                drawable.setTint(context.getColor(R.color.content_color));
                binding.countText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }

        private final void updateItemState(Context context, ActivitySelectorItem activitySelectorItem) {
            timber.log.Timber.d("updateItemState()  selectedActivityCount: " + activitySelectorItem.getSelectedActivityCount());
            timber.log.Timber.d("activityCount: " + activitySelectorItem.getActivityCount() + "    Group: " + activitySelectorItem.getGroup());
            // For example, 2 selected out of 5 shows "2 " plus the selected label, while 0
            // selected shows "5 " plus the available label; the selected flag uses the same
            // greater-than-zero test.
            binding.countText.setText(activitySelectorItem.getSelectedActivityCount() > 0
                    ? activitySelectorItem.getSelectedActivityCount() + " " + context.getResources().getString(R.string.cell_selected_activity)
                    : activitySelectorItem.getActivityCount() + " " + context.getResources().getString(R.string.available));
            binding.getRoot().setSelected(activitySelectorItem.getSelectedActivityCount() > 0);
        }
    }
}
