/*
 * Stand-in for the sound player of the maker's utility library jp.ne.sk_mine.util, which is not
 * available; written from its callers in 004_ranking.
 */
package jp.ne.sk_mine.util;

import java.applet.Applet;
import java.applet.AudioClip;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays clips by name while it is playable.
 */
public final class SoundPlayer {
	private final Map<String, AudioClip> clips = new HashMap<String, AudioClip>();
	private boolean playable = true;

	public final void setPlayable(boolean flag) {
		playable = flag;
	}

	public final boolean isPlayable() {
		return playable;
	}

	/**
	 * Reads "name file" lines from the class path resource listPath and loads each file from
	 * folder on the class path.
	 */
	public final void loadFromList(String listPath, String folder) {
		ClassLoader loader = SoundPlayer.class.getClassLoader();
		InputStream in = loader.getResourceAsStream(listPath);
		if (in == null) {
			return;
		}
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.trim().split("\\s+");
				if (parts.length < 2) {
					continue;
				}
				URL url = loader.getResource(folder + parts[1]);
				if (url != null) {
					clips.put(parts[0], Applet.newAudioClip(url));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void play(String name) {
		AudioClip clip = clips.get(name);
		if (playable && clip != null) {
			clip.play();
		}
	}
}
