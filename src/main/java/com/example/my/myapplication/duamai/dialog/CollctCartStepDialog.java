/*
 * Shows a full-width prompt telling the user to collect the goods, add them to the cart or follow
 * the shop before going on. It chooses the text, button label and picture from the goods source
 * and action. showDialog is the entry point. It calls show() before setContentView because
 * AlertDialog installs its own content when shown, and the views are then found on the window. The
 * two buttons report true or false to OnBtnClickListener, an optional warning line copies a
 * contact number, and every click dismisses the dialog.
 */
package com.example.my.myapplication.duamai.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.bean.GoodsDetailInfo;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.LimitOrderChecker;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class CollctCartStepDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Set in showDialog and used in onClick without a null check, so the listener passed there
     * must be non-null.
     */
    private OnBtnClickListener listener;
    public CollctCartStepDialog(Context context) {
        this(context, 0);
    }

    /**
     * A themeResId of 0 falls back to the context's default alert dialog theme.
     */
    public CollctCartStepDialog(Context context, int themeResId) {
        super(context, themeResId);

    }


    public void showDialog(Context context, GoodsDetailInfo info, OnBtnClickListener listener) {
        //可以点击其它处取消
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
        setContentView(R.layout.dialog_collect_cart_pm);
//给dialog设置宽高
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wl);

        RippleTextView tvStep = (RippleTextView) findViewById(R.id.go_shoping);
        RippleTextView tvOk = (RippleTextView) findViewById(R.id.go_next);

        // source is compared against both small codes and drawable resource IDs, so it may hold
        // either a platform code or an icon resource.
        int source = info.getSource();
        int action = 3;
        // Sources 3 and 8 and the JD icon force action 3, which always lands on the follow-shop
        // prompt in the last else branch.
        if (source == 3 || source == 8 || source == R.drawable.jingdong_icon) {
            action = 3;
        } else {
            action = info.getAction();
        }
        // Source 6 or the PDD icon shows the collect prompt whatever the action. Source 7 or the
        // Suning icon shows follow for action 1 and cart for action 2. Any other Suning action
        // sets nothing and keeps the layout's own text. All other sources show collect for 1, cart
        // for 2 and follow otherwise.
        if (source == 6 || source == R.drawable.pingduoduo_icon) {
            setData(R.string.collect_prompt, R.string.collect_prompt2, R.string.go_collect,R.drawable.collect_prompt_pdd, tvOk);
        } else if (source == 7 || source == R.drawable.suning_icon) {
            if (action == 1) {
                setData(R.string.attention_prompt, R.string.attention_prompt2, R.string.go_attention, R.drawable.collect_prompt_suning, tvOk);
            } else if (action == 2) {
                setData(R.string.car_prompt, R.string.car_prompt2, R.string.go_join_cartshorp, R.drawable.car_prompt_suning, tvOk);
            }
        } else {
            if (action == 1) {
                setData(R.string.collect_prompt, R.string.collect_prompt2, R.string.go_collect, R.drawable.collect_prompt, tvOk);
            } else if (action == 2) {
                setData(R.string.car_prompt, R.string.car_prompt2, R.string.go_join_cartshorp, R.drawable.car_prompt, tvOk);
            } else {
                setData(R.string.attention_prompt, R.string.attention_prompt2, R.string.go_attention, R.drawable.jingdong_attetion_step, tvOk);
            }
        }


        tvStep.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        this.listener = listener;

        TextView tvWarning = (TextView) findViewById(R.id.tv_warning);
        // The warning is visible and clickable only when LimitOrderChecker reports the goods as
        // eligible.
        if (LimitOrderChecker.isEligibleForLimit(info)) {
            tvWarning.setVisibility(View.VISIBLE);
            tvWarning.setText(TextFormatUtils.buildAbnormalAccountWarning());
            tvWarning.setOnClickListener(this);
        } else {
            tvWarning.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the button label, body text and picture when tvOk is non-null. It then colours the
     * title red from character 10 up to the first full-width comma, so a comma at index 15 makes
     * characters 10 to 14 red. Each title string must have that comma after index 10, because a -1
     * or smaller end makes setSpan throw.
     */
    private void setData(int title, int content, int btnText, int res, TextView tvOk) {

        if (tvOk != null) {
            ImageView ivImg = (ImageView) findViewById(R.id.prompt_img);
            TextView tvContent = (TextView) findViewById(R.id.prompt_text2);
            tvOk.setText(btnText);
            tvContent.setText(content);
            // Glide loads the drawable resource scaled to 220 by 125 dp, converted to pixels for
            // the current screen.
            Glide.with(getContext()).load(Integer.valueOf(res)).override(DensityUtils.dpToPx(220.0F), DensityUtils.dpToPx(125.0F)).into(ivImg);

        }

        TextView text = (TextView) findViewById(R.id.prompt_text);
        String str = getContext().getString(title);
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        int indexEnd = str.indexOf("，");
        builder.setSpan(new ForegroundColorSpan(Color.RED), 10, indexEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setText(builder);
    }

    @Override
    public void onClick(View view) {
        // go_shoping reports true. The warning copies the number without calling the listener. Any
        // other view, in practice go_next, reports false. Every branch dismisses afterwards.
        if (view.getId() == R.id.go_shoping) {
            listener.onClick(true);
        } else if (view.getId() == R.id.tv_warning) {
            DensityUtils.copyToClipboard(getContext(), "1234567890");
            ToastUtil.show("客服QQ已复制");
        } else {
            listener.onClick(false);
        }
        dismiss();
    }

    /**
     * Receives true for the go_shoping button and false for go_next.
     */
    public interface OnBtnClickListener {
        public void onClick(boolean isNext);
    }
}
