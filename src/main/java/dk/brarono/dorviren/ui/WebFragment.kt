/*
 * Shows web content in a WebView with refresh, back and forward buttons, driven by the arguments
 * that newInstance puts in the Bundle. loadContent either opens the stored URL or, when a Feature
 * is present, asks SsoViewModel whether a single sign-on token is ready: if the token is missing,
 * a request starts and the stringResult observer calls loadContent again on success; otherwise the
 * feature URL is built and loaded. After each feature load, a Timer set for the token's expiry
 * requests a fresh token, and onStop cancels it. PageClient refreshes the navigation buttons when
 * a page finishes.
 */
package dk.brarono.dorviren.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.dorviren.firebase.AnalyticsScreen
import com.dorviren.middlesex.R
import dk.dorviren.data.remote.resource.ResourceStatus
import dk.dorviren.entities.SsoToken
import dk.dorviren.entities.config.Feature
import dk.brarono.dorviren.ui2.LoginReadiness
import dk.brarono.dorviren.ui2.SessionManager
import dk.brarono.dorviren.ui2.SsoViewModel
import android.widget.ProgressBar
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * A simple webview with navigation buttons.
 */

class WebFragment : NavFragment() {

    /**
     * Created with the fragment instance; loadContent, the expiry task and the stringResult
     * observer all use this one object.
     */
    private val ssoManager = SsoViewModel()

    /**
     * Holds at most one pending expiry timer; cancelExpiryTimer cancels it and drops it before a
     * new one is made.
     */
    private var expiryTimer: Timer? = null

    /**
     * Each getter looks the view up again through requireView, so reading one while the fragment
     * has no view throws IllegalStateException.
     */
    private val toolbar get() = requireView().findViewById<Toolbar>(R.id.toolbar)
    private val progressBar get() = requireView().findViewById<ProgressBar>(R.id.progressBar)
    private val webView get() = requireView().findViewById<WebView>(R.id.webView)
    private val button_refresh get() = requireView().findViewById<View>(R.id.button_refresh)
    private val navigate_backward get() = requireView().findViewById<View>(R.id.navigate_backward)
    private val navigate_forward get() = requireView().findViewById<View>(R.id.navigate_forward)

    override fun analyticsType(): AnalyticsScreen {
        return AnalyticsScreen.CUSTOM
    }

    override fun toolbar(): Toolbar? {
        return toolbar
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_custom_web, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed. SUCCESS
        // with data runs loadContent again, which re-checks token readiness; ERROR shows the
        // message or a generic text; LOADING shows the progress bar.
        ssoManager.stringResult.observe(viewLifecycleOwner, Observer {
            when (it?.status) {
                ResourceStatus.SUCCESS -> {
                    progressBar.visibility = View.GONE
                    if (it.data != null) {
                        loadContent()
                    }
                }
                ResourceStatus.ERROR -> {
                    progressBar.visibility = View.GONE
                    Toast.makeText(activity, it.message ?: "Error", Toast.LENGTH_LONG)
                            .show()
                }
                ResourceStatus.LOADING -> {
                    progressBar.visibility = View.VISIBLE
                }
                null -> {}
            }
        })

        // A fragment built without arguments loads nothing.
        arguments?.let {
            if (it.containsKey(ARG_TITLE)) {
                setToolbarTitle(it.getString(ARG_TITLE))
            }

            loadContent()
        }

        webView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
        }

        button_refresh.setOnClickListener {
            onRefreshClick()
        }

        navigate_backward.setOnClickListener {
            onBackClick()
        }

        navigate_forward.setOnClickListener {
            onForwardClick()
        }

