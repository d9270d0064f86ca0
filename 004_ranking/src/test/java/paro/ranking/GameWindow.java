package paro.ranking;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;

/**
 * A game applet shown as its main shows it, in a visible window and then init, for a test that
 * steps the game itself: the applet is marked inited, as its game thread would mark it, and hidden,
 * so that AWT sends it no paint calls of its own.
 */
public final class GameWindow {
    private final Applet applet;
    private final Frame frame = new Frame();

    public GameWindow(Applet applet, int width, int height) {
        this.applet = applet;
        applet.setSize(width, height);
        frame.add(applet);
        frame.setSize(width + 5, height + 30);
        frame.setVisible(true);
        applet.init();
        applet.setVisible(false);
        try {
            Field inited = applet.getClass().getDeclaredField("mIsInited");
            inited.setAccessible(true);
            inited.setBoolean(applet, true);
        } catch (NoSuchFieldException e) {
            // shoot paints as soon as init has run.
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    public void press(int code) {
        applet.getKeyListeners()[0].keyPressed(new KeyEvent(applet, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
    }

    public void release(int code) {
        applet.getKeyListeners()[0].keyReleased(new KeyEvent(applet, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
    }

    public void close() {
        frame.dispose();
    }
}
