/*
 * Shows the Keepa product list held by productsInstance in a ListView and forwards list events to
 * the hosting activity. onCreateView inflates the layout and keeps the list view.
 * onActivityCreated then builds the adapter from the injected inflater, Picasso and product list,
 * so the injected fields and the view must both be ready by then. The adapter gets this fragment
 * as its click listener, and each click, like a back press while visible, reaches the activity
 * only when it implements GsKeepaProductListListener.
 */
package com.syratec.profitbandit.sellonamazon.fragments.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.squareup.picasso.Picasso;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.adapters.greatScout.GsProductsArrayAdapter;
import com.syratec.profitbandit.sellonamazon.fragments.BaseGsFragment;
import com.syratec.profitbandit.sellonamazon.listeners.greatScout.GsKeepaProductClickListener;
import com.syratec.profitbandit.sellonamazon.listeners.greatScout.GsKeepaProductListListener;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;
import com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance;

import javax.inject.Inject;

/**
 * Lists the Keepa products that a search matched; the tapped one, or leaving the list with back,
 * goes to the host's GsKeepaProductListListener.
 */
public class GsProductListFragment extends BaseGsFragment implements GsKeepaProductClickListener {

    /**
     * Filled by GsProductListFragment$$InjectAdapter; null until injection has run.
     */
    @Inject public LayoutInflater layoutInflater;
    @Inject public Picasso picasso;
    @Inject public GsProductsInstance productsInstance;

    public ListView productsListView;
    public GsProductsArrayAdapter productsArrayAdapter;

    public static GsProductListFragment newInstance() {
        return new GsProductListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_products_list, container, false);
        productsListView = view.findViewById(R.id.products_list_view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        productsArrayAdapter = new GsProductsArrayAdapter(getActivity(), layoutInflater, picasso, this);
        // Takes the product list as it stands when the activity is created.
        productsArrayAdapter.setProductDataList(productsInstance.getProductDataList());
        productsListView.setAdapter(productsArrayAdapter);
    }

    @Override
    public void onKeepaProductClicked(GsProductData keepaProductData) {
        // If the host does not implement the listener, the click is dropped without notice.
        if (getActivity() instanceof GsKeepaProductListListener) {
            ((GsKeepaProductListListener) getActivity()).onKeepaProductClicked(keepaProductData);
        }
    }

    @Override
    public boolean checkBackPressed() {
        // The host is told only while this fragment is visible; false is returned in every case.
        if (isVisible() && getActivity() instanceof GsKeepaProductListListener) {
            ((GsKeepaProductListListener) getActivity()).onKeepaProductListDismissed();
        }
        return false;
    }
}
