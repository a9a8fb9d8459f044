/*
 * Declares an empty class with no fields or methods.
 */
package com.mobile.bonrix.flyrecharge.adapter;

public class DthBookPlanListAdapter {
}
