/*
 * Gets single sign-on tokens from the member repository, keeps them in app preferences, and builds
 * a feature's link by filling @@name@@ placeholders in its URL template. requestToken records the
 * feature, registers one observer on tokenResult and asks the repository to post into it.
 * handleTokenResult then gives a successful token its expiry and feature, stores it, builds the
 * URL for the session user and the default locale, and posts success, loading or error to
 * stringResult for the UI. findValidToken and checkReadiness let callers reuse a stored unexpired
 * token or learn which value the URL still lacks.
 */
package dk.brarono.dorviren.ui2;

import androidx.lifecycle.MutableLiveData;

import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.data.remote.resource.ResourceStatus;
import dk.dorviren.entities.SsoToken;
import dk.dorviren.entities.User;
import dk.dorviren.entities.config.Feature;

import app.repository.MemberRepository;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SsoViewModel extends androidx.lifecycle.ViewModel {

    private final MutableLiveData<Resource<String>> stringResult;
    private final MutableLiveData<Resource<SsoToken>> tokenResult;
    private final String personKeyToken = "personKey";
    private final String personExternalIdToken = "personExternalId";
    private final String ssoTokenToken = "SSOToken";
    private final String languageToken = "language";
    /**
     * Set by requestToken and read by the observer only when a result arrives, so each result is
     * tied to the feature of the latest request.
     */
    private Feature requestedFeature;
    public SsoViewModel() {
        stringResult = new MutableLiveData();
        tokenResult = new MutableLiveData();
    }

    /**
     * If a stored unexpired token for the same host has a feature equal to the new token's
     * feature, it is removed from the list read at the start; then expired tokens are pruned
     * through preferences, and that list (or a new one when none was stored) gets the new token
     * appended and is saved.
     */
    private final void storeToken(SsoToken token) {
        ArrayList<SsoToken> tokens = AppPreferences.Companion.getInstance().getSsoTokens();
        Feature feature = token.getFeature();
        if (feature != null) {
            SsoToken validToken = findValidToken(feature);
            if (validToken != null) {
                Feature tf = validToken.getFeature();
                if (tf != null && tf.equals(feature)) {
                    if(tokens != null){
                        tokens.remove(validToken);
                    }
                }
            }
        }

        clearSessionState();
        if (tokens == null) {
            tokens = new ArrayList();
        }
        tokens.add(token);
        AppPreferences.Companion.getInstance().saveSsoTokens(tokens);
    }

    public final void requestToken(Feature feature) {
        requestedFeature = feature;
        // observeForever is not bound to a lifecycle and counts as an active observer, so this
        // check keeps repeated requests from adding a second handler that would store and post
        // every result twice.
        if (!tokenResult.hasActiveObservers()) {

            tokenResult.observeForever(result -> handleTokenResult(requestedFeature, this, result));
        }
        MemberRepository.Companion.getInstance().getSsoToken(tokenResult);
    }

    /**
     * Returns the first stored token whose feature URL has the same host as the given feature's
     * URL and whose expiresWhen, in epoch milliseconds, is later than now. Only hosts are
     * compared, so two URLs that differ just in path or query count as the same.
     */
    public final SsoToken findValidToken(Feature feature) {
        ArrayList<SsoToken> tokens = AppPreferences.Companion.getInstance().getSsoTokens();
        if (tokens == null) {
            return null;
        }
        for (SsoToken token : tokens) {
            Feature tf = null;

            if (token != null) {
                tf = token.getFeature();
            }
            String urlA = extractHost(tf == null ? null : tf.getUrl());
            String urlB = extractHost(feature.getUrl());
            if (Intrinsics.areEqual(urlA, urlB)) {
                Long expiresWhen = token == null ? null : token.getExpiresWhen();
                Intrinsics.checkNotNull(expiresWhen);
                if ((expiresWhen > Calendar.getInstance().getTimeInMillis())) {
                    return token;
                }
            }
        }
        return null;
    }

    public final MutableLiveData<Resource<String>> getStringResult() {
        return this.stringResult;
    }

    public final String buildUrl(Feature feature, User person, String language, SsoToken ssoToken) {
        String url = feature.getUrl();
        if (url == null) {
            url = "";
        }
        String languageReplacement = hasLanguagePlaceholder(url) ? language : null;
        boolean includePersonkey = hasPersonKeyPlaceholder(url);
        String personKey = includePersonkey && person != null && person.getId().length() > 0 ? person.getId() : null;
        String externalId = null;
        if (hasExternalIdPlaceholder(url) && person != null && person.getExternalId() != null && person.getExternalId().length() > 0) {
            externalId = person.getExternalId();
        }
        return replacePlaceholders(url, personKey, externalId, languageReplacement, hasSsoTokenPlaceholder(url) && ssoToken != null ? ssoToken.getAccessToken() : null);
    }

    /**
     * Checks in a fixed order (token, then person key, then external id) and returns the first
     * gap. A template that needs both a token and a person key, with neither present, reports only
     * SSO_ACCESS_TOKEN_MISSING.
     */
    public final LoginReadiness checkReadiness(Feature feature, User person, SsoToken ssoToken) {
        String url = feature.getUrl();
        if (url == null) {
            url = "";
        }

        if (hasSsoTokenPlaceholder(url) && (ssoToken == null || ssoToken.isExpired())) {
            return LoginReadiness.SSO_ACCESS_TOKEN_MISSING;
        }

        boolean includePersonkey = hasPersonKeyPlaceholder(url);
        if (includePersonkey && (person == null || person.getId().length() == 0)) {
            return LoginReadiness.PERSON_KEY_MISSING;
        }

        if (this.hasExternalIdPlaceholder(url)) {
            CharSequence externalId = person == null ? null : person.getExternalId();
            if (externalId == null || externalId.length() == 0) {
                return LoginReadiness.PERSON_EXTERNAL_ID_MISSING;
            }
        }

        return LoginReadiness.READY;
    }

    /**
     * Each non-null value replaces every occurrence of its placeholder; a null argument leaves
     * that placeholder untouched.
     */
    private final String replacePlaceholders(String url, String personKey, String externalId, String language, String ssoToken) {
        if (personKey != null) {
            url = this.replacePersonKey(url, personKey);
        }

        if (externalId != null) {
            url = this.replaceExternalId(url, externalId);
        }

        if (ssoToken != null) {
            url = this.replaceSsoToken(url, ssoToken);
        }

        if (language != null) {
            url = this.replaceLanguage(url, language);
        }

        return url;
    }

    private final String replaceLanguage(String url, String language) {
        return StringsKt.replace(url, "@@" + this.languageToken + "@@", language, false);
    }

    private final String replaceExternalId(String url, String externalId) {
        return StringsKt.replace(url, "@@" + this.personExternalIdToken + "@@", externalId, false);
    }

    private final String replacePersonKey(String url, String personKey) {
        return StringsKt.replace(url, "@@" + this.personKeyToken + "@@", personKey, false);
    }

    private final String replaceSsoToken(String url, String ssoToken) {
        return StringsKt.replace(url, "@@" + this.ssoTokenToken + "@@", ssoToken, false);
    }

    private final void clearSessionState() {
        AppPreferences.Companion.getInstance().removeExpiredSsoTokens();
    }

    /**
     * Parses with java.net.URL and returns the host part. A null or malformed URL throws, and
     * sneakyThrow passes the original exception on without wrapping it.
     */
    private final String extractHost(String url) {
        try {
            Intrinsics.checkNotNull(url);
            URL urlObj = new URL(url);
            timber.log.Timber.d(Intrinsics.stringPlus("baseUrl = ", urlObj.getHost()));
            String host = urlObj.getHost();
            Intrinsics.checkNotNullExpressionValue(host, "urlObj.host");
            return host;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private final boolean hasLanguagePlaceholder(String v) {
        return StringsKt.contains(v, "@@" + this.languageToken + "@@", false);
    }

    private final boolean hasExternalIdPlaceholder(String v) {
        return StringsKt.contains(v, "@@" + this.personExternalIdToken + "@@", false);
    }

    private final boolean hasPersonKeyPlaceholder(String v) {
        return StringsKt.contains(v, "@@" + this.personKeyToken + "@@", false);
    }

    private final boolean hasSsoTokenPlaceholder(String v) {
        return StringsKt.contains(v, "@@" + this.ssoTokenToken + "@@", false);
    }

    /**
     * A SUCCESS result must carry a token. The token gets its expiry before storeToken so that
     * findValidToken can compare it later. postValue lets the result be delivered even when this
     * runs off the main thread.
     */
    private static final void handleTokenResult(Feature $feature, SsoViewModel this$0, Resource result) {
        Intrinsics.checkNotNullParameter($feature, "$feature");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ResourceStatus status = result.getStatus();
        String url;
        switch (status) {
            case SUCCESS:
                SsoToken token = (SsoToken) result.getData();
                Intrinsics.checkNotNull(token);
                token.setExpiresWhen();
                token.setFeature($feature);
                this$0.storeToken(token);
                url = this$0.buildUrl($feature, SessionManager.getUser(), Locale.getDefault().toLanguageTag(), token);
                this$0.stringResult.postValue(Resource.Companion.success(url));
                break;
            case LOADING:
                this$0.stringResult.postValue(Resource.Companion.loading());
                break;
            case ERROR:
                this$0.stringResult.postValue(Resource.Companion.error(result.getMessage(), null, null));
                break;
        }

    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(e)" so the
        // compiler sees that the method ends there.
        throw (T) thrown;
    }
}
