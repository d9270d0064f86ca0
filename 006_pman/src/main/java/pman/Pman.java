/*
 * Runs a two-player character-select and fight game, either as an applet or, through main, inside
 * a standalone frame. init builds two off-screen images, reads the speed and sound settings, and
 * installs a key listener that only sets static flags and Mine fields. start launches a thread
 * whose run loop sleeps sleep_time milliseconds, lets canRun move both Mine objects and score
 * bullet hits, and calls repaint. paint tests the flags in a fixed order (quit, pause, special
 * move, opening, backdrop, character select, energy bars, stage clear, start message), draws the
 * chosen phase into bg, and copies bg to the screen. Phases hand off by flipping flags such as
 * stage_start_FLG, msg_FLG and stage_clear_FLG, and by reusing the shared cnt counter.
 */
package pman;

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

/**
 * Most game state is static, so the key listener on the event thread, the run thread and paint all
 * read and write the same fields without locking.
 */
public final class Pman extends Applet implements Runnable {
  
  /// Pman Basic ///
  static int WIDTH = 400;
  /**
   * Defaults used by main; init replaces both with the applet's size when not running as an
   * application.
   */
  static int HEIGHT = 400;
  /**
   * Incremented once per setBackOpt call and reset to 0 by myInit.
   */
  static int times;
  /**
   * Milliseconds slept per run pass; F1 and F2 keep it within 1..100, and a GameSpeed parameter of
   * 0 or a missing one becomes 50.
   */
  static int sleep_time;
  static  int stage;
  /**
   * Sizes mine and no_my_move_FLG; initialize writes mine[0] and mine[1] directly, so this must
   * stay at least 2.
   */
  static int my_num = 2;
  
  /**
   * Index 0 is 1P (keys A and S), index 1 is 2P (keys K and L).
   */
  static Mine mine[];
  
  /// Flags [start] ///
  static boolean open_FLG;
  /**
   * True while the character-select screen runs; paint clears it from stageStartEvent's result and
   * sets it again when stageClearEvent finishes.
   */
  static boolean stage_start_FLG;
  /**
   * Blocks the select and fight keys during the intro animation and stage clear; Q, R, F1 to F4, C
   * and P are checked before it and still work.
   */
  static boolean no_key_FLG;
  static boolean gameover_FLG;
  private static boolean cnt_stop_FLG;
  static boolean pause_FLG;
  /**
   * Toggled by F3; paint then overlays the current sleep_time.
   */
  static boolean paint_sleep_FLG;
  /**
   * Set by setBackGround when its counter reaches 51 and cleared by msgEvent once the FIGHT!!
   * message is done.
   */
  private static boolean msg_FLG; //for start event
  private static boolean stage_clear_FLG;
  private static boolean char_paint_FLG;
  static boolean quit_FLG;
  static boolean continue_FLG;
  private static boolean ending_FLG;
  private static boolean no_my_move_FLG[];
  /**
   * While set, run sleeps (sleep_time>>1)+1 instead, e.g. 54 becomes 28 ms; openingEvent sets it
   * and Enter or Space clears it.
   */
  static boolean no_sleep_FLG;
  static boolean sound_FLG;
  /// Flags [end] ///
  
  static Random rand = new Random();
  
  static Font basefont;
  static Font stagefont;
  static Font stageCfont;
  static Font bonusfont;
  
  FlowString pause_msg;
  
  /**
   * cnt is shared by every phase: stageStartEvent counts 0..41, setBackGround 0..51, and msgEvent
   * continues counting upward from 51, so each phase depends on the value the previous one left.
   */
  int cnt, color_cnt, star_x;
  /**
   * map_num 0..2 picks the stage, and char1 and char2 are cursor rows 0..4 on the select screen.
   */
  int map_num, char1, char2, spd_x, cloud_x, cloud_y;
  int nami_x, cnt2, special_num, xlen;
  
  /**
   * back_ok_FLG makes setBackGround redraw the static backdrop into backI; when it is false the
   * last backdrop is reused.
   */
  boolean back_ok_FLG, char1_FLG, char2_FLG, paint_energy_FLG, spd_FLG;
  
  static boolean special1_FLG, special2_FLG, special_FLG, no_move_FLG,
                 special_name_FLG;
  
  /**
   * Up to three texts shown at once; each phase creates and nulls its own entries.
   */
  FlowString msg[] = new FlowString[3];
  
  Thread th;
  
  /**
   * bg and fg form the frame buffer copied to the screen each paint; backI and backG hold the
   * backdrop, which is copied into bg every frame.
   */
  Image bg;
  Graphics fg;
  Image backI;
  Graphics backG;
  
  /**
   * Set when the run thread starts; paint draws nothing before that.
   */
  private boolean mIsInited;
  
  /**
   * Set by main before init and selects fixed defaults in place of applet parameters.
   */
  boolean mIsApplication;
  Frame mFrame;
  
  ////////////////////////////////////////////////////////////////////////
  ////////////////////////// initializer /////////////////////////////////
  ////////////////////////////////////////////////////////////////////////
  
  /*** initialize screen ***/
  private void myInit() {
    // continue_FLG separates a continue (C after game over), which skips the opening and revives
    // mine[0], from a fresh start or R reset, which replays the opening.
    if (!continue_FLG) {
      open_FLG = true;
      stage = 0;
    } else {
      open_FLG = false;
      if (mine[0] != null) mine[0].alive();
    }
    times = 0;
    char_paint_FLG = true;
    cnt_stop_FLG = true;
    stage_start_FLG = true;
    no_key_FLG = false;
    pause_FLG = false;
    gameover_FLG = false;
    stage_clear_FLG = false;
    msg_FLG = false;
    ending_FLG = false;
    // Cleared after use, so a later R reset starts from the opening again.
    continue_FLG = false;
    quit_FLG = false;
    // Needs no_my_move_FLG to have been allocated by init before the first call.
    for (int i=0;i<my_num;++i) { no_my_move_FLG[i] = false; }
  }
  
