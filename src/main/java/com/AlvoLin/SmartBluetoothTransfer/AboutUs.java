/*
 * Shows a static about screen by inflating the aboutus layout when the activity is created.
 */
package com.AlvoLin.SmartBluetoothTransfer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class AboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);
    }
}
