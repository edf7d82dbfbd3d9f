/*
 * Shows one complaint list entry and opens its detail screen when tapped. bindComplain decides the
 * direction from tousername. When it is empty, the entry is a complaint received and the text
 * names the appellant. Otherwise it is a complaint the user filed, and the text names its target.
 * The numeric state picks the status label. onClick passes the bound bean, the same received flag
 * and the activity's isSeller flag to StateDetailActivity, so the host activity must be a
 * StateManagerActivity.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.StateDetailActivity;
import com.example.my.myapplication.duamai.activity.StateManagerActivity;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.ComplainListBean;

public class StateHolder extends BaseHolder implements View.OnClickListener {


    @BindView(R.id.item_state_title)
    TextView title;
    @BindView(R.id.item_state_time)
    TextView time;
    @BindView(R.id.item_state_content)
    TextView source;
    @BindView(R.id.item_state_status)
    TextView status;

    private Fragment fragment;
    private ComplainListBean complain;

    @Override
    public void setData(Object data) {
        bindComplain((ComplainListBean) data);
    }

    public StateHolder(Fragment fragment,View itemView) {
        super(itemView);
        this.fragment = fragment;
    }

    public void bindComplain(ComplainListBean share){
        complain = share;
        time.setText(share.getLastdate());
        // TextUtils.isEmpty treats null and "" alike, so a missing target name counts as a
        // received complaint.
        if(TextUtils.isEmpty(share.getTousername())){
            title.setText("收到一条申诉");
            source.setText(share.getContent("您收到一条由",share.getAppealusername(),"对你提出的申诉"));
        }else{
            title.setText("您提出一条申诉");
            source.setText(share.getContent("您对",share.getTousername(),"提出一条申诉"));
        }
        // States 0 to 3 map to 待处理, 已回应, 已关闭 and 处理完毕. Any other value leaves the status text from
        // the previous bind unchanged.
        switch (share.getState()) {
            case 0:
                status.setText("待处理");
                break;
            case 1:
                status.setText("已回应");
                break;
            case 2:
                status.setText("已关闭");
                break;
            case 3:
                status.setText("处理完毕");
                break;
            default:
                break;
        }
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), StateDetailActivity.class);
        intent.putExtra("bean",complain);
        // isGet uses the same test as the title, so the detail screen agrees with the list row.
        intent.putExtra("isGet",TextUtils.isEmpty(complain.getTousername()));
        intent.putExtra("isSeller",((StateManagerActivity)(fragment.getActivity())).isSeller);
        // Starting from the fragment rather than the activity delivers the result to that
        // fragment's onActivityResult with request code 0.
        fragment.startActivityForResult(intent,0);
    }
}
