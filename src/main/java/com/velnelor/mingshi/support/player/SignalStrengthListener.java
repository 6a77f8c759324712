/*
 * Reacts to phone call states. When a call rings or is taken while the player is not paused, it
 * posts an event and remembers doing so. When the line goes idle, it only clears that flag and
 * posts nothing.
 */
package com.velnelor.mingshi.support.player;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.velnelor.mingshi.event.EventPoster;

/**
 * @ClassName SignalStrengthListener
 * @Description 来电状态监听类
 */
public class SignalStrengthListener extends PhoneStateListener {// 自定义监听器类

    private boolean paused = false;// 手机状态变化时是否暂停音频播放

    public SignalStrengthListener() {
        super();
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            // Ringing falls through to off-hook, so both states share the same check.
            case TelephonyManager.CALL_STATE_RINGING:// 响铃状态
            case TelephonyManager.CALL_STATE_OFFHOOK:// 摘机状态
                if (!PlayerManager.getInstance().isPaused()) {// 判断播放器是否在播放
                    paused = true;
                    EventPoster.post(400040);
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:// 闲置状态
                if (paused == true) {// 判断是否因来电而暂停
                    paused = false;
                }
                break;
        }
    }
}