  /**
   * initialize runs first to create fresh Mine objects and reset per-round fields, and myInit then
   * resets the phase flags; R and C call this on the event thread while the run thread keeps
   * going.
   */
  final void AllInitialize() {
    initialize();
    myInit();
  }
  
  public final void init() {
    
    // Keyboard focus is needed for the key listener to receive events.
    requestFocus();
    // An applet takes its size from the page; an application keeps the 400x400 that main already
    // set.
    if (!mIsApplication) {
      Dimension dim = getSize();
      WIDTH = dim.width;
      HEIGHT = dim.height;
    }
    // main calls init only after the frame is visible, so the component is displayable and
    // createImage can return an image.
    bg = createImage(WIDTH, HEIGHT);
    fg = bg.getGraphics();
    backI = createImage(WIDTH, HEIGHT);
    backG = backI.getGraphics();

    if (mIsApplication) {
      sleep_time = 54;
      sound_FLG = true;
    } else {
      // A missing parameter gives 0 and falls back to 50; a non-numeric value makes
      // Integer.valueOf throw NumberFormatException.
      sleep_time = getParamInt("GameSpeed");
      if (sleep_time == 0) sleep_time = 50;
      sound_FLG = getParamBool("sound");
    }
    basefont = fg.getFont();
    stagefont = new Font("Serif", Font.BOLD, 26);
    stageCfont = new Font("Serif", Font.ITALIC, 30);
    bonusfont = new Font("Serif", Font.BOLD, 15);
    pause_msg = new FlowString(stagefont, "PAUSE", getXCenter("PAUSE", fg,
				stagefont), 204);
    pause_msg.rainbowOK(true);
    GameCharacter.init(WIDTH, HEIGHT, 0);
    // Both arrays must exist before initialize and myInit fill them.
    mine = new Mine[my_num];
    no_my_move_FLG = new boolean[my_num];
    initialize();
    myInit();
    
    ///////////////////////////////// The operation in KeyEvent ///////////////////////////////
    addKeyListener(new KeyAdapter() {
	
      public void keyPressed(KeyEvent e) {
	int key = e.getKeyCode();
	// Global keys are handled in every phase: Q quits, R restarts, F1 and F2 change sleep_time
	// within 1..100, F3 toggles the speed display, and F4 toggles sound.
	switch(key) {
	  case KeyEvent.VK_Q: {
	      quit_FLG = true;
	      repaint();
	      // In applet mode only quit_FLG is set; run returns on its next pass and paint shows the
	      // farewell screen.
	      if (mIsApplication) {
		mFrame.dispose();
		System.exit(0);
	      } 
	      return;
	  }
	  case KeyEvent.VK_R: { AllInitialize(); } return;
	  case KeyEvent.VK_F1: --sleep_time; if (sleep_time < 1) sleep_time=1; return;
	  case KeyEvent.VK_F2: ++sleep_time; if (sleep_time>100) sleep_time=100; return;
	  case KeyEvent.VK_F3: paint_sleep_FLG = !paint_sleep_FLG; return;
	  case KeyEvent.VK_F4: sound_FLG = !sound_FLG; return;
	}
	if (gameover_FLG && key == KeyEvent.VK_C) {
	  continue_FLG = true;
	  AllInitialize();
	  return;
	}
	// Pause is checked before no_key_FLG, so it works during animations; unpausing resets
	// pause_msg.cnt so its animation restarts next time.
	if (e.getKeyCode() == KeyEvent.VK_P && !open_FLG && !gameover_FLG) {
	  pause_FLG = !pause_FLG;
	  if (!pause_FLG) pause_msg.cnt = 0;
	}
	if (no_key_FLG) return;
	// During the opening only Enter or Space do anything; clearing the messages and cnt hands over
	// to character select, since myInit left stage_start_FLG true.
	if (open_FLG) {  // opening
	  if (key == KeyEvent.VK_ENTER || key == KeyEvent.VK_SPACE) {
	    msg[0] = msg[1] = null;
	    no_sleep_FLG = false;
	    open_FLG = false;
	    cnt = 0;
      }
	  return;
	}
	// A and K move the cursor until S or L locks it, wrapping after the fifth name: char1 4 plus A
	// gives 5, which becomes 0.
	if (stage_start_FLG) {
	  switch (key) {
	    case KeyEvent.VK_A: if (!char1_FLG) {
	      if (++char1 == 5) char1 = 0;
	    } return;
	    case KeyEvent.VK_S: char1_FLG = true; return;
	    case KeyEvent.VK_K: if (!char2_FLG) {
	      if (++char2 == 5) char2 = 0;
	    } return;
	    case KeyEvent.VK_L: char2_FLG = true; return;
	  }
	  return;
	} else {
	  // During a fight a guard is raised only when shot is not held; shot stays held until
	  // keyReleased clears it.
	  switch (key) {
	    case KeyEvent.VK_A: if (!mine[0].shot_FLG) { mine[0].guard_FLG = true; }
	      return;
	    case KeyEvent.VK_S: mine[0].shot_FLG = true; return;
	    case KeyEvent.VK_K: if (!mine[1].shot_FLG) { mine[1].guard_FLG = true; }
	      return;
	    case KeyEvent.VK_L: mine[1].shot_FLG = true; return;
	  }
	}
      }  // End of keyPressed()
      public void keyReleased(KeyEvent event) {
	// Releases are ignored on the select screen and while no_key_FLG is set, so shot_FLG keeps
	// whatever value it had.
	if (!stage_start_FLG && !no_key_FLG) {
	  switch (event.getKeyCode()) {
	    case KeyEvent.VK_S: mine[0].shot_FLG = false; return;
	    case KeyEvent.VK_L: mine[1].shot_FLG = false; return;
	  }
	}
      }
    });
    myAddAny();
  }  //////////////////////// End of init() ///////////////////////////////
  
