/*
 * Drives the money-transfer pages against the portal: validating a sender, registering one with an
 * OTP, listing, adding and deleting beneficiaries, transferring after a fee confirmation, and
 * listing, checking, refunding and complaining about transactions. Each test reaches the pages
 * through the dealer's tiles, then acts on views, dialogs and tab fragments through the helpers
 * below. Where it matters, results are checked both in the app's toasts and alerts and on the
 * portal itself through portalCall and balance. System.out is copied into a buffer for each test
 * so the OTPs printed there can be read back and typed in.
 */
package com.mobile.bonrix.flyrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mobile.bonrix.flyrecharge.activity.MainActivity;
import com.mobile.bonrix.flyrecharge.fragments.BenifiListFragment;
import com.mobile.bonrix.flyrecharge.fragments.DMTAddBenificeryFragment1;
import com.mobile.bonrix.flyrecharge.fragments.DMTBenificiaryListFragment;
import com.mobile.bonrix.flyrecharge.fragments.DMTRegistrationFragment;
import com.mobile.bonrix.flyrecharge.fragments.DMTTransactionFragment;
import com.mobile.bonrix.flyrecharge.fragments.DMTValidateFragment;
import com.mobile.bonrix.flyrecharge.utils.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Money transfer to bank accounts, from the DMR home's Money Transfer tile
public class MoneyTransferTest extends AppTest {
    /**
     * Sender the portal knows with id 5001, holding beneficiaries 7001 and 7002, as the asserts
     * below read them back.
     */
    static final String SENDER = "9123456780";

