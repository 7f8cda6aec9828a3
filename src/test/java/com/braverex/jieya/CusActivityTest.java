/*
 * Robolectric tests of the game activity. Before each test CusActivity is set up afresh, and
 * Unity's calls are made from another thread as Unity makes them, followed by 3 s of main-looper
 * time. Results are read from the log (tag jieya for the game, Unity for messages sent to Unity,
 * VivoAd for ad events), from toasts, from the queue of started intents and from the activities'
 * content frames.
 */
package com.braverex.jieya;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ads.PassLevelAdActivity;
import com.ads.StartAdActivity;
import com.ads.v2.DoubleVideoAd;
import com.ads.v2.MyVideoListener;
import com.iap.VivoSignUtils;
import com.protol.PrivacyPolicyActivity;
import com.protol.TermsActivity;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Iterator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CusActivityTest {
    private ActivityController<CusActivity> controller;
    private CusActivity game;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(CusActivity.class).setup();
        game = controller.get();
    }

    // Unity calls from a thread of its own; then the main looper runs on
    private static void unity(Runnable call) throws Exception {
        // join makes the call finish before the looper runs what it posted.
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
        idle(3);
    }

    private static void idle(int seconds) {
        // Advances the clock and runs every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }

    private static Intent nextStarted() {
        // Takes the next started intent off the queue; gives null once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T launch(Class<T> type) {
        // Consumes the intent, checks that it targets the given class, then creates, starts and
        // resumes that activity with it.
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void startLoadsConfigAndSignsInTwoSecondsLater() {
        // OCPX init is logged at creation; the player id stays empty until 2 s of looper time have
        // passed, and the name is then 玩家.
        assertTrue(log("jieya").contains("OCPX init com.braverex.jieya"));
        assertEquals("", game.getPlayerId());
        idle(2);
        assertFalse(game.getPlayerId().isEmpty());
        assertEquals("玩家", game.getPlayerName());
    }

    @Test
    public void adConfigGettersGiveTheShippedSettings() throws Exception {
        // The path is relative, so this test runs from the module folder. Values are compared as
        // boxed objects, so each getter named like a key must return the JSON value's type (an int
        // gives Integer); inExam is read through isInExam.
        JSONObject cfg = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/server_cfg.json")), UTF_8));
        assertEquals(8, cfg.length());
        for (Iterator<String> keys = cfg.keys(); keys.hasNext(); ) {
            String key = keys.next();
            assertEquals(key, cfg.get(key), key.equals("inExam") ? game.isInExam() : CusActivity.class.getMethod(key).invoke(game));
        }
        // iconAds has no key in the file and gives 0.
        assertEquals(0, game.iconAds());
    }

    @Test
    public void rewardedVideosPlayInTurnAndTheReasonGoesToUnity() throws Exception {
        unity(() -> game.showVideoAd("coin"));
        // Showing before setHostInfo and initAds gives the not-ready toast instead of a reward.
        assertEquals("视频还未准备好,请稍后重试!", ShadowToast.getTextOfLatestToast());
        unity(() -> game.setHostInfo("Reward", "OnReward"));
        unity(game::initAds);
        unity(() -> game.showVideoAd("coin"));
        unity(game::checkResumeAd);
        unity(() -> game.showVideoAd("gem"));
        unity(game::checkResumeAd);
        unity(game::checkResumeAd);
        // Both rewards reach Unity in order, the reason is empty afterwards, and the two plays use
        // the two ad ids in turn.
        assertEquals(List.of("Reward.OnReward: coin", "Reward.OnReward: gem"), log("Unity"));
        assertEquals("", DoubleVideoAd.GetInstance().GetReason());
        assertEquals(List.of("UnifiedVivoRewardVideoAd YOUR_VIDEO_AD_ID_1: playing", "UnifiedVivoRewardVideoAd YOUR_VIDEO_AD_ID_2: playing"),
                log("VivoAd").stream().filter(line -> line.endsWith("playing")).toList());
    }

    @Test
    public void videoAskedForWhileLoadingPlaysOnceLoaded() {
        MyVideoListener video = new MyVideoListener("V", "V");
        video.LoadAd();
        // Show returns false before the load task runs and true after one main-looper task has
        // run; the play is logged within a second.
        assertFalse(video.Show());
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(video.Show());
        idle(1);
        assertTrue(log("VivoAd").contains("UnifiedVivoRewardVideoAd V: playing"));
    }

    @Test
    public void bannerStandsAtTheBottomUntilHidden() throws Exception {
        unity(game::showBanner);
        // The banner is the first content child, pinned to the bottom.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) content(game).getChildAt(0).getLayoutParams()).gravity);
        unity(game::hideBanner);
        assertEquals(0, content(game).getChildCount());
    }

    @Test
    public void nativeAdAndEachInterstitialShowUntilTheirOwnHide() throws Exception {
        unity(game::showBigNativeAd);
        unity(game::showSingleDialogAd);
        unity(game::showDialogAd);
        // Each show adds one view and each hide removes only its own: 3, then 2, then 0.
        assertEquals(3, content(game).getChildCount());
        unity(game::hideSingleDialogAd);
        assertEquals(2, content(game).getChildCount());
        unity(game::hideBigNativeAd);
        unity(game::hideDialogAd);
        assertEquals(0, content(game).getChildCount());
    }

    private static void showsAnAdThenCloses(Runnable call, Class<? extends Activity> type) throws Exception {
        unity(call);
        Activity ad = launch(type);
        // idle runs what is already due, which adds the ad view; the next 3 s let the ad end and
        // the activity finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, content(ad).getChildCount());
        idle(3);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void passLevelVideoPlaysThenCloses() throws Exception {
        showsAnAdThenCloses(game::showInterVideoAd, PassLevelAdActivity.class);
    }

    @Test
    public void nextLevelSplashShowsThenCloses() throws Exception {
        showsAnAdThenCloses(game::showNextLevelAd, StartAdActivity.class);
    }

    @Test
    public void resumeAdOnlyAfterBackgroundWithoutAdClickOrRemovedAds() throws Exception {
        // There has been no background spell yet, so nothing starts.
        unity(game::checkResumeAd);
        assertNull(nextStarted());
        // A full background round trip sets the resume flag through App, and the check starts the
        // splash activity. launch takes its intent off the queue, so later checks start from an
        // empty queue.
        controller.pause().stop().restart().resume();
        unity(game::checkResumeAd);
        launch(StartAdActivity.class);
        // An ad click before leaving means no resume ad is shown.
        App.instance().setAdClicked(true);
        controller.pause().stop().restart().resume();
        unity(game::checkResumeAd);
        assertNull(nextStarted());
        unity(() -> game.setAdRemove(true));
        // setAdRemove stores the flag in shared_info under adRemoved.
        assertTrue(game.getSharedPreferences("shared_info", Context.MODE_PRIVATE).getBoolean("adRemoved", false));
        controller.pause().stop().restart().resume();
        unity(game::checkResumeAd);
        assertNull(nextStarted());
    }

    @Test
    public void unpaidPurchaseSendsCode3WithTheOrderId() throws Exception {
        unity(() -> game.setHostInfoIAP("Shop", "OnPay"));
        unity(() -> game.buyVivo("order-1", 600, "Gems", "60gems"));
        unity(() -> game.buyVivo("order-2", 100, "Coins", "10coins"));
        // Each unpaid order reports code 3 with an empty vivo number; the JSON is compared as
        // text, so key order matters.
        assertEquals(List.of("Shop.OnPay: {\"vivoTransNO\":\"\",\"payOrderId\":\"order-1\",\"code\":3}",
                "Shop.OnPay: {\"vivoTransNO\":\"\",\"payOrderId\":\"order-2\",\"code\":3}"), log("Unity"));
    }

    @Test
    public void missedOrderGoesToUnityWithCode1UntilConsumed() throws Exception {
        unity(() -> game.setHostInfoIAP("Shop", "OnPay"));
        // The missed order reports code 1 once; after consume, the second check sends nothing.
        VivoUnionSDK.missOrders.add(new OrderResultInfo("order-7", "T-7"));
        unity(game::checkConsumeOrder);
        unity(() -> game.consume("T-7"));
        unity(game::checkConsumeOrder);
        assertEquals(List.of("Shop.OnPay: {\"vivoTransNO\":\"T-7\",\"payOrderId\":\"order-7\",\"code\":1}"), log("Unity"));
    }

    @Test
    public void eventsReachTheLog() throws Exception {
        unity(() -> game.report("level_start"));
        unity(() -> game.report("level_end", "12"));
        unity(game::logPassLevelCount);
        // containsAll checks presence, not order. One argument logs the name, two log name =
        // value, and the pass count logs OCPX event 51000.
        assertTrue(log("jieya").containsAll(List.of("[event] level_start", "[event] level_end = 12", "OCPX event 51000")));
    }

    @Test
    public void policyScreensShowTheirTexts() throws Exception {
        unity(game::gotoYinsiActivity);
        Activity privacy = launch(PrivacyPolicyActivity.class);
        unity(game::gotoFuwuxieyiActivity);
        Activity terms = launch(TermsActivity.class);
        assertEquals(List.of(privacy.getString(R.string.privacy_title), privacy.getString(R.string.privacy_text),
                terms.getString(R.string.terms_title), terms.getString(R.string.terms_text)),
                List.of(privacy.getTitle().toString(), shown(privacy), terms.getTitle().toString(), shown(terms)));
    }

    private static String shown(Activity screen) {
        // Reads the text inside the ScrollView that PrivacyPolicyActivity builds.
        return ((TextView) ((ScrollView) content(screen).getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void vibratorVibratesTheGivenTime() throws Exception {
        unity(() -> game.vibrator(200));
        // The vibrator shadow records the requested duration.
        assertEquals(200, shadowOf(game.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void moreGamesOpensTheStorePage() throws Exception {
        unity(game::moreGames);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // This is an implicit VIEW intent with a store search link; no activity is built for it.
        assertEquals("market://search?q=pub:braverex", store.getDataString());
    }

    @Test
    public void exitConfirmedClosesTheGame() throws Exception {
        unity(game::xxBackPressed);
        // Finishing happens within unity's 3 s, with no dialog answered in the test.
        assertTrue(game.isFinishing());
    }

    @Test
    public void signingDemoPrintsThatItsSignatureVerifies() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures what main prints; finally restores System.out even if main throws.
        System.setOut(new PrintStream(printed, true, UTF_8));
        try {
            VivoSignUtils.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Passes when the printed text reports a verified signature as true.
        assertTrue(printed.toString(UTF_8).contains("验签成功：true"));
    }
}
