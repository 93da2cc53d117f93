package com.syratec.profitbandit.sellonamazon.util;

import android.content.Context;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AmazonUtil {

    /**
     * The monthly FBA storage fee per cubic foot: standard size and oversize, for January to
     * September and for the October to December peak.
     */
    private static final float STANDARD_SIZE_FEE_PER_CUBIC_FOOT = 0.75f;
    private static final float STANDARD_SIZE_PEAK_FEE_PER_CUBIC_FOOT = 2.40f;
    private static final float OVERSIZE_FEE_PER_CUBIC_FOOT = 0.48f;
    private static final float OVERSIZE_PEAK_FEE_PER_CUBIC_FOOT = 1.20f;

    /**
     * The storage fee for one unit for a month, from its package volume. Without all three package
     * sides the fee is 0.
     */
    public static float calculateMonthlyInventoryStorageFee(Product product, GsProductData gsProductData, int marketplaceId) {
        float length = ProductUtil.getProductLengthInInches(product, gsProductData, true);
        float width = ProductUtil.getProductWidthInInches(product, gsProductData, true);
        float height = ProductUtil.getProductHeightInInches(product, gsProductData, true);
        if (length <= 0 || width <= 0 || height <= 0) {
            return 0;
        }

        float cubicFeet = length * width * height / 1728f;
        // Util.getMonthInYearIndex() is 0-based, so 9..11 are October to December.
        boolean isPeak = Util.getMonthInYearIndex() >= 9;
        float feePerCubicFoot;
        if (ProductUtil.isProductOversize(product, gsProductData, marketplaceId)) {
            feePerCubicFoot = isPeak ? OVERSIZE_PEAK_FEE_PER_CUBIC_FOOT : OVERSIZE_FEE_PER_CUBIC_FOOT;
        } else {
            feePerCubicFoot = isPeak ? STANDARD_SIZE_PEAK_FEE_PER_CUBIC_FOOT : STANDARD_SIZE_FEE_PER_CUBIC_FOOT;
        }

        return cubicFeet * feePerCubicFoot;
    }

    /**
     * A SellerSKU for the ASIN and today's date, e.g. "B00ABC1234-20240131".
     */
    public static String generateSkuFromAsinAndDate(String asin) {
        return asin + "-" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * The ASIN of the single product, or those of the list when no product is given.
     */
    public static List<String> generateAsinsListFromProductOrProductsList(Product product, List<Product> products) {
        List<String> asins = new ArrayList<>();
        if (product != null) {
            asins.add(ProductUtil.getProductAsin(product));
        } else if (products != null) {
            for (Product listProduct : products) {
                asins.add(ProductUtil.getProductAsin(listProduct));
            }
        }

        return asins;
    }

    /**
     * The position of the condition in the condition spinner (R.array.condition_array); 0 when it
     * is not there.
     */
    public static int getIndexOfSpinnerForCondition(Context context, String condition) {
        if (context == null || condition == null) {
            return 0;
        }
        String[] conditions = context.getResources().getStringArray(R.array.condition_array);
        for (int i = 0; i < conditions.length; i++) {
            if (conditions[i].equalsIgnoreCase(condition)) {
                return i;
            }
        }

        return 0;
    }
}
