/*
 * Lists a sender's saved bank beneficiaries in a RecyclerView and sends delete and money-transfer
 * requests for each row to a remote service. A row's delete icon asks for confirmation and then
 * runs DeleteBenificiary. Its transfer button opens an entry dialog, and the proceed button runs
 * SendTransferDetails to get a fee quote, shows a confirmation dialog, looks up the route on a
 * plain Thread and then runs FinalSendTransferDetails against one of two endpoints. These steps
 * pass data only through the adapter's fields, so each step must set a URL field before it starts
 * the task that reads it. Every AsyncTask sends an HTTP GET and shows and hides the one shared
 * progress dialog.
 */
package com.mobile.bonrix.flyrecharge.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.flyrecharge.R;
import com.mobile.bonrix.flyrecharge.model.BenificiaryListModel;
import com.mobile.bonrix.flyrecharge.utils.AppUtils;
import com.mobile.bonrix.flyrecharge.utils.CustomHttpClient;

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
 * One adapter instance serves every row, so its fields hold the details of whichever row was last
 * bound or clicked, and the transfer chain reads those fields after the click instead of going
 * back to a row position.
 */
public class BenificiaryListAdapter extends RecyclerView.Adapter<BenificiaryListAdapter.CreditHolder> {
    String TAG = "BenificiaryListAdapter";
    /**
     * Held by reference exactly as passed to the constructor; a null list is treated as empty by
     * getItemCount.
     */
    List<BenificiaryListModel> beneficiaryList;
    Context context;
    /**
     * Written by every onBindViewHolder call and written again by the transfer click, so during a
     * transfer they describe the clicked row only because the click reassigns them last.
     */
    String beneficiaryId, name, number, ifsc, acc, bank;
    /**
     * A single dialog shared by all three tasks; it is replaced each time a view holder is
     * created, so the tasks use the most recently built one.
     */
    ProgressDialog progressDialog;
    /**
     * Rebuilt on each transfer click; the quote and final tasks dismiss it and clear its inputs,
     * and hideKeyboard reads its focused view.
     */
    Dialog transferDialog;
    /**
     * These dialog views are looked up again on every transfer click and point into the latest
     * transferDialog.
     */
    private EditText et_amount_dialog, et_ifsc_dialog;
    private TextView tv_name_dialog, tv_number_dialog, tv_accno_dialog, tv_ifsc_dialog;
    private Button btn_transfer_dialog, btn_cancel_dialog;
    private RadioButton radioButton_IMPS, radioButton_NEFT, radioButton;
    private RadioGroup radioGroup;
    /**
     * Set just before SendTransferDetails is executed; its doInBackground reads this field, so the
     * order of those two steps matters.
     */
    String sendTransfer_url;
    /**
     * amount is the typed text, processingfee and netAmount come from the quote's Data object, and
     * send_chanel is "2" for IMPS and "1" for any other choice.
     */
    String amount, processingfee, netAmount, send_chanel;
    /**
     * Built in the route handler from the shared fields and read by FinalSendTransferDetails, so
     * it must be assigned before that task is executed.
     */
    String finalsendTransfer_url;
    /**
     * Built from the clicked row's own model in the delete confirmation and read by
     * DeleteBenificiary.
     */
    String deletebenificiary_url;
    /**
     * status and message are overwritten by each transfer task's reply and then decide which
     * dialog that task shows.
     */
    String status, message, transfer_status, transfer_msg;

    /**
     * The context must be able to host dialogs, because the progress dialog, the transfer dialog
     * and every confirmation are built on it.
     */
    public BenificiaryListAdapter(ArrayList<BenificiaryListModel> beneficiaryList, Context context) {
        this.beneficiaryList = beneficiaryList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row layout is inflated with no parent, so a holder exists before the RecyclerView
        // attaches it.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.benelistrow, null);
        // Not cancelable, so the back key cannot hide it; only the tasks' dismiss calls close it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        return new CreditHolder(v);
    }