  void initialize() {
    color_cnt = cnt2 = cnt = 0;
    // The star starts 430 px past the right edge: from 830 it loses 50 per frame and is first
    // drawn at 380, on the ninth frame.
    star_x = WIDTH + 430;
    spd_x = char2 = char1 = 0;
    paint_energy_FLG = char2_FLG = char1_FLG = back_ok_FLG = special_FLG = spd_FLG =
    special2_FLG = special1_FLG = no_move_FLG = special_name_FLG = false;
    for (int i=0;i<msg.length;++i) { msg[i] = null; }
    // setBackOpt adds 2 per frame and wraps -12 back to -28, a 16 px cycle that matches the wave
    // spacing.
    nami_x = -28;
    // These placeholders are replaced by Mine.getMine once both players have chosen.
    mine[0] = new Mine(0, 0);
    mine[1] = new Mine(0, 0);
  }
  
  public final void run() {
    Thread th2 = Thread.currentThread();
    mIsInited = true;
    // Only the thread stored in th keeps looping; stop sets th to null and start replaces it, so
    // an older thread exits at this check.
    while (th2 == th) {
      if (quit_FLG) return;
      // When isGameOver reports true, the game-over flag is set and the rest of the pass is
      // skipped.
      if (isGameOver()) { gameover_FLG = true; repaint(); continue; }
      if (!no_sleep_FLG) { sleep(sleep_time); } else { sleep((sleep_time>>1)+1); }
      // Short-circuiting means canRun, which moves characters and resolves hits, runs only outside
      // the opening and pause; it returns false on every path, so those passes repaint too.
      if (open_FLG || pause_FLG || !canRun()) {
	repaint();
      }
    }
  }  //////////////////////// End of run() ///////////////////////////////
  
  /////////////////////////////////////////////////////////
  ///////////////////// opening event /////////////////////
  ////////////////////////////////////////////////////////
  
  void openingEvent(Graphics g) {
    no_sleep_FLG = true;
    // First stage of the opening: a star streak crosses from right to left 50 px per frame and is
    // not drawn while still past the right edge.
    if (star_x > -600) {
      g.setColor(Color.black);
      g.fillRect(0, 0, WIDTH, HEIGHT);
      star_x -= 50;
      if (star_x > WIDTH) return;
      g.setColor(Color.white);  Useful.fillOval(g, star_x, HEIGHT>>1, 6,4);
      g.drawLine(star_x, HEIGHT>>1, WIDTH, HEIGHT>>1);
      return;
    } else if (color_cnt == 0) {
      msg[0] = new FlowString("Mine Products");
      msg[0].setFont(stagefont);
      msg[0].centering(g,  WIDTH, HEIGHT);
      msg[0].setRGB(255,255,255);
      msg[0].setRGBLim(0,0,255);
    }
    // Runs while color_cnt is below 755, which takes 151 frames at +5. Band i, 5 px tall, gets
    // gray color_cnt-5i capped at 255, so light spreads outward from the center line; with
    // color_cnt 100, bands 0..20 run from gray 100 down to 0.
    if (color_cnt -600 < 155) {
      color_cnt += 5;
      int i = 0;
      while (i*5 <= HEIGHT>>1) {
	int num = color_cnt - i*5;
	if (num < 0) break;
	if (num > 255) num = 255;
	g.setColor(new Color(num, num, num));
	g.fillRect(0, (HEIGHT>>1)+i*5-5, WIDTH, 5);
	g.fillRect(0, (HEIGHT>>1)-i*5-5, WIDTH, 5);
	++i;
      }
      g.setColor(Color.white);
      g.drawLine(0, HEIGHT>>1, WIDTH, HEIGHT>>1);
      if (color_cnt > 255) msg[0].paint(g);
      // color_cnt moves in steps of 5, so it lands on exactly 600 once.
      if (color_cnt == 600) msg[0].setColorLim(Color.white);
      return; }
    // A non-null msg[0] marks that the next falling character is due: it is nulled here, the
    // character index is cnt, and the direction alternates with cnt's parity.
    if (!(cnt>=5) && msg[0] != null) {
      msg[0] = null;
      mine[0] = Mine.getMine(0, cnt, 0);
      mine[0].x = WIDTH>>1;
      mine[0].y = (HEIGHT>>1)-50;
      if (cnt%2 == 0) mine[0].spd_x = -20;
      else mine[0].spd_x = 20;
      mine[0].spd_y = +20;
    }
    g.setColor(Color.white);
    g.fillRect(0, 0, WIDTH, HEIGHT);
    if (!(cnt>=5)) {
      mine[0].move();
      mine[0].gradColor();
      mine[0].paintFace(g, 6);
    }
    // A character that falls past the bottom advances cnt; the fifth one parks mine[0] at y 0, so
    // this test cannot fire again, and the title and prompt are created.
    if (mine[0].y > HEIGHT+10) {
      ++cnt;
      if (!(cnt>=5)) {
	msg[0] = new FlowString();
      } else {
	mine[0].spd_x = mine[0].spd_y = mine[0].y = 0;
	Font font = new Font("Serif", Font.ITALIC, 40);
	String str = "Pman";
	int xc = getXCenter(str, g, font);
	msg[0] = new FlowString(font, str, xc, 0, 0 ,8, 20);
	msg[0].setColor(Color.pink);
	msg[0].shadeOK(true);
	msg[0].gradOK(false);
	msg[0].setShadeColor(Color.blue);
	str = "Please Push Enter to Start.";
	xc = getXCenter(str, g, basefont);
	msg[1] = new FlowString(basefont, str, xc, HEIGHT+8, 0, -8, 20);
	msg[1].setColor(Color.blue);
	msg[1].gradOK(false);
      }
    }
    if (!(cnt>=5)) return;
    // Until the title's counter passes 20, the white fill above stays as the background.
    if (msg[0].cnt > 20) {
      g.setColor(new Color(255,255,180));
      g.fillRect(0, 0, WIDTH, HEIGHT);
    }
    msg[0].paint(g);
    msg[1].paint(g);
  }  ////////////////////// End of openingEvent() ///////////////////
  
  /////////////////////////////////////////////////////////
  /////////////// ready & char select event //////////////
  ////////////////////////////////////////////////////////
  
