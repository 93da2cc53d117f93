/*
 * Robolectric tests drive the non-Pro product screen, GreatScoutActivity, from a real app start.
 * Each test signs a user up, launches the app and takes the screen it routes to, then sends
 * searches in as ACTION_SEARCH intents through onNewIntent. A lookup starts the profit service:
 * runProfitService waits for it, runs it, and keeps the started Intent in the request field so the
 * test can check its extras. Results are read back from the product fragment's views, from the
 * app's single ProfitCalculationInstance, and from the Room non-Pro history, which history()
 * queries off the main thread.
 */
package com.syratec.profitbandit.sellonamazon.main;

import static com.syratec.profitbandit.sellonamazon.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.SearchManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.syratec.profitbandit.sellonamazon.AppTestSupport;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.fragments.base.GsManualSearchFragment;
import com.syratec.profitbandit.sellonamazon.fragments.base.GsOffersOrChartFragment;
import com.syratec.profitbandit.sellonamazon.fragments.base.GsProductFragment;
import com.syratec.profitbandit.sellonamazon.fragments.base.GsSettingsFragment;
import com.syratec.profitbandit.sellonamazon.models.NPHistoryEntity;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.services.ProfitCalculationIntentService;
import com.syratec.profitbandit.sellonamazon.util.UserUtil;
import com.syratec.profitbandit.sellonamazon.util.instances.ProfitCalculationInstance;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standins.StandIns;

