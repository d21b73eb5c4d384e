/*
 * Static ad helpers: a web address and a market address for the publisher's games, a test for
 * http(s) addresses that belong in a WebView, and an online check.
 */
package com.ralletra.phisics.dino;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class GameAd
{
	// Placeholder page of the publisher's games.
	private static final String MORE_GAME_WEB_URL = "https://example.com/moregames";
	private static final String MORE_GAME_URL = "market://search?q=pub:Ralletra";

	public static String getMoreGameWebUrl()
	{
		return MORE_GAME_WEB_URL;
	}

	public static String getMoreGameUrl()
	{
		return MORE_GAME_URL;
	}

	public static boolean isCallWebView(String url)
	{
		return url != null && (url.startsWith("http://") || url.startsWith("https://"));
	}

	// Game ads are shown only while the device is online.
	public static boolean checkShowGameAd()
	{
		// Relies on SLDemoApplication.context, which is null until that class's onCreate runs.
		ConnectivityManager cm = (ConnectivityManager) SLDemoApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
