/*
 * Steps the Laputa applet stage by stage without its thread. step calls the event method for the
 * current stage (0 to 2, or the ending for 3) on the offscreen Graphics, then advances cnt. Key
 * presses through GameWindow change stages (S skips, R restarts) and steer the flyer. chase plays
 * stage 2 by holding Down until y reaches a target, then returns the ending's bubble at cnt 21.
 * Each ending test pairs a target and grab flags with a different bubble text.
 */
package paro.laputa;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Image;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import paro.ranking.GameWindow;
import paro.ranking.PageStub;

class LaputaTest
{
    Laputa game = new Laputa();
    GameWindow window;

    @BeforeEach
    void open()
    {
        game.mIsApplication = true;
        window = new GameWindow(game, 380, 360);
    }

    @AfterEach
    void close()
    {
        window.close();
    }

    /** One pass of the game loop. */
    void step()
    {
        // A stage outside 0 to 3 runs no event, but cnt still advances.
        switch (game.stage)
        {
        case 0: game.event0(game.offg); break;
        case 1: game.event1(game.offg); break;
        case 2: game.event2(game.offg); break;
        case 3: game.ending(game.offg); break;
        }
        game.cnt++;
    }

    @Test
    void everyImageLoads() throws Exception
    {
        // The MediaTracker gets up to 10 s. Every image must then have a width, and pa[2] must be
        // 96 pixels high.
        game.mt.waitForAll(10000);
        assertFalse(game.mt.isErrorAny());
        Image[] all = { Hukidashi.image[0], Hukidashi.image[1], Hukidashi.image[2],
            game.i_si, game.i_tou, game.i_big, game.pa[0], game.pa[1], game.pa[2], game.pa[3] };
        for (Image i : all)
            assertTrue(i.getWidth(null) > 0);
        assertEquals(96, game.pa[2].getHeight(null));
    }

    @Test
    void openingLeadsToInstructionsThenChase()
    {
        // After 20 passes the first bubble shows its opening text.
        for (int i = 0; i < 20; i++)
            step();
        assertEquals("パズー！", game.hukidashi1.msg);
        while (game.stage == 0)
            step();
        // Leaving stage 0 resets cnt to 0 and sets sleep_time to 20. Stage 1 then lasts 401
        // passes, and after it sleep_time is back at tmp_sleep.
        assertEquals(0, game.cnt);
        assertEquals(20, Laputa.sleep_time);
        int frames = 0;
        while (game.stage == 1)
        {
            step();
            frames++;
        }
        assertEquals(401, frames);
        assertEquals(2, game.stage);
        assertEquals(Laputa.tmp_sleep, Laputa.sleep_time);
    }

    @Test
    void skipWorksOnlyFromTheOpeningStages()
    {
        // S jumps from the opening straight to stage 2, with x at WIDTH - 130. A second S in stage
        // 2 leaves tou_x as it was and cnt at the 10 passes stepped.
        window.press(KeyEvent.VK_S);
        assertEquals(2, game.stage);
        assertEquals(Laputa.WIDTH - 130, game.x);
        for (int i = 0; i < 10; i++)
            step();
        int tower = game.tou_x;

        window.press(KeyEvent.VK_S);

        assertEquals(tower, game.tou_x);
        assertEquals(10, game.cnt);
    }

    /** Plays the chase, holding Down until the flyer is low enough, then Up; returns the ending's first bubble. */
    String chase(int lowest, boolean upAfterGrab)
    {
        window.press(KeyEvent.VK_S);
        boolean down = false;
        while (game.stage == 2)
        {
            // Down stays held while y is under lowest, and with upAfterGrab only until the girl is
            // grabbed. Press and release are sent only when this changes, so the listener gets one
            // event per change.
            boolean want = game.y < lowest && !(upAfterGrab && game.si_grabbed_FLG);
            if (want && !down)
                window.press(KeyEvent.VK_DOWN);
            if (!want && down)
                window.release(KeyEvent.VK_DOWN);
            down = want;
            // After a grab with upAfterGrab set, Up is pressed again on every pass.
            if (upAfterGrab && game.si_grabbed_FLG)
                window.press(KeyEvent.VK_UP);
            step();
        }
        String bubble = null;
        // The ending runs until x falls below -140, then one more step follows. The bubble
        // captured at cnt 21 is the one returned.
        while (game.x >= -140)
        {
            step();
            if (game.cnt == 21)
                bubble = game.hukidashi1.msg;
        }
        step();
        return bubble;
    }

    @Test
    void girlHeldClearOfTheRockIsEndingA()
    {
        // A target of HEIGHT - 180 with Up after the grab gives ending A: the girl is grabbed,
        // with no gochinn and no big grab.
        assertEquals("行こうおばさん！", chase(Laputa.HEIGHT - 180, true));
        assertTrue(game.si_grabbed_FLG);
        assertFalse(game.gochinn_FLG);
        assertFalse(game.big_grabbed_FLG);
    }

    @Test
    void girlHittingTheRockIsEndingB()
    {
        // Holding Down from the skip for up to 200 passes, until a bubble appears, gives the
        // gochinn bubble. initialize then starts a run that ends in ending B.
        window.press(KeyEvent.VK_S);
        for (int i = 0; i < 200 && game.hukidashi1 == null; i++)
        {
            window.press(KeyEvent.VK_DOWN);
            step();
        }
        assertEquals("ごちん", game.hukidashi1.msg);
        game.initialize();

        assertEquals("グズは嫌いだよ", chase(Laputa.HEIGHT - 180, false));
        assertTrue(game.si_grabbed_FLG);
        assertTrue(game.gochinn_FLG);
    }

    @Test
    void rockGrabbedIsEndingC()
    {
        // A lower target, HEIGHT - 220, grabs big instead of si and gives ending C.
        assertEquals("急に男になったね", chase(Laputa.HEIGHT - 220, false));
        assertTrue(game.big_grabbed_FLG);
        assertFalse(game.si_grabbed_FLG);
    }

    @Test
    void nothingGrabbedIsEndingD()
    {
        // With a target of 0, Down is held only while y is under 0, and neither grab happens.
        assertEquals("シャルルやもっと低く飛びな", chase(0, false));
        assertFalse(game.big_grabbed_FLG);
        assertFalse(game.si_grabbed_FLG);
    }

    @Test
    void restartGoesBackToTheOpening()
    {
        chase(Laputa.HEIGHT - 220, false);
        // R after an ending resets stage and cnt to 0, clears big_grabbed_FLG, and puts x back at
        // WIDTH.
        window.press(KeyEvent.VK_R);

        assertEquals(0, game.stage);
        assertEquals(0, game.cnt);
        assertFalse(game.big_grabbed_FLG);
        assertEquals(Laputa.WIDTH, game.x);
    }

    @Test
    void pageGivesSizeAndSpeed()
    {
        // A 300x280 page gives a HALF_H of 140, half the height.
        PageStub page = new PageStub();
        page.parameters.put("GameSpeed", "33");
        Laputa applet = new Laputa();
        page.init(applet, 300, 280);

        assertEquals(300, Laputa.WIDTH);
        assertEquals(140, Laputa.HALF_H);
        assertEquals(33, Laputa.sleep_time);
    }
}
