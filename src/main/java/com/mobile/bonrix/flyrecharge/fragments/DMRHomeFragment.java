/*
 * Builds the money-transfer home screen: it shows a greeting and a scrolling news line from saved
 * preferences, shows the third of three menu grids, and starts two background requests in
 * parallel. The balance request reads a JSON reply and writes the amount into the balance label.
 * The news request stores its raw reply under the "newmsg" preference, which the next onCreateView
 * shows before fresh news arrives. Grid taps are turned into calls on the host
 * BaseNavigationActivity by position. The view fields, balance_url and the host activity must all
 * be ready before either task finishes, so onCreateView binds views and builds the URL before it
 * starts the tasks.
 */
package com.mobile.bonrix.flyrecharge.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.mobile.bonrix.flyrecharge.R;
import com.mobile.bonrix.flyrecharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.flyrecharge.adapter.DthBookPlanListAdapter;
import com.mobile.bonrix.flyrecharge.model.PlanListBean;
import com.mobile.bonrix.flyrecharge.utils.AppUtils;
import com.mobile.bonrix.flyrecharge.utils.CustomHttpClient;
import com.mobile.bonrix.flyrecharge.utils.ServiceHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every navigation call casts getActivity() to BaseNavigationActivity, so this fragment only works
 * while hosted by that activity or a subclass; any other host throws ClassCastException on the
 * first tap or toolbar update.
 */
public class DMRHomeFragment extends BaseFragment {

