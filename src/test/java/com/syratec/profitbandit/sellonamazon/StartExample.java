package com.syratec.profitbandit.sellonamazon;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program under Robolectric with the stand-ins, as Android starts it: the App, then the
 * launcher activity of the manifest; prints what the screen shows. Run: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        // Before the App started, AppTestSupport (a Robolectric plugin) started the stand-ins.
        Activity screen = AppTestSupport.launch();
        System.out.println(screen.getClass().getSimpleName() + " shows: " + AppTestSupport.texts(screen.getWindow().getDecorView()));
    }
}
