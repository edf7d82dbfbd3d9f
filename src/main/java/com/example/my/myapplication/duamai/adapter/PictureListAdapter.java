/*
 * Lists VFanShowBean entries in a RecyclerView as PictrueListHolder rows from
 * layout_pic_list_view, with the type value passed to every holder. Binding goes through bindVShow
 * instead of the base binding, and removeByVideoId deletes matching entries from the list given to
 * the constructor.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.VFanShowBean;
import com.example.my.myapplication.duamai.holder.PictrueListHolder;

import java.util.List;

public class PictureListAdapter extends BaseAdapter<VFanShowBean> {
    private List<VFanShowBean> vFanShows;

    private Context context;
    private int type;

    public PictureListAdapter(Context context, List<VFanShowBean> vFanShows, int type) {
        super(vFanShows);
        this.vFanShows = vFanShows;
        this.context = context;
        this.type = type;
    }

    public void removeByVideoId(int videoId) {
        for (int i = 0; i < vFanShows.size(); i++) {
            if (vFanShows.get(i).getVideoId() == videoId) {
                // i-- re-checks the index the next element shifted into, so back-to-back matches
                // are all removed: ids [5,5,7] with videoId 5 leave [7].
                vFanShows.remove(i--);
            }
        }
        // Redraws the whole list even when nothing matched.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PictrueListHolder) holder).bindVShow(vFanShows.get(position));
    }

    @Override
    public BaseHolder<VFanShowBean> getHolder(ViewGroup parent, int viewType) {
        return new PictrueListHolder(context, LayoutInflater.from(context).inflate(R.layout.layout_pic_list_view, parent, false), type);
    }


}
