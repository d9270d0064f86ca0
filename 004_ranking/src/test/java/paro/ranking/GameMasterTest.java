/*
 * Checks GameMaster's round through GameMasterPage. The tests cover: the 22 starting players,
 * aiming, charging and kicking input, play out to a win or loss, replays started from a RankEntry
 * seed, the 60-second aiming limit, reset, and the sound setting kept in WC.properties and read
 * from page parameters. States are compared by number, as state() returns them.
 */
package paro.ranking;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class GameMasterTest extends GameMasterPage
{
    @Test
    void roundStartsWith22PlayersFromTheSeededFormations()
    {
        open();
        Agent[] players = field("players");
        // Players 0 and 11 start at 185, 487 and 185, 13, and every player lies inside 0 to 370 by
        // 0 to 500.
        assertEquals(22, players.length);
        assertEquals(185, players[0].getX());
        assertEquals(487, players[0].getY());
        assertEquals(185, players[11].getX());
        assertEquals(13, players[11].getY());
        for (Agent a : players)
            assertTrue(a.getX() > 0 && a.getX() < 370 && a.getY() > 0 && a.getY() < 500);

        game.startReplay(new RankEntry("", 0, 0, 500, -900, "", 42));
        double[] first = { players[5].getX(), players[5].getY(), players[16].getX() };
        // A second replay with the same seed 42 must place players 5 and 16 the same. players is
        // read again so the check covers whatever array the second replay leaves.
        game.startReplay(new RankEntry("", 0, 0, 500, -900, "", 42));
        players = field("players");
        assertArrayEquals(first, new double[] { players[5].getX(), players[5].getY(), players[16].getX() });
    }

    @Test
    void clickAimsClicksChargeAndSpaceKicks()
    {
        open();
        assertEquals(0, state());
        click(MouseEvent.BUTTON1);
        assertEquals(1, state());

        // One click and tick give power 46 (50 - 4); the next tick turns angle by 15.
        click(MouseEvent.BUTTON1);
        tick();
        assertEquals(50 - 4, (int) field("power"));
        int angle = field("angle");
        tick();
        assertEquals(angle + 15, (int) field("angle"));

        key(KeyEvent.VK_SPACE);
        tick();
        assertEquals(2, state());
        assertNotNull(field("ball"));
    }

    @Test
    void kickEndsInAWinOrALossWithRegisterEnabled()
    {
        open();
        assertFalse(button("register_score").isEnabled());
        kick();

        playOut();

        assertTrue(state() == 3 || state() == 4);
        assertTrue(button("register_score").isEnabled());
        assertNotNull(field("message"));
    }

    @Test
    void goalCounts100PerKnockedOwnPlayer()
    {
        open();
        // A straight kick at full power from this seed reaches the top goal.
        game.startReplay(new RankEntry("", 0, 0, 1000, -900, "", 7));
        playOut();

        // State 8 is a won replay. goalsScored is 1 plus 100 for each own player knocked, so 3
        // knocked gives 301.
        assertEquals(8, state());
        int knocked = 0;
        for (Agent a : this.<Agent[]>field("players"))
            if (a.isPlayer() && a.isKicked())
                knocked++;
        assertTrue(knocked > 0);
        assertEquals(1 + 100 * knocked, (int) field("goalsScored"));
    }

    @Test
    void aimingLimitOf60SecondsEndsInALoss() throws Exception
    {
        open();
        click(MouseEvent.BUTTON1);
        // startTime is moved 60000 ms back, so the next tick finds the limit passed and ends in
        // state 4 with the loss message.
        Field start = GameMaster.class.getDeclaredField("startTime");
        start.setAccessible(true);
        start.setLong(game, System.currentTimeMillis() - 60000L);

        tick();

        assertEquals(4, state());
        assertEquals("You Lose...", this.<jp.ne.sk_mine.util.BrightString>field("message").str);
    }

    @Test
    void resetStartsANewRound()
    {
        open();
        kick();
        playOut();

        // Reset returns to state 0 with no ball, power 0, and register disabled.
        press("reset");

        assertEquals(0, state());
        assertNull(field("ball"));
        assertFalse(button("register_score").isEnabled());
        assertEquals(0, (int) field("power"));
    }

    @Test
    void soundSettingIsReadAtStartToggledByF4AndWrittenAtQuit() throws IOException
    {
        // The file sets sound off before open. F4 turns it on, and quit writes SOUND=true and
        // hides the quit button.
        Files.write(SETTINGS, "SOUND=false\n".getBytes());
        open();
        assertFalse(game.getSoundPlayer().isPlayable());

        key(KeyEvent.VK_F4);
        assertTrue(game.getSoundPlayer().isPlayable());
        press("quit");

        assertTrue(Files.readAllLines(SETTINGS).contains("SOUND=true"));
        assertFalse(button("quit").isVisible());
    }

    @Test
    void pageGivesTheSettings()
    {
        // The score server and the sound setting can come from page parameters instead of the
        // file.
        page.parameters.put("SCORE_SERVER", "http://localhost:1");
        page.parameters.put("SOUND", "false");
        open();

        assertEquals("http://localhost:1", game.getServer());
        assertFalse(game.getSoundPlayer().isPlayable());
    }
}
