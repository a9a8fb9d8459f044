/*
 * Forwards the URL unchanged to CustomHttpClient.executeHttpGet and returns its reply.
 */
package com.mobile.bonrix.flyrecharge.utils;

import java.io.IOException;

public class ServiceHelper {

    public String getInfoData(String url) throws IOException {
        return CustomHttpClient.executeHttpGet(url);
    }
}
