/*
 * Renders product records as rows that show an image, a title and a line with sales rank, seller
 * count and product group, and passes row taps to a click listener. getCount and getItem read
 * productDataList rather than ArrayAdapter's own storage. setProductDataList replaces that list
 * and refreshes the view. getView reuses recycled rows through a ViewHolder kept in the view's
 * tag, and Picasso loads the first product image.
 */
package com.syratec.profitbandit.sellonamazon.adapters.greatScout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.listeners.greatScout.GsKeepaProductClickListener;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsOffer;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;
import com.syratec.profitbandit.sellonamazon.util.GsProductUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class GsProductsArrayAdapter extends ArrayAdapter<GsProductData> {
	public Context context;
	public LayoutInflater layoutInflater;
	public Picasso picasso;

	public void setProductDataList(List<GsProductData> productDataList) {
		this.productDataList = productDataList;
		notifyDataSetChanged();
	}

	public List<GsProductData> productDataList;
	

	public GsProductsArrayAdapter(Context context, LayoutInflater layoutInflater, Picasso picasso, GsKeepaProductClickListener keepaProductClickListener) {
		super(context, R.layout.list_item_product);
		this.context = context;
		this.layoutInflater = layoutInflater;
		this.picasso = picasso;
		this.keepaProductClickListener = keepaProductClickListener;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		// A recycled row already carries its ViewHolder as the tag set below, so the inflate and
		// the view lookups happen only once per row view.
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = layoutInflater.inflate(R.layout.list_item_product,parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		
		GsProductData item = getItem(position);
		
		// getItem returns null past the end of the list, and such a row is returned still showing
		// whatever the recycled view last held.
		if (item == null) {
			return convertView;
		}
		
		// Sorts non-FBA offers by condition code: 1 counts as new, 2 to 5 as used, and any other
		// code is skipped.
		Set<GsOffer> localNewOfferSet = new LinkedHashSet<>();
		Set<GsOffer> localUsedOfferSet = new LinkedHashSet<>();
		Set<GsOffer> offerSet = item.getOfferSet();
		if (offerSet != null) {
			for (GsOffer offer : offerSet) {
				if (!offer.isFba()) {
					if (offer.getCondition() == 1) {
						localNewOfferSet.add(offer);
					} else if (offer.getCondition() == 2 ||
							offer.getCondition() == 3 ||
							offer.getCondition() == 4 ||
							offer.getCondition() == 5) {
						localUsedOfferSet.add(offer);
					}
				}
			}
		}

		// Set description (sales rank, offers, and category)
		int bsr = GsProductUtil.getMostRecentKeepaSalesRank(item);
		int numberOfNewOffers = GsProductUtil.getNumberOfNewOffers(item);
		// A positive utility count wins; otherwise the local count is used, e.g. a utility count
		// of 0 with three condition-1 non-FBA offers gives 3.
		if (numberOfNewOffers <= 0) {
			numberOfNewOffers = localNewOfferSet.size();
		}
		int numberOfUsedOffers = GsProductUtil.getNumberOfUsedOffers(item);
		if (numberOfUsedOffers <= 0) {
			numberOfUsedOffers = localUsedOfferSet.size();
		}
		// FBA offers come only from the utility, since the local sets exclude them. A bsr of 1234,
		// 5 sellers and group Toy render as "#1234 -- 5 sellers (Toy)".
		int totalOffers = numberOfNewOffers + numberOfUsedOffers + GsProductUtil.getNumberOfFbaoffers(item);
		String strFormatted = String.format(Locale.getDefault(),
				"#%s -- %d sellers (%s)",
				bsr,
				totalOffers,
				item.getProductGroup()
		);
		viewHolder.productDescriptionTextView.setText(strFormatted);

		// Set title text
		viewHolder.productTitleTextView.setText(item.getTitle());

		// Set img
		Set<String> imageStringSet = item.getImageList();
		// Cancelling any pending load and clearing the image keeps a recycled row from showing the
		// previous product's picture, either when this item has no image or when an old load
		// finishes late.
		picasso.cancelRequest(viewHolder.productImageImageView);
		viewHolder.productImageImageView.setImageDrawable(null);
		if (imageStringSet != null && !imageStringSet.equals(Collections.<String>emptySet())) {
			List<String> imageList = new ArrayList<>(imageStringSet);
			String imageName = imageList.get(0);
			if (imageName != null) {
				String imageUrl = context.getString(R.string.amazon_product_image_url_formatted, imageName);
				picasso.load(imageUrl)
						.centerInside()
						.resize(80, 80)
						.into(viewHolder.productImageImageView);
			}
		}

		// Attach click listener
		viewHolder.productWrapper.setOnClickListener(new OnKeepaProductDataClickListener(item));

		return convertView;
	}
	
	@Override
	public GsProductData getItem(int position) {
		// Returns null for a null list or a position at or past the end.
		if (productDataList != null && position < productDataList.size()) {
			return productDataList.get(position);
		} else {
			return null;
		}
	}
	
	public static class ViewHolder {
		@BindView(R.id.list_item_product_linear_layout) public LinearLayout productWrapper;
		@BindView(R.id.list_item_product_image_image_view) public ImageView productImageImageView;
		@BindView(R.id.list_item_product_description_text_view) public TextView productDescriptionTextView;
		@BindView(R.id.list_item_product_title_text_view) public TextView productTitleTextView;
		
		public ViewHolder(View view) {
			ButterKnife.bind(this,view);
		}
	}
	
	@Override
	public int getCount() {
		if (productDataList != null) {
			return productDataList.size();
		} else {
			return 0;
		}
	}


	public GsKeepaProductClickListener keepaProductClickListener;
	
	public class OnKeepaProductDataClickListener implements View.OnClickListener {
		public GsProductData productData;
		
		public OnKeepaProductDataClickListener(GsProductData productData) {
			super();
			this.productData = productData;
		}
		
		@Override
		public void onClick(View view) {
			// The adapter's listener field is read at click time, so changing it affects rows that
			// are already bound. A null listener ignores taps.
			if (keepaProductClickListener != null) {
				keepaProductClickListener.onKeepaProductClicked(productData);
			}
		}
	}
}
