/*
 * Shows one app's icon, label, package name and APK size, and shares its APK through the system
 * chooser when the floating button is tapped. The ApplicationInfo must arrive as the app
 * parcelable extra, or onCreate fails on info.sourceDir. An interstitial ad is requested during
 * onCreate, and displayInterstitial either shows it or requests another. The tap first enables
 * Bluetooth and asks for discoverability; if any step throws, the catch block redoes the sharing
 * with a null check and a zip mime type.
 */
package com.AlvoLin.SmartBluetoothTransfer;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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

public class AppDetailActivity extends AppCompatActivity {

    TextView name, size, packagename;
    ImageView appicon;
    FloatingActionButton fab;

    private InterstitialAd interstitial;
    /**
     * Megabytes kept unrounded: 1,000,000 bytes / 1,048,576 gives 0.95367431640625, and the size
     * view prints every digit.
     */
    double sized = 0;

    TextView colorrid1, colorrid2;

    int[] colocode = {R.color.a1, R.color.a2, R.color.a3, R.color.a4, R.color.a5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appdetailactivity);
        Intent obj = getIntent();
        PackageManager ma = getPackageManager();
        final ApplicationInfo info = obj.getParcelableExtra("app");
        colorrid1 = (TextView) findViewById(R.id.colorrid1);
        colorrid2 = (TextView) findViewById(R.id.colorrid2);

        Random r = new Random();
        // Two independent draws from the five colors, so both stripes can get the same color.
        int r1 = r.nextInt(colocode.length);
        int r2 = r.nextInt(colocode.length);
        colorrid1.setBackgroundColor(getApplicationContext().getResources().getColor(colocode[r1]));
        colorrid2.setBackgroundColor(getApplicationContext().getResources().getColor(colocode[r2]));

        File file = new File(info.sourceDir);
        double size1 = file.length();
        // bytes to megabytes
        sized = size1 / (1024.0 * 1024.0);
        appicon = (ImageView) findViewById(R.id.thumbnail);
        appicon.setImageDrawable(info.loadIcon(ma));
        name = (TextView) findViewById(R.id.name);
        name.setText("" + info.loadLabel(ma));
        size = (TextView) findViewById(R.id.size);
        packagename = (TextView) findViewById(R.id.packagename);
        packagename.setText(info.packageName);
        size.setText("" + sized + " MB");

        AdView mAdViewB = (AdView) findViewById(R.id.adViewB) ;
        AdRequest adRequestB = new AdRequest.Builder().build();
        mAdViewB.loadAd(adRequestB );

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading starts at creation; displayInterstitial calls show() only when isLoading or
        // isLoaded reports true.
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
                    // getDefaultAdapter() returns null on devices without Bluetooth, so enable()
                    // throws a NullPointerException here and control moves to the catch block,
                    // which repeats the ad call and the sharing.
                    mBluetoothAdapter.enable();
                    Intent getVisible = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                    // Request code 0 asks for discoverability; the chooser below starts right away
                    // without waiting for that result.
                    startActivityForResult(getVisible, 0);
                    ArrayList<Uri> files = new ArrayList<Uri>();
                    Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    // The package-archive type marks the file as an APK; the list holds one file
                    // URI built from publicSourceDir.
                    share.setType("application/vnd.android.package-archive");
                    File file = new File(info.publicSourceDir);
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
                    // This path labels the same APK as application/zip, and any exception thrown
                    // inside it is not caught and leaves onClick.
                    share.setType("application/zip");
                    File file = new File(info.publicSourceDir);
                    files.add(Uri.fromFile(file));
                    share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                    startActivity(Intent.createChooser(share, null));
                }

            }
        });
    }

    public void displayInterstitial() {
        // When the ad is neither loading nor loaded, this call shows nothing and only issues a new
        // request, so a later call may show it.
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
