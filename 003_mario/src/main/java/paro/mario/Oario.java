/*
 * Runs a small side-view action game either as an applet or, through main, in its own window. init
 * sizes the field, builds two off-screen images and the character arrays, and binds keys that set
 * flags on mine[0] or change speed, pause, reset and quit. start launches a thread whose run loop
 * sleeps, moves the player and every enemy, checks bullets and body contact both ways, and asks
 * for a repaint. paint builds each frame in frontImage (background, special blocks, then either
 * the game-over banner or the characters) and copies it to the screen. Nearly all state is static
 * and shared by the game thread, key events and paint.
 */
package paro.mario;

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

///////////////////////////////////
// オリジナルアクションゲーム
///////////////////////////////////
public class Oario extends Applet implements Runnable {
	//////////////////////// フィールド変数
	// フィールドのサイズ
	static int WIDTH=390, HEIGHT=390;

	// 画像サイズ(１辺の長さ)
	static int BLOCKSIZE=30;
	// 画像サイズ半分
	static int BLOCKHALF=BLOCKSIZE/2;
	// 画像幅(表示１周期分のブロック数)
	static int block_x_lim, block_y_lim;

	// 各画像データ
	static Block[][] blocks=GameCharacter.blocks;

	// 基準時刻と実行時刻の差
	static int times;
	// 処理待ち時間
	static int sleep_time;
	// ステージ数 (マリオだとワールド含む)
	static int stage;


	/**
	 * Number of player characters. init sizes mine and no_my_move_FLG from it, and every player
	 * loop uses it as its bound, so it must not change after init.
	 */
	static int my_num=1;
	/**
	 * Size of the enemy array and bound of the enemy loops in run and paint; a null slot is an
	 * empty slot.
	 */
	static int Cnum=10;
	// 自分の命数と敵数
	static ShotCharacter[] mine;
	/**
	 * run sets a slot to null once its enemy reports isDead, so freed slots are skipped from then
	 * on.
	 */
	static GameCharacter[] enemy;

	// 各種フラグ
	static boolean no_key_FLG;
	/**
	 * While set, run only repaints and paint re-shows the last composed frame.
	 */
	static boolean pause_FLG;
	/**
	 * Toggled by F3; when set, paint writes the current sleep_time over the frame.
	 */
	static boolean paint_sleep_FLG;
	static boolean msg_FLG;
	/**
	 * Gates drawing of both enemies and players in paint; the background is drawn either way.
	 */
	static boolean char_paint_FLG;
	/**
	 * Ends the run loop at its next check and makes paint show a black screen.
	 */
	static boolean quit_FLG;
	/**
	 * Per player: when set, run skips that player's move while still checking collisions.
	 */
	static boolean[] no_my_move_FLG;
	/**
	 * Toggled by F4; in applet mode it starts from the "sound" parameter.
	 */
	static boolean sound_FLG;

	// 各種フォント
	static Font basefont;
	static Font stagefont;
	static Font stageCfont;
	static Font bonusfont;

	/////一番回すスレッド
	Thread gameThread;

	//ゲームの画面用グラフィック
	Graphics frontGraphics;
	//背景用グラフィック (出来る限り簡素化すべきだが)
	Graphics backG;

	//フロントイメージ
	Image frontImage;
	//背景イメージ
	Image backI;

	// 背景をセットするかどうか
	boolean set_back_FLG;

	// ゲームオーバー
	FlowString gameOverText;


	/**
	 * Set when run starts; paint draws nothing before that, so frames requested before the game
	 * thread exists are skipped.
	 */
	private boolean mIsInited;
	/**
	 * main sets this before calling init; it picks where the size comes from, the default speed,
	 * and whether Q exits the JVM.
	 */
	boolean mIsApplication;
	Frame mFrame;


