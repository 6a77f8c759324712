/*
 * Holds one lazily built Apache HttpClient shared by all requests, plus a helper that turns a
 * response stream into a string. getClient is synchronized, so the first caller builds the client
 * and its pooled connection manager and later callers reuse them. ApiRequest posts through the
 * client and passes the body stream to readStream.
 */
package com.velnelor.mingshi.support.utils.network;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpVersion;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpUtil {
    private static String userAgent;
    private static HttpUtil instance;
    private DefaultHttpClient client;

    private HttpUtil() {
    }

    /**
     * 获取网络数据流返回string
     * @param inputStream
     * @return 成功返回读取内容；异常返回"";
     */
    public static String readStream(InputStream inputStream) {
        StringBuilder sb = new StringBuilder();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(inputStream));
            // Uses the platform default charset, and readLine drops line terminators, so "a\nb"
            // comes back as "ab".
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                sb.append(line);
            }
            return sb.toString();
        }catch(Throwable t){
            return "";
        }finally {
            if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    private static String getUserAgent(boolean reset) {
        return userAgent;
    }

    public synchronized static DefaultHttpClient getClient() {
        if (instance == null) {
            createClient();
        }
        return instance.client;
    }

    private static void createClient() {
        instance = new HttpUtil();

        RetryHandler retryHandler = new RetryHandler();
        BasicHttpParams params = new BasicHttpParams();
        // Milliseconds: 12 s to connect and 12 s of silence allowed while reading.
        HttpConnectionParams.setConnectionTimeout(params, 12000);
        HttpConnectionParams.setSoTimeout(params, 12000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpConnectionParams.setTcpNoDelay(params, true);
        // Skips the check that would otherwise run before each reuse of a pooled connection.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "utf-8");
        // On by default here; ApiRequest turns it off for each of its posts.
        HttpProtocolParams.setUseExpectContinue(params, true);
        HttpProtocolParams.setUserAgent(params, HttpUtil.getUserAgent(false));
        // At most 6 pooled connections overall, and MaxConnPerRoute lets all 6 go to one host.
        ConnManagerParams.setMaxTotalConnections(params, 6);
        ConnManagerParams.setMaxConnectionsPerRoute(params, new MaxConnPerRoute());

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // The thread-safe manager lets the one client serve the threads ApiRequest starts at the
        // same time.
        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);

        instance.client = new DefaultHttpClient(cm, params);
        instance.client.setHttpRequestRetryHandler(retryHandler);
    }
}
