/*
 * Full-screen image viewer. onCreate inflates the layout and binds enlargedImageView; if the
 * launching intent carries a "url" extra, it downloads that image on a background task and shows
 * it when the task finishes. onResume sets up the shared action bar with a back button and an
 * empty title, and hides the menu and microphone buttons. The barcode and Bluetooth keyboard hooks
 * inherited from BaseActivity are no-ops here.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil;
import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.inject.Inject;

public class EnlargeImageActivity extends BaseActivity {

    @Inject
    public ActionBarInstance actionBarInstance;

    @BindView(R.id.enlargedImageView)
    public ImageView enlargedImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.enlarge_layout);

        // Binding has to follow setContentView, or the required-view lookup for enlargedImageView
        // fails.
        ButterKnife.bind(this);

        // Without extras, or without a "url" entry, no download starts and the image view keeps
        // what the layout gives it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String url = bundle.getString("url");
            if (url != null) {
                // Opening the URL and decoding run in the background, and only onPostExecute
                // touches the view, on the UI thread.
                new AsyncTask<String, Void, Drawable>() {
                    @Override
                    protected Drawable doInBackground(String... params) {
                        InputStream is = null;
                        Drawable drawable = null;
                        try {
                            URL urlToImage = new URL(ApiUtil.standIn(params[0]));
                            is = (InputStream)urlToImage.getContent();
                            // A null stream leaves drawable null, and onPostExecute then skips
                            // setting the image.
                            drawable = is == null ? null : Drawable.createFromStream(is, "src name");
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // Closing in finally releases the stream whether decoding succeeded or
                            // threw.
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return drawable;
                    }

                    @Override
                    protected void onPostExecute(Drawable drawable) {
                        if (drawable != null) {
                            enlargedImageView.setImageDrawable(drawable);
                        }
                    }
                }.execute(url);
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        actionBarInstance.showBackButton();
        actionBarInstance.showTitle();
        actionBarInstance.showHideMenuButton(false);
        actionBarInstance.showHideMicrophoneButton(false);
        actionBarInstance.setTitle("");
    }

    @Override
    public void handleBarcodeFromCameraX(String barcodeData) {}

    @Override
    public void enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(boolean isConnected, boolean bypassIsBluetoothKeyboardConnected) {}
}
