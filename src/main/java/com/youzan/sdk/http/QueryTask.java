/*
 * Runs one query on an AsyncTask: doInBackground opens the connection, stores response headers and
 * any error in the query, and parses the stream. onPostExecute then picks the single callback
 * method to invoke on the main thread.
 */
package com.youzan.sdk.http;

import android.os.AsyncTask;

import com.youzan.sdk.Logger;
import com.youzan.sdk.YouzanException;

import java.io.InputStream;

final class QueryTask<MODEL> extends AsyncTask<String, String, MODEL> {
    private final BaseQuery<MODEL> query;
    private final ResponseCallback<MODEL> callback;
    private final boolean isPost;

    QueryTask(BaseQuery<MODEL> query, ResponseCallback<MODEL> callback, boolean isPost) {
        this.query = query;
        this.callback = callback;
        this.isPost = isPost;
    }

    /**
     * Expects the URL as the first argument and, for POST, the request body as the second.
     */
    @Override
    protected MODEL doInBackground(String... urls) {
        MODEL result = null;
        Logger.info("http query is on background");
        if (urls != null && urls.length > 0) {
            HttpConnection conn = new HttpConnection(urls[0]);

            try {
                Logger.info("start http query");
                InputStream stream = null;
                if (this.isPost) {
                    stream = conn.postQuery(urls.length > 1 ? urls[1] : null, this.query.getHeaders());
                } else {
                    stream = conn.getQuery(this.query.getHeaders());
                }

                Logger.info("get http stream");
                if (stream != null) {
                    // Headers are stored before onStreamOpened and parseStream so that a subclass
                    // can read them while parsing.
                    this.query.setResponseHeaders(conn.getResponseHeaders());
                    this.query.onStreamOpened();
                    result = this.query.parseStream(stream);
                }
            } catch (YouzanException e) {
                this.query.setError(new QueryError(e.getErrorCode(), e.getErrorMessage()));
            } catch (Exception e) {
                e.printStackTrace();
                Logger.info("UNKNOWN ERROR, CHECK LOGCAT INFO TO JUDGE");
                if (this.query.getError() == null) {
                    this.query.setError(new QueryError(100, "UNKNOWN ERROR"));
                }
            } finally {
                // Runs only after parseStream has returned, so the stream stays open while it is
                // read.
                conn.disconnect();
            }
        }

        return result;
    }

    /**
     * An error recorded in the query takes precedence. With no error, a null model, for instance
     * from a missing URL argument or a null stream, is reported as code 101.
     */
    @Override
    protected void onPostExecute(MODEL model) {
        Logger.info("http query finished");
        if (this.callback != null) {
            if (this.query.getError() == null) {
                if (model != null) {
                    this.callback.onResponse(model);
                } else {
                    this.callback.onError(new QueryError(101, "Http query Raw Response Is Null"));
                }
            } else {
                this.callback.onError(this.query.getError());
            }
        } else {
            Logger.warn("response callback is null");
        }

    }
}
