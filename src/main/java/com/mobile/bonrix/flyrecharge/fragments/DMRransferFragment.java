/*
 * Lets the user enter a 10-digit mobile number and an amount, then sends a "TFR" transfer request
 * as an HTTP GET query and shows the server's raw reply in a dialog. The number field can be
 * filled from four pickers: device contacts, the call log, a '#'-separated child list fetched on a
 * worker thread, or a JSON child list fetched by SendChildListRequest. Each picker opens a
 * full-screen dialog, and clicking a row cuts the number to its last 10 characters, writes it into
 * et_mobile and closes that dialog. CallLogDialog is shared by the call log and JSON child pickers
 * so their adapters can close it, and both AsyncTasks share progressDialog. transfer_url must be
 * built in onClick before Downloader runs, and Child_list_url must be built in getChild before
 * SendChildListRequest runs.
 */
package com.mobile.bonrix.flyrecharge.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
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

public class DMRransferFragment extends Fragment implements View.OnClickListener {

	private String TAG = "TransferFragment";
	View view;
	
	private Button btn_callLog, btn_search, btn_child, btn_phonebook, btn_payment_transfer;
	private ArrayAdapter<String> adapterc;
	/**
	 * Filled together by FetchFromContact, one entry per phone row; nameListc holds "name\nnumber"
	 * strings that the row click parses back into a number.
	 */
	private List<ContactBean> listc = new ArrayList<>();
	private List<String> nameListc = new ArrayList<>();
	/**
	 * Set by the contact row click to the row text from its newline onward; FetchFromContact
	 * returns the value held when the method itself finishes.
	 */
	private String cnumberc = "";
	private String fetchednumberc = "";
	/**
	 * Children parsed from the '#'-separated GETCHILD reply in doRequestChild's handler; it is
	 * cleared before each request and again before parsing.
	 */
	private List<ChildNameBean> chldlist = new ArrayList<>();
	/**
	 * Rebuilt as a new list on every SendChildListRequest result from the JSON "Data" array, then
	 * handed to CustomChildLogAdapter.
	 */
	List<ChildListModel> child_list;
	private ChildListModel childListModel;
	private EditText et_mobile, et_amount, et_search_child;
	List<CallLogBean> listcalllog;
	/**
	 * Created once per view in onCreateView and non-cancelable; shown in onPreExecute and closed
	 * in onPostExecute by both SendChildListRequest and Downloader.
	 */
	private ProgressDialog progressDialog;	
	/**
	 * Holds whichever dialog GetCallLogDetails or getChild opened last; row clicks in
	 * CustomCallLogAdapter and CustomChildLogAdapter, and an empty child result, dismiss it.
	 */
	Dialog CallLogDialog;
	CallLogBean callLogBean;
	ListView listView;
	CustomCallLogAdapter customCallLogAdapter;
	private CustomChildLogAdapter customChildLogAdapter;
	/**
	 * "Status" field of the last JSON child list reply; it is only logged here.
	 */
	private String status;
	
	// api
	private String Child_list_url;
	/**
	 * Rebuilt on each valid transfer click and read by Downloader.doInBackground, so it must be
	 * set before the task is executed.
	 */
	String transfer_url;

	/**
	 * Stores msg under the "msg" key; onCreateView reads only the "mobile" and "balance" keys, so
	 * msg is not displayed by this code.
	 */
	public static DMRransferFragment newInstance(String msg) {
		DMRransferFragment myfragment = new DMRransferFragment();
		Bundle args = new Bundle();
		args.putString("msg", msg);
		myfragment.setArguments(args);
		return myfragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.fragment_transfer, container, false);

		// The progress dialog must exist before any button can start a task, because both
		// AsyncTasks show it in onPreExecute.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("Please wait.....");
		progressDialog.setCancelable(false);

		initComponents(view);
		addComponents();

		// Prefills the form from arguments when present; a missing key gives null, and
		// setText(null) leaves the field empty.
		Bundle bundle = getArguments();
		Log.e(TAG, "bundle: " + bundle);
		if (bundle != null) {
			String mobile = bundle.getString("mobile");
			String balance = bundle.getString("balance");
			et_mobile.setText(mobile);
			et_amount.setText(balance);
			Log.e(TAG, "mobile: " + mobile);
		}
		
