package com.syratec.profitbandit.sellonamazon.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratec.profitbandit.sellonamazon.R;

/**
 * A progress dialog with its own layout: a spinner and a loading message. It cannot be cancelled,
 * so the screen that shows it must dismiss it.
 */
public class CustomProgressDialog extends ProgressDialog {

    @BindView(R.id.custom_progress_dialog_layout) public LinearLayout wrapperLayout;
    @BindView(R.id.custom_progress_dialog_message) public TextView dialogMessageTextView;

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public static CustomProgressDialog newInstance(Context context) {
        CustomProgressDialog customProgressDialog = new CustomProgressDialog(context);
        customProgressDialog.setIndeterminate(true);
        customProgressDialog.setCancelable(false);
        return customProgressDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_progress_dialog);
        ButterKnife.bind(this);
    }
}
