/*
 * Supplies three ProOffersOrChartFragment pages, and each one receives its page index, a best sell
 * price and an FBA flag in its arguments bundle. The setters change the two stored values.
 * getItemPosition returns POSITION_NONE, so a caller's notifyDataSetChanged after a setter makes
 * the pager drop its pages and build them again from getItem with the new values.
 */
package com.syratec.profitbandit.sellonamazon.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syratec.profitbandit.sellonamazon.fragments.base.ProOffersOrChartFragment;

public class ProOffersOrChartPagerAdapter extends FragmentStatePagerAdapter {

	public float bestSellPrice;
	public boolean isFbaForProfitCalculation;


	public ProOffersOrChartPagerAdapter(FragmentManager fragmentManager, float bestSellPrice, boolean isFbaForProfitCalculation) {
		super(fragmentManager);
		this.bestSellPrice = bestSellPrice;
		this.isFbaForProfitCalculation = isFbaForProfitCalculation;
	}


	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = ProOffersOrChartFragment.newInstance();
		Bundle bundle = new Bundle();

		// The position is 0, 1 or 2, matching getCount.
		bundle.putInt("extra_page", position);
		bundle.putFloat("best_sell_price", bestSellPrice);
		bundle.putBoolean("is_fba", isFbaForProfitCalculation);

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
	 * Only pages built after this call see the new price, e.g. pages rebuilt after
	 * notifyDataSetChanged.
	 */
	public void setBestSellPrice(float bestSellPrice) {
		this.bestSellPrice = bestSellPrice;
	}

	public void setFbaForProfitCalculation(boolean fbaForProfitCalculation) {
		isFbaForProfitCalculation = fbaForProfitCalculation;
	}
}
