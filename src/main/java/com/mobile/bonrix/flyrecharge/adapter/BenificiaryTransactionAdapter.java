/*
 * Shows money-transfer transaction records as RecyclerView rows, with recipient, account, amount,
 * ids, a readable status and the creation date, and gives each row three network actions:
 * complaint, status check and refund. Each click handler first checks connectivity. It then builds
 * a GET URL from its row's model plus the AppUtils mobile number and PIN, stores it in an adapter
 * field, and starts an AsyncTask whose background step reads that field. The three tasks share one
 * ProgressDialog, shown before the request and dismissed when the result arrives. They share the
 * same read loop, which yields the body text or null, and report back through toasts or, for
 * complaints, an alert dialog.
 */
package com.mobile.bonrix.flyrecharge.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.flyrecharge.R;
import com.mobile.bonrix.flyrecharge.model.BenoficiaryTransactionModel;
import com.mobile.bonrix.flyrecharge.utils.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over a caller-supplied list; the list is held by reference, so the caller must call the
 * notify methods after changing it.
 */
public class BenificiaryTransactionAdapter extends RecyclerView.Adapter<BenificiaryTransactionAdapter.CreditHolder> {
    String TAG = "BenificiaryTransactionAdapter";
    View view;
    /**
     * Scratch field reused by onBindViewHolder for the display text and by SendCheckStatus for the
     * server's Status value; each bind reassigns it before use.
     */
    String status = "";
    Context context;
    /**
     * Never assigned or read in the code shown here.
     */
    String refundSendOtp_url;
    List<BenoficiaryTransactionModel> transactionList;
    /**
     * Per-bind scratch values that hold only the most recently bound row; the click handlers read
     * the captured model instead, so each row's buttons act on their own record.
     */
    String recipientId, recipient_name,accno,ifsc,amount,servicename,rechargeId,transactionId,tstatus;
    ProgressDialog progressDialog;
    /**
     * Written by a click handler just before its task starts and read by that task's
     * doInBackground, so the URL must be set before execute() is called.
     */
    String checkstatus_url, refund_url, complaint_url;
    String StatusCode, Message;
    String message;
    JSONObject object;
    String refund_status, refund_message;
    Dialog viewDialog112;
    Date date;


