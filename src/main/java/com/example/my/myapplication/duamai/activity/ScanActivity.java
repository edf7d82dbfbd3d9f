/*
 * Barcode capture screen that inherits all scanning behaviour from CaptureActivity; onCreate only
 * calls the parent.
 */
package com.example.my.myapplication.duamai.activity;

import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;

public class ScanActivity extends CaptureActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
