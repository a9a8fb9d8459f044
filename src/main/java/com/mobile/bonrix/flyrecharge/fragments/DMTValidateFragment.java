/*
 * Runs the money-transfer entry screen. The user types a 10-digit sender mobile number, or picks
 * one from the phone contacts or the call log, and then validates it against a web service. The
 * reply then either opens the registration screen or the beneficiary list screen, handing over the
 * number through fragment arguments and static fields in AppUtils. A full-screen dialog lists
 * transfers between two dates. It fetches them on a worker thread and parses them on the main
 * thread through a Handler, and each row can start a status check. The date fields and the
 * transaction list are shared between that dialog, the date-picker listeners and the handler.
 */
package com.mobile.bonrix.flyrecharge.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.mobile.bonrix.flyrecharge.R;
import com.mobile.bonrix.flyrecharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.flyrecharge.activity.MainActivity;
import com.mobile.bonrix.flyrecharge.model.CallLogBean;
import com.mobile.bonrix.flyrecharge.model.ContactBean;
import com.mobile.bonrix.flyrecharge.model.DMTTransBeanNewAll;
import com.mobile.bonrix.flyrecharge.utils.AppUtils;
import com.mobile.bonrix.flyrecharge.utils.CustomHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own four buttons and tells them apart by comparing view
 * identity. It also hosts the two list adapters used by the call-log and transaction dialogs.
 */
