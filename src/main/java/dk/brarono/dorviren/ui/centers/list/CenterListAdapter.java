/*
 * Shows centers in a RecyclerView split by sticky section headers, diffing each submitted list by
 * center id, distance and name. submitList hands the list to the diffing base class and also keeps
 * it in items, which getAdapterData (for the sticky header handler) and getCenters read. Rows
 * whose item is a StickyHeader get the header view type; all others are center rows that mark the
 * user's home center with an icon, show a formatted distance only when sorting by distance, and
 * report taps to the CenterClickListener as a selection toggle.
 */
package dk.brarono.dorviren.ui.centers.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.dorviren.middlesex.R;

import dk.dorviren.entities.Center;
import dk.dorviren.entities.User;
import dk.brarono.dorviren.model.center.CenterHeaderItem;
import dk.brarono.dorviren.model.center.CenterListItem;
import dk.brarono.dorviren.model.center.CenterSortMode;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.DistanceFormatter;
import dk.brarono.dorviren.ui2.SessionManager;
import dk.brarono.dorviren.ui.branding.BrandColorKey;
import dk.brarono.dorviren.widgets.TintedImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CenterListAdapter extends ListAdapter<CenterListItem, RecyclerView.ViewHolder> implements StickyHeaderHandler {
    private final CenterClickListener callback;
    private final Context context;
    /**
     * Set to 1 in the constructor while itemType keeps its default 0, so the two view types stay
     * distinct.
     */
    private final int headerType;
    /**
     * The last list passed to submitList; null until the first submission.
     */
    private List<CenterListItem> items;
    private int itemType;
    /**
     * Stored for callers through its getter and setter; display and diffing use items instead.
     */
    private List<CenterListItem> originalList;
    /**
     * Read on every center bind, so a change made through setSortingMode only shows on rows bound
     * after it.
     */
    private CenterSortMode sortingMode;

    public final class CenterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Taken from the freshly inflated layout before any bind replaces it, so a recycled row
         * that once showed the club house icon can get its normal icon back.
         */
        private final Drawable defaultIcon;

        public CenterViewHolder(View view) {
            super(view);
            this.defaultIcon = ((TintedImageView) view.findViewById(R.id.infoIcon)).getDrawable();
        }

        public final void bind(final CenterListItem selectedCenter) {
            final CenterListAdapter centerListAdapter = CenterListAdapter.this;
            final View view = this.itemView;
            ((TextView) view.findViewById(R.id.tv_title_item_center)).setText(selectedCenter.getCenter().getName());
            TintedImageView tintedImageView = (TintedImageView) view.findViewById(R.id.infoIcon);
            // Views are recycled, so visibility, background and drawable are reset on every bind.
            // The drawable is the club house icon only when this row is the user's home center.
            tintedImageView.setVisibility(View.VISIBLE);
            ((TintedImageView) view.findViewById(R.id.infoIcon)).setBackground(null);
            // With no user, or a user without a home center, every row keeps the default icon.
            User user = SessionManager.INSTANCE.getUser();
            Center homecenter = user == null ? null : user.getHomecenter();
            if (homecenter != null && selectedCenter.getCenter().getId() == homecenter.getId()) {
                ((TintedImageView) view.findViewById(R.id.infoIcon)).setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.club_house_icon));
            } else {
                ((TintedImageView) view.findViewById(R.id.infoIcon)).setImageDrawable(this.defaultIcon);
            }
            // The listener is replaced on each bind so a recycled row reports the item it
            // currently shows, not an earlier one.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    CenterListAdapter.CenterViewHolder.onCenterClick(CenterListAdapter.this, selectedCenter, view, clickedView);
                }
            });
            // When sorting by distance, a distance of 1.2 is formatted and shown, while a missing
            // distance counts as 0 and, like any value at or below 0, hides the line; every other
            // sort mode hides it as well.
            if (centerListAdapter.getSortingMode() == CenterSortMode.BY_DISTANCE) {
                Float distance = selectedCenter.getDistance();
                float distanceValue = distance == null ? 0.0f : distance.floatValue();
                if (distanceValue > 0.0f) {
                    DistanceFormatter distanceFormatter = DistanceFormatter.instance;
                    String formatDistance = distanceFormatter.formatDistance(distanceValue);
                    ((TextView) view.findViewById(R.id.tv_second_item_center)).setText(formatDistance);
                    TextView secondText = (TextView) view.findViewById(R.id.tv_second_item_center);
                    secondText.setVisibility(View.VISIBLE);
                    return;
                }
                TextView hiddenSecondText = (TextView) view.findViewById(R.id.tv_second_item_center);
                hiddenSecondText.setVisibility(View.GONE);
                return;
            }
            TextView unsortedSecondText = (TextView) view.findViewById(R.id.tv_second_item_center);
            unsortedSecondText.setVisibility(View.GONE);
        }

        // Toggles the selection of the clicked center through the adapter's callback.
        private static void onCenterClick(CenterListAdapter centerListAdapter, CenterListItem centerListItem, View view, View clickedView) {
            // The reported state is the inverse of the row view's selected flag, so tapping a
            // selected row reports false.
            centerListAdapter.getCallback().onCenterSelected(centerListItem, !view.isSelected());
        }
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }

        public final void bind(CenterListItem centerListItem) {
            // Header rows reach this holder through the StickyHeader check in getItemViewType, and
            // the item is cast to CenterHeaderItem to read its header text.
            CenterHeaderItem centerHeaderItem = (CenterHeaderItem) centerListItem;
            TextView textView = (TextView) this.itemView.findViewById(R.id.tv_today_header_generic);
            // The generic header layout's second text is hidden so only the title shows.
            textView.setVisibility(View.GONE);
            ((TextView) this.itemView.findViewById(R.id.tv_title_header_generic)).setText(centerHeaderItem.getHeader());
        }
    }

    public interface CenterClickListener {
        void onCenterSelected(CenterListItem centerListItem, boolean selected);
    }

    public static final class CenterDiffCallback extends DiffUtil.ItemCallback<CenterListItem> {
        @Override
        public boolean areItemsTheSame(CenterListItem oldItem, CenterListItem newItem) {
            // Two items count as the same row when their centers' ids match, whatever their
            // distance or name; areContentsTheSame then decides whether that row is rebound.
            return oldItem.getCenter().getId() == newItem.getCenter().getId();
        }

        // Same center, the same distance (or both missing) and the same name. A move from 1.2 to
        // 1.5 counts as changed, and so does a rename at the same distance.
        @Override
        public boolean areContentsTheSame(CenterListItem oldItem, CenterListItem newItem) {
            boolean sameId = oldItem.getCenter().getId() == newItem.getCenter().getId();
            return sameId && Intrinsics.areEqual(oldItem.getDistance(), newItem.getDistance())
                    && Intrinsics.areEqual(oldItem.getCenter().getName(), newItem.getCenter().getName());
        }
    }

    public CenterListAdapter(Context context, CenterClickListener centerClickListener, CenterSortMode centerSortMode) {
        super(new CenterDiffCallback());
        this.context = context;
        this.callback = centerClickListener;
        this.sortingMode = centerSortMode;
        this.headerType = 1;
    }

    @Override
    public List<?> getAdapterData() {
        // Created lazily so the sticky header handler gets an empty list instead of null before
        // the first submitList; the next submitList replaces it.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        List<CenterListItem> list = this.items;
        return list;
    }

    public final CenterClickListener getCallback() {
        return this.callback;
    }

    // Centers of all non-header items, or null before a list has been submitted.
    public final List<Center> getCenters() {
        List<CenterListItem> list = this.items;
        ArrayList<Center> centers = null;
        if (list != null) {
            // Headers are dropped first, so a list of a header followed by items A and B yields
            // just the centers of A and B, in order.
            List<CenterListItem> centerItems = new ArrayList<>();
            for (CenterListItem item : list) {
                if (!(item instanceof CenterHeaderItem)) {
                    centerItems.add(item);
                }
            }
            // The result list is sized to the filtered count before the centers are copied in.
            centers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(centerItems, 10));
            Iterator<CenterListItem> iterator = centerItems.iterator();
            while (iterator.hasNext()) {
                centers.add(iterator.next().getCenter());
            }
        }
        return centers;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list has no item to inspect, so the center row type is returned.
        if (getItemCount() == 0) {
            return this.itemType;
        }
        return getItem(position) instanceof StickyHeader ? this.headerType : this.itemType;
    }

    public final List<CenterListItem> getOriginalList() {
        return this.originalList;
    }

    public final CenterSortMode getSortingMode() {
        return this.sortingMode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards getItem against an empty current list.
        if (getItemCount() > 0) {
            final CenterListItem item = getItem(position);
            // The holder's class, chosen in onCreateViewHolder from the view type, decides which
            // bind runs.
            if (holder instanceof HeaderViewHolder) {
                ((HeaderViewHolder) holder).bind(item);
            } else {
                final CenterViewHolder centerViewHolder = (CenterViewHolder) holder;
                centerViewHolder.bind(item);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // Text colors are set to the primary brand color once, when the view is created, because
        // neither bind sets a color.
        if (viewType == this.headerType) {
            View headerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_header_generic, viewGroup, false);
            AppPreferences.Companion companion = AppPreferences.Companion;
            int brandColor = companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, this.context);
            ((TextView) headerView.findViewById(R.id.tv_title_header_generic)).setTextColor(brandColor);
            ((TextView) headerView.findViewById(R.id.tv_today_header_generic)).setTextColor(companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, this.context));
            holder = new HeaderViewHolder(headerView);
        } else {
            View centerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_center_with_icon, viewGroup, false);
            AppPreferences.Companion companion2 = AppPreferences.Companion;
            ((TextView) centerView.findViewById(R.id.tv_title_item_center)).setTextColor(companion2.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, this.context));
            ((TextView) centerView.findViewById(R.id.tv_second_item_center)).setTextColor(companion2.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, this.context));
            holder = new CenterViewHolder(centerView);
        }
        return holder;
    }

    public final void setOriginalList(List<CenterListItem> list) {
        this.originalList = list;
    }

    public final void setSortingMode(CenterSortMode centerSortMode) {
        this.sortingMode = centerSortMode;
    }

    @Override
    public void submitList(List<CenterListItem> list) {
        // The base class diffs against its current list and updates rows asynchronously, while
        // items is replaced at once, so getCenters and getAdapterData can show the new list before
        // the rows finish updating.
        super.submitList(list);
        this.items = list;
    }
}
