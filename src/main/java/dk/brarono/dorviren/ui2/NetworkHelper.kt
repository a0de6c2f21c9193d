/*
 * Reports whether the device's active network uses Wi-Fi or cellular, and logs the answer through
 * Timber; any other transport, or no active network, counts as unavailable.
 */
package dk.brarono.dorviren.ui2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import timber.log.Timber

object NetworkHelper
{
    private fun hasWifiOrCellular(connectivity: ConnectivityManager, network: Network?): Boolean
    {
        // getNetworkCapabilities returns null for a null or unknown network, which skips the block
        // and yields false. The returns inside exit the whole function from the inline apply.
        connectivity.getNetworkCapabilities(network)?.apply {
            if (hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return true
            if (hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return true
        }
        return false
    }

    fun isNetworkAvailable(context: Context): Boolean
    {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkAvailable = hasWifiOrCellular(connectivity, connectivity.activeNetwork)
        Timber.d("isNetworkAvailable? $networkAvailable")
        return networkAvailable
    }
}
