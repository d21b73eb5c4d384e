/*
 * Shows a single WebView filling the screen and loads the address given in the
 * "gamead.webview.url" extra, with no other controls.
 */
package com.ralletra.phisics.dino;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class AdWebMoreGame extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("gamead.webview.url"));
	}
}
