/*
 * Sets up the app process: it wires configuration and user results from a ConfigurationViewModel
 * into preferences, theme colours and the session, points RetrofitHelper and URLUtils at the
 * stored domain, logs locale details to Crashlytics and, on Android 8.0 and later, creates a
 * notification channel. Through ProcessLifecycleOwner it stores a timestamp in the "member_ts"
 * preferences whenever the app leaves the foreground. On return it reloads the configuration if
 * the app was away for the full timeout, reapplies basic authentication, and reloads the user when
 * an auth header exists but no user is logged in. The lifecycle handlers use applicationViewModel,
 * which observeViewModel assigns during onCreate.
 */
package dk.brarono.dorviren

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.dorviren.middlesex.R
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dk.dorviren.data.remote.RetrofitHelper
import dk.dorviren.data.remote.request.RequestManager
import dk.dorviren.data.remote.resource.Resource
import dk.dorviren.data.remote.resource.ResourceStatus
import dk.dorviren.entities.User
import dk.dorviren.entities.config.Configuration
import dk.brarono.dorviren.location.CenterLocator
import dk.brarono.dorviren.requests.ApiClient
import dk.brarono.dorviren.requests.URLUtils
import dk.brarono.dorviren.ui2.AppPreferences
import dk.brarono.dorviren.ui2.ContextProvider
import dk.brarono.dorviren.ui2.LazyResources
import dk.brarono.dorviren.ui2.RemoteConfigUtil
import dk.brarono.dorviren.ui2.SessionManager
import dk.brarono.dorviren.ui2.ThemeColors
import dk.brarono.dorviren.viewmodel.ConfigurationViewModel
import util.logging.Logger
import java.util.Locale
import java.util.TimeZone

