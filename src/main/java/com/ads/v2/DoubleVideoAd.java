/*
 * Keeps one shared pair of reward-video loaders and takes turns between them. CacheAd starts both
 * loading, and ShowVideoAd tries first the one not shown last, then falls back to the other. A
 * loader reports itself through SetLastListener after a successful show, and that report drives
 * the turn-taking.
 */
package com.ads.v2;

import com.braverex.jieya.MyLog;

//负责两个视频广告的加载和轮流播放
public class DoubleVideoAd {
	private static DoubleVideoAd instance;

	private static final String TestTag_1 = "Ad1";
	private static final String TestTag_2 = "Ad2";

	private DoubleVideoAd() {
		m_Listener1 = new MyVideoListener("YOUR_VIDEO_AD_ID_1", TestTag_1);
		m_Listener2 = new MyVideoListener("YOUR_VIDEO_AD_ID_2", TestTag_2);
	}

	public static DoubleVideoAd GetInstance() {
		if (null == instance) {
			instance = new DoubleVideoAd();
		}
		return instance;
	}

	private MyVideoListener m_LastListener;
	private MyVideoListener m_Listener1, m_Listener2;
	private String m_VideoReason = "";	//视频播放的理由

	public String GetReason() {
		return m_VideoReason;
	}
	public void SetReason(String str) {
		m_VideoReason = str;
	}
	
	public void SetLastListener(MyVideoListener listener) {
		m_LastListener = listener;
	}
	
	//加载两个广告
	public void CacheAd() {
		m_Listener1.LoadAd();
		m_Listener2.LoadAd();
	}
	
	//播放广告，优先播放上次没有播放的那个
	public boolean ShowVideoAd(String reason) {
		MyLog.info("播放视频:" + reason);
		m_VideoReason = reason;
		
		// With no earlier show, treating the second loader as last makes the first loader try
		// first.
		if(m_LastListener == null) {
			m_LastListener = m_Listener2;
		}
		
		MyVideoListener firstShow = null;
		MyVideoListener secondShow = null;
		if(m_LastListener == m_Listener1) {
			firstShow = m_Listener2;
			secondShow = m_Listener1;
		}
		else {
			firstShow = m_Listener1;
			secondShow = m_Listener2;
		}
		
		// If listener 1 showed last, listener 2 is tried. If it is not ready, its Show starts a
		// reload and returns false, so listener 1 is tried next; false means neither was ready.
		boolean shown = firstShow.Show();
		if(!shown)
			shown = secondShow.Show(); 
		return shown;
	}

}
