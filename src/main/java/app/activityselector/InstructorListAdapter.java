/*
 * Lists instructors with a name, a selection marker and an avatar loaded with Glide. Each bind
 * builds the avatar URL from the API base URL and the instructor id, then asks buildPictureRequest
 * for an authorized request. When that returns null, the default profile drawable is loaded
 * instead. A row tap passes the InstructorItem to OnInstructorClickListener.
 */
package app.activityselector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.dorviren.middlesex.R;

import dk.dorviren.data.remote.RetrofitHelper;
import dk.dorviren.entities.config.Configuration;
import dk.dorviren.entities.config.Feature;
import dk.brarono.dorviren.binding.InstructorItemBinding;
import dk.brarono.dorviren.ui.availablebookings.InstructorItem;
import dk.brarono.dorviren.ui2.SessionPrefs;

import app.format.ConfigurationsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InstructorListAdapter extends RecyclerView.Adapter<InstructorListAdapter.InstructorViewHolder> {
    /**
     * Items read by position; the list reference is kept as passed in.
     */
    private List<InstructorItem> instructors;
    private final InstructorItem.OnInstructorClickListener listener;

    public InstructorListAdapter(List<InstructorItem> list, InstructorItem.OnInstructorClickListener onInstructorClickListener) {
        Intrinsics.checkNotNullParameter(list, "instructorItemViewData");
        Intrinsics.checkNotNullParameter(onInstructorClickListener, "listener");
        this.instructors = list;
        this.listener = onInstructorClickListener;
    }

    @Override
    public void onBindViewHolder(InstructorViewHolder instructorViewHolder, int i) {
        Intrinsics.checkNotNullParameter(instructorViewHolder, "holder");
        instructorViewHolder.bind(this.instructors.get(i), this.listener);
    }

    @Override
    public InstructorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ViewGroup viewGroup2 = viewGroup;
        LayoutInflater from = LayoutInflater.from(viewGroup2.getContext());
        InstructorItemBinding inflate = InstructorItemBinding.inflate(from, viewGroup2, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater, parent, false)");
        return new InstructorViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.instructors.size();
    }

    public static final class InstructorViewHolder extends RecyclerView.ViewHolder {
        private final InstructorItemBinding binding;

        public InstructorViewHolder(InstructorItemBinding instructorItemBinding) {
            super(instructorItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(instructorItemBinding, "binding");
            this.binding = instructorItemBinding;
        }

        /**
         * Row tap handler; forwards the item bound to this row.
         */
        private static final void handleClick(InstructorItem.OnInstructorClickListener onInstructorClickListener, InstructorItem instructorItem, View view) {
            Intrinsics.checkNotNullParameter(onInstructorClickListener, "$listener");
            Intrinsics.checkNotNullParameter(instructorItem, "$instructorItem");
            onInstructorClickListener.onClick(instructorItem);
        }

        // Returns null when there is no auth token or the configuration hides member pictures
        private final GlideUrl buildPictureRequest(String url, String authToken, Configuration configuration) {
            // A null or empty token yields no request, so the avatar falls back to the local
            // default drawable.
            if (authToken == null || authToken.length() == 0) {
                return null;
            }
            // A configuration can hide pictures through its member-info visibility feature. A null
            // configuration or a missing feature leaves pictures shown.
            if (configuration != null) {
                Feature feature = ConfigurationsKt.findFeature(configuration, Feature.Type.MEMBER_INFO_VISIBILITY);
                if (feature != null && feature.getPictureVisibility() == Feature.Visibility.HIDE) {
                    return null;
                }
            }
            LazyHeaders.Builder builder = new LazyHeaders.Builder();
            // The token is sent in a Basic Authorization header; for example, token abc gives the
            // header value "Basic abc".
            builder.addHeader("Authorization", Intrinsics.stringPlus("Basic ", authToken));
            LazyHeaders headers = builder.build();
            return new GlideUrl(url, headers);
        }

        public final void bind(InstructorItem instructorItem, InstructorItem.OnInstructorClickListener onInstructorClickListener) {
            Intrinsics.checkNotNullParameter(instructorItem, "instructorItem");
            Intrinsics.checkNotNullParameter(onInstructorClickListener, "listener");
            String id = instructorItem.getInstructor().getId();
            this.binding.name.setText(instructorItem.getDisplayName());
            // The URL is the base URL + "staff/members/" + id + "/picture". The token and
            // configuration come from the current session preferences.
            GlideUrl pictureRequest = buildPictureRequest(RetrofitHelper.INSTANCE.buildBaseUrl() + "staff/members/" + id + "/picture", SessionPrefs.instance.getAuthToken(), SessionPrefs.instance.getConfiguration());
            // Glide's into returns its target, so the expression is null only when no request was
            // built, and the default icon is then loaded directly. With a request, the default
            // icon is the placeholder shown while the picture loads.
            if ((pictureRequest == null ? null : ((RequestBuilder) ((RequestBuilder) Glide.with(getBinding().avatar).load(pictureRequest).placeholder(R.drawable.profile_picture_default_icon)).dontAnimate()).into(getBinding().avatar)) == null) {
                ((RequestBuilder) Glide.with(getBinding().avatar).load(R.drawable.profile_picture_default_icon).dontAnimate()).into(getBinding().avatar);
            }
            // The marker's selected state copies the value the item's getSelected() holds at bind
            // time.
            this.binding.icon.setSelected(instructorItem.getSelected().get());
            this.binding.getRoot().setOnClickListener(view -> handleClick(onInstructorClickListener, instructorItem, view));
        }

        /**
         * Exposes the binding; bind uses it to reach the avatar view.
         */
        public final InstructorItemBinding getBinding() {
            return this.binding;
        }
    }
}