	/**
	 * Rebuilds the stage: clears block state, puts a new Mario in mine[0] and a Kuri in enemy[0],
	 * forces a background redraw and registers three special blocks. It writes into mine and
	 * enemy, so it must run after init has allocated them.
	 */
	void initialize() {
		enemy[0]=null;
		gameOverText=null;
		Block.unSetBlock();
		mine[0]=new Mario();
		// Makes setBackGround repaint backI on the next paint; without it a reset would keep the
		// old background.
		set_back_FLG=true;
		enemy[0]=new Kuri();
		enemy[1]=enemy[0];
		/** ブロックを特殊入力 **/
		Block.setSpecialBlock(Block.getBlock(2,5,7));
		Block.setSpecialBlock(Block.getBlock(1,6,7));
		Block.setSpecialBlock(Block.getBlock(2,7,7));
		enemy[1]=null;
	}

	/**
	 * Resets the timer and the pause, quit, key and per-player move flags; no_my_move_FLG must
	 * already be allocated.
	 */
	void myInit() {
		//タイムの初期化
		times=0;

		char_paint_FLG=true;

		//キーを押さない状態に
		no_key_FLG=false;
		pause_FLG=false;
		quit_FLG=false;

		msg_FLG=false;
		for(int mc=0;mc < my_num;mc++)
			no_my_move_FLG[mc]=false;
	}

	/**
	 * Full restart used by the R key: stage objects first, then flags.
	 */
	void AllInitialize() {
		initialize();
		myInit();
	}

	//////////////////////////////////
	// -- アプレットの初期化 init --
	//////////////////////////////////
	public final void init() {
		// Asks for keyboard focus so the key listener below receives events.
		requestFocus();

		Dimension d;

		// An applet takes its size from the page; the application keeps the static 390x390 that
		// main also gave the component.
		if(!mIsApplication) {
			d=getSize();
			WIDTH=d.width;
			HEIGHT=d.height;
		}

		//イメージ設定
		frontImage=createImage(WIDTH,HEIGHT);
		frontGraphics=frontImage.getGraphics();
		backI=createImage(WIDTH,HEIGHT);
		backG=backI.getGraphics();


		// ゲームのスピード
		if(mIsApplication) {
			sleep_time=54;
			sound_FLG=true;
		} else {
			// A missing GameSpeed parameter reads as 0 and is replaced by 50 ms per tick.
			sleep_time=getParamInt("GameSpeed");
			if(sleep_time == 0) sleep_time=50;
			sound_FLG=getParamBool("sound");
		}

		basefont=frontGraphics.getFont();
		stagefont=new Font("Serif",Font.BOLD,26);
		stageCfont=new Font("Serif",Font.ITALIC,30);
		bonusfont=new Font("Serif",Font.BOLD,15);

		//初期化 --> つまりゲーム最初の設定
		GameCharacter.init(WIDTH,HEIGHT,BLOCKSIZE);
		// Whole blocks that fit across and down: 390/30 = 13 each way.
		block_x_lim=WIDTH/BLOCKSIZE;
		block_y_lim=HEIGHT/BLOCKSIZE;

		// Allocated before initialize and myInit, which both write into these arrays.
		mine=new ShotCharacter[my_num];
		no_my_move_FLG=new boolean[my_num];
		enemy=new GameCharacter[Cnum];

		initialize();
		myInit();


		//////////
		//キーイベントアダプター
		//////////
		addKeyListener(new KeyAdapter() {
			// Control keys are handled first and return at once; P has no case in the switch, so
			// it toggles pause and then goes on to the movement handling.
			public void keyPressed(KeyEvent ke) {
				int key=ke.getKeyCode();

				switch(key) {
				// Repaints so paint shows the black quit screen; only the application closes its
				// window and exits.
				case KeyEvent.VK_Q:
					quit_FLG=true;
					repaint();
					if(mIsApplication) {
						mFrame.dispose();
						System.exit(0);
					}
					return;

				case KeyEvent.VK_R:
					AllInitialize();
					return;

				case KeyEvent.VK_F1:
					// F1 shortens the delay per tick (faster game) down to 1 ms; F2 lengthens it
					// up to 100 ms.
					sleep_time--;
					if(sleep_time < 1) sleep_time=1;
					return;

				case KeyEvent.VK_F2:
					sleep_time++;
					if(sleep_time > 100) sleep_time=100;
					return;

				case KeyEvent.VK_F3:
					paint_sleep_FLG=!paint_sleep_FLG;
					return;

				case KeyEvent.VK_F4:
					/** サウンドのON/OFF **/
					sound_FLG=!sound_FLG;
					return;
				}

				if(key == KeyEvent.VK_P) {
					pause_FLG=!pause_FLG;
				}

				//no_key_FLGを元に操作OK?
				if(!no_key_FLG) {
					if(mine[0].energy > 0) {
						switch(ke.getKeyCode()) {
						case KeyEvent.VK_LEFT:
						case KeyEvent.VK_J:
							mine[0].left_FLG=true;
							break;

						case KeyEvent.VK_RIGHT:
						case KeyEvent.VK_L:
							mine[0].right_FLG=true;
							break;

						case KeyEvent.VK_Z: // z
							mine[0].shot_FLG=true;
							break;

						case KeyEvent.VK_SHIFT: // shift
							mine[0].up_FLG=true;
							break;

						case KeyEvent.VK_DOWN:
						case KeyEvent.VK_K:
							// マリオの状態変化
							if(!mine[0].down_FLG && Mario.big_FLG) {
								mine[0].down_FLG=true;
								mine[0].size_y/=2;
								mine[0].y+=mine[0].size_y >> 1;
							}
							break;
						}
					}
				};
			}

			//キーを離したとき。
			public void keyReleased(KeyEvent ke) {
				// Same guards as keyPressed; each flag is cleared on release so the character
				// stops acting when the key is let go.
				if(!no_key_FLG) {
					if(mine[0].energy > 0) {
						switch(ke.getKeyCode()) {
						case KeyEvent.VK_LEFT:
						case KeyEvent.VK_J:
							mine[0].left_FLG=false;
							break;

						case KeyEvent.VK_RIGHT:
						case KeyEvent.VK_L:
							mine[0].right_FLG=false;
							break;

						case KeyEvent.VK_Z: // z
							mine[0].shot_FLG=false;
							break;

						case KeyEvent.VK_SHIFT: // shift
							mine[0].up_FLG=false;
							break;

						case KeyEvent.VK_DOWN:
						case KeyEvent.VK_K:
							// Undoes the crouch in reverse order: move y up by half the halved
							// height first, then double it, giving back the exact earlier y and
							// size_y.
							if(mine[0].down_FLG) {
								mine[0].y-=mine[0].size_y >> 1;
								mine[0].size_y*=2;
								mine[0].down_FLG=false;
							}
							break;
						}
					}
				}
			}
		}
		);
	}

