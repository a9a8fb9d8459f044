package com.mobile.bonrix.flyrecharge.webservices;

import com.mobile.bonrix.flyrecharge.utils.CustomHttpClient;

import java.io.IOException;

public class Download {

    // The reply of the request, or the network error to show in its place
    public static String getText(String url) {
        try {
            return CustomHttpClient.executeHttpGet(url);
        } catch (IOException e) {
            return "Network Error,Please try again";
        }
    }
}
