/*
 * Fragment that shows one of three views of the current product held in the shared
 * GsProductsInstance. onCreate reads the page number from the arguments, and onCreateView inflates
 * the layout and binds the view fields. onActivityCreated injects the dependencies, loads the
 * product and its offer sets, then picks the page: 0 shows lowest-offer summaries plus a line
 * chart, 1 shows the offer list, and any other value loads a graph image. The injected fields and
 * product data exist only after onActivityCreated, so the update methods and the tap handler
 * depend on that order. Tapping the graph image opens a full-screen dialog for the same ASIN.
 */
package com.syratec.profitbandit.sellonamazon.fragments.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.github.mikephil.charting.charts.LineChart;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.adapters.greatScout.GsOffersRecyclerViewAdapter;
import com.syratec.profitbandit.sellonamazon.fragments.BaseGsFragment;
import com.syratec.profitbandit.sellonamazon.fragments.FragmentHelper;
import com.syratec.profitbandit.sellonamazon.main.App;
import com.syratec.profitbandit.sellonamazon.main.BaseActivity;
import com.syratec.profitbandit.sellonamazon.main.BaseGsActivity;
import com.syratec.profitbandit.sellonamazon.main.BaseKtActivity;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsOffer;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsOfferLandedPriceAmazonConditionIndex;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsOffersHolder;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;
import com.syratec.profitbandit.sellonamazon.util.GsProductUtil;
import com.syratec.profitbandit.sellonamazon.util.Util;
import com.syratec.profitbandit.sellonamazon.util.Utilities;
import com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class GsOffersOrChartFragment extends BaseGsFragment {
    /**
     * Selects the page that onActivityCreated shows; it stays 0 when the fragment has no arguments
     * or lacks the "extra_page" key.
     */
    public int page;
    /**
     * Set inside the layout callback of updateUiForKeepaPngChart once the image view's size is
     * known; it is null until then.
     */
    public String keepaGraphImageUrlString;
    public GsProductData productData;
    public GsOffersHolder offersHolder;
    /**
     * These three sets are copied from offersHolder in onActivityCreated and stay null when the
     * products instance returns no holder.
     */
    public Set<GsOffer> amazonOfferSet;
    public Set<GsOffer> newOfferSet;
    public Set<GsOffer> usedOfferSet;


    @BindView(R.id.offers_recycler_view)
    public RecyclerView offersRecyclerView;
    @BindView(R.id.fba_new_offer_text_view)
    public TextView fbaNewOfferTextView;
    @BindView(R.id.fba_used_offer_text_view)
    public TextView fbaUsedOfferTextView;
    @BindView(R.id.fbm_new_offer_text_view)
    public TextView fbmNewOfferTextView;
    @BindView(R.id.fbm_used_offer_text_view)
    public TextView fbmUsedOfferTextView;
    @BindView(R.id.lineChart)
    public LineChart lineChart;
    @BindView(R.id.keepa_graph_image_view)
    public PhotoView keepaGraphImageView;
    @BindView(R.id.lowest_offer_and_chart_wrapper)
    public LinearLayout lowestOffersAndChartsWrapper;

    @Inject
    public GsProductsInstance productsInstance;

    @Inject
    public Picasso picasso;

    public LinearLayoutManager layoutManager;
    /**
     * Created anew on each updateUiForOffers call and shown in offersRecyclerView.
     */
    public RecyclerView.Adapter offersRecyclerViewAdapter;

    /**
     * The lowest FBA offer for each condition, computed in updateUiForCustomKeepaChart. These
     * objects may be adjusted in place when a product-level price is lower.
     */
    public GsOfferLandedPriceAmazonConditionIndex lowestNewFbaOfferLandedPriceAndAmazon;
    public GsOfferLandedPriceAmazonConditionIndex lowestUsedFbaOfferLandedPriceAndAmazon;

    public GsOffersOrChartFragment() {
        // Required empty public constructor
    }

    /**
     * No arguments are set here, so page stays 0 unless the caller attaches arguments before
     * onCreate.
     */
    public static GsOffersOrChartFragment newInstance() {
        GsOffersOrChartFragment fragment = new GsOffersOrChartFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Default 0 selects the chart-and-summary page.
            page = getArguments().getInt("extra_page", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_gs_offers_or_chart, container, false);
        // Fills every @BindView field and the @OnClick handler through
        // GsOffersOrChartFragment_ViewBinding. A layout missing any of those ids throws at this
        // point.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((BaseActivity) getActivity()).inject(this);

        productData = productsInstance.getCurrentProductData();
        // Without current product data no page is set up, and the views keep the state given by
        // the layout.
        if (productData == null) {
            return;
        }

        offersHolder = productsInstance.getOffersHolder();
        if (offersHolder != null) {
            amazonOfferSet = offersHolder.getAmazonOfferSet();
            newOfferSet = offersHolder.getNewOfferSet();
            usedOfferSet = offersHolder.getUsedOfferSet();
        }

        // The page value decides which of the three mutually exclusive layouts is shown, because
        // each update method hides the other two view groups.
        if (page == 0) {
            updateUiForCustomKeepaChart(true);
        } else if (page == 1) {
            updateUiForOffers();
        } else {
            updateUiForKeepaPngChart();
        }
    }

    /**
     * Shows only the RecyclerView, announces the FBA offer count, and fills the list from the
     * three offer sets. It needs onActivityCreated to have set amazonOfferSet, newOfferSet and
     * usedOfferSet.
     */
    public final void updateUiForOffers() {
        offersRecyclerView.setVisibility(View.VISIBLE);
        lowestOffersAndChartsWrapper.setVisibility(View.GONE);
        keepaGraphImageView.setVisibility(View.GONE);

        // Improves performance if the changes in content do not change the layout size of the RecyclerView
        offersRecyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        offersRecyclerView.setLayoutManager(layoutManager);

        // Sent through LocalBroadcastManager, so only receivers registered in this app process for
        // "intent_fba_offers_count" get it.
        Intent fbaOffersCountUpdate = new Intent("intent_fba_offers_count");

        // The count sent is the size of amazonOfferSet; the new and used sets are not counted.
        fbaOffersCountUpdate.putExtra("extra_fba_offer_count", amazonOfferSet.size());
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(fbaOffersCountUpdate);

        //build and set adapter for offersRecyclerView:
        offersRecyclerViewAdapter = new GsOffersRecyclerViewAdapter(getActivity(),
            new ArrayList<GsOffer>(amazonOfferSet),
            new ArrayList<GsOffer>(newOfferSet),
            new ArrayList<GsOffer>(usedOfferSet),
            App.Companion.getPrefs().getNonProCountrySharedPreferences());
        offersRecyclerView.setAdapter(offersRecyclerViewAdapter);

        // The divider orientation follows the layout manager, which is vertical by default.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(offersRecyclerView.getContext(), layoutManager.getOrientation());
        offersRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Works out four lowest prices (FBA new, FBM new, FBA used, FBM used), writes them to the four
     * text views, and asks the host activity to plot the product's history on lineChart. It needs
     * productData to be non-null, which onActivityCreated ensures before calling it.
     */
    public final void updateUiForCustomKeepaChart(boolean displaySalesRankOnly) {

        offersRecyclerView.setVisibility(View.GONE);
        lowestOffersAndChartsWrapper.setVisibility(View.VISIBLE);
        keepaGraphImageView.setVisibility(View.GONE);

        // show lowest offer
        float lowestNewFbaLandedPriceInSuppliedCurrency = GsProductUtil.getLowestNewFbaLandedPrice(productData);

        lowestNewFbaOfferLandedPriceAndAmazon =
                 GsProductUtil.getLowestFbaOfferLandedPriceAndAmazon(productData.getOfferSet(), GsProductUtil.GsProductConditionType.NEW);

        // The product-level FBA price replaces the offer-derived one only when it is both strictly
        // lower and positive, and the result is then marked as not Amazon with condition 1.
        // Example: a product price of 12.50 against an offer price of 14.00 gives 12.50 with no
        // Amazon icon, while a product price of 0 or -1 keeps 14.00.
        if (lowestNewFbaOfferLandedPriceAndAmazon != null) {
            if ((Float.compare(lowestNewFbaLandedPriceInSuppliedCurrency,
                    lowestNewFbaOfferLandedPriceAndAmazon.getLandedPrice()) < 0)
                    && Float.compare(lowestNewFbaLandedPriceInSuppliedCurrency, 0.0f) > 0) {
                lowestNewFbaOfferLandedPriceAndAmazon.setLandedPrice(lowestNewFbaLandedPriceInSuppliedCurrency);
                lowestNewFbaOfferLandedPriceAndAmazon.setAmazon(false);
                lowestNewFbaOfferLandedPriceAndAmazon.setConditionIndex(1); // new
            }
        } else {
            // With no FBA new offer found, the product-level price is used as is. If it is not
            // positive, the text view later shows "unknown".
            lowestNewFbaOfferLandedPriceAndAmazon = new GsOfferLandedPriceAmazonConditionIndex(lowestNewFbaLandedPriceInSuppliedCurrency,
                    false, 1); // new
        }

        float lowestFbmNewLandedPriceInSuppliedCurrency = GsProductUtil.getLowestNewFbmLandedPrice(productData);

        // -1 marks "no FBM new offer found in newOfferSet".
        float lowestFbmNewOfferPriceIncludingShipping = -1.0f;

        // Set.equals compares contents, so this test matches any empty set, not just the shared
        // empty-set instance.
        if (newOfferSet != null && !newOfferSet.equals(Collections.<GsOffer>emptySet())) {
            lowestFbmNewOfferPriceIncludingShipping = GsProductUtil.getLowestOfferPriceIncludingShipping(newOfferSet, false);
        }
        // The offer-list price is used when one was found and it is either below the product-level
        // price or the product-level price is -1 or less. Example: product 9.00 and list 8.00
        // gives 8.00; product -1 and list 8.00 gives 8.00; product 0 and list 8.00 keeps 0, which
        // is then shown as "unknown".
        if (Float.compare(lowestFbmNewOfferPriceIncludingShipping,-1.0f) > 0) {
            if (Float.compare(lowestFbmNewLandedPriceInSuppliedCurrency,lowestFbmNewOfferPriceIncludingShipping) > 0 ||
                    Float.compare(lowestFbmNewLandedPriceInSuppliedCurrency, -1.0f) <= 0) {
                lowestFbmNewLandedPriceInSuppliedCurrency = lowestFbmNewOfferPriceIncludingShipping;
            }
        }

        // Note: since subcondition is about to be considered, a map of subconditions to lowest fba offer price
        //will be returned
        Map<Float, Integer> subconditionToLowestFbaUsedOfferPriceMap =
                GsProductUtil.getLowestOfferLandedPriceSubConditionIdexMap(amazonOfferSet, GsProductUtil.GsProductConditionType.USED, true);

        // These defaults remain when the map is null or empty: price -1 means none found, and the
        // condition index is 0.
        float lowestUsedFbaLandedPriceInSuppliedCurrency = -1.0f;
        int conditionIndex = 0;
        if (subconditionToLowestFbaUsedOfferPriceMap != null && !subconditionToLowestFbaUsedOfferPriceMap.equals(Collections.<Float, Integer>emptyMap())) {
            // Each entry overwrites the previous one, so when the map has more than one entry, the
            // last one in its iteration order wins.
            for (Float lowestPrice : subconditionToLowestFbaUsedOfferPriceMap.keySet()) {
                lowestUsedFbaLandedPriceInSuppliedCurrency = lowestPrice;
                // expect only one value:
                conditionIndex = subconditionToLowestFbaUsedOfferPriceMap.get(lowestPrice);
            }
        }
        lowestUsedFbaOfferLandedPriceAndAmazon =
                GsProductUtil.getLowestFbaOfferLandedPriceAndAmazon(productData.getOfferSet(), GsProductUtil.GsProductConditionType.USED);
        // Applies the same rule as for new FBA offers: the map's price wins only when it is
        // positive and lower, and it then brings its own condition index.
        if (lowestUsedFbaOfferLandedPriceAndAmazon != null) {
            if ((Float.compare(lowestUsedFbaLandedPriceInSuppliedCurrency,
                    lowestUsedFbaOfferLandedPriceAndAmazon.getLandedPrice()) < 0)
                    && Float.compare(lowestUsedFbaLandedPriceInSuppliedCurrency, 0.0f) > 0) {
                lowestUsedFbaOfferLandedPriceAndAmazon.setLandedPrice(lowestUsedFbaLandedPriceInSuppliedCurrency);
                lowestUsedFbaOfferLandedPriceAndAmazon.setAmazon(false);
                lowestUsedFbaOfferLandedPriceAndAmazon.setConditionIndex(conditionIndex);
            }
        } else {
            // With no used FBA offer found, the map's price and condition index are used directly;
            // a price of -1 shows as "unknown".
            lowestUsedFbaOfferLandedPriceAndAmazon = new GsOfferLandedPriceAmazonConditionIndex(lowestUsedFbaLandedPriceInSuppliedCurrency,
                    false, conditionIndex);
        }

        float lowestFbmUsedLandedPriceInSuppliedCurrency = -1.0f;


        Map<Float, Integer> subconditionToLowestUsedOfferPriceMap =
                GsProductUtil.getLowestOfferLandedPriceSubConditionIdexMap(usedOfferSet, GsProductUtil.GsProductConditionType.USED, false);

        // -1 marks "no subcondition". It is only read when a positive FBM used price was found.
        int lowestOfferPriceSubconditionIndex = -1;
        if (subconditionToLowestUsedOfferPriceMap != null && !subconditionToLowestUsedOfferPriceMap.equals(Collections.<Float, Integer>emptyMap())) {
            for (Float lowestPrice : subconditionToLowestUsedOfferPriceMap.keySet()) {
                lowestFbmUsedLandedPriceInSuppliedCurrency = lowestPrice;
                // expect only one value:
                lowestOfferPriceSubconditionIndex = subconditionToLowestUsedOfferPriceMap.get(lowestPrice);
            }
        }

        // Uses the same non-pro country preferences that the offers adapter receives.
        NumberFormat currencyFormatter =
                Utilities.initNumberFormatForLocaleStringForGs(App.Companion.getPrefs().getNonProCountrySharedPreferences());

        // if lowest offer(s) found, fill text views and charts:
        float lowestFbaOfferPriceInNewConditionInSuppliedCurrency =
                lowestNewFbaOfferLandedPriceAndAmazon.getLandedPrice();
        boolean lowestFbaOfferIsByAmazonInNewCondition = lowestNewFbaOfferLandedPriceAndAmazon.isAmazon();
        // Only a positive price is shown. Amazon's own offer gets the Amazon icon on an orange
        // background, and any other seller gets a transparent drawable on white.
        if (Float.compare(lowestFbaOfferPriceInNewConditionInSuppliedCurrency, 0.0f) > 0) {

            // Condition index 1 is passed because this line always describes a new offer.
            fbaNewOfferTextView.setText(
                    GsProductUtil.generateFbaOfferText(lowestFbaOfferPriceInNewConditionInSuppliedCurrency,
                            currencyFormatter, 1));

            if (lowestFbaOfferIsByAmazonInNewCondition) {
                fbaNewOfferTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.amazon_icon_20x20, 0, 0, 0);
                fbaNewOfferTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.orange_A700));
            } else {
                fbaNewOfferTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.transparent_30x20, 0, 0, 0);
                fbaNewOfferTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.white));
            }
        } else {
            fbaNewOfferTextView.setText(getString(R.string.unknown));
        }

        // The FBM new price is shown as a plain currency string, with no condition text.
        if (Float.compare(lowestFbmNewLandedPriceInSuppliedCurrency, 0.0f) > 0) {
            fbmNewOfferTextView.setText(
                    currencyFormatter.format(lowestFbmNewLandedPriceInSuppliedCurrency));
        } else {
            fbmNewOfferTextView.setText(getString(R.string.unknown));
        }

        float lowestFbaOfferPriceInUsedConditionInSuppliedCurrency =
                lowestUsedFbaOfferLandedPriceAndAmazon.getLandedPrice();
        boolean lowestFbaOfferIsByAmazonInUsedCondition = lowestUsedFbaOfferLandedPriceAndAmazon.isAmazon();
        if (Float.compare(lowestFbaOfferPriceInUsedConditionInSuppliedCurrency, 0.0f) > 0) {

            // The used line passes the condition index carried by the chosen offer, which may have
            // come from the subcondition map.
            fbaUsedOfferTextView.setText(
                    GsProductUtil.generateFbaOfferText(lowestFbaOfferPriceInUsedConditionInSuppliedCurrency,
                            currencyFormatter, lowestUsedFbaOfferLandedPriceAndAmazon.getConditionIndex()));

            if (lowestFbaOfferIsByAmazonInUsedCondition) {
                fbaUsedOfferTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.amazon_icon_20x20, 0, 0, 0);
                fbaUsedOfferTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.orange_A700));
            } else {
                fbaUsedOfferTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.transparent_30x20, 0, 0, 0);
                fbaUsedOfferTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.white));
            }
        } else {
            fbaUsedOfferTextView.setText(getString(R.string.unknown));
        }

        // A positive price is formatted together with its subcondition index; zero or -1 shows
        // "unknown".
        if (Float.compare(lowestFbmUsedLandedPriceInSuppliedCurrency, 0.0f) > 0) {
            fbmUsedOfferTextView.setText(
                    GsProductUtil.generateOfferText(lowestFbmUsedLandedPriceInSuppliedCurrency,
                            currencyFormatter, lowestOfferPriceSubconditionIndex));
        } else {
            fbmUsedOfferTextView.setText(getString(R.string.unknown));
        }

        ((BaseKtActivity)getActivity()).plotKeepaDataOnChart(productData, lineChart, false, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Called by the host activity after plotting. It refreshes and redraws the chart
                // and returns null where the Kotlin Function0<Unit> signature expects a value. The
                // host activity must be a BaseKtActivity.
                lineChart.notifyDataSetChanged();
                lineChart.invalidate();
                return null;
            }
        });
    }

    /**
     * Shows only the image view and loads a graph image sized to it. The request URL needs the
     * view's pixel size, which is known only after layout, so the work waits for a global layout
     * pass.
     */
    public final void updateUiForKeepaPngChart() {
        offersRecyclerView.setVisibility(View.GONE);
        lowestOffersAndChartsWrapper.setVisibility(View.GONE);
        keepaGraphImageView.setVisibility(View.VISIBLE);

        ViewTreeObserver vto = keepaGraphImageView.getViewTreeObserver();
        // Listeners can only be added to a live observer; if it is not alive, no image is
        // requested.
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first so that the URL is built and the image loaded
                    // only once, not on every later layout pass. Releases before Jelly Bean offer
                    // only the older method name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        keepaGraphImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        keepaGraphImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    // Measured size in pixels, passed to the URL builder as height then width, so
                    // the image comes back at the view's dimensions.
                    int photoViewWidth = keepaGraphImageView.getWidth();
                    int photoViewHeight = keepaGraphImageView.getHeight();

                    keepaGraphImageUrlString =
                        Util.getKeepaGraphApiUrl(new WeakReference<>((BaseGsActivity) getActivity()),
                                productData.getAsin(),
                                true,
                                photoViewHeight,
                                photoViewWidth,
                                false,
                                false);
                    // fit() resizes the image to the view's bounds, which are known at this point.
                    picasso.load(keepaGraphImageUrlString).fit().into(keepaGraphImageView);
                }
            });
        }
    }

    /**
     * Wired by the view binding through a debouncing click listener, so rapid repeat taps are
     * ignored.
     */
    @OnClick(R.id.keepa_graph_image_view)
    public void onKeepaGraphTap() {

        // make sure something to display
        if (productData == null || getActivity() == null) {
            // A tap before onActivityCreated has loaded product data, or after the fragment has
            // left its activity, does nothing.
            return;
        }

        // The activity is passed as a WeakReference, and the dialog receives only the ASIN plus a
        // flag.
        FragmentHelper.Companion.displayGsFullScreenKeepaGraphDialogFragment(
                new WeakReference<>((BaseActivity) getActivity()),
                productData.getAsin(), true);
    }

}
