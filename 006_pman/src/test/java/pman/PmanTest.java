/*
 * Drives the Pman shooter tick by tick from the test thread. step calls canRun only outside the
 * opening and the pause, then paints into an offscreen image, and key events go through
 * GameWindow. State such as mine, open_FLG, stage_start_FLG, rand, WIDTH and HEIGHT is static in
 * Pman. Tests therefore reseed rand with seedMap to choose the map and press R to go back to the
 * opening between rounds. startRound takes the game from the opening to a playable round; shoot
 * and special then charge and release player 0's shot, and tests read energy, meter and bullets
 * off Pman.mine.
 */
package pman;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Random;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import paro.ranking.GameWindow;
import paro.ranking.PageStub;

class PmanTest
{
    Pman game = new Pman();
    GameWindow window;
    Graphics screen = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB).getGraphics();

    @BeforeEach
    void open()
    {
        game.mIsApplication = true;
        window = new GameWindow(game, 400, 400);
    }

    @AfterEach
    void close()
    {
        window.close();
    }

    /** One tick of the game loop: moves and hits run outside the opening and the pause. */
    void step()
    {
        // During the opening or the pause only paint runs, so anything counted in canRun stays
        // put.
        if (!Pman.open_FLG && !Pman.pause_FLG)
            game.canRun();
        game.paint(screen);
    }

    void steps(int n)
    {
        for (int i = 0; i < n; i++)
            step();
    }

    /** Seeds the map choice so that the next round is played on the given map. */
    void seedMap(int map)
    {
        long seed = 0;
        // Tries seeds 0, 1, 2 and so on until a fresh Random's first nextInt, taken as abs modulo
        // 3, equals map. A first draw of Integer.MIN_VALUE stays negative after abs and is
        // skipped. startRound then checks map_num to confirm the choice.
        while (Math.abs(new Random(seed).nextInt()) % 3 != map)
            seed++;
        Pman.rand = new Random(seed);
    }

    /** From the opening: Enter, both characters chosen, then the map scroll and the start messages. */
    void startRound(int char1, int char2, int map)
    {
        // Enter leaves the opening; each A press steps player 0's choice and each K press player
        // 1's, so startRound(1, 2, 0) gives Jenny and Yuuko. S and L are pressed after the
        // choices.
        window.press(KeyEvent.VK_ENTER);
        for (int i = 0; i < char1; i++)
            window.press(KeyEvent.VK_A);
        for (int i = 0; i < char2; i++)
            window.press(KeyEvent.VK_K);
        window.press(KeyEvent.VK_S);
        window.press(KeyEvent.VK_L);
        seedMap(map);
        // Ticks until input is open, player 0's cnt is past 50 and the start flag is clear, at
        // most 400 ticks.
        for (int i = 0; i < 400 && (Pman.no_key_FLG || Pman.mine[0].cnt <= 50 || Pman.stage_start_FLG); i++)
            step();
        assertFalse(Pman.no_key_FLG);
        assertEquals(map, game.map_num);
    }

    /** Player 0 presses S for the given frames, lets go, and the shot flies. */
    void shoot(int frames)
    {
        window.press(KeyEvent.VK_S);
        steps(frames);
        window.release(KeyEvent.VK_S);
    }

    /** Fills player 0's meter and holds S for a long charge, then lets go: the special starts. */
    void special()
    {
        // With the meter at max_energy, S is held tame_max + 2 frames, and one tick after release
        // the special must have started, shown by big_cnt above 0.
        Pman.mine[0].tame_meter = Pman.mine[0].max_energy;
        shoot(Mine.tame_max + 2);
        step();
        assertTrue(Pman.mine[0].big_cnt > 0);
    }

    @Test
    void openingEndsOnEnter()
    {
        for (int i = 0; i < 600 && game.msg[1] == null; i++)
            step();
        assertEquals("Please Push Enter to Start.", game.msg[1].str);
        assertTrue(Pman.open_FLG);

        window.press(KeyEvent.VK_ENTER);

        assertFalse(Pman.open_FLG);
        assertTrue(Pman.stage_start_FLG);
        assertNull(game.msg[1]);
    }

    @Test
    void selectSetsBothPlayers()
    {
        startRound(1, 2, 0);

        assertTrue(Pman.mine[0] instanceof Jenny);
        assertTrue(Pman.mine[1] instanceof Yuuko);
        assertEquals(1, Pman.mine[1].num);
    }

    @Test
    void eachMapHasItsStartPositions()
    {
        // Rows are maps 0 to 2, each holding x and y of player 0, then x and y of player 1.
        int[][] expected = { { 100, 236, 300, 236 }, { 100, 240, 300, 240 }, { 100, 260, 300, 260 } };
        for (int map = 0; map < 3; map++)
        {
            startRound(0, 0, map);
            Mine a = Pman.mine[0], b = Pman.mine[1];
            // The sky map swings the players sideways and the planet map bobs them by a few pixels.
            int swing = map == 2 ? 30 : 0;
            assertEquals(expected[map][0], a.x, swing);
            assertEquals(expected[map][1], a.y, 3);
            assertEquals(expected[map][2], b.x, swing);
            assertEquals(expected[map][3], b.y, 3);
            // R goes back to the opening, so the next startRound begins again from Enter.
            window.press(KeyEvent.VK_R);
        }
    }

    @Test
    void shieldStopsAShotAndCreditsTheShooter()
    {
        startRound(0, 0, 0);
        // Thirty frames of charge and 8 ticks of flight pass, then K is pressed for player 1, with
        // 9 more ticks to raise the shield before the shot arrives.
        shoot(30);
        steps(8);
        window.press(KeyEvent.VK_K);
        steps(9);
        assertNotNull(Pman.mine[1].shield);
        for (int i = 0; i < 30 && Pman.mine[0].tame_meter == 0; i++)
            step();

        // A blocked shot leaves player 1 at 70 and still gives the shooter 2 on the meter, against
        // 10 for a hit in the next test.
        assertEquals(2, Pman.mine[0].tame_meter);
        assertEquals(70, Pman.mine[1].energy);
    }

    @Test
    void shotLowersEnergyAndFillsTheMeter()
    {
        startRound(0, 0, 0);
        shoot(30);
        // 70 is the starting energy these tests expect; ticking stops at the first change, at most
        // 40 ticks.
        for (int i = 0; i < 40 && Pman.mine[1].energy == 70; i++)
            step();

        assertTrue(Pman.mine[1].energy < 70);
        assertEquals(10, Pman.mine[0].tame_meter);
    }

    @Test
    void eachCharacterFiresItsOwnSpecial()
    {
        // Characters 0 to 4 each match one special bullet class, which is looked for in player 0's
        // bullets for up to 120 ticks. getSpecial(c) gives the failure message.
        Class<?>[] kinds = { Meteor.class, GHand.class, Rannbu.class, Arrow.class, Cake.class };
        for (int c = 0; c < 5; c++)
        {
            startRound(c, 0, 0);
            special();
            boolean seen = false;
            for (int i = 0; i < 120 && !seen; i++)
            {
                step();
                for (Bullet b : Pman.mine[0].bullet)
                    seen |= kinds[c].isInstance(b);
            }
            assertTrue(seen, Mine.getSpecial(c));
            window.press(KeyEvent.VK_R);
        }
    }

    @Test
    void rannbuBurstsWithItsStarAtTheHit()
    {
        startRound(2, 0, 0);
        special();
        Rannbu hit = null;
        for (int i = 0; i < 120 && hit == null; i++)
        {
            step();
            for (Bullet b : Pman.mine[0].bullet)
                if (b instanceof Rannbu && Pman.mine[1].energy < 70)
                    hit = (Rannbu) b;
        }
        assertNotNull(hit);
        // move is called until the burst's energy runs out, then the burst is painted alone on a
        // black image. The pixel at its x, y must be opaque white and the corner must stay black.
        while (hit.energy > 0)
            hit.move();

        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        hit.paint(image.getGraphics());

        assertEquals(0xffffffff, image.getRGB(hit.x, hit.y));
        assertEquals(0xff000000, image.getRGB(0, 0));
    }

    @Test
    void townFloorIsBackAfterAnotherMap()
    {
        startRound(0, 0, 1);
        // Map 1 puts the static Bullet.ground at HEIGHT + 30. After R and a round on map 0, it
        // must be 260 again.
        assertEquals(Pman.HEIGHT + 30, Bullet.ground);
        window.press(KeyEvent.VK_R);

        startRound(0, 0, 0);

        assertEquals(260, Bullet.ground);
    }

    @Test
    void knockOutShowsTheClearMessagesThenSelect()
    {
        startRound(0, 0, 0);
        Pman.mine[1].energy = 1;
        shoot(30);
        String first = null, second = null;
        // first keeps the first message seen in msg[0] and second the latest one that differs from
        // it, until the next stage starts or 600 ticks pass.
        for (int i = 0; i < 600 && !Pman.stage_start_FLG; i++)
        {
            step();
            if (game.msg[0] != null && first == null)
                first = game.msg[0].str;
            if (first != null && game.msg[0] != null && !first.equals(game.msg[0].str))
                second = game.msg[0].str;
        }

        assertEquals("1P is Vienna!!", first);
        assertEquals("2P is LOSE DOG!!", second);
        assertTrue(Pman.stage_start_FLG);
        assertFalse(game.char1_FLG);
    }

    @Test
    void pauseFreezesAndRestartGoesBackToTheOpening()
    {
        startRound(0, 0, 0);
        // S is pressed before the pause, so tame_cnt is charging: five paused ticks keep it, five
        // unpaused ticks raise it.
        window.press(KeyEvent.VK_S);
        window.press(KeyEvent.VK_P);
        int charge = Pman.mine[0].tame_cnt;
        steps(5);
        assertEquals(charge, Pman.mine[0].tame_cnt);
        window.press(KeyEvent.VK_P);
        steps(5);
        assertTrue(Pman.mine[0].tame_cnt > charge);

        // R resets to the opening with stage 0 and no charge.
        window.press(KeyEvent.VK_R);

        assertTrue(Pman.open_FLG);
        assertEquals(0, Pman.stage);
        assertEquals(0, Pman.mine[0].tame_cnt);
    }

    @Test
    void pageGivesSizeSpeedAndSound()
    {
        int width = Pman.WIDTH, height = Pman.HEIGHT;
        PageStub page = new PageStub();
        page.parameters.put("GameSpeed", "33");
        page.parameters.put("sound", "true");
        Pman applet = new Pman();
        page.init(applet, 320, 300);
        // The size is copied before the statics are restored, so the restore runs even if an
        // assertion below fails.
        int[] taken = { Pman.WIDTH, Pman.HEIGHT };
        // The application keeps the static size that main gives it, so the other tests need it back.
        Pman.WIDTH = width;
        Pman.HEIGHT = height;

        assertArrayEquals(new int[] { 320, 300 }, taken);
        assertEquals(33, Pman.sleep_time);
        assertTrue(Pman.sound_FLG);
    }
}
