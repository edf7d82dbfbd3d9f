/*
 * Lets the user submit an uploaded proof image and an account name for a joined trial, through one
 * of two requests chosen by the "isPreSale" extra. The id getters point the base upload class at
 * this layout's image, text field, button and progress views. initContentView reads the "source"
 * and "isPreSale" extras to pick the prompt. checkInputIsLegel returns a string resource for the
 * first missing input, or 0 when both are present. commitData shows a wait dialog and sends the
 * request keyed by the "joinid" extra; the callback maps the numeric "result" field to a toast
 * and, on 1, finishes with result code 3.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseUploadActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.util.ToastUtil;

import org.json.JSONObject;

import rx.functions.Action1;

public class UploadEvidenceActivity extends BaseUploadActivity {

    /**
     * Read from the "source" extra, default 0. Values 3 and 8, 7 and 6 each select a
     * platform-specific prompt; any other value gets the generic one.
     */
    private int sourceType;

    private boolean preSale;

    @Override
    protected String getBuyername() {
        return null;
    }

    @Override
    protected String getConfigName() {
        return "collectAndPurchImages";
    }

    @Override
    public int getUploadImgId() {
        return R.id.upload_evidence_img;
    }

    @Override
    public int getEditId() {
        return R.id.upload_evidence_edit;
    }

    @Override
    public int getUploadBtnId() {
        return R.id.upload_evidence;
    }

    @Override
    public int getProgressId() {
        return R.id.upload_evidence_progress;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_upload_evidence;
    }

    @Override
    protected int setTitleText() {
        return R.string.upload_evidence;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        sourceType = getIntent().getIntExtra("source", 0);
        preSale = getIntent().getBooleanExtra("isPreSale", false);
        TextView textView = (TextView)findViewById(R.id.upload_evidence_prompt);
        // Other source values keep the layout's own prompt text.
        if (sourceType == 3
            || sourceType == 8) {
            textView.setText(R.string.please_upload_jd);
        } else if (sourceType == 7) {
            textView.setText(R.string.please_upload_suning);
        } else if (sourceType == 6) {
            textView.setText(R.string.please_upload_pdd);
        }

        // The pre-sale warning replaces the prompt in red and has its own fallback text for every
        // other source.
        if (preSale) {
            textView.setTextColor(getResources().getColor(R.color.red_color));
            if (sourceType == 3
                || sourceType == 8) {
                textView.setText("【注意】：为了更快的审核您的资格，请填写您预付定金的京东账号");
            } else if (sourceType == 7) {
                textView.setText("【注意】：为了更快的审核您的资格，请填写您预付定金的苏宁易购账号");
            } else if (sourceType == 6) {
                textView.setText("【注意】：为了更快的审核您的资格，请填写您预付定金的拼多多账号");
            } else {
                textView.setText("【注意】：为了更快的审核您的资格，请填写您预付定金的旺旺账号");
            }
        }
    }

    @Override
    public void commitData() {
        // The dialog is shown before branching; every callback in both branches hides it again.
        showWaitDialog(false, R.string.committing);
        // The early return ensures only one of the two requests is sent.
        if (preSale) {
            commitPreSale();
            return;
        }
        addSubscription(DuamaiApi.submitEvidence(
            getIntent().getStringExtra("joinid"),
            uploadUrl,
            editText.getText().toString().trim().replace("<", "").replace(">", ""),
            new Action1<String>() {
                @Override public void call(String result) {
                    handleResponse(result);
                }

                void handleResponse(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // "result" is read as a string and parsed. A missing key or non-numeric
                        // value throws and is swallowed, so no toast appears.
                        int resultCode = Integer.parseInt(object.getString("result"));
                        if (resultCode == 1) {
                            ToastUtil.show(getApplicationContext(), R.string.write_sucess);
                            // The caller sees result code 3 only on success.
                            setResult(3);
                            finish();
                        } else if (resultCode == -2) {
                            ToastUtil.show(
                                UploadEvidenceActivity.this.getApplicationContext(),
                                R.string.evidence_error_prompt1);
                        } else if (resultCode == -1) {
                            ToastUtil.show(UploadEvidenceActivity.this.getApplicationContext(),
                                R.string.evidence_error_prompt2);
                        } else if (resultCode == -7) {
                            // Code -7 logs the user out, opens the login screen and closes this
                            // one.
                            SampleApplicationLike.mInstance.loginOut();
                            startActivity(
                                new Intent(UploadEvidenceActivity.this, LoginActivity.class));
                            finish();
                        } else {
                            ToastUtil.show(UploadEvidenceActivity.this.getApplicationContext(),
                                R.string.write_failt);
                        }
                    } catch (Exception e) {
                    }
                    // Runs after the catch, so the dialog is dismissed even when parsing fails.
                    hideWaitDialog();
                }
            }, new ErrorPromptAction() {
                @Override public void call(Throwable throwable) {
                    hideWaitDialog();
                    super.call(throwable);
                }
            }));
    }

    @Override
    protected int checkInputIsLegel() {
        // The image is checked before the text. Text is stripped the same way as on submit, so
        // "<>" counts as empty and returns the source-specific prompt.
        if (imgPath == null) return R.string.please_upload_evidence;
        if (editText.getText()
            .toString()
            .trim()
            .replace("<", "")
            .replace(">", "")
            .isEmpty()) {
            if (sourceType == 3
                || sourceType == 8) {
                return R.string.please_upload_jd;
            } else if (sourceType == 7) {
                return R.string.please_upload_suning;
            } else if (sourceType == 6) {
                return R.string.please_upload_pdd;
            }
            // Generic account prompt for any source other than 3, 6, 7 and 8.
            return R.string.please_upload_ww;
        }
        return 0;
    }

    /**
     * Pre-sale counterpart of the evidence submit. Codes -1 to -5 and -7 each map to their own
     * prompt, and here -7 only shows a toast with no logout.
     */
    private void commitPreSale() {
        addSubscription(DuamaiApi.savePreSaleEvidence(
            getIntent().getStringExtra("joinid"), uploadUrl,
            editText.getText().toString().trim(), new Action1<String>() {
                @Override public void call(String result) {
                    handleResponse(result);
                }

                void handleResponse(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        int resultCode = Integer.parseInt(object.getString("result"));
                        if (resultCode == 1) {
                            ToastUtil.show(getApplicationContext(),
                                R.string.write_sucess);
                            setResult(3);
                            finish();
                        } else if (resultCode == -2) {
                            ToastUtil.show(getApplicationContext(),
                                R.string.save_presale_error_prompt2);
                        } else if (resultCode == -1) {
                            ToastUtil.show(getApplicationContext(),
                                R.string.save_presale_error_prompt1);
                        } else if (resultCode == -3) {
                            ToastUtil.show(getApplicationContext(),
                                R.string.save_presale_error_prompt3);
                        } else if (resultCode == -4) {
                            ToastUtil.show(getApplicationContext(),
                                R.string.save_presale_error_prompt4);
                        } else if (resultCode == -5) {
                            ToastUtil.show(getApplicationContext(),
                                R.string.save_presale_error_prompt5);
                        } else if (resultCode == -7) {
                            ToastUtil.show(getApplicationContext(),
                                R.string.save_presale_error_prompt7);
                        } else {
                            ToastUtil.show(UploadEvidenceActivity.this.getApplicationContext(),
                                R.string.write_failt);
                        }
                    } catch (Exception e) {
                    }
                    hideWaitDialog();
                }
            }, new ErrorPromptAction() {
                @Override public void call(Throwable throwable) {
                    hideWaitDialog();
                    // A network failure shows the write-failure toast as well as the base error
                    // prompt.
                    ToastUtil.show(getApplicationContext(),
                        R.string.write_failt);
                    super.call(throwable);
                }
            }));
    }
}