	///////////////////////////////
	// -- スレッド実行 run --
	///////////////////////////////

	public final void run() {
		// The loop runs while this thread is still gameThread; stop() sets it to null and a new
		// start() replaces it, either of which ends this loop.
		Thread game_th=Thread.currentThread();
		mIsInited=true;


		while(game_th == gameThread) { //一番回るループ
			//quitの時終わる
			if(quit_FLG) {
				return;
			}

			// Sleeps before the pause check so a paused game still waits each tick instead of
			// spinning.
			sleep(sleep_time); // -Ms秒待つ

			if(pause_FLG) {
				repaint();
				continue;
			}

			// 移動をさせる
			for(int mc=0;mc < my_num;mc++)
				if(mine[mc] != null &&!no_my_move_FLG[mc]) // 動くんなら
					mine[mc].move();

			// Enemies move inside the player loop, so each enemy moves once per player per tick.
			// Enemy bullets are tested against the player, then the player's bullets against the
			// enemy, then body contact if the enemy is still alive.
			for(int mc=0;mc < my_num;mc++)
				if(mine[mc] != null) {
					for(int ec=0;ec < Cnum;ec++) { // 一段目の敵
						if(enemy[ec] != null) {
							enemy[ec].move();
							if(enemy[ec] instanceof ShotCharacter) {
								if(((ShotCharacter)enemy[ec]).bullet != null) {
									ShotCharacter eni=(ShotCharacter)enemy[ec];
									int bu_max=eni.bullet_max;
									for(int bc=0;bc < bu_max;bc++) // 二段目の弾
										if(eni.bullet[bc] != null) // 弾があるなら
											mine[mc].isAttacked(eni.bullet[bc]);
								}
							}

							// 自分の弾
							int bu_max=mine[mc].bullet_max;
							for(int bc=0;bc < bu_max;bc++) // 二段目の弾
								if(mine[mc].bullet[bc] != null) // 弾があるなら
									enemy[ec].isAttacked(mine[mc].bullet[bc]);

							// For an enemy that shoots, isDead stays false until its bullets are
							// gone too, so the slot is kept while they fly.
							if(enemy[ec].isDead()) enemy[ec]=null;
							else
								enemy[ec].isAttacked(mine[mc]);
						}
					}
				}
			repaint();
		}
	}

