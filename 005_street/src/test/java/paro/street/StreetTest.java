/*
 * Drives the fighting game Street frame by frame from the test thread instead of its own loop.
 * step repeats the loop's knockout check, moves and hit tests, then paints into an offscreen
 * image, while key presses and releases go through GameWindow. Game state lives in Street's static
 * fields (mine, no_key_FLG, pause_FLG, WIDTH, HEIGHT), and each test opens a new window. Most
 * tests first call openInput to get past the intro messages. The helpers closeIn, command and
 * finish then set up positions, enter key commands and run an attack to its end before the next
 * assertion.
 */
package paro.street;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import paro.ranking.GameWindow;
import paro.ranking.PageStub;

class StreetTest
{
    Street game = new Street();
    GameWindow window;
    /**
     * Every step paints into this 600 by 400 image, which matches the window size, so painting
     * needs no visible component.
     */
    Graphics screen = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB).getGraphics();

    @BeforeEach
    void open()
    {
        game.mIsApplication = true;
        window = new GameWindow(game, 600, 400);
    }

    @AfterEach
    void close()
    {
        window.close();
    }

    /** One pass of the game loop (moves and hits of both players), then the frame is painted. */
    void step()
    {
        Mine[] m = Street.mine;
        // Once either player's energy is 0 or below, input is locked a single time: each player's
        // first bullet is dropped and flgDown is called. The !no_key_FLG test keeps this from
        // running again on later steps.
        if ((m[0].energy <= 0 || m[1].energy <= 0) && !Street.no_key_FLG)
        {
            Street.no_key_FLG = true;
            for (Mine p : m)
            {
                p.bullet[0] = null;
                p.flgDown();
            }
        }
        // Player 0 moves and its bullets are tested against player 1 before player 1 moves, so
        // player 1's hits in a step see player 0 already moved.
        for (int i = 0; i < 2; i++)
        {
            m[i].move();
            for (Bullet b : m[i].bullet)
                if (b != null)
                    m[1 - i].isAttacked(b);
        }
        game.paint(screen);
    }

    void steps(int n)
    {
        for (int i = 0; i < n; i++)
            step();
    }

    void openInput()
    {
        // Steps at most 100 times while input is locked; the assertion fails the test if the intro
        // takes longer.
        for (int i = 0; i < 100 && Street.no_key_FLG; i++)
            step();
        assertFalse(Street.no_key_FLG);
    }

    /** Walks both players together until they stand close. */
    void closeIn()
    {
        window.press(KeyEvent.VK_L);
        window.press(KeyEvent.VK_LEFT);
        // The loop stops once the gap between the players is 60 pixels or less, or after 40 steps.
        // One more step then runs with both keys released.
        for (int i = 0; i < 40 && Street.mine[1].x - Street.mine[0].x > 60; i++)
            step();
        window.release(KeyEvent.VK_L);
        window.release(KeyEvent.VK_LEFT);
        step();
    }

    /** Runs the current attack to its end. */
    void finish(Mine m)
    {
        // An attack counts as over only when motion_FLG is clear and now_attack is back to 0, with
        // 100 steps as the limit.
        for (int i = 0; i < 100 && (m.motion_FLG || m.now_attack != 0); i++)
            step();
        assertEquals(0, m.now_attack);
    }

    @Test
    void inputOpensAfterTheIntroMessages()
    {
        // J pressed before the intro ends must not set left_FLG while no_key_FLG is still on.
        window.press(KeyEvent.VK_J);
        assertFalse(Street.mine[0].left_FLG);
        step();
        assertEquals("Final Round", game.msg.str);
        // One step shows "Final Round" and 30 more show "Fight!!".
        steps(30);
        assertEquals("Fight!!", game.msg.str);

        openInput();

        assertNull(game.msg);
        window.press(KeyEvent.VK_J);
        assertTrue(Street.mine[0].left_FLG);
    }

    @Test
    void walkJumpAndCrouch()
    {
        openInput();
        Mine p = Street.mine[0];
        int x = p.x;
        window.press(KeyEvent.VK_J);
        steps(5);
        window.release(KeyEvent.VK_J);
        // Five steps with J held move player 0 35 pixels left, 7 pixels a step.
        assertEquals(x - 35, p.x);

        window.press(KeyEvent.VK_I);
        window.release(KeyEvent.VK_I);
        step();
        assertTrue(p.y < Mine.ground);
        steps(30);
        assertEquals(Mine.ground, p.y);

        // Holding K crouches (syagami_FLG, max_y 60). The check right after release, with no step
        // in between, shows that the release takes effect at once.
        window.press(KeyEvent.VK_K);
        step();
        assertTrue(p.syagami_FLG);
        assertEquals(60, p.max_y);
        window.release(KeyEvent.VK_K);
        assertFalse(p.syagami_FLG);
    }

    @Test
    void normalAttacksLowerTheOtherEnergy()
    {
        openInput();
        closeIn();
        Mine[] m = Street.mine;

        window.press(KeyEvent.VK_S);
        // S gives player 0 attack 2 as soon as it is pressed; player 1's energy is checked only
        // after the attack has finished.
        assertEquals(2, m[0].now_attack);
        finish(m[0]);
        assertTrue(m[1].energy < m[1].energy_max);

        int before = m[0].energy;
        // Ten steps pass before player 1 answers with NUMPAD3, and the energy saved before them is
        // the baseline.
        steps(10);
        window.press(KeyEvent.VK_NUMPAD3);
        finish(m[1]);
        assertTrue(m[0].energy < before);
    }

    /** Enters a command as the key presses and releases listed (negative codes release). */
    void command(int... keys)
    {
        // Negative numbers stand for releases, so command(K, L, -K, -L) presses down, presses
        // forward, then lets both go.
        for (int k : keys)
            if (k < 0)
                window.release(-k);
            else
                window.press(k);
    }

    /**
     * The attack key gives the special, the keys still held are let go, then after a step forward
     * the same key gives a plain attack.
     */
    void assertSpecialThenPlain(Mine m, int attackKey, int special, int plain, int... held)
    {
        window.press(attackKey);
        assertEquals(special, m.now_attack);
        for (int k : held)
            window.release(k);
        finish(m);
        // Forward is L for player 0 and LEFT for player 1. One step with it held and one after
        // release make a plain forward the last input, so the next press of the attack key gives
        // the plain attack instead of the special.
        int forward = m.num == 0 ? KeyEvent.VK_L : KeyEvent.VK_LEFT;
        window.press(forward);
        step();
        window.release(forward);
        step();
        window.press(attackKey);
        assertEquals(plain, m.now_attack);
        finish(m);
    }

    @Test
    void commandSpecialsFacingRightThenPlain()
    {
        openInput();
        Mine p = Street.mine[0];
        // Player 0 starts facing right, so L is forward, K is down and J is back.
        assertTrue(p.dir_right_FLG);
        // down, down-forward, forward: the fireball
        command(KeyEvent.VK_K, KeyEvent.VK_L, -KeyEvent.VK_K, -KeyEvent.VK_L);
        assertSpecialThenPlain(p, KeyEvent.VK_A, 5, 1);
        // forward, down, down-forward: the uppercut
        command(KeyEvent.VK_L, -KeyEvent.VK_L, KeyEvent.VK_K, KeyEvent.VK_L);
        // The uppercut command ends with L and K held, so they are released only after the attack
        // key has given attack 7.
        assertSpecialThenPlain(p, KeyEvent.VK_A, 7, 1, KeyEvent.VK_L, KeyEvent.VK_K);
        // forward, down-forward, down, down-back, back: the spinning kick
        command(KeyEvent.VK_L, KeyEvent.VK_K, -KeyEvent.VK_L, KeyEvent.VK_J, -KeyEvent.VK_K, -KeyEvent.VK_J);
        assertSpecialThenPlain(p, KeyEvent.VK_Z, 9, 3);
    }

    @Test
    void commandSpecialsFacingLeftThenPlain()
    {
        openInput();
        Mine p = Street.mine[1];
        // Player 1 starts facing left, so its forward is LEFT, back is RIGHT and down is DOWN. Its
        // specials 6, 8, 10 and plain attacks 2, 2, 4 are each one above player 0's.
        assertFalse(p.dir_right_FLG);
        command(KeyEvent.VK_DOWN, KeyEvent.VK_LEFT, -KeyEvent.VK_DOWN, -KeyEvent.VK_LEFT);
        assertSpecialThenPlain(p, KeyEvent.VK_NUMPAD3, 6, 2);
        command(KeyEvent.VK_LEFT, -KeyEvent.VK_LEFT, KeyEvent.VK_DOWN, KeyEvent.VK_LEFT);
        assertSpecialThenPlain(p, KeyEvent.VK_NUMPAD3, 8, 2, KeyEvent.VK_LEFT, KeyEvent.VK_DOWN);
        command(KeyEvent.VK_LEFT, KeyEvent.VK_DOWN, -KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT, -KeyEvent.VK_DOWN, -KeyEvent.VK_RIGHT);
        assertSpecialThenPlain(p, KeyEvent.VK_DECIMAL, 10, 4);
    }

    @Test
    void beamFacingRightMissesBehindTheShooter()
    {
        openInput();
        Mine[] m = Street.mine;
        // The fireball command followed by S gives attack 6. Player 2 is then put at x 40, behind
        // the right-facing shooter, so full energy afterwards shows the beam hit nothing.
        command(KeyEvent.VK_K, KeyEvent.VK_L, -KeyEvent.VK_K, -KeyEvent.VK_L);
        window.press(KeyEvent.VK_S);
        assertEquals(6, m[0].now_attack);
        m[1].x = 40;

        finish(m[0]);

        assertEquals(m[1].energy_max, m[1].energy);
    }

    @Test
    void knockOutEndsInYouWinAndRestartRunsAgain() throws Exception
    {
        openInput();
        closeIn();
        Mine[] m = Street.mine;
        // Energy 1 lets a single hit with A knock player 2 out; stepping stops once over_cnt
        // reaches 20 or after 200 steps.
        m[1].energy = 1;

        window.press(KeyEvent.VK_A);
        for (int i = 0; i < 200 && game.over_cnt < 20; i++)
            step();

        assertTrue(m[1].isDead());
        assertTrue(m[0].energy > 0);
        assertTrue(Street.no_key_FLG);
        // paint has drawn "You Win!" and set the flag that ends the game thread.
        Field over = Street.class.getDeclaredField("gameover_FLG");
        over.setAccessible(true);
        assertTrue(over.getBoolean(null));

        // The game thread is started and joined for up to 1000 ms so it can end on the game-over
        // flag. R then restarts the game, and after 500 ms the new thread is stopped and joined.
        // th is read before stop so the join waits on the thread that ran, and a positive cnt
        // shows that thread advanced the new player 0.
        game.start();
        game.th.join(1000);
        window.press(KeyEvent.VK_R);
        Thread.sleep(500);
        Thread running = game.th;
        game.stop();
        running.join();
        assertTrue(Street.mine[0].cnt > 0);
    }

    @Test
    void pauseAndRestartDuringPlay()
    {
        openInput();
        window.press(KeyEvent.VK_P);
        assertTrue(Street.pause_FLG);
        window.press(KeyEvent.VK_P);
        assertFalse(Street.pause_FLG);
        Mine old = Street.mine[0];
        // Energy 40 on the old player makes the new player 0's 100 after R prove a fresh start,
        // together with the locked input and the first intro message.
        old.energy = 40;

        window.press(KeyEvent.VK_R);

        assertNotSame(old, Street.mine[0]);
        assertEquals(100, Street.mine[0].energy);
        assertTrue(Street.no_key_FLG);
        assertEquals("Final Round", game.msg.str);
    }

    @Test
    void pageGivesSizeSpeedAndSound()
    {
        int width = Street.WIDTH, height = Street.HEIGHT;
        PageStub page = new PageStub();
        // The page gives GameSpeed 33 and sound true, which the applet is expected to turn into
        // sleep_time 33 and sound_FLG on.
        page.parameters.put("GameSpeed", "33");
        page.parameters.put("sound", "true");
        Street applet = new Street();
        page.init(applet, 320, 300);
        // The size is read into taken before the statics are restored, so the restore runs even if
        // an assertion below fails.
        int[] taken = { Street.WIDTH, Street.HEIGHT };
        // The application keeps the static size that main gives it, so the other tests need it back.
        Street.WIDTH = width;
        Street.HEIGHT = height;

        assertArrayEquals(new int[] { 320, 300 }, taken);
        assertEquals(33, Street.sleep_time);
        assertTrue(Street.sound_FLG);
    }
}
