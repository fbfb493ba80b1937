// Stand-in for ShareSDK (not served by any registry): the share service is not rebuilt; init and
// stop have nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static void stopSDK() {
    }
}
