/*
 * Lays out the shared screen and switches its pages. onCreate inflates activity_main and keeps the
 * toolbar title and the two tab rows, which pages reach through the getters to set their own title
 * and to hide or show the tabs. The open methods for built pages go through openPage, which swaps
 * a new fragment into the container and records it on the back stack; the other open methods only
 * show a toast. Subclasses must let onCreate run first, since until it has the getters return null
 * and openPage fails.
 */
package com.mobile.bonrix.flyrecharge.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.mobile.bonrix.flyrecharge.R;
import com.mobile.bonrix.flyrecharge.fragments.DMRHomeFragment;
import com.mobile.bonrix.flyrecharge.fragments.DMRransferFragment;
import com.mobile.bonrix.flyrecharge.fragments.DMTValidateFragment;
import com.mobile.bonrix.flyrecharge.fragments.MobileFragment;
import com.mobile.bonrix.flyrecharge.fragments.TransferFragment;

// The toolbar, the tabs and the container that the pages of the app replace
public abstract class BaseNavigationActivity extends AppCompatActivity {

    /**
     * Found once in onCreate and null before it; pages change the title through
     * getTextViewToolBarTitle.
     */
    private TextView textViewToolBarTitle;
    private TabLayout tabs, tabs1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        textViewToolBarTitle = (TextView) findViewById(R.id.toolbar_title);
        tabs = (TabLayout) findViewById(R.id.tabs);
        tabs1 = (TabLayout) findViewById(R.id.tabs1);
    }

    public TextView getTextViewToolBarTitle() {
        return textViewToolBarTitle;
    }

    public TabLayout getTabs() {
        return tabs;
    }

    public TabLayout getTabs1() {
        return tabs1;
    }

    /**
     * Sets the title at once, but commit() only schedules the swap, so the new fragment appears on
     * a later main-loop pass; it must run before the activity saves its state, or commit() throws
     * IllegalStateException. The back stack entry is named after the fragment's class and lets
     * Back restore the previous page. That page's title comes back only if the page sets it again,
     * as BaseFragment pages do in onResume.
     */
    private void openPage(Fragment fragment, String title) {
        textViewToolBarTitle.setText(title);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    // The pages that have no code in this program
    private void openMissingPage() {
        // Leaves the current page, title and back stack as they were.
        Toast.makeText(this, "This page is not part of this app", Toast.LENGTH_SHORT).show();
    }

    public void openRechargePage() {
        openPage(MobileFragment.newInstance("Recharge"), "Recharge");
    }

    public void openPaymentPage() {
        openPage(TransferFragment.newInstance("Payment"), "Payment");
    }

    public void openMoneyTfr() {
        openPage(new DMRHomeFragment(), getString(R.string.moneytransferhome));
    }

    public void openMoneyTransfer() {
        openPage(new DMTValidateFragment(), getString(R.string.moneytransfer));
    }

    public void openDMRPaymentPage() {
        openPage(DMRransferFragment.newInstance("Payment"), "Payment");
    }

    public void openDthBooking() {
        openMissingPage();
    }

    public void openSearchNumber() {
        openMissingPage();
    }

    public void openReportsPage() {
        openMissingPage();
    }

    public void openBankPage() {
        openMissingPage();
    }

    public void openOfferPage() {
        openMissingPage();
    }

    public void openInformationPage() {
        openMissingPage();
    }

    public void openStatementPage() {
        openMissingPage();
    }

    public void openComplaintPage() {
        openMissingPage();
    }

    public void openChangepinPage() {
        openMissingPage();
    }

    public void openAboutusPage() {
        openMissingPage();
    }

    public void openNotificationPage() {
        openMissingPage();
    }

    public void openMyCommision() {
        openMissingPage();
    }

    public void openMyCommisionDatewise() {
        openMissingPage();
    }

    public void openMyProfile() {
        openMissingPage();
    }

    public void openCreatuserPage() {
        openMissingPage();
    }

    public void openDealerPage() {
        openMissingPage();
    }

    public void openDMRReportsPage() {
        openMissingPage();
    }

    public void openDMRCreatuserPage() {
        openMissingPage();
    }

    public void openDMRStatementPage() {
        openMissingPage();
    }

    public void openDMRComplaintPage() {
        openMissingPage();
    }
}