		return view;
	}

	private void initComponents(View view){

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

	@Override
	public void onClick(View v) {

		// Buttons are told apart by object identity, and each check is independent, so exactly one
		// branch runs per click.
		if (v == btn_callLog){
			GetCallLogDetails();
		}
		
		if (v == btn_search){
			showChildList(et_mobile);
		}
		
		if (v == btn_phonebook){
			FetchFromContact(et_mobile);
		}
		
		if (v == btn_child){
			getChild();
		}
		
		if (v == btn_payment_transfer){

			String mobile = et_mobile.getText().toString().trim();
			String amount = et_amount.getText().toString().trim();

			// The number must be exactly 10 characters after trimming outer spaces; for example
			// "98765 43210" has 11 and is rejected. Neither field is checked for digits here.
			if(mobile.length() != 10){
				Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
			} else if(amount.length() <= 0){
				Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
			} else if(mobile.length() == 10 && amount.length() >= 0){

				// Message layout is "TFR <mobile> <amount> <pin>". For mobile 9876543210, amount
				// 50 and a 4-character pin, the dialog shows "TFR 9876543210 50 ****" while the
				// request carries "TFR+9876543210+50+" followed by the pin.
				String message = "TFR "+mobile+" "+amount+" "+AppUtils.RECHARGE_REQUEST_PIN;

				// One '*' per pin character, so the confirmation text shows the pin's length but
				// not its value.
				String starPin = "";
				for(int i=0;i<AppUtils.RECHARGE_REQUEST_PIN.length();i++){
					starPin = starPin + "*";
				}

				String msg = "TFR "+mobile+" "+amount+" "+starPin;
				// Spaces become '+' so the message can be placed directly in the query string as
				// words separated by '+'.
				String msg1 = message.replace(" ","+");

				Log.e(TAG,"msg "+msg);
				
				// The query carries the registered mobile from AppUtils, the message, a fixed
				// source and a fixed balance parameter.
				transfer_url = "http://portal.example/ReCharge/APIs.aspx?Mob="
						+AppUtils.RECHARGE_REQUEST_MOBILENO
						+"&message="
						+msg1+"&source=ANDROID&balance=DMR"; 
				
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("Confirm Details");
				builder.setMessage(msg).setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						// The network check runs only when OK is pressed. The fields are cleared
						// right after execute, which does not affect the request because
						// Downloader reads only transfer_url.
						if(!AppUtils.isNetworkAvailable(getActivity())){
							Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
						} else{
							new Downloader().execute();
							et_mobile.setText("");
							et_amount.setText("");
						}

					}
				}).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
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
	 * Opens a full-screen dialog listing every row of the contacts phone provider; a contact with
	 * several numbers appears once per number. Clicking a row writes its number into edt.
	 */
	public String FetchFromContact(final EditText edt) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.getWindow().setFlags(
				LayoutParams.FLAG_DIM_BEHIND,
				LayoutParams.FLAG_DIM_BEHIND);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogview = inflater.inflate(
				R.layout.contactsearch, null);
		dialog.setContentView(dialogview);
		LayoutParams params = dialog
				.getWindow().getAttributes();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.MATCH_PARENT;
		dialog.getWindow().setLayout(params.width,
				params.height);
		dialog.show();

		ListView lv = (ListView) dialogview.findViewById(R.id.ListView01);
		// Both lists are cleared so that repeated opens do not pile up rows from earlier calls.
		listc.clear();
		nameListc.clear();

		// find phone contact name and number
		Cursor cursor = getActivity().getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null,
				null);
		// The query passes no projection or selection, so every phone row with all its columns is
		// read.
		while (cursor.moveToNext()) {

			String name = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String phoneNumber = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

			ContactBean contact = new ContactBean();

			contact.setName(name);
			contact.setPhoneNo(phoneNumber);

			listc.add(contact);
			// The click listener relies on this newline to separate the name from the number.
			nameListc.add("" + name + "\n"
					+ phoneNumber);

		}
		cursor.close();

		adapterc = new ArrayAdapter<String>(getActivity(),
				R.layout.contactrow, nameListc);
		lv.setAdapter(adapterc);
		lv.setTextFilterEnabled(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Casting works only while contactrow's root view is a TextView. Example: row
				// "Home\n+91 98765-43210" becomes "\n+91 98765-43210", is trimmed to "+91
				// 98765-43210", becomes "919876543210" after SplRemoverInt, and is cut to its last
				// 10 digits, "9876543210".
				cnumberc = ((TextView) itemView).getText().toString();

				cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
				// remove new line character
				fetchednumberc = cnumberc;
				fetchednumberc = fetchednumberc.trim();
				fetchednumberc = SplRemoverInt(fetchednumberc);
				dialog.dismiss();
				if (fetchednumberc.length() > 10) {
					fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
				}
				edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
				fetchednumberc = "";
			}
		});
		EditText et = (EditText) dialogview
				.findViewById(R.id.EditText01);
		et.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every keystroke reruns ArrayAdapter's built-in filter on the row strings, so the
				// typed text is matched against names and numbers together.
				adapterc.getFilter().filter(s);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
			}
		});

		if (listc != null && listc.size() != 0) {

			// Sorts nameListc in place after it has been given to the adapter, so the rows are
			// shown in string order. listc is not reordered; clicks read the row text, not listc,
			// so the two lists need not match.
			Collections.sort(nameListc, new Comparator<String>() {

				@Override
				public int compare(String lhs, String rhs) {
					return lhs.compareTo(rhs);
				}
			});
		}

		return cnumberc;

	}

	/**
	 * Keeps only digit characters, for example "(022) 555-01" becomes "02255501"; an input without
	 * digits gives "".
	 */
	public String SplRemoverInt(String mytext) {
		return mytext.replaceAll("[^\\d]", "");
	}
	
	private void showChildList(final EditText myrechargemobile) {
		
		String url = "http://portal.example/ReCharge/APIs.aspx?";
		// The placeholders are replaced with the pin and the registered mobile from AppUtils to
		// build the GETCHILD query.
		String data = "Mob=<mobile_number>&pin=<message>&Cmd=GETCHILD&source=ANDROID";
		data = data.replaceAll("<message>", AppUtils.RECHARGE_REQUEST_PIN);
		data = data.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);

		chldlist.clear();

		try {

			// Only setup errors reach this catch; network errors are caught inside the worker
			// thread.
			doRequestChild(url + data, myrechargemobile);
		} catch (Exception exceptionCaught) {

			exceptionCaught.printStackTrace();
		}

	}

	/**
	 * Shows a progress dialog on the calling thread, then a worker thread waits briefly, fetches
	 * the URL and posts the reply as message 2 to a Handler. The Handler parses the reply into
	 * chldlist and opens either the picker dialog or an info dialog.
	 */
	private void doRequestChild(final String url, final EditText tredtmobile)
			throws Exception {

		final ProgressDialog pdialog = new ProgressDialog(getActivity());
		pdialog.setMessage("Please Wait...");
		pdialog.show();

		Thread thread = new Thread() {
			@Override
			public void run() {
				// short delay before the child list is loaded
				for (int i = 0; i < 300; i += 100) {
					try {
						sleep(100);
					} catch (final InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}

				// Stays null if the request throws, and the handler then treats the reply as
				// having no children.
				String res = null;
				try {
					res = CustomHttpClient.executeHttpGet(url);
				} catch (Exception e) {
					e.printStackTrace();
				}

				final Message msg = Message.obtain();
				msg.what = 2;
				Bundle b = new Bundle();
				b.putString("text", res);
				msg.setData(b);
				handler.sendMessage(msg);
			}

			// Field initializers of this anonymous Thread run during `new Thread(){...}` on the
			// calling thread, so the no-argument Handler binds to that thread's Looper.
			// handleMessage therefore runs on the UI thread and can show dialogs.
			private Handler handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					switch (msg.what) {

					case 2:

						chldlist.clear();
						try {

							String res = msg.getData().getString("text");
							System.out.println("res==" + res);
							if (res != null && !res.equals("")) {
								// The reply is parsed only if it contains '#' and does not contain
								// "other" in any letter case; otherwise chldlist stays empty and
								// "Child not available." is shown.
								if (res.contains("#") && !res.toLowerCase().contains("other")) {

									chldlist.clear();
									String[] charr = res.split("#");

									System.out.println("charr.length==" + charr.length);
									// Every element except the last one in the split array is
									// parsed.
									for (int k = 0; k < charr.length - 1; k++) {

										// "A,9876543210,50" gives name A, phone 9876543210 and
										// balance 50. A record with two fields gets balance "0",
										// and records with any other field count are skipped.
										String[] fields = charr[k].split(",");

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
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						// The progress dialog is closed before either result dialog is shown.
						pdialog.dismiss();

						if (chldlist.size() > 0) {

							final Dialog dc = new Dialog(getActivity());
							dc.getWindow();
							dc.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dc.setContentView(R.layout.contactsearch);

							LayoutParams params = dc.getWindow()
									.getAttributes();
							params.width = LayoutParams.MATCH_PARENT;
							params.height = LayoutParams.MATCH_PARENT;
							dc.getWindow().setLayout(params.width, params.height);

							ListView lvc = (ListView) dc.findViewById(R.id.ListView01);
							EditText filterEditText = (EditText) dc.findViewById(R.id.EditText01);
							// The search box from the shared contactsearch layout is hidden
							// because TansAdapter2 has no filter.
							filterEditText.setVisibility(View.GONE);

							TansAdapter2 customAdapterc = new TansAdapter2(getActivity(), chldlist, dc, tredtmobile);
							lvc.setAdapter(customAdapterc);
							customAdapterc.notifyDataSetChanged();

							dc.show();
						} else {
							getInfoDialog("Child not available.");
						}

						break;

					}
				}
			};
		};
		thread.start();

	}

	/**
	 * Non-cancelable, so only OK or Cancel can close it; both buttons simply dismiss it.
	 */
	private void getInfoDialog(String message) {

		final Dialog dialog = new Dialog(getActivity());
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		LayoutParams params = dialog.getWindow().getAttributes();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setLayout(params.width, params.height);

		TextView txttitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
		txttitle.setText("Info");

		TextView txtmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		txtmsg.setText(message);
		txtmsg.setMovementMethod(new ScrollingMovementMethod());

		dialog.setCancelable(false);

		Button btn_ok = (Button) dialog.findViewById(R.id.BTN_OK1);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		Button btn_cancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();

	}
	
	/**
	 * Reads every call log row into a CallLogBean and lists it in a full-screen dialog with
	 * CustomCallLogAdapter. nameListc is replaced with a new empty list here.
	 */
	private void GetCallLogDetails() {
		listcalllog = new ArrayList<>();
		nameListc = new ArrayList<String>();

		CallLogDialog = new Dialog(getActivity());
		CallLogDialog.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND,LayoutParams.FLAG_DIM_BEHIND);
		CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogview = inflater.inflate(R.layout.contacts_call_log, null);
		CallLogDialog.setContentView(dialogview);
		LayoutParams params = CallLogDialog.getWindow().getAttributes();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.MATCH_PARENT;
		CallLogDialog.getWindow().setLayout(params.width,params.height);
		CallLogDialog.show();

		// This local ListView hides the listView field, which only getChild assigns.
		ListView listView = (ListView) dialogview.findViewById(R.id.ListView01);

		StringBuffer sb = new StringBuffer();
		Cursor managedCursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
				null, null, null);
		int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
		int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
		int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
		int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
		sb.append("Call Details :");
		while (managedCursor.moveToNext()) {
			String phNumber = managedCursor.getString(number);
			String callType = managedCursor.getString(type);
			String callDate = managedCursor.getString(date);
			// The DATE column holds epoch milliseconds; Date.toString gives the text that is
			// stored both as date and as name.
			Date callDayTime = new Date(Long.valueOf(callDate));
			String callDuration = managedCursor.getString(duration);
			String dir = null;
			int dircode = Integer.parseInt(callType);

			// Outgoing, incoming and missed calls get a label; any other type code leaves dir
			// null.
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
			callLogBean.setName(String.valueOf(callDayTime));

			listcalllog.add(callLogBean);

			Log.e(TAG, "phNumber : " + phNumber);

			Log.e(TAG, "phNumber : " + phNumber);
			Log.e(TAG, "callType : " + callType);
			Log.e(TAG, "callDayTime : " + callDayTime);

		}
		managedCursor.close();

		customCallLogAdapter = new CustomCallLogAdapter(getActivity(),listcalllog);

		listView.setAdapter(customCallLogAdapter);

	}

	/**
	 * Opens the full-screen child picker and starts SendChildListRequest. The search box filters
	 * through customChildLogAdapter, which is assigned only when the request's result arrives in
	 * onPostExecute.
	 */
	private void getChild() {
		nameListc = new ArrayList<String>();
		
		CallLogDialog = new Dialog(getActivity());
		CallLogDialog.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND,LayoutParams.FLAG_DIM_BEHIND);
		CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogview = inflater.inflate(R.layout.getchild, null);
		CallLogDialog.setContentView(dialogview);
		LayoutParams params = CallLogDialog.getWindow().getAttributes();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.MATCH_PARENT;
		CallLogDialog.getWindow().setLayout(params.width,params.height);
		CallLogDialog.show();
		
		listView = (ListView) dialogview.findViewById(R.id.ListView01);
		et_search_child = (EditText) dialogview.findViewById(R.id.EditText01);
		
		// Must be set before execute, because doInBackground reads this field.
		Child_list_url = "http://portal.example/ReCharge/AndroidApi.asmx/GetChildDetail?" +
	 			"MobileNo="+AppUtils.RECHARGE_REQUEST_MOBILENO+"&PinNo="+AppUtils.RECHARGE_REQUEST_PIN;
		
		et_search_child.addTextChangedListener(new TextWatcher() {            
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	customChildLogAdapter.getFilter().filter(s);
            }    
            
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            	
            }
            
            public void afterTextChanged(Editable s) { 
            	
            }

        });
		
		new SendChildListRequest().execute();
		
	}
	
	/**
	 * Fetches the JSON child list and fills the picker opened by getChild, or closes that picker
	 * when no child is parsed.
	 */
	private class SendChildListRequest extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}

		/**
		 * Returns the body as lines joined with "\n". It returns null on an IOException, a null
		 * stream or an empty body.
		 */
		@Override
		protected String doInBackground(Void... params) {
			HttpURLConnection urlConnection = null;
			BufferedReader reader = null;
			String resultJson = "";
			try {
				URL url = new URL(Child_list_url);
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod("GET");

				urlConnection.connect();

				InputStream inStream = urlConnection.getInputStream();
				StringBuffer buffer = new StringBuffer();

				if (inStream == null) {
					return null;
				}
				reader = new BufferedReader(new InputStreamReader(inStream));

				String line;
				while ((line = reader.readLine()) != null) {
					buffer.append(line + "\n");
				}
				if (buffer.length() == 0) {
					return null;
				}
				resultJson = buffer.toString();
			} catch (IOException e) {
				Log.e(TAG, "Error :  " + e);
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
			return resultJson;
		}

		@Override
		protected void onPostExecute(String strJson) {
			super.onPostExecute(strJson);
			progressDialog.dismiss();
			
			try {
				child_list = new ArrayList<>();
				child_list.clear();
				// A null body becomes "", which makes JSONObject throw a JSONException. That
				// exception is caught, so child_list stays empty and the empty-result branch below
				// runs.
				JSONObject jobj = new JSONObject(strJson == null ? "" : strJson);

				// The reply must be an object with "Status", "Message" and a "Data" array; a
				// missing key throws, and any entries added before the throw are kept.
				status = jobj.getString("Status");
				String msg = jobj.getString("Message");
				Log.e(TAG, "status : " + status);
				Log.e(TAG, "message : " + msg);

				JSONArray jarr = jobj.getJSONArray("Data");

				for (int i = 0; i < jarr.length(); i++) {

					JSONObject object = jarr.getJSONObject(i);

					// optString gives "" for absent fields, so an entry lacking a field still
					// produces a row.
					String UserName = object.optString("UserName");
					String MobileNo = object.optString("MobileNo");
					String DMRBalance = object.optString("DMRBalance");

					Log.e(TAG, "MobileNo  " + MobileNo);
					childListModel = new ChildListModel();
					childListModel.setUserName(UserName);
					childListModel.setMobileNo(MobileNo);
					childListModel.setBalance(DMRBalance);

					child_list.add(childListModel);
				}

			} catch (JSONException e) {
				Log.e(TAG, "JSONException123    " + e);
				e.printStackTrace();
			}
			
			Log.e(TAG, "chldlist    " + chldlist.size());

			// With no children, a toast is shown and the picker opened by getChild is closed.
			if(child_list.size() <= 0){
				Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
				CallLogDialog.dismiss();
			} else{
				customChildLogAdapter = new CustomChildLogAdapter(getActivity(), child_list);
				listView.setAdapter(customChildLogAdapter);
			}
			
		}
	}
	
	/**
	 * Shows mobile number, user name and balance per child in the calllogrow layout. childList is
	 * what is shown, fullList is what the filter searches, and filtering replaces childList
	 * without changing fullList.
	 */
	public class CustomChildLogAdapter extends BaseAdapter{

		Context context;
		private List<ChildListModel> childList;
		LayoutInflater inflater;
		TextView tv_name, tv_number, tv_type, tv_date;
		LinearLayout linearLayout;
		private List<ChildListModel> fullList;
		private Filter fRecords;

		public CustomChildLogAdapter(Context context , List<ChildListModel> childList){
			this.context = context;
			this.childList = childList;
			// Both fields start as the same list; publishResults later points childList at a
			// filtered copy or back at fullList.
			fullList = childList;
		}

		public int getCount() {
			return childList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Inflates a new row on every call; the tv_* fields end up holding the views of the last
		 * row built.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.calllogrow, parent, false);

			tv_number = (TextView) view.findViewById(R.id.textphone);
			tv_type = (TextView) view.findViewById(R.id.texttype);
			tv_date = (TextView) view.findViewById(R.id.textdate);
			linearLayout = (LinearLayout) view.findViewById(R.id.LinearLayout01);

			Log.e("Adapter number", childList.get(position).getMobileNo());

			tv_number.setText(childList.get(position).getMobileNo());
			tv_type.setText(childList.get(position).getUserName());
			tv_date.setText(childList.get(position).getBalance());

		linearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String givennumber = childList.get(position).getMobileNo();
				// Keeps the last 10 characters, not digits: "919876543210" becomes "9876543210",
				// and shorter values are unchanged.
				if (givennumber.length() > 10) {
					givennumber = givennumber.substring(givennumber.length() - 10);
				}

				et_mobile.setText(givennumber);
				CallLogDialog.dismiss();
				}
			});

		return view;
		}
		
		/**
		 * One RecordFilter is created on first use and reused for every keystroke.
		 */
		public Filter getFilter() {
			if (fRecords == null) {
				fRecords = new RecordFilter();
			}
			return fRecords;
		}

		// filters children by mobile number or user name
		private class RecordFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				System.out.println("filter text====" + constraint);
				// Case-insensitive substring match on mobile number or user name, so "98" keeps
				// "9876543210". A null or empty constraint restores the full list.
				if (constraint != null && constraint.length() != 0) {
					List<ChildListModel> filterList = new ArrayList<ChildListModel>();

					for (ChildListModel atc : fullList) {
						if (atc.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase()) ||
								atc.getUserName().toUpperCase().contains(constraint.toString().toUpperCase())) {
							filterList.add(atc);
						}
					}

					results.values = filterList;
					results.count = filterList.size();
				} else {
					System.out.println("---------No need for filter--------");
					results.values = fullList;
					results.count = fullList.size();
				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Both branches swap in the result list and refresh, so an empty result shows an
				// empty list.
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

		}

	}
	
	/**
	 * Lists call log entries with number, direction and date; a row click writes the number into
	 * et_mobile and closes CallLogDialog.
	 */
	public class CustomCallLogAdapter extends BaseAdapter{

		Context context;
		private List<CallLogBean> callList;
		LayoutInflater inflater;
		TextView tv_name, tv_number, tv_type, tv_date;
		LinearLayout linearLayout;

		public CustomCallLogAdapter(Context context , List<CallLogBean> callList){
			this.context = context;
			this.callList = callList;
		}

		public int getCount() {
			return callList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}
		
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.calllogrow, parent, false);

			tv_number = (TextView) view.findViewById(R.id.textphone);
			tv_type = (TextView) view.findViewById(R.id.texttype);
			tv_date = (TextView) view.findViewById(R.id.textdate);
			linearLayout = (LinearLayout) view.findViewById(R.id.LinearLayout01);

			Log.e("Adapter number", callList.get(position).getPhoneNo());

			tv_number.setText(callList.get(position).getPhoneNo());
			tv_type.setText(callList.get(position).getCalltype());
			tv_date.setText(callList.get(position).getDate());

		linearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String givennumber = callList.get(position).getPhoneNo();
				// "+919876543210" (13 characters) becomes "9876543210"; numbers of 10 or fewer
				// characters are kept as they are.
				if (givennumber.length() > 10) {
					givennumber = givennumber.substring(givennumber.length() - 10);
				}

				et_mobile.setText(givennumber);
				CallLogDialog.dismiss();
				}
			});

		return view;
		}


	}
	
	/**
	 * Lists the children parsed in doRequestChild using the childrow layout. A row click trims the
	 * phone, keeps its last 10 characters, closes the dialog passed in and writes into the given
	 * EditText.
	 */
	public class TansAdapter2 extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		private List<ChildNameBean> childList;
		private Dialog childDialog;
		private EditText mobileEditText;

		public TansAdapter2(Context context,
				List<ChildNameBean> translst1, Dialog d, EditText myedtmobile) {
			this.context = context;
			this.childList = translst1;

			this.childDialog = d;
			this.mobileEditText = myedtmobile;
			inflater = (LayoutInflater) this.context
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
			ViewHolder holder;
			// Recycled rows reuse the views stored in their tag instead of searching for them
			// again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.childrow, parent, false);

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

				holder = (ViewHolder) convertView.getTag();
			}

			final ChildNameBean child = childList.get(position);

			holder.textName.setText("" + child.getName1());
			holder.textPhone.setText("" + child.getPhoneNo1());
			holder.textBal.setText("" + child.getChbal());

			// The listener is set again on every bind, so a recycled row always acts on the child
			// it currently shows.
			holder.LinearLayout01
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							String phone = child.getPhoneNo1().trim();
							if (phone.length() > 10) {
								phone = phone.substring(phone.length() - 10);
							}
							childDialog.dismiss();
							mobileEditText.setText(""
									+ phone);

						}
					});

			return convertView;
		}

		/**
		 * Caches a row's views in its tag so a recycled row needs no repeated findViewById calls.
		 */
		public class ViewHolder {
			public TextView textName;
			public TextView textPhone;
			public TextView textBal;
			public LinearLayout LinearLayout01;

		}

	}
	
	 /**
	  * Sends the transfer GET to transfer_url and shows the reply text as-is in an "Info" dialog.
	  */
	 public class Downloader extends AsyncTask<Void, Void, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog.show();
			}

			/**
			 * Same reading scheme as SendChildListRequest: the body is joined with "\n", and null
			 * means an IOException, a null stream or an empty body.
			 */
			@Override
			protected String doInBackground(Void... params) {
				HttpURLConnection urlConnection = null;
				BufferedReader reader = null;
				String resultJson = "";
				try {
					URL url = new URL(transfer_url);
					urlConnection = (HttpURLConnection) url.openConnection();
					urlConnection.setRequestMethod("GET");

					urlConnection.connect();

					InputStream inStream = urlConnection.getInputStream();
					StringBuilder buffer = new StringBuilder();

					if (inStream == null) {
						return null;
					}
					reader = new BufferedReader(
							new InputStreamReader(inStream));

					String line;
					while ((line = reader.readLine()) != null) {
						buffer.append(line).append("\n");
					}
					if (buffer.length() == 0) {
						return null;
					}
					resultJson = buffer.toString();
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
							Log.e(TAG, "Error closing stream "+ e);
						}
					}
				}
				return resultJson;
			}

			@Override
			protected void onPostExecute(String strJson) {
				super.onPostExecute(strJson);
				// Hides rather than dismisses, so the shared progressDialog object stays available
				// for the next task's show().
				progressDialog.hide();
				Log.e(TAG, "response : " + strJson);

				// null covers every failure path in doInBackground; any non-null body, whatever
				// its content, is shown to the user.
				if(strJson == null){
					Toast.makeText(getActivity(), "Network Error,Please try again", Toast.LENGTH_SHORT).show();
				} else{
					
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("Info");
					builder.setMessage(strJson)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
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