	//////////////////////////////
	// -- アプレットの描画 paint --
	//////////////////////////////
	final public void paint(Graphics g) {
		//まだ初期化できてないなら描画中止
		if(!mIsInited) return;

		//終わりなら終わり表示
		if(quit_FLG) {
			paintQuitMsg(frontGraphics);
			g.drawImage(frontImage,0,0,this);
			return;
		}

		//ポーズなら描画中止
		if(pause_FLG) {
			g.drawImage(frontImage,0,0,this);
			return;
		};


		// setBackGround returns true on both paths, so backI is copied over frontImage every
		// frame, wiping the previous frame's characters.
		if(setBackGround(backG)) {
			frontGraphics.drawImage(backI,0,0,this);
		}
		setBackOpt(frontGraphics); // 背景の特殊設定

		//特殊イベントが起こり中なら表示中止
		if(etc2Event(frontGraphics)) {
			g.drawImage(frontImage,0,0,this);
			return;
		}

		g.setFont(basefont);

		if(char_paint_FLG) {
			//敵
			for(int ec=0;ec < Cnum;ec++)
				if(enemy[ec] != null)
					enemy[ec].paint(frontGraphics);
		}

		if(char_paint_FLG) {
			//自分
			for(int mc=0;mc < my_num;mc++)
				if(mine[mc] !=null)
					mine[mc].paint(frontGraphics);
		}

		if(paint_sleep_FLG) {
			frontGraphics.setColor(Color.red);
			frontGraphics.setFont(basefont);
			frontGraphics.drawString("Game Speed : "+sleep_time,5,40);
		}
		g.drawImage(frontImage,0,0,this);
	}

	////////////////////////////////
	// -- 背景描画 --
	////////////////////////////////
	boolean setBackGround(Graphics back) {
		if(!set_back_FLG) { // 描画処理はない(一度きりの処理を表示させる)
			return true;
		}

		back.setColor(new Color(190,190,255)); // 背景
		back.fillRect(0,0,WIDTH,HEIGHT); // 塗りつぶし
		back.setColor(Color.white);
		Useful.fillOval(back,100,100,20,15); // 雲
		Useful.fillOval(back,90,95,18,14); // 雲のつもり
		Useful.fillOval(back,112,107,18,14); // 雲のつも1
		Useful.fillOval(back,93,110,16,12); // 雲のつもり2

		// 地面のブロック
		Block tmpb_img=Block.getBlock(0,0,0);
		// One Block object is moved and painted at each cell; with 13 rows the ground is rows 11
		// and 12, centred at y = 345 and 375.
		for(int bx=0;bx < block_x_lim;bx++)
			for(int by=block_y_lim-2;by < block_y_lim;by++) {
				tmpb_img.x=bx*BLOCKSIZE+BLOCKHALF;
				tmpb_img.y=by*BLOCKSIZE+BLOCKHALF;
				tmpb_img.paint(back);
			}

		set_back_FLG=false;
		return true;
	}

	////////////////////////////////
	// --- サブ背景処理(追加) --
	////////////////////////////////
	void setBackOpt(Graphics g) {
		//ブロック表示
		for(int i=0;i < Block.special_num;i++) {
			if(Block.specialB[i] != null) {
				Block.specialB[i].paint(g);
				if(Block.specialB[i].isDead())
					Block.specialB[i]=null;
			}
		}
	}

