// Stand-in for the AdMob SDK's banner (an ad service), not rebuilt: a view of the ad size that
// loadAd fills with a plain solid placeholder and destroy clears; the ad unit id is kept as its description.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View
{
	private final AdSize size;

	public AdView(Activity activity, AdSize size, String adUnitId)
	{
		super(activity);
		this.size = size;
		setContentDescription(adUnitId);
	}

	/**
	 * The request is ignored, and nothing is fetched or reported to a listener, unlike the SDK's
	 * loadAd, which requests an ad over the network.
	 */
	public void loadAd(AdRequest request)
	{
		setBackgroundColor(Color.rgb(255, 200, 0));
	}

	public void destroy()
	{
		setBackground(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (size.width * density), (int) (size.height * density));
	}
}
