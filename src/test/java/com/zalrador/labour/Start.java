package com.zalrador.labour;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start (README): boots the Application from the manifest and its launcher under Robolectric,
 * follows each screen the app goes on to, writes it to target/screens/ as a PNG and prints its texts.
 * Not a test: run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Activity screen = AppRun.launch();
        // At most five screens are recorded; the loop also stops as soon as follow returns null.
        for (int n = 1; screen != null && n <= 5; n++) {
            // The n- prefix keeps the PNGs in visit order and separate when the same activity
            // class appears twice.
            File png = AppRun.shoot(screen, new File("target/screens",
                    n + "-" + screen.getClass().getSimpleName() + ".png"));
            System.out.println("== " + screen.getClass().getName() + " -> " + png);
            for (String text : AppRun.texts(screen)) {
                System.out.println("   " + text);
            }
            screen = AppRun.follow(5000);
        }
    }
}
