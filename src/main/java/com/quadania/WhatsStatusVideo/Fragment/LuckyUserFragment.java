/*
 * Runs a watch-to-qualify flow: each rewarded video the user finishes adds one to a count stored
 * as a string under "count" in the "app" preferences. After each reward, TimerService is restarted
 * and the watch card is swapped for a timer card. A "countdown_br" broadcast then drives the
 * minute and second display until it reaches zero and shows the watch card again. The enter button
 * accepts a count of 15 or more and resets it to zero. Separately, the previous day's winners are
 * fetched once and listed in a RecyclerView.
 */
package com.quadania.WhatsStatusVideo.Fragment;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quadania.WhatsStatusVideo.Adapter.LuckyAdapter;
import com.quadania.WhatsStatusVideo.Item.LuckyList;
import com.quadania.WhatsStatusVideo.R;
import com.quadania.WhatsStatusVideo.Util.Constant_Api;
import com.quadania.WhatsStatusVideo.Util.Method;
import com.quadania.WhatsStatusVideo.Util.TimerService;

import cz.msebera.android.httpclient.Header;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuckyUserFragment extends Fragment {

    private TextView luckyUserTxt, taskCount, watch, enter, min, dot, sec, date;
    private RecyclerView recyclerView;
    private CardView watchCard, timerCard;
    /**
     * In-memory copy of the stored count; each reward increments it and writes it back, so it must
     * be reset together with the preference.
     */
    private int taskcount = 0;
    ProgressDialog progressDialog;
    RewardedVideoAd rewardedVideoAd;
    SharedPreferences sharedPreferences;
    private List<LuckyList> list = new ArrayList<>();

    /**
     * Registered in onResume and unregistered in onPause, so countdown updates reach the views
     * only while the fragment is resumed.
     */
    private BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateGUI(intent);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_luckyusers, container, false);
        initView(itemView);

        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        Calendar c = Calendar.getInstance();
        // The heading shows yesterday's date in dd-MM-yyyy; Calendar.add rolls across month and
        // year boundaries, so the first of a month yields the last day of the previous month.
        c.add(Calendar.DATE, -1);
        date.setText(df.format(c.getTime()) + " Winners");

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");

        sharedPreferences = getActivity().getSharedPreferences("app", Context.MODE_PRIVATE);
        // The stored count is parsed with Integer.valueOf, so it must hold a decimal number; this
        // code only ever writes such strings.
        if (sharedPreferences.contains("count")) {
            taskcount = Integer.valueOf(sharedPreferences.getString("count", "0"));
            taskCount.setText(sharedPreferences.getString("count", "0"));
        }

        // Decides which card to show at start-up; a running TimerService means a countdown is in
        // progress, so watching is hidden.
        if (isMyServiceRunning(TimerService.class)) {
            watchCard.setVisibility(View.GONE);
            timerCard.setVisibility(View.VISIBLE);
        } else {
            watchCard.setVisibility(View.VISIBLE);
            timerCard.setVisibility(View.GONE);
        }


        // The ad only becomes showable after loadRewardedVideoAd succeeds, which happens only when
        // the network is available at creation time.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {
                // Pairs with the colour set on click: the card shows one colour while the ad is
                // requested and black once playback starts.
                watchCard.setCardBackgroundColor(getResources().getColor(R.color.black));
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // The closed, failed and completed callbacks all request a new ad so the next tap
                // has one ready; a failed load is retried at once with no delay.
                loadRewardedVideoAd();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // The earned reward amount is ignored; each reward adds exactly one. For example,
                // a stored "14" becomes "15".
                taskcount = taskcount + 1;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("count", String.valueOf(taskcount));
                // commit writes synchronously, so the getString calls below read the new value.
                editor.commit();

                taskCount.setText(sharedPreferences.getString("count", "0"));

                // After 15 watched videos the user may enter the contest
                if (Integer.valueOf(sharedPreferences.getString("count", "0")) == 15) {

                    Toast.makeText(getActivity(), "Congratulations Now you are eligible for lucky user contest. Best of luck ", Toast.LENGTH_SHORT).show();

                }

                // Stopping before starting restarts the countdown from the beginning, even if an
                // earlier one was still running.
                getActivity().stopService(new Intent(getActivity(), TimerService.class));
                getActivity().startService(new Intent(getActivity(), TimerService.class));

                watchCard.setVisibility(View.GONE);
                timerCard.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }


            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                loadRewardedVideoAd();
            }

            @Override
            public void onRewardedVideoCompleted() {
                loadRewardedVideoAd();
            }
        });

        watchCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchCard.setCardBackgroundColor(getResources().getColor(R.color.fp_button_line));
                // If no ad has finished loading, the tap only changes the card colour and nothing
                // plays.
                if (rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.show();
                }
            }
        });

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Eligible from 15 stored views on; entering starts the counter over.
                if (Integer.valueOf(sharedPreferences.getString("count", "0")) >= 15) {
                    SharedPreferences.Editor editor1 = sharedPreferences.edit();
                    editor1.putString("count", String.valueOf(0));
                    editor1.commit();
                    // Also resets the in-memory counter; otherwise the next reward would write the
                    // old total plus one back to storage.
                    taskcount=0;
                    taskCount.setText(sharedPreferences.getString("count", "0"));
                    Toast.makeText(getActivity(), "You Have Participate For Lucky Contest", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Please Watch 15 videos.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Both the ad load and the winners request run only when online; offline, the list stays
        // empty and the watch card has no ad to show.
        if (Method.isNetworkAvailable(getActivity())) {
            loadRewardedVideoAd();
            lucky_userdata();
        }

        return itemView;
    }

    private void loadRewardedVideoAd() {
        // Requires Constant_Api.aboutUsList to be populated before this fragment loads an ad,
        // since the ad unit id comes from it.
        rewardedVideoAd.loadAd(Constant_Api.aboutUsList.getRewarded_video_ads_id(),
                new AdRequest.Builder().build());
    }

    private void initView(View v) {
        luckyUserTxt = v.findViewById(R.id.lucky_user_txt);
        taskCount = v.findViewById(R.id.task_count);
        watch = v.findViewById(R.id.watch);

        recyclerView = v.findViewById(R.id.recyclerView);
        // Nested scrolling is off, so the list does not handle scroll gestures itself, and
        // hasFixedSize is false because its size can change with the number of winners.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        watchCard = v.findViewById(R.id.watch_card);
        enter = v.findViewById(R.id.enter);

        timerCard = v.findViewById(R.id.timer_card);
        min = v.findViewById(R.id.min);
        dot = v.findViewById(R.id.dot);
        sec = v.findViewById(R.id.sec);

        date = v.findViewById(R.id.date);
    }

    /**
     * Fills list afresh with the winners, so a repeated call shows each row once.
     */
    private void lucky_userdata() {
        final String URL = "http://rewards.example/app/api.php?lucky_user";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                if (getActivity() != null) {
                    String res = new String(response);
                    Log.d("Response", res);

                    try {

                        // The response must hold an array under Constant_Api.tag, and each entry
                        // needs id, name, phone and total_point; a missing key throws and leaves a
                        // partial list with no adapter attached.
                        JSONObject mainjson = new JSONObject(res);
                        JSONArray msg = mainjson.getJSONArray(Constant_Api.tag);
                        list.clear();

                        for (int i = 0; i < msg.length(); i++) {
                            JSONObject c = msg.getJSONObject(i);

                            String id = c.getString("id");
                            String name = c.getString("name");
                            String phone = c.getString("phone");
                            String total_point = c.getString("total_point");

                            list.add(new LuckyList(id, name, phone, total_point));

                        }

                        // A fresh adapter is attached on every successful response over the same
                        // list instance.
                        LuckyAdapter luckyAdapter = new LuckyAdapter(list);
                        recyclerView.setAdapter(luckyAdapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures are ignored, so the list keeps its previous rows or stays empty.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(br, new IntentFilter("countdown_br"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with the register in onResume; unregistering a receiver that is not
        // registered throws.
        getActivity().unregisterReceiver(br);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener so ad callbacks arriving after the view is destroyed no longer
        // touch its cards and text views.
        rewardedVideoAd.setRewardedVideoAdListener(null);
    }

    private void updateGUI(Intent intent) {
        if (intent.getExtras() != null) {
            // The service sends the remaining time in milliseconds; an intent without extras is
            // ignored.
            long millisUntilFinished = intent.getLongExtra("countdown", 0);
            Log.i("", "Countdown seconds remaining: " + millisUntilFinished / 1000);
            long minute = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
            // Minutes are the whole minutes left and seconds are the remainder, so 95000 ms shows
            // 1 and 35, and 59999 ms shows 0 and 59.
            long second = millisUntilFinished / 1000 % 60;
            min.setText("" + minute);
            sec.setText("" + second);

            // Compares the text just set, so the watch card comes back once fewer than 1000 ms
            // remain, when both fields read "0".
            if (min.getText().toString().equals("0") && sec.getText().toString().equals("0")) {
                watchCard.setVisibility(View.VISIBLE);
                timerCard.setVisibility(View.GONE);
            }
        }
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name among the services the system reports as running.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
