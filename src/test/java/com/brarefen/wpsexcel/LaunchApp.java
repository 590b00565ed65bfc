/*
 * Builds MainActivity only after StandInServer.start has run. It then switches between the home
 * and template tabs in turn, printing the title and the tab label for each.
 */
package com.brarefen.wpsexcel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Starts the app in its host here, not a test: the stand-in server, then Robolectric runs the real
 * Application and MainActivity; prints the texts that each of its tabs shows.
 * Run it with {@code mvn -q test -Dtest=LaunchApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        StandInServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int tab : new int[]{R.id.tab_home, R.id.tab_template}) {
            main.findViewById(tab).performClick();
            // Idling the main looper lets the tab switch and any posted loading finish before the
            // texts are read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + main.getTitle() + ": " + ((TextView) main.findViewById(tab)).getText());
            for (TextView text : TestUi.texts(main.getWindow().getDecorView())) {
                // isShown is false when the view or any ancestor is hidden, so texts in hidden
                // views are skipped.
                if (text.isShown() && text.length() > 0) {
                    System.out.println(text.getText());
                }
            }
        }
    }
}
