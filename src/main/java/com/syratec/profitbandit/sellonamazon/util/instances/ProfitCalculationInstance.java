/*
 * Computes the estimated profit of selling one product through Amazon fulfilment (FBA) and through
 * merchant fulfilment (FBM) for a numeric marketplace id, and builds an itemised breakdown text
 * for each. calculateProfit picks the sell prices, then takes away fulfilment, postage, referral,
 * closing, storage, cost, tax, VAT and per-item charges in a fixed order. Fee estimates carried on
 * the product are preferred, and the per-marketplace calculator instances passed in are used only
 * when those estimates are missing. The work runs in an AsyncTask. onPostExecute stores the
 * ProfitCalculationResult in this object before handing it to the listener.
 * checkIfSpecialAmountRuleApplies and constructAmazonCommissionDetailText decide whether a
 * referral line is labelled with a fixed amount or with a percentage.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.listeners.ProfitCalculationListener;
import com.syratec.profitbandit.sellonamazon.models.ProfitCalculationResult;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.amazonUk.PickAndPackWeightTierUk;
import com.syratec.profitbandit.sellonamazon.models.amazonUk.PostalFeeMethodObjectUk;
import com.syratec.profitbandit.sellonamazon.models.amazonUs.FulfillmentTierUs;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsReferralPercentageAmount;
import com.syratec.profitbandit.sellonamazon.models.lowestOffersListingsForAsin.LowestOfferListing;
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.Offer;
import com.syratec.profitbandit.sellonamazon.util.AmazonCategoriesInstance;
import com.syratec.profitbandit.sellonamazon.util.AmazonUtil;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonAusInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonCaInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonDeInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonFrInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonItInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonUkInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonUsInstance;
import com.syratec.profitbandit.sellonamazon.util.PostalFeeAndEntityTypeAus;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;
import com.syratec.profitbandit.sellonamazon.util.Util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Holds the most recent profit result and three caller-managed flags. The calculation itself is
 * stateless apart from writing profitCalculationResult when it finishes.
 */
public class ProfitCalculationInstance {

    /**
     * Null until the first calculation completes. Each later completed calculation replaces it on
     * the main thread.
     */
    public ProfitCalculationResult profitCalculationResult;
    /**
     * These flags are only stored and returned by their accessors here. calculateProfit reads its
     * own comesFromOfferClick parameter, which shadows the field.
     */
    public boolean comesFromConditionChange;
    public boolean comesFromOfferClick;
    public boolean justProcessedProduct;


    /**
     * Calculates profit calculation accordingly
     *
     * @param context                     Application context
     * @param selectedProduct             The product
     * @param gsProductData               GreatScout data
     * @param lowestPricedOffer           Lowest priced offer
     * @param lowestOfferListingUsed      Lowest offer listing
     * @param pbAmazonCaInstance          Instance of Amazon Calculation Canada
     * @param pbAmazonDeInstance          Instance of Amazon Calculation Germany
     * @param pbAmazonFrInstance          Instance of Amazon Calculation France
     * @param pbAmazonItInstance          Instance of Amazon Calculation Italy
     * @param pbAmazonUkInstance          Instance of Amazon Calculation United Kingdom
     * @param pbAmazonUsInstance          Instance of Amazon Calculation United States
     * @param amazonCategoriesInstance    Instance of Amazon Categories model
     * @param postalRatesInstance         Instance of Amazon Postal rates
     * @param myPrice                     Best sell price
     * @param bestPriceFbaNew             Best FBA sell price
     * @param customPrice                 Custom price
     * @param purchasePrice               The purchase price
     * @param salesTax                    The sales tax %
     * @param vatPercent                  The VAT tax %
     * @param UpsRateIncoming             UPS Rate set in options
     * @param postalRateUSOutgoing        Postal Rate shown in the details
     * @param shippingCredit              Shipping Credit involved
     * @param isFBA                       Sell via Fulfilled By Amazon
     * @param inboundShippingCost         Inbound shipping cost involved
     * @param monthlyStorageFee           Monthly storage fee
     * @param vcf                         Variable Closing Fee involved
     * @param vat                         VAT tax involved
     * @param mediaMail                   If Media Mail is applied
     * @param amazonMarketplaceIdForLocal The marketplace of the country
     * @param outputFormat                Output format
     * @param comesFromOfferClick         If calculation comes from an offer click
     * @param profitCalculationListener   Profit calculation listener
     */

