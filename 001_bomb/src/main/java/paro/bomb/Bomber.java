/*
 * Runs a grid bomb game, either as an applet or through main inside a frame. init builds two
 * off-screen images, loads sounds, shares sizes with GameCharacter and wires up the keys. A thread
 * started by start then ticks the player and up to three bombs every sleep_time ms under the
 * object lock, which initialize also takes. State lives in static fields: chars is a half-block
 * grid where bombs record their slot as 10+i, which lets explosions chain through bombBackGround.
 * paint composes the carved background, the bombs and the player off-screen, or shows a closing
 * message.
 */
package paro.bomb;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Bomberクラス
 */
public
class Bomber extends Applet implements Runnable
{
    /**
     * メイン
     */
    public static void main(String[] args)
    {
        Frame       f = new Frame("");
        Bomber a = new Bomber();

        f.setResizable(false);

        // init later reads this size back through getSize, so it fixes WIDTH and HEIGHT.
        a.setSize(WIDTH, HEIGHT);

        f.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                quit_FLG = true;
                f.dispose();
                System.exit(0); // 強制終了
            }
        });

        a.mIsApplication = true;
        a.mFrame = f;
        f.add(a);
        // The extra 5 and 30 pixels leave room for the frame border and title bar. The location
        // centres the applet area and lifts it by 20.
        f.setSize(WIDTH + 5, HEIGHT + 30);
        final Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
        f.setLocation((scrSize.width - WIDTH) >> 1, ((scrSize.height - HEIGHT) >> 1) - 20);
        // The frame is shown before init because createImage returns null for a component that is
        // not yet displayable.
        f.setVisible(true);

        // Outside a browser nothing calls init and start, so they are called here by hand.
        a.init();
        a.start();
    }


    /**
     * ゲームの状態を初期化します。
     */
    synchronized void initialize()
    {
        // Holds the same lock as the tick in run, so a reset from the R key never interleaves with
        // a half-done tick.
        quit_FLG = false;
        end_FLG  = false;
        no_more_move_FLG = false;
        mine = new Mine(12, 10);

        // setChars must come before setBackGround, which paints from the new grid; the fresh map
        // also restores blocks carved away by earlier blasts.
        setChars();
        setBackGround(backG);

        // Empties all three slots; their markers went away with the old grid.
        for (int i = 0; i < bombs.length; i++)
            bombs[i] = null;
    }


    /**
     * 障害物などの配置を決定します。
     */
    void setChars()
    {
        // Block-level layout, 13 by 13. '\4' lines the border and '\3' sits at the odd columns of
        // the even inner rows; setBackGround draws the two codes differently.
        char[][] c =
        {
            { '\4', '\4', '\4', '\4', '\4', '\4', '\4', '\4', '\4', '\4', '\4', '\4', '\4' },
            { '\4', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\4' },
            { '\4', '\3', '\0', '\3', '\0', '\3', '\0', '\3', '\0', '\3', '\0', '\3', '\4' },
            { '\4', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\4' },
            { '\4', '\3', '\0', '\3', '\0', '\3', '\0', '\3', '\0', '\3', '\0', '\3', '\4' },
            { '\4', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\4' },
            { '\4', '\3', '\0', '\3', '\0', '\3', '\0', '\3', '\0', '\3', '\0', '\3', '\4' },
            { '\4', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\4' },
            { '\4', '\3', '\0', '\3', '\0', '\3', '\0', '\3', '\0', '\3', '\0', '\3', '\4' },
            { '\4', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\4' },
            { '\4', '\3', '\0', '\3', '\0', '\3', '\0', '\3', '\0', '\3', '\0', '\3', '\4' },
            { '\4', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\0', '\4' },
            { '\4', '\4', '\4', '\4', '\4', '\4', '\4', '\4', '\4', '\4', '\4', '\4', '\4' }
        };

        // Doubles both sides to a 26 by 26 half-block grid. Block codes land on even indices (for
        // example c[2][1] goes to chars[4][2]), while odd cells stay '\0' and are open for isRoad.
        chars = new char[c.length << 1][c[0].length << 1];

        for (int y = 0; y < c.length; y++)
            for (int x = 0; x < c[0].length; x++)
                chars[y << 1][x << 1] = c[y][x];
    }


    /**
     * アプレットの初期化処理を行います。
     */
    public final void init()
    {
        // Takes WIDTH and HEIGHT from the real component size, replacing the 416 defaults.
        final Dimension size = getSize();

        WIDTH = size.width;
        HEIGHT = size.height;

        // offi receives each composed frame. backI holds the static board, which bombBackGround
        // carves into so that craters persist.
        offi = createImage(WIDTH, HEIGHT);
        offg = offi.getGraphics();

        backI = createImage(WIDTH, HEIGHT);
        backG = backI.getGraphics();

        basefont = offg.getFont();

        // A frame application has no applet parameters, so it fixes 80 ms and sound on. An applet
        // reads GameSpeed (default 50) and Sound.
        if (mIsApplication)
        {
            sleep_time = 80;
            sound_FLG = true;
        }
        else
        {
            sleep_time = getParamInt("GameSpeed", 50);
            sound_FLG = getParamBool("Sound");
        }

        // This order fixes the indexes soundPlay uses: 0 is played by setBomb and 1 by a bomb's
        // first blast frame.
        final String[] sound_fname = { "put.au", "burst.au" };
        loadSounds(sound_fname, "paro/bomb/sound/");

        // Must run before any Bomb exists, because Bomb's constructor writes the grid through the
        // Bomber handle set here.
        GameCharacter.init(WIDTH, HEIGHT, BLOCK_SIZE, this);

        // Three slots cap live bombs at three. The array must exist before initialize clears it.
        bombs = new Bomb[3];

        initialize();


        addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                final int c = e.getKeyCode();

                // Control keys work in any state; the movement keys below are ignored once the
                // player's energy is gone.
                switch (c)
                {
                // 最初からやり直し
                case KeyEvent.VK_R:
                    // start makes a new thread and replaces th, so the old loop, if still running,
                    // sees it no longer matches and exits after its tick.
                    initialize();
                    start();
                    break;

                // ゲームスピードの度合い
                case KeyEvent.VK_F1:
                    // F1 shortens the tick delay to speed play up, never below 1 ms; F2 lengthens
                    // it, up to 100 ms.
                    --sleep_time;
                    if (sleep_time < 1)  sleep_time = 1;
                    break;

                case KeyEvent.VK_Q:
                    // quit_FLG stops the run loop and makes paint show the farewell screen; only
                    // the frame application also ends the process.
                    quit_FLG = true;
                    repaint();

                    if (mIsApplication)
                    {
                        mFrame.dispose();
                        System.exit(0); // 強制終了
                    }
                    break;

                // サウンドOFF/ON
                case KeyEvent.VK_F4:
                    sound_FLG = !sound_FLG;
                    break;

                // ゲームスピード表示の切り替え
                case KeyEvent.VK_F3:
                    paint_sleep_FLG = !paint_sleep_FLG;
                    break;

                case KeyEvent.VK_F2:
                    ++sleep_time;
                    if (sleep_time > 100)  sleep_time = 100;
                    break;
                }


                if (mine.energy <= 0)  return;


                switch (c)
                {
                // 移動
                case KeyEvent.VK_UP:
                case KeyEvent.VK_I:
                    // Auto-repeat sends keyPressed again without a release, so no_more_move_FLG
                    // limits the immediate step to the first press. Later steps come from run
                    // calling mine.move() each tick.
                    mine.up_FLG = true;
                    if (!no_more_move_FLG)
                        mine.myMove();
                    no_more_move_FLG = true;
                    break;

                case KeyEvent.VK_RIGHT:
                case KeyEvent.VK_L:
                    mine.right_FLG = true;
                    if (!no_more_move_FLG)
                        mine.myMove();
                    no_more_move_FLG = true;
                    break;

                case KeyEvent.VK_DOWN:
                case KeyEvent.VK_K:
                    mine.down_FLG = true;
                    if (!no_more_move_FLG)
                        mine.myMove();
                    no_more_move_FLG = true;
                    break;

                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_J:
                    mine.left_FLG = true;
                    if (!no_more_move_FLG)
                        mine.myMove();
                    no_more_move_FLG = true;
                    break;

                // 爆弾設置
                case KeyEvent.VK_Z:
                case KeyEvent.VK_SPACE:
                    // Only sets the request flag; nothing in this handler places a bomb.
                    mine.shot_FLG = true;
                    break;
                }
            }
            public void keyReleased(KeyEvent e)
            {
                // Releases are ignored once the player's energy is gone, so flags set before death
                // stay set.
                if (mine.energy <= 0)  return;


                switch (e.getKeyCode())
                {
                case KeyEvent.VK_UP:
                case KeyEvent.VK_I:
                    // Clearing no_more_move_FLG lets the next press take an immediate step again.
                    no_more_move_FLG = false;
                    mine.up_FLG = false;
                    break;

                case KeyEvent.VK_RIGHT:
                case KeyEvent.VK_L:
                    no_more_move_FLG = false;
                    mine.right_FLG = false;
                    break;

                case KeyEvent.VK_DOWN:
                case KeyEvent.VK_K:
                    no_more_move_FLG = false;
                    mine.down_FLG = false;
                    break;

                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_J:
                    no_more_move_FLG = false;
                    mine.left_FLG = false;
                    break;
                case KeyEvent.VK_Z:
                case KeyEvent.VK_SPACE:
                    mine.shot_FLG = false;
                    break;
                }
            }
        });
    }


    /**
     * 背景の描画を行います。
     */
    void setBackGround(Graphics g)
    {
        g.setColor(new Color(190, 190, 190));
        g.fillRect(0, 0, WIDTH, HEIGHT);


        // Reads only even grid indices, one pass per block. Each tile is a base square, a lighter
        // upper-left triangle and an inset square, which together leave a 4-pixel bevel.
        for (int y = 0; y < chars.length >> 1; y++)
            for (int x = 0; x < chars[y].length >> 1; x++)
                if (chars[y << 1][x << 1] == '\3')
                {
                    // 底辺
                    g.setColor(new Color(150, 150, 150));
                    g.fillRect(x * BLOCK_SIZE, y * BLOCK_SIZE,
                                BLOCK_SIZE, BLOCK_SIZE);

                    // 左上の三角
                    int[][]  t =
                    {
                        { x * BLOCK_SIZE, x * BLOCK_SIZE, (x + 1) * BLOCK_SIZE },
                        { y * BLOCK_SIZE, (y + 1) * BLOCK_SIZE, y * BLOCK_SIZE }
                    };
                    g.setColor(new Color(220, 220, 220));
                    g.fillPolygon(t[0], t[1], 3);

                    g.setColor(new Color(180, 180, 180));
                    g.fillRect(x * BLOCK_SIZE + 4, y * BLOCK_SIZE + 4,
                                BLOCK_SIZE - 8, BLOCK_SIZE - 8);
                }
                else if (chars[y << 1][x << 1] == '\4')
                {
                    // 底辺
                    g.setColor(new Color(120, 120, 120));
                    g.fillRect(x * BLOCK_SIZE, y * BLOCK_SIZE,
                                BLOCK_SIZE, BLOCK_SIZE);

                    // 左上の三角
                    int[][]  t =
                    {
                        { x * BLOCK_SIZE, x * BLOCK_SIZE, (x + 1) * BLOCK_SIZE },
                        { y * BLOCK_SIZE, (y + 1) * BLOCK_SIZE, y * BLOCK_SIZE }
                    };
                    g.setColor(new Color(200, 200, 200));
                    g.fillPolygon(t[0], t[1], 3);

                    g.setColor(new Color(160, 160, 160));
                    g.fillRect(x * BLOCK_SIZE + 4, y * BLOCK_SIZE + 4,
                                BLOCK_SIZE - 8, BLOCK_SIZE - 8);

                    // Mortar lines split the inset into brick courses: horizontal lines at 10 and
                    // 21 pixels, with vertical joints offset between rows.
                    g.setColor(new Color(90, 90, 90));
                    g.drawLine(x * BLOCK_SIZE + 4, y * BLOCK_SIZE + 10,
                                (x + 1) * BLOCK_SIZE - 5, y * BLOCK_SIZE + 10);
                    g.drawLine(x * BLOCK_SIZE + 4, y * BLOCK_SIZE + 21,
                                (x + 1) * BLOCK_SIZE - 5, y * BLOCK_SIZE + 21);
                    g.drawLine(x * BLOCK_SIZE + 21, y * BLOCK_SIZE + 4,
                                x * BLOCK_SIZE + 21, y * BLOCK_SIZE + 10 - 1);
                    g.drawLine(x * BLOCK_SIZE + 11, y * BLOCK_SIZE + 10,
                                x * BLOCK_SIZE + 11, y * BLOCK_SIZE + 21);
                    g.drawLine(x * BLOCK_SIZE + 21, y * BLOCK_SIZE + 21,
                                x * BLOCK_SIZE + 21, (y + 1) * BLOCK_SIZE - 5);
                    g.setColor(new Color(60, 60, 60));
                }
    }


    /**
     * 爆弾が爆発した際に、背景をえぐります。
     */
    void bombBackGround(int _x, int _y, int fire)
    {
        // Scans the square of half-cells within fire of the centre, skips rows and columns off the
        // grid, and keeps only cells strictly inside the circle. With fire 3 at (4,4), cell (6,6)
        // has squared distance 8 and is hit, while (4,7) at 9 is not.
        for (int y = _y - fire; y <= _y + fire; y++)
        {
            if (y < 0 || y >= chars.length)  continue;

            for (int x = _x - fire; x <= _x + fire; x++)
            {
                if (x < 0 || x >= chars[0].length)  continue;

                // Inside the circle, codes 10 and up are bomb slot markers from setBomb, so each
                // such bomb is set off too; after that, only even cells are cleared.
                if ((y - _y) * (y - _y) + (x - _x) * (x - _x) < fire * fire)
                {
                    // 誘爆
                    if (chars[y][x] >= 10 )
                        bombs[chars[y][x] - 10].die();

                    // ブロック位置(偶数座標)のみ処理
                    if ((y & 1) == 1 || (x & 1) == 1)  continue;

                    chars[y][x] = '\0';

                    backG.setColor(new Color(175, 125, 0));
                    // For an even x, x*BLOCK_HALF is the block's left pixel edge, so the crater
                    // covers exactly one tile of backI.
                    backG.fillRect(x * BLOCK_HALF, y * BLOCK_HALF,
                                    BLOCK_SIZE, BLOCK_SIZE);

                    backG.setColor(new Color(205, 175, 0));
                    // Dots fall every 5 pixels; where j%10 is 5 the dot shifts right by 2, giving
                    // x offsets 7, 10, 17, 20, 27 and 30.
                    for (int j = 5; j < BLOCK_SIZE; j += 5)
                        for (int i = 5; i < BLOCK_SIZE; i += 5)
                            backG.fillRect(x * BLOCK_HALF + j + ((j % 10) >> 1), y * BLOCK_HALF + i, 1, 1);
                }
            }
        }
    }


    /**
     * 自機から爆弾を設置する際に呼ばれます。<br>
     * 必ずブロックの位置に設置されます。
     */
    void setBomb(int x, int y, int fire, int dir)
    {
        // Snaps an odd coordinate to a neighbouring block position. x steps back when dir is 2 and
        // forward otherwise, and y steps back when dir is 0. For example, x 5 becomes 4 with dir 2
        // and 6 with any other dir.
        if ((x & 1) == 1)
        {
            if (dir == 2)  --x;
            else  ++x;
        }
        if ((y & 1) == 1)
        {
            if (dir == 0)  --y;
            else  ++y;
        }

        // 既に何かある場合は設置しない
        if (chars[y][x] != '\0')  return;

        // Takes the first empty slot; when all three are in use, no bomb is placed and no sound
        // plays.
        for (int i = 0; i < bombs.length; i++)
        {
            if (bombs[i] != null)  continue;

            bombs[i] = new Bomb(x, y, fire);

            // Storing 10+i lets bombBackGround find this bomb for chain explosions, and it blocks
            // the cell for isRoad until run clears it.
            chars[y][x] = (char)(10 + i);
            soundPlay(0);

            break;
        }
    }


    /**
     * 指定した位置に進めるかどうかを返します。<br>
     * 範囲外に出た場合は終了フラグを立てます。
     */
    boolean isRoad(int x, int y)
    {
        // Leaving the grid by more than one cell ends the game through end_FLG, which run checks
        // before each tick; the move is still reported as allowed.
        if (y < -1 || y >= chars.length ||
            x < -1 || x >= chars[0].length)
        {
            end_FLG = true;
            return true;
        }


        // Index -1 counts as open without touching the array.
        if (y == -1 || x == -1)  return true;

        // Only '\0' is passable; block codes and bomb markers block the way.
        if (chars[y][x] == '\0')  return true;

        return false;
    }


    /**
     * 実行スレッドです。
     */
    public final void run()
    {
        // キーリスナを有効にするため
        // フォーカスを獲得
        requestFocus();

        final Thread  thisThread = Thread.currentThread();

        // main shows the frame before init, so AWT may call paint before offg and mine exist; this
        // flag keeps paint idle until the thread runs.
        mIsInited = true;  // 重要!!
        // stop sets th to null and start replaces it, and either one ends this loop after its
        // current tick.
        while (thisThread == th)
        {
            if (quit_FLG || end_FLG)
                break;

            // Sleeping outside the lock leaves the key handlers and initialize free to take it
            // between ticks.
            sleep(sleep_time);

            synchronized (this)
            {
                mine.move();

                // While the player is dead, bombs freeze but repainting goes on, so paint shows
                // Game Over until R starts a new thread.
                if (mine.isDead())
                {
                    repaint();
                    continue;
                }

                // A player off the screen ends this thread; only R starts another.
                if (mine.isOut())
                {
                    repaint();
                    break;
                }

                for (int i = 0; i < bombs.length; i++)
                {
                    if (bombs[i] == null)  continue;

                    bombs[i].move();

                    // When a bomb's blast finishes, its grid marker and its slot are both freed,
                    // so setBomb can reuse them.
                    if (bombs[i].isDead())
                    {
                        chars[bombs[i].y][bombs[i].x] = '\0';
                        bombs[i] = null;
                    }
                }

                repaint();
            }
        }
    }


    /**
     * 描画処理を行います。
     */
    public final void paint(Graphics g)
    {
        if (!mIsInited)  return;


        if (!quit_FLG && !mine.isDead())
        {
            // Composes the frame off-screen from the carved background, then the bombs, then the
            // player, and copies it over in one drawImage.
            offg.drawImage(backI, 0, 0, this);

            for (int i = 0; i < bombs.length; i++)
                if (bombs[i] != null)
                    bombs[i].paint(offg);

            if (mine != null)
                mine.paint(offg);



            // F3 toggles this readout of the current tick delay.
            if (paint_sleep_FLG)
            {
                offg.setColor(Color.red);
                offg.setFont(basefont);
                offg.drawString("Game Speed : " + sleep_time, 5, 40);
            }

            g.drawImage(offi, 0, 0, this);

            return;
        }


        // Game Over is drawn over the last composed frame; quitting first clears the frame to
        // black.
        String msg = "Game Over!!";

        if (quit_FLG)
        {
            offg.setColor(Color.black);
            offg.fillRect(0, 0, WIDTH, HEIGHT);

            msg = "See You Again!!";
        }

        offg.setFont(new Font("Serif", Font.BOLD, 26));
        centeringMsg(offg, msg);
        g.drawImage(offi, 0, 0, this);
    }


    void centeringMsg(Graphics g, String msg)
    {
        FontMetrics fm = g.getFontMetrics();
        // Centres by measured width and puts the baseline half of ascent minus descent below the
        // middle. With WIDTH 416 and a 150-pixel string, x is 208 - 75 = 133.
        int x = (WIDTH >> 1) - (fm.stringWidth(msg) >> 1);
        int y = (HEIGHT >> 1) + ((fm.getAscent() - fm.getDescent()) >> 1);

        g.setColor(new Color(170, 170, 170));
        // A gray copy one pixel down-right under a white copy one pixel up-left gives a 2-pixel
        // embossed shadow.
        g.drawString(msg, x + 1, y + 1);

        g.setColor(Color.white);
        g.drawString(msg, x - 1, y - 1);
    }


    /**
     * 指定したapplet用パラメータを取得します。<br>
     * 該当するパラメータが見つからない場合はfalseを返します。<br>
     */
    final boolean getParamBool(String key)
    {
        final String str = getParameter(key);

        if (str == null)  return false;
        // Boolean.valueOf yields true only for "true" in any letter case, so any other text also
        // means false.
        return Boolean.valueOf(str).booleanValue();
    }


    /**
     * 指定したapplet用パラメータを取得します。<br>
     * 該当するパラメータが見つからない場合は引数の値がそのまま返ります。<br>
     */
    final int getParamInt(String key, int defaultValue)
    {
        final String str = getParameter(key);

        if (str == null)  return defaultValue;
        // A value that is not an integer throws NumberFormatException instead of falling back to
        // the default.
        return Integer.parseInt(str);
    }


    /**
     * サウンドをファイルから読み込みます。<br>
     */
    final void loadSounds(String[] file, String folder)
    {
        ac = new AudioClip[file.length];

        for (int i = 0; i < ac.length; i++)
        {
            // An application finds the files on the class path; an applet loads them relative to
            // its page's document base.
            if (mIsApplication)
            {
                // for application
                final java.net.URL  url = getClass().getClassLoader().getResource(folder + file[i]);
                ac[i] = Applet.newAudioClip(url);
            }
            else
            {
                // for applet
                ac[i] = getAudioClip(getDocumentBase(), folder + file[i]);
            }


            ac[i].play();
            ac[i].stop();
        }
    }


    /**
     * 指定したサウンドを再生します。<br>
     */
    final void soundPlay(int no)
    {
        // F4 toggles sound_FLG, which mutes new plays but does not stop clips already playing.
        if (sound_FLG)
        {
            if (ac[no] != null)
                ac[no].play();
        }
    }


    /**
     * 指定したサウンドを停止します。<br>
     */
    final void soundStop(int no)
    {
        ac[no].stop();
    }


    /**
     * 全てのサウンドを停止します。<br>
     */
    final void soundStop()
    {
        for (int i = 0; i < ac.length; i++)
            if (ac[i] != null)
                ac[i].stop();
    }


    public final void start()
    {
        // Each call starts another thread; the previous one stops because it no longer equals th.
        th = new Thread(this);
        th.start();
    }


    public final void stop()
    {
        // Only clears th; run's loop notices at its next check and returns.
        th = null;
    }


    public static final void sleep(int ms)
    {
        try
        {
            // An interrupt just ends the sleep early.
            Thread.sleep(ms);
        }
        catch(InterruptedException e){}
    }


    public final void update(Graphics g)
    {
        // Skips Component.update's background clear, since paint covers the whole area from
        // off-screen images.
        paint(g);
    }


    Thread     th;
    private boolean mIsInited;  // 初期処理が完了しているかどうか
    boolean    mIsApplication;
    /**
     * 416 is 13 blocks of 32 pixels, matching the map; init replaces both values with the real
     * size.
     */
    static int WIDTH  = 416;
    static int HEIGHT = 416;
    static int BLOCK_SIZE = 32;
    static int BLOCK_HALF = BLOCK_SIZE >> 1;
    /**
     * Delay per tick in ms, kept between 1 and 100 by F1 and F2.
     */
    static int sleep_time;

    /**
     * 26 by 26 half-block grid: '\0' is open, block codes sit at even indices, and 10+i marks bomb
     * slot i.
     */
    static char[][]  chars;  // 障害物他の管理用
    static Mine      mine;  // 自機

    static Bomb[]    bombs;  // 爆弾

    static boolean end_FLG;
    /**
     * Set by a movement press and cleared by its release, so key repeat gives only one immediate
     * step.
     */
    static boolean no_more_move_FLG;
    static boolean quit_FLG;
    static boolean paint_sleep_FLG;
    static boolean sound_FLG;

    Font       basefont;

    Graphics   offg, backG; // オフスクリーン
    Image      offi, backI;
    boolean    set_back_FLG;
    AudioClip[] ac;  // サウンドクリップ
    Frame mFrame;
}
