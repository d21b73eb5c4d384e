/*
 * Builds a vertical column of buttons in code, all sharing one click listener. More Games opens
 * GameAd's market search address, Exit posts a STATE 5 message to Action_DinoActivity.mHandler,
 * and any click, Close included, then finishes this activity.
 */
package com.ralletra.phisics.dino;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The game-ad dialog. Started without "Dialog_is_exit" it is the exit dialog and also shows
 * Exit, which ends the game; with false it is the plain game ad.
 */
public class AdSplash extends Activity implements View.OnClickListener
{
	private Button moreGames;
	private Button exit;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		moreGames = addButton(layout, "More Games");
		addButton(layout, "Close");
		if (getIntent().getBooleanExtra("Dialog_is_exit", true))
			exit = addButton(layout, "Exit");
		setContentView(layout);
	}

	private Button addButton(LinearLayout layout, String text)
	{
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(this);
		layout.addView(button);
		return button;
	}

	/**
	 * Buttons are told apart by identity with the saved fields. Close is not saved, and exit stays
	 * null in the plain ad, so those clicks reach only finish().
	 */
	public void onClick(View v)
	{
		if (v == moreGames)
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GameAd.getMoreGameUrl())));
		else if (v == exit)
		{
			Message msg = Action_DinoActivity.mHandler.obtainMessage();
			Bundle b = new Bundle();
			b.putInt("STATE", 5);
			msg.setData(b);
			Action_DinoActivity.mHandler.sendMessage(msg);
		}
		finish();
	}
}
