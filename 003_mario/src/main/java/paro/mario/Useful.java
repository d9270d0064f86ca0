/*
 * Static drawing helpers that place shapes by their centre rather than their top-left corner,
 * text-centring helpers based on the current font's metrics, and in-place transforms of polygon
 * coordinate arrays: translate, rotate and scale. The array methods change the arrays passed in
 * and return nothing.
 */
package paro.mario;

import java.awt.FontMetrics;
import java.awt.Graphics;

/////////////////////////////////////
/// 描画・計算用の便利メソッド
/////////////////////////////////////
public abstract class Useful {

	/**
	 * Converts the centre to a top-left corner: x 100 with width 30 starts at 85. An odd size is
	 * halved downward, 31 >> 1 = 15.
	 */
	public static void drawRect(Graphics g,int x,int y,int sizex,int sizey) {
		g.drawRect(x-(sizex >> 1),y-(sizey >> 1),sizex,sizey);
	}

	public static void fillRect(Graphics g,int x,int y,int sizex,int sizey) {
		g.fillRect(x-(sizex >> 1),y-(sizey >> 1),sizex,sizey);
	}

	public static void drawRect(Graphics g,int x,int y,int size) {
		drawRect(g,x,y,size,size);
	}

	public static void fillRect(Graphics g,int x,int y,int size) {
		fillRect(g,x,y,size,size);
	}

	/**
	 * Takes radii, not sizes: centre (100,100) with radii 20,15 gives a box at (80,85) of 40x30.
	 */
	public static void drawOval(Graphics g,int x,int y,int radx,int rady) {
		g.drawOval(x-radx,y-rady,radx << 1,rady << 1);
	}

	public static void fillOval(Graphics g,int x,int y,int radx,int rady) {
		g.fillOval(x-radx,y-rady,radx << 1,rady << 1);
	}

	public static void drawOval(Graphics g,int x,int y,int rad) {
		drawOval(g,x,y,rad,rad);
	}

	public static void fillOval(Graphics g,int x,int y,int rad) {
		fillOval(g,x,y,rad,rad);
	}

	/* おうぎ型描く */
	public static void drawArc(Graphics g,int x,int y,int radx,int rady,int start_i,int kado_i) {
		g.drawArc(x-radx,y-rady,radx << 1,rady << 1,start_i,kado_i);
	}

	public static void fillArc(Graphics g,int x,int y,int radx,int rady,int start_i,int kado_i) {
		g.fillArc(x-radx,y-rady,radx << 1,rady << 1,start_i,kado_i);
	}

	public static void drawArc(Graphics g,int x,int y,int rad,int start_i,int kado_i) {
		drawArc(g,x,y,rad,rad,start_i,kado_i);
	}

	public static void fillArc(Graphics g,int x,int y,int rad,int start_i,int kado_i) {
		fillArc(g,x,y,rad,rad,start_i,kado_i);
	}

	/**
			//メッセージを中央に表示
	*/
	public static void centeringMsg(String str,Graphics g,int wd,int hg) {
		// The baseline is half the height plus the descent, which puts the text roughly around the
		// vertical middle.
		FontMetrics fm=g.getFontMetrics();
		g.drawString(str,(wd-fm.stringWidth(str)) >> 1,(hg >> 1)+fm.getDescent());
	}

	public static int getXCenter(String str,Graphics g,int wd) {
		FontMetrics fm=g.getFontMetrics();
		return((wd-fm.stringWidth(str)) >> 1);
	};

	public static int getYCenter(String str,Graphics g,int hg) {
		FontMetrics fm=g.getFontMetrics();
		return((hg >> 1)+fm.getDescent());
	}

	public static int getXLength(String str,Graphics g) {
		return g.getFontMetrics().stringWidth(str);
	}

	/**
	 * str is not used; the result is the font's line height.
	 */
	public static int getYLength(String str,Graphics g) {
		return g.getFontMetrics().getHeight();
	}

	/***************************/
	//  平行移動
	/***************************/
	public static void getShape(int[] pa,int plus) {
		for(int i=0;i < pa.length;i++) {
			pa[i]+=plus;
		}
	}

	public static void getShape(int[] pa,int[] pb,int px,int py) {
		getShape(pa,px);
		getShape(pb,py);
	}

	//右上が-x+y 左上が-x-y
	public static void rotate(int pa[],int pb[],double rad) {
		// Multiplies each point by the rotation matrix and rounds, e.g. (10,0) by π/2 becomes
		// (0,10). Rotation is about the origin, so points should be given relative to the shape's
		// centre.
		if(rad == 0.0) return;

		double rX,rY;
		int num=pa.length;

		for(int i=0;i < num;i++) {
			rX=pa[i]*Math.cos(rad)-pb[i]*Math.sin(rad);
			rY=pa[i]*Math.sin(rad)+pb[i]*Math.cos(rad);
			pa[i]=(int)Math.round(rX);
			pb[i]=(int)Math.round(rY);
		}
	}

	/***************************/
	//  回転して平行移動
	//  1 = 45度
	/***************************/
	public static void getNowShape(int[] pa,int pb[],int px,int py,int rang) {
		rotate(pa,pb,rang);
		getShape(pa,pb,px,py);
	}

	public static void getNowShape(int[] pa,int pb[],int px,int py,double rang) {
		rotate(pa,pb,rang);
		getShape(pa,pb,px,py);
	}

	public static void rotate(int[] pa,int pb[],int ang) {
		// Converts steps to radians: 2 steps are π/2.
		rotate(pa,pb,ang*Math.PI/4);
	}

	public static void getBai(int[] pa,double bai) {
		for(int i=0;i < pa.length;i++) {
			// The compound assignment truncates toward zero: 5 scaled by 1.5 gives 7.
			pa[i]*=bai;
		}
	}

	public static void getBai(int[] pa,int pb[],double bai) {
		getBai(pa,bai);
		getBai(pb,bai);
	}

	/*** 角度(ラジアン)の取得 ***/
	public static double getRad(int sx,int sy,int tx,int ty) {
		// The arguments are (x difference, y difference) from source minus target: a target
		// straight above (smaller y) gives 0, one straight to the right gives -π/2.
		return Math.atan2(sx-tx,sy-ty);
	}
}
