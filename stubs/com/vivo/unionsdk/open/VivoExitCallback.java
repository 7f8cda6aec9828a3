// Stand-in for vivo's union SDK (a sign-in service, not rebuilt).
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();
}
