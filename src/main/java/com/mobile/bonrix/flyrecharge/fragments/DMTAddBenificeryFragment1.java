/*
 * Collects a new beneficiary's name, mobile number, relation, account number and IFSC code, and
 * sends them as query parameters in one HTTP GET to an add-beneficiary service. Clicking submit
 * runs the field checks in order, builds the request URL into a field, and starts a background
 * task. The task reads that URL, downloads the response text off the main thread, and then parses
 * the JSON on the UI thread. A shared progress dialog is shown before the request and dismissed
 * once the response is handled. A "True" status returns the app to the main activity, while the
 * reset button swaps in the validation fragment.
 */
package com.mobile.bonrix.flyrecharge.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.mobile.bonrix.flyrecharge.R;
import com.mobile.bonrix.flyrecharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.flyrecharge.activity.MainActivity;
import com.mobile.bonrix.flyrecharge.adapter.CustomAdapter1;
import com.mobile.bonrix.flyrecharge.model.MyProfileCityBean;
import com.mobile.bonrix.flyrecharge.model.MyProfileStateBean;
import com.mobile.bonrix.flyrecharge.utils.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, so the single onClick below serves all three buttons
 * registered in addComponents.
 */
public class DMTAddBenificeryFragment1 extends BaseFragment implements View.OnClickListener {
    View view;
    private String TAG = "DMTAddBenificeryFragment1";
    private Button btn_verify, btn_reset, btn_submit;
    private EditText et_fname, et_lname, et_cusnumber, et_mobile, et_accountnumber, et_ifcs;
    private Spinner sp_bank_name;
    private List<MyProfileStateBean> statelist = new ArrayList<>();
    private List<MyProfileCityBean> citylist = new ArrayList<>();
    /**
     * Both lists are created empty in initComponents, and each parsed add-beneficiary response
     * appends one placeholder entry to each.
     */
    private ArrayList<String> bamkCodeList;
    private ArrayList<String> banknameList;

    // Recipient Add Details
    private String addrecipient_url, addreciient_status, addreciient_message;

    // Account Verify Details
    private String accountverify_url, accverify_IFSC, accverify_Status1, accverify_Message, accverify_RecipientName;

    // Verify Details
    private String verify_url, data1_status, data1_message, data2_status, data2_message;

    /**
     * These are the choices in the relation spinner. Index 0 is a prompt that submit rejects: URL
     * encoding turns its space into '+', so it matches "Select+Relation".
     */
    static final String[] proof_Type = {"Select Relation", "Friend"};
    private String bankListUrl, bankcode, bankname;
    /**
     * status and message are overwritten by each response and read in onPostExecute to choose the
     * toast and whether to leave the screen.
     */
    private String shortcode, status, message;
    ProgressDialog progressDialog;

    /**
     * The argument is stored in the fragment's Bundle under the key "msg", which the framework
     * keeps when it re-creates the fragment.
     */
    public static DMTAddBenificeryFragment1 newInstance(String msg) {
        DMTAddBenificeryFragment1 myFragment = new DMTAddBenificeryFragment1();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dmtaddbenificery, container, false);

        AppUtils.position = 22;

        // One non-cancelable dialog is built per view, so the user cannot dismiss it while the
        // request runs; the async task shows and hides this same instance.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        // initComponents must run first, because addComponents sets listeners on the buttons it
        // looks up; the reverse order would throw a NullPointerException.
        initComponents(view);
        addComponents();

        Log.e(TAG, "AppUtils.SEND: " + AppUtils.SENDERID);

        // The customer number is prefilled from AppUtils.MOBILE and must be 10 characters to pass
        // the submit check.
        et_cusnumber.setText(AppUtils.MOBILE);

