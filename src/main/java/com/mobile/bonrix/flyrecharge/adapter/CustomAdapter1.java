/*
 * Builds a CustomAdapter whose image list is all zeros, so every row hides its image and shows
 * only the name.
 */
package com.mobile.bonrix.flyrecharge.adapter;

import android.content.Context;

import java.util.Arrays;

// Spinner rows of names alone
public class CustomAdapter1 extends CustomAdapter {

    public CustomAdapter1(Context context, int resourceId, String[] names) {
        super(context, resourceId, names, noImages(names.length));
    }

    private static Integer[] noImages(int count) {
        Integer[] images = new Integer[count];
        Arrays.fill(images, 0);
        return images;
    }
}
