/*
 * Reads feature flags and a required Android release version from Firebase Remote Config and keeps
 * them in in-memory fields for the process. Each public getter answers from its field when it is
 * set; otherwise it launches a coroutine that fetches, activates and reads the key, then passes
 * the value to the caller's callback. The getters never write the fields themselves. Only
 * prefetchAllFlags installs callbacks that store results, so it has to run before cached answers
 * can be expected. A failed fetch or activation yields a default value rather than an error.
 */
package dk.brarono.dorviren.ui2

import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.logging.Logger as DebugLog

object RemoteConfigUtil {
    private val EMPTY_VERSION = ""

    /**
     * Null means not yet known. Any non-null value, including EMPTY_VERSION stored after a failed
     * fetch, is returned by getRequiredVersion without fetching again.
     */
    var cachedAndroidReleaseVersion: String? = null

    /**
     * 60 * 60 = 3600 seconds, so Remote Config serves its stored values for up to one hour before
     * a fetch goes back to the server.
     */
    private val FETCH_INTERVAL_SECONDS: Long = 60 * 60

    private val HIDE_QR_KEY = "hide_qr_code_for_active_debt_cases"
    private val DEFAULT_HIDE_QR = false
    /**
     * Null sends isHideQrIfDebtEnabled to the network; true or false is handed to the callback
     * directly.
     */
    private var hideQrCache: Boolean? = null

    private val HIDE_CANCEL_KEY = "hide_cancel_for_pt_bookings"
    private val DEFAULT_HIDE_CANCEL = false
    private var hideCancelCache: Boolean? = null

    private val FIRESTORE_TOKEN_SYNC_KEY = "firestore_token_sync_enabled"
    private val DEFAULT_FIRESTORE_TOKEN_SYNC = false
    private var firestoreTokenSyncCache: Boolean? = null

    private var REQUIRED_VERSION_KEY = "required_android_release_version"

    fun clearHideCaches() {
        hideQrCache = null
        hideCancelCache = null
    }

    /**
     * Clears only the two hide caches, so their getters fetch again. firestoreTokenSyncCache and
     * cachedAndroidReleaseVersion keep any earlier values, and those getters may answer at once.
     * The four lookups start independently and can finish in any order.
     */
    fun prefetchAllFlags() {
        hideQrCache = null
        hideCancelCache = null
        isHideQrIfDebtEnabled(object : BooleanCallback {
            override fun onValueChanged(value: Boolean) {
                hideQrCache = value
            }
        })
        isHideCancelForPtBookingsEnabled(object : BooleanCallback {
            override fun onValueChanged(value: Boolean) {
                hideCancelCache = value
            }
        })
        isFirestoreTokenSyncEnabled(object : BooleanCallback {
            override fun onValueChanged(value: Boolean) {
                firestoreTokenSyncCache = value
            }
        })

        getRequiredVersion(object : StringCallback {
            override fun onValueSelected(stringConfig: String) {
                DebugLog.log("saving new param $REQUIRED_VERSION_KEY: '$stringConfig'")
                cachedAndroidReleaseVersion = stringConfig
            }
        })
    }

