/*
 * An untitled overflow-menu dialog that lists PbMenuItem entries in a ListView. newInstance stores
 * a PbMenuItemsData in the arguments. onCreateDialog inflates the themed layout, binds the list,
 * and gives it an OverflowMenuArrayAdapter holding those items. The adapter reports row taps back
 * to this fragment as a MenuItemListener, and onMenuItemClicked forwards them to the MenuListener
 * set through setMenuListener.
 */
package com.syratec.profitbandit.sellonamazon.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.adapters.OverflowMenuArrayAdapter;
import com.syratec.profitbandit.sellonamazon.listeners.MenuItemListener;
import com.syratec.profitbandit.sellonamazon.listeners.MenuListener;
import com.syratec.profitbandit.sellonamazon.models.PbMenuItem;
import com.syratec.profitbandit.sellonamazon.models.PbMenuItemsData;

import javax.inject.Inject;

public class MenuDialogFragment extends BaseDialogFragment implements MenuItemListener {

    /**
     * Injected, but replaced in onCreateDialog by the DialogTheme inflater, which is also the one
     * handed to the adapter.
     */
    @Inject public LayoutInflater layoutInflater;
    @BindView(R.id.menu_list_view) public ListView menuListView;
    public OverflowMenuArrayAdapter overflowMenuArrayAdapter;
    public MenuListener menuListener;

    public MenuDialogFragment() {

    }

    public static MenuDialogFragment newInstance(PbMenuItemsData pbMenuItemsData) {
        MenuDialogFragment menuDialogFragment = new MenuDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_menu_items_data", pbMenuItemsData);
        menuDialogFragment.setArguments(bundle);
        return menuDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.DialogTheme);
        layoutInflater = (LayoutInflater) contextThemeWrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.fragment_menu, null);
        ButterKnife.bind(this, view);

        Dialog builder = new Dialog(contextThemeWrapper);
        // A window feature has to be requested before setContentView, or the dialog throws.
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(view);
        builder.setCancelable(true);

        Bundle bundle = getArguments();
        if (bundle != null) {
            PbMenuItemsData pbMenuItemsData = (PbMenuItemsData) bundle.getSerializable("extra_menu_items_data");
            // If the data or its list is missing, the ListView gets no adapter and the dialog
            // shows empty.
            if (pbMenuItemsData != null && (pbMenuItemsData.getPbMenuItemsList() != null)) {
                // The adapter is built only once per fragment instance; later dialog creations
                // just replace its item list.
                if (overflowMenuArrayAdapter == null) {
                    // Passing this makes row taps arrive in onMenuItemClicked.
                    overflowMenuArrayAdapter = new OverflowMenuArrayAdapter(getActivity(), layoutInflater, this);
                }
                overflowMenuArrayAdapter.setPbMenuItemsList(pbMenuItemsData.getPbMenuItemsList());
                menuListView.setAdapter(overflowMenuArrayAdapter);
            }
        }

        return builder;
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onMenuItemClicked(PbMenuItem pbMenuItem) {
        // The dialog closes only after a listener handles a non-null item; otherwise the tap is
        // ignored and the dialog stays open.
        if (menuListener != null && pbMenuItem != null) {
            menuListener.onMenuClicked(pbMenuItem);
            dismiss();
        }
    }
}
