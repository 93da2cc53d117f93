/*
 * Base class for fragments hosted by GreatScoutActivity. On attach and on each UI refresh it makes
 * the navigation drawer's settings entry visible, and it forwards requests to show or remove the
 * product list to the activity. The host is reached through a WeakReference and checked for null
 * at each step, so a missing activity or drawer view leaves the menu unchanged. Injection into the
 * fragment runs through BaseActivity once the activity has been created.
 */
package com.syratec.profitbandit.sellonamazon.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.material.navigation.NavigationView;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.main.BaseActivity;
import com.syratec.profitbandit.sellonamazon.main.GreatScoutActivity;

import java.lang.ref.WeakReference;

public class BaseGsFragment extends BaseFragment {
  public SharedPreferences sharedPreferences;
  public SharedPreferences.Editor sharedPreferencesEditor;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Attaching to any activity other than GreatScoutActivity fails here with a
    // ClassCastException.
    GreatScoutActivity greatScoutActivity = (GreatScoutActivity) context;
    // Shows the settings menu entry whenever the fragment attaches or its UI is refreshed.
    enableSettingsMenuItem(new WeakReference<>(greatScoutActivity));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ((BaseActivity) getActivity()).inject(this);
  }

  public void enableSettingsMenuItem(final WeakReference<GreatScoutActivity> greatScoutActivity) {
    if (greatScoutActivity == null) return;
    GreatScoutActivity activity = greatScoutActivity.get();
    if (activity == null) return;
    // The drawer view may be absent from the current layout, in which case the menu is left as it
    // is.
    NavigationView navigationView = activity.findViewById(R.id.nav_view);
    if (navigationView != null) {
      navigationView.getMenu().findItem(R.id.nav_settings).setVisible(true);
    }
  }

  /**
   * Does nothing while the fragment is detached and getActivity() returns null.
   */
  public void displayKeepaProductListFragment() {
    if (getActivity() != null) {
      ((GreatScoutActivity) getActivity()).displayKeepaProductListFragment();
    }
  }

  public void removeKeepaProductListFragment() {
    if (getActivity() != null) {
      ((GreatScoutActivity) getActivity()).removeKeepaProductListFragment();
    }
  }

  @Override
  public void onUpdateUi() {
    // Before attach getActivity() may be null; the reference then yields null and the call
    // returns early.
    enableSettingsMenuItem(new WeakReference<>((GreatScoutActivity) getActivity()));
  }
}
