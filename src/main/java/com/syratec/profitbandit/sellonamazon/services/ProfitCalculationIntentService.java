/*
 * Runs a profit calculation for one product on a background worker and reports the outcome through
 * a local broadcast. onCreate must finish first, because it fills the @Inject fields from the
 * application's Dagger object graph and opens the default shared preferences, and onHandleIntent
 * reads both. For each intent, onHandleIntent gathers the offer, buy-list entry, price and locale
 * extras, together with the product currently held by the injected products instances, and reads
 * calculation options from preferences. It then picks a sell price to compare against and hands
 * everything to ProfitCalculationInstance.calculateProfit. Its callback, or an early stop when no
 * product is available, sends an intent with the action intent_profit_calculation_intent_service.
 */
package com.syratec.profitbandit.sellonamazon.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syratec.profitbandit.sellonamazon.main.App;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.buyList.BuyListObject;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;
import com.syratec.profitbandit.sellonamazon.models.lowestOffersListingsForAsin.LowestOfferListing;
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.Offer;
import com.syratec.profitbandit.sellonamazon.util.AmazonCategoriesInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonCaInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonDeInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonFrInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonItInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonUkInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonUsInstance;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;
import com.syratec.profitbandit.sellonamazon.util.Util;
import com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.PostalRatesInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProfitCalculationInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.SellPriceInstance;

import java.text.NumberFormat;

import javax.inject.Inject;

import dagger.ObjectGraph;

public class ProfitCalculationIntentService extends IntentService
{

    /**
     * Set in onCreate and null before that, so onHandleIntent depends on onCreate having run.
     */
    public SharedPreferences prefs;

    @Inject
    public ProductsInstance productsInstance;
    @Inject
    public GsProductsInstance gsProductsInstance;
    @Inject
    public ProfitCalculationInstance profitCalculationInstance;
    @Inject
    public PbAmazonUsInstance pbAmazonUsInstance;
    @Inject
    public PbAmazonUkInstance pbAmazonUkInstance;
    @Inject
    public PbAmazonFrInstance pbAmazonFrInstance;
    @Inject
    public PbAmazonItInstance pbAmazonItInstance;
    @Inject
    public PbAmazonDeInstance pbAmazonDeInstance;
    @Inject
    public PbAmazonCaInstance pbAmazonCaInstance;
    @Inject
    public AmazonCategoriesInstance amazonCategoriesInstance;
    @Inject
    public PostalRatesInstance postalRatesInstance;
    @Inject
    public SellPriceInstance sellPriceInstance;

    public ProfitCalculationIntentService()
    {
        // IntentService uses this name for its worker thread, on which onHandleIntent handles
        // queued intents one at a time.
        super("ProfitCalculationIntentService");
    }


    @Override
    public void onCreate()
    {
        super.onCreate();

        // Injection has to finish here, before onHandleIntent reads any @Inject field. The app's
        // own graph fills this service's fields, so it shares the singletons the screens fill.
        App application = (App) getApplication();
        ObjectGraph objectGraph = application.getObjectGraph();
        objectGraph.inject(this);

        this.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

    }


