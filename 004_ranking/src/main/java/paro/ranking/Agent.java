/*
 * Moves and draws one figure on the field. Each update call adds the kick velocity and a decaying
 * slide offset to the position. Unless kicked, the figure also steers at a fixed speed toward the
 * Projectile passed in, while that projectile is inside a distance ring. kick and slide set the
 * integer state that update and draw read. The static frame arrays are shared by every instance
 * and must be assigned before draw, with index 0 drawn when idle or sliding and 1 when kicked.
 */
package paro.ranking;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import jp.ne.sk_mine.util.GraphicsFuncs;

public final class Agent implements Positioned {
	public Agent(double ax, double ay, String name, boolean myself, GameMaster parent) {
		x = ax;
		y = ay;
		self = myself;
		master = parent;
		label = name;
	}

	public final double getX() {
		return x;
	}

	@Override
	public final double getY() {
		return y;
	}

	/**
	 * Replaces the current velocity instead of adding to it, and records the integer position
	 * where the score popup starts.
	 */
	public final void kick(double angle, double speed) {
		kickSpeed = speed;
		vx = kickSpeed * Math.cos(angle);
		vy = kickSpeed * Math.sin(angle);
		state = 2;
		popupX = (int) x;
		popupY = (int) y;
	}

	/**
	 * Slide components shrink by 0.002 per update call, so a slide at speed 0.01 along the x axis
	 * ends after about five updates.
	 */
	public final void slide(double angle, double speed) {
		slideX = (speed * Math.cos(angle));
		slideY = (speed * Math.sin(angle));
		state = 1;
	}

	// state: 0 = idle, 1 = sliding, 2 = kicked
	public final boolean isKicked() {
		return this.state == 2;
	}

	public final boolean isSliding() {
		return this.state == 1;
	}

	public final void update(Projectile p) {
		x += vx + slideX;
		y += vy + slideY;

		// Each axis is clamped at zero instead of overshooting, and the state returns to idle only
		// once both axes are zero.
		if (this.slideX != 0.0) {
			if (this.slideX > 0.0) {
				this.slideX -= 0.002;
				if (this.slideX < 0.0)
					this.slideX = 0.0;
			} else {
				this.slideX += 0.002;
				if (this.slideX > 0.0)
					this.slideX = 0.0;
			}
			if ((this.slideX == 0.0) && (this.slideY == 0.0))
				this.state = 0;
		}
		if (this.slideY != 0.0) {
			if (this.slideY > 0.0) {
				this.slideY -= 0.002;
				if (this.slideY < 0.0)
					this.slideY = 0.0;
			} else {
				this.slideY += 0.002;
				if (this.slideY > 0.0)
					this.slideY = 0.0;
			}
			if ((this.slideX == 0.0) && (this.slideY == 0.0)) {
				this.state = 0;
			}
		}
		if (isKicked()) {
			this.age += 1;
			this.popupY = (int) (this.popupY - 0.01);
		} else {
			double dx = p.getX() - x;
			double dy = p.getY() - y;
			double d2 = dx * dx + dy * dy;
			// follow the projectile while it is within a ring around the agent
			if ((729.0D < d2) && (d2 < 6944.0D)) {
				if ((slideX != 0.0) || (slideY != 0.0)) {
					return;
				}
				double angle = Math.atan2(p.getY() - y, p.getX() - x);
				vx = (1.7 * Math.cos(angle));
				vy = (1.7 * Math.sin(angle));
			} else {
				vy = 0.0;
				vx = 0.0;
			}
		}
	}

	public final boolean isPlayer() {
		return self;
	}

	@Override
	public final void draw(Graphics g) {
		int flag = isKicked() ? 1 : 0;
		// The image is shifted 15 pixels up and left of the position, and the label bubble below
		// is placed relative to that offset.
		g.drawImage(self ? glowFrames[flag] : normalFrames[flag], (int) x - 15, (int) y - 15, master);

		if (isKicked()) {
			g.setFont(labelFont);
			FontMetrics fm = g.getFontMetrics();
			int cx = (int) x;
			int cy = (int) y - 15 - 12;

			int w = fm.stringWidth(label);
			int h = fm.getHeight();
			int px = cx - w / 2;
			int py = cy - 4 - fm.getDescent();
			int rectW = w + 8;
			int rectX = cx - rectW / 2;
			int rectY = cy - (h + 8);
			g.setColor(Color.WHITE);
			g.fillRoundRect(rectX, rectY, rectW, h + 8, 4, 4);

			int[] arrowX = { cx - 4, cx, cx + 4 };
			int[] arrowY = { cy, cy + 12, cy };

			g.fillPolygon(arrowX, arrowY, 3);
			g.setColor(Color.BLACK);
			g.drawString(label, px, py);

			if ((isKicked()) && (age < 200)) {
				g.setFont(new Font("Serif", Font.BOLD, 16));
				GraphicsFuncs.drawCenteringRoundedString(g, "+100", popupX, popupY, Color.WHITE, Color.BLUE);
			}
		}
	}

	public static Image[] normalFrames;
	public static Image[] glowFrames;
	private final boolean self;
	private final GameMaster master;
	private final Font labelFont = new Font("Serif", Font.BOLD, 14);
	private final String label;
	private double x;
	private double y;
	private int popupX;
	private int popupY;
	private double vx;
	private double vy;
	private double slideX;
	private double slideY;
	private double kickSpeed;
	private int age;
	private int state;
}
