/*
 * Static drawing and shape helpers shared by the game's classes. The drawing wrappers take a
 * centre point instead of AWT's top-left corner. The shape helpers edit int coordinate arrays in
 * place, so callers must pass fresh arrays or copies when the original has to survive. getNowShape
 * rotates about the origin before translating, so shapes are defined around (0,0).
 */
package pman;

import java.awt.FontMetrics;
import java.awt.Graphics;

//各クラスから利用できるメソッド群

public abstract class Useful{
	// 基本的なメソッド群
	public static void drawRect(Graphics g, int x, int y, int sx, int sy){   // 長方形描画
		// Here sx and sy are the full width and height: x 100 with sx 20 draws from 90 to 110.
		g.drawRect(x - (sx >> 1), y - (sy >> 1), sx, sy);
	}

	public static void fillRect(Graphics g, int x, int y, int sx, int sy){   // 塗り潰し長方形
		g.fillRect(x - (sx >> 1), y - (sy >> 1), sx, sy);
	}

	public static void drawOval(Graphics g, int x, int y, int sx, int sy){   // 楕円描画
		// Here sx and sy are radii, unlike in the rectangle helpers, so the drawn box is twice as
		// wide.
		g.drawOval(x - sx, y - sy, sx * 2, sy * 2);
	}

	public static void fillOval(Graphics g,int x, int y, int sx, int sy){     // 塗り潰し楕円描画
		g.fillOval(x - sx, y - sy, sx * 2, sy * 2);
	}

	public static void drawOval(Graphics g, int x, int y, int r){     // 円描画
		g.drawOval(x - r, y - r, r * 2, r * 2);
	}

	public static void fillOval(Graphics g, int x, int y, int r){     // 塗り潰し円描画
		g.fillOval(x - r, y - r, r * 2, r * 2);
	}

	public static void drawArc(Graphics g, int x, int y, int sx, int sy, int begin_d, int sweep_d){   // 円弧描画 
		g.drawArc(x - sx, y - sy, sx * 2, sy * 2, begin_d, sweep_d);
	}

	public static void fillArc(Graphics g, int x, int y, int sx, int sy,int begin_d, int sweep_d){    // 塗り潰し円弧描画
		g.fillArc(x - sx, y - sy, sx * 2, sy * 2, begin_d, sweep_d);
	}   

	public static void drawArc(Graphics g, int x, int y, int r, int begin_d, int sweep_d){   // 円弧描画 
		g.drawArc(x - r, y - r, r * 2, r * 2, begin_d, sweep_d);
	}

	public static void fillArc(Graphics g, int x, int y, int r, int begin_d, int sweep_d){    // 塗り潰し円弧描画
		g.fillArc(x - r, y - r, r * 2, r * 2, begin_d, sweep_d);
	}   

	// centering を可視にする。
	public static void centeringMsg(String s, Graphics g, int sx, int sy){
		FontMetrics fm = g.getFontMetrics();
		// Computes x as (sx - text width)/2 and puts the baseline at sy/2 plus the font descent:
		// sx 400 with a width of 100 places the text at x 150.
		g.drawString(s,
			(int)((sx - fm.stringWidth(s)) >> 1), // このdecreteTypeCast は意味なし。見やすいように入れた。
			(int)((sy >> 1) + fm.getDescent()));   // centering
	}

	// x軸方向のセンタリング
	public static int getXCenter(String s, Graphics g, int sx){
		FontMetrics fm = g.getFontMetrics();
		return (sx - fm.stringWidth(s)) >> 1;
	}

	// y軸方向のセンタリング
	public static int  getYCenter(String s, Graphics g, int sy){
		FontMetrics fm = g.getFontMetrics();
		return (sy >> 1) + fm.getDescent();
	}

	// 文字列のXLength
	public static int  getXLength(String s, Graphics g){
		FontMetrics fm = g.getFontMetrics();
		return fm.stringWidth(s);
	}

	// 文字列のYLength
	public static int  getYLength(String s, Graphics g){
		FontMetrics fm = g.getFontMetrics();
		return fm.getHeight();
	}

	// shape を平行移動したもの
	public static void  getShape(int[] x, int bx){
		// Adds bx to every element, changing the caller's array.
		for(int i=0; i<x.length; i++)
			x[i] += bx;
	}

	public static void  getShape(int[] x, int[] y, int bx, int by){
		getShape(x, bx);
		getShape(y, by);
	}

	//shapeを原点を中心にangle(ラジアン)回転したもの。
	public static void  rotate(int[] x, int[] y, double angle){
		// Applies the standard rotation about the origin and rounds each result. Both temporaries
		// are computed from the old values before either coordinate is written.
		if(angle==0) return;
		int l = x.length;
		for(int i= 0; i<l; i++){
			double tmpx = x[i] * Math.cos(angle) - y[i] * Math.sin(angle);
			double tmpy = x[i] * Math.sin(angle) + y[i] * Math.cos(angle);
			x[i] = (int)Math.round(tmpx);
			y[i] = (int)Math.round(tmpy);
		}
	}

	//shapeを原点を中心に回転させたものを x, y軸に移動
	public static void  getNowShape(int[] x, int[] y, int bx, int by, int angle){
		// Because angle is an int, this calls the 45° overload: angle 2 turns the shape a quarter
		// turn before shifting it.
		rotate(x, y, angle);
		getShape(x, y, bx, by);
	}

	public static void  getNowShape(int[] x, int[] y, int bx, int by, double angle){
		rotate(x, y, angle);
		getShape(x, y, bx, by);
	}

	//shapeを原点を中心に angle×45度回転
	public static void  rotate(int[] x, int[] y, int angle){
		rotate(x, y, angle * Math.PI / 4);
	}

	//shapeを原点を中心に r倍に
	public static void getBai(int [] x, double r){
		// The cast truncates toward zero: 3 × 1.5 gives 4 and −3 × 1.5 gives −4.
		for(int i=0; i<x.length; i++)
			x[i] = (int)(x[i] * r);
	}

	//shape をx,y方向にそれぞれr倍に
	public static void getBai(int [] x, int [] y, double r){
		getBai(x, r);
		getBai(y, r);
	}

	// 点 (sx, sy) と点 (t_x, t_y) を結ぶ直線の角度をかえす
	public static double getRad(int sx, int sy, int t_x, int t_y){
		// Passes dx first and dy second to atan2, so 0 means the source lies directly below the
		// target (larger y) and π/2 means it lies to the right.
		return Math.atan2(sx - t_x, sy  - t_y);
	}
}
