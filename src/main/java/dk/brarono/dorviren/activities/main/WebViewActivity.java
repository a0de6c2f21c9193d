/*
 * Shows a single web page in an embedded WebView, with a toolbar title and three image buttons for
 * reload, back and forward. Callers build the launching intent with factory.createIntent, which
 * stores the URL under EXTRA_URL. onCreate inflates the binding, hands its toolbar to the base
 * activity, and sets up and loads the web view only when that extra is present. Links followed
 * inside the page load in the same WebView, and each finished load hides the progress bar and
 * reveals the page. The binding is assigned first in onCreate, and every later use asserts that it
 * is non-null.
 */
package dk.brarono.dorviren.activities.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorviren.firebase.AnalyticsScreen;
import com.dorviren.middlesex.R;

import dk.brarono.dorviren.activities.BaseActivity;
import dk.brarono.dorviren.binding.BaseCustomPageBinding;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui.branding.BrandColorKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewActivity extends BaseActivity {
    /**
     * Static entry point for building launch intents; it holds no state.
     */
    public static final IntentFactory factory = new IntentFactory(null);
    private BaseCustomPageBinding binding;
    private String title;
    private String url;

    public static final class IntentFactory {
        private IntentFactory() {
        }

        public IntentFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Only the URL is stored; EXTRA_TITLE is never set here, so intents from this factory get
         * the fallback title in onCreate.
         */
        public final Intent createIntent(Context context, String url) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("EXTRA_URL", url);
            return intent;
        }
    }

    private final void setupWebView() {
        BaseCustomPageBinding baseCustomPageBinding = this.binding;
        Intrinsics.checkNotNull(baseCustomPageBinding);
        baseCustomPageBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                // Every navigated URL loads in this same view, and returning true keeps the system
                // from handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                super.onPageFinished(view, url);
                timber.log.Timber.d("onPageFinished: finished loading %s", url);
                BaseCustomPageBinding binding = WebViewActivity.this.binding;
                Intrinsics.checkNotNull(binding);
                // The spinner is hidden and the page shown after every finished load, including
                // reloads and history moves.
                binding.progressBar.setVisibility(View.GONE);
                BaseCustomPageBinding binding2 = WebViewActivity.this.binding;
                Intrinsics.checkNotNull(binding2);
                binding2.webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(request, "request");
                Intrinsics.checkNotNullParameter(error, "error");
                super.onReceivedError(view, request, error);
                // Load errors are only logged; the user sees no message from this handler.
                timber.log.Timber.d(Intrinsics.stringPlus("onReceivedError: ", error), new Object[0]);
            }
        });
        BaseCustomPageBinding baseCustomPageBinding2 = this.binding;
        Intrinsics.checkNotNull(baseCustomPageBinding2);
        WebSettings settings = baseCustomPageBinding2.webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "mainCustomPageBinding!!.webView.settings");
        // JavaScript is enabled for every page this view loads, not only the first URL.
        settings.setJavaScriptEnabled(true);
        // A null value in EXTRA_URL skips loading, though the client and buttons are still set up.
        if (this.url != null) {
            BaseCustomPageBinding baseCustomPageBinding3 = this.binding;
            Intrinsics.checkNotNull(baseCustomPageBinding3);
            String str = this.url;
            Intrinsics.checkNotNull(str);
            baseCustomPageBinding3.webView.loadUrl(str);
        }
        BaseCustomPageBinding baseCustomPageBinding4 = this.binding;
        Intrinsics.checkNotNull(baseCustomPageBinding4);
        baseCustomPageBinding4.firstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WebViewActivity.onReloadClicked(WebViewActivity.this, view);
            }
        });
        BaseCustomPageBinding baseCustomPageBinding5 = this.binding;
        Intrinsics.checkNotNull(baseCustomPageBinding5);
        baseCustomPageBinding5.secondImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WebViewActivity.onBackClicked(WebViewActivity.this, view);
            }
        });
        BaseCustomPageBinding baseCustomPageBinding6 = this.binding;
        Intrinsics.checkNotNull(baseCustomPageBinding6);
        baseCustomPageBinding6.thirdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WebViewActivity.onForwardClicked(WebViewActivity.this, view);
            }
        });
        BaseCustomPageBinding baseCustomPageBinding7 = this.binding;
        Intrinsics.checkNotNull(baseCustomPageBinding7);
        // The root background takes the brand bar colour from the app preferences.
        baseCustomPageBinding7.rootLayout.setBackgroundColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BAR_BACKGROUND_COLOR, this));
    }

    private static final void onReloadClicked(WebViewActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        timber.log.Timber.d("reload", new Object[0]);
        BaseCustomPageBinding baseCustomPageBinding = this$0.binding;
        Intrinsics.checkNotNull(baseCustomPageBinding);
        baseCustomPageBinding.webView.reload();
    }

    private static final void onBackClicked(WebViewActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        timber.log.Timber.d("back", new Object[0]);
        BaseCustomPageBinding baseCustomPageBinding = this$0.binding;
        Intrinsics.checkNotNull(baseCustomPageBinding);
        // Back and forward do nothing at either end of the history, so extra taps are harmless.
        if (baseCustomPageBinding.webView.canGoBack()) {
            BaseCustomPageBinding baseCustomPageBinding2 = this$0.binding;
            Intrinsics.checkNotNull(baseCustomPageBinding2);
            baseCustomPageBinding2.webView.goBack();
        }
    }

    private static final void onForwardClicked(WebViewActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        timber.log.Timber.d("forward", new Object[0]);
        BaseCustomPageBinding baseCustomPageBinding = this$0.binding;
        Intrinsics.checkNotNull(baseCustomPageBinding);
        if (baseCustomPageBinding.webView.canGoForward()) {
            BaseCustomPageBinding baseCustomPageBinding2 = this$0.binding;
            Intrinsics.checkNotNull(baseCustomPageBinding2);
            baseCustomPageBinding2.webView.goForward();
        }
    }

    @Override
    protected View createContentView() {
        // Needs the binding already inflated; onCreate does that before it calls super.onCreate.
        BaseCustomPageBinding baseCustomPageBinding = this.binding;
        Intrinsics.checkNotNull(baseCustomPageBinding);
        View root = baseCustomPageBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "mainCustomPageBinding!!.root");
        return root;
    }

    @Override
    protected AnalyticsScreen getTrackingScreen() {
        return AnalyticsScreen.CUSTOM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is created and its toolbar passed to setToolbar before super.onCreate runs,
        // so anything the base activity builds during creation can use them.
        this.binding = BaseCustomPageBinding.inflate(getLayoutInflater());
        BaseCustomPageBinding baseCustomPageBinding = this.binding;
        Intrinsics.checkNotNull(baseCustomPageBinding);
        setToolbar(baseCustomPageBinding.toolbarLayout.toolbar);
        super.onCreate(savedInstanceState);
        timber.log.Timber.d("navFrag. onCreate()", new Object[0]);
        Intent intent = getIntent();
        // Without EXTRA_URL the web view is never set up: no client, no page and no button
        // listeners.
        if (intent.hasExtra("EXTRA_URL")) {
            this.url = intent.getStringExtra("EXTRA_URL");
            setupWebView();
        }
        // The string resource viewTitle_forgotPassword is the title whenever the intent carries no
        // EXTRA_TITLE.
        this.title = intent.hasExtra("EXTRA_TITLE") ? intent.getStringExtra("EXTRA_TITLE") : getString(R.string.viewTitle_forgotPassword);
        timber.log.Timber.d(Intrinsics.stringPlus("title = ", this.title), new Object[0]);
        setTitle(this.title);
    }

    @Override
    protected int getTitleResId() {
        // Returns -1 as the title resource id, since onCreate sets the title from a string
        // instead.
        return -1;
    }
}
