/*
 * Builds a custom action bar from an LTR or RTL layout and routes its buttons, search field keys
 * and search field icons to an ActionBarListener. initActionBar must run first: it stores the bar
 * and listener and binds the six view fields through ButterKnife, and until then every other
 * method finds null fields and does nothing. Every search path ends in onSearchTriggered, which
 * passes the field's text to the listener. The show and hide methods then swap paired views: scan
 * or back, and search field or title.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.listeners.ActionBarListener;
import com.syratec.profitbandit.sellonamazon.listeners.DrawableClickListener;
import com.syratec.profitbandit.sellonamazon.util.Util;
import com.syratec.profitbandit.sellonamazon.views.CustomEditText;

public class ActionBarInstance {

    /**
     * Set only by initActionBar; if it returns early these stay null, so showHideActionBar and
     * every click handler do nothing.
     */
    public ActionBar actionBar;
    public Context context;
    public ActionBarListener actionBarListener;

    /**
     * These six fields are filled by ButterKnife.bind in initActionBar and are null before that,
     * which is why each method checks them first.
     */
    @BindView(R.id.action_bar_scan_button) public ImageButton scanButton;
    @BindView(R.id.action_bar_back_button) public ImageButton backButton;
    @BindView(R.id.action_bar_menu_button) public ImageButton menuButton;
    @BindView(R.id.action_bar_microphone_button) public ImageButton microphoneButton;
    @BindView(R.id.action_bar_search_fields_edit_text) public CustomEditText searchEditText;
    @BindView(R.id.action_bar_title_text_view) public TextView titleTextView;

    public ActionBarInstance(Context context) {
        this.context = context;
    }

    public void initActionBar(LayoutInflater layoutInflater, ActionBar actionBar, boolean isRtl,
                              final ActionBarListener actionBarListener) {
        // Any missing argument leaves the bar untouched and every field unset.
        if (context == null || layoutInflater == null || actionBar == null || actionBarListener == null)
            return;

        // Wraps the custom view to its content size, centres it vertically and aligns it right.
        final ActionBar.LayoutParams actionBarLayoutParams =
                new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                        ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        this.actionBar = actionBar;
        this.actionBarListener = actionBarListener;

        // sets up our ActionBar
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // With these settings the bar shows only the custom view, with no title, home icon or up
        // arrow.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);

        // "inflates" our home buttons layout and sets up each button
        final View actionBarHome;
        // Both layouts are bound to the same ids, so each must contain all six views.
        if (isRtl)
            actionBarHome = layoutInflater.inflate(R.layout.layout_action_bar_rtl, null);
        else
            actionBarHome = layoutInflater.inflate(R.layout.layout_action_bar_ltr, null);

        if (actionBarHome != null) {
            // Binding has to come before the search field setup below, because it is what fills
            // searchEditText.
            ButterKnife.bind(this, actionBarHome);

            actionBar.setCustomView(actionBarHome, actionBarLayoutParams);
        }

        // Stays null if inflation returned nothing, so the listeners below are added only when the
        // view was bound.
        if (searchEditText != null) {
            // allows user to click on keyboards "done" button to trigger a search
            searchEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    // Accepts the IME search and done actions and a hardware Enter key-down;
                    // returning true consumes the event, so the keyboard does not also act on it.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                            actionId == EditorInfo.IME_ACTION_DONE ||
                            (event != null &&
                                    event.getAction() == KeyEvent.ACTION_DOWN &&
                                    event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        // triggers a search
                        onSearchTriggered(searchEditText.getText().toString());
                        return true;
                    }

                    // Any other action is left to the default handling.
                    return false;
                }
            });

            // handles our search field drawable clicks
            searchEditText.setDrawableClickListener(new DrawableClickListener() {

                @Override
                public void onClick(DrawablePosition target) {
                    // The left icon runs a search on the current text; the right icon empties the
                    // field, which calls onTextChanged and so removes the clear icon.
                    switch (target) {
                        case LEFT:
                            // triggers a search
                            onSearchTriggered(searchEditText.getText().toString());

                            break;
                        case RIGHT:
                            searchEditText.setText("");

                            break;
                        default:
                            break;
                    }
                }

            });

            // sets our "X" drawable on our search field if there is text, otherwise hides it
            searchEditText.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {}
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String editTextString = s.toString();
                    // The search icon always stays on the left; the clear icon is shown on the
                    // right only while there is text, so typing "a" shows it and deleting it hides
                    // it again.
                    searchEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0,
                            (TextUtils.isEmpty(editTextString)) ? 0 : R.drawable.ic_clear_search, 0);
                }
            });
        }
    }

    public void showHideActionBar(boolean isShowActionBar) {
        if (actionBar != null) {
            if (isShowActionBar)
                actionBar.show();
            else
                actionBar.hide();
        }
    }

    /**
     * Scan and back buttons are shown one at a time.
     */
    public void showScanButton() {
        if (scanButton != null && backButton != null) {
            scanButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        }
    }

    public void showBackButton() {
        if (scanButton != null && backButton != null) {
            scanButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Search field and title share the same place, so one is hidden while the other shows.
     */
    public void showSearch() {
        if (searchEditText != null && titleTextView != null) {
            searchEditText.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.GONE);
        }
    }

    public void showTitle() {
        if (searchEditText != null && titleTextView != null) {
            searchEditText.setVisibility(View.GONE);
            titleTextView.setVisibility(View.VISIBLE);
        }
    }

    public void showHideMicrophoneButton(boolean isShowMicrophoneButton) {
        // INVISIBLE rather than GONE keeps the button's space, so the views beside it do not
        // shift.
        if (microphoneButton != null)
            microphoneButton.setVisibility((isShowMicrophoneButton) ? View.VISIBLE : View.INVISIBLE);
    }

    public void showHideMenuButton(boolean isShowMenuButton) {
        if (menuButton != null)
            menuButton.setVisibility(isShowMenuButton
                    ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTitle(String actionBarTitleText) {
        // A null title is ignored and the previous text stays.
        if (titleTextView != null && actionBarTitleText != null)
            titleTextView.setText(actionBarTitleText);
    }

    public void setSearchEditTextQuery(final String searchQuery) {
        // Setting the text updates the clear icon through the TextWatcher but does not start a
        // search.
        if (searchEditText != null && searchQuery != null)
            searchEditText.setText(searchQuery);
    }

    /**
     * While a Bluetooth scanner types into the field the soft keyboard stays hidden; otherwise it
     * shows digits or text as the setting asks.
     */
    public void enableDisableSearchEditTextKeyboard(boolean isEnable, boolean useNumericKeyboard) {
        if (searchEditText != null) {
            searchEditText.setShowSoftInputOnFocus(isEnable);
            // The input type changes only when the keyboard is enabled; disabling keeps whatever
            // type was set before.
            if (isEnable)
                searchEditText.setInputType(useNumericKeyboard ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        }
    }

    public void requestSearchEditTextFocus(boolean isBluetoothKeyboardRelated) {
        if (searchEditText != null) {
            searchEditText.requestFocus();

            // Focus is always taken, but the soft keyboard is shown only when the call is not for
            // a Bluetooth keyboard.
            if (!isBluetoothKeyboardRelated)
                Util.showHideSoftKeyboard(context, searchEditText, true);
        }
    }

    public void clearSearchEditTextFocus() {
        if (searchEditText != null) {
            searchEditText.clearFocus();

            Util.showHideSoftKeyboard(context, searchEditText, false);
        }
    }

    public void setSearchEditTextInputType(int inputType) {
        if (searchEditText != null)
            searchEditText.setInputType(inputType);
    }

    public boolean hasSearchEditTextFocus() {
        return searchEditText != null && searchEditText.hasFocus();
    }

    /**
     * Both the IME action and the left icon come here with the field's text; a bar that was never
     * set up drops the search.
     */
    public final void onSearchTriggered(String barcode) {
        if (actionBarListener != null)
            actionBarListener.onSearchTriggered(barcode);
    }

    /** Click handlers bound to the action bar buttons **/

    @OnClick(R.id.action_bar_scan_button)
    public void scanButtonClicked() {
        // Reached through the debounced listener that the view binding attaches to this button.
        if (actionBarListener != null)
            actionBarListener.onScanClicked();
    }

    @OnClick(R.id.action_bar_back_button)
    public void backButtonClicked() {
        if (actionBarListener != null)
            actionBarListener.onBackClicked();
    }

    @OnClick(R.id.action_bar_menu_button)
    public void menuButtonClicked() {
        if (actionBarListener != null)
            actionBarListener.onMenuClicked();
    }

    @OnClick(R.id.action_bar_microphone_button)
    public void microphoneButtonClicked() {
        if (actionBarListener != null)
            actionBarListener.onMicrophoneClicked();
    }
}
