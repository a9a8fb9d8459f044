/*
 * Signs users in and checks the home page each one sees: the greeting and balance, the tile grid
 * for that sign-in, where the tiles lead, and how a failed portal reply is shown. Each test starts
 * from signIn or startApp and then drives views by id. Replies arrive asynchronously, so waitFor
 * polls for them. Stopping portal mid-test makes later fetches fail, and the last test uses this
 * to leave pages while their requests are still pending.
 */
package com.mobile.bonrix.flyrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.mobile.bonrix.flyrecharge.activity.MainActivity;
import com.mobile.bonrix.flyrecharge.fragments.DMRHomeFragment;
import com.mobile.bonrix.flyrecharge.fragments.DMRransferFragment;
import com.mobile.bonrix.flyrecharge.fragments.DMTValidateFragment;
import com.mobile.bonrix.flyrecharge.fragments.HomeFragment;
import com.mobile.bonrix.flyrecharge.fragments.MobileFragment;
import com.mobile.bonrix.flyrecharge.fragments.TransferFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {

    @Test
    public void dealerSignsInAndSeesNameBalanceAndNews() {
        signIn(DEALER, DEALER_PIN);
        assertEquals("Hello, Ramesh Patel", text(R.id.username));
        assertEquals("Rs. 5000.00", text(R.id.tv_rs));
        assertEquals("Home", text(R.id.toolbar_title));
        // The news text arrives after sign-in, so it is polled rather than read at once, and only
        // its opening words are checked.
        waitFor(() -> text(R.id.news).startsWith("Welcome to FlyRecharge"));
        assertEquals(View.VISIBLE, view(R.id.grid_home2).getVisibility());
        assertEquals(View.GONE, view(R.id.login_form).getVisibility());
    }

    @Test
    public void wrongPinIsRefusedAndStoredCredentialsSkipTheForm() {
        startApp();
        typeIn(R.id.et_login_mobile, DEALER);
        typeIn(R.id.et_login_pin, "9999");
        click(R.id.btn_login);
        waitFor(() -> ((TextView) view(R.id.et_login_pin)).getError() != null);
        assertEquals("Invalid mobile number or PIN", ((TextView) view(R.id.et_login_pin)).getError().toString());
        // A refused sign-in leaves no page fragment shown.
        assertNull(page());

        // This sign-in stores the credentials, so the second startApp lands on HomeFragment
        // without the login form.
        signIn(DEALER, DEALER_PIN);
        startApp();
        idle();
        assertTrue(page() instanceof HomeFragment);
        assertEquals(View.GONE, view(R.id.login_form).getVisibility());
    }

    @Test
    public void fosHomeTilesOpenThePagesTheirLabelsName() {
        signIn("9000000004", "4444");
        // This sign-in shows grid_home1, where the dealer's shows grid_home2, so its tiles are
        // found by label rather than by position.
        GridView grid = view(R.id.grid_home1);
        assertEquals(View.VISIBLE, grid.getVisibility());
        clickItem(grid, tile(grid, "Create Downline User"));
        assertEquals("This page is not part of this app", toast());
        clickItem(grid, tile(grid, "Payment"));
        assertTrue(page() instanceof TransferFragment);
    }

    // The position of the tile with the label, drawing every tile on the way
    private static int tile(GridView grid, String label) {
        // Scanning goes on after a match, so with duplicate labels the last position wins; -1
        // fails the assert below with the label as its message.
        int found = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (text(grid.getAdapter().getView(i, null, grid), R.id.text_grid).equals(label)) {
                found = i;
            }
        }
        assertTrue(label, found >= 0);
        return found;
    }

    @Test
    public void userWithoutKycIsAskedForItByTheSnackbar() {
        signIn("9000000003", "3333");
        assertEquals(View.VISIBLE, view(R.id.grid_home).getVisibility());
        waitFor(() -> findText(activity.getWindow().getDecorView(), "Aadhar number or Pan number must be required"));
    }

    @Test
    public void tilesOpenTheirPagesAndMoneyTransferHomeShowsTheDmrBalance() {
        signIn(DEALER, DEALER_PIN);
        // Positions follow the dealer grid's order: 1 has no page, 0 opens recharge, and 6 opens
        // the money-transfer home.
        clickItem(view(R.id.grid_home2), 1);
        assertEquals("This page is not part of this app", toast());
        clickItem(view(R.id.grid_home2), 0);
        assertTrue(page() instanceof MobileFragment);
        activity.onBackPressed();
        idle();

        clickItem(view(R.id.grid_home2), 6);
        assertTrue(page() instanceof DMRHomeFragment);
        // The money-transfer home reuses grid_home2 and tv_rs, so once its balance loads the same
        // ids hold its own tiles and the DMR balance, 20000.00 rather than the 5000.00 shown at
        // sign-in.
        waitFor(() -> text(R.id.tv_rs).equals("Rs. 20000.00"));
        assertEquals("Money Transfer Home", text(R.id.toolbar_title));
        clickItem(view(R.id.grid_home2), 1);
        assertTrue(page() instanceof DMRransferFragment);
        activity.onBackPressed();
        idle();
        clickItem(view(R.id.grid_home2), 0);
        assertTrue(page() instanceof DMTValidateFragment);
    }

    @Test
    public void balanceThatCannotBeFetchedShowsADash() {
        signIn(DEALER, DEALER_PIN);
        // Stopping the portal after sign-in makes only the later DMR balance fetch fail.
        portal.stop();
        clickItem(view(R.id.grid_home2), 6);
        waitFor(() -> text(R.id.tv_rs).equals("Rs. -"));
        assertEquals("Network Error,Please try again", toast());
    }

    @Test
    public void leavingBeforeTheRepliesComeDoesNotCrash() throws Exception {
        signIn(DEALER, DEALER_PIN);
        portal.stop();
        // the money-transfer home opens and is left, and a second start's home is closed, before their replies come
        GridView grid = view(R.id.grid_home2);
        // A null view with position and id 6 runs the grid's item listener as a tap on the
        // money-transfer tile would.
        grid.performItemClick(null, 6, 6);
        activity.onBackPressed();
        // A fresh MainActivity goes through its whole lifecycle to destroy at once, so whatever
        // its home page requested is still pending.
        Robolectric.buildActivity(MainActivity.class).create().start().resume().pause().stop().destroy();
        // Gives background requests time to end against the stopped portal, so idle() then runs
        // their callbacks after the pages are gone; the test passes if none of them throws.
        Thread.sleep(500);
        idle();
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the string; it
     * stops at the first hit. It finds the snackbar's text in the window's decor view, where no id
     * is known here.
     */
    static boolean findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
