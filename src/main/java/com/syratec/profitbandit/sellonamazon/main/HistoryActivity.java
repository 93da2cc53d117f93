/*
 * Shows the stored scan history as a sorted list. From it the user can pick an entry to return its
 * barcode to the caller, delete one entry, clear everything, copy the history as CSV, or share it
 * as a CSV file. Each onResume reloads the list from HistoryInstance through refreshScreen, which
 * also sets the title count, and confirmed deletions reload the same way. Menu actions first build
 * the CSV into the csv field. The email action then requests write-storage permission through the
 * superclass, and continueWithLogicAfterRequestingWriteExternalStorage writes and shares that csv
 * when it is invoked.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.adapters.HistoryArrayAdapter;
import com.syratec.profitbandit.sellonamazon.comparators.PbHistoryComparator;
import com.syratec.profitbandit.sellonamazon.fragments.FragmentHelper;
import com.syratec.profitbandit.sellonamazon.listeners.HistoryItemListener;
import com.syratec.profitbandit.sellonamazon.listeners.MenuListener;
import com.syratec.profitbandit.sellonamazon.listeners.PositiveNegativeDialogListener;
import com.syratec.profitbandit.sellonamazon.models.PbMenuItem;
import com.syratec.profitbandit.sellonamazon.models.PbMenuItemsData;
import com.syratec.profitbandit.sellonamazon.models.history.PbHistory;
import com.syratec.profitbandit.sellonamazon.util.PbMenuUtil;
import com.syratec.profitbandit.sellonamazon.util.Util;
import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.HistoryInstance;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class HistoryActivity extends BaseWriteExternalStorageRelatedActivity
        implements AdapterView.OnItemClickListener,
        HistoryItemListener,
        MenuListener {

    @BindView(R.id.historyListView)
    public ListView historyListView;

    @Inject
    public LayoutInflater layoutInflater;

    @Inject
    public HistoryInstance historyInstance;

    @Inject
    public ActionBarInstance actionBarInstance;

    /**
     * Created on the first refreshScreen and reused afterwards; each refresh replaces only its
     * product list.
     */
    public HistoryArrayAdapter historyArrayAdapter = null;

    /**
     * Holds the rows in the sorted order shown, so list positions in onItemClick and the CSV row
     * order both follow it. It stays null if HistoryInstance returns null.
     */
    public List<PbHistory> pbHistoryList;

    /**
     * The last CSV built by onMenuClicked(PbMenuItem). It is null until a menu action runs on a
     * non-empty history, and the storage callback does nothing while it is null.
     */
    public String csv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.history_layout);

        ButterKnife.bind(this);
    }

    @Override
    public void continueWithLogicAfterRequestingWriteExternalStorage() {

        if (csv != null) {

            boolean successfullyWrote = false;
            File csvFile = null;
            try {
                // Written under the app-specific external files directory, in the PBHistory
                // subfolder; FileWriter overwrites any earlier PB_History.csv.
                File csvLocation = new File(getExternalFilesDir("PBHistory"), "PB_History.csv");
                // try-with-resources closes both writers before the success flag is set, so the
                // file is fully flushed before it is shared.
                try (FileWriter fileWriter = new FileWriter(csvLocation);
                     BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
                    bufferedWriter.write(csv);
                }
                successfullyWrote = true;
                csvFile = csvLocation;
            } catch (IOException e) {
                Log.e("IOException", "Could not write file " + e.getMessage());
            }

            if (successfullyWrote && csvFile != null) {

                // The file is exposed through FileProvider with the package name plus ".provider"
                // as authority, which must match a provider declared for this app; the receiving
                // app gets a content URI instead of a file path.
                Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", csvFile);

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.history_email_subject));
                sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                sharingIntent.setType("text/html");
                startActivity(sharingIntent);
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Reloading on every resume keeps the list and the title current after returning from
        // other screens.
        refreshScreen();
        actionBarInstance.showBackButton();
        actionBarInstance.showTitle();
        actionBarInstance.showHideMenuButton(true);
        actionBarInstance.showHideMicrophoneButton(false);
    }

    public void refreshScreen() {

        if (historyArrayAdapter == null) {
            historyArrayAdapter = new HistoryArrayAdapter(HistoryActivity.this, layoutInflater, HistoryActivity.this);
        }

        // Read again on every call, so deletions show up immediately.
        pbHistoryList = historyInstance.getHistoryList(this);

        if (pbHistoryList != null) {
            // The comparison with the empty list skips sorting when there are no entries; the
            // order is whatever PbHistoryComparator defines.
            if (!pbHistoryList.equals(Collections.emptyList())) {
                java.util.Collections.sort(pbHistoryList, new PbHistoryComparator());
            }
        }

        historyArrayAdapter.setProductsList(pbHistoryList);
        historyListView.setAdapter(historyArrayAdapter);
        historyListView.setOnItemClickListener(this);

        actionBarInstance.showTitle();
        // The title shows the entry count, or 0 when the list is null; for example, 12 stored
        // entries format items_in_history with 12.
        actionBarInstance.setTitle(getString(R.string.items_in_history, pbHistoryList != null ? pbHistoryList.size() : 0));
    }

    public void clearHistory() {
        displayPositiveNegativeDialogFragment(getString(R.string.clear_confirmation_title),
                getString(R.string.clear_confirmation_message),
                getString(android.R.string.yes),
                getString(android.R.string.cancel),
                R.drawable.alert,
                new PositiveNegativeDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        try {
                            // The screen refreshes only after a successful delete; an
                            // SQLiteException is logged and leaves the list as it was.
                            historyInstance.deleteAllFromHistory(HistoryActivity.this);
                            refreshScreen();
                        } catch (SQLiteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNegativeButtonClick() {
                    }
                });
    }

    @Override
    public void onMenuClicked() {
        launchMenu();
    }

    @Override
    public void onMenuClicked(PbMenuItem pbMenuItem) {
        // With no history, nothing happens for any action, including clear all, since all three
        // actions sit inside this check.
        if (!(pbHistoryList == null || pbHistoryList.equals(Collections.emptyList()))) {
            // The header has five columns. Each row writes the date, the query, the title, extra1
            // under Category and the barcode under ASIN/ISBN10, and ends in CRLF.
            csv = "Date,Scanned Barcode/Search Query,Title,Category,ASIN/ISBN10\r\n";
            for (int i = 0; i < pbHistoryList.size(); i++) {
                PbHistory pbHistory = pbHistoryList.get(i);
                csv = csv + String.format("%s,", Util.csvQuote(pbHistory.getDate()))
                        + String.format("%s,", Util.csvQuote(pbHistory.getScanCodeSearchQuery()))
                        + String.format("%s,", Util.csvQuote(pbHistory.getTitle().replace(",", " - ")))
                        + String.format("%s,", Util.csvQuote(pbHistory.getExtra1()))
                        + String.format("%s", Util.csvQuote(pbHistory.getBarcode())) + "\r\n";
            }
            // Menu ids are compared with integer resources, the same ones launchMenu passes to
            // PbMenuUtil.generateMenuItem.
            int pbMenuItemId = pbMenuItem.getId();
            if (pbMenuItemId == getResources().getInteger(R.integer.action_copy_to_clipboard)) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                android.content.ClipData clipData = android.content.ClipData.newPlainText("pro_csv_label", csv);
                // If the clipboard service is unavailable, the copy is silently skipped.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clipData);
                }
            } else if (pbMenuItemId == getResources().getInteger(R.integer.action_email_csv)) {
                // Emailing relies on the csv set above; the actual writing and sharing happen in
                // continueWithLogicAfterRequestingWriteExternalStorage.
                requestWriteExternalStoragePermissionOrContinueWithUsualLogic();
            } else if (pbMenuItemId == getResources().getInteger(R.integer.action_clear_all)) {
                clearHistory();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware menu key opens the same dialog as the action bar menu; dispatchKeyEvent
        // below checks for it as well.
        if (keyCode == KeyEvent.KEYCODE_MENU) {

            launchMenu();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only the ACTION_DOWN of the menu key opens the menu, so the matching ACTION_UP does not
        // open it a second time.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                launchMenu();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public final void launchMenu() {

        // Nothing is shown unless isActivityActive returns true.
        if (isActivityActive()) {
            List<PbMenuItem> pbMenuItemsList = new ArrayList<>();
            pbMenuItemsList.add(PbMenuUtil.generateMenuItem(this,
                    R.integer.action_email_csv,
                    R.drawable.ic_email_black_24dp,
                    R.string.action_email_csv));
            pbMenuItemsList.add(PbMenuUtil.generateMenuItem(this,
                    R.integer.action_copy_to_clipboard,
                    R.drawable.ic_content_copy_black_24dp,
                    R.string.action_copy_to_clipboard));
            pbMenuItemsList.add(PbMenuUtil.generateMenuItem(this,
                    R.integer.action_clear_all,
                    R.drawable.ic_delete_black_24dp,
                    R.string.action_clear_all));

            PbMenuItemsData pbMenuItemsData = new PbMenuItemsData();
            pbMenuItemsData.setPbMenuItemsList(pbMenuItemsList);
            // The activity is passed inside a WeakReference, and this activity is passed as the
            // MenuListener for the chosen item.
            FragmentHelper.Companion.displayMenuDialogFragment(new WeakReference<>(this),
                    pbMenuItemsData,
                    this);

        }
    }

    public void deleteHistoryProduct(final PbHistory pbHistory) {
        if (pbHistory != null) {
            displayPositiveNegativeDialogFragment(getString(R.string.delete_entry_confirmation_title),
                    getString(R.string.delete_entry_confirmation_message),
                    getString(android.R.string.yes),
                    getString(android.R.string.cancel),
                    R.drawable.alert,
                    new PositiveNegativeDialogListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            try {
                                historyInstance.deleteFromHistory(HistoryActivity.this, pbHistory);
                                refreshScreen();
                            } catch (SQLiteException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNegativeButtonClick() {
                        }
                    });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes pbHistoryList, the same sorted list given to the adapter; the barcode
        // goes back to the caller as "extra_asin" with RESULT_OK.
        intent.putExtra("extra_asin", pbHistoryList.get(position).getBarcode());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onHistoryItemDeleteClick(PbHistory pbHistory) {
        if (pbHistory != null) {
            deleteHistoryProduct(pbHistory);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
