/*
 * Android activity that hosts the Unity player and turns calls from game code into UI work: each
 * public request method puts an int "STATE" (and sometimes "DISPLAY") into a Bundle and posts it
 * to the static mHandler created in onCreate, whose handleMessage runs on the main thread and
 * dispatches to the private handlers. Banner ads are shown at the top or bottom of the screen
 * through the shared adView/adView1, relout and layout fields, with currentpos telling DealEndAd
 * which banner to hide. An interstitial from GameAd is rate-limited by a counter kept in
 * SharedPreferences next to a per-launch play counter. onCreate must have run before any request
 * method is called, since that is where mHandler is assigned.
 */
package com.ralletra.phisics.dino;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.unity3d.player.UnityPlayerActivity;

public class Action_DinoActivity extends UnityPlayerActivity 
{
	/**
	 * Null until onCreate runs, so calling a request method earlier throws NullPointerException;
	 * the no-argument Handler binds to the looper of the thread running onCreate, the main thread.
	 */
	public static Handler mHandler;
	private Display display;
	private double mWidthScale;
	private RelativeLayout relout = null;
	private LinearLayout   layout = null;
	private AdView adView = null;
	private AdView adView1 = null;
	/**
	 * Set by DealStartAd; while it is -1, DealEndAd takes its else branch and hides adView1 if
	 * present.
	 */
	private int    currentpos = -1;	
	private String idstr;
	
	//-----GameAd-----	
		private SharedPreferences mBaseSettings;
		/**
		 * A not-shown counter reaching this value triggers an attempt to show the interstitial, so
		 * by default one request in six shows it.
		 */
		private static final int GAMEAD_SHOW_FREQ = 6;
	//-----GameAd-----
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		//-----GameAd-----
		mBaseSettings = getBaseContext().getSharedPreferences("com.ralletra.phisics.dino.key", MODE_PRIVATE);
		// Counts activity creations; gameAdGetNotShowCounter reads it only when no not-shown
		// counter is stored yet.
		mBaseSettings.edit().putInt("playCounter", mBaseSettings.getInt("playCounter", 0) + 1).commit();
		//-----GameAd-----
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		display  = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		// Screen width relative to 480 px, e.g. 720 px gives 1.5.
		mWidthScale = display.getWidth()/480.0;        
		CreateBaseView();	
		
