package com.velnelor.mingshi.support.utils.toast;

import android.widget.Toast;

import com.velnelor.mingshi.App;

import java.util.Timer;
import java.util.TimerTask;

/** 统一处理Toast
 * <p/>
 * 同一信息在清空周期内只显示一次。
 */
public class ToastHelper {
	
	/**
	 * One shared instance; getInstance is not synchronized, so concurrent first calls can each
	 * build a Timer.
	 */
	private static ToastHelper instance;
	private static Timer timer;
	static int hitCount = 0;
	static String shownMessages = "";


	// 定时清空之前的命中数和已经显示的信息
	static TimerTask resetTask = new ToastResetTask();

	private ToastHelper() {
		timer = new Timer();
		// The reset task first runs after 1 second and then every 5 seconds. This is the period in
		// which a repeated message is dropped.
		timer.schedule(resetTask, 1000, 5000);
	}

	private static ToastHelper getInstance() {
		if (instance == null) {
			instance = new ToastHelper();
		}
		return instance;
	}

	public static void show(String msg) {
		show(msg, true);
	}
	
	public static void show(String msg, boolean isLong) {
		getInstance();
		if (isLong) {
			// Each message in the history ends with a line break and the check takes whole lines,
			// so "ok" is still shown after "look". Only the isLong path deduplicates.
			if (("\n" + shownMessages).contains("\n" + msg + "\n")) {
				hitCount++;
			} else {
				shownMessages += msg + "\n";
				// isLong selects only deduplication, because both branches show LENGTH_SHORT.
				Toast.makeText(App.appContext, msg, Toast.LENGTH_SHORT).show();
			}
			
		} else {
			Toast.makeText(App.appContext, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
