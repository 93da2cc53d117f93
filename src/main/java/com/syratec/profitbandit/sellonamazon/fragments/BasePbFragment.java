/*
 * Base fragment that, once its activity exists, injects itself through BaseActivity, turns on its
 * options menu and makes its root view clickable; onUpdateUi does nothing.
 */
package com.syratec.profitbandit.sellonamazon.fragments;

import android.os.Bundle;

import com.syratec.profitbandit.sellonamazon.main.BaseActivity;

public class BasePbFragment extends BaseFragment {
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ((BaseActivity) getActivity()).inject(this);
    setHasOptionsMenu(true);
    if (getView() != null) getView().setClickable(true);
  }

  @Override
  public void onUpdateUi() {

  }
}
