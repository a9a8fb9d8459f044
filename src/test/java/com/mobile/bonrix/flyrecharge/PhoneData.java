/*
 * Answers content queries with fixed rows: the call-log authority gets two calls, and any other
 * authority gets two contacts. The other operations change nothing. RechargeTest registers it
 * under the authority a picker reads, so the filtering it checks is done by the app on these rows.
 */
package com.mobile.bonrix.flyrecharge;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;

// The phone's contacts and call log, as the host's providers would give them
public class PhoneData extends ContentProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Only the authority matters; projection, selection, arguments and order are ignored.
        if (uri.getAuthority().equals(CallLog.AUTHORITY)) {
            // These are the CallLog.Calls column names for number, type, date, duration and cached
            // name.
            MatrixCursor c = new MatrixCursor(new String[] {"number", "type", "date", "duration", "name"});
            c.addRow(new Object[] {"+919825012345", CallLog.Calls.OUTGOING_TYPE, 1700000000000L, 60, "Asha Mehta"});
            c.addRow(new Object[] {"07016012345", CallLog.Calls.MISSED_TYPE, 1700000100000L, 0, "Nikhil Desai"});
            return c;
        }
        // display_name and data1 are the contacts provider's name column and, for phone rows, its
        // number column.
        MatrixCursor c = new MatrixCursor(new String[] {"display_name", "data1"});
        c.addRow(new Object[] {"Asha Mehta", "+91 98250-12345"});
        c.addRow(new Object[] {"Bharat Joshi", "+91 99090-12345"});
        return c;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
