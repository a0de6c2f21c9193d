/*
 * Builds a request URL from a base domain, a path built up piece by piece, and a list of query
 * parameters. build() joins them and form-encodes the parameters in UTF-8.
 */
package dk.brarono.dorviren.network;

import dk.brarono.dorviren.requests.URLUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public final class UrlBuilder {
    /**
     * Appended to as written, with no slashes added between pieces.
     */
    private String path = "";
    private final List<NameValuePair> parameters = new ArrayList<>();
    private String domain = "";

    public UrlBuilder(final String domain) {
        Intrinsics.checkNotNullParameter(domain, "domain");
        this.domain = domain;
    }

    public final UrlBuilder withVersion1() {
        appendPath("v1/");
        return this;
    }

    /**
     * Adds a parameter and does not replace one; calling this twice puts max_scope_key in the
     * query twice.
     */
    public final void setMaxScopeKey(final String value) {
        addParameter("max_scope_key", value);
    }

    /**
     * Duplicate keys are kept in insertion order and are all emitted.
     */
    public final UrlBuilder addParameter(final String key, final String value) {
        //we'll let the HTTPClient handle the formatting for us. How nice of them.
        parameters.add(new BasicNameValuePair(key, value));
        return this;
    }

    /**
     * Example: path "v1/centers" with a=1 and b="x y" yields the formatted base followed by
     * v1/centers?a=1&b=x+y. With no parameters there is no "?".
     */
    public final String build() {
        //Make sure the domain always has correct formatting.
        final String url = Intrinsics.stringPlus(URLUtils.INSTANCE.formatBaseUrl(domain), path);
        if (parameters.size() > 0) {
            /* Encodes the parameters in the 'application/x-www-form-urlencoded' format */
            return url + "?" + URLEncodedUtils.format(parameters, "utf-8");
        } else {
            return url;
        }
    }

    /**
     * Linear scan with exact, case-sensitive name matching.
     */
    public final boolean hasParameter(final String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        for (NameValuePair nameValuePair : parameters) {
            if (Intrinsics.areEqual(nameValuePair.getName(), key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The caller supplies the slashes. For example, appendPath("v1/") and then
     * appendPath("centers") gives "v1/centers".
     */
    public final UrlBuilder appendPath(final String subdomain) {
        Intrinsics.checkNotNullParameter(subdomain, "subdomain");
        path = Intrinsics.stringPlus(path, subdomain);
        return this;
    }
}
