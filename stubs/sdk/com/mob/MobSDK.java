// Stand-in for MobSDK, the base of ShareSDK, which no registry serves: there is no Mob service to
// register with here, so init does nothing; sharing is done by the OnekeyShare stand-in.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
