/*
 * Renders one complaint feedback entry: its message, its record time, and either a horizontal
 * strip of its pictures or, when it has none, a prompt view. bindDetail fills the holder's bound
 * views for list use. The static inflateView builds a standalone copy of the same layout without a
 * holder and fills it the same way. Both pass the image list to a PictureRecyclerAdapter whose
 * size is 80dp converted to pixels.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.PictureRecyclerAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.ComplainDetailBean;
import com.example.my.myapplication.duamai.util.DensityUtils;

public class StateFeedbackHolder extends BaseHolder {

    @BindView(R.id.complaint_item_content)
    TextView contentView;
    @BindView(R.id.complaint_item_time)
    TextView timeView;
    @BindView(R.id.com_back_resylerView)
    RecyclerView recyclerView;
    @BindView(R.id.complaint_back_not)
    TextView promptView;

    private Context context;
    @Override
    public void setData(Object data) {
        bindDetail((ComplainDetailBean) data);
    }

    public StateFeedbackHolder(Context context,View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * 加载一个独立的反馈视图,并用给定的详情填充
     */
    public static View inflateView(Context context,ComplainDetailBean detail){
        View view = View.inflate(context, R.layout.layout_state_feedback,null);
        TextView contentView = view.findViewById(R.id.complaint_item_content);
        TextView timeView = view.findViewById(R.id.complaint_item_time);
        TextView promptView = view.findViewById(R.id.complaint_back_not);
        RecyclerView recyclerView = view.findViewById(R.id.com_back_resylerView);
        PictureRecyclerAdapter adapter;
        contentView.setText(detail.getMessage());
        timeView.setText(detail.getRecordtime());
        // Unlike bindDetail, this path changes visibility only when there are no pictures, because
        // a freshly inflated view has no earlier entry's state to undo. A null list and an empty
        // list both take the prompt branch.
        if(detail.getImgs()!=null&&detail.getImgs().size()>0){
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            adapter = new PictureRecyclerAdapter(context, DensityUtils.dpToPx(80.0F), detail.getImgs());
            recyclerView.setAdapter(adapter);
        }else{
            promptView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        return view;
    }

    public void bindDetail(ComplainDetailBean detail){
        PictureRecyclerAdapter adapter;
        contentView.setText(detail.getMessage());
        timeView.setText(detail.getRecordtime());
        if(detail.getImgs()!=null&&detail.getImgs().size()>0){
            // Both views are set in each branch because bindDetail can run again on the same
            // views, and the previous entry may have left them the other way round.
            promptView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A new layout manager and a new adapter are created on every bind, so no picture list
            // carries over from the previous entry.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            adapter = new PictureRecyclerAdapter(context, DensityUtils.dpToPx(80.0F), detail.getImgs());
            recyclerView.setAdapter(adapter);
        }else{
            promptView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
