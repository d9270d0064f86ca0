/*
 * Stand-in for the maker's utility library class jp.ne.sk_mine.util.image.ChangeFilter, which is
 * not available; written from its caller in 004_ranking.
 */
package jp.ne.sk_mine.util.image;

import java.awt.image.RGBImageFilter;

/**
 * Turns every pixel of one ARGB colour into another.
 */
public final class ChangeFilter extends RGBImageFilter {
	private final int fromRGB;
	private final int toRGB;

	public ChangeFilter(int fromRGB, int toRGB) {
		this.fromRGB = fromRGB;
		this.toRGB = toRGB;
		canFilterIndexColorModel = true;
	}

	@Override
	public int filterRGB(int x, int y, int rgb) {
		return rgb == fromRGB ? toRGB : rgb;
	}
}
