/*
 * Shows the plugins screen: onCreate inflates the layout and binds views, and each resume sets the
 * action bar to show a back button and a title, with the menu and microphone buttons hidden. The
 * barcode and Bluetooth keyboard callbacks have empty bodies, so that input has no effect on this
 * screen. When the info dialog is dismissed, the activity finishes.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.listeners.SimpleAlertInfoDialogListener;
import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;

import javax.inject.Inject;

public class PluginsActivity extends BaseActivity implements SimpleAlertInfoDialogListener {
    /**
     * Must be set by injection before onResume runs, because it is used there without a null
     * check.
     */
    @Inject public ActionBarInstance actionBarInstance;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugins);
        ButterKnife.bind(this);

    }

    @Override
    public void handleBarcodeFromCameraX(String barcode) {

    }

    @Override
    public void enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(boolean isConnected, boolean shouldEnableEditText) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume rather than once in onCreate, so returning to this screen
        // restores its own action bar layout.
        actionBarInstance.showBackButton();
        actionBarInstance.showTitle();
        actionBarInstance.showHideMenuButton(false);
        actionBarInstance.showHideMicrophoneButton(false);
        actionBarInstance.setTitle(getString(R.string.bluetooth_plugin_and_scanner));
    }


    @Override
    public void onDialogDismissed() {
        finish();
    }
}