  boolean stageStartEvent(Graphics g) {
    
    // Draws the select screen each frame and returns whether selection is still running; paint
    // stores the result in stage_start_FLG.
    g.setColor(new Color(255,255,180));
    g.fillRect(0, 0, WIDTH, HEIGHT);
    
    g.setFont(new Font("Serif", Font.ITALIC, 38));
    String str = "Choose Your Character.";
    int xc = getXCenter(str, g);
    g.setColor(Color.blue);
    g.drawString(str, xc+2, 72);
    g.setColor(Color.pink);
    g.drawString(str, xc, 70);

    g.setFont(new Font("Serif", Font.BOLD, 25));
    g.setColor(Color.black);
    // Names sit 40 px apart from y 140, and the cursor rows use the same 140+char*40 spacing.
    for (int i=0;i<5;++i) {
      str = Mine.getName(i);
      g.drawString(str, getXCenter(str,g), 140+i*40);
    }

    g.setColor(Color.blue);
    if (char1_FLG) {
      g.drawString("1P", 60, 140+char1*40);
    } else {
      Useful.fillOval(g, 70, 130+char1*40, 7);
    }
    g.setColor(Color.pink);
    if (char2_FLG) {
      g.drawString("2P", WIDTH-90, 140+char2*40);
    } else {
      Useful.fillOval(g, WIDTH-80, 130+char2*40, 7);
    }
    String str2[] = { "1P", "select : 'A'", "set : 'S'",
		      "2P", "select : 'K'", "set : 'L'" };
    g.setFont(bonusfont);
    g.setColor(Color.blue);
    for (int i=0;i<3;++i) {
      // Each help block is centered within its own half of the width, 1P on the left and 2P on the
      // right.
      g.drawString(str2[i], Useful.getXCenter(str2[i],g,WIDTH>>1), 340+i*22);
    }
    g.setColor(Color.pink);
    for (int i=3;i<6;++i) {
      g.drawString(str2[i], (WIDTH>>1) + Useful.getXCenter(str2[i],g,WIDTH>>1), 340+(i-3)*22);
    }
    if (char1_FLG && char2_FLG) {
      // Once both players are locked, Good Luck! is hidden every third frame, and the stage starts
      // after 41 frames.
      if (cnt%3 != 0) {
	str = "Good Luck!";
	g.setFont(new Font("Serif", Font.BOLD, 50));
	xc = getXCenter(str, g);
	g.setColor(Color.white);
	g.drawString(str, xc+2, (HEIGHT>>1)+12);
	g.setColor(Color.red);
	g.drawString(str, xc, (HEIGHT>>1)+10);
      }
      ++cnt;
      if (cnt > 40) {
	map_num = Math.abs(rand.nextInt())%3;
	// The town map (0) puts Bullet.ground at 260; the other maps put it at HEIGHT+30, below the
	// screen.
	Bullet.ground = map_num != 0 ? HEIGHT+30 : 260;
	mine[0] = Mine.getMine(0, char1, map_num);
	mine[1] = Mine.getMine(1, char2, map_num);
	// Keys are blocked through the entry animation and start messages, and cnt is reset because
	// setBackGround counts from 0.
	no_key_FLG = true;
	back_ok_FLG = true;
	cnt = 0;
	return false;
      }
    }
    return true;
    
  }  ///////////////// End of stageStartEvent() ////////////////
  
  boolean setBackGround(Graphics g) {
    
    // Returns true on every path, so paint copies backI each frame even when it was not redrawn.
    if (!back_ok_FLG) return true;
    g.setColor(new Color(180, 180, 255));
    g.fillRect(0, 0, WIDTH, HEIGHT);
    switch(map_num) {
      case 0: // in the town.
	g.setColor(Color.green);
	// Hills and ground rise 4 px per frame: the ground top at 580-cnt*4 reaches 380 when cnt is
	// 50.
	Useful.fillOval(g,100,460-cnt*4,20,10);
	Useful.fillOval(g,300,460-cnt*4,20,10);
	int xPos[] = {80,120,150,50};
	int yPos[] = {460-cnt*4,460-cnt*4,580-cnt*4,580-cnt*4};
	g.fillPolygon(xPos,yPos,4);
	// Shifts the first hill 200 px right to draw the second.
	for (int i=0;i<4;xPos[i++]+=200);
	g.fillPolygon(xPos,yPos,4);
	g.setColor(new Color(190,190,0));
	g.fillRect(0, 580-cnt*4, WIDTH, 50);
	// Thirty discs whose blue channel drops by 8 per step.
	for (int i=0;i<30;++i) {
	  g.setColor(new Color(255, 255, 255-i*8));
	  Useful.fillOval(g, 130, 100, i);
	}
	g.setColor(Color.yellow);
	for (int i=0;i<5;i+=2) {
	  Useful.drawOval(g, 130, 100, 35+i*i);
	}
	if (cnt <= 50) {
	  mine[0].y -= 4;
	  mine[1].y -= 4;
	}
	break;
      case 1: // next planet
	g.setColor(new Color(100, 100, 255));
	g.fillRect(0, 250, WIDTH, 150);
	if (cnt < 50) {
	  mine[0].x += 4;
	  mine[1].x -= 4;
	}
	break;
      case 2: // in the sky
	if (cnt <50) {
	  mine[0].y += 6;
	  mine[1].y += 6;
	}
    }
    // At cnt 51 the backdrop freezes and the start messages begin. After a special move, etc1Event
    // sets cnt to 51 with back_ok_FLG for a single redraw; cnt then becomes 52, so the start
    // messages are not replayed.
    ++cnt;
    if (cnt >= 51) {
      back_ok_FLG = false;
      if (cnt == 51) {
	msg_FLG = true;
	char_paint_FLG = false;
      }
    }
    return true;
  }  ////////////// End of setBackGround() /////////////////
  
