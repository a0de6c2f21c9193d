/*
 * Renders navigation menu rows in a RecyclerView and tracks one selected row by adapter position.
 * ListAdapter diffs submitted lists with NavigationDiffCallback, and onBindViewHolder hands each
 * item to NavigationViewHolder.bind. bind colors the row from brand colors and shows either a
 * remote image or a resource icon. A click stores the clicked position in selectedPosition,
 * rebinds all rows so only that one shows as selected, and then reports the item to the callback
 * passed to the constructor.
 */
package dk.brarono.dorviren.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorviren.middlesex.R;

import de.hdodenhof.circleimageview.CircleImageView;

import dk.brarono.dorviren.model.navigation.NavigationItem;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui.branding.BrandColorKey;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationAdapter extends ListAdapter<NavigationItem, NavigationAdapter.NavigationViewHolder> {
    private final OnNavigationItemClickListener callback;
    /**
     * Starts at 0, so the first row appears selected until a click or setSelectedPosition changes
     * it.
     */
    private int selectedPosition;

    public interface OnNavigationItemClickListener {
        void onItemSelected(NavigationItem item);
    }

    public NavigationAdapter(OnNavigationItemClickListener callback) {
        super(new NavigationDiffCallback());
        this.callback = callback;
    }

    public final class NavigationViewHolder extends RecyclerView.ViewHolder {
        /**
         * Stores holder.getAdapterPosition() as the selection, rebinds every row and only then notifies the
         * callback.
         */
        private static final void handleItemClick(NavigationAdapter adapter, NavigationViewHolder holder, NavigationItem item, View view) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(holder, "this$1");
            Intrinsics.checkNotNullParameter(item, "$item");
            // If the holder has no adapter position at click time, getAdapterPosition gives
            // RecyclerView.NO_POSITION (-1), so no row matches and none is shown selected.
            adapter.setSelectedPosition(holder.getAdapterPosition());
            // The full rebind is what clears the highlight on the previously selected row, since
            // each row learns its selected state only in bind.
            adapter.notifyDataSetChanged();
            adapter.getCallback().onItemSelected(item);
        }

        public NavigationViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        public final void bind(NavigationItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            View itemView = this.itemView;
            NavigationAdapter adapter = NavigationAdapter.this;
            // Selection is judged by the holder's current adapter position against
            // selectedPosition, not by item identity, so reordering the list leaves the highlight
            // on the same index.
            itemView.setSelected(adapter.getSelectedPosition() == getAdapterPosition());
            Drawable drawable = itemView.getResources().getDrawable(R.drawable.item_navigation_background_selector);
            // The background selector is tinted with the brand's selected menu color in the
            // selected state and is transparent otherwise; the empty state set matches any state,
            // so it has to stay last for the selected entry to win.
            DrawableCompat.setTintList(drawable, new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_selected,}, new int[]{}},
                    new int[]{
                            AppPreferences.getInstance().getBrandColor(BrandColorKey.MENU_BACKGROUND_COLOR_SELECTED,
                                    itemView.getContext()), Color.TRANSPARENT
                    }));
            ViewCompat.setBackground((LinearLayout) itemView.findViewById(R.id.navigation_drawer_item_bg), drawable);
            // Text takes the selected text color when the row is selected, pressed or focused, and
            // the deselected color in every other state; entries are matched in order, so the
            // catch-all empty set comes last.
            final ColorStateList colorStateList = new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_selected,}, new int[]{
                            android.R.attr.state_pressed,}, new int[]{
                            android.R.attr.state_focused}, new int[]{}},
                    new int[]{
                            AppPreferences.getInstance().getBrandColor(BrandColorKey.MENU_ITEM_TEXT_COLOR_SELECTED,
                                    itemView.getContext()), AppPreferences.getInstance().getBrandColor(
                            BrandColorKey.MENU_ITEM_TEXT_COLOR_SELECTED, itemView.getContext()),
                            AppPreferences.getInstance().getBrandColor(BrandColorKey.MENU_ITEM_TEXT_COLOR_SELECTED,
                                    itemView.getContext()), AppPreferences.getInstance().getBrandColor(BrandColorKey.MENU_ITEM_TEXT_COLOR_DESELECTED,
                            itemView.getContext())});
            ((TextView) itemView.findViewById(R.id.title)).setTextColor(colorStateList);

            ((TextView) itemView.findViewById(R.id.title)).setText(item.getTitle());
            // The overlay is hidden on every bind, so a recycled row never keeps a visible
            // overlay.
            ImageView overlay = itemView.findViewById(R.id.ivOverlay);
            Intrinsics.checkNotNullExpressionValue(overlay, "ivOverlay");
            overlay.setVisibility(View.INVISIBLE);
            // A non-empty subtitle is treated as an image source for Glide and cached on disk in
            // both original and transformed forms; a null or empty subtitle falls back to
            // item.getPosition(), used as a drawable resource id.
            if (!(item.getSubtitle() == null || item.getSubtitle().length() == 0)) {
                Glide.with(this.itemView.getContext()).load(item.getSubtitle())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into((CircleImageView) this.itemView.findViewById(R.id.icon));
            } else {
                ((CircleImageView) itemView.findViewById(R.id.icon)).setImageResource(item.getPosition());
            }
            itemView.setSelected(getAdapterPosition() == adapter.getSelectedPosition());
            // The listener is replaced on each bind, so it always captures the item this row
            // currently shows.
            itemView.setOnClickListener(view -> handleItemClick(adapter, this, item, view));
        }
    }

    public static final class NavigationDiffCallback extends DiffUtil.ItemCallback<NavigationItem> {
        @Override
        public boolean areItemsTheSame(NavigationItem oldItem, NavigationItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Items count as the same entry only when both position and description match; a
            // change in either one is seen as a removal plus an insertion.
            return oldItem.getPosition() == newItem.getPosition() && Intrinsics.areEqual(
                    oldItem.getDescription(), newItem.getDescription());
        }

        @Override
        public boolean areContentsTheSame(NavigationItem oldItem, NavigationItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Only the title is compared, so an item whose subtitle or icon changes while its
            // title stays the same is treated as unchanged and is not rebound by the diff.
            return Intrinsics.areEqual(oldItem.getTitle(), newItem.getTitle());
        }
    }

    @Override
    public void submitList(List<NavigationItem> navigationItems) {
        super.submitList(navigationItems);
    }

    @Override
    public void onBindViewHolder(final NavigationViewHolder fooViewHolder, int i) {
        Intrinsics.checkNotNullParameter(fooViewHolder, "holder");
        // getItem reads from the list last applied through submitList.
        fooViewHolder.bind(getItem(i));
    }

    @Override
    public NavigationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_navigation, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        return new NavigationViewHolder(view);
    }

    public final OnNavigationItemClickListener getCallback() {
        return callback;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final void setSelectedPosition(int i) {
        // Only stores the index; the adapter must be notified before the rows reflect it.
        this.selectedPosition = i;
    }

}
