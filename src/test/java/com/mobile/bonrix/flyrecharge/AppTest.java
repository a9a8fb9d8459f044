/*
 * Gives test subclasses a live app and a local portal server for each test. startPortal starts
 * PortalServer on a free port and points the JVM's HTTP proxy at it, so the app's plain-HTTP
 * requests reach it whatever host their URLs name; stopPortal shuts it down after each test. The
 * helpers type, click and poll: each click idles the main looper, and waitFor keeps idling until
 * replies from background tasks have been handled. portalCall and balance query the server
 * directly, to compare its state with the screen.
 */
package com.mobile.bonrix.flyrecharge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.flyrecharge.activity.MainActivity;
import com.mobile.bonrix.flyrecharge.fragments.HomeFragment;
import com.mobile.bonrix.flyrecharge.utils.CustomHttpClient;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

// Starts the portal stand-in, points the app's HTTP at it and drives the app as a user would
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String DEALER = "9000000001", DEALER_PIN = "1234";

    protected PortalServer portal;
    protected MainActivity activity;

    @Before
    public void startPortal() throws IOException {
        // Port 0 lets the system pick a free port, which port() reads back for the proxy setting.
        portal = PortalServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(portal.port()));
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    protected MainActivity startApp() {
        // setup() drives the activity through create, start and resume, so the form or the home
        // page is already chosen.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    // Signs in through the form and waits for the home page's balance
    protected MainActivity signIn(String mobile, String pin) {
        startApp();
        typeIn(R.id.et_login_mobile, mobile);
        typeIn(R.id.et_login_pin, pin);
        click(R.id.btn_login);
        // The click only starts SignIn, so the test polls until the container holds HomeFragment
        // and its balance text starts with "Rs.".
        waitFor(() -> page() instanceof HomeFragment && text(R.id.tv_rs).startsWith("Rs."));
        return activity;
    }

    protected Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    // The message of an alert dialog (framework or androidx), "" for other dialogs
    protected static String message(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    protected void typeIn(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected void click(int id) {
        // performClick returns true only when a click listener is attached, so a view with none
        // fails here.
        assertTrue(view(id).performClick());
        idle();
    }

    protected void clickItem(AdapterView<?> list, int position) {
        // Builds the row through the adapter and passes the position as both the position and the
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Runs the main looper until the condition holds: the app's replies come on other threads
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds, polling about every 20 ms, so at most roughly 500 rounds; a
        // condition that is true at once returns after one idle, without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    // The newest dialog on screen that holds the view, or null
    protected static Dialog shownDialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest and skips dismissed dialogs, so a closed dialog that holds
        // the same view is passed over.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // Asks the stand-in directly, as a second look at what the app did
    protected static JSONObject portalCall(String call) throws Exception {
        return new JSONObject(CustomHttpClient.executeHttpGet("http://portal.example/ReCharge/" + call));
    }

    protected static String balance(String mobile, String pin, String call) throws Exception {
        // With DEALER and DEALER_PIN, the path ends "?MobileNo=9000000001&PinNo=1234"; a reply
        // without Data or Balance throws JSONException.
        return portalCall("AndroidApi.asmx/" + call + "?MobileNo=" + mobile + "&PinNo=" + pin)
                .getJSONObject("Data").getString("Balance");
    }
}
