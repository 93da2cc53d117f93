/*
 * Shows a product's offers as a table of rows, where row n holds the n-th FBA offer, the n-th new
 * offer and the n-th used offer after each list is sorted. The constructor receives the three
 * lists and a locale string once. onBindViewHolder reads the lists by position, formats prices
 * with a NumberFormat built from the locale, and blanks any column whose list is too short or
 * whose price is not above zero. getItemCount is the length of the longest list.
 */
package com.syratec.profitbandit.sellonamazon.adapters.greatScout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsOffer;
import com.syratec.profitbandit.sellonamazon.util.GsProductUtil;
import com.syratec.profitbandit.sellonamazon.util.Utilities;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;

public class GsOffersRecyclerViewAdapter extends RecyclerView.Adapter<GsOffersRecyclerViewAdapter.ViewHolder> {


	public List<GsOffer> amazonOfferList;
	public List<GsOffer> newOfferList;
	public List<GsOffer> usedOfferList;
	public String locale;
	public Context context;

	public GsOffersRecyclerViewAdapter(Context context, List<GsOffer> amazonOfferList, List<GsOffer> newOfferList, List<GsOffer> usedOfferList, String locale) {
		this.context = context;
		this.amazonOfferList = amazonOfferList;
		this.newOfferList = newOfferList;
		this.usedOfferList = usedOfferList;
		this.locale = locale;

		// The caller's lists are sorted in place by GsOffer's natural order, so the caller sees
		// them reordered too, and rows follow that order.
		Collections.sort(amazonOfferList);
		Collections.sort(this.newOfferList);
		Collections.sort(this.usedOfferList);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater
			.from(parent.getContext())
			.inflate(R.layout.gs_layout_offers_row, parent, false);

		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		// reset views
		holder.fbaOfferTextView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
		// Colors are reset first because a recycled row may still have the orange background that
		// an Amazon offer set on it.
		holder.fbaOfferTextView.setTextColor(ContextCompat.getColor(context, R.color.pb_red));
		holder.newOfferTextView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
		holder.newOfferTextView.setTextColor(ContextCompat.getColor(context, R.color.pb_green));
		holder.usedOfferTextView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
		holder.usedOfferTextView.setTextColor(ContextCompat.getColor(context, R.color.pb_blue));

		// The format is built once per bind from the locale string and shared by all three
		// columns.
		NumberFormat numberFormat = Utilities.initNumberFormatForLocaleStringForGs(locale);

		//FBA
		GsOffer gsFbaOffer = null;
		// A list shorter than the position leaves this null, e.g. position 4 with 3 FBA offers,
		// and the FBA cell is blanked below.
		if (amazonOfferList != null && position < amazonOfferList.size()) {
			gsFbaOffer = amazonOfferList.get(position);
		}


		if (gsFbaOffer != null) {
			float shippingArrivalAdjustedOfferPrice = gsFbaOffer.getPriceIncludingShipping();

			int fbaCondition = -1;
			if (amazonOfferList != null && position < amazonOfferList.size()) {
				fbaCondition = amazonOfferList.get(position).getCondition();
			}


			// Only prices strictly above zero are shown; a price of 0 or below gets a blank cell.
			if (Float.compare(shippingArrivalAdjustedOfferPrice, 0.0f) > 0) {
				holder.fbaOfferTextView.setText(GsProductUtil.generateFbaOfferText(shippingArrivalAdjustedOfferPrice, numberFormat, fbaCondition));
				// An offer that isAmazon reports true for gets the Amazon icon and an orange
				// background; any other offer gets a transparent drawable in the icon's place and
				// a white background.
				if (gsFbaOffer.isAmazon()) {
					holder.fbaOfferTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.amazon_icon_20x20, 0, 0, 0);
					holder.fbaOfferTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.orange_A700));
				} else {
					holder.fbaOfferTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.transparent_30x20, 0, 0, 0);
					holder.fbaOfferTextView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
				}
			} else {
				// A blank cell gets a run of spaces rather than empty text, plus the transparent
				// drawable.
				holder.fbaOfferTextView.setText("          ");
				holder.fbaOfferTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.transparent_30x20, 0, 0, 0);
			}
		} else {
			holder.fbaOfferTextView.setText("          ");
			holder.fbaOfferTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.transparent_30x20, 0, 0, 0);
		}


		// -1 marks a missing new offer, which the check below treats as blank.
		float newOfferPrice = -1.0f;
		if (newOfferList != null && position < newOfferList.size()) {
			GsOffer gsNewOffer = newOfferList.get(position);
			newOfferPrice = gsNewOffer.getPriceIncludingShipping();
		}

		float usedOfferPrice = -1.0f;
		if (usedOfferList != null && position < usedOfferList.size()) {
			GsOffer gsUsedOffer = usedOfferList.get(position);
			usedOfferPrice = gsUsedOffer.getPriceIncludingShipping();
		}



		if (Float.compare(newOfferPrice, 0.0f) > 0) {
			holder.newOfferTextView.setText(numberFormat.format(newOfferPrice));
		} else {
			holder.newOfferTextView.setText("          ");
		}

		// Used prices go through the same text builder as FBA offers, so the offer's condition is
		// shown with the price.
		if (Float.compare(usedOfferPrice, 0.0f) > 0) {
			int condition = -1;
			if (usedOfferList != null && position < usedOfferList.size()) {
				condition = usedOfferList.get(position).getCondition();
			}
			holder.usedOfferTextView.setText(GsProductUtil.generateFbaOfferText(usedOfferPrice, numberFormat, condition));
		} else {
			holder.usedOfferTextView.setText("          ");
		}
	}


	@Override
	public int getItemCount() {
		// E.g. 2 FBA, 5 new and 0 used offers give 5 rows, and positions 2 to 4 show no FBA offer.
		if (amazonOfferList.size() == 0 && newOfferList.size() == 0 && usedOfferList.size() == 0) {
			return 0;
		} else {
			return Math.max(Math.max(amazonOfferList.size(), newOfferList.size()), usedOfferList.size());
		}
	}

	/**
	 * ButterKnife.bind fills these fields from the inflated gs_layout_offers_row.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.fba_offer_textview) public TextView fbaOfferTextView;
		@BindView(R.id.new_offer_textview) public TextView newOfferTextView;
		@BindView(R.id.used_offer_textview) public TextView usedOfferTextView;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
