/*
 * Shows a video's candidate cover frames in a RecyclerView strip and reports taps by position. The
 * frames come from setPicDataList as CoverImgBean items, and each bound row shows the bean's
 * bitmap with the selected background only when the bean is marked selected. The adapter never
 * changes a selection itself. The caller marks beans, keeps the chosen position in lastFocus and
 * must refresh the rows afterwards.
 */
package com.teltavia.videocomponet.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teltavia.videocomponet.R;
import com.teltavia.videocomponet.entity.CoverImgBean;

import java.util.List;

/**
 * The frames of a video in a strip; the chosen one is framed, a tap tells the listener.
 */
public class CoverImgAdapter extends RecyclerView.Adapter<CoverImgAdapter.Holder> {

    public interface CoverImgItemClickListener {
        void onCoverItemClick(int pos);
    }

    private List<CoverImgBean> picDataList;
    private CoverImgItemClickListener listener;
    /** The chosen position, -1 before any. */
    private int lastFocus = -1;

    /** videoUrl: the video the frames come from; the frames are given by setPicDataList. */
    public CoverImgAdapter(String videoUrl) {
    }

    public void setPicDataList(List<CoverImgBean> picDataList) {
        this.picDataList = picDataList;
    }

    public CoverImgItemClickListener getListener() {
        return listener;
    }

    public void setListener(CoverImgItemClickListener listener) {
        this.listener = listener;
    }

    public int getLastFocus() {
        return lastFocus;
    }

    public void setLastFocus(int lastFocus) {
        this.lastFocus = lastFocus;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cover_img, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured when the holder is
                // created, because holders are reused. NO_POSITION, for example during a removal
                // or before layout, is dropped instead of being passed on.
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onCoverItemClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CoverImgBean bean = picDataList.get(position);
        holder.frame.setImageBitmap(bean.getCurrentBitmap());
        // Resource 0 clears the background, so a recycled holder that showed the selected frame
        // does not keep the highlight.
        holder.frame.setBackgroundResource(bean.isSelected() ? R.drawable.cover_img_selected : 0);
    }

    @Override
    public int getItemCount() {
        // Until setPicDataList runs, the list is null and the strip has no rows.
        return picDataList == null ? 0 : picDataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView frame;

        Holder(View itemView) {
            super(itemView);
            frame = (ImageView) itemView;
        }
    }
}