/** The non-Pro mode, from the app's start as a non-Pro user, on the Keepa stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GreatScoutActivityTest {

    /**
     * The application Robolectric built for this test. It is the context for services, preferences
     * and the clipboard, and it is cast to App to reach the object graph.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned inside runProfitService's poll, so it always holds the intent of the most recently
     * peeked profit-service start. It is null until the first start.
     */
    private Intent request;

    /** Signs a non-Pro user up (policy accepted), starts the app and returns the screen it routes to. */
    private GreatScoutActivity startAsNonPro(String email, boolean paid) {
        // Every flag is set before launch so that the start-up routing sees a non-Pro user who has
        // accepted the policy. With paid false the user stays unsubscribed, which the unpaid-user
        // test relies on.
        AppTestSupport.signUp(email);
        UserUtil.setUserIsNotProOrProMerchant(true);
        UserUtil.setUserAcceptedOrNotPrivacyPolicy(true);
        if (paid) AppTestSupport.makePaid(email);
        AppTestSupport.launch();
        // If routing lands on another screen, this cast throws, and the test fails at this point.
        return (GreatScoutActivity) AppTestSupport.next();
    }

    /** A search from the search view: Android hands the singleTop screen its ACTION_SEARCH intent. */
    private void search(GreatScoutActivity gs, String query) {
        // The screen is singleTop, so this direct call stands in for the system delivering the
        // intent. Barcodes and keywords both travel in the SearchManager.QUERY extra.
        gs.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
    }

    /** Waits until the screen starts the profit service, and runs it; its request is kept. */
    private void runProfitService() {
        // The lambda assigns request before testing it, so on return request holds the queued
        // start, which is peeked rather than consumed. runServices is only called once a start
        // exists, and polling goes on until it returns true.
        idleUntil(() -> (request = shadowOf(app).peekNextStartedService()) != null && AppTestSupport.runServices());
    }

    /** The non-Pro history rows (Room refuses the main thread). */
    private List<NPHistoryEntity> history() {
        try {
            // Each call builds its own single-thread executor and blocks on get(), because Room
            // rejects queries on the main thread these tests run on.
            return Executors.newSingleThreadExecutor().submit(() -> App.Companion.getAppDatabase().npHistoryDao().getAll()).get();
        } catch (Exception e) {
            // Interruptions and query failures are rethrown as AssertionError, so callers inside
            // idleUntil lambdas need not handle checked exceptions.
            throw new AssertionError(e);
        }
    }

    /**
     * One paid user goes through the steps in order: a barcode lookup, sell-price and buy-cost
     * recalculations, the full-screen graph, and then a code with two listings. Later steps depend
     * on the state the earlier ones leave.
     */
    @Test
    public void searchShowsTheProductWithOffersChartCategoryAndProfitAndSavesHistory() {
        GreatScoutActivity gs = startAsNonPro("scout-search@example.com", true);
        // Fetched once, before any search. Every later assertion reads this same fragment
        // instance, so searches must reuse it and not replace it.
        GsProductFragment product = gs.getGsProductFragment();
        search(gs, "012345678905");
        runProfitService();
        // The app's one profit calculation, which each profit service is given.
        ProfitCalculationInstance profit = ((App) app).getObjectGraph().get(ProfitCalculationIntentService.class).profitCalculationInstance;
        // The dollar sign is the non-Pro currency default, checked in settingsAndTheDrawer. It
        // only appears once a profit has been formatted.
        idleUntil(() -> product.profitButton.getText().toString().startsWith("$"));
        assertEquals("Wireless Noise-Cancelling Headphones, Black", product.keepaProductTitleTextView.getText().toString());
        assertEquals("Electronics", product.keepaProductCategoryTextView.getText().toString());
        // The FBA offer count, followed by its label.
        assertEquals("3 FBA", product.fbaOfferHeaderTextView.getText().toString());
        // No typed sell price: the best price (lowest new FBA offer less a cent) is shown and sent.
        assertEquals("97.48", product.sellPriceEditText.getText().toString());
        // The 0.001 delta absorbs float rounding of 97.48 in the extra.
        assertEquals(97.48f, request.getFloatExtra("extra_sell_price", 0), 0.001f);
        // The expected text is derived from the shared result, formatted by the fragment's own
        // numberFormat, so no profit amount is hard-coded.
        assertEquals(product.numberFormat.format(profit.getProfitCalculationResult().getProfit()), product.profitButton.getText().toString());
        // The history row is written asynchronously, so the test polls for it instead of reading
        // straight away.
        idleUntil(() -> history().size() == 1);
        NPHistoryEntity saved = history().get(0);
        // The row stores the resolved ASIN as its barcode, and the typed code separately as the
        // search query.
        assertEquals("B07XQ4K9TL", saved.getBarcode());
        assertEquals("012345678905", saved.getScanCodeSearchQuery());

        // A typed sell price, then a typed buy cost (shown as ROI), recalculate the profit.
        String before = product.profitButton.getText().toString();
        product.sellPriceEditText.setText("150");
        // Pressing Done on the field is what starts the recalculation; setText alone is not relied
        // on.
        product.sellPriceEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // This replaces request with the new start, so the 150 below is checked on this
        // calculation and not on the first one.
        runProfitService();
        assertEquals(150f, request.getFloatExtra("extra_sell_price", 0), 0f);
        // The test compares against the previous text, because the new profit also starts with
        // "$".
        idleUntil(() -> !product.profitButton.getText().toString().equals(before));
        assertEquals(product.numberFormat.format(profit.getProfitCalculationResult().getProfit()), product.profitButton.getText().toString());
        // commit() writes synchronously, so ROI mode is already stored when the buy cost triggers
        // the next calculation.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("profitOrRoi", "ROI").commit();
        product.buyCostEditText.setText("40");
        product.buyCostEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        runProfitService();
        // After this runProfitService, request is the buy-cost calculation's start.
        assertEquals(40f, request.getFloatExtra("extra_buy_cost", 0), 0f);
        // In ROI mode the button switches from a "$" amount to an "ROI: " label.
        idleUntil(() -> product.profitButton.getText().toString().startsWith("ROI: "));
        // ROI is profit divided by buy cost, times 100, with at most two decimals. For example, a
        // profit of 60 on a cost of 40 gives "ROI: 150%". The %% produces a literal percent sign.
        assertEquals(String.format("ROI: %s%%", new DecimalFormat("#.##").format(profit.getProfitCalculationResult().getProfit() / 40f * 100f)),
                product.profitButton.getText().toString());

        // The chart page's Keepa graph opens full screen.
        product.offersChartViewPager.setCurrentItem(2);
        // The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>" pattern,
        // so the page at position 2 can be found once the pager has made it.
        String chartPage = "android:switcher:" + R.id.offers_pager + ":2";
        idleUntil(() -> product.getChildFragmentManager().findFragmentByTag(chartPage) != null);
        ((GsOffersOrChartFragment) product.getChildFragmentManager().findFragmentByTag(chartPage)).keepaGraphImageView.performClick();
        // Both conditions are checked, because finding the fragment by its tag does not by itself
        // show that its dialog is on screen.
        idleUntil(() -> gs.getSupportFragmentManager().findFragmentByTag("fragment_gs_full_screen_keepa_graph") != null
                && ((DialogFragment) gs.getSupportFragmentManager().findFragmentByTag("fragment_gs_full_screen_keepa_graph")).getDialog().isShowing());

        // A code with two listings opens the list; the tapped one is shown with its offers.
        search(gs, "036000291452");
        // The list view is looked up inside its container, which shows the list fragment's view is
        // attached and not merely added.
        idleUntil(() -> gs.getSupportFragmentManager().findFragmentByTag("fragment_gs_products_list") != null
                && gs.findViewById(R.id.gs_products_list_container).findViewById(R.id.products_list_view) != null);
        ListView list = gs.findViewById(R.id.products_list_view);
        // One row per listing of this code.
        idleUntil(() -> list.getChildCount() == 2);
        // Kept so the test can later check that choosing a row removes this page.
        Fragment listPage = gs.getSupportFragmentManager().findFragmentByTag("fragment_gs_products_list");
        // This taps the second row; the title awaited next identifies which listing it was.
        list.getChildAt(1).performClick();
        idleUntil(() -> product.keepaProductTitleTextView.getText().toString().equals("Wooden Building Blocks, 100 Pieces, Gift Box"));
        // The list page has been removed once a product is picked.
        assertFalse(listPage.isAdded());
    }

    @Test
    public void anUnpaidUserIsStoppedBeforeTheLookup() {
        // paid is false, so the subscription check applies.
        GreatScoutActivity gs = startAsNonPro("scout-unpaid@example.com", false);
        search(gs, "012345678905");
        idleUntil(() -> gs.getSupportFragmentManager().findFragmentByTag("fragment_positive_negative_dialog") != null
                && AppTestSupport.texts(AppTestSupport.dialog()).contains(gs.getString(R.string.you_must_subscribe)));
        // The title stays empty, which shows that no lookup result reached the product fragment.
        assertEquals("", gs.getGsProductFragment().keepaProductTitleTextView.getText().toString());
    }

    @Test
    public void settingsAndTheDrawer() {
        GreatScoutActivity gs = startAsNonPro("scout-settings@example.com", true);
        NavigationView drawer = gs.findViewById(R.id.nav_view);
        // The non-Pro country and currency defaults are read before any setting is changed.
        assertEquals("com", App.Companion.getPrefs().getNonProCountrySharedPreferences());
        assertEquals("$", App.Companion.getPrefs().getNonProCurrencySharedPreferences());

        // performIdentifierAction runs the drawer item's handler, as a tap would.
        drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        idleUntil(() -> gs.getSupportFragmentManager().findFragmentByTag("fragment_gs_preferences") != null);
        GsSettingsFragment settings = (GsSettingsFragment) gs.getSupportFragmentManager().findFragmentByTag("fragment_gs_preferences");
        // The user_id preference summarises the current user's object id.
        assertEquals(PBUser.Companion.getCurrentUser().getObjectId(), settings.findPreference("user_id").getSummary());
        ((EditTextPreference) settings.findPreference("upsRate")).setText("5");
        ((EditTextPreference) settings.findPreference("salesTax")).setText("abc");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Stored values are normalised. "5" is kept as "5.0", and the non-numeric "abc" as "0.0".
        assertEquals("5.0", prefs.getString("upsRate", null));
        assertEquals("0.0", prefs.getString("salesTax", null));
        ((SwitchPreference) settings.findPreference("signUpForNewslettersKey")).setChecked(true);
        // The newsletter switch is written to the user's record. The test polls the serialised
        // user until the flag appears in it.
        idleUntil(() -> StandIns.parse().user("scout-settings@example.com").toString().contains("\"pb_user_accepted_newsletter\":true"));

        // Switching plans goes through Parse and leaves the user a Pro merchant.
        settings.findPreference("switchPlansPreferenceKey").performClick();
        AppTestSupport.click(AppTestSupport.dialog(), gs.getString(android.R.string.yes));
        // The plan switch completes asynchronously, so the test polls until the user is marked a
        // Pro merchant.
        idleUntil(UserUtil::isUserProMerchant);
        gs.onBackPressed();
        idleUntil(() -> !settings.isAdded());
        // After back closes settings, the drawer still offers the settings item.
        assertTrue(drawer.getMenu().findItem(R.id.nav_settings).isVisible());

        drawer.getMenu().performIdentifierAction(R.id.nav_history, 0);
        // nextIntent reads the activity start that the drawer item made.
        assertEquals(NonProHistoryActivity.class.getName(), AppTestSupport.nextIntent().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_contact_support, 0);
        // Contact support starts a chooser, and the email intent is wrapped in its EXTRA_INTENT.
        Intent email = AppTestSupport.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextIntent().getComponent().getClassName());
        // Logging out clears the current user as well as opening the login screen.
        assertNull(PBUser.Companion.getCurrentUser());
    }

    @Test
    public void aKeywordOpensTheManualSearchPageWhichCapturesTheAsinOfATappedProduct() {
        GreatScoutActivity gs = startAsNonPro("scout-keyword@example.com", true);
        // A keyword, unlike a code, opens the manual search page instead of a lookup.
        search(gs, "gardening handbook");
        idleUntil(() -> gs.getSupportFragmentManager().findFragmentByTag("fragment_gs_manual_search") != null);
        GsManualSearchFragment page = (GsManualSearchFragment) gs.getSupportFragmentManager().findFragmentByTag("fragment_gs_manual_search");
        // The spaces in the keyword are encoded as "+" in the search address.
        assertEquals("https://www.amazon.com/s?k=gardening+handbook", shadowOf(page.webView).getLastLoadedUrl());

        // Back leaves the page for the product screen; a tapped product's link is captured.
        gs.onBackPressed();
        // The test waits until the product fragment has resumed, so the second search starts from
        // the product screen.
        idleUntil(() -> !page.isAdded() && gs.getGsProductFragment() != null && gs.getGsProductFragment().isResumed());
        search(gs, "gardening handbook");
        // The comparison with page makes sure a new fragment instance is awaited, not the removed
        // one.
        idleUntil(() -> gs.getSupportFragmentManager().findFragmentByTag("fragment_gs_manual_search") != page
                && ((GsManualSearchFragment) gs.getSupportFragmentManager().findFragmentByTag("fragment_gs_manual_search")).isResumed());
        GsManualSearchFragment again = (GsManualSearchFragment) gs.getSupportFragmentManager().findFragmentByTag("fragment_gs_manual_search");
        shadowOf(again.webView).getWebViewClient().shouldOverrideUrlLoading(again.webView,
                "https://www.amazon.com/Practical-Gardeners-Handbook/dp/1402894627/ref=sr_1_1?keywords=gardening+handbook");
        // The product link passed to shouldOverrideUrlLoading carries the ASIN in its /dp/
        // segment. The test polls until the lookup for it shows the title.
        idleUntil(() -> gs.getGsProductFragment() != null && gs.getGsProductFragment().keepaProductTitleTextView != null
                && gs.getGsProductFragment().keepaProductTitleTextView.getText().toString().equals("The Practical Gardener's Handbook"));
        // The manual search page is removed once the product is shown.
        assertFalse(again.isAdded());
    }

    @Test
    public void historyListsOpensDeletesClearsAndExportsTheLookups() throws Exception {
        GreatScoutActivity gs = startAsNonPro("scout-history@example.com", true);
        search(gs, "1402894627");
        // The test waits for each row before the next search, so both rows are saved and their
        // order is known.
        idleUntil(() -> history().size() == 1);
        search(gs, "012345678905");
        idleUntil(() -> history().size() == 2);

        // Called directly on the activity, as its drawer item would call it.
        gs.displayNonProHistoryActivity();
        NonProHistoryActivity history = (NonProHistoryActivity) AppTestSupport.next();
        RecyclerView rows = history.findViewById(R.id.history_items_recycler_view);
        // One child per saved row.
        idleUntil(() -> rows.getChildCount() == 2);
        // The expected CSV is a regular expression. The date column is matched by "\w+ \w+ \d+"
        // because it depends on the run, and lines end in CRLF. The comma in "Headphones, Black"
        // is exported as "-" so it does not split the column.
        String csv = "Date,Scanned Barcode/Search Query,Title,Category,ASIN/ISBN10\r\n"
                + "\\w+ \\w+ \\d+,1402894627,The Practical Gardener's Handbook,Books,1402894627\r\n"
                + "\\w+ \\w+ \\d+,012345678905,Wireless Noise-Cancelling Headphones- Black,Electronics,B07XQ4K9TL\r\n";
        shadowOf(history).clickMenuItem(R.id.history_menu_copy_clipboard);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().matches(csv));
        // The email action writes the CSV to external storage, so the permission is granted first.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(history).clickMenuItem(R.id.history_menu_email);
        Intent send = AppTestSupport.nextIntent();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The file is shared through the app's content provider, not as a file path.
        assertEquals("content://com.syratec.profitbandit.sellonamazon.provider/pb_non_pro_history/PB_Non_Pro_History.csv",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        File shared = new File(app.getExternalFilesDir("PBNonProHistory"), "PB_Non_Pro_History.csv");
        // The written file holds the same CSV that was copied to the clipboard.
        assertTrue(new String(Files.readAllBytes(shared.toPath()), StandardCharsets.UTF_8).matches(csv));

        // Delete one row; tapping the other opens it on a new product screen without saving it again.
        rows.getChildAt(0).findViewById(R.id.history_item_delete_image_button).performClick();
        idleUntil(() -> rows.getChildCount() == 1);
        // The remaining row's title is kept to compare with what the reopened screen shows.
        String kept = ((TextView) rows.getChildAt(0).findViewById(R.id.history_item_title_text_view)).getText().toString();
        while (shadowOf(app).getNextStartedService() != null) ;
        rows.getChildAt(0).performClick();
        // Tapping a row opens a new GreatScoutActivity instead of reusing gs.
        GreatScoutActivity reopened = (GreatScoutActivity) AppTestSupport.next();
        runProfitService();
        assertEquals(kept, reopened.getGsProductFragment().keepaProductTitleTextView.getText().toString());
        // Still one row: opening an entry from history does not save it again.
        assertEquals(1, history().size());

        shadowOf(history).clickMenuItem(R.id.history_menu_clear_all);
        // The empty-state text appears once every row is gone.
        idleUntil(() -> history.findViewById(R.id.no_history_items_text_view).isShown());
        assertEquals(0, history().size());
        // With the history cleared, copying leaves the clipboard as it is: no deleted row goes out.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "nothing copied"));
        shadowOf(history).clickMenuItem(R.id.history_menu_copy_clipboard);
        // The placeholder set just before is still there, so nothing was copied from the empty
        // history.
        assertEquals("nothing copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
