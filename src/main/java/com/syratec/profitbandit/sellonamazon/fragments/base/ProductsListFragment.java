/*
 * Displays the products that productsInstance currently holds in a ListView and forwards a tapped
 * product to the hosting activity. onCreateView keeps the list view. onActivityCreated then
 * creates the ProductsArrayAdapter from the injected inflater and Picasso, with this fragment as
 * click listener. Injection must therefore be done, and the view inflated, before the activity is
 * created.
 */
package com.syratec.profitbandit.sellonamazon.fragments.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.squareup.picasso.Picasso;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.adapters.ProductsArrayAdapter;
import com.syratec.profitbandit.sellonamazon.fragments.BasePbFragment;
import com.syratec.profitbandit.sellonamazon.listeners.ProductClickListener;
import com.syratec.profitbandit.sellonamazon.listeners.ProductsListListener;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;

import javax.inject.Inject;

/**
 * Lists the products that a lookup matched; the tapped one goes to the host's
 * ProductsListListener.
 */
public class ProductsListFragment extends BasePbFragment implements ProductClickListener {

    /**
     * Set by ProductsListFragment$$InjectAdapter.
     */
    @Inject public LayoutInflater layoutInflater;
    @Inject public Picasso picasso;
    @Inject public ProductsInstance productsInstance;

    public ListView productsListView;
    public ProductsArrayAdapter productsArrayAdapter;

    /**
     * Needs no arguments; all data comes from the injected ProductsInstance.
     */
    public static ProductsListFragment newInstance() {
        return new ProductsListFragment();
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
        productsArrayAdapter = new ProductsArrayAdapter(getActivity(), layoutInflater, picasso, this);
        // Uses the current products list at the moment the activity is created.
        productsArrayAdapter.setProductsList(productsInstance.getCurrentProductsList());
        productsListView.setAdapter(productsArrayAdapter);
    }

    @Override
    public void onProductClicked(Product product) {
        // Clicks are ignored when the host does not implement ProductsListListener.
        if (getActivity() instanceof ProductsListListener) {
            ((ProductsListListener) getActivity()).onProductClicked(product);
        }
    }
}
