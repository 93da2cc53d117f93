package com.syratec.profitbandit.sellonamazon.main;

import static com.syratec.profitbandit.sellonamazon.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.fragments.dialogs.EditBuyListItemDialogFragment;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.util.UserUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The buy list and the Pro history, opened from the product screen, which fills them. */
@RunWith(RobolectricTestRunner.class)
public class BuyListAndHistoryJobsTest {

    private static final String BOOK = "The Practical Gardener's Handbook";
    private static final String HEADPHONES = "Wireless Noise-Cancelling Headphones, Black";

    /** A paid Pro user with MWS set up starts the app: the launcher hands on to the product screen. */
    private static ProfitBandit productScreen(String email) {
        PBUser user = signUp(email);
        UserUtil.setUserAcceptedOrNotPrivacyPolicy(true);
        UserUtil.setUserIsNotProOrProMerchant(false);
        user.setMerchantId("A1SELLER", "com");
        user.setMwsAuthToken("amzn.mws.test", "com");
        makePaid(email);
        launch();
        return (ProfitBandit) next();
    }

    /** Waits until the product screen shows the product and its profit. */
    private static void awaitProduct(ProfitBandit productScreen, String title) {
        idleUntil(() -> runServices() && title.equals(productScreen.titleTextView.getText().toString())
                && !productScreen.isProductLookupInProgress && !productScreen.isMyFeesEstimateServiceRunning
                && !productScreen.isProfitCalculationInProgress);
    }

    private static void lookUp(ProfitBandit productScreen, String code, String title) {
        productScreen.actionBarInstance.searchEditText.setText(code);
        productScreen.actionBarInstance.searchEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        awaitProduct(productScreen, title);
    }

    /** Opens a screen's menu from its action bar and taps an item. */
    private static void menu(BasePbActivity activity, String item) {
        click(activity.actionBarInstance.menuButton);
        tap(dialog(), item);
    }

