/*
 * Supplies three GsOffersOrChartFragment pages, and each one is told only its index, 0 to 2,
 * through the "extra_page" argument. Page titles are just "OBJECT " followed by the index.
 */
package com.syratec.profitbandit.sellonamazon.adapters.greatScout;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syratec.profitbandit.sellonamazon.fragments.base.GsOffersOrChartFragment;

public class GsOffersOrChartPagerAdapter extends FragmentPagerAdapter {

	public GsOffersOrChartPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = GsOffersOrChartFragment.newInstance();
		Bundle bundle = new Bundle();
		bundle.putInt("extra_page", position);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "OBJECT " + position;

	}

	@Override
	public int getCount() {
		return 3;
	}

	/**
	 * POSITION_NONE makes the pager treat every current page as removed when notifyDataSetChanged
	 * is called.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
