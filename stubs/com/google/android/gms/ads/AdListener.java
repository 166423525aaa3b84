// Stand-in for the ad service's listener, which no registry here serves; nothing ever calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
