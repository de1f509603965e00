// Stand-in for the ad service's client, which no registry here serves: only what EditActivity2 calls.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
