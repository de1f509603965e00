// Stand-in for the ad service's client, which no registry here serves: only what EditActivity2 calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdOpened() {}

    public void onAdClosed() {}
}
