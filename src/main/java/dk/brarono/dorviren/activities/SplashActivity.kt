/*
 * Implements the splash screen on top of BaseSplashActivity by supplying its retry button,
 * progress bar and configuration LiveData from a ConfigViewModel, and by choosing where to
 * navigate next. When a version check is requested, the required version is fetched from remote
 * config and compared numerically with the installed versionName. The app then opens
 * ForceUpgradeActivity if the remote version is higher, or otherwise the login or main screen.
 */
package dk.brarono.dorviren.activities

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.dorviren.middlesex.R
import com.google.android.material.snackbar.Snackbar
import dk.dorviren.data.remote.resource.Resource
import dk.dorviren.entities.config.Configuration
import dk.brarono.dorviren.activities.main.MemberMainActivity
import dk.brarono.dorviren.ui.ForceUpgradeActivity
import dk.brarono.dorviren.ui.login.MemberLoginActivity
import dk.brarono.dorviren.ui2.NetworkHelper
import dk.brarono.dorviren.ui2.RemoteConfigUtil
import dk.brarono.dorviren.ui2.StringCallback
import dk.brarono.dorviren.viewmodel.ConfigViewModel
import util.logging.Logger

class SplashActivity : BaseSplashActivity() {

    /**
     * Deferred so that ViewModelProvider is built only on first access, once the activity exists,
     * rather than during construction.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this)[ConfigViewModel::class.java]
    }

    private val viewModel: ConfigViewModel by viewModelLazy

    override fun getRetryButton(): TextView = findViewById(R.id.refreshButton)
    override fun getProgressBar(): ProgressBar = findViewById(R.id.progressBar)
    /**
     * Reading this property creates the ViewModel on first use.
     */
    override fun getConfigLiveData(): LiveData<Resource<Configuration>>
        = viewModel.configuration

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        Logger.debug("navFrag. onCreate()")
        setContentView(R.layout.activity_splash)
    }

    /**
     * The offline snackbar is only a notice. A forced configuration load still runs even without a
     * network.
     */
    override fun reloadConfig() {
        val context = this.applicationContext
        if (!NetworkHelper.isNetworkAvailable(context)) {
            val parentLayout = findViewById<View>(android.R.id.content)
            Snackbar.make(parentLayout, resources.getString(R.string.offline_message), Snackbar.LENGTH_LONG).show()
        }

        viewModel.loadConfiguration(true)
    }

    /**
     * The callback runs whenever the remote config value arrives, not before this method returns.
     * It receives true when the remote version is equal to or lower than the installed one.
     */
    fun checkAppVersion(callback: (isCurrentVersionNewest: Boolean) -> Unit){
        RemoteConfigUtil.getRequiredVersion(object: StringCallback {
            override fun onValueSelected(stringConfig: String) {
                val pInfo: PackageInfo = getPackageManager().getPackageInfo(getPackageName(), 0)
                val currentAppVersion: String = pInfo.versionName
                Logger.debug("RemoteAppVersion: " + stringConfig + ", CurrAppVersion: " + currentAppVersion)
                // Numeric comparison, dot-separated component by component. An equal or smaller remote
                // value counts as current.
                if (compareVersions(stringConfig, currentAppVersion) > 0) {
                    callback.invoke(false)
                }
                else callback.invoke(true)
            }
        })
    }

    /**
     * Returns a negative, zero or positive value. Missing or non-numeric parts count as 0. For
     * example, "2.10" against "2.9" compares 2 with 2 and then 10 with 9, giving a positive
     * result. "1.2" against "1.2.0" gives 0.
     */
    private fun compareVersions(a: String, b: String): Int {
        val pa = a.trim().split(".")
        val pb = b.trim().split(".")
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val x = pa.getOrNull(i)?.toIntOrNull() ?: 0
            val y = pb.getOrNull(i)?.toIntOrNull() ?: 0
            if (x != y) return x.compareTo(y)
        }
        return 0
    }

    /**
     * With checkVersion false, the remote version lookup is skipped and login opens directly.
     */
    override fun goToLogin(checkVersion: Boolean) {
        if(checkVersion){
            checkAppVersion{isVersionOk ->
                val nextIntent: Intent?
                nextIntent = if (isVersionOk) Intent(this, MemberLoginActivity::class.java)
                else  Intent(this, ForceUpgradeActivity::class.java);
                startActivity(nextIntent)
            }
        }else{
            val intent = Intent(this, MemberLoginActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Same routing as goToLogin, but the destination is built by MemberMainActivity.newIntent.
     */
    override fun goToMain(checkVersion: Boolean) {
        Logger.debug("gotoMain()")
        if(checkVersion){
            checkAppVersion{isVersionOk ->
                val nextIntent: Intent?
                nextIntent = if (isVersionOk) MemberMainActivity.newIntent(this)
                else  Intent(this, ForceUpgradeActivity::class.java);
                startActivity(nextIntent)
            }
        }else{
            val intent = MemberMainActivity.newIntent(this)
            startActivity(intent)
        }
    }
}
