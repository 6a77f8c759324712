/*
 * Sets the per-route limit for HttpUtil's pool to 6 for every host, equal to the total limit.
 */
package com.velnelor.mingshi.support.utils.network;

import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;

final class MaxConnPerRoute implements ConnPerRoute {
    @Override
    public int getMaxForRoute(HttpRoute route) {
        return 6;
    }
}
