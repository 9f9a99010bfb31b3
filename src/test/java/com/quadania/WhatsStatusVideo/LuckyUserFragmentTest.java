/*
 * Opens the lucky-users screen through MainActivity, reusing the helpers of LatestFragmentTest. It
 * checks the winners list, the count of rewarded videos kept in the "app" preferences, and the
 * five-minute cooldown driven by TimerService broadcasts. It also checks that the contest can be
 * entered after 15 videos. A single tap on the watch card is expected to count as one rewarded
 * video.
 */
package com.quadania.WhatsStatusVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.quadania.WhatsStatusVideo.LatestFragmentTest.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quadania.WhatsStatusVideo.Activity.MainActivity;
import com.quadania.WhatsStatusVideo.Util.TimerService;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LuckyUserFragmentTest {

    /**
     * The same preferences file that Method opens (mode 0 is private), where the screen keeps
     * "count" as a string.
     */
    private final SharedPreferences app = getApplication().getSharedPreferences("app", 0);

    private static View open() {
        MainActivity activity = start();
        openLuckyUsers(activity);
        // Returns the content root, because the fragment's views live inside the activity's frame.
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void showsYesterdaysWinners() {
        View screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The winners arrive asynchronously, so the test waits until rows are laid out.
        await(() -> list.getChildCount() > 0);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // The header is expected to be yesterday's date in day-month-year form, followed by "
        // Winners".
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(yesterday.getTime()) + " Winners", text(screen, R.id.date));
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Asha Rao", text(row, R.id.textView_name));
        assertEquals("9876500001", text(row, R.id.textView_phone));
        assertEquals("150", text(row, R.id.textView_point));
    }

    @Test
    public void eachRewardCountsAndStartsTheCooldown() {
        View screen = open();
        screen.findViewById(R.id.watch_card).performClick();
        // The count is stored as a string, so one reward with nothing stored before gives "1".
        assertEquals("1", app.getString("count", null));
        assertEquals("1", text(screen, R.id.task_count));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.timer_card).getVisibility());
        assertEquals(TimerService.class.getName(), shadowOf(getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theCooldownShowsMinutesAndSecondsAndBringsBackTheWatchCardAtZero() {
        View screen = open();
        screen.findViewById(R.id.watch_card).performClick();
        // Builds the service from the recorded start intent, because Robolectric does not run
        // started services by itself.
        TimerService service = Robolectric.buildService(TimerService.class, shadowOf(getApplication()).getNextStartedService()).create().get();
        // After one second of looper time the last tick left about 299000 ms, shown as 4:59;
        // seconds are not zero-padded, as the "0:0" check below shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("4:59", text(screen, R.id.min) + text(screen, R.id.dot) + text(screen, R.id.sec));

        // Five more minutes run past the end, so onFinish broadcasts 0 and calls stopSelf.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals("0:0", text(screen, R.id.min) + text(screen, R.id.dot) + text(screen, R.id.sec));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.watch_card).getVisibility());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theFifteenthVideoLetsTheUserEnterAndEnteringStartsOver() {
        // Starting from 14 makes the next reward the 15th. The first tap on enter is therefore
        // refused, and the second, after a reward, is accepted and resets the count to 0.
        app.edit().putString("count", "14").commit();
        View screen = open();
        screen.findViewById(R.id.enter).performClick();
        assertEquals("Please Watch 15 videos.", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.watch_card).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Congratulations"));
        screen.findViewById(R.id.enter).performClick();
        assertEquals("You Have Participate For Lucky Contest", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(screen, R.id.task_count));
    }
}
