/*
 * Collects stateless static helpers for an Android app: showing and hiding the soft keyboard,
 * sorting a scanned or typed code into an Amazon id type, CSV quoting, unit conversions, currency
 * and text formatting, Keepa chart URLs and timestamps, seller and digital-product checks, and a
 * background filter over product lists. No field is shared, so the methods can be called in any
 * order. A few build on each other: getScanOrSearchType hands ambiguous ten-character codes to
 * checkIfFreeFormOrAsin and is reused by appendXToBarcodeIfNecessary.
 * getMostRecentIntegerValueFromMapBasedOnTimestampKey orders its keys through
 * convertKeepaTimestapToTimestamp, getKeepaGraphApiUrl sizes itself with getDisplayWidthAndHeight,
 * and filterOutDigitalGsProducts tests each item with isDigitalProduct.
 */
package com.syratec.profitbandit.sellonamazon.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.listeners.FilterOutDigitalProductsListener;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.Offer;
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.SellerFeedbackRating;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class Util {

    /**
     * A null context or field makes the call do nothing. Showing needs the field to accept focus
     * first; if requestFocus refuses, no keyboard is requested at all. Hiding uses the field's
     * window token and then drops focus from the field.
     */
    public static void showHideSoftKeyboard(Context context, final EditText editText, boolean showKeyboard) {
        if (context == null || editText == null) {
            return;
        }
        final InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if(showKeyboard) { // show
            if (editText.requestFocus()) {
                // new Handler() binds to the calling thread's Looper and throws on a thread
                // without one, so this must be called from the main thread or another Looper
                // thread; the show request then runs on that thread one second later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 1000);
            }
        }
        else { // hide
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            editText.clearFocus();
        }
    }

    public static int getMonthInYearIndex() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January gives 0 and December 11, read in the default
        // time zone.
        return cal.get(Calendar.MONTH);
    }

    /**
     * Quotes a field only when it holds a double quote, comma or semicolon, doubling each embedded
     * double quote as CSV requires; e.g. a"b,c becomes "a""b,c" while plain text passes through
     * unchanged. Null becomes an empty field.
     */
    public static String csvQuote(String rawValue) {
        if (null == rawValue)
            return "";
        int len = rawValue.length();
        boolean quote = false;
        boolean hasDoubleQuote = false;
        boolean hasComma = false;
        boolean hasSemicolon = false;
        for (int i = 0; i < len; i++) {
            // Once all three characters have been seen, further scanning can't change anything, so
            // the loop stops; the result is then decided from the flags after the loop.
            if (hasComma && hasDoubleQuote && hasSemicolon) {
                quote = true;
                break;
            }

            char c = rawValue.charAt(i);
            if (c == '"') {
                hasDoubleQuote = true;
            }
            else if (c == ',') {
                hasComma = true;
            }
            else if (c == ';') {
                hasSemicolon = true;
            }
        }
        quote = hasComma || hasDoubleQuote || hasSemicolon;
        if (hasDoubleQuote) {
            rawValue = rawValue.replace("\"", "\"\"" );
        }
        if (quote) {
            return "\"" + rawValue + "\"";
        }
        else {
            return rawValue;
        }
    }

    /**
     * Classifies a code by its digit count after hyphens are removed and whitespace trimmed. A
     * numeric value is matched in this order: 16 digits GCID, 13 EAN, 12 UPC, then 10 or more
     * starting 978/979 ISBN, 10 ASIN, 9 ISBN, 8 EAN; any other numeric length is FREEFORM. Because
     * 13 is tested before the prefix, 978-0-306-40615-7 (9780306406157) is EAN, not ISBN. Null
     * input returns null.
     */
    public static Constants.AmazonIdType getScanOrSearchType(String value) {
        if (value == null) {
            return null;
        }

        value = value.replace("-", "").trim();

        try {
            // Only the success of this parse matters: it proves the value is numeric and fits a
            // long. A value too long for a long lands in the catch just like text.
            Long.parseLong(value);

            if (value.length() == 16) {
                return Constants.AmazonIdType.GCID;
            }
            else if (value.length() == 13) {
                return Constants.AmazonIdType.EAN;
            }
            else if (value.length() == 12) {
                return Constants.AmazonIdType.UPC;
            }
            else if (value.length() >= 10 &&
                    (value.startsWith("978") || value.startsWith("979"))) {
                // Only lengths not caught above reach here, such as 10, 11, 14 or 15 digits; with
                // a 978/979 prefix they count as ISBN even at length 10, e.g. 9781234567.
                return Constants.AmazonIdType.ISBN;
            }
            else if (value.length() == 10) {
                return Constants.AmazonIdType.ASIN;
            }
            else if (value.length() == 9) { // ISBN
                return Constants.AmazonIdType.ISBN;
            }
            else if (value.length() == 8) {
                return Constants.AmazonIdType.EAN;
            }
        }
        catch (NumberFormatException e) {
            // Non-numeric path: a ten-character value whose first x, in either case, is its last
            // character is tested as an ISBN-10 with X as check digit.
            if (value.length() == 10) {
                if (value.toLowerCase().indexOf("x") == 9) {
                    try {
                        // Removing every x leaves nine characters, since the first x sits at index
                        // 9. From here on the value is also lower-cased, and that is what later
                        // checkIfFreeFormOrAsin calls receive.
                        value = value.toLowerCase().replace("x", "");
                        Long.parseLong(value); // check for a long amount here
                        // perform check digit validation
                        int checkDigitSum = 0;

                        for (int i = 0; i < value.length(); i++) {
                            String character = String.valueOf(value.charAt(i));
                            try {
                                // Weights run from 10 down to 2 over the nine leading digits.
                                // Long.parseLong accepts a leading '+', which Integer.parseInt
                                // rejects on its own, so such a value ends up FREEFORM.
                                int valueToAdd = Integer.parseInt(character) * (10 - i);
                                checkDigitSum += valueToAdd;
                            }
                            catch (NumberFormatException f) {
                                return Constants.AmazonIdType.FREEFORM;
                            }

                        }

                        // The trailing X is the check digit 10, with weight 1.
                        if (((checkDigitSum + 10) % 11) == 0) {
                            // Worked example: 080442957X gives 0×10 + 8×9 + 0×8 + 4×7 + 4×6 + 2×5
                            // + 9×4 + 5×3 + 7×2 = 199, and 199 + 10 = 209 = 11×19, so it is an
                            // ISBN.
                            return Constants.AmazonIdType.ISBN;
                        }
                        else {
                            return Constants.AmazonIdType.ASIN; // ASIN ends in X
                        }
                    }
                    catch (NumberFormatException f) {
                        // Some of the first nine characters are not digits, so the x-stripped,
                        // lower-cased value goes to the space and digit test.
                        return checkIfFreeFormOrAsin(value);
                    }

                }

                // Ten characters where the last is not an x, or where another x comes before it,
                // go to the space and digit test with hyphens already stripped. Every other
                // non-numeric length falls through to FREEFORM.
                return checkIfFreeFormOrAsin(value);
            }
        }

        // Also reached by numeric values whose length matched no rule, e.g. 7 digits, or 11 digits
        // without the 978/979 prefix.
        return Constants.AmazonIdType.FREEFORM;
    }

    /**
     * Anything with a space is free text. Otherwise the value is an ASIN if at least one digit
     * appears anywhere: B00ABC1234 gives ASIN, while bookcase and red shoes give FREEFORM.
     */
    public static Constants.AmazonIdType checkIfFreeFormOrAsin(String value) {
        if (value.contains(" ")) {
            return Constants.AmazonIdType.FREEFORM;
        }
        if (value.matches(".*\\d+.*")) {
            return Constants.AmazonIdType.ASIN;
        }
        return Constants.AmazonIdType.FREEFORM;
    }

    /**
     * Completes a nine-digit ISBN-10 whose X check digit was dropped, e.g. 080442957 becomes
     * 080442957X. The length test uses the raw input while the classification strips hyphens
     * first, so a hyphenated nine-digit value is returned unchanged. Null gives null.
     */
    public static String appendXToBarcodeIfNecessary(String barcodeOrIsbn) {
        if (barcodeOrIsbn == null) {
            return null;
        }

        Constants.AmazonIdType amazonIdType = getScanOrSearchType(barcodeOrIsbn);

        if (amazonIdType == Constants.AmazonIdType.ISBN && barcodeOrIsbn.length() == 9) {
            barcodeOrIsbn = barcodeOrIsbn + "X";
        }

        return barcodeOrIsbn;
    }

    /**
     * Numbers the entries from 1 in list order, with the type's toString as key prefix: a type
     * printing as T and the list [a, b] give {T1=a, T2=b}. Duplicate elements keep separate keys.
     * A null list, an empty list or a null type gives a new empty map.
     */
    public static Map<String, String> generateRequestDataListParamsMap(List<String> dataList, Constants.RequestDataListType inBulkType) {
        // List.equals compares contents, so any empty list matches here, not just the shared
        // immutable one.
        if (dataList == null || dataList.equals(Collections.emptyList()) || inBulkType == null) {
            return new HashMap<>();
        }

        Map<String, String> params = new HashMap<>();
        int index = 1;
        for (String listElement : dataList) {
            params.put(String.format("%s%s", inBulkType.toString(), index++), listElement);
        }

        return params;
    }

    /**
     * Rounds up to a whole unit, e.g. 10 -> ceil(25.4) = 26.
     */
    public static int toCm(float inInches) {
        // Math.ceil makes any fraction count as a whole unit, so 0.1 inch gives 1, while exactly 0
        // gives 0.
        return (int) Math.ceil(inInches * 2.54);
    }

    /**
     * Rounds up to a whole unit, e.g. 20 -> ceil(9.07) = 10.
     */
    public static int toKg(float inPounds) {
        // For negative input ceil moves toward zero: -1 lb is -0.45 kg and becomes 0.
        return (int) Math.ceil(inPounds * 0.45359237);
    }

    public static float inchesToCm(float inches) {
        // Dividing by 0.3937, the inches in one centimetre, keeps the fraction: 10 in ≈ 25.40 cm,
        // where toCm would round up.
        return inches / 0.3937F;
    }

    public static float gramsToPounds(int grams) {
        // e.g. 1000 g × 0.0022046226 ≈ 2.2046 lb.
        return grams * 0.0022046226F;
    }

    public static float poundsToKilograms(float pounds) {
        // Keeps the fraction, unlike toKg: 10 lb / 2.2046 ≈ 4.536 kg.
        return pounds / 2.2046F;
    }

    public static long convertKeepaTimestapToTimestamp(long keepaTimestamp) {
        // Treats the input as minutes counted from a fixed offset of 21564000 minutes, then scales
        // minutes to milliseconds; e.g. 0 gives 21564000 × 60000 = 1293840000000. The L suffix
        // keeps the arithmetic in long, so the product can't overflow int.
        return (21564000L + keepaTimestamp) * 60 * 1000;
    }

    public static float poundsToGrams(float pounds) {
        // Inverse of gramsToPounds with a shorter factor: 1 lb / 0.0022046 ≈ 453.6 g.
        return pounds / 0.0022046F;
    }

    /**
     * With an offer, the seller counts as Amazon only when its feedback shows exactly 387 ratings
     * and exactly 91.0 positive, and the offer is fulfilled by Amazon; missing feedback means
     * false. Without an offer, the merchant id is checked against a fixed set of ids instead, and
     * a null id means false.
     */
    public static boolean isSellerAmazon(Offer lowestPricedOffer, String currentMerchantId) {
        if (lowestPricedOffer != null) {
            SellerFeedbackRating sellerFeedbackRating = lowestPricedOffer.getSellerFeedbackRating();
            if (sellerFeedbackRating != null) {
                int sellerFeedbackRatingCount = sellerFeedbackRating.getFeedbackCount();
                float sellerPositiveFeedbackRating = sellerFeedbackRating.getSellerPositiveFeedbackRating();
                // Float.compare needs an exact match here, so 90.99 or 91.01 fails the test.
                if (sellerFeedbackRatingCount == 387 && Float.compare(sellerPositiveFeedbackRating, 91.0F) == 0) {
                    return lowestPricedOffer.isFulfilledByAmazon();
                }
            }

            return false;
        }
        else {
            // contains is used rather than equals, so any id string that embeds one of these ids
            // also matches.
            if (currentMerchantId == null || !(currentMerchantId.contains("ATVPDKIKX0DER")
                    || currentMerchantId.contains("A3DWYIK6Y9EEQB")
                    || currentMerchantId.contains("A1X6FK5RDHNB96")
                    || currentMerchantId.contains("A3P5ROKL5A1OLE")
                    || currentMerchantId.contains("A3JWKAKR8XB7XF")
                    || currentMerchantId.contains("A2L77EE7U53NWQ")
                    || currentMerchantId.contains("A11IL2PNWYJU7H"))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reduces a condition or sub-condition name to short initials. Underscores become spaces and
     * the exact-case prefixes Used and Collectible are removed, then each word longer than one
     * letter is capitalised and its first letter kept. Example: Used_Like_New becomes " Like New",
     * words Like and New, result LN. Null and the UNKNOWN condition give an empty string.
     */
    public static String generateInitialsFromSubCondition(String conditionSubCondition) {
        String initials = "";

        if (conditionSubCondition == null) {
            return initials;
        }

        // Compared with equalsIgnoreCase against the enum constant's toString, so any casing of
        // that text returns empty initials.
        if (conditionSubCondition.equalsIgnoreCase(GsProductUtil.GsProductConditionType.UNKNOWN.toString())) {
            return initials;
        }

        String allWordsWith1stLetterCapitalizedString;
        // The replacements are case-sensitive: USED_GOOD keeps USED and yields UG, while Used_Good
        // yields G.
        conditionSubCondition = conditionSubCondition.replace("_", " ").replace("Used ", " ").replace("Collectible ", " ");
        String[] words = conditionSubCondition.split(" ");
        if (words.length > 1) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String word : words) {
                // A separator is written before each word once the builder is non-empty, while
                // one-letter and empty words add no text; the empty word left in front by a
                // removed prefix adds nothing at all.
                if (stringBuilder.length() != 0) {
                    stringBuilder.append(" ");
                }
                if (word.length() > 1) {
                    stringBuilder.append(String.format("%s%s", word.substring(0, 1).toUpperCase(), word.substring(1).toLowerCase()));
                }
            }
            allWordsWith1stLetterCapitalizedString = stringBuilder.toString();
        }
        else {
            allWordsWith1stLetterCapitalizedString = String.format("%s%s", conditionSubCondition.substring(0, 1).toUpperCase(), conditionSubCondition.substring(1).toLowerCase());
        }

        // Mint is shown under the name Like New, so it abbreviates to LN rather than M.
        if (allWordsWith1stLetterCapitalizedString.equalsIgnoreCase("Mint")) {
            allWordsWith1stLetterCapitalizedString = "Like New";
        }

        String[] allWords = allWordsWith1stLetterCapitalizedString.split(" ");
        if (allWords != null && allWords.length > 0) {
            for (String word : allWords) {
                initials += word.substring(0,1);
            }
        }

        // A single initial means a single word: use all of its upper case letters instead
        if (initials.length() == 1) {
            String upperCaseInitials = "";
            for (int bookCoverAbbreviationIndex = 0; bookCoverAbbreviationIndex < allWordsWith1stLetterCapitalizedString.length(); bookCoverAbbreviationIndex++) {
                if (Character.isUpperCase(allWordsWith1stLetterCapitalizedString.charAt(bookCoverAbbreviationIndex))) {
                    upperCaseInitials += allWordsWith1stLetterCapitalizedString.charAt(bookCoverAbbreviationIndex);
                }
            }

            return upperCaseInitials;
        }

        return initials;
    }

    /**
     * Formats one line of a breakdown: sign 0 gives a subtracted line, 1 an added line, and any
     * other value a total line that starts with a newline. With a US currency format, addDetail(0,
     * 3.5f, "Fee", f) gives "- $3.50 (Fee)" followed by a newline.
     */
    public static String addDetail(int sign, float value, String label, NumberFormat format) {
        String detail = "";
        switch (sign) {
            case 0:
                detail = "- " + format.format(value) + " (" + label + ")\n";
                break;
            case 1:
                detail = "+ " + format.format(value) + " (" + label + ")\n";
                break;
            default:
                detail = "\n" + label + " = " + format.format(value);
                break;
        }
        return detail;
    }

    /**
     * Returns the larger of zero and the array's maximum, capped by givenAxisMax when that is
     * positive and smaller. [3, 8, 5] gives 6 for a cap of 6 and 8 for a cap of 10 or 0, and an
     * all-negative or empty array gives 0 for any cap.
     */
    public static int getMaxFromArray(int[] arrayOfNumbers, int givenAxisMax) {
        int max = 0;

        for (int number : arrayOfNumbers) {
            if (number > max) {
                max = number;
            }
        }

        if (givenAxisMax <= 0 || givenAxisMax >= max) {
            return max;
        }

        return givenAxisMax;
    }

    /**
     * Appends stringToAdd with the separator in front, except when the base is empty: ("a", "b",
     * ",") gives a,b and (null, "b", ",") gives b. A null stringToAdd or separator returns the
     * base, with a null base turned into an empty string.
     */
    public static String constructSymbolSeparatedString(String string, String stringToAdd, String separator) {
        if (string == null) {
            string = "";
        }

        if (stringToAdd != null && separator != null) {
            if (string.length() == 0) {
                string += stringToAdd;
            }
            else {
                string += separator + stringToAdd;
            }
        }

        return string;
    }

    /**
     * Groups characters in threes from the right by recursion: 1234567 becomes
     * insertCommas("1234") + ",567", which is "1,234,567". Every character counts, so a sign or
     * decimal point is grouped like a digit. Strings shorter than four come back unchanged.
     */
    public static String insertCommas(String str)
    {
        if (str.length()<4) return str;
        return insertCommas(str.substring(0,str.length()-3)) + "," + str.substring(str.length()-3,str.length());
    }

    /**
     * Formats the current instant in UTC to whole seconds with a literal Z. Locale.US keeps the
     * digits ASCII whatever the device locale, and a new SimpleDateFormat is made per call because
     * that class isn't thread-safe.
     */
    public static String timestamp() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(cal.getTime());
    }

    /**
     * Returns {width, height} in pixels of the activity's default display, or {-1, -1} when there
     * is no reference or the activity has been collected. API 13 and later use getSize; older
     * releases fall back to the deprecated getWidth and getHeight.
     */
    public static int[] getDisplayWidthAndHeight(WeakReference<AppCompatActivity> activityRef) {
        if (activityRef == null) {
            return new int[]{-1, -1};
        }

        AppCompatActivity activity = activityRef.get();
        if (activity == null) {
            return new int[]{-1, -1};
        }

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            size = new Point();
            display.getSize(size);
            return new int[]{size.x, size.y};
        }
        else {
            return new int[]{display.getWidth(), display.getHeight()};
        }
    }

    public static NumberFormat initNumberFormat(int locale) {
        NumberFormat f;
        switch (locale) {
            case 1: f = NumberFormat.getCurrencyInstance(Locale.US); // US
                break;
            case 2: f = NumberFormat.getCurrencyInstance(Locale.UK);
                break;
            case 3: f = NumberFormat.getCurrencyInstance(Locale.FRANCE);
                break;
            case 4: f = NumberFormat.getCurrencyInstance(Locale.GERMANY);
                break;
            case 5: f = NumberFormat.getCurrencyInstance(Locale.CANADA);
                break;
            case 6: f = NumberFormat.getCurrencyInstance(Locale.ITALY);
                break;
            case 7: f = NumberFormat.getCurrencyInstance(Locale.ITALY);
                break;
            default: f = NumberFormat.getCurrencyInstance(Locale.US); // US
                break;
        }
        return f;
    }

    /**
     * Reads this package's own versionCode; if the package manager can't find the package, the
     * error is printed and 0 is returned.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Same lookup as getAppVersionCode, but returns versionName, or an empty string when the
     * package isn't found.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Splits on single spaces, upper-cases the first letter of each word and lower-cases the rest:
     * hELLO wORLD gives Hello World. Null gives null and an empty string gives an empty string.
     */
    public static String capitalizeEveryWordInString(String inputString) {
        if (inputString == null) {
            return null;
        }

        if (inputString.length() == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        String[] words = inputString.split(" ");
        if (words.length == 1) {
            stringBuilder.append(String.format("%s%s", inputString.substring(0, 1).toUpperCase(), inputString.substring(1).toLowerCase()));
        }
        else {
            for (String word : words) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(" ");
                }

                stringBuilder.append(String.format("%s%s", word.substring(0, 1).toUpperCase(), word.substring(1).toLowerCase()));
            }
        }

        return stringBuilder.toString();
    }

    public static boolean isAmountValidValue(float value) {
        // Float.compare against -1 treats -1 and anything below as invalid, so 0 and -0.5 pass
        // while -1 and -2 fail.
        return Float.compare(value, -1.0f) > 0;
    }

    /**
     * Rounds up or down based on the mantissa/decimal place value (e.g. ".49"). If value of mantissa is 50 or below (excluding it), the
     * whole value (e.g. 15.49) is rounded down to 15.0f and if it is 50 or above (including it), the
     * whole number is rounded up (e.g. 15.50 -> 16.0f.)
     * @param n the whole number to round up or down
     * @return rounded up or down number value
     */
    public static float roundUpOrDownBasedOnMantissaValue(float n) {
        // The US locale fixes '.' as the decimal separator, so the fraction can be split off after
        // it; grouping commas sit only in the whole part, as in 1,234.49.
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        // Formatting to two places rounds first, half-even by default, so 15.499 prints as 15.50
        // and then rounds up to 16.
        String stringValue = nf.format(n);

        String[] stringValueSplit = stringValue.split("\\.");
        int mantissa = 0;
        try {
            // The last split part holds the two fraction digits; if they don't parse, n is
            // returned unchanged.
            mantissa = Integer.parseInt(stringValueSplit[stringValueSplit.length - 1]);
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
            return n;
        }

        // A fraction of .00 leaves n as it is. floor and ceil act on the signed value, so -15.49
        // goes to -16 and -15.5 goes to -15.
        if (mantissa != 0) {
            if (mantissa >= 50) {
                n = (float) Math.ceil(n);
            }
            else {
                n = (float) Math.floor(n);
            }
        }

        return n;
    }

    /**
     * Case-insensitive substring check that returns true on the first list item found inside
     * stringValue; e.g. Kindle Edition matches the item kindle. An empty item matches any string,
     * and null or empty inputs give false.
     */
    public static boolean stringContainsItemFromList(String stringValue, String[] list) {
        if (stringValue == null || list == null || list.length == 0) {
            return false;
        }

        for (int i = 0; i < list.length; i++) {
            if (stringValue.toLowerCase().contains(list[i].toLowerCase())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Gets the most recent Integer value based on the Timestamp key from the given {@link Map} of longs
     * and Integers
     *
     * @param timestampAndIntegerValuesMap the {@link Map} with Timestamp keys and Integer values
     * @return the most recent or latest Integer value or -1 if unable to get the most recent IntegerValue
     */
    public static int getMostRecentIntegerValueFromMapBasedOnTimestampKey(Map<Long, Integer> timestampAndIntegerValuesMap) {
        // Keys are Keepa timestamps; the entry with the latest converted time wins and its value
        // is returned, so {100=5, 200=7} gives 7. Null or empty maps give -1.
        if (timestampAndIntegerValuesMap == null || timestampAndIntegerValuesMap.equals(Collections.emptyMap())) {
            return -1;
        }

        Date recentDate = new Date();
        Date dateToCompareTo = new Date();
        long mostRecentTimestampLong = -1;

        // -1 marks a value that is not yet set; it can't clash with a real converted time, which
        // is always a multiple of 60000.
        long dateToCompareToInMillisec = -1;

        // A single entry with a positive value is returned at once; one with a value of zero or
        // less still comes out through the loop below, which picks that same key.
        if (timestampAndIntegerValuesMap.size() == 1) {
            Map.Entry<Long, Integer> entry = timestampAndIntegerValuesMap.entrySet().iterator().next();
            if (entry != null && entry.getValue() > 0) {
                return entry.getValue();
            }
        }

        for (Long timestamp : timestampAndIntegerValuesMap.keySet()) {
            long timestampLong = timestamp;
            long millisecDate = Util.convertKeepaTimestapToTimestamp(timestampLong);
            // The first key seeds the comparison; after that, a key replaces the current best only
            // when its time is strictly later.
            if (dateToCompareToInMillisec == -1) {
                dateToCompareToInMillisec = millisecDate;
                mostRecentTimestampLong = timestampLong;
            }
            recentDate.setTime(millisecDate);
            dateToCompareTo.setTime(dateToCompareToInMillisec);

            if (recentDate.after(dateToCompareTo)) {
                mostRecentTimestampLong = timestampLong;
                dateToCompareToInMillisec = millisecDate;
            }
        }

        if (mostRecentTimestampLong == -1) {
            return -1;
        }
        else {
            if (timestampAndIntegerValuesMap.containsKey(mostRecentTimestampLong)) {
                return timestampAndIntegerValuesMap.get(mostRecentTimestampLong);
            }
        }

        return -1;
    }

    public static String getKeepaGraphApiUrl(WeakReference<AppCompatActivity> activityRef, String ean,
                                             boolean showExtendedData, int height, int width,
                                             boolean landscape, boolean fullscreen) {

        // Builds the chart URL from the keepa_url string resource, filled with the code, the
        // current user's active locale (empty when there is no user), height and width. An empty
        // string is returned when the activity reference, the activity or the code is missing.
        if (activityRef == null || ean == null) {
            return "";
        }

        AppCompatActivity activity = activityRef.get();
        if (activity == null) {
            return "";
        }

        // Size is derived from the screen only when both dimensions are zero or less; one positive
        // value skips this. Width takes the screen height in landscape and the screen width
        // otherwise, and height is the other full side in fullscreen or 75% of the screen height
        // otherwise. Width is then clamped to 300–1000 and height to 100–1000.
        if (height <= 0 && width <= 0) {
            int[] screenSize = getDisplayWidthAndHeight(new WeakReference<AppCompatActivity>(activity));
            width = landscape ? screenSize[1] : screenSize[0];
            height = fullscreen ? (landscape ? screenSize[0] : screenSize[1]) : (int) (screenSize[1] * 0.75);

            if (width > 1000) {
                width = 1000;
            }

            if (width < 300) {
                width = 300;
            }

            if (height > 1000) {
                height = 1000;
            }

            if (height < 100) {
                height = 100;
            }
        }

        // Caps either dimension at 1000, sizes passed in by the caller included; those are never
        // raised to the 300 and 100 minimums.
        if (height > 1000) {
            height = height - (height - 1000);
        }

        if (width > 1000) {
            width = width - (width - 1000);
        }

        Resources resources = activity.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float screenHeight = metrics.heightPixels;
        float screenWidth = metrics.widthPixels;

        // Taken from the resources' display metrics, not from getDisplayWidthAndHeight.
        float screenHeightToWidthRatio = screenHeight / screenWidth;

        // When both sides sit at the 1000 cap, one side is shrunk to the screen's proportions: the
        // width becomes 1000 × screenWidth / screenHeight, or the height does in landscape
        // fullscreen. A 1080×2280 portrait fullscreen screen gives width 1080 → 1000 and height
        // 2280 → 1000, then width = (int) (1000 / 2.111) = 473.
        if (height == 1000 && width == 1000) {
            if (!landscape || !fullscreen) {
                width = (int) (height / screenHeightToWidthRatio);
            }
            else {
                height = (int) (height / screenHeightToWidthRatio);
            }
        }

        PBUser parseUser = PBUser.Companion.getCurrentUser();
        String currentCountry = "";
        if (parseUser != null) {
            currentCountry = parseUser.getActiveLocaleString();
        }

        // Arguments go in the order code, country, height, width, and the resource's format
        // placeholders must follow that order.
        String amazonUrl = activity.getString(R.string.keepa_url, ean, currentCountry, height, width);

        return amazonUrl;
    }

    public static float reduceUnrealSellPriceBuyCostValuesToTenDigitsForStringValue(String value) {
        // Parses a price or cost text and replaces values treated as unreal with 1e9. Null, empty
        // or blank input gives 0, and so does exactly -1, because that parse result is never
        // copied into floatValue. Unparseable text and infinities such as 1e40 become 1e9.
        float floatValue = 0.0f;

        if (value == null || TextUtils.isEmpty(value.trim())) {
            return floatValue;
        }

        try {
            float parsedValue = Float.parseFloat(value);
            if (Float.compare(parsedValue, -1.0f) != 0) {
                floatValue = parsedValue;
            }
        }
        catch (NumberFormatException e) {
            // unparseable values are treated as unreal
            floatValue = -1.0f;
        }

        if (Float.compare(floatValue, -1.0f) == 0 || Float.isInfinite(floatValue)) {
            floatValue = 1000000000;
        }

        // The length test applies to Float.toString's text: 12.5 prints as 12.5 and is kept, while
        // 123456789 prints as 1.23456792E8, twelve characters, and becomes 1e9.
        String valueString = Float.toString(floatValue);
        if (valueString.contains("\\.")) {
            valueString = valueString.split("\\.")[0];
        } else if (valueString.contains(",")) {
            valueString = valueString.split(",")[0];
        }

        if (valueString.length() > 10) {
            floatValue = 1000000000;
        }

        return floatValue;
    }

    public static void hideKeyboard(Context context) {
        // The context must be an Activity because of the cast below; when no view has focus there
        // is nothing to hide.
        if (context == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View keyboardView = ((Activity) context).getCurrentFocus();
        if (keyboardView == null) {
            return;
        }

        imm.hideSoftInputFromWindow(keyboardView.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity, Fragment fragment) {
        // An activity wins over the fragment. For an activity the focused view is used, or the
        // root of its content view when nothing has focus; for a fragment the manager comes from
        // its host activity and the view from its root view. Nothing happens unless both a manager
        // and a view were found.
        InputMethodManager imm = null;
        View view = null;

        if (activity != null) {
            imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            view = activity.getCurrentFocus();
            if (view == null) {
                view = activity.findViewById(android.R.id.content).getRootView();
            }
        } else if (fragment != null) {
            if (fragment.getActivity() != null) {
                imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            }

            View fragmentView = fragment.getView();
            if (fragmentView != null) {
                view = fragmentView.getRootView();
            }
        }

        if (view == null && activity != null) {
            view = new View(activity);
        }

        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isInternetConnectionAvailable(Context context) {
        // Reads the active network from ConnectivityManager, which needs the ACCESS_NETWORK_STATE
        // permission. Connecting counts as available, while a null context or no active network
        // gives false.
        if (context == null) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public static boolean isDigitalProduct(Product amazonProduct, GsProductData gsProductData) {
        // Joins the categories through ProductUtil and tests them, case-insensitively, against
        // five digital category names. Missing categories count as digital, so
        // filterOutDigitalGsProducts drops such items; both inputs null gives false.
        if (amazonProduct == null && gsProductData == null) {
            return false;
        }

        String allProductCategories = ProductUtil.getAllProductCategories(amazonProduct, gsProductData);
        if (TextUtils.isEmpty(allProductCategories)) {
            return true;
        }

        return allProductCategories.toLowerCase().contains("Digital Music".toLowerCase()) ||
                allProductCategories.toLowerCase().contains("eBooks".toLowerCase()) ||
                allProductCategories.toLowerCase().contains("TV Series Episode Video on Demand".toLowerCase()) ||
                allProductCategories.toLowerCase().contains("Audible Audio Edition".toLowerCase()) ||
                allProductCategories.toLowerCase().contains("Mobile Application".toLowerCase());
    }

    /**
     * Filters out digital products from the given {@link List} and stores all valid non-digital
     * products into a new {@link List} that is returned through the {@link FilterOutDigitalProductsListener}
     *
     * @param gsTestProductDataList The {@link List} list of {@link GsProductData}
     * @param filterOutDigitalProductsListener The {@link FilterOutDigitalProductsListener} interface for getting the results
     *                                        of the execution of this method
     */
    public static void filterOutDigitalGsProducts(final List<GsProductData> gsTestProductDataList, final FilterOutDigitalProductsListener filterOutDigitalProductsListener) {
        // The filter runs in doInBackground off the main thread, and the result is delivered in
        // onPostExecute on the main thread. The listener's first argument is always null, and a
        // null or empty input list yields null rather than an empty list.
        AsyncTask<Void, Void, List<GsProductData>> filterOutDigitalProducts = new AsyncTask<Void, Void, List<GsProductData>>() {

            @Override
            protected List<GsProductData> doInBackground(Void... params) {
                if (gsTestProductDataList == null || gsTestProductDataList.equals(Collections.emptyList())) {
                    return null;
                }

                List<GsProductData> gsPhysicalProductsList = new ArrayList<>();
                for (GsProductData gsProductData : gsTestProductDataList) {
                    if (!isDigitalProduct(null, gsProductData)) {
                        gsPhysicalProductsList.add(gsProductData);
                    }
                }

                return gsPhysicalProductsList;
            }

            @Override
            protected void onPostExecute(List<GsProductData> gsProductDataList) {
                if (filterOutDigitalProductsListener != null) {
                    filterOutDigitalProductsListener.onFilterOutDigitalProductsDone(null, gsProductDataList);
                }
            }
        };
        // AsyncTask.execute must be called from the main thread; the task holds the list and the
        // listener until it finishes.
        filterOutDigitalProducts.execute();
    }

    public static String alterSearchQueryIfUpc(String searchQuery) {
        // Returns the code with spaces and hyphens removed when what is left is numeric, e.g. 0
        // 12345-67890 5 gives 012345678905; other queries come back trimmed. Null gives an empty
        // string.
        if (searchQuery == null) {
            return "";
        }

        try {
            Long.parseLong(searchQuery.replace(" ", "").replace("-", ""));
            return searchQuery.replace(" ", "").replace("-", "");
        }
        catch (NumberFormatException e) {
            // check for "x" existence in searchQuery
            if (searchQuery.toLowerCase().contains("x")) {
                // Only lowercase x is removed for this numeric test, and the returned value keeps
                // it, so 080442957x comes back as 080442957x.
                String tempSearchQuery = searchQuery.replace("x", "");

                try {
                    Long.parseLong(tempSearchQuery.replace(" ", "").replace("-", ""));
                    return searchQuery.replace(" ", "").replace("-", "");
                }
                catch (NumberFormatException f) {
                    // not numeric, fall back to the trimmed query
                }
            }

            return searchQuery.trim();
        }
    }
}
