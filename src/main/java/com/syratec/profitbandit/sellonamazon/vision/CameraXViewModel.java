/*
 * ViewModel that fetches the process-wide CameraX provider asynchronously and publishes it through
 * LiveData. Only the first getProcessCameraProvider call starts the request; later calls return
 * the same LiveData.
 */
package com.syratec.profitbandit.sellonamazon.vision;

import android.app.Application;
import android.util.Log;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

/** ViewModel object to retrieve camera provider **/
public final class CameraXViewModel extends AndroidViewModel {
    public MutableLiveData<ProcessCameraProvider> cameraProviderLiveData;

    public CameraXViewModel(Application app){
        super(app);
    }

    public LiveData<ProcessCameraProvider> getProcessCameraProvider(){
        // Creating the LiveData lazily makes the provider request run once per ViewModel.
        if(cameraProviderLiveData == null){
            cameraProviderLiveData = new MutableLiveData<>();

            ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(getApplication());
            cameraProviderFuture.addListener(() ->{
                try{
                    cameraProviderLiveData.setValue(cameraProviderFuture.get());
                }catch (ExecutionException | InterruptedException exception){
                    // A failure leaves the LiveData without a value, so observers get no update.
                    Log.e("CameraXViewModel", "Unhandled exception" , exception);
                }
            }, ContextCompat.getMainExecutor(getApplication()));
        }

        return cameraProviderLiveData;
    }
}
