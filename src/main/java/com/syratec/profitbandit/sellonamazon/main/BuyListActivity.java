package com.syratec.profitbandit.sellonamazon.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.adapters.BuyListArrayAdapter;
import com.syratec.profitbandit.sellonamazon.fragments.FragmentHelper;
import com.syratec.profitbandit.sellonamazon.listeners.BuyListItemCallback;
import com.syratec.profitbandit.sellonamazon.listeners.MenuListener;
import com.syratec.profitbandit.sellonamazon.listeners.MyFeesEstimateServiceCallback;
import com.syratec.profitbandit.sellonamazon.listeners.PositiveNegativeDialogListener;
import com.syratec.profitbandit.sellonamazon.models.PbMenuItem;
import com.syratec.profitbandit.sellonamazon.models.PbMenuItemsData;
import com.syratec.profitbandit.sellonamazon.models.ProfitCalculationResult;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.buyList.BuyListObject;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.util.FileUtilities;
import com.syratec.profitbandit.sellonamazon.util.FirebaseAnalyticsUtilKt;
import com.syratec.profitbandit.sellonamazon.util.PbMenuUtil;
import com.syratec.profitbandit.sellonamazon.util.Util;
import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

/**
 * Buy List activity handles viewing the items in the buy list.
 */
public
class BuyListActivity
        extends BaseWriteExternalStorageRelatedActivity
        implements MenuListener,
                   BuyListItemCallback,
                   MyFeesEstimateServiceCallback {

    /**
     * Assigned directly by BuyListActivity$$InjectAdapter, so this field must not be private.
     */
    @Inject
    public
    LayoutInflater layoutInflater;

    /**
     * Assigned directly by BuyListActivity$$InjectAdapter, so this field must not be private.
     */
    @Inject
    public
    ActionBarInstance actionBarInstance;

    /**
     * Bound by ButterKnife.bind in onCreate; null until then.
     */
    @BindView(R.id.buy_list_listView)
    public
    ListView buyListListView;

    @BindView(R.id.profit_total_textView)
    public
    TextView profitTotalTextView;

    /**
     * Created once by refreshScreen and reused; later refreshes only swap its list.
     */
    public
    BuyListArrayAdapter buyListArrayAdapter;

    /** The Buy List entries. */
    public
    List<BuyListObject> buyListObjectList;

    /** Buy list total. */
    public
    float totalProfit = 0f;

    /**
     * Set by onMenuClicked before the permission request. It is read after the grant and set back
     * to true after an email is launched.
     */
    public
    boolean isFormatCsv = true;

    /**
     * Set by onMenuClicked before the permission request. It is read after the grant and set back
     * to false after the save dialog.
     */
    public
    boolean isSaveCsv   = false;

    /** NumberFormat instance for laying out numbers in locale currency. */
    public
    NumberFormat nf;

    /**
     * Receives profit calculation results and saves them to the buy list.
     */
    public BroadcastReceiver profitCalculatedReceiver = new BroadcastReceiver() {
        @Override
        public
        void onReceive(Context context, final Intent intent) {
            String  action = intent.getAction();
            final Bundle data   = intent.getExtras();

            // The action string must match the IntentFilter registered in onCreate. Broadcasts
            // without extras are ignored.
            if (action != null && action.equals("intent_profit_calculation_intent_service") && data != null) {
                // Deserializing and writing the buy list run off the main thread. refreshScreen
                // touches views, so it runs in onPostExecute on the main thread.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    public
                    Void doInBackground(Void... params) {
                        ProfitCalculationResult profitCalculationResult = (ProfitCalculationResult) data.getSerializable("extra_profit_calculation_result");
                        BuyListObject           buyListObject           = (BuyListObject) data.getSerializable("extra_buy_list_object");

                        // Without prefs the user counts as non-FBA, so the MFN profit is stored.
                        isUserFba = (prefs != null)
                                    ? prefs.getBoolean("fba", false)
                                    : false;
                        // Save the calculated profit.
                        if (profitCalculationResult != null && buyListObject != null) {
                            // The stored profit is per unit; quantity is applied later in
                            // refreshScreen and in the export.
                            buyListObject.setProfit(isUserFba
                                                    ? profitCalculationResult.getProfit()
                                                    : profitCalculationResult.getProfitMfn());

                            buyListInstance.editBuyList(BuyListActivity.this, buyListObject, false, true);
                        }

                        // Cleared for every answer of the service, a stopped one included, so
                        // later edits are not dropped.
                        isProfitCalculationInProgress = false;

                        return null;
                    }

                    @Override
                    public
                    void onPostExecute(Void aVoid) {
                        // Runs even when nothing was saved.
                        refreshScreen();
                    }
                }.execute();
            }
        }
    };

    @Override
    public
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, or the bound views are not found.
        setContentView(R.layout.activity_buy_list);
        ButterKnife.bind(this);

        // Register to receive broadcasts about profit calculation.
        LocalBroadcastManager.getInstance(this).registerReceiver(profitCalculatedReceiver, new IntentFilter("intent_profit_calculation_intent_service"));

        // Set number format as per user locale.
        nf = Util.initNumberFormat(App.Companion.getPrefs().getLocaleSharedPreferences());

        // nf must be initialised first because refreshScreen formats the total with it.
        refreshScreen();
    }

    /** Called when the activity has become visible. */
    @Override
    public
    void onResume() {
        super.onResume();

        // Action Bar setup.
        actionBarInstance.showBackButton();
        actionBarInstance.showTitle();
        actionBarInstance.showHideMenuButton(true);
        actionBarInstance.showHideMicrophoneButton(false);
        actionBarInstance.setTitle(getString(R.string.buy_list));
    }

    /** Called when the activity destroyed. */
    @Override
    public
    void onDestroy() {
        // Unregistering pairs with the registration in onCreate. The edited position goes back to
        // -1, meaning no item.
        super.onDestroy();

        // Stop receiving broadcasts about profit calculation.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(profitCalculatedReceiver);

        // Reset this.
        buyListInstance.setPositionOfEditedBuyListObject(-1);
    }

    /**
     *
     * Write out the logic that will be executed after write external storage permission is granted.
     */
    @Override
    public
    void continueWithLogicAfterRequestingWriteExternalStorage() {
        // The whole file is built in memory as one string.
        String dataString = "";

        // Prepare the file content.
        dataString += "ProductId,Title,Author/Category,Profit,Selling Price,Buy Cost,ASIN,SalesRank,Condition,Quantity,Location,Weight,TotalWeight\r\n";

        // Uses the list loaded by the most recent refreshScreen.
        for (BuyListObject bl : buyListObjectList) {
            // Format numbers in the buy list object's locale.
            final NumberFormat nf = Util.initNumberFormat(bl.getLocale());

            final int   quantity  = bl.getQuantity();
            // Line total, not unit profit: for example 2.50 per unit × 4 = 10.00.
            final float profit    = (bl.getProfit() * quantity);
            final long  salesRank = bl.getSalesRank();
            // A rank of 0 is written as N/A. Other ranks are printed as a float: 12345 becomes
            // "12345.0", and ranks of 10,000,000 or more use exponent form, such as "1.2345678E7".
            // Quantity and weight are written unquoted. Total weight is element 1 of the weight
            // array.
            dataString += Util.csvQuote(bl.getScanCodeSearchQuery()) + ","
                          + Util.csvQuote(bl.getTitle()) + ","
                          + Util.csvQuote(bl.getCategory()) + ","
                          + Util.csvQuote(nf.format(profit)) + ","
                          + Util.csvQuote(nf.format(bl.getSellPrice())) + ","
                          + Util.csvQuote(nf.format(bl.getPrice())) + ","
                          + Util.csvQuote(bl.getAsin()) + ","
                          + Util.csvQuote(Float.compare(salesRank, 0) != 0
                                          ? Float.toString(salesRank)
                                          : "N/A") + ","
                          + Util.csvQuote(bl.getCondition()) + ","
                          + quantity + ","
                          + Util.csvQuote(bl.getLocation()) + ","
                          + bl.getWeight() + ","
                          + Util.csvQuote(bl.getWeightTotalWeightStringArray()[1]) + "\r\n";
        }

        // Filename.
        final String buyListFilenameBuilder = "ProfitBandit_BuyList.".concat(isFormatCsv
                                                                             ? "csv"
                                                                             : "txt");

        // Write the file.
        boolean writeSuccess = FileUtilities.writeToFile(this,
                                                         buyListFilenameBuilder,
                                                         dataString);


        // Must name the same file that writeToFile wrote, because this File is what FileProvider
        // shares.
        String      absolutePath = getFilesDir() + "";
        final File  file         = new File(absolutePath + File.separator + buyListFilenameBuilder);

        // On a failed write nothing is shown and both flags keep their values.
        if (writeSuccess) {
            if (isSaveCsv) {
                displaySimpleAlertInfoDialogFragment("",
                                                     getString(R.string.buy_list_csv_file_saved),
                                                     false,
                                                     null);

                // Reset so the next export defaults to emailing.
                isSaveCsv = false;
            } else {
                // Create intent and launch.
                Pair<String, String> eventSettingPair = new Pair("Emailed Buy List", dataString);
                // The analytics event value carries the full file content.
                List<Pair<String, String>> eventNamesToValues = new ArrayList();
                eventNamesToValues.add(eventSettingPair);
                FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.Companion.getCurrentUser(), "Email buy list", eventNamesToValues);

                // The authority is the package name plus ".provider". It must match the
                // FileProvider declared for the app, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(this,
                                                     getApplicationContext().getPackageName() + ".provider",
                                                     file);
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, isFormatCsv
                                                           ? getString(R.string.buy_list_email_subject_csv)
                                                           : getString(R.string.buy_list_email_subject_txt));
                emailIntent.putExtra(Intent.EXTRA_STREAM, uri);

                // Attempt to start an activity that can handle the Intent.
                emailIntent.setType("text/html");
                // A chooser lets the user pick the app that receives the attachment; the title is
                // empty.
                startActivity(Intent.createChooser(emailIntent, ""));

                // Reset so the next export defaults to CSV.
                isFormatCsv = true;
            }
        }
    }

    /**
     * Return the selected product's Asin, buycost, and sellprice.
     *
     * @param buyListObject {@link BuyListObject} containing the scancode search query and the sales rank.
     */
    public
    void viewItem(BuyListObject buyListObject) {

        // A null item is ignored. The keys asin, buycost and sellprice are read by the activity
        // that started this one; finish returns the result.
        if (buyListObject != null) {
            // Take the selected object and pass it back to the calling activity for display.
            final Intent intent = new Intent();

            intent.putExtra("asin", buyListObject.getAsin());
            intent.putExtra("buycost", buyListObject.getPrice());
            intent.putExtra("sellprice", buyListObject.getSellPrice());
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    /**
     * Edit a buy list item.
     *
     * @param buyListObject {@link BuyListObject} containing the scancode search query and the sales rank.
     */
    public
    void editItem(BuyListObject buyListObject) {
        if (isActivityActive()) {
            // Clearing the stored profit-calculation state first lets
            // launchNewFeesServiceOnPriceChangeAndCalculateProfit start from scratch. The edited
            // position was already set by onBuyListItemClicked.
            FragmentHelper.Companion.displayEditBuyListItemDialogFragment(new WeakReference(this),
                                                                          buyListObject,
                                                                          buyListObjectParam -> {
                                                                              // Reset profit calculation variables.
                                                                              // Necessary so that launchNewFeesServiceOnPriceChangeAndCalculateProfit method
                                                                              // can be reused.
                                                                              lowestPricedOfferForProfitCalculation = null;
                                                                              lowestOfferListingForProfitCalculation = null;
                                                                              comesFromOfferClickForProfitCalculation = false;
                                                                              comesFromConditionChangeForProfitCalculation = false;
                                                                              justProcessedProductForProfitCalculation = false;
                                                                              launchNewFeesServiceOnPriceChangeAndCalculateProfit(null, buyListObjectParam, this);
                                                                          });
        }
    }

    /**
     * Updates the user interface with the latest buylist data.
     */
    public
    void refreshScreen() {

        // Re-query the buylist db.
        totalProfit = 0;
        // Reloaded from buyListInstance on every refresh, so the screen always shows the stored
        // state.
        buyListObjectList = buyListInstance.getBuyListList(this);

        // Calculate the new total. Account for quantity.
        if (buyListObjectList != null && !buyListObjectList.equals(Collections.emptyList())) {
            for (BuyListObject bl : buyListObjectList) {
                // Sum of profit × quantity: rows of 3.00 × 2 and -1.50 × 1 give 4.50.
                totalProfit += (bl.getProfit() * bl.getQuantity());
            }
        }

        // Show total.
        if (totalProfit < 0) {
            // A negative total gets the loss label in red. nf keeps the minus sign in the number.
            profitTotalTextView.setText(Html.fromHtml("<font color='red'>" + getString(R.string.loss) + ": " + nf.format(totalProfit) + "</font>"));
        } else {
            profitTotalTextView.setText(String.format("%s: %s", getString(R.string.profit), nf.format(totalProfit)));
        }

        // Refresh the list view.
        if (buyListArrayAdapter == null) {
            // Created lazily on the first refresh only.
            buyListArrayAdapter = new BuyListArrayAdapter(this, this, layoutInflater);
        }

        buyListArrayAdapter.setBuyListObjectList(buyListObjectList);
        // The adapter is re-attached on every refresh so the list view redraws.
        buyListListView.setAdapter(buyListArrayAdapter);
    }


    /**
     * Remove all the entries from the buy list database.
     */
    public
    void clearBuyList() {
        // On confirm, entries are deleted on the calling thread and the screen is refreshed.
        displayPositiveNegativeDialogFragment(getString(R.string.clear_confirmation_title),
                                              getString(R.string.clear_entries_confirmation_message),
                                              getString(android.R.string.yes),
                                              getString(android.R.string.cancel),
                                              R.drawable.alert,
                                              new PositiveNegativeDialogListener() {
                                                  @Override
                                                  public
                                                  void onPositiveButtonClick() {
                                                      // Delete all entries and refresh listview.
                                                      buyListInstance.deleteAllFromBuyList(BuyListActivity.this);
                                                      refreshScreen();
                                                  }

                                                  @Override
                                                  public
                                                  void onNegativeButtonClick() {
                                                      // do nothing.
                                                  }
                                              });
    }

    //----------------------------- Menu listener support -----------------------------------

    @Override
    public
    void onMenuClicked() {
        launchMenu();
    }

    /**
     * Handles menu GridView item click. This will include:
     * <ul>
     *  <li>Save buy list as CSV</li>
     *  <li>Email as CSV</li>
     *  <li>Email as TXT</li>
     *  <li>Clear buy list</li>
     * </ul>
     * @param pbMenuItem The menu item that was clicked.
     */
    @Override
    public
    void onMenuClicked(PbMenuItem pbMenuItem) {

        // With a null or empty list every menu action is ignored, including clear.
        if (buyListObjectList != null && !buyListObjectList.equals(Collections.emptyList())) {
            // Get the GridView menu item id.
            final int id = pbMenuItem.getId();

            // Handle the options.
            if ((id == getResources().getInteger(R.integer.action_save_as_csv)) ||
                (id == getResources().getInteger(R.integer.action_email_buy_list_csv)) ||
                (id == getResources().getInteger(R.integer.action_email_buy_list_txt))) {

                // Are we saving the file locally, or emailing it?
                isSaveCsv = (id == getResources().getInteger(R.integer.action_save_as_csv));

                // Are we saving in CSV, or emailing in CSV or TXT format?
                isFormatCsv = (id == getResources().getInteger(R.integer.action_email_buy_list_csv)) ||
                              (id == getResources().getInteger(R.integer.action_save_as_csv));

                // The flags must be set before this call. If the permission is already granted,
                // the export runs immediately; otherwise it runs after the grant.
                requestWriteExternalStoragePermissionOrContinueWithUsualLogic();

            } else if (id == getResources().getInteger(R.integer.action_empty_buy_list)) {
                clearBuyList();
            }
        }
    }


    /**
     * Intercept the keydown event for the menu button, and launch the menu for
     * Buy List.
     */
    @Override
    public
    boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handle item selection.
        switch (keyCode) {

            // dispatchKeyEvent consumes the menu key's ACTION_DOWN, so this case is normally not
            // reached for it.
            case KeyEvent.KEYCODE_MENU:
                launchMenu();
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Launches the menu when the menu key is pressed; passes other key events through.
     */
    @Override
    public
    boolean dispatchKeyEvent(KeyEvent event) {
        final int action  = event.getAction();
        final int keyCode = event.getKeyCode();

        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // Only key-down opens the menu, so one press does not open it twice; key-up passes
                // through.
                if (action == KeyEvent.ACTION_DOWN) {
                    launchMenu();
                    return true;
                }
                return super.dispatchKeyEvent(event);

            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Initializes the data to be passed into the menu and launches the menu.
     */
    public final
    void launchMenu() {
        // The ids here are the R.integer values that onMenuClicked compares against. List order is
        // display order.
        if (isActivityActive()) {
            // Initialize menu items list.
            List<PbMenuItem> pbMenuItemList = new ArrayList<>();

            // Save buy list as CSV.
            pbMenuItemList.add(PbMenuUtil.generateMenuItem(this, R.integer.action_save_as_csv, R.drawable.ic_cloud_download_24dp, R.string.action_save_as_csv));

            // Email buy list as CSV.
            pbMenuItemList.add(PbMenuUtil.generateMenuItem(this, R.integer.action_email_buy_list_csv, R.drawable.ic_email_24dp, R.string.action_email_as_csv));

            // Email buy list as TXT.
            pbMenuItemList.add(PbMenuUtil.generateMenuItem(this, R.integer.action_email_buy_list_txt, R.drawable.ic_email_24dp, R.string.action_email_as_txt));

            // Clear buy list.
            pbMenuItemList.add(PbMenuUtil.generateMenuItem(this, R.integer.action_empty_buy_list, R.drawable.ic_clear_24dp, R.string.action_empty_buy_list));

            // Pass the menu items to be displayed into the dialog.
            PbMenuItemsData pbMenuItemsData = new PbMenuItemsData();
            pbMenuItemsData.setPbMenuItemsList(pbMenuItemList);

            // Launch the menu.
            FragmentHelper.Companion.displayMenuDialogFragment(new WeakReference(this),
                                                               pbMenuItemsData,
                                                               this);
        }
    }

    /**
     * Deletes the row that was clicked from the database and calls refreshScreen to rewrite buylist
     *
     * @param buyListObject Object to be deleted.
     */
    public
    void deleteRow(final BuyListObject buyListObject) {
        // Nothing is shown when the activity is not active.
        if (isActivityActive()) {
            displayPositiveNegativeDialogFragment(getString(R.string.delete_entry_confirmation_title),
                                                  getString(R.string.clear_entry_confirmation_message),
                                                  getString(android.R.string.yes),
                                                  getString(android.R.string.cancel),
                                                  R.drawable.alert,
                                                  new PositiveNegativeDialogListener() {
                                                      @Override
                                                      public
                                                      void onPositiveButtonClick() {
                                                          // Delete entry and refresh.
                                                          new AsyncTask<Void, Void, Void>() {
                                                              @Override
                                                              public
                                                              Void doInBackground(Void... params) {
                                                                  buyListInstance.deleteFromBuyList(BuyListActivity.this, buyListObject);
                                                                  return null;
                                                              }

                                                              @Override
                                                              public
                                                              void onPostExecute(Void param) {
                                                                  refreshScreen();
                                                              }
                                                          }.execute();
                                                      }

                                                      @Override
                                                      public
                                                      void onNegativeButtonClick() {
                                                          // Do nothing.
                                                      }
                                                  });
        }
    }

    /**
     * User clicked a row. Launch the dialog.
     *
     * @param posBuyListObject BuyListObject containing the scancode search query and the sales rank.
     * @param position         Position of the product in the list in which it was clicked.
     */
    @Override
    public
    void onBuyListItemClicked(final BuyListObject posBuyListObject, final int position) {

        // Reset.
        buyListInstance.setPositionOfEditedBuyListObject(-1);

        String   title   = getString(R.string.select_action);
        // Order matters: indexes 0, 1 and 2 in the callback below map to View, Edit and Delete.
        String[] buttons = new String[]{"View", "Edit", "Delete"};
        FragmentHelper.Companion.displayListDialogFragment(new WeakReference(this),
                                                           title,
                                                           null,
                                                           buttons,
                                                           index -> {
                                                               // Positions in the dialog map 1 to 1 to the actions to run.
                                                               if (index == 0) { // View.
                                                                   viewItem(posBuyListObject);
                                                               } else if (index == 1) {  // Edit.
                                                                   // Set the position.
                                                                   buyListInstance.setPositionOfEditedBuyListObject(position);
                                                                   // Edit the item.
                                                                   editItem(posBuyListObject);
                                                               } else if (index == 2) { // Delete.
                                                                   deleteRow(posBuyListObject);
                                                               }
                                                           },
                                                           null);
    }
    //----------------------------- END Menu listener support -----------------------------------

    /**
     * Shared handling for the success and error results of the fees estimate service.
     */
    public final
    void doLogicForMyFeesEstimateServiceDone(final BuyListObject       buyListObject,
                                             final boolean             isBulk,
                                             final boolean             isForProfitCalculation) {
        // Reset to false.
        isMyFeesEstimateServiceRunning = false;

        // A bulk result starts one more non-bulk fees run for the same object instead of
        // calculating profit here.
        if (isBulk) {
            launchMyFeesEstimateService(null, buyListObject, false, isForProfitCalculation, BuyListActivity.this);
        } else {
            if (isForProfitCalculation) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    public
                    Void doInBackground(Void... voids) {
                        // Access the buy list and check for this product. If it already exists, move the fee storage values.
                        List<BuyListObject> buyListObjectList = buyListInstance.getBuyListList(BuyListActivity.this);
                        // -1 means no edit is in progress, so the copy below is skipped.
                        final int           position          = buyListInstance.getPositionOfEditedBuyListObject();

                        // Bounds check, because the list may have changed since the position was
                        // recorded.
                        if (buyListObjectList != null && position > -1 && position < buyListObjectList.size()) {
                            // Fees are copied only when the entry at that position has the same
                            // ASIN, ignoring case.
                            BuyListObject storedBuyListObject = buyListObjectList.get(position);
                            // Sanity check before writing to the db.
                            if (storedBuyListObject != null && storedBuyListObject.getAsin().equalsIgnoreCase(buyListObject.getAsin())) {
                                // The edited product takes the FBA and MFN fee estimates already
                                // stored on the existing entry.
                                Product newProduct = buyListObject.getProduct(),
                                        oldProduct = storedBuyListObject.getProduct();
                                newProduct.setFeesEstimateResultFba(oldProduct.getFeesEstimateResultFba());
                                newProduct.setFeesEstimateResultMfn(oldProduct.getFeesEstimateResultMfn());
                                buyListObject.setProduct(newProduct);
                            }
                        }

                        return null;
                    }

                    @Override
                    public
                    void onPostExecute(Void aVoid) {
                        // Profit calculation starts on the main thread after the fee values are
                        // copied.
                        super.onPostExecute(aVoid);

                        // Proceed with profit calculation.
                        calculateProfit(null, null, buyListObject, false, false, false, false);
                    }
                }.execute();
            }
        }
    }


    //----------------------------- MyFeesEstimateService callback methods -----------------------------------

    @Override
    public
    void onMyFeesEstimateServiceSuccess(List<Product> products,
                                        BuyListObject buyListObject,
                                        boolean isBulk,
                                        boolean isForProfitCalculation) {
        // Success and error take the same path, so profit calculation proceeds either way.
        doLogicForMyFeesEstimateServiceDone(buyListObject, isBulk, isForProfitCalculation);
    }

    @Override
    public
    void onMyFeesEstimateServiceError(String logMessage,
                                      String toastMessage,
                                      List<Product> products,
                                      BuyListObject buyListObject,
                                      boolean isBulk,
                                      boolean isForProfitCalculation) {
        // Same path as success; the error messages are not used here.
        doLogicForMyFeesEstimateServiceDone(buyListObject, isBulk, isForProfitCalculation);
    }
    //----------------------------- MyFeesEstimateService callback methods -----------------------------------
}
