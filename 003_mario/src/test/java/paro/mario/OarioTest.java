/*
 * Steps the Oario game without its thread. step moves the player in mine[0], then runs through
 * each enemy slot: it moves the enemy and checks every player bullet against it. A dead enemy's
 * slot is cleared; a live one is checked against the player, and the pass ends with a paint.
 * Helpers place the player at a block column's middle (column * BLOCKSIZE + BLOCKHALF) and press
 * keys through GameWindow. Shared static state (Oario.mine and enemy, GameCharacter.blocks,
 * Mario.level, big_FLG, bai, change_FLG) is read straight after stepping. The page test puts back
 * WIDTH and HEIGHT after init changes them.
 */
package paro.mario;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import paro.ranking.GameWindow;
import paro.ranking.PageStub;

class OarioTest
{
    Oario game = new Oario();
    GameWindow window;
    Graphics screen = new BufferedImage(390, 390, BufferedImage.TYPE_INT_RGB).getGraphics();
    Mario mario;

    @BeforeEach
    void open()
    {
        game.mIsApplication = true;
        window = new GameWindow(game, 390, 390);
        // This caches the player from init; after R, mine[0] is a new object, so mario no longer
        // tracks play.
        mario = (Mario) Oario.mine[0];
    }

    @AfterEach
    void close()
    {
        window.close();
    }

    /** One pass of the game loop's moves and checks, then the frame is painted. */
    void step()
    {
        ShotCharacter me = Oario.mine[0];
        me.move();
        for (int ec = 0; ec < Oario.Cnum; ec++)
        {
            GameCharacter e = Oario.enemy[ec];
            if (e == null)
                continue;
            e.move();
            for (GameCharacter b : me.bullet)
                if (b != null)
                    e.isAttacked(b);
            // A dead enemy is cleared after its move and bullet checks, so it gets no contact
            // check that pass.
            if (e.isDead())
                Oario.enemy[ec] = null;
            else
                e.isAttacked(me);
        }
        game.paint(screen);
    }

    void steps(int n)
    {
        for (int i = 0; i < n; i++)
            step();
    }

    void hold(int code, int frames)
    {
        window.press(code);
        steps(frames);
        window.release(code);
    }

    /** Jumps from under the block at column bx, then waits to land. */
    void jumpUnder(int bx)
    {
        // Six frames of Shift are followed by up to 60 steps, until vertical speed is 0 and
        // change_FLG is off.
        mario.x = bx * Oario.BLOCKSIZE + Oario.BLOCKHALF;
        hold(KeyEvent.VK_SHIFT, 6);
        for (int i = 0; i < 60 && (mario.spd_y != 0 || Mario.change_FLG); i++)
            step();
    }

    /** Hits the first ? block and walks into the mushroom. */
    Item takeMushroom()
    {
        jumpUnder(5);
        // Hitting the ? block at column 5 puts a mushroom (type 0) in enemy slot 1; Right is held
        // for up to 100 steps until it is taken.
        Item item = (Item) Oario.enemy[1];
        assertNotNull(item);
        assertEquals(0, item.type);
        window.press(KeyEvent.VK_RIGHT);
        for (int i = 0; i < 100 && !item.dead_FLG; i++)
            step();
        window.release(KeyEvent.VK_RIGHT);
        assertTrue(item.dead_FLG);
        return item;
    }

    /** Crouches, big, at the block at column bx: the crouched head reaches the block row. */
    void crouchUnder(int bx)
    {
        mario.x = bx * Oario.BLOCKSIZE + Oario.BLOCKHALF;
        // Down stays held; the caller releases it.
        window.press(KeyEvent.VK_DOWN);
        steps(5);
    }

    @Test
    void walkingAndJumpingOnTheGround()
    {
        int floor = mario.y;
        hold(KeyEvent.VK_RIGHT, 10);
        // Ten frames of Right carry the player from its start at x 40 past x 70.
        assertTrue(mario.x > 40 + 30);

        // Three frames of Shift lift the top more than 40 above the floor within 40 steps; the
        // player then lands back on the floor with speed 0.
        hold(KeyEvent.VK_SHIFT, 3);
        int top = floor;
        for (int i = 0; i < 40; i++)
        {
            step();
            top = Math.min(top, mario.y);
        }

        assertTrue(top < floor - 40);
        assertEquals(floor, mario.y);
        assertEquals(0, mario.spd_y);
    }

    @Test
    void mushroomGrowsThenFlowerGivesFire()
    {
        takeMushroom();
        assertEquals(1, Mario.level);
        assertTrue(Mario.big_FLG);
        // Twenty steps let the growth finish, at a bai of 5.0.
        steps(20);
        assertEquals(5.0, Mario.bai);

        // Crouching while big at column 7 gives level 2 within 60 steps, and Z then puts a Bullet
        // in slot 0.
        crouchUnder(7);
        for (int i = 0; i < 60 && Mario.level < 2; i++)
            step();
        assertEquals(2, Mario.level);
        steps(20);
        window.release(KeyEvent.VK_DOWN);

        hold(KeyEvent.VK_Z, 1);
        assertTrue(mario.bullet[0] instanceof Bullet);
    }

