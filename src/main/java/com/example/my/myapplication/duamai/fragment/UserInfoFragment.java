/*
 * Shows the user's sex, occupation label, province and birth year/month, lets the user fill in
 * unset values through pickers, and submits the result. initView builds the option lists, with
 * province names read from a JSON asset, and locks every row before calling loadUserInfo. When the
 * load succeeds, the record is parsed into the shared userInfo and refreshViews unlocks only the
 * fields that are still unset. Picker callbacks write into that same userInfo, which saveUserInfo
 * checks and submits, finishing the activity on success. A failed load inflates a retry view from
 * a ViewStub, and its retry text reruns the load.
 */
package com.example.my.myapplication.duamai.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseFragment;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.bean.BaseResultBean;
import com.example.my.myapplication.duamai.bean.PersonalInfo;
import com.example.my.myapplication.duamai.bean.UserInfo;
import com.example.my.myapplication.duamai.util.AssetReader;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.EmptyView;
import com.example.my.myapplication.duamai.view.GroupTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.view_sex)
    GroupTextView view_sex;
    @BindView(R.id.view_label)
    GroupTextView view_label;
    @BindView(R.id.view_province)
    GroupTextView view_province;
    @BindView(R.id.view_birthday)
    GroupTextView view_birthday;
    @BindView(R.id.tv_save)
    TextView tv_save;

    @BindView(R.id.detail_viewstub)
    ViewStub detail_viewstub;

    private EmptyView emptyView;

    /**
     * Each picker is built on the first tap of its row and kept, so later taps reuse the same
     * instance.
     */
    private com.a.a.f.b_2 sexPicker, labelPicker, provincePicker;
    /**
     * A picker's first wheel index points into one of these lists; sex and label are stored as
     * that index plus one.
     */
    private ArrayList<String> sexList, labelList, provinceList;
    private com.a.a.f.c birthdayPicker;
    /**
     * Starts as an empty object so picker callbacks always have something to write into.
     * loadUserInfo replaces it with whatever it parses, which may be null until refreshViews
     * creates a new one.
     */
    private UserInfo userInfo = new UserInfo();

    @Override
    public int setLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    public void initView() {
        // Every row stays locked and the save button hidden until the record loads, so nothing can
        // be edited or submitted against the placeholder object.
        tv_save.setVisibility(View.GONE);
        view_sex.setClickable(false);
        view_province.setClickable(false);
        view_birthday.setClickable(false);
        view_label.setClickable(false);

        sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");

        labelList = new ArrayList<>();
        labelList.add("在校学生");
        labelList.add("职场白领");
        labelList.add("技术蓝领");
        labelList.add("专职司机");
        labelList.add("公务人员");
        labelList.add("医护人员");
        labelList.add("餐饮行业");
        labelList.add("自由职业");

        provinceList = new ArrayList<>();

        String provinceApi = AssetReader.readAssetAsString(getActivity(), "province.json");
        try {
            // The asset is read as a JSON array of objects, and each object's "name" becomes one
            // entry. If reading or parsing fails, the exception is swallowed and provinceList
            // stays empty, so isProvinceSet is false for every user and the province row stays
            // open.
            List<HashMap<String, String>> provinceList2 = new Gson().fromJson(provinceApi, new TypeToken<List<HashMap<String, String>>>() {
            }.getType());
            for (int i = 0; i < provinceList2.size(); i++) {
                provinceList.add(provinceList2.get(i).get("name"));
            }
        } catch (Exception e) {

        }
        // Called last because refreshViews, reached on its success path, reads labelList and
        // provinceList.
        loadUserInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_sex:
                showSexPicker();
                break;
            case R.id.view_label:
                showLabelPicker();
                break;
            case R.id.view_province:
                showProvincePicker();
                break;
            case R.id.view_birthday:
                showBirthdayPicker();
                break;
            case R.id.tv_save:
                saveUserInfo();
                break;
        }
    }

    /**
     * Shows a wait dialog and requests the record as a raw string. A successful parse refreshes
     * the form; a parse failure or a request error both end in the retry view, each with its own
     * prompt.
     */
    private void loadUserInfo() {
        showWaitDialog(false);
        addSubscription(DuamaiApi.getUserInfo(new Action1<String>() {
            @Override
            public void call(String info) {
                onUserInfoLoaded(info);
            }

            private void onUserInfoLoaded(String info) {
                hideWaitDialog();
                Logger.logError("getUserInfo:" + info);
                try {
                    // A malformed body throws into the catch below. An empty body gives null,
                    // which refreshViews treats as a user with no stored record.
                    userInfo = new Gson().fromJson(info, UserInfo.class);
                    // After a successful retry, this hides the retry view left by the earlier
                    // failure.
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                    refreshViews();
                } catch (Exception e) {
                    e.printStackTrace();
                    showEmptyView2(true, R.string.empty_prompt5, R.string.click_refresh);
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable e) {
                super.call(e);
                hideWaitDialog();
                showEmptyView2(true, getPromptTextId(e), R.string.click_refresh);
            }
        }));
    }

    /**
     * The stub is inflated only on the first request to show it, because a ViewStub can be
     * inflated only once. Later calls just toggle visibility and update the prompt. A request to
     * hide before any inflation does nothing.
     */
    private void showEmptyView2(boolean show, int promptId, int clickId) {
        if (!show || emptyView != null) {
            EmptyView currentView = this.emptyView;
            if (currentView != null) {
                currentView.setVisibility(show ? View.VISIBLE : View.GONE);
                this.emptyView.setPrompt(promptId, clickId);
            }
            return;
        }
        this.emptyView = (EmptyView) this.detail_viewstub.inflate();
        // -1 is the ARGB value 0xFFFFFFFF, opaque white, so the retry view covers the form beneath
        // it.
        this.emptyView.setBackgroundColor(-1);
        this.emptyView.setOnTextClickListener(new EmptyView.OnTextClickListener() {
            @Override
            public void onClick() {
                loadUserInfo();
            }
        });
        this.emptyView.setPrompt(promptId, clickId);
    }

    /**
     * Listeners are registered before the clickable flags because View.setOnClickListener makes a
     * view clickable. Setting the flags afterwards is what actually locks the rows that are
     * already filled.
     */
    private void refreshViews() {
        view_sex.setOnClickListener(this);
        view_province.setOnClickListener(this);
        view_birthday.setOnClickListener(this);
        view_label.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        // A null record means nothing is stored yet, so every row is opened and the save button is
        // shown.
        if (userInfo == null) {
            userInfo = new UserInfo();
            tv_save.setVisibility(View.VISIBLE);
            view_sex.setClickable(true);
            view_province.setClickable(true);
            view_birthday.setClickable(true);
            view_label.setClickable(true);
        } else {
            // Save stays visible while anything is incomplete: either isLegal fails or the
            // province is not a name from the asset list.
            tv_save.setVisibility(userInfo.isLegal() && isProvinceSet() ? View.GONE : View.VISIBLE);
            // Empty and "0" both count as unset, and only unset fields stay editable, so filled
            // values become read-only. The birthday row is locked by the year alone.
            view_sex.setClickable(TextUtils.isEmpty(userInfo.getSex()) || "0".equals(userInfo.getSex()));
            view_province.setClickable(!isProvinceSet());
            view_birthday.setClickable(TextUtils.isEmpty(userInfo.getYear()) || "0".equals(userInfo.getYear()));
            view_label.setClickable(TextUtils.isEmpty(userInfo.getLabel()) || "0".equals(userInfo.getLabel()));

            view_sex.setRightTextView(userInfo.getSexString());
            if (!isProvinceSet()) {
                view_province.setRightTextView("未选择");
            } else {
                view_province.setRightTextView(userInfo.getProvince());
            }
            // The birthday shows as year and month, for example 2000年1月, only when both are
            // non-empty and non-zero.
            if (TextUtils.isEmpty(userInfo.getYear()) || TextUtils.isEmpty(userInfo.getMonth()) || "0".equals(userInfo.getYear()) || "0".equals(userInfo.getMonth())) {
                view_birthday.setRightTextView("未选择");
            } else {
                view_birthday.setRightTextView(userInfo.getYear() + "年" + userInfo.getMonth() + "月");
            }

            // isEmpty is checked first because isDigitsOnly returns true for an empty string,
            // which would then fail in Integer.valueOf.
            if (TextUtils.isEmpty(userInfo.getLabel()) || !TextUtils.isDigitsOnly(userInfo.getLabel())) {
                view_label.setRightTextView("未选择");
            } else {
                // Stored label codes are 1-based, so code "3" gives index 2, the third entry of
                // labelList. Codes outside 1 to 8 fall back to the unselected text.
                int label = Integer.valueOf(userInfo.getLabel()) - 1;
                if (label >= 0 && label < labelList.size()) {
                    view_label.setRightTextView(labelList.get(label));
                } else {
                    view_label.setRightTextView("未选择");
                }
            }
        }
    }

    /**
     * A province counts as set only when it exactly matches a name from the asset, so a null,
     * blank or unknown value is treated as unset.
     */
    private boolean isProvinceSet() {
        return provinceList.contains(userInfo.getProvince());
    }

    private void showSexPicker() {
        // Reuses the picker built on the first tap instead of building another.
        if (sexPicker != null) {
            sexPicker.d();
            return;
        }

        sexPicker = new com.a.a.b.a_2(getActivity(), new com.a.a.d.e() {
            @Override
            public void a(int options1, int options2, int options3, View v) {
                // The first wheel index selects the entry and is stored 1-based, so choosing the
                // second entry saves sex "2".
                String content = sexList.get(options1);
                view_sex.setRightTextView(content);
                userInfo.setSex(String.valueOf(options1 + 1));
            }
        })
                .c("性别选择")
                .i(20).j(Color.LTGRAY)
                .a(0, 1)
                .d(true)
                .c(true)
                .a();
        sexPicker.a(sexList);
        sexPicker.d();
    }

    private void showLabelPicker() {
        if (labelPicker != null) {
            labelPicker.d();
            return;
        }
        labelPicker = new com.a.a.b.a_2(getActivity(), new com.a.a.d.e() {
            @Override
            public void a(int options1, int options2, int options3, View v) {
                String content = labelList.get(options1);
                view_label.setRightTextView(content);
                // Uses the same 1-based code as sex, which refreshViews decodes by subtracting
                // one.
                userInfo.setLabel(String.valueOf(options1 + 1));
            }
        })
                .c("职业选择")
                .i(20).j(Color.LTGRAY)
                .a(0, 1)
                .d(true)
                .c(true)
                .a();
        labelPicker.a(labelList);
        labelPicker.d();
    }

    private void showBirthdayPicker() {
        if (birthdayPicker != null) {
            birthdayPicker.d();
            return;
        }

        // All three calendars start at the current time, and only their date fields are
        // overwritten. Calendar months are 0-based, so the values give 1 Jan 1910 to 31 Dec 2018,
        // with 1 Jan 2000 as the default.
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        Calendar def = Calendar.getInstance();

        start.set(Calendar.YEAR, 1910);
        start.set(Calendar.MONTH, 0);
        start.set(Calendar.DATE, 1);

        end.set(Calendar.YEAR, 2018);
        end.set(Calendar.MONTH, 11);
        end.set(Calendar.DATE, 31);

        def.set(Calendar.YEAR, 2000);
        def.set(Calendar.MONTH, 0);
        def.set(Calendar.DATE, 1);

        birthdayPicker = new com.a.a.b.b_2(getActivity(), new com.a.a.d.g() {
            @Override
            public void a(Date date, View v) {
                // Date.getYear counts years since 1900 and getMonth is 0-based, so choosing
                // January 2000 stores year "2000" (100 + 1900) and month "1".
                userInfo.setYear(String.valueOf(date.getYear() + 1900));
                userInfo.setMonth(String.valueOf(date.getMonth() + 1));
                view_birthday.setRightTextView(userInfo.getYear() + "年" + userInfo.getMonth() + "月");
            }
        }).a(new com.a.a.d.f() {
            @Override
            public void a(Date date) {

            }
        })
                .a(new boolean[]{true, true, false, false, false, false})
                .a(true)
                .a(start, end)
                .a(def)
                .a();


        //底部
        Dialog mDialog = birthdayPicker.k();
        // The layout and window changes apply only when k() returns a non-null Dialog.
        if (mDialog != null) {

            // Full width, zero side margins and bottom gravity, so the content sits flush along
            // the bottom edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            birthdayPicker.j().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }

        }
        birthdayPicker.d();
    }

    private void showProvincePicker() {
        if (provincePicker != null) {
            provincePicker.d();
            return;
        }

        provincePicker = new com.a.a.b.a_2(getActivity(), new com.a.a.d.e() {
            @Override
            public void a(int options1, int options2, int options3, View v) {
                String content = provinceList.get(options1);
                view_province.setRightTextView(content);
                // Unlike sex and label, the province is stored as its name, which is what
                // isProvinceSet later looks for in the list.
                userInfo.setProvince(content);
            }
        })
                .c("居住地选择")
                .i(20).j(Color.LTGRAY)
                .a(0, 1)
                .d(true)
                .c(true)
                .a();
        provincePicker.a(provinceList);
        provincePicker.d();
    }

    /**
     * Blocks submission until isLegal passes; after that the whole userInfo is sent and the
     * response is handled below.
     */
    private void saveUserInfo() {
        if (!userInfo.isLegal()) {
            ToastUtil.showToast(getActivity(), "请先完善所有信息!");
            return;
        }
        showWaitDialog(false);
        addSubscription(DuamaiApi.submitUserInfo(userInfo, new Action1<String>() {
            @Override
            public void call(String info) {
                onUserInfoSaved(info);
            }

            private void onUserInfoSaved(String info) {
                hideWaitDialog();
                Logger.logError("intoUserInfo:" + info);
                try {
                    BaseResultBean result = new Gson().fromJson(info, BaseResultBean.class);
                    // Only result code 1 counts as success. Any other code shows the server's
                    // message, or a generic failure text when there is none.
                    if (result.getResult() == 1) {
                        ToastUtil.showToast("保存成功!");
                        Intent intent = getActivity().getIntent();
                        PersonalInfo personalInfo = null;
                        // If the host activity was started with a PersonalInfo under "info", its
                        // complete-info flag is set to "0" and the object is put back into that
                        // same intent before the activity finishes.
                        if (intent != null && intent.hasExtra("info")) {
                            personalInfo = intent.getParcelableExtra("info");
                        }
                        if (personalInfo != null) {
                            personalInfo.setIsCompleteInfo("0");
                            intent.putExtra("info", personalInfo);
                        }
                        getActivity().finish();
                    } else {
                        ToastUtil.showToast(getActivity(), result.getMsg() == null ? "保存失败!" : result.getMsg());
                    }
                } catch (Exception e) {
                    // A body that cannot be parsed is reported as a plain save failure.
                    ToastUtil.showToast(getActivity(), "保存失败!");
                }
            }

        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable e) {
                super.call(e);
                hideWaitDialog();
                ToastUtil.showToast(getActivity(), "保存失败!");
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // The title is set only when the host is a TitlePublicActivity; other hosts keep their own
        // title.
        if (activity instanceof TitlePublicActivity) {
            ((TitlePublicActivity) activity).setTtile(R.string.user_info);
        }
    }
}
