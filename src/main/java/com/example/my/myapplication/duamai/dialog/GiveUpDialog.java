/*
 * Lets the user pick a give-up reason from a spinner filled with the application-wide
 * giveUpOrderTypes list. Picking the last entry reveals a text field for a typed reason. On OK the
 * chosen or typed reason goes to an OnSuccessListener and the dialog closes. start creates the
 * dialog, attaches the listener and shows it. ButterKnife.bind in onCreateView runs
 * GiveUpDialog_ViewBinding, which fills the two view fields and routes both buttons to onClick.
 */
package com.example.my.myapplication.duamai.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.NiceSpinner;

import java.util.ArrayList;
import java.util.List;

public class GiveUpDialog extends DialogFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener{

    @BindView(R.id.sp_give_up)
    NiceSpinner sp_give_up;
    @BindView(R.id.edit_give_up)
    EditText edit_give_up;

    /**
     * A private copy of giveUpOrderTypes; its last entry is treated as the free-text option by
     * both onClick and onItemSelected.
     */
    private List<String> dataList;
    private OnSuccessListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);  //去除标题
        // An empty BitmapDrawable draws nothing, so the window background stays clear around the
        // inflated layout.
        getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable());

        View root = inflater.inflate(R.layout.dialog_giveup, container, false);
        ButterKnife.bind(this, root);

        sp_give_up.setOnItemSelectedListener(this);

        // INVISIBLE keeps the field's space, so the layout does not jump when the last entry is
        // picked.
        edit_give_up.setVisibility(View.INVISIBLE);

        // Copying into a new list keeps the indexes used below tied to the list as it was when the
        // dialog opened.
        dataList = new ArrayList<>();
        dataList.addAll(SampleApplicationLike.mInstance.giveUpOrderTypes);
        sp_give_up.setItems(dataList);
        // Starts at index -1, which onClick treats as no reason chosen yet.
        sp_give_up.setSelectedIndex(-1);

        return root;
    }


    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_ok) {
            // Nothing picked: the toast shows and the dialog stays open.
            if(sp_give_up.getSelectedIndex() == -1 && TextUtils.isEmpty(sp_give_up.getText())) {
                ToastUtil.showToast("请选择放弃原因");
            }else if (sp_give_up.getSelectedIndex() == dataList.size()-1 && TextUtils.isEmpty(edit_give_up.getText().toString().trim())) {
                ToastUtil.showToast("请输入放弃原因");
            }else {
                // With three reasons, index 2 yields the typed text and index 0 yields
                // dataList.get(0).
                String log = sp_give_up.getSelectedIndex() == dataList.size()-1 ? edit_give_up.getText().toString().trim() : dataList.get(sp_give_up.getSelectedIndex());

                if(listener != null) {
                    listener.success(log);
                }

                // Dismisses only after a valid reason has been passed on; validation failures keep
                // the dialog open.
                dismiss();
            }
        }else if(v.getId() == R.id.btn_cancel) {

            dismiss();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // With four entries, only position 3 shows the field; any other position hides it again
        // without clearing its text.
        if(position == dataList.size()-1) {
            edit_give_up.setVisibility(View.VISIBLE);
        }else {
            edit_give_up.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public void setOnSuccessListener(OnSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is set directly on the instance before show, and the arguments Bundle is empty.
     */
    public static void start(FragmentManager fragmentManager, OnSuccessListener listener) {
        GiveUpDialog dialog = new GiveUpDialog();
        dialog.setOnSuccessListener(listener);
        dialog.setArguments(new Bundle());
        dialog.show(fragmentManager, "GiveUpDialog");
    }

    public interface OnSuccessListener{
        void success(String msg);
    }
}
