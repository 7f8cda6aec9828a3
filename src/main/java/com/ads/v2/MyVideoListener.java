/*
 * Wraps one reward-video ad unit from the vivo ad SDK and keeps it loaded. LoadAd builds a new ad
 * object and starts a load, the SDK callbacks set the ready and loading flags, and Show plays the
 * ad only when ready. After a close the unit reloads one second later, and after a load or
 * playback error five seconds later, by posting to the activity's handler. A successful Show
 * records this instance on the shared DoubleVideoAd as the last one shown. The reward-verify
 * callback marks the activity as having a reward.
 */
package com.ads.v2;

import com.braverex.jieya.App;
import com.braverex.jieya.CusActivity;
import com.braverex.jieya.MyLog;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.cocos2dx.javascript.OpEvent;

public class MyVideoListener {
	private String m_AdId;
	  public MyVideoListener(String adId,String tag)
  {
	  m_AdId=adId;
	  m_Tag=tag;
  }
	
	private String m_Tag;
    private AdParams m_AdParams;
    private UnifiedVivoRewardVideoAd m_RewardVideoAd;

    private boolean m_Ready;  //是否加载完毕可以播放
    private boolean m_Loading;  //是否正在加载
    
    public void LoadAd(){
        // The two flags stop a second load from starting while one is pending or while a loaded ad
        // is still unused, so a delayed retry does nothing in those states.
        if (m_Loading || m_Ready) return;
        m_Loading = true;
        if (m_AdParams == null) {
            m_AdParams = new AdParams.Builder(m_AdId).build();
        }
        m_RewardVideoAd = new UnifiedVivoRewardVideoAd(CusActivity.getGActivity(), m_AdParams, m_RewardVideoAdListener);
    
        MyLog.info("开始加载广告 "+m_Tag);
        m_RewardVideoAd.setMediaListener(m_MediaListener);
        m_RewardVideoAd.loadAd();
    }
    
    public boolean Show(){
        if(m_Ready){
            m_RewardVideoAd.showAd(CusActivity.getGActivity());
            DoubleVideoAd.GetInstance().SetLastListener(this);
            // Clearing ready lets the next LoadAd go ahead, and onAdClose triggers that reload one
            // second after the ad closes.
            m_Ready=false;
            return true;
        }
        LoadAd();
        return false;
    }


    //加载广告的回调接口
    private UnifiedVivoRewardVideoAdListener m_RewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdShow() {
        }
        @Override
        public void onAdClose() {
       
        	DelayCache(1000);
        }
        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // Loading must be cleared here, or the LoadAd in the delayed retry would return early
            // and no new load would start.
            m_Loading = false;
            MyLog.info(String.format("MyVideoListener onAdFailed. code:%d,msg:%s",
            		vivoAdError.getCode(), vivoAdError.getMsg()));

            DelayCache(5000);
        }
        @Override
        public void onRewardVerify() {
          
        	MyLog.info(m_Tag+" 可以发放奖励");// 达到条件，可以发放奖励
        	CusActivity.getGActivity().setHasVideoReward(true);
        }
        @Override
        public void onAdReady() {
        
            MyLog.info(m_Tag+"  MyVideoListener onAdReady called!");
            m_Ready = true;
            m_Loading = false;
        }

   
        @Override
        public void onAdClick() {
         
        	App.instance().setAdClicked(true);
        	OpEvent.getInstance().appEve(22000);//点击――视频
        }
    };

    //媒体播放相关的回调接口
    private MediaListener m_MediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
    
        	OpEvent.getInstance().appEve(21000);//打开――视频
        }
        @Override
        public void onVideoPlay() {
          
        }
        @Override
        public void onVideoPause() {
      
        }
        @Override
        public void onVideoError(VivoAdError vivoAdError) {
        
        	MyLog.info(String.format("MyVideoListener onVideoError. code:%d,msg:%s",
        			vivoAdError.getCode(), vivoAdError.getMsg()));
        	 DelayCache(5000);
        }
        @Override
        public void onVideoCompletion() {
      
        }
        @Override
        public void onVideoCached() {
        	
        	MyLog.info("MyVideoListener onVideoCached! "+m_Tag);
        }
    };

    /**
     * Runs LoadAd on the activity's handler after the given milliseconds. At that point LoadAd
     * returns at once if a load is in flight or an ad is ready.
     */
    private void DelayCache(long millis){
        //延时millis毫秒后重新加载广告
        CusActivity.getGActivity().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
            	LoadAd();
            }
        }, millis);
    }
    
}