    @Override
    public void onHandleIntent(Intent intent)
    {
        Offer lowestPricedOffer = (Offer) intent.getSerializableExtra("extra_lowest_priced_offer");
        LowestOfferListing lowestOfferListing = (LowestOfferListing) intent.getSerializableExtra("extra_lowest_offer_listing");
        BuyListObject buyListObject = (BuyListObject) intent.getSerializableExtra("extra_buy_list_object");
        // The current product and Gs product data come from the injected shared instances, not
        // from the intent, so they reflect whatever the app last stored there at the time this
        // intent is handled.
        Product product = productsInstance.getCurrentProduct();
        GsProductData gsProductData = gsProductsInstance.getCurrentProductData();

        // This is true only when there is no current product but Gs data exists. It then becomes
        // the default for four of the preference flags below, and it forces prefsVcf to false.
        boolean usePrefsInsteadOfProduct = false;
        if (product == null && gsProductData != null)
        {
            usePrefsInsteadOfProduct = true;
        }

        // Missing extras fall back to -1 for the prices and locale, null for the condition, and
        // false for the offer-click flag. A buy-list entry further down overrides all of these
        // except the flag.
        float sellPrice = intent.getFloatExtra("extra_sell_price", -1F);
        float costPrice = intent.getFloatExtra("extra_buy_cost", -1F);
        String condition = intent.getStringExtra("extra_condition");
        int locale = intent.getIntExtra("extra_locale", -1);
        boolean comesFromOfferClick = intent.getBooleanExtra("extra_comes_from_offer_click", false);

        // These four default to usePrefsInsteadOfProduct when the key was never saved, so with
        // only Gs data they start switched on and with a product they start off. A saved value
        // always takes precedence.
        boolean prefsCalculateInboundShipping = prefs.getBoolean("calculateInboundShippingCost", usePrefsInsteadOfProduct);
        boolean prefsShippingCredit = prefs.getBoolean("shippingCredit", usePrefsInsteadOfProduct);
        boolean prefsCalculateVcf = prefs.getBoolean("calculateVCF", usePrefsInsteadOfProduct);
        boolean prefsCalculateFbaStorageFee = prefs.getBoolean("calculateFBAStorageFee", usePrefsInsteadOfProduct);
        boolean prefsBestFbaSellPrice = prefs.getBoolean("compareToLowestFBA", false);
        boolean prefsUseMediaMail = prefs.getBoolean("useMediaMail", true);

        // Example: with a product and locale 3 this is true, but with locale 1, with the -1
        // default, or with only Gs data it is false. It uses the intent's locale, because a
        // buy-list locale is only copied in further down.
        boolean prefsVcf = !usePrefsInsteadOfProduct
                && (locale == 2
                || locale == 7
                || locale == 4
                || locale == 3
                || locale == 6);

        String prefsSalesTaxString = prefs.getString("salesTax", "0");
        String prefsVatString = prefs.getString("vat", "0");
        String prefsUpsRateString = prefs.getString("upsRate", "30");
        String prefsUspsRateString = prefs.getString("postalRate", "1");

        // If a stored string does not parse, the value stays 0 rather than the string default, so
        // an upsRate of "abc" gives 0, not 30. The stack trace is printed and the calculation goes
        // on.
        float prefsSalesTax = 0F;
        float prefsVat = 0F;
        float prefsUpsRate = 0F;
        float prefsUspsRate = 0F;
        try
        {
            prefsSalesTax = Float.parseFloat(prefsSalesTaxString);
        } catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        try
        {
            prefsVat = Float.parseFloat(prefsVatString);
        } catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        try
        {
            prefsUpsRate = Float.parseFloat(prefsUpsRateString);
        } catch (NumberFormatException e)
        {
            e.printStackTrace();
        }

        try
        {
            prefsUspsRate = Float.parseFloat(prefsUspsRateString);
        } catch (NumberFormatException e)
        {
            e.printStackTrace();
        }

        // With nothing to calculate on, receivers get the same action as a normal result. They
        // tell the two apart by extra_profit_calculation_stopped set to true instead of a result
        // extra.
        if (product == null && buyListObject == null && gsProductData == null)
        {
            Intent resultIntent = new Intent("intent_profit_calculation_intent_service");
            resultIntent.putExtra("extra_profit_calculation_stopped", true);
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .sendBroadcast(resultIntent);

            return;
        }

        // A buy-list entry replaces the product, condition, prices and locale from the intent,
        // while the Gs data read above is kept.
        if (buyListObject != null)
        {
            product = buyListObject.getProduct();
            condition = buyListObject.getCondition();
            sellPrice = buyListObject.getSellPrice();
            costPrice = buyListObject.getPrice();
            locale = buyListObject.getLocale();
        }

        // The offer model takes precedence over the offer-listing model, and with neither, both
        // values stay 0.
        float lowestPricedOfferPrice = 0F;
        float lowestPricedOfferShipping = 0F;
        if (lowestPricedOffer != null)
        {
            lowestPricedOfferPrice = ProductUtil.getLowestPricedOfferListingPrice(lowestPricedOffer);
            lowestPricedOfferShipping = ProductUtil.getLowestPricedOfferShippingPrice(lowestPricedOffer);
        } else if (lowestOfferListing != null)
        {
            lowestPricedOfferPrice = ProductUtil.getLowestOfferListingListingPrice(lowestOfferListing);
            lowestPricedOfferShipping = ProductUtil.getLowestOfferListingShippingPrice(lowestOfferListing);
        }



        //always take the current fba sell price to calculate profit on

        //one exception: if the user clicked on a seller price, we will always just compare this to the current sell price

        float baseSellPrice = sellPriceInstance.calculateBestFbaSellPrice(product, gsProductData, condition, true, true);

        // Example: after an offer click with price 12.50 and shipping 3.99, this is 16.49.
        // Otherwise, with compareToLowestFBA on and a base FBA price of 20.00, it is 20.00. With
        // the option off, or a base price of 0 or below, calculateBestSellPrice is used, and the
        // option's value is passed for both of its flags.
        float sellPriceToCompare;
        if(comesFromOfferClick
                && (lowestPricedOffer != null || lowestOfferListing != null))
        {
            // user clicked on offer. take the offer price!
            sellPriceToCompare = lowestPricedOfferPrice + lowestPricedOfferShipping;
        }
        else if(prefsBestFbaSellPrice && Float.compare(baseSellPrice, 0F) > 0)
        {
            // fba sell price needs to be compared. fba sell price is found. just take that
            sellPriceToCompare = baseSellPrice;
        }
        else
        {
            // either user didn't tick to check fba, or no fba price was found
            sellPriceToCompare = sellPriceInstance.calculateBestSellPrice(product, gsProductData, condition, prefsBestFbaSellPrice, prefsBestFbaSellPrice);
        }

        // The format is built from the final locale, so a buy-list entry's locale decides the
        // number format.
        NumberFormat format = Util.initNumberFormat(locale);

        // baseSellPrice is passed along with the chosen comparison price, so the calculation
        // receives both even when an offer price was chosen. The callback puts the buy-list entry,
        // possibly null, next to the result, which lets a receiver match the result to an entry.
        profitCalculationInstance.calculateProfit(this, product, gsProductData, lowestPricedOffer, lowestOfferListing, pbAmazonCaInstance, pbAmazonDeInstance, pbAmazonFrInstance, pbAmazonItInstance, pbAmazonUkInstance, pbAmazonUsInstance, amazonCategoriesInstance, postalRatesInstance, sellPriceToCompare, baseSellPrice, sellPrice, costPrice, prefsSalesTax, prefsVat, prefsUpsRate, prefsUspsRate, prefsShippingCredit, prefsBestFbaSellPrice, prefsCalculateInboundShipping, prefsCalculateFbaStorageFee, prefsCalculateVcf, prefsVcf, prefsUseMediaMail, locale, format, comesFromOfferClick, profitCalculationResult -> {

            Intent resultIntent = new Intent("intent_profit_calculation_intent_service");
            resultIntent.putExtra("extra_profit_calculation_result", profitCalculationResult);
            resultIntent.putExtra("extra_buy_list_object", buyListObject);
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .sendBroadcast(resultIntent);
        });

    }
}
