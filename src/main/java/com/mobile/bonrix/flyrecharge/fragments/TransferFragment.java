/*
 * Lets the user send a balance transfer to a 10-digit mobile number and offers four ways to fill
 * that number in. A transfer button checks the inputs, builds a TFR message holding the number,
 * the amount and the stored PIN, and shows a confirmation with the PIN starred. Only after that
 * does Downloader send the message as an HTTP GET and show the reply. Pickers fill the number
 * field from phone contacts, from the call log, or from a child list. The child list is loaded one
 * of two ways: as hash-delimited text on a worker thread with a Handler, or as JSON through
 * SendChildListRequest. State shared between the steps lives in fields: transfer_url, the reused
 * CallLogDialog, and the single progressDialog used by both AsyncTasks.
 */
package com.mobile.bonrix.flyrecharge.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.mobile.bonrix.flyrecharge.R;
import com.mobile.bonrix.flyrecharge.model.CallLogBean;
import com.mobile.bonrix.flyrecharge.model.ChildListModel;
import com.mobile.bonrix.flyrecharge.model.ChildNameBean;
import com.mobile.bonrix.flyrecharge.model.ContactBean;
import com.mobile.bonrix.flyrecharge.utils.AppUtils;
import com.mobile.bonrix.flyrecharge.utils.CustomHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every button click itself through onClick, comparing the clicked view against each
 * stored button reference.
 */
public class TransferFragment extends Fragment implements View.OnClickListener {

    private String TAG = "TransferFragment";
    View view;
    /**
     * Built in onClick just before Downloader is started, and read by Downloader on its background
     * thread, so it must be set before execute.
     */
    String transfer_url;

    private EditText et_mobile, et_amount;
    private Button btn_payment_transfer;
    private ProgressDialog progressDialog;
    private Button btn_phonebook, btn_search, btn_child, btn_callLog;
    /**
     * Filled together with nameListc by FetchFromContact; entry i of each list comes from the same
     * contact row until nameListc is sorted.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    /**
     * Holds the entries parsed from the hash-delimited GETCHILD reply; cleared before each request
     * and again when the reply arrives.
     */
    private List<ChildNameBean> chldlist = new ArrayList<ChildNameBean>();

    /**
     * Written by the contact row click listener, so it only changes after the user picks a row.
     */
    private String cnumberc = "";
    private String fetchednumberc = "";
    private ArrayAdapter<String> adapterc;

    CallLogBean callLogBean;

    CustomCallLogAdapter customCallLogAdapter;
    private CustomChildLogAdapter customChildLogAdapter;
    ListView listView;

    /**
     * Shared by the call-log and child-list pickers; each opening replaces it, so the row click
     * handlers dismiss whichever of these dialogs was opened last.
     */
    Dialog CallLogDialog;
    List<CallLogBean> listcalllog;

    /**
     * Entries parsed from the JSON child-list reply; recreated on every response.
     */
    List<ChildListModel> child_list;
    private ChildListModel childListModel;

    private EditText et_search_child;
    /**
     * Set from the Status field of the JSON child-list reply.
     */
    private String Child_list_url, status;

    public TransferFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the argument under the key msg, while onCreateView reads the keys mobile and balance.
     * A fragment made here therefore gets a non-null bundle without those keys.
     */
    public static TransferFragment newInstance(String param1) {
        TransferFragment fragment = new TransferFragment();
        Bundle args = new Bundle();
        args.putString("msg", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_transfer, container, false);
        // One non-cancelable dialog shared by SendChildListRequest and Downloader, so the user
        // cannot dismiss it while a request is running.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        // Views must be looked up before listeners are attached, because addComponents
        // dereferences the button fields.
        initComponents(view);
        addComponents();

        // Prefills the form when the caller passed mobile and balance. A missing key gives null,
        // and setting null on an EditText leaves it empty.
        Bundle bundle = this.getArguments();
        Log.e(TAG, "bundle: " + bundle);
        if (bundle != null) {
            String mobile = bundle.getString("mobile");
            String amount = bundle.getString("balance");
            et_mobile.setText(mobile);
            et_amount.setText(amount);
            Log.e(TAG, "mobile: " + mobile);
        }

        return view;
    }

