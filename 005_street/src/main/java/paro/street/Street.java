/*
 * Runs a two-player fighting game either as an applet or, through main, inside its own frame. init
 * builds an off-screen image, a static background image, two Mine objects linked as each other's
 * enemy, and a key listener. start launches a thread whose run loop moves both players, tests each
 * player's bullets against the other, and repaints. paint copies the background, then draws energy
 * bars, players, the intro messages and the win text, and finally copies the result to the screen.
 * Loop, listener and paint share static flags, so init must run before start.
 */
package paro.street;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Random;

public final class Street extends Applet implements Runnable {
	/**
	 * WIDTH and HEIGHT start at 600x400 for main, and the applet path replaces them with its own
	 * size; sleep_time is the per-frame delay in milliseconds, kept within 1..100 by F1/F2.
	 */
	static int
		WIDTH = 600,
		HEIGHT = 400,
		times,
		sleep_time;

	/**
	 * Sizes mine and no_my_move_FLG, but initialize and run address players 0 and 1 directly, so
	 * changing this alone adds no player.
	 */
	static int my_num = 2;
	static Mine[] mine;

	private static boolean
		stage_start_FLG;

	/**
	 * While true, player movement and attack keys are ignored on both press and release; set by
	 * initialize and on a knockout, cleared when the "Fight!!" message ends.
	 */
	static boolean
		no_key_FLG;

	private static boolean
		gameover_FLG,
		cnt_stop_FLG;

	/**
	 * P toggles pause_FLG; F3 toggles paint_sleep_FLG, which shows the current speed on screen.
	 */
	static boolean
		pause_FLG,
		paint_sleep_FLG;

	private static boolean
		msg_FLG;

	/**
	 * Set by Q or by closing the window; stops the run loop and makes paint show the farewell
	 * screen.
	 */
	static boolean
		quit_FLG;

	private static boolean[] no_my_move_FLG;

   	private static boolean no_sleep_FLG;

	static boolean
		sound_FLG;

	static Random rand = new Random();

	static Font
		basefont, stagefont, stageCfont, bonusfont;

	FlowString
		pause_msg;

	Thread th;
	/**
	 * offg draws the frame in offi; backI holds the scene drawn once by setBackGround and copied
	 * at the start of every frame.
	 */
	static Graphics offg, backG;
	static Image offi, backI;

	/**
	 * Counts paints since a player died; the win text appears on the 20th.
	 */
	int over_cnt;

	FlowString msg;

	/**
	 * Set by the game thread, so paint draws nothing before run starts.
	 */
	private boolean mIsInited;  // 初期化完了
	boolean mIsApplication;      // applet/application
	Frame mFrame;  // アプリの場合のフレーム

	private void myInit() {

		over_cnt = 0;
		times = 0;

		stage_start_FLG = true;
		pause_FLG = gameover_FLG = quit_FLG = msg_FLG = false;

		for (int i = 0; i < my_num; i++)
			no_my_move_FLG[i] = false;
	}

	/**
	 * Synchronized on the applet like the body of the run loop, so an R reset never swaps in new
	 * Mine objects during a move/hit step.
	 */
	final synchronized void AllInitialize() {
		initialize();
		myInit();
	}

	/**
	 * Needs offg and the mine array from init. Rebuilds both players, locks the keys, prepares the
	 * centred "Final Round" message and redraws the background into backG.
	 */
	void initialize() {

		mine[0] = new Mine(0);
		mine[1] = new Mine(1);

		mine[0].enemy = mine[1];
		mine[1].enemy = mine[0];

		no_key_FLG = true;

		msg = new FlowString(new Font("Serif", Font.BOLD, 30), "Final Round", 0, 0);
		msg.centering(offg, WIDTH, HEIGHT);
		msg.setColor(Color.red);
		msg.gradOK(false);
		msg.blinkOK(false, 15);

		setBackGround(backG);
	}

	// ----------------------------------

