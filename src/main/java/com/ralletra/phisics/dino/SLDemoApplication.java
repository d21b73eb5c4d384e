/*
 * Saves the application context in a static field when the process starts, for GameAd's network
 * check, and hands out a fixed ad pid.
 */
package com.ralletra.phisics.dino;

import android.app.Application;
import android.content.Context;

public class SLDemoApplication extends Application
{
	// Placeholder publisher id; the real one is the maker's.
	private static final String AD_PID = "ad-pid-placeholder";
	static Context context;

	@Override
	public void onCreate()
	{
		super.onCreate();
		context = getApplicationContext();
	}

	public static String getCurrentAdPid()
	{
		return AD_PID;
	}
}
