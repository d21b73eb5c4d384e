// Stand-in for the AdMob SDK's ad size (an ad service), not rebuilt: sizes in dp.
package com.google.ads;

public class AdSize
{
	/**
	 * Only BANNER exists here; the SDK's AdSize also offers others, such as IAB_MRECT.
	 */
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	AdSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
