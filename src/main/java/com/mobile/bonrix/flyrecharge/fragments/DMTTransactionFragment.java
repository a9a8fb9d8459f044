/*
 * Lists a sender's money-transfer transactions in a RecyclerView. onCreateView builds the
 * SenderTransactionList URL from static AppUtils values and, when a network is available, runs
 * GetBenificiaryTransactionList; pull-to-refresh runs it again with the same URL. The task parses
 * the response off the UI thread into a fresh list of BenoficiaryTransactionModel rows held in a
 * fragment field. onPostExecute dismisses the shared progress dialog and binds a new adapter when
 * rows exist. Unlike the beneficiary screen, the array sits directly under the top-level Data key
 * and no limits are read.
 */
package com.mobile.bonrix.flyrecharge.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import com.mobile.bonrix.flyrecharge.adapter.BenificiaryTransactionAdapter;
import com.mobile.bonrix.flyrecharge.model.BenoficiaryTransactionModel;
import com.mobile.bonrix.flyrecharge.utils.AppUtils;
import com.mobile.bonrix.flyrecharge.utils.ServiceHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DMTTransactionFragment extends BaseFragment {
    /**
     * Scratch fields overwritten for each parsed transaction; their values are copied into a new
     * model before the next element is read.
     */
    String Id,MobileNo,RecipientId,recipient_name,accountno,bankName,recipient_id_type,ifsc,Amount,ServiceId,ServiceName,CreatedDate,
            RechargeId,TransactionId,TransactionStatus,BankRefrenceNo;
    View view;
    BenificiaryTransactionAdapter benificiaryTransactionAdapter;
    /**
     * Replaced by a new list at the start of every background run; onPostExecute reads whichever
     * list the latest run produced.
     */
    ArrayList<BenoficiaryTransactionModel> benificiarytransactionListArrayList;
    BenoficiaryTransactionModel benoficiaryTransactionModel;
    RecyclerView mRecyclerView;
    ProgressDialog progressDialog;
    String benificiarytransaction_url;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    String TAG = "DMTTransactionFragment";

    /**
     * Creates the fragment with msg placed in its argument Bundle under the key "msg".
     */
    public static DMTTransactionFragment newInstance(String msg) {
        DMTTransactionFragment myFragment = new DMTTransactionFragment();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        myFragment.setArguments(args);
        return myFragment;
    }

    // Hides the PIN before the URL is written to the log
    private static String maskPin(String url) {
        // Here the PIN follows MobileNo, so the URL still contains "&PinNo=" plus the PIN and the
        // mask applies; any other form is returned unchanged.
        return url.replace("&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN, "&PinNo=****");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dmttransaction, container, false);
        AppUtils.position = 20;
        // One non-cancelable dialog is shared by every run: onPreExecute shows it and
        // onPostExecute dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        initComponent(view);
        // Carries the MobileNo and PinNo credentials plus SenderMobileNo from AppUtils.MOBILE,
        // captured once; refreshes reuse this string even if AppUtils.MOBILE changes later.
        benificiarytransaction_url = "http://service.example/ReCharge/itzmoneytransfer.asmx/SenderTransactionList?MobileNo="+AppUtils.RECHARGE_REQUEST_MOBILENO+"&PinNo="+AppUtils.RECHARGE_REQUEST_PIN+"&SenderMobileNo="+AppUtils.MOBILE;
        Log.e(TAG,"benificiarytransaction_url "+maskPin(benificiarytransaction_url));
        // Without a network only a toast is shown and no request is started.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetBenificiaryTransactionList().execute();
        }
        return view;
    }

    private void initComponent(View view) {
        // The list is created here, before any fetch; each background run then replaces it with
        // its own.
        benificiarytransactionListArrayList = new ArrayList<>();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_Debit);
        swiperefresh(view);
    }
    private void swiperefresh(View view) {
        mSwipeRefreshLayout =  view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 100 ms, clears the swipe spinner, then checks the network, so during the
                // fetch only the progress dialog shows activity.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);

                        if (!AppUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            new GetBenificiaryTransactionList().execute();
                        }
                    }
                }, 100);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimaryDark);
    }

    /**
     * Casts the host to BaseNavigationActivity, so calling this under any other activity throws
     * ClassCastException; it sets the title and hides the tab bar.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(
                getString(R.string.moneytransfer));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
    }
    /**
     * Fetch and parse happen in doInBackground; the rows reach onPostExecute through the
     * fragment's list field, not the Void result.
     */
    private class GetBenificiaryTransactionList extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }
        /**
         * The tag "benificiarytransaction_url" has 26 characters, over the 23-character tag limit
         * that lint checks for older Android versions, hence the suppression.
         */
        @SuppressLint("LongLogTag")
        @Override
        protected Void doInBackground(Void... params) {
            Log.d("benificiarytransaction_url", maskPin(benificiarytransaction_url));
            ServiceHelper sh = new ServiceHelper();
            // A fresh list before the request means a failed refresh ends empty and shows the
            // no-data toast, while the adapter already on the RecyclerView keeps its old rows.
            benificiarytransactionListArrayList = new ArrayList<>();
            try {
                String jsonStr = sh.getInfoData(benificiarytransaction_url);
                Log.d("benificiarylist_url", maskPin(benificiarytransaction_url));
                Log.d("JSON DATA", jsonStr);

                // A body that is not JSON, or lacks a key read below, throws into the catch and
                // stops parsing.
                JSONObject jsonObject = new JSONObject(jsonStr);

                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");
                Log.e(TAG,"status : "+status);
                Log.e(TAG,"message : "+message);

                // Expected shape is {Status, Message, Data:[transactions]}; Status and Message are
                // only logged and do not decide whether rows are shown.
                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                Log.e(TAG,"jsonArray  "+jsonArray);

                // Every key from Id through BankRefrenceNo must be present in each element; one
                // missing key throws and ends the loop, keeping earlier rows. If the third of five
                // elements lacks Amount, for example, two rows are shown.
                for (int i = 0; i <jsonArray.length(); i++) {
                    JSONObject jsonObjectData = jsonArray.getJSONObject(i);

                    Id = jsonObjectData.getString("Id");
                    MobileNo = jsonObjectData.getString("MobileNo");

                    RecipientId = jsonObjectData.getString("RecipientId");
                    recipient_name = jsonObjectData.getString("recipient_name");
                    accountno = jsonObjectData.getString("accountno");
                    bankName = jsonObjectData.getString("bankName");
                    recipient_id_type = jsonObjectData.getString("recipient_id_type");
                    ifsc = jsonObjectData.getString("ifsc");
                    Amount = jsonObjectData.getString("Amount");
                    ServiceId = jsonObjectData.getString("ServiceId");
                    ServiceName = jsonObjectData.getString("ServiceName");
                    CreatedDate = jsonObjectData.getString("CreatedDate");
                    RechargeId = jsonObjectData.getString("RechargeId");
                    TransactionId = jsonObjectData.getString("TransactionId");
                    TransactionStatus = jsonObjectData.getString("TransactionStatus");
                    BankRefrenceNo = jsonObjectData.getString("BankRefrenceNo");

                    // A fresh model per element keeps rows independent even though the scratch
                    // fields are reused.
                    benoficiaryTransactionModel = new BenoficiaryTransactionModel();
                    benoficiaryTransactionModel.setId(Id);
                    benoficiaryTransactionModel.setMobileNo(MobileNo);
                    benoficiaryTransactionModel.setRecipientId(RecipientId);
                    benoficiaryTransactionModel.setRecipient_name(recipient_name);
                    benoficiaryTransactionModel.setAccountno(accountno);
                    benoficiaryTransactionModel.setBankName(bankName);
                    benoficiaryTransactionModel.setRecipient_id_type(recipient_id_type);
                    benoficiaryTransactionModel.setIfsc(ifsc);
                    benoficiaryTransactionModel.setAmount(Amount);
                    benoficiaryTransactionModel.setServiceName(ServiceName);
                    benoficiaryTransactionModel.setServiceId(ServiceId);
                    benoficiaryTransactionModel.setCreatedDate(CreatedDate);
                    benoficiaryTransactionModel.setRechargeId(RechargeId);
                    benoficiaryTransactionModel.setTransactionId(TransactionId);
                    benoficiaryTransactionModel.setTransactionStatus(TransactionStatus);
                    benoficiaryTransactionModel.setBankRefrenceNo(BankRefrenceNo);
                    benificiarytransactionListArrayList.add(benoficiaryTransactionModel);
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

            // An empty list means either no transactions or a failed request.
            if (benificiarytransactionListArrayList.size() <= 0) {
                Toast.makeText(getActivity(), "No Data Found between Selected Dates..!", Toast.LENGTH_LONG).show();
            } else {
                // A new adapter and layout manager are created on each successful run, replacing
                // the previous ones.
                benificiaryTransactionAdapter = new BenificiaryTransactionAdapter(benificiarytransactionListArrayList, getActivity());
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
                mRecyclerView.setAdapter(benificiaryTransactionAdapter);
                mRecyclerView.scrollToPosition(benificiarytransactionListArrayList.size());
            }
        }
    }
}
