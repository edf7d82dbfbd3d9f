/*
 * Lets a user add up to three images in a horizontal list and submit a form with the uploaded
 * image URL. ImageUploadAdapter holds the images and uploads them when uploadNext is called,
 * reporting through onFinish. On success the URL is cached and commitData runs. commitBtnClick
 * blocks while uploading, asks the subclass for isLegal, and then either demands an image, starts
 * the uploads or commits straight away.
 */
package com.example.my.myapplication.duamai.base;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.adapter.ImageUploadAdapter;
import com.example.my.myapplication.duamai.listener.FinishListener;
import com.example.my.myapplication.duamai.util.ToastUtil;

import java.util.ArrayList;

public abstract class BaseUploadMoreImgActivity extends TitlePublicActivity implements FinishListener{

    private RecyclerView imageRecy;
    private ImageUploadAdapter imageAdapter;
    /**
     * Set when commitBtnClick starts uploads; cleared by onFinish.
     */
    private boolean isUploading;
    /**
     * URL from the last onFinish; null until an upload finishes and again after a failed one.
     */
    private String uploadImgUrl;
    @Override
    protected int setContentLayoutId() {
        return 0;
    }

    @Override
    protected int setTitleText() {
        return 0;
    }

    @Override
    protected void initContentView() {
        imageRecy = (RecyclerView) findViewById(setImgRecyclerViewId());
        imageRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets the 3, this activity and the subclass's upload parameters; callback
        // results arrive in onFinish.
        imageAdapter = new ImageUploadAdapter(3, this, setUploadParams());
        imageRecy.setAdapter(imageAdapter);
        imageAdapter.setCallback(this);
    }

    @Override
    protected void clickView(int viewId) {

    }

    protected abstract int setImgRecyclerViewId();

    protected abstract String setUploadParams();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode ==  0 && data != null){
            ArrayList<String> datas = data.getStringArrayListExtra("imagePath");
            if (datas != null) {
                imageAdapter.addPaths(datas);
            }
        } else if (requestCode ==  1 && resultCode == RESULT_OK) {
            // Request 1 with RESULT_OK hands the taken photo to the adapter; request 0 passes
            // every picked path.
            imageAdapter.addTakenPhoto();
        }
    }

    @Override
    public void onFinish(boolean succeed, String url) {
        isUploading = false;
        uploadImgUrl = url;
        if (succeed) {
            commitData(uploadImgUrl);
        } else {
            ToastUtil.show("图片上传失败");
        }
    }

    protected abstract boolean isLegal();

    protected abstract void commitData(String imgUrl);

    public void commitBtnClick( boolean isNeedCheckImgCount ){
        if (isUploading) {
            ToastUtil.show( this, "图片正在上传" );
            return;
        }
        if(isLegal()){
            // An item count of one or less is treated as no image chosen, which is only rejected
            // when the caller asks for the count check.
            if( isNeedCheckImgCount && uploadImgUrl == null && imageAdapter.getItemCount() <= 1 ){
                ToastUtil.show( this, "至少上传一张图片" );
            }else if( imageAdapter.getItemCount() > 1 && uploadImgUrl == null ){
                isUploading = true;
                imageAdapter.uploadNext();
            }else {
                commitData(uploadImgUrl);
            }
        }
    }
}