    /**
     * Log tag used by every Log call in this class except the single Log.d in GetNewsDetails.
     */
    private String TAG = "DMRHomeFragment";
    /**
     * ButterKnife fills these view fields when onCreateView calls bind, so they are null until
     * then, and code that touches them must run after that call.
     */
    @BindView(R.id.grid_home)
    GridView gridHome;
    @BindView(R.id.grid_home1)
    GridView gridHome1;
    @BindView(R.id.grid_home2)
    GridView gridHome2;
    @BindView(R.id.news)
    TextView news;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.tv_rs)
    TextView tv_rs;
    String usertype;
    /**
     * Request address that GetUserDetails passes to ServiceHelper.getInfoData and logs.
     */
    private String user_details_url;
    /**
     * Filled by GetUserDetails from the reply's Data object, then compared against the text "null"
     * in its onPostExecute.
     */
    private String AddharNo;
    private String PanNo;
    private String GSTNo;
    /**
     * Icons for MyAdapter, paired by index with Name: position i shows Images[i] above Name[i],
     * and the gridHome listener opens the page for the same i. Both arrays have 15 entries, and
     * getCount takes its value from this one.
     */
    int Images[]
            = {
            R.drawable.recharge,
            R.drawable.dish_black,
            R.drawable.serch,
            R.drawable.payment,
            R.drawable.reports,
            R.drawable.bank,
            R.drawable.offfers,
            R.drawable.information,
            R.drawable.statement,
            R.drawable.complaint,
            R.drawable.changepin,
            R.drawable.about,
            R.drawable.commission,
            R.drawable.calenderdate,
            R.drawable.user


    };
    String Name[]
            = {
            "Recharge",
            "DTH Booking",
            "Search Number",
            "Payment",
            "Report",
            "Bank",
            "Offers",
            "Information",
            "Statements",
            "Complaint",
            "Change Pin",
            "About Us",
            "Commision",
            "DateWise Commission",
            "My Profile",


    };
    /**
     * Icons for MyAdapter1, whose getCount returns this array's length and whose getView reads
     * Name1 at the same index.
     */
    int Images1[]
            = {
            R.drawable.user,
            R.drawable.recharge,
            R.drawable.payment,
            R.drawable.reports,
            R.drawable.bank,
            R.drawable.offer,
            R.drawable.information,
            R.drawable.statement,
            R.drawable.complaint,
            R.drawable.changepin,
            R.drawable.about,
            R.drawable.payment,
            R.drawable.commission,
            R.drawable.calenderdate,
            R.drawable.user


    };
    String Name1[]
            = {
            "Payment",
            "Report",
            "Create Downline User",
            "Bank",
            "Statements",
            "Change Pin",
            "About Us",
            "Commision",
            "DateWise Commission",
            "My Profile",
    };


    /**
     * Icons for MyAdapter2, the only grid made visible. There are seven entries, matching the
     * seven Name2 labels and the gridHome2 listener's branches for positions 0 to 6.
     */
    int Images2[]
            = {
            R.drawable.money,
            R.drawable.payment,
            R.drawable.reports,
            R.drawable.adduser,
            R.drawable.statement,
            R.drawable.complaint,
            R.drawable.about,


    };
    /**
     * The embedded newline splits the first label onto two lines inside the grid cell.
     */
    String Name2[]
            = { "Money\nTransfer",
            "Payment",
            "Report",
            "Create User",
            "Statements",
            "Complaint",
            "About Us",
    };
    /**
     * Built in onCreateView from the mobile number and pin in AppUtils, then read by
     * GetBalanceDetails and updateBalance.
     */
    private String balance_url;
    /**
     * Shared by the balance code and GetUserDetails; each overwrites it with the "Status" of the
     * reply it parsed most recently.
     */
    private String status;
    private String userName;
    /**
     * Last balance text parsed from the "Data" object and shown after the "Rs. " prefix.
     */
    private String Balance;
    private Dialog viewDialogrHome;
    Handler handler;
    String shareBody = "https://play.google.com/store/apps/details?id=com.rechargexp.mobilerecharge&hl=en";
    String userName2 = "";
    String mobNo = "";
    private List<PlanListBean> planListDTH;
    private String[] menuItemsoperatorHome = new String[]{};
    private Integer[] mThumbIdsfinaloperator = new Integer[]{};
    public ListView list_plan;
    private DthBookPlanListAdapter adapterPlanList;
    /**
     * Paired by index with dthBookProviders: eight entries, two per provider in SD then HD order,
     * so each provider's image appears twice.
     */
    private final Integer[] dthBookProvidersImages = new Integer[]{
            R.drawable.airteldth, R.drawable.airteldth, R.drawable.dishtv, R.drawable.dishtv,
            R.drawable.tatasky, R.drawable.tatasky,
            R.drawable.videocond2h, R.drawable.videocond2h,
    };
    private final String[] dthBookProviders = new String[]{
            "AirtelDTH SD", "AirtelDTH HD",
            "DishTV SD", "DishTV HD",
            "TataSky SD", "TataSky HD",
            "VideoconD2H SD", "VideoconD2H HD",
    };
    /**
     * Each starts as an empty string rather than null, so string calls on them do not throw before
     * a value is chosen.
     */
    private String selectedoperatornameHome = "", selectedoperatorshortcd = "", plan_list_url;
    String amt = "";
    EditText edtDTHbookDOB;
    private Dialog dialogBookForm;
    private int pYear1;
    private int pMonth1;
    private int pDay1;
    private int pDay;
    private int pMonth;
    private int pYear;

    /**
     * Looked up directly by id rather than through ButterKnife; GetUserDetails uses it as the
     * anchor for its Snackbars.
     */
    FrameLayout coordinatorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_homedmr, container, false);
        // Must run before any use of the bound fields below, such as username and news.
        ButterKnife.bind(this, rootView);
        // Records in the shared AppUtils.position field that the home screen is the current one.
        AppUtils.position = AppUtils.HOME_FRAGMENT;
        Log.e(TAG, "position : " + AppUtils.position);
        coordinatorLayout = (FrameLayout) rootView.findViewById(R.id.frame1);


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Read with an empty key, and used only in the log line below.
        usertype = preferences.getString("", "");
        userName = preferences.getString("un_name", "");
        username.setText("Hello, " + userName);

        // The query carries the mobile number and pin held in AppUtils plus a fixed Balance=DMR
        // flag. It is built here, before GetBalanceDetails starts a few lines down, because that
        // task reads the field on its worker thread.
        balance_url = "http://recharge-api.example/ReCharge/AndroidApi.asmx/BalanceDMR?MobileNo="
                + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN
                + "&Balance=DMR";


        Log.e(TAG, "------>usertypehome   " + usertype);
        Log.e(TAG, "------>user type :   ");

        userName2 = preferences.getString("un_name", "");
        mobNo = AppUtils.RECHARGE_REQUEST_MOBILENO;
        Log.e(TAG, "HOMESCREEN==>MOBILE NO: " + mobNo);
        String ut = preferences.getString("", "");
        Log.e(TAG, "HOMESCREEN==>ut NO: " + ut);
        // Text cached by GetNewsDetails on an earlier visit, so the ticker has content at once; on
        // a first run the key is absent and the text is empty.
        String newMsg = preferences.getString("newmsg", "");
        // A TextView marquee only scrolls when it is selected, single-line and ellipsized with
        // MARQUEE; a repeat limit of -1 makes it scroll forever.
        news.setSelected(true);
        news.setSingleLine(true);
        news.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        news.setMarqueeRepeatLimit(-1);
        news.setHorizontallyScrolling(true);
        news.setFocusableInTouchMode(true);
        // Four copies with wide gaps keep the scrolling line filled, so a short message does not
        // leave a mostly empty strip.
        news.setText(newMsg + "                             "
                + newMsg + "                             "
                + newMsg + "                             "
                + newMsg);

        // Only gridHome2 is shown and given an adapter here; the listeners for all three grids are
        // still registered below.
        gridHome.setVisibility(View.GONE);
        gridHome1.setVisibility(View.GONE);
        gridHome2.setVisibility(View.VISIBLE);

        gridHome2.setAdapter(new MyAdapter2(getActivity()));
        // THREAD_POOL_EXECUTOR lets the balance and news requests run at the same time instead of
        // queuing one after the other on AsyncTask's default serial executor.
        new GetBalanceDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        new GetNewsDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        // Positions follow the order of Name, so for example tapping position 3, labelled
        // "Payment", calls openPaymentPage. The checks are separate ifs, but a position matches
        // only one of them.
        gridHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(
                    AdapterView<?> parent, View view,
                    int position, long id) {
                if(position == 0){
                    ((BaseNavigationActivity) getActivity()).openRechargePage();

                }
                if(position == 1){
                    ((BaseNavigationActivity) getActivity()).openDthBooking();

                }

                if(position == 2){

                   ((BaseNavigationActivity) getActivity()).openSearchNumber();

                }
                if(position == 3){
                    ((BaseNavigationActivity) getActivity()).openPaymentPage();

                }
                if(position == 4){
                    ((BaseNavigationActivity) getActivity()).openReportsPage();

                }
                if(position == 5){
                    ((BaseNavigationActivity) getActivity()).openBankPage();

                }
                if(position == 6){

                    ((BaseNavigationActivity) getActivity()).openOfferPage();

                }
                if(position == 7){

                    ((BaseNavigationActivity) getActivity()).openInformationPage();
                }
                if(position == 8){
                    ((BaseNavigationActivity) getActivity()).openStatementPage();

                }
                if(position == 9){

                    ((BaseNavigationActivity) getActivity()).openComplaintPage();
                }
                if(position == 10){

                    ((BaseNavigationActivity) getActivity()).openChangepinPage();
                }
                if(position == 11){

                    ((BaseNavigationActivity) getActivity()).openAboutusPage();
                }
                if(position == 12){

                    ((BaseNavigationActivity) getActivity()).openMyCommision();
                }
                if(position == 13){

                    ((BaseNavigationActivity) getActivity()).openMyCommisionDatewise();
                }
                if(position == 14){

                    ((BaseNavigationActivity) getActivity()).openMyProfile();
                }

            }
        });
        // Same dispatch pattern for gridHome1, covering positions 0 to 14, with each branch
        // calling one page-opening method on the host activity.
        gridHome1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(
                    AdapterView<?> parent, View view,
                    int position, long id) {
                if (position == 0) {

                    ((BaseNavigationActivity) getActivity()).openCreatuserPage();

                }
                if (position == 1) {

                    ((BaseNavigationActivity) getActivity()).openDealerPage();

                }

                if (position == 2) {

                    ((BaseNavigationActivity) getActivity()).openPaymentPage();

                }
                if (position == 3) {
                    ((BaseNavigationActivity) getActivity()).openReportsPage();

                }
                if (position == 4) {
                    ((BaseNavigationActivity) getActivity()).openBankPage();

                }
                if (position == 5) {

                    ((BaseNavigationActivity) getActivity()).openOfferPage();

                }
                if (position == 6) {
                    ((BaseNavigationActivity) getActivity()).openInformationPage();


                }
                if (position == 7) {
                    ((BaseNavigationActivity) getActivity()).openStatementPage();


                }
                if (position == 8) {

                    ((BaseNavigationActivity) getActivity()).openComplaintPage();
                }
                if (position == 9) {
                    ((BaseNavigationActivity) getActivity()).openChangepinPage();


                }
                if (position == 10) {
                    ((BaseNavigationActivity) getActivity()).openAboutusPage();


                }
                if (position == 11) {
                    ((BaseNavigationActivity) getActivity()).openNotificationPage();


                }
                if (position == 12) {
                    ((BaseNavigationActivity) getActivity()).openMyCommision();


                }
                if (position == 13) {
                    ((BaseNavigationActivity) getActivity()).openMyCommisionDatewise();


                }
                if (position == 14) {
                    ((BaseNavigationActivity) getActivity()).openMyProfile();


                }

            }
        });
        // Positions match the Name2 labels: 0 "Money Transfer" opens openMoneyTransfer, 1
        // "Payment" opens openDMRPaymentPage, and so on up to 6 "About Us", which opens
        // openAboutusPage.
        gridHome2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(
                    AdapterView<?> parent, View view,
                    int position, long id) {

                if (position == 0) {


                    ((BaseNavigationActivity) getActivity()).openMoneyTransfer();
                }
                if (position == 1) {


                    ((BaseNavigationActivity) getActivity()).openDMRPaymentPage();
                }
                if (position == 2) {


                    ((BaseNavigationActivity) getActivity()).openDMRReportsPage();
                }
                if (position == 3) {


                    ((BaseNavigationActivity) getActivity()).openDMRCreatuserPage();
                }
                if (position == 4) {

                    ((BaseNavigationActivity) getActivity()).openDMRStatementPage();
                }
                if (position == 5) {

                    ((BaseNavigationActivity) getActivity()).openDMRComplaintPage();
                }
                if (position == 6) {

                    ((BaseNavigationActivity) getActivity()).openAboutusPage();
                }
            }
        });
        return rootView;


    }


    /**
     * Fetches the balance with CustomHttpClient on the calling thread and applies the same JSON
     * handling as GetBalanceDetails.onPostExecute.
     */
    @SuppressLint("SetTextI18n")
    private void updateBalance() {

        // The progress bar is hidden again in both branches below.
        progressBar.setVisibility(View.VISIBLE);
        String response = "";
        try {
            // A failed request is only logged and leaves response as "", so the code goes on to
            // the parsing branch.
            response = CustomHttpClient.executeHttpGet(balance_url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String res = response.toString();
        if (res == null) {
            progressBar.setVisibility(View.GONE);
            tv_rs.setText("Rs. -");
            Toast.makeText(getActivity(), "Network Error,Please try again", Toast.LENGTH_SHORT).show();
        } else {
            progressBar.setVisibility(View.GONE);
            try {
                // The reply is expected to look like {"Status":..., "Message":...,
                // "Data":{"Balance":...}}. getString and getJSONObject throw JSONException if
                // Status, Message or Data is missing, which shows "Rs. -". optString returns ""
                // for a missing Balance, so the label then reads "Rs. ".
                JSONObject object = new JSONObject(res);
                status = object.getString("Status");
                String msg = object.getString("Message");
                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + msg);
                JSONObject data = object.getJSONObject("Data");
                Balance = data.optString("Balance");
                Log.e(TAG, "Balance : " + Balance);
                tv_rs.setText("Rs. " + Balance);
            } catch (JSONException e) {
                tv_rs.setText("Rs. -");
                e.printStackTrace();
            }


        }

    }

    /**
     * Requests the news text synchronously, caches it under "newmsg" and shows it in the ticker,
     * the same steps GetNewsDetails performs across its background and UI callbacks.
     */
    @SuppressLint("SetTextI18n")
    private void updatenews() {
        String message = "news " + AppUtils.RECHARGE_REQUEST_PIN;
        String url = "http://recharge-api.example/ReCharge/APIs.aspx?";

        // The placeholders are filled with replaceAll, which reads "$" and "\" in a replacement as
        // special characters. The one-argument URLEncoder.encode uses the platform default
        // charset, so "news 1234" becomes "news+1234".
        String pars = "Mob=<mobile_number>&message=<message>&source=ANDROID"
                .replaceAll("<message>", URLEncoder.encode(message))
                .replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
        Log.e(TAG, "news url : " + url);
        String response = "";
        try {
            response = CustomHttpClient.executeHttpGet(url + pars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String res = response.toString();

        // commit writes the preference synchronously, so onCreateView can read it on the next
        // visit.
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor et = pref.edit();
        et.putString("newmsg", res);
        et.commit();

        System.out.println("res=" + res);
        news.setText(res + "                    "
                + res + "                    "
                + res + "                    "
                + res);

    }


    /**
     * Sets the toolbar title from the moneytransferhome string and hides both tab views the host
     * activity exposes.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.moneytransferhome));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);

    }

    /**
     * Serves the Images and Name pairs to a grid. getItem and getItemId both return the position
     * itself.
     */
    public class MyAdapter extends BaseAdapter {

        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return Images.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new cell is inflated only when the grid has no recycled view to offer; the text
            // and image are set on every call because a recycled cell still shows the previous
            // item.
            if (convertView == null) {
                convertView = new View(context);
                // Inflating with a null parent means the root layout params in design_grid are not
                // applied; the grid assigns its own.
                convertView = mInflater.inflate(R.layout.design_grid, null);
            }

            TextView tv = (TextView) convertView.findViewById(R.id.text_grid);
            ImageView img = (ImageView) convertView.findViewById(R.id.image_grid);
            tv.setText(Name[position]);
            img.setImageResource(Images[position]);

            return convertView;
        }

    }

    /**
     * Same cell logic as MyAdapter, but it reads Images1 and Name1.
     */
    public class MyAdapter1 extends BaseAdapter {

        private Context context;

        public MyAdapter1(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return Images1.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = new View(context);
                convertView = mInflater.inflate(R.layout.design_grid, null);
            }

            TextView tv = (TextView) convertView.findViewById(R.id.text_grid);
            ImageView img = (ImageView) convertView.findViewById(R.id.image_grid);
            tv.setText(Name1[position]);
            img.setImageResource(Images1[position]);

            return convertView;
        }

    }

    /**
     * Same cell logic as MyAdapter, reading Images2 and Name2; it backs the only visible grid.
     */
    public class MyAdapter2 extends BaseAdapter {

        private Context context;

        public MyAdapter2(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return Images2.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = new View(context);
                convertView = mInflater.inflate(R.layout.design_grid, null);
            }

            TextView tv = (TextView) convertView.findViewById(R.id.text_grid);
            ImageView img = (ImageView) convertView.findViewById(R.id.image_grid);
            tv.setText(Name2[position]);
            img.setImageResource(Images2[position]);

            return convertView;
        }

    }

    /**
     * Fetches the user's identity numbers in the background and, once back on the UI thread, shows
     * a prompt pointing to the profile page when a required pair of them is absent.
     */
    private class GetUserDetails extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHelper sh = new ServiceHelper();
            try {

                // A JSONException or IOException in this block is logged, and the fields keep
                // whatever values they held before.
                String response = sh.getInfoData(user_details_url);
                Log.e("user_details_url", user_details_url);
                Log.e("JSON DATA", response);

                JSONObject object = new JSONObject(response);
                status = object.getString("Status");
                String msg = object.getString("Message");
                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + msg);

                JSONObject data = object.getJSONObject("Data");
                // optString turns a JSON null into the text "null", which is the value the checks
                // in onPostExecute look for.
                AddharNo = data.optString("AddharNo");
                PanNo = data.optString("PanNo");
                GSTNo = data.optString("GSTNo");


            } catch (final JSONException e) {
                e.printStackTrace();
                Log.e(TAG, " JSONException " + e);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, " IOException " + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Only a "True" status leads to a prompt. The first matching pair wins: for example,
            // AddharNo "null", PanNo "123" and GSTNo "null" skips the first branch and shows the
            // Aadhar/GST message.
            if (status.equalsIgnoreCase("True")) {


                if (AddharNo.equalsIgnoreCase("null") && PanNo.equalsIgnoreCase("null")) {
                    // LENGTH_INDEFINITE keeps this first message until dismissed or acted on,
                    // while the later messages use LENGTH_LONG. Each "OK" action opens the profile
                    // page.
                    Snackbar.make(coordinatorLayout, "Aadhar number or Pan number must be required", Snackbar.LENGTH_INDEFINITE).setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ((BaseNavigationActivity) getActivity()).openMyProfile();

                        }
                    }).show();
                } else if (AddharNo.equalsIgnoreCase("null") && GSTNo.equalsIgnoreCase("null")) {
                    Snackbar.make(coordinatorLayout, "Aadhar number or GST number must be required", Snackbar.LENGTH_LONG).setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ((BaseNavigationActivity) getActivity()).openMyProfile();

                        }
                    }).show();
                } else if (PanNo.equalsIgnoreCase("null") && GSTNo.equalsIgnoreCase("null")) {
                    Snackbar.make(coordinatorLayout, "PAN number or GST number must be required", Snackbar.LENGTH_LONG).setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ((BaseNavigationActivity) getActivity()).openMyProfile();

                        }
                    }).show();
                } else if (PanNo.equalsIgnoreCase("null") && GSTNo.equalsIgnoreCase("null")) {
                    Snackbar.make(coordinatorLayout, "PAN number or GST number must be required", Snackbar.LENGTH_LONG).setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ((BaseNavigationActivity) getActivity()).openMyProfile();

                        }
                    }).show();
                }

            }


        }

    }

    /**
     * Downloads the balance reply on a worker thread and parses and displays it on the UI thread;
     * a null result stands for any network failure or empty body.
     */
    private class GetBalanceDetails extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the progress bar can be touched here;
            // onPostExecute hides it again.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // Making a request to url and getting response
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // Will contain the raw JSON response as a string.
            String response = null;
            try {
                URL url = new URL(balance_url);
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
                // readLine drops line terminators, so "\n" is added back after each line; JSON
                // parsing ignores this whitespace.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                // An empty body returns null, which onPostExecute treats the same as a network
                // error.
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                response = buffer.toString();

            } catch (IOException e) {
                Log.e(TAG, "balance_url  Error :  " + e);
                return null;
            } finally {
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


            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            Log.e(TAG, "response : " + s);
            // If the fragment has been detached while the request ran, getActivity() is null, so
            // the method stops before it shows a Toast that needs a Context.
            if (getActivity() == null) {
                return;
            }
            // Null covers an IOException, an empty body and a null stream; each shows "Rs. -" and
            // a Toast.
            if (s == null) {
                tv_rs.setText("Rs. -");
                Toast.makeText(getActivity(), "Network Error,Please try again", Toast.LENGTH_SHORT).show();
            } else {
                try {

                    // Same reply shape and failure handling as in updateBalance: a missing
                    // top-level key shows "Rs. -", and a missing Balance shows "Rs. ".
                    JSONObject object = new JSONObject(s);
                    status = object.getString("Status");
                    String msg = object.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + msg);
                    JSONObject data = object.getJSONObject("Data");
                    Balance = data.optString("Balance");
                    Log.e(TAG, "Balance : " + Balance);
                    tv_rs.setText("Rs. " + Balance);
                } catch (JSONException e) {
                    tv_rs.setText("Rs. -");
                    e.printStackTrace();
                }


            }

        }

    }
    /**
     * Downloads the news text on a worker thread; the reply is kept as raw text, not parsed as
     * JSON, then cached and shown in the ticker.
     */
    private class GetNewsDetails extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {


            // Making a request to url and getting response

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            String response = null;
            try {
                // The query is built the same way as in updatenews: the message "news " plus the
                // pin is URL-encoded, and the mobile number fills its placeholder.
                String message = "news " + AppUtils.RECHARGE_REQUEST_PIN;
                String url = "http://recharge-api.example/ReCharge/APIs.aspx?";

                String pars = "Mob=<mobile_number>&message=<message>&source=ANDROID"
                        .replaceAll("<message>", URLEncoder.encode(message))
                        .replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
                Log.e(TAG, "news url : " + url);

                // url already ends with "?", so pars is appended directly as the query string.
                URL url1 = new URL(url+pars);
                Log.d("news : ", url);

                urlConnection = (HttpURLConnection) url1.openConnection();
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
                // Each line is stored with a trailing newline, so the cached and displayed text
                // ends with one.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                response = buffer.toString();

            } catch (IOException e) {
                Log.e(TAG, "balance_url  Error :  " + e);
                return null;
            } finally {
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


            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e(TAG, "response : " + s);
            // getDefaultSharedPreferences below needs the activity as its Context, so a detached
            // fragment returns here and caches nothing.
            if (getActivity() == null) {
                return;
            }
            if (s == null) {
                Toast.makeText(getActivity(), "Network Error,Please try again", Toast.LENGTH_SHORT).show();
            } else {
                String res = s.toString();
                SharedPreferences pref = PreferenceManager
                        .getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor et = pref.edit();
                // The stored text is what onCreateView reads from "newmsg" and shows at once on
                // the next visit.
                et.putString("newmsg", res);
                et.commit();

                System.out.println("res=" + res);
                // Four copies fill the marquee, as in onCreateView, with narrower gaps here.
                news.setText(res + "                    "
                        + res + "                    "
                        + res + "                    "
                        + res);

            }

        }

    }
}
