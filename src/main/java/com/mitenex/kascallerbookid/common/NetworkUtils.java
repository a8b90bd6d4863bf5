/*
 * Two static network helpers: one reports whether any network is connected, the other downloads a
 * URL's body as a string. Neither throws; failures come back as false or null.
 */
package com.mitenex.kascallerbookid.common;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mitenex.kascallerbookid.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtils {

    public static boolean isNetworkConnected(Activity mContext){
        boolean isConnected =false;
        // The service name comes from StringDecoder and must give a ConnectivityManager, or the
        // cast throws.
        ConnectivityManager manager = (ConnectivityManager)mContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if(manager==null){
            return isConnected;
        }
        NetworkInfo [] networkInfos=manager.getAllNetworkInfo();
        if(networkInfos!=null){
            // Stops at the first network in the CONNECTED state; connecting or disconnected
            // networks don't count, and a null array gives false.
            for(int counter=0;counter<networkInfos.length;counter++){
                if(networkInfos[counter].getState()== NetworkInfo.State.CONNECTED){
                    isConnected=true;
                    break;
                }
            }
        }
        return isConnected;
    }

    public static String fetchUrl(String urlS) {
        HttpURLConnection urlConnection = null;
        String returns = null;
        try {

            URL url = new URL(urlS);
            urlConnection = (HttpURLConnection) url.openConnection();

            // Only an HTTP 200 response is read; any other code, or any exception, leaves the
            // result null. The connection uses the default GET method.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = urlConnection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int b;
                while ((b = in.read()) != -1) {
                    baos.write(b);
                }
                byte[] result = baos.toByteArray();
                // Decodes the bytes with the platform default charset.
                returns = new String(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return returns;
    }

}
