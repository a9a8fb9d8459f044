/*
 * Shows the beneficiaries registered to a money-transfer sender in a RecyclerView. onCreateView
 * builds the ValidateCustomer request URL from static AppUtils values and, when a network is
 * available, starts GetBenificiaryList; a pull-to-refresh gesture starts the same task again with
 * the same URL. The task fetches and parses the JSON off the UI thread into a fresh list and two
 * limit strings, all kept in fragment fields. onPostExecute then dismisses the shared progress
 * dialog, writes the limits into BenifiListFragment.limit and binds the rows to a new adapter.
 */
package com.mobile.bonrix.flyrecharge.fragments;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobile.bonrix.flyrecharge.R;
import com.mobile.bonrix.flyrecharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.flyrecharge.adapter.BenificiaryListAdapter;
import com.mobile.bonrix.flyrecharge.model.BenificiaryListModel;
import com.mobile.bonrix.flyrecharge.utils.AppUtils;
import com.mobile.bonrix.flyrecharge.utils.ServiceHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DMTBenificiaryListFragment extends BaseFragment {
    /**
     * Set from the response's Status field by the background task and only logged.
     */
    String status;
    View view;
    BenificiaryListAdapter benificiaryListAdapter;
    ArrayList<BenificiaryListModel> benificiaryListArrayList;
    BenificiaryListModel benificiaryListModel;
    RecyclerView mRecyclerView;
    ProgressDialog progressDialog;
    String benificiarylist_url;
    String recipient_id;
    String recipient_mobile;
    String recipient_name;
    String recipient_id_type;
    String is_verified;
    String ifsc_status;
    String bank;
    String ifsc;
    String channel;
    String account;
    String mobilletext;
    String neftLimitRs;
    String impsLimitRs;
    String mobile;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Scratch fields overwritten for every parsed beneficiary; each element's values are copied
     * into its own BenificiaryListModel before the next element is read.
     */
    private String BeneficiaryId,BeneficiaryName,BeneficiaryMobileNo,BeneficiaryBank,BeneficiaryAccountno,IFSC,BankRefrenceNo;
    String TAG = "DMTBenificiaryListFragment";

    /**
     * Creates the fragment with msg placed in its argument Bundle under the key "msg".
     */
    public static DMTBenificiaryListFragment newInstance(String msg) {
        DMTBenificiaryListFragment myFragment = new DMTBenificiaryListFragment();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        myFragment.setArguments(args);
        return myFragment;
    }

    // Hides the PIN before the URL is written to the log
    private static String maskPin(String url) {
        // String.replace swaps every literal occurrence of the PIN segment; a URL without
        // "&PinNo=" followed by the current PIN is returned unchanged.
        return url.replace("&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN, "&PinNo=****");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_benificiarylist, container, false);
        AppUtils.position = 20;
        // One non-cancelable dialog is shared by every run of the task: onPreExecute shows it and
        // onPostExecute dismisses it, so the user cannot close it while a request is in flight.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        // Creates the empty list and wires pull-to-refresh before the first fetch starts.
        initComponent(view);

        // The "mobile" argument is optional; with no arguments Bundle the field stays null, and
        // the request below uses AppUtils.MOBILE instead.
        Bundle bundle = getArguments();
        Log.e(TAG,"bundle: "+bundle);
        if (bundle != null) {
            mobile = bundle.getString("mobile");
        }

        // Reads "mobile" from the private "NewPref" preferences, or null if it was never saved;
        // the value is only logged here.
        SharedPreferences preferences = getActivity().getSharedPreferences("NewPref",getActivity().MODE_PRIVATE);
        mobilletext = preferences.getString("mobile",null);
        Log.e(TAG,"mobilletext "+mobilletext);

        // Carries the MobileNo and PinNo credentials and MobileNumber from AppUtils.MOBILE, read
        // once here; later refreshes reuse this same string even if those static values change.
        benificiarylist_url = "http://service.example/ReCharge/itzmoneytransfer.asmx/ValidateCustomer?&MobileNo="+AppUtils.RECHARGE_REQUEST_MOBILENO+"&PinNo="+AppUtils.RECHARGE_REQUEST_PIN+"&MobileNumber="+AppUtils.MOBILE;
        Log.e(TAG,"benificiarylist_url "+maskPin(benificiarylist_url));
        // Without a network only a toast is shown, no request is queued and the list stays empty.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetBenificiaryList().execute();
        }
        return view;
    }

    private void initComponent(View view) {
        benificiaryListArrayList = new ArrayList<>();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_Debit);
        swiperefresh(view);
    }
    /**
     * postDelayed waits 100 ms, then clears the swipe spinner before checking the network, so
     * during the fetch only the progress dialog shows activity.
     */
    private void swiperefresh(View view) {
        mSwipeRefreshLayout =  view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (!AppUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            new GetBenificiaryList().execute();
                        }
                    }
                }, 100);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimaryDark);
    }

    /**
     * Casts the host to BaseNavigationActivity, so calling this while hosted by any other activity
     * throws ClassCastException; it sets the title and hides the tab bar.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(
                getString(R.string.moneytransfer));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
    }
    /**
     * Network and parsing run on a background thread; results reach onPostExecute through fragment
     * fields, not through the task's Void result.
     */
    private class GetBenificiaryList extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.d("benificiarylist_url", maskPin(benificiarylist_url));
            ServiceHelper sh = new ServiceHelper();
            // A new list is assigned before the request, so a failed refresh ends with an empty
            // list and the no-data toast, while the adapter already on the RecyclerView is left as
            // it was.
            benificiaryListArrayList = new ArrayList<>();
            try {
                String jsonStr = sh.getInfoData(benificiarylist_url);
                Log.d("benificiarylist_url", maskPin(benificiarylist_url));
                Log.d("JSON DATA", jsonStr);

                // A body that is not JSON, or lacks any key read below, throws into the catch,
                // which stops parsing; rows added before the failure stay in the list.
                JSONObject jsonObject = new JSONObject(jsonStr);

                status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");
                Log.e(TAG,"status : "+status);
                Log.e(TAG,"message : "+message);

                // Expected shape is {Status, Message, Data:{neftLimitRs, impsLimitRs,
                // Data:[beneficiaries]}}; the array sits one level inside the outer Data object.
                JSONObject jsonObject1 = jsonObject.getJSONObject("Data");

                // The limits are read before the array, so they are set even when the array is
                // missing; if the outer Data is missing they keep the previous run's values, or
                // null on a first run.
                neftLimitRs = jsonObject1.getString("neftLimitRs");
                impsLimitRs = jsonObject1.getString("impsLimitRs");
                Log.e(TAG,"impsLimitRs  "+neftLimitRs);
                Log.e(TAG,"impsLimitRs  "+impsLimitRs);

                JSONArray jsonArray = jsonObject1.getJSONArray("Data");

                // Each array element becomes one model in order; a three-element array, for
                // example, yields three rows at indexes 0 to 2.
                for (int i = 0; i <jsonArray.length(); i++) {
                     JSONObject jsonObjectData = jsonArray.getJSONObject(i);

                    BeneficiaryId = jsonObjectData.getString("BeneficiaryId");
                    BeneficiaryName = jsonObjectData.getString("BeneficiaryName");
                    BeneficiaryMobileNo = jsonObjectData.getString("BeneficiaryMobileNo");
                    BeneficiaryBank = jsonObjectData.getString("BeneficiaryBank");
                    BeneficiaryAccountno = jsonObjectData.getString("BeneficiaryAccountno");
                    IFSC = jsonObjectData.getString("IFSC");

                    benificiaryListModel = new BenificiaryListModel();
                    benificiaryListModel.setBeneficiaryId(BeneficiaryId);
                    benificiaryListModel.setBeneficiaryName(BeneficiaryName);
                    benificiaryListModel.setBeneficiaryMobileNo(BeneficiaryMobileNo);
                    benificiaryListModel.setBeneficiaryBank(BeneficiaryBank);
                    benificiaryListModel.setBeneficiaryAccountno(BeneficiaryAccountno);
                    benificiaryListModel.setIFSC(IFSC);
                    benificiaryListArrayList.add(benificiaryListModel);
                }


            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG,"Exception  "+e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground, also after a caught exception, so the
            // dialog is dismissed on failure too.
            progressDialog.dismiss();
            // Puts the two limits on separate lines; if neither was ever parsed, string
            // concatenation shows the text null on both lines.
            BenifiListFragment.limit.setText(neftLimitRs +"\n"+ impsLimitRs);
            // An empty list covers both a response with no beneficiaries and any failed request.
            if (benificiaryListArrayList.size() <= 0) {
                Toast.makeText(getActivity(), "No Data Found..!", Toast.LENGTH_LONG).show();
            } else {
                // A new adapter and layout manager are created on each successful run, replacing
                // the previous ones.
                benificiaryListAdapter = new BenificiaryListAdapter(benificiaryListArrayList, getActivity());
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
                mRecyclerView.setAdapter(benificiaryListAdapter);
                mRecyclerView.scrollToPosition(benificiaryListArrayList.size());
            }
        }

    }
}
