/*
 * Robolectric tests of the game activity as Unity would drive it. Each test launches the activity
 * through UnityHost and calls its methods by name. It then checks the next started intent, the
 * screen text, or counters in the "com.ralletra.phisics.dino.key" preferences, which start fresh
 * in every test.
 */
package com.ralletra.phisics.dino;

import static com.ralletra.phisics.dino.UnityHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionDinoActivityTest
{
	/**
	 * How UnityHost.describe prints the intent for the plain game ad: AdSplash by its short class
	 * name, with the exit flag off.
	 */
	private static final String GAME_AD = ".AdSplash Dialog_is_exit=false";

	private SharedPreferences settings()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.ralletra.phisics.dino.key", Context.MODE_PRIVATE);
	}

	@Test
	public void launchKeepsScreenOnAndCountsPlays() throws Exception
	{
		Activity game = launch();
		assertNotEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// A second launch in the same test must raise playCounter from 1 to 2.
		launch();
		assertEquals(2, settings().getInt("playCounter", 0));
	}

	@Test
	public void bannerShowsAtTopOrBottom() throws Exception
	{
		Activity game = launch();
		for (String place : new String[] {"1 top", "2 bottom", "1 top"})
		{
			// For "2 bottom", StartAd gets 2 and the expected text is " bottom banner " plus the
			// pid, which the AdView stub keeps as its description. Ending on 1 again checks that
			// the banner moves back.
			call(game, "StartAd " + place.charAt(0));
			assertEquals(place.substring(1) + " banner " + SLDemoApplication.getCurrentAdPid(), shows(game));
		}
	}

	@Test
	public void endAdHidesTheBanner() throws Exception
	{
		Activity game = launch();
		call(game, "StartAd 2");
		call(game, "EndAd");
		assertEquals("", shows(game));
	}

	@Test
	public void rateOpensTheMarketOrNothingWhereNoAppTakesIt() throws Exception
	{
		Activity game = launch();
		call(game, "StartRateDlg 30");
		assertEquals("android.intent.action.VIEW market://details?id=com.ralletra.phisics.dino", describe(started()));
		// From here Robolectric throws when no activity takes an intent; the call must still not
		// fail, and it must start nothing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		call(game, "StartRateDlg 30");
		assertNull(started());
	}

	@Test
	public void shareOffersAChooserOverSend() throws Exception
	{
		call(launch(), "ShareApp");
		assertEquals("android.intent.action.CHOOSER android.intent.extra.INTENT=[android.intent.action.SEND text/plain"
			+ " android.intent.extra.SUBJECT=Share Game android.intent.extra.TEXT=I enjoy this game 'Feed Me',"
			+ " https://market.android.com/details?id=com.ralletra.phisics.dino] android.intent.extra.TITLE=Complete action using", describe(started()));
	}

	@Test
	public void moreGamesOpensTheWebPage() throws Exception
	{
		call(launch(), "gaShowMoreGame");
		// The web page address gets "?p=" and the package name appended.
		assertEquals(".AdWebMoreGame gamead.webview.url=" + GameAd.getMoreGameWebUrl() + "?p=com.ralletra.phisics.dino", describe(started()));
	}

	@Test
	public void exitDialogEndsTheGame() throws Exception
	{
		Activity game = launch();
		call(game, "adsplashActivty");
		// No exit flag was set, so the dialog shows Exit. Pressing it must reach the game through
		// its handler and finish the game.
		Activity dialog = open(started());
		assertEquals(" [More Games] [Close] [Exit]", shows(dialog));
		press(dialog, "Exit");
		assertTrue(game.isFinishing());
	}

	@Test
	public void gameAdComesOnEverySixthCall() throws Exception
	{
		Activity game = launch();
		// Calls one to five start nothing; the sixth starts the ad and resets the skip counter to
		// 0.
		for (int i = 1; i < 6; i++)
			call(game, "StartGameAd");
		assertNull(started());
		call(game, "StartGameAd");
		assertEquals(GAME_AD, describe(started()));
		assertEquals(0, settings().getInt("gamead_notshow_counter", -1));
	}

	@Test
	public void gameAdWaitsOfflineThenComesAtOnceForAReturningPlayer() throws Exception
	{
		settings().edit().putInt("playCounter", 2).commit();
		Activity game = launch();
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		call(game, "StartGameAd");
		assertNull(started());
		// With playCounter preset to 2, one offline call skips the ad but leaves the counter at 7.
		// The first call back online then shows the ad at once.
		assertEquals(7, settings().getInt("gamead_notshow_counter", -1));
		shadowOf(network).setActiveNetworkInfo(online);
		call(game, "StartGameAd");
		assertEquals(GAME_AD, describe(started()));
	}
}
