// Stand-in for vivo's ad SDK (an ad service, not rebuilt).
package com.vivo.mobilead.unified.nativead;

import android.view.View;

public interface UnifiedVivoNativeExpressAdListener {
    void onAdReady(View view);
}