		// Dispatches requests posted from other threads onto the UI thread
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message m) 
			{
				// A Bundle without "STATE" reads as 0, matching no branch, so the message is
				// dropped.
				int state = m.getData().getInt("STATE");
				if ( state == 1 )
				{
					int posset = m.getData().getInt("DISPLAY");
					DealStartAd(posset);
				}
				else if (state == 2) 
				{					
					DealEndAd();
				}
				else if (state == 3){
					Action_DinoActivity.this.startActivity(new Intent(Action_DinoActivity.this, AdSplash.class));
				}
				else if (state == 4){
					gaDealShowMoreGame();
				}
				else if (state == 5){
					Action_DinoActivity.this.finish();
				}
				else if(state == 6){
					appStartRateActivity();
				}
				else if(state == 7){
					startShareActivity();
				}
				//-----GameAd-----
				else if(state == 8){
					gameAdExec();
				}
				//-----GameAd-----	
			}	
		};
	}
	
	/**
	 * Banners are destroyed before the superclass tears down the activity.
	 */
	@Override
	protected void onDestroy()
	{
		if ( adView != null )
			adView.destroy();
		if ( adView1 != null )
			adView1.destroy();
		super.onDestroy();
	}
	

	/**
	 * Score is not used; the method returns true as soon as the message is posted, before the
	 * store opens.
	 */
	public boolean StartRateDlg(int Score)
	{
		Message msg = Action_DinoActivity.mHandler.obtainMessage();					
		Bundle b = new Bundle();
		b.putInt("STATE", 6);
		msg.setData(b);
		Action_DinoActivity.mHandler.sendMessage(msg);
		return true;
	}
	private void appStartRateActivity() {
		String url = "market://details?id=" + getPackageName();
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// When no app can handle the market: URL, startActivity throws; the catch leaves the
		// rating request without effect instead of crashing.
		try {
			startActivity(i);
		} catch(Exception poException) {
		}		
	}
	
	
	public void adsplashActivty(){
		Message msg = Action_DinoActivity.mHandler.obtainMessage();					
		Bundle b = new Bundle();
		b.putInt("STATE", 3);
		msg.setData(b);
		Action_DinoActivity.mHandler.sendMessage(msg);
	}
	
	public void gaShowMoreGame() {
		Message msg = Action_DinoActivity.mHandler.obtainMessage();					
		Bundle b = new Bundle();
		b.putInt("STATE", 4);
		msg.setData(b);
		Action_DinoActivity.mHandler.sendMessage(msg);
	}
	
	public void ShareApp(){
		Message msg = Action_DinoActivity.mHandler.obtainMessage();					
		Bundle b = new Bundle();
		b.putInt("STATE", 7);
		msg.setData(b);
		Action_DinoActivity.mHandler.sendMessage(msg);
	}

	private void startShareActivity() {
		Intent intent=new Intent(android.content.Intent.ACTION_SEND);
	
		intent.setType("text/plain");
		 intent.putExtra(Intent.EXTRA_SUBJECT, "Share Game"); 
		 intent.putExtra(Intent.EXTRA_TEXT, "I enjoy this game 'Feed Me', https://market.android.com/details?id=" + getPackageName()); 
		 
		 startActivity(Intent.createChooser(intent, "Complete action using"));
	}
	
	private void gaDealShowMoreGame() {
		Intent i = new Intent();
		String url = GameAd.getMoreGameWebUrl();
		// For the web-view case the package name is appended as the query parameter p and handed
		// to AdWebMoreGame in an extra; otherwise a separate URL from GameAd.getMoreGameUrl is
		// opened with ACTION_VIEW.
		if(GameAd.isCallWebView(url)) {
			url += "?p=" + getPackageName();
			
			i.setClass(Action_DinoActivity.this, AdWebMoreGame.class);
			Log.v("MenuActivity", "url=" + url);
			
			i.putExtra("gamead.webview.url", url);
			
		} else {
			i = new Intent(Intent.ACTION_VIEW, 
					Uri.parse(GameAd.getMoreGameUrl()));
		}
		
        startActivity(i);
	}	

	private void CreateBaseView()
	{
		// Banner unit id read once here; both banners are built with it.
		idstr = SLDemoApplication.getCurrentAdPid();		
	}
	
	public void StartAd(int pos){
		Message msg = Action_DinoActivity.mHandler.obtainMessage();					
		Bundle b = new Bundle();
		b.putInt("STATE", 1);
		b.putInt("DISPLAY", pos);
		msg.setData(b);
		Action_DinoActivity.mHandler.sendMessage(msg);
	}
	
	/**
	 * pos 1 places the top banner; any other value places the bottom one. Each AdView is created
	 * and loaded only on first use and then reused, relout is added to the content view once, and
	 * layout is emptied and reattached on every call so it holds only the current banner.
	 */
	public void DealStartAd(int pos)
	{
		if ( pos == 1 )
		{
			if ( adView1 != null )
				adView1.setVisibility(View.INVISIBLE);
			if ( adView == null )
			{
				adView = new AdView(this, AdSize.BANNER, idstr);
				adView.loadAd(new AdRequest());
			}
			
			// Emptying relout detaches layout, and emptying layout detaches the banner; without
			// both, the later addView calls throw IllegalStateException because the child still
			// has a parent.
			if ( relout != null )
				relout.removeAllViews();
			else
			{
				relout = new RelativeLayout(this);
				addContentView(relout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			}
			
			if ( layout != null )
				layout.removeAllViews();
			else
			{
				layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.VERTICAL);
			}
			
			RelativeLayout.LayoutParams rellp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rellp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rellp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relout.addView(layout, rellp);
				
			layout.addView(adView, new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));		
			adView.setVisibility(View.VISIBLE);				
		}
		else
		{
			if ( adView != null )
				adView.setVisibility(View.INVISIBLE);
			if ( adView1 == null )
			{
				adView1 = new AdView(this, AdSize.BANNER, idstr);
				adView1.loadAd(new AdRequest());
				
			}			
			if ( relout != null )
				relout.removeAllViews();
			else
			{
				relout = new RelativeLayout(this);
				addContentView(relout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			}
			
			if ( layout != null )
				layout.removeAllViews();
			else
			{
				layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.VERTICAL);
			}
									
			RelativeLayout.LayoutParams rellp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rellp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rellp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relout.addView(layout, rellp);
				
			layout.addView(adView1, new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));		
			adView1.setVisibility(View.VISIBLE);	
		}
		
		// For example, StartAd(2) stores 2, so a later DealEndAd hides adView1.
		currentpos = pos;
	}	

	public void EndAd(){
		Message msg = Action_DinoActivity.mHandler.obtainMessage();					
		Bundle b = new Bundle();
		b.putInt("STATE", 2);
		msg.setData(b);
		Action_DinoActivity.mHandler.sendMessage(msg);
	}
	public void DealEndAd()
	{   			
		// Only the banner placed last is hidden; both containers are then emptied while the
		// AdViews stay alive until onDestroy.
		if ( currentpos == 1 )
		{
			if ( adView != null )
				adView.setVisibility(View.INVISIBLE);
		}
		else
		{
			if ( adView1 != null )
				adView1.setVisibility(View.INVISIBLE);
		} 
		
		if ( layout != null )
			layout.removeAllViews();
		if ( relout != null )
			relout.removeAllViews();
	}
	
	//---------------------GameAd----------------
		public void StartGameAd() {
			Message msg = Action_DinoActivity.mHandler.obtainMessage();					
			Bundle b = new Bundle();
			b.putInt("STATE", 8);
			msg.setData(b);
			Action_DinoActivity.mHandler.sendMessage(msg);		
		}
		/**
		 * Trace: stored 3 becomes 4, below 6, and 4 is saved. Stored 5 becomes 6, so GameAd is
		 * asked; if it shows, 0 is saved, otherwise 6 is saved and the next call (7) tries again.
		 */
		private void gameAdExec() {
			int notShowCounter = gameAdGetNotShowCounter();
			
			if (++notShowCounter >= Action_DinoActivity.GAMEAD_SHOW_FREQ) {
				
				if (gameAdInstall()) {
					notShowCounter = 0;
				}
			}
			
			gameAdUpdateNotShowCounter(notShowCounter);
		}
		private boolean gameAdInstall() {
			boolean isShowGameAd = false;
			
			if (GameAd.checkShowGameAd()) {
				gameAdShow();
				isShowGameAd = true;
			}
			
			return isShowGameAd;
		}	
		private void gameAdShow() {
			Intent intent = new Intent();
			intent.setClass(this, AdSplash.class);
			intent.putExtra("Dialog_is_exit", false);
			startActivity(intent);
		}		
		/**
		 * -1 means nothing stored yet. From the second launch on it starts at 6, so the first
		 * request tries to show at once (6+1 ≥ 6); on a first launch it starts at 0, so the sixth
		 * request is the first attempt.
		 */
		private int gameAdGetNotShowCounter() {

			int gameAdNotShowCounter = mBaseSettings.getInt("gamead_notshow_counter", -1);
			int playCounter = mBaseSettings.getInt("playCounter", 0);
			
			if (gameAdNotShowCounter == -1)	{
				if (playCounter >= 2) {
					gameAdNotShowCounter = Action_DinoActivity.GAMEAD_SHOW_FREQ;
				} else {
					gameAdNotShowCounter = 0;
				}
			}

			return gameAdNotShowCounter;
		}
		private void gameAdUpdateNotShowCounter(final int c) {
			// commit writes synchronously, so the counter is already saved if the interstitial
			// activity started above takes over.
			mBaseSettings.edit().putInt("gamead_notshow_counter", c).commit();
		}		
		
	//---------------------GameAd----------------
}