    /**
     * Captured when the test instance is built, before teeConsole swaps the stream, so
     * restoreConsole can put it back.
     */
    private final PrintStream realOut = System.out;
    /**
     * JUnit 4 builds a new instance for each test, so every test starts with an empty buffer and
     * sees only its own OTPs.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();

    @Before
    public void teeConsole() {
        // Each byte goes to the real console and to the buffer. The lock guards the buffer because
        // prints can come from background threads while otps reads it.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                realOut.write(b);
                synchronized (console) {
                    console.write(b);
                }
            }
        }, true));
    }

    @After
    public void restoreConsole() {
        // Without this, later tests would keep writing into this instance's buffer.
        System.setOut(realOut);
    }

    // The OTPs the stand-in printed for this mobile, oldest first
    private List<String> otps(String mobile) {
        // The buffer is copied to a string under the lock, and matching runs on that copy outside
        // it; a printed "OTP for 9000011111: 482913" adds "482913".
        Matcher m;
        synchronized (console) {
            m = Pattern.compile("OTP for " + mobile + ": (\\d+)").matcher(console.toString());
        }
        List<String> otps = new ArrayList<>();
        while (m.find()) {
            otps.add(m.group(1));
        }
        return otps;
    }

    // Dealer -> Money Transfer Home -> Money Transfer
    private void openValidate() {
        // Tile 6 opens the money-transfer home, whose grid reuses grid_home2, and its tile 0 opens
        // the validate page.
        signIn(DEALER, DEALER_PIN);
        clickItem(view(R.id.grid_home2), 6);
        clickItem(view(R.id.grid_home2), 0);
        assertTrue(page() instanceof DMTValidateFragment);
    }

    private void validate(String mobile) {
        typeIn(R.id.et_mobile, mobile);
        click(R.id.btn_validate);
    }

    // The sender's page with its beneficiary list loaded
    private void openSender() {
        openValidate();
        validate(SENDER);
        // Waits for the page and also for the beneficiary tab's adapter, since the list fills only
        // after the portal replies.
        waitFor(() -> page() instanceof BenifiListFragment && rows(tab(DMTBenificiaryListFragment.class)).getAdapter() != null);
    }

    private <T extends Fragment> T tab(Class<T> type) {
        // Only the current page's child fragments, which hold the tabs, are searched; the first of
        // the type is returned, or null while the tab is not attached.
        for (Fragment f : page().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private void selectTab(int position) {
        ((TabLayout) view(R.id.tab_layout)).getTabAt(position).select();
        // Lets the tab change and the fragment work it starts run before the caller looks for the
        // tab.
        idle();
    }

    private static RecyclerView rows(Fragment f) {
        // Every list tab here keeps its RecyclerView under rv_Debit, so the fragment decides which
        // list is read; a null fragment gives null.
        return f == null ? null : f.getView().findViewById(R.id.rv_Debit);
    }

    // A row as the list's adapter binds it
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // A fresh holder of view type 0 is built and bound instead of reading laid-out children,
        // so any position works without layout; clicks on the view returned run the listeners set
        // while binding.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Sets the text directly, with no focus change or key events.
     */
    private static void type(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private static void click(View parent, int id) {
        // performClick returns true only when a click listener is attached, so a view without one
        // fails here; idle then runs what the click posted.
        assertTrue(parent.findViewById(id).performClick());
        idle();
    }

    private static View of(Dialog d) {
        return d.getWindow().getDecorView();
    }

    private static void ok(Dialog d) {
        // button1 is an AlertDialog's positive button.
        click(of(d), android.R.id.button1);
    }

    // The next alert after the given dialog, once the progress dialog has gone
    private static Dialog waitForAlert(Dialog after) {
        // A dialog counts only once it differs from the one passed, is showing, is not a progress
        // dialog and has a message; null accepts the first such alert.
        waitFor(() -> dialog() != after && dialog().isShowing() && !(dialog() instanceof ProgressDialog)
                && !message(dialog()).isEmpty());
        return dialog();
    }

    private static String transferList() throws Exception {
        // Reads the sender's transactions from the portal as JSON text, for tests to search or to
        // parse with JSONArray.
        return portalCall("itzmoneytransfer.asmx/SenderTransactionList?MobileNo=" + DEALER + "&PinNo=" + DEALER_PIN
                + "&SenderMobileNo=" + SENDER).getJSONArray("Data").toString();
    }

    // A transfer made on the portal itself, to be listed by the app
    private static void transferOnPortal(String amount) throws Exception {
        // Sender 5001 and beneficiary 7001 are the sender and first beneficiary the app lists, so
        // the transfer appears in the app's lists.
        portalCall("itzmoneytransfer.asmx/FundTransferRequestWallet?MobileNo=" + DEALER + "&PinNo=" + DEALER_PIN
                + "&senderId=5001&beneficiaryId=7001&amount=" + amount + "&remitType=2");
    }

    @Test
    public void knownSenderOpensTheSendersPageWithItsTabs() {
        openValidate();
        validate(SENDER);
        waitFor(() -> page() instanceof BenifiListFragment);
        // Validation leaves the sender's mobile and id in AppUtils' static fields.
        assertEquals(SENDER, AppUtils.MOBILE);
        assertEquals("5001", AppUtils.SENDERID);
        TabLayout tabs = view(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Add Beneficiary", tabs.getTabAt(1).getText().toString());
        selectTab(2);
        assertTrue(tab(DMTTransactionFragment.class) != null);
    }

    @Test
    public void shortNumberIsRefusedAndOtherUserTypesHaveNoRights() {
        openValidate();
        // Five digits are refused before any request, so the toast is there at once and the page
        // stays.
        validate("91234");
        assertEquals("Invalid Mobile Number", toast());
        assertTrue(page() instanceof DMTValidateFragment);

        // Clearing the stored credentials makes the next signIn go through the login form instead
        // of landing on the dealer's home.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
        signIn("9000000005", "5555");
        clickItem(view(R.id.grid_home2), 6);
        clickItem(view(R.id.grid_home2), 0);
        // For this user the validate tile gives an alert instead of the page, and its OK restarts
        // MainActivity.
        assertEquals("You have no rights to money transfer.", message(dialog()));
        ok(dialog());
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void transactionsByDateListTheTransferAndCheckItsStatus() throws Exception {
        transferOnPortal("1000");
        openValidate();
        click(R.id.btn_transaction);
        Dialog list = dialog();
        ListView rows = list.findViewById(R.id.lazyListdmr);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        String shown = text(row, R.id.transTarget1);
        // (?s) lets .* cross line breaks. The row must start with a two-digit day, a three-letter
        // month, the year and a time, followed by its fields in this order.
        assertTrue(shown, shown.matches("(?s)\\d\\d \\w{3} \\d{4} \\d\\d:\\d\\d:\\d\\d\nFrom: IMPS2\n"
                + "Status: Response Awaited/Initiated\nSender Mobile: 9123456780\nAmount: 1000.00\nName: RAVI VERMA\n.*"
                + "RechargeId: 200001\nTransactionId: MT700001\n.*"));

        // The status check opens its own dialog; its OK closes it, and btnSubmitdmr then reloads
        // the date list.
        click(row, R.id.imagechkst);
        waitFor(() -> dialog().findViewById(R.id.textViewmsg1) != null);
        assertEquals("Transaction MT700001 status: Success", text(of(dialog()), R.id.textViewmsg1));
        click(of(dialog()), R.id.BTN_OK1);

        click(of(list), R.id.btnSubmitdmr);
        waitFor(() -> text(rows.getAdapter().getView(0, null, rows), R.id.transTarget1).contains("\nStatus: Success\n"));
    }

    @Test
    public void unknownSenderRegistersWithTheOtpAfterAResend() {
        String mobile = "9000011111";
        openValidate();
        validate(mobile);
        // The OK on this alert for an unknown mobile opens registration with the mobile already
        // filled in.
        assertEquals("NO RECORD FOUND", message(waitForAlert(null)));
        ok(dialog());
        assertTrue(page() instanceof DMTRegistrationFragment);
        assertEquals(mobile, text(R.id.et_mobile));
        typeIn(R.id.et_username, "Asha");
        typeIn(R.id.et_userlname, "Nair");
        ((Spinner) view(R.id.spinner_servicetype)).setSelection(6);
        typeIn(R.id.et_identy, "123412341234");
        click(R.id.btn_submit);
        // Waits for the OTP on the console and for the OTP dialog together, since either can come
        // first.
        waitFor(() -> otps(mobile).size() == 1 && dialog().findViewById(R.id.edtotp) != null);
        assertEquals("OTP sent to " + mobile, toast());
        View form = of(dialog());

        // The button with id btnotpcancel requests a new OTP, so a second one is printed.
        click(form, R.id.btnotpcancel);
        waitFor(() -> "Otp Resent successfully".equals(toast()));
        assertEquals(2, otps(mobile).size());
        // A wrong OTP is typed first, and the same form is then used again.
        type(form, R.id.edtotp, "000000");
        click(form, R.id.btnotpsend);
        waitFor(() -> "Invalid OTP".equals(toast()));
        // The resent OTP, at index 1, is the one accepted.
        type(form, R.id.edtotp, otps(mobile).get(1));
        click(form, R.id.btnotpsend);
        waitFor(() -> page() instanceof DMTValidateFragment);
        assertEquals("Sender registered successfully", toast());

        validate(mobile);
        waitFor(() -> page() instanceof BenifiListFragment);
        // The new sender is found by the next validation, with id 5002.
        assertEquals("5002", AppUtils.SENDERID);
    }

    // Fills the beneficiary's transfer dialog and presses Transfer
    private void transfer(int position, String amount, boolean neft) {
        click(row(rows(tab(DMTBenificiaryListFragment.class)), position), R.id.btntransfer);
        View form = of(dialog());
        // The beneficiary name must show no URL-encoded spaces.
        assertFalse(text(form, R.id.tv_name_dialog).contains("%20"));
        EditText amountField = form.findViewById(R.id.dmtedtamnt_dialog);
        amountField.setText(amount);
        amountField.requestFocus();
        // Without the NEFT radio the default type is used, which the first transfer test finds
        // listed as INSTANT.
        if (neft) {
            form.findViewById(R.id.radioButtonneft_dialog).performClick();
        }
        click(form, R.id.dmtbtntfrproceed_dialog);
    }

    // OK on the fee confirmation; returns the transfer's result
    private static String confirm(String fee) {
        Dialog confirm = waitForAlert(null);
        // The message spans lines, hence (?s). Everything up to "Processing Fees = " is dropped,
        // so "...Processing Fees = 10.00" compares as "10.00".
        assertEquals(fee, message(confirm).replaceAll("(?s).*Processing Fees = ", ""));
        ok(confirm);
        return message(waitForAlert(confirm));
    }

    @Test
    public void beneficiaryListShowsLimitsAndATransferIsCharged() throws Exception {
        openSender();
        assertEquals("NEFT Limit: Rs 25000.00\nIMPS Limit: Rs 25000.00", text(R.id.limit));
        RecyclerView list = rows(tab(DMTBenificiaryListFragment.class));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Ravi Verma", text(row(list, 0), R.id.tv_name));
        assertEquals("30123456789", text(row(list, 0), R.id.tv_accnumber));

        transfer(0, "1000", false);
        assertEquals("Transfer of Rs 1000.00 to Ravi Verma accepted, TransactionId MT700001", confirm("10.00"));
        // 20000.00 less the 1000.00 sent and the 10.00 fee leaves 18990.00.
        assertEquals("18990.00", balance(DEALER, DEALER_PIN, "BalanceDMR"));
        assertTrue(transferList().contains("\"recipient_id_type\":\"INSTANT\""));
    }

    @Test
    public void transferAboveThePaytmLimitGoesByTheWalletAndBadAmountsAreRefused() throws Exception {
        openSender();
        transfer(1, "", false);
        assertEquals("Invalid Amount", toast());
        transfer(1, "30000", false);
        // 30000.00 is over the 25000.00 IMPS limit, so nothing is charged and the balance stays
        // 20000.00.
        assertEquals("IMPS limit exceeded, remaining Rs 25000.00", message(waitForAlert(null)));
        assertEquals("20000.00", balance(DEALER, DEALER_PIN, "BalanceDMR"));

        transfer(1, "6000", true);
        assertTrue(confirm("60.00").startsWith("Transfer of Rs 6000.00 to Meena Iyer accepted"));
        // 20000.00 less 6000.00 and the 60.00 fee gives 13940.00.
        assertEquals("13940.00", balance(DEALER, DEALER_PIN, "BalanceDMR"));
        JSONArray list = new JSONArray(transferList());
        assertEquals("ACCOUNT", list.getJSONObject(0).getString("recipient_id_type"));
        assertEquals("NEFT", list.getJSONObject(0).getString("ServiceName"));
    }

    @Test
    public void deletedBeneficiaryIsGoneFromTheServerAndASecondDeleteIsRefused() throws Exception {
        openSender();
        // Row 1 is beneficiary 7002, which the server list below no longer holds.
        click(row(rows(tab(DMTBenificiaryListFragment.class)), 1), R.id.imagedeletebene);
        assertEquals("Are you sure you want to delete this beneficiary", message(dialog()));
        ok(dialog());
        waitFor(() -> "Benificiary delete successfull".equals(toast()));
        String benes = portalCall("itzmoneytransfer.asmx/ValidateCustomer?MobileNo=" + DEALER + "&PinNo=" + DEALER_PIN
                + "&MobileNumber=" + SENDER).getJSONObject("Data").getJSONArray("Data").toString();
        assertFalse(benes, benes.contains("7002"));
        assertTrue(benes.contains("7001"));

        // Position 1 binds again from the app's list, so this second request names a beneficiary
        // the server no longer has.
        click(row(rows(tab(DMTBenificiaryListFragment.class)), 1), R.id.imagedeletebene);
        ok(dialog());
        waitFor(() -> "Beneficiary not found".equals(toast()));
    }

    private View addForm() {
        selectTab(1);
        // The transactions tab loads beside this one, and toasts when the sender has none
        waitFor(() -> rows(tab(DMTTransactionFragment.class)) != null && rows(tab(DMTTransactionFragment.class)).getAdapter() != null
                || "No Data Found between Selected Dates..!".equals(toast()));
        // Returns the add-beneficiary fragment's root view, whose fields the tests fill by id.
        return tab(DMTAddBenificeryFragment1.class).getView();
    }

    @Test
    public void addedBeneficiaryIsKeptAndTheAppRestarts() throws Exception {
        openSender();
        View form = addForm();
        assertEquals(SENDER, text(form, R.id.et_mobile));
        type(form, R.id.et_fname, "Suresh");
        type(form, R.id.et_lastname, "Menon");
        type(form, R.id.et_mobilenumber, "9000012345");
        ((Spinner) form.findViewById(R.id.spinner_bankname)).setSelection(1);
        type(form, R.id.et_accountnumber, "123456789012");
        type(form, R.id.et_ifsc, "ICIC0000456");
        // A successful add finishes the activity and starts MainActivity again; bank spinner
        // position 1 is stored on the server as ICICI Bank.
        click(form, R.id.btn_submit);
        waitFor(() -> "Beneficiary added successfully".equals(toast()));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String benes = portalCall("itzmoneytransfer.asmx/ValidateCustomer?MobileNo=" + DEALER + "&PinNo=" + DEALER_PIN
                + "&MobileNumber=" + SENDER).getJSONObject("Data").getJSONArray("Data").toString();
        assertTrue(benes, benes.contains("\"BeneficiaryName\":\"Suresh Menon\",\"BeneficiaryMobileNo\":\"9000012345\",\"BeneficiaryBank\":\"ICICI Bank\""));
    }

    @Test
    public void addBeneficiaryChecksEachFieldAndShowsTheServersRefusal() {
        openSender();
        View form = addForm();
        type(form, R.id.et_mobile, "91234");
        // Each step gives the toast the next submit must show and the resource name of the field
        // that then gets a valid value. The steps follow the form's own check order, so each
        // submit fails on the one field still wrong. An empty name means picking position 1 on the
        // bank spinner.
        String[][] steps = {
                {"Invalid customer mobile number", "et_mobile", SENDER},
                {"Invalid first name", "et_fname", "Suresh"},
                {"Invalid last name", "et_lastname", "Menon"},
                {"Invalid mobile number", "et_mobilenumber", "9000012345"},
                {"Select relation", "", ""},
                {"Invalid account number", "et_accountnumber", "123456789012"},
                {"Invalid ifsc code", "et_ifsc", "ZZZZ0000456"}};
        // For example, the first submit, with "91234" as customer mobile, must toast "Invalid
        // customer mobile number", and et_mobile then becomes SENDER.
        for (String[] step : steps) {
            click(form, R.id.btn_submit);
            assertEquals(step[0], toast());
            if (step[1].isEmpty()) {
                ((Spinner) form.findViewById(R.id.spinner_bankname)).setSelection(1);
            } else {
                // getIdentifier turns a name such as "et_fname" into its R.id value.
                type(form, activity.getResources().getIdentifier(step[1], "id", activity.getPackageName()), step[2]);
            }
        }
        // The last IFSC passes the form's check but the server refuses it, and the activity stays
        // open.
        click(form, R.id.btn_submit);
        waitFor(() -> "Invalid IFSC code".equals(toast()));
        assertFalse(activity.isFinishing());
    }

    private RecyclerView senderTransactions() {
        selectTab(2);
        waitFor(() -> rows(tab(DMTTransactionFragment.class)) != null && rows(tab(DMTTransactionFragment.class)).getAdapter() != null);
        return rows(tab(DMTTransactionFragment.class));
    }

    @Test
    public void senderTransactionsListCheckStatusAndTakeAComplaint() throws Exception {
        transferOnPortal("1000");
        openSender();
        View row = row(senderTransactions(), 0);
        assertEquals("Ravi Verma", text(row, R.id.tv_recipientName1));
        assertEquals("State Bank of India", text(row, R.id.tv_bankName1));
        assertEquals("1000.00", text(row, R.id.tv_amount1));
        assertEquals("Response Awaited/Initiated", text(row, R.id.tv_status1));
        String created = new JSONArray(transferList()).getJSONObject(0).getString("CreatedDate");
        // Every non-digit of CreatedDate is stripped, and the rest is read as epoch milliseconds;
        // the row must show that instant as Date.toString gives it.
        assertEquals(String.valueOf(new Date(Long.parseLong(created.replaceAll("\\D", "")))), text(row, R.id.tv_date1));

        click(row, R.id.btn_checkstatus);
        waitFor(() -> "Transaction MT700001 status: Success".equals(toast()));
        // Leaving the tab and coming back reloads the list, whose row then shows Success.
        selectTab(0);
        row = row(senderTransactions(), 0);
        assertEquals("Success", text(row, R.id.tv_status1));
        click(row, R.id.tv_complain);
        assertEquals("Complaint registered for RechargeId 200001, complaint no 1", message(waitForAlert(null)).trim());
    }

    @Test
    public void refundCreditsTheDmrBalanceAndIsShownButASuccessIsNotRefunded() throws Exception {
        transferOnPortal("1000");
        transferOnPortal("2000");
        // The status check on the portal marks the second transfer Success before the app loads
        // its list.
        portalCall("moneyTransfer.asmx/StatusCheck?MobileNo=" + DEALER + "&PinNo=" + DEALER_PIN + "&RechargeId=200002");
        openSender();
        RecyclerView list = senderTransactions();
        // Row 0 is the newer transfer, 200002, which is now Success; row 1 is the first transfer,
        // still awaited.
        assertEquals("Success", text(row(list, 0), R.id.tv_status1));
        assertEquals("Response Awaited/Initiated", text(row(list, 1), R.id.tv_status1));

        click(row(list, 0), R.id.btn_refund);
        waitFor(() -> "Transaction MT700002 is Success, refund not allowed".equals(toast()));
        click(row(list, 1), R.id.btn_refund);
        waitFor(() -> toast().startsWith("Refund successful: Rs 1010.00 credited"));
        // 20000.00 less 1010.00 and 2020.00 for the two portal transfers is 16970.00, and the
        // 1010.00 refund brings it to 17980.00.
        assertEquals("17980.00", balance(DEALER, DEALER_PIN, "BalanceDMR"));

        selectTab(0);
        // Reloading the list shows the refunded transfer's new status.
        assertEquals("Refunded", text(row(senderTransactions(), 1), R.id.tv_status1));
    }
}
