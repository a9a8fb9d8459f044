/*
 * Declares nothing, so an instance carries no data at all.
 */
package com.mobile.bonrix.flyrecharge.model;

public class MyProfileStateBean {
}
