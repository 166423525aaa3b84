/*
 * Shows one image with its name, path and size text from the "name", "path" and "size" intent
 * extras, plus two randomly coloured strips, a banner ad and an interstitial. The floating button
 * shows or reloads the interstitial, tries to enable Bluetooth and request discoverability, then
 * shares the image through a chooser. If any step in that path throws, the catch runs the same
 * steps again but skips Bluetooth when the device has no adapter. Back reports RESULT_CANCELED.
 */
package com.AlvoLin.SmartBluetoothTransfer;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class ImageDetailActivity extends AppCompatActivity {
    FloatingActionButton fab;
    private InterstitialAd interstitial;
    ImageView appicon;
    TextView size,name,packagename;
    TextView colorrid1,colorrid2;
    int[] colocode = {R.color.a1,R.color.a2,R.color.a3,R.color.a4,R.color.a5};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagedetailactivity);

        Intent intent2 = getIntent();

        final String name_txt = intent2.getStringExtra("name");
        final String size_txt = intent2.getStringExtra("size");
        final String path_txt = intent2.getStringExtra("path");
        appicon = (ImageView)findViewById(R.id.thumbnail);
        size = (TextView)findViewById(R.id.size);
        name = (TextView)findViewById(R.id.name);
        packagename = (TextView)findViewById(R.id.packagename);
        // decodeFile returns null for a missing or undecodable file, which leaves the image view
        // empty.
        Bitmap bitmap = BitmapFactory.decodeFile(path_txt);
        appicon.setImageBitmap(bitmap);
        name.setText(name_txt);

        colorrid1 = (TextView)findViewById(R.id.colorrid1);
        colorrid2 = (TextView)findViewById(R.id.colorrid2);
        Random rnd = new Random();
        // Indices lie in 0..4, so the two strips may match.
        int q1 = rnd.nextInt(colocode.length);
        int q2 = rnd.nextInt(colocode.length);
        colorrid1.setBackgroundColor(this.getApplicationContext().getResources().getColor(colocode[q1]));
        colorrid2.setBackgroundColor(this.getApplicationContext().getResources().getColor(colocode[q2]));



        packagename.setText(path_txt);



        // A missing size extra shows as the text "null".
        size.setText(""+size_txt);
        AdView mAdViewB = (AdView) findViewById(R.id.adViewB);
        AdRequest adRequestB = new AdRequest.Builder().build();
        mAdViewB.loadAd(adRequestB);
        // Created and loaded here so it may be ready when the button is first pressed.
        interstitial = new InterstitialAd(ImageDetailActivity.this);
        interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // Nothing runs on load; the ad only appears when the button calls displayInterstitial.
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

                    final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                    // A null adapter makes this throw, sending control to the catch.
                    mBluetoothAdapter.enable();
                    Intent getVisible = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                    // The share chooser opens right after, without waiting for the discoverability
                    // reply.
                    startActivityForResult(getVisible, 0);
                    ArrayList<Uri> uris = new ArrayList<>();
                    // ACTION_SEND_MULTIPLE carries a one-item list here.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    // The image type narrows the chooser to apps that accept images.
                    sendIntent.setType("image/*");
                    // The "" prefix turns a missing path into the text "null", so File is never
                    // given null.
                    uris.add(Uri.fromFile(new File(""+path_txt)));

                    sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                    startActivity(Intent.createChooser(sendIntent,null));
                }catch (Exception k){

                    displayInterstitial();
                    // Fetched again because the adapter from the try block is out of scope here.
                    final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                    // Without Bluetooth there is no adapter; the file still goes to the chooser.
                    if (mBluetoothAdapter != null) {
                        mBluetoothAdapter.enable();
                        Intent getVisible = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                        startActivityForResult(getVisible, 0);
                    }
                    ArrayList<Uri> uris = new ArrayList<>();
                    Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    sendIntent.setType("image/*");
                    uris.add(Uri.fromFile(new File(""+path_txt)));

                    sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                    startActivity(Intent.createChooser(sendIntent,null));




                }
            }
        });
    }

    /**
     * Shows the ad if it is loaded or still loading; otherwise starts a fresh load, so only a
     * later press can show it.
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
        // No data goes back; the caller sees only the cancelled code.
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();


    }








}
