/*
 * Bridges a Unity game to native ad, account and payment services. The game reaches the one
 * activity through instance() and calls its public methods, and results go back via
 * UnityPlayer.UnitySendMessage to the object and method names first registered with setHostInfo
 * and setHostInfoIAP. Most calls move their work onto the UI thread through runOnUiThread, often
 * by way of the private Runnable builders at the end of the class. Account login is registered in
 * onCreate and started two seconds later, and the player id it yields feeds payment and
 * missed-order queries. A purchase runs as buyVivo, then a JSON result through sendIAPMsg, then
 * consume to report the order complete.
 */
package com.braverex.jieya

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import com.ads.MyRefreshBannerAd
import com.ads.PassLevelAdActivity
import com.ads.StartAdActivity
import com.ads.v2.DoubleVideoAd
import com.iap.OrderBean
import com.iap.VivoSign
import com.protol.PrivacyPolicyActivity
import com.protol.SharedInfoService
import com.protol.TermsActivity
import com.unity3d.player.UnityPlayer
import com.unity3d.player.UnityPlayerActivity
import com.vivo.mobilead.unified.base.AdParams
import com.vivo.mobilead.unified.base.VivoAdError
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd
import com.vivo.unionsdk.open.OrderResultInfo
import com.vivo.unionsdk.open.VivoAccountCallback
import com.vivo.unionsdk.open.VivoExitCallback
import com.vivo.unionsdk.open.VivoPayCallback
import com.vivo.unionsdk.open.VivoPayInfo
import com.vivo.unionsdk.open.VivoUnionSDK

import org.cocos2dx.javascript.OpEvent
import org.json.JSONObject

class CusActivity : UnityPlayerActivity() {

    companion object {
        /**
         * Set in onCreate, so instance() may only be called after onCreate has run; before that
         * the !! throws.
         */
        @JvmStatic
        var gActivity: CusActivity? = null
        fun instance(): CusActivity {
            return gActivity!!
        }
    }

    /**
     * Written only by setAdRemove on the UI thread; when true, checkResumeAd skips the resume
     * interstitial.
     */
    var adRemoved: Boolean = false
    /**
     * This class only reads and clears this flag and hasVideoReward, both inside checkResumeAd.
     */
    var hasResumeAd: Boolean = false
    var hasVideoReward: Boolean = false  // 是否有视频激励
    var vibrator: Vibrator? = null
    /**
     * Bound to the looper of the thread that constructs the activity, which must have one for the
     * !! to pass; the delayed login in onCreate is posted here.
     */
    var handler: Handler = Handler(Looper.myLooper()!!)
    private var refreshBannerAd: MyRefreshBannerAd = MyRefreshBannerAd()
    /**
     * Reward callback target; while csObjName is empty, checkResumeAd sends nothing.
     */
    var csObjName: String = ""
    var csMethodName: String = ""
    /**
     * Purchase callback target read by sendIAPMsg, which does not check it for emptiness.
     */
    var csObjNameIAP: String = ""
    var csMethodNameIAP: String = ""
    var _playerId: String = ""
    var _playerName: String = "玩家"

