/*
 * Builds a sender's page around the mobile number in its arguments. A ViewPager holds three child
 * pages, each made for that number, and the tab row takes its labels from TITLES and is wired to
 * the pager. The page also publishes its limit view through the static field, where the newest
 * view replaces any earlier one. On resume, setToolbarForFragment sets the money-transfer title
 * and hides the activity's two tab rows.
 */
package com.mobile.bonrix.flyrecharge.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mobile.bonrix.flyrecharge.R;
import com.mobile.bonrix.flyrecharge.activity.BaseNavigationActivity;

// The sender's page: beneficiaries, add beneficiary and transactions, with the sender's limits
public class BenifiListFragment extends BaseFragment {

    // Filled by DMTBenificiaryListFragment with the NEFT and IMPS limits
    public static TextView limit;

    private static final String[] TITLES = {"Beneficiaries", "Add Beneficiary", "Transactions"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_benifilist, container, false);
        limit = (TextView) view.findViewById(R.id.limit);
        // Arguments must hold "mobile"; with no arguments at all this line throws.
        final String mobile = getArguments().getString("mobile");

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // With this behavior only the visible child page is resumed, and getItem runs only for a
        // page the child fragment manager does not already hold.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the beneficiary list, 1 adds a beneficiary, and any other
                // position, in practice 2, shows the transactions.
                if (position == 0) {
                    return DMTBenificiaryListFragment.newInstance(mobile);
                } else if (position == 1) {
                    return DMTAddBenificeryFragment1.newInstance(mobile);
                }
                return DMTTransactionFragment.newInstance(mobile);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) view.findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        return view;
    }

    /**
     * Casts the host, so the fragment must sit in a BaseNavigationActivity.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.moneytransfer));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
}