  void setBackOpt(Graphics g) {
    // imus clamps cnt to 50, so the balloons settle: y offset 100-(300-imus*6) goes from -200 at
    // cnt 0 to -50 at 25 and 100 from 50 on.
    int imus = (cnt > 50) ? 50 : cnt;
    int num = 0;
    times++;
    switch(map_num) {
      case 0: break;
      case 1:   // Next world 
	g.setColor(new Color(180, 180, 255));
	for (int x=nami_x; x < WIDTH+16; x+=16)
	  Useful.fillOval(g, x, 250, 8, 5);
	nami_x += 2;
	if (nami_x == -12) nami_x = -28;
	g.setColor(new Color(255, 255, 170));
	// spd_x swings between -3 and 3, reversing at each end; map 1 uses it as a vertical bob and
	// map 2 as a horizontal sway.
	if (Math.abs(spd_x) == 3) { spd_FLG = !spd_FLG; }
	if (spd_FLG) { spd_x++; }
	else { spd_x--; }
	// On map 1 both characters are pinned to the bobbing platforms unless a special move is
	// active.
	if (!special1_FLG && !special_FLG) {
	  mine[0].y = 240+spd_x;
	  mine[1].y = 240+spd_x;
	}
	// The platforms slide in from 200 px away and reach their places at cnt 50.
	if (cnt < 50) {
	  num = 200-cnt*4;
	}
	g.fillRect(85-num, 257+spd_x, 30, 5);
	g.fillRect(285+num, 257+spd_x, 30, 5);
	break;
      case 2:  // The Sky
	cloud_y -= 20;
	// The cloud rises 20 px per frame and reappears at a random x below the screen after passing y
	// -30.
	if (cloud_y < -30) {
	  cloud_x = Math.abs(rand.nextInt()) % WIDTH;
	  cloud_y = HEIGHT+30;
	}
	paintCloud(g, cloud_x, cloud_y);
	if (Math.abs(spd_x) == 3) { spd_FLG = !spd_FLG; }
	if (spd_FLG) { spd_x++; }
	else { spd_x--; }
	g.setColor(Color.black);
	g.drawLine(55+spd_x, 100-(300-imus*6), mine[0].x, mine[0].y);
	g.drawLine(145+spd_x, 100-(300-imus*6), mine[0].x, mine[0].y);
	g.drawLine(255+spd_x, 100-(300-imus*6), mine[1].x, mine[1].y);
	g.drawLine(345+spd_x, 100-(300-imus*6), mine[1].x, mine[1].y);
	Useful.fillRect(g, mine[0].x, mine[0].y, 4, 4);
	Useful.fillRect(g, mine[1].x, mine[1].y, 4, 4);
	g.setColor(Color.yellow);
	Useful.fillOval(g, 103+spd_x, 100-(300-imus*6), 50, 54);
	g.setColor(new Color(150, 255, 150));  //green-mint
	Useful.fillOval(g, 303+spd_x, 100-(300-imus*6), 50, 54);
	g.setColor(Color.white);
	Useful.fillOval(g, 75+spd_x, 80-(300-imus*6), 10, 12);
	Useful.fillOval(g, 275+spd_x, 80-(300-imus*6), 10, 12);
	break;
    }
  }
  
  void paintCloud(Graphics g, int x, int y) {
    g.setColor(Color.white);
    Useful.fillOval(g,x, y, 20, 15);
    Useful.fillOval(g,x-10,y-5, 18, 14);
    Useful.fillOval(g,x+12,y+7, 18, 14);
    Useful.fillOval(g,x-7,y+10, 16, 12);
  }
  
  /////////////////////////////////////////////////////
  /////////////////// start-Message event ////////////
  ////////////////////////////////////////////////////
  
  void msgEvent(Graphics g) {
    
    // setBackGround hands over with cnt at 51, so temp starts at 2. Names appear at temp 20 and
    // V.S. at 40, FIGHT!! replaces them later, and fighting starts after temp 105.
    mine[0].paint(g);
    mine[1].paint(g);
    ++cnt;
    int temp = cnt-50;
    if (temp < 20) return;
    switch(temp) {
      case 20:
	String str = Mine.getName(char1);
	Font font = new Font("Serif", Font.ITALIC, 35);
	g.setFont(font);
	int xc = Useful.getXCenter(str, g, WIDTH>>1);
	msg[0] = new FlowString(font, str, xc-180, 140, 20, 0, 10);
	msg[0].setColor(Color.blue);
	msg[0].gradOK(false);
	msg[0].shadeOK(true);
	msg[0].setShadeColor(Color.white);

	str = Mine.getName(char2);
	font = new Font("Serif", Font.ITALIC, 35);
	g.setFont(font);
	xc = Useful.getXCenter(str, g, WIDTH>>1) + (WIDTH>>1);
	msg[1] = new FlowString(font, str, xc+180, HEIGHT-140, -20, 0, 10);
	msg[1].setColor(Color.pink);
	msg[1].gradOK(false);
	msg[1].shadeOK(true);
	msg[1].setShadeColor(Color.white);
	break;
      case 40:
	str = "V.S.";
	font = new Font("Serif", Font.ITALIC, 60);
	msg[2] = new FlowString(font, str, 0, 0);
	msg[2].centering(g,  WIDTH, HEIGHT);
	msg[2].setRGBGrad(6,6,6);
	msg[2].setColor(Color.white);
	msg[2].setColorLim(Color.red);
	break;
    }
    for (int i=1;i<3;++i) {
      if (msg[i] != null) { msg[i].paint(g); }
    }
    // msg[0] is hidden while temp is 80 through 90.
    if (temp<80 || temp>90) { msg[0].paint(g); }
    // Runs once, since msg[2] is nulled here; it swaps the names and V.S. for FIGHT!! once V.S.'s
    // counter passes 40.
    if (msg[2] != null && msg[2].cnt > 40) {
      msg[1] = msg[2] = null;
      String str = "FIGHT!!";
      Font font = new Font("Serif", Font.ITALIC, 80);
      msg[0] = new FlowString(font, str, 0, 0);
      msg[0].centering(g,  WIDTH, HEIGHT);
      msg[0].setColor(Color.red);
      msg[0].shadeOK(true);
      msg[0].gradOK(false);
    }
    // Ends the phase: clears the texts, shows energy bars and re-enables keys.
    if (temp > 105)  {
      for (int i=0;i<3;msg[i++]=null);
      msg_FLG = false;
      paint_energy_FLG = true;
      no_key_FLG = false;
      char_paint_FLG = true;
    }
  }
  
