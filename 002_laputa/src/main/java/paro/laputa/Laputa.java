/*
 * Plays a short scripted cartoon, then a small keyboard-steered scene, then one of four endings,
 * as an AWT applet that main can also host in a standalone window. The thread made by start loops
 * while it is still the current th: it sleeps sleep_time ms, then, holding the object lock, calls
 * event0, event1, event2 or ending according to stage and increments cnt. Each of those routines
 * draws a full frame into the offscreen image offi. paint adds speech balloons and copies offi to
 * the screen. A routine moves to the next stage by setting cnt to -1, so the loop's increment
 * restarts it at 0. The key listener changes the same fields from the event thread.
 */
package paro.laputa;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Laputa extends Applet implements Runnable {
	
	/**
	 * Only main reads these before init runs; init then overwrites them with the component's real
	 * size.
	 */
	static int		WIDTH    = 380, HEIGHT   = 360;
	static int      HALF_W, HALF_H;
/**
 * sleep_time is the per-frame delay in ms, kept within 1..100 by F1/F2. tmp_sleep holds the base
 * speed, so initialize and stage 1's exit can restore it after event0 sets 20.
 */
static int		sleep_time, tmp_sleep;
int				x, y, tmp, cnt;
int				tou_x, big_x, big_y, si_x, si_y;
/**
 * stage 0 is the opening, 1 the instructions, 2 play and 3 the ending. gochinn_cnt indexes
 * drawSi's angle table, and 0 means no swing.
 */
byte			stage, gochinn_cnt;
boolean			quit_FLG, end_FLG, paint_sleep_FLG;
boolean			up_FLG, down_FLG;
boolean			gochinn_FLG, si_grabbed_FLG, big_grabbed_FLG;
Hukidashi		hukidashi1, hukidashi2;
Graphics		offg;
Image			offi, i_tou, i_big, i_si;
Image[]			pa;
Font			basefont, normal_font;
MediaTracker	mt;

private boolean	mIsInited;
boolean			mIsApplication;
Frame			mFrame;


/**
 * Synchronized, so the R key cannot reset fields halfway through a frame that run is drawing under
 * the same lock. y needs HALF_H, so init calls this only after sizing.
 */
synchronized void
initialize()
{
	big_grabbed_FLG = si_grabbed_FLG = gochinn_FLG = down_FLG = up_FLG =
	end_FLG = quit_FLG = false;
	hukidashi2 = hukidashi1 = null;
	gochinn_cnt = stage = 0;
	cnt = 0;
	x = WIDTH;
	y = HALF_H >> 1;
	sleep_time = tmp_sleep;
}

public void
init()
{
	// In main, setSize runs before init, so this reads back the WIDTH/HEIGHT defaults.
	Dimension	di = getSize();
	WIDTH = di.width;
	HEIGHT = di.height;
	HALF_W = WIDTH >> 1;
	HALF_H = HEIGHT >> 1;

	offi = createImage(WIDTH, HEIGHT);
	offg = offi.getGraphics();
	basefont = offg.getFont();
	Hukidashi.font = new Font("Monospaced", Font.BOLD, 26);
	normal_font = new Font("Monospaced", Font.BOLD, 24);

	if (mIsApplication) { tmp_sleep = 54; }
	else {
		// A GameSpeed value that is not an integer makes parseInt throw.
		tmp_sleep = getParamInt("GameSpeed", 50);
	}

	mt = new MediaTracker(this);
	// loadImage registers each image with mt. A missing resource yields null and is not tracked.
	for (int i = 0; i < 3; i++)
		Hukidashi.image[i] = loadImage("waku"+i+".gif");

	i_si = loadImage("si.gif");
	i_tou = loadImage("tou.gif");
	i_big = loadImage("big.gif");

	pa = new Image[4];
	for (int i = 0; i < pa.length; i++)
		pa[i] = loadImage("pa"+i+".gif");

	initialize();
	addKeyListener(new KeyAdapter() {
		public void keyPressed(KeyEvent e) {
			switch (e.getKeyCode()) {
			  case KeyEvent.VK_S:
				synchronized (Laputa.this) {
					// S skips the opening only from stage 0 or 1. It resets, enters play and draws
					// the first play frame at once with cnt 0.
					if (stage < 2) {
						initialize();
						stage = 2;
						cnt = 0;
						event2(offg);
					}
				}
				break;
			  case KeyEvent.VK_R:
				initialize();
				break;
			  case KeyEvent.VK_Q:
				quit_FLG = true;
				if (mIsApplication) {
					mFrame.dispose();
					System.exit(0);
				}
				break;
			  case KeyEvent.VK_F1:
				// F1 shortens the delay, which speeds play; F2 lengthens it.
				if (--sleep_time < 1) sleep_time = 1;
				break;
			  case KeyEvent.VK_F2:
				if (++sleep_time > 100) sleep_time = 100;
				break;
			  case KeyEvent.VK_F3:
				paint_sleep_FLG = !paint_sleep_FLG;
				break;
			}
			// Movement is latched only during play. keyReleased clears it in any stage, so a key
			// held over a stage change does not stay stuck.
			if (stage != 2) return;
			switch (e.getKeyCode()) {
			  case KeyEvent.VK_UP:   case KeyEvent.VK_I: up_FLG = true;   break;
			  case KeyEvent.VK_DOWN: case KeyEvent.VK_K: down_FLG = true; break;
			}
		}
		public void keyReleased(KeyEvent e) {
			switch (e.getKeyCode()) {
			  case KeyEvent.VK_UP:   case KeyEvent.VK_I: up_FLG = false;   break;
			  case KeyEvent.VK_DOWN: case KeyEvent.VK_K: down_FLG = false; break;
			}
		}
	});
}

public void
run()
{
	requestFocus();

	Thread t = Thread.currentThread();

	try {
		// Waits up to 30 s for every tracked image. A timeout or error still lets the game start.
		mt.waitForAll(30000L); // wait at most 30sec
	}
	catch (Exception e) { ; }

	mIsInited = true;

	cnt = 0;

	// Exits once stop clears th or a later start replaces it.
	while (t == th) {
		if (quit_FLG || end_FLG) { repaint(); return; }

		sleep(sleep_time);

		synchronized (this) {
			switch (stage) {
			  case 0: event0(offg); break;
			  case 1: event1(offg); break;
			  case 2: event2(offg); break;
			  case 3: ending(offg); break;
			}
			repaint();
			cnt++;
		}
	}
}


// ********** Event 0 **********

void
event0(Graphics g)
{
	if (cnt < 110) { g.setColor(Color.black); }
	else { g.setColor(Color.white); }
	g.fillRect(0, 0, WIDTH, HEIGHT);

	// The switch on cnt is the timeline. At 230 cnt becomes -1, and run's increment makes it 0 for
	// stage 1's first frame; the 20 ms delay speeds up the text.
	switch (cnt) {
	  case 10:
		hukidashi1 = new Hukidashi(
		 g, "パズー！",
		 HALF_W + 60, HEIGHT - 70, 0
		);
		break;
	  case 50:
		hukidashi2 = new Hukidashi(
		 g, "シータ！",
		 HALF_W - 60, 70, 1
		);
		break;
	  case 100:
		hukidashi2 = hukidashi1 = null;
		break;

	  case 110:
		x = y = 44; // あぽどてぃっくシーター
		break;
	  case 120:
		hukidashi1 = new Hukidashi(
		 g, "パズー！",
		 HALF_W + 20, HALF_H + 30, 0
		);
		break;

	  case 170:
		hukidashi1 = null;
		x = 30; // 遍歴シーター
		y = 10;
		break;
	  case 180:
		hukidashi2 = new Hukidashi(
		 g, "シータぁぁぁぁ！",
		 HALF_W - 40, HALF_H - 40, 1
		);
		break;

	  default: break;

	  case 230:
		hukidashi2 = hukidashi1 = null;
		cnt = -1;
		stage = 1;
		sleep_time = 20;
		return;
	}

	// Grows the image each frame. At cnt 110, x=44 gives an 88×132 picture centred on HALF_W, and
	// x and y each grow by 1 per frame.
	if (110 <= cnt && cnt < 170) {
		g.drawImage(
		 i_si,
		 HALF_W - x, HALF_H + (HALF_H >> 1) - y,
		 x << 1, x * 3,
		 this
		);
		x++;
		y++;
		if (hukidashi1 != null) hukidashi1.move(0, -1);
	}

	if (170 <= cnt && cnt <= 230) {
		// cnt & 1 alternates two pictures every frame.
		g.drawImage(
		 pa[cnt & 1],
		 HALF_W - x, y,
		 x << 1, x * 6 / 5,
		 this
		);
		x += 2;
		y++;
		if (hukidashi2 != null) hukidashi2.move(0, 2);
	}
}

// ********** Event 1 **********

void
event1(Graphics g)
{
	g.setColor(Color.black);
	g.fillRect(0, 0, WIDTH, HEIGHT);

	g.setColor(Color.white);
	g.setFont(normal_font);
	FontMetrics	fm = g.getFontMetrics();

	String[]	msg = new String[4];
	msg[0] = "最後のチャンスだ";
	msg[1] = "すり抜けながらかっさらえ！";
	msg[2] = "下キーで下降！";
	msg[3] = "上キーで上空に逃げるんだ！";

	int			tmp;
	if (cnt < 180) {
		if (50 <= cnt) {
			tmp = HALF_W - (fm.stringWidth(msg[1]) >> 1);
			// Typewriter effect: one more character every two frames, with msg[1] starting at cnt
			// 50; at cnt 60 five characters show. Each character advances by its own width.
			for (int i = 0; i < msg[1].length() && i < (cnt-50)>>1; i++) {
				g.drawString(msg[1].substring(i, i+1), tmp, HALF_H + 50);
				tmp += fm.stringWidth(""+msg[1].charAt(i));
			}
		}
		tmp = HALF_W - (fm.stringWidth(msg[0]) >> 1);
		for (int i = 0; i < msg[0].length() && i < cnt>>1; i++) {
			g.drawString(msg[0].substring(i, i+1), tmp, HALF_H - 40);
			tmp += fm.stringWidth(""+msg[0].charAt(i));
		}
	}

	int	h;
	if (190 <= cnt && cnt < 400) {
		if (270 <= cnt) {
			tmp = HALF_W - (fm.stringWidth(msg[3]) >> 1);
			h = fm.getHeight();
			// The clip limits drawing to the line's box, so the text slides up from below into
			// view. At cnt 270 the baseline is 30 px low, and it settles at 300.
			g.clipRect(tmp, HALF_H + 50 - h, fm.stringWidth(msg[3]), h + 4);
			g.drawString(
			 msg[3], tmp, HALF_H + 50 + (cnt < 300 ? 300 - cnt : 0)
			);
			g.setClip(null);
		}
		tmp = HALF_W - (fm.stringWidth(msg[2]) >> 1);
		h = fm.getHeight();
		g.clipRect(tmp, HALF_H - 40 - h, fm.stringWidth(msg[2]), h + 4);
		g.drawString(
		 msg[2], tmp, HALF_H - 40 + (cnt < 220 ? 220 - cnt : 0)
		);
		g.setClip(null);
	}

	// Enters play at the base speed; cnt -1 becomes 0 after run's increment.
	if (cnt == 400) {
		stage = 2;
		cnt = -1;
		sleep_time = tmp_sleep;
	}
}


// ********* Event 2 **********

void
event2(Graphics g)
{
	if (cnt == 0) {
		// At cnt 0 the tower, rock and figure start at tou_x = -250, left of the view, and scroll
		// right 5 px per frame.
		x = WIDTH - 130; y = 62;
		tou_x = - 250;
		big_x = tou_x + 5; big_y = HEIGHT - 145;
		si_x = tou_x + 180; si_y = HEIGHT - 125;
		hukidashi2 = hukidashi1 = null;
	}

	g.setColor(Color.white);
	g.fillRect(0, 0, WIDTH, HEIGHT);

	// 聳え岩
	g.drawImage(i_big, big_x, big_y, this);

	// シ
	drawSi(g, si_x, si_y);

	// 塔
	g.drawImage(i_tou, tou_x, HEIGHT - 80, this);

	// 横顔
	g.drawImage(pa[2+(cnt & 1)], x, y, this);
	tou_x += 5;
	// A grabbed object stops scrolling and follows the player's vertical moves instead.
	if (!big_grabbed_FLG) big_x += 5;
	if (!si_grabbed_FLG)  si_x += 5;

	// tmp keeps y from before input, so the change can be applied to carried objects. Rising stops
	// at 60 and is 1 px slower with the rock; sinking stops at HEIGHT-180.
	tmp = y;
	if (up_FLG && y > 60) {
		if (big_grabbed_FLG) { y--; }
		else { y -= 2; }
	}
	if (down_FLG && y < HEIGHT - 180) { y += 2; }
	if (tmp != y) {
		if (big_grabbed_FLG) { big_y += y - tmp; }
		if (si_grabbed_FLG)  { si_y += y - tmp; }
	}

	// Grabs si when the player's hand box overlaps it and x+38 passes si_x-4.
	if (!si_grabbed_FLG &&
	 x + 38 > si_x - 4 &&
	 isAttacked(
	  x + 32, y + 52, 12, 33,
	  si_x - 8, si_y, 8, 16
	 )
	) {
		si_grabbed_FLG = true;
	}
	// While si is carried, the first contact with the rock sets gochinn_FLG, starts the swing and
	// opens a balloon; later contacts do nothing.
	if (si_grabbed_FLG && !gochinn_FLG &&
	 isAttacked(
	  si_x - 5, si_y + 20, 8, 16,
	  big_x, big_y, 32, 60
	 )
	) {
		gochinn_FLG = true;
		gochinn_cnt = 1;
		hukidashi1 = new Hukidashi(
		 g, "ごちん",
		 si_x - 40, si_y + 60, 1
		);
	}
	// The rock can be grabbed only while si is not held, so at most one of the two grabs happens.
	if (!si_grabbed_FLG && !big_grabbed_FLG && isAttacked(
	 x + 32, y + 52, 12, 34,
	 big_x, big_y, 32, 40
	)) big_grabbed_FLG = true;
	if (tou_x > WIDTH - 20) hukidashi1 = null;

	// Play ends once the tower is 80 px past the right edge.
	if (tou_x > WIDTH + 80) {
		stage = 3;
		cnt = -1;
	}
}

void
drawSi(Graphics g, int ox, int oy)
{
	// Rebuilt on each call because getNowShape overwrites the points in place.
	int[][]	ori = {
		{ -4, -1, 1, -4, 0,  0, -1, 6,  9, 2, 4 },
		{ 20, 10, -27, -16, 4, -8, -15, -10, -21, 11, 20 }
	};
	int[]	angles = {
	 0,
	 -25, -40, -45, -40, -25, 0, 25, 40, 45, 40, 25, 
	 0, -15, -20, -15, 0, 15, 20, 15
	};

	int dy = 25;
	// Shifts every point 25 px down, so the rotation pivots above the figure at (ox, oy).
	for (int i = 0; i < ori[1].length; i++) ori[1][i] += dy;

	getNowShape(ori, ox, oy, angles[gochinn_cnt] * Math.PI / 180);
	g.setColor(Color.black);
	// Joins consecutive points except after 1, 3, 6 and 8. Four more lines join the limbs, and
	// point 6 is the head, a 10 px disc.
	for (int i = 0; i < 10; i++)
		if (i != 1 && i != 3 && i != 6 && i != 8)
			g.drawLine(
			 ori[0][i], ori[1][i], ori[0][i+1], ori[1][i+1]
			);
	g.drawLine(ori[0][1], ori[1][1], ori[0][4],  ori[1][4]);
	g.drawLine(ori[0][3], ori[1][3], ori[0][5],  ori[1][5]);
	g.drawLine(ori[0][7], ori[1][7], ori[0][5],  ori[1][5]);
	g.drawLine(ori[0][9], ori[1][9], ori[0][4],  ori[1][4]);
	g.fillOval(ori[0][6] - 5, ori[1][6] - 5, 10, 10);

	// While swinging, moves one angle per frame. After index 19 it wraps to 0 (20 entries), which
	// ends the swing.
	if (gochinn_cnt > 0 && ++gochinn_cnt == angles.length)
		 gochinn_cnt = 0;
}

void
getNowShape(int[][] shape, int ox, int oy, double grd)
{
	double	tx, ty;
	for (int i = 0; i < shape[0].length; i++) {
		// Standard 2D rotation by grd radians. The result is truncated toward zero before the
		// origin is added.
		tx = shape[0][i] * Math.cos(grd) - shape[1][i] * Math.sin(grd);
		ty = shape[0][i] * Math.sin(grd) + shape[1][i] * Math.cos(grd);
		shape[0][i] = (int) tx + ox;
		shape[1][i] = (int) ty + oy;
	}
}

boolean
isAttacked(
 int ax, int ay, int aw, int ah,
 int bx, int by, int bw, int bh)
{
	// Boxes overlap when, on each axis, the centre distance is below half the summed sizes.
	// Example: a x=0,w=12 (centre 6) and b x=10,w=8 (centre 14) give 8 < 10. Edges that only touch
	// do not count.
	if (
	Math.abs(ax + (aw >> 1) - (bx + (bw >> 1)))
	 < (aw+bw) >> 1 &&
	Math.abs(ay + (ah >> 1) - (by + (bh >> 1)))
	 < (ah+bh) >> 1)
		return true;

	return false;
}


// ********** Ending **********

void
ending(Graphics g)
{
	// Once the figure is past -140, shows the result. Rank order: rock, then si without a bump,
	// then si with a bump, then nothing.
	if (x < -140) {
		g.setColor(Color.black);
		g.fillRect(0, 0, WIDTH, HEIGHT);

		// メッセージ
		String s_end = "The End";
		String s_end2;
		if (big_grabbed_FLG) { s_end2 = "Ending C: \"Wonderful!\""; }
		else if (si_grabbed_FLG) {
			if (gochinn_FLG) { s_end2 = "Ending B: \"Good!\""; }
			else { s_end2 = "Ending A: \"Excellent!!\""; }
		}
		else { s_end2 = "Ending D: \"Poor!\""; }
		
		offg.setFont(new Font("Serif", Font.BOLD, 30));
		offg.setColor(new Color(170, 170, 170));
		// A grey copy at +1 under a white copy at -1 gives a raised look.
		centeringMsg(offg, s_end, HALF_W + 1, HALF_H - 70 + 1);
		offg.setColor(Color.white);
		centeringMsg(offg, s_end, HALF_W - 1, HALF_H - 70 - 1);
		
		offg.setFont(new Font("Serif", Font.BOLD, 26));
		offg.setColor(new Color(170, 170, 170));
		centeringMsg(offg, s_end2, HALF_W + 1, HALF_H + 20 + 1);
		offg.setColor(Color.white);
		centeringMsg(offg, s_end2, HALF_W - 1, HALF_H + 20 - 1);

		offg.setFont(new Font("Monospaced", Font.PLAIN, 16));
		centeringMsg(offg, "※Sキーでオープニングをスキップできます。", HALF_W, HEIGHT - 60);
		centeringMsg(offg, "Rでリセット、Qで終了です。", HALF_W, HEIGHT - 40);

		return;
	}

	g.setColor(Color.white);
	g.fillRect(0, 0, WIDTH, HEIGHT);

	// Sprites vanish past -70, but x keeps falling until the result screen.
	if (x > - 70) {
		// 聳え岩
		if (big_grabbed_FLG)
			g.drawImage(i_big, big_x, big_y, this);

		// シ
		if (si_grabbed_FLG) drawSi(g, si_x, si_y);

		// 横顔
		g.drawImage(pa[2+(cnt & 1)], x, y, this);
	}

	if (cnt == 100) hukidashi2 = hukidashi1 = null;

	tmp = x;
	if (big_grabbed_FLG) {
		if (cnt == 20) hukidashi1 = new Hukidashi(
		 g, "急に男になったね",
		 x - 50, y - 10, 2
		);
	}
	else if (si_grabbed_FLG) {
		if (gochinn_FLG) {
			if (cnt == 20) hukidashi1 = new Hukidashi(
			 g, "グズは嫌いだよ",
			 x - 50, y + 120, 1
			);
		}
		else {
			if (cnt == 20) hukidashi1 = new Hukidashi(
			 g, "行こうおばさん！",
			 x - 50, y + 80, 1
			);
			if (cnt == 40) hukidashi2 = new Hukidashi(
			 g, "船長とお呼び",
			 x - 50, y - 10, 2
			);
			if (cnt == 90) hukidashi2 = hukidashi1 = null;
			// In ending A the figure backs right 3 px per frame for cnt 91–99, then leaves at 12
			// px per frame instead of 7.
			if (90 < cnt && cnt < 100) x += 3;
		}
	}
	else if (cnt == 20) {
		hukidashi1 = new Hukidashi(
		 g, "シャルルやもっと低く飛びな",
		 x - 60, y - 10, 2
		);
	}

	if (cnt > 100) {
		if (si_grabbed_FLG && !gochinn_FLG) { x -= 12; }
		else { x -= 7; }
	}

	// Carried objects follow the figure's horizontal moves.
	if (tmp != x) {
		if (si_grabbed_FLG) si_x += x - tmp;
		if (big_grabbed_FLG) big_x += x - tmp;
	}
}


// ********** Others **********

public void
paint(Graphics g)
{
	// Draws nothing until run has finished waiting for images.
	if (! mIsInited) return;

	if (quit_FLG) {
		offg.setColor(Color.black);
		offg.fillRect(0, 0, WIDTH, HEIGHT);

		String s = "See You Again!!";
		offg.setFont(new Font("Serif", Font.BOLD, 28));
		offg.setColor(new Color(170, 170, 170));
		centeringMsg(offg, s, HALF_W + 1, HALF_H + 1);
		offg.setColor(Color.white);
		centeringMsg(offg, s, HALF_W - 1, HALF_H - 1);
		g.drawImage(offi, 0, 0, this);
		return;
	}

	// Balloons are drawn onto offi after the frame, so the next frame's full background erases
	// them.
	if (hukidashi1 != null) hukidashi1.paint(offg, this);
	if (hukidashi2 != null) hukidashi2.paint(offg, this);

	if (paint_sleep_FLG) {
		offg.setColor(Color.red);
		offg.setFont(basefont);
		offg.drawString(
		 "Game Speed : " + sleep_time, 5, 40
		);
	}

	g.drawImage(offi, 0, 0, this);
}

void
centeringMsg(Graphics g, String msg, int x, int y)
{
	FontMetrics	fm = g.getFontMetrics();
	// Centres the text on x by half its width. The baseline sits at y plus half of (ascent −
	// descent), which centres the glyphs vertically on y. Subtraction binds before >>.
	g.drawString(msg,
	 x - (fm.stringWidth(msg) >> 1),
	 y + (fm.getAscent() - fm.getDescent()  >> 1));
	return;
}

final Image
loadImage(String filename)
{
	// Reads the whole resource into memory and builds the image from those bytes. It returns null
	// if the resource is missing or a read fails.
	InputStream in = getClass().getResourceAsStream(filename);
	if (in == null) return null;

	ByteArrayOutputStream out = new ByteArrayOutputStream();
	byte[] buff = null;
	try {
		// a zero-length buffer would never reach end of stream
		buff = new byte[Math.max(in.available(), 4096)];
		int read = 0;
		while ((read = in.read(buff)) != -1) out.write(buff, 0, read);
	}
	catch (IOException e) { e.printStackTrace(); return null; }

	try {
		in.close();
		out.close();
	}
	catch (IOException e) { ; }

	Image img = getToolkit().createImage(out.toByteArray());

	// Registered with ID 0, so run's waitForAll covers it.
	mt.addImage(img, 0);

	return img;
}

final boolean
getParamBool(String param_name)
{
	String bool = getParameter(param_name);
	// Only "true", in any case, gives true.
	return bool == null ? false : Boolean.valueOf(bool).booleanValue();
}

final int
getParamInt(String param_name, int default_value)
{
	String n = getParameter(param_name);
	return n == null ? default_value : Integer.parseInt(n);
}

Thread th;

/**
 * Each call makes a new thread, and the old loop exits because th no longer matches it.
 */
public final void
start()
{
	(th = new Thread(this)).start();
}

public final void
stop()
{
	// The loop notices on its next pass, after at most one frame.
	th = null;
}

public static final void
sleep(int time)
{
	try { Thread.sleep(time); }
	catch (InterruptedException e) { ; }
}

public final void
update(Graphics g)
{
	// Skips the default background clear before paint, which avoids flicker; paint covers the
	// whole area anyway.
	paint(g);
}


public static void
main(String[] args)
{
	// Hosts the applet in a fixed-size window a little larger than the content. The window is
	// centred on screen and raised 20 px.
	Frame frame = new Frame("P&C");
	frame.setResizable(false);

	final Laputa laputa = new Laputa();
	laputa.setSize(WIDTH, HEIGHT);

	frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			// Closing the window exits the process.
			laputa.quit_FLG = true;
			frame.dispose();
			System.exit(0);
		}	
	});

	laputa.mIsApplication = true;
	laputa.mFrame = frame;

	frame.add(laputa);

	frame.setSize(WIDTH + 5, HEIGHT + 30);
	Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
	frame.setLocation((dim.width - WIDTH) >> 1, ((dim.height - HEIGHT) >> 1) - 20);
	frame.setVisible(true);

	// Called after the frame is shown, so the component is displayable when init's createImage
	// runs.
	laputa.init();
	laputa.start();
}

}
