/*
 * Shows one file's name, path and size text, taken from the "name", "path" and "size" intent
 * extras, with two randomly coloured strips, a banner ad and an interstitial ad. The floating
 * button shows or reloads the interstitial, tries to turn Bluetooth on and ask for
 * discoverability, then offers the file through a share chooser. Going back reports
 * RESULT_CANCELED to the caller.
 */
package com.AlvoLin.SmartBluetoothTransfer;

import android.app.Activity;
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

public class FileDetailActivity extends AppCompatActivity {
    FloatingActionButton fab;
    private InterstitialAd interstitial;
    ImageView appicon;
    TextView size,name,packagename;
    TextView colorrid1,colorrid2;
    /**
     * Same five-colour palette; the random indexes below run over its length.
     */
    int[] colocode = {R.color.a1,R.color.a2,R.color.a3,R.color.a4,R.color.a5};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filedetailactivity);

        Intent intent2 = getIntent();

        // Any of these extras may be absent, in which case getStringExtra returns null.
        final String name_txt = intent2.getStringExtra("name");
        final String size_txt = intent2.getStringExtra("size");
        final String path_txt = intent2.getStringExtra("path");
        appicon = (ImageView)findViewById(R.id.thumbnail);
        size = (TextView)findViewById(R.id.size);
        name = (TextView)findViewById(R.id.name);
        packagename = (TextView)findViewById(R.id.packagename);
        appicon.setImageResource(R.drawable.file_icon);

        name.setText(name_txt);

        colorrid1 = (TextView)findViewById(R.id.colorrid1);
        colorrid2 = (TextView)findViewById(R.id.colorrid2);
        Random rnd = new Random();
        // Each index lies in 0..4, so the two strips may get the same colour.
        int q1 = rnd.nextInt(colocode.length);
        int q2 = rnd.nextInt(colocode.length);
        colorrid1.setBackgroundColor(this.getApplicationContext().getResources().getColor(colocode[q1]));
        colorrid2.setBackgroundColor(this.getApplicationContext().getResources().getColor(colocode[q2]));



        packagename.setText(path_txt);



        // Concatenating with "" shows the text "null" when the size extra is missing.
        size.setText(""+size_txt);
        AdView mAdViewB = (AdView) findViewById(R.id.adViewB);
        AdRequest adRequestB = new AdRequest.Builder().build();
        mAdViewB.loadAd(adRequestB);
        // Requested here so the ad may be ready by the time the button calls displayInterstitial.
        interstitial = new InterstitialAd(FileDetailActivity.this);
        interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            // Nothing runs on load; the ad is shown only when the button calls
            // displayInterstitial.
            @Override
            public void onAdLoaded() {

            }

        });

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception in this block falls through to the catch, which repeats the share
                // step, and the Bluetooth steps only when there is an adapter.
                try {
                    displayInterstitial();

                    final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                    // A null adapter makes this call throw.
                    mBluetoothAdapter.enable();
                    Intent getVisible = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                    // The chooser below is started right away, without waiting for the
                    // discoverability answer.
                    startActivityForResult(getVisible, 0);

                    ArrayList<Uri> uri = new ArrayList<>();

                    // A one-element list still goes through ACTION_SEND_MULTIPLE, with the type
                    // left open to any kind of file.
                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
intent.setType("*/*");

                    // Sends the file whose path the screen shows.
                    uri.add(Uri.fromFile(new File(path_txt)));

                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uri);
                    // createChooser with a null title lets the user pick Bluetooth or any other
                    // app that accepts the stream.
                    startActivity(Intent.createChooser(intent,null));

                }catch (Exception k){
                    // Same send of the path extra
                    displayInterstitial();
                    // Looked up again because the variable from the try block is out of scope
                    // here.
                    final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                    // Without Bluetooth there is no adapter; the file still goes to the chooser.
                    if (mBluetoothAdapter != null) {
                        mBluetoothAdapter.enable();
                        Intent getVisible = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                        startActivityForResult(getVisible, 0);
                    }
                    ArrayList<Uri> uri = new ArrayList<>();

                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    intent.setType("*/*");

                    uri.add(Uri.fromFile(new File(path_txt)));

                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(intent,null));




                }
            }
        });
    }
    /**
     * Shows the interstitial when it is loaded or still loading; otherwise it only starts a new
     * load, so the ad can appear on a later press.
     */
    public void displayInterstitial() {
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
        // The empty intent carries no data back; only the RESULT_CANCELED code reaches the caller.
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();


    }



}
