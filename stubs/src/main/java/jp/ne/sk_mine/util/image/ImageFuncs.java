/*
 * Stand-in for the maker's utility library class jp.ne.sk_mine.util.image.ImageFuncs, which is
 * not available; written from its caller in 004_ranking.
 */
package jp.ne.sk_mine.util.image;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;

public final class ImageFuncs {
	private ImageFuncs() {
	}

	/** Returns filtered copies; they load lazily, so wait for them with ImageLoader. */
	public static Image[] getFilteredImage(Image[] images, ImageFilter filter) {
		Image[] filtered = new Image[images.length];
		for (int i = 0; i < images.length; i++) {
			filtered[i] = Toolkit.getDefaultToolkit().createImage(
					new FilteredImageSource(images[i].getSource(), filter));
		}
		return filtered;
	}
}
