/*
 * Registers a money-transfer customer in three server steps, all plain GET requests whose JSON
 * replies are read in background tasks. A click on submit checks the form, builds a CreateCustomer
 * query and runs GetRegisterDetails. On success, that task keeps the returned registrationId and
 * opens an OTP dialog; its buttons run SendOtp (CreateCustomerOTP) or ReSendOtp (ResendOTP). A
 * confirmed OTP replaces this screen with DMTValidateFragment, and a refused registration reloads
 * this fragment with the mobile number prefilled. Each URL lives in a field that the click handler
 * must set before it calls execute(), and the tasks share one ProgressDialog and the status and
 * message fields.
 */
package com.mobile.bonrix.flyrecharge.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.mobile.bonrix.flyrecharge.R;
import com.mobile.bonrix.flyrecharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.flyrecharge.adapter.CustomAdapter1;
import com.mobile.bonrix.flyrecharge.utils.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the submit button is given this class as its listener, so onClick handles just that view;
 * the dialog buttons use their own anonymous listeners.
 */
public class DMTRegistrationFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private String TAG = "DMTRegistrationFragment";
    private EditText et_mobile, et_username, et_userlname, et_identy;
    private Button btn_submit;
    private Spinner spinner_prooftype;
    /**
     * These strings are shared between UI-thread handlers and the tasks. Each *_url is written
     * just before its task starts and read in doInBackground. mobile keeps the raw trimmed number
     * used in all three URLs and passed to the next fragment.
     */
    private String register_url, status, message, mobile, status1, message1, resend_otp_url, send_otp_url;
    /**
     * Kept as a field so SendOtp can dismiss the OTP dialog once the code is accepted.
     */
    private Dialog viewDialog112;
    /**
     * Stays null until a registration reply is parsed; optString sets it to "" when Data has no
     * registrationId key. It is sent back unchanged in the OTP request.
     */
    private String registrationId;
    /**
     * One dialog for all three tasks: shown in onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog progressDialog;
    WebView webView;

    /**
     * onClick and proofTypeCode compare these labels in URL-encoded form, with spaces as '+', so
     * "PAN Card No" is matched as "PAN+Card+No". A renamed label needs the same change there.
     * Index 0 is a placeholder that validation rejects.
     */
    static final String proof_Type[] = new String[]
            {"Select Proof Type",
                    "Aadhar Card",
                    "Driving Licence No",
                    "PAN Card No",
                    "Voter Identity Card",
                    "Passport",
                    "Job Card issued by NREGA signed by an officer of the state government"};

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dmtregistration, container, false);
        AppUtils.position = 18;
        // Built before any task can run. Because it is not cancelable, the user waits for each
        // reply.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        initComponent(view);
        addComponent();

        // The failure alert in GetRegisterDetails opens a new instance of this fragment with a
        // "mobile" argument; on a first open there may be no bundle.
        Bundle bundle = this.getArguments();
        Log.e(TAG, "bundle: " + bundle);
        if (bundle != null) {
            String mobile = bundle.getString("mobile");
            et_mobile.setText(mobile);
        }


        return view;
    }

    private void initComponent(View view) {
        et_mobile = (EditText) view.findViewById(R.id.et_mobile);
        et_username = (EditText) view.findViewById(R.id.et_username);
        et_userlname = (EditText) view.findViewById(R.id.et_userlname);
        et_identy = (EditText) view.findViewById(R.id.et_identy);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        spinner_prooftype = (Spinner) view.findViewById(R.id.spinner_servicetype);


        // Fills the spinner with proof_Type, so getSelectedItem later returns one of those label
        // strings.
        CustomAdapter1 customAdapter = new CustomAdapter1(getActivity(), R.layout.spinner, proof_Type);
        spinner_prooftype.setAdapter(customAdapter);
    }

    private void addComponent() {
        btn_submit.setOnClickListener(this);
    }

    /**
     * Casts the host to BaseNavigationActivity, so a different host activity would throw
     * ClassCastException. Sets the title and hides the tab bar.
     */
    @Override

    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.registration));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);

        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);


    }

    /**
     * Checks fields in a fixed order, and the first failure shows its toast and stops. The name
     * and ID lengths are tested after encoding, which leaves an empty string empty. mobile is not
     * encoded and must be exactly 10 characters; its content is not checked.
     */
    public void onClick(View v) {
        if (v == btn_submit) {

            mobile = et_mobile.getText().toString().trim();
            // The one-argument encode uses the platform default charset and turns spaces into '+',
            // so "a b" becomes "a+b".
            String username = URLEncoder.encode(et_username.getText().toString().trim());
            String userlname = URLEncoder.encode(et_userlname.getText().toString().trim());
            String identy = URLEncoder.encode(et_identy.getText().toString().trim());
            String prooftype = URLEncoder.encode(spinner_prooftype.getSelectedItem().toString().trim());
            Log.e(TAG, "prooftype,, " + prooftype);

            if (username.length() <= 0) {
                Toast.makeText(getActivity(), "Invalid First Name.", Toast.LENGTH_SHORT).show();
            } else if (userlname.length() <= 0) {
                Toast.makeText(getActivity(), "Invalid Last Name.", Toast.LENGTH_SHORT).show();
            } else if (mobile.length() != 10) {
                Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
            } else if (prooftype.equalsIgnoreCase("Select+Proof+Type")) {
                Toast.makeText(getActivity(), "Select Proof Type ", Toast.LENGTH_SHORT).show();
            } else if (identy.length() <= 0) {
                Toast.makeText(getActivity(), "Invalid Identity No.", Toast.LENGTH_SHORT).show();
            } else {
                if (!AppUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "Internet Connection Not Available",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Log.e(TAG, "prooftype.... " + prooftype);
                    Log.e(TAG, "proofTypeCode..... " + proofTypeCode(prooftype));
                    // The query joins the account credentials from AppUtils with the form values.
                    // The proof type is sent as a one-letter code: with "Passport" selected the
                    // encoded label is unchanged and proofTypeCode gives "P".
                    register_url = "http://recharge-portal.example/ReCharge/itzmoneytransfer.asmx/CreateCustomer?" + "&MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" +
                            AppUtils.RECHARGE_REQUEST_PIN + "&MobileNumber=" + mobile + "&FirstName=" + username + "&LastName=" + userlname + "&IdProofType=" + proofTypeCode(prooftype) + "&IdProofNo=" + identy;
                    // The task reads register_url in the background, so the field has to be set
                    // first. Each valid click starts a new task.
                    new GetRegisterDetails().execute();

                }
            }
        }

    }

    // Maps the URL-encoded proof type label to the service's id proof code
    private String proofTypeCode(String prooftype) {
        // Stays "" when no label matches, and then an empty IdProofType is sent. The labels are
        // distinct, so at most one branch sets a value.
        String proofTypeCode = "";
        if (prooftype.equalsIgnoreCase("Aadhar+Card")) {

            proofTypeCode = "A";
        }
        if (prooftype.equalsIgnoreCase("Driving+Licence+No")) {

            proofTypeCode = "D";
        }
        if (prooftype.equalsIgnoreCase("PAN+Card+No")) {

            proofTypeCode = "I";
        }
        if (prooftype.equalsIgnoreCase("Voter+Identity+Card")) {

            proofTypeCode = "V";
        }
        if (prooftype.equalsIgnoreCase("Passport")) {

            proofTypeCode = "P";
        }
        // Matched by prefix only, so the long encoded NREGA label needs no exact comparison.
        if (prooftype.startsWith("Job+Card+issued+by+NREGA")) {

            proofTypeCode = "J";
        }


        return proofTypeCode;


    }

    /**
     * Runs the CreateCustomer request and turns the reply into one of three outcomes: an error
     * toast, the OTP flow, or a refusal alert.
     */
    private class GetRegisterDetails extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        /**
         * Returns the whole body with "\n" after each line. It returns null on an IOException,
         * including the one HttpURLConnection throws for error status codes, and on an empty body.
         * Every null leads to the same network-error toast.
         */
        protected String doInBackground(Void... arg0) {
            HttpURLConnection con = null;
            BufferedReader br = null;
            try {

                URL url = new URL(register_url);
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.connect();
                InputStream stream = con.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (stream == null) {
                    return null;
                }
                br = new BufferedReader(new InputStreamReader(stream));


                String line;
                while ((line = br.readLine()) != null) {
                    buffer.append(line + "\n");
                }

                // An empty reply counts as a failure, the same as no reply.
                if (buffer.length() == 0) {
                    return null;
                }


                return buffer.toString();

            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);
                return null;
            } finally {
                if (con != null) {
                    con.disconnect();
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e(TAG, "response : " + result);

            progressDialog.dismiss();
            // A body whose text is just "null" is treated like no response.
            if (result == null || result.trim().equalsIgnoreCase("null"))
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            else {

                // Reset so that the catch block can tell whether parsing got as far as Message.
                // For {"Status":"False","Message":"x"} with no Data, the getJSONObject call throws
                // after message is set, and the flow goes on to the refusal alert.
                message = null;
                try {
                    JSONObject obj = new JSONObject(result);
                    status = obj.getString("Status");
                    message = obj.getString("Message");
                    JSONObject dataobj = obj.getJSONObject("Data");
                    // optString gives "" rather than throwing when the key is missing.
                    registrationId = dataobj.optString("registrationId");


                    Log.e(TAG, "status1 : " + status1);
                    Log.e(TAG, "message : " + message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // a refusal may come without Data; a reply that can't be read, or a success without Data, can't go on
                    if (message == null || status.equalsIgnoreCase("True")) {
                        Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                progressDialog.dismiss();
                // Status is compared without regard to case here, so "true" also counts as
                // success.
                if (status.equalsIgnoreCase("True")) {
                    // This one message also opens a full-screen WebView dialog. There is no else,
                    // so the toast and the OTP dialog below still open after it, on top of the web
                    // dialog.
                    if (message.equalsIgnoreCase("eKYC is not verified against User")) {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.getWindow();
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_webview);

                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        dialog.setCancelable(false);
                        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);

                        // Stored in the field that startWebView uses, so it must be assigned
                        // before that call.
                        webView = (WebView) dialog.findViewById(R.id.webView);
                        webView.getSettings().setLoadsImagesAutomatically(true);
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                        String url = "https://eas.itzcash.com/easy/jsp/ekyClient.jsp";
                        try {
                            startWebView(url);
                        } catch (Exception e) {
                            Log.e(TAG, "Exception...." + e);
                        }
                        // Replaces the client that startWebView installed. Both clients load
                        // followed links inside this WebView.
                        webView.setWebViewClient(new MyBrowser());
                        // The close icon is the only way out, because the dialog is not
                        // cancelable.
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                            }
                        });
                        dialog.show();

                    }

                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                    // Dims the screen behind it and can be closed with back. The field reference
                    // lets SendOtp dismiss it later.
                    viewDialog112 = new Dialog(getActivity());
                    viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater factory = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View DialogView = factory.inflate(R.layout.otp, null);
                    viewDialog112.setContentView(DialogView);
                    viewDialog112.setCancelable(true);
                    viewDialog112.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    viewDialog112.show();

                    final EditText edtotp = (EditText) DialogView.findViewById(R.id.edtotp);
                    Button btnotpsend = (Button) DialogView.findViewById(R.id.btnotpsend);
                    Button btnotpcancel = (Button) DialogView.findViewById(R.id.btnotpcancel);

                    btnotpsend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The OTP is only checked for being non-empty; its length and digits
                            // are not checked.
                            String otp = edtotp.getText().toString().trim();
                            if (otp.length() == 0) {
                                Toast.makeText(getActivity(), "Please Enter Valid OTP", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!AppUtils.isNetworkAvailable(getActivity())) {
                                    Toast.makeText(getActivity(), "Internet Connection Not Available",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    // Uses the mobile field and the registrationId saved by this
                                    // reply. The OTP goes into the query as typed.
                                    send_otp_url = "http://recharge-portal.example/ReCharge/itzmoneytransfer.asmx/CreateCustomerOTP?" + "&MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" +
                                            AppUtils.RECHARGE_REQUEST_PIN + "&MobileNumber=" + mobile + "&OTP=" + otp + "&RegistrationId=" + registrationId;

                                    new SendOtp().execute();
                                }
                            }

                        }
                    });

                    // This second button asks the server to resend the OTP and does not close the
                    // dialog, so the user can type the new code.
                    btnotpcancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AppUtils.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getActivity(), "Internet Connection Not Available",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                resend_otp_url = "http://recharge-portal.example/ReCharge/itzmoneytransfer.asmx/ResendOTP?" + "&MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" +
                                        AppUtils.RECHARGE_REQUEST_PIN + "&MobileNumber=" + mobile;

                                new ReSendOtp().execute();
                            }
                        }
                    });

                } else {
                    // The refusal path shows the server's message. OK sets AppUtils.MOBILE and
                    // swaps in a fresh copy of this fragment with the number prefilled through its
                    // arguments.
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity() ).create();
                    alertDialog.setTitle("SamplePay MoneyTransfer");
                    alertDialog.setMessage(message);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(getActivity(), "User does not exist", Toast.LENGTH_SHORT).show();
                            AppUtils.MOBILE = mobile;
                            DMTRegistrationFragment fragment = new DMTRegistrationFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("mobile", mobile);
                            fragment.setArguments(bundle);
                            // The back-stack entry is named after HomeFragment, and R.id.container
                            // must exist in the host layout.
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(HomeFragment.class.getName()).commit();

                        }
                    });
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Sends the OTP with the registrationId. It moves on only when the top-level Status is exactly
     * "True", compared case-sensitively, unlike the registration check.
     */
    private class SendOtp extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        protected String doInBackground(Void... arg0) {
            HttpURLConnection con = null;
            BufferedReader br = null;
            try {

                URL url = new URL(send_otp_url);
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.connect();
                InputStream stream = con.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (stream == null) {
                    return null;
                }
                br = new BufferedReader(new InputStreamReader(stream));


                String line;
                while ((line = br.readLine()) != null) {
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }


                return buffer.toString();

            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);
                return null;
            } finally {
                if (con != null) {
                    con.disconnect();
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e(TAG, "response : " + result);

            progressDialog.dismiss();
            if (result == null || result.trim().equalsIgnoreCase("null"))
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            else {

                // A reply without Status or Message, or one that is not JSON, ends here with the
                // network-error toast.
                try {
                    JSONObject obj = new JSONObject(result);
                    status = obj.getString("Status");
                    message = obj.getString("Message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
                    return;
                }
                progressDialog.dismiss();
                // On success it closes the OTP dialog before replacing this screen with
                // DMTValidateFragment, passing the same mobile number. On failure the dialog stays
                // open for another try.
                if (status.equals("True")) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    viewDialog112.dismiss();

                    DMTValidateFragment fragment = new DMTValidateFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", mobile);
                    fragment.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(HomeFragment.class.getName()).commit();


                } else {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Asks the server to send the OTP again. Success is judged from Data.Status, not from the
     * top-level Status.
     */
    private class ReSendOtp extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        protected String doInBackground(Void... arg0) {
            HttpURLConnection con = null;
            BufferedReader br = null;
            try {

                URL url = new URL(resend_otp_url);
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.connect();
                InputStream stream = con.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (stream == null) {
                    return null;
                }
                br = new BufferedReader(new InputStreamReader(stream));


                String line;
                while ((line = br.readLine()) != null) {
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }


                return buffer.toString();

            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);
                return null;
            } finally {
                if (con != null) {
                    con.disconnect();
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e(TAG, "response : " + result);

            progressDialog.dismiss();
            if (result == null || result.trim().equalsIgnoreCase("null"))
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            else {

                try {
                    JSONObject obj = new JSONObject(result);
                    status = obj.getString("Status");
                    // The value is unused, but getString still throws if Message is missing, which
                    // sends the reply to the error toast.
                    obj.getString("Message");
                    JSONObject dataobj = obj.getJSONObject("Data");
                    // optString gives "" when Data has no Status, and that then reports the resend
                    // as failed.
                    status1 = dataobj.optString("Status");
                    String dataMessage = dataobj.optString("Message");

                    Log.e(TAG, "status1 : " + status1);
                    Log.e(TAG, "message : " + dataMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
                    return;
                }
                progressDialog.dismiss();
                // Only the exact string "True" counts as success.
                if (status1.equals("True")) {
                    Toast.makeText(getActivity(), "Otp Resent successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Otp  Resent Failed", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Loads every link in this same WebView and returns true, so no outside browser opens.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Needs webView to be set already. It installs a client that keeps links inside the view,
     * enables JavaScript and loads the page.
     */
    private void startWebView(String url) {

        webView.setWebViewClient(new WebViewClient() {

            // Keeps followed links inside this WebView
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }

            // Left empty, so resource loads need no handling.
            public void onLoadResource(WebView view, String url) {
            }

            // Left empty, so nothing happens when a page finishes.
            public void onPageFinished(WebView view, String url) {

            }
        });

        // Javascript enabled on webview
        webView.getSettings().setJavaScriptEnabled(true);

        //Load url in webview
        webView.loadUrl(url);
    }
}
