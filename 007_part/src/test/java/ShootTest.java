/*
 * Plays the shoot game by calling paint directly, since each paint advances the game by a frame,
 * and fires with mouseDown at the middle of the 300 by 400 area. Tests wait out the level banner,
 * score a hit, let an enemy reach the ship, or click every frame to clear all four levels.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import paro.ranking.GameWindow;
import paro.ranking.PageStub;

class ShootTest
{
    shoot game = new shoot();
    GameWindow window;
    Graphics screen = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB).getGraphics();

    @BeforeEach
    void open()
    {
        window = new GameWindow(game, 300, 400);
    }

    @AfterEach
    void close()
    {
        window.close();
    }

    void paintUntilBannerGone()
    {
        // Paints at most 200 times while the level banner shows.
        for (int i = 0; i < 200 && game.level_FLG; i++)
            game.paint(screen);
        assertFalse(game.level_FLG);
    }

    void click()
    {
        // A null event is passed and only the coordinates are given.
        game.mouseDown(null, 150, 200);
    }

    @Test
    void hitScoresAndNextLevelBringsBanner()
    {
        paintUntilBannerGone();
        click();
        for (int i = 0; i < 100 && game.level == 1; i++)
            game.paint(screen);

        // One hit gives 1000 points and moves to level 2, which shows the banner again.
        assertEquals(1000, game.point);
        assertEquals(2, game.level);
        assertTrue(game.level_FLG);
    }

    @Test
    void enemyReachingShipIsGameOver()
    {
        paintUntilBannerGone();
        for (int i = 0; i < 500 && !game.gameover_FLG; i++)
            game.paint(screen);

        assertTrue(game.gameover_FLG);
        assertFalse(game.my_FLG);
        click();
        // After game over a click fires nothing, so bullet_y[0] stays -1.
        assertEquals(-1, game.bullet_y[0]);
    }

    @Test
    void clearingLevelFourIsGameClear()
    {
        for (int i = 0; i < 5000 && game.level < 5 && game.my_FLG; i++)
        {
            click();
            game.paint(screen);
        }

        assertEquals(5, game.level);
        assertTrue(game.my_FLG);
        // One more paint at level 5 must not go on to a level 6.
        game.paint(screen);
        assertEquals(5, game.level);
    }

    @Test
    void pagePaintingBeforeInitIsHarmless()
    {
        shoot applet = new shoot();
        Frame pageWindow = new PageStub().host(applet, 300, 400);

        applet.paint(screen);
        pageWindow.dispose();

        // Painting a hosted applet before init leaves fg null and throws nothing.
        assertNull(applet.fg);
    }
}
