/*
 * Binds each video of the given list to a row showing title, category, duration, view count and
 * like count. A tap is forwarded to the InterstitialAdView callback with the row's position, this
 * adapter's type and the video's id, and the callback decides what follows. The adapter keeps a
 * reference to the caller's list rather than a copy, so getItemCount and binding always read its
 * current contents.
 */
package com.quadania.WhatsStatusVideo.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadania.WhatsStatusVideo.InterFace.InterstitialAdView;
import com.quadania.WhatsStatusVideo.Item.SubCategoryList;
import com.quadania.WhatsStatusVideo.R;

import java.util.List;

/** The latest videos' rows; a tap goes to interstitialAdView. */
public class LatestAdapter extends RecyclerView.Adapter<LatestAdapter.ViewHolder> {

    private Activity activity;
    private List<SubCategoryList> subCategoryLists;
    private InterstitialAdView interstitialAdView;
    /**
     * Passed back unchanged with every tap, so the receiver can tell which list the position
     * belongs to.
     */
    private String type;

    public LatestAdapter(Activity activity, List<SubCategoryList> subCategoryLists, InterstitialAdView interstitialAdView, String type) {
        this.activity = activity;
        this.subCategoryLists = subCategoryLists;
        this.interstitialAdView = interstitialAdView;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.latest_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Declared final so the click listener below can capture it; the listener also keeps the
        // position as it was at bind time.
        final SubCategoryList subCategoryList = subCategoryLists.get(position);
        holder.title.setText(subCategoryList.getVideo_title());
        holder.category.setText(subCategoryList.getCategory_name());
        holder.duration.setText(subCategoryList.getVideo_duration());
        // Counts are strings and are shown with a suffix, so "80" becomes "80 views".
        holder.view.setText(subCategoryList.getTotel_viewer() + " views");
        holder.like.setText(subCategoryList.getTotal_likes() + " likes");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interstitialAdView.position(position, type, subCategoryList.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return subCategoryLists.size();
    }

    /**
     * Looks up the five text views once per inflated row, so that binding only has to set text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title, category, duration, view, like;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textView_title);
            category = itemView.findViewById(R.id.textView_category_name);
            duration = itemView.findViewById(R.id.textView_duration);
            view = itemView.findViewById(R.id.textView_view);
            like = itemView.findViewById(R.id.textView_like);
        }
    }
}
