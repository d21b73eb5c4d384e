// Stand-in for Unity's player activity (the engine), not rebuilt: a plain Activity whose
// screen is a plain black view where the game would draw.
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// No UnityPlayer is made, so nothing forwards pause, resume, focus or key events, unlike
		// Unity's activity, which passes them to its player.
		super.onCreate(savedInstanceState);
		View game = new View(this);
		game.setBackgroundColor(Color.BLACK);
		setContentView(game);
	}
}
