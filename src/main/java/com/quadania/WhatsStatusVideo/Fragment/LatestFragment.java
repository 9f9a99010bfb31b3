/*
 * Loads a list of recent videos from a server into a vertical RecyclerView and opens a detail
 * screen when an item calls back through the shared InterstitialAdView. onCreateView builds that
 * callback, hands it to Method, and starts latest() only when the network is available. latest()
 * clears the static Constant_Api.subCategoryLists, fills it from the JSON response, and then
 * attaches a new LatestAdapter over that same list. Events.FragmentNotify messages on the global
 * bus refresh the adapter between onCreateView and onDestroyView, which register and unregister
 * the fragment.
 */
package com.quadania.WhatsStatusVideo.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quadania.WhatsStatusVideo.Adapter.LatestAdapter;
import com.quadania.WhatsStatusVideo.InterFace.InterstitialAdView;
import com.quadania.WhatsStatusVideo.Item.SubCategoryList;
import com.quadania.WhatsStatusVideo.R;
import com.quadania.WhatsStatusVideo.Util.Constant_Api;
import com.quadania.WhatsStatusVideo.Util.Events;
import com.quadania.WhatsStatusVideo.Util.GlobalBus;
import com.quadania.WhatsStatusVideo.Util.Method;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestFragment extends Fragment {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView textView_noData_found;
    private LatestAdapter latestAdapter;
    private LayoutAnimationController animation;
    /**
     * Read from the arguments Bundle and passed unchanged to LatestAdapter; it is not used
     * anywhere else here.
     */
    private String type;
    private Method method;
    /**
     * The single callback handed to both Method and LatestAdapter; whatever invokes position(...)
     * opens the detail screen for that item.
     */
    private InterstitialAdView interstitialAdView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.category_fragment, container, false);

        // Pairs with the unregister in onDestroyView so that getMessage only receives events while
        // the view exists.
        GlobalBus.getBus().register(this);

        // Opens SCDetailFragment for the item given by item_id, itemType and pos, which are passed
        // as the "id", "type" and "position" arguments.
        interstitialAdView = new InterstitialAdView() {
            @Override
            public void position(int pos, String itemType, String item_id) {
                SCDetailFragment fragment;
                Bundle bundle;
                FragmentTransaction transaction;

                fragment = new SCDetailFragment();
                bundle = new Bundle();

                bundle.putString("id", item_id);
                bundle.putString("type", itemType);
                bundle.putInt("position", pos);

                fragment.setArguments(bundle);

                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // add keeps this fragment underneath the detail screen, and the "scd" back-stack
                // entry lets Back return to it; commitAllowingStateLoss avoids the exception a
                // normal commit throws after the activity's state is saved.
                transaction.add(R.id.framelayout_main, fragment, itemType).addToBackStack("scd").commitAllowingStateLoss();
            }
        };

        method = new Method(getActivity(), interstitialAdView);

        // The fragment must be created with an arguments Bundle, otherwise getArguments() is null
        // and this line throws.
        type = getArguments().getString("type");

        animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);

        progressBar = v.findViewById(R.id.progressbar_category);
        textView_noData_found = v.findViewById(R.id.textView_category);

        recyclerView = v.findViewById(R.id.recyclerView_category);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);

        // When offline, only a toast is shown and no request is made, so the list stays empty.
        if (Method.isNetworkAvailable(getActivity())) {
            // A logged-in user's stored profile id goes into the request URL; everyone else is
            // sent as "0".
            if (method.pref.getBoolean(method.pref_login, false)) {
                latest(method.pref.getString(method.profileId, null));
            } else {
                latest("0");
            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        return v;
    }

    /**
     * Only redraws the existing rows; the adapter is null until a response with at least one item
     * has arrived.
     */
    @Subscribe
    public void getMessage(Events.FragmentNotify fragmentNotify) {
        if (latestAdapter != null) {
            latestAdapter.notifyDataSetChanged();
        }
    }

    public void latest(String uid) {
        // The list is static and shared, so clearing it first keeps a repeated call from appending
        // duplicates of the previous results.
        Constant_Api.subCategoryLists.clear();
        progressBar.setVisibility(View.VISIBLE);
        // The user id is appended as-is to the base URL, so a guest request ends in "0".
        final String URL = Constant_Api.latest_video + uid;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(URL, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                // Skips all parsing if the fragment is no longer attached, because getActivity()
                // is needed for the adapter.
                if (getActivity() != null) {
                    String res = new String(response);
                    Log.d("Response", res);
                    try {
                        JSONObject mainJson = new JSONObject(res);
                        JSONArray jsonArray = mainJson.getJSONArray(Constant_Api.tag);
                        JSONObject objJson;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            objJson = jsonArray.getJSONObject(i);

                            // Every element must contain all eleven keys; a missing one makes
                            // getString throw, stopping the loop with the rows added so far left
                            // in the list and no adapter attached.
                            String id = objJson.getString("id");
                            String cat_id = objJson.getString("cat_id");
                            String video_title = objJson.getString("video_title");
                            String video_url = objJson.getString("video_url");
                            String video_thumbnail_b = objJson.getString("video_thumbnail_b");
                            String video_thumbnail_s = objJson.getString("video_thumbnail_s");
                            String video_duration = objJson.getString("video_duration");
                            String total_likes = objJson.getString("total_likes");
                            String totel_viewer = objJson.getString("totel_viewer");
                            String catname = objJson.getString("category_name");
                            String already_like = objJson.getString("already_like");

                            // The viewer count is passed before the like count, the reverse of the
                            // order in which they are read above.
                            Constant_Api.subCategoryLists.add(new SubCategoryList(id, cat_id, video_title, video_url,
                                    video_thumbnail_b, video_thumbnail_s, video_duration, totel_viewer, total_likes, catname, already_like));
                        }
                        // An empty array shows the no-data text and leaves any earlier adapter in
                        // place.
                        if (Constant_Api.subCategoryLists.size() == 0) {
                            textView_noData_found.setVisibility(View.VISIBLE);
                        } else {
                            textView_noData_found.setVisibility(View.GONE);
                            // A new adapter is built on every successful load, over the same
                            // static list that was just filled.
                            latestAdapter = new LatestAdapter(getActivity(), Constant_Api.subCategoryLists, interstitialAdView, type);
                            recyclerView.setAdapter(latestAdapter);
                            // The fall-down animation is set after the adapter, so it plays for
                            // the first layout of the new rows.
                            recyclerView.setLayoutAnimation(animation);
                        }
                        progressBar.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Hides the spinner even when parsing fails, so the screen does not stay
                        // in a loading state.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // On a network or HTTP failure the spinner is hidden with no message, and the list
                // keeps whatever the earlier clear left.
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GlobalBus.getBus().unregister(this);
    }

}