    @Test
    void brickBouncesWhenSmallAndBreaksWhenBig()
    {
        // The brick sits at blocks[7][6]. With the player small, Z and Shift held for 12 steps
        // make it rise and settle back, and it stays the same object in its slot.
        Breakable brick = (Breakable) GameCharacter.blocks[7][6];
        int rest = brick.y;
        mario.x = 6 * Oario.BLOCKSIZE + Oario.BLOCKHALF;
        window.press(KeyEvent.VK_Z);
        window.press(KeyEvent.VK_SHIFT);
        int highest = rest;
        for (int i = 0; i < 12; i++)
        {
            step();
            highest = Math.min(highest, brick.y);
        }
        window.release(KeyEvent.VK_SHIFT);
        window.release(KeyEvent.VK_Z);
        assertTrue(highest < rest);
        assertEquals(rest, brick.y);
        assertSame(brick, GameCharacter.blocks[7][6]);

        takeMushroom();
        steps(20);
        // After the mushroom, crouching big empties the slot and leaves fragments in kakera.
        crouchUnder(7);

        assertNull(GameCharacter.blocks[7][6]);
        assertNotNull(brick.kakera[0]);
    }

    @Test
    void stompFlattensTheEnemy()
    {
        GameCharacter kuri = Oario.enemy[0];
        // The player is set over the enemy, 25 above it and falling at speed 2. One step takes the
        // enemy's energy to 0 and bounces the player to spd_y -4; the enemy's slot is cleared
        // within 20 steps.
        kuri.x = mario.x = 100;
        mario.y = kuri.y - 25;
        mario.spd_y = 2;

        step();

        assertEquals(0, kuri.energy);
        assertEquals(-4, mario.spd_y);
        assertTrue(mario.energy > 0);
        for (int i = 0; i < 20 && Oario.enemy[0] != null; i++)
            step();
        assertNull(Oario.enemy[0]);
    }

    @Test
    void touchKillsASmallPlayer()
    {
        // The player stands still until contact drains its energy, within 400 steps; 100 more
        // steps bring up the game-over text.
        for (int i = 0; i < 400 && mario.energy > 0; i++)
            step();
        assertEquals(0, mario.energy);

        steps(100);

        assertNotNull(game.gameOverText);
        assertEquals("GAME OVER!!", game.gameOverText.str);
    }

    @Test
    void touchShrinksABigPlayerWhoBlinksAndWalksOn()
    {
        takeMushroom();
        steps(20);
        // A fresh Kuri in slot 0 walks into the crouched big player. Level drops to 0 with
        // damage_FLG set, and once change_FLG ends bai is 1.0. After 80 more steps the player is
        // alive, damage_FLG is off, and there is no game over.
        Oario.enemy[0] = new Kuri();
        window.press(KeyEvent.VK_DOWN);
        for (int i = 0; i < 300 && Mario.level > 0; i++)
            step();
        assertEquals(0, Mario.level);
        assertTrue(mario.damage_FLG);

        for (int i = 0; i < 30 && Mario.change_FLG; i++)
            step();
        window.release(KeyEvent.VK_DOWN);
        assertEquals(1.0, Mario.bai);
        hold(KeyEvent.VK_LEFT, 40);
        steps(40);

        assertTrue(mario.energy > 0);
        assertFalse(mario.damage_FLG);
        assertNull(game.gameOverText);
    }

    @Test
    void takenItemShowsItsScoreAndLeavesItsSlot()
    {
        Item item = takeMushroom();
        assertSame(item, Oario.enemy[1]);
        int shown = 0;
        // The taken item keeps slot 1 for exactly 10 passes, then the slot is null.
        while (Oario.enemy[1] != null && shown < 20)
        {
            step();
            shown++;
        }

        assertNull(Oario.enemy[1]);
        assertEquals(10, shown);
        assertTrue(item.isDead());
    }

    @Test
    void pauseFreezesAndRestartStartsOver()
    {
        hold(KeyEvent.VK_RIGHT, 10);
        int x = mario.x;
        // P toggles pause_FLG on and off. R then builds a new player at x 40, empties slot 1, puts
        // enemy 0 at x 600, and sets the ? block's item_FLG again.
        window.press(KeyEvent.VK_P);
        assertTrue(Oario.pause_FLG);
        window.press(KeyEvent.VK_P);
        assertFalse(Oario.pause_FLG);
        jumpUnder(5);
        assertNotNull(Oario.enemy[1]);

        window.press(KeyEvent.VK_R);

        assertNotSame(mario, Oario.mine[0]);
        assertEquals(40, Oario.mine[0].x);
        assertNull(Oario.enemy[1]);
        assertEquals(600, Oario.enemy[0].x);
        assertTrue(((Hatena) GameCharacter.blocks[7][5]).item_FLG);
        assertTrue(x > 40);
    }

    @Test
    void blinkSwitchedOnAloneTogglesTheText()
    {
        FlowString text = new FlowString("GAME OVER!!");
        // A fresh text with only blinkOK(true) must still paint without throwing.
        text.blinkOK(true);

        assertDoesNotThrow(() -> text.paint(screen));
    }

    @Test
    void pageGivesSizeSpeedAndSound()
    {
        // Init overwrites these statics, so they are saved first.
        int width = Oario.WIDTH, height = Oario.HEIGHT;
        PageStub page = new PageStub();
        page.parameters.put("GameSpeed", "33");
        page.parameters.put("sound", "true");
        Oario applet = new Oario();
        page.init(applet, 320, 300);
        // The size is captured before the restore that follows.
        int[] taken = { Oario.WIDTH, Oario.HEIGHT };
        // The application keeps the static size that main gives it, so the other tests need it back.
        Oario.WIDTH = width;
        Oario.HEIGHT = height;

        assertArrayEquals(new int[] { 320, 300 }, taken);
        assertEquals(33, Oario.sleep_time);
        assertTrue(Oario.sound_FLG);
    }
}
