/*
 * Performs one blocking GET per call, so callers must be off the main thread, as SignIn's
 * doInBackground is.
 */
package com.mobile.bonrix.flyrecharge.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class CustomHttpClient {

    // Sends a plain GET and returns the body, one "\n" after each line
    public static String executeHttpGet(String url) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
        try {
            urlConnection.setRequestMethod("GET");
            // Decodes with the platform default charset; an error status makes getInputStream
            // throw an IOException, which reaches the caller.
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder buffer = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are rejoined with \n whatever their ending, so a\r\nb comes back as
                // a\nb\n.
                buffer.append(line).append("\n");
            }
            reader.close();
            return buffer.toString();
        } finally {
            // Runs even when reading throws, so the connection is released on every path through
            // the try.
            urlConnection.disconnect();
        }
    }
}
