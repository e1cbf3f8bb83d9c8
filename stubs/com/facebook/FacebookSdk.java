// Stand-in for the Facebook SDK's FacebookSdk: there is no account or network here, so starting
// it does nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
    }
}
