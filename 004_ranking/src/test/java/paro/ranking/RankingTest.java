/*
 * Runs the ranking against a ScoreServer listening on a free port, whose address goes to the page
 * as SCORE_SERVER before open. register presses register_score and puts the name and password into
 * the score window's first two text fields. It then fires each button's first listener and returns
 * the label text second from the end. The tests cover registering and the ranking list, a replay
 * of a registered round, a server answering -2, and RankEntry's three record layouts.
 */
package paro.ranking;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import jp.ne.sk_mine.util.ui.ScoreFrame;
import scoreserver.ScoreServer;

class RankingTest extends GameMasterPage
{
    ScoreServer server;

    @BeforeEach
    void startServer() throws IOException
    {
        // Port 0 lets the system pick a free port, which getPort reads back.
        server = new ScoreServer(0);
        page.parameters.put("SCORE_SERVER", "http://localhost:" + server.getPort());
    }

    @AfterEach
    void stopServer()
    {
        server.stop();
    }

    /**
     * Walks the tree depth first, collecting text from both Swing JLabel and AWT Label, and
     * recurses into every container.
     */
    static List<String> texts(Container c, List<String> out)
    {
        for (Component child : c.getComponents())
        {
            if (child instanceof JLabel)
                out.add(((JLabel) child).getText());
            else if (child instanceof Label)
                out.add(((Label) child).getText());
            if (child instanceof Container)
                texts((Container) child, out);
        }
        return out;
    }

    /** Fills the score window opened by the register button and sends it; returns the answer shown. */
    String register(String name, String password)
    {
        press("register_score");
        ScoreFrame window = field("scoreFrame");
        List<TextField> fields = new ArrayList<TextField>();
        for (Component c : window.getComponents())
            if (c instanceof TextField)
                fields.add((TextField) c);
        fields.get(0).setText(name);
        fields.get(1).setText(password);
        for (Component c : window.getComponents())
            if (c instanceof Button)
                ((Button) c).getActionListeners()[0].actionPerformed(null);
        List<String> shown = texts(window, new ArrayList<String>());
        window.dispose();
        // The server's answer is the label second from the end.
        return shown.get(shown.size() - 2);
    }

    @Test
    void registerThenListWithSharedRanks()
    {
        open();
        kick();
        playOut();

        // Two different names both rank first. A wrong password is refused, and a repeat of the
        // same score is not recorded.
        assertEquals("1位にランクインしました！", register("alice", "pw"));
        assertEquals("1位にランクインしました！", register("bob", "pw2"));
        assertEquals("コードネームかパスワードが違います。", register("alice", "wrong"));
        assertEquals("前の記録を上回りませんでした。", register("alice", "pw"));

        RankingDialog dialog = new RankingDialog(game);
        assertFalse(dialog.isClosed());
        assertEquals("年間スコアランカー一覧", dialog.getTitle());
        List<String> rows = texts(dialog.getContentPane(), new ArrayList<String>());
        int alice = rows.indexOf("alice"), bob = rows.indexOf("bob");
        assertTrue(alice > 0 && bob > 0);
        // Both rows after the rank heading read 1, so equal scores share a rank.
        assertEquals("1", rows.get(rows.indexOf("順位") + 1));
        assertEquals("1", rows.get(rows.indexOf("順位") + 2));

        // The "change" command switches to the other list, as the title shows.
        dialog.actionPerformed(new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, "change"));
        assertEquals("世界ランカー一覧", dialog.getTitle());
        dialog.dispose();
    }

    @Test
    void replayOfARegisteredRoundReachesTheSameResult()
    {
        open();
        kick();
        playOut();
        int result = state();
        int goals = field("goalsScored");
        register("alice", "pw");
        RankingDialog dialog = new RankingDialog(game);

        // "replay 0" replays the top row in state 6. It must end in the played result + 5 (3 to 8,
        // 4 to 9) with the same goalsScored.
        dialog.actionPerformed(new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, "replay 0"));
        assertEquals(6, state());
        playOut();
        dialog.dispose();

        assertEquals(result + 5, state());
        assertEquals(goals, (int) field("goalsScored"));
    }

    @Test
    void busyServerShowsItsMessage() throws Exception
    {
        // Every path answers 200 with the two-byte body -2.
        HttpServer busy = HttpServer.create(new InetSocketAddress(0), 0);
        busy.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("-2".getBytes());
            exchange.close();
        });
        busy.start();
        page.parameters.put("SCORE_SERVER", "http://localhost:" + busy.getAddress().getPort());
        open();
        RankingDialog[] dialog = new RankingDialog[1];
        // The dialog is built on its own thread while the test polls, up to 50 times at 100 ms,
        // for a showing JDialog, reads its title and disposes it.
        Thread loading = new Thread(() -> dialog[0] = new RankingDialog(game));
        loading.start();

        String heading = null;
        for (int i = 0; i < 50 && heading == null; i++)
        {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                {
                    heading = ((JDialog) w).getTitle();
                    w.dispose();
                }
        }
        loading.join();
        busy.stop(0);

        assertEquals("サーバが混雑しています", heading);
        assertTrue(dialog[0].isClosed());
    }

    @Test
    void rankEntryReadsFullLegacyAndShortRecords()
    {
        // A full record has seven tab-separated fields: name, score, kick delay, power, angle,
        // seed and date.
        RankEntry full = new RankEntry("amy\t301\t2500\t800\t-900\t42\t2026/12/01 10:00");
        assertEquals("amy", full.getName());
        assertEquals(301, full.getScore());
        assertEquals(2500, full.getKickDelay());
        assertEquals(800, full.getPower());
        assertEquals(-900, full.getAngle());
        assertEquals(42, full.getSeed());
        assertEquals("2026/12/01 10:00", full.getDate());

        // Legacy decimals are read in tenths and truncated: 12.34 gives 123, -5.5 gives -55.
        RankEntry legacy = new RankEntry("old\t5\t10\t12.34\t-5.5\t7\t2006/07/17 23:00");
        assertEquals(123, legacy.getPower());
        assertEquals(-55, legacy.getAngle());

        // A three-field record holds name, score and date, and its kick delay reads as 0.
        RankEntry brief = new RankEntry("ken\t12\t2005/01/01 00:00");
        assertEquals("ken", brief.getName());
        assertEquals(12, brief.getScore());
        assertEquals(0, brief.getKickDelay());
        assertEquals("2005/01/01 00:00", brief.getDate());
    }
}
