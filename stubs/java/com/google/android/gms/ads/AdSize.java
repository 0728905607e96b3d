// Stand-in for Google Mobile Ads (AdMob) AdSize.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Height is width/8 clamped to 50..90, so 320 gives 50. The SDK sizes it from the device.
        return new AdSize(width, Math.max(50, Math.min(90, width / 8)));
    }
}
