/*
 * Opens one HTTP or HTTPS request for a single URL, sends the given headers and, for POST, a
 * form-encoded UTF-8 body, and returns the response stream when the status is 200. The connection
 * and the response headers are kept in fields, so getResponseHeaders and disconnect refer to the
 * most recent request. QueryTask reads the headers after a query and calls disconnect once it has
 * parsed the stream.
 */
package com.youzan.sdk.http;

import android.net.Uri;
import android.text.TextUtils;

import com.youzan.sdk.Logger;
import com.youzan.sdk.YouzanException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.HttpsURLConnection;

/**
 * @exclude
 */
final class HttpConnection {
    /**
     * Held so disconnect can close it after the caller has finished reading the returned stream.
     */
    private HttpURLConnection urlConnection = null;
    private final String url;
    private Map<String, List<String>> responseHeaders = null;

    public HttpConnection(String url) {
        this.url = url;
    }

    /**
     * Steps run in a fixed order: headers and POST settings must be applied before connect, and
     * the body is written after connect but before getResponseCode, which sends the request and
     * reads the status. Any status other than 200, such as 201 or 204, fails with code 103 and
     * leaves the stored response headers unchanged.
     */
    private InputStream openConnection(boolean isPost, String urlParams, HashMap<String, String> headers) throws YouzanException, IOException {
        if (this.getUrl() == null) {
            throw new YouzanException(104, "Url Is Null");
        } else {
            URL url = new URL(this.getUrl());
            String scheme = Uri.parse(this.getUrl()).getScheme();
            // Only http and https are accepted, compared without case; any other scheme, such as
            // ftp, raises a YouzanException carrying only a message.
            if ("https".equalsIgnoreCase(scheme)) {
                this.urlConnection = (HttpsURLConnection) url.openConnection();
                this.setTimeouts(this.urlConnection);
            } else {
                if (!"http".equalsIgnoreCase(scheme)) {
                    throw new YouzanException("The scheme of [" + scheme + "] is not support ");
                }

                this.urlConnection = (HttpURLConnection) url.openConnection();
                this.setTimeouts(this.urlConnection);
            }

            this.setHeaders(this.urlConnection, headers);
            if (isPost) {
                this.configurePost(this.urlConnection);
                // Runs after setHeaders, so these defaults replace a caller header with the same
                // name.
                this.setDefaultHeaders(this.urlConnection);
            }

            Logger.info("http start connection");
            this.urlConnection.connect();
            if (isPost) {
                this.writeParams(this.urlConnection.getOutputStream(), urlParams);
            }

            int responseCode = this.urlConnection.getResponseCode();
            if (responseCode != 200) {
                throw new YouzanException(103, "Connection Failed With Code " + responseCode);
            } else {
                this.setResponseHeaders(this.urlConnection.getHeaderFields());
                return this.urlConnection.getInputStream();
            }
        }
    }

    /**
     * Repeats the 15-second connect and 8-second read timeouts already set by setTimeouts, and
     * switches the method to POST.
     */
    private void configurePost(HttpURLConnection conn) {
        if (conn != null) {
            try {
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(8000);
                conn.setRequestMethod("POST");
            } catch (ProtocolException e) {
                Logger.error("Init Http Connection parameter failed, But Not Worry");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Entries whose key or value is null are skipped, so they are never sent.
     */
    private void setHeaders(HttpURLConnection conn, HashMap<String, String> headers) {
        if (conn != null && headers != null) {
            Iterator<Entry<String, String>> iterator = headers.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null && value != null) {
                    conn.setRequestProperty(key, value);
                }
            }

        }
    }

    private void setResponseHeaders(Map<String, List<String>> headers) {
        this.responseHeaders = headers;
    }

    /**
     * Returns false when the stream or body is null or when the write fails. The buffered stream
     * is closed in every case, which also closes the connection's output stream.
     */
    private boolean writeParams(OutputStream out, String params) {
        if (out != null && params != null) {
            BufferedOutputStream bos = null;

            boolean result;
            try {
                bos = new BufferedOutputStream(out);
                bos.write(params.getBytes("utf-8"));
                bos.flush();
                return true;
            } catch (Exception e) {
                Logger.error("Put Params To OutputStream Failed");
                result = false;
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            return result;
        } else {
            return false;
        }
    }

    private void setDefaultHeaders(HttpURLConnection connection) {
        try {
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("charset", "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String getUrl() {
        return this.url;
    }

    /**
     * Timeouts are in milliseconds: 15 seconds to connect, 8 seconds for each read.
     */
    private void setTimeouts(HttpURLConnection conn) {
        if (conn != null) {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(8000);
        }

    }

    /**
     * Rejects both a null and an empty URL with code 104 before opening anything.
     */
    public InputStream postQuery(String urlParams, HashMap<String, String> headers) throws YouzanException, IOException {
        if (TextUtils.isEmpty(this.getUrl())) {
            throw new YouzanException(104, "Http Query Stopped With Null URL");
        } else {
            return this.openConnection(true, urlParams, headers);
        }
    }

    public InputStream getQuery(HashMap<String, String> headers) throws YouzanException, IOException {
        if (TextUtils.isEmpty(this.getUrl())) {
            throw new YouzanException(104, "Http Query Stopped With Null URL");
        } else {
            return this.openConnection(false, null, headers);
        }
    }

    /**
     * Null until a request has returned status 200.
     */
    public Map<String, List<String>> getResponseHeaders() {
        return this.responseHeaders;
    }

    /**
     * Clearing the field makes a second call do nothing.
     */
    public void disconnect() {
        if (this.urlConnection != null) {
            this.urlConnection.disconnect();
            this.urlConnection = null;
        }

    }
}
