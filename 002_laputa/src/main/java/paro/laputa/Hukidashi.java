/*
 * Draws a speech bubble whose size comes from the shared font's metrics, with a pointer image and
 * text, and shifts it along with a moving point. The static font and images must be set before
 * construction, since the constructor measures text with the font.
 */
package paro.laputa;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

final class Hukidashi 
{
	static Image image[] = new Image[3];
	static Font font;

	int x, y, w, h;
	int p_x, p_y;
	byte ptr_img;
	String msg;
	int cnt;
	
	
	// コンストラクタ
	//	引数：グラフィックス，テキスト，吹き出し座標ｘｙ，向き
	//	変数の初期化
	Hukidashi(Graphics g, String msg, int x, int y, int dir)
	{
		this.msg = msg;
		g.setFont( font );
		this.p_x = x;
		this.p_y = y;
		FontMetrics fm = g.getFontMetrics();
		w = fm.stringWidth(msg) + 20;
		h = fm.getHeight() + 20;
		this.x = x - (w >> 1);
		// Direction 0 or 2 puts the bubble above y using pointer image dir, shifted 30 right; any
		// other direction puts it below, using image 1, shifted 30 left.
		if ( dir == 0 || dir ==2)
		{
			ptr_img = (byte)dir;
			this.p_x = this.p_x + 30 ;
			this.y = y - h + 5;
			y = y - 16 ;
		}
		else
		{	
			ptr_img = 1;
			this.p_x = this.p_x - 30;
			this.y = y + 16 - 5;
		}
		
	}

	// 座標移動（主人公の座標に合わせ吹きだしの座標も移動）
	//	主人公の動く座標にあわせ，吹き出しの座標も移動，セット
	void move(int mx, int my)
	{
		x += mx;
		p_x += mx;
		y += my;
		p_y += my;
	}

	void paint(Graphics g, Laputa mc)
	{
		int	cr,i;
		// Five inset layers get shades 155, 205, 255, 205, 155, giving a raised edge around the
		// black fill.
		int rubbing = 5;	//レイヤーの数
		for (i = 0; i < rubbing; i++) 
		{
			cr = 255 - Math.abs( (i - (rubbing >> 1) ) * 50);	//濃淡の表現
			g.setColor(new Color(cr, cr, cr));
			g.fillRoundRect(x + i, y + i, w -(i << 1),
					h -(i << 1), rubbing, rubbing);
		}	
		g.setColor(Color.black);
		g.fillRoundRect(x + rubbing, y + rubbing, w - (rubbing << 1),
				h -(rubbing << 1), rubbing, rubbing);
		g.drawImage(image[ptr_img], p_x, p_y, mc);
		//テクストの表示
		g.setColor(Color.white);
		g.setFont( font );
		g.drawString(msg, x + 10, y + h - 12);
	}
	
	
}
// end Hukidashi