  ////////////////////////////////////////////////////////
  ///////////////// stage_clear_event ///////////////////
  //////////////////////////////////////////////////////
  
  boolean stageClearEvent(Graphics g) {
    // Final frame of the clear sequence. The second message is held while its counter climbs from
    // 95 to 99, then a 600 ms pause and initialize run, and the false return sends paint back to
    // character select.
    if (special_FLG && msg[1] != null && msg[1].cnt == 99) {
      sleep(600);
      no_move_FLG = false;
      cnt = 0;
      char2_FLG = char1_FLG = special_FLG = no_key_FLG = false;
      char_paint_FLG = true;
      paint_energy_FLG = false;
      mine[0].paint(g);
      mine[1].paint(g);
      initialize();
      return false;
    }
    // special_num is the winner's index. Before the loser banner the winner is drawn with paint(g,
    // 4); afterwards the loser is.
    if (special_FLG) {
      if (msg[1] != null) {
	if (msg[1].cnt < 95) {
	  if (special_num == 0) {
	    mine[1].paint(g, 4);
	    mine[0].paint(g);
	  } else {
	    mine[0].paint(g, 4);
	    mine[1].paint(g);
	  } 
	} else {
	  mine[0].paint(g);
	  mine[1].paint(g);
	  ++msg[1].cnt;
	  return true;
	}
      }
    } else {
      if (special_num == 0) {
	mine[0].paint(g, 4);
	mine[1].paint(g);
      } else {
	mine[1].paint(g, 4);
	mine[0].paint(g);
      }
    }
    // The winner's banner is created once and sits 40 px above center.
    if (msg[0] == null) {
      String str;
      if (special_num == 0) {
	str = "1P ";
      } else {
	str = "2P ";
      }
      str += "is Vienna!!";
      Font font = new Font("Serif", Font.ITALIC, 50);
      msg[0] = new FlowString(font, str, 0, 0);
      msg[0].centering(g,  WIDTH, HEIGHT);
      msg[0].y -= 40;
      msg[0].setColor(Color.white);
      msg[0].setColorLim(Color.red);
      mine[0].tame_cnt = 0;
      mine[1].tame_cnt = 0;
    }
    if (msg[0] != null) { msg[0].paint(g); }
    // msg[0] is non-null here, since the block above creates it when missing.
    if (msg[0].cnt == 30) {
      String str;
      if (special_FLG) {
	str = "\u3084\uff5e\u3044\u8ca0\u3051\u72ac\uff5e";
      } else {
	str = "おめでとー";
      }
      Font font = new Font("Serif", Font.BOLD, 30);
      msg[1] = new FlowString(font, str, 0, 0);
      msg[1].centering(g,  WIDTH, HEIGHT);
      msg[1].y += 40;
      msg[1].rainbowOK(true);
      msg[1].setSpeed(-30,-30);
      g.setFont(font);
      // The text width is measured so the right-edge bounce below keeps the whole string on
      // screen.
      xlen = Useful.getXLength(str, g);
    }
    if (msg[1] != null) {
      msg[1].paint(g);
      // Speeds reverse when x leaves 0..WIDTH-xlen or y leaves 10..HEIGHT.
      if (msg[1].x < 0 || msg[1].x > WIDTH-xlen) {
	msg[1].speed_x *=-1;
      }
      if (msg[1].y < 10 || msg[1].y > HEIGHT) {
	msg[1].speed_y *=-1;
      }
    } else { return true; }
    // special_FLG makes this swap to the loser banner happen once. Nulling msg[1] lets the block
    // above create the second message again at msg[0]'s count of 30.
    if (msg[1].cnt == 100 && !special_FLG) {
      String str;
      if (special_num == 0) {
	str = "2P ";
      } else {
	str = "1P ";
      }
      str += "is LOSE DOG!!";
      special_FLG = true;
      Font font = new Font("Serif", Font.ITALIC, 50);
      msg[0] = new FlowString(font, str, 0, 0);
      msg[0].centering(g, WIDTH, HEIGHT);
      msg[0].y -= 40;
      msg[0].setColor(Color.white);
      msg[0].setColorLim(Color.red);
      msg[1] = null;
    }
    return true;
    
  }  /////////////////// End of stageClearEvent() //////////////////
  
  ////////////////////////////////////////////////////
  ////////////////////// running /////////////////////
  ///////////////////////////////////////////////////
  
  boolean canRun() {
    if (mine[0] != null && mine[0] != null) {
      // Nothing moves during the opening, a special-move freeze or pause.
      if (open_FLG || no_move_FLG || pause_FLG) {
	return false;
      }
      // While one side has no energy, the other cannot be damaged, and frames slow by 200 ms until
      // the fallen Mine's cnt reaches 10, with an extra 1 s when it equals 3.
      if (mine[0].energy <= 0) {
	mine[1].no_damage_FLG = true;
	if (!(mine[0].cnt >= 10))
          sleep(200);
	if (mine[0].cnt == 3) sleep(1000);
      } else if (mine[1].energy <= 0) {
	mine[0].no_damage_FLG = true;
	if (!(mine[1].cnt >= 10))
          sleep(200);
	if (mine[1].cnt == 3) sleep(1000);
      }
      // A death clears every bullet and switches to stage clear with special_num set to the
      // survivor; the loop uses mine[0].bullet_max for both arrays, so they must be at least that
      // long.
      if (mine[0].isDead() || mine[1].isDead()) {
	for (int i=0;i<mine[0].bullet_max;++i) {
	  mine[0].bullet[i] = mine[1].bullet[i] = null;
	}
	if (mine[0].isDead()) special_num = 1;
	else special_num = 0;
	stage_clear_FLG = true;
	no_key_FLG = true;
	char_paint_FLG = false;
	no_move_FLG = true;
	special_FLG = false;
	special1_FLG = special2_FLG = false;
      }
      mine[0].move(); mine[1].move();
      for (int i=0;i<2;++i) {
	// temp is the opponent's index: 0 gives 1 and 1 gives 0.
	int temp = (i+1)%2;
	for (int j=0;j<mine[i].bullet_max;++j) {
	  if (mine[i].bullet[j] != null) {
	    // Each bullet touching the opponent's shield adds 2 to the shooter's tame_meter. A body
	    // hit adds the bullet's tame_cnt, capped at max_energy, and zeroes it so the bullet counts
	    // once: 95 plus 10 with a max of 100 gives 100.
	    if (mine[temp].shield != null
              && mine[temp].shield.isAttacked(mine[i].bullet[j])) {
	      mine[i].tame_meter += 2;
	    }
	    if (mine[temp].isAttacked(mine[i].bullet[j])
              && mine[i].bullet[j].tame_cnt > 0) {
	      mine[i].tame_meter += mine[i].bullet[j].tame_cnt;
	      if (mine[i].tame_meter > mine[i].max_energy)
                mine[i].tame_meter = mine[i].max_energy;
	      mine[i].bullet[j].tame_cnt = 0;
	    }
	    if (mine[i].bullet[j].isDead()) {
	      mine[i].bullet[j] = null;
	    }
	  }
	}
      }
      return false;
    } else return false;
  }  ////////////////// End of canRun() /////////////////////
  
