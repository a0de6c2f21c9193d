/*
 * Shows a mixed list of center entries in one RecyclerView with three row kinds, chosen per item
 * from the number CenterSelectorItem.getCount returns. onCreateViewHolder picks the layout for
 * that kind, and onBindViewHolder casts the holder back to the matching class, so the type given
 * for a position must match the holder created for it. Selectable center rows ask the
 * CenterSelectionListener whether their center is selected and report taps to it. Plain rows only
 * show text, and the select-all row shows the TitledRefreshable's title and calls its refresh when
 * tapped. Distances shown beside centers come from the center itself or from the current location
 * held by CenterLocator.
 */
package app.activityselector;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;
import com.google.android.gms.maps.model.LatLng;

import dk.dorviren.entities.Center;
import dk.brarono.dorviren.activityselect.CenterSelectionListener;
import dk.brarono.dorviren.activityselect.TitledRefreshable;
import dk.brarono.dorviren.binding.ActivitySelectorBinding;
import dk.brarono.dorviren.binding.ItemCenterBinding;
import dk.brarono.dorviren.binding.TextItemBinding;
import dk.brarono.dorviren.location.CenterLocator;
import dk.brarono.dorviren.ui2.AlertDialogs;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.DistanceFormatter;
import dk.brarono.dorviren.ui.branding.BrandColorKey;
import app.activityselector.model.CenterSelectorItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CenterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Items read by position for both the view type and the binding; the adapter holds the
     * caller's list reference.
     */
    private List<CenterSelectorItem> centers;
    private final CenterSelectionListener centerItemListener;
    /**
     * Supplies the select-all row's label and handles its tap.
     */
    private final TitledRefreshable selectAllCallback;

    public CenterListAdapter(Context context, List<CenterSelectorItem> list, CenterSelectionListener centerSelectionListener, TitledRefreshable titledRefreshable) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "centerList");
        Intrinsics.checkNotNullParameter(centerSelectionListener, "centerItemListener");
        Intrinsics.checkNotNullParameter(titledRefreshable, "selectAllCallback");
        this.context = context;
        this.centers = list;
        this.centerItemListener = centerSelectionListener;
        this.selectAllCallback = titledRefreshable;
    }

    @Override
    public int getItemCount() {
        return this.centers.size();
    }

    @Override
    public int getItemViewType(int i) {
        // The item's getCount value is used directly as the view type, so it decides both which
        // layout is inflated and which holder cast onBindViewHolder performs.
        return this.centers.get(i).getCount();
    }

    // View types: 0 = plain center row, 1 = selectable center row, 2 = "select all" row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // Switches on the holder's own type rather than re-reading the item, so in each handled
        // case the cast matches the class that onCreateViewHolder built for that type.
        switch (viewHolder.getItemViewType()) {
            case 0:
                ((CenterViewHolder) viewHolder).bind(this.context, this.centers.get(i));
                return;
            case 1:
                ((ActivityCenterViewHolder) viewHolder).bind(this.context, this.centers.get(i), this.centerItemListener);
                return;
            case 2:
                ((SelectAllViewHolder) viewHolder).bind(this.context, this.selectAllCallback);
                return;
            // Types other than 0, 1 and 2 leave the holder unbound.
            default:
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // Type 0 gets the center layout and type 1 the activity-selector layout. Every other
        // value, including 2, gets the single text layout.
        switch (i) {
            case 0:
                ItemCenterBinding inflate = ItemCenterBinding.inflate(from, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater, parent, false)");
                return new CenterViewHolder(inflate);
            case 1:
                ActivitySelectorBinding inflate2 = ActivitySelectorBinding.inflate(from, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(layoutInflater, parent, false)");
                return new ActivityCenterViewHolder(inflate2);
            default:
                TextItemBinding inflate3 = TextItemBinding.inflate(from, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate3, "inflate(layoutInflater, parent, false)");
                return new SelectAllViewHolder(inflate3);
        }
    }

    /**
     * Row for a center that can be toggled. It reuses the activity-selector layout, with the info
     * icon hidden and a distance label shown.
     */
    public static final class ActivityCenterViewHolder extends RecyclerView.ViewHolder {
        private final ActivitySelectorBinding binding;

        public ActivityCenterViewHolder(ActivitySelectorBinding activitySelectorBinding) {
            super(activitySelectorBinding.getRoot());
            Intrinsics.checkNotNullParameter(activitySelectorBinding, "binding");
            this.binding = activitySelectorBinding;
        }

        /**
         * Row tap. Only items whose getSelected() is true toggle the row. For the rest the root
         * stays unselected as bind left it, so the listener is told false. Example: a selectable
         * row shown as unselected becomes selected, and setCenterSelected(center, true) is sent. A
         * null getSelected() makes checkNotNull throw.
         */
        private static final void handleRowClick(CenterSelectorItem searchActivityCenterModel, ActivityCenterViewHolder activityCenterViewHolder, CenterSelectionListener centerSelectionListener, View view) {
            Intrinsics.checkNotNullParameter(searchActivityCenterModel, "$searchActivityCenterModel");
            Intrinsics.checkNotNullParameter(activityCenterViewHolder, "this$0");
            Intrinsics.checkNotNullParameter(centerSelectionListener, "$centerItemListener");
            Boolean selected = searchActivityCenterModel.getSelected();
            Intrinsics.checkNotNull(selected);
            if (selected.booleanValue()) {
                activityCenterViewHolder.binding.getRoot().setSelected(!activityCenterViewHolder.binding.getRoot().isSelected());
                activityCenterViewHolder.binding.infoIcon.setVisibility(View.VISIBLE);
                activityCenterViewHolder.binding.checkmark.setVisibility(activityCenterViewHolder.binding.getRoot().isSelected() ? View.VISIBLE : View.GONE);
            }
            centerSelectionListener.setCenterSelected(searchActivityCenterModel.getCenter(), activityCenterViewHolder.binding.getRoot().isSelected());
        }

        /**
         * Info-icon tap; passes the item's center to onCenterSelected without changing the
         * selected state.
         */
        private static final void handleInfoClick(CenterSelectionListener centerSelectionListener, CenterSelectorItem searchActivityCenterModel, View view) {
            Intrinsics.checkNotNullParameter(centerSelectionListener, "$centerItemListener");
            Intrinsics.checkNotNullParameter(searchActivityCenterModel, "$searchActivityCenterModel");
            centerSelectionListener.onCenterSelected(searchActivityCenterModel.getCenter());
        }

        /**
         * Rebinds a possibly recycled holder: it clears the selected flag, hides the info icon,
         * and then sets selection and the distance label from the item. getSelected() must be
         * non-null, or checkNotNull throws.
         */
        public final void bind(Context context, CenterSelectorItem activitySelectorItem, CenterSelectionListener centerSelectionListener) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(activitySelectorItem, "searchActivityCenterModel");
            Intrinsics.checkNotNullParameter(centerSelectionListener, "centerItemListener");
            this.binding.name.setText(activitySelectorItem.getItemText());
            this.binding.name.setTextColor(AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context));
            this.binding.getRoot().setOnClickListener(view -> handleRowClick(activitySelectorItem, this, centerSelectionListener, view));
            // The checkmark image is set on each bind and then tinted with the secondary brand
            // color, so the tint goes onto that image's drawable.
            this.binding.checkmark.setImageResource(R.drawable.checkmark);
            int brandColor = AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context);
            this.binding.checkmark.getDrawable().setColorFilter(brandColor, PorterDuff.Mode.MULTIPLY);
            this.binding.infoIcon.setVisibility(View.GONE);
            // Cleared first so a recycled holder does not carry over the previous item's
            // selection; only the selectable branch below sets it again.
            this.binding.getRoot().setSelected(false);
            Boolean selected = activitySelectorItem.getSelected();
            Intrinsics.checkNotNull(selected);
            // Selectable rows take their selection from the listener, and their distance label is
            // hidden but keeps its space.
            if (selected.booleanValue()) {
                this.binding.getRoot().setSelected(centerSelectionListener.isCenterSelected(activitySelectorItem.getCenter()));
                this.binding.infoIcon.setOnClickListener(view2 -> handleInfoClick(centerSelectionListener, activitySelectorItem, view2));
                this.binding.distanceText.setVisibility(View.INVISIBLE);
            } else if ((activitySelectorItem.getCenter() == null ? null : activitySelectorItem.getCenter().getDistance()) != null) {
                TextView textView = this.binding.distanceText;
                DistanceFormatter distanceFormatter = DistanceFormatter.instance;
                Center center = activitySelectorItem.getCenter();
                Intrinsics.checkNotNull(center);
                Float distance = center.getDistance();
                Intrinsics.checkNotNull(distance);
                textView.setText(distanceFormatter.formatDistance(distance.floatValue()));
                this.binding.distanceText.setVisibility(View.VISIBLE);
                this.binding.distanceText.setTextColor(AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context));
            } else if ((activitySelectorItem.getCenter() == null ? null : activitySelectorItem.getCenter().getLatLgn()) == null || CenterLocator.companion.getInstance().getLatLng() == null) {
                this.binding.distanceText.setVisibility(View.INVISIBLE);
            } else {
                DistanceFormatter distanceFormatter2 = DistanceFormatter.instance;
                LatLng latLng = CenterLocator.companion.getInstance().getLatLng();
                Intrinsics.checkNotNull(latLng);
                Center center2 = activitySelectorItem.getCenter();
                Intrinsics.checkNotNull(center2);
                LatLng latLgn = center2.getLatLgn();
                Intrinsics.checkNotNull(latLgn);
                // Distance from the current location to the center, formatted the same way as a
                // stored distance.
                float distanceBetween = distanceFormatter2.distanceBetween(latLng, latLgn);
                this.binding.distanceText.setText(DistanceFormatter.instance.formatDistance(distanceBetween));
                this.binding.distanceText.setVisibility(View.VISIBLE);
                this.binding.distanceText.setTextColor(AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context));
            }
            // The checkmark and background follow the root's final selected state, which is false
            // for every non-selectable row.
            this.binding.checkmark.setVisibility(this.binding.getRoot().isSelected() ? View.VISIBLE : View.GONE);
            if (this.binding.getRoot().isSelected()) {
                this.binding.rowFrame.setBackgroundColor(AlertDialogs.INSTANCE.getBlendedBrandColor(context));
            } else {
                this.binding.rowFrame.setBackgroundColor(context.getColor(R.color.list_item_background));
            }
        }
    }

    /**
     * Plain center row with no selection. The checkmark and distance are GONE, and the row is
     * clickable only for group items; this holder sets no click listener.
     */
    public static final class CenterViewHolder extends RecyclerView.ViewHolder {
        private final ItemCenterBinding binding;

        public CenterViewHolder(ItemCenterBinding itemCenterBinding) {
            super(itemCenterBinding.getRoot());
            Intrinsics.checkNotNullParameter(itemCenterBinding, "binding");
            this.binding = itemCenterBinding;
        }

        public final void bind(Context context, CenterSelectorItem activitySelectorItem) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(activitySelectorItem, "searchActivityCenterModel");
            this.binding.getRoot().setClickable(activitySelectorItem.isGroup());
            this.binding.checkmark.setVisibility(View.GONE);
            this.binding.distanceText.setVisibility(View.GONE);
            this.binding.centerName.setTextColor(AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context));
            this.binding.distanceText.setTextColor(AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context));
            this.binding.centerName.setText(activitySelectorItem.getItemText());
        }
    }

    /**
     * Select-all row; its text and action come entirely from the TitledRefreshable.
     */
    public static final class SelectAllViewHolder extends RecyclerView.ViewHolder {
        private final TextItemBinding binding;

        public SelectAllViewHolder(TextItemBinding textItemBinding) {
            super(textItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(textItemBinding, "binding");
            this.binding = textItemBinding;
        }

        /**
         * Tap calls refresh() on the callback; the clicked view is not used.
         */
        private static final void handleClick(TitledRefreshable titledRefreshable, View view) {
            Intrinsics.checkNotNullParameter(titledRefreshable, "$selectAllCallback");
            titledRefreshable.refresh();
        }

        public final void bind(Context context, TitledRefreshable titledRefreshable) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(titledRefreshable, "selectAllCallback");
            // The text uses the secondary brand color, while center names use the primary one.
            this.binding.text.setTextColor(AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context));
            this.binding.text.setText(titledRefreshable.getTitle());
            this.binding.getRoot().setOnClickListener(view -> handleClick(titledRefreshable, view));
        }
    }
}
