/*
 * Opens the two ad screens straight from intents, without the game, and checks their buttons and
 * page. It also checks GameAd's choice of which addresses go to the WebView.
 */
package com.ralletra.phisics.dino;

import static com.ralletra.phisics.dino.UnityHost.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest
{
	@Test
	public void gameAdOpensMoreGamesOrCloses() throws Exception
	{
		Intent gameAd = new Intent(RuntimeEnvironment.getApplication(), AdSplash.class).putExtra("Dialog_is_exit", false);
		Activity ad = open(gameAd);
		assertEquals(" [More Games] [Close]", shows(ad));
		press(ad, "More Games");
		assertEquals("android.intent.action.VIEW " + GameAd.getMoreGameUrl(), describe(started()));
		// Each press finishes the dialog, whether or not it starts anything.
		assertTrue(ad.isFinishing());
		// A fresh instance is needed, since the first one is finishing.
		ad = open(gameAd);
		press(ad, "Close");
		assertNull(started());
		assertTrue(ad.isFinishing());
	}

	@Test
	public void webPageLoadsTheGivenUrl() throws Exception
	{
		Activity web = open(new Intent(RuntimeEnvironment.getApplication(), AdWebMoreGame.class).putExtra("gamead.webview.url", "https://example.org/games"));
		assertEquals(" https://example.org/games", shows(web));
	}

	@Test
	public void onlyWebAddressesOpenInTheWebView()
	{
		assertTrue(GameAd.isCallWebView("http://example.org"));
		// The market: address is not a web address, so it belongs to the market app.
		assertFalse(GameAd.isCallWebView(GameAd.getMoreGameUrl()));
	}
}
