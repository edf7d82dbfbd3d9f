/*
 * Turns request failures into what the user sees. call shows a toast or, when the login is
 * rejected, opens the login screen. getPromptTextId maps the same failures to a string resource.
 * The codes "0" and "403" come from ApiException messages and are compared as text.
 */
package com.example.my.myapplication.duamai.api;

import android.content.Intent;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.LoginActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.ToastUtil;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import rx.functions.Action1;

public class ErrorPromptAction implements Action1<Throwable> {
	
	/**
	 * 网络不给力
	 */
	private static final String NETWORK_NOT_GOOD = "网络不给力哦";
	
	/**
	 * 无可用网络
	 */
	private static final String NOT_NETWORK = "无可用网络";
	
	/**
	 * 服务器繁忙
	 */
	private static final String SERVER_BUSY = "服务器繁忙";
	
	@Override
	public void call(Throwable throwable) {
		
		throwable.printStackTrace();
		
		Logger.logError(throwable.toString());

		throwable.printStackTrace();
		
		// "0" is thrown when no network is available and "403" when the login is rejected. The
		// isForeground flag stops a second login screen from opening while one is already shown.
		if(throwable instanceof ApiException) {
            if(throwable.toString().equals("0")) {
                ToastUtil.show(NOT_NETWORK);
            }else if(throwable.toString().equals("403") && !LoginActivity.isForeground){
				LoginActivity.isForeground = true;
				ToastUtil.show("登录验证失败，请重新登录");
				Intent intent = new Intent(SampleApplicationLike.mInstance.getApplication(), LoginActivity.class);
				// The application context is not an activity, so starting an activity from it
				// needs FLAG_ACTIVITY_NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				SampleApplicationLike.mInstance.getApplication().startActivity(intent);
			}
        } else if(throwable instanceof SocketTimeoutException) {
            ToastUtil.show(NETWORK_NOT_GOOD);
        }
	}
	
	public static int getPromptTextId(Throwable throwable) {
		int text;
		
		if(throwable instanceof ApiException && throwable.toString().equals("0")) {
			text = R.string.empty_prompt1;
		}else if(throwable instanceof SocketTimeoutException){
			text = R.string.empty_prompt2;
		}else if(throwable.toString().equals("403")){
			text = R.string.login_timeout;
		}else if(throwable instanceof SocketException){
			text = R.string.empty_prompt5;
		}else{
			text = R.string.empty_prompt3;
		}
		
		return text;
	}
}
