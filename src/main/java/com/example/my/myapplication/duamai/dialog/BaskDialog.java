/*
 * Shows a dialog with two buttons, one for the goods photo and one for the evaluation, whose
 * labels and targets depend on a status letter read from the fragment arguments. onCreateView
 * reads the arguments once, sets the labels and click listeners, and on every call colours parts
 * of five prompt texts through setSpan. Each click goes through startOtherActivity, which opens
 * either BaskOrderActivity or CheckBaskActivity from the host activity and then dismisses the
 * dialog. The evaluate button also checks a global flag on SampleApplicationLike.mInstance, which
 * can block it with a toast.
 */
package com.example.my.myapplication.duamai.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.BaskOrderActivity;
import com.example.my.myapplication.duamai.activity.CheckBaskActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.RippleTextView;

/**
 * 用于处理晒单的Dialog
 * 通过Activity.startActivityForResult()打开晒单页面或查看页面
 */
@SuppressLint("ValidFragment")
public class BaskDialog extends DialogFragment {
    /**
     * Assigned by BaskDialog_ViewBinding when ButterKnife.bind runs, so it is null until
     * onCreateView first inflates the layout.
     */
    @BindView(R.id.bask_goods)
    RippleTextView goodsBtn;      //晒单或者查看
    @BindView(R.id.bask_evaluate)
    RippleTextView evaluateBtn;   //晒评价或者查看
    @BindView(R.id.bask_prompt1)
    TextView prompt1;
    @BindView(R.id.bask_prompt2)
    TextView prompt2;
    @BindView(R.id.bask_prompt3)
    TextView prompt3;
    @BindView(R.id.bask_prompt4)
    TextView prompt4;
    @BindView(R.id.bask_prompt5)
    TextView prompt5;

