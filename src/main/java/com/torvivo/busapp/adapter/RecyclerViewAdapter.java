/*
 * RecyclerView adapter that shows one text row per string in the given array, in array order.
 */
package com.torvivo.busapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvivo.busapp.R;

/**
 * 升级说明: one row per line of the notice
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private String[] mData;

    public RecyclerViewAdapter(String[] data) {
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false, because the RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upgrade_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position is always below getItemCount, so it stays inside mData.
        holder.msg.setText(mData[position]);
    }

    @Override
    public int getItemCount() {
        // A null array means no rows, so onBindViewHolder never indexes it.
        return mData == null ? 0 : mData.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView msg;

        /**
         * Finds the text view once per holder, so binding only sets text.
         */
        ViewHolder(View itemView) {
            super(itemView);
            msg = itemView.findViewById(R.id.tv_upgrade_msg);
        }
    }
}