  /////////////////////////////////////////////////////////
  /////////////////////// painting ///////////////////////
  ////////////////////////////////////////////////////////
  
  public final void paint(Graphics g) {
    
    // Each branch below returns after copying bg, so earlier checks win: quit over pause over
    // special move over opening.
    if (!mIsInited) { return; }
    if (quit_FLG) { paintQuitMsg(fg); g.drawImage(bg, 0, 0, this);  return; }
    // pauseEvent returns true, so a paused frame is the previous bg contents with PAUSE drawn over
    // them.
    if (pause_FLG) { if (pauseEvent(fg)) {
      if (paint_sleep_FLG) {
	fg.setColor(Color.red);  fg.setFont(basefont);
	fg.drawString("Game Speed : "+sleep_time, 5, 10);
      }
      g.drawImage(bg, 0, 0, this);
      return; } }
    if (etc1Event(fg)) { g.drawImage(bg, 0, 0, this);  return; }
    if (open_FLG) { openingEvent(fg); g.drawImage(bg, 0, 0, this);  return; }
    // setBackGround returns true, so the backdrop in backI is copied into bg every frame before
    // the moving layers.
    if (setBackGround(backG)) { fg.drawImage(backI,0,0,this); }
    setBackOpt(fg);
    if (ending_FLG && endingEvent(fg)) { g.drawImage(bg, 0, 0, this); return; }
    
    if (stage_start_FLG) { stage_start_FLG = stageStartEvent(fg); 
    g.drawImage(bg,0,0,this);
    return; }
    if (etc2Event(fg)) { g.drawImage(bg, 0, 0, this); return; }
    // When stageClearEvent finishes, the next frame starts character select.
    if (stage_clear_FLG) {
      stage_clear_FLG = stageClearEvent(fg);
      if (!stage_clear_FLG) { stage_start_FLG = true; }
    }
    g.setFont(basefont);
    if (msg_FLG) msgEvent(fg);
    if (char_paint_FLG) {
      for (int i=0;i<my_num;++i) {
	if (mine[i] != null) mine[i].paint(fg);
      }
    }
    // Bullets and shields are drawn after the characters so they stay on top.
    etc4Event(fg);
    if (paint_sleep_FLG) {
      fg.setColor(Color.red); fg.setFont(basefont);
      fg.drawString("Game Speed : "+sleep_time, 5, 40);
    }
    g.drawImage(bg, 0, 0, this);
  } ///////////////////// End of paint() ///////////////////
  
  /**
   * Returns true, so paint always ends a paused frame here.
   */
  boolean pauseEvent(Graphics g) {
    pause_msg.paint(g);
    return true;
  }
  
  void paintQuitMsg(Graphics g) {   //finish program
    g.setColor(Color.black);
    g.fillRect(0, 0, WIDTH, HEIGHT);
    g.setFont(stagefont);
    g.setColor(Color.white);
    centeringMsg("See you again!", g);
  }
  
  void etc4Event(Graphics g) {
    if (mine[0] != null) {
      mine[0].paintBullet(g);
      if (mine[0].shield != null) {
	mine[0].shield.paint(g);
      }
    }
    if (mine[1] != null) {
      mine[1].paintBullet(g);
      if (mine[1].shield != null) {
	mine[1].shield.paint(g);
      }
    }
  }
  
  /**
   * Returns false on every path, so paint always continues after drawing the banner and energy
   * bars.
   */
  boolean etc2Event(Graphics g) {
    if (special_name_FLG) paintTameName(g);
    if (!paint_energy_FLG) return false;
    mine[0].paintEnergy(g);
    mine[1].paintEnergy(g);
    return false;
  }
  
  void paintTameName(Graphics g) {
    // The banner stays up until the special user's big_cnt returns to 0.
    if (mine[special_num].big_cnt == 0) {
      special_name_FLG = false;
      return;
    }
    g.setFont(stageCfont);
    String str;
    if (special_num == 0) { str = Mine.getSpecial(char1); }
    else { str = Mine.getSpecial(char2); }
    int xlen = Useful.getXLength(str, g);
    int ylen = Useful.getYLength(str, g)+12;
    g.setColor(Color.black);
    Useful.fillRect(g, WIDTH>>1, (ylen>>1)+10, xlen+30, ylen);
    int x = getXCenter(str, g);
    int y = Useful.getYCenter(str, g, ylen) + 17;
    if (special_num == 0) g.setColor(Color.blue);
    else g.setColor(Color.pink);
    g.drawString(str, x, y);
  }
  