        return view;
    }

    private void initComponents(View view) {
        bamkCodeList = new ArrayList<>();
        banknameList = new ArrayList<>();
        et_fname = (EditText) view.findViewById(R.id.et_fname);
        et_lname = (EditText) view.findViewById(R.id.et_lastname);
        // et_cusnumber holds the sender's number and et_mobile the beneficiary's; each maps to a
        // different layout id than its name suggests.
        et_cusnumber = (EditText) view.findViewById(R.id.et_mobile);
        et_mobile = (EditText) view.findViewById(R.id.et_mobilenumber);
        et_accountnumber = (EditText) view.findViewById(R.id.et_accountnumber);
        et_ifcs = (EditText) view.findViewById(R.id.et_ifsc);
        btn_verify = (Button) view.findViewById(R.id.btn_verify);
        btn_reset = (Button) view.findViewById(R.id.btn_reset);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        sp_bank_name = (Spinner) view.findViewById(R.id.spinner_bankname);

        // Although named for bank names, this spinner holds the relation choices from proof_Type,
        // and its selected item is sent as the relation parameter.
        CustomAdapter1 adapter1 = new CustomAdapter1(getActivity(), R.layout.spinner, proof_Type);
        sp_bank_name.setAdapter(adapter1);

    }

    private void addComponents() {
        btn_reset.setOnClickListener(this);
        btn_verify.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    /**
     * The cast requires the fragment to be hosted in a BaseNavigationActivity, or a
     * ClassCastException is thrown.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.moneytransfer));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

        if (view == btn_reset) {
            // A fresh validation fragment replaces the container, and the transaction is pushed on
            // the back stack so Back returns here.
            DMTValidateFragment validatefrag = new DMTValidateFragment();
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, validatefrag)
                    .addToBackStack(HomeFragment.class.getName()).commit();
        }
        if (view == btn_submit) {

            String customerno = et_cusnumber.getText().toString().trim();
            String mobilenumber = et_mobile.getText().toString().trim();
            // Names, IFSC and relation are URL-encoded before validation, so the checks below see
            // encoded text, for example "a b" becomes "a+b"; the numbers are sent as typed.
            String fname = URLEncoder.encode(et_fname.getText().toString().trim());
            String lname = URLEncoder.encode(et_lname.getText().toString().trim());
            String ifcscode = URLEncoder.encode(et_ifcs.getText().toString().trim());
            String relation = URLEncoder.encode(sp_bank_name.getSelectedItem().toString());
            // Spaces are stripped, so "1234 5678" becomes "12345678", and this same value is later
            // sent as both accountNo and reAccountNo.
            String accountno = et_accountnumber.getText().toString().trim().replace(" ", "");

            // Checks run in this order and stop at the first failure with a toast. Both mobile
            // numbers need exactly 10 characters, but their content is not checked to be digits.
            if (customerno.length() != 10) {
                Toast.makeText(getActivity(), "Invalid customer mobile number", Toast.LENGTH_SHORT).show();
                return;
            }
            if (fname.length() == 0) {
                Toast.makeText(getActivity(), "Invalid first name", Toast.LENGTH_SHORT).show();
                return;
            }
            if (lname.length() == 0) {
                Toast.makeText(getActivity(), "Invalid last name", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mobilenumber.length() != 10) {
                Toast.makeText(getActivity(), "Invalid mobile number", Toast.LENGTH_SHORT).show();
                return;
            }
            if (relation.equalsIgnoreCase("Select+Relation")) {
                Toast.makeText(getActivity(), "Select relation", Toast.LENGTH_SHORT).show();
                return;
            }
            if (accountno.length() == 0) {
                Toast.makeText(getActivity(), "Invalid account number", Toast.LENGTH_SHORT).show();
                return;
            }
            if (ifcscode.length() == 0) {
                Toast.makeText(getActivity(), "Invalid ifsc code", Toast.LENGTH_SHORT).show();
                return;
            }
            // No request is built or sent while offline; the user only sees a toast.
            if (!AppUtils.isNetworkAvailable(getActivity())) {
                Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            } else {
                Log.e(TAG, "AppUtils.SENDERID  " + AppUtils.SENDERID);
                // The URL is kept in a field because the task reads it later in doInBackground. It
                // carries the requesting account's mobile number and PIN from AppUtils, plus the
                // sender id set elsewhere.
                addrecipient_url = "http://dmt-service.example/ReCharge/itzmoneytransfer.asmx/Addbeneficiary?&MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&senderMobileNo=" + customerno + "&senderId=" + AppUtils.SENDERID + "&firstName=" + fname + "&lastName=" + lname + "&beneficiaryMobileNo=" + mobilenumber + "&relation=" + relation + "&ifscCode=" + ifcscode + "&accountNo=" + accountno + "&reAccountNo=" + accountno;
                // A new task instance is needed for each submit because an AsyncTask can execute
                // only once.
                new AddRecipientDetailsl().execute();
            }
        }

    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread. A
     * null result from doInBackground means no usable response.
     */
    private class AddRecipientDetailsl extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(addrecipient_url);
                // Open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line gets a newline appended, which JSON parsing treats as whitespace.
                    buffer.append(line + "\n");
                }
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                return buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);
                return null;
            } finally {
                // The finally block also runs after each return above, so the connection is
                // released on success and failure alike.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e(TAG, "response : " + s);
            // A null result covers an I/O error, a null stream or an empty body, and all three get
            // the same network-error toast.
            if (s == null) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                // message is cleared so the catch block can tell whether parsing got as far as
                // reading the top-level Message.
                message = null;
                try {

                    // The placeholders are added before parsing, so every response, even malformed
                    // JSON, appends them again.
                    banknameList.add("Select Bank Name");
                    bamkCodeList.add("Select Bank Code");
                    JSONObject responseobj = new JSONObject(s);
                    // getString and getJSONObject throw JSONException when a key is missing,
                    // whereas optString on the Data fields yields "" instead.
                    status = responseobj.getString("Status");
                    message = responseobj.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);
                    JSONObject dataobj = responseobj.getJSONObject("Data");
                    addreciient_status = dataobj.optString("Status");
                    addreciient_message = dataobj.optString("Message");
                    Log.e(TAG, "addreciient_status : " + addreciient_status);
                    Log.e(TAG, "addreciient_message : " + addreciient_message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If parsing failed only after message was read, for example when Data is
                    // missing, execution continues with the status and message already set.
                    if (message == null) {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                progressDialog.dismiss();
                // "True".equals is null-safe and case-sensitive, so "true" or any other status
                // only shows the message and stays on this screen.
                if ("True".equals(status)) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    Intent intent1 = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent1);
                    // Finishing the current activity keeps Back from returning to this form after
                    // a successful add.
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
