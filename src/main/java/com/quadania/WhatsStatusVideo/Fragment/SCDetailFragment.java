/*
 * Shows one video's title, category, view count and like count, and starts playing its URL at
 * once. The video is read from Constant_Api.subCategoryLists at the index in the "position"
 * argument. It keeps no copy, so it relies on that shared list still holding the same items as
 * when the row was tapped.
 */
package com.quadania.WhatsStatusVideo.Fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.quadania.WhatsStatusVideo.Item.SubCategoryList;
import com.quadania.WhatsStatusVideo.R;
import com.quadania.WhatsStatusVideo.Util.Constant_Api;

/** Shows and plays the video at the "position" argument of Constant_Api.subCategoryLists. */
public class SCDetailFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.scdetail_fragment, container, false);

        // Throws if the fragment was created without arguments, or if the index is past the end of
        // the list.
        SubCategoryList subCategoryList = Constant_Api.subCategoryLists.get(getArguments().getInt("position"));

        ((TextView) v.findViewById(R.id.textView_title)).setText(subCategoryList.getVideo_title());
        ((TextView) v.findViewById(R.id.textView_category_name)).setText(subCategoryList.getCategory_name());
        ((TextView) v.findViewById(R.id.textView_view)).setText(subCategoryList.getTotel_viewer() + " views");
        ((TextView) v.findViewById(R.id.textView_like)).setText(subCategoryList.getTotal_likes() + " likes");

        VideoView videoView = v.findViewById(R.id.videoView_detail);
        videoView.setVideoURI(Uri.parse(subCategoryList.getVideo_url()));
        videoView.start();

        return v;
    }
}
