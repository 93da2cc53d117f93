/*
 * Turns system connectivity broadcasts into an app-local "intent_connectivity_changed" broadcast.
 * Its boolean extra "extra_connection_available" is true on CONNECTED and false on DISCONNECTED.
 * Other detailed states send nothing, so listeners see only those two changes.
 */
package com.syratec.profitbandit.sellonamazon.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NetworkConnectivityBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only CONNECTIVITY_ACTION is handled, and any other action is ignored.
        if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
        {
            // If the intent has no network info extra, network is null and neither branch sends
            // anything.
            final NetworkInfo network = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

            if(network != null && network.getDetailedState() == NetworkInfo.DetailedState.CONNECTED)
            {
                if(context != null)
                {
                    Intent connectivityIntent = new Intent("intent_connectivity_changed");
                    connectivityIntent.putExtra("extra_connection_available", true);
                    // LocalBroadcastManager delivers only to receivers registered with it inside
                    // this app process.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(connectivityIntent);
                }
            }
            else if(network != null && network.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED)
            {
                if(context != null)
                {
                    // Same action name as the connected branch, so one listener handles both cases
                    // by reading the boolean extra.
                    Intent connectivityIntent = new Intent("intent_connectivity_changed");
                    connectivityIntent.putExtra("extra_connection_available", false);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(connectivityIntent);
                }
            }
        }
    }
}