    /**
     * Each launch switches to Dispatchers.IO, but Task listeners added without an executor run on
     * the main thread, so callbacks arrive there.
     */
    private val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Main)

    // On any failure the callback receives an empty version string
    private fun fetchRequiredVersion(callback: StringCallback) {
        val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = FETCH_INTERVAL_SECONDS
        }
        // The settings task is not awaited before fetch is started.
        remoteConfig.setConfigSettingsAsync(configSettings)

        remoteConfig
                .fetch()
                .addOnCompleteListener { onRequiredVersionFetched(remoteConfig, callback, it) }
    }

    /**
     * A successful fetch is followed by activate, and the string is read afterwards. A failed
     * fetch gives the callback EMPTY_VERSION straight away.
     */
    private fun onRequiredVersionFetched(
            remoteConfig: FirebaseRemoteConfig,
            callback: StringCallback,
            task: Task<Void>
    ) {
        if (task.isSuccessful) {
            remoteConfig
                    .activate()
                    .addOnCompleteListener { onRequiredVersionActivated(task, remoteConfig, callback) }
        } else {
            DebugLog.log("1")
            callback.onValueSelected(EMPTY_VERSION)
        }
    }

    private fun onRequiredVersionActivated(
            task: Task<Void>,
            remoteConfig: FirebaseRemoteConfig,
            callback: StringCallback
    ) {
        if (task.isSuccessful) {
            val updated = remoteConfig.getString(REQUIRED_VERSION_KEY)
            DebugLog.log("Remote config for $REQUIRED_VERSION_KEY: $updated")
            // A key that reads as empty is handled like a failure and falls through to
            // EMPTY_VERSION below.
            if (updated.isNotEmpty()) {
                callback.onValueSelected(updated)
                return
            }
        }
        DebugLog.log("1")
        callback.onValueSelected(EMPTY_VERSION)
    }

    /**
     * Follows the same fetch-then-activate path as the version lookup, but reads a Boolean by
     * configKey and uses defaultValue whenever the given task did not succeed.
     */
    private fun fetchBooleanConfig(configKey: String, defaultValue: Boolean, callback: BooleanCallback) {
        val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            minimumFetchIntervalInSeconds = FETCH_INTERVAL_SECONDS
        })

        remoteConfig
                .fetch()
                .addOnCompleteListener {
                    onBooleanConfigFetched(remoteConfig, callback, defaultValue, configKey, it)
                }
    }

    private fun onBooleanConfigFetched(
            remoteConfig: FirebaseRemoteConfig,
            callback: BooleanCallback,
            defaultValue: Boolean,
            configKey: String,
            task: Task<Void>
    ) {
        if (task.isSuccessful) {
            remoteConfig.activate().addOnCompleteListener {
                onBooleanConfigActivated(task, remoteConfig, configKey, defaultValue, callback)
            }
        } else {
            callback.onValueChanged(defaultValue)
        }
    }

    private fun onBooleanConfigActivated(
            task: Task<Void>,
            remoteConfig: FirebaseRemoteConfig,
            configKey: String,
            defaultValue: Boolean,
            callback: BooleanCallback
    ) {
        if (task.isSuccessful) {
            val updated = remoteConfig.getBoolean(configKey)
            DebugLog.log("Remote config for $configKey: $updated")
            callback.onValueChanged(updated)
        } else {
            callback.onValueChanged(defaultValue)
        }
    }

    /**
     * When a version is cached, the callback runs synchronously on the calling thread. Otherwise
     * it runs later, after fetch and activate complete.
     */
    fun getRequiredVersion(callback: StringCallback) {
        val shortestRequiredVersion = cachedAndroidReleaseVersion
        if (shortestRequiredVersion != null) {
            DebugLog.log("returning saved AndroidReleaseVersion: " + shortestRequiredVersion)
            callback.onValueSelected(shortestRequiredVersion)
        } else {
            scope.launch(Dispatchers.IO) {
                fetchRequiredVersion(callback)
            }
        }
    }

    /**
     * Follows the getRequiredVersion pattern, with DEFAULT_FIRESTORE_TOKEN_SYNC as the fallback
     * value.
     */
    fun isFirestoreTokenSyncEnabled(callback: BooleanCallback) {
        if (firestoreTokenSyncCache != null) {
            callback.onValueChanged(firestoreTokenSyncCache!!)
        } else {
            scope.launch(Dispatchers.IO) {
                fetchBooleanConfig(FIRESTORE_TOKEN_SYNC_KEY, DEFAULT_FIRESTORE_TOKEN_SYNC, callback)
            }
        }
    }

    /**
     * Reads HIDE_CANCEL_KEY on a cache miss and falls back to DEFAULT_HIDE_CANCEL when the lookup
     * fails.
     */
    fun isHideCancelForPtBookingsEnabled(remoteConfigCallback: BooleanCallback) {
        if (hideCancelCache != null) {
            DebugLog.log("using cached hide cancel value")
            remoteConfigCallback.onValueChanged(hideCancelCache!!)
        } else {
            scope.launch(Dispatchers.IO) {
                fetchBooleanConfig(HIDE_CANCEL_KEY, DEFAULT_HIDE_CANCEL, remoteConfigCallback)
            }
        }
    }

    /**
     * Reads HIDE_QR_KEY on a cache miss and falls back to DEFAULT_HIDE_QR when the lookup fails.
     */
    fun isHideQrIfDebtEnabled(remoteConfigCallback: BooleanCallback) {
        if (hideQrCache != null) {
            DebugLog.log("using cached hide qr value")
            remoteConfigCallback.onValueChanged(hideQrCache!!)
        } else {
            scope.launch(Dispatchers.IO) {
                fetchBooleanConfig(HIDE_QR_KEY, DEFAULT_HIDE_QR, remoteConfigCallback)
            }
        }
    }
}
