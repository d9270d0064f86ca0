/*
 * Draws a box marker that starts above or below the field depending on the constructor flag. shake
 * can set it drifting once, and each advance call then moves it by that velocity. getBaseY keeps
 * the starting y while getY follows the motion.
 */
package paro.ranking;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

public final class Marker {
	private final BasicStroke thinStroke = new BasicStroke();
	private final BasicStroke thickStroke = new BasicStroke(3.0F);

	public Marker(boolean top) {
		topSide = top;
		if (topSide) {
			x = 185.0;
			y = -16.0;
		} else {
			x = 185.0;
			y = 516.0;
		}
		baseY = (int) y;
	}

	public final double getY() {
		return y;
	}

	public final int getBaseY() {
		return baseY;
	}

	/** Sets the velocity only once, while the marker is still at rest. */
	public final void shake(double angle, double speed) {
		// A zero velocity means "at rest", so a shake with speed 0 leaves the marker shakable
		// again.
		if ((dx == 0.0) && (dy == 0.0)) {
			dx = speed * Math.cos(angle);
			dy = speed * Math.sin(angle);
		}
	}

	public final void advance() {
		x += dx;
		y += dy;
	}

	/**
	 * Draws an 82-pixel-wide outline closed on the top or bottom edge, then a translucent fill,
	 * and restores the thin stroke for later drawing; g must be a Graphics2D.
	 */
	public final void draw(Graphics g) {
		int cx = (int) x;
		int cy = (int) y;
		int left = cx - 41;
		int right = cx + 41;
		int top = cy - 16;
		int bottom = cy + 16;

		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(thickStroke);

		g.setColor(Color.WHITE);
		g.drawLine(left, top, left, bottom);
		g.drawLine(right, top, right, bottom);
		if (topSide) {
			g.drawLine(left, top, right, top);
		} else {
			g.drawLine(left, bottom, right, bottom);
		}

		g.setColor(new Color(255, 255, 255, 120));
		g.fillRect(left, top, 82, 33);

		g2.setStroke(thinStroke);
	}

	private double x;
	private double y;
	private final int baseY;
	private double dx;
	private double dy;
	private final boolean topSide;
}