    /** Taps the positive button of the dialog shown last (a confirmation or the add dialog). */
    private static void confirm() {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Taps one action in the list dialog that a buy list row opens. */
    private static void rowAction(BuyListActivity buyList, int row, int action) {
        click(buyList.buyListListView.getChildAt(row));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
        idleUntil(() -> true);
    }

    /** The file that a send intent shares through the app's FileProvider, read from the folder that the provider's path names. */
    private static String shared(Intent send, File folder) throws Exception {
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        return new String(Files.readAllBytes(new File(folder, uri.getLastPathSegment()).toPath()), StandardCharsets.UTF_8);
    }

    /** The result that a finished screen hands back to the product screen, which started it for a result. */
    private static void returnResult(Activity finished, ProfitBandit productScreen) {
        assertTrue(finished.isFinishing());
        shadowOf(productScreen).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    @Test
    public void buyListShowsItemsAddedOnTheProductScreenWithTheTotalAndViewsEditsExportsDeletesAndClearsThem() throws Exception {
        ProfitBandit productScreen = productScreen("buylist@example.com");
        lookUp(productScreen, "1402894627", BOOK);
        for (String quantity : new String[]{"2", "1"}) {
            menu(productScreen, "Add to buy list");
            ShadowAlertDialog.getLatestAlertDialog().<EditText>findViewById(R.id.add_to_buy_list_quantity_edit_text).setText(quantity);
            confirm();
        }
        menu(productScreen, "View buy list");
        BuyListActivity buyList = (BuyListActivity) next();
        assertEquals("Profit: $48.21", buyList.profitTotalTextView.getText().toString());
        assertEquals(Arrays.asList("[2] " + BOOK + " ", "1.90", "$25.48/ $32.14", BOOK + " ", "1.90", "$25.48/ $16.07"), texts(buyList.buyListListView));

        // Edit: a new sell price and buy cost; the fees are estimated again (MWS) and the profit recalculated.
        rowAction(buyList, 0, 1);
        EditBuyListItemDialogFragment edit = (EditBuyListItemDialogFragment) buyList.getSupportFragmentManager().findFragmentByTag("fragment_edit_buy_list_item");
        edit.sellPriceEditText.setText("40");
        edit.sellBuyCostEditText.setText("5");
        click(dialog(), "Save");
        idleUntil(() -> runServices() && buyList.profitTotalTextView.getText().toString().equals("Profit: $62.89"));
        assertEquals(Arrays.asList(BOOK + " ", "1.90", "$25.48/ $16.07", "[2] " + BOOK + " ", "1.90", "$40.00/ $46.82"), texts(buyList.buyListListView));

        // Export as CSV and as TXT, sent by email through the FileProvider.
        String csv = "ProductId,Title,Author/Category,Profit,Selling Price,Buy Cost,ASIN,SalesRank,Condition,Quantity,Location,Weight,TotalWeight\r\n"
                + "1402894627," + BOOK + ",Book,$16.07,$25.48,$0.00,1402894627,15230.0,New,1,,1.9,1.9 lbs.\r\n"
                + "1402894627," + BOOK + ",Book,$46.82,$40.00,$5.00,1402894627,15230.0,New,2,,1.9,3.8 lbs.\r\n";
        for (String format : new String[]{"CSV", "TXT"}) {
            menu(buyList, "Email as " + format);
            Intent send = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("Buy list (" + format + ")", send.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals("ProfitBandit_BuyList." + format.toLowerCase(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
            assertEquals(csv, shared(send, buyList.getFilesDir()));
        }

        rowAction(buyList, 0, 2);
        confirm();
        idleUntil(() -> buyList.profitTotalTextView.getText().toString().equals("Profit: $46.82"));
        assertEquals(1, buyList.buyListListView.getAdapter().getCount());

        // View: the product screen looks the item up again with its buy cost and sell price.
        rowAction(buyList, 0, 0);
        returnResult(buyList, productScreen);
        idleUntil(() -> runServices() && "5.00".equals(productScreen.sellPriceBuyCostEditText.getText().toString()));
        awaitProduct(productScreen, BOOK);

        menu(productScreen, "View buy list");
        BuyListActivity again = (BuyListActivity) next();
        menu(again, "Empty buy list");
        confirm();
        assertEquals("Profit: $0.00", again.profitTotalTextView.getText().toString());
        assertEquals(0, again.buyListListView.getAdapter().getCount());
    }

    @Test
    public void historyListsEachLookupNewestFirstAndEmailsCopiesDeletesOpensAndClearsThem() throws Exception {
        ProfitBandit productScreen = productScreen("history@example.com");
        lookUp(productScreen, "1402894627", BOOK);
        lookUp(productScreen, "B07XQ4K9TL", HEADPHONES);
        click(productScreen.findViewById(R.id.history_button));
        HistoryActivity history = (HistoryActivity) next();
        assertEquals("2 items in history", history.actionBarInstance.titleTextView.getText().toString());
        // Newest first, under one date header.
        List<String> rows = texts(history.historyListView);
        String date = rows.get(0);
        assertEquals(Arrays.asList(date, HEADPHONES + " Headphones ", BOOK + " Book "), rows);

        menu(history, "Copy to clipboard");
        String csv = ((ClipboardManager) history.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals("Date,Scanned Barcode/Search Query,Title,Category,ASIN/ISBN10\r\n"
                + date + ",B07XQ4K9TL,Wireless Noise-Cancelling Headphones -  Black,Headphones,B07XQ4K9TL\r\n"
                + date + ",1402894627," + BOOK + ",Book,1402894627\r\n", csv);
        menu(history, "Email CSV");
        Intent send = nextIntent();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(csv, shared(send, history.getExternalFilesDir("PBHistory")));

        click(history.historyListView.getChildAt(0).findViewById(R.id.delete_image_view));
        confirm();
        assertEquals("1 items in history", history.actionBarInstance.titleTextView.getText().toString());

        // Open: the product screen looks the item up again.
        shadowOf(history.historyListView).performItemClick(0);
        returnResult(history, productScreen);
        awaitProduct(productScreen, BOOK);

        click(productScreen.findViewById(R.id.history_button));
        HistoryActivity again = (HistoryActivity) next();
        assertEquals("1 items in history", again.actionBarInstance.titleTextView.getText().toString());
        menu(again, "Clear all");
        confirm();
        assertEquals("0 items in history", again.actionBarInstance.titleTextView.getText().toString());
        assertEquals(0, again.historyListView.getAdapter().getCount());
    }
}
