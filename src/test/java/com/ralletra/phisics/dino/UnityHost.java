/*
 * Test helpers used by the other test classes and by play. launch and open build activities
 * through Robolectric, call invokes a game method named in a string, and press clicks a button by
 * its words. started, describe and shows turn the next started intent and a view tree into
 * strings. call and press idle the main looper afterwards, so posted messages are handled before
 * anything is checked.
 */
package com.ralletra.phisics.dino;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays Unity's part: launches the game activity from the manifest, then makes each call of
 * -Dcalls ("StartAd 1,EndAd,..."), by method name as Unity's scripts do, and prints what followed.
 * "press Exit" presses the button of that text on the screen opened last.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost
{
	@Test
	public void play() throws Exception
	{
		Activity game = launch();
		// screen follows the activity opened last, so press targets it, while calls always go to
		// the game.
		Activity screen = game;
		System.out.println("launched " + game.getLocalClassName() + "; screen kept on: " + ((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0)
			+ "; playCounter: " + game.getSharedPreferences("com.ralletra.phisics.dino.key", Activity.MODE_PRIVATE).getInt("playCounter", 0));
		for (String call : System.getProperty("calls", "").split(","))
		{
			if (call.startsWith("press "))
				press(screen, call.substring(6));
			else
				call(game, call);
			Intent started = started();
			System.out.println(call + " -> started: " + describe(started) + "; game shows:" + shows(game) + "; game finishing: " + game.isFinishing()
				+ (call.startsWith("press ") ? "; " + screen.getLocalClassName() + " finishing: " + screen.isFinishing() : ""));
			// Only intents naming a class are opened; implicit ones, such as a market VIEW, are
			// just printed.
			if (started != null && started.getComponent() != null)
			{
				screen = open(started);
				System.out.println("  opened " + screen.getLocalClassName() + ", showing" + shows(screen));
			}
		}
	}

	static Activity launch() throws Exception
	{
		return open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ralletra.phisics.dino"));
	}

	static Activity open(Intent intent) throws Exception
	{
		// setup() takes the activity through create, start and resume and makes it visible. A
		// class that is not an Activity throws ClassCastException.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent started()
	{
		// Takes the intent off Robolectric's queue, so each one is seen once; null when nothing
		// was started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void call(Activity game, String call) throws Exception
	{
		// One word calls a method with no arguments. With a second word, e.g. "StartAd 2", it
		// calls StartAd(int) with 2, and further words are ignored.
		String[] words = call.trim().split(" ");
		if (words.length > 1)
			game.getClass().getMethod(words[0], int.class).invoke(game, Integer.parseInt(words[1]));
		else
			game.getClass().getMethod(words[0]).invoke(game);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void press(Activity screen, String text)
	{
		ArrayList<View> found = new ArrayList<>();
		screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Throws when no view shows that text; otherwise the first match is clicked.
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String describe(Intent intent)
	{
		if (intent == null)
			return "nothing";
		// Explicit intents print their short class name, such as ".AdSplash"; others print their
		// action.
		String text = intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction();
		text += intent.getData() != null ? " " + intent.getData() : "";
		text += intent.getType() != null ? " " + intent.getType() : "";
		Bundle extras = intent.getExtras();
		for (String key : extras != null ? extras.keySet() : new ArrayList<String>())
		{
			Object value = extras.get(key);
			// A nested intent, as in a chooser, is printed recursively inside brackets.
			text += " " + key + "=" + (value instanceof Intent ? "[" + describe((Intent) value) + "]" : value);
		}
		return text;
	}

	static String shows(Activity screen)
	{
		return shows(screen.findViewById(android.R.id.content));
	}

	/** The banner that shows, at the top or bottom with its ad pid, a web page's URL and the words on buttons. */
	static String shows(View view)
	{
		if (view instanceof AdView)
			return !view.isShown() ? "" : (((RelativeLayout.LayoutParams) ((View) view.getParent()).getLayoutParams())
				.getRule(RelativeLayout.ALIGN_PARENT_TOP) != 0 ? " top banner " : " bottom banner ") + view.getContentDescription();
		if (view instanceof WebView)
			return " " + ((WebView) view).getUrl();
		if (view instanceof TextView)
			return " [" + ((TextView) view).getText() + "]";
		String text = "";
		// Walks the children depth first and joins their text; views of other kinds, like the
		// game's plain view, add nothing.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			text += shows(((ViewGroup) view).getChildAt(i));
		return text;
	}
}
