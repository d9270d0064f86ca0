/*
 * Stand-in for the maker's utility library class jp.ne.sk_mine.util.BrightString, which is not
 * available: it is the FlowString of the other parts under another name, so it extends pman's.
 */
package jp.ne.sk_mine.util;

import java.awt.Font;
import java.awt.Graphics;

import pman.FlowString;

public class BrightString extends FlowString {
	/**
	 * Centres str on x with g's metrics for font, baseline y. The meaning of the last two
	 * arguments is not known; they are left unread.
	 */
	public BrightString(Font font, String str, Graphics g, int x, int y, int unknown1, int unknown2) {
		super(font, str, x - g.getFontMetrics(font).stringWidth(str) / 2, y);
	}

	/** Sets the start colour, the limit colour and the gradient step. */
	public void setRGBs(int r, int g, int b, int rLim, int gLim, int bLim, int rStep, int gStep, int bStep) {
		setRGB(r, g, b);
		setRGBGrad(rStep, gStep, bStep);
		setRGBLim(rLim, gLim, bLim);
	}
}
