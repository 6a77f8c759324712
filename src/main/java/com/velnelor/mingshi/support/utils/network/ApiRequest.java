/*
 * Runs one signed form POST to an API endpoint, with an optional file cache keyed by URL and
 * caller parameters. After init, start either finds a fresh cached body or starts a thread that
 * calls performRequest, which adds common fields, signs, encodes, posts and reads a possibly
 * gzipped body. The body, or null on failure, is stored on the object, and the object is posted to
 * a shared handler whose thread calls handleResult.
 */
package com.velnelor.mingshi.support.utils.network;

import android.os.Handler;
import android.os.Message;

import com.velnelor.mingshi.support.utils.AppConfig;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class ApiRequest {
    /**
     * Built with Handler's no-argument constructor during class initialisation, so it is bound to
     * the Looper of the thread that first loads ApiRequest, and handleResult runs there.
     */
    private static final Handler handler = new ResponseHandler();
    static final Comparator<NameValue> comparator = new NameValueComparator();

    /**
     * Zero or less skips the cache entirely, leaves sign null, and so also stops handleResult from
     * writing.
     */
    private long cacheHours;
    public NameValueList params = new NameValueList();
    private String url;
    private FileCache cache;
    private String response;
    private String sign;
    private ResponseValidator validator;

    private void loadFromCacheOrStart() {
        if (cacheHours > 0) {
            // The key is taken before performRequest adds uuid and the other common fields, so it
            // covers only the URL and the caller's parameters, which must all be added before
            // start.
            sign = String.valueOf((url + params.toString()).hashCode());
            // Hours become seconds for FileCache.read; for example, 2 hours gives 7200 s.
            final String result = cache.read(sign, cacheHours * 60 * 60);
            if (result == null) {
                new Thread(new ApiRequestRunner(this)).start();
            } else {
                // The validator takes a valid cached result and posts its event; no request is
                // started.
                if (validator == null || validator.validate(result)) {
                } else {
                    cache.delete(sign);
                }
            }
        } else {
            new Thread(new ApiRequestRunner(this)).start();
        }
    }

    final void performRequest() {
        params.addPair("uuid", UuidGenerator.newUuid());
        params.addPair("product_id", AppConfig.productId);
        params.addConfigValues("appver", "network_type", "appid", "osver");
        // Built before encodeValues and before sign is set, so the signature covers the sorted raw
        // values and not itself.
        final String signature = buildSign();

        params.encodeValues();

            // Updates a caller-supplied sign field if one exists, otherwise appends it after the
            // sorted fields.
            params.setValue("sign", signature);

            String response = null;
            HttpResponse httpResponse = null;
            try {
                StringEntity paramEntity = new StringEntity(params.toString(), "UTF-8");
                paramEntity.setContentType("application/x-www-form-urlencoded");
                HttpPost httpmethod = new HttpPost(url);
                httpmethod.setHeader("Accept-Encoding", "gzip");
                httpmethod.setEntity(paramEntity);
                httpmethod.getParams().setBooleanParameter("http.protocol.expect-continue", false);

                httpResponse = HttpUtil.getClient().execute(httpmethod);
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    InputStream in = httpResponse.getEntity().getContent();
                    BufferedInputStream bin = new BufferedInputStream(in);
                    // 读取前两个字节判断是否为gzip数据
                    bin.mark(2);
                    byte[] header = new byte[2];
                    int result = bin.read(header);
                    bin.reset();
                    // Packs the first two bytes little-endian: a gzip stream starting 0x1f 0x8b
                    // gives 0x8b1f, which equals GZIP_MAGIC. An empty body leaves both bytes at 0
                    // and is read as plain text.
                    int condition = (header[0] & 0xFF) | ((header[1] & 0xFF) << 8);
                    InputStream body = bin;
                    if (result != -1 && condition == GZIPInputStream.GZIP_MAGIC) {
                        body = new GZIPInputStream(bin);
                    }

                    response = HttpUtil.readStream(body);
                    body.close();

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Consuming the entity on every path gives its pooled connection back.
                if (httpResponse != null) {
                    EntityUtils.consumeQuietly(httpResponse.getEntity());
                }
            }

        // Reached after success, a non-200 status or a caught exception; in the last two cases
        // response is null.
        final Message msg = new Message();
        this.response = response;
        msg.obj = this;
        handler.sendMessage(msg);
    }

    public void start() {
        loadFromCacheOrStart();
    }

    public void init(String url, int cacheHour, ResponseValidator validator) {
        this.url = url;
        this.cache = FileCache.getInstance();
        this.validator = validator;
        this.cacheHours = cacheHour;
    }

    void handleResult() {
        // With no validator, every body counts as valid. A body is cached only if it is non-null,
        // sign was set in cache mode, and it passed validation.
        boolean valid = validator != null ? validator.validate(response) : true;
        if (response != null && sign != null && valid) {
            cache.write(sign, response);
        }
    }

    // 参数按名称排序后拼接签名密钥计算签名
    String buildSign() {
        // Sorts the shared list in place, so the posted body also goes out in name order.
        Collections.sort(params, comparator);
        String ps = params.toString();
        AppConfig.getInstance();
        return DigestUtil.digest(ps + "&" + "YOUR_SIGN_KEY");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(url).append("]");
        sb.append(params.toString());
        return sb.toString();
    }
}
