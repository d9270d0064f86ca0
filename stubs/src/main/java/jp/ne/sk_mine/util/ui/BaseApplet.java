/*
 * Stand-in for the maker's utility library class jp.ne.sk_mine.util.ui.BaseApplet, which is not
 * available; written from its caller in 004_ranking (GameMaster) and the sibling games' applets.
 */
package jp.ne.sk_mine.util.ui;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import jp.ne.sk_mine.util.SoundPlayer;

/**
 * A game applet that runs itself: a thread calls myRun and repaints every frame, and paint draws
 * through myPaint into an offscreen image. It runs in a page, or as an application through
 * startApplication.
 */
public abstract class BaseApplet extends Applet implements Runnable {
	private static final int FRAME_DELAY = 20;

	private final SoundPlayer soundPlayer = new SoundPlayer();
	private final Properties settings = new Properties();
	private String appId;
	private String server;
	private Frame frame;
	private Thread thread;
	private boolean loopReady;
	private Image offImage;
	private Graphics offGraphics;

	protected abstract void myInit();

	protected abstract void myReset();

	protected abstract void initBeforeLoop();

	protected abstract void myMousePressed(MouseEvent event);

	protected abstract boolean gameKeyPressed(KeyEvent event);

	protected abstract boolean gameKeyReleased(KeyEvent event);

	protected abstract void myRun();

	protected abstract void myPaint(Graphics2D g);

	protected abstract void myQuit();

	/** Shows the applet in a centred window titled id, then runs init and start. */
	public static void startApplication(String id, BaseApplet applet, int width, int height) {
		Frame f = new Frame(id);
		applet.frame = f;
		f.setResizable(false);
		applet.setSize(width, height);
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.quit();
			}
		});
		f.add(applet);
		f.setSize(width + 5, height + 30);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		f.setLocation((screen.width - width) >> 1, ((screen.height - height) >> 1) - 20);
		f.setVisible(true);
		applet.init();
		applet.start();
	}

	@Override
	public void init() {
		Dimension size = getSize();
		offImage = createImage(size.width, size.height);
		offGraphics = offImage.getGraphics();

		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// Keys go to the applet after a click on it, also after a button had the focus.
				requestFocus();
				myMousePressed(e);
			}
		});
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_F4) {
					soundPlayer.setPlayable(!soundPlayer.isPlayable());
					return;
				}
				gameKeyPressed(e);
			}

			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() != KeyEvent.VK_F4) {
					gameKeyReleased(e);
				}
			}
		});
		myInit();
		myReset();
	}

	@Override
	public void run() {
		requestFocus();
		initBeforeLoop();
		loopReady = true;
		Thread current = Thread.currentThread();
		while (current == thread) {
			myRun();
			repaint();
			try {
				Thread.sleep(FRAME_DELAY);
			} catch (InterruptedException e) {
			}
		}
	}

	@Override
	public void start() {
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void stop() {
		thread = null;
	}

	@Override
	public void paint(Graphics g) {
		if (!loopReady) {
			return;
		}
		myPaint((Graphics2D) offGraphics);
		g.drawImage(offImage, 0, 0, this);
	}

	@Override
	public void update(Graphics g) {
		// No clear first: every frame is drawn whole into the offscreen image.
		paint(g);
	}

	public final void reset() {
		myReset();
	}

	/** Saves the settings; run as an application, it then ends the program. */
	public final void quit() {
		stop();
		myQuit();
		try (OutputStream out = new FileOutputStream(settingsFile())) {
			settings.store(out, appId);
		} catch (IOException | SecurityException e) {
			// A page's sandbox keeps the settings from being written.
		}
		if (frame != null) {
			frame.dispose();
			System.exit(0);
		}
	}

	/** Names the settings file, <id>.properties in the working folder, and reads it. */
	public final void setAppId(String id) {
		appId = id;
		try (InputStream in = new FileInputStream(settingsFile())) {
			settings.load(in);
		} catch (IOException | SecurityException e) {
			// No settings yet, or a page's sandbox: the defaults apply.
		}
	}

	private String settingsFile() {
		return appId + ".properties";
	}

	/** In a page, the page's parameter of the same name comes first. */
	public final String getStringSetting(String key, String defaultValue) {
		String value = frame == null ? getParameter(key) : null;
		return value != null ? value : settings.getProperty(key, defaultValue);
	}

	public final boolean getBooleanSetting(String key, boolean defaultValue) {
		return Boolean.parseBoolean(getStringSetting(key, String.valueOf(defaultValue)));
	}

	public final void setSetting(String key, boolean value) {
		settings.setProperty(key, String.valueOf(value));
	}

	public final void setServer(String url) {
		server = url;
	}

	public final String getServer() {
		return server;
	}

	public final SoundPlayer getSoundPlayer() {
		return soundPlayer;
	}

	public final void playSound(String name) {
		soundPlayer.play(name);
	}
}
