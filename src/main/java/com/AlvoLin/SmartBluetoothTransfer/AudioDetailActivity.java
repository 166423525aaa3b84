/*
 * Shows an audio file's name, path and size string from the name, path and size intent extras, and
 * shares that file through the system chooser when the floating button is tapped. The path extra
 * is both displayed in the view named packagename and used as the file to share. An interstitial
 * ad is requested at creation, and displayInterstitial either shows it or requests another. A tap
 * tries to enable Bluetooth and ask for discoverability before sharing; if anything throws, the
 * catch block redoes the steps with a null check on the adapter.
 */
package com.AlvoLin.SmartBluetoothTransfer;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class AudioDetailActivity extends AppCompatActivity {

    TextView name, size, packagename;
    ImageView appicon;
    FloatingActionButton fab;
    int[] colocode = {R.color.a1, R.color.a2, R.color.a3, R.color.a4, R.color.a5};

    private InterstitialAd interstitial;

    TextView colorrid1, colorrid2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audiodetailactivity);
        Intent obj = getIntent();
        final String name_txt = obj.getStringExtra("name");
        // The size arrives as a preformatted string; if the extra is missing, the "" +
        // concatenation below prints null.
        String size_txt = obj.getStringExtra("size");
        final String path_txt = obj.getStringExtra("path");
        appicon = (ImageView) findViewById(R.id.thumbnail);
        size = (TextView) findViewById(R.id.size);
        name = (TextView) findViewById(R.id.name);
        packagename = (TextView) findViewById(R.id.packagename);
        appicon.setImageResource(R.drawable.audio_icon);
        name.setText(name_txt);
        colorrid1 = (TextView) findViewById(R.id.colorrid1);
        colorrid2 = (TextView) findViewById(R.id.colorrid2);

        Random r = new Random();
        int r1 = r.nextInt(colocode.length);
        // Independent draws, so the two stripes may share a color.
        int r2 = r.nextInt(colocode.length);
        colorrid1.setBackgroundColor(getApplicationContext().getResources().getColor(colocode[r1]));
        colorrid2.setBackgroundColor(getApplicationContext().getResources().getColor(colocode[r2]));
        packagename.setText(path_txt);
        size.setText("" + size_txt);

        AdView mAdViewB = (AdView) findViewById(R.id.adViewB);
        AdRequest adRequestB = new AdRequest.Builder().build();
        mAdViewB.loadAd(adRequestB);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading starts at creation; displayInterstitial calls show() only when isLoading or
        // isLoaded is true, and otherwise requests again.
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
        });

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    displayInterstitial();
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // getDefaultAdapter() returns null without Bluetooth hardware, so enable()
                    // throws here and control passes to the catch block.
                    mBluetoothAdapter.enable();
                    Intent getVisible = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                    // The chooser below starts right after this request and does not wait for its
                    // result.
                    startActivityForResult(getVisible, 0);
                    ArrayList<Uri> files = new ArrayList<Uri>();
                    Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    share.setType("audio/*");
                    // Prefixing "" turns a null path into the file name null, so the File
                    // constructor does not throw.
                    File file = new File("" + path_txt);
                    files.add(Uri.fromFile(file));
                    share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                    startActivity(Intent.createChooser(share, null));
                } catch (Exception e) {
                    displayInterstitial();
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // Without Bluetooth there is no adapter; the file still goes to the chooser.
                    if (mBluetoothAdapter != null) {
                        mBluetoothAdapter.enable();
                        Intent getVisible = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                        startActivityForResult(getVisible, 0);
                    }
                    ArrayList<Uri> files = new ArrayList<Uri>();
                    Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    share.setType("audio/*");
                    File file = new File("" + path_txt);
                    files.add(Uri.fromFile(file));
                    share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                    startActivity(Intent.createChooser(share, null));
                }
            }
        });
    }

    public void displayInterstitial() {
        // When the ad is neither loading nor loaded, this tap shows nothing and only issues a new
        // request.
        if (interstitial.isLoading() || interstitial.isLoaded()) {
            interstitial.show();
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();

    }
}
