/*
 * Drives MainActivity under Robolectric against the ApiServer started once in the static block. It
 * checks the latest-videos list, the request it sends, the empty and offline cases, opening a
 * video, the lucky-users menu and the redraw event. Requests the server prints are caught in
 * served, which is cleared before each test, so assertions see only that test's traffic. The
 * server answers on other threads, so the helpers idle the main looper in a polling loop rather
 * than once.
 */
package com.quadania.WhatsStatusVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.quadania.WhatsStatusVideo.Activity.MainActivity;
import com.quadania.WhatsStatusVideo.Fragment.LatestFragment;
import com.quadania.WhatsStatusVideo.Fragment.LuckyUserFragment;
import com.quadania.WhatsStatusVideo.Fragment.SCDetailFragment;
import com.quadania.WhatsStatusVideo.Item.SubCategoryList;
import com.quadania.WhatsStatusVideo.Util.Constant_Api;
import com.quadania.WhatsStatusVideo.Util.Events;
import com.quadania.WhatsStatusVideo.Util.GlobalBus;
import com.quadania.WhatsStatusVideo.Util.Method;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.ApiServer;

/** The tests run the app against the stand-in server of stubs/; served keeps what it prints. */
@RunWith(RobolectricTestRunner.class)
public class LatestFragmentTest {

    /**
     * Shared by every test in the class. The server prints each request here as method then URI,
     * because System.out is redirected below.
     */
    private static final ByteArrayOutputStream served = new ByteArrayOutputStream();

    static {
        // Redirected before the server starts, so even the first request line is captured;
        // autoflush makes each println visible at once.
        System.setOut(new PrintStream(served, true));
        try {
            // Any IOException, such as port 80 being taken, is rethrown unchecked, which fails the
            // class's initialization and with it every test.
            ApiServer.main(new String[0]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Before
    public void forget() {
        served.reset();
    }

    /** Starts the app as the launcher does and waits for the stand-in server's answer. */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test takes the list's progress bar leaving the visible state as the sign that the
        // answer has been handled.
        await(() -> activity.findViewById(R.id.progressbar_category).getVisibility() != View.VISIBLE);
        return activity;
    }

    /** Taps the action bar's "Lucky Users". */
    static void openLuckyUsers(MainActivity activity) {
        ArrayList<View> found = new ArrayList<>();
        // Finds the menu item by its displayed text; get(0) throws if no view shows it.
        activity.getWindow().getDecorView().findViewsWithText(found, "Lucky Users", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    /** Runs the main looper until done holds, for the server's answers reach it from other threads. */
    static void await(BooleanSupplier done) {
        // Polls at most 1000 rounds of 10 ms, about 10 s, then returns without failing and leaves
        // the caller's assertion to report the problem.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(10_000_000);
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recyclerView_category);
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_main);
    }

    @Test
    public void mainActivityStartsWithLatestVideosAndItsMenuOpensLuckyUsersUntilBack() {
        MainActivity activity = start();
        assertTrue(shown(activity) instanceof LatestFragment);
        openLuckyUsers(activity);
        assertTrue(shown(activity) instanceof LuckyUserFragment);
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof LatestFragment);
    }

    @Test
    public void showsTheServersVideosNewestFirst() {
        RecyclerView list = list(start());
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Rainy Day", text(row, R.id.textView_title));
        assertEquals("Love \"Status\"", text(row, R.id.textView_category_name));
        assertEquals("0:25", text(row, R.id.textView_duration));
        assertEquals("80 views", text(row, R.id.textView_view));
        assertEquals("2 likes", text(row, R.id.textView_like));
        assertEquals("Cat Jump", text(list.getChildAt(1), R.id.textView_title));
    }

    @Test
    public void asksAsGuestOrWithTheStoredProfileIdWhenLoggedIn() {
        start();
        // With no login stored, the request is sent with user_id=0.
        assertTrue(served.toString().contains("latest_video&user_id=0"));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // This Method is built on the activity before it is created and only opens the same "app"
        // preferences, so the login flag and profile id are in place before setup runs onCreate.
        Method method = new Method(controller.get(), null);
        method.pref.edit().putBoolean(method.pref_login, true).putString(method.profileId, "7").commit();
        controller.setup();
        // Waits for the second activity's request, which comes in on another thread.
        await(() -> served.toString().contains("user_id=7"));
        assertTrue(served.toString().contains("latest_video&user_id=7"));
    }

    @Test
    public void anEmptyAnswerShowsTheNoDataText() throws IOException {
        Path data = ApiServer.data;
        // An empty temporary file holds no rows, so the server answers with an empty array. The
        // old path is restored in finally so that later tests see the normal data.
        ApiServer.data = Files.createTempFile("empty", ".txt");
        try {
            assertEquals(View.VISIBLE, start().findViewById(R.id.textView_category).getVisibility());
        } finally {
            ApiServer.data = data;
        }
    }

    @Test
    public void withoutNetworkItToastsAndAsksNothing() throws InterruptedException {
        // With no active network, Method.isNetworkAvailable reports offline.
        shadowOf((ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        assertEquals(getApplication().getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
        // Gives any request that was sent time to reach the log before asserting that none was.
        Thread.sleep(300);
        assertFalse(served.toString().contains("api.php"));
    }

    @Test
    public void aRowTapOpensThatVideoUntilBack() {
        MainActivity activity = start();
        // Row 1 holds the second video in newest-first order.
        list(activity).getChildAt(1).performClick();
        idle();
        Fragment detail = shown(activity);
        View view = ((SCDetailFragment) detail).getView();
        assertEquals("Cat Jump", text(view, R.id.textView_title));
        assertEquals("Funny", text(view, R.id.textView_category_name));
        assertEquals("300 views", text(view, R.id.textView_view));
        assertEquals("0 likes", text(view, R.id.textView_like));
        assertEquals("http://rewards.example/app/videos/2.mp4", shadowOf((VideoView) view.findViewById(R.id.videoView_detail)).getVideoURIString());

        activity.onBackPressed();
        idle();
        // Back pops the detail fragment, which leaves it no longer added to the activity.
        assertFalse(detail.isAdded());
    }

    @Test
    public void fragmentNotifyRedrawsTheRows() {
        RecyclerView list = list(start());
        // Replaces the first item of the shared list directly; the visible row changes only after
        // the event asks for a redraw, which is what the assertion checks.
        Constant_Api.subCategoryLists.set(0, new SubCategoryList("3", "2", "Rainy Night", "", "", "", "", "", "", "", ""));
        GlobalBus.getBus().post(new Events.FragmentNotify());
        idle();
        assertEquals("Rainy Night", text(list.getChildAt(0), R.id.textView_title));
    }
}
