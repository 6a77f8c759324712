/*
 * Reads the whole response stream into one string and hands it to parseString, turning an empty
 * body or a JSON error into a YouzanException.
 */
package com.youzan.sdk.http;

import com.youzan.sdk.YouzanException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;

public abstract class StringQuery<MODEL> extends BaseQuery<MODEL> {
    private String encoding = "utf-8";

    /**
     * The stream is closed in every case, including when parsing throws. A JSONException is
     * replaced by a YouzanException with the message "Json parse error", which QueryTask passes to
     * the callback.
     */
    @Override
    protected MODEL parseStream(InputStream inputStream) throws YouzanException {
        if (inputStream == null) {
            throw new YouzanException("Input Stream Is Null On Read Byte From Input Stream");
        } else {
            MODEL model;
            try {
                // "\\A" makes the scanner return the whole stream as one token
                Scanner s = (new Scanner(inputStream)).useDelimiter("\\A");
                // An empty body has no token, so it fails here rather than reaching parseString.
                if (!s.hasNext()) {
                    throw new YouzanException("String stream is null");
                }

                String result = s.next();
                model = this.parseString(result);
            } catch (JSONException e) {
                e.printStackTrace();
                throw new YouzanException("Json parse error");
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            return model;
        }
    }

    protected abstract MODEL parseString(String content) throws YouzanException, JSONException;
}
