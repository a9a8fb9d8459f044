/*
 * Supplies rows for a spinner of strings: the closed selection reuses the stock ArrayAdapter text
 * view with restyling, while each dropdown entry is inflated from a custom layout and filled from
 * the same list.
 */
package com.mobile.bonrix.flyrecharge.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.bonrix.flyrecharge.R;

import java.util.ArrayList;

public class BankAdapter extends ArrayAdapter<String> {
    private Context activity;
    private ArrayList<String> data;
    LayoutInflater inflater;
    public BankAdapter(Context activity, int resourceId,
                       ArrayList<String> arrayList) {
        super(activity, resourceId, arrayList);

        this.activity = activity;
        // Same list given to super, so getCustomView reads the items the base adapter counts.
        data = arrayList;
        inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // Cast holds only if resourceId's layout root is a TextView.
        TextView view = (TextView) super.getView(pos, convertView, parent);
        // Width is in pixels, not density-independent units.
        view.setMaxWidth(110);
        view.setPadding(0, 5, 0, 5);
        view.setTextColor(Color.parseColor("#000000"));
        return view;

    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so every dropdown row is newly inflated.
        View row = inflater.inflate(R.layout.spinnertitle, parent, false);

        String item = data.get(position);
        TextView txtTitle=(TextView)row.findViewById(R.id.spinnerTargetttl);
        txtTitle.setText(item);
        return row;
    }



}
