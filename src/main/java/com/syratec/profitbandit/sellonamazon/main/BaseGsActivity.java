/*
 * Base activity for the Gs screens that adds and removes their fragments through FragmentHelper
 * and opens the non-pro history screen. Each fragment is tracked by a fixed tag string, and a
 * remove method only finds the fragment if it uses the same tag as the matching add method. Manual
 * search and settings go into R.id.bgs_root_view, while the product list goes into
 * R.id.gs_products_list_container.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.fragments.FragmentHelper;
import com.syratec.profitbandit.sellonamazon.fragments.base.GsManualSearchFragment;
import com.syratec.profitbandit.sellonamazon.fragments.base.GsProductListFragment;
import com.syratec.profitbandit.sellonamazon.fragments.base.GsSettingsFragment;

import java.lang.ref.WeakReference;

public class BaseGsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The returned instance is not stored; the call only makes sure Firebase Analytics is set
        // up for this context.
        FirebaseAnalytics.getInstance(this);
    }

    public void removeProductDetailsFragment() {
        // The activity is passed as a WeakReference, so the helper does not hold a strong
        // reference to it.
        FragmentHelper.Companion.removeFragment(new WeakReference<>(this), "fragment_gs_product_details");
    }

    public void displayManualSearchFragment(final String keepaData) {

        // keepaData reaches the fragment through newInstance().
        FragmentHelper.Companion.addFragment(new WeakReference<>(this), GsManualSearchFragment.newInstance(keepaData), R.id.bgs_root_view,"fragment_gs_manual_search");

    }

    public void removeManualSearchFragment() {
        FragmentHelper.Companion.removeFragment(new WeakReference<>(this), "fragment_gs_manual_search");
    }

    public void displayKeepaProductListFragment() {

        FragmentHelper.Companion.addFragment(new WeakReference<>(this), GsProductListFragment.newInstance(), R.id.gs_products_list_container,"fragment_gs_products_list");

    }

    public void removeKeepaProductListFragment() {
        FragmentHelper.Companion.removeFragment(new WeakReference<>(this), "fragment_gs_products_list");
    }

    public void displayGsSettingsFragment() {
        FragmentHelper.Companion.addFragment(new WeakReference<>(this), GsSettingsFragment.newInstance(), R.id.bgs_root_view,"fragment_gs_preferences");
    }

    public void displayNonProHistoryActivity() {
        // This is an explicit intent with no extras.
        startActivity(new Intent(this, NonProHistoryActivity.class));
    }

    @Override
    public void handleBarcodeFromCameraX(String barcode) {

    }

    @Override
    public void enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(boolean showKeyboardIsInUse, boolean enableOrDisableEditText) {

    }

}
