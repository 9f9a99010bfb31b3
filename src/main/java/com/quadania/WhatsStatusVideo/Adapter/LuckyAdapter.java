/*
 * Fills one row per winner from the given list with name, phone and point total, each shown as the
 * string it holds. The row layout is inflated from the parent's context, so the adapter needs no
 * activity of its own.
 */
package com.quadania.WhatsStatusVideo.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadania.WhatsStatusVideo.Item.LuckyList;
import com.quadania.WhatsStatusVideo.R;

import java.util.List;

/** Yesterday's winners' rows: name, phone and points. */
public class LuckyAdapter extends RecyclerView.Adapter<LuckyAdapter.ViewHolder> {

    private List<LuckyList> luckyLists;

    public LuckyAdapter(List<LuckyList> luckyLists) {
        this.luckyLists = luckyLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lucky_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LuckyList luckyList = luckyLists.get(position);
        holder.name.setText(luckyList.getName());
        holder.phone.setText(luckyList.getPhone());
        // The point total is a String, so setText shows it as text; an int passed here would be
        // taken as a string resource id.
        holder.point.setText(luckyList.getTotal_point());
    }

    @Override
    public int getItemCount() {
        return luckyLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name, phone, point;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.textView_name);
            phone = itemView.findViewById(R.id.textView_phone);
            point = itemView.findViewById(R.id.textView_point);
        }
    }
}