	public final void init() {

		// As an applet the page decides the size; in application mode WIDTH/HEIGHT keep the values
		// main already used to size the component.
		if (!mIsApplication) {
			Dimension size = getSize();
			WIDTH = size.width;
			HEIGHT = size.height;
		}

		// Both buffers must exist before any message is centred and before initialize draws the
		// background into backG.
		offi = createImage(WIDTH, HEIGHT);
		offg = offi.getGraphics();
		backI = createImage(WIDTH, HEIGHT);
		backG = backI.getGraphics();

		if (mIsApplication) {
			sleep_time = 54;
			sound_FLG = true;
		} else {
			// A missing GameSpeed parameter reads as 0 and becomes 50; a non-numeric one makes
			// Integer.valueOf throw NumberFormatException.
			sleep_time = getParamInt("GameSpeed");
			if (sleep_time == 0) sleep_time = 50;
			sound_FLG = getParamBool("sound");
		}

        basefont = offg.getFont();
        stagefont = new Font("Serif", Font.BOLD, 26);
        stageCfont = new Font("Serif", Font.ITALIC, 30);
        bonusfont = new Font("Serif", Font.BOLD, 15);

		pause_msg = new FlowString(stagefont, "PAUSE", getXCenter("PAUSE", offg, stagefont), 204);
		pause_msg.rainbowOK(true);

		// Called before initialize creates the Mine objects.
		GameCharacter.init(WIDTH, HEIGHT);

		mine = new Mine[my_num];

		no_my_move_FLG = new boolean[my_num];

		initialize();

		myInit();

		// System keys (P, Q, R, F1 to F4) work even while keys are locked; only the default branch
		// checks no_key_FLG.
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				int key = e.getKeyCode();

				switch (key) {
					case KeyEvent.VK_P:
						pause_FLG = !pause_FLG;

						// Resetting cnt on resume restarts the PAUSE animation from the beginning
						// next time.
						if (!pause_FLG)
							pause_msg.cnt = 0;
						break;
					case KeyEvent.VK_Q:
						quit_FLG = true;
						repaint();

						// アプリの場合は終了させる
						if (mIsApplication) {
							mFrame.dispose();
							System.exit(0);
						}
						break;
					case KeyEvent.VK_R:
						// After the reset, start creates a new thread; the old loop sees th
						// changed and exits, and this also resumes play after a game over ended
						// the old thread.
						AllInitialize();
						start();
						break;
					case KeyEvent.VK_F1:
						// F1 lowers the delay (faster) down to 1; F2 raises it up to 100.
						if (--sleep_time < 1)
							sleep_time = 1;
						break;
					case KeyEvent.VK_F2:
						if (++sleep_time > 100)
							sleep_time = 100;
						break;
					case KeyEvent.VK_F3:
						paint_sleep_FLG = !paint_sleep_FLG;
						break;
					case KeyEvent.VK_F4:
						sound_FLG = !sound_FLG;
						break;
					default:
						if (no_key_FLG) return;
						switch (key) {
							// Player 0 moves with J I L K, each passing its own number to
							// setKeyNum and setting the matching flag; A S Z X pick attacks 0 to
							// 3.
							case KeyEvent.VK_J:
								mine[0].setKeyNum(7, true);
								mine[0].left_FLG = true;
								break;
							case KeyEvent.VK_I:
								mine[0].setKeyNum(5, true);
								mine[0].up_FLG = true;
								break;
							case KeyEvent.VK_L:
								mine[0].setKeyNum(3, true);
								mine[0].right_FLG = true;
								break;
							case KeyEvent.VK_K:
								mine[0].setKeyNum(1, true);
								mine[0].down_FLG = true;
								break;
							case KeyEvent.VK_A:
								mine[0].setAttack(0);
								break;
							case KeyEvent.VK_S:
								mine[0].setAttack(1);
								break;
							case KeyEvent.VK_Z:
								mine[0].setAttack(2);
								break;
							case KeyEvent.VK_X:
								mine[0].setAttack(3);
								break;

							// Player 1 uses the arrow keys in the same way, with numpad 1, 3, 0
							// and decimal for attacks 0 to 3.
							case KeyEvent.VK_LEFT:
								mine[1].setKeyNum(7, true);
								mine[1].left_FLG = true;
								break;
							case KeyEvent.VK_UP:
								mine[1].setKeyNum(5, true);
								mine[1].up_FLG = true;
								break;
							case KeyEvent.VK_RIGHT:
								mine[1].setKeyNum(3, true);
								mine[1].right_FLG = true;
								break;
							case KeyEvent.VK_DOWN:
								mine[1].setKeyNum(1, true);
								mine[1].down_FLG = true;
								break;
							case KeyEvent.VK_NUMPAD1:
								mine[1].setAttack(0);
								break;
							case KeyEvent.VK_NUMPAD3:
								mine[1].setAttack(1);
								break;
							case KeyEvent.VK_NUMPAD0:
								mine[1].setAttack(2);
								break;
							case KeyEvent.VK_DECIMAL:
								mine[1].setAttack(3);
								break;
						}
						break;
				}
			}

