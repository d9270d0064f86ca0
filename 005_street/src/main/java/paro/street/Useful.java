/*
 * Static drawing helpers that take a centre point and sizes or radii instead of AWT's top-left
 * box, plus text centring and in-place transforms of polygon point arrays: rotate, translate and
 * scale.
 */
package paro.street;

import java.awt.FontMetrics;
import java.awt.Graphics;

public abstract class Useful {
	// Rect

	public static void drawRect(Graphics g, int x, int y, int sx, int sy) {
		// For odd sizes the half is rounded down: sx=5 puts the left edge at x-2.
		g.drawRect(x - (sx >> 1), y - (sy >> 1), sx, sy);
	}

	public static void fillRect(Graphics g, int x, int y, int sx, int sy) {
		g.fillRect(x - (sx >> 1), y - (sy >> 1), sx, sy);
	}

	public static void drawRect(Graphics g, int x, int y, int s) {
		g.drawRect(x - (s >> 1), y - (s >> 1), s, s);
	}

	public static void fillRect(Graphics g, int x, int y, int s) {
		g.fillRect(x - (s >> 1), y - (s >> 1), s, s);
	}

	// Oval

	public static void drawOval(Graphics g, int x, int y, int rx, int ry) {
		// Radii are doubled into the bounding box: rx=20 gives a 40-wide box starting at x-20.
		g.drawOval(x - rx, y - ry, rx << 1, ry << 1);
	}

	public static void fillOval(Graphics g, int x, int y, int rx, int ry) {
		g.fillOval(x - rx, y - ry, rx << 1, ry << 1);
	}

	public static void drawOval(Graphics g, int x, int y, int r) {
		g.drawOval(x - r, y - r, r << 1, r << 1);
	}

	public static void fillOval(Graphics g, int x, int y, int r) {
		g.fillOval(x - r, y - r, r << 1, r << 1);
	}

	// Arc

	public static void drawArc(Graphics g, int x, int y, int rx, int ry, int deg1, int deg2) {
		g.drawArc(x - rx, y - ry, rx << 1, ry << 1, deg1, deg2);
	}

	public static void fillArc(Graphics g, int x, int y, int rx, int ry, int deg1, int deg2) {
		g.fillArc(x - rx, y - ry, rx << 1, ry << 1, deg1, deg2);
	}

	public static void drawArc(Graphics g, int x, int y, int r, int deg1, int deg2) {
		g.drawArc(x - r, y - r, r << 1, r << 1, deg1, deg2);
	}

	public static void fillArc(Graphics g, int x, int y, int r, int deg1, int deg2) {
		g.fillArc(x - r, y - r, r << 1, r << 1, deg1, deg2);
	}

	public static void drawLine(Graphics g, int sx, int sy, double rad, int r) {
		// The end point is sx + r·cos(rad), sy + r·sin(rad), with the casts truncating toward
		// zero.
		g.drawLine(sx, sy, (int) (r * Math.cos(rad)) + sx, (int) (r * Math.sin(rad)) + sy);
	}

	// 補助的なメソッド

	public static void centeringMsg(String s, Graphics g, int sx, int sy) {
		FontMetrics fm = g.getFontMetrics();
		// The text is centred horizontally; the baseline sits half the height plus the font
		// descent from the top.
		g.drawString(s, (sx - fm.stringWidth(s)) >> 1, (sy >> 1) + fm.getDescent());
	}

	public static int getXCenter(String s, Graphics g, int sx) {
		FontMetrics fm = g.getFontMetrics();
		return (sx - fm.stringWidth(s)) >> 1;
	}

	public static int getYCenter(String s, Graphics g, int sy) {
		FontMetrics fm = g.getFontMetrics();
		return (sy >> 1) + fm.getDescent();
	}

	public static int getXLength(String s, Graphics g) {
		return g.getFontMetrics().stringWidth(s);
	}

	public static int getYLength(String s, Graphics g) {
		return g.getFontMetrics().getHeight();
	}

	/**
	 * Changes the caller's array, so shifting the same array twice moves it twice.
	 */
	public static void getShape(int a[], int base) {
		for (int i = 0; i < a.length; i++)
			a[i] += base;
	}

	public static void getShape(int a[], int b[], int base1, int base2) {
		getShape(a, base1);
		getShape(b, base2);
	}

	/**
	 * Rotates around the origin, so points must still be offsets; getNowShape rotates before it
	 * translates for this reason. (10,0) rotated by π/2 becomes (0,10).
	 */
	public static void lotate(int x[], int y[], double rad) {
		if (rad == 0) return;

		int len = x.length;

		for (int i = 0; i < len; i++) {
			double Xtmp = x[i] * Math.cos(rad) - y[i] * Math.sin(rad);
			double Ytmp = x[i] * Math.sin(rad) + y[i] * Math.cos(rad);

			x[i] = (int) (Math.round(Xtmp));
			y[i] = (int) (Math.round(Ytmp));
		}
	}

	public static void getNowShape(int x[], int y[], int base1, int base2, int rad) {
		lotate(x, y, rad);
		getShape(x, y, base1, base2);
	}

	public static void getNowShape(int x[], int y[], int base1, int base2, double rad) {
		lotate(x, y, rad);
		getShape(x, y, base1, base2);
	}

	/**
	 * An integer angle counts steps of 45 degrees: 2 means π/2. getNowShape's int overload uses
	 * this one.
	 */
	public static void lotate(int x[], int y[], int rad) {
		lotate(x, y, rad * Math.PI / 4.0);
	}

	/**
	 * The compound assignment narrows back to int: 5 scaled by 1.5 becomes 7.
	 */
	public static void getBai(int a[], double bai) {
		int len = a.length;
		for (int i = 0; i < len; i++)
			a[i] *= bai;
	}

	public static void getBai(int a[], int b[], double bai) {
		getBai(a, bai);
		getBai(b, bai);
	}

	public static double getRad(int x1, int y1, int x2, int y2) {
		// Passes dx before dy to atan2, so the angle is measured from the +y axis: dx=1, dy=0
		// gives π/2.
		return Math.atan2(x1 - x2, y1 - y2);
	}

}
