/*
 * Asks a server whether ads are enabled, through one lazily created client. fetchAdsFlag POSTs to
 * a fixed URL with the app's SMID and a "get" request code as headers, reads the reply body to its
 * end, and returns the value of a response header as the ads flag. The midlet compares that value
 * to "Yes" ignoring case. The connection and both streams are closed in finally, even when a step
 * throws.
 */
package com.dortavex.scrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Singleton client class that communicates wtih server to fetch ads flag
 *
 */
public final class AdsConfigClient {

    private static AdsConfigClient instance;
    private String serverUrl = "http://www.acmegames.example/vAppAdsController";

   /**
    * Creates the instance on the first call and returns that same object on every later call.
    */
   public static AdsConfigClient getInstance() {
        if (instance == null) {
            instance = new AdsConfigClient();
        }
        return instance;
    }

    public final String fetchAdsFlag() throws IOException {

        HttpConnection htc = null;
        InputStream in = null;
        OutputStream os = null;
        try {
            htc = (HttpConnection) Connector.open(serverUrl);

            htc.setRequestMethod(HttpConnection.POST);
            htc.setRequestProperty("smAppId", AppProperties.smId);
            htc.setRequestProperty("RequestCode","get");

            os = htc.openOutputStream();

            StringBuffer response = new StringBuffer();
            int ch;


            in = htc.openDataInputStream();
            // Reads the whole body one byte at a time, widening each byte to a char; only the
            // header value is returned.
            while ((ch = in.read()) != -1) {
                response.append((char) ch);
            }

            return htc.getHeaderField("VservAppAdsEnabled");
        } finally {
            if (in != null) {
                in.close();
            }
            if (os != null) {
                os.close();
            }
            if (htc != null) {
                htc.close();
            }
        }
    }

}
