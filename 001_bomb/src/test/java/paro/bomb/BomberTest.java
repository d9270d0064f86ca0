/*
 * Drives the Bomber game without its game thread, through a GameWindow that has already run init.
 * Each test makes its own Bomber, and tick stands for one pass of the loop: it moves the player
 * held in the static Bomber.mine, then every bomb slot, then paints. hold presses a key, runs a
 * number of ticks, and releases it. Play state sits in static fields (mine, bombs, chars,
 * end_FLG), so a test reads it straight from Bomber after stepping. The page test instead feeds
 * parameters through a PageStub and checks the statics that init sets.
 */
package paro.bomb;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import paro.ranking.GameWindow;
import paro.ranking.PageStub;

class BomberTest
{
    Bomber game = new Bomber();
    GameWindow window;
    /**
     * An offscreen 416x416 image, the size of the window, gives paint a Graphics to draw on
     * without AWT.
     */
    Graphics screen = new BufferedImage(416, 416, BufferedImage.TYPE_INT_RGB).getGraphics();

    @BeforeEach
    void open()
    {
        // This is set before the window is built, because GameWindow calls init in its
        // constructor.
        game.mIsApplication = true;
        window = new GameWindow(game, 416, 416);
    }

    @AfterEach
    void close()
    {
        window.close();
    }

    /** One pass of the game loop: the player and the bombs move, then the frame is painted. */
    void tick()
    {
        Bomber.mine.move();
        // Empty bomb slots are null and are skipped.
        for (Bomb b : Bomber.bombs)
            if (b != null)
                b.move();
        game.paint(screen);
    }

    void hold(int code, int ticks)
    {
        // The key is pressed before the first tick and released after the last one, so it counts
        // as held for exactly the given number of ticks.
        window.press(code);
        for (int i = 0; i < ticks; i++)
            tick();
        window.release(code);
    }

    @Test
    void blockStopsThePlayer()
    {
        // After 20 ticks of Up the player stands at x 12, y 2, and the cell at row 0, column 12
        // still holds 4.
        hold(KeyEvent.VK_UP, 20);

        assertEquals(12, Bomber.mine.x);
        assertEquals(2, Bomber.mine.y);
        assertEquals('\4', Bomber.chars[0][12]);
    }

    @Test
    void bombBurstsAfter45TicksAndClearsItsCircle()
    {
        // Eight ticks of Up bring the player to y 2, and one tick of Z sets the bomb there in slot
        // 0, as its x 12, y 2 shows.
        hold(KeyEvent.VK_UP, 8);
        hold(KeyEvent.VK_Z, 1);
        Bomb bomb = Bomber.bombs[0];
        assertEquals(12, bomb.x);
        assertEquals(2, bomb.y);
        // Twenty-one ticks of Down carry the player to y 22, which takes it out of the cleared
        // circle the later asserts check.
        hold(KeyEvent.VK_DOWN, 21);
        assertEquals(22, Bomber.mine.y);

        // By the end of this loop 45 ticks have passed since the Z press (1 + 21 + 23); the bomb
        // is still live then and bursts on the next tick.
        for (int i = 22; i < 45; i++)
            tick();
        assertFalse(bomb.dead_FLG);
        assertEquals('\4', Bomber.chars[0][12]);
        tick();

        assertTrue(bomb.dead_FLG);
        // The burst clears row 0, column 12 and row 4, column 2 to 0, leaves row 24, column 12 at
        // 4, and the player at y 22 keeps energy.
        assertEquals('\0', Bomber.chars[0][12]);
        assertEquals('\0', Bomber.chars[4][2]);
        assertEquals('\4', Bomber.chars[24][12]);
        assertTrue(Bomber.mine.energy > 0);
    }

    @Test
    void blastSetsOffAnotherBomb()
    {
        // Both bombs are set directly, four rows apart in the same column, and the player is moved
        // to y 22 rather than walked there.
        game.setBomb(12, 2, 16, 0);
        game.setBomb(12, 6, 16, 0);
        Bomber.mine.y = 22;

        // The loop waits only for the first bomb; the second bomb must already be dead on that
        // same tick.
        while (!Bomber.bombs[0].dead_FLG)
            tick();

        assertTrue(Bomber.bombs[1].dead_FLG);
        assertTrue(Bomber.mine.energy > 0);
    }