    /**
     * Kept across onCreateView calls so the layout, bound views and listeners are built only once
     * per fragment instance.
     */
    private View rootView;
    /**
     * 当前晒单状态（y、p、s、n），决定两个按钮打开晒单页面还是查看页面
     */
    private String status;
    private String joinid;      //参与ID
    /**
     * Sent to both target activities, while title, seller, sellerId and countDown go only to
     * BaskOrderActivity.
     */
    private String goodsid;
    private String title;      //物品名字
    private String seller;      //商家名字
    private String sellerId;
    /**
     * Read with a default of 0 when the arguments lack it.
     */
    private long countDown;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable());
        // The layout, arguments and listeners are set up only on the first call, and later calls
        // reuse rootView and go straight to the parent check.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_bask, container, false);
            ButterKnife.bind(this, rootView);
            // getArguments() must be non-null and must hold a status, or status.equals below
            // throws NullPointerException.
            Bundle bundle = getArguments();
            status = bundle.getString("status");
            joinid = bundle.getString("joinid");
            goodsid = bundle.getString("goodsid");
            title = bundle.getString("title");
            seller = bundle.getString("seller");
            sellerId = bundle.getString("sellerId");
            countDown = bundle.getLong("countDown", 0);
            Resources resources = getResources();
            // Labels per status: p changes only the goods button, s changes both, n sets both to
            // the order_ texts, and y or any other value keeps the layout's own text.
            if (status.equals("p")){
                goodsBtn.setText(R.string.order_bask_goods);
            } else if (status.equals("s")) {
                //可晒物
                evaluateBtn.setText(R.string.order_bask_evaluate);
                goodsBtn.setText(R.string.bask_goods);
            } else if (status.equals("n")) {
                goodsBtn.setText(R.string.order_bask_goods);
                evaluateBtn.setText(R.string.order_bask_evaluate);
            }
            goodsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goods button routing: y or s opens the editor with isBaskGoods true, and p
                    // or n opens the viewer. Any other status does nothing and the dialog stays
                    // open.
                    if (status.equals("y") || status.equals("s")) {                //可晒物
                        startOtherActivity(BaskOrderActivity.class, true);
                    } else if (status.equals("p") || status.equals("n")) {                  //查看晒物
                        startOtherActivity(CheckBaskActivity.class, true);
                    }
                }
            });
            // When the global flag is off, the evaluate button is grayed out at creation. The flag
            // is read again on click, and that check is what blocks navigation.
            if (!SampleApplicationLike.mInstance.isShowOrderButton) {
                evaluateBtn.setBackgroundResource(R.drawable.gray_bottom_right);
                evaluateBtn.setTextColor(resources.getColor(R.color.white));
            }
            evaluateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blocked user gets a toast giving the limit in days and no navigation, and
                    // the dialog is not dismissed.
                    if (!SampleApplicationLike.mInstance.isShowOrderButton) {
                        ToastUtil.showLong("因系统检测到您多次违规评价晒单，系统暂时限制评价晒单" +
                                SampleApplicationLike.mInstance.limitShowOrderDays + "天");
                        return;
                    }
                    // Mirrors the goods button: y or p opens the editor and s or n opens the
                    // viewer, both with isBaskGoods false.
                    if (status.equals("y") || status.equals("p")) {                //可评论
                        startOtherActivity(BaskOrderActivity.class, false);
                    } else if (status.equals("s") || status.equals("n")) {                  //查看评价
                        startOtherActivity(CheckBaskActivity.class, false);
                    }

                }
            });
        }
        // A View can have only one parent, and a reused rootView may still be attached from an
        // earlier onCreateView, so it is detached before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every call, so the red spans are rebuilt even when rootView is reused.
        setSpan();
        return rootView;
    }

    /**
     * Colours fixed character ranges of each prompt string red, using one builder that is cleared
     * between prompts. The offsets assume long enough resources: bask_prompt1 needs at least 11
     * characters, and a 20-character prompt1 gets red at 8..11 and 17..20. A shorter resource
     * makes setSpan throw IndexOutOfBoundsException.
     */
    private void setSpan() {
        Resources resources = getResources();
        String promptStr = resources.getString(R.string.bask_prompt1);
        SpannableStringBuilder builder = new SpannableStringBuilder(promptStr);
        // SPAN_EXCLUSIVE_INCLUSIVE leaves out text inserted at the start of the range and takes in
        // text inserted at its end.
        builder.setSpan(new ForegroundColorSpan(Color.RED), 8, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.RED), promptStr.length() - 3, promptStr.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        prompt1.setText(builder);
        // Empties the builder so the next prompt starts again at index 0.
        builder.clear();
        promptStr = resources.getString(R.string.bask_prompt2);
        builder.append(promptStr);
        builder.setSpan(new ForegroundColorSpan(Color.RED), 17, 24, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        prompt2.setText(builder);
        builder.clear();
        promptStr = resources.getString(R.string.bask_prompt3);
        builder.append(promptStr);
        // Red runs from index 19 up to two characters before the end, so bask_prompt3 needs at
        // least 21 characters or the end falls before the start.
        builder.setSpan(new ForegroundColorSpan(Color.RED), 19, promptStr.length() - 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        prompt3.setText(builder);
        builder.clear();
        promptStr = resources.getString(R.string.bask_prompt4);
        builder.append(promptStr);
        builder.setSpan(new ForegroundColorSpan(Color.RED), 9, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // With a 30-character prompt4, this second span covers 24..30, the last six characters.
        builder.setSpan(new ForegroundColorSpan(Color.RED), promptStr.length() - 6, promptStr.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        prompt4.setText(builder);
        builder.clear();
        promptStr = resources.getString(R.string.bask_prompt5);
        builder.append(promptStr);
        // Red from index 10 to the end of bask_prompt5.
        builder.setSpan(new ForegroundColorSpan(Color.RED), 10, promptStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        prompt5.setText(builder);
    }

    /**
     * Builds the intent for either target and launches it from the host activity, so the result
     * arrives in the activity's onActivityResult and not in this fragment. joinid and goodsid
     * always go along, and isBaskGoods tells the target which button was pressed.
     */
    private void startOtherActivity(Class clazz, boolean isBaskGoods) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra("joinid", joinid);
        intent.putExtra("goodsid", goodsid);
        // Request code 1 is used for CheckBaskActivity and 10086 for BaskOrderActivity, so the
        // host can tell which one returned.
        int requestCode = 1;
        if (clazz == BaskOrderActivity.class) {
            intent.putExtra("title", title);
            intent.putExtra("seller", seller);
            intent.putExtra("sellerId", sellerId);
            intent.putExtra("countDown", countDown);
            requestCode = 10086;
        }
        intent.putExtra("isBaskGoods", isBaskGoods);
        // getActivity() must still be attached here, and the dialog is dismissed only after the
        // launch call returns.
        getActivity().startActivityForResult(intent, requestCode);
        dismiss();
    }
}
