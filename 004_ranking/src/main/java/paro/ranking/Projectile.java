/*
 * Models a moving sprite whose speed starts at eight times the constructor ratio and drops by
 * 0.005 on every step call. setAngle turns speed and angle into the per-step displacement that
 * step and rewind apply. A static helper posts a text body over HTTP and returns the last response
 * line, which the ranking dialog uses to fetch its list.
 */
package paro.ranking;

import java.awt.Graphics;
import java.awt.Image;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;

public class Projectile implements Positioned {
	public Projectile(double sx, double sy, double ratio) {
		x = sx;
		y = sy;
		speed = ratio * 8.0;
	}

	public final void setX(double sx) {
		x = sx;
	}

	public final double getX() {
		return x;
	}

	public final void setY(double sy) {
		y = sy;
	}

	@Override
	public final double getY() {
		return y;
	}

	public final double getSpeed() {
		return speed;
	}

	public final void decelerate() {
		speed -= 0.1;
	}

	/**
	 * Brings angle into the range 0 to 2π by whole turns, so -π/2 becomes 3π/2, and returns the
	 * stored result.
	 */
	public final double normalizeAngle() {
		while (angle > 2 * Math.PI) {
			angle -= 2 * Math.PI;
		}
		while (angle < 0.0) {
			angle += 2 * Math.PI;
		}
		return angle;
	}

	public final void setAngle(double ang) {
		angle = ang;
		dx = speed * Math.cos(angle);
		dy = speed * Math.sin(angle);
	}

	/**
	 * Undoes one step's displacement using the dx and dy from the latest setAngle, so a setAngle
	 * call in between changes what is undone.
	 */
	public final void rewind() {
		x -= dx;
		y -= dy;
	}

	public final void step() {
		speed -= 0.005;
		setAngle(angle);
		x += dx;
		y += dy;
		// The frame counter advances faster at higher speed, so the animation slows as the sprite
		// decelerates.
		elapsed += speed / 2.0;
	}

	@Override
	public final void draw(Graphics g) {
		int i = (int) elapsed % frames.length;
		g.drawImage(frames[i], (int) x - 12, (int) y - 12, null);
	}

	public static Image[] frames;
	private double x;
	private double y;
	private double dx;
	private double dy;
	private double angle;
	private double speed;
	private double elapsed;

	/**
	 * Posts the body to serverBase + uri and returns the last line of the response,
	 * or null if the request failed.
	 */
	public static String postRequest(String serverBase, String uri, String body) {
		String result = null;

		PrintWriter writer = null;
		BufferedReader reader = null;
		try {
			URL url = new URL(serverBase + uri);
			URLConnection connection = url.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("Content-type", "text/plain");

			writer = new PrintWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
			writer.print(body);
			writer.flush();

			// The request body must be fully sent and the writer closed before the response stream
			// is opened.
			writer.close();
			writer = null;

			reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					result = line;
				}

				reader.close();
				reader = null;
			} catch (Exception e) {
				System.err.println("ConnectInfo connectURL() " + e.getMessage());
				e.printStackTrace();
			}
			return result;
		} catch (Exception error) {
			if (result != null) {
				System.out.println("Error in ConnectInfo.connectURL(): send error : " + result);
			}
			System.err.println("ConnectInfo connectURL():send " + error.getMessage());
		} finally {
			if (writer != null)
				writer.close();
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {
				}
		}
		return result;
	}
}
