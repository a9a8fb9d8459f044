/*
 * Covers the mobile-recharge page behind the dealer's tile 0: the operator found from a typed
 * number, the checks made before a recharge, the confirm-and-send flow and the balance it charges.
 * It also covers the plan, offer and number-info dialogs, the contact and call-log pickers, and
 * the recent-transactions list. Each test starts with openRecharge, which waits out the page's
 * first load. The helpers then find dialogs by a view inside them and wait for replies that arrive
 * asynchronously.
 */
package com.mobile.bonrix.flyrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobile.bonrix.flyrecharge.fragments.MobileFragment;
import com.mobile.bonrix.flyrecharge.utils.CustomHttpClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class RechargeTest extends AppTest {

    // Signs the Dealer in and taps the Recharge tile, as a user opens the page
    private Spinner openRecharge() {
        signIn(DEALER, DEALER_PIN);
        clickItem(view(R.id.grid_home2), 0);
        assertTrue(page() instanceof MobileFragment);
        waitFor(() -> !dialog().isShowing()); // the first load of the last transactions
        // The operator spinner is returned so tests can wait for the operator detected from a
        // number, or set one by hand.
        return view(R.id.spinner_recharge_operator);
    }

    // Types a number and waits for the operator that Mobile_Check found
    private void typeNumber(String number, Spinner operators, String operator) {
        typeIn(R.id.login_mobile, number);
        // Polls because the operator lookup answers asynchronously.
        waitFor(() -> operator.equals(operators.getSelectedItem()));
    }

    // Lets the clock run on, so the page lays out and delayed posts run
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    // The latest dialog once it shows the view with this id
    private static Dialog shown(int id) {
        waitFor(() -> dialog().isShowing() && dialog().findViewById(id) != null);
        return dialog();
    }

    /**
     * Reads a TextView inside a dialog, whereas text(id) reads the page.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void tap(View row, int id) {
        // The assert fails when the view has no click listener.
        assertTrue(row.findViewById(id).performClick());
        idle();
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row on each call; clicks on it
        // still run the listeners the adapter attached.
        return list.getAdapter().getView(position, null, list);
    }

    // The rows the recent-transaction list shows: service, number, amount
    private List<String> transactions() {
        RecyclerView list = view(R.id.rv_Debit);
        // RecyclerView creates child views only when laid out, so it is measured and laid out at
        // 1080 by 1920 first; only rows that fit are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            // Each row reads like "VODAFONE 9825012345 Rs. 10.00".
            rows.add(text(r, R.id.tv_service) + " " + text(r, R.id.tv_mobileno) + " " + text(r, R.id.tv_amount));
        }
        return rows;
    }

    // Taps Recharge, checks what the confirm dialog asks, taps OK and returns the reply in the Info dialog
    private String recharge(String asked) {
        click(R.id.rechargebutton);
        AlertDialog confirm = (AlertDialog) shown(android.R.id.message);
        assertEquals(asked, text(confirm, android.R.id.message));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for a showing dialog that is neither the confirm nor a progress dialog: the Info
        // dialog with the reply.
        waitFor(() -> dialog() != confirm && !(dialog() instanceof ProgressDialog) && dialog().isShowing());
        return text(dialog(), android.R.id.message).trim();
    }

    @Test
    public void prepaidRechargeIsConfirmedSentShownAndListed() throws Exception {
        Spinner operators = openRecharge();
        click(R.id.radioprepaid);
        typeNumber("9825012345", operators, "VODAFONE");
        typeIn(R.id.amount, "10");
        // The confirm shows the command with the PIN masked as four asterisks.
        assertEquals("Recharge Success: VODAFONE 9825012345 Rs 10.00, Txn Id 100001, Balance Rs 4990.00",
                recharge("Rr VODAFONE 9825012345 10 ****"));
        assertEquals("", text(R.id.login_mobile));
        // 5000.00 less the 10.00 recharge leaves 4990.00.
        assertEquals("4990.00", balance(DEALER, DEALER_PIN, "Balance"));

        click(R.id.fab);
        waitFor(() -> ((RecyclerView) view(R.id.rv_Debit)).getAdapter() != null);
        assertEquals(List.of("VODAFONE 9825012345 Rs. 10.00"), transactions());
    }

    @Test
    public void postpaidRechargeUsesThePostpaidOperatorList() throws Exception {
        Spinner operators = openRecharge();
        click(R.id.radiopostpaids);
        typeNumber("9909012345", operators, "AIRTEL");
        typeIn(R.id.amount, "25");
        assertTrue(recharge("PP AIRTEL 9909012345 25 ****").startsWith("Recharge Success: AIRTEL 9909012345 Rs 25.00"));
        // 5000.00 less 25.00 leaves 4975.00.
        assertEquals("4975.00", balance(DEALER, DEALER_PIN, "Balance"));
    }

    @Test
    public void rechargeNeedsTypeTenDigitNumberOperatorAndAmount() throws Exception {
        Spinner operators = openRecharge();
        // The checks run in order (type, number length, operator, amount), and each stops with its
        // own toast, so the form is fixed one field at a time.
        click(R.id.rechargebutton);
        assertEquals("Invalid Recharge Type", toast());
        click(R.id.radioprepaid);
        typeIn(R.id.login_mobile, "98250");
        click(R.id.rechargebutton);
        assertEquals("Invalid Mobile Number.", toast());
        // The lookup for this number selects no operator, and its dialog must close before the
        // next tap.
        typeIn(R.id.login_mobile, "9000000002"); // no operator for this prefix
        waitFor(() -> !dialog().isShowing());
        click(R.id.rechargebutton);
        assertEquals("Please Select Operator.", toast());
        operators.setSelection(3);
        click(R.id.rechargebutton);
        assertEquals("Invalid Amount.", toast());
        // No confirm dialog with a command appeared, and the balance is unchanged.
        assertFalse(dialog() instanceof AlertDialog && text(dialog(), android.R.id.message).startsWith("Rr"));
        assertEquals("5000.00", balance(DEALER, DEALER_PIN, "Balance"));
    }

    @Test
    public void typedNumberSelectsItsOperator() {
        Spinner operators = openRecharge();
        assertEquals(View.GONE, view(R.id.tableRowjio).getVisibility());
        typeNumber("7016012345", operators, "RelianceJio");
        assertEquals(View.VISIBLE, view(R.id.tableRowjio).getVisibility());
    }

    @Test
    public void planOfTheOperatorAndCircleFillsTheAmount() {
        Spinner operators = openRecharge();
        typeNumber("9825012345", operators, "VODAFONE");
        click(R.id.rechbtprepaidplan);
        Dialog circles = shown(R.id.spinplancircle);
        assertEquals("Vodafone", text(circles, R.id.textoperator));
        ((Spinner) circles.findViewById(R.id.spinplancircle)).setSelection(5); // Gujarat
        tap(circles.getWindow().getDecorView(), R.id.btn_frgtsubmit);
        Dialog plans = shown(R.id.lazyList1);
        ListView list = plans.findViewById(R.id.lazyList1);
        // Plans open on FULLTT; tapping the combo tab refills the same list with COMBO plans.
        assertEquals("FULLTT", text(plans, R.id.textViewcategory));
        assertEquals("10", text(row(list, 0), R.id.textrs));
        tap(plans.getWindow().getDecorView(), R.id.textViewcombo);
        assertEquals("COMBO", text(plans, R.id.textViewcategory));
        View combo = row(list, 0);
        assertEquals("2.5GB/day, unlimited calls, OTT pack", text(combo, R.id.textdesc));
        // Tapping a plan's amount fills the amount field and closes the dialog.
        tap(combo, R.id.textrs);
        assertEquals("399", text(R.id.amount));
        assertFalse(plans.isShowing());
    }

    @Test
    public void circleWithoutPlansSaysSo() {
        Spinner operators = openRecharge();
        typeNumber("9825012345", operators, "VODAFONE");
        click(R.id.rechbtprepaidplan);
        Dialog circles = shown(R.id.spinplancircle);
        ((Spinner) circles.findViewById(R.id.spinplancircle)).setSelection(14); // Mumbai
        tap(circles.getWindow().getDecorView(), R.id.btn_frgtsubmit);
        waitFor(() -> "Plan Not Available".equals(toast()));
    }

    @Test
    public void rOfferFillsTheAmount() {
        Spinner operators = openRecharge();
        typeNumber("9825012345", operators, "VODAFONE");
        click(R.id.rechbtprepaidroffer);
        Dialog offers = shown(R.id.ListViewoff);
        // The header joins the number and the operator's display name.
        assertEquals("9825012345 - Vodafone", text(offers, R.id.txtHeaderoff));
        ListView list = offers.findViewById(R.id.ListViewoff);
        assertEquals(2, list.getAdapter().getCount());
        View second = row(list, 1);
        assertEquals("Extra 2GB data for 28 days", text(second, R.id.textdesc));
        tap(second, R.id.textrs);
        assertEquals("33", text(R.id.amount));
        assertFalse(offers.isShowing());
    }

    @Test
    public void rOfferNeedsTenDigitsAndAnOperatorWithOffers() {
        Spinner operators = openRecharge();
        typeIn(R.id.login_mobile, "98250");
        click(R.id.rechbtprepaidroffer);
        // Ten digits are checked before any request.
        assertEquals("Invalid Mobile Number.", toast());
        typeNumber("7016012345", operators, "RelianceJio");
        click(R.id.rechbtprepaidroffer);
        assertEquals("Offer Not Available For RelianceJio", toast());
    }

    @Test
    public void bsnlValidityByCircle() {
        Spinner operators = openRecharge();
        typeNumber("9426012345", operators, "BSNL");
        assertEquals(View.VISIBLE, view(R.id.tableRowbsnl).getVisibility());
        click(R.id.bsnlinfo);
        Dialog circles = shown(R.id.spinplancircle);
        Spinner circle = circles.findViewById(R.id.spinplancircle);
        // This circle list differs from the plan dialog's: Gujarat sits at position 10 here but at
        // 5 there.
        circle.setSelection(10);
        assertEquals("Gujarat", circle.getSelectedItem());
        tap(circles.getWindow().getDecorView(), R.id.btn_frgtsubmit);
        Dialog info = shown(R.id.textgfgView2);
        assertEquals("Validity Info", text(info, R.id.textView2));
        assertEquals("Validity till 30-06-2026, balance Rs 12.40", text(info, R.id.textgfgView2));
    }

    @Test
    public void jioNameOfTheNumber() {
        Spinner operators = openRecharge();
        typeNumber("7016012345", operators, "RelianceJio");
        click(R.id.jioname);
        assertEquals("Nikhil Desai", text(shown(R.id.textgfgView2), R.id.textgfgView2));
    }

    @Test
    public void vodafoneInfoOfTheNumber() {
        Spinner operators = openRecharge();
        typeNumber("9825012345", operators, "VODAFONE");
        assertEquals(View.VISIBLE, view(R.id.tableRowvodafone).getVisibility());
        click(R.id.vodafoneinfo);
        assertEquals("Balancetype: Main Balance\nExpiryDate: 2026-12-31\nBalance: Rs 45.50",
                text(shown(R.id.textgfgView2), R.id.textgfgView2));
    }

    @Test
    public void numberInfoNeedsANumber() {
        Spinner operators = openRecharge();
        // Operators are set by hand with no number typed; each info button refuses the empty
        // field, and the BSNL one uses different wording.
        operators.setSelection(6);
        click(R.id.jioname);
        assertEquals("Enter Mobile Number", toast());
        operators.setSelection(1);
        click(R.id.vodafoneinfo);
        assertEquals("Enter Mobile Number", toast());
        operators.setSelection(4);
        click(R.id.bsnlinfo);
        assertEquals("Please Enter Mobile Number", toast());
    }

    @Test
    public void contactFilteredAndPickedFillsTheNumber() {
        Robolectric.buildContentProvider(PhoneData.class).create("com.android.contacts");
        Spinner operators = openRecharge();
        click(R.id.btn_phonebook);
        Dialog contacts = shown(R.id.ListView01);
        ListView list = contacts.findViewById(R.id.ListView01);
        assertEquals(2, list.getAdapter().getCount());
        ((EditText) contacts.findViewById(R.id.EditText01)).setText("bha");
        // Filtering on "bha" leaves only Bharat Joshi.
        waitFor(() -> list.getAdapter().getCount() == 1);
        clickItem(list, 0);
        // The picked "+91 99090-12345" becomes "9909012345", without the country code, space or
        // dash, and the operator lookup then runs as for a typed number.
        assertEquals("9909012345", text(R.id.login_mobile));
        assertFalse(contacts.isShowing());
        waitFor(() -> "AIRTEL".equals(operators.getSelectedItem()));
    }

    @Test
    public void callLogFilteredAndPickedFillsTheNumber() {
        Robolectric.buildContentProvider(PhoneData.class).create(CallLog.AUTHORITY);
        openRecharge();
        click(R.id.btn_calllog);
        Dialog calls = shown(R.id.ListView01);
        ListView list = calls.findViewById(R.id.ListView01);
        assertEquals(2, list.getAdapter().getCount());
        ((EditText) calls.findViewById(R.id.EditText01)).setText("7016");
        // "7016" matches only the missed call's number.
        waitFor(() -> list.getAdapter().getCount() == 1);
        View missed = row(list, 0);
        assertEquals("07016012345", text(missed, R.id.textphone));
        assertEquals("MISSED", text(missed, R.id.texttype));
        tap(missed, R.id.LinearLayout01);
        // "07016012345" is filled in as "7016012345", without the leading 0.
        assertEquals("7016012345", text(R.id.login_mobile));
        assertFalse(calls.isShowing());
    }

    @Test
    public void lastTransactionsRefreshBySwipeAndFormFolds() throws Exception {
        openRecharge();
        // With no recharges yet, the first load of the last transactions toasts this.
        assertEquals("Data Not Found", toast());
        for (int i = 1; i <= 6; i++) { // six recharges made elsewhere: the list shows the latest five
            // Call i sends a recharge of amount i for 990901234 followed by i, so i = 6 recharges
            // 9909012346 for 6.
            CustomHttpClient.executeHttpGet("http://recharge.example/ReCharge/APIs.aspx?Mob=" + DEALER
                    + "&message=Rr+AIRTEL+990901234" + i + "+" + i + "+" + DEALER_PIN);
        }
        SwipeRefreshLayout swipe = view(R.id.mSwipeRefreshLayout);
        // a pull calls the widget's listener, which refreshes 100 ms later
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // Advances the clock past the refresh's 100 ms delay.
        later();
        waitFor(() -> ((RecyclerView) view(R.id.rv_Debit)).getAdapter() != null);
        List<String> rows = transactions();
        assertEquals(5, rows.size());
        // The newest recharge, i = 6, is listed first.
        assertEquals("AIRTEL 9909012346 Rs. 6.00", rows.get(0));

        // fab_up folds the recharge form away, and a second tap brings it back.
        click(R.id.fab_up);
        assertEquals(View.GONE, view(R.id.linear_mobile).getVisibility());
        click(R.id.fab_up);
        assertEquals(View.VISIBLE, view(R.id.linear_mobile).getVisibility());
    }
}
