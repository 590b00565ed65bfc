/*
 * Helpers shared by the Robolectric UI tests: server() starts the StandInServer that the app's
 * network calls reach, and signIn puts a registered, logged-in user into both UserInfo and
 * WpsConfig. The other helpers drive the screens. Replies to background calls arrive on the main
 * looper, so the click helpers and waitFor idle that looper after each action. find, texts and
 * text walk a view tree depth first, and click(String) and dialogShows use text to look inside
 * dialog windows for an exact label.
 */
package com.brarefen.wpsexcel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarefen.wpsexcel.model.UserInfo;
import com.brarefen.wpsexcel.model.net.UserClient;
import com.brarefen.wpsexcel.model.net.UserService;
import com.dradara.excel_lib_rary.config.WpsConfig;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import standin.StandInServer;

/** Starts the stand-in server and finds, clicks and waits on what the screens show. */
public class TestUi {

    public static StandInServer server() throws IOException {
        return StandInServer.start();
    }

    /** Registers and signs in a user on the stand-in, and keeps the session as LoginActivity does. */
    public static void signIn(String phone) {
        UserService users = UserClient.userService(RuntimeEnvironment.getApplication());
        // Both calls use the fixed password "secret", so a test that later logs in by hand must
        // type that same password; blockingFirst waits for the first reply.
        users.register(phone, "secret").blockingFirst();
        JsonObject data = users.login(phone, "secret").blockingFirst().getAsJsonObject("data");
        UserInfo.getInstance().login(data.get("token").getAsString(), data.get("user_id").getAsString());
        WpsConfig.getInstance().setUser(data.get("token").getAsString(), data.get("user_id").getAsString());
    }

    /** Runs the main looper until the value is there (background calls answer through it). */
    public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        // 500 rounds with a 10 ms sleep each give about five seconds plus the looper work before
        // the loop gives up and returns null, which the caller's assertNotNull turns into a
        // failure.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            // Null and Boolean.FALSE both mean "not yet", so a Supplier<Boolean> is polled until
            // it gives true, while any other value is returned as soon as it appears.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** The activity that the caller started last, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A next(Activity caller, Class<A> type) {
        // getNextStartedActivity takes the intent off Robolectric's queue of started intents, so
        // each call checks the next start and not one that was already checked.
        android.content.Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // setup() runs create, start and resume, so the new screen has laid out its views before
        // the test reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <V extends View> V find(View root, Class<V> type) {
        // The root is tested before its children, so the first match in depth-first order wins,
        // and a match's own children are never searched.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static List<TextView> texts(View root) {
        List<TextView> found = new ArrayList<>();
        // A TextView is collected without looking inside it, and subclasses such as EditText and
        // Button are collected too.
        if (root instanceof TextView) {
            found.add((TextView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    public static TextView text(View root, String text) {
        for (TextView view : texts(root)) {
            // contentEquals compares the characters of any CharSequence, so styled text still
            // matches, but only a whole, exact label counts, not a substring.
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    public static void click(View view) {
        view.performClick();
        // Idling runs the work the click posted, so the caller sees its effects on the next line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view that shows this text in the dialog shown last. */
    public static void click(String text) {
        TextView view = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a dialog that is showing shows this text. */
    public static boolean dialogShows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also lists dialogs that have since been dismissed, so the isShowing
            // check keeps old dialogs from answering.
            if (dialog.isShowing() && text(dialog.getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }
}
