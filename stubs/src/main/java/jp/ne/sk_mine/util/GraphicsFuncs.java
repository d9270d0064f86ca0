/*
 * Stand-in for the maker's utility library class jp.ne.sk_mine.util.GraphicsFuncs, which is not
 * available; written from its callers in 004_ranking.
 */
package jp.ne.sk_mine.util;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Draws text centred on x at baseline y, in the Graphics' current font.
 */
public final class GraphicsFuncs {
	private GraphicsFuncs() {
	}

	/** Draws s in the current colour. */
	public static void drawCenteringString(Graphics g, String s, int x, int y) {
		g.drawString(s, x - g.getFontMetrics().stringWidth(s) / 2, y);
	}

	/** Draws s in color over a copy in shadeColor shifted 2 pixels down and right. */
	public static void drawCenteringShadedString(Graphics g, String s, int x, int y, Color color, Color shadeColor) {
		g.setColor(shadeColor);
		drawCenteringString(g, s, x + 2, y + 2);
		g.setColor(color);
		drawCenteringString(g, s, x, y);
	}

	/** Draws s in color with an edge of edgeColor one pixel round the letters. */
	public static void drawCenteringRoundedString(Graphics g, String s, int x, int y, Color color, Color edgeColor) {
		g.setColor(edgeColor);
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				drawCenteringString(g, s, x + dx, y + dy);
			}
		}
		g.setColor(color);
		drawCenteringString(g, s, x, y);
	}
}