    /**
     * These three values go out as the "code" field of sendIAPMsg: budan sends 1, a successful
     * payment 2, and a cancel or failure 3.
     */
    val Code_ProcessLostOrder: Int = 1  // 补单
    val Code_PaySuccess: Int = 2        // 支付成功
    val Code_PayFailed: Int = 3         // 失败或取消
    /**
     * Set by buyVivo before buildOrderBean reads it, and read again when the pay callback fires,
     * so the callback reports whatever order id was set last.
     */
    var cpPayOrderNumber: String = ""   // 当前订单号

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gActivity = this
        // OCPX 初始化
        OpEvent.getInstance().initOCPX(this)
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // ------------------------------ vivo ------------------------------
        val cb = object : VivoAccountCallback {
                // 登陆回调
                override fun onVivoAccountLogin(
                    userName: String?,
                    uid: String?,
                    authToken: String?
                ) {
                    // uid is required to be non-null here; a null or empty userName keeps the
                    // default player name.
                    _playerId = uid!!
                    if (!userName.isNullOrEmpty()) {
                        _playerName = userName
                    }
                    MyLog.info("vivo 账号登陆成功! _playerId:" + _playerId + ",userName:" + userName)
                }

                override fun onVivoAccountLogout(logoutCode: Int) {
                    // 登出回调
                    MyLog.info("vivo onVivoAccountLogout  logoutCode:" + logoutCode + "!")
                }
                // 取消登陆
                override fun onVivoAccountLoginCancel() {
                    MyLog.info("vivo 账号登陆取消!")
                }
            }
        // The callback is registered before the delayed login below, so the login result has a
        // receiver.
        VivoUnionSDK.registerAccountCallback(this, cb)
        // Login runs 2000 ms after onCreate on the activity's handler, so _playerId stays empty
        // until it succeeds.
        handler.postDelayed(
            {// 延迟静默登录
                VivoUnionSDK.login(gActivity)
            }, 2000
        )
    }

    fun setHostInfo(hostName: String, methodName: String) {
        csObjName = hostName
        csMethodName = methodName
    }

    // 设置道具回调
    fun setHostInfoIAP(hostName: String, methodName: String) {
        csObjNameIAP = hostName
        csMethodNameIAP = methodName
    }

    override fun onResume() {
        super.onResume()
    }

    fun setAdRemove(flag: Boolean) {
        MyLog.info("===>setAdRemove  flag:" + flag)
        // Both the field and the persisted value change together on the UI thread.
        runOnUiThread {
            adRemoved = flag
            SharedInfoService.getInstance(gActivity).SetAdRemoved(flag)
        }
    }

    fun report(key: String) {
        MyLog.info("[Android] report " + key)
        runOnUiThread(report1(key))
    }

    fun report(key: String, value: String) {
        MyLog.info("[Android] report " + key)
        runOnUiThread(report2(key, value))
    }

    fun initAds() {
        MyLog.info("[Android] initAds Called!")
        runOnUiThread(initAds1())
    }

    fun showVideoAd(reason: String) {
        runOnUiThread {
            // ShowVideoAd returns false when no video is ready, and only then the toast appears.
            if (!DoubleVideoAd.GetInstance().ShowVideoAd(reason)) {
                Toast.makeText(this, "视频还未准备好,请稍后重试!", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // 展示大长图广告
    fun showBigNativeAd() {
        MyLog.info("[Android] showBigNativeAd")
        // On the main thread the Runnable runs at once; from any other thread it is posted to the
        // UI thread.
        if (!isMainThread()) {
            runOnUiThread(showBigNativeAd1())
        } else {
            showBigNativeAd1().run()
        }
    }

    fun hideBigNativeAd() {
        MyLog.info("[Android] hideBigNativeAd")
        if (!isMainThread()) {
            runOnUiThread(hideBigNativeAd1())
        } else {
            hideBigNativeAd1().run()
        }
    }

    // 插屏广告
    fun showSingleDialogAd() {
        MyLog.info("[Android] showSingleDialogAd")
        runOnUiThread(showSingleDialogAd1())
    }
    fun hideSingleDialogAd() {
        MyLog.info("[Android] hideSingleDialogAd")
        runOnUiThread(hideSingleDialogAd1())
    }

    fun showDialogAd() {
        MyLog.info("[Android] showDialogAd")
        runOnUiThread(showDialogAd1())
    }

    fun hideDialogAd() {
        MyLog.info("[Android] hideDialogAd")
        runOnUiThread(hideDialogAd1())
    }

    fun showBanner() {
        MyLog.info("[Android] showBanner")
        runOnUiThread {
            refreshBannerAd.show()
        }
    }

    fun hideBanner() {
        MyLog.info("[Android] hideBanner")
        runOnUiThread {
            refreshBannerAd.hide()
        }
    }

    fun moreGames() {
        runOnUiThread(moreGames1())
    }

    fun xxBackPressed() {
        MyLog.info("androidBackPressed called!")
        runOnUiThread(xxBackPressed1())
    }

    fun gotoYinsiActivity() {
        startActivity(Intent(this, PrivacyPolicyActivity::class.java))
    }

    fun gotoFuwuxieyiActivity() {
        startActivity(Intent(this, TermsActivity::class.java))
    }

    fun log(msg: String) {
    }

    //>= android 8.0
    fun vibrator(ms: Long = 100) {
        // API 26 and up use a one-shot effect at default amplitude; older devices use the plain
        // duration call, 100 ms by default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator?.vibrate(ms)
        }
    }

    fun showInterVideoAd() {
        runOnUiThread {
            MyLog.info("showInterVideoAd called!")
            startActivity(Intent(this, PassLevelAdActivity::class.java))
        }
    }

    fun checkResumeAd() {
        runOnUiThread {
            // The reward flag is cleared even when no reward target is registered, in which case
            // the reason is left as it is.
            if (hasVideoReward) {
                hasVideoReward = false

                // 如果有视频激励,则调用 csMethodName
                if (!csObjName.isNullOrEmpty()) {
                    UnityPlayer.UnitySendMessage(
                        csObjName,
                        csMethodName,
                        DoubleVideoAd.GetInstance().GetReason()
                    )
                    // Clearing the reason after sending keeps the same reward from being reported
                    // twice.
                    DoubleVideoAd.GetInstance().SetReason("")
                }
            }
            if (hasResumeAd) {
                MyLog.info("====== 播放回到游戏的插屏....")
                // hasResumeAd is cleared below whether or not the ad starts, so a removed-ads
                // player never sees it later either.
                if (!adRemoved) {
                    val intent = Intent(this, StartAdActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("ResumeAd", true)
                    startActivity(intent)
                }
                hasResumeAd = false
            }
            // Runs on every call, resetting the clicked flag after both checks.
            App.instance().setAdClicked(false)
        }
    }

    private fun isMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    // 在这个关卡播放广告
    fun nextLevelCPAdsStart(): Int {
        // These getters read the server config each time they are called; nothing is cached here.
        return App.instance().getServerCfg().nextLevelCPAdsStart
    }

    fun nextLevelCPAds(): Int {
        return App.instance().getServerCfg().nextLevelCPAds
    }

    fun gameRefreshCPAds(): Int {   // 动态配置
        return App.instance().getServerCfg().gameRefreshCPAds
    }

    /**
     * Same intent as the resume path in checkResumeAd, but this one does not check adRemoved.
     */
    fun showNextLevelAd() {
        val intent = Intent(this, StartAdActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("ResumeAd", true)
        startActivity(intent)
    }

    // 记录通关次数
    fun logPassLevelCount() {
        OpEvent.getInstance().appEve(51000)
    }
    // 通关比例
    fun passLevelAds(): Int {
        return App.instance().getServerCfg().passLevelAds
    }
    // 是否在打开在审核吗
    fun isInExam(): Boolean {
        return App.instance().getBInExam()
    }
    fun cpAdsToggle(): Int {
        return App.instance().getServerCfg().cpAdsToggle
    }

    fun iconAds(): Int {
        return 0
    }

    // 检查是否有补单
    fun checkConsumeOrder() {
        MyLog.rInfo("===> checkConsumeOrder called! _playerId:" + _playerId)
        runOnUiThread {
            // Queries by _playerId, which is empty if the delayed login has not completed.
            VivoUnionSDK.queryMissOrderResult(_playerId)
        }
    }

    // 确认购买,消耗商品
    fun consume(vivoTransNO: String) {
        MyLog.rInfo("====> [consume] 确认订单 vivoTransNO:$vivoTransNO")
        runOnUiThread {
            //上报
            VivoUnionSDK.reportOrderComplete(listOf(vivoTransNO), false)
        }
    }

    // 支付
    fun buyVivo(payOrderId: String, rmbFen: Long, name: String, desc: String) {
        runOnUiThread {
            MyLog.rInfo("===>[buyVivo] payOrderId:${payOrderId},rmbFen:${rmbFen},name:${name},desc:${desc}")
            // Stored before buildOrderBean, which takes the order number from this field rather
            // than from a parameter.
            cpPayOrderNumber = payOrderId
            val info: VivoPayInfo = VivoSign.createPayInfo(_playerId, buildOrderBean(rmbFen, name, desc))
            VivoUnionSDK.payV2(
                this,
                info,
                object : VivoPayCallback {
                    override fun onVivoPayResult(code: Int, orderResultInfo: OrderResultInfo?) {
                        MyLog.info("支付结果 code:" + code)
                        // 0 sends code 2 with the transaction number; -1 and any other code except
                        // -100 send code 3; -100 only logs, so no message reaches the game for
                        // that order.
                        if (code == 0) {
                            MyLog.info("支付成功!")
                            sendIAPMsg(cpPayOrderNumber, orderResultInfo!!.transNo, Code_PaySuccess)
                        } else if (code == -1) {
                            MyLog.info("取消支付!")
                            tradeFailed()
                        } else if (code == -100) {
                            MyLog.info("未知状态，请查询订单")
                        } else {
                            MyLog.info("支付失败!")
                            tradeFailed()
                        }
                    }
                }
            )
        }
    }

    fun getPlayerId(): String {
        if (_playerId.isEmpty()) {
            return ""
        }
        return _playerId
    }

    fun getPlayerName(): String {
        return _playerName
    }
    // 游戏结束后,弹出CP广告延迟时间
    fun gameOverCpAdsDelayTime(): Int {
        return App.instance().getServerCfg().gameOverCpAdsDelayTime
    }
    // 获得关卡后,弹出CP广告延迟时间
    fun passLvelCpAdsDelayTime(): Int {
        return App.instance().getServerCfg().passLvelCpAdsDelayTime
    }

    internal fun tradeFailed() {
        MyLog.rInfo("===> [tradeFailed] <=======")
        sendIAPMsg(cpPayOrderNumber, "", Code_PayFailed)
    }

    /**
     * For example, sendIAPMsg("A1", "T9", 2) sends a JSON object with vivoTransNO "T9", payOrderId
     * "A1" and code 2.
     */
    internal fun sendIAPMsg(payOrderId: String, vivoTransNO: String, code: Int) {
        val jsonObject = JSONObject()
        jsonObject.put("vivoTransNO", vivoTransNO)
        jsonObject.put("payOrderId", payOrderId)
        jsonObject.put("code", code)
        val jsonStr = jsonObject.toString()
        MyLog.rInfo("准备发送 jsonStr:$jsonStr")
        UnityPlayer.UnitySendMessage(csObjNameIAP, csMethodNameIAP,  jsonStr)
    }

    /**
     * Replays a missed order using the order number and transaction number from the SDK result,
     * with code 1.
     */
    fun budan(info:OrderResultInfo) {
        sendIAPMsg(info.cpOrderNumber, info.transNo, Code_ProcessLostOrder)
    }

    /**
     * The amount is passed as a string of fen, so 600 becomes "600"; the notify URL and title are
     * left empty.
     */
    internal fun buildOrderBean(orderAmount: Long, productName: String, productDesc: String): OrderBean {
        MyLog.info("当前订单号:$cpPayOrderNumber,len:" +  cpPayOrderNumber.length)
        return OrderBean(
            cpPayOrderNumber,//cpOrderNumber
            "",//notifyUrl
            "",//orderTile
            orderAmount.toString(),//orderAmount
            productName,//productName
            productDesc //productDes
        )
    }

    private fun report1(key: String) = Runnable {
        MyLog.rInfo("[event] " + key)
    }

    private fun report2(key: String, value: String) = Runnable {
        MyLog.rInfo("[event] " + key + " = " + value)
    }

    private fun initAds1() = Runnable {
        DoubleVideoAd.GetInstance().CacheAd()
    }

    private var bigNativeAd: UnifiedVivoNativeExpressAd? = null

    /**
     * Destroys any earlier ad first so at most one is held; the loaded view is added over the
     * content, full width and centred.
     */
    private fun showBigNativeAd1() = Runnable {
        bigNativeAd?.destroy()
        bigNativeAd = UnifiedVivoNativeExpressAd(this, AdParams.Builder("YOUR_BIG_NATIVE_AD_ID").build()) { view ->
            addContentView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        bigNativeAd!!.loadAd()
    }

    /**
     * Nulling after destroy makes the next show build a fresh ad.
     */
    private fun hideBigNativeAd1() = Runnable {
        bigNativeAd?.destroy()
        bigNativeAd = null
    }

    // 插屏广告, 按广告位 id
    private val dialogAds = HashMap<String, UnifiedVivoInterstitialAd>()

    private fun showInterstitialAd(adId: String) = Runnable {
        // Showing an id again first destroys the ad already held for that id.
        dialogAds.remove(adId)?.destroy()
        val ad = UnifiedVivoInterstitialAd(this, AdParams.Builder(adId).build(), object : UnifiedVivoInterstitialAdListener {
            override fun onAdReady() {
                // Looks the ad up in the map, so if it was hidden before loading finished, nothing
                // is shown.
                dialogAds[adId]?.showAd()
            }

            override fun onAdFailed(vivoAdError: VivoAdError) {
                MyLog.info("插屏加载失败 " + adId + ":" + vivoAdError.msg)
                // Removed from the map without destroy.
                dialogAds.remove(adId)
            }

            override fun onAdShow() {
            }

            override fun onAdClose() {
                dialogAds.remove(adId)
            }
        })
        // Must be stored before loadAd so that onAdReady can find it.
        dialogAds[adId] = ad
        ad.loadAd()
    }

    private fun hideInterstitialAd(adId: String) = Runnable {
        dialogAds.remove(adId)?.destroy()
    }

    /**
     * These four builders differ only in the ad id they pass to the shared show and hide
     * Runnables.
     */
    private fun showSingleDialogAd1() = showInterstitialAd("YOUR_SINGLE_DIALOG_AD_ID")

    private fun hideSingleDialogAd1() = hideInterstitialAd("YOUR_SINGLE_DIALOG_AD_ID")

    private fun showDialogAd1() = showInterstitialAd("YOUR_DIALOG_AD_ID")

    private fun hideDialogAd1() = hideInterstitialAd("YOUR_DIALOG_AD_ID")

    private fun moreGames1() = Runnable {
        // Opens the URL held in the more_games_url string resource with an ACTION_VIEW intent.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_games_url))))
    }

    private fun xxBackPressed1() = Runnable {
        // The SDK shows its exit prompt, and the activity finishes only when exit is confirmed.
        VivoUnionSDK.exit(this, object : VivoExitCallback {
            override fun onExitConfirm() {
                finish()
            }
        })
    }

}
