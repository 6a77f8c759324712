/*
 * Receives the platform chosen in ShareDialog, with one method per share button.
 */
package com.velnelor.mingshi.support.dialog;

public interface ShareCallback {
    public void onQQShare();
    public void onQZoneShare();
    public void onWeixinShare();
    public void onPYQShare();
}
