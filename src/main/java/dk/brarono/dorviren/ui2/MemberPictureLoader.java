/*
 * Loads a staff member's picture into an ImageView with Glide, sending the auth token in a Basic
 * Authorization header. The URL is the Retrofit base URL plus a member path. When there is no
 * token, or the configuration hides member pictures, the default profile icon is loaded instead.
 */
package dk.brarono.dorviren.ui2;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.dorviren.middlesex.R;

import dk.dorviren.data.remote.RetrofitHelper;
import dk.dorviren.entities.config.Configuration;
import dk.dorviren.entities.config.Feature;

import app.format.ConfigurationsKt;

import kotlin.jvm.internal.Intrinsics;

public final class MemberPictureLoader {

    public static final MemberPictureLoader instance = new MemberPictureLoader();
    private MemberPictureLoader() {}

    /**
     * Returns null, which the caller treats as "show the default icon", when the token is null or
     * empty or when the MEMBER_INFO_VISIBILITY feature sets picture visibility to HIDE. A null
     * configuration or a missing feature leaves the picture visible. The token is sent as given
     * after "Basic ", so "abc" becomes "Basic abc".
     */
    private final GlideUrl createPictureUrl(
        String imageUrl, String authToken, Configuration configuration) {
        if (authToken == null || authToken.length() == 0) {
            return null;
        }

        if (configuration != null) {
            Feature configurationFeature = ConfigurationsKt.findFeature(configuration, Feature.Type.MEMBER_INFO_VISIBILITY);
            if (configurationFeature != null && configurationFeature.getPictureVisibility() == Feature.Visibility.HIDE) {
                return null;
            }
        }

        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        builder.addHeader("Authorization", Intrinsics.stringPlus("Basic ", authToken));
        LazyHeaders headers = builder.build();

        return new GlideUrl(imageUrl, headers);
    }

    public final void loadMemberPicture(
        ImageView imageView, String memberID, String authToken, Configuration configuration) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        if (memberID != null) {
            // For member id "42" the request goes to the base URL followed by
            // "staff/members/42/picture".
            GlideUrl imageUrl = createPictureUrl(RetrofitHelper.INSTANCE.buildBaseUrl() +
                "staff/members/" + memberID + "/picture", authToken, configuration);

            // With a URL, Glide shows the default icon as a placeholder while loading. Glide's
            // into() returns its target, so the fallback load below runs only when imageUrl is
            // null.
            if (imageUrl == null || ((RequestBuilder) ((RequestBuilder) Glide.with(imageView)
                .load(imageUrl).placeholder(R.drawable.profile_picture_default_icon)).dontAnimate())
                .into(imageView) == null)
                ((RequestBuilder) Glide.with(imageView).load(R.drawable.profile_picture_default_icon).dontAnimate())
                    .into(imageView);
        } else {
            // A null member id loads nothing and leaves whatever the ImageView already shows.
            timber.log.Timber.e("id was null");
        }
    }
}