    private void initComponents(View view) {
        et_mobile = (EditText) view.findViewById(R.id.et_mobile);
        et_amount = (EditText) view.findViewById(R.id.et_amount);
        btn_payment_transfer = (Button) view.findViewById(R.id.btn_paymenttransfer);

        btn_phonebook = (Button) view.findViewById(R.id.btn_phonebook);
        btn_search = (Button) view.findViewById(R.id.btn_search);
        btn_callLog = (Button) view.findViewById(R.id.btn_calllog);
        btn_child = (Button) view.findViewById(R.id.btn_child);

    }

    private void addComponents() {
        btn_payment_transfer.setOnClickListener(this);
        btn_phonebook.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        btn_callLog.setOnClickListener(this);
        btn_child.setOnClickListener(this);
    }

    // Replaces the PIN with stars so that it does not end up in the logs
    private String maskPin(String text) {
        String pin = AppUtils.RECHARGE_REQUEST_PIN;
        // A null text, or a PIN that is unset or empty, is returned unchanged, since there is
        // nothing to replace.
        if (text == null || pin == null || pin.length() == 0) {
            return text;
        }
        String stars = "";
        for (int i = 0; i < pin.length(); i++) {
            stars = stars + "*";
        }
        // Every occurrence is replaced with stars of equal length; with a four-character PIN, each
        // place it appears in a URL becomes four stars.
        return text.replace(pin, stars);
    }

