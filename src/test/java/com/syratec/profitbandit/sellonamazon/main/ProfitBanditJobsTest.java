/*
 * Robolectric tests drive the Pro screen, ProfitBandit, each opening it through the launcher with
 * a new Pro user via open. Input arrives every way the screen takes it: typed searches, camera,
 * ZXing and other scanner results through onActivityResult or receiveResult, a Bluetooth scan
 * broadcast, shake sensor events, and voice recognition. shown is the shared wait. It runs queued
 * services and polls until the lookup, fee-estimate and profit flags are clear and the title and
 * profit button are filled. Settings are written with setting, either before open so start-up
 * reads them, or between steps followed by a pause and resume.
 */
package com.syratec.profitbandit.sellonamazon.main;

import static com.syratec.profitbandit.sellonamazon.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;

import com.google.zxing.integration.android.IntentIntegrator;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil;
import com.syratec.profitbandit.sellonamazon.fragments.base.ProOffersOrChartFragment;
import com.syratec.profitbandit.sellonamazon.fragments.base.ProductsListFragment;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.util.UserUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;

/** The Pro screen's jobs, each from the launcher with a Pro user, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ProfitBanditJobsTest {

    /**
     * The title that several tests search for and wait on.
     */
    private static final String BOOK = "The Practical Gardener's Handbook";

    /** A Pro user whose MWS authorisation is stored (the app's own setters) starts the app and is routed to ProfitBandit. */
    private static ProfitBandit open(String email, boolean paid, boolean withMwsToken) {
        PBUser user = signUp(email);
        UserUtil.setUserAcceptedOrNotPrivacyPolicy(true);
        UserUtil.setUserIsNotProOrProMerchant(false);
        user.setMerchantId("A1PROTESTSELLER", "com");
        // Without the token, the first search asks for MWS authorisation, as the last test shows.
        if (withMwsToken) user.setMwsAuthToken("amzn.mws.pro-test", "com");
        if (paid) makePaid(email);
        launch();
        // The cast fails if the user is routed anywhere other than ProfitBandit.
        return (ProfitBandit) next();
    }

    private static void setting(String key, Object value) {
        // commit() makes the write synchronous. Every non-Boolean value is cast to String, so
        // other types throw ClassCastException.
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value).commit();
        else editor.putString(key, (String) value).commit();
    }

    /** Waits until the product with this title is shown and its profit calculated. */
    private static void shown(ProfitBandit pb, String title) {
        // The busy flags are checked together with the title, so the test does not go on while a
        // fee estimate or profit calculation for the product is still running.
        idleUntil(() -> runServices() && !pb.isProductLookupInProgress && !pb.isMyFeesEstimateServiceRunning
                && !pb.isProfitCalculationInProgress && pb.titleTextView.getText().toString().equals(title)
                && pb.profitButton.getText().length() > 0);
    }

    /** Types into the action bar's search field and presses the keyboard's Done key. */
    private static void search(ProfitBandit pb, String text) {
        pb.actionBarInstance.searchEditText.setText(text);
        pb.actionBarInstance.searchEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static void touch(View view, int action, float x) {
        // The event is placed at (x, 10) with no meta state. For example, ACTION_UP at 0 taps an
        // offer cell, and ACTION_DOWN at 10 records a press at the left edge.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    private static ProOffersOrChartFragment page(ProfitBandit pb, int number) {
        pb.offersChartViewPager.setCurrentItem(number);
        // Idling lets the pager create the fragment for the selected page.
        shadowOf(Looper.getMainLooper()).idle();
        // Pages are matched by their "extra_page" argument, because they carry no tag the test
        // uses.
        for (androidx.fragment.app.Fragment f : pb.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProOffersOrChartFragment && f.getArguments().getInt("extra_page") == number) return (ProOffersOrChartFragment) f;
        }
        throw new AssertionError("no page " + number);
    }

    /** The next activity the app started for a result (plain starts are passed over). */
    private static Intent startedForResult(ProfitBandit pb) {
        idleUntil(() -> {
            // A start is peeked first. One with a negative request code is consumed and passed
            // over, so the poll goes on to the next start with a code of zero or more.
            ShadowActivity.IntentForResult started = shadowOf(pb).peekNextStartedActivityForResult();
            if (started != null && started.requestCode < 0) shadowOf(pb).getNextStartedActivityForResult();
            return started != null && started.requestCode >= 0;
        });
        // The matching start is consumed here, so the next call waits for a later start.
        return shadowOf(pb).getNextStartedActivityForResult().intent;
    }

    /** The camera screen the app started for a result answers with a barcode. */
    private static void cameraReads(ProfitBandit pb, String barcode) {
        Intent camera = startedForResult(pb);
        // The scan button must open the CameraX live-preview screen.
        assertEquals(com.syratec.profitbandit.sellonamazon.vision.CameraXLivePreviewActivity.class.getName(), camera.getComponent().getClassName());
        // The barcode comes back in the "barcode_value" extra with RESULT_OK.
        shadowOf(pb).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("barcode_value", barcode));
    }

    private static void bluetoothScanner(String barcode) {
        // The code is sent in the "scan" extra of the broadcast action the screen listens for from
        // Bluetooth scanners.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.restock.serialmagic.gears.action.SCAN").putExtra("scan", barcode));
    }

    private static String viewed(Intent intent) {
        // Action and data are joined, for example "android.intent.action.VIEW" followed by the
        // address, so a single assertion checks both.
        return intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void typedCodesAndKeywordsShowOneProductOrAListToPickFrom() {
        ProfitBandit pb = open("pb-lookup@example.com", true, true);

        search(pb, "9781402894626");
        shown(pb, BOOK);
        // The rank is shown with grouping commas.
        assertEquals("Sales Rank: 15,230", pb.salesRankTextView.getText().toString());
        assertEquals("$29.99", pb.listPriceTextView.getText().toString());

        // A lower-case ASIN still resolves to the product.
        search(pb, "b07xq4k9tl");
        shown(pb, "Wireless Noise-Cancelling Headphones, Black");

        // The white one has no rank of its own: its parent's is fetched.
        search(pb, "012345678912");
        shown(pb, "Wireless Noise-Cancelling Headphones, White");
        // The rank of 1,520 is the parent listing's, fetched because the white variant has none of
        // its own.
        assertEquals("Sales Rank: 1,520", pb.salesRankTextView.getText().toString());

        search(pb, "wooden blocks");
        // A keyword gives a list fragment; the test waits until both rows are laid out.
        idleUntil(() -> pb.getSupportFragmentManager().findFragmentByTag("fragment_products_list") != null
                && ((ProductsListFragment) pb.getSupportFragmentManager().findFragmentByTag("fragment_products_list")).productsListView.getChildCount() == 2);
        // tap finds the row by its text within the list's view.
        tap(pb.getSupportFragmentManager().findFragmentByTag("fragment_products_list").getView(), "Wooden Building Blocks, 100 Pieces, Gift Box");
        shown(pb, "Wooden Building Blocks, 100 Pieces, Gift Box");
    }

    @Test
    public void detailsGiveTheProfitWithAlertsAndSpeechAndATypedBuyCostGivesTheMargin() {
        // These are written before open, so the screen reads them at start. With a 10 profit alert
        // and a 20000 rank alert, this product's rank of 15,230 is below the rank threshold.
        setting("speakProfit", true);
        setting("alertThreshold", "10");
        setting("salesRankAlertThreshold", "20000");
        ProfitBandit pb = open("pb-details@example.com", true, true);
        Vibrator vibrator = (Vibrator) pb.getSystemService(Context.VIBRATOR_SERVICE);

        search(pb, "9781402894626");
        shown(pb, BOOK);
        // The MFN profit is the figure the button shows in profit mode.
        float profit = pb.profitCalculationInstance.getProfitCalculationResult().getProfitMfn();
        assertEquals(pb.nf.format(profit), pb.profitButton.getText().toString());
        assertEquals(pb.getString(R.string.netprofit), pb.profitLossMarginTextView.getText().toString());
        // Above the profit threshold: one long buzz; then, below the sales-rank threshold, a short one.
        assertArrayEquals(new long[]{0, 1000}, shadowOf(vibrator).getPattern());
        // Two seconds later the short buzz has replaced the long one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertArrayEquals(new long[]{0, 500}, shadowOf(vibrator).getPattern());
        // Calling the init listener with SUCCESS lets the screen speak the profit it had queued.
        shadowOf(pb.mTts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        String spoken = shadowOf(pb.mTts).getLastSpokenText();
        // The speech starts with "Profit,, ", 9 characters. The rest, with spaces removed, must
        // equal Float.toString of the profit, such as "12.5".
        assertTrue(spoken, spoken.startsWith("Profit,, ") && spoken.substring(9).replace(" ", "").equals(Float.toString(profit)));

        setting("profitOrMargin", "Margin");
        // Pause and resume make the screen read the changed mode.
        controller(pb).pause().resume();
        // In margin mode the field takes a buy cost.
        assertTrue(pb.sellPriceBuyCostEditText.isEnabled());
        pb.sellPriceBuyCostEditText.setText("5");
        pb.sellPriceBuyCostEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idleUntil(() -> runServices() && !pb.isProfitCalculationInProgress && pb.profitLossMarginTextView.getText().toString().equals("Margin:"));
        com.syratec.profitbandit.sellonamazon.models.ProfitCalculationResult result = pb.profitCalculationInstance.getProfitCalculationResult();
        // A buy cost of 5 lowers the profit by exactly 5.
        assertEquals(profit - 5, result.getProfitMfn(), 0.001);
        // Margin is profit divided by sell price, times 100, with at most two decimals. For
        // example, a profit of 9 on a sell price of 30 gives "30%".
        assertEquals(new java.text.DecimalFormat("#.##").format(result.getProfitMfn() / result.getSellPriceMfn() * 100) + "%", pb.profitButton.getText().toString());

        // With a decimal comma, the buy cost the screen fills in again is confirmed unchanged.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        // Under the German locale the resume refills the field in that locale's format. Done then
        // parses it back, and the stored buy cost must still be 5.
        controller(pb).pause().resume();
        pb.sellPriceBuyCostEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The default locale is put back for the code that runs after this.
        java.util.Locale.setDefault(java.util.Locale.US);
        assertEquals(5f, com.syratec.profitbandit.sellonamazon.main.App.Companion.getPrefs().getBuyCostSharedPreferences(), 0.001f);
    }

    @Test
    // A phone's screen: on Robolectric's default one, 470dp high, the pages below the product get no height.
    @Config(qualifiers = "w360dp-h640dp")
    public void offersTableAndChartPagesShowAndAnOfferTapRecalculatesForIt() {
        // This test alone runs on a 640dp-high screen, so the offer and chart pages have room.
        ProfitBandit pb = open("pb-offers@example.com", true, true);
        search(pb, "9781402894626");
        shown(pb, BOOK);

        ProOffersOrChartFragment offers = page(pb, 0);
        // The first four cells give the offer counts per kind.
        assertEquals(Arrays.asList("2 FBA", "2 New", "2 Used", "0 Coll."), texts(offers.offersTable).subList(0, 4));
        // find picks the cell by its text, and an ACTION_UP on it counts as the tap.
        touch(find(offers.offersTable, "$15.99 (VG)"), MotionEvent.ACTION_UP, 0);
        // The tapped used offer (12.00 plus 3.99 shipping) becomes the sell price the profit is calculated for.
        idleUntil(() -> runServices() && !pb.isMyFeesEstimateServiceRunning && !pb.isProfitCalculationInProgress
                && pb.profitCalculationInstance.getProfitCalculationResult().getBestSellPrice() == 15.99f);
        // The button shows the profit recalculated for the 15.99 sell price.
        assertEquals(pb.nf.format(pb.profitCalculationInstance.getProfitCalculationResult().getProfitMfn()), pb.profitButton.getText().toString());

        // Page 1 holds the line chart, whose data fills in asynchronously.
        ProOffersOrChartFragment chart = page(pb, 1);
        idleUntil(() -> chart.lineChart.getData() != null && !chart.lineChart.getData().getDataSets().isEmpty());
        assertEquals(View.VISIBLE, page(pb, 2).keepaGraphImageView.getVisibility());
        // Keepa's graph image arrives (Picasso hands decoded images over in batches, 200 ms apart).
        idleUntil(() -> {
            // Each poll advances the clock by one 200 ms batch interval.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return page(pb, 2).keepaGraphImageView.getDrawable() != null;
        });
    }

    @Test
    public void cameraZxingPic2ShopBluetoothShakeAndVoiceReachTheLookup() {
        ProfitBandit pb = open("pb-scanners@example.com", true, true);

        click(pb.actionBarInstance.scanButton);
        cameraReads(pb, "4006381333931");
        shown(pb, "Stainless Steel Chef Knife, 8 Inch");

        // ZXing's result goes to onActivityResult directly, under its request code with the
        // SCAN_RESULT extra.
        pb.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "012345678905"));
        shown(pb, "Wireless Noise-Cancelling Headphones, Black");

        // Another scanner's result comes in under request code 1405 with a BARCODE extra.
        pb.onActivityResult(1405, Activity.RESULT_OK, new Intent().putExtra("BARCODE", "9780306406157"));
        shown(pb, "Road Atlas of the Western States, 1998 Edition");

        bluetoothScanner("9781402894626");
        shown(pb, BOOK);

        // Three accelerometer readings of 30 on each axis count as a shake, which opens the camera
        // again for cameraReads below.
        for (int i = 0; i < 3; i++) {
            shadowOf(pb.mSensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{30, 30, 30}).build());
        }
        cameraReads(pb, "012345678912");
        shown(pb, "Wireless Noise-Cancelling Headphones, White");

        click(pb.actionBarInstance.microphoneButton);
        Intent voice = startedForResult(pb);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        shadowOf(pb).receiveResult(voice, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("Search for matcha"))));
        // Voice input "Search for matcha" fills the field with just "matcha".
        assertEquals("matcha", pb.actionBarInstance.searchEditText.getText().toString());
        // Voice only fills the field; pressing Done runs the search.
        pb.actionBarInstance.searchEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shown(pb, "Organic Matcha Green Tea Powder, 100 g");
    }

    @Test
    public void continuousScanRecordsEachCameraScanOnceAndScansAgainThroughTheGate() {
        // Continuous scan must be on before open, so the camera result is recorded instead of
        // simply shown.
        setting("continuousScan", true);
        ProfitBandit pb = open("pb-continuous@example.com", true, true);

        click(pb.actionBarInstance.scanButton);
        cameraReads(pb, "9781402894626");
        // A dialog confirms the barcode was added to history.
        idleUntil(() -> texts(dialog()).contains(pb.getString(R.string.barcode_added_to_history)));
        // One history entry per camera scan.
        assertEquals(1, pb.historyInstance.getHistoryList(pb).size());
        // Scan again reopens the camera, which cameraReads then answers.
        click(dialog(), pb.getString(R.string.scan_again));
        cameraReads(pb, "9780306406157");
        idleUntil(() -> pb.historyInstance.getHistoryList(pb).size() == 2);
    }

    @Test
    public void restrictedItemsShowTheirBannerAndTheConditionsBannerOpensTheRestrictionsDialog() throws Exception {
        // FBA-specific restriction checks are on from the start.
        setting("fbaSpecificRestrictions", true);
        ProfitBandit pb = open("pb-restricted@example.com", true, true);

        search(pb, "4012345678901");
        shown(pb, "Organic Matcha Green Tea Powder, 100 g");
        // The inbound-shipment probe answers at once; Seller Central first needs a sign-in.
        idleUntil(() -> pb.fbaRestrictedImageView.isShown() && texts(dialog()).contains(pb.getString(R.string.log_in_for_restricted_item_detector)));
        click(dialog(), "OK");
        // The sign-in page is child 5 of the view flipper.
        assertEquals(5, pb.viewFlipper.getDisplayedChild());
        // What the web view does: the user signs in at Seller Central, the session cookie is kept, the page finishes.
        String page = shadowOf(pb.logInToAmazonWebView).getLastLoadedUrl();
        // The sign-in address is built from the page the web view loaded. Redirects are not
        // followed, so the sign-in response's own Set-Cookie header is read.
        HttpURLConnection signIn = (HttpURLConnection) new URL(ApiUtil.standIn(page + "ap/signin")).openConnection();
        signIn.setInstanceFollowRedirects(false);
        signIn.setDoOutput(true);
        signIn.getOutputStream().write(("email=pb-restricted%40example.com&password=" + PASSWORD).getBytes());
        // Only the name=value part before the first ';' is stored, as the web view would keep the
        // session cookie.
        CookieManager.getInstance().setCookie(page, signIn.getHeaderField("Set-Cookie").split(";")[0]);
        // Reporting the home page as finished tells the screen that the sign-in is done.
        shadowOf(pb.logInToAmazonWebView).getWebViewClient().onPageFinished(pb.logInToAmazonWebView, page + "home");
        // The main-screen link flips back to the product.
        tap(pb.viewFlipper.getChildAt(5), pb.getString(R.string.pb_screen_main));
        shown(pb, "Organic Matcha Green Tea Powder, 100 g");
        idleUntil(() -> pb.restrictedItemBannerWrapper.isShown());

        search(pb, "9780306406157");
        shown(pb, "Road Atlas of the Western States, 1998 Edition");
        // This product shows the conditions banner with the slow-moving mark.
        idleUntil(() -> pb.restrictedItemBannerConditionsWrapper.isShown() && pb.slowMovingRestrictedImageView.isShown());

        search(pb, "4006381333931");
        shown(pb, "Stainless Steel Chef Knife, 8 Inch");
        // For this item, only the used condition is marked, not the new one.
        idleUntil(() -> pb.restrictedItemBannerConditionsWrapper.isShown() && pb.usedRestrictedImageView.isShown() && !pb.newRestrictedImageView.isShown());
        // The slow-moving alert is switched off before the dialog opens, so the dialog shows it
        // off.
        setting("slowMovingAsinSpecificRestrictions", false);
        click(pb.findViewById(R.id.restricted_item_conditions_wrapper));
        // 200 ms lets the dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(texts(dialog()).contains("Condition-specific restrictions"));
        // While the dialog is open, the conditions banner is hidden.
        assertFalse(pb.restrictedItemBannerConditionsWrapper.isShown());
        // OK keeps what the dialog showed: the alert that was off stays off.
        click(dialog(), "OK");
        assertFalse(PreferenceManager.getDefaultSharedPreferences(pb).getBoolean("slowMovingAsinSpecificRestrictions", true));

        // A listing page that can't be fetched is not taken as an item free to list: Seller Central asks for a sign-in again.
        String standIns = System.getProperty(standins.StandIns.PROPERTY);
        // A socket bound to a free port and then closed by try-with-resources leaves a port
        // nothing listens on, so requests to it fail to connect.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty(standins.StandIns.PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        }
        // Checks the current product's ASIN again. Its page can't be fetched, and the sign-in
        // prompt returns.
        pb.checkIfItemIsRestricted(com.syratec.profitbandit.sellonamazon.util.ProductUtil.getProductAsin(pb.getCurrentProduct()), true, null);
        idleUntil(() -> texts(dialog()).contains(pb.getString(R.string.log_in_for_restricted_item_detector)));
        // The saved address is put back.
        System.setProperty(standins.StandIns.PROPERTY, standIns);
    }

    @Test
    public void researchScreensExternalSearchesKeepaAmazonAndListButtonsOpenTheirPages() {
        // Preloading loads the research screens along with the lookup. Screens 1 and 2 get the
        // chosen sites.
        setting("preloadResearchScreens", true);
        setting("researchScreen1", "CamelCamelCamel");
        setting("researchScreen2", "Keepa");
        ProfitBandit pb = open("pb-research@example.com", true, true);
        search(pb, "9781402894626");
        shown(pb, BOOK);

        idleUntil(() -> "https://camelcamelcamel.com/product/1402894627".equals(shadowOf(pb.researchWebView1).getLastLoadedUrl())
                && shadowOf(pb.researchWebView2).getLastLoadedUrl() != null);
        assertTrue(shadowOf(pb.researchWebView2).getLastLoadedUrl().contains("keepa.com"));
        // Screen 3 loads the offer listing for the ASIN.
        assertTrue(shadowOf(pb.researchWebView3).getLastLoadedUrl().startsWith("http://www.amazon.com/gp/offer-listing/1402894627/"));
        assertEquals("https://camelcamelcamel.com/product/1402894627", shadowOf(pb.researchWebView4).getLastLoadedUrl());
        // A long press at the offers' left edge flips to the first research screen.
        View offers = page(pb, 0).getView().findViewById(R.id.offersChartWrapper);
        // ACTION_DOWN at x 10 records the press at the left edge. The long click that follows then
        // flips to the research screen.
        touch(offers, MotionEvent.ACTION_DOWN, 10);
        offers.performLongClick();
        // Child 0 is the first research screen.
        assertEquals(0, pb.viewFlipper.getDisplayedChild());
        tap(pb.viewFlipper.getChildAt(0), pb.getString(R.string.pb_screen_main));
        // Child 1 is the main product view.
        assertEquals(1, pb.viewFlipper.getDisplayedChild());

        click(pb.findViewById(R.id.keepa_button));
        assertTrue(viewed(nextIntent()).startsWith(Intent.ACTION_VIEW + " https://keepa.com/"));
        click(pb.amazonButton);
        assertEquals(Intent.ACTION_VIEW + " http://amazon.com/o/ASIN/1402894627", viewed(nextIntent()));
        // More opens a dialog of further searches.
        tap(pb.findViewById(android.R.id.content), pb.getString(R.string.pb_button_more));
        tap(dialog(), "Search Google Products");
        // The title's spaces become "+" and its apostrophe becomes %27 in the query.
        assertEquals(Intent.ACTION_VIEW + " https://www.google.com/search?q=The+Practical+Gardener%27s+Handbook", viewed(nextIntent()));

        tap(pb.findViewById(android.R.id.content), pb.getString(R.string.pb_button_list));
        // The List button opens WebViewActivityKt with the ASIN in the page address.
        Activity sell = next();
        assertTrue(sell instanceof WebViewActivityKt);
        assertTrue(shadowOf((android.webkit.WebView) sell.findViewById(R.id.web_view)).getLastLoadedUrl().contains("asin=1402894627"));
    }

    @Test
    public void menuAddsToTheBuyListAndOpensItsScreensAndTheProfitDetailsExplainTheProfit() {
        ProfitBandit pb = open("pb-menu@example.com", true, true);
        search(pb, "9781402894626");
        shown(pb, BOOK);

        click(pb.profitButton);
        // The profit dialog works the figure out, ending in "= " and the button's text.
        assertTrue(texts(dialog()).toString().contains("= " + pb.profitButton.getText()));
        click(dialog(), "OK");

        click(pb.actionBarInstance.menuButton);
        // Tapped twice: once in the menu, and once on the same label in the dialog it leads to.
        // One entry is saved.
        tap(dialog(), "Add to buy list");
        tap(dialog(), "Add to buy list");
        // The list may be null before anything is stored, so it is checked for null first.
        idleUntil(() -> pb.buyListInstance.getBuyListList(pb) != null && pb.buyListInstance.getBuyListList(pb).size() == 1);
        assertEquals("1402894627", pb.buyListInstance.getBuyListList(pb).get(0).getAsin());

        // Each pair is a menu label and the expected class name, or the expected action when the
        // started intent has no component.
        String[][] items = {{"View buy list", BuyListActivity.class.getName()}, {"Settings", SettingsActivity.class.getName()},
                {"Help", Intent.ACTION_VIEW}, {"Email support", Intent.ACTION_CHOOSER}, {"Log out", LoginActivity.class.getName()}};
        for (String[] item : items) {
            click(pb.actionBarInstance.menuButton);
            tap(dialog(), item[0]);
            Intent started = nextIntent();
            // The label is the failure message, naming the item that went wrong.
            assertEquals(item[0], item[1], started.getComponent() != null ? started.getComponent().getClassName() : started.getAction());
        }
        // Log out, last in the array, has cleared the current user.
        assertNull(PBUser.Companion.getCurrentUser());
    }

    @Test
    public void theScanGateStopsAnUnpaidUserAndARefusedBluetoothScanDoesNotBlockTheNext() {
        // paid is false, so the scan gate applies.
        ProfitBandit pb = open("pb-gate@example.com", false, true);

        bluetoothScanner("9781402894626");
        idleUntil(() -> texts(dialog()).contains(pb.getString(R.string.you_must_subscribe)));
        click(dialog(), "OK");
        // OK on the subscribe dialog opens the upsell screen.
        assertEquals(UpsellActivity.class.getName(), nextIntent().getComponent().getClassName());
        // No product was shown for the refused scan.
        assertEquals("", pb.titleTextView.getText().toString());

        // After paying, the same scan gets through; the refused one left nothing blocking it.
        makePaid("pb-gate@example.com");
        bluetoothScanner("9781402894626");
        shown(pb, BOOK);
    }

    @Test
    public void aPaidUserWithoutAnMwsTokenAuthorisesThroughSelleryAndThenScans() {
        ProfitBandit pb = open("pb-authorise@example.com", true, false);

        search(pb, "9781402894626");
        // Searching without a token brings up the authorisation dialog.
        idleUntil(() -> texts(dialog()).contains(pb.getString(R.string.mws_authorization_title)));
        click(dialog(), "OK");
        Intent browser = nextIntent();
        // The authorisation is completed at the address from the browser intent.
        authoriseInSellerCentral(browser.getDataString(), "pb-authorise@example.com");
        // Resuming lets the screen pick up the stored token.
        controller(pb).pause().resume();
        idleUntil(() -> UserUtil.getMwsAuthToken() != null);

        search(pb, "9781402894626");
        // With the token stored, the same search now shows the product.
        shown(pb, BOOK);
    }
}