    public BenificiaryTransactionAdapter(List<BenoficiaryTransactionModel> transactionList, Context context) {
        this.transactionList= transactionList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row is not attached here; RecyclerView attaches it
        // itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tranaction_row, null);
        // Each new holder replaces the shared dialog, so tasks show and dismiss whichever instance
        // is current when they run.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        return new CreditHolder(view);
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {
        final BenoficiaryTransactionModel model=transactionList.get(position);

        recipientId = model.getRecipientId().toString();
        recipient_name = model.getRecipient_name().toString();
        // Takes the 13 characters at indexes 6 to 18 as epoch milliseconds, so for a value such as
        // "/Date(1234567890123)/" the parsed number is 1234567890123. A string shorter than 19
        // characters throws StringIndexOutOfBoundsException, and non-digits there throw
        // NumberFormatException.
        date = new Date(Long.parseLong(model.getCreatedDate().toString().substring(6, 19)));
        accno= model.getAccountno().toString();
        ifsc= model.getIfsc().toString();
        amount= model.getAmount().toString();
        servicename= model.getServiceName().toString();
        rechargeId= model.getRechargeId().toString();
        transactionId= model.getTransactionId().toString();
        tstatus= model.getTransactionStatus().toString();

        // Maps the numeric status code to a label: "3" gives "Refund Pending", and any code not
        // listed here, such as "5" or "6", falls to "Unknown".
        if(tstatus.equalsIgnoreCase("0")){
            status = "Success";
        }else if(tstatus.equalsIgnoreCase("1")){
            status = "Fail";
        }else if(tstatus.equalsIgnoreCase("2")){
            status = "Response Awaited/Initiated";
        }else if(tstatus.equalsIgnoreCase("3")){
            status = "Refund Pending";
        }else if(tstatus.equalsIgnoreCase("4")) {
            status = "Refunded";
        }else if(tstatus.equalsIgnoreCase("7")) {
            status = "Request Rejected";
        }else{
            status = "Unknown";
        }

        holder.tv_recipientId.setText(recipientId);
        holder.tv_recipientName.setText(recipient_name);
        holder.tv_accNo.setText(accno);
        holder.tv_bankName.setText(model.getBankName());
        holder.tv_ifsc.setText(ifsc);
        holder.tv_amount.setText(amount);
        holder.tv_serviceName.setText(servicename);
        holder.tv_rechargeId.setText(rechargeId);
        holder.tv_transactionId.setText(transactionId);
        holder.tv_status.setText(status);
        // Uses Date.toString(), so the text follows the device's default time zone in the fixed
        // Java format.
        holder.tv_date.setText(String.valueOf(date));

        // Sends a complaint command for this row's recharge id; the '+' signs in the query decode
        // as spaces, so the server receives space-separated words.
        holder.tv_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isNetworkAvailable(context)) {
                    Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                } else {
                    // Reads model rather than the shared rechargeId field, so the id belongs to
                    // the tapped row even after other rows have been bound.
                    complaint_url = "http://recharge.example/ReCharge/APIs.aspx?Mob="+AppUtils.RECHARGE_REQUEST_MOBILENO+"&message=com+"+model.getRechargeId().toString()+"+"+AppUtils.RECHARGE_REQUEST_PIN+"+MoneyTransfer&source=ANDROID";
                    new GetComplainStatus().execute();
                }
            }
        });

        holder.btn_checkstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AppUtils.isNetworkAvailable(context)){
                    Toast.makeText(context,"Internet Connection Not Available",Toast.LENGTH_SHORT).show();
                }else{
                    // The bank reference number is trimmed before it goes into OrderId, while the
                    // recharge id is sent as stored.
                    checkstatus_url="http://recharge.example/ReCharge/itzmoneytransfer.asmx/StatusCheck?&MobileNo="+AppUtils.RECHARGE_REQUEST_MOBILENO+"&PinNo="+AppUtils.RECHARGE_REQUEST_PIN+"&OrderId="+model.getBankRefrenceNo().trim()+"&RechargeId="+model.getRechargeId().toString();
                    new SendCheckStatus().execute();
                }
            }
        });

        holder.btn_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AppUtils.isNetworkAvailable(context)){
                    Toast.makeText(context,"Internet Connection Not Available",Toast.LENGTH_SHORT).show();
                }else{
                    // The refund request carries this row's transaction id and mobile number
                    // together with the app-wide sender id from AppUtils.
                    refund_url="http://recharge.example/ReCharge/itzmoneytransfer.asmx/Refund?&MobileNo="+AppUtils.RECHARGE_REQUEST_MOBILENO+"&PinNo="+AppUtils.RECHARGE_REQUEST_PIN+"&TransactionId="+model.getTransactionId()+"&SenderId="+AppUtils.SENDERID+"&MobileNumber="+model.getMobileNo();
                    new SendRefundDetails().execute();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter shows no rows instead of throwing.
        return transactionList !=null ? transactionList.size() : 0;
    }

    /**
     * Caches the row's views once at creation so binding does not repeat the findViewById lookups.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {

        private TextView tv_recipientId,tv_recipientName,tv_accNo,tv_bankName,tv_ifsc,tv_amount;
        private TextView tv_serviceName,tv_rechargeId,tv_transactionId,tv_status,tv_date,tv_complaint;
        private Button btn_checkstatus,btn_refund;

        public CreditHolder(View itemView) {
            super(itemView);

            // Most view ids end in "1"; the complaint text and the two buttons use ids without
            // that suffix.
            tv_recipientId=itemView.findViewById(R.id.tv_recipientId1);
            tv_recipientName=itemView.findViewById(R.id.tv_recipientName1);
            tv_accNo=itemView.findViewById(R.id.tv_accNo1);
            tv_ifsc=itemView.findViewById(R.id.tv_ifsc1);
            tv_bankName=itemView.findViewById(R.id.tv_bankName1);
            tv_amount=itemView.findViewById(R.id.tv_amount1);
            tv_serviceName=itemView.findViewById(R.id.tv_serviceName1);
            tv_rechargeId=itemView.findViewById(R.id.tv_rechargeId1);
            tv_transactionId=itemView.findViewById(R.id.tv_transactionId1);
            tv_status=itemView.findViewById(R.id.tv_status1);
            tv_date=itemView.findViewById(R.id.tv_date1);
            tv_complaint=itemView.findViewById(R.id.tv_complain);

            btn_checkstatus=itemView.findViewById(R.id.btn_checkstatus);
            btn_refund=itemView.findViewById(R.id.btn_refund);
        }
    }

    /**
     * Posts a refund request built from refund_url and reports the server's Message as a toast.
     */
    private class SendRefundDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Blocks input while the request runs; the dialog was set non-cancelable in
            // onCreateViewHolder.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(refund_url);
                // The query carries the PIN, so only the base address is logged
                Log.e("refund_url : ", refund_url.split("\\?")[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // HttpURLConnection throws IOException here for HTTP error statuses, so such
                // replies end in the catch and yield null.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line breaks, so one "\n" is appended per line; a one-line
                    // body comes back with a trailing newline.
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
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            Log.e(TAG, "response : " + response);
            progressDialog.dismiss();
            if (response == null) {
                Toast.makeText(context, "Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jo = new JSONObject(response);
                    // Both keys are required; if either is missing, getString throws and the
                    // method returns after the retry toast.
                    refund_status = jo.getString("Status");
                    refund_message=jo.getString("Message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Please Try Again.", Toast.LENGTH_SHORT).show();
                    return;
                }
                progressDialog.dismiss();
                 // Status is compared ignoring case, so "True" and "true" both match; both
                 // branches show the server's Message text.
                 if ("True".equalsIgnoreCase(refund_status)) {
                    Toast.makeText(context,refund_message,Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(context, refund_message, Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Sends the complaint command and shows the server's whole reply body in an alert dialog.
     */
    private class GetComplainStatus extends AsyncTask<Void, Void, String> {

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
                URL url = new URL(complaint_url);
                // The query carries the PIN, so only the base address is logged
                Log.e("complaint_url : ", complaint_url.split("\\?")[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                // The reader uses the platform default charset, which is UTF-8 on Android.
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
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
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            Log.e(TAG, "response : " + response);
            // Dismissed before the null check, so the dialog closes on both the failure and the
            // success path.
            progressDialog.dismiss();
            if (response == null) {
                Toast.makeText(context, "Please Try Again.", Toast.LENGTH_SHORT).show();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Information");
            // The raw text is shown without parsing, including the newline appended after each
            // line.
            builder.setMessage(response)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Requests the transaction's current status and shows the server's Message as a toast.
     */
    private class SendCheckStatus extends AsyncTask<Void, Void, String> {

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
                URL url = new URL(checkstatus_url);
                // The query carries the PIN, so only the base address is logged
                Log.e("checkstatus_url : ", checkstatus_url.split("\\?")[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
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
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            Log.e(TAG, "response : " + response);
            // A null response covers network errors, HTTP error statuses and an empty body alike.
            if (response == null) {
                progressDialog.dismiss();
                Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                // Cleared first so the catch block can tell whether parsing failed before or after
                // Message was read.
                message = null;
                try {
                    JSONObject jo = new JSONObject(response);
                    status = jo.getString("Status");
                    message = jo.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);
                    // If Data is missing or is not an object, the exception comes after message is
                    // set, so the message is still shown; object then keeps the value from any
                    // earlier check.
                    object = jo.getJSONObject("Data");
                    Log.e(TAG, "object  " + object);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only a failure before Message was read ends the task here; Status and
                    // Message must both parse for message to be non-null.
                    if (message == null) {
                        progressDialog.dismiss();
                        Toast.makeText(context, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Reached only when message was parsed, so the dialog is closed before the toast
                // appears.
                progressDialog.dismiss();
                Log.e(TAG, "object  " + object);
                if (response == null) {

                    Toast.makeText(context, "Server not respond, Please try again", Toast.LENGTH_SHORT).show();

                } else {

                      // Status is compared ignoring case; both branches toast the server's
                      // Message, so the result text comes only from the reply.
                      if(status.equalsIgnoreCase("true")) {

                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                    }
                else {

                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                    }
                }

            }
        }
    }
}
