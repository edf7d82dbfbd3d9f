/*
 * Feedback screen where the user picks one of five issue types, writes a description of at least
 * 10 characters, optionally gives a contact, and attaches images through the inherited multi-image
 * upload base. The five type views act as a single-choice group through their selected state, and
 * selectedType mirrors that choice. validateContact both checks the contact and rewrites
 * contactValue with a channel prefix. commitData later sends that value, the type, the trimmed
 * description and the uploaded image URLs, and closes the screen when the JSON reply carries a
 * positive "result".
 */
package com.example.my.myapplication.duamai.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseUploadMoreImgActivity;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.RippleTextView;

import org.json.JSONObject;

import rx.functions.Action1;

public class FeedbackActivity extends BaseUploadMoreImgActivity {


	@BindView(R.id.feed_back_btn)
	RippleTextView commitBtn;
	/**
	 * 问题类型
	 */
	@BindView(R.id.feedback_type1)
	TextView type1Tv;

	@BindView(R.id.feedback_type2)
	TextView type2Tv;

	@BindView(R.id.feedback_type3)
	TextView type3Tv;
	@BindView(R.id.feedback_type4)
	TextView type4Tv;
	@BindView(R.id.feedback_type5)
	TextView type5Tv;
	/**问题描述*/
	@BindView(R.id.feedback_edit1)
	EditText contentEt;

	@BindView(R.id.feedback_edit2)
	EditText contactEt;

	/**
	 * Starts at 1 to match type1Tv, which initContentView marks as selected; this number is what
	 * gets sent as the feedback type.
	 */
	private int selectedType = 1;
	/**
	 * Holds the contact after validateContact has added its channel prefix; commitData sends
	 * whatever the last validateContact call left here, which stays unprefixed when the field was
	 * blank.
	 */
	private String contactValue;

	@Override
	protected void initContentView() {
		super.initContentView();
		// Only the first option starts selected, which keeps the views consistent with the initial
		// selectedType of 1.
		type1Tv.setSelected(true);
		type1Tv.setOnClickListener(this);
		type2Tv.setOnClickListener(this);
		type3Tv.setOnClickListener(this);
		type4Tv.setOnClickListener(this);
		type5Tv.setOnClickListener(this);
		commitBtn.setOnClickListener(this);
	}

	@Override
	protected void clickView(int id) {
		switch (id) {
			case R.id.feedback_type1:
				selectType(1);
				return;
			case R.id.feedback_type2:
				selectType(2);
				return;
			case R.id.feedback_type3:
				selectType(3);
				return;
			case R.id.feedback_type4:
				selectType(4);
				return;
			case R.id.feedback_type5:
				selectType(5);
				return;
			case R.id.feed_back_btn:
				// Submission is handed to the inherited commitBtnClick.
				commitBtnClick(false);
				return;
		}
	}

	/**
	 * Every option except the chosen one is deselected, so exactly one of the five stays selected,
	 * and its number is recorded.
	 */
	private void selectType(int type) {
		type1Tv.setSelected(type == 1);
		type2Tv.setSelected(type == 2);
		type3Tv.setSelected(type == 3);
		type4Tv.setSelected(type == 4);
		type5Tv.setSelected(type == 5);
		selectedType = type;
	}

	@Override
	protected boolean isLegal() {
		// The text is trimmed before counting, so "   abc   " counts as 3 characters and is
		// rejected.
		if (contentEt.getText().toString().trim().length() < 10) {
			ToastUtil.showToast(getApplicationContext(), "反馈内容至少填写10个字及以上");
			return false;
		}
		return validateContact();
	}

	/**
	 * The checks run in order: phone, then email, then digits only. "13812345678" matches the
	 * phone pattern first and becomes "手机:13812345678", never QQ. "12345678" has 8 digits, so it
	 * becomes "QQ:12345678". "1234567" has only 7 digits and falls through to the error.
	 */
	private boolean validateContact() {
		contactValue = contactEt.getText().toString();
		if (TextFormatUtils.matchesRegex(contactValue, "^1[3|4|5|6|7|8|9][0-9]\\d{8}$")) {
			contactValue = "手机:" + contactValue;
		} else if (TextFormatUtils.matchesRegex(contactValue, "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
			contactValue = "邮箱:" + contactValue;
		} else if (contactValue.length() > 7 && TextFormatUtils.matchesRegex(contactValue, "^[0-9]*$")) {
			contactValue = "QQ:" + contactValue;
		} else if (contactValue.length() <= 0) {
			// 联系方式可以不填
			return true;
		} else {
			ToastUtil.showToast(getApplicationContext(), "请填写正确的联系方式");
			// The rejected text is cleared, so the user has to enter the contact again.
			contactEt.setText("");
			return false;
		}
		return true;
	}

	@Override
	protected void commitData(String uploadImgsUrl) {
		// The wait dialog is hidden in both the success and the error callback, so every outcome
		// of the request removes it.
		showWaitDialog(false, R.string.committing);
		addSubscription(DuamaiApi.submitFeedback(selectedType, contentEt.getText().toString().trim(),
				uploadImgsUrl, contactValue, new Action1<String>() {
					@Override
					public void call(String result) {
						hideWaitDialog();
						try {
							// Only a "result" that parses to a positive integer closes the screen;
							// any parse failure leaves it open and shows the failure message.
							if (Integer.parseInt(new JSONObject(result).getString("result")) > 0) {
								ToastUtil.showToast(getApplicationContext(), R.string.write_sucess);
								finish();
							} else {
								ToastUtil.showToast(getApplicationContext(), R.string.write_failt);
							}
						} catch (Exception e) {
							ToastUtil.showToast(getApplicationContext(), R.string.write_failt);

						}
					}
				}, new ErrorPromptAction() {
					@Override
					public void call(Throwable throwable) {
						// The base prompt reports the error first, and then the wait dialog is
						// dismissed.
						super.call(throwable);
						hideWaitDialog();
					}
				}));
	}

	@Override
	protected int setTitleText() {
		return R.string.setting_feeback;
	}

	@Override
	protected int setContentLayoutId() {
		return R.layout.activity_feedback;
	}

	@Override
	protected int setImgRecyclerViewId() {
		return R.id.feed_back_resylerView;
	}

	@Override
	protected String setUploadParams() {
		return "FeedBackImgSavePath";
	}
}
