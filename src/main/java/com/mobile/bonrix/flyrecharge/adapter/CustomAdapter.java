/*
 * Draws both the closed spinner and its drop-down rows through getCustomView. It puts the name at
 * a position into spinner_text and shows or hides spinner_image by the image entry at the same
 * position.
 */
package com.mobile.bonrix.flyrecharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.bonrix.flyrecharge.R;

// Spinner rows of names, each with its image (0 for none)
public class CustomAdapter extends ArrayAdapter<String> {
    private int resourceId;
    private Integer[] images;

    /**
     * images must have at least as many entries as names and no null entry, or drawing a row
     * throws.
     */
    public CustomAdapter(Context context, int resourceId, String[] names, Integer[] images) {
        super(context, resourceId, names);
        this.resourceId = resourceId;
        this.images = images;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        }
        TextView text = (TextView) row.findViewById(R.id.spinner_text);
        ImageView image = (ImageView) row.findViewById(R.id.spinner_image);
        text.setText(getItem(position));
        // Rows are recycled, so visibility is set in both branches; without that, a row that once
        // hid its image would stay hidden.
        if (images[position] == 0) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(images[position]);
        }
        return row;
    }
}
