/*
 * Shows a training history list in a RecyclerView where month header rows and session rows share
 * one list of TrainingSession objects. getItemViewType marks rows that implement StickyHeader as
 * headers, onCreateViewHolder inflates and brand-tints the matching layout, and onBindViewHolder
 * hands the row to the holder of that type. submitList keeps its own reference to the submitted
 * list so getAdapterData can give the sticky-header layout manager the same rows.
 * SessionDiffCallback decides which rows ListAdapter treats as unchanged when a new list arrives.
 */
package dk.brarono.dorviren.ui.history.activities;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.dorviren.middlesex.R;

import dk.dorviren.entities.Center;
import dk.dorviren.entities.history.TrainingSession;
import dk.brarono.dorviren.ui.trainingoverview.tabs.activity.model.TrainingSessionHeader;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.DateNameFormatter;
import dk.brarono.dorviren.ui.branding.BrandColorKey;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ActivitiesAdapter extends ListAdapter<TrainingSession, RecyclerView.ViewHolder> implements StickyHeaderHandler {
    /**
     * View type returned for header rows and compared against the viewType argument in
     * onCreateViewHolder, so it must differ from sessionViewType.
     */
    private final int headerViewType = 1;
    /**
     * Never assigned, so it keeps the int default 0, which is the view type of every non-header
     * row.
     */
    private int sessionViewType;
    /**
     * Last list passed to submitList, read by the sticky-header layout manager through
     * getAdapterData; null until the first submission.
     */
    private List<TrainingSession> items;

    public ActivitiesAdapter() {
        super(new SessionDiffCallback());
    }

    /**
     * Forwards to ListAdapter, which diffs against the previous list, and also records the list so
     * the header positions read through getAdapterData follow the same rows.
     */
    @Override
    public void submitList(List<TrainingSession> list) {
        super.submitList(list);
        items = list;
    }

    /**
     * A missing list is replaced by an empty one, so the layout manager sees zero rows instead of
     * null before any data arrives.
     */
    @Override
    public List<?> getAdapterData() {
        if (items == null) {
            items = new ArrayList<>();
        }

        List<TrainingSession> list = items;
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        // Header detection is by interface, so any row implementing StickyHeader gets the header
        // layout; HeaderViewHolder.bind then casts such rows to TrainingSessionHeader.
        if (getItem(position) instanceof StickyHeader) {
            return headerViewType;
        } else {
            return sessionViewType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrainingSession session = getItem(position);

        // Dispatches by holder class rather than by view type; the holder created in
        // onCreateViewHolder for that view type decides which bind runs.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.bind(session);
        } else {
            SessionViewHolder sessionHolder = (SessionViewHolder) holder;
            sessionHolder.bind(session);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Header text colors are set once here at inflation rather than in bind, since the brand
        // color is the same for every header row.
        if (viewType == headerViewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_header_generic, parent, false);

            ((TextView) itemView.findViewById(R.id.tv_title_header_generic))
                    .setTextColor(AppPreferences.companion.getInstance().getBrandColor(
                            BrandColorKey.BRAND_COLOR_PRIMARY,
                            itemView.getContext()
                    ));

            ((TextView) itemView.findViewById(R.id.tv_today_header_generic))
                    .setTextColor(AppPreferences.companion.getInstance().getBrandColor(
                            BrandColorKey.BRAND_COLOR_PRIMARY,
                            itemView.getContext()
                    ));
            holder = new HeaderViewHolder(itemView);
        } else {
            // Every other view type, including the default 0, uses the session layout.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_training_session, parent, false);
            holder = new SessionViewHolder(itemView);
        }

        return holder;
    }

    public final class SessionViewHolder extends RecyclerView.ViewHolder {
        public SessionViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Fills one session row: activity text, optional center name, optional show-up dot and
         * label, and the date formatted with the SHORT and FULL styles, or no date text when the
         * date is null.
         */
        public final void bind(TrainingSession session) {


            ((TextView) itemView.findViewById(R.id.activityText)).setText(session.getActivity());

            // Each optional part sets its visibility in both branches because holders are
            // recycled; a row without a center must hide a place text left visible by an earlier
            // row.
            Center center = session.getCenter();
            if (center != null) {
                ((TextView) itemView.findViewById(R.id.placeText)).setVisibility(View.VISIBLE);
                ((TextView) itemView.findViewById(R.id.placeText)).setText(center.getName());
            } else {
                ((TextView) itemView.findViewById(R.id.placeText)).setVisibility(View.GONE);
            }

            // Null means no attendance recorded and hides both the dot and its label; true tints
            // the dot with the positive brand color and shows the show label, false uses the
            // destructive color and the no-show label.
            Boolean showUp = session.getShowUp();
            if (showUp != null) {

                // If this drawable is null, no tint is applied and the image view receives null.
                Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.item_color_dot);
                if (showUp) {
                    if (drawable != null) {
                        // SRC_IN keeps the dot's shape and replaces its pixels with the brand
                        // color.
                        drawable.setColorFilter(
                                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                        AppPreferences.companion.getInstance()
                                                .getBrandColor(
                                                        BrandColorKey.BRAND_COLOR_POSITIVE,
                                                        itemView.getContext()
                                                ), BlendModeCompat.SRC_IN
                                )
                        );
                    }
                } else {
                    if (drawable != null) {
                        drawable.setColorFilter(
                                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                        AppPreferences.companion.getInstance()
                                                .getBrandColor(
                                                        BrandColorKey.BRAND_COLOR_DESTRUCTIVE,
                                                        itemView.getContext()
                                                ), BlendModeCompat.SRC_IN
                                )
                        );
                    }
                }
                ((ImageView) itemView.findViewById(R.id.colorDotImage)).setVisibility(View.VISIBLE);
                ((TextView) itemView.findViewById(R.id.showUpText)).setVisibility(View.VISIBLE);
                ((ImageView) itemView.findViewById(R.id.colorDotImage)).setImageDrawable(drawable);
                ((TextView) itemView.findViewById(R.id.showUpText))
                        .setText(
                                showUp ? R.string.label_show : R.string.label_no_show
                        );


            } else {
                ((ImageView) itemView.findViewById(R.id.colorDotImage)).setVisibility(View.GONE);
                ((TextView) itemView.findViewById(R.id.showUpText)).setVisibility(View.GONE);

            }

            ((TextView) itemView.findViewById(R.id.dateText)).setText(
                    session.getDate() != null
                            ? app.format.DateFormatKt.formatDateTime(session.getDate().getTime(), app.format.DateStyle.SHORT, app.format.DateStyle.FULL)
                            : null
            );
        }
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Shows the capitalized full month name in the title view and the year in the second view,
         * both derived from the header's Calendar; a header with no date leaves the views as they
         * are.
         */
        public final void bind(TrainingSession item) {
            TrainingSessionHeader header = (TrainingSessionHeader) item;

            Calendar date = header.getDate();
            if (date == null) return;

            Date actualDate = date.getTime();

            ((TextView) itemView.findViewById(R.id.tv_title_header_generic))
                    .setText(
                            kotlin.text.StringsKt.capitalize(
                                    DateNameFormatter.instance.getFullMonthName(
                                            actualDate
                                    )
                            )
                    );
            ((TextView) itemView.findViewById(R.id.tv_today_header_generic)).setVisibility(View.VISIBLE);
            ((TextView) itemView.findViewById(R.id.tv_today_header_generic))
                    .setText(
                            kotlin.text.StringsKt.capitalize(
                                    DateNameFormatter.instance.getYear(
                                            actualDate
                                    )
                            )
                    );
        }
    }


    /**
     * Rows count as the same item only when the objects are equal; for such rows the contents
     * count as unchanged when the show-up flags match, two nulls included, so no other field is
     * compared.
     */
    public static final class SessionDiffCallback extends DiffUtil.ItemCallback<TrainingSession> {
        @Override
        public boolean areContentsTheSame(TrainingSession oldItem, TrainingSession newItem) {
            return Intrinsics.areEqual(
                    oldItem.getShowUp(),
                    newItem.getShowUp()
            );
        }

        @Override
        public boolean areItemsTheSame(TrainingSession oldItem, TrainingSession newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }
    }
}
