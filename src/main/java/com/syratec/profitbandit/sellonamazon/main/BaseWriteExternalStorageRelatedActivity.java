package com.syratec.profitbandit.sellonamazon.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.listeners.SimpleAlertInfoDialogListener;

/**
 * Base activity for screens that need the write external storage permission.
 */
public
abstract class BaseWriteExternalStorageRelatedActivity
        extends BasePbActivity {

    /**
     * Only delegates to the superclass; subclasses call super.onCreate before their own setup.
     */
    @Override
    public
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Request permission to allow the app to write to storage for functions that involve saving a file to disk.
     *
     * Continue with usual logic after request succeeds.
     *
     */
    public
    void requestWriteExternalStoragePermissionOrContinueWithUsualLogic() {
        // When the activity is not active, nothing happens: no prompt, no dialog, and the
        // continuation is not called.
        if (isActivityActive()) {
            // Check whether the permission is already granted. From Android 13 it is never
            // granted, and the app's own files written here need none.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // No permission granted.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The user was previously asked whether to allow the request, and the user denied it.
                    displayWriteExternalStorageExplanationDialog();
                } else {
                    // Ask the user for permission to write to external storage.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
                }
            } else {
                // Write to storage logic.
                continueWithLogicAfterRequestingWriteExternalStorage();
            }
        }
    }

    /**
     * Explain why this app needs to write to external storage.
     */
    public final void displayWriteExternalStorageExplanationDialog() {
        if (isActivityActive()) {
            // The dialog re-requests the permission only after it is dismissed. It uses the same
            // request code 103 as the direct request, so both paths end in
            // onRequestPermissionsResult.
            displaySimpleAlertInfoDialogFragment("",
                    getString(R.string.write_external_storage_explanation),
                    false,
                    new SimpleAlertInfoDialogListener() {
                        /**
                         * Prompt the user again
                         */
                        @Override
                        public
                        void onDialogDismissed() {
                            // Ask the user for permission to write to external storage.
                            ActivityCompat.requestPermissions(BaseWriteExternalStorageRelatedActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
                        }
                    });
        }
    }

    /**
     * Handles the result of the request for the write external storage permission.
     */
    @Override
    public
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Delegated first so any handling in the superclass still runs for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // This must equal the code passed to requestPermissions above. On denial or
            // cancellation the continuation is not called, so no file is written.
            case 103:
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                    // Permission granted.
                    continueWithLogicAfterRequestingWriteExternalStorage();

                } else {

                    // Permission denied; nothing to do.
                }

            default:
                // For any other permission request besides the ones for which we set a request code:
                // Ignore it.
                break;
        }
    }

    /**
     *
     * Subclasses must implement this method and write out the logic that will be executed after write external storage permission is granted.
     */
    public abstract
    void continueWithLogicAfterRequestingWriteExternalStorage();
}
