/*
 * Opens a connection to a URL, sets each map entry as a request property, writes an empty body and
 * returns the response text. Any exception is printed and turns into "", so an empty response
 * cannot be told apart from a failure.
 */
package com.miterix.swsdk.utils;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public final class HttpUtil {
    public static String request(String url, @Nullable Map<String, String> params) {
        BufferedReader reader = null;

        try {
            URL myUrl = new URL(url);
            URLConnection connection = myUrl.openConnection();
            if (params != null) {
                for (String key : params.keySet()) {
                    // setRequestProperty replaces any earlier value for the same key. Each key is
                    // set once from the map.
                    connection.setRequestProperty(key, params.get(key));
                }
            }

            // The connect and read steps each allow 3 seconds. A timeout throws, and the catch
            // block turns it into "".
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            // The request body is always empty.
            String data = "";
            // For an http URL, enabling output and then opening the output stream turns the
            // default GET into a POST.
            connection.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
            wr.write(data);
            wr.flush();
            wr.close();
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            StringBuilder sb = new StringBuilder(100);

            int idx;
            // readLine strips line terminators, so a multi-line response is joined with no
            // separator. For example, "a\nb" is returned as "ab".
            for(idx = 0; (line = reader.readLine()) != null; ++idx) {
                sb.append(line);
            }

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // The reader is closed on every path once it exists. A failed close is only printed
            // and does not change the return value.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
