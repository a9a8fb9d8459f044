/*
 * Builds the home dashboard of the recharge app: a greeting, a scrolling news ticker, the wallet
 * balance and a grid of shortcut tiles. onCreateView reads the stored user name, cached news text
 * and user type from default shared preferences, then shows exactly one of three grids, each with
 * its own adapter and click listener. Three background tasks then fetch the news text, the balance
 * and the user's KYC fields over HTTP, and their onPostExecute methods write the results back into
 * the views. The fields status, AddharNo, PanNo, GSTNo and Balance are filled by those tasks, and
 * the URL fields must be set before the task that reads them is started.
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
 * Every click handler and the toolbar setup cast getActivity() to BaseNavigationActivity, so this
 * fragment only works when hosted by that activity.
 */
public class HomeFragment extends BaseFragment {

    /**
     * The bound views stay null until ButterKnife.bind runs in onCreateView, so nothing may touch
     * them before that call.
     */
    @BindView(R.id.news)
    TextView news;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.tv_rs)
    TextView tv_rs;
    @BindView(R.id.grid_home)
    GridView gridHome;
    @BindView(R.id.grid_home1)
    GridView gridHome1;
    @BindView(R.id.grid_home2)
    GridView gridHome2;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * Read from the "un_name" preference and shown as "Hello, <name>"; it is empty when the key
     * has never been stored.
     */
    private String userName;
    /**
     * Holds the last "Status" value parsed from a response; GetBalanceDetails and GetUserDetails
     * both assign it, and GetUserDetails.onPostExecute reads it to decide whether to check the KYC
     * fields.
     */
    private String status;
    /**
     * AddharNo, PanNo and GSTNo come from the user-info "Data" object through optString, so a JSON
     * null arrives as the text "null" and a missing key as an empty string.
     */
    private String AddharNo;
    private String PanNo;
    private String GSTNo;
    /**
     * Chooses which of the three tile grids onCreateView shows; the comparison is
     * case-insensitive.
     */
    String usertype;
    /**
     * Set only when the network check in onCreateView passes, just before GetUserDetails starts
     * and reads it.
     */
    private String user_details_url;
    /**
     * Raw "Balance" text from the balance response, shown after the "Rs. " prefix.
     */
    private String Balance;
    /**
     * The layout with id frame1; it serves as the anchor view for the KYC snackbars.
     */
    FrameLayout coordinatorLayout;
    private String TAG = "HomeFragment";


    /**
     * Parallel to Name: index i supplies the icon for Name[i] and is also the position the
     * gridHome click listener switches on, so both arrays and the listener must be reordered
     * together. Both hold 15 entries, and MyAdapter takes its count from this array.
     */
    int[] Images = {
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
            R.drawable.user};
    String[] Name = {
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
            "My Profile"};

    /**
     * Icons for gridHome1, read by index alongside Name1; MyAdapter1 takes its count from Name1,
     * so only as many of these icons appear as Name1 has labels.
     */
    int[] Images1 = {
            R.drawable.payment,
            R.drawable.reports,
            R.drawable.user,
            R.drawable.bank,
            R.drawable.statement,
            R.drawable.changepin,
            R.drawable.about,
            R.drawable.commission,
            R.drawable.calenderdate,
            R.drawable.user,
            R.drawable.about,
            R.drawable.payment,
            R.drawable.commission,
            R.drawable.calenderdate,
            R.drawable.user
    };
    /**
     * Ten labels; their length is the tile count of gridHome1, and position i in its click
     * listener refers to Name1[i].
     */
    String[] Name1 = {
            "Payment",
            "Report",
            "Create Downline User",
            "Bank",
            "Statements",
            "Change Pin",
            "About Us",
            "Commision",
            "DateWise Commission",
            "My Profile"};


    /**
     * Seventeen icons paired by index with the seventeen labels in Name2 for gridHome2; MyAdapter2
     * takes its count from this array.
     */
    int[] Images2 = {
            R.drawable.recharge,
            R.drawable.dish_black,
            R.drawable.serch,
            R.drawable.payment,
            R.drawable.reports,
            R.drawable.adduser,
            R.drawable.money,
            R.drawable.bank,
            R.drawable.offer,
            R.drawable.information,
            R.drawable.statement,
            R.drawable.complaint,
            R.drawable.changepin,
            R.drawable.about,
            R.drawable.commission,
            R.drawable.calenderdate,
            R.drawable.user
    };
    /**
     * Position i in the gridHome2 click listener refers to Name2[i], e.g. position 6 is "Money
     * Transfer" and opens the money-transfer page.
     */
    String[] Name2 = {"Recharge",
            "DTH Booking",
            "Search Mobile",
            "Payment",
            "Report",
            "Create User",
            "Money Transfer",
            "Bank",
            "Offers",
            "Information",
            "Statements",
            "Complaint",
            "Change Pin",
            "About Us",
            "Commision",
            "DateWise Commission",
            "My Profile"};


    String shareBody="https://play.google.com/store/apps/details?id=com.rechargexp.mobilerecharge&hl=en";

    String userName2="";
    String mobNo="";

    /**
     * Built in onCreateView before GetBalanceDetails is started, since that task reads the field
     * when it runs.
     */
    private String balance_url;

    Handler handler;

    private DthBookPlanListAdapter adapterPlanList;
    private Dialog dialogBookForm;
    EditText edtDTHbookDOB;
    public ListView list_plan;
    private int pDay;
    private int pDay1;
    private int pMonth;
    private int pMonth1;
    private int pYear;
    private int pYear1;
    private List<PlanListBean> planListDTH;
    private String plan_list_url;
    private Dialog viewDialogrHome;
    private String[] menuItemsoperatorHome = new String[0];
    private Integer[] mThumbIdsfinaloperator = new Integer[0];
    private final Integer[] dthBookProvidersImages = {R.drawable.airteldth, R.drawable.airteldth, R.drawable.dishtv,
            R.drawable.dishtv, R.drawable.tatasky, R.drawable.tatasky, R.drawable.videocond2h, R.drawable.videocond2h};
    private final String[] dthBookProviders = {"AirtelDTH SD", "AirtelDTH HD", "DishTV SD", "DishTV HD", "TataSky SD",
            "TataSky HD", "VideoconD2H SD", "VideoconD2H HD"};
    private String selectedoperatornameHome = "";
    private String selectedoperatorshortcd = "";

    String amt="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the layout and binds the views, fills in the greeting and ticker, shows the grid
     * for the user type, wires up the tile clicks and starts the background requests. The news and
     * balance requests start whatever the connection state, and each handles its own failure; the
     * user-info request only starts after a connectivity check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come first; every @BindView field used below is null until this runs.
        ButterKnife.bind(this, view);
        // Records in the shared AppUtils.position that the home screen is the current page.
        AppUtils.position = AppUtils.HOME_FRAGMENT;
        Log.e(TAG, "position : " + AppUtils.position);
        coordinatorLayout = (FrameLayout) view.findViewById(R.id.frame1);

        // The default shared preferences are where the login data, user name and cached news text
        // are read from.
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        usertype = pref.getString("", "");
        userName = pref.getString("un_name", "");

        username.setText( "Hello, " + userName );

        // The mobile number and PIN travel as plain query parameters, which is why the balance
        // task only logs the part of this address before the "?".
        balance_url = "http://topup-api.example/ReCharge/AndroidApi.asmx/Balance?MobileNo="
                + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo="
                + AppUtils.RECHARGE_REQUEST_PIN;

        Log.e(TAG,"------>usertypehome   "+usertype);
        Log.e(TAG,"------>user type :   ");
        userName2 = pref.getString("un_name", "");
        mobNo=AppUtils.RECHARGE_REQUEST_MOBILENO;

        Log.e(TAG, "HOMESCREEN==>MOBILE NO: " + mobNo);
        Log.e(TAG,"HOMESCREEN==>ut NO: " +pref.getString("", ""));
        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        // The last stored news text is shown right away, so the ticker is filled before
        // GetNewsDetails returns; it is empty on first run.
        String newMsg = sharedPref.getString("newmsg", "");
        // A TextView marquee only scrolls while the view is selected and on a single line; a
        // repeat limit of -1 keeps it scrolling forever.
        news.setSelected(true);
        news.setSingleLine(true);
        news.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        news.setMarqueeRepeatLimit(-1);
        news.setHorizontallyScrolling(true);
        news.setFocusableInTouchMode(true);
        String strspace = "                             ";
        // Four copies separated by a wide run of spaces, so a short message still fills the ticker
        // width as it scrolls.
        news.setText(newMsg + strspace + newMsg + strspace + newMsg + strspace + newMsg);


        // Exactly one grid is visible at a time: "FOS" shows the ten-tile gridHome1, "user" shows
        // the fifteen-tile gridHome, and any other value shows the seventeen-tile gridHome2.
        // Adapters are set only on the grid that is shown.
        if (usertype.equalsIgnoreCase("FOS")) {
            gridHome.setVisibility(View.GONE);
            gridHome1.setVisibility(View.VISIBLE);
            gridHome2.setVisibility(View.GONE);
            gridHome1.setAdapter(new MyAdapter1(getActivity()));
        } else
            if (usertype.equalsIgnoreCase("user")) {

            gridHome1.setVisibility(View.GONE);
            gridHome.setVisibility(View.VISIBLE);
            gridHome2.setVisibility(View.GONE);
            gridHome.setAdapter(new MyAdapter(getActivity()));
        }
        else {
                gridHome.setVisibility(View.GONE);
                gridHome1.setVisibility(View.GONE);
                gridHome2.setVisibility(View.VISIBLE);
                gridHome2.setAdapter(new MyAdapter2(getActivity()));
            }

        // Both tasks run on the thread pool executor, so news and balance are fetched at the same
        // time rather than one after the other.
        new GetNewsDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new GetBalanceDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);



        // Maps a tile position in gridHome to a page on the host activity; each if tests a
        // separate index, so at most one branch runs per click. The indices follow the order of
        // Name and Images, e.g. position 2 is "Search Number".
        gridHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (i==0){
                    ((BaseNavigationActivity) getActivity()).openRechargePage();
                }