	////////////////////////////////
	// -- 特殊イベント描画 etc2Event --
	////////////////////////////////
	boolean etc2Event(Graphics g) {
		//ここではゲームオーバーの処理をしてる

		if(mine[0].y < HEIGHT)
			return false;

		//1回目ゲームオーバーがなったとき
		if(gameOverText == null) {
			gameOverText=new FlowString(stageCfont,"GAME OVER!!",getXCenter("GAME OVER!!",g,stageCfont),HEIGHT+30);
			gameOverText.gradOK(false);
			gameOverText.setColor(Color.red);
			gameOverText.setSpeed(0,-50);
		}

		gameOverText.paint(g);

		//ゲームオーバーメッセージ...

		if(gameOverText.y < HEIGHT >> 1) {
			gameOverText.setSpeed(0,0);
		}

		return true;
	}

	/**
	 * Quit screen: a black fill over the whole field.
	 */
	void paintQuitMsg(Graphics g) {
		g.setColor(Color.black);
		g.fillRect(0,0,WIDTH,HEIGHT);
	}

	//メッセージの横の出力座標算出
	final int getXCenter(String str,Graphics g) {
		return Useful.getXCenter(str,g,WIDTH);
	}

	//メッセージの横の出力座標算出
	final int getXCenter(String str,Graphics g,Font f) {
		g.setFont(f);
		int tmp=Useful.getXCenter(str,g,WIDTH);
		g.setFont(basefont);
		return tmp;
	}

	//メッセージの高さの出力座標算出
	final int getYCenter(String str,Graphics g) {
		return Useful.getYCenter(str,g,HEIGHT);
	}

	//メッセージの高さの出力座標算出
	final int getYCenter(String str,Graphics g,Font f) {
		g.setFont(f);
		int tmp=Useful.getYCenter(str,g,HEIGHT);
		g.setFont(basefont);
		return tmp;
	}

	/**
	 * A missing parameter gives false; Boolean.valueOf is true only for "true" in any letter case.
	 */
	final boolean getParamBool(String st) {
		String tmp=getParameter(st);
		if(tmp == null) return false;

		return(Boolean.valueOf(tmp).booleanValue());
	}

	/**
	 * A missing parameter gives 0; text that is not an integer makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	final int getParamInt(String st) {
		String tmp=getParameter(st);
		if(tmp == null) return 0;
		return(Integer.valueOf(tmp));
	}

	////////////////////////////////////
	// -- アプレットの実行開始 start --
	////////////////////////////////////
	public final void start() {
		// Each start makes a fresh thread; run's identity check ends any earlier one.
		gameThread=new Thread(this);
		gameThread.start();
	}

	////////////////////////////////////
	// -- アプレットの実行停止 stop --
	////////////////////////////////////
	public final void stop() {
		// Setting the field to null makes run leave its loop at the next check.
		gameThread=null;
	}

	/** -- sub -- **/

	// 処理スリープ
	public final void sleep(int ms) {
		// An interrupt only ends the wait early; the loop goes on.
		try { Thread.sleep(ms);}
		catch(InterruptedException e) {}
	}

	//再描画を親クラスに伝達しない
	public final void update(Graphics g) {
		// Replaces the default update, which clears the area before paint; frontImage already
		// covers the whole field.
		paint(g);
	}

	/**
	 * Hosts the game in a non-resizable Frame; closing the window exits the JVM.
	 */
	public static void main(String[] args) {
		final Frame f=new Frame("SM");

		f.setResizable(false);
		final Oario oario=new Oario();
		oario.setSize(WIDTH,HEIGHT);
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				quit_FLG=true;
				f.dispose();
				System.exit(0);
			}
		}
		);
		// Must be set before init, which reads it to choose size, speed and quit behaviour.
		oario.mIsApplication=true;
		oario.mFrame=f;

		f.add(oario);
		// The extra 5 and 30 pixels leave room for the frame's border and title bar.
		f.setSize(WIDTH+5,HEIGHT+30);

		Dimension sd=Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the window and lifts it 20 px: on a 1920x1080 screen, x = (1920-390)>>1 = 765
		// and y = ((1080-390)>>1)-20 = 325.
		f.setLocation((sd.width-WIDTH)>>1,((sd.height-HEIGHT)>>1)-20);
		f.setVisible(true);
		oario.init();
		oario.start();
	}
}
