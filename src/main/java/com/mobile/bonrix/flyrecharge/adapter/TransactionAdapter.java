/*
 * Shows a list of TranscationModel entries in a RecyclerView, one row_transaction row each.
 * onCreateViewHolder inflates a row, and its holder finds the five text views once;
 * onBindViewHolder then fills them from the entry at that position. The list is kept by reference,
 * so changes to it show once the adapter is notified.
 */
package com.mobile.bonrix.flyrecharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.flyrecharge.R;
import com.mobile.bonrix.flyrecharge.model.TranscationModel;

import java.util.Date;
import java.util.List;

// The recharge screen's recent transactions
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionHolder> {
    private List<TranscationModel> transactionList;
    private Context context;

    public TransactionAdapter(List<TranscationModel> transactionList, Context context) {
        this.transactionList = transactionList;
        this.context = context;
    }

    @Override
    public TransactionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_transaction, parent, false);
        return new TransactionHolder(view);
    }

    @Override
    public void onBindViewHolder(TransactionHolder holder, int position) {
        // The created date needs at least 19 characters, with digits from index 6 through 18. For
        // example, "/Date(1500000000000)/" yields 1500000000000 milliseconds, shown as Date's
        // default text in the device time zone; a shorter or non-numeric value throws.
        TranscationModel model = transactionList.get(position);
        holder.tv_service.setText(model.getServiceName());
        holder.tv_mobileno.setText(model.getMobileNo());
        // The amount is shown as stored after "Rs. ", so "10" becomes "Rs. 10".
        holder.tv_amount.setText("Rs. " + model.getAmount());
        holder.tv_status.setText(model.getStatus());
        // the created date comes as /Date(epoch millis)/
        holder.tv_date.setText(String.valueOf(new Date(Long.parseLong(model.getCreatedDate().substring(6, 19)))));
    }

    @Override
    public int getItemCount() {
        return transactionList.size();
    }

    /**
     * Looks up the row's views once, so each bind only sets text.
     */
    public class TransactionHolder extends RecyclerView.ViewHolder {
        private TextView tv_service, tv_mobileno, tv_amount, tv_status, tv_date;

        public TransactionHolder(View view) {
            super(view);
            tv_service = (TextView) view.findViewById(R.id.tv_service);
            tv_mobileno = (TextView) view.findViewById(R.id.tv_mobileno);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
        }
    }
}
