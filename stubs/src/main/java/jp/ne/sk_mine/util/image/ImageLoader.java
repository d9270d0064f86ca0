/*
 * Stand-in for the maker's utility library class jp.ne.sk_mine.util.image.ImageLoader, which is
 * not available; written from its callers in 004_ranking.
 */
package jp.ne.sk_mine.util.image;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;

import javax.imageio.ImageIO;

public final class ImageLoader {
	private static final ImageLoader instance = new ImageLoader();
	private final MediaTracker tracker = new MediaTracker(new Canvas());

	private ImageLoader() {
		// Decoding in memory, as a page's sandbox allows no temporary files.
		ImageIO.setUseCache(false);
	}

	public static ImageLoader getInstance() {
		return instance;
	}

	/**
	 * Cuts the class path image at path into w by h cells, starting at (x, y), and returns them as
	 * [row][column].
	 */
	public final Image[][] loadImages(String path, int x, int y, int w, int h) {
		URL url = ImageLoader.class.getClassLoader().getResource(path);
		if (url == null) {
			throw new IllegalArgumentException("no image " + path);
		}
		BufferedImage sheet;
		try {
			sheet = ImageIO.read(url);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		int rows = (sheet.getHeight() - y) / h;
		int columns = (sheet.getWidth() - x) / w;
		Image[][] cells = new Image[rows][columns];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				cells[r][c] = sheet.getSubimage(x + c * w, y + r * h, w, h);
			}
		}
		return cells;
	}

	/** Waits until the images are loaded. */
	public final void waitImageLoading(Image[] images) throws InterruptedException {
		synchronized (tracker) {
			for (Image image : images) {
				tracker.addImage(image, 0);
			}
			tracker.waitForID(0);
			for (Image image : images) {
				tracker.removeImage(image);
			}
		}
	}
}
