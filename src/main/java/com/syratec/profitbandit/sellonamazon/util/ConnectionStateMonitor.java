/*
 * Turns network availability callbacks into app-local broadcasts. A caller creates the monitor and
 * calls enable(); after that each onAvailable sends true and each onLost sends false.
 */
package com.syratec.profitbandit.sellonamazon.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Reports connectivity changes as the local broadcast "intent_connectivity_changed" with the
 * boolean extra "extra_connection_available", as NetworkConnectivityBroadcastReceiver does.
 */
public class ConnectionStateMonitor extends ConnectivityManager.NetworkCallback {

    private final Context context;

    public ConnectionStateMonitor(Context context) {
        // Keeping the application context means the monitor does not hold on to a shorter-lived
        // context such as an activity.
        this.context = context.getApplicationContext();
    }

    public void enable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A request with no added conditions; nothing is broadcast until this registration has
        // run.
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), this);
    }

    @Override
    public void onAvailable(Network network) {
        sendConnectivityChanged(true);
    }

    @Override
    public void onLost(Network network) {
        // Each lost network sends false by itself, whether or not another network is still up, and
        // receivers get one broadcast per callback.
        sendConnectivityChanged(false);
    }

    private void sendConnectivityChanged(boolean connectionAvailable) {
        Intent intent = new Intent("intent_connectivity_changed");
        intent.putExtra("extra_connection_available", connectionAvailable);
        // A local broadcast reaches only receivers registered through LocalBroadcastManager in
        // this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
