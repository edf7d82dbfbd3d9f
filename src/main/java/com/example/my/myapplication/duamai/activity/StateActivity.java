/*
 * Appeal screen for one order: it fetches appeal types from the server into one spinner, takes a
 * contact kind (QQ or mobile) from a second spinner, a reason and, for types 16 and 14, a province
 * and city. It then sends these with uploaded image paths through the upload base activity.
 * initContentView reads the order from the "bean" extra and starts loadAppealTypes. isLegal checks
 * the form, and commitData posts to one of two endpoints chosen by the order state. Every step
 * finds the chosen type by matching the spinner text in getSelectedTypeId, so nothing validates or
 * submits until the type list has loaded. Type 2 skips submission and runs cancelAppeal, which
 * abandons the order; a successful submit or cancel sets result code 1 and finishes.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.a.a.b.a_2;
import com.a.a.d.e;
import com.a.a.f.b_2;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseUploadMoreImgActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.AppealType;
import com.example.my.myapplication.duamai.bean.City;
import com.example.my.myapplication.duamai.bean.OrderListInfo;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.util.AssetReader;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.example.my.myapplication.duamai.view.NiceSpinner;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 申诉界面
 */

public class StateActivity extends BaseUploadMoreImgActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    @BindView(R.id.contract_type)
    NiceSpinner contractNs;
    @BindView(R.id.contarct_edit)
    EditText contractEdit;
    @BindView(R.id.complaint_type)
    NiceSpinner comTypeNs;
    @BindView(R.id.resource_edit)
    EditText resourceEdit;

    @BindView(R.id.order_complaint_resylerView)
    RecyclerView imageRecy;

    @BindView(R.id.text_tips)
    TextView text_tips;

    @BindView(R.id.order_complaint_confirm)
    RippleTextView confirmBtn;
    @BindView(R.id.text_complaint_help)
    TextView text_complaint_help;


    /**
     * Order passed in as the "bean" extra. Its state selects the submit and cancel endpoints, its
     * ids go to the server, and its goods id is returned on a successful appeal.
     */
    private OrderListInfo orderInfo;
    /**
     * Full list parsed from the server response, including entries that the spinner hides because
     * their status is neither 0 nor 1; getSelectedTypeId searches all of it by name.
     */
    private List<AppealType> appealTypes;
    /**
     * True while the contact spinner is at position 0, the default item. isLegal uses it to pick
     * either the digits-only check or the mobile-number pattern.
     */
    private boolean isQqContact = true;

    @BindView(R.id.edit_area)
    EditText edit_area;
    @BindView(R.id.layout_area)
    public View layout_area;

    @BindView(R.id.layout_title_right)
    public View layout_title_right;
    @BindView(R.id.title_right_text)
    public RippleTextView title_right_text;

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_put_state;
    }

    @Override
    protected int setImgRecyclerViewId() {
        return R.id.order_complaint_resylerView;
    }

    @Override
    protected int setTitleText() {
        return R.string.complaint;
    }

    @Override
    protected String setUploadParams() {
        return "appealImgSavePath";
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        appealTypes = new ArrayList<>();
        // Contact kinds come from a resource array; onItemSelected treats position 0 as QQ and any
        // other position as mobile.
        String str[] = getResources().getStringArray(R.array.contact_type);
        contractNs.setItems(Arrays.asList(str));
        contractNs.setOnItemSelectedListener(this);
        confirmBtn.setOnClickListener(this);
        edit_area.setOnClickListener(this);
        text_complaint_help.setOnClickListener(this);
        // Read before anything uses it, because commitData and cancelAppeal read its state and ids
        // directly.
        orderInfo = getIntent().getParcelableExtra("bean");
        // The wait dialog opened here blocks input until the type list arrives or the request
        // fails.
        loadAppealTypes();

        // The title-bar sample link is shown only when a sample URL is configured; both sample
        // links open that URL plus buildSampleUrlQuery.
        if (TextUtils.isEmpty(SampleApplicationLike.mInstance.appealSampleUrl)) {
            layout_title_right.setVisibility(View.GONE);
        } else {
            title_right_text.setOnClickListener(this);
            layout_title_right.setVisibility(View.VISIBLE);
            title_right_text.setVisibility(View.VISIBLE);
            title_right_text.setText(R.string.complaint_help);
        }

        // The area row starts hidden; onItemClick shows it for type 16 and on the second answer of
        // the type 14 prompt.
        layout_area.setVisibility(View.GONE);


    }

    @Override
    protected boolean isLegal() {
        // Checks run in this order and stop at the first failure, which shows a toast and returns
        // false. The type list must be loaded first, because every later check goes through
        // getSelectedTypeId.
        if (appealTypes == null || appealTypes.isEmpty()) {
            ToastUtil.showToast(this, "获取申诉类型失败");
            return false;
        } else if (getSelectedTypeId() == 0) {
            ToastUtil.showMessage("请选择申诉类型");
            return false;
        } else {
            String content = contractEdit.getText().toString().trim();
            // Whitespace-only input is trimmed to empty, so it is rejected here before either
            // pattern runs.
            if (content.isEmpty()) {
                ToastUtil.showToast(this, "请输入联系方式");
                return false;
            } else if (isQqContact && !TextFormatUtils.matchesPattern("^[0-9]*$", content)) {
                ToastUtil.showToast(this, "QQ输入不正确");
                return false;
            } else if (!isQqContact && !TextFormatUtils.matchesPattern("^1[3|4|5|6|7|8|9][0-9]\\d{8}$", content)) {
                ToastUtil.showToast(this, "手机输入不正确");
                return false;
            } else if (resourceEdit.getText().toString().trim().replace("<", "").replace(">", "").isEmpty()) {
                ToastUtil.showToast(this, "请输入申诉理由");
                return false;
            } else if (getSelectedTypeId() == 16 && TextUtils.isEmpty(edit_area.getText().toString())) {
                ToastUtil.showToast(this, "请选择缺货地点");
                return false;
            } else if (getSelectedTypeId() == 14 && TextUtils.isEmpty(edit_area.getText().toString())) {
                ToastUtil.showToast(this, "请选择有邮费地点");
                return false;
            }
        }
        return true;
    }

    /**
     * 获取申诉类型
     */
    private void loadAppealTypes() {
        showWaitDialog(false);
        addSubscription(DuamaiApi.getAppealTypes(new Action1<String>() {
            @Override
            public void call(String s) {
                parseAppealTypes(s);
            }

            public void parseAppealTypes(String s) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<AppealType>>() {
                }.getType();
                // Gson builds the list from the JSON array; the replaced list is what
                // getSelectedTypeId and isLegal read from then on.
                appealTypes = gson.fromJson(s, type);

                // On a null or empty result the spinner keeps its old items, but the wait dialog
                // is still hidden below.
                if (appealTypes != null && appealTypes.size() > 0) {
                    List<String> strs = new ArrayList<>();
                    // The placeholder sits at index 0 and matches no type name, so choosing it
                    // yields type id 0.
                    strs.add("请选择申诉类型");
                    for (AppealType appealType : appealTypes) {
                        int status = appealType.getStatus();
                        if (status == 0 || status == 1) {
                            strs.add(appealType.getAppealname());
                        }
                    }
                    comTypeNs.setItems(strs);
                    // The item listener is attached only after items exist, so onItemClick runs
                    // only against a loaded list.
                    comTypeNs.setItemClickListener(StateActivity.this);

                }
                hideWaitDialog();
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                // Hiding the dialog here as well keeps the screen usable after a network failure.
                hideWaitDialog();
            }
        }));
    }

    /**
     * 获取申诉的typeId
     */
    private int getSelectedTypeId() {
        // The match is on the display name, and the first matching entry wins, so two types with
        // the same name both resolve to the earlier id.
        String selectedType = comTypeNs.getText().toString();
        for (AppealType type : appealTypes) {
            if (type.getAppealname().equals(selectedType)) {
                return type.getAppealtypeid();
            }
        }
        return 0;
    }

    /**
     * 提交申诉数据
     */
    @Override
    protected void commitData(String imgs) {
        // imgs carries the uploaded image paths prepared by the base upload flow.
        showWaitDialog(false, R.string.committing);
        //申诉内容
        String content = resourceEdit.getText().toString().trim().replace("<", "").replace(">", "");
        // For types 16 and 14 the chosen place is appended to the reason. For example, reason "坏了"
        // with area "广东--广州" becomes "坏了，缺货地点：广东--广州".
        if (getSelectedTypeId() == 16 || getSelectedTypeId() == 14) {
            content = content + "，缺货地点：" + edit_area.getText().toString();
        }
        // Only state "0" uses submitInitialAppeal; any other state, including null, takes the
        // submitAppeal branch.
        if ("0".equals(orderInfo.getState())) {
            addSubscription(DuamaiApi.submitInitialAppeal(content
                    , imgs
                    , String.valueOf(getSelectedTypeId())
                    , contractEdit.getText().toString().trim()
                    , orderInfo
                    , new Action1<String>() {
                        @Override
                        public void call(String s) {
                            handleSubmitResult(s);
                        }

                        public void handleSubmitResult(String s) {
                            // The dialog is hidden here and again after parsing, so it is also
                            // closed when a JSONException is caught.
                            hideWaitDialog();
                            JSONObject obj = null;
                            try {
                                Logger.logError("申诉的返回结果s=" + s);
                                obj = new JSONObject(s);
                                int result = obj.getInt("result");
                                // 1 is success: the goods id goes back through the result intent
                                // with result code 1 and the screen closes.
                                if (result == 1) {
                                    ToastUtil.showToastRes(getApplicationContext(), R.string.write_sucess);
                                    Intent intent = new Intent();
                                    intent.putExtra("goodsId", orderInfo.getGoodsid());
                                    setResult(1, intent);
                                    finish();
                                } else if (result == 0) {
                                    confirmBtn.setClickable(false);
                                    ToastUtil.showContextMessage(getApplicationContext(), "该订单已申诉过");
                                } else if (result == -1) {
                                    ToastUtil.showToast(getApplicationContext(), "抢购信息不存在");
                                    confirmBtn.setClickable(false);
                                } else if (result == -3) {
                                    SampleApplicationLike.mInstance.loginOut();
                                    ToastUtil.showContextMessage(getApplicationContext(), getString(R.string.login_timeout));
                                    startActivity(new Intent(StateActivity.this, LoginActivity.class));
                                    finish();
                                } else if (result == -4) {
                                    ToastUtil.showContextMessage(getApplicationContext(), "申诉内容存在敏感词汇");
                                } else {
                                    // For any other code, the server's "msg" is shown when
                                    // present; otherwise a fixed message is shown.
                                    if (obj.has("msg")) {
                                        ToastUtil.showToast(getApplicationContext(), obj.getString("msg"));
                                    } else {
                                        ToastUtil.showToast(getApplicationContext(), "存在未回应的申诉");
                                    }
                                    confirmBtn.setClickable(false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.showMessage("操作失败");
                            }
                            hideWaitDialog();
                        }
                    }, new ErrorPromptAction() {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            hideWaitDialog();
                        }
                    }));
        } else {
            addSubscription(DuamaiApi.submitAppeal(content
                    , imgs
                    , String.valueOf(getSelectedTypeId())
                    , contractEdit.getText().toString().trim()
                    , orderInfo,
                    new Action1<String>() {
                        @Override
                        public void call(String s) {
                            handleSubmitResultLegacy(s);
                        }

                        // Maps result codes the same way as the initial-appeal handler, but hides
                        // the wait dialog only once, after parsing or after a JSON failure.
                        public void handleSubmitResultLegacy(String s) {
                            JSONObject obj;
                            try {
                                Logger.logError("申诉的返回结果s=" + s);
                                obj = new JSONObject(s);
                                int result = obj.getInt("result");
                                if (result == 1) {
                                    ToastUtil.showToastRes(getApplicationContext(), R.string.write_sucess);
                                    Intent intent = new Intent();
                                    intent.putExtra("goodsId", orderInfo.getGoodsid());
                                    setResult(1, intent);
                                    finish();
                                } else if (result == 0) {
                                    confirmBtn.setClickable(false);
                                    ToastUtil.showContextMessage(getApplicationContext(), "该订单已申诉过");
                                } else if (result == -1) {
                                    ToastUtil.showToast(getApplicationContext(), "抢购信息不存在");
                                    confirmBtn.setClickable(false);
                                } else if (result == -3) {
                                    SampleApplicationLike.mInstance.loginOut();
                                    ToastUtil.showContextMessage(getApplicationContext(), getString(R.string.login_timeout));
                                    startActivity(new Intent(StateActivity.this, LoginActivity.class));
                                    finish();
                                } else if (result == -4) {
                                    ToastUtil.showContextMessage(getApplicationContext(), "申诉内容存在敏感词汇");
                                } else {
                                    confirmBtn.setClickable(false);
                                    if (obj.has("msg")) {
                                        ToastUtil.showToast(getApplicationContext(), obj.getString("msg"));
                                    } else {
                                        ToastUtil.showToast(getApplicationContext(), "存在未回应的申诉");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.showMessage("操作失败");
                            }
                            hideWaitDialog();
                        }
                    }, new ErrorPromptAction() {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            hideWaitDialog();
                        }
                    }));
        }
    }

    /**
     * Adds the selected type to the sample page URL. For example, type 16 gives "?type=16", and no
     * valid selection gives "", so the base URL opens unchanged.
     */
    private String buildSampleUrlQuery() {
        int typeId = getSelectedTypeId();
        if (typeId == 0) {
            return "";
        }
        return "?type=" + typeId;
    }

    @Override
    protected void clickView(int viewId) {
        switch (viewId) {
            case R.id.title_right_text: //申诉凭证示例
                // Both sample links open the same URL, built for whichever type is selected at
                // click time.
                UrlRouter.openWebPage(this, SampleApplicationLike.mInstance.appealSampleUrl + buildSampleUrlQuery(), null);
                break;
            case R.id.text_complaint_help: //申诉凭证示例
                UrlRouter.openWebPage(this, SampleApplicationLike.mInstance.appealSampleUrl + buildSampleUrlQuery(), null);
                break;
            case R.id.order_complaint_confirm:
                // A login is required before either submitting or cancelling, so the login screen
                // opens instead.
                if (SampleApplicationLike.mInstance.isNeedLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // Type 2 never reaches commitBtnClick. Of the two dialog listeners, the first
                    // does nothing and the second runs cancelAppeal.
                    if (getSelectedTypeId() == 2) {
                        DialogHelper.getDialog(this, "确定操作", "亲亲~请您慎重选择该项申诉哦！当您确认选择该项申诉，系统就会取消您的抢购资格的!(选择了该项选择产生的售后由您自行承担哦)", "确定", "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {

                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        cancelAppeal();
                                    }
                                });
                    } else {
                        // Every other type goes through the base class submission path.
                        commitBtnClick(true);
                    }
                }
                break;
            case R.id.edit_area:
                // Tapping the area field reopens the picker so the place can be changed.
                showAreaPicker();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 means QQ and any other position means mobile; onNothingSelected keeps the
        // previous value.
        if (position == 0) {
            isQqContact = true;
        } else {
            isQqContact = false;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each new type choice first re-enables confirm and hides the area row, so a disabled
        // button or visible area row from the previous type does not carry over.
        confirmBtn.setEnabled(true);
        layout_area.setVisibility(View.GONE);
        int typeId = getSelectedTypeId();
        switch (typeId) {
            case 16://缺货地点
                layout_area.setVisibility(View.VISIBLE);
                // Type 16 shows the area row and opens the picker at once, so a place can be
                // chosen right away.
                showAreaPicker();
                text_tips.setText("请您在申诉理由中填写缺货地区，并在上传凭证图片时注意查看右上角“申诉凭证示例”哦！");
                break;
            case 2:
                text_tips.setText("亲亲~请您慎重选择该项申诉哦！当您确认选择该项申诉，系统就会取消您的抢购资格的!(选择了该项选择产生的售后由您自行承担哦)");
                break;
            case 4:
                text_tips.setText("请您再次核实一遍该商品的抢购信息哦！如果您核实信息均为正确请您去申诉哦。申诉时上传凭证图片时请您注意查看右上角“申诉凭证示例”哦！");
                break;
            case 13:
                text_tips.setText("请您核实清楚该活动是否是优惠券活动，若是优惠券活动请您到活动页面或店铺查看优惠券领取流程。上传凭证图片时请您注意查看右上角“申诉凭证示例”哦！");
                break;
            case 14://有邮费地点
                // Type 14 first asks whether the shop has changed the postage. The first listener
                // shows a tip and disables confirm; the second shows the area row, opens the
                // picker and re-enables confirm.
                DialogHelper.getDialog(this, "温馨提示", "您是否已联系店铺客服修改邮费", "是", "否",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                text_tips.setText("请您先联系店铺客服修改邮费哦！");
                                confirmBtn.setEnabled(false);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                layout_area.setVisibility(View.VISIBLE);
                                showAreaPicker();
                                text_tips.setText("请您在申诉理由中填写有邮费地区，并在上传凭证图片时注意查看右上角“申诉凭证示例”哦！");
                                confirmBtn.setEnabled(true);
                            }
                        });
                break;
            default:
                text_tips.setText("亲~上传凭证图片时请您注意查看右上角“申诉凭证示例”哦！");
                break;
        }
    }

    /**
     * Province names from the city.json asset, loaded once on the first showAreaPicker call.
     */
    private ArrayList<String> cityNames;
    /**
     * Parallel to cityNames: index i holds the child names of province i, so one index pair picks
     * a province and one of its cities.
     */
    private ArrayList<ArrayList<String>> cityChildNames;

    /**
     * Built on the first showAreaPicker call and kept. Later calls pass it only the title for the
     * current type and call d() on it instead of building it again.
     */
    private b_2 areaPicker;

    private void showAreaPicker() {
        // Loading is retried while either list is null. If reading or parsing throws, the trace is
        // printed; lists created before the failure keep the entries added so far and are not
        // reloaded.
        if (cityNames == null || cityChildNames == null) {
            try {
                String json = AssetReader.readAssetAsString(this, "city.json");
                ArrayList<City> cities = new Gson().fromJson(json, new TypeToken<ArrayList<City>>() {
                }.getType());

                cityNames = new ArrayList<>();
                cityChildNames = new ArrayList<>();

                for (City city : cities) {
                    cityNames.add(city.getName());

                    ArrayList<String> childList = new ArrayList<>();
                    for (City.ChildBean childBean : city.getChild()) {
                        childList.add(childBean.getName());
                    }

                    cityChildNames.add(childList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Type 16 gets the stock-shortage title; any other type, such as 14, gets the postage
        // title.
        int typeId = getSelectedTypeId();
        if (areaPicker != null) {
            if (typeId == 16) {
                areaPicker.a("缺货地点选择");
            } else {
                areaPicker.a("有邮费地点选择");
            }

            areaPicker.d();
            return;
        }

        //条件选择器
        areaPicker = new a_2(this, new e() {
            // m indexes the province and n its child, while q is not used; for example m=0, n=1
            // writes "cityNames[0]--child 1" into edit_area, which isLegal checks and commitData
            // appends.
            public void a(int m, int n, int q, View v) {
                String province = cityNames.get(m);
                String city = cityChildNames.get(m).get(n);
                edit_area.setText(province + "--" + city);
            }
        }).c(typeId == 16 ? "缺货地点选择" : "有邮费地点选择")
                .i(20)
                .j(0xFFCCCCCC)
                .a(0, 1)
                .d(true)
                .c(true)
                .a();
        // The lists built above are passed in so the two index levels line up with the callback's
        // m and n.
        areaPicker.a(cityNames, cityChildNames);
        areaPicker.d();
    }

    private void cancelAppeal() {
        showWaitDialog(false);
        // States "0" and "1" cancel through cancelTrial with the order and goods ids. Any other
        // state abandons through abandonJoin with buyer and join ids and a fixed reason.
        if ("0".equals(orderInfo.getState()) || "1".equals(orderInfo.getState())) {
            addSubscription(DuamaiApi.cancelTrial(orderInfo.getId(), orderInfo.getGoodsid(), new Action1<String>() {
                @Override
                public void call(String s) {
                    handleCancelResult(s);
                }

                public void handleCancelResult(String json) {
                    // The dialog is hidden before parsing, so it closes whatever the response
                    // holds.
                    hideWaitDialog();
                    JSONObject result;
                    try {
                        result = new JSONObject(json);
                        int resultCode = result.getInt("result");
                        // On success the result intent carries type -1 instead of a goods id.
                        if (resultCode == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("type", -1);
                            setResult(1, intent);
                            ToastUtil.showToast(StateActivity.this, "操作成功");
                            finish();
                        } else if (resultCode == -1) {
                            // -1 and -2 have their own messages; 0, any other code and any parsing
                            // exception all show the same failure toast.
                            ToastUtil.showMessage("试用资格不存在");
                        } else if (resultCode == -2) {
                            ToastUtil.showMessage("当前试用状态不能删除");
                        } else if (resultCode == 0) {
                            ToastUtil.showMessage("操作失败");
                        } else {
                            ToastUtil.showMessage("操作失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showMessage("操作失败");
                    }
                }
            }, new ErrorPromptAction() {
                @Override
                public void call(Throwable throwable) {
                    super.call(throwable);
                    hideWaitDialog();
                }
            }));
        } else {
            addSubscription(DuamaiApi.abandonJoin(orderInfo.getBuyeruid(),
                    orderInfo.getBuyername(), orderInfo.getJoinid(), "买家申诉放弃", new Action1<String>() {
                        @Override
                        public void call(String s) {
                            handleCancelResult(s);
                        }

                        public void handleCancelResult(String json) {
                            JSONObject result;
                            try {
                                result = new JSONObject(json);
                                int resultCode = result.getInt("result");
                                if (resultCode == 1) {
                                    Intent intent = new Intent();
                                    intent.putExtra("type", -1);
                                    setResult(1, intent);
                                    ToastUtil.showToast(StateActivity.this, "操作成功");
                                    finish();
                                } else if (resultCode == -6) {
                                    SampleApplicationLike.mInstance.loginOut();
                                    ToastUtil.showContextMessage(StateActivity.this, getString(R.string.login_timeout));
                                    startActivity(new Intent(StateActivity.this, LoginActivity.class));
                                    finish();
                                } else {
                                    ToastUtil.showToastRes(StateActivity.this, R.string.delete_fail);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The dialog is hidden after parsing, including after a caught
                            // JSONException.
                            hideWaitDialog();
                        }
                    }, new ErrorPromptAction() {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            hideWaitDialog();
                        }
                    }));
        }
    }
}
