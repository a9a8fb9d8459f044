/*
 * Runs a mobile recharge screen with two halves. The first is a form for number, operator spinner,
 * prepaid/postpaid radio and amount; its recharge button builds a GET URL that Downloader sends
 * after a confirm dialog. The second is a recent-transactions list that GetTransactionList fills
 * when the screen opens, when the refresh button is tapped and on a swipe. Helper buttons fetch
 * plans, offers, name, balance or validity text on worker threads and pass the response to a
 * Handler built on the UI thread, which parses the JSON and opens a list or text dialog. Phonebook
 * and call-log pickers and a lookup fired by a ten-digit entry fill the number and preselect the
 * operator. onCreateView must run before any of this, because it binds the views, creates the
 * shared progressDialog and sets activityContext.
 */
package com.mobile.bonrix.flyrecharge.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobile.bonrix.flyrecharge.R;
import com.mobile.bonrix.flyrecharge.adapter.CustomAdapter;
import com.mobile.bonrix.flyrecharge.adapter.TransactionAdapter;
import com.mobile.bonrix.flyrecharge.model.CallLogBean;
import com.mobile.bonrix.flyrecharge.model.ContactBean;
import com.mobile.bonrix.flyrecharge.model.ModelClassRoffer;
import com.mobile.bonrix.flyrecharge.model.ModelPlanMain;
import com.mobile.bonrix.flyrecharge.model.ModelPlanSub;
import com.mobile.bonrix.flyrecharge.model.TranscationModel;
import com.mobile.bonrix.flyrecharge.utils.AppUtils;
import com.mobile.bonrix.flyrecharge.utils.CustomHttpClient;
import com.mobile.bonrix.flyrecharge.webservices.Download;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileFragment extends Fragment {
    private static final String TAG = "MobileFragment";
    /**
     * Circle names offered in the circle picker of getPrepaidPlan; the picker's position indexes
     * this array directly, and the chosen name itself, URL-encoded, goes into the plan request.
     */
    private final String[] circlenameplan = {"Andhra Pradesh Telangana", "Assam", "Bihar Jharkhand", "Chennai", "Delhi NCR", "Gujarat", "Haryana", "Himachal Pradesh", "Jammu Kashmir", "Karnataka", "Kerala", "Kolkata", "Madhya Pradesh Chhattisgarh", "Maharashtra Goa", "Mumbai", "North East", "Orissa", "Punjab", "Rajasthan", "Tamil Nadu", "UP East", "UP West", "West Bengal"};
    /**
     * Image ids handed to CustomAdapter together with circlenameplan; both arrays hold 23 entries,
     * so every circle position has an image entry.
     */
    private final Integer[] circlenameplanImage = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    /**
     * Circle names shown by the picker in getPrepaidPlanBSNL, parallel by index to circlebsnlcode;
     * the picker shows these names but the request carries the code at the same position.
     */
    private final String[] circlebsnlname = {"Andaman and Nicobar", "Andhra Pradesh", "Arunachal Pradesh", "Assam", "Bihar", "Chhattisgarh", "Chandigarh", "Chennai", "Daman and Diu", "Dadra and Nagar Haveli", "Gujarat", "Goa", "Haryana", "HimachalPradesh", "Jammu and Kashmir", "Jharkhand", "Karnataka", "Kerala", "Kolkata", "Lakshadweep", "Madhya Pradesh", "Maharashtra", "Manipur", "Meghalaya", "Mizoram", "Nagaland", "Odisha", "Punjab", "Puducherry", "Rajasthan", "Sikkim", "Tamilnadu", "Telangana", "Tripura", "UP East", "UP West", "Uttarakhand", "West Bengal"};
    /**
     * Codes sent for the chosen circle; both arrays hold 38 entries, so position 18 shows Kolkata
     * and sends KOL. Reordering one array without the other silently changes which code is sent
     * for a name.
     */
    private final String[] circlebsnlcode = {"AN", "AP", "AR", "AS", "BH", "CG", "CD", "CH", "DD", "DN", "GJ", "GA", "HR", "HP", "JK", "JH", "KA", "KE", "KOL", "LD", "MP", "MH", "MN", "ML", "MZ", "NL", "OR", "PB", "PY", "RJ", "SK", "TN", "TS", "TR", "UE", "UW", "UL", "WB"};
    /**
     * Per-row images for the 38 circle names, passed to CustomAdapter alongside circlebsnlname so
     * positions line up.
     */
    private final Integer[] circlebsnlimg = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    /**
     * Contacts read by FetchFromContact, cleared and refilled each time the phonebook dialog
     * opens; entries stay in the same order as the display rows built beside them.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    /**
     * Shadowed by the local list of the same name inside getSimplePlan's handler, which builds a
     * fresh list per response and hands that local list to the category listeners.
     */
    private List<ModelPlanMain> mpmlist = new ArrayList<ModelPlanMain>();
    /**
     * Display rows for the phonebook picker, each formatted as name, newline, number; the row
     * click handler relies on that newline to cut off the number. GetCallLogDetails also replaces
     * this field with a new empty list.
     */
    private List<String> nameListc = new ArrayList<String>();
    /**
     * Filled by getCallDetails, which clears it at the start of each call and returns this same
     * instance, so any holder of the returned list sees later refills.
     */
    private List<CallLogBean> callloglist = new ArrayList<CallLogBean>();

    @BindView(R.id.login_mobile)
    TextInputEditText loginMobile;
    @BindView(R.id.spinner_recharge_operator)
    Spinner spinnerRechargeOperator;
    @BindView(R.id.amount)
    TextInputEditText amount;
    @BindView(R.id.rechargegroup)
    RadioGroup rechargegroup;
    @BindView(R.id.radioprepaid)
    RadioButton radioprepaid;
    @BindView(R.id.radiopostpaids)
    RadioButton radiopostpaids;
    @BindView(R.id.rechargebutton)
    Button rechargebutton;
    @BindView(R.id.btn_phonebook)
    Button btn_phonebook;
    @BindView(R.id.linear_mobile)
    LinearLayout linearMobile;
    @BindView(R.id.input_email)
    TextInputLayout inputEmail;
    @BindView(R.id.input_amount)
    TextInputLayout inputAmount;
    @BindView(R.id.btn_calllog)
    Button btn_calllog;
    /**
     * Call-log dialog created by GetCallLogDetails; CustomCallLogAdapter rows dismiss it through
     * this field, so that adapter only works after the dialog has been created.
     */
    Dialog CallLogDialog;
    private RecyclerView recyclerView;
    FloatingActionButton fab_refresh;
    FloatingActionButton iv_up;
    LinearLayout linear_mobile;
    ListView listView;
    TransactionAdapter transactionAdapter;
    /**
     * Rows behind the RecyclerView; GetTransactionList clears it before every fetch and appends
     * one model per Data entry of the response.
     */
    private ArrayList<TranscationModel> transctionListArrayList;
    private TranscationModel transcationModel;
    /**
     * status keeps the Status string of the last transaction response; transaction_list_url is
     * built once in onCreateView from the AppUtils credentials and reused for every refresh.
     */
    String status, transaction_list_url;
    Dialog viewDialog112, viewDialog1123;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rechbtprepaidplan)
    Button rechbtprepaidplan;
    @BindView(R.id.rechbtprepaidroffer)
    Button rechbtprepaidroffer;
    @BindView(R.id.bsnlinfo)
    Button bsnlinfo;
    @BindView(R.id.jioname)
    Button jioname;
    @BindView(R.id.vodafoneinfo)
    Button vodafoneinfo;
    @BindView(R.id.tableRowvodafone)
    LinearLayout tableRowvodafone;
    @BindView(R.id.tableRowbsnl)
    LinearLayout tableRowbsnl;
    @BindView(R.id.tableRowjio)
    LinearLayout tableRowjio;

    private ListView lazyList1;
    private ArrayAdapter<String> adapter, adapterc;
    CallLogFilterAdapter callLogAdapter;

    /**
     * Shared by GetTransactionList, Downloader, the argument prefill and returnOperator. It is
     * created in onCreateView before the first fetch, because GetTransactionList.onPreExecute
     * shows it immediately.
     */
    ProgressDialog progressDialog;
    /**
     * url and confirmMessage are written by the recharge-button branch and read later by the
     * confirm dialog's OK handler, so they carry the request from the tap to the confirmation.
     */
    String url;
    String confirmMessage;

    private TextView tv_categoryshow;
    /**
     * Activity captured in onCreateView; the plan picker, the plan adapters and hideKeyboard use
     * it, so they depend on onCreateView having run.
     */
    Context activityContext;

    private final String[] mobileProviderArrayoffercode = {"", "Vodafone", "Idea", "Airtel", "", "", "Docomo", "BSNL", "", "", "", "", ""};
    private final String[] mobileProviderArrayrplancode = {"Select Operator", "22", "8", "28", "", "", "17", "3", "", "", "", "", ""};
    /**
     * Default operator spinner contents: names and images are parallel by index with 8 entries
     * each, index 0 being the prompt. getPrepaidPlan and getPrepaidOffer index
     * mobileProviderArraySimple and mobileProviderArrayRoffer with the same spinner position, so
     * all four arrays must stay aligned.
     */
    private final Integer[] mobileProviderArrayImages = {0, R.drawable.vodafone, R.drawable.airtel, R.drawable.idea, R.drawable.bsnl, R.drawable.docomo, R.drawable.reliancejio, R.drawable.mtnl};
    private final String[] mobileProviderArray = {"Select Operator", "VODAFONE", "AIRTEL", "IDEA", "BSNL", "DOCOMO", "RelianceJio", "MTNL"};
    /**
     * Operator names sent for offer lookups; an empty entry means the position has no offer
     * lookup, and getPrepaidOffer shows a toast instead of sending a request.
     */
    private final String[] mobileProviderArrayRoffer = {"", "Vodafone", "Airtel", "Idea", "BSNL", "Tata Docomo", "", ""};
    /**
     * Operator names sent for plan lookups. Index 0 never reaches a request because getPrepaidPlan
     * rejects position 0 first; an empty entry elsewhere would route the user to the web page in
     * planMethod.
     */
    private final String[] mobileProviderArraySimple = {"", "Vodafone", "Airtel", "Idea", "Bsnl", "Tata Docomo", "Jio", "MTNL"};
    /**
     * Images for the postpaid spinner, paired with the postpaid resource string array when the
     * postpaid radio button is tapped.
     */
    final static Integer mobileProviderArrayImagesPP[] = {0, R.drawable.vodafone, R.drawable.idea, R.drawable.airtel, R.drawable.reliancegsm_rgh, R.drawable.aircel, R.drawable.docomo, R.drawable.bsnl, R.drawable.reliancejio};
    /**
     * Circle names parallel by index to circleArraycode below, 26 entries each; several names
     * share one code, so the mapping cannot be reversed from code to name.
     */
    final static String circleArray[] = {"Select Circle", "Gujarat", "Andhra Pradesh", "Assam", "Bihar", "Jharkhand", "CHENNAI", "Delhi", "Haryana", "Himachal Pradesh", "Jammu And Kashmir", "Karnataka", "Kerala", "Kolkata", "Madhya Pradesh", "Chhattisgarh", "Maharashtra", "Mumbai", "NORTH EAST", "Orissa", "Punjab", "Rajasthan", "Tamil Nadu", "Telangana", "Uttar Pradesh West", "Uttar Pradesh East"};
    /**
     * Plan-type codes parallel by index to the display names in plantypeArray, 8 entries each.
     */
    final static String[] plantypeArraycode = {"TUP", "SMS", "2G", "3G", "LSC", "OTR", "FTT", "RMG"};
    final static String[] plantypeArray = {"Topup", "SMS", "2G", "3G", "Local/STD/ISD", "Other", "FTT", "Roaming"};
    final static String[] circleArraycode = {"Select Circle", "8", "5", "19", "17", "17", "23", "1", "16", "21", "22", "7", "14", "3", "10", "4", "4", "2", "20", "18", "15", "13", "6", "5", "11", "9"};
    /**
     * Names parallel by index to the id array on the next line, 31 entries each. Several names
     * repeat, so a name is not a unique key; returnoperatorIndex searches only the id array.
     */
    final static String[] freechargeArray = {"Aircel", "Airtel", "BSNL", "Docomo", "Tata Docomo", "Idea", "MTNL", "MTS", "Reliance", "Uninor", "Vodafone", "Virgin", "VirginCDMA", "T24", "MTNL", "RelianceJio", "Airtel", "BSNL", "Docomo", "Idea", "Docomo", "Vodafone", "Reliance", "Aircel", "MTS", "AirtelDTH", "DishTV", "RelianceBigTv", "SunDirect", "TataSky", "VideoconD2H"};
    final static String[] freechargeidArray = {"1", "2", "3", "5", "42", "6", "9", "22", "11", "13", "14", "30", "31", "43", "54", "90", "56", "58", "59", "60", "61", "62", "64", "65", "66", "17", "4", "16", "18", "19", "20"};
    /**
     * Static list of prepaid operator names; the prepaid radio branch loads its spinner items from
     * the resource array with the same name, not from this field.
     */
    final static String[] prepaid_operator_arrays = {"SELECT OPERATOR", "VODAFONE", "IDEA", "AIRTEL", "DOCOMO", "BSNL", "TELENOR", "RELIANCEJIO", "MTNL"};
    /**
     * Ids parallel by index to circlename, 25 entries each.
     */
    final static String[] circleidarry = {"1", "2", "3", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "33", "34", "35"};
    final static String[] circlename = {"Andhra Pradesh", "Assam", "Bihar", "Chennai", "Delhi", "Gujarat", "Haryana", "Himachal Pradesh", "Karnataka", "Kerala", "Kolkata", "Madhya Pradesh", "Maharashtra", "Mumbai", "North East", "Orissa", "Punjab", "Rajasthan", "Tamil Nadu", "Uttar Pradesh (E)", "Uttar Pradesh (W)", "West Bengal", "ALL", "JK", "UTTARANCHAL"};
    /**
     * Scratch values for the phonebook selection: cnumberc keeps the text after the newline of the
     * last tapped contact row, and fetchednumberc its cleaned digits, reset to empty once written
     * to the field.
     */
    String cnumberc = "";
    String fetchednumberc = "";
    CallLogBean callLogBean;
    /**
     * Call-log rows for the dialog opened by GetCallLogDetails, recreated on each opening and
     * given to CallLogFilterAdapter as both the shown and the full list.
     */
    List<CallLogBean> listcalllog;
    CustomCallLogAdapter customCallLogAdapter;
    EditText inputSearch;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * arguments are supplied through newInstance.
     */
    public MobileFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the text under the key "msg". onCreateView reads MobileNo, ServiceName and Amount
     * only when the bundle holds more than one entry, so a bundle from this factory alone, with
     * its single entry, never triggers the prefill.
     */
    public static MobileFragment newInstance(String text) {
        MobileFragment f = new MobileFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_mobile, container, false);

        // Order matters here: views are bound before initComponent touches them, and
        // progressDialog must exist before GetTransactionList executes further down, because its
        // onPreExecute shows it.
        ButterKnife.bind(this, view);
        initComponent(view);
        activityContext = getActivity();

        // Request for the most recent transactions; the page size in the query caps how many rows
        // GetTransactionList can show, five with this value.
        transaction_list_url = "http://recharge.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&PageSize=5";

        inputSearch = view.findViewById(R.id.EditText01);
        // getCallDetails is called here only for the log line; it also refills callloglist and
        // reads the call log, with any failure caught inside it.
        Log.e(TAG, "list of call log : " + getCallDetails());


        // The spinner starts with the default operator list; position 0 is the prompt, which the
        // recharge, plan and offer checks all treat as no operator chosen.
        CustomAdapter mAdapter = new CustomAdapter(getActivity(), R.layout.spinner, mobileProviderArray, mobileProviderArrayImages);
        spinnerRechargeOperator.setAdapter(mAdapter);

        // Not cancelable, so while the shared dialog shows it blocks input until a task dismisses
        // or hides it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        // Loads the transactions once when the screen opens if a network is available; otherwise
        // only a toast appears and the list stays empty until a manual or swipe refresh.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {

            new GetTransactionList().execute();

        }

        // Registered before the prefill below, so writing a ten-digit number from the arguments
        // also fires this watcher and starts an operator lookup.
        loginMobile.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit whose resulting text is exactly 10 characters, such as
                // typing the tenth digit or pasting a whole number; deleting a digit and retyping
                // it repeats the lookup.
                if (s.length() == 10) {
                    SearchPlanOP(s.toString());
                }
            }

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }
        });

        // getArguments() must be non-null because size() is called on it, which newInstance
        // ensures. With more than the single "msg" entry, the extra keys prefill number, amount
        // and operator.
        Bundle bundle = getArguments();
        Log.e(TAG, "bundle: " + bundle.size());
        if (bundle.size() > 1) {
            String mobileNo = bundle.getString("MobileNo");
            Log.e(TAG, "mobile: " + mobileNo);
            String serviceName = bundle.getString("ServiceName");
            String amounts = bundle.getString("Amount");


            loginMobile.setText(mobileNo);
            amount.setText(amounts);

            // Picks the operator by case-insensitive containment in either direction and stops at
            // the first hit. Example: a ServiceName equal to mobileProviderArray[2] in another
            // letter case matches at j = 2; a ServiceName that contains an entry plus extra words
            // also matches. If the prefilled number starts the asynchronous operator lookup, that
            // lookup may later replace this selection.
            for (int j = 0; j < mobileProviderArray.length; j++) {
                String Operator2 = mobileProviderArray[j].trim();
                System.out.println("Operator2=" + Operator2);
                if (serviceName.toUpperCase().contains(Operator2.toUpperCase()) || Operator2.toUpperCase().contains(serviceName.toUpperCase())) {
                    final int finalI = j;
                    // onCreateView already runs on the UI thread, so runOnUiThread executes this
                    // at once; dismissing the shared dialog is harmless when it is not showing.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();

                            spinnerRechargeOperator.setSelection(finalI);

                        }
                    });

                    break;
                }
            }

        }

        // Shows at most one of the three operator-specific rows, chosen by case-sensitive
        // substring tests on the selected item's text in a fixed order; any other item, including
        // the prompt, hides all three. With mobileProviderArray as the items, index 6 shows the
        // first row, index 4 the second and index 1 the third.
        spinnerRechargeOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String value = spinnerRechargeOperator.getSelectedItem().toString();
                Log.e(TAG, "value  " + value);
                if (value.contains("Jio")) {
                    tableRowjio.setVisibility(View.VISIBLE);
                    tableRowbsnl.setVisibility(View.GONE);
                    tableRowvodafone.setVisibility(View.GONE);
                } else if (value.contains("BSNL")) {
                    tableRowjio.setVisibility(View.GONE);
                    tableRowbsnl.setVisibility(View.VISIBLE);
                    tableRowvodafone.setVisibility(View.GONE);
                } else if (value.contains("VODAFONE")) {
                    tableRowvodafone.setVisibility(View.VISIBLE);
                    tableRowjio.setVisibility(View.GONE);
                    tableRowbsnl.setVisibility(View.GONE);
                } else {
                    tableRowvodafone.setVisibility(View.GONE);
                    tableRowjio.setVisibility(View.GONE);
                    tableRowbsnl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    /**
     * Wires the transaction area: the up button toggles the form, and the floating refresh button
     * reruns GetTransactionList when a network is available, the same check the swipe gesture
     * uses.
     */
    private void initComponent(View view) {
        transctionListArrayList = new ArrayList<>();

        linear_mobile = view.findViewById(R.id.linear_mobile);


        recyclerView = view.findViewById(R.id.rv_Debit);
        fab_refresh = view.findViewById(R.id.fab);
        iv_up = view.findViewById(R.id.fab_up);
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShown is false when the form or any ancestor is hidden, so a tap then reveals
                // the form; otherwise the tap collapses it.
                if (linear_mobile.isShown()) {
                    linear_mobile.setVisibility(View.GONE);
                } else {
                    linear_mobile.setVisibility(View.VISIBLE);
                }
            }
        });

        fab_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!AppUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                } else {
                    new GetTransactionList().execute();

                }

            }
        });
        swiperefresh(view);
    }

    private void swiperefresh(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The 100 ms post stops the swipe spinner and then starts a fresh fetch; while
                // loading, GetTransactionList shows the blocking progress dialog instead of the
                // swipe animation.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Stop animation
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (!AppUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            new GetTransactionList().execute();

                        }
                    }
                }, 100); // Delay in millis
            }
        });

        //Scheme colors for animation
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimaryDark,
                R.color.colorPrimaryDark

        );
    }

    /**
     * ButterKnife routes taps on the listed ids here; an id without a case in the switch does
     * nothing.
     */
    @OnClick({R.id.vodafoneinfo, R.id.btn_phonebook, R.id.radiopostpaids, R.id.rechbtprepaidroffer, R.id.radioprepaid, R.id.rechbtprepaidplan, R.id.rechargebutton, R.id.bsnlinfo, R.id.jioname, R.id.btn_calllog})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_phonebook:
                // The chosen contact number is written into the mobile field inside
                // FetchFromContact's click listener; its return value is ignored here.
                FetchFromContact(loginMobile);
                break;

            case R.id.btn_calllog:
                GetCallLogDetails();
                break;
            // Switching type replaces the spinner adapter with that type's resource names, so
            // positions now refer to the new list, while getPrepaidPlan and getPrepaidOffer still
            // index the fixed default arrays by position.
            case R.id.radioprepaid:
                CustomAdapter mAdapter = new CustomAdapter(getActivity(), R.layout.spinner, getResources().getStringArray(R.array.prepaid_operator_arrays), mobileProviderArrayImages);
                spinnerRechargeOperator.setAdapter(mAdapter);

                break;
            case R.id.radiopostpaids:
                // Postpaid items come from the postpaid resource array with their own image list,
                // so the spinner text used in the recharge message changes accordingly.
                CustomAdapter mAdapter2 = new CustomAdapter(getActivity(), R.layout.spinner, getResources().getStringArray(R.array.postpaid_operator_arrays), mobileProviderArrayImagesPP);
                spinnerRechargeOperator.setAdapter(mAdapter2);


                break;
            case R.id.rechbtprepaidplan:
                getPrepaidPlan();

                break;
            case R.id.rechbtprepaidroffer:
                getPrepaidOffer();

                break;
            case R.id.rechargebutton:

                // Checks run in order and stop at the first failure: a type must be checked
                // (getCheckedRadioButtonId gives -1 when none is), the number must be exactly 10
                // characters, an operator other than position 0 must be chosen, and the amount
                // must be non-empty. Contents are not checked beyond length.
                int id = rechargegroup.getCheckedRadioButtonId();
                int SID = spinnerRechargeOperator.getSelectedItemPosition();
                Log.e(TAG, "------>id" + id);
                Log.e(TAG, "SID : " + SID);
                Log.e(TAG, "Selectedid : " + id);
                if (id <= 0) {
                    Toast.makeText(getActivity(), "Invalid Recharge Type", Toast.LENGTH_LONG).show();
                    return;
                }


                if (!(loginMobile.getText().length() == 10)) {
                    Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                    return;
                }


                if (SID <= 0) {
                    Toast.makeText(getActivity(), "Please Select Operator.", Toast.LENGTH_LONG).show();
                    return;
                }

                if (!(amount.getText().length() > 0)) {
                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                    return;
                }


                // After the guards above every clause here holds, so each tap that passed them
                // reaches the confirm dialog.
                if (id >= 0 && loginMobile.getText().length() == 10 && amount.getText().length() >= 0 && SID >= 0) {
                    // The message is Rr for prepaid or PP for postpaid, then operator text, number
                    // and amount joined by '+', then the PIN. Example: prepaid, item text X,
                    // number 9000000000 and amount 100 send Rr+X+9000000000+100+PIN, while the
                    // confirm text reads "Rr X 9000000000 100 ****", masking the PIN.
                    switch (id) {
                        case R.id.radioprepaid:
                            confirmMessage = "Rr " + spinnerRechargeOperator.getSelectedItem() + " " + loginMobile.getText().toString() + " " + amount.getText().toString() + " ****";
                            url = "http://recharge.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=Rr+" + spinnerRechargeOperator.getSelectedItem() + "+" + loginMobile.getText().toString() + "+" + amount.getText().toString() + "+" + AppUtils.RECHARGE_REQUEST_PIN + "&source=ANDROID";

                            break;
                        case R.id.radiopostpaids:
                            url = "http://recharge.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=PP+" + spinnerRechargeOperator.getSelectedItem() + "+" + loginMobile.getText().toString() + "+" + amount.getText().toString() + "+" + AppUtils.RECHARGE_REQUEST_PIN + "&source=ANDROID";
                            confirmMessage = "PP " + spinnerRechargeOperator.getSelectedItem() + " " + loginMobile.getText().toString() + " " + amount.getText().toString() + " ****";

                            break;

                    }
                    // url and confirmMessage live in fields, so the OK handler sends whatever they
                    // hold when OK is tapped.
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle("Confirm Details");
                    alert.setMessage(confirmMessage).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Connectivity is checked again at confirmation, so a connection lost
                            // while the dialog was open gives a toast and keeps the inputs for a
                            // retry.
                            if (!AppUtils.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                            } else {
                                new Downloader().execute(url);

                                // Inputs are cleared as soon as the request starts, before any
                                // answer; the server's reply appears later in Downloader's alert.
                                loginMobile.setText("");
                                amount.setText("");
                                confirmMessage = "";

                            }

                        }
                    }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                    return;
                }

                break;
            case R.id.bsnlinfo:
                getPrepaidPlanBSNL();
                break;
            case R.id.jioname:
                getJioName();

                break;
            case R.id.vodafoneinfo:
                getVodafoneInfo();

                break;
        }
    }

    private void getJioName() {
        // Requires a non-empty number; the trimmed number then replaces the <mobi> placeholder
        // with String.replace, a literal replacement, and getNameInfo fetches and shows the
        // customer name.
        if (loginMobile.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Enter Mobile Number", Toast.LENGTH_SHORT).show();
            return;
        }

        String url = "http://plans.recharge.example/MPLAN/Services/API.asmx/JIO_NAME_CHECK?Url=apikey=PLAN_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jioname";
        url = url.replace("<mobi>", loginMobile.getText().toString().trim());
        getNameInfo(url);
    }

    private void getVodafoneInfo() {
        // Same checks and placeholder filling as getJioName; the one-argument overload below
        // performs the request and formats the balance reply.
        if (loginMobile.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Enter Mobile Number", Toast.LENGTH_SHORT).show();
            return;
        }

        String url = "http://plans.recharge.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=PLAN_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Vodafone";
        url = url.replace("<mobi>", loginMobile.getText().toString().trim());
        getVodafoneInfo(url);
    }

    private void getPrepaidPlan() {
        hideKeyboard();
        // The spinner position indexes the default arrays; position 0 is rejected, an empty
        // simple-name entry opens the web plan page through planMethod, and any other entry opens
        // a circle picker whose submit builds the plan request.
        final int value = spinnerRechargeOperator.getSelectedItemPosition();
        final String opcode2 = mobileProviderArray[value];
        final String opcode22 = mobileProviderArraySimple[value];

        if (value == 0) {
            Toast.makeText(activityContext, "Please Select Valid Operator.", Toast.LENGTH_LONG).show();
            return;
        }
        if (opcode22.equalsIgnoreCase("")) {
            planMethod();
        } else {

            // Builds the circle picker; requestWindowFeature must come before setContentView, as
            // the framework requires, and the dialog is not cancelable, so only its two buttons
            // close it.
            final Dialog tofrom = new Dialog(activityContext);
            tofrom.getWindow();
            tofrom.requestWindowFeature(Window.FEATURE_NO_TITLE);
            tofrom.setContentView(R.layout.simpleplandialog);
            tofrom.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            final TextView textoperator = (TextView) tofrom.findViewById(R.id.textoperator);

            // The picker header shows the operator name that will be sent, so the user sees
            // exactly what the request uses.
            textoperator.setText(opcode22);

            tofrom.setCancelable(false);
            final Spinner spinplancircle = (Spinner) tofrom.findViewById(R.id.spinplancircle);

            CustomAdapter adapter = new CustomAdapter(activityContext, R.layout.spinner, circlenameplan, circlenameplanImage);
            spinplancircle.setAdapter(adapter);

            adapter.notifyDataSetChanged();

            Button btn_frgtsubmit = (Button) tofrom.findViewById(R.id.btn_frgtsubmit);
            Button btn_frgtcancel = (Button) tofrom.findViewById(R.id.btn_frgtcancel);
            btn_frgtsubmit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The picker position indexes circlenameplan directly, so its adapter must
                    // list that same array. Both placeholders get URL-encoded text; circle Tamil
                    // Nadu becomes Tamil+Nadu. replaceAll reads each placeholder as a regex, and
                    // '<' and '>' have no special meaning there, so they match literally.
                    int posi = spinplancircle.getSelectedItemPosition();
                    String circle = circlenameplan[posi];

                    tofrom.dismiss();

                    String url = "http://plans.recharge.example/MPLAN/Services/API.asmx/SIMPLE?Url=apikey=PLAN_API_KEY%7Ccricle=<cirl>%7Coperator=<optr>";
                    url = url.replaceAll("<optr>", URLEncoder.encode(opcode22));
                    url = url.replaceAll("<cirl>", URLEncoder.encode(circle));

                    // The amount field is passed along so a tapped plan can write its price into
                    // it.
                    getSimplePlan(url, amount);

                }
            });
            btn_frgtcancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tofrom.dismiss();
                }
            });
            tofrom.show();
        }
    }

    private void getPrepaidPlanBSNL() {
        // Requires a number before the picker opens. On submit the code at the chosen position in
        // circlebsnlcode, not the shown name, fills <cir>, the trimmed number fills <mobi>, and
        // getValidityInfo fetches and shows the reply.
        if (loginMobile.getText().length() == 0) {
            Toast.makeText(activityContext, "Please Enter Mobile Number", Toast.LENGTH_LONG).show();
            return;
        }

        final Dialog tofrom = new Dialog(activityContext);
        tofrom.getWindow();
        tofrom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tofrom.setContentView(R.layout.simpleplandialog1);
        tofrom.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        final TextView textoperator = (TextView) tofrom.findViewById(R.id.textoperator);

        textoperator.setText("BSNL");

        tofrom.setCancelable(false);
        final Spinner spinplancircle = (Spinner) tofrom.findViewById(R.id.spinplancircle);

        CustomAdapter adapter = new CustomAdapter(activityContext, R.layout.spinner, circlebsnlname, circlebsnlimg);
        spinplancircle.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        Button btn_frgtsubmit = (Button) tofrom.findViewById(R.id.btn_frgtsubmit);
        Button btn_frgtcancel = (Button) tofrom.findViewById(R.id.btn_frgtcancel);
        btn_frgtsubmit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int posi = spinplancircle.getSelectedItemPosition();
                String circle = circlebsnlcode[posi];

                tofrom.dismiss();
                String url = "http://plans.recharge.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=PLAN_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";
                url = url.replaceAll("<mobi>", loginMobile.getText().toString().trim());
                url = url.replaceAll("<cir>", URLEncoder.encode(circle));
                getValidityInfo(url);
            }
        });
        btn_frgtcancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tofrom.dismiss();
            }
        });
        tofrom.show();
    }


    /**
     * Runs the plan request on a new thread and parses the reply in a Handler. The Handler is a
     * field of the anonymous Thread, so it is created while the thread object is constructed on
     * the calling UI thread and binds to that looper; handleMessage therefore runs on the UI
     * thread and may build dialogs.
     */
    private void getSimplePlan(String url, final EditText rechedtamount) {

        final ProgressDialog pdialog = new ProgressDialog(activityContext);
        pdialog.setTitle("Sending Request!!!");
        pdialog.setMessage("Please Wait...");
        pdialog.show();
        final String parameter22 = url;
        Thread grpthread = new Thread() {

            // resp is written by run and read by the handler after sendMessage; an empty string
            // marks a failed request.
            String resp = "";
            Message grpresp = Message.obtain();

            @Override
            public void run() {

                try {
                    // what is set before the request, so a thrown request still delivers message 2
                    // and the handler runs, which is what dismisses the progress dialog.
                    grpresp.what = 2;

                    // Any exception from the GET leaves resp empty, which the handler reports as
                    // "Plan Not Available".
                    resp = CustomHttpClient.executeHttpGet(parameter22);
                    Bundle bundle = new Bundle();
                    bundle.putString("text", "");
                    grpresp.setData(bundle);
                } catch (Exception ex) {
                    Bundle bundle = new Bundle();
                    bundle.putString("text", "");
                    grpresp.setData(bundle);
                    ex.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what != 2) {
                        return;
                    }
                    // A fresh list per response; it hides the mpmlist field, and the category
                    // click listeners below capture this local list, so each plan dialog keeps its
                    // own data.
                    List<ModelPlanMain> mpmlist = new ArrayList<ModelPlanMain>();
                    if (!resp.equalsIgnoreCase("")) {
                        try {
                            JSONObject jsonobject = new JSONObject(resp);


                            // records is wrapped in brackets so one object parses as a one-element
                            // array. The value must therefore be an object: an array would become
                            // an array of arrays, getJSONObject would throw, and the outer catch
                            // would clear the list and show the toast.
                            String plansDetails = "[" + jsonobject.getString("records") + "]";
                            System.out.println("plansDetails==" + plansDetails);
                            JSONArray ja = new JSONArray(plansDetails);
                            // Normally one element after the wrapping; if there were several, each
                            // would add its own categories and the label lookups below would use
                            // the first entry per category.
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject plandetail = ja.getJSONObject(i);

                                // Each of the nine category blocks has this shape: read the key as
                                // a JSON array of plans with rs, desc, validity and last_update,
                                // trim every field, and add one ModelPlanMain for the category. A
                                // missing key, or a plan lacking any field, throws and drops that
                                // whole category; the catch only logs, and parsing continues with
                                // the next key.
                                try {
                                    String fulltttemp = plandetail.getString("FULLTT");
                                    System.out.println(i + "==FULLTT==" + fulltttemp);
                                    List<ModelPlanSub> mptlist = new ArrayList<ModelPlanSub>();
                                    ModelPlanMain mpm = new ModelPlanMain();
                                    mpm.setCategory("FULLTT");
                                    JSONArray ja2 = new JSONArray(fulltttemp);
                                    for (int j = 0; j < ja2.length(); j++) {
                                        JSONObject subplan = ja2.getJSONObject(j);
                                        String rs = subplan.getString("rs").trim();
                                        String desc = subplan.getString("desc").trim();
                                        String validity = subplan.getString("validity").trim();
                                        String last_update = subplan.getString("last_update").trim();

                                        ModelPlanSub mptmain = new ModelPlanSub();
                                        mptmain.setRs(rs);
                                        mptmain.setDesc(desc);
                                        mptmain.setValidity(validity);
                                        mptmain.setLast_update(last_update);

                                        mptlist.add(mptmain);
                                    }
                                    mpm.setPlandetails(mptlist);
                                    mpmlist.add(mpm);
                                } catch (Exception ex) {
                                    try {
                                        ex.printStackTrace();
                                    } catch (Exception ex2) {
                                        mpmlist.clear();
                                        ex2.printStackTrace();
                                        Toast.makeText(activityContext, "Plan Not Available", Toast.LENGTH_LONG).show();

                                        break;
                                    }

                                }

                                // Categories are appended in the order tried, so the list order
                                // follows these blocks, FULLTT first when present.
                                try {
                                    String fulltttemp = plandetail.getString("TOPUP");
                                    System.out.println(i + "==TOPUP==" + fulltttemp);
                                    List<ModelPlanSub> mptlist = new ArrayList<ModelPlanSub>();
                                    ModelPlanMain mpm = new ModelPlanMain();
                                    mpm.setCategory("TOPUP");
                                    JSONArray ja2 = new JSONArray(fulltttemp);
                                    for (int j = 0; j < ja2.length(); j++) {
                                        JSONObject subplan = ja2.getJSONObject(j);
                                        String rs = subplan.getString("rs").trim();
                                        String desc = subplan.getString("desc").trim();
                                        String validity = subplan.getString("validity").trim();
                                        String last_update = subplan.getString("last_update").trim();

                                        ModelPlanSub mptmain = new ModelPlanSub();
                                        mptmain.setRs(rs);
                                        mptmain.setDesc(desc);
                                        mptmain.setValidity(validity);
                                        mptmain.setLast_update(last_update);

                                        mptlist.add(mptmain);
                                    }
                                    mpm.setPlandetails(mptlist);
                                    mpmlist.add(mpm);
                                } catch (Exception ex) {
                                    try {
                                        ex.printStackTrace();
                                    } catch (Exception ex2) {
                                        mpmlist.clear();
                                        ex2.printStackTrace();
                                        Toast.makeText(activityContext, "Plan Not Available", Toast.LENGTH_LONG).show();
                                        break;
                                    }
                                }

                                try {
                                    // The key contains a slash, and the handler later matches the
                                    // same literal "3G/4G" when that category label is tapped.
                                    String fulltttemp = plandetail.getString("3G/4G");
                                    System.out.println(i + "==3g4g==" + fulltttemp);
                                    List<ModelPlanSub> mptlist = new ArrayList<ModelPlanSub>();
                                    ModelPlanMain mpm = new ModelPlanMain();
                                    mpm.setCategory("3G/4G");
                                    JSONArray ja2 = new JSONArray(fulltttemp);
                                    for (int j = 0; j < ja2.length(); j++) {
                                        JSONObject subplan = ja2.getJSONObject(j);
                                        String rs = subplan.getString("rs").trim();
                                        String desc = subplan.getString("desc").trim();
                                        String validity = subplan.getString("validity").trim();
                                        String last_update = subplan.getString("last_update").trim();

                                        ModelPlanSub mptmain = new ModelPlanSub();
                                        mptmain.setRs(rs);
                                        mptmain.setDesc(desc);
                                        mptmain.setValidity(validity);
                                        mptmain.setLast_update(last_update);

                                        mptlist.add(mptmain);
                                    }
                                    mpm.setPlandetails(mptlist);
                                    mpmlist.add(mpm);
                                } catch (Exception ex) {
                                    try {
                                        ex.printStackTrace();
                                    } catch (Exception ex2) {
                                        mpmlist.clear();
                                        ex2.printStackTrace();
                                        Toast.makeText(activityContext, "Plan Not Available", Toast.LENGTH_LONG).show();
                                        break;
                                    }
                                }

                                try {
                                    // The key with a space is read literally, and the same text is
                                    // used by the RATE CUTTER label lookup below, so both must
                                    // match the response key.
                                    String fulltttemp = plandetail.getString("RATE CUTTER");
                                    System.out.println(i + "==ratecutter==" + fulltttemp);
                                    List<ModelPlanSub> mptlist = new ArrayList<ModelPlanSub>();
                                    ModelPlanMain mpm = new ModelPlanMain();
                                    mpm.setCategory("RATE CUTTER");
                                    JSONArray ja2 = new JSONArray(fulltttemp);
                                    for (int j = 0; j < ja2.length(); j++) {
                                        JSONObject subplan = ja2.getJSONObject(j);
                                        String rs = subplan.getString("rs").trim();
                                        String desc = subplan.getString("desc").trim();
                                        String validity = subplan.getString("validity").trim();
                                        String last_update = subplan.getString("last_update").trim();

                                        ModelPlanSub mptmain = new ModelPlanSub();
                                        mptmain.setRs(rs);
                                        mptmain.setDesc(desc);
                                        mptmain.setValidity(validity);
                                        mptmain.setLast_update(last_update);

                                        mptlist.add(mptmain);
                                    }
                                    mpm.setPlandetails(mptlist);
                                    mpmlist.add(mpm);
                                } catch (Exception ex) {
                                    try {
                                        ex.printStackTrace();
                                    } catch (Exception ex2) {
                                        mpmlist.clear();
                                        ex2.printStackTrace();
                                        Toast.makeText(activityContext, "Plan Not Available", Toast.LENGTH_LONG).show();
                                        break;
                                    }
                                }

                                try {
                                    String fulltttemp = plandetail.getString("2G");
                                    System.out.println(i + "==2g==" + fulltttemp);
                                    List<ModelPlanSub> mptlist = new ArrayList<ModelPlanSub>();
                                    ModelPlanMain mpm = new ModelPlanMain();
                                    mpm.setCategory("2G");
                                    JSONArray ja2 = new JSONArray(fulltttemp);
                                    for (int j = 0; j < ja2.length(); j++) {
                                        JSONObject subplan = ja2.getJSONObject(j);
                                        String rs = subplan.getString("rs").trim();
                                        String desc = subplan.getString("desc").trim();
                                        String validity = subplan.getString("validity").trim();
                                        String last_update = subplan.getString("last_update").trim();

                                        ModelPlanSub mptmain = new ModelPlanSub();
                                        mptmain.setRs(rs);
                                        mptmain.setDesc(desc);
                                        mptmain.setValidity(validity);
                                        mptmain.setLast_update(last_update);

                                        mptlist.add(mptmain);
                                    }
                                    mpm.setPlandetails(mptlist);
                                    mpmlist.add(mpm);
                                } catch (Exception ex) {
                                    try {
                                        ex.printStackTrace();
                                    } catch (Exception ex2) {
                                        mpmlist.clear();
                                        ex2.printStackTrace();
                                        Toast.makeText(activityContext, "Plan Not Available", Toast.LENGTH_LONG).show();
                                        break;
                                    }
                                }

                                try {
                                    String fulltttemp = plandetail.getString("SMS");
                                    System.out.println(i + "==sms==" + fulltttemp);
                                    List<ModelPlanSub> mptlist = new ArrayList<ModelPlanSub>();
                                    ModelPlanMain mpm = new ModelPlanMain();
                                    mpm.setCategory("SMS");
                                    JSONArray ja2 = new JSONArray(fulltttemp);
                                    for (int j = 0; j < ja2.length(); j++) {
                                        JSONObject subplan = ja2.getJSONObject(j);
                                        String rs = subplan.getString("rs").trim();
                                        String desc = subplan.getString("desc").trim();
                                        String validity = subplan.getString("validity").trim();
                                        String last_update = subplan.getString("last_update").trim();

                                        ModelPlanSub mptmain = new ModelPlanSub();
                                        mptmain.setRs(rs);
                                        mptmain.setDesc(desc);
                                        mptmain.setValidity(validity);
                                        mptmain.setLast_update(last_update);

                                        mptlist.add(mptmain);
                                    }
                                    mpm.setPlandetails(mptlist);
                                    mpmlist.add(mpm);
                                } catch (Exception ex) {
                                    try {
                                        ex.printStackTrace();
                                    } catch (Exception ex2) {
                                        mpmlist.clear();
                                        ex2.printStackTrace();
                                        Toast.makeText(activityContext, "Plan Not Available", Toast.LENGTH_LONG).show();
                                        break;
                                    }
                                }

                                try {
                                    // This key is spelled Romaing here and in the textViewromaing
                                    // lookup; both must match the response key exactly for the
                                    // category to appear and be selectable.
                                    String fulltttemp = plandetail.getString("Romaing");
                                    System.out.println(i + "==romaing==" + fulltttemp);
                                    List<ModelPlanSub> mptlist = new ArrayList<ModelPlanSub>();
                                    ModelPlanMain mpm = new ModelPlanMain();
                                    mpm.setCategory("Romaing");
                                    JSONArray ja2 = new JSONArray(fulltttemp);
                                    for (int j = 0; j < ja2.length(); j++) {
                                        JSONObject subplan = ja2.getJSONObject(j);
                                        String rs = subplan.getString("rs").trim();
                                        String desc = subplan.getString("desc").trim();
                                        String validity = subplan.getString("validity").trim();
                                        String last_update = subplan.getString("last_update").trim();

                                        ModelPlanSub mptmain = new ModelPlanSub();
                                        mptmain.setRs(rs);
                                        mptmain.setDesc(desc);
                                        mptmain.setValidity(validity);
                                        mptmain.setLast_update(last_update);

                                        mptlist.add(mptmain);
                                    }
                                    mpm.setPlandetails(mptlist);
                                    mpmlist.add(mpm);
                                } catch (Exception ex) {
                                    try {
                                        ex.printStackTrace();
                                    } catch (Exception ex2) {
                                        mpmlist.clear();
                                        ex2.printStackTrace();
                                        Toast.makeText(activityContext, "Plan Not Available", Toast.LENGTH_LONG).show();
                                        break;
                                    }
                                }

                                try {
                                    String fulltttemp = plandetail.getString("COMBO");
                                    System.out.println(i + "==combo==" + fulltttemp);
                                    List<ModelPlanSub> mptlist = new ArrayList<ModelPlanSub>();
                                    ModelPlanMain mpm = new ModelPlanMain();
                                    mpm.setCategory("COMBO");
                                    JSONArray ja2 = new JSONArray(fulltttemp);
                                    for (int j = 0; j < ja2.length(); j++) {
                                        JSONObject subplan = ja2.getJSONObject(j);
                                        String rs = subplan.getString("rs").trim();
                                        String desc = subplan.getString("desc").trim();
                                        String validity = subplan.getString("validity").trim();
                                        String last_update = subplan.getString("last_update").trim();

                                        ModelPlanSub mptmain = new ModelPlanSub();
                                        mptmain.setRs(rs);
                                        mptmain.setDesc(desc);
                                        mptmain.setValidity(validity);
                                        mptmain.setLast_update(last_update);

                                        mptlist.add(mptmain);
                                    }
                                    mpm.setPlandetails(mptlist);
                                    mpmlist.add(mpm);
                                } catch (Exception ex) {
                                    try {
                                        ex.printStackTrace();
                                    } catch (Exception ex2) {
                                        mpmlist.clear();
                                        ex2.printStackTrace();
                                        Toast.makeText(activityContext, "Plan Not Available", Toast.LENGTH_LONG).show();
                                        break;
                                    }
                                }

                                try {
                                    String fulltttemp = plandetail.getString("FRC");
                                    System.out.println(i + "==frc==" + fulltttemp);
                                    List<ModelPlanSub> mptlist = new ArrayList<ModelPlanSub>();
                                    ModelPlanMain mpm = new ModelPlanMain();
                                    mpm.setCategory("FRC");
                                    JSONArray ja2 = new JSONArray(fulltttemp);
                                    for (int j = 0; j < ja2.length(); j++) {
                                        JSONObject subplan = ja2.getJSONObject(j);
                                        String rs = subplan.getString("rs").trim();
                                        String desc = subplan.getString("desc").trim();
                                        String validity = subplan.getString("validity").trim();
                                        String last_update = subplan.getString("last_update").trim();

                                        ModelPlanSub mptmain = new ModelPlanSub();
                                        mptmain.setRs(rs);
                                        mptmain.setDesc(desc);
                                        mptmain.setValidity(validity);
                                        mptmain.setLast_update(last_update);

                                        mptlist.add(mptmain);
                                    }
                                    mpm.setPlandetails(mptlist);
                                    mpmlist.add(mpm);
                                } catch (Exception ex) {
                                    try {
                                        ex.printStackTrace();
                                    } catch (Exception ex2) {
                                        mpmlist.clear();
                                        ex2.printStackTrace();
                                        Toast.makeText(activityContext, "Plan Not Available", Toast.LENGTH_LONG).show();
                                        break;
                                    }
                                }
                            }


                        } catch (Exception ex) {
                            // Any parse error outside the per-category blocks, such as invalid
                            // JSON or a missing records key, discards everything parsed so far and
                            // shows the toast.
                            mpmlist.clear();
                            ex.printStackTrace();
                            Toast.makeText(activityContext, "Plan Not Available", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        mpmlist.clear();
                        Toast.makeText(activityContext, "Plan Not Available", Toast.LENGTH_LONG).show();
                    }
                    // The progress dialog is dismissed on every path before a plan dialog may
                    // open.
                    pdialog.dismiss();

                    // An empty list, from a failed request, a parse error or a reply with no
                    // parsable category, shows no dialog; only the first two cases also show a
                    // toast.
                    if (mpmlist.size() > 0) {
                        System.out.println("dialog open=========");
                        final Dialog planListDialog = new Dialog(activityContext);
                        planListDialog.getWindow();
                        planListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        planListDialog.setContentView(R.layout.planlist_main);
                        planListDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        // Cancelable, so back closes the plan dialog; tapping a plan price also
                        // closes it through TansAdapterPlan.
                        planListDialog.setCancelable(true);

                        final TextView textViewcategory = (TextView) planListDialog.findViewById(R.id.textViewcategory);
                        final TextView textViewfulltt = (TextView) planListDialog.findViewById(R.id.textViewfulltt);
                        final TextView textViewtopup = (TextView) planListDialog.findViewById(R.id.textViewtopup);
                        final TextView textView3g4g = (TextView) planListDialog.findViewById(R.id.textView3g4g);
                        final TextView textViewratecutter = (TextView) planListDialog.findViewById(R.id.textViewratecutter);
                        final TextView textView2g = (TextView) planListDialog.findViewById(R.id.textView2g);
                        final TextView textViewsms = (TextView) planListDialog.findViewById(R.id.textViewsms);
                        final TextView textViewromaing = (TextView) planListDialog.findViewById(R.id.textViewromaing);
                        final TextView textViewcombo = (TextView) planListDialog.findViewById(R.id.textViewcombo);
                        final TextView textViewfrc = (TextView) planListDialog.findViewById(R.id.textViewfrc);

                        final ListView lazyList1 = (ListView) planListDialog.findViewById(R.id.lazyList1);

                        // The dialog opens on FULLTT when present; without it the list has no
                        // adapter until a category label is tapped.
                        for (int i = 0; i < mpmlist.size(); i++) {
                            try {
                                String category = mpmlist.get(i).getCategory();
                                if (category.equalsIgnoreCase("FULLTT")) {
                                    List<ModelPlanSub> planDetail = mpmlist.get(i).getPlandetails();
                                    textViewcategory.setText("FULLTT");
                                    TansAdapterPlan mAdapter = new TansAdapterPlan(activityContext, planDetail, planListDialog, rechedtamount);
                                    lazyList1.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                    break;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                break;
                            }

                        }
                        // Each category label searches the list for its category, ignoring case,
                        // and installs a new TansAdapterPlan for it; a label whose category is
                        // absent leaves the current list and heading unchanged.
                        textViewfulltt.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    for (int i = 0; i < mpmlist.size(); i++) {
                                        String category = mpmlist.get(i).getCategory();
                                        if (category.equalsIgnoreCase("FULLTT")) {
                                            List<ModelPlanSub> planDetail = mpmlist.get(i).getPlandetails();
                                            textViewcategory.setText("FULLTT");
                                            TansAdapterPlan mAdapter = new TansAdapterPlan(activityContext, planDetail, planListDialog, rechedtamount);
                                            lazyList1.setAdapter(mAdapter);
                                            mAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                } catch (Exception ex) {

                                    ex.printStackTrace();
                                }
                            }
                        });

                        textViewtopup.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    for (int i = 0; i < mpmlist.size(); i++) {
                                        String category = mpmlist.get(i).getCategory();
                                        if (category.equalsIgnoreCase("TOPUP")) {
                                            List<ModelPlanSub> planDetail = mpmlist.get(i).getPlandetails();
                                            textViewcategory.setText("TOPUP");
                                            TansAdapterPlan mAdapter = new TansAdapterPlan(activityContext, planDetail, planListDialog, rechedtamount);
                                            lazyList1.setAdapter(mAdapter);
                                            mAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                } catch (Exception ex) {

                                    ex.printStackTrace();
                                }

                            }
                        });

                        textView3g4g.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    for (int i = 0; i < mpmlist.size(); i++) {
                                        String category = mpmlist.get(i).getCategory();
                                        if (category.equalsIgnoreCase("3G/4G")) {
                                            List<ModelPlanSub> planDetail = mpmlist.get(i).getPlandetails();
                                            textViewcategory.setText("3G/4G");
                                            TansAdapterPlan mAdapter = new TansAdapterPlan(activityContext, planDetail, planListDialog, rechedtamount);
                                            lazyList1.setAdapter(mAdapter);
                                            mAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                } catch (Exception ex) {

                                    ex.printStackTrace();
                                }
                            }
                        });

                        textViewratecutter.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    for (int i = 0; i < mpmlist.size(); i++) {
                                        String category = mpmlist.get(i).getCategory();
                                        if (category.equalsIgnoreCase("RATE CUTTER")) {
                                            List<ModelPlanSub> planDetail = mpmlist.get(i).getPlandetails();
                                            textViewcategory.setText("RATE CUTTER");
                                            TansAdapterPlan mAdapter = new TansAdapterPlan(activityContext, planDetail, planListDialog, rechedtamount);
                                            lazyList1.setAdapter(mAdapter);
                                            mAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                } catch (Exception ex) {

                                    ex.printStackTrace();
                                }

                            }
                        });


                        textView2g.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    for (int i = 0; i < mpmlist.size(); i++) {
                                        String category = mpmlist.get(i).getCategory();
                                        if (category.equalsIgnoreCase("2G")) {
                                            List<ModelPlanSub> planDetail = mpmlist.get(i).getPlandetails();
                                            textViewcategory.setText("2G");
                                            TansAdapterPlan mAdapter = new TansAdapterPlan(activityContext, planDetail, planListDialog, rechedtamount);
                                            lazyList1.setAdapter(mAdapter);
                                            mAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                } catch (Exception ex) {

                                    ex.printStackTrace();
                                }
                            }
                        });


                        textViewsms.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    for (int i = 0; i < mpmlist.size(); i++) {
                                        String category = mpmlist.get(i).getCategory();
                                        if (category.equalsIgnoreCase("SMS")) {
                                            List<ModelPlanSub> planDetail = mpmlist.get(i).getPlandetails();
                                            textViewcategory.setText("SMS");
                                            TansAdapterPlan mAdapter = new TansAdapterPlan(activityContext, planDetail, planListDialog, rechedtamount);
                                            lazyList1.setAdapter(mAdapter);
                                            mAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                } catch (Exception ex) {

                                    ex.printStackTrace();
                                }
                            }
                        });

                        textViewromaing.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    for (int i = 0; i < mpmlist.size(); i++) {
                                        String category = mpmlist.get(i).getCategory();
                                        if (category.equalsIgnoreCase("Romaing")) {
                                            List<ModelPlanSub> planDetail = mpmlist.get(i).getPlandetails();
                                            textViewcategory.setText("Romaing");
                                            TansAdapterPlan mAdapter = new TansAdapterPlan(activityContext, planDetail, planListDialog, rechedtamount);
                                            lazyList1.setAdapter(mAdapter);
                                            mAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                } catch (Exception ex) {

                                    ex.printStackTrace();
                                }
                            }
                        });
                        textViewcombo.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    for (int i = 0; i < mpmlist.size(); i++) {
                                        String category = mpmlist.get(i).getCategory();
                                        if (category.equalsIgnoreCase("COMBO")) {
                                            List<ModelPlanSub> planDetail = mpmlist.get(i).getPlandetails();
                                            textViewcategory.setText("COMBO");
                                            TansAdapterPlan mAdapter = new TansAdapterPlan(activityContext, planDetail, planListDialog, rechedtamount);
                                            lazyList1.setAdapter(mAdapter);
                                            mAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                } catch (Exception ex) {

                                    ex.printStackTrace();
                                }
                            }
                        });

                        textViewfrc.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    for (int i = 0; i < mpmlist.size(); i++) {
                                        String category = mpmlist.get(i).getCategory();
                                        if (category.equalsIgnoreCase("FRC")) {
                                            List<ModelPlanSub> planDetail = mpmlist.get(i).getPlandetails();
                                            textViewcategory.setText("FRC");
                                            TansAdapterPlan mAdapter = new TansAdapterPlan(activityContext, planDetail, planListDialog, rechedtamount);
                                            lazyList1.setAdapter(mAdapter);
                                            mAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                } catch (Exception ex) {

                                    ex.printStackTrace();
                                }
                            }
                        });

                        planListDialog.show();
                    } else {
                        System.out.println("list empty=======");
                    }
                    return;
                }
            };
        };
        grpthread.start();
    }


    /**
     * Opens a full-screen, non-cancelable dialog whose WebView loads a fixed plan page with
     * JavaScript enabled; the loading image disappears when a page finishes loading.
     */
    protected void planMethod() {
        final Dialog dialog = new Dialog(activityContext);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li1 = (LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = li1.inflate(R.layout.ireffplanlist, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialog.show();

        final LinearLayout linlaybackweb = (LinearLayout) dialogView.findViewById(R.id.linlaybackweb);
        final WebView webplan = (WebView) dialogView.findViewById(R.id.webplan);
        final ImageView imageireffclose = (ImageView) dialogView.findViewById(R.id.imageireffclose);
        final ImageView imageload = (ImageView) dialogView.findViewById(R.id.imageload);

        webplan.getSettings().setJavaScriptEnabled(true);
        webplan.loadUrl("http://www.ireff.in");

        webplan.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                imageload.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loadUrl keeps every clicked link inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

        });

        linlaybackweb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The close icon steps back through the page history and closes the dialog only when there
        // is no history left; the header area closes it at once.
        imageireffclose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webplan.canGoBack()) {
                    webplan.goBack();
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    private void getPrepaidOffer() {
        hideKeyboard();
        // Offers need exactly ten characters after trimming and a non-empty offer name at the same
        // spinner position. Position 0 and position 6 both have empty offer entries, so the toast
        // names mobileProviderArray at that position, for example the prompt text for 0, and
        // nothing is sent.
        final int value = spinnerRechargeOperator.getSelectedItemPosition();
        final String opcode22 = mobileProviderArrayRoffer[value];
        final String opcode2 = mobileProviderArray[value];
        String mobile = loginMobile.getText().toString().trim();
        if (mobile.length() != 10) {
            Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
            return;
        }
        if (opcode22.equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Offer Not Available For " + opcode2, Toast.LENGTH_LONG).show();
            return;
        }
        String url = "http://plans.recharge.example/MPLAN/Services/API.asmx/ROFFER?Url=apikey=PLAN_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
        // The number goes into the URL unencoded because it was already checked to be ten
        // characters; only the offer name is URL-encoded.
        url = url.replaceAll("<mobi>", mobile);
        url = url.replaceAll("<optr>", URLEncoder.encode(opcode22));
        Log.e(TAG, "opcode  " + opcode22);
        Log.e(TAG, "opcode22  " + opcode2);
        getRofferh(url, amount);
    }

    /**
     * Hides the soft keyboard through the activity window's token; any failure, such as
     * activityContext not yet being set, is swallowed.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) activityContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) activityContext).getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception ex) {
        }
    }

    /**
     * Same worker-thread and UI-Handler pattern as getSimplePlan, with a Handler created on the
     * calling UI thread. The reply must be one object with tel, operator and a records array of
     * rs/desc pairs; any missing field aborts the parse, clears the list and shows a toast.
     */
    protected void getRofferh(String url, final EditText rechedtamount) {
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setTitle("Sending Request!!!");
        pdialog.setMessage("Please Wait...");
        pdialog.show();
        Thread grpthreadoper = new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

            @Override
            public void run() {

                try {
                    grpresp.what = 2;

                    resp = CustomHttpClient.executeHttpGet(url);
                    System.out.println("oper==" + resp);
                    Bundle bundle = new Bundle();
                    bundle.putString("text", "");
                    grpresp.setData(bundle);
                } catch (Exception ex) {
                    Bundle bundle = new Bundle();
                    bundle.putString("text", "");
                    grpresp.setData(bundle);
                    ex.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }

            @SuppressLint("HandlerLeak")
            private Handler grpmessageHandler2 = new Handler() {
                @SuppressWarnings({"unchecked", "rawtypes"})
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what != 2) {
                        return;
                    }

                    String tel = "";
                    String operator = "";

                    List<ModelClassRoffer> detaillist = new ArrayList<ModelClassRoffer>();
                    detaillist.clear();
                    if (!resp.equalsIgnoreCase("")) {
                        try {
                            // The whole body is wrapped in brackets, so the reply must be one
                            // object; if several objects were present, tel and operator would keep
                            // the values of the last one read.
                            resp = "[" + resp + "]";
                            JSONArray obj = new JSONArray(resp);
                            for (int i = 0; i < obj.length(); i++) {
                                JSONObject jsonObject = obj.getJSONObject(i);
                                tel = jsonObject.getString("tel").trim();
                                operator = jsonObject.getString("operator").trim();
                                String records = jsonObject.getString("records").trim();
                                // records is read as text through getString and reparsed as an
                                // array; every entry must carry both rs and desc.
                                JSONArray offerarray = new JSONArray(records);
                                for (int j = 0; j < offerarray.length(); j++) {
                                    JSONObject offerobject = offerarray.getJSONObject(j);
                                    String rs = offerobject.getString("rs").trim();
                                    String desc = offerobject.getString("desc").trim();

                                    ModelClassRoffer mcrof = new ModelClassRoffer();

                                    mcrof.setRs(rs);
                                    mcrof.setDesc(desc);

                                    detaillist.add(mcrof);
                                }
                            }

                        } catch (Exception ex) {
                            detaillist.clear();
                            ex.printStackTrace();
                            Toast.makeText(getActivity(), "Plan Not Available", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        detaillist.clear();
                        Toast.makeText(getActivity(), "Plan Not Available", Toast.LENGTH_LONG).show();
                    }
                    pdialog.dismiss();

                    // An empty list shows no dialog; the failure cases above have already shown
                    // their toast.
                    if (detaillist.size() > 0) {
                        final Dialog simplerofferlist = new Dialog(getActivity());
                        simplerofferlist.getWindow();
                        simplerofferlist.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        simplerofferlist.setContentView(R.layout.rofferdialog);
                        simplerofferlist.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        TextView textsimpletit = (TextView) simplerofferlist.findViewById(R.id.txtHeaderoff);
                        // The header joins the parsed tel and operator, for example "9000000000 -
                        // X".
                        textsimpletit.setText(tel + " - " + operator);
                        simplerofferlist.setCancelable(true);


                        ListView lv = (ListView) simplerofferlist.findViewById(R.id.ListViewoff);
                        // The adapter gets the dialog and the amount field so a tapped price can
                        // close the dialog and fill the amount.
                        TansAdapteroffh ca = new TansAdapteroffh(getActivity(), detaillist, simplerofferlist, rechedtamount);
                        lv.setAdapter(ca);
                        ca.notifyDataSetChanged();

                        simplerofferlist.show();
                    }
                }
            };
        };
        grpthreadoper.start();
    }


    /**
     * Offer list adapter; being static, it reaches the dialog and amount field only through its
     * constructor arguments. getItem returns the position, not the offer.
     */
    public static class TansAdapteroffh extends BaseAdapter {
        private Context context;
        private List<ModelClassRoffer> detaillist2;
        private Dialog tofrom;
        private LayoutInflater inflater;
        private EditText rechedtamount1;

        public TansAdapteroffh(Context context, List<ModelClassRoffer> detaillist2, Dialog tofrom, EditText rechedtamount) {
            this.context = context;
            this.tofrom = tofrom;
            this.rechedtamount1 = rechedtamount;
            this.detaillist2 = detaillist2;
            // The inflater comes from the given context, so context must not be null.
            inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {
            return detaillist2.size();
        }


        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        public class ViewHolder {
            private TextView textrs;
            private TextView textdesc;

        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;
            // Rows are recycled through a ViewHolder kept in the view tag; the click listener is
            // set again on every call so a recycled row acts on its current offer, not the one it
            // first showed.
            if (convertView == null) {

                vi = inflater.inflate(R.layout.rofferrow, parent, false);

                holder = new ViewHolder();
                holder.textrs = (TextView) vi.findViewById(R.id.textrs);
                holder.textdesc = (TextView) vi.findViewById(R.id.textdesc);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            final ModelClassRoffer mlt = detaillist2.get(position);

            holder.textrs.setText("" + mlt.getRs());
            holder.textdesc.setText("" + mlt.getDesc());

            holder.textrs.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A failing dismiss is ignored so the amount is still filled; the price is
                    // trimmed first, so " 199 " becomes "199".
                    try {
                        tofrom.dismiss();
                    } catch (Exception ex) {
                    }
                    String rs = mlt.getRs().trim();
                    rechedtamount1.setText("" + rs);

                }
            });
            return vi;
        }
    }

    /**
     * Plan list adapter with the same recycling and tap-to-fill behaviour as TansAdapteroffh,
     * adding validity and last-update lines to each row.
     */
    public class TansAdapterPlan extends BaseAdapter {
        private Context context;
        private List<ModelPlanSub> detaillist2;
        private Dialog tofrom;
        private LayoutInflater inflater;
        private EditText rechedtamount1;

        public TansAdapterPlan(Context context, List<ModelPlanSub> detaillist2, Dialog tofrom, EditText rechedtamount) {
            this.context = context;
            this.tofrom = tofrom;
            this.detaillist2 = detaillist2;
            this.rechedtamount1 = rechedtamount;
            inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            return detaillist2.size();
        }
        @Override
        public Object getItem(int arg0) {
            return arg0;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        public class ViewHolder {
            private TextView textrs;
            private TextView textdesc;
            private TextView textvalidity;
            private TextView textlastupdate;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;
            if (convertView == null) {
                vi = inflater.inflate(R.layout.simpleplanrow, parent, false);
                holder = new ViewHolder();
                holder.textrs = (TextView) vi.findViewById(R.id.textrs);
                holder.textdesc = (TextView) vi.findViewById(R.id.textdesc);
                holder.textvalidity = (TextView) vi.findViewById(R.id.textvalidity);
                holder.textlastupdate = (TextView) vi.findViewById(R.id.textlastupdate);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            final ModelPlanSub mlt = detaillist2.get(position);
            holder.textrs.setText("" + mlt.getRs());
            holder.textdesc.setText("" + mlt.getDesc());

            // Labels are prefixed here; values go through string concatenation, so a null field
            // would show as the text null.
            holder.textvalidity.setText("Validity : " + mlt.getValidity());
            holder.textlastupdate.setText("Updated On : " + mlt.getLast_update());

            holder.textrs.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        tofrom.dismiss();
                    } catch (Exception ex) {
                    }
                    String rs = mlt.getRs().trim();
                    rechedtamount1.setText("" + rs);
                }
            });
            return vi;
        }
    }

    /**
     * Customer-name lookup with the same thread and Handler pattern. records must be a non-empty
     * array, and the CustomerName of its first element is shown; an empty array or a missing key
     * throws inside the try and becomes the "Customer Info Not Available" toast.
     */
    protected void getNameInfo(String url) {
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setTitle("Sending Request!!!");
        pdialog.setMessage("Please Wait...");
        pdialog.show();
        Thread grpthreadoper = new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

            @Override
            public void run() {

                try {
                    grpresp.what = 2;

                    resp = CustomHttpClient.executeHttpGet(url);
                    System.out.println("oper==" + resp);
                    Bundle bundle = new Bundle();
                    bundle.putString("text", "");
                    grpresp.setData(bundle);
                } catch (Exception ex) {
                    Bundle bundle = new Bundle();
                    bundle.putString("text", "");
                    grpresp.setData(bundle);
                    ex.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }

            @SuppressLint("HandlerLeak")
            private Handler grpmessageHandler2 = new Handler() {
                @SuppressWarnings({"unchecked", "rawtypes"})
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what != 2) {
                        return;
                    }

                    if (!resp.equalsIgnoreCase("")) {
                        try {
                            JSONObject jsonobject = new JSONObject(resp);
                            JSONArray offerarray = jsonobject.getJSONArray("records");
                            JSONObject jsonObject = offerarray.getJSONObject(0);
                            String CustomerName = jsonObject.getString("CustomerName");
                            openCustomerInfoDialog(CustomerName);


                        } catch (Exception ex) {

                            ex.printStackTrace();
                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                        }
                    } else {

                        Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                    }
                    // Dismissed after the result dialog or the toast, on every path through the
                    // handler.
                    pdialog.dismiss();

                }
            };
        };
        grpthreadoper.start();
    }

    /**
     * Balance lookup with the same pattern; here records is a single object, not an array, holding
     * Balancetype, ExpiryDate and Balance, and any missing key produces the toast.
     */
    protected void getVodafoneInfo(String url) {
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setTitle("Sending Request!!!");
        pdialog.setMessage("Please Wait...");
        pdialog.show();
        Thread grpthreadoper = new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

            @Override
            public void run() {

                try {
                    grpresp.what = 2;

                    resp = CustomHttpClient.executeHttpGet(url);
                    System.out.println("oper==" + resp);
                    Bundle bundle = new Bundle();
                    bundle.putString("text", "");
                    grpresp.setData(bundle);
                } catch (Exception ex) {
                    Bundle bundle = new Bundle();
                    bundle.putString("text", "");
                    grpresp.setData(bundle);
                    ex.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }

            @SuppressLint("HandlerLeak")
            private Handler grpmessageHandler2 = new Handler() {
                @SuppressWarnings({"unchecked", "rawtypes"})
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what != 2) {
                        return;
                    }

                    if (!resp.equalsIgnoreCase("")) {
                        try {
                            JSONObject jsonobject = new JSONObject(resp);
                            JSONObject jsonObject = jsonobject.getJSONObject("records");
                            String balancetype = jsonObject.getString("Balancetype");
                            String expirydate = jsonObject.getString("ExpiryDate");
                            String balance = jsonObject.getString("Balance");

                            // Builds three lines; values A, B and 10 give "Balancetype: A",
                            // "ExpiryDate: B" and "Balance: Rs 10".
                            StringBuilder sb = new StringBuilder();
                            sb.append("Balancetype: ");
                            sb.append(balancetype);
                            sb.append("\n");
                            sb.append("ExpiryDate: ");
                            sb.append(expirydate);
                            sb.append("\n");
                            sb.append("Balance: Rs ");
                            sb.append(balance);
                            openVodafoneCustomerInfoDialog(sb.toString());


                        } catch (Exception ex) {

                            ex.printStackTrace();
                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                        }
                    } else {

                        Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                    }
                    pdialog.dismiss();

                }
            };
        };
        grpthreadoper.start();
    }

    /**
     * Validity lookup with the same pattern; records is an object whose desc text is shown
     * unchanged in the validity dialog.
     */
    protected void getValidityInfo(String url) {
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setTitle("Sending Request!!!");
        pdialog.setMessage("Please Wait...");
        pdialog.show();
        Thread grpthreadoper = new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

            @Override
            public void run() {

                try {
                    grpresp.what = 2;

                    resp = CustomHttpClient.executeHttpGet(url);
                    System.out.println("oper==" + resp);
                    Bundle bundle = new Bundle();
                    bundle.putString("text", "");
                    grpresp.setData(bundle);
                } catch (Exception ex) {
                    Bundle bundle = new Bundle();
                    bundle.putString("text", "");
                    grpresp.setData(bundle);
                    ex.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }

            @SuppressLint("HandlerLeak")
            private Handler grpmessageHandler2 = new Handler() {
                @SuppressWarnings({"unchecked", "rawtypes"})
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what != 2) {
                        return;
                    }

                    if (!resp.equalsIgnoreCase("")) {
                        try {
                            JSONObject jsonobject = new JSONObject(resp);
                            JSONObject jsonObject = jsonobject.getJSONObject("records");
                            String desc = jsonObject.getString("desc");

                            openCustomerValidityDialog(desc);


                        } catch (Exception ex) {

                            ex.printStackTrace();
                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                        }
                    } else {

                        Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                    }
                    pdialog.dismiss();

                }
            };
        };
        grpthreadoper.start();
    }

    /**
     * Shows the given text in a cancelable dialog with one close button; the window feature is
     * requested before setContentView, which the framework requires.
     */
    private void openCustomerInfoDialog(String string) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li1 = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View dialogView = li1.inflate(R.layout.custmerdialog, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.show();

        TextView textgfgView2 = (TextView) dialogView.findViewById(R.id.textgfgView2);
        Button btn_frgtsubmit = (Button) dialogView.findViewById(R.id.btn_frgtsubmit);
        textgfgView2.setText(string);

        btn_frgtsubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same flow as openCustomerInfoDialog but inflates the custmerdialog2 layout for the
     * multi-line balance text.
     */
    private void openVodafoneCustomerInfoDialog(String string) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li1 = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View dialogView = li1.inflate(R.layout.custmerdialog2, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.show();

        TextView textgfgView2 = (TextView) dialogView.findViewById(R.id.textgfgView2);
        Button btn_frgtsubmit = (Button) dialogView.findViewById(R.id.btn_frgtsubmit);
        textgfgView2.setText(string);

        btn_frgtsubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reuses the customer layout and changes its heading in textView2 to "Validity Info" before
     * filling the text.
     */
    private void openCustomerValidityDialog(String string) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li1 = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View dialogView = li1.inflate(R.layout.custmerdialog, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.show();

        TextView textgfgView2 = (TextView) dialogView.findViewById(R.id.textgfgView2);
        TextView textView2 = (TextView) dialogView.findViewById(R.id.textView2);
        Button btn_frgtsubmit = (Button) dialogView.findViewById(R.id.btn_frgtsubmit);
        textView2.setText("Validity Info");
        textgfgView2.setText(string);

        btn_frgtsubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Called when the number reaches ten characters; hides the keyboard, checks connectivity
     * through ConnectivityManager directly, and starts getOperator only when a network is
     * connected or connecting.
     */
    protected void SearchPlanOP(final String mob) {
        AppUtils.hideKeyBoard(getActivity());
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network counts as offline.
        boolean isConnected = (activeNetwork != null) && activeNetwork.isConnectedOrConnecting();

        if (isConnected) {
            getOperator(mob);
        } else {
            Toast.makeText(getActivity(), "Error!\nIntenet connection is not available.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks up the operator for a number on a worker thread and selects the first spinner entry
     * whose text contains, or is contained in, the returned Operator, ignoring case. Example: an
     * Operator equal to the item at position 3 except for letter case selects position 3; the
     * prompt at position 0 matches only if one text contains the other.
     */
    private void getOperator(final String mobb){
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please Wait...");
        pdialog.show();
        Thread grpthread = new Thread() {
            String operatorid = "";
            String circleid = "";
            Message grpresp = Message.obtain();
            @Override
            public void run() {
                try {
                    String url = "http://plans.smsapi.example/MPLAN/Services/API.asmx/Mobile_Check?Url=apikey=OPERATOR_CHECK_API_KEY%7Ctel=<mobi>";
                    url = url.replaceAll("<mobi>", mobb);
                    Log.e(TAG, url);
                    grpresp.what = 2;
                    String resp = CustomHttpClient.executeHttpGet(url);
                    System.out.println(resp);
                    try{
                        JSONObject jsonobject = new JSONObject(resp);
                        // Same single-object wrapping as the plan parser: records must be one
                        // object carrying an Operator field.
                        String plansDetails = "[" + jsonobject.getString("records") + "]";
                        System.out.println("plansDetails==" + plansDetails);
                        JSONArray ja = new JSONArray(plansDetails);
                        for (int i = 0; i < ja.length(); i++){
                            JSONObject plandetail = ja.getJSONObject(i);
                            String Operator = plandetail.getString("Operator");
                            System.out.println("Operator=" + Operator);
                            // Scans the spinner's current items, so after switching to postpaid
                            // the match is made against the postpaid names.
                            for (int j = 0; j < spinnerRechargeOperator.getCount(); j++) {
                                String Operator2 = spinnerRechargeOperator.getItemAtPosition(j).toString().trim();
                                System.out.println("Operator2=" + Operator2);
                                if (Operator.toUpperCase().contains(Operator2.toUpperCase()) || Operator2.toUpperCase().contains(Operator.toUpperCase())) {
                                    final int finalI = j;
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            pdialog.dismiss();
                                            spinnerRechargeOperator.setSelection(finalI);
                                        }
                                    });
                                    // This break ends only the spinner scan for the current
                                    // element; the dialog is dismissed by the posted runnable or
                                    // by the dismiss after the loop.
                                    break;

                                }
                            }
                        }
                        pdialog.dismiss();
                    }catch(Exception ee){
                        Log.e(TAG,"Eeexception...."+ee);
                        pdialog.dismiss();
                        ee.printStackTrace();
                    }
                }catch (Exception e){
                    Log.e(TAG,"Exception...."+e);
                    pdialog.dismiss();
                }
            }
        };
        grpthread.start();
    }


    /**
     * Returns the index of the last entry equal to carier, ignoring case, or 0 when none matches,
     * which is also the prompt's index. Example: carier equal to mobileProviderArray[2] in lower
     * case returns 2. It also dismisses the shared progressDialog.
     */
    private int returnOperator(String carier) {
        int i = 0;
        for (int p = 0; p < mobileProviderArray.length; p++) {
            Log.e(TAG, "prepaid op.." + mobileProviderArray[p]);

            if (carier.equalsIgnoreCase(mobileProviderArray[p])) {
                Log.e(TAG, "prepaid op matched.." + mobileProviderArray[p] + "   " + p);

                i = p;
            }
        }
        progressDialog.dismiss();
        return i;
    }

    /**
     * Returns the last index whose id equals carier, or 0 when none matches, so a match on the
     * first id and no match give the same result. Example: "17" returns 25 and "4" returns 26,
     * while "42" is not matched by "4".
     */
    private int returnoperatorIndex(String carier) {
        int p = 0;
        int i = 0;

        for (i = 0; i < freechargeidArray.length; i++) {
            if (carier.equalsIgnoreCase(freechargeidArray[i])) {
                p = i;
            }
        }
        return p;
    }

    /**
     * Shows a full-screen dialog whose WebView receives HTML fetched on a worker thread. Before
     * display, the fixed phrases below are deleted from the page one after another in the listed
     * order. The Handler is created while the thread object is built, on the calling thread's
     * looper, so loadData runs there.
     */
    protected void offerMethod(String offerurl) {

        final String offer = offerurl;
        final Dialog simpleoffer = new Dialog(getActivity());
        simpleoffer.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        simpleoffer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li1 = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View dialogView = li1.inflate(R.layout.rofferplanlist, null);
        simpleoffer.setContentView(dialogView);
        simpleoffer.setCancelable(true);
        simpleoffer.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        simpleoffer.show();

        final LinearLayout linlaybackweb = (LinearLayout) dialogView.findViewById(R.id.linlaybackweboffer);
        final WebView webplan = (WebView) dialogView.findViewById(R.id.webplanoffer);
        final ImageView imageireffclose = (ImageView) dialogView.findViewById(R.id.imageireffcloseoffer);
        final ImageView imageload = (ImageView) dialogView.findViewById(R.id.imageloadoffer);
        // JavaScript is enabled before any content is loaded into the WebView.
        webplan.getSettings().setJavaScriptEnabled(true);
        Thread grpthread = new Thread() {
            String res = "";
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        imageload.setVisibility(View.GONE);
                        webplan.loadData(res, "text/html", "UTF-8");
                    }
                }
            };

            @Override
            public void run() {
                // If the request throws, res stays empty and message 2 is still sent, so the
                // loader is hidden and the WebView shows a blank page.
                try {
                    res = CustomHttpClient.executeHttpGet(offer);
                    // replaceAll reads each phrase as a regex; none contains a character that is
                    // special outside a character class, so each phrase is matched literally
                    // wherever it occurs.
                    res = res.replaceAll("OTF-1% subject to TDS", "");
                    res = res.replaceAll("OTF-2% subject to TDS", "");
                    res = res.replaceAll("OTF-3% subject to TDS", "");
                    res = res.replaceAll("OTF-4% subject to TDS", "");
                    res = res.replaceAll("OTF-5% subject to TDS", "");
                    res = res.replaceAll("OTF-6% subject to TDS", "");
                    res = res.replaceAll("OTF-7% subject to TDS", "");
                    res = res.replaceAll("OTF-8% subject to TDS", "");
                    res = res.replaceAll("OTF-9% subject to TDS", "");
                    res = res.replaceAll("OTF-10% subject to TDS", "");
                    res = res.replaceAll("OTF-11% subject to TDS", "");
                    res = res.replaceAll("OTF-12% subject to TDS", "");
                    res = res.replaceAll("OTF-13% subject to TDS", "");
                    res = res.replaceAll("OTF-14% subject to TDS", "");
                    res = res.replaceAll("OTF-15% subject to TDS", "");
                    res = res.replaceAll("Rs1 Subject to TDS", "");
                    res = res.replaceAll("Rs2 Subject to TDS", "");
                    res = res.replaceAll("Rs3 Subject to TDS", "");
                    res = res.replaceAll("Rs4 Subject to TDS", "");
                    res = res.replaceAll("Rs5 Subject to TDS", "");
                    res = res.replaceAll("Rs6 Subject to TDS", "");
                    res = res.replaceAll("Rs7 Subject to TDS", "");
                    res = res.replaceAll("Rs8 Subject to TDS", "");
                    res = res.replaceAll("Rs9 Subject to TDS", "");
                    res = res.replaceAll("Rs10 Subject to TDS", "");
                    res = res.replaceAll("Rs11 Subject to TDS", "");
                    res = res.replaceAll("Rs12 Subject to TDS", "");
                    res = res.replaceAll("Rs13 Subject to TDS", "");
                    res = res.replaceAll("Rs14 Subject to TDS", "");
                    res = res.replaceAll("Rs15 Subject to TDS", "");
                    res = res.replaceAll("Extra 1% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 2% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 3% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 4% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 5% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 6% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 7% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 8% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 9% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 10% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 11% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 12% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 13% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 14% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 15% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("1% Commision Subject to TDS", "");
                    res = res.replaceAll("2% Commision Subject to TDS", "");
                    res = res.replaceAll("3% Commision Subject to TDS", "");
                    res = res.replaceAll("4% Commision Subject to TDS", "");
                    res = res.replaceAll("5% Commision Subject to TDS", "");
                    res = res.replaceAll("6% Commision Subject to TDS", "");
                    res = res.replaceAll("7% Commision Subject to TDS", "");
                    res = res.replaceAll("8% Commision Subject to TDS", "");
                    res = res.replaceAll("9% Commision Subject to TDS", "");
                    res = res.replaceAll("10% Commision Subject to TDS", "");
                    res = res.replaceAll("11% Commision Subject to TDS", "");
                    res = res.replaceAll("12% Commision Subject to TDS", "");
                    res = res.replaceAll("13% Commision Subject to TDS", "");
                    res = res.replaceAll("14% Commision Subject to TDS", "");
                    res = res.replaceAll("15% Commision Subject to TDS", "");
                    res = res.replaceAll("1% Cashback on recharge of", "");
                    res = res.replaceAll("2% Cashback on recharge of", "");
                    res = res.replaceAll("3% Cashback on recharge of", "");
                    res = res.replaceAll("4% Cashback on recharge of", "");
                    res = res.replaceAll("5% Cashback on recharge of", "");
                    res = res.replaceAll("6% Cashback on recharge of", "");
                    res = res.replaceAll("7% Cashback on recharge of", "");
                    res = res.replaceAll("8% Cashback on recharge of", "");
                    res = res.replaceAll("9% Cashback on recharge of", "");
                    res = res.replaceAll("10% Cashback on recharge of", "");
                    res = res.replaceAll("11% Cashback on recharge of", "");
                    res = res.replaceAll("12% Cashback on recharge of", "");
                    res = res.replaceAll("13% Cashback on recharge of", "");
                    res = res.replaceAll("14% Cashback on recharge of", "");
                    res = res.replaceAll("15% Cashback on recharge of", "");
                    res = res.replaceAll("1% Cashback on of", "");
                    res = res.replaceAll("2% Cashback on of", "");
                    res = res.replaceAll("3% Cashback on of", "");
                    res = res.replaceAll("4% Cashback on of", "");
                    res = res.replaceAll("5% Cashback on of", "");
                    res = res.replaceAll("6% Cashback on of", "");
                    res = res.replaceAll("7% Cashback on of", "");
                    res = res.replaceAll("8% Cashback on of", "");
                    res = res.replaceAll("9% Cashback on of", "");
                    res = res.replaceAll("10% Cashback on of", "");
                    res = res.replaceAll("11% Cashback on of", "");
                    res = res.replaceAll("12% Cashback on of", "");
                    res = res.replaceAll("13% Cashback on of", "");
                    res = res.replaceAll("14% Cashback on of", "");
                    res = res.replaceAll("15% Cashback on of", "");
                    System.out.println("res=" + res);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The message is always sent after the try, success or not, so the loading image
                // is hidden in every case.
                Message message = Message.obtain();
                message.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                message.setData(bundle);
                grpmessageHandler2.sendMessage(message);
            }


        };
        grpthread.start();
        // Both the header area and the close icon dismiss at once; unlike planMethod there is no
        // back step through page history.
        linlaybackweb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleoffer.dismiss();
            }
        });
        imageireffclose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleoffer.dismiss();
            }
        });
    }

    //Show Call Log Details
    private void GetCallLogDetails() {

        // Both lists are recreated, so the adapter of an earlier dialog keeps its own old lists.
        listcalllog = new ArrayList<CallLogBean>();
        nameListc = new ArrayList<String>();

        CallLogDialog = new Dialog(getActivity());
        CallLogDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li1 = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View call_log = li1.inflate(R.layout.contacts_call_log, null);
        CallLogDialog.setContentView(call_log);
        CallLogDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        CallLogDialog.show();

        ListView lv = (ListView) call_log.findViewById(R.id.ListView01);
        StringBuffer sb = new StringBuffer();
        // Reads the whole call log in the provider's default order; there is no try here, unlike
        // getCallDetails, so an exception from the query or a row propagates after the dialog is
        // already shown.
        Cursor cursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);

        int number = cursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = cursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = cursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = cursor.getColumnIndex(CallLog.Calls.DURATION);
        sb.append("Call Details :");
        // Each row becomes a CallLogBean; the DATE column holds milliseconds since the epoch and
        // is stored as Date.toString() text. Types other than outgoing, incoming and missed leave
        // the type null, and CACHED_NAME may be null, which the adapter shows as "Unknown".
        while (cursor.moveToNext()) {
            String phNumber = cursor.getString(number);
            String callType = cursor.getString(type);
            String callDate = cursor.getString(date);
            Date callDayTime = new Date(Long.valueOf(callDate));
            String callDuration = cursor.getString(duration);
            String dir = null;
            // TYPE is read as text and parsed to int to compare with the CallLog type constants.
            int dircode = Integer.parseInt(callType);
            switch (dircode) {
                case CallLog.Calls.OUTGOING_TYPE:
                    dir = "OUTGOING";
                    break;

                case CallLog.Calls.INCOMING_TYPE:
                    dir = "INCOMING";
                    break;

                case CallLog.Calls.MISSED_TYPE:
                    dir = "MISSED";
                    break;
            }

            callLogBean = new CallLogBean();
            callLogBean.setPhoneNo(phNumber);
            callLogBean.setDate(String.valueOf(callDayTime));
            callLogBean.setCalltype(dir);
            callLogBean.setName(cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME)));

            listcalllog.add(callLogBean);

            Log.e(TAG, "phNumber : " + phNumber);

            Log.e(TAG, "phNumber : " + phNumber);

            Log.e(TAG, "callType : " + callType);

            Log.e(TAG, "callDayTime : " + callDayTime);

        }
        cursor.close();
        // The same list is passed as both the shown and the full list; filtering replaces only the
        // shown reference, so the full list stays intact for later searches.
        callLogAdapter = new CallLogFilterAdapter(getActivity(), listcalllog, listcalllog, CallLogDialog, loginMobile);
        lv.setAdapter(callLogAdapter);

        EditText input = (EditText) call_log.findViewById(R.id.EditText01);
        // Each keystroke refilters; Filter runs performFiltering off the UI thread and publishes
        // results back on it.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                callLogAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
    }

    //Show Contact List Number
    public String FetchFromContact(EditText edt) {

        // Builds a full-screen contact picker from every phone entry; a contact with several
        // numbers appears once per number.
        final Dialog contactDialog = new Dialog(getActivity());
        contactDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li1 = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View contactView = li1.inflate(R.layout.contactsearch, null);
        contactDialog.setContentView(contactView);
        contactDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contactDialog.show();

        ListView lv = (ListView) contactView.findViewById(R.id.ListView01);
        listc.clear();
        nameListc.clear();
        Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        // Each entry adds a name/number pair to listc and a "name, newline, number" row to
        // nameListc in the same order.
        while (phones.moveToNext()) {
            String contactname = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean cb = new ContactBean();
            cb.setName(contactname);
            cb.setPhoneNo(phoneNumber);
            listc.add(cb);
            nameListc.add(contactname + "\n" + phoneNumber);
        }
        phones.close();
        // Rows use the contactrow layout, whose root must be a TextView because the click listener
        // casts the row view to TextView.
        adapterc = new ArrayAdapter<String>(getActivity(), R.layout.contactrow, nameListc);
        lv.setAdapter(adapterc);
        lv.setTextFilterEnabled(true);


        // Turns a tapped row into a ten-digit number: take the text from the newline on, trim it,
        // drop non-digits and keep the last ten. Example: a row "Home" newline "+91 98765-43210"
        // gives "+91 98765-43210", then "919876543210", then "9876543210". Numbers of ten digits
        // or fewer are kept whole.
        lv.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
                TextView contt = (TextView) v;
                cnumberc = contt.getText().toString();
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);
                contactDialog.dismiss();
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }
                // When edt is the mobile field, as for the phonebook button, writing ten digits
                // fires its watcher and starts the operator lookup.
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                fetchednumberc = "";
            }
        });

        // ArrayAdapter's own filter keeps rows whose text, or a word in it, starts with the typed
        // text, ignoring case.
        EditText input = (EditText) contactView.findViewById(R.id.EditText01);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapterc.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        // Sorts the rows by their full text in place, after the adapter was set on this same list.
        if (listc != null && listc.size() != 0) {
            Collections.sort(nameListc, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });
        }
        // The returned value is whatever cnumberc held when the dialog opened, since the selection
        // arrives later through the click listener; the chosen number itself reaches the caller by
        // being written into edt.
        return cnumberc;
    }

    /**
     * Same call-log read as GetCallLogDetails, but dates are formatted as yyyy-MM-dd HH:mm:ss and
     * unknown call types stay empty text. Any exception stops the read, and the rows collected so
     * far are returned in callloglist.
     */
    private List<CallLogBean> getCallDetails() {
        CallLogBean callLogBean;
        // One formatter serves all rows; it is created per call and used only on the calling
        // thread.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        callloglist.clear();
        try {
            Cursor managedCursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
            int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
            int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
            int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
            int name = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);

            while (managedCursor.moveToNext()) {

                callLogBean = new CallLogBean();
                String phNumber = managedCursor.getString(number);
                String callType = managedCursor.getString(type);
                String cachedName = managedCursor.getString(name);
                String callDate = managedCursor.getString(date);
                Date callDayTime = new Date(Long.valueOf(callDate));

                String dateString = simpleDateFormat.format(callDayTime);
                String dir = "";
                int dircode = Integer.parseInt(callType);
                switch (dircode) {
                    case CallLog.Calls.OUTGOING_TYPE:
                        dir = "OUTGOING";
                        break;

                    case CallLog.Calls.INCOMING_TYPE:
                        dir = "INCOMING";
                        break;

                    case CallLog.Calls.MISSED_TYPE:
                        dir = "MISSED";
                        break;
                }
                callLogBean.setName(cachedName);
                callLogBean.setPhoneNo(phNumber);
                callLogBean.setDate(dateString);
                callLogBean.setCalltype(dir);
                callloglist.add(callLogBean);
            }
            managedCursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return callloglist;
    }

    /**
     * Simpler call-log adapter without view recycling: every getView inflates a new row. Tapping a
     * row writes the last ten characters of its number into loginMobile and dismisses
     * CallLogDialog, so that dialog must already exist.
     */
    public class CustomCallLogAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;

        LinearLayout linearLayout;

        TextView tv_name, tv_date, tv_type, tv_number;

        private List<CallLogBean> callList;

        /**
         * Stores the list by reference and keeps no inflater; getView builds one from context on
         * every call.
         */
        public CustomCallLogAdapter(Context con, List<CallLogBean> calllist) {
            this.context = con;
            callList = calllist;
        }

        @Override
        public int getCount() {
            return callList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The tv_ fields are overwritten by every getView call; only the local row view and
            // the captured position belong to one row.
            View vi = LayoutInflater.from(context).inflate(R.layout.calllogrow, parent,
                    false);
            tv_number = vi.findViewById(R.id.textphone);
            tv_type = vi.findViewById(R.id.texttype);
            tv_date = vi.findViewById(R.id.textdate);
            linearLayout = vi.findViewById(R.id.LinearLayout01);
            Log.e("Adapter number", callList.get(position).getPhoneNo());

            tv_number.setText(callList.get(position).getPhoneNo());
            tv_type.setText(callList.get(position).getCalltype());
            tv_date.setText(callList.get(position).getDate());

            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    String number2 = callList.get(position).getPhoneNo();
                    // Keeps the last ten characters, not digits; "+919000000000" becomes
                    // "9000000000", while a ten-character number is kept as is.
                    if (number2.length() > 10) {
                        number2 = number2.substring(number2.length() - 10);
                    }
                    loginMobile.setText(number2);
                    CallLogDialog.dismiss();
                }
            });


            return vi;
        }
    }

    //Strip every non-digit character from the number
    public String SplRemoverInt(String spl) {
        // Example: "+91 (900) 000-0000" becomes "919000000000"; the result may be empty if the
        // input has no digits.
        spl = spl.replaceAll("[^\\d]", "");
        return spl;
    }

    /**
     * Call-log list with a search filter. calls is what the list shows and allCalls is the source
     * the filter searches, so narrowing never loses entries; tapping a row writes its number into
     * the given field and dismisses the given dialog.
     */
    public class CallLogFilterAdapter extends BaseAdapter {
        private Context context;
        private List<CallLogBean> calls;
        private List<CallLogBean> allCalls;

        private EditText edttextph;

        private Dialog dialog;


        private LayoutInflater inflater;
        private RecordFilter fRecords;


        public CallLogFilterAdapter(Context context, List<CallLogBean> calls, List<CallLogBean> allCalls, Dialog simpledialog, EditText editText) {
            this.context = context;
            this.calls = calls;
            this.allCalls = allCalls;
            this.edttextph = editText;
            this.dialog = simpledialog;
            inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return calls.size();
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            private TextView textName;
            private TextView textPhone;
            private TextView textDate;
            private TextView textType;
            private LinearLayout LinearLayout01;

        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;
            // A new row is inflated only when no recycled view is offered; otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.calllogrow, parent, false);


                holder = new ViewHolder();
                holder.LinearLayout01 = (LinearLayout) vi.findViewById(R.id.LinearLayout01);
                holder.textName = (TextView) vi.findViewById(R.id.textname);
                holder.textPhone = (TextView) vi.findViewById(R.id.textphone);
                holder.textDate = (TextView) vi.findViewById(R.id.textdate);
                holder.textType = (TextView) vi.findViewById(R.id.texttype);

                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            final CallLogBean rm = calls.get(position);

            // A null cached name shows as "Unknown"; the other fields go through string
            // concatenation, so a null call type shows as null.
            String name = rm.getName();
            if (name == null) {
                name = "Unknown";
            }
            holder.textName.setText("" + name);
            holder.textPhone.setText("" + rm.getPhoneNo());
            holder.textDate.setText("" + rm.getDate());
            holder.textType.setText("" + rm.getCalltype());

            // The listener is set on every bind so a recycled row acts on its current entry; as in
            // the other adapter, only the last ten characters are kept.
            holder.LinearLayout01.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String number2 = rm.getPhoneNo();
                    if (number2.length() > 10) {
                        number2 = number2.substring(number2.length() - 10);
                    }
                    edttextph.setText(number2);
                    dialog.dismiss();

                }
            });

            return vi;
        }

        /**
         * One RecordFilter is created lazily and reused for every search.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        private class RecordFilter extends Filter {

            /**
             * Runs off the UI thread. A non-empty constraint keeps entries whose name or number
             * contains it, ignoring case, so "900" keeps every number containing 900; an empty or
             * null constraint restores allCalls.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                System.out.println("filter text====" + constraint);
                if (constraint != null && constraint.length() != 0) {
                    List<CallLogBean> filterList = new ArrayList<CallLogBean>();
                    for (CallLogBean rm : allCalls) {
                        if (rm.getName().toUpperCase().contains(constraint.toString().toUpperCase()) || rm.getPhoneNo().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filterList.add(rm);
                        }
                    }
                    results.values = filterList;
                    results.count = filterList.size();

                } else {
                    System.out.println("---------No need for filter--------");
                    results.values = allCalls;
                    results.count = allCalls.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.count == 0) {
                    System.out.println("if results.count == 0");
                    calls = (List<CallLogBean>) results.values;
                    notifyDataSetChanged();
                } else {
                    System.out.println("else results.count == 0");
                    calls = (List<CallLogBean>) results.values;
                    notifyDataSetChanged();
                }
            }
        }
    }

    //Send Recharge url
    class Downloader extends AsyncTask<String, Void, String> {

        /**
         * Sends the recharge URL built by the recharge button; the shared progress dialog is shown
         * here and hidden when the reply arrives.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg) {
            // Download.getText performs the GET for the first argument; its text is shown unparsed
            // in the Info alert.
            return Download.getText(arg[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // hide keeps the shared dialog for reuse; the next task's onPreExecute shows it again.
            progressDialog.hide();
            System.out.println("------>recharge" + result);

            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle("Info");
            // Both alert buttons only close the alert; no retry or follow-up request is made.
            alert.setMessage(result).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();

        }


    }

    //Get Transaction List
    private class GetTransactionList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The list is cleared before the fetch, so a failed request leaves it empty and ends
            // with the "Data Not Found" toast.
            progressDialog.show();
            transctionListArrayList.clear();
        }

        /**
         * Reads the whole body line by line, adding a newline after each line. Returns null for an
         * IOException, a null stream or an empty body; the finally block disconnects and closes
         * the reader on every path.
         */
        protected String doInBackground(Void... arg0) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(transaction_list_url);

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }
                return buffer.toString();

            } catch (IOException e) {
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                    }
                }
            }

        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Dismissed first so the dialog closes even when the parse below fails.
            progressDialog.dismiss();
            Log.e(TAG, "response : " + response);

            try {
                // A null response becomes an empty string so that JSONObject throws JSONException,
                // which the catch below handles like any other malformed body.
                JSONObject jsonObject = new JSONObject(response != null ? response : "");

                // Status and Message are required; if either is missing, getString throws before
                // any row is read and the list stays empty.
                status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");

                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);

                // Data must be an array; a missing or non-array Data throws, and the list stays
                // empty although status was already stored.
                JSONArray jsonArray = jsonObject.getJSONArray("Data");


                // Each Data entry becomes one TranscationModel; optString gives empty text for
                // absent fields, and the serial is the position plus one, so five rows are
                // numbered 1 to 5.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject objdata = jsonArray.getJSONObject(i);
                    String RechargeId = objdata.optString("RechargeId");
                    String ServiceName = objdata.optString("ServiceName");
                    String MobileNo = objdata.optString("MobileNo");
                    String Amount = objdata.optString("Amount");
                    String Status = objdata.optString("Status");
                    String Circle = objdata.optString("Circle");
                    String IPAddress = objdata.optString("IPAddress");
                    String OperatorId = objdata.optString("OperatorId");
                    String Surcharge = objdata.optString("Surcharge");
                    String CreatedDate = objdata.optString("CreatedDate");
                    String PersonalSurcharge = objdata.optString("PersonalSurcharge");
                    String Incentive = objdata.optString("Incentive");
                    String Source = objdata.optString("Source");
                    String Reason = objdata.optString("Reason");
                    String RechargeType = objdata.optString("RechargeType");
                    String GateWayName = objdata.optString("GateWayName");
                    String OpeningBal = objdata.optString("OpeningBal");
                    String ClosingBal = objdata.optString("ClosingBal");
                    String Commission = objdata.optString("Commission");
                    String sStatus = objdata.optString("sStatus");

                    transcationModel = new TranscationModel();
                    transcationModel.setI(String.valueOf(i + 1));
                    transcationModel.setRechargeId(RechargeId);
                    transcationModel.setServiceName(ServiceName);
                    transcationModel.setMobileNo(MobileNo);
                    transcationModel.setAmount(Amount);
                    transcationModel.setStatus(Status);
                    transcationModel.setIPAddress(IPAddress);
                    transcationModel.setOperatorId(OperatorId);
                    transcationModel.setSurcharge(Surcharge);
                    transcationModel.setPersonalSurcharge(PersonalSurcharge);
                    transcationModel.setIncentive(Incentive);
                    transcationModel.setCreatedDate(CreatedDate);
                    transcationModel.setCircle(Circle);
                    transcationModel.setSource(Source);
                    transcationModel.setReason(Reason);
                    transcationModel.setRechargeType(RechargeType);
                    transcationModel.setGateWayName(GateWayName);
                    transcationModel.setOpeningBal(OpeningBal);
                    transcationModel.setClosingBal(ClosingBal);
                    transcationModel.setCommission(Commission);
                    transcationModel.setsStatus(sStatus);

                    transctionListArrayList.add(transcationModel);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // On success a new adapter and layout manager are set on each load, then
            // scrollToPosition is called with the row count.
            if (transctionListArrayList.size() <= 0) {
                Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
            } else {
                transactionAdapter = new TransactionAdapter(transctionListArrayList, getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(transactionAdapter);
                recyclerView.scrollToPosition(transctionListArrayList.size());

            }

        }
    }


}
