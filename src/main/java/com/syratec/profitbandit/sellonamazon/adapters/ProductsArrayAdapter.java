/*
 * Lists Product entries as rows that show a title, a sales-rank line and a small image loaded with
 * Picasso, and forwards a tap on a row to a ProductClickListener. Products come only from
 * productsList, which setProductsList sets and getCount and getItem read. getView reuses the
 * ViewHolder kept in a recycled row's tag and fills it with values from ProductUtil.
 */
package com.syratec.profitbandit.sellonamazon.adapters;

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
import com.syratec.profitbandit.sellonamazon.listeners.ProductClickListener;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

public class ProductsArrayAdapter extends ArrayAdapter<Product> {

	public LayoutInflater layoutInflater;
	public Picasso picasso;
	public List<Product> productsList;
	public ProductClickListener productClickListener;


	public ProductsArrayAdapter(Context context, LayoutInflater layoutInflater, Picasso picasso, ProductClickListener productClickListener) {
		super(context, R.layout.list_item_product);

		this.layoutInflater = layoutInflater;
		this.picasso = picasso;
		this.productClickListener = productClickListener;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A recycled row already has its holder in its tag, so only a new row is inflated and
		// given a holder.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = layoutInflater.inflate(R.layout.list_item_product, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}


		Product product = getItem(position);
		if (product != null) {
			// E.g. rank 1234, 5 offers and base category Books give "#1234 -- 5 sellers (Books)";
			// the default locale decides how the %d count is written.
			String descriptionLine = String.format(Locale.getDefault(), "#%s -- %d sellers (%s)", ProductUtil.getProductSalesRank(product), ProductUtil.getSummaryTotalNumberOfProductOffers(product), ProductUtil.getProductBaseCategory(product, null));

			holder.productDescriptionTextView.setText(descriptionLine);
			holder.productTitleTextView.setText(ProductUtil.getProductTitle(product));

			String imageUrl = ProductUtil.getProductSmallImageUrl(product);
			// When there is no image URL, any pending load is cancelled and the image view is cleared.
			if (imageUrl != null) {
				// centerInside with resize scales the image to fit within an 80 by 80 box without
				// cropping.
				picasso.load(product.getAttributeSets().getItemAttributes().getSmallImage().getUrl())
					.centerInside()
					.resize(80, 80)
					.into(holder.productImageImageView);
			} else {
				picasso.cancelRequest(holder.productImageImageView);
				holder.productImageImageView.setImageDrawable(null);
			}
			// The listener is replaced on each bind so that a recycled row reports the product now
			// at its position.
			holder.productWrapper.setOnClickListener(new OnProductClickListener(product));
		}
		return convertView;
	}


	/**
	 * Stores the given list itself and redraws, so later changes to that list appear on the next
	 * redraw.
	 */
	public void setProductsList(List<Product> productsList) {
		this.productsList = productsList;
		notifyDataSetChanged();
	}

	@Override
	public Product getItem(int position) {
		// Returns null past the end or when no list is set; getView then leaves the row unchanged.
		if (productsList != null && position < productsList.size()) {
			return productsList.get(position);
		}
		return null;
	}

	@Override
	public int getCount() {
		return productsList != null ? productsList.size() : 0;
	}


	public class OnProductClickListener implements View.OnClickListener {

		public Product product;

		public OnProductClickListener(Product product) {
			this.product = product;
		}

		@Override
		public void onClick(View v) {
			// Without a listener a tap is ignored.
			if(productClickListener != null){
				productClickListener.onProductClicked(product);
			}
		}
	}

	/**
	 * ButterKnife.bind fills these fields from the row's ids when the holder is made.
	 */
	public static class ViewHolder {
		@BindView(R.id.list_item_product_linear_layout) public LinearLayout productWrapper;
		@BindView(R.id.list_item_product_image_image_view) public ImageView productImageImageView;
		@BindView(R.id.list_item_product_description_text_view) public TextView productDescriptionTextView;
		@BindView(R.id.list_item_product_title_text_view) public TextView productTitleTextView;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