  boolean etc1Event(Graphics g) {
    // On the first frame of a special, the user is recorded, movement freezes and backI's colors
    // are inverted by XOR drawing; false lets paint finish that frame normally.
    if (special1_FLG || special2_FLG) {
      if (!special_FLG) {
        special_FLG = true;
        if (special1_FLG) {
	  special_num = 0;
        } else {
	  special_num = 1;
        }
        no_move_FLG = true;
        backG.setXORMode(Color.white);  backG.setColor(Color.black);
        backG.fillRect(0,0,WIDTH,HEIGHT); 
        backG.setPaintMode();
        return false;
      }
      // Cancels the other player's request so only one cutscene runs.
      if (special_num == 0) special2_FLG = false;
      else special1_FLG = false;
      for (int i=0;i<80;i+=4) {
	g.setColor(new Color(255,255,i*3));
	g.fillRect(0, 120+i, WIDTH, 4);
	g.fillRect(0, 280-i-4, WIDTH, 4);
      }
      // The face follows a parabola through the center: for player 0, cnt2 0 gives x -25, 14 gives
      // 201 and 30 gives 425 at width 400; player 1 runs the mirror path.
      int temp = (cnt2-15)*(cnt2-15);
      int xx = 0;
      if (special_num == 0) {
	if (cnt2-14<0) temp = -temp;  //curve
	xx = temp + (WIDTH>>1);
      } else {
        if (cnt2-14>0) temp = -temp;  //curve
	xx = temp + (WIDTH>>1);
      }
      mine[special_num].paintFace(g, xx, HEIGHT>>1, 5);
      // For cnt2 14..19 a star grows 2 px wider and 3 px taller per frame, 10 px ahead of the
      // face.
      if (cnt2>13 && cnt2<20) {
	int xPos[] = {-4-2*(cnt2-12),0,4+2*(cnt2-12),0 };
	int yPos[] = {0,8+3*(cnt2-12),0,-8-3*(cnt2-12) };
	for (int i=0;i<4;++i) {
	  if (special_num == 0) xPos[i] += 10;
	  else xPos[i] -= 10;
	  xPos[i] += xx;
	  yPos[i] += (HEIGHT>>1)-7;
	}
	g.setColor(Color.yellow);
	g.fillPolygon(xPos, yPos, 4);
      }
      // After 31 frames the cutscene ends; cnt 51 with back_ok_FLG redraws the backdrop once to
      // undo the inversion.
      if (++cnt2 > 30) {
	special_FLG = false;
	special_name_FLG = true;
	if (special1_FLG) special1_FLG = false;
	if (special2_FLG) special2_FLG = false;
	no_move_FLG = false;
	cnt2 = 0;  //initialize
	cnt = 51;
	back_ok_FLG = true;
      }
      return true;
    } else return false;
  }
  
  ////////////////////////////////////////////////////////////////////////////
  //////////////////////////////// some methods /////////////////////////////
  //////////////////////////////////////////////////////////////////////////
  
  void hitEvent(GameCharacter mine) {}
  
  void setEnemy(){}
  
  /**
   * endingEvent and isGameOver return false here, so paint never takes the ending branch and run
   * never sets gameover_FLG.
   */
  boolean endingEvent(Graphics g) {
    return false;
  }
  
  void runCheck() {}
  
  boolean isGameOver() {
    return false;
  }
  
  void myAddAny() {
  }
  
  /**
   * Skips the opening with both players locked and cnt at 40, so the next frame leaves selection.
   */
  void debug() {  // set debugging variables in here
    open_FLG = false;
    char1 = 2;
    char2_FLG = true;
    char1_FLG = true;
    cnt = 40;
  }
  
  ////////////////// get utility methods ///////////////
  
  final int getXCenter(String str, Graphics g) {
    return Useful.getXCenter(str, g, WIDTH);
  }
  /**
   * Measures with f, then restores basefont, so a caller must set its font again before drawing.
   */
  final int getXCenter(String str, Graphics g, Font f) {
    g.setFont(f);
    int x = Useful.getXCenter(str, g, WIDTH);
    g.setFont(basefont);
    return x;
  }
  final int getYCenter(String str, Graphics g) {
    return Useful.getYCenter(str, g, HEIGHT);
  }
  final int getYCenter(String str, Graphics g, Font f) {
    g.setFont(f);
    int y = Useful.getYCenter(str, g, HEIGHT);
    g.setFont(basefont);
    return y;
  }
  
  void centeringMsg(String s, Graphics g) {
    Useful.centeringMsg(s, g, WIDTH, HEIGHT);
  }
  
  final int getParamInt(String name) {
    String param = getParameter(name);
    if (param == null) return 0;
    return Integer.valueOf(param).intValue();
  }
  
  /**
   * Boolean.valueOf gives true only for "true" in any letter case; anything else, or no parameter,
   * gives false.
   */
  public final boolean getParamBool(String name) {
    String param = getParameter(name);
    if (param == null) return false;
    return Boolean.valueOf(param).booleanValue();
  }
  
  /**
   * stop only clears th; the running thread notices at its next loop check and returns.
   */
  public final void start() { th = new Thread(this); th.start(); }
  public final void stop() { th = null; }
  
  /// you don't have to care about exception in Sleep method.
  public final void sleep(int msec) { 
    // An interrupt is swallowed and the sleep simply ends early.
    try { Thread.sleep(msec);
    } catch (InterruptedException e) { }
  }
  
  //////////////// some entities //////////////////
  
  public final void update(Graphics g) { 
    // Skips the default background clear, since bg covers the whole area.
    paint(g);
  }
  
  public static void main(String[] argv) {
    
    final Frame f = new Frame("Pman");
    f.setResizable(false);
    
    final Pman pman = new Pman();
    pman.setSize(WIDTH, HEIGHT);
    f.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
	Pman.quit_FLG = true;
	f.dispose();
	System.exit(0);
      }
    });
    
    pman.mIsApplication = true;
    pman.mFrame = f;
    f.add(pman);
    // Extra width and height leave room for the frame's borders and title bar.
    f.setSize(WIDTH+5,HEIGHT+30);
    
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    // Centers the frame on screen, raised by 20 px.
    f.setLocation((dim.width - WIDTH)>>1, ((dim.height - HEIGHT)>>1)-20);
    f.setVisible(true);
    // No browser calls init and start here, so main calls them after the frame is shown.
    pman.init();
    pman.start();
  }
}