public class DMTValidateFragment extends BaseFragment implements
		View.OnClickListener {

	private View view;
	private EditText et_mobile;
	Button btn_validate, btn_transaction, btn_callLog, btn_contactList;
	/**
	 * Set in onClick just before GetValidateDetails runs, because doInBackground reads this field
	 * rather than taking a parameter.
	 */
	private String validate_url;
	private String usertype;
	/**
	 * Filled by GetValidateDetails.onPostExecute from the validation reply and read there to
	 * choose the next screen.
	 */
	private String status, message, senderId;

	/**
	 * The number captured at validation time, which the navigation callbacks later put into
	 * fragment arguments and AppUtils.MOBILE.
	 */
	private String mobile;
	private String status1;
	private String Message_2;

	/**
	 * Contact beans built alongside nameListc. The list view itself is fed only by nameListc.
	 */
	private List<ContactBean> listc = new ArrayList<ContactBean>();

	/**
	 * Display strings of the form "name\nnumber"; the contact click handler depends on that
	 * newline to split off the number.
	 */
	private List<String> nameListc = new ArrayList<String>();
	private ArrayAdapter<String> adapterc;

	/**
	 * Created once per view and reused by every validation request: shown in onPreExecute,
	 * dismissed in onPostExecute.
	 */
	ProgressDialog progressDialog;
	String TAG = "DMTValidateFragment";

	/**
	 * Scratch values for the contact pick: cnumberc keeps the raw text after the newline,
	 * fetchednumberc the cleaned digits.
	 */
	String cnumberc = "", fetchednumberc = "";
	/**
	 * Kept as a field so that a row click inside CustomCallLogAdapter can close the dialog.
	 */
	Dialog CallLogDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Hides the host activity's tabs as soon as the fragment is created; setToolbarForFragment
		// hides them again.
		super.onCreate(savedInstanceState);

		((BaseNavigationActivity) getActivity()).getTabs().setVisibility(
				View.GONE);
		((BaseNavigationActivity) getActivity()).getTabs().setVisibility(
				View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_dmtvalidate, container, false);
		AppUtils.position = 17;

		// The stored user type decides below whether this screen may be used at all.
		usertype = PreferenceManager.getDefaultSharedPreferences(getActivity())
				.getString("", "");

		// Not cancelable, so the user can't dismiss it while a validation request is still
		// running.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("Please wait.....");
		progressDialog.setCancelable(false);

		// initComponent must run first, because addComponents attaches listeners to the buttons it
		// finds.
		initComponent(view);
		addComponents();

		// Any stored type other than Dealer or User, compared ignoring case, gets a blocking
		// dialog that leads out of this screen.
		if (!usertype.equalsIgnoreCase("Dealer")
				&& !usertype.equalsIgnoreCase("User")) {
			openLogOutDialog();
		}
		return view;
	}

	/**
	 * Shows a dialog that can't be cancelled and has a single OK button. OK closes the current
	 * activity and starts MainActivity, so there is no way to stay on this screen.
	 */
	private void openLogOutDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle("Acme Money Transfer");
		builder.setCancelable(false);
		builder.setMessage("You have no rights to money transfer.")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// Calling finish first still leaves getActivity usable for building the
						// intent, because finishing doesn't detach the fragment at once.
						getActivity().finish();
						Intent inpay = new Intent(getActivity(),
								MainActivity.class);
						startActivity(inpay);
					}
				});

		AlertDialog alert = builder.create();
		alert.show();

	}

	private void initComponent(View view) {
		et_mobile = (EditText) view.findViewById(R.id.et_mobile);
		btn_validate = (Button) view.findViewById(R.id.btn_validate);
		btn_transaction = (Button) view.findViewById(R.id.btn_transaction);
		btn_callLog = (Button) view.findViewById(R.id.btn_calllog);
		btn_contactList = (Button) view.findViewById(R.id.btn_phonebook);

	}

	private void addComponents() {

		btn_validate.setOnClickListener(this);
		btn_callLog.setOnClickListener(this);
		btn_contactList.setOnClickListener(this);
		btn_transaction.setOnClickListener(this);
	}

	/**
	 * Sets the toolbar title from the moneytransfer string resource and keeps the tabs hidden.
	 */
	@Override
	public void setToolbarForFragment() {
		((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle()
				.setText(getString(R.string.moneytransfer));

		((BaseNavigationActivity) getActivity()).getTabs().setVisibility(
				View.GONE);
		((BaseNavigationActivity) getActivity()).getTabs().setVisibility(
				View.GONE);

	}

	/**
	 * Rebuilt from scratch by each GetCallLogDetails call and handed to customCallLogAdapter.
	 */
	List<CallLogBean> listcalllog;
	CallLogBean callLogBean;
	CustomCallLogAdapter customCallLogAdapter;

	/**
	 * Checks each button with its own if. A view can match at most one of them, so at most one
	 * branch runs per click.
	 */
	@Override
	public void onClick(View v) {
		if (v == btn_callLog) {
			GetCallLogDetails();
		}
		// Opens a full-screen transaction dialog. Both dates default to today, today's list is
		// requested straight away, and Submit requests again with whatever dates the fields then
		// hold.
		if (v == btn_transaction) {
			Dialog dialog = new Dialog(getActivity());
			dialog.getWindow();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dmrtrans_listforvalidatescreen);
			dialog.getWindow().setLayout(
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT);
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
			dialog.setCancelable(true);
			edtStartDTdmr = (EditText) dialog.findViewById(R.id.edtStartDTdmr);
			edtEndDTdmr = (EditText) dialog.findViewById(R.id.edtEndDTdmr);
			Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmitdmr);

			lazyListdmr = (ListView) dialog.findViewById(R.id.lazyListdmr);

			// Get current date by calender
			final Calendar c = Calendar.getInstance();
			// Start and end date parts both begin at today. The picker listeners overwrite them,
			// so reopening a picker starts at the last chosen date.
			pYear = c.get(Calendar.YEAR);
			pMonth = c.get(Calendar.MONTH);
			pDay = c.get(Calendar.DAY_OF_MONTH);

			pYear1 = c.get(Calendar.YEAR);
			pMonth1 = c.get(Calendar.MONTH);
			pDay1 = c.get(Calendar.DAY_OF_MONTH);

			/* yyyy-MM-dd */

			edtStartDTdmr.setText(pYear + "-" + arrMonth[pMonth] + "-"
					+ arrDay[pDay - 1]);
			edtEndDTdmr.setText(pYear1 + "-" + arrMonth[pMonth1] + "-"
					+ arrDay[pDay1 - 1]);

			edtStartDTdmr.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					new DatePickerDialog(getActivity(), datePickerListener1,
							pYear, pMonth, pDay).show();

				}
			});

			edtEndDTdmr.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					new DatePickerDialog(getActivity(), datePickerListener2,
							pYear1, pMonth1, pDay1).show();

				}
			});

			// Empties the shared list and attaches an empty adapter, so rows from an earlier
			// opening don't show while the new request runs.
			transbeanlistall.clear();
			adaptertransall = new TransAdapterAll(getActivity(),
					transbeanlistall);
			lazyListdmr.setAdapter(adaptertransall);
			adaptertransall.notifyDataSetChanged();

			String dt1 = edtStartDTdmr.getText().toString().trim();
			String dt2 = edtEndDTdmr.getText().toString().trim();

			// Fills the placeholders in the template: the dates are URL-encoded, while the mobile
			// number and pin are inserted as they are.
			String ctrUrl = "http://acme.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All";
			ctrUrl = ctrUrl.replace("<mobile_number>",
					AppUtils.RECHARGE_REQUEST_MOBILENO);
			ctrUrl = ctrUrl.replace("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
			ctrUrl = ctrUrl.replace("<dt1>", URLEncoder.encode(dt1));
			ctrUrl = ctrUrl.replace("<dt2>", URLEncoder.encode(dt2));

			try {
				// doRequestTransAll only starts a thread. This catch therefore sees failures while
				// setting up the request, not network errors, which turn into an empty list
				// instead.
				doRequestTransAll(ctrUrl);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getActivity(),
						"Error in sending request.", Toast.LENGTH_LONG)
						.show();
			}

			// Reads the field texts again at click time, so dates chosen through the pickers are
			// used.
			btnSubmit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String dt1 = edtStartDTdmr.getText().toString().trim();
					String dt2 = edtEndDTdmr.getText().toString().trim();

					String ctrUrl = "http://acme.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All";
					ctrUrl = ctrUrl.replace("<mobile_number>",
							AppUtils.RECHARGE_REQUEST_MOBILENO);
					ctrUrl = ctrUrl.replace("<pinno>",
							AppUtils.RECHARGE_REQUEST_PIN);
					ctrUrl = ctrUrl.replace("<dt1>", URLEncoder.encode(dt1));
					ctrUrl = ctrUrl.replace("<dt2>", URLEncoder.encode(dt2));

					try {
						doRequestTransAll(ctrUrl);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getActivity(),
								"Error in sending request.", Toast.LENGTH_LONG)
								.show();
					}

				}
			});

			dialog.show();

		}
		if (v == btn_contactList) {

			FetchFromContact(et_mobile);
		}
		// Only the character count is checked here. The contact and call-log pickers clean or trim
		// numbers before they fill the field.
		if (v == btn_validate) {
			mobile = et_mobile.getText().toString();
			if (mobile.length() != 10) {
				Toast.makeText(getActivity(), "Invalid Mobile Number",
						Toast.LENGTH_SHORT).show();

			} else {
				if (!AppUtils.isNetworkAvailable(getActivity())) {
					Toast.makeText(getActivity(),
							"Internet Connection Not Available",
							Toast.LENGTH_SHORT).show();

				} else {

					// The URL must be stored in the field before execute, because the background
					// task reads validate_url.
					validate_url = "http://acme.example/ReCharge/itzmoneytransfer.asmx/ValidateCustomer?&MobileNo="
							+ AppUtils.RECHARGE_REQUEST_MOBILENO
							+ "&PinNo="
							+ AppUtils.RECHARGE_REQUEST_PIN
							+ "&MobileNumber="
							+ mobile;
					new GetValidateDetails().execute();

				}
			}
		}
	}

	/**
	 * The start date parts (pYear, pMonth, pDay) and the end date parts (pYear1…) are shared
	 * between onClick and the two picker listeners. The month is 0-based, as in Calendar.
	 */
	private int pYear;
	private int pMonth;
	private int pDay;

	private int pYear1;
	private int pMonth1;
	private int pDay1;
	private ListView lazyListdmr;
	private EditText edtStartDTdmr, edtEndDTdmr;

	/**
	 * Zero-padded day strings with 31 entries, looked up by day minus one.
	 */
	private String[] arrDay = { "01", "02", "03", "04", "05", "06", "07", "08",
			"09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
			"20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30",
			"31" };
	private String[] arrMonth = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12" };
	/**
	 * Every adapter created here wraps this same list instance, so clearing or refilling it
	 * changes what the attached list shows.
	 */
	private TransAdapterAll adaptertransall;
	private List<DMTTransBeanNewAll> transbeanlistall = new ArrayList<DMTTransBeanNewAll>();

	// date picker 1
	private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// Stores the chosen start date, so the next picker opens at it and the text field
			// shows it as yyyy-MM-dd.
			pYear = selectedYear;
			pMonth = selectedMonth;
			pDay = selectedDay;

			// The listener exists before any dialog has created the field, hence the null check.
			if (edtStartDTdmr != null)
				edtStartDTdmr.setText(new StringBuilder().append(pYear)
						.append("-").append(arrMonth[pMonth]).append("-")
						.append(arrDay[pDay - 1]));

		}
	};

	// date picker 2
	private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// Same as the start listener, but for the end date and its field.
			pYear1 = selectedYear;
			pMonth1 = selectedMonth;
			pDay1 = selectedDay;

			if (edtEndDTdmr != null)
				edtEndDTdmr.setText(new StringBuilder().append(pYear1)
						.append("-").append(arrMonth[pMonth1]).append("-")
						.append(arrDay[pDay1 - 1]));
		}
	};

	/**
	 * Shows a progress dialog and fetches the URL on a new thread. The response goes through a
	 * Handler to the main thread, where it is parsed into transbeanlistall and a fresh adapter is
	 * attached to lazyListdmr. The Handler field is set up while the Thread subclass is
	 * constructed on the calling thread, so handleMessage runs on that thread's looper.
	 */
	private void doRequestTransAll(String url) throws Exception {

		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		Thread th = new Thread() {
			String res = "";

			public void run() {

				try {
					// On any failure res becomes empty. The handler then parses "[]", finds no
					// rows and shows "Data Not Available."
					res = CustomHttpClient.executeHttpGet(url);
				} catch (Exception e) {
					res = "";
					e.printStackTrace();
				}
				System.out.println("res==" + res);
				Message msg = Message.obtain();
				// The handler acts only on what == 2. res is carried in the thread object itself
				// rather than in the message.
				msg.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");

				msg.setData(b);
				grpmessageHandler2.sendMessage(msg);

			}

			@SuppressLint("HandlerLeak")
			private Handler grpmessageHandler2 = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog.dismiss();

						// Wraps the single reply object in brackets so it parses as a one-element
						// array, for example {"Data":"[...]"} becomes [{"Data":"[...]"}].
						res = "[" + res + "]";

						transbeanlistall.clear();
						try {
							if (res != null && res.length() > 0) {

								JSONArray jarr = new JSONArray(res);

								DMTTransBeanNewAll drbb = null;
								for (int i = 0; i < jarr.length(); i++) {
									JSONObject jobj = jarr.getJSONObject(i);
									// Data holds the rows as a JSON-encoded string, so it is
									// parsed a second time as an array.
									String Data = jobj.getString("Data").trim();
									JSONArray jarrData = new JSONArray(Data);
									for (int j = 0; j < jarrData.length(); j++) {
										JSONObject jobjdata = jarrData
												.getJSONObject(j);
										drbb = new DMTTransBeanNewAll();

										// Each field is read in its own try. A missing field only
										// falls back to a default ("0" for Id and Amount, "NA" for
										// the rest), and the row is still added.
										try {
											String Id = jobjdata.getString("Id")
													.trim();
											System.out.println("Id==" + Id);
											drbb.setId(Id);
										} catch (Exception e) {
											System.out
													.println("error to get id-------------");
											drbb.setId("0");
										}

										try {
											String MobileNo = jobjdata
													.getString("MobileNo")
													.trim();

											drbb.setMobileNo(MobileNo);
										} catch (Exception e) {
											drbb.setMobileNo("NA");
										}

										try {
											String RecipientId = jobjdata
													.getString("RecipientId")
													.trim();

											drbb.setRecipientId(RecipientId);
										} catch (Exception e) {
											drbb.setRecipientId("NA");
										}

										try {
											String RecipientMobileNo = jobjdata
													.getString(
															"recipient_mobile")
													.trim();

											drbb.setRecipient_mobile(RecipientMobileNo);
										} catch (Exception e) {
											drbb.setRecipient_mobile("NA");
										}

										try {
											String RecipientName = jobjdata
													.getString("recipient_name")
													.trim();

											drbb.setRecipient_name(RecipientName);
										} catch (Exception e) {
											drbb.setRecipient_name("NA");
										}

										try {
											String accountno = jobjdata
													.getString("accountno")
													.trim();

											drbb.setAccountno(accountno);
										} catch (Exception e) {
											drbb.setAccountno("NA");
										}

										try {
											String bankName = jobjdata
													.getString("bankName")
													.trim();

											drbb.setBankName(bankName);
										} catch (Exception e) {
											drbb.setBankName("NA");
										}

										try {
											String ifsc = jobjdata
													.getString("ifsc").trim();

											drbb.setIfsc(ifsc);
										} catch (Exception e) {
											drbb.setIfsc("NA");
										}

										try {
											String Amount = jobjdata
													.getString("Amount").trim();
											System.out.println("Amount==" + Amount);
											drbb.setAmount(Amount);
										} catch (Exception e) {
											System.out
													.println("error to get amount----------");
											drbb.setAmount("0");
										}

										try {
											String ServiceName = jobjdata
													.getString("ServiceName")
													.trim();

											drbb.setServiceName(ServiceName);
										} catch (Exception e) {
											drbb.setServiceName("NA");
										}

										try {
											String MDSName = jobjdata
													.getString("MDSName")
													.trim();

											drbb.setMDSName(MDSName);
										} catch (Exception e) {
											drbb.setMDSName("NA");
										}

										try {
											String DistName = jobjdata
													.getString("DistName")
													.trim();

											drbb.setDistName(DistName);
										} catch (Exception e) {
											drbb.setDistName("NA");
										}

										try {
											String CreateByUserName = jobjdata
													.getString(
															"CreateByUserName")
													.trim();

											drbb.setCreateByUserName(CreateByUserName);
										} catch (Exception e) {
											drbb.setCreateByUserName("NA");
										}

										try {
											String CreatedDate = jobjdata
													.getString("CreatedDate")
													.trim();

											drbb.setCreatedDate(CreatedDate);
										} catch (Exception e) {
											drbb.setCreatedDate("NA");
										}

										try {
											String RechargeId = jobjdata
													.getString("RechargeId")
													.trim();

											drbb.setRechargeId(RechargeId);
										} catch (Exception e) {
											drbb.setRechargeId("NA");
										}

										try {
											String TransactionId = jobjdata
													.getString("TransactionId")
													.trim();

											drbb.setTransactionId(TransactionId);
										} catch (Exception e) {
											drbb.setTransactionId("NA");
										}

										try {
											String BankRefrenceNo = jobjdata
													.getString("BankRefrenceNo")
													.trim();

											drbb.setBankRefrenceNo(BankRefrenceNo);
										} catch (Exception e) {
											drbb.setBankRefrenceNo("NA");
										}

										try {
											String TransactionStatus = jobjdata
													.getString(
															"TransactionStatus")
													.trim();

											drbb.setTransactionStatus(TransactionStatus);
										} catch (Exception e) {
											drbb.setTransactionStatus("NA");
										}
										try {
											String recipient_id_type = jobjdata
													.getString(
															"recipient_id_type")
													.trim();

											drbb.setRecipient_id_type(recipient_id_type);
										} catch (Exception e) {
											drbb.setRecipient_id_type("NA");
										}

										transbeanlistall.add(drbb);

									}

								}
							}
						} catch (Exception e) {
							// A failure outside the per-field tries, such as an unreadable reply
							// or Data, drops every row, including rows already parsed.
							transbeanlistall.clear();
						}
						// The empty-list toast still lets the adapter below reset, so the list
						// view ends up empty.
						if (transbeanlistall.size() <= 0) {
							Toast.makeText(getActivity(), "Data Not Available.",
									Toast.LENGTH_LONG).show();
						}
						adaptertransall = new TransAdapterAll(getActivity(),
								transbeanlistall);
						lazyListdmr.setAdapter(adaptertransall);
						adaptertransall.notifyDataSetChanged();
					}
				}

			};
		};
		th.start();
	}

	/**
	 * Hides the soft keyboard using the window token of whichever view has focus, and does nothing
	 * if none does.
	 */
	public void hideKeyboard() {
		// Check if no view has focus:
		View view1 = getActivity().getCurrentFocus();
		if (view1 != null) {
			InputMethodManager inputManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view1.getWindowToken(), 0);
		}
	}

	/**
	 * Shows a full-screen, searchable list of every phone entry. A tapped row's number is reduced
	 * to at most its last 10 digits and written into edt. The returned cnumberc is read before the
	 * user picks anything, so the picked number reaches the caller only through edt.
	 */
	public String FetchFromContact(final EditText edt) {
		final Dialog viewDialog1123 = new Dialog(getActivity());
		viewDialog1123.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater1 = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewforlist1123 = inflater1
				.inflate(R.layout.contactsearch, null, false);
		viewDialog1123.setContentView(viewforlist1123);
		viewDialog1123.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		viewDialog1123.show();

		final ListView lv = (ListView) viewforlist1123
				.findViewById(R.id.ListView01);

		// Clears both lists, so opening the dialog again doesn't duplicate entries.
		listc.clear();
		nameListc.clear();

		Cursor contactCursor = getActivity().getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
				null, null);
		// One entry per phone-number row, so a contact with several numbers shows once for each
		// number.
		while (contactCursor.moveToNext()) {
			String name = contactCursor
					.getString(contactCursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String phoneNumber = contactCursor
					.getString(contactCursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

			ContactBean cb = new ContactBean();
			cb.setName(name);
			cb.setPhoneNo(phoneNumber);
			listc.add(cb);
			nameListc.add(name + "\n" + phoneNumber);

		}
		contactCursor.close();

		adapterc = new ArrayAdapter<String>(getActivity(),
				R.layout.contactrow, nameListc);
		lv.setAdapter(adapterc);
		// Lets typing while the list has focus filter it. The search field below also filters the
		// adapter directly.
		lv.setTextFilterEnabled(true);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int i,
					long id) {

				// Keeps the text from the newline on, then trims it and strips non-digits. For
				// "Name\n+91 98765 43210" this gives "919876543210", which the 10-digit cut below
				// turns into "9876543210".
				cnumberc = ((TextView) view).getText().toString();
				int sIndex = cnumberc.indexOf("\n");
				cnumberc = cnumberc.substring(sIndex);
				fetchednumberc = cnumberc;

				fetchednumberc = fetchednumberc.trim();
				fetchednumberc = SplRemoverInt(fetchednumberc);
				viewDialog1123.dismiss();

				if (fetchednumberc.length() > 10) {
					fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);

				}

				edt.setText(fetchednumberc,
						TextView.BufferType.EDITABLE);
				// Resets the cleaned number after use. cnumberc keeps the raw text.
				fetchednumberc = "";
			}
		});

		EditText etSearch = (EditText) viewforlist1123
				.findViewById(R.id.EditText01);// inputSearch

		etSearch.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {

				// Filters the adapter on each keystroke by its display strings, which contain both
				// name and number.
				adapterc.getFilter().filter(cs);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		if (listc != null && listc.size() != 0) {
			// The adapter wraps this same list, so sorting it orders the displayed rows by the
			// whole "name\nnumber" string, which in effect means by name.
			Collections.sort(nameListc, new Comparator<String>() {
				public int compare(String arg0, String arg1) {
					return arg0.compareTo(arg1);
				}
			});
		}

		return cnumberc;
	}

	/**
	 * Loads the whole call log into CallLogBean objects and shows them in a full-screen dialog
	 * through CustomCallLogAdapter. Picking a row fills et_mobile and closes the dialog.
	 */
	private void GetCallLogDetails() {
		listcalllog = new ArrayList<CallLogBean>();

		nameListc = new ArrayList<String>();

		CallLogDialog = new Dialog(getActivity());
		CallLogDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater1 = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewforlist1123 = inflater1.inflate(R.layout.contacts_call_log,
				null, false);
		CallLogDialog.setContentView(viewforlist1123);
		CallLogDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		CallLogDialog.show();

		final ListView lv = (ListView) viewforlist1123
				.findViewById(R.id.ListView01);

		StringBuffer sb = new StringBuffer();
		Cursor managedCursor = getActivity().getContentResolver().query(
				CallLog.Calls.CONTENT_URI, null, null, null, null);
		// Column indexes are looked up once, before the loop, and reused for every row.
		int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
		int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
		int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
		int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
		String dir = null;
		sb.append("Call Details :");
		while (managedCursor.moveToNext()) {
			String phNumber = managedCursor.getString(number);
			String callType = managedCursor.getString(type);
			String callDate = managedCursor.getString(date);
			// The DATE column holds epoch milliseconds as a string. It becomes a Date, and
			// String.valueOf later turns it into Date's default text form.
			Date callDayTime = new Date(Long.valueOf(callDate));

			managedCursor.getString(duration);

			// Maps the numeric call type to a label. Types other than outgoing, incoming and
			// missed get a null label.
			switch (Integer.parseInt(callType)) {
			case CallLog.Calls.OUTGOING_TYPE:
				dir = "OUTGOING";
				break;

			case CallLog.Calls.INCOMING_TYPE:
				dir = "INCOMING";
				break;

			case CallLog.Calls.MISSED_TYPE:
				dir = "MISSED";
				break;

			default:
				dir = null;
				break;
			}

			callLogBean = new CallLogBean();
			callLogBean.setPhoneNo(phNumber);
			callLogBean.setDate(String.valueOf(callDayTime));
			callLogBean.setCalltype(dir);

			// The bean's name is set to the call date string, the same as its date.
			callLogBean.setName(String.valueOf(callDayTime));
			listcalllog.add(callLogBean);

			Log.e(TAG, "phNumber : " + phNumber);
			Log.e(TAG, "phNumber : " + phNumber);
			Log.e(TAG, "callType : " + callType);
			Log.e(TAG, "callDayTime : " + callDayTime);
		}
		managedCursor.close();

		customCallLogAdapter = new CustomCallLogAdapter(getActivity(),
				listcalllog);
		lv.setAdapter(customCallLogAdapter);

	}

	/**
	 * Shows call-log rows. getView inflates a new row on every call, with no recycling, and the
	 * row's click copies its number into et_mobile.
	 */
	public class CustomCallLogAdapter extends BaseAdapter {

		Context context;
		LinearLayout linearLayout;
		TextView tv_type, tv_date, tv_number, tv_name;
		private List<CallLogBean> callList;
		LayoutInflater inflater;

		public CustomCallLogAdapter(Context context,
				List<CallLogBean> listcalllog) {
			this.context = context;
			this.callList = listcalllog;

		}

		@Override
		public int getCount() {

			return callList.size();
		}

		@Override
		public Object getItem(int arg0) {

			// Returns the position itself rather than the bean, and getItemId does the same.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {

			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			LayoutInflater mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(R.layout.calllogrow, arg2, false);

			tv_number = (TextView) convertView.findViewById(R.id.textphone);
			tv_type = (TextView) convertView.findViewById(R.id.texttype);
			tv_date = (TextView) convertView.findViewById(R.id.textdate);
			linearLayout = (LinearLayout) convertView
					.findViewById(R.id.LinearLayout01);
			Log.e("Adapter number", callList.get(position).getPhoneNo());
			tv_number.setText(callList.get(position).getPhoneNo());
			tv_type.setText(callList.get(position).getCalltype());
			tv_date.setText(callList.get(position).getDate());

			linearLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String number = callList.get(position).getPhoneNo();
					// Keeps the last 10 characters, for example "+919876543210" becomes
					// "9876543210". Unlike the contact picker, non-digits are not removed here.
					if (number.length() > 10) {
						number = number.substring(number.length() - 10);

					}
					et_mobile.setText(number);
					CallLogDialog.dismiss();
				}
			});

			return convertView;
		}

	}

	/**
	 * Removes every character that is not a digit, so "+91 98-76" becomes "919876".
	 */
	public String SplRemoverInt(String str) {
		str = str.replaceAll("[^\\d]", "");
		return str;

	}

	/**
	 * Runs the validation GET for validate_url off the main thread. The result is the body text,
	 * or null on an I/O error or an empty body. onPostExecute then chooses between registration,
	 * the beneficiary list and a toast.
	 */
	private class GetValidateDetails extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Shows the shared dialog created in onCreateView; each branch of onPostExecute
			// dismisses it.
			progressDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			HttpURLConnection urlConnection = null;

			BufferedReader reader = null;

			String JsonStr = null;

			try {
				URL url = new URL(validate_url);

				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.connect();

				// Read the input stream into a String
				InputStream inputStream = urlConnection.getInputStream();
				StringBuilder buffer = new StringBuilder();
				if (inputStream == null) {
					return null;
				}

				reader = new BufferedReader(new InputStreamReader(inputStream));

				String line;
				while ((line = reader.readLine()) != null) {

					// Joins the lines with "\n"; the JSON parser ignores that whitespace.
					buffer.append(line + "\n");
				}

				if (buffer.length() == 0) {
					return null;
				}
				JsonStr = buffer.toString();

			} catch (IOException e) {
				Log.e(TAG, "Login :  " + e);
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
			return JsonStr;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.e(TAG, "response : " + result);

			progressDialog.dismiss();

			// A null result covers both network failure and an empty body.
			if (result == null) {

				Toast.makeText(getActivity(),
						"Sorry!! Network Error Please Try Again.",
						Toast.LENGTH_SHORT).show();

			} else {

				// Reset so the catch below can tell whether Message was read from this reply.
				message = null;
				try {
					JSONObject jobj = new JSONObject(result);

					status = jobj.getString("Status");
					message = jobj.getString("Message");

					// Throws if Data is missing or not an object. In that case the catch returns
					// when the status is True, so the senderId used in the True branch always
					// comes from this reply.
					JSONObject Data = jobj.getJSONObject("Data");

					senderId = Data.optString("senderId");

				} catch (JSONException e1) {
					e1.printStackTrace();
					// a refusal may come without Data; a reply that can't be read, or a sender without Data, can't go on
					if (message == null || status.equalsIgnoreCase("True")) {
						Toast.makeText(getActivity(),
								"Sorry!! Network Error Please Try Again.",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}

				progressDialog.dismiss();

				// Compared ignoring case. On OK, the number goes into AppUtils.MOBILE and the
				// fragment arguments, and DMTRegistrationFragment replaces this screen with a
				// back-stack entry.
				if (message.equalsIgnoreCase("NO RECORD FOUND")) {

					final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(
							getActivity()).create();
					alertDialog.setTitle("Acme MoneyTransfer");
					alertDialog.setMessage(message);
					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									Toast.makeText(getActivity(),
											"User does not exist",
											Toast.LENGTH_SHORT).show();

									AppUtils.MOBILE = mobile;
									DMTRegistrationFragment fragment = new DMTRegistrationFragment();
									Bundle args = new Bundle();
									args.putString("mobile", mobile);

									fragment.setArguments(args);

									getActivity()
											.getSupportFragmentManager()
											.beginTransaction()
											.replace(R.id.container, fragment)
											.addToBackStack(
													HomeFragment.class.getName())
											.commit();

								}
							});
					alertDialog.show();

				} else {
					Log.e(TAG, "elseeeee");
					// "Success" stores the reply's Message as AppUtils.SENDERID, while "True"
					// stores Data.senderId instead. Both open BenifiListFragment with the number
					// as its argument.
					if (status.equalsIgnoreCase("Success")) {
						Log.e(TAG, "elseeeee Success");
						Log.e(TAG, "msg.." + message);

						hideKeyboard();

						BenifiListFragment fragment = new BenifiListFragment();
						Bundle args = new Bundle();
						args.putString("mobile", mobile);

						fragment.setArguments(args);
						AppUtils.MOBILE = mobile;
						AppUtils.SENDERID = message;
						getActivity()
								.getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.container, fragment)
								.addToBackStack(HomeFragment.class.getName())
								.commit();

					} else if (status.equalsIgnoreCase("True")) {
						Log.e(TAG, "elseeeee elseeeee");
						hideKeyboard();

						BenifiListFragment fragment = new BenifiListFragment();
						Bundle args = new Bundle();
						args.putString("mobile", mobile);

						fragment.setArguments(args);
						AppUtils.MOBILE = mobile;
						AppUtils.SENDERID = senderId;
						getActivity()
								.getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.container, fragment)
								.addToBackStack(HomeFragment.class.getName())
								.commit();

					} else {
						// Any other status just shows the server's message and stays on this
						// screen.
						Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
					}

				}
			}

		}
	}

	/**
	 * Same worker-thread and Handler pattern as doRequestTransAll, for one transaction's status. A
	 * True status shows the Message from inside Data. Any other status shows the top-level
	 * Message, and a parse failure shows the raw response, all through getInfoDialog.
	 */
	private void doRequestCheckStatus(String url) throws Exception {

		final ProgressDialog progressDialog = ProgressDialog.show(
				getActivity(), "Sending Request!!!", "Please Wait...");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		Thread th = new Thread() {
			String res = "";

			public void run() {

				try {
					res = CustomHttpClient.executeHttpGet(url);
				} catch (Exception e) {
					res = "";
					e.printStackTrace();
				}
				System.out.println("res==" + res);
				Message doneMsg = Message.obtain();
				doneMsg.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");

				doneMsg.setData(b);
				grpmessageHandler2.sendMessage(doneMsg);

			}

			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog.dismiss();
						// Wraps the reply so it parses as an array. If there were several objects,
						// the loop below would keep only the last one's fields.
						res = "[" + res + "]";
						if (res != null && res.length() > 0) {
							try {
								JSONArray jarr = new JSONArray(res);

								String Status = "";
								String Data = "";
								String Message = "";

								for (int i = 0; i < jarr.length(); i++) {
									JSONObject jobj = jarr.getJSONObject(i);
									Status = jobj.getString("Status").trim();
									Message = jobj.getString("Message").trim();
									Data = jobj.getString("Data").trim();
								}

								if (Status.equalsIgnoreCase("True")) {
									String infoMsg = "";
									try {
										// Data arrives as a JSON object string and is wrapped into
										// a one-element array, the same way as the outer reply.
										Data = "[" + Data + "]";
										JSONArray jarr1 = new JSONArray(Data);
										for (int i = 0; i < jarr1.length(); i++) {
											JSONObject jobj = jarr1
													.getJSONObject(i);
											infoMsg = jobj.getString("Message")
													.trim();
										}
										getInfoDialog(infoMsg);
									} catch (Exception e) {
										Toast.makeText(getActivity(),
												"Error!!! " + e.getMessage(),
												Toast.LENGTH_LONG).show();
									}
								} else {
									getInfoDialog(Message);
								}

							} catch (Exception e) {
								// Shows the bracketed raw response text when it can't be parsed.
								getInfoDialog(res);
							}

						} else {
							Toast.makeText(getActivity(),
									"Error to get response.", Toast.LENGTH_LONG)
									.show();
						}
					}
				}
			};
		};
		th.start();
	}

	/**
	 * Shows msg in a dialog that can't be cancelled. OK and Cancel both only dismiss it, and the
	 * text scrolls so long raw responses fit.
	 */
	private void getInfoDialog(String msg) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);

		dialog.getWindow().setLayout(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

		TextView title = (TextView) dialog.findViewById(R.id.textViewtitle1);
		title.setText("Info");
		TextView tv = (TextView) dialog.findViewById(R.id.textViewmsg1);
		tv.setText(msg);
		tv.setMovementMethod(new ScrollingMovementMethod());

		dialog.setCancelable(false);
		Button ok = (Button) dialog.findViewById(R.id.BTN_OK1);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button cancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Shows one transaction per row as a single multi-line text. Rows are recycled through a
	 * ViewHolder stored in the view's tag, and each row's check icon starts a status request for
	 * that row's transaction.
	 */
	public class TransAdapterAll extends BaseAdapter {

		private List<DMTTransBeanNewAll> translst11;
		private LayoutInflater inflater;
		private ViewHolder holder;
		private Context context;

		public TransAdapterAll(Context context,
				List<DMTTransBeanNewAll> translst11) {
			this.context = context;
			this.translst11 = translst11;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {

			return translst11.size();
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
		public View getView(int position, View convertView, ViewGroup arg2) {

			// Inflates and finds the child views only for new rows; recycled rows get their holder
			// back from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.transrowdmt, arg2,
						false);

				holder = new ViewHolder();

				holder.row00 = (TextView) convertView
						.findViewById(R.id.transTarget1);
				holder.imagechkst = (ImageView) convertView
						.findViewById(R.id.imagechkst);
				holder.imagerefund = (ImageView) convertView
						.findViewById(R.id.imagerefund);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final DMTTransBeanNewAll bb = translst11.get(position);
			String recipientName = bb.getRecipient_name();
			recipientName = recipientName.toUpperCase();

			String MobileNo = bb.getMobileNo();
			String RecipientMobileNo = bb.getRecipient_mobile();
			String BankName = bb.getBankName();
			BankName = BankName.toUpperCase();
			String createdDate = bb.getCreatedDate();
			String ifsc = bb.getIfsc();
			ifsc = ifsc.toUpperCase();
			String accountNo = bb.getAccountno();
			String serviceName = bb.getServiceName();
			serviceName = serviceName.toUpperCase();
			String amount = bb.getAmount();
			String rechargeNo = bb.getRechargeId();
			String transactionId = bb.getTransactionId();
			String BankRefrenceNo = bb.getBankRefrenceNo();

			// Turns the numeric status code into a label: 0 Success, 1 Fail, 2 Response
			// Awaited/Initiated, 3 Refund Pending, 4 Refunded, 7 Request Rejected. Any other
			// value, including the parser's "NA" default, becomes Unknown.
			String Status = bb.getTransactionStatus();
			if (Status.equalsIgnoreCase("0")) {
				Status = "Success";
			} else if (Status.equalsIgnoreCase("1")) {
				Status = "Fail";
			} else if (Status.equalsIgnoreCase("2")) {
				Status = "Response Awaited/Initiated";
			} else if (Status.equalsIgnoreCase("3")) {
				Status = "Refund Pending";
			} else if (Status.equalsIgnoreCase("4")) {
				Status = "Refunded";
			} else if (Status.equalsIgnoreCase("7")) {
				Status = "Request Rejected";
			} else{
				Status = "Unknown";
			}

			
//			S̲T̲A̲T̲U̲S̲ ̲C̲O̲D̲E̲       ̲S̲T̲A̲T̲U̲S̲ ̲M̲E̲S̲S̲A̲G̲E̲
//			0̲       ̲S̲U̲C̲C̲E̲S̲S̲
//			1̲       ̲F̲A̲I̲L̲
//			2̲       ̲R̲e̲s̲p̲o̲n̲s̲e̲ ̲A̲w̲a̲i̲t̲e̲d̲/̲I̲n̲i̲t̲i̲a̲t̲e̲d̲
//			3̲       ̲R̲e̲f̲u̲n̲d̲ ̲P̲e̲n̲d̲i̲n̲g̲
//			4̲       ̲R̲e̲f̲u̲n̲d̲e̲d̲
//			7̲       ̲R̲e̲q̲u̲e̲s̲t̲ ̲R̲e̲j̲e̲c̲t̲e̲d̲
			
			
			
			String recipientIdType = bb.getRecipient_id_type().trim();
			// Matches ignoring case on the trimmed text, and "INS" is checked before "ACC". A
			// value containing both therefore maps to IMPS1.
			String modeType = "Unknown";
			if(recipientIdType.toUpperCase().contains("INS")){
				modeType = "IMPS1";
			}else if(recipientIdType.toUpperCase().contains("ACC")){
				modeType = "IMPS2";
			}else{
				modeType = "Unknown";
			}
			
			// The refund icon is always hidden. The status-check icon is hidden only for rejected
			// requests, and visibility is set both ways because rows are recycled.
			holder.imagerefund.setVisibility(View.GONE);
			if(Status.equalsIgnoreCase("Request Rejected")){
				holder.imagechkst.setVisibility(View.GONE);
			}else{
				holder.imagechkst.setVisibility(View.VISIBLE);
			}

			// the created date carries epoch millis inside parentheses
			int openParen = createdDate.lastIndexOf("(");
			int closeParen = createdDate.lastIndexOf(")");
			// Falls back to the whole string when there is no "(" or the last ")" comes before it.
			// For example "x(12345)y" yields "12345".
			String dateStr = openParen < 0 || closeParen < openParen ? createdDate : createdDate.substring(openParen + 1, closeParen);
			dateStr = dateStr.trim();

			
			// Only text longer than 8 characters is tried as milliseconds. If parsing fails, the
			// extracted text is shown unchanged.
			if(dateStr.length()>8){
			try {
				DateFormat formatter;
				// The formatted output looks like "05 Mar YYYY 14:30:00", using the device's
				// default locale and time zone.
				formatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
				long milliSeconds = Long.parseLong(dateStr);
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(milliSeconds);
				dateStr = formatter.format(calendar.getTime());
				
			} catch (Exception e) {
				
			}
			}

			// All fields go into one TextView, one label per line.
			holder.row00.setText(dateStr+"\nFrom: "+modeType+"\nStatus: "+Status+"\nSender Mobile: "+MobileNo+"\nAmount: "+amount+"\nName: "+recipientName+"\nRecipient Mobile: "+RecipientMobileNo+"\nBank: "+BankName+" "+"("+ifsc+")"+"\nAcc: "+accountNo+""+" ("+serviceName+")"+"\nRechargeId: "+rechargeNo+"\nTransactionId: "+transactionId+"\nBankRefrenceNo: "+BankRefrenceNo);

			holder.imagechkst.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads from the bean captured for this position, so each icon checks its own
					// row's transaction.
					String rechargeId = bb.getRechargeId();
					String tid = bb.getTransactionId();
					String ctrUrl =
							"http://acme.example/ReCharge/moneyTransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&RechargeId=<rid>";
					// replaceAll treats the placeholder as a regular expression. These
					// placeholders have no special characters, so they match literally.
					ctrUrl = ctrUrl.replaceAll("<mobile_number>",
							AppUtils.RECHARGE_REQUEST_MOBILENO);
					ctrUrl = ctrUrl.replaceAll("<tid>", tid);
					ctrUrl = ctrUrl.replaceAll("<pinno>",
							AppUtils.RECHARGE_REQUEST_PIN);
					ctrUrl = ctrUrl.replaceAll("<rid>", rechargeId);

					try {
						doRequestCheckStatus(ctrUrl);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getActivity(),
								"Error in sending request.", Toast.LENGTH_LONG)
								.show();
					}

				}
			});

			return convertView;
		}

		/**
		 * Holds the row's text view and its two icons, so recycled rows skip findViewById.
		 */
		public class ViewHolder {
			public TextView row00;
			public ImageView imagechkst, imagerefund;
		}
	}
}