			// Release undoes the flags set on press; releasing down also clears syagami_FLG.
			// Attack keys have no release action.
			public void keyReleased(KeyEvent e) {
				if (no_key_FLG) return;

				switch (e.getKeyCode()) {
					case KeyEvent.VK_J:
						mine[0].setKeyNum(7, false);
						mine[0].left_FLG = false;
						break;
					case KeyEvent.VK_I:
						mine[0].setKeyNum(5, false);
						mine[0].up_FLG = false;
						break;
					case KeyEvent.VK_L:
						mine[0].setKeyNum(3, false);
						mine[0].right_FLG = false;
						break;
					case KeyEvent.VK_K:
						mine[0].setKeyNum(1, false);
						mine[0].down_FLG = false;
						mine[0].syagami_FLG = false;
						break;

					case KeyEvent.VK_LEFT:
						mine[1].setKeyNum(7, false);
						mine[1].left_FLG = false;
						break;
					case KeyEvent.VK_UP:
						mine[1].setKeyNum(5, false);
						mine[1].up_FLG = false;
						break;
					case KeyEvent.VK_RIGHT:
						mine[1].setKeyNum(3, false);
						mine[1].right_FLG = false;
						break;
					case KeyEvent.VK_DOWN:
						mine[1].setKeyNum(1, false);
						mine[1].down_FLG = false;
						mine[1].syagami_FLG = false;
						break;

				}
			}
		});
	}

	/**
	 * Draws the static scene once into g (backG): a 70-pixel sky band, and a crescent moon made by
	 * covering a radius-20 disc with a sky-coloured radius-16 disc 10 pixels to the right.
	 */
	void setBackGround(Graphics g) {

		// sky
		g.setColor(new Color(0, 0, 160));
		g.fillRect(0, 0, WIDTH, 70);

		g.setColor(new Color(255, 255, 210));
		Useful.fillOval(g, 200, 50, 20);
		g.setColor(new Color(0, 0, 160));
		Useful.fillOval(g, 210, 50, 16);

		// (HEIGHT/2)/3 strips of 3 pixels each, getting lighter; at height 400 that is 66 strips,
		// the last with j=195 and b=225. The 255 clamps only take effect once HEIGHT reaches 522.
		for (int i = 0; i < (HEIGHT >> 1) / 3; i++) {
			int j;
			j = i * 3;
			if (j > 255) j = 255;
			int b = 160 + i;
			if (b > 255) b = 255;

			g.setColor(new Color(j, j, b));
			g.fillRect(0, 70 + i * 3, WIDTH, 3);
		}

		// mountain
		g.setColor(new Color(0, 80, 120));

		// Offsets around a base point; getShape moves them in place to (WIDTH/2+30, HEIGHT/2), so
		// at 600x400 the flat peak spans x 320..340 at y 80.
		int px[] = {-80, -60, -50, -70, -10, 10, 70, 50, 60, 80};
		int py[] = {0, -60, -80, -80, -120, -120, -80, -80, -60, 0};
		Useful.getShape(px, py, (WIDTH >> 1) + 30, HEIGHT >> 1);

		g.fillPolygon(px, py, px.length);

		// ground
		g.setColor(new Color(0, 160, 0));
		// The lower half covers the end of the gradient strips.
		g.fillRect(0, HEIGHT >> 1, WIDTH, HEIGHT >> 1);

		// wall
		for (int i = 10; i < WIDTH; i += 10)
			for (int j = 0; j < 3; j++) {
				// Posts every 10 pixels, each three lines wide on both sides of i, getting darker
				// outward: (150,250,150), (100,220,100), (50,190,50).
				g.setColor(new Color(150 - j * 50, 250 - j * 30, 150 - j * 50));
				g.drawLine(i + j, HEIGHT >> 1, i + j, HEIGHT - 70);
				g.drawLine(i - j, HEIGHT >> 1, i - j, HEIGHT - 70);
			}

		for (int i = 0; i < 4; i++) {

			// Rail along the horizon, shaded the same way, four lines above and below it.
			g.setColor(new Color(150 - i * 50, 250 - i * 30, 150 - i * 50));

			g.drawLine(0, (HEIGHT >> 1) + i, WIDTH, (HEIGHT >> 1) + i);
			g.drawLine(0, (HEIGHT >> 1) - i, WIDTH, (HEIGHT >> 1) - i);
		}

		// floor
		g.setColor(new Color(255, 200, 130));
		g.fillRect(0, HEIGHT - 80, WIDTH, 90);
		g.setColor(Color.black);
		// Perspective lines fan out from the centre, 2 pixels apart at the top and 3 at the
		// bottom; the loop runs while 2i < WIDTH/2, which is 150 times at width 600.
		for (int i = 0; (i << 1) < WIDTH >> 1; i++) {
			g.drawLine((WIDTH >> 1) + (i << 1), HEIGHT - 80, (WIDTH >> 1) + i * 3, HEIGHT);
			g.drawLine((WIDTH >> 1) - (i << 1), HEIGHT - 80, (WIDTH >> 1) - i * 3, HEIGHT);
		}
	}

	//=
	//= Execute
	//=

	public final void run() {
		// Takes focus so key events reach the applet.
		requestFocus();

		Thread thisThread = Thread.currentThread();
		mIsInited = true;

		// Ends when stop or start replaces th, or through the quit and game-over returns.
		while (thisThread == th) {
			if (quit_FLG) return;
			// While paused nothing moves; the frame is only repainted.
			if (pause_FLG)
				repaint();
			else {
				synchronized (this) {
					if (gameover_FLG) return;

					// On the first frame with any energy at or below zero, keys are locked and
					// each player loses bullet[0] and gets flgDown. The no_key_FLG check makes
					// this happen only once, and not during the intro, when keys are already
					// locked.
					if (mine[0].energy <= 0 || mine[1].energy <= 0) {
						if (!no_key_FLG) {
							no_key_FLG = true;
							for (int i = 0; i < 2; i++) {
								mine[i].bullet[0] = null;
								mine[i].flgDown();
							}
						}
					}

					// Player 0 moves and hits before player 1 moves; both bullet slots of each
					// player are tested against the opponent.
					for (int i = 0; i < 2; i++) {
						mine[i].move();
						for (int j = 0; j < 2; j++) {
							if (mine[i].bullet[j] != null)
								if (i == 0)
									mine[1].isAttacked(mine[i].bullet[j]);
								else
									mine[0].isAttacked(mine[i].bullet[j]);
						}
					}

					repaint();
				}

				// Sleeping outside the lock lets an R reset take it between frames.
				sleep(sleep_time);
			}
		}
	}

	/**
	 * update calls this directly, with no clearing, because offi covers the whole area.
	 */
	public final void paint(Graphics g) {
		if (!mIsInited) return;

		if (quit_FLG) {
			paintQuitMsg(offg);
			g.drawImage(offi, 0, 0, this);
			return;
		}

		if (pause_FLG) {
			// pauseEvent always returns true, so a paused screen is the last frame with PAUSE
			// drawn over it.
			if (pauseEvent(offg)) {
				if (paint_sleep_FLG) {
					offg.setColor(Color.red);
					offg.setFont(basefont);
					offg.drawString("Game Speed : " + sleep_time, 5, 10);
				}

				g.drawImage(offi, 0, 0, this);
				return;
			}
		}

		// 背景をコピー
		offg.drawImage(backI, 0, 0, this);

		// 2Dイベント
		etc2Event(offg);


		mine[0].paint(offg);
		mine[1].paint(offg);

		g.setFont(basefont);
		if (paint_sleep_FLG) {
			offg.setColor(Color.red);
			offg.setFont(basefont);
			offg.drawString("Game Speed : " + sleep_time, 5, 40);
		}

		// メッセージ表示
		if (msg != null) {
			// After 29 counts "Final Round" turns into "Fight!!" and restarts; when "Fight!!"
			// finishes, the message is dropped and the keys are unlocked.
			msg.paint(offg);
			if (msg.cnt == 29) {
				if (msg.str == "Final Round") {
					msg.str = "Fight!!";
					msg.centering(offg, WIDTH, HEIGHT);
					msg.cnt = 0;
					msg.blinkOK(false, 15);
				} else {
					msg = null;
					no_key_FLG = false;
				}
			}
		}

		// ゲームオーバー判定
		if (isGameOver()) {
			// Makes the run loop return on its next pass, so the win text stays as the final
			// frame.
			gameover_FLG = true;
			offg.setColor(Color.red);
			offg.setFont(new Font("Serif", Font.BOLD, 24));
			Useful.centeringMsg("You Win!", offg, WIDTH, HEIGHT);
		}

		g.drawImage(offi, 0, 0, this);
	}

	boolean pauseEvent(Graphics g) {
		pause_msg.paint(g);

		return true;
	}

	void paintQuitMsg(Graphics g) {
		g.setColor(Color.black);
		g.fillRect(0, 0, WIDTH, HEIGHT);

		g.setFont(stagefont);
		g.setColor(Color.white);
		centeringMsg("See you again!", g);
	}

	void etc2Event(Graphics g) {
		mine[0].paintEnergy(g);
		mine[1].paintEnergy(g);
	}

	/**
	 * Counts paint calls while a player is dead and returns true only on the exact 20th call.
	 */
	boolean isGameOver() {
		if (mine[0].isDead() || mine[1].isDead()) {
			over_cnt++;
			if (over_cnt == 20)
				return true;
		}
		return false;
	}

	//=
	//= Util
	//=

	final int getXCenter(String s, Graphics g) {
		return Useful.getXCenter(s, g, WIDTH);
	}

	/**
	 * Measures in font f, then leaves g set to basefont, not to the font it had before.
	 */
	final int getXCenter(String s, Graphics g, Font f) {
		g.setFont(f);
		int tmp = Useful.getXCenter(s, g, WIDTH);
		g.setFont(basefont);
		return tmp;
	}

	final int getYCenter(String s, Graphics g) {
		return Useful.getYCenter(s, g, HEIGHT);
	}

	final int getYCenter(String s, Graphics g, Font f) {
		g.setFont(f);
		int tmp = Useful.getYCenter(s, g, HEIGHT);
		g.setFont(basefont);
		return tmp;
	}

	void centeringMsg(String s, Graphics g) {
		Useful.centeringMsg(s, g, WIDTH, HEIGHT);
	}

	final int getParamInt(String name) {
		String str = getParameter(name);
		if (str == null) return 0;
		return Integer.valueOf(str).intValue();
	}

	/**
	 * Only the text "true", in any case, gives true.
	 */
	public final boolean getParamBool(String name) {
		String str = getParameter(name);
		if (str == null) return false;
		return Boolean.valueOf(str).booleanValue();
	}

	/**
	 * Each call starts a new thread; stop clears th, so the loop exits at its next check, after
	 * the current sleep.
	 */
	public final void start() {
		th = new Thread(this);
		th.start();
	}

	public final void stop() {
		th = null;
	}

	/**
	 * An interrupt is ignored apart from ending the sleep early.
	 */
	public static final void sleep(int cnt) {
		try {
			Thread.sleep(cnt);
		} catch (InterruptedException e) {
		}
	}

	public final void update(Graphics g) {
		paint(g);
	}

	// ----------------------------------

	// main
	public static void main(String[] args) {
		//	 インスタンスを作成
		final Frame frame = new Frame("SF");
		frame.setResizable(false);

		// メインクラス表示
		final Street street = new Street();
		// init keeps these default sizes in application mode, so setting the size here matches the
		// buffers.
		street.setSize(WIDTH, HEIGHT);

		// リスナーも登録しておく
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Street.quit_FLG = true;
				frame.dispose();
				System.exit(0);
			}
		});

		// フラグを設定
		street.mIsApplication = true;
		street.mFrame = frame;

		// フレームに加える
		frame.add(street);

		// サイズ、表示位置の設定
		frame.setSize(WIDTH + 5, HEIGHT + 30);
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();

		frame.setLocation(
				(size.width - WIDTH) >> 1,
				((size.height - HEIGHT) >> 1) - 20
		);

		// 表示
		frame.setVisible(true);

		// 初期化、スレッドの開始
		street.init();
		// init runs after the frame is visible because createImage needs a displayable component;
		// start follows because run and paint use what init builds.
		street.start();
	}

	// ----------------------------------
}
