/*
 * Once started, runs one five-minute countdown from onCreate. It broadcasts the remaining
 * milliseconds about every second, then a final 0, and then stops itself. Destroying it early
 * cancels the countdown, so no further broadcasts go out. Binding is not supported.
 */
package com.quadania.WhatsStatusVideo.Util;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

/** The 5-minute cooldown between rewarded videos, broadcast each second as "countdown_br". */
public class TimerService extends Service {

    private CountDownTimer countDownTimer;

    @Override
    public void onCreate() {
        super.onCreate();
        // 5 * 60 * 1000 = 300000 ms in total, with one tick every 1000 ms.
        countDownTimer = new CountDownTimer(5 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                countdown(0);
                stopSelf();
            }
        }.start();
    }

    private void countdown(long millisUntilFinished) {
        sendBroadcast(new Intent("countdown_br").putExtra("countdown", millisUntilFinished));
    }

    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
