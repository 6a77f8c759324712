/*
 * ToastHelper's timer runs this every 5 s, after a 1 s delay, so a repeated message can show
 * again.
 */
package com.velnelor.mingshi.support.utils.toast;

import java.util.TimerTask;

final class ToastResetTask extends TimerTask {
	@Override
	public void run() {
		ToastHelper.hitCount = 0;
		ToastHelper.shownMessages = "";
	}

}