    @Test
    void playerInTheBlastDiesWithGameOver()
    {
        hold(KeyEvent.VK_SPACE, 1);
        // The 200-tick cap makes a player who never dies fail the assert instead of hanging the
        // test.
        for (int i = 0; i < 200 && !Bomber.mine.isDead(); i++)
            tick();
        assertTrue(Bomber.mine.isDead());
        // Once the player is dead, Left no longer moves it off x 12.
        window.press(KeyEvent.VK_LEFT);
        assertEquals(12, Bomber.mine.x);

        BufferedImage shown = new BufferedImage(416, 416, BufferedImage.TYPE_INT_RGB);
        BufferedImage expected = new BufferedImage(416, 416, BufferedImage.TYPE_INT_RGB);
        // With offg swapped for the shown image, the frame lands there even though paint is handed
        // screen. Rows 180 to 235 must match a message drawn by centeringMsg in the same font, and
        // more than 50 white pixels show text was really drawn, not two blank images.
        game.offg = shown.getGraphics();
        game.paint(screen);
        Graphics g = expected.getGraphics();
        g.setFont(new Font("Serif", Font.BOLD, 26));
        game.centeringMsg(g, "Game Over!!");
        int white = 0;
        for (int y = 180; y < 236; y++)
            for (int x = 0; x < 416; x++)
            {
                assertEquals(expected.getRGB(x, y), shown.getRGB(x, y));
                if (shown.getRGB(x, y) == Color.white.getRGB())
                    white++;
            }
        assertTrue(white > 50);
    }

    @Test
    void walkingOffTheFieldEndsTheGame()
    {
        hold(KeyEvent.VK_UP, 8);
        // Clearing this cell lets the next Up steps pass row 0; end_FLG is still false until those
        // three ticks.
        Bomber.chars[0][12] = '\0';
        assertFalse(Bomber.end_FLG);

        hold(KeyEvent.VK_UP, 3);

        assertTrue(Bomber.end_FLG);
    }

    @Test
    void restartAfterWalkingOffRunsTheGameAgain() throws InterruptedException
    {
        hold(KeyEvent.VK_UP, 8);
        Bomber.chars[0][12] = '\0';
        hold(KeyEvent.VK_UP, 3);
        // start runs the game thread, and join gives it up to a second.
        game.start();
        game.th.join(1000);

        // R and then Up are pressed while the thread runs for 1.5 s. The thread is read before
        // stop so that joining it waits out its last pass. Ending at y 2 shows the player walked
        // up again on the restored field.
        window.press(KeyEvent.VK_R);
        window.press(KeyEvent.VK_UP);
        Thread.sleep(1500);
        Thread running = game.th;
        game.stop();
        running.join();

        assertEquals(2, Bomber.mine.y);
    }

    @Test
    void restartBringsBackAFreshField()
    {
        game.setBomb(12, 10, 16, 0);
        hold(KeyEvent.VK_UP, 8);
        // bombBackGround clears the field around 12, 2 without any bomb, so the restart has cells
        // to restore.
        game.bombBackGround(12, 2, 16);
        assertEquals('\0', Bomber.chars[0][12]);

        // R puts the cell back to 4, the player back at 12, 10, and empties bomb slot 0, whose
        // bomb had been set at row 10, column 12.
        window.press(KeyEvent.VK_R);

        assertEquals('\4', Bomber.chars[0][12]);
        assertEquals(12, Bomber.mine.x);
        assertEquals(10, Bomber.mine.y);
        assertNull(Bomber.bombs[0]);
        assertEquals('\0', Bomber.chars[10][12]);
    }

    @Test
    void pageGivesSizeSpeedSoundAndTheSoundFiles()
    {
        // PageStub runs init at 320x352 with these parameters, whose names are case-sensitive.
        // Both sound clips must load from the page's document base.
        PageStub page = new PageStub();
        page.parameters.put("GameSpeed", "33");
        page.parameters.put("Sound", "true");
        Bomber applet = new Bomber();
        page.init(applet, 320, 352);

        assertEquals(320, Bomber.WIDTH);
        assertEquals(352, Bomber.HEIGHT);
        assertEquals(33, Bomber.sleep_time);
        assertTrue(Bomber.sound_FLG);
        assertNotNull(applet.ac[0]);
        assertNotNull(applet.ac[1]);
    }
}
