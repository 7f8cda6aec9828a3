// Stand-in for vivo's union SDK (a billing service, not rebuilt).
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orders);
}
