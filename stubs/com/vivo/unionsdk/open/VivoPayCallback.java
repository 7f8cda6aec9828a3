// Stand-in for vivo's union SDK (a billing service, not rebuilt).
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