    @Override
    public void onClick(View v) {

        // These are separate if statements rather than else-if, but since v is one view at most
        // one branch matches.
        if (v == btn_callLog) {
            GetCallLogDetails();
        }
        if (v == btn_search) {
            showChildList(et_mobile);
        }
        if (v == btn_phonebook) {
            FetchFromContact(et_mobile);
        }
        if (v == btn_child) {
            getChild();
        }

        if (v == btn_payment_transfer) {
            String mobile = et_mobile.getText().toString().trim();
            String amount = et_amount.getText().toString().trim();

            // The trimmed number must be exactly 10 characters long. Only its length is checked,
            // not whether the characters are digits.
            if (mobile.length() != 10) {
                Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
            } else if (amount.length() <= 0) {
                Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
            } else if (!(mobile.length() < 10) && !(amount.length() < 0)) {
                // The request text is the command word, then the number, the amount and the PIN,
                // separated by single spaces.
                String msg = "TFR " + mobile + " " + amount + " " + AppUtils.RECHARGE_REQUEST_PIN;
                String starPin = "";
                for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
                    starPin = starPin + "*";
                }
                // The same message with the PIN replaced by stars, so the confirmation dialog and
                // the log never show the real PIN.
                final String msgStar2 = "TFR " + mobile + " " + amount + " " + starPin;
                // Spaces become plus signs so the message fits in one query parameter. For
                // example, TFR 9876543210 50 followed by the PIN is sent as TFR+9876543210+50+
                // followed by the PIN.
                String ms2 = msg.replace(" ", "+");
                Log.e(TAG, "msg " + msgStar2);
                transfer_url = "http://topup.example/ReCharge/APIs.aspx?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&message=" + ms2 + "&source=ANDROID";
                Log.e(TAG, "Payment Transfer Url : " + maskPin(transfer_url));

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Confirm Details");
                // Nothing is sent until the user presses OK here; CANCEL only closes the dialog,
                // and transfer_url simply stays set until the next attempt overwrites it.
                builder.setMessage(msgStar2)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // When there is no network, the inputs are left as they are so the
                                // user can retry.
                                if (!AppUtils.isNetworkAvailable(getActivity())) {
                                    Toast.makeText(getActivity(),
                                            "Internet Connection Not Available", Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    // The fields are cleared right after starting the task without
                                    // waiting for its reply; the URL was already captured in
                                    // transfer_url, so clearing them does not change the request.
                                    new Downloader().execute();
                                    et_mobile.setText("");
                                    et_amount.setText("");
                                }
                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Opens a full-screen dialog listing every phone entry in the contacts provider as name,
     * newline, number, with a search box. The chosen number is written into edtMobile later, from
     * the row click listener.
     */
    public String FetchFromContact(final EditText edtMobile) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogview = inflater.inflate(R.layout.contactsearch, null);
        dialog.setContentView(dialogview);
        dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        dialog.show();

        ListView lv = (ListView) dialogview.findViewById(R.id.ListView01);

        // Both lists are reused across openings, so they are emptied to avoid duplicate rows.
        listc.clear();
        nameListc.clear();

        // Reads every phone number row with no projection or filter; a contact with several
        // numbers gives several rows.
        Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (phones.moveToNext()) {
            String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            ContactBean contact = new ContactBean();
            contact.setName(name);
            contact.setPhoneNo(phoneNumber);

            listc.add(contact);
            nameListc.add(name + "\n" + phoneNumber);

        }
        phones.close();
        // ArrayAdapter keeps a reference to nameListc, so the sort further down reorders the rows
        // this adapter shows.
        adapterc = new ArrayAdapter<String>(getActivity(), R.layout.contactrow, nameListc);
        lv.setAdapter(adapterc);

        lv.setTextFilterEnabled(true);

        lv.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row text is name, newline, number; cutting from the newline keeps only the
                // number part, with the newline still in front.
                cnumberc = ((TextView) view).getText().toString();

                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));

                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                // Trimming drops the leading newline, then every non-digit is removed.
                fetchednumberc = SplRemoverInt(fetchednumberc);
                dialog.dismiss();
                // Keeps the last 10 digits. For example, +91 98765-43210 becomes 919876543210
                // after stripping, and then 9876543210 after this cut.
                if (fetchednumberc.length() > 10) {

                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }
                edtMobile.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                // Reset so that a later pick starts from an empty value.
                fetchednumberc = "";

            }
        });

        EditText edtc = (EditText) dialogview.findViewById(R.id.EditText01);

        edtc.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When user changed the Text
                adapterc.getFilter().filter(s);
            }

        });

        // Sorts the display strings alphabetically by their full text, which starts with the name;
        // listc keeps provider order.
        if (listc != null && listc.size() != 0) {
            Collections.sort(nameListc, new Comparator<String>() {
                public int compare(String upp1, String upp2) {
                    return (upp1.compareTo(upp2));
                }
            });

        }

        // Runs while the dialog is still open, before any row click, so this returns whatever an
        // earlier pick left in cnumberc.
        return cnumberc;

    }

    /**
     * Removes every character that is not a digit; for example, +91-98765 43210 gives
     * 919876543210.
     */
    public String SplRemoverInt(String s) {
        return s.replaceAll("[^\\d]", "");
    }

    /**
     * Builds the GETCHILD query from a template by substituting the stored mobile number and PIN,
     * then hands it to doRequestChild. The picked number goes into tredtmobile.
     */
    private void showChildList(EditText tredtmobile) {
        String final_url = "http://topup.example/ReCharge/APIs.aspx?";
        String fpart2 = "Mob=<mobile_number>&pin=<message>&Cmd=GETCHILD&source=ANDROID";

        // The PIN goes in as a replaceAll replacement string, so any dollar sign or backslash in
        // it is read as a regex replacement token.
        fpart2 = fpart2.replaceAll("<message>", AppUtils.RECHARGE_REQUEST_PIN);
        fpart2 = fpart2.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);

        // Printed through maskPin so the PIN does not appear in the output.
        System.out.println(maskPin(final_url + fpart2));

        // Emptied before the request so a failed or empty reply cannot show the previous list.
        chldlist.clear();

        try {

            doRequestChild((final_url + fpart2), tredtmobile);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Shows a progress dialog and runs the GET request on a plain worker thread. The reply goes
     * back to the main thread as a Message, where it is parsed into chldlist and shown in a picker
     * dialog.
     */
    private void doRequestChild(final String url, EditText tredtmobile) throws Exception {

        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please Wait...");
        pdialog.show();

        Thread thread = new Thread() {
            // Field initializers of this anonymous Thread run while the thread object is being
            // constructed on the calling thread. Called from onClick, the Handler therefore binds
            // to the main looper, so handleMessage can touch views.
            private Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // Only messages with code 2 are handled, which is the code run() sends.
                    if (msg.what == 2) {
                        chldlist.clear();

                        try {

                            String res = msg.getData().getString("text");
                            System.out.println("res==" + res);
                            // Parsing happens only when the reply is non-empty, contains a hash,
                            // and does not contain the word other in any letter case. Otherwise
                            // chldlist stays empty and the info dialog is shown.
                            if (res != null && !res.equals("") && (res.contains("#")) && !(res.toLowerCase().contains("other"))) {
                                chldlist.clear();
                                String charr[] = res.split("#");

                                System.out.println("charr.length==" + charr.length);
                                // The loop stops one short of the last piece. For example,
                                // A,9876543210,50#B,9123456780,20#C splits into three pieces; A
                                // and B are read and C is skipped.
                                for (int i = 0; i < charr.length - 1; i++) {
                                    String single = charr[i];

                                    String fields[] = single.split(",");
                                    // Three comma-separated fields are read as name, phone and
                                    // balance.
                                    if (fields.length == 3) {
                                        String name = fields[0].trim();
                                        String phone = fields[1].trim();
                                        String bal = fields[2].trim();
                                        System.out.println(name + "=" + phone);
                                        ChildNameBean child = new ChildNameBean();
                                        child.setName1(name);
                                        child.setPhoneNo1(phone);
                                        child.setChbal(bal);
                                        chldlist.add(child);
                                    } else if (fields.length == 2) {
                                        String name = fields[0].trim();
                                        String phone = fields[1].trim();
                                        System.out.println(name + "=" + phone);
                                        ChildNameBean child = new ChildNameBean();
                                        child.setName1(name);
                                        child.setPhoneNo1(phone);
                                        child.setChbal("0");
                                        chldlist.add(child);
                                    }

                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Dismissed after parsing whatever the outcome, including when parsing
                        // threw.
                        pdialog.dismiss();

                        // An empty list, whether from a null reply, a filtered-out reply or no
                        // valid pieces, shows the info dialog instead of the picker.
                        if (chldlist.size() > 0) {

                            Dialog dc = new Dialog(getActivity());
                            dc.getWindow();
                            dc.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dc.setContentView(R.layout.contactsearch);
                            dc.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

                            ListView lvc = (ListView) dc.findViewById(R.id.ListView01);
                            EditText filterEditText = (EditText) dc.findViewById(R.id.EditText01);
                            // The contact-search layout is reused here, but with its filter box
                            // hidden, since this picker has no search.
                            filterEditText.setVisibility(View.GONE);

                            TansAdapter2 customAdapterc = new TansAdapter2(getActivity(), chldlist, dc, tredtmobile);
                            lvc.setAdapter(customAdapterc);
                            customAdapterc.notifyDataSetChanged();

                            dc.show();
                        } else {
                            getInfoDialog("Child not available.");
                        }
                    }

                }
            };

            // Waits about 300 ms in 100 ms sleeps before the request; an interrupt ends the wait
            // early and the request still goes out.
            public void run() {
                int d = 0;
                while (d < 300) {
                    try {
                        sleep(100);
                        d = d + 100;
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                        break;
                    }
                }

                String res = null;
                try {
                    // If the request throws, res stays null, and the handler then shows the
                    // not-available dialog.
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The reply text, or null, travels in the bundle under the key text, the key
                // handleMessage reads.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", res);
                msg.setData(b);

                handler.sendMessage(msg);

            }
        };
        thread.start();

    }

    /**
     * Shows a full-width, non-cancelable info dialog from the customdialog layout; both of its
     * buttons just close it.
     */
    private void getInfoDialog(String message) {

        final Dialog d = new Dialog(getActivity());
        d.getWindow();
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.customdialog);
        d.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        TextView title = (TextView) d.findViewById(R.id.textViewtitle1);
        title.setText("Info");
        TextView msg = (TextView) d.findViewById(R.id.textViewmsg1);
        msg.setText(message);
        msg.setMovementMethod(new ScrollingMovementMethod());

        // Back-press cannot close the dialog, so one of the two buttons is the only way out.
        d.setCancelable(false);
        final Button _btnOk = (Button) d.findViewById(R.id.BTN_OK1);
        _btnOk.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                d.dismiss();
            }
        });
        final Button _btnCancel = (Button) d.findViewById(R.id.BTN_CANCEL1);
        _btnCancel.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                d.dismiss();

            }
        });
        d.show();
    }

    /**
     * Opens a full-screen dialog listing the entire call log. Picking a row writes the number into
     * et_mobile through CustomCallLogAdapter.
     */
    private void GetCallLogDetails() {

        // Fresh lists on every opening, so rows from earlier openings do not pile up.
        listcalllog = new ArrayList<>();
        nameListc = new ArrayList<String>();

        CallLogDialog = new Dialog(getActivity());
        CallLogDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogview = inflater.inflate(R.layout.contacts_call_log, null);
        CallLogDialog.setContentView(dialogview);
        CallLogDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        CallLogDialog.show();

        ListView lv = (ListView) dialogview.findViewById(R.id.ListView01);

        StringBuffer sb = new StringBuffer();
        Uri contacts = CallLog.Calls.CONTENT_URI;
        // Reads all call-log rows with no selection or sort order, so rows come in the provider's
        // default order.
        Cursor managedCursor = getActivity().getContentResolver().query(contacts, null, null, null, null);
        int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
        sb.append("Call Details :");
        while (managedCursor.moveToNext()) {
            String phNumber = managedCursor.getString(number);
            String callType = managedCursor.getString(type);
            String callDate = managedCursor.getString(date);
            // convert timestamp to a date
            Date callDayTime = new Date(Long.valueOf(callDate));
            String callDuration = managedCursor.getString(duration);
            String dir = null;
            // The type column holds a numeric code; it is parsed so it can be switched on.
            int dircode = Integer.parseInt(callType);
            // Only outgoing, incoming and missed calls get a label; any other type code leaves the
            // label null.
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
            // The call time as Date.toString output goes into both the date and the name fields.
            callLogBean.setDate(String.valueOf(callDayTime));
            callLogBean.setCalltype(dir);
            callLogBean.setName(String.valueOf(callDayTime));

            listcalllog.add(callLogBean);

            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "callType : " + callType);
            Log.e(TAG, "callDayTime : " + callDayTime);
        }
        // Closed once all rows are copied into beans, so the adapter never needs the cursor.
        managedCursor.close();

        customCallLogAdapter = new CustomCallLogAdapter(getActivity(), listcalllog);
        lv.setAdapter(customCallLogAdapter);
    }

    /**
     * Shows each call as number, type label and time, and puts the picked number into et_mobile.
     */
    public class CustomCallLogAdapter extends BaseAdapter {

        private List<CallLogBean> callList;
        Context context;
        LayoutInflater inflater;
        TextView tv_number, tv_type, tv_date, tv_name;
        LinearLayout linearLayout;

        public CustomCallLogAdapter(Context context, List<CallLogBean> callloglist) {

            this.context = context;
            this.callList = callloglist;
        }

        @Override
        public int getCount() {
            return callList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the bean; code that needs the entry must
            // index callList.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Inflates a new row every time, without reusing convertView.
            convertView = LayoutInflater.from(context).inflate(R.layout.calllogrow, parent, false);
            tv_number = (TextView) convertView.findViewById(R.id.textphone);
            tv_type = (TextView) convertView.findViewById(R.id.texttype);
            tv_date = (TextView) convertView.findViewById(R.id.textdate);
            linearLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayout01);

            Log.e("Adapter number", callList.get(position).getPhoneNo());

            tv_number.setText(callList.get(position).getPhoneNo());
            tv_type.setText(callList.get(position).getCalltype());
            tv_date.setText(callList.get(position).getDate());

            linearLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    String phone = callList.get(position).getPhoneNo();

                    // Keeps the last 10 characters without stripping symbols; for example,
                    // +919876543210 becomes 9876543210.
                    if (phone.length() > 10) {
                        phone = phone.substring(phone.length() - 10);
                    }

                    et_mobile.setText(phone);
                    // Dismisses through the shared field, which GetCallLogDetails set to this
                    // picker's dialog.
                    CallLogDialog.dismiss();
                }
            });

            return convertView;
        }
    }

    /**
     * Opens the child picker dialog and starts SendChildListRequest. The list and the search box
     * it fills are kept in the listView and et_search_child fields, which onPostExecute and the
     * filter use.
     */
    private void getChild() {

        nameListc = new ArrayList<String>();

        // Reuses the CallLogDialog field, so the child adapter's row click and the empty-result
        // path dismiss this dialog.
        CallLogDialog = new Dialog(getActivity());
        CallLogDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogview = inflater.inflate(R.layout.getchild, null);
        CallLogDialog.setContentView(dialogview);
        CallLogDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        CallLogDialog.show();

        // Stored in a field because the adapter is attached later, in
        // SendChildListRequest.onPostExecute.
        listView = (ListView) dialogview.findViewById(R.id.ListView01);
        et_search_child = (EditText) dialogview.findViewById(R.id.EditText01);

        // The mobile number and PIN go into the query string of the JSON child-list endpoint.
        Child_list_url = "http://topup.example/ReCharge/AndroidApi.asmx/GetChildDetail?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN;
        new SendChildListRequest().execute();

        et_search_child.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter only exists once the child list has been loaded
                if (customChildLogAdapter != null) {
                    customChildLogAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Loads the child list as JSON on a background thread and fills the open child picker on the
     * main thread.
     */
    private class SendChildListRequest extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the shared fragment-level progress dialog, which onPostExecute dismisses.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(Child_list_url);
                Log.e("Child_list_url : ", maskPin(Child_list_url));
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Lines are joined with newline separators; an empty body or an IOException gives
                // null.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuffer buffer = new StringBuffer();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // Each line has a newline appended, so a one-line reply ends with a trailing
                // newline that JSON parsing ignores.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }

                return buffer.toString();

            } catch (IOException e) {
                Log.e(TAG, "Error :  " + e);
                return null;
            } finally {
                // Disconnects and closes the reader on every path, including the early returns.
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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            try {
                // A new list each time, so an earlier response's entries are never shown again.
                child_list = new ArrayList<>();
                child_list.clear();

                // A null result becomes an empty string, which makes JSONObject throw. The catch
                // below then leaves child_list empty, leading to the Data Not Found path.
                JSONObject object = new JSONObject(result == null ? "" : result);

                // Status, Message and Data are required; if any is missing, getString or
                // getJSONArray throws and the remaining entries are not read.
                status = object.getString("Status");
                String message = object.getString("Message");

                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);

                // Entries parsed before a failing element are kept, since child_list is filled one
                // entry at a time.
                JSONArray jsonArray = object.getJSONArray("Data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // optString yields an empty string for a missing key, so an entry without a
                    // field is still added.
                    String UserName = jsonObject.optString("UserName");
                    String MobileNo = jsonObject.optString("MobileNo");
                    String Balance = jsonObject.optString("Balance");

                    Log.e(TAG, "MobileNo  " + MobileNo);

                    childListModel = new ChildListModel();
                    childListModel.setUserName(UserName);
                    childListModel.setMobileNo(MobileNo);
                    childListModel.setBalance(Balance);

                    child_list.add(childListModel);
                }
            } catch (JSONException e) {
                Log.e(TAG, "JSONException123    " + e);
                e.printStackTrace();
            }

            // up to this the data will be fetched from webservice via asynchronous call

            Log.e(TAG, "chldlist    " + chldlist.size());

            // A non-empty list gets a new adapter, which the search box watcher then filters;
            // otherwise a toast is shown and the picker closes.
            if (child_list.size() > 0) {
                customChildLogAdapter = new CustomChildLogAdapter(getActivity(), child_list);
                listView.setAdapter(customChildLogAdapter);
            } else {
                Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                CallLogDialog.dismiss();
            }
        }
    }

    /**
     * Lists children as number and name, with live search by substring on number or name, and puts
     * the picked number into et_mobile.
     */
    public class CustomChildLogAdapter extends BaseAdapter {

        private List<ChildListModel> childList;
        /**
         * The unfiltered list every search starts from; childList is what is currently shown.
         */
        private List<ChildListModel> fullList;
        Context context;
        LayoutInflater inflater;
        TextView tv_number, tv_type, tv_date, tv_name;
        private Filter fRecords;
        LinearLayout linearLayout;

        private class RecordFilter extends Filter {

            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence prefix, FilterResults results) {

                // Both branches do the same thing: they swap in the filtered list and redraw.
                if (results.count == 0) {
                    System.out.println("if results.count == 0");
                    childList = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();

                } else {
                    System.out.println("else results.count == 0");
                    childList = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                }
            }

            /**
             * Filter runs this off the main thread and then hands the result to publishResults on
             * the main thread, where the swap happens.
             */
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                System.out.println("filter text====" + constraint);
                // Null or empty text restores the full list.
                if (constraint != null && constraint.length() != 0) {

                    List<ChildListModel> list = new ArrayList<ChildListModel>();

                    // fullList is the original list view data
                    for (ChildListModel obj2 : fullList) {

                        // Case-insensitive substring match on number or name; typing 98 keeps an
                        // entry whose number or name contains 98 anywhere.
                        if ((obj2.getMobileNo().toUpperCase())
                                .contains(constraint.toString()
                                        .toUpperCase()) || (obj2.getUserName().toUpperCase())
                                .contains(constraint.toString().toUpperCase())) {

                            list.add(obj2);
                        }
                    }

                    results.values = list;
                    results.count = list.size();

                } else {
                    System.out.println("---------No need for filter--------");
                    results.values = fullList;
                    results.count = fullList.size();
                }
                return results;
            }
        }

        /**
         * Created once and reused for every keystroke, so all searches go through the same Filter
         * instance.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        public CustomChildLogAdapter(Context context, List<ChildListModel> childList) {

            this.context = context;
            this.childList = childList;
            // Both references start as the same list; a filter result only replaces childList, so
            // fullList keeps the original entries.
            this.fullList = childList;
        }

        @Override
        public int getCount() {
            return childList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the model; the click handler reads childList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            convertView = LayoutInflater.from(context).inflate(R.layout.calllogrow, parent, false);
            tv_number = (TextView) convertView.findViewById(R.id.textphone);
            tv_type = (TextView) convertView.findViewById(R.id.texttype);
            tv_date = (TextView) convertView.findViewById(R.id.textdate);
            // The date view is hidden, so the balance set into it below is never visible.
            tv_date.setVisibility(View.GONE);
            linearLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayout01);

            Log.e("Adapter number", childList.get(position).getMobileNo());

            tv_number.setText(childList.get(position).getMobileNo());
            tv_type.setText(childList.get(position).getUserName());
            tv_date.setText(childList.get(position).getBalance());

            linearLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Reads from childList, the filtered list, so positions match the rows on
                    // screen after a search.
                    String phone = childList.get(position).getMobileNo();

                    // Keeps the last 10 characters; for example, a 12-character number keeps its
                    // final 10.
                    if (phone.length() > 10) {
                        phone = phone.substring(phone.length() - 10);
                    }

                    et_mobile.setText(phone);
                    CallLogDialog.dismiss();
                }
            });

            return convertView;
        }
    }

    /**
     * Backs the GETCHILD picker: shows name, phone and balance per child, and on a tap writes the
     * phone into the EditText and closes the Dialog it was given.
     */
    public class TansAdapter2 extends BaseAdapter {

        private List<ChildNameBean> childList;
        private Context context;
        private LayoutInflater inflater;
        private Dialog childDialog;
        private EditText mobileEditText;

        /**
         * Takes the dialog and target field as arguments, so it does not depend on the fragment's
         * shared dialog field.
         */
        public TansAdapter2(Context context, List<ChildNameBean> aList, Dialog dc, EditText tredtmobile) {

            this.context = context;
            this.childList = aList;
            this.childDialog = dc;
            this.mobileEditText = tredtmobile;
            this.inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return childList.size();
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

            ViewHolder holder = null;

            // A row view is inflated only when there is none to reuse, and its child views are
            // cached in a ViewHolder tag.
            if (convertView == null) {
                convertView = this.inflater.inflate(
                        R.layout.childrow, parent, false);

                holder = new ViewHolder();
                holder.LinearLayout01 = (LinearLayout) convertView
                        .findViewById(R.id.LinearLayout01);
                holder.textName = (TextView) convertView
                        .findViewById(R.id.textname);
                holder.textPhone = (TextView) convertView
                        .findViewById(R.id.textphone);
                holder.textBal = (TextView) convertView
                        .findViewById(R.id.textbal);

                convertView.setTag(holder);

            } else {
                // A recycled row gets its cached views back from the tag instead of looking them
                // up again.
                holder = (ViewHolder) convertView.getTag();
            }

            // The bean is final so the click listener captures this row's child; a recycled row
            // gets a new listener on each bind.
            final ChildNameBean child = childList.get(position);
            holder.textName.setText("" + child.getName1());
            holder.textPhone.setText("" + child.getPhoneNo1());
            holder.textBal.setText("" + child.getChbal());

            holder.LinearLayout01.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Trimmed, then cut to the last 10 characters, so 919876543210 gives
                    // 9876543210.
                    String phone = child.getPhoneNo1().trim();

                    if (phone.length() > 10) {
                        phone = phone.substring(phone.length() - 10);
                    }

                    // The dialog is dismissed before the text is set; both happen in the same
                    // click on the main thread.
                    childDialog.dismiss();

                    mobileEditText.setText("" + phone);
                }
            });

            return convertView;
        }

        /**
         * Caches the row's child views so recycled rows skip the view lookups.
         */
        public class ViewHolder {
            public TextView textName;
            public TextView textPhone;
            public TextView textBal;
            public LinearLayout LinearLayout01;
        }

    }

    /**
     * Sends the prepared transfer request as a GET and shows the server's reply text in a dialog,
     * or a toast when there is no reply.
     */
    public class Downloader extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared progress dialog; onPostExecute hides it rather than dismissing it,
            // so the same dialog can be shown again.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                // Reads the field at run time, so it uses the URL onClick built just before
                // execute.
                URL url = new URL(transfer_url);
                Log.d("transfer_url : ", maskPin(transfer_url));
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                // A null stream returns null before the reader is created; the finally block still
                // disconnects.
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // Each line gets a newline appended, so a multi-line reply keeps its line breaks
                // in the dialog.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                // An empty body is treated like a failure, and onPostExecute shows the network
                // error toast.
                if (buffer.length() == 0) {
                    // Stream was empty. No point in parsing.
                    return null;
                }
                result = buffer.toString();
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
            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // hide keeps the shared dialog instance alive for the next request, unlike
            // SendChildListRequest, which calls dismiss.
            progressDialog.hide();

            Log.e(TAG, "response : " + response);

            // A null response covers an IOException, an empty body and a null stream, and all of
            // them show the same message.
            if (response == null) {
                response = "Network Error,Please try again";
                Toast.makeText(getActivity(), "" + response, Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Info");
                // The reply text is shown as returned; OK and CANCEL both just close the dialog,
                // and OK also prints the masked URL.
                builder.setMessage(response)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                System.out.println("------>transfer_url " + maskPin(transfer_url));
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

}
