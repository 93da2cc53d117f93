package com.syratec.profitbandit.sellonamazon.fragments.dialogs.greatScout;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;
import com.syratec.profitbandit.sellonamazon.fragments.dialogs.BaseDialogFragment;
import com.syratec.profitbandit.sellonamazon.util.Util;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * Shows the Keepa graph of one product over the whole screen. Both callers hand over the product's
 * ASIN and the extended-data flag of the page they show the small graph on, so the full-screen
 * graph is built from the same data. A tap closes it.
 */
public class GsFullScreenKeepaGraphDialogFragment extends BaseDialogFragment {

    @Inject public Picasso picasso;

    public static GsFullScreenKeepaGraphDialogFragment newInstance(String asin, boolean showExtendedData) {
        GsFullScreenKeepaGraphDialogFragment fragment = new GsFullScreenKeepaGraphDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_asin", asin);
        bundle.putBoolean("extra_show_extended_data", showExtendedData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PhotoView keepaGraphImageView = new PhotoView(getActivity());
        keepaGraphImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        dialog.setContentView(keepaGraphImageView);

        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        String keepaGraphImageUrlString = Util.getKeepaGraphApiUrl(new WeakReference<>((AppCompatActivity) getActivity()),
                getArguments().getString("extra_asin"), getArguments().getBoolean("extra_show_extended_data"),
                -1, -1, landscape, true);
        picasso.load(keepaGraphImageUrlString).into(keepaGraphImageView);
        return dialog;
    }
}