if (i==1){
                    ((BaseNavigationActivity) getActivity()).openDthBooking();
                }
if (i==2){
                    ((BaseNavigationActivity) getActivity()).openSearchNumber();
                }
                if (i==3){
                    ((BaseNavigationActivity) getActivity()).openPaymentPage();
                }
                if (i==4){
                    ((BaseNavigationActivity) getActivity()).openReportsPage();
                }
                if (i==5){
                    ((BaseNavigationActivity) getActivity()).openBankPage();
                }
                if (i==6){
                    ((BaseNavigationActivity) getActivity()).openOfferPage();
                }
                if (i==7){
                    ((BaseNavigationActivity) getActivity()).openInformationPage();
                }
                if (i==8){
                    ((BaseNavigationActivity) getActivity()).openStatementPage();
                }
                if (i==9){
                    ((BaseNavigationActivity) getActivity()).openComplaintPage();
                }
                if (i==10){
                    ((BaseNavigationActivity) getActivity()).openChangepinPage();
                }
                if (i==11){
                    ((BaseNavigationActivity) getActivity()).openAboutusPage();
                }
                if (i==12){
                    ((BaseNavigationActivity) getActivity()).openMyCommision();
                }
                if (i==13){
                    ((BaseNavigationActivity) getActivity()).openMyCommisionDatewise();
                }
                if (i==14){
                    ((BaseNavigationActivity) getActivity()).openMyProfile();
                }
            }
        });
        // Click handler for the FOS grid; indices follow Name1, e.g. position 2 is "Create
        // Downline User" and opens the create-user page.
        gridHome1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (i==0){
                    ((BaseNavigationActivity) getActivity()).openPaymentPage();
                }
                if (i==1){
                    ((BaseNavigationActivity) getActivity()).openReportsPage();
                }
                if (i==2){
                    ((BaseNavigationActivity) getActivity()).openCreatuserPage();
                }
                if (i==3){
                    ((BaseNavigationActivity) getActivity()).openBankPage();
                }
                if (i==4){
                    ((BaseNavigationActivity) getActivity()).openStatementPage();
                }
                if (i==5){
                    ((BaseNavigationActivity) getActivity()).openChangepinPage();
                }
                if (i==6){
                    ((BaseNavigationActivity) getActivity()).openAboutusPage();
                }
                if (i==7){
                    ((BaseNavigationActivity) getActivity()).openMyCommision();
                }
                if (i==8){
                    ((BaseNavigationActivity) getActivity()).openMyCommisionDatewise();
                }
                if (i==9){
                    ((BaseNavigationActivity) getActivity()).openMyProfile();
                }
                if (i==10){
                    ((BaseNavigationActivity) getActivity()).openAboutusPage();
                }
                if (i==11){
                    ((BaseNavigationActivity) getActivity()).openNotificationPage();
                }
                if (i==12){
                    ((BaseNavigationActivity) getActivity()).openMyCommision();
                }
                if (i==13){
                    ((BaseNavigationActivity) getActivity()).openMyCommisionDatewise();
                }
                if (i==14){
                    ((BaseNavigationActivity) getActivity()).openMyProfile();
                }
            }
        });

        // Click handler for the default grid; indices follow Name2, which puts "Create User" and
        // "Money Transfer" at positions 5 and 6, so every later tile sits two places further on
        // than in gridHome.
        gridHome2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (i==0){
                    ((BaseNavigationActivity) getActivity()).openRechargePage();
                }
                if (i==1){
                    ((BaseNavigationActivity) getActivity()).openDthBooking();
                }
                if (i==2){
                    ((BaseNavigationActivity) getActivity()).openSearchNumber();
                }
                if (i==3){
                    ((BaseNavigationActivity) getActivity()).openPaymentPage();
                }
                if (i==4){
                    ((BaseNavigationActivity) getActivity()).openReportsPage();
                }
                if (i==5){
                    ((BaseNavigationActivity) getActivity()).openCreatuserPage();
                }
                if (i==6){
                    ((BaseNavigationActivity) getActivity()).openMoneyTfr();
                }
                if (i==7){
                    ((BaseNavigationActivity) getActivity()).openBankPage();
                }
                if (i==8){
                    ((BaseNavigationActivity) getActivity()).openOfferPage();
                }
                if (i==9){
                    ((BaseNavigationActivity) getActivity()).openInformationPage();
                }
                if (i==10){
                    ((BaseNavigationActivity) getActivity()).openStatementPage();
                }
                if (i==11){
                    ((BaseNavigationActivity) getActivity()).openComplaintPage();
                }
                if (i==12){
                    ((BaseNavigationActivity) getActivity()).openChangepinPage();
                }
                if (i==13){
                    ((BaseNavigationActivity) getActivity()).openAboutusPage();

                }
                if (i==14){
                    ((BaseNavigationActivity) getActivity()).openMyCommision();
                }
                if (i==15){
                    ((BaseNavigationActivity) getActivity()).openMyCommisionDatewise();
                }
                if (i==16){
                    ((BaseNavigationActivity) getActivity()).openMyProfile();
                }
            }
        });

        // Only the user-info request is gated here; without a connection a toast is shown and the
        // KYC check is skipped for this view creation.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            // Like the balance address, this carries the mobile number and PIN in its query.
            user_details_url = "http://topup-api.example/ReCharge/AndroidApi.asmx/GetUserInfo?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN;

            new GetUserDetails().execute();
        }
        return view;

    }

    @SuppressLint("SetTextI18n")
    private void updatenews() {

        String message = "news " + AppUtils.RECHARGE_REQUEST_PIN;
        String url = "http://topup-api.example/ReCharge/APIs.aspx?";
        String parameters =
                "Mob=<mobile_number>&message=<message>&source=ANDROID";


        parameters = parameters.replaceAll("<message>",
                URLEncoder.encode( message ));

        parameters = parameters.replaceAll("<mobile_number>",
                AppUtils.RECHARGE_REQUEST_MOBILENO);
        // The query carries the PIN, so only the base address is logged
        Log.e(TAG, "news url : " + url);


            String body;

            try {
                 body = CustomHttpClient.executeHttpGet(url + parameters);
            } catch (Exception e) {
                e.printStackTrace();
                body = "";
            }
            String res = body.toString();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        editor.putString("newmsg", res);
        editor.commit();
            System.out.println("res="+res);

            news.setText(res+"                    "+res+"                    "+res+"                    "+res);

    }


    /**
     * Sets the toolbar title to the home string and hides both tab bars on the host activity.
     */
    @Override
    public void setToolbarForFragment() {

        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.home));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);

    }

    /**
     * Fetches the news text with a GET request whose message parameter is "news " plus the PIN. It
     * returns the whole body, or null on an empty body or an I/O error, and onPostExecute stores
     * and shows it.
     */
    private class GetNewsDetails extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the request, so the shared progress bar shows while
            // news loads.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            String url = "http://topup-api.example/ReCharge/APIs.aspx?";
            // The placeholders are swapped for real values below; URLEncoder output contains only
            // letters, digits and the characters % + - _ . *, so it carries no $ or \ that
            // replaceAll would treat specially in a replacement.
            String parameters =
                    "Mob=<mobile_number>&message=<message>&source=ANDROID";
            String message = "news " + AppUtils.RECHARGE_REQUEST_PIN;

            // URL-encoding turns the space in the message into "+", e.g. "news 1234" becomes
            // "news+1234".
            parameters = parameters.replaceAll("<message>",
                    URLEncoder.encode(message));

            parameters = parameters.replaceAll("<mobile_number>",
                    AppUtils.RECHARGE_REQUEST_MOBILENO);

            String news_url = url + parameters;

            // The query carries the PIN, so only the base address is logged
            Log.e("news_url : ", url);

            // A malformed address throws MalformedURLException, which is an IOException, so it is
            // caught and the task returns null.
            try {
                URL mUrl = new URL(news_url);
                urlConnection = (HttpURLConnection) mUrl.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                // Each line read is followed by a newline, so a one-line body "Hi" comes back as
                // "Hi\n".
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {

                    buffer.append(line);
                    buffer.append("\n");
                }

                // An empty body yields null, which onPostExecute treats the same as a failed
                // request.
                if (buffer.length() == 0) {
                    // Stream was empty. No point in parsing.
                    return null;
                }
                response = buffer.toString();

                return response;

            } catch (IOException e) {
                Log.e(TAG, "balance_url  Error :  " + e);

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

            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // The bar is hidden before the null check, so it is cleared even when the request
            // failed.
            progressBar.setVisibility(View.GONE);

            Log.e(TAG, "response : " + response);

            Log.e(TAG,"News  response : "+response);
            // On failure, or when the fragment is no longer attached, the cached ticker text stays
            // as it was; getActivity() is needed below to reach the preferences.
            if (response == null || getActivity() == null) {
                return;
            }
            String res = response.toString();
            // commit() writes the preference synchronously, so the next onCreateView shows this
            // text straight away.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            editor.putString("newmsg", res);
            editor.commit();
            System.out.println("res="+res);

            // The same four-copy padding as in onCreateView keeps the ticker looking the same
            // after the update.
            news.setText(res+"                    "+res+"                    "+res+"                    "+res);

        }
    }


    /**
     * Fetches the wallet balance from balance_url and shows it in tv_rs. doInBackground returns
     * the raw body or null; onPostExecute parses it as JSON and shows "Rs. -" on any failure.
     */
    private class GetBalanceDetails extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                URL mUrl = new URL(balance_url);
                // The query carries the PIN, so only the base address is logged
                Log.d("balance_url : ", balance_url.split("\\?")[0]);
                urlConnection = (HttpURLConnection) mUrl.openConnection();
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

                    buffer.append(line);
                    buffer.append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty. No point in parsing.
                    return null;
                }
                response = buffer.toString();

                return response;

            } catch (IOException e) {
                Log.e(TAG, "balance_url  Error :  " + e);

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

            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            progressBar.setVisibility(View.GONE);

            Log.e(TAG, "response : " + response);

            // A detached fragment has no context for the toast, so the result is dropped.
            if (getActivity() == null) {
                return;
            }
            // A null response covers every I/O failure and an empty body; both show the
            // placeholder amount and a retry toast.
            if (response == null) {
                tv_rs.setText("Rs. -");
                Toast.makeText(getActivity(), "Network Error,Please try again", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // The expected shape is {"Status":...,"Message":...,"Data":{"Balance":...}};
                    // getString and getJSONObject throw when a key is missing, which lands in the
                    // catch and shows "Rs. -".
                    JSONObject object = new JSONObject(response);
                    status = object.getString("Status");
                    String message = object.getString("Message");

                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    JSONObject data = object.getJSONObject("Data");
                    // optString gives "" when the key is absent, so the label then reads just "Rs.
                    // ". For example, a Balance of "150.50" is shown as "Rs. 150.50".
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
     * Fetches the user's Aadhaar, PAN and GST fields and, if two of them are unset, shows a
     * snackbar that leads to the profile page. It returns nothing; doInBackground passes its
     * results to onPostExecute through the fragment fields.
     */
    private class GetUserDetails extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            ServiceHelper sh = new ServiceHelper();

            String jsonStr = null;
            try {
                // ServiceHelper.getInfoData can throw IOException, which is caught below; the
                // fields then keep their earlier values.
                jsonStr = sh.getInfoData(user_details_url);

                // The query carries the PIN, so only the base address is logged
                Log.e("user_details_url", user_details_url.split("\\?")[0]);
                Log.e("JSON DATA", jsonStr);

                // getString and getJSONObject throw when "Status", "Message" or "Data" is missing,
                // so the three KYC fields are only set when all three keys are present.
                JSONObject object = new JSONObject(jsonStr);
                status = object.getString("Status");
                String message = object.getString("Message");

                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);

                JSONObject data = object.getJSONObject("Data");

                // optString returns "" for an absent key and the text "null" for a JSON null,
                // which is what the checks in onPostExecute compare against.
                AddharNo = data.optString("AddharNo");
                PanNo = data.optString("PanNo");
                GSTNo = data.optString("GSTNo");

            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG, " JSONException " + e);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, " IOException " + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (status != null && status.equalsIgnoreCase("True") && AddharNo != null) {
                if (AddharNo.equalsIgnoreCase("null") &&
                        PanNo.equalsIgnoreCase("null")) {

                    // LENGTH_INDEFINITE keeps this snackbar on screen until it is dismissed or its
                    // OK action is tapped; the other messages use LENGTH_LONG and time out.
                    Snackbar.make(coordinatorLayout, "Aadhar number or Pan number must be required",
                            Snackbar.LENGTH_INDEFINITE)
                            .setAction("OK", new View.OnClickListener() {
                                // The OK action opens the profile page, where the missing numbers
                                // can be entered.
                                @Override
                                public void onClick(View view) {
                                    ((BaseNavigationActivity) getActivity()).openMyProfile();
                                }
                            }).show();
                } else if (AddharNo.equalsIgnoreCase("null") &&
                       GSTNo.equalsIgnoreCase("null")) {

                    Snackbar.make(coordinatorLayout, "Aadhar number or GST number must be required", Snackbar.LENGTH_LONG)
                            .setAction("OK", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((BaseNavigationActivity) getActivity()).openMyProfile();
                                }
                            }).show();
                } else if (PanNo.equalsIgnoreCase("null") &&
                        GSTNo.equalsIgnoreCase("null")) {

                    Snackbar.make(coordinatorLayout, "PAN number or GST number must be required", Snackbar.LENGTH_LONG)
                            .setAction("OK", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((BaseNavigationActivity) getActivity()).openMyProfile();
                                }
                            }).show();
                } else if (PanNo.equalsIgnoreCase("null") &&
                        GSTNo.equalsIgnoreCase("null")) {

                    Snackbar.make(coordinatorLayout, "PAN number or GST number must be required", Snackbar.LENGTH_LONG)
                            .setAction("OK", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((BaseNavigationActivity) getActivity()).openMyProfile();
                                }
                            }).show();
                }
            }
        }
    }


    /**
     * Supplies the fifteen tiles of gridHome from Name and Images; getItem and getItemId just
     * return the position, which the click listener uses directly.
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
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The inflater is looked up on each call from the context given to the constructor.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A recycled convertView is reused as is and only its text and image are replaced, so
            // every tile must be built from design_grid with the same child ids.
            if (convertView == null) {
                // Inflating with a null parent means any layout_* attributes on the root of
                // design_grid are not applied.
                convertView = inflater.inflate(R.layout.design_grid, null);
            }
            TextView textView = (TextView) convertView
                    .findViewById(R.id.text_grid);
            ImageView imageView = (ImageView) convertView
                    .findViewById(R.id.image_grid);

            textView.setText(Name[position]);
            imageView.setImageResource(Images[position]);

            return convertView;
        }
    }

    /**
     * Same tile pattern as MyAdapter, over the seventeen entries of Name2 and Images2 for
     * gridHome2.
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
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {
                // Reuse works as in MyAdapter: only new tiles are inflated, and the label and icon
                // are set each time.
                convertView = inflater.inflate(R.layout.design_grid, null);
            }
            TextView textView = (TextView) convertView
                    .findViewById(R.id.text_grid);
            ImageView imageView = (ImageView) convertView
                    .findViewById(R.id.image_grid);

            textView.setText(Name2[position]);
            imageView.setImageResource(Images2[position]);

            return convertView;
        }
    }

    /**
     * Tile adapter for the FOS grid gridHome1; the tile count comes from Name1, and Images1 is
     * read at the same position.
     */
    public class MyAdapter1 extends BaseAdapter {
        private Context context;

        public MyAdapter1(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Name1 has ten entries, so ten tiles are shown and positions 0 to 9 reach the click
            // listener.
            return Name1.length;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {
                // New tiles are inflated from design_grid only when there is no recycled view to
                // reuse.
                convertView = inflater.inflate(R.layout.design_grid, null);
            }
            TextView textView = (TextView) convertView
                    .findViewById(R.id.text_grid);
            ImageView imageView = (ImageView) convertView
                    .findViewById(R.id.image_grid);

            textView.setText(Name1[position]);
            imageView.setImageResource(Images1[position]);

            return convertView;
        }
    }

}