class MemberApplication : BaseApplication(), LifecycleObserver,
    ContextProvider {

    companion object {

        /**
         * Called by the domain provider installed in onCreate, so the domain is read from
         * preferences on each call rather than fixed at startup.
         */
        fun domainOf(application: MemberApplication): String? {
            return application.getDomain()
        }

        /**
         * Acts only on SUCCESS with non-null data: preferences are initialised, the configuration
         * is saved and brand colours are applied, in that order. LOADING and any other status are
         * ignored.
         */
        private fun onConfigLoaded(
            application: MemberApplication,
            resource: Resource<Configuration?>
        ) {
            when (resource.status) {
                ResourceStatus.SUCCESS -> if (resource.data != null) {
                    AppPreferences.initialize(application.applicationContext)
                    AppPreferences.getInstance().saveConfiguration(resource.data)
                    ThemeColors.instance.applyBrandColors(application.applicationContext)
                    Logger.debug("Loaded config from Application " + resource.data)
                }
                ResourceStatus.ERROR -> Logger.error("Failure loading config from Application!")
                else -> {
                }
            }
        }


        /**
         * A successful result is passed on even when its data is null. An ERROR result is passed
         * on as null, which onUserLoaded2 treats as a failed load.
         */
        private fun onUserResult(application: MemberApplication, resource: Resource<User?>) {
            when (resource.status) {
                ResourceStatus.SUCCESS -> application.onUserLoaded2(resource)
                ResourceStatus.ERROR -> application.onUserLoaded2(null)
                else -> {
                }
            }
        }

        /**
         * Requires API 26. The only caller checks the SDK level before calling it.
         */
        @RequiresApi(api = Build.VERSION_CODES.O)
        private fun createNotificationChannel(
            context: Context,
            id: String,
            name: String,
            importance: Int,
            description: String
        ) {
            val notificationChannel = NotificationChannel(id, name, importance)
            notificationChannel.description = description
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(notificationChannel)
        }

    }

    interface UserLoadedCallback {
        fun onUserLoaded()
    }

    /**
     * Compared at whole-minute resolution against the time spent in the background, in
     * onEnteredForeground.
     */
    private val backgroundTimeoutMinutes = 60
    lateinit var applicationViewModel: ConfigurationViewModel
    /**
     * Only one callback is held at a time. Setting a new one replaces the old one, and null clears
     * it. It is invoked only after a successful user load.
     */
    private var userLoadedCallback: UserLoadedCallback? = null

    //Helper callback if an activity needs to act when user is loaded
    fun setUserLoadedCallback(q: UserLoadedCallback?){
        userLoadedCallback = q
    }

    /**
     * Runs on every process start, before URLUtils and Crashlytics read the domain later in
     * onCreate.
     */
    private fun setDefaultEndpoints() {
        val c = AppPreferences.getInstance()
        c.setDomain("pulse.dorviren.com")
        c.setMaxScope("C308")
        c.setClassSearchScope("")
        c.setConfigurationScope("")
    }

    private fun getDomain(): String? {
        return AppPreferences.getInstance().getDomain()
    }

    /**
     * A non-null resource stores its user, which may be null, and notifies the callback. A null
     * resource logs out only when a configuration has already been saved.
     */
    private fun onUserLoaded2(resource: Resource<User?>?) {
        Logger.debug("onUserLoaded()")

        if (resource != null) {

            SessionManager.setUser(resource.data)
            userLoadedCallback?.onUserLoaded()
        } else if (AppPreferences.getInstance().getConfiguration() != null) {
            SessionManager.logout2()
        }
    }

    private fun observeViewModel() {
        // The factory builds the ViewModel directly instead of going through a ViewModelStore.
        // Together with observeForever, this keeps both the ViewModel and its observers alive for
        // the whole process.
        applicationViewModel = ViewModelProvider.AndroidViewModelFactory(this)
            .create(ConfigurationViewModel::class.java)
        applicationViewModel.getConfiguration().observeForever { resource: Resource<Configuration?> ->
            onConfigLoaded(this@MemberApplication, resource)
        }
        applicationViewModel.getUser().observeForever { resource: Resource<User?> ->
            onUserResult(
                this@MemberApplication, resource
            )
        }
    }

    override fun onCreate() {
        super.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        Logger.debug("navFrag onCreate()")
        // Drops any timestamp left from an earlier process, so the first foreground event of this
        // launch cannot trigger the timeout reload.
        applicationContext.getSharedPreferences("member_ts", Context.MODE_PRIVATE).edit()
            .remove("ts_background").apply()
        observeViewModel()
        setDefaultEndpoints()
        CenterLocator.companion.getOrCreateInstance(applicationContext)
        // The lambda calls domainOf on each request, so later domain changes in preferences take
        // effect without reinstalling the provider.
        RetrofitHelper.INSTANCE.setDomainProvider {domainOf(this)}


        // The auth header is likewise read from SessionManager on each call.
        RetrofitHelper.INSTANCE.setCredentialsProvider { SessionManager.getAuthHeader() }


        URLUtils.INSTANCE.setDomain(getDomain())
        val client = ApiClient.getInstance()
        // getInstance may return null, in which case initialisation is skipped.
        client?.initialize()

        //Firebase stuff
        val locale = Locale.getDefault()
        FirebaseApp.initializeApp(this)
        FirebaseCrashlytics.getInstance()
            .log(String.format("Language: %s", locale.language))
        FirebaseCrashlytics.getInstance()
            .log(String.format("Country: %s", locale.country))
        FirebaseCrashlytics.getInstance()
            .log(String.format("Time-zone: %s", TimeZone.getDefault()))
        FirebaseCrashlytics.getInstance().log(String.format("Domain: %s", getDomain()))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel uses the fixed id "1", a title from string resources, low importance and
            // an empty description.
            val notificationsTitle = LazyResources.fragmentString(this)[R.string.viewTitle_pushNotification]
            createNotificationChannel(
                this,
                "1",
                notificationsTitle,
                NotificationManager.IMPORTANCE_LOW,
                ""
            )
        }
    }

    /**
     * Process-wide ON_STOP fires when no activity remains started, so the timestamp marks when the
     * whole app went to the background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnteredBackground() {
        applicationContext.getSharedPreferences("member_ts", Context.MODE_PRIVATE).edit()
            .putLong("ts_background", System.currentTimeMillis()).apply()
        Logger.debug("App moved to background")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnteredForeground() {
        RemoteConfigUtil.prefetchAllFlags()
        if (applicationContext.getSharedPreferences("member_ts", Context.MODE_PRIVATE)
                .contains("ts_background")
        ) {
            // The elapsed milliseconds are integer-divided into minutes. For example, 3,600,000 ms
            // gives 60, which meets the 60-minute timeout and forces a reload, while 3,599,999 ms
            // gives 59 and does not.
            if ((System.currentTimeMillis() - applicationContext
                    .getSharedPreferences("member_ts", Context.MODE_PRIVATE)
                    .getLong("ts_background", 0)) / 1000 / 60 >= backgroundTimeoutMinutes
            ) {
                applicationViewModel.loadConfiguration(true)
            }
        }
        Logger.debug(
            "onEnteredForeground() hasUser = " + SessionManager.isLoggedIn() + ",   authNotNull? " + (SessionManager.getAuthHeader() != null)
        )

        // Basic authentication is reapplied on every foreground event whenever a stored string
        // exists.
        if (AppPreferences.getInstance()
                .getBasicUserAuthenticationString() != null
        ) {
            RequestManager.setBasicAuthentication(
                AppPreferences.getInstance()
                    .getBasicUserAuthenticationString()
            )
        }

        // An auth header with no logged-in user means the session can be restored, so the user is
        // reloaded.
        if (!SessionManager.isLoggedIn() && SessionManager.getAuthHeader() != null) {
            refreshSession()
        }
    }

    /**
     * Forces a user reload. The result reaches onUserResult through the observer registered in
     * observeViewModel.
     */
    fun refreshSession() {
        applicationViewModel.loadUser(true)
    }


    /**
     * Satisfies ContextProvider with the application context, which stays valid for the life of
     * the process.
     */
    override fun requireContext(): Context {
        return applicationContext
    }
}
