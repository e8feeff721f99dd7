/*
 * Reports network connectivity. Each broadcast reaching onReceive reads the active network and
 * passes "connected or connecting" as a Boolean to a single listener kept in the companion object.
 * Every instance shares that one listener, and each setConnectionListener call replaces it. While
 * no listener is set, broadcasts are dropped. isConnected gives the same answer on demand.
 */
package com.ixranix.khaledhabbachi.myqiblah.serviceAndInterface.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.ixranix.khaledhabbachi.myqiblah.serviceAndInterface.listener.ConnectivityListener

class ReceiverConnection : BroadcastReceiver() {

    companion object {
        private var connectionListener: ConnectivityListener? = null

        fun setConnectionListener(listener: ConnectivityListener?) {
            connectionListener = listener
        }

        fun isConnected(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            // A null active network counts as not connected.
            return activeNetwork?.isConnectedOrConnecting == true
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        val isConnected = activeNetwork?.isConnectedOrConnecting == true
        connectionListener?.onConnectionChanged(isConnected)
    }
}
