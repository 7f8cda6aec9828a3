// Stand-in for vivo's ad SDK (an ad service, not rebuilt).
package com.vivo.mobilead.unified.banner;

import android.view.View;

public interface UnifiedVivoBannerAdListener {
    void onAdReady(View view);
}
