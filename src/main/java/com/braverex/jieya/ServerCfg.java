/*
 * Holds the ad settings read once from a JSON object, in final fields. A missing key, or a value
 * that optInt cannot turn into a number, gives 0; a missing inExam gives false.
 */
package com.braverex.jieya;

import org.json.JSONObject;

// 广告配置,来自 assets/server_cfg.json
public class ServerCfg {
    public final int nextLevelCPAdsStart, nextLevelCPAds, gameRefreshCPAds, passLevelAds, cpAdsToggle,
            gameOverCpAdsDelayTime, passLvelCpAdsDelayTime;
    public final boolean inExam;

    public ServerCfg(JSONObject json) {
        nextLevelCPAdsStart = json.optInt("nextLevelCPAdsStart");
        nextLevelCPAds = json.optInt("nextLevelCPAds");
        gameRefreshCPAds = json.optInt("gameRefreshCPAds");
        passLevelAds = json.optInt("passLevelAds");
        cpAdsToggle = json.optInt("cpAdsToggle");
        gameOverCpAdsDelayTime = json.optInt("gameOverCpAdsDelayTime");
        passLvelCpAdsDelayTime = json.optInt("passLvelCpAdsDelayTime");
        inExam = json.optBoolean("inExam");
    }
}