        webView.webViewClient = PageClient()
    }

    override fun onStop() {
        super.onStop()

        cancelExpiryTimer()
    }

    private fun loadContent() {
        // A feature argument takes precedence over the URL, even though newInstance always stores
        // a URL too.
        arguments?.let { args ->
            if (args.containsKey(ARG_FEATURE)) {
                val targetFeature = args.getSerializable(ARG_FEATURE) as Feature

                val user = SessionManager.getUser()
                val ssoTokens = ssoManager.findValidToken(targetFeature)

                // Only the missing-token case requests a token and waits for the observer; any
                // other readiness result builds and loads the URL right away.
                if (ssoManager.checkReadiness(targetFeature, user, ssoTokens) ==
                        LoginReadiness.SSO_ACCESS_TOKEN_MISSING) {
                    progressBar.visibility = View.VISIBLE
                    ssoManager.requestToken(targetFeature)
                }
                else {
                    // The device locale is passed as a BCP 47 tag, for example en-US.
                    val builtUrl = ssoManager.buildUrl(targetFeature, user,
                            Locale.getDefault().toLanguageTag(),
                            ssoTokens)

                    webView.loadUrl(builtUrl)
                    configureBackArrow(args)
                    scheduleExpiry(targetFeature)
                }
            }
            else {
                val url = args.getString(ARG_URL)
                if (url != null) {
                    webView.loadUrl(url)
                    configureBackArrow(args)
                }
            }
        }
    }

    private fun onRefreshClick() {
        loadContent()
    }

    private fun onBackClick() {
        if (webView.canGoBack()) {
            webView.goBack()
        }
    }

    private fun onForwardClick() {
        if (webView.canGoForward()) {
            webView.goForward()
        }
    }

    //region SSO helpers

    private fun cancelExpiryTimer() {
        expiryTimer?.cancel()
        expiryTimer?.purge()
        expiryTimer = null
    }

    /**
     * Adds the remaining lifetime, in whole seconds, to the current time. For example, if
     * expiresWhen is 90,500 ms ahead of now, delta / 1000 is 90 and the result is 90 seconds from
     * now; the extra 500 ms are dropped, and a past expiresWhen gives a time in the past.
     */
    private fun computeExpiry(ssoToken: SsoToken): Date {
        val calendar = Calendar.getInstance()
        val result = calendar.time
        val delta = ssoToken.expiresWhen - calendar.timeInMillis
        calendar.add(Calendar.SECOND, (delta / 1000).toInt())
        timber.log.Timber.d("## Now: $result")
        timber.log.Timber.d("## Later: ${calendar.time}")

        return calendar.time
    }

    private fun scheduleExpiry(forFeature: Feature) {
        // Clearing first keeps a reload from leaving an older timer running beside the new one.
        cancelExpiryTimer()
        val ssoToken = ssoManager.findValidToken(forFeature)
        if (ssoToken != null) {
            val expiryTime = computeExpiry(ssoToken)
            timber.log.Timber.d("expiryTime: $expiryTime")

            expiryTimer = Timer()
            // The task runs on the Timer's thread; it starts another thread that posts
            // requestToken to the UI thread, and does nothing once the fragment has no activity.
            val refreshTask = object : TimerTask() {
                override fun run() {
                    val runnable = Runnable {
                        activity?.runOnUiThread {
                            ssoManager.requestToken(forFeature)
                        }
                    }
                    Thread(runnable).start()
                }
            }
            // A Date already in the past makes java.util.Timer run the task immediately.
            expiryTimer!!.schedule(refreshTask, expiryTime)
        }
    }

    //endregion

    //region Back arrow / menu icon logic

    private fun configureBackArrow(args: Bundle): Unit {
        // A missing key falls back to the menu icon, as a false value does.
        if (args.containsKey(ARG_SHOW_BACK_ARROW)) {
            val showBackArrow = args.getBoolean(ARG_SHOW_BACK_ARROW)
            if (showBackArrow) {
                showBackArrow()
            }
            else {
                showMenuIcon()
            }
        }
        else {
            showMenuIcon()
        }
    }

    //endregion

    //region Nav buttons

    fun getDescription(): String? {
        // Returns the stored URL, which for newInstance callers is the given url or its fallback,
        // not the feature URL.
        return arguments?.getString(ARG_URL)
    }

    fun updateNavButtons() {
        // The page callback can arrive after the view is gone, when there are no views to look
        // up.
        if (view != null) {
            if (navigate_backward != null) {
                // INVISIBLE rather than GONE hides a button but keeps its layout space; the
                // enabled state follows the same history check.
                navigate_backward.visibility = if (webView.canGoBack()) View.VISIBLE else View.INVISIBLE
                navigate_backward.isEnabled = webView.canGoBack()
            }

            if (navigate_forward != null) {
                navigate_forward.visibility = if (webView.canGoForward()) View.VISIBLE else View.INVISIBLE
                navigate_forward.isEnabled = webView.canGoForward()
            }
        }
    }

    //endregion

    inner class PageClient : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Page callbacks can arrive after the view is gone, and without this check the getters
            // would throw.
            if (this@WebFragment.view != null)
                webView.visibility = View.VISIBLE
            if (this@WebFragment.view != null)
                progressBar.visibility = View.GONE
            updateNavButtons()
        }
    }

    companion object Factory {

        private const val ARG_URL = "ARG_URL"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_FEATURE = "ARG_FEATURE"
        private const val ARG_SHOW_BACK_ARROW = "ARG_SHOW_BACK_ARROW"

        /**
         * Title and the show-back-arrow flag are always stored; a null url is replaced by a fixed
         * fallback. The feature is stored only when given, and its presence switches loadContent
         * to the single sign-on path.
         */
        fun newInstance(title: String,
                        url: String?,
                        showBackArrow: Boolean = false,
                        feature: Feature? = null): WebFragment {
            val fragment = WebFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            if (url != null) {
                args.putString(ARG_URL, url)
            }
            else {
                args.putString(ARG_URL, "http://www.clubportal.example")
            }
            if (feature != null) {
                args.putSerializable(ARG_FEATURE, feature)
            }
            args.putBoolean(ARG_SHOW_BACK_ARROW, showBackArrow)
            fragment.arguments = args
            return fragment
        }
    }
}