    public void calculateProfit(final Context context, final Product selectedProduct, final GsProductData gsProductData, final Offer lowestPricedOffer, final LowestOfferListing lowestOfferListingUsed, final PbAmazonCaInstance pbAmazonCaInstance, final PbAmazonDeInstance pbAmazonDeInstance, final PbAmazonFrInstance pbAmazonFrInstance, final PbAmazonItInstance pbAmazonItInstance, final PbAmazonUkInstance pbAmazonUkInstance, final PbAmazonUsInstance pbAmazonUsInstance, final AmazonCategoriesInstance amazonCategoriesInstance, final PostalRatesInstance postalRatesInstance, final float myPrice, final float bestPriceFbaNew, final float customPrice, final float purchasePrice, final float salesTax, final float vatPercent, final float UpsRateIncoming, final float postalRateUSOutgoing, final boolean shippingCredit, final boolean isFBA, final boolean inboundShippingCost, final boolean monthlyStorageFee, final boolean vcf, final boolean vat, final boolean mediaMail, final int amazonMarketplaceIdForLocal, final NumberFormat outputFormat, final boolean comesFromOfferClick, final ProfitCalculationListener profitCalculationListener) {

        // All parameters are final so the anonymous task can capture them. calculateProfit returns
        // at once, and callers get the outcome only through the listener or the stored field once
        // onPostExecute has run.
        new AsyncTask<Void, Void, ProfitCalculationResult>() {
            @Override
            public ProfitCalculationResult doInBackground(Void... voids) {
                // DEALING WITH NULLS
                float usedPriceWithShippingFeeNotFixed = 0f;
                // Picks the FBM base price in priority order: lowest priced offer (listing plus
                // shipping), then lowest offer listing, then myPrice if positive, otherwise 0. For
                // example, an offer of 12.50 plus 3.99 shipping gives 16.49.
                if (lowestPricedOffer != null || lowestOfferListingUsed != null) {
                    if (lowestPricedOffer != null) {
                        float listingPrice = ProductUtil.getLowestPricedOfferListingPrice(lowestPricedOffer);
                        float shippingPrice = ProductUtil.getLowestPricedOfferShippingPrice(lowestPricedOffer);
                        usedPriceWithShippingFeeNotFixed = listingPrice + shippingPrice;
                    } else if (lowestOfferListingUsed == null) {
                        usedPriceWithShippingFeeNotFixed = 0f;
                    } else {
                        float listingPrice = ProductUtil.getLowestOfferListingListingPrice(lowestOfferListingUsed);
                        float shippingPrice = ProductUtil.getLowestOfferListingShippingPrice(lowestOfferListingUsed);
                        usedPriceWithShippingFeeNotFixed = listingPrice + shippingPrice;
                    }
                } else {
                    if (Float.compare(myPrice, 0f) > 0)
                        usedPriceWithShippingFeeNotFixed = myPrice;
                    else
                        usedPriceWithShippingFeeNotFixed = 0f;
                }

                // fbaPrice starts from bestPriceFbaNew and is used for the local fee-tier lookups
                // and the percentage referral fee on the FBA side.
                float fbaPrice = bestPriceFbaNew;
                float usedPriceWithShippingFee = usedPriceWithShippingFeeNotFixed;

                // Prices above 1.00 are lowered by one cent; 16.49 becomes 16.48, while 1.00 or
                // 0.90 stay as they are because the comparison is strict.
                if (Float.compare(fbaPrice, 1.00f) > 0) {
                    fbaPrice = fbaPrice - .01f;
                }
                if (Float.compare(usedPriceWithShippingFee, 1f) > 0) {
                    usedPriceWithShippingFee = usedPriceWithShippingFee - .01f;
                }

                // A positive custom price replaces both prices unless the calculation comes from
                // an offer click. It is applied after the cent reduction, so it is used exactly as
                // entered.
                if (Float.compare(customPrice, 0f) > 0 && comesFromOfferClick == false) {
                    usedPriceWithShippingFee = customPrice;
                    fbaPrice = usedPriceWithShippingFee;
                }

                //If comes from click on an offer, then we set the default results to $myPrice
                if (comesFromOfferClick) {
                    usedPriceWithShippingFee = myPrice;
                    fbaPrice = usedPriceWithShippingFee;
                }

                // With a shipping credit, the shipping cost is taken out of the shown sell price
                // and added back as a separate credit line further down. For example, 16.48 with
                // 3.99 shipping shows a sell price of 12.49 plus a 3.99 credit.
                if (shippingCredit) {
                    usedPriceWithShippingFee = usedPriceWithShippingFee - ProductUtil.getProductShippingCost(selectedProduct, gsProductData, amazonMarketplaceIdForLocal);
                }

                // DEAL WITH LESS THAN 10 cents
                if (Float.compare(usedPriceWithShippingFee, .10f) < 0) {
                    usedPriceWithShippingFee = .01f;
                }

                // The fee estimate carried on the product is kept unless Util.isAmountValidValue
                // rejects it, in which case each marketplace branch below computes its own.
                float fbaPickAndPackFee = ProductUtil.getMyFeesEstimateFbaPickAndPackFee(selectedProduct);
                ProductUtil.getMyFeesEstimateFbaDeliveryServicesFee(selectedProduct);
                boolean isOversizeProduct = ProductUtil.isProductOversize(selectedProduct, gsProductData, amazonMarketplaceIdForLocal);
                boolean isMediaProduct = ProductUtil.isMediaProduct(selectedProduct, gsProductData);

                // Weight is handled as pounds throughout: it is converted with poundsToGrams and
                // labelled "lbs" in the postage lines.
                float weight = ProductUtil.getProductWeightIncludingPackage(selectedProduct, gsProductData);
                float selectedDisplayPrice = 0f;
                // isFBA only chooses which price feeds the FBA breakdown; both FBA and FBM profits
                // are always computed.
                if (isFBA) {
                    selectedDisplayPrice = bestPriceFbaNew;
                } else {
                    selectedDisplayPrice = myPrice;
                }
                if (Float.compare(customPrice, 0f) > 0) {
                    selectedDisplayPrice = customPrice;
                }

                // Calculate new combined price with shipping
                float productShippingCost = ProductUtil.getProductShippingCost(selectedProduct, gsProductData, amazonMarketplaceIdForLocal);
                // The price-plus-shipping total is computed before the cent reduction below and is
                // reduced separately; 10.00 plus 4.00 gives 14.00, which then becomes 13.99.
                float newSelectedDisplayPricePlusShipping = selectedDisplayPrice + productShippingCost;


                // The cent reduction is skipped when the price came from an offer click or a
                // custom price, so those values stay exact.
                if (!comesFromOfferClick && (Float.compare(customPrice, 0f) <= 0)) {
                    if (Float.compare(selectedDisplayPrice, 1.00f) > 0) {
                        selectedDisplayPrice = selectedDisplayPrice - .01f;
                    }
                    if (Float.compare(newSelectedDisplayPricePlusShipping, 1f) > 0) {
                        newSelectedDisplayPricePlusShipping = newSelectedDisplayPricePlusShipping - .01f;
                    }
                }

                // DEAL WITH LESS THAN 1cent
                if (Float.compare(selectedDisplayPrice, 0.01f) < 0) {
                    selectedDisplayPrice = 0.01f;
                }

                //FBA
                String selectedDisplayPriceAsStringForFba = "" + Util.addDetail(1, selectedDisplayPrice, context.getString(R.string.sellprice), outputFormat);
                float profitFba;

                // Each marketplace branch sets profitFba to the price minus the fulfilment fee and
                // appends the fee line, then optionally subtracts inbound shipping. Id 5 is
                // Canada.
                if (amazonMarketplaceIdForLocal == 5) {
                    // Canada: check for a pick and pack fee
                    if (!Util.isAmountValidValue(fbaPickAndPackFee)) {
                        fbaPickAndPackFee = pbAmazonCaInstance.calculatePickAndPackFeeCa(selectedProduct, gsProductData);
                    }
                    profitFba = selectedDisplayPrice - fbaPickAndPackFee;
                    selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, fbaPickAndPackFee, context.getString(R.string.fba_fulfillment_fee), outputFormat);
                    if (inboundShippingCost) {
                        // Inbound shipping is the rounded-up weight divided by 100 and multiplied
                        // by the UPS rate. For example, 2.3 lbs gives ceil 3, and 3 / 100 * 40
                        // gives 1.20. The cast applies to the ceil result, so the division is in
                        // float.
                        float fbaUpsShippingCost = (float) Math.ceil(weight) / 100 * UpsRateIncoming;
                        profitFba = profitFba - fbaUpsShippingCost;
                        selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, fbaUpsShippingCost, context.getString(R.string.fba_ship), outputFormat);
                    }
                } else if (amazonMarketplaceIdForLocal == 2) {
                    // The UK tier object is computed even when the product's own fee estimate is
                    // valid. The local fee is the pick and pack fee plus the weight handling fee.
                    PickAndPackWeightTierUk fbaPickAndPackWeightTierUkObj = pbAmazonUkInstance.calculatePickAndPackWeightHandlingTierUk(context, selectedProduct, gsProductData, fbaPrice, amazonMarketplaceIdForLocal);
                    // United Kingdom: check for a pick and pack fee
                    if (!Util.isAmountValidValue(fbaPickAndPackFee)) {
                        fbaPickAndPackFee = fbaPickAndPackWeightTierUkObj.getPickAndPackFee() + fbaPickAndPackWeightTierUkObj.getWeighHandlingFee();
                    }
                    // A fee of zero or less adds no fee line and leaves the profit equal to the
                    // sell price.
                    if (Float.compare(fbaPickAndPackFee, 0f) > 0) {
                        profitFba = selectedDisplayPrice - fbaPickAndPackFee;
                        selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, fbaPickAndPackFee, context.getString(R.string.fba_fulfillment_fee), outputFormat);
                    } else {
                        profitFba = selectedDisplayPrice;
                    }
                    if (inboundShippingCost) {
                        float fbaUpsShippingCost = (float) Math.ceil(weight) / 100 * UpsRateIncoming;
                        profitFba = profitFba - fbaUpsShippingCost;
                        selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, fbaUpsShippingCost, context.getString(R.string.fba_ship), outputFormat);
                    }
                } else if (amazonMarketplaceIdForLocal == 3) {
                    // France: check for a pick and pack fee
                    if (!Util.isAmountValidValue(fbaPickAndPackFee)) {
                        // France passes fbaPrice to its local calculation, so the local fee can
                        // depend on the adjusted price.
                        fbaPickAndPackFee = pbAmazonFrInstance.calculatePickAndPackFeeFr(selectedProduct, gsProductData, fbaPrice);
                    }
                    profitFba = selectedDisplayPrice - fbaPickAndPackFee;
                    selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, fbaPickAndPackFee, context.getString(R.string.fba_fulfillment_fee), outputFormat);
                    if (inboundShippingCost) {
                        float fbaUpsShippingCost = (float) Math.ceil(weight) / 100 * UpsRateIncoming;
                        profitFba = profitFba - fbaUpsShippingCost;
                        selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, fbaUpsShippingCost, context.getString(R.string.fba_ship), outputFormat);
                    }
                } else if (amazonMarketplaceIdForLocal == 4) {
                    // Germany: check for a pick and pack fee
                    if (!Util.isAmountValidValue(fbaPickAndPackFee)) {
                        fbaPickAndPackFee = pbAmazonDeInstance.calculatePickAndPackFeeDe(selectedProduct, gsProductData, fbaPrice, amazonMarketplaceIdForLocal);
                    }
                    profitFba = selectedDisplayPrice - fbaPickAndPackFee;
                    // Germany uses the same amount but labels it as an oversize fee when the
                    // product is oversize.
                    if (isOversizeProduct) {
                        selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, fbaPickAndPackFee, context.getString(R.string.oversize_fee), outputFormat);
                    } else {
                        selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, fbaPickAndPackFee, context.getString(R.string.fba_fulfillment_fee), outputFormat);
                    }
                    if (inboundShippingCost) {
                        float fbaUpsShippingCost = (float) Math.ceil(weight) / 100 * UpsRateIncoming;
                        profitFba = profitFba - fbaUpsShippingCost;
                        selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, fbaUpsShippingCost, context.getString(R.string.fba_ship), outputFormat);
                    }
                } else if (amazonMarketplaceIdForLocal == 6 || amazonMarketplaceIdForLocal == 7) {
                    // Italian calculation: check for a pick and pack fee
                    if (!Util.isAmountValidValue(fbaPickAndPackFee)) {
                        // Ids 6 and 7 share the Italian calculator, which receives the id so it
                        // can tell them apart.
                        fbaPickAndPackFee = pbAmazonItInstance.calculatePickAndPackFeeIt(selectedProduct, gsProductData, amazonMarketplaceIdForLocal);
                    }
                    profitFba = selectedDisplayPrice - fbaPickAndPackFee;
                    selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, fbaPickAndPackFee, context.getString(R.string.fba_fulfillment_fee), outputFormat);
                    if (inboundShippingCost) {
                        float fbaUpsShippingCost = (float) Math.ceil(weight) / 100 * UpsRateIncoming;
                        profitFba = profitFba - fbaUpsShippingCost;
                        selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, fbaUpsShippingCost, context.getString(R.string.fba_ship), outputFormat);
                    }
                } else {
                    // Default to United States stuff
                    FulfillmentTierUs fbaFulfillmentTier = pbAmazonUsInstance.calculateFulfillmentTierUs(context, selectedProduct, gsProductData, amazonCategoriesInstance, fbaPrice, amazonMarketplaceIdForLocal);
                    // check for a pick and pack fee
                    if (!Util.isAmountValidValue(fbaPickAndPackFee)) {
                        fbaPickAndPackFee = fbaFulfillmentTier.getFulfillmentFee();
                    }
                    if (Float.compare(fbaPickAndPackFee, 0f) > 0) {
                        profitFba = selectedDisplayPrice - fbaPickAndPackFee;
                        selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, fbaPickAndPackFee, context.getString(R.string.fba_fulfillment_fee), outputFormat);
                    } else {
                        profitFba = selectedDisplayPrice;
                    }
                    if (inboundShippingCost) {
                        float fbaUpsShippingCost = (float) Math.ceil(weight) / 100 * UpsRateIncoming;
                        profitFba = profitFba - fbaUpsShippingCost;
                        selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, fbaUpsShippingCost, context.getString(R.string.fba_ship), outputFormat);
                    }
                }


                // The storage fee affects only the FBA side; the FBM breakdown never includes it.
                if (monthlyStorageFee) {
                    float semiMonthlyStorageFee = AmazonUtil.calculateMonthlyInventoryStorageFee(selectedProduct, gsProductData, amazonMarketplaceIdForLocal);
                    profitFba = profitFba - semiMonthlyStorageFee;
                    selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, semiMonthlyStorageFee, context.getString(R.string.thirty_day_storage_fee), outputFormat);
                }

                //FBM
                String selectedDisplayPriceAsStringForFbm = "" + Util.addDetail(1, usedPriceWithShippingFee, context.getString(R.string.sellprice), outputFormat);
                float profitFbm;
                if (productShippingCost > 0f && shippingCredit) {
                    profitFbm = usedPriceWithShippingFee + productShippingCost;
                    selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + Util.addDetail(1, productShippingCost, context.getString(R.string.ship_credit), outputFormat);
                } else {
                    profitFbm = usedPriceWithShippingFee;
                }
                // Gross FBM price including shipping. It is used for the VAT line and returned in
                // the result.
                float usedPricePlusShipping = usedPriceWithShippingFee + productShippingCost;

                // Calculate weight in grams
                float weightInGrams = Util.poundsToGrams(weight);

                // SHIPPING CHECK
                if (amazonMarketplaceIdForLocal == 5) {
                    // Amazon Canada uses the kilos!
                    float weightInKilograms = weightInGrams / 1000;
                    // Canada rates are indexed in half-kilogram steps: 1.3 kg gives round(2.6) =
                    // 3. Anything up to 0.75 kg is forced to index 0.
                    int weightInKilogramsInt = (int) Math.round(weightInKilograms * 2.0);
                    if (weightInKilograms <= .75f) {
                        weightInKilogramsInt = 0;
                    }
                    double[] parcelRates = postalRatesInstance.getCaParcel();
                    float usPostagePrice = 0;
                    // An index outside the table leaves the postage at 0, but a detail line
                    // showing 0 is still appended.
                    if (weightInKilogramsInt >= 0 && weightInKilogramsInt < parcelRates.length) {
                        usPostagePrice = (float) parcelRates[weightInKilogramsInt];
                    }
                    profitFbm = profitFbm - usPostagePrice;
                    String usPostageText = "Reg. Parcel Rate" + " Code " + postalRateUSOutgoing + " @ " + weight + " lbs";
                    selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + Util.addDetail(0, usPostagePrice, usPostageText, outputFormat);
                } else if (amazonMarketplaceIdForLocal == 2) {
                    // The UK calculator returns both the fee and the method name, and the method
                    // name becomes the line label.
                    PostalFeeMethodObjectUk postalFeeMethodObjectUk = pbAmazonUkInstance.calculatePostalFeeUk(context, selectedProduct, gsProductData);
                    profitFbm = profitFbm - postalFeeMethodObjectUk.getPostalFee();
                    String usPostageText = "" + postalFeeMethodObjectUk.getPostalMethod() + " " + postalRateUSOutgoing + " @ " + weight + " lbs";
                    selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + Util.addDetail(0, postalFeeMethodObjectUk.getPostalFee(), usPostageText, outputFormat);
                } else if (amazonMarketplaceIdForLocal == 8) {
                    // Id 8 uses a singleton calculator rather than a passed-in instance, and
                    // labels the line with its entity type.
                    PostalFeeAndEntityTypeAus postalFeeObject = PbAmazonAusInstance.INSTANCE.calculatePostalFeeAus(context, selectedProduct, gsProductData);
                    profitFbm = profitFbm - postalFeeObject.getPostalFee();
                    String usPostageText = "" + postalFeeObject.getEntityType() + " " + postalRateUSOutgoing + " @ " + weight + " lbs";
                    selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + Util.addDetail(0, postalFeeObject.getPostalFee(), usPostageText, outputFormat);
                } else if (amazonMarketplaceIdForLocal == 3) {
                    if (productShippingCost > 0f) {
                        profitFbm = profitFbm - productShippingCost;
                        String usPostageText = context.getString(R.string.ship_cost) + " " + postalRateUSOutgoing + " @ " + weight + " lbs";
                        selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + Util.addDetail(0, productShippingCost, usPostageText, outputFormat);
                    }
                } else if (amazonMarketplaceIdForLocal == 4) {
                    if (productShippingCost > 0f) {
                        profitFbm = profitFbm - productShippingCost;
                        String usPostageText = context.getString(R.string.ship_cost) + " " + postalRateUSOutgoing + " @ " + weight + " lbs";
                        selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + Util.addDetail(0, productShippingCost, usPostageText, outputFormat);
                    }
                } else if (amazonMarketplaceIdForLocal == 6 || amazonMarketplaceIdForLocal == 7) {
                    if (productShippingCost > 0f) {
                        profitFbm = profitFbm - productShippingCost;
                        String usPostageText = context.getString(R.string.ship_cost) + " " + postalRateUSOutgoing + " @ " + weight + " lbs";
                        selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + Util.addDetail(0, productShippingCost, usPostageText, outputFormat);
                    }
                } else {
                    // DEFAULTS TO UNITED STATES
                    if (isMediaProduct && mediaMail) {
                        double[] rates = postalRatesInstance.getUsps();
                        // Calculate weight in pounds
                        int weightToInt = (int) Math.ceil(weight);

                        if (weightToInt >= 0 && weightToInt < rates.length) {
                            float usPostagePrice = (float) rates[weightToInt];
                            profitFbm = profitFbm - usPostagePrice;
                            String usPostageText = context.getString(R.string.media_mail_rate) + " " + postalRateUSOutgoing + " @ " + weight + " lbs";
                            selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + Util.addDetail(0, usPostagePrice, usPostageText, outputFormat);
                        }
                    } else {
                        // Calculate weight in ounces
                        float weightInOunces = weight / .0625f;
                        int weightInOuncesToInt = (int) Math.ceil(weightInOunces);

                        if (weightInOuncesToInt > 0) {
                            // Up to 13 ounces the older table is indexed by whole ounces, so 8 oz
                            // uses index 8. Heavier items move to the parcel table indexed by
                            // pounds.
                            if (weightInOuncesToInt <= 13) {
                                double[] oldRates = postalRatesInstance.getOldUsps();
                                if (weightInOuncesToInt == 0) {
                                    selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + Util.addDetail(0, 0f, context.getString(R.string.weight_is_zero), outputFormat);
                                } else if (weightInOuncesToInt < oldRates.length) {
                                    float price = (float) oldRates[weightInOuncesToInt];
                                    profitFbm = profitFbm - price;
                                    String text = context.getString(R.string.usps_first_class_package_rate) + " " + postalRateUSOutgoing + " @ " + weight + " lbs";
                                    selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + Util.addDetail(0, price, text, outputFormat);
                                }
                            } else {
                                // Parcel example: 1.2 lbs is 19.2 oz, which rounds up to 20 oz and
                                // so goes past 13 oz; it then uses index ceil(1.2) = 2 of this
                                // table.
                                double[] rates = postalRatesInstance.getParcel();
                                // Calculate weight in pounds
                                int weightInPoundsToInt = (int) Math.ceil(weight);

                                if (weightInPoundsToInt == 0) {
                                    // zero weight
                                    selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, 0f, context.getString(R.string.weight_is_zero), outputFormat);

                                } else if (weightInPoundsToInt > 70 || weightInPoundsToInt >= rates.length) {
                                    // oversize
                                    profitFbm = profitFbm - (float) postalRatesInstance.getOversizeRate();
                                    // Anything over 70 lbs, or past the end of the table, is
                                    // charged the single oversize rate instead.
                                    selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + Util.addDetail(0, (float) postalRatesInstance.getOversizeRate(), context.getString(R.string.zone_five_parcel_post_rate) + " " + postalRateUSOutgoing + " @ " + weight + " lbs", outputFormat);
                                } else {
                                    // Valid, let's use the value from the array
                                    float usPostagePrice = (float) rates[weightInPoundsToInt];
                                    profitFbm = profitFbm - usPostagePrice;
                                    String usPostageText = context.getString(R.string.zone_five_parcel_post_rate) + " " + postalRateUSOutgoing + " @ " + weight + " lbs";
                                    selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + Util.addDetail(0, usPostagePrice, usPostageText, outputFormat);
                                }
                            }
                        }
                    }
                }


                // Forces '.' as the decimal separator so Float.parseFloat can read the formatted
                // percentage back, even when the device locale would use a comma.
                DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setDecimalSeparator('.');
                twoDecimalFormat.setDecimalFormatSymbols(symbols);

                // Getting categories
                String productCategories = ProductUtil.getAllProductCategories(selectedProduct, gsProductData);

                // FEES WITH EXISTING API
                float finalReferralFeeFba = ProductUtil.getMyFeesEstimateFinalReferralFee(selectedProduct, true);
                // The boolean selects the FBA or FBM estimate. Any value above -1 counts as
                // provided, so an estimate of 0 still skips the local calculation for that side.
                float finalReferralFeeFbm = ProductUtil.getMyFeesEstimateFinalReferralFee(selectedProduct, false);

                boolean fbaFeeWasCalculatedWithApi = false;
                boolean fbmFeeWasCalculatedWithApi = false;
                float percentFba = 0f;
                float percentFbm = 0f;
                if (Float.compare(finalReferralFeeFba, -1f) > 0 || Float.compare(finalReferralFeeFbm, -1f) > 0) {
                    if (Float.compare(finalReferralFeeFba, -1f) > 0) {
                        // AMOUNT
                        if (Float.compare(selectedDisplayPrice, 0f) != 0) {
                            if (Float.compare(selectedDisplayPrice, .01f) < 0) {
                                selectedDisplayPrice = .01f;
                            }
                            // The percentage only feeds the label. A 3.00 fee on a 20.00 price
                            // gives 15, which is formatted as "15.00" and parsed back to 15.0.
                            percentFba = Float.parseFloat(twoDecimalFormat.format(Util.roundUpOrDownBasedOnMantissaValue((finalReferralFeeFba / selectedDisplayPrice) * 100)));
                        } else {
                            percentFba = 0f;
                        }
                        // The whole API fee is deducted. The percentage only decides how the line
                        // is worded through constructAmazonCommissionDetailText, which is given a
                        // minimum of -1 here.
                        profitFba = profitFba - finalReferralFeeFba;
                        selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + constructAmazonCommissionDetailText(context, finalReferralFeeFba, -1f, percentFba, productCategories, isMediaProduct, amazonMarketplaceIdForLocal, 0, outputFormat);
                        fbaFeeWasCalculatedWithApi = true;
                    }
                    if (Float.compare(finalReferralFeeFbm, -1f) > 0) {
                        if (Float.compare(newSelectedDisplayPricePlusShipping, 0f) != 0) {
                            if (Float.compare(newSelectedDisplayPricePlusShipping, .01f) < 0) {
                                newSelectedDisplayPricePlusShipping = .01f;
                            }
                            percentFbm = Float.parseFloat(twoDecimalFormat.format(Util.roundUpOrDownBasedOnMantissaValue((finalReferralFeeFbm / usedPricePlusShipping) * 100)));
                        } else {
                            percentFbm = 0f;
                        }
                        // The same steps apply on the FBM side: the API fee is subtracted from the
                        // FBM profit and a commission line is appended.
                        profitFbm = profitFbm - finalReferralFeeFbm;
                        selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + constructAmazonCommissionDetailText(context, finalReferralFeeFbm, -1f, percentFbm, productCategories, isMediaProduct, amazonMarketplaceIdForLocal, 0, outputFormat);
                        fbmFeeWasCalculatedWithApi = true;
                    }
                }

                // Fees not given by the API are calculated locally
                if (!fbaFeeWasCalculatedWithApi || !fbmFeeWasCalculatedWithApi) {
                    GsReferralPercentageAmount referralPercentageAmountFba;
                    GsReferralPercentageAmount referralPercentageAmountFbm;

                    // Defining the commission percentage
                    float commissionPercentage;
                    // France, Italy (6), Germany and the UK get a flat percentage from their
                    // calculators. Ids 1 and 5 get Us percentage-and-amount objects for the FBA
                    // and FBM prices, whose percentage later replaces the 0.15 set here.
                    if (amazonMarketplaceIdForLocal == 3) {
                        commissionPercentage = pbAmazonFrInstance.calculatePercentageReferralFeeFr(selectedProduct, gsProductData);
                        referralPercentageAmountFba = null;
                        referralPercentageAmountFbm = null;
                    } else if (amazonMarketplaceIdForLocal == 6) {
                        commissionPercentage = pbAmazonItInstance.calculatePercentageReferralFeeIt(selectedProduct, gsProductData);
                        referralPercentageAmountFba = null;
                        referralPercentageAmountFbm = null;
                    } else if (amazonMarketplaceIdForLocal == 4) {
                        commissionPercentage = pbAmazonDeInstance.calculatePercentageReferralFeeDe(selectedProduct, gsProductData);
                        referralPercentageAmountFba = null;
                        referralPercentageAmountFbm = null;
                    } else if (amazonMarketplaceIdForLocal == 5) {
                        referralPercentageAmountFba = pbAmazonUsInstance.calculateReferralPercentageAmountUs(selectedProduct, gsProductData, fbaPrice);
                        referralPercentageAmountFbm = pbAmazonUsInstance.calculateReferralPercentageAmountUs(selectedProduct, gsProductData, newSelectedDisplayPricePlusShipping);
                        referralPercentageAmountFba.setAmount(-1f);
                        commissionPercentage = 0.15f;
                    } else if (amazonMarketplaceIdForLocal == 1) {
                        referralPercentageAmountFba = pbAmazonUsInstance.calculateReferralPercentageAmountUs(selectedProduct, gsProductData, fbaPrice);
                        referralPercentageAmountFbm = pbAmazonUsInstance.calculateReferralPercentageAmountUs(selectedProduct, gsProductData, newSelectedDisplayPricePlusShipping);
                        referralPercentageAmountFba.setAmount(-1f);
                        commissionPercentage = 0.15f;
                    } else if (amazonMarketplaceIdForLocal == 2) {
                        commissionPercentage = pbAmazonUkInstance.calculatePercentageReferralFeeUk(selectedProduct, gsProductData);
                        referralPercentageAmountFba = null;
                        referralPercentageAmountFbm = null;
                    } else {
                        // DEFAULT
                        commissionPercentage = 0.15f;
                        referralPercentageAmountFba = null;
                        referralPercentageAmountFbm = null;
                    }

                    // Defining the fixed commission amount
                    float amountReferralFee;
                    if (amazonMarketplaceIdForLocal == 2) {
                        amountReferralFee = pbAmazonUkInstance.calculateAmountReferralFeeUk(productCategories);
                    } else if (amazonMarketplaceIdForLocal == 1) {
                        amountReferralFee = pbAmazonUsInstance.calculateAmountReferralFeeUs(productCategories);
                    } else if (amazonMarketplaceIdForLocal == 5) {
                        amountReferralFee = pbAmazonCaInstance.calculateAmountReferralFeeCa(productCategories);
                    } else if (amazonMarketplaceIdForLocal == 4) {
                        amountReferralFee = pbAmazonDeInstance.calculateAmountReferralFeeDe(productCategories);
                    } else if (amazonMarketplaceIdForLocal == 3) {
                        amountReferralFee = pbAmazonFrInstance.calculateAmountReferralFeeFr(productCategories);
                    } else if (amazonMarketplaceIdForLocal == 6) {
                        amountReferralFee = pbAmazonItInstance.calculateAmountReferralFeeIt(productCategories);
                    } else {
                        amountReferralFee = -1f;
                    }

                    // Defining the minimum commission
                    float minimumReferralFee;
                    // The minimum comes only from the FBA object and only when positive, otherwise
                    // -1. The FBM calculation uses the same value, and a -1 minimum never raises a
                    // fee.
                    if (referralPercentageAmountFba != null && Float.compare(referralPercentageAmountFba.getMinimumFee(), 0f) > 0) {
                        minimumReferralFee = referralPercentageAmountFba.getMinimumFee();
                    } else {
                        minimumReferralFee = -1f;
                    }

                    if (!fbaFeeWasCalculatedWithApi) {
                        float fbaFeePurchase;
                        // Ids other than 1 to 6, such as 7 and 8, use the plain percentage of
                        // fbaPrice, never below zero. For example, 20.00 at 0.15 gives 3.00,
                        // labelled "15%".
                        if (amazonMarketplaceIdForLocal != 2 && amazonMarketplaceIdForLocal != 1 && amazonMarketplaceIdForLocal != 5 && amazonMarketplaceIdForLocal != 4 && amazonMarketplaceIdForLocal != 3 && amazonMarketplaceIdForLocal != 6) {
                            fbaFeePurchase = fbaPrice * commissionPercentage;
                            if (Float.compare(fbaFeePurchase, minimumReferralFee) < 0) {
                                fbaFeePurchase = minimumReferralFee;
                            }
                            if (Float.compare(fbaFeePurchase, 0f) < 0) {
                                fbaFeePurchase = 0f;
                            }
                            selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, fbaFeePurchase, context.getString(R.string.az_referral) + ": " + String.format("%.0f%%", Math.floor(commissionPercentage * 100)), outputFormat);
                        } else {
                            if (referralPercentageAmountFba != null) {
                                commissionPercentage = referralPercentageAmountFba.getPercentage();
                            }
                            boolean calculationWasDoneWithFixedAmount;
                            // A fixed amount is used only when the object has one above -1 and
                            // above the minimum. Otherwise the fee is the percentage of fbaPrice.
                            if (referralPercentageAmountFba != null && Float.compare(referralPercentageAmountFba.getAmount(), -1f) > 0 && Float.compare(referralPercentageAmountFba.getAmount(), minimumReferralFee) > 0) {
                                calculationWasDoneWithFixedAmount = true;
                                fbaFeePurchase = referralPercentageAmountFba.getAmount();
                            } else {
                                calculationWasDoneWithFixedAmount = false;
                                fbaFeePurchase = fbaPrice * commissionPercentage;
                            }
                            if (calculationWasDoneWithFixedAmount) {
                                if (Float.compare(selectedDisplayPrice, 0f) != 0) {
                                    if (Float.compare(selectedDisplayPrice, .01f) < 0) {
                                        selectedDisplayPrice = .01f;
                                    }
                                    if (Float.compare(fbaFeePurchase, minimumReferralFee) < 0) {
                                        fbaFeePurchase = minimumReferralFee;
                                    }
                                    // For a fixed amount the label percentage is worked back from
                                    // the fee and the FBA price; 1.50 on 10.00 gives 15.00.
                                    percentFba = Float.parseFloat(twoDecimalFormat.format(Util.roundUpOrDownBasedOnMantissaValue((fbaFeePurchase / selectedDisplayPrice) * 100)));
                                }
                                selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + constructAmazonCommissionDetailText(context, fbaFeePurchase, minimumReferralFee, percentFba, productCategories, isMediaProduct, amazonMarketplaceIdForLocal, 0, outputFormat);
                            } else if (isMediaProduct) {
                                if (Float.compare(fbaFeePurchase, minimumReferralFee) < 0) {
                                    fbaFeePurchase = minimumReferralFee;
                                }
                                if (Float.compare(fbaFeePurchase, 0f) < 0) {
                                    fbaFeePurchase = 0f;
                                }
                                selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, fbaFeePurchase, context.getString(R.string.az_referral) + ": " + String.format("%.0f%%", Math.floor(commissionPercentage * 100)), outputFormat);
                            } else if (Float.compare(fbaFeePurchase, amountReferralFee) >= 0) {
                                if (Float.compare(fbaFeePurchase, minimumReferralFee) < 0) {
                                    fbaFeePurchase = minimumReferralFee;
                                }
                                if (Float.compare(fbaFeePurchase, 0f) < 0) {
                                    fbaFeePurchase = 0f;
                                }
                                selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, fbaFeePurchase, context.getString(R.string.az_referral) + ": " + String.format("%.0f%%", Math.floor(commissionPercentage * 100)), outputFormat);
                            } else {
                                // Otherwise the fixed amount, or the minimum if that is higher,
                                // replaces the percentage. For example, 4.00 at 0.15 gives 0.60,
                                // so a fixed 1.00 is charged instead and the label shows the
                                // amount with no decimals.
                                if (Float.compare(amountReferralFee, minimumReferralFee) < 0) {
                                    fbaFeePurchase = minimumReferralFee;
                                } else {
                                    fbaFeePurchase = amountReferralFee;
                                }
                                if (Float.compare(fbaFeePurchase, 0f) < 0) {
                                    fbaFeePurchase = 0f;
                                }
                                selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, fbaFeePurchase, context.getString(R.string.az_referral) + ": " + String.format("%.0f", amountReferralFee), outputFormat);
                            }
                        }
                        profitFba = profitFba - fbaFeePurchase;
                    }

                    // Mirrors the FBA logic on the FBM price plus shipping, using the FBM object's
                    // percentage and amount when one exists. It shares the minimum and fixed
                    // amount computed above.
                    if (!fbmFeeWasCalculatedWithApi) {
                        if (referralPercentageAmountFbm != null) {
                            commissionPercentage = referralPercentageAmountFbm.getPercentage();
                        }
                        boolean calculationWasDoneWithFixedAmount;
                        float feeBuyMail;
                        if (referralPercentageAmountFbm != null && Float.compare(referralPercentageAmountFbm.getAmount(), -1f) > 0 && Float.compare(referralPercentageAmountFbm.getAmount(), minimumReferralFee) > 0) {
                            calculationWasDoneWithFixedAmount = true;
                            feeBuyMail = referralPercentageAmountFbm.getAmount();
                        } else {
                            calculationWasDoneWithFixedAmount = false;
                            feeBuyMail = newSelectedDisplayPricePlusShipping * commissionPercentage;
                        }
                        if (calculationWasDoneWithFixedAmount) {
                            if (Float.compare(newSelectedDisplayPricePlusShipping, 0f) != 0) {
                                // Divides by the price but never by less than 0.01, and leaves the
                                // price itself unchanged.
                                float divisor = .01f;
                                if (Float.compare(newSelectedDisplayPricePlusShipping, .01f) >= 0) {
                                    divisor = newSelectedDisplayPricePlusShipping;
                                }
                                if (Float.compare(feeBuyMail, minimumReferralFee) < 0) {
                                    feeBuyMail = minimumReferralFee;
                                }
                                percentFbm = Float.parseFloat(twoDecimalFormat.format(Util.roundUpOrDownBasedOnMantissaValue((feeBuyMail / divisor) * 100)));
                            }
                            selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + constructAmazonCommissionDetailText(context, feeBuyMail, minimumReferralFee, percentFbm, productCategories, isMediaProduct, amazonMarketplaceIdForLocal, 0, outputFormat);
                        } else if (isMediaProduct) {
                            if (Float.compare(feeBuyMail, minimumReferralFee) < 0) {
                                feeBuyMail = minimumReferralFee;
                            }
                            if (Float.compare(feeBuyMail, 0f) < 0) {
                                feeBuyMail = 0f;
                            }
                            selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + Util.addDetail(0, feeBuyMail, context.getString(R.string.az_referral) + ": " + String.format("%.0f%%", Math.floor(commissionPercentage * 100)), outputFormat);
                        } else if (Float.compare(feeBuyMail, amountReferralFee) >= 0) {
                            if (Float.compare(feeBuyMail, minimumReferralFee) < 0) {
                                feeBuyMail = minimumReferralFee;
                            }
                            selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + Util.addDetail(0, feeBuyMail, context.getString(R.string.az_referral) + ": " + String.format("%.0f%%", Math.floor(commissionPercentage * 100)), outputFormat);
                        } else {
                            if (Float.compare(amountReferralFee, minimumReferralFee) < 0) {
                                feeBuyMail = minimumReferralFee;
                            } else {
                                feeBuyMail = amountReferralFee;
                            }
                            if (Float.compare(feeBuyMail, 0f) < 0) {
                                feeBuyMail = 0f;
                            }
                            selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + Util.addDetail(0, feeBuyMail, context.getString(R.string.az_referral) + ": " + String.format("%.0f", amountReferralFee), outputFormat);
                        }
                        profitFbm = profitFbm - feeBuyMail;
                    }
                }

                // Closing fees come from the product's estimates. If either side is zero or less,
                // both sides are recomputed from the category tables, and the first matching
                // keyword wins: in Canada "Books" matches "Book" and gets 0.24 before any later
                // rule is checked.
                if (vcf) {
                    float variableClosingFeeFba = ProductUtil.getMyFeesEstimateFinalVariableClosingFee(selectedProduct, true);
                    float variableClosingFeeFbm = ProductUtil.getMyFeesEstimateFinalVariableClosingFee(selectedProduct, false);
                    if (Float.compare(variableClosingFeeFba, 0f) <= 0 || Float.compare(variableClosingFeeFbm, 0f) <= 0) {
                        if (amazonMarketplaceIdForLocal == 5) {
                            if (productCategories.equals("Paperback") || productCategories.equals("Hardback") || productCategories.equals("Hardcover") || productCategories.contains("Book") || productCategories.contains("VHS Tape") || productCategories.contains("Videos")) {
                                variableClosingFeeFba = 0.24f;
                            } else if (productCategories.contains("DVD") || productCategories.contains("Blu-ray") || productCategories.contains("Audio CD") || productCategories.contains("Music")) {
                                variableClosingFeeFba = 1.09f;
                            } else if (productCategories.contains("Video Game") || productCategories.equals("CD-ROM") || productCategories.equals("DVD-ROM") || productCategories.contains("Software & Computer Games") || productCategories.contains("Computer Games") || productCategories.contains("Video Game Consoles") || productCategories.contains("Consoles")) {
                                variableClosingFeeFba = 1.35f;
                            } else if (productCategories.equals("Electronics")) {
                                // Canadian electronics are charged by weight, 16 per kilogram plus
                                // 0.4; 500 g gives 0.5 * 16 + 0.4 = 8.4.
                                variableClosingFeeFba = weightInGrams / 1000f * 16f + 0.4f;
                            } else if (isMediaProduct) {
                                variableClosingFeeFba = weightInGrams / 1000f * 30f + 0.75f;
                            } else {
                                variableClosingFeeFba = 0f;
                            }
                            variableClosingFeeFbm = 0f;
                        } else if (amazonMarketplaceIdForLocal == 2) {
                            if (!isMediaProduct) {
                                variableClosingFeeFba = 0f;
                            } else if (productCategories.contains("DVD") || productCategories.contains("Blu-ray")) {
                                variableClosingFeeFba = 0.14f;
                            } else if (productCategories.contains("VHS Tape") || productCategories.contains("Videos (VHS)") || productCategories.contains("Videos") || productCategories.contains("VHS")) {
                                variableClosingFeeFba = 1.15f;
                            } else if (productCategories.contains("Audio CD")) {
                                variableClosingFeeFba = 0.24f;
                            } else if (productCategories.contains("Books")) {
                                variableClosingFeeFba = 0.43f;
                            } else if (productCategories.contains("Music")) {
                                variableClosingFeeFba = 0.24f;
                            } else if (productCategories.contains("Video Game") || productCategories.contains("Video Games") || productCategories.contains("Software")) {
                                variableClosingFeeFba = 0f;
                            } else {
                                variableClosingFeeFba = 0.43f;
                            }
                            variableClosingFeeFbm = 0f;
                        } else if (amazonMarketplaceIdForLocal == 3) {
                            if (!isMediaProduct) {
                                variableClosingFeeFba = 0f;
                            } else if (productCategories.contains("DVD") || productCategories.contains("Blu-ray")) {
                                variableClosingFeeFba = 0.89f;
                            } else if (productCategories.contains("Audio CD")) {
                                variableClosingFeeFba = 0.59f;
                            } else {
                                variableClosingFeeFba = 0.35f;
                            }
                            variableClosingFeeFbm = 0f;
                        } else if (amazonMarketplaceIdForLocal == 4) {
                            if (!isMediaProduct) {
                                variableClosingFeeFba = 0f;
                            } else {
                                variableClosingFeeFba = 1.16f;
                            }
                            variableClosingFeeFbm = 0f;
                        } else {
                            // Ids without their own table (1, 6, 7, 8 and others) charge 1.8 on
                            // both sides for media products and nothing otherwise.
                            if (isMediaProduct) {
                                variableClosingFeeFba = 1.8f;
                                variableClosingFeeFbm = 1.8f;
                            } else {
                                variableClosingFeeFba = 0f;
                                variableClosingFeeFbm = 0f;
                            }
                        }
                        // Every id except 1 and 2 copies the FBA closing fee to FBM. For id 2 the
                        // FBM fee stays 0, and id 1 already set both sides equal.
                        if (amazonMarketplaceIdForLocal != 1 && amazonMarketplaceIdForLocal != 2) {
                            variableClosingFeeFbm = variableClosingFeeFba;
                        }
                    }
                    // Both closing-fee lines are appended even when the fee is 0.
                    profitFba = profitFba - variableClosingFeeFba;
                    profitFbm = profitFbm - variableClosingFeeFbm;
                    selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, variableClosingFeeFba, context.getString(R.string.variable), outputFormat);
                    selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + Util.addDetail(0, variableClosingFeeFbm, context.getString(R.string.variable), outputFormat);
                }

                // FINAL PROFIT
                profitFba = profitFba - purchasePrice;
                // The purchase price is charged once to each side, and the "your cost" lines below
                // record it in both breakdowns.
                profitFbm = profitFbm - purchasePrice;


                // Calculate details
                selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + Util.addDetail(0, purchasePrice, context.getString(R.string.your_cost), outputFormat);
                selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, purchasePrice, context.getString(R.string.your_cost), outputFormat);

                // The buy price reported in the result is the purchase price plus any sales tax.
                float buyPrice = purchasePrice;

                try {
                    // Sales tax is a percent of the purchase price; 8 gives 0.08, so a cost of
                    // 10.00 adds 0.80 to each side and to the buy price.
                    float salesTaxFloat = salesTax / 100f;
                    if (salesTaxFloat > 0f) {
                        profitFba = profitFba - purchasePrice * salesTaxFloat;
                        profitFbm = profitFbm - purchasePrice * salesTaxFloat;
                        selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, purchasePrice * salesTaxFloat, "Sales tax", outputFormat);
                        selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + Util.addDetail(0, purchasePrice * salesTaxFloat, "Sales tax", outputFormat);
                        buyPrice = buyPrice + purchasePrice * salesTaxFloat;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // VAT is taken from the sell prices, not the cost: the FBA price on the FBA side
                // and the FBM price plus shipping on the FBM side. At 20 percent, 20.00 gives
                // 4.00.
                if (Float.compare(vatPercent, 0f) > 0 && vat) {
                    float feePurchase = vatPercent * selectedDisplayPrice / 100 + 0;
                    float feeSale = vatPercent * usedPricePlusShipping / 100 + 0;
                    profitFba = profitFba - feePurchase;
                    profitFbm = profitFbm - feeSale;
                    selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, feePurchase, context.getString(R.string.vat_from_sell_price), outputFormat);
                    selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + Util.addDetail(0, feeSale, context.getString(R.string.vat_from_sell_price), outputFormat);
                }

                // When data from the other source is present, a flat 0.99 per-item fee is charged
                // on both sides.
                if (gsProductData != null) {
                    profitFba = profitFba - .99f;
                    selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(0, .99f, context.getString(R.string.per_item_fee), outputFormat);
                    profitFbm = profitFbm - .99f;
                    selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + Util.addDetail(0, .99f, context.getString(R.string.per_item_fee), outputFormat);
                }

                // FBM result line
                if (Float.compare(profitFbm, 0f) < 0) {
                    selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + Util.addDetail(2, profitFbm, context.getString(R.string.your_loss), outputFormat);
                } else {
                    selectedDisplayPriceAsStringForFbm = selectedDisplayPriceAsStringForFbm + Util.addDetail(2, profitFbm, context.getString(R.string.your_profit), outputFormat);
                }

                // FBA result line
                if (Float.compare(profitFba, 0f) < 0) {
                    selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(2, profitFba, context.getString(R.string.your_loss), outputFormat);
                } else {
                    selectedDisplayPriceAsStringForFba = selectedDisplayPriceAsStringForFba + Util.addDetail(2, profitFba, context.getString(R.string.your_profit), outputFormat);
                }

                // The returned prices are the adjusted ones, after the cent reduction, custom or
                // clicked price, shipping credit and minimum floors, not the raw inputs.
                return new ProfitCalculationResult(profitFba, profitFbm, fbaPrice, usedPriceWithShippingFee, myPrice, usedPricePlusShipping, buyPrice, selectedDisplayPriceAsStringForFba, selectedDisplayPriceAsStringForFbm);
            }

            @Override
            public void onPostExecute(ProfitCalculationResult profitCalculationResult) {
                // Stores the result before notifying, so a listener that calls
                // getProfitCalculationResult sees the new value. A null listener just skips the
                // callback.
                setProfitCalculationResult(profitCalculationResult);

                if (profitCalculationListener != null) {
                    profitCalculationListener.onProfitCalculationDone(profitCalculationResult);
                }
            }
        }.execute();
    }

    /**
     * Checks if special amount rule applies
     *
     * @param fbaFeePurchase              Referral fee
     * @param minimumReferralFee          Minimum referral fee
     * @param productCategories           Product categories
     * @param isMediaProduct              If is media product
     * @param amazonMarketplaceIdForLocal The marketplace ID
     * @return <code>true</code> if rule applies, <code>false</code> otherwise.
     */
    public final boolean checkIfSpecialAmountRuleApplies(float fbaFeePurchase, float minimumReferralFee, String productCategories, boolean isMediaProduct, int amazonMarketplaceIdForLocal) {
        // Decides whether a referral fee is a fixed amount rather than a percentage. Null or empty
        // categories give false. Ids 2 and 7 always give false, and ids not named below, such as 5
        // and 8, fall through to false.
        if (productCategories == null || TextUtils.isEmpty(productCategories))
            return false;

        String[] jewelryDiminishingCategories = new String[]{"jewelry", "watches", "watch"};
        String[] videoStoreProducts = new String[]{"beer&wine", "beer", "wine", "grocery", "software", "spirits", "video games", "video game consoles"};

        // Italy (6) narrows the jewelry keywords to "jewelry" alone, and France and Italy narrow
        // the excluded list to the two video game entries.
        if (amazonMarketplaceIdForLocal == 2) {
            return false;
        } else if (amazonMarketplaceIdForLocal == 6) {
            jewelryDiminishingCategories = new String[]{"jewelry"};
        }

        if (amazonMarketplaceIdForLocal == 3 || amazonMarketplaceIdForLocal == 6) {
            videoStoreProducts = new String[]{"video games", "video game consoles"};
        }

        if (amazonMarketplaceIdForLocal == 4 || amazonMarketplaceIdForLocal == 3 || amazonMarketplaceIdForLocal == 6) {
            // A fee of 1.5 on a jewelry category is a fixed amount
            if (Float.compare(fbaFeePurchase, 1.5f) == 0 && Util.stringContainsItemFromList(productCategories, jewelryDiminishingCategories)) {
                return true;
            }
            // A fee of 0.5 is a fixed amount unless the product is media or in one of the listed categories
            else if (Float.compare(fbaFeePurchase, 0.5f) == 0 && !isMediaProduct && !Util.stringContainsItemFromList(productCategories, videoStoreProducts)) {
                return true;
            }
        } else if (amazonMarketplaceIdForLocal == 7) {
            return false;
        } else if (amazonMarketplaceIdForLocal == 1) {
            // For id 1 the fee must equal the minimum exactly and the categories must contain a
            // jewelry keyword. The API path passes -1 as the minimum, so there only a fee of -1
            // would match.
            if (Float.compare(fbaFeePurchase, minimumReferralFee) == 0 && Util.stringContainsItemFromList(productCategories, jewelryDiminishingCategories)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Constructs the right detail text for Amazon Commission
     *
     * @param context                     Context
     * @param fba                         Referral fee value
     * @param minimumFee                  Minimum referral fee
     * @param fbaPercentage               Referral fee percentage
     * @param productCategories           Product Categories
     * @param isMediaProduct              If product is media
     * @param amazonMarketplaceIdForLocal The marketplace ID
     * @param showAsNegative              Debit or credit mode of the detail
     * @param outputFormat                The output format
     * @return The suitable detail text
     */
    public final String constructAmazonCommissionDetailText(Context context, float fba, float minimumFee, double fbaPercentage, String productCategories, boolean isMediaProduct, int amazonMarketplaceIdForLocal, int showAsNegative, NumberFormat outputFormat) {
        // Labels the fee as an amount when the special rule applies, otherwise as a percentage.
        // The percentage is rounded up and then formatted in the device locale, so 15.2 becomes
        // 16, then 0.16, shown as about "16%". The value added to the detail is always the fee
        // itself.
        String message;
        if (checkIfSpecialAmountRuleApplies(fba, minimumFee, productCategories, isMediaProduct, amazonMarketplaceIdForLocal)) {
            // The message matches the amount
            message = context.getString(R.string.amazon_commission_value, fba);
        } else {
            // The message matches the percentage
            NumberFormat percentFormat = NumberFormat.getPercentInstance(Locale.getDefault());
            percentFormat.setMaximumFractionDigits(1);
            message = context.getString(R.string.amazon_commission_percentage, percentFormat.format(Math.ceil(fbaPercentage) / 100));
        }
        return Util.addDetail(showAsNegative, fba, message, outputFormat);
    }

    /**
     * Returns the result from the last finished calculation, or null before any has finished.
     */
    public ProfitCalculationResult getProfitCalculationResult() {
        return profitCalculationResult;
    }

    /**
     * Called from onPostExecute on the main thread; a later finished calculation overwrites any
     * value set here.
     */
    public void setProfitCalculationResult(ProfitCalculationResult profitCalculationResult) {
        this.profitCalculationResult = profitCalculationResult;
    }

    public boolean isComesFromConditionChange() {
        return comesFromConditionChange;
    }

    public void setComesFromConditionChange(boolean comesFromConditionChange) {
        this.comesFromConditionChange = comesFromConditionChange;
    }

    public boolean isComesFromOfferClick() {
        return comesFromOfferClick;
    }

    public void setComesFromOfferClick(boolean comesFromOfferClick) {
        this.comesFromOfferClick = comesFromOfferClick;
    }

    public boolean isJustProcessedProduct() {
        return justProcessedProduct;
    }

    public void setJustProcessedProduct(boolean justProcessedProduct) {
        this.justProcessedProduct = justProcessedProduct;
    }
}
