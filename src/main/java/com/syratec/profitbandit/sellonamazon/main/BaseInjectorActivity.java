/*
 * Base activity that, on creation, extends the application's Dagger graph with getModules() and
 * injects itself; the graph is dropped on destroy.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syratec.profitbandit.sellonamazon.base.modules.ActivityScopeModule;

import dagger.ObjectGraph;

import java.util.Arrays;
import java.util.List;

public class BaseInjectorActivity extends AppCompatActivity {

    public ObjectGraph activityGraph;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application must be an App; subclasses can override getModules() to add modules.
        activityGraph = ((App) getApplication()).getObjectGraph().plus(getModules().toArray());
        activityGraph.inject(this);
    }

    @Override
    public void onDestroy() {
        activityGraph = null;
        super.onDestroy();
    }

    public List<Object> getModules() {
        return Arrays.asList(new ActivityScopeModule(this));
    }

    public void inject(Object object) {
        // Throws NullPointerException before onCreate() or after onDestroy(), while activityGraph
        // is null.
        activityGraph.inject(object);
    }

}