    @Override
    public void onBindViewHolder(CreditHolder creditHolder, final int position) {
        // Final so the delete listener below can capture this row's model and use its own id,
        // independent of the shared fields.
        final BenificiaryListModel model = beneficiaryList.get(position);
        // Example: " AB CD " is trimmed to "AB CD" and becomes "AB%20CD"; the transfer click later
        // replaces this value with its own encoding.
        name = model.getBeneficiaryName().toString().trim().replaceAll(" ", "%20");
        number = model.getBeneficiaryMobileNo().toString();
        acc = model.getBeneficiaryAccountno().toString();
        ifsc = model.getIFSC().toString();
        beneficiaryId = model.getBeneficiaryId().toString();
        bank = model.getBeneficiaryBank().toString().replaceAll(" ", "%20");
        Log.e(TAG, "ifsc... " + ifsc);
        // bank ends up trimmed with spaces turned into underscores, e.g. "First City Bank" becomes
        // "First_City_Bank".
        bank = model.getBeneficiaryBank().toString().trim().replace(" ", "_");

        // The raw model name is shown here, not the encoded form kept in the name field.
        creditHolder.tv_name.setText(model.getBeneficiaryName());
        creditHolder.tv_number.setText(number);
        creditHolder.tv_accno.setText(acc);
        creditHolder.tv_ifsc.setText(ifsc);

        // Deletion needs two steps: the user confirms in an alert, and only then is a request
        // built and sent.
        creditHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                // set title
                alertDialogBuilder.setTitle("Delete Beneficiary");
                // set dialog message
                alertDialogBuilder.setMessage("Are you sure you want to delete this beneficiary").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // When there is no connection, only a toast appears and no URL is built or
                        // task started.
                        if (!AppUtils.isNetworkAvailable(context)) {
                            Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            // The beneficiary id comes from the captured model, so the request
                            // targets the row whose icon was tapped even if other rows were bound
                            // since.
                            deletebenificiary_url = "http://recharge-api.example/ReCharge/itzmoneytransfer.asmx/DeleteBeneficiary?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&senderId=" + AppUtils.SENDERID + "&beneficiaryId=" + model.getBeneficiaryId();
                            // An AsyncTask instance can run only once, so every confirmation
                            // creates a new one.
                            new DeleteBenificiary().execute();
                        }
                    }
                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close dialog
                        dialog.dismiss();
                    }
                });
                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show it
                alertDialog.show();
            }
        });

        creditHolder.btn_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is read again at click time so the shared fields hold this row's values
                // for the whole transfer chain that follows.
                final BenificiaryListModel model = beneficiaryList.get(position);
                // URLEncoder uses form encoding, so "AB CD" becomes "AB+CD" and other reserved
                // characters become percent escapes before going into a query string.
                name = URLEncoder.encode(model.getBeneficiaryName().toString().trim());
                number = model.getBeneficiaryMobileNo().toString();
                acc = model.getBeneficiaryAccountno().toString();
                ifsc = model.getIFSC().toString();
                beneficiaryId = model.getBeneficiaryId().toString();
                // The bank name is encoded the same way, replacing the underscore form set during
                // binding.
                bank = URLEncoder.encode(model.getBeneficiaryBank().toString().trim());

                // A new dialog is made per click, and the field now points at it, so later dismiss
                // and clear calls act on this one.
                transferDialog = new Dialog(context);
                transferDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // The no-title feature must be requested before setContentView adds content, or
                // Android rejects the request.
                transferDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(
                        R.layout.dialog_transfer, null);
                transferDialog.setContentView(dialogView);
                transferDialog.getWindow().setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                // With cancel turned off, the dialog closes only through the cancel button or
                // after the quote reply arrives.
                transferDialog.setCancelable(false);
                transferDialog.show();

                View viewd1123d1 = transferDialog.findViewById(R.id.view1d1);
                tv_name_dialog = (TextView) transferDialog.findViewById(R.id.tv_name_dialog);
                tv_number_dialog = (TextView) transferDialog.findViewById(R.id.tv_number_dialog);
                tv_accno_dialog = (TextView) transferDialog.findViewById(R.id.tv_accnum_dialog);
                tv_ifsc_dialog = (TextView) transferDialog.findViewById(R.id.tv_ifsc_dialog);
                et_amount_dialog = (EditText) transferDialog.findViewById(R.id.dmtedtamnt_dialog);
                et_ifsc_dialog = (EditText) transferDialog.findViewById(R.id.et_ifsc_dialog);
                btn_cancel_dialog = (Button) transferDialog.findViewById(R.id.dmtbtntfrcancel_dialog);
                btn_transfer_dialog = (Button) transferDialog.findViewById(R.id.dmtbtntfrproceed_dialog);
                radioGroup = (RadioGroup) transferDialog.findViewById(R.id.radioGroupserver_dialog);
                radioButton_IMPS = (RadioButton) transferDialog.findViewById(R.id.radioButtonimps_dialog);
                radioButton_NEFT = (RadioButton) transferDialog.findViewById(R.id.radioButtonneft_dialog);

                // The labels use the raw model name and the account, number and IFSC fields just
                // set from the same row.
                tv_name_dialog.setText("Name: " + model.getBeneficiaryName());
                tv_accno_dialog.setText("Acc No: " + acc);
                tv_number_dialog.setText("Number: " + number);
                tv_ifsc_dialog.setText("IFSC: " + ifsc);
                btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        transferDialog.dismiss();
                    }
                });

                // Runs the checks and, if they pass, starts the quote request; nothing is sent
                // when any check fails.
                btn_transfer_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The keyboard is hidden first so the toasts and dialogs that follow are
                        // not covered.
                        hideKeyboard();

                        // Only an empty field is rejected here; any other text is sent as typed.
                        if (et_amount_dialog.getText().length() == 0) {
                            Toast.makeText(context, "Invalid Amount", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The check uses the IFSC stored for the row, not the IFSC input in the
                        // dialog.
                        if (ifsc.length() <= 0) {
                            Toast.makeText(context, "Invalid Pin", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The label of the checked radio button decides the channel, compared
                        // without regard to case or surrounding spaces.
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        radioButton = (RadioButton) transferDialog.findViewById(selectedId);
                        String check = radioButton.getText().toString().trim();

                        // Example: a button labelled "imps" gives "2"; "NEFT" or any other label
                        // gives "1".
                        if (check.equalsIgnoreCase("IMPS")) {
                            send_chanel = "2";
                        } else {
                            send_chanel = "1";
                        }

                        // Read before the network check and kept in a field, because the route
                        // lookup and final request read it later after the input is cleared.
                        amount = et_amount_dialog.getText().toString();

                        Log.e(TAG, "mobile: " + AppUtils.RECHARGE_REQUEST_MOBILENO);
                        Log.e(TAG, "ifsc code: " + ifsc);
                        Log.e(TAG, "Amount " + amount);
                        Log.e(TAG, "BankName " + bank);
                        Log.e(TAG, "recipient_mobileno " + number);
                        Log.e(TAG, "recipient_name " + name);
                        Log.e(TAG, "recipient_accountno " + acc);
                        Log.e(TAG, "Channel " + send_chanel);

                        // When offline, the entry dialog stays open with its values, so the user
                        // can try again.
                        if (!AppUtils.isNetworkAvailable(context)) {
                            Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            // The sender mobile and name parameters carry the beneficiary's number
                            // and encoded name, and remitType carries the channel code.
                            sendTransfer_url = "http://recharge-api.example/ReCharge/itzmoneytransfer.asmx/FundTransferRequest?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "&senderMobileNo=" + number + "&amount=" + amount + "&senderName=" + name + "&senderId=" + AppUtils.SENDERID + "&beneficiaryId=" + beneficiaryId + "&remitType=" + send_chanel;
                            // The URL field is set above, before the task is started, because
                            // doInBackground reads it.
                            new SendTransferDetails().execute();
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of failing.
        return beneficiaryList != null ? beneficiaryList.size() : 0;
    }

    /**
     * Caches each row's views once so binding only sets text and listeners.
     */
    public class CreditHolder extends  RecyclerView.ViewHolder {
        private TextView tv_name, tv_number, tv_accno, tv_ifsc;
        private Button btn_transfer;
        private ImageView iv_delete,iv_verify;

        public CreditHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
            tv_accno = (TextView) view.findViewById(R.id.tv_accnumber);
            tv_ifsc = (TextView) view.findViewById(R.id.tv_ifsc);
            btn_transfer = (Button) view.findViewById(R.id.btntransfer);
            iv_delete = (ImageView) view.findViewById(R.id.imagedeletebene);
            iv_verify = (ImageView) view.findViewById(R.id.iv_verify);
        }
    }

    /**
     * First step of a transfer: asks the server for a quote and, on success, asks the user to
     * confirm the net amount and fee.
     */
    private class SendTransferDetails extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog stays up until onPostExecute dismisses it on every path.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Both are declared outside the try so the finally block can release them whatever
            // happens.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(sendTransfer_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                // The reply is gathered as text here; it is parsed later on the UI thread.
                StringBuilder buffer = new StringBuilder();
                // Returning null here makes onPostExecute show the network error toast.
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // Reads line by line until end of stream and adds a newline after each line.
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                    // But it does make debugging a *lot* easier if you print out the completed
                    // buffer for debugging.
                    buffer.append(line + "\n");
                }

                // Example: a 200 reply with an empty body gives a zero-length buffer and is
                // treated like a network failure.
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                String stringresponse = buffer.toString();
                return stringresponse;
            } catch (IOException e) {
                // getInputStream throws for a status of 400 or above, so server errors also land
                // here and end with a null result.
                Log.e(TAG, "Login :  " + e);
            } finally {
                // Runs after the returns above as well, so the connection is closed and the reader
                // released on every path.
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
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e(TAG, "response : " + s);
            // Null covers no stream, an empty body and any IOException.
            if (s == null) {
                progressDialog.dismiss();
                Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                // Reset so that after a parse error a non-null message proves the Message key was
                // read from this reply and not kept from an earlier one.
                message = null;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    status = jsonObject.getString("Status");
                    message = jsonObject.getString("Message");

                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    // A reply without Data throws here, after status and message are already set,
                    // which the catch uses to tell a refusal from an unreadable reply.
                    JSONObject dataObject = jsonObject.getJSONObject("Data");
                    processingfee = dataObject.getString("processingfee");
                    netAmount = dataObject.getString("netAmount");

                    Log.e(TAG, "transfer_status : " + transfer_status);
                    Log.e(TAG, "transfer_msg : " + transfer_msg);
                } catch (JSONException e1) {
                    // Example: {"Status":"False","Message":"Low balance"} fails at Data and falls
                    // through to show the refusal, while {"Status":"True","Message":"OK"} without
                    // Data stops here with the error toast.
                    e1.printStackTrace();
                    // a refusal may come without Data; a reply that can't be read, or a quote without its fee, can't go on
                    if (message == null || "True".equals(status)) {
                        progressDialog.dismiss();
                        Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Reached only when status and message were both read, so one of the two dialogs
                // below is always shown.
                progressDialog.dismiss();
                // The comparison is exact and case-sensitive: "true" or "TRUE" leads to the
                // refusal branch.
                if ("True".equals(status)) {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    // set title
                    alertDialogBuilder.setTitle("Are you sure want to transfer money ?");
                    // set dialog message
                    alertDialogBuilder.setMessage("Amount = " + netAmount + "\nProcessing Fees = " + processingfee);
                    // On confirmation, the route lookup runs; the final request is built only
                    // after its answer.
                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // The placeholders are swapped for the caller's mobile number, PIN and
                            // the entered amount.
                            final String finalParameter = "http://recharge-api.example/ReCharge/itzmoneytransfer.asmx/PaytmRoot?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>"
                                    .replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                    .replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                                    .replaceAll("<amnt>", "" + amount);
                            // Shown again because the quote task dismissed it; the route handler
                            // dismisses it when the answer arrives.
                            progressDialog.show();
                            // Ask the server which route to use, then send the final transfer request
                            new Thread() {
                                // Written by run on the background thread and read by the handler
                                // after the message is sent.
                                String res = "";
                                // The handler is created when the anonymous Thread is constructed,
                                // which happens in the click on the UI thread, so it is bound to
                                // the main looper and handleMessage can show toasts and start
                                // tasks.
                                private Handler handler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        // 2 is the only code that run sends.
                                        if (msg.what == 2) {
                                            progressDialog.dismiss();
                                            String paytmRoot = "";
                                            // An empty result, including one caused by an
                                            // exception in run, shows the error toast and sends
                                            // nothing.
                                            if (res != null && res.length() > 0) {
                                                try {
                                                    // Parse failures leave the route flag empty, which
                                                    // sends the request down the wallet branch below.
                                                    paytmRoot = new JSONObject(res).getString("Paytmroot").trim();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                Log.e(TAG, "Paytmroot    " + paytmRoot);
                                                // Example: {"Paytmroot":" true "} trims to "true"
                                                // and uses the first endpoint; "True", "false" or a
                                                // missing key use the wallet endpoint.
                                                if (paytmRoot.equals("true")) {
                                                    // This route sends the beneficiary's details
                                                    // directly, along with the caller's PIN twice, the
                                                    // caller's own mobile number as sender and the
                                                    // channel code as the service name.
                                                    finalsendTransfer_url = "http://recharge-api.example/ReCharge/itzmoneytransfer.asmx/SendMoneyPaytm?MobileNo="
                                                            + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo="
                                                            + AppUtils.RECHARGE_REQUEST_PIN + "&Amount="
                                                            + amount + "&pinnumber="
                                                            + AppUtils.RECHARGE_REQUEST_PIN + "&sndrmobile="
                                                            + AppUtils.MOBILE + "&servicename="
                                                            + send_chanel + "&benid="
                                                            + beneficiaryId + "&benmobile="
                                                            + number + "&benname="
                                                            + BenificiaryListAdapter.this.name + "&benbankname="
                                                            + bank + "&benaccountno="
                                                            + acc + "&ifsc="
                                                            + ifsc;
                                                    new FinalSendTransferDetails().execute();
                                                } else {
                                                    // The wallet route also sends the fee and net amount
                                                    // from the quote, so it depends on
                                                    // SendTransferDetails having stored them.
                                                    finalsendTransfer_url = "http://recharge-api.example/ReCharge/itzmoneytransfer.asmx/FundTransferRequestWallet?MobileNo="
                                                            + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo="
                                                            + AppUtils.RECHARGE_REQUEST_PIN + "&senderMobileNo="
                                                            + AppUtils.MOBILE + "&senderName="
                                                            + BenificiaryListAdapter.this.name + "&senderId="
                                                            + AppUtils.SENDERID + "&beneficiaryId="
                                                            + beneficiaryId + "&AccountNo="
                                                            + acc + "&BeneficiaryMobileno="
                                                            + number + "&IFSC="
                                                            + ifsc + "&BeneficiaryName="
                                                            + BenificiaryListAdapter.this.name + "&BankName="
                                                            + bank.trim() + "&amount="
                                                            + amount + "&processingfee="
                                                            + processingfee + "&netamount="
                                                            + netAmount + "&remitType="
                                                            + send_chanel;
                                                    new FinalSendTransferDetails().execute();
                                                }
                                            } else {
                                                // The progress dialog was already dismissed above,
                                                // so only the toast remains.
                                                Toast.makeText(context, "Error to get response.", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                };

                                @Override
                                public void run() {
                                    // Any exception becomes an empty result, so the handler always
                                    // receives a message and the progress dialog is always
                                    // dismissed.
                                    try {
                                        res = CustomHttpClient.executeHttpGet(finalParameter);
                                    } catch (Exception e) {
                                        res = "";
                                        e.printStackTrace();
                                    }
                                    System.out.println("res==" + res);
                                    // Taken from the message pool; only what is checked by the
                                    // handler, and nothing in the bundle is read by it.
                                    Message msg = Message.obtain();
                                    msg.what = 2;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("text", "done");
                                    msg.setData(bundle);
                                    handler.sendMessage(msg);
                                }
                            }.start();
                        }
                    });
                    alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // show it
                    alertDialog.show();

                    // The entry dialog closes once the confirmation is shown; clearing its inputs
                    // does not affect the request, since amount was already copied into the field.
                    transferDialog.dismiss();
                    et_amount_dialog.setText("");
                    et_ifsc_dialog.setText("");
                } else {
                    // Covers any status other than exactly "True" whose message could be read,
                    // including a reply without Data.
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    // set title
                    alertDialogBuilder.setTitle("Money Transfer");
                    // set dialog message
                    alertDialogBuilder.setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // show it
                    alertDialog.show();

                    // Both branches close the entry dialog, so a refused quote requires a new
                    // click on the row's transfer button.
                    transferDialog.dismiss();
                    et_amount_dialog.setText("");
                    et_ifsc_dialog.setText("");
                }
            }
        }
    }

    /**
     * Final step of a transfer: sends finalsendTransfer_url and shows the server's message in a
     * dialog.
     */
    private class FinalSendTransferDetails extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();
        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                // Reads the URL set by the route handler just before this task was executed.
                URL url = new URL(finalsendTransfer_url);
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
                    // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                    // But it does make debugging a *lot* easier if you print out the completed
                    // buffer for debugging.
                    buffer.append(line + "\n");
                }

                // As in the quote task, an empty body becomes null and triggers the network error
                // toast.
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                String stringresponse = buffer.toString();
                return stringresponse;
            } catch (IOException e) {
                // HTTP error statuses also arrive here through getInputStream and end as a null
                // result.
                Log.e(TAG, "Login :  " + e);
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
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e(TAG, "response : " + s);

            // Null covers no stream, an empty body and any IOException.
            if (s == null) {
                progressDialog.dismiss();
                Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                // Reset so a parse error cannot reuse the quote's message and status as this
                // reply's outcome.
                message = null;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    status = jsonObject.getString("Status");
                    message = jsonObject.getString("Message");

                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    // Unlike the quote step, a reply without Data still shows its message even
                    // when the status is "True".
                    JSONObject dataObject = jsonObject.getJSONObject("Data");
                    processingfee = dataObject.getString("processingfee");
                    netAmount = dataObject.getString("netAmount");

                    Log.e(TAG, "transfer_status : " + transfer_status);
                    Log.e(TAG, "transfer_msg : " + transfer_msg);
                } catch (JSONException e1) {
                    // Example: {"Status":"True","Message":"Done"} with no Data skips the toast
                    // below and shows "Done" as a success.
                    e1.printStackTrace();
                    // the earlier quote's status must not stand for a reply that can't be read
                    if (message == null) {
                        progressDialog.dismiss();
                        Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Reached only when status and message were read from this reply.
                progressDialog.dismiss();
                // Both branches show the message in a dialog; they differ only in the toast's
                // duration.
                if ("True".equals(status)) {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    // set title
                    alertDialogBuilder.setTitle("Money Transfer");
                    // set dialog message
                    alertDialogBuilder.setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // show it
                    alertDialog.show();

                    // The entry dialog was already dismissed after the quote, so clearing its
                    // inputs here leaves it ready for the next use.
                    transferDialog.dismiss();
                    et_amount_dialog.setText("");
                    et_ifsc_dialog.setText("");
                } else {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    // set title
                    alertDialogBuilder.setTitle("Money Transfer");
                    // set dialog message
                    alertDialogBuilder.setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // show it
                    alertDialog.show();

                    transferDialog.dismiss();
                    et_amount_dialog.setText("");
                    et_ifsc_dialog.setText("");

                }
            }
        }
    }

    /**
     * Sends the delete request for the row confirmed in the alert and reports the outcome in a
     * toast.
     */
    private class DeleteBenificiary extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        /**
         * The log tag used below is longer than the lint limit for Android log tags, which this
         * suppresses.
         */
        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                // deletebenificiary_url is set in the confirmation click just before this task
                // runs.
                URL url = new URL(deletebenificiary_url);
                Log.e("deletebenificiary_url : ", deletebenificiary_url);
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
                    // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                    // But it does make debugging a *lot* easier if you print out the completed
                    // buffer for debugging.
                    buffer.append(line + "\n");
                }

                // Same handling as the transfer tasks: an empty body becomes null and shows the
                // network error toast.
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                String stringresponse = buffer.toString();
                return stringresponse;
            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);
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
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e(TAG, "response : " + s);
            // Null covers no stream, an empty body, HTTP error statuses and any IOException.
            if (s == null) {
                progressDialog.dismiss();
                Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Exact "True" shows a fixed success text; any other status shows the server's
                    // Message.
                    if ("True".equals(jsonObject.getString("Status"))) {
                        Toast.makeText(context, "Benificiary delete successfull", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e1) {
                    // Unreadable JSON, or a missing Status or Message key, ends here with the
                    // generic error toast.
                    e1.printStackTrace();
                    Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
                }
                // Dismissed after every parsed or failed reply; the list in this adapter is left
                // as it was.
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Called from the proceed button, it takes the window token from the transfer dialog's focused
     * view to close the soft keyboard.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(transferDialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
