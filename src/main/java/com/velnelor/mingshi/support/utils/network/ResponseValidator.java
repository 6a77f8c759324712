/*
 * Decides whether a response string may be cached or kept in the cache.
 */
package com.velnelor.mingshi.support.utils.network;

public interface ResponseValidator {
    boolean validate(String result);
}
