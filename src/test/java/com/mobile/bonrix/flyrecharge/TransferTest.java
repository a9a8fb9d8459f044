package com.mobile.bonrix.flyrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.provider.CallLog;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.bonrix.flyrecharge.fragments.DMRHomeFragment;
import com.mobile.bonrix.flyrecharge.fragments.DMRransferFragment;
import com.mobile.bonrix.flyrecharge.fragments.DMTValidateFragment;
import com.mobile.bonrix.flyrecharge.fragments.TransferFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TransferTest extends AppTest {

    private void openPayment() {
        signIn(DEALER, DEALER_PIN);
        clickItem(view(R.id.grid_home2), 3);
        assertTrue(page() instanceof TransferFragment);
    }

    private void openDmrPayment() {
        signIn(DEALER, DEALER_PIN);
        clickItem(view(R.id.grid_home2), 6);
        waitFor(() -> page() instanceof DMRHomeFragment);
        clickItem(view(R.id.grid_home2), 1);
        assertTrue(String.valueOf(page()), page() instanceof DMRransferFragment);
    }

    // Confirms the transfer and returns the server's reply from the Info dialog
    private String transfer(String mobile, String amount, String confirmMessage) {
        typeIn(R.id.et_mobile, mobile);
        typeIn(R.id.et_amount, amount);
        click(R.id.btn_paymenttransfer);
        AlertDialog confirm = (AlertDialog) dialog();
        assertEquals(confirmMessage, message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> dialog() != confirm && !(dialog() instanceof ProgressDialog) && dialog().isShowing());
        return message(dialog());
    }

    // Opens a downline list dialog and picks the row of the given number
    private void pickChild(int button, int rowText, String mobile) {
        click(button);
        waitFor(() -> shownDialogWith(R.id.ListView01) != null
                && ((ListView) shownDialogWith(R.id.ListView01).findViewById(R.id.ListView01)).getAdapter() != null);
        ListView list = shownDialogWith(R.id.ListView01).findViewById(R.id.ListView01);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(rowText)).getText().toString().equals(mobile)) {
                row.findViewById(R.id.LinearLayout01).performClick();
            }
        }
        assertEquals(mobile, text(R.id.et_mobile));
    }

    @Test
    public void transferMovesBalanceFromTheRetailerToTheChild() throws Exception {
        openPayment();
        String reply = transfer("9000000002", "100", "TFR 9000000002 100 ****");
        assertTrue(reply, reply.startsWith("Transfer Success: Rs 100.00 to Sita Sharma"));
        assertEquals("4900.00", balance(DEALER, DEALER_PIN, "Balance"));
        assertEquals("600.00", balance("9000000002", "2222", "Balance"));
    }

    @Test
    public void dmrTransferMovesTheDmrBalances() throws Exception {
        openDmrPayment();
        String reply = transfer("9000000003", "2500", "TFR 9000000003 2500 ****");
        assertTrue(reply, reply.startsWith("DMR Transfer Success: Rs 2500.00 to Amit Kumar"));
        assertEquals("17500.00", balance(DEALER, DEALER_PIN, "BalanceDMR"));
        assertEquals("2500.00", balance("9000000003", "3333", "BalanceDMR"));
        assertEquals("5000.00", balance(DEALER, DEALER_PIN, "Balance"));
    }

    @Test
    public void downlineListsFillTheNumber() {
        openPayment();
        pickChild(R.id.btn_search, R.id.textphone, "9000000003");
        pickChild(R.id.btn_child, R.id.textphone, "9000000002");
    }

    @Test
    public void dmrDownlineListsFillTheNumber() {
        openDmrPayment();
        pickChild(R.id.btn_search, R.id.textphone, "9000000002");
        pickChild(R.id.btn_child, R.id.textphone, "9000000003");
    }

    @Test
    public void retailerWithoutChildrenOrWithoutAReplyIsToldSo() {
        signIn("9000000002", "2222");
        clickItem(view(R.id.grid_home), 3);
        click(R.id.btn_search);
        waitFor(() -> shownDialogWith(R.id.textViewmsg1) != null);
        assertEquals("Child not available.",
                ((TextView) shownDialogWith(R.id.textViewmsg1).findViewById(R.id.textViewmsg1)).getText().toString());
        portal.stop();
        click(R.id.btn_child);
        waitFor(() -> "Data Not Found".equals(toast()));
    }

    // Picks a contact and then a call from the log on the page that shows et_mobile
    private void pickFromThePhone() {
        click(R.id.btn_phonebook);
        ListView contacts = shownDialogWith(R.id.ListView01).findViewById(R.id.ListView01);
        clickItem(contacts, 1);
        assertEquals("9909012345", text(R.id.et_mobile));
        click(R.id.btn_calllog);
        ListView calls = shownDialogWith(R.id.ListView01).findViewById(R.id.ListView01);
        calls.getAdapter().getView(1, null, calls).findViewById(R.id.LinearLayout01).performClick();
        assertEquals("7016012345", text(R.id.et_mobile));
    }

    @Test
    public void contactsAndCallLogFillTheNumberOnEveryTransferPage() {
        Robolectric.buildContentProvider(PhoneData.class).create("com.android.contacts");
        Robolectric.buildContentProvider(PhoneData.class).create(CallLog.AUTHORITY);
        openPayment();
        pickFromThePhone();
        activity.onBackPressed();
        idle();
        clickItem(view(R.id.grid_home2), 6);
        waitFor(() -> page() instanceof DMRHomeFragment);
        clickItem(view(R.id.grid_home2), 1);
        pickFromThePhone();
        activity.onBackPressed();
        idle();
        clickItem(view(R.id.grid_home2), 0);
        assertTrue(page() instanceof DMTValidateFragment);
        pickFromThePhone();
    }

    @Test
    public void transferChecksNumberAndAmount() throws Exception {
        openPayment();
        typeIn(R.id.et_mobile, "900000000");
        typeIn(R.id.et_amount, "100");
        click(R.id.btn_paymenttransfer);
        assertEquals("Invalid Mobile Number.", toast());
        typeIn(R.id.et_mobile, "9000000002");
        typeIn(R.id.et_amount, "");
        click(R.id.btn_paymenttransfer);
        assertEquals("Invalid Amount.", toast());
        assertEquals("5000.00", balance(DEALER, DEALER_PIN, "Balance"));
    }
}
