package com.example.my.myapplication.duamai.activity;

/**
 * Second entry of the in-app web page, used for the privacy policy and user agreement pages; it
 * behaves like GoShoppingActivity.
 */
public class GoShoppingActivity2 extends GoShoppingActivity {
}
