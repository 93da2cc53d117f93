/*
 * Borderless progress dialog configured entirely from its arguments bundle: title, message, screen
 * position, background drawable, message color and an optional replacement layout. onCreateDialog
 * reads those keys, inflates and binds the layout, applies each option that is present, and places
 * the window without dimming what lies behind it. isShown guards show so a second call while the
 * dialog is up does nothing, and onDismiss resets it. Arguments must be set before the dialog is
 * created.
 */
package com.syratec.profitbandit.sellonamazon.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.fragments.FragmentHelper;

/**
 * The type Progress dialog fragment.
 */
public class ProgressDialogFragment extends DialogFragment {

    /**
     * The Is shown.
     */
    public boolean isShown = false;

    /**
     * The Dialog message text view.
     */
    @BindView(R.id.dialogMessageTextView) public TextView dialogMessageTextView;
    /**
     * The Wrapper layout.
     */
    @BindView(R.id.wrapperLayout) public LinearLayout wrapperLayout;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String dialogTitle = getArguments().getString("extra_dialog_title");
        String dialogMessage = getArguments().getString("extra_dialog_message");
        String dialogPosition = getArguments().getString("extra_dialog_position");
        // -1 marks an absent resource id; each of these ids is used only when greater than zero.
        int dialogBackgroundResourceId = getArguments().getInt("extra_dialog_background_resource_id", -1);
        int dialogMessageTextColorResourceId = getArguments().getInt("extra_dialog_text_color_resource_id", -1);
        int dialogLayoutResourceId = getArguments().getInt("extra_dialog_layout_resource_id", -1);

        // A replacement layout must still contain wrapperLayout and dialogMessageTextView, because
        // bind below looks both up.
        final View v = getActivity().getLayoutInflater().inflate(dialogLayoutResourceId > 0 ? dialogLayoutResourceId : R.layout.fragment_progress_dialog, null);
        ButterKnife.bind(this, v);

        Dialog dialog = new Dialog(getActivity(), R.style.dialog_No_Border);
        dialog.setContentView(v);
        dialog.setCancelable(true);

        // An empty or missing message or title leaves the layout's text or the dialog's default
        // title in place.
        if (dialogMessage != null && !TextUtils.isEmpty(dialogMessage)) {
            dialogMessageTextView.setText(dialogMessage);
        }

        if (dialogTitle != null && !TextUtils.isEmpty(dialogTitle)) {
            dialog.setTitle(dialogTitle);
        }

        if (dialogBackgroundResourceId > 0) {
            // setBackground exists from API 16 on; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                wrapperLayout.setBackground(getResources().getDrawable(dialogBackgroundResourceId));
            } else {
                wrapperLayout.setBackgroundDrawable(getResources().getDrawable(dialogBackgroundResourceId));
            }
        }

        if (dialogMessageTextColorResourceId > 0) {
            dialogMessageTextView.setTextColor(getResources().getColor(dialogMessageTextColorResourceId));
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // No position puts the dialog at the top, 90 pixels down; DIALOG_TOP_LEFT gives TOP|LEFT,
        // 30 pixels down; a string matching none of the three constants keeps the window's default
        // gravity.
        if (dialogPosition != null) {
            if (dialogPosition.equals(FragmentHelper.Companion.getDIALOG_CENTER())) {
                wlp.gravity = Gravity.CENTER;
            } else if (dialogPosition.equals(FragmentHelper.Companion.getDIALOG_TOP_LEFT())) {
                wlp.gravity = Gravity.TOP | Gravity.LEFT;
                wlp.y = 30;
            } else if (dialogPosition.equals(FragmentHelper.Companion.getDIALOG_TOP_RIGHT())) {
                wlp.gravity = Gravity.TOP | Gravity.RIGHT;
                wlp.y = 30;
            }
        } else {
            wlp.gravity = Gravity.TOP;
            wlp.y = 90;
        }

        // Clearing FLAG_DIM_BEHIND keeps the content behind the dialog undarkened; setAttributes
        // is needed for the changed params to take effect.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (isShown) {
            return;
        }

        super.show(manager, tag);
        isShown = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reset so the same instance can be shown again after it closes.
        isShown = false;
        super.onDismiss(dialog);
    }

}
