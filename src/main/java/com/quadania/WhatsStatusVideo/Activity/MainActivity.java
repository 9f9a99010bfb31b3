/*
 * Hosts the app's screens in one frame. On first creation it adds the latest-videos fragment with
 * a "type" of "latest". Its single always-shown menu item swaps in the lucky-users fragment and
 * puts that change on the back stack, so Back returns to the list. Each creation also stores the
 * rewarded-video ad unit in the shared Constant_Api.aboutUsList.
 */
package com.quadania.WhatsStatusVideo.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.quadania.WhatsStatusVideo.Fragment.LatestFragment;
import com.quadania.WhatsStatusVideo.Fragment.LuckyUserFragment;
import com.quadania.WhatsStatusVideo.Item.AboutUsList;
import com.quadania.WhatsStatusVideo.R;
import com.quadania.WhatsStatusVideo.Util.Constant_Api;

/** The launcher: the latest videos, and an action-bar item for the lucky users. */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Constant_Api.aboutUsList = new AboutUsList(getResources().getString(R.string.rewarded_video_ads_id));

        // Skipped when restoring, because the fragment manager brings back the fragments it held;
        // adding again would put a second list in the frame.
        if (savedInstanceState == null) {
            LatestFragment latestFragment = new LatestFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "latest");
            latestFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.framelayout_main, latestFragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.lucky_users).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is not checked, since the menu built above holds only one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout_main, new LuckyUserFragment()).addToBackStack("lucky").commit();
        return true;
    }
}
