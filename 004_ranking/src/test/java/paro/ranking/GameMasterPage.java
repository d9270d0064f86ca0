/*
 * Hosts GameMaster for tests without its game thread. open places the applet in a Frame with a
 * PageStub as its stub and runs init and initBeforeLoop. tick then calls myRun and myPaint on an
 * 800x600 image. Private fields are read by name through reflection. Mouse and key events go
 * straight to the first registered listener, and buttons are found by action command.
 * WC.properties is deleted before and after each test, so no setting carries over between tests.
 */
package paro.ranking;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** GameMaster shown in a page, as its init and loop join it, stepped by the tests without the game thread. */
abstract class GameMasterPage
{
    static final Path SETTINGS = Paths.get("WC.properties");

    Frame frame = new Frame();
    GameMaster game = new GameMaster();
    PageStub page = new PageStub();
    Graphics2D screen = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB).createGraphics();

    /**
     * open is not run before each test, so a test can set page parameters or write the settings
     * file first.
     */
    void open()
    {
        game.setStub(page);
        game.setSize(800, 600);
        frame.add(game);
        frame.setSize(805, 630);
        frame.setVisible(true);
        game.init();
        game.initBeforeLoop();
    }

    @BeforeEach
    void noSettingsFile() throws IOException
    {
        Files.deleteIfExists(SETTINGS);
    }

    @AfterEach
    void close() throws IOException
    {
        frame.dispose();
        Files.deleteIfExists(SETTINGS);
    }

    @SuppressWarnings("unchecked")
    <T> T field(String name)
    {
        try
        {
            Field f = GameMaster.class.getDeclaredField(name);
            f.setAccessible(true);
            // The unchecked cast returns the caller's type; a missing field or denied access fails
            // the test with an AssertionError.
            return (T) f.get(game);
        }
        catch (ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }

    int state()
    {
        return this.<Integer>field("state");
    }

    void click(int button)
    {
        game.getMouseListeners()[0].mousePressed(
                new MouseEvent(game, MouseEvent.MOUSE_PRESSED, 0, 0, 200, 300, 1, false, button));
    }

    void key(int code)
    {
        game.getKeyListeners()[0].keyPressed(new KeyEvent(game, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
    }

    void tick()
    {
        game.myRun();
        game.myPaint(screen);
    }

    /** Runs the game until the round is over (win or loss, in play or in a replay). */
    void playOut()
    {
        // States 3 and 4 end a played round, and 8 and 9 end a replay (the replay test expects its
        // result + 5); the loop stops after 5000 ticks.
        for (int i = 0; i < 5000 && state() != 3 && state() != 4 && state() != 8 && state() != 9; i++)
            tick();
    }

    void kick()
    {
        // The first click aims, moving state 0 to 1. Twelve more clicks, each followed by a tick,
        // charge the kick, and Space kicks.
        click(MouseEvent.BUTTON1);
        for (int i = 0; i < 12; i++)
        {
            click(MouseEvent.BUTTON1);
            tick();
        }
        key(KeyEvent.VK_SPACE);
        tick();
    }

    Button button(String command)
    {
        for (Component c : game.getComponents())
            if (c instanceof Button && command.equals(((Button) c).getActionCommand()))
                return (Button) c;
        throw new AssertionError(command);
    }

    void press(String command)
    {
        game.actionPerformed(new ActionEvent(button(command), ActionEvent.ACTION_PERFORMED, command));
    }
}
