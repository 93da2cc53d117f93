/*
 * Shows one of three views of the current product, picked by the "extra_page" argument: 0 builds
 * an offers table, 1 has the host activity plot Keepa data on a line chart, and 2 loads a Keepa
 * graph image with Picasso. Work happens in lifecycle order. onCreate reads the arguments,
 * onCreateView inflates and binds the views, and onActivityCreated injects dependencies, reads the
 * product and fills the chosen page. It returns early when there is no product. While the fragment
 * is resumed, a local broadcast receiver redraws the chart page when Keepa data arrives. The host
 * activity is cast to ProfitBandit, BaseActivity and BaseKtActivity, so it must be all three.
 */
package com.syratec.profitbandit.sellonamazon.fragments.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.github.mikephil.charting.charts.LineChart;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.fragments.BaseFragment;
import com.syratec.profitbandit.sellonamazon.fragments.FragmentHelper;
import com.syratec.profitbandit.sellonamazon.main.App;
import com.syratec.profitbandit.sellonamazon.main.BaseActivity;
import com.syratec.profitbandit.sellonamazon.main.BaseKtActivity;
import com.syratec.profitbandit.sellonamazon.main.ProfitBandit;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.util.ActivityUtil;
import com.syratec.profitbandit.sellonamazon.util.OffersTableInstance;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;
import com.syratec.profitbandit.sellonamazon.util.Util;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ProOffersOrChartFragment extends BaseFragment {

    @Inject
    public ProductsInstance productsInstance;
    @Inject
    public Picasso                picasso;
    @Inject
    public OffersTableInstance    offersTableInstance;
    @BindView(R.id.offersChartWrapper)
    public FrameLayout            offersChartWrapper;
    @BindView(R.id.offersTable)
    public TableLayout            offersTable;
    @BindView(R.id.lineChartWrapper)
    public LinearLayout           lineChartWrapper;
    @BindView(R.id.lineChart)
    public LineChart              lineChart;
    @BindView(R.id.keepaGraphImageView)
    public PhotoView              keepaGraphImageView;

    /**
     * Any value other than 0, 1 or 2 leaves the inflated layout as it is, because
     * onActivityCreated fills nothing for it.
     */
    public int page;
    /**
     * Holds the x position, in pixels, of the latest touch on offersChartWrapper; the long-click
     * listener reads it to decide which edge was pressed.
     */
    public float globalX = 0;
    /**
     * Is -1 when arguments exist without this key, but stays 0 when there are no arguments at all;
     * it is passed straight to populateOffersTable.
     */
    public float bestSellPrice;
    public boolean considerFba;
    public Product product;
    /**
     * Rebuilt on each layout pass handled by updateUiForKeepaPngChart, from the view's measured
     * width and height.
     */
    public String keepaGraphImageUrlString;
    public NumberFormat numberFormat;

    public static ProOffersOrChartFragment newInstance() {
        return new ProOffersOrChartFragment();
    }

    public ProOffersOrChartFragment() {
        // Required empty public constructor
    }

    /**
     * Only page 1 reacts, redrawing the chart. The receiver is registered in onResume and
     * unregistered in onPause, so a broadcast sent while the fragment is paused is missed.
     */
    public BroadcastReceiver keepaDataAvailableReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if ("intent_keepa_data_available".equals(action)) {
                    if (page == 1) {
                        updateUiForCustomKeepaChart(true);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // When getArguments is null these fields keep their Java defaults (page 0,
            // bestSellPrice 0, considerFba false), so the offers table is shown.
            page = args.getInt("extra_page", 0);
            bestSellPrice = args.getFloat("best_sell_price", -1);
            considerFba = args.getBoolean("is_fba", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_pro_offers_or_chart, container, false);
        // Fills the @BindView fields and wires the graph tap to onKeepaGraphTap; the Unbinder it
        // returns is not kept.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).inject(this);

        // productsInstance is set by the inject call just above. With no current product, no
        // listeners are installed and no page is filled.
        this.product = productsInstance.getCurrentProduct();
        if (product == null) {
            return;
        }

        offersChartWrapper.setLongClickable(true);
        // The listener only records the touch x and returns false, so the event still reaches
        // long-click detection.
        offersChartWrapper.setOnTouchListener((view, motionEvent) -> {
            globalX = motionEvent.getX();
            return false;
        });
        // Example with a width of 1080: a long press at x=50 flips to screen 0, one at x=1000 (at
        // least 980) flips to screen 2, and one at x=500 does nothing.
        offersChartWrapper.setOnLongClickListener(view -> {
            if (null == getActivity()) {
                return false;
            }
            // A long press near the left or right edge flips to the neighbouring screen
            if (globalX <= 100) {
                ((ProfitBandit) getActivity()).flipToScreen(0, null);
            } else if (globalX >= (offersChartWrapper.getWidth() - 100)) {
                ((ProfitBandit) getActivity()).flipToScreen(2, null);
            }
            // Returns true even when no flip happened, so a long press in the middle is still
            // consumed.
            return true;
        });

        if (page == 0) {
            updateUiForOffers();
        } else if (page == 1) {
            updateUiForCustomKeepaChart(true);
        } else if (page == 2) {
            updateUiForKeepaPngChart();
        }
    }

    /**
     * Shows only the table. It rebuilds a header row of four offer counts, then appends the rows
     * that populateOffersTable hands back through its callback.
     */
    public final void updateUiForOffers() {
        offersTable.setVisibility(View.VISIBLE);
        lineChartWrapper.setVisibility(View.GONE);
        keepaGraphImageView.setVisibility(View.GONE);

        // The format comes from the locale preferences and is passed on to populateOffersTable for
        // the values it formats.
        numberFormat = Util.initNumberFormat(App.Companion.getPrefs().getLocaleSharedPreferences());

        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 2, 2, 2);

        // Clears earlier rows so that calling this again does not stack a second header and a
        // second set of offers.
        offersTable.removeAllViews();
        offersTable.setVisibility(View.VISIBLE);

        // The condition chosen in the host activity decides whether the offers belong to the
        // requester and which requester condition is passed on.
        String condition = ((ProfitBandit) getActivity()).getCondition();
        ProductUtil.ProductConditionType productConditionType = ProductUtil.getProductConditionTypeForConditionString(condition);

        boolean doProductOffersBelongToRequester = ProductUtil.isOffersBelongsToRequesterForCondition(product, productConditionType);

        // Stays null when the product has no requester condition type for the chosen condition.
        String requesterCondition = null;
        ProductUtil.ProductConditionType requesterConditionType = ProductUtil.getRequesterConditionForCondition(product, productConditionType);
        if (requesterConditionType != null) {
            requesterCondition = requesterConditionType.toString();
        }

        String fba;
        int fbaOffers = ProductUtil.getTotalNumberOfFbaOffers(product);
        int newOffers = ProductUtil.getNumberOfOfferListingsForCondition(product, ProductUtil.ProductConditionType.NEW);
        // Used and refurbished listings are counted together; for example, 3 used and 1
        // refurbished give a header of "4" followed by the short used label.
        int usedOffers = ProductUtil.getNumberOfOfferListingsForCondition(product, ProductUtil.ProductConditionType.USED) + ProductUtil.getNumberOfOfferListingsForCondition(product, ProductUtil.ProductConditionType.REFURBISHED);
        int collectibleOffers = ProductUtil.getNumberOfOfferListingsForCondition(product, ProductUtil.ProductConditionType.COLLECTIBLE);

        Set offerListings = ProductUtil.getLowestPriceList(product, false);
        List lowestPriceList = ProductUtil.getAllLowestPricedOfferList(product);
        Set allOfferListings = ProductUtil.getAllLowestOfferListingList(product);

        // Example: with 5 FBA offers, a null lowestPriceList and a non-null allOfferListings, the
        // label is the greater_than_or_equal string followed by "5 FBA"; with 5 offers otherwise
        // it is "5 FBA"; with 0 it is plain "FBA".
        if (fbaOffers > 0) {
            if (lowestPriceList == null && allOfferListings != null) {
                fba = String.format("%s %d FBA", getString(R.string.greater_than_or_equal), fbaOffers);
            } else {
                fba = String.format("%d FBA", fbaOffers);
            }
        } else {
            fba = "FBA";
        }

        String asNew = String.format("%d %s", newOffers, getString(R.string.newcond));
        String asUsed = String.format("%d %s", usedOffers, getString(R.string.usedshort));
        String asCollectible = String.format("%d %s", collectibleOffers, getString(R.string.collectshort));

        // Header cells are added in the order FBA, new, used, collectible, matching the offer
        // types 0 to 3 passed to openAmazonWebView.
        TableRow tableRow = new TableRow(getActivity());

        TextView fbaHeader = (TextView) getLayoutInflater().inflate(R.layout.layout_fba_header, null);
        fbaHeader.setText(fba);
        // Returning true consumes every touch event, and the page opens only on ACTION_UP, so one
        // tap opens it once.
        fbaHeader.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                openAmazonWebView(0);
            }
            return true;
        });
        tableRow.addView(fbaHeader);

        TextView asNewHeader = (TextView) getLayoutInflater().inflate(R.layout.layout_new_header, null);
        asNewHeader.setText(asNew);
        asNewHeader.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                openAmazonWebView(1);
            }
            return true;
        });
        tableRow.addView(asNewHeader);

        TextView usedHeader = (TextView) getLayoutInflater().inflate(R.layout.layout_used_header, null);
        usedHeader.setText(asUsed);
        usedHeader.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                openAmazonWebView(2);
            }
            return true;
        });
        tableRow.addView(usedHeader);

        TextView collectibleHeader = (TextView) getLayoutInflater().inflate(R.layout.layout_collectible_header, null);
        collectibleHeader.setText(asCollectible);
        collectibleHeader.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                openAmazonWebView(3);
            }
            return true;
        });
        tableRow.addView(collectibleHeader);

        offersTable.addView(tableRow);

        // All four columns are uncollapsed so that each header column is visible.
        offersTable.setColumnCollapsed(0, false);
        offersTable.setColumnCollapsed(1, false);
        offersTable.setColumnCollapsed(2, false);
        offersTable.setColumnCollapsed(3, false);

        // The callback adds each returned row at full width below the header; a null list adds
        // nothing, and the null return only satisfies the Kotlin function type.
        populateOffersTable(getActivity(), product, offersTableInstance, showMoreSellers(), isUserFba(), doProductOffersBelongToRequester,
                App.Companion.getPrefs().getConditionSharedPreferences(), requesterCondition, lowestPriceList, offerListings, allOfferListings,
                fbaOffers, newOffers, usedOffers, collectibleOffers, numberFormat, bestSellPrice, considerFba, (tablerows, continuation) -> {
                    if (tablerows != null) {
                        for (TableRow tr : tablerows) {
                            TableLayout.LayoutParams layoutParams1 = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                            offersTable.addView(tr, layoutParams1);
                        }
                    }
                    return null;
                });
    }

    /**
     * Does nothing when no URL exists for the offer type or when the fragment is not attached to
     * an activity.
     */
    public final void openAmazonWebView(int amazonOfferType) {
        String url = getUrlForAmazonOfferType(amazonOfferType);
        if (url == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        ActivityUtil.launchWebViewActivity(new WeakReference<>((ProfitBandit) getActivity()), url, false, false);
    }

    /**
     * Falls back to false when the fragment is detached, so populateOffersTable still gets a
     * value.
     */
    public final boolean showMoreSellers() {
        if (getActivity() == null) {
            return false;
        }
        return ((ProfitBandit) getActivity()).showMoreSellers();
    }

    /**
     * Falls back to false when the fragment is detached.
     */
    public final boolean isUserFba() {
        if (getActivity() == null) {
            return false;
        }
        return ((ProfitBandit) getActivity()).isUserFba();
    }

    /**
     * Called from onActivityCreated and from the receiver. The host BaseKtActivity plots onto
     * lineChart, and the callback tells the chart its data changed and redraws it.
     */
    public final void updateUiForCustomKeepaChart(final boolean justToolTips) {
        offersTable.setVisibility(View.GONE);
        lineChartWrapper.setVisibility(View.VISIBLE);
        keepaGraphImageView.setVisibility(View.GONE);
        if (null != getActivity()) {

            ((BaseKtActivity) getActivity()).plotKeepaDataOnChart(null, lineChart, true, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    lineChart.notifyDataSetChanged();
                    lineChart.invalidate();
                    return null;
                }
            });
        }
    }

    /**
     * Shows only the image view and loads the graph once, after the view has a size.
     */
    public final void updateUiForKeepaPngChart() {
        offersTable.setVisibility(View.GONE);
        lineChartWrapper.setVisibility(View.GONE);
        keepaGraphImageView.setVisibility(View.VISIBLE);

        // The graph URL depends on the view size, so wait until it has been laid out
        ViewTreeObserver viewTreeObserver = keepaGraphImageView.getViewTreeObserver();
        // A ViewTreeObserver that is no longer alive throws when a listener is added, so in that
        // case no image is loaded.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The listener removes itself on its first call, so each call to this
                        // method loads the image only once; removeOnGlobalLayoutListener exists
                        // from API 16, and older releases use the older name.
                        keepaGraphImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        keepaGraphImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    int width = keepaGraphImageView.getWidth();
                    int height = keepaGraphImageView.getHeight();
                    keepaGraphImageUrlString = Util.getKeepaGraphApiUrl(new WeakReference<>((BaseActivity) getActivity()), ProductUtil.getProductAsin(product), false, height, width, false, false);
                    // fit() scales the downloaded image to the view's bounds, which Picasso needs
                    // to know, and they are known here because layout has finished.
                    picasso.load(keepaGraphImageUrlString)
                            .fit()
                            .into(keepaGraphImageView);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != getActivity()) {
            // Registering here and unregistering in onPause limits chart redraws to the time the
            // fragment is resumed.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(keepaDataAvailableReceiver, new IntentFilter("intent_keepa_data_available"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != getActivity()) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(keepaDataAvailableReceiver);
        }
    }

    /**
     * A tap on the graph image opens a full-screen Keepa graph dialog for the product's ASIN; it
     * is skipped when there is no product or no activity.
     */
    @OnClick(R.id.keepaGraphImageView)
    public void onKeepaGraphTap() {
        if (product == null || null == getActivity()) {
            return;
        }
        FragmentHelper.Companion.displayGsFullScreenKeepaGraphDialogFragment(new WeakReference<>((BaseActivity) getActivity()),
                ProductUtil.getProductAsin(product), false);
    }

    @Override
    public void onUpdateUi() {

    }
}
