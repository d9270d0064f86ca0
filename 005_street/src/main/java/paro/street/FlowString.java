/*
 * A text label that can drift, pulse its colour, cycle rainbow colours, blink, draw a drop shadow
 * and be laid out vertically. paint calls move to advance position, blink phase and colour by one
 * frame, then paintOnly to draw. Each colour channel steps by RR, GG or BB toward its limit and
 * stops there. cnt counts frames and drives both blinking and the move limit.
 */
package paro.street;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class FlowString
{
	public int x,y;//点の座標
	public int R,G,B,RR,GG,BB,Rlim,Glim,Blim;//RGB
	public int move_max,cnt;//継続フレーム数,カウント
	public int speed_x,speed_y;//速度
	public Font font;//フォント
	public String str;//表示する文字列
	private int len;
	private char[] chr;
	private int shade_xx=2,shade_yy=2;
	public boolean tate_FLG,grad_FLG,rainbow_FLG,blink_FLG,shade_FLG;
	public Color shade_color;
	private boolean blinkChange_FLG;
	private int blink_lim=15;

    public FlowString(){this(null);}
    public FlowString(String str){this(str,0,0);}
    public FlowString(String str,int x,int y)
    {
		// move_max -1 means no stop. The colour starts black and steps 15 per channel per frame
		// toward 255.
		this.str=str;this.x=x;this.y=y;move_max=-1;
		B=0;G=0;R=0;BB=15;GG=15;RR=15;Blim=255;Glim=255;Rlim=255;
		grad_FLG=true;
	}
    public FlowString(Font font,String str,int x,int y)
    {  this(str,x,y);this.font=font;    }

    public FlowString(String str,int x,int y,int speed_x,int speed_y)
    {
		this(str,x,y);
		this.speed_x=speed_x;this.speed_y=speed_y;
	}
    public FlowString(Font font,String str,int x,int y,int speed_x,int speed_y)
    {
		this(str,x,y,speed_x,speed_y);
		this.font=font;
	}
    public FlowString(String str,int x,int y,int speed_x,int speed_y,int move_max)
    {
		this(str,x,y,speed_x,speed_y);
		this.move_max=move_max;
	}
    public FlowString(Font font,String str,int x,int y,int speed_x,int speed_y,int move_max)
    {
		this(font,str,x,y,speed_x,speed_y);
		this.move_max=move_max;
	}
    public FlowString(Font font,String str,int x,int y,int speed_x,int speed_y,int move_max,boolean FLG)
    {
		this(font,str,x,y,speed_x,speed_y,move_max);
		this.grad_FLG=FLG;
	}

    public void centering(Graphics g,int WIDTH,int HEIGHT)
    {
		Font tmp=g.getFont();
		if(font!=null) g.setFont(font);
		FontMetrics fomet=g.getFontMetrics();
		// The string is centred across WIDTH, and y is set to half the height plus the descent.
		// The old font is restored afterwards, so the Graphics state is unchanged.
		x=(WIDTH-fomet.stringWidth(str))/2;
		y=HEIGHT/2+fomet.getDescent();
		g.setFont(tmp);
	}

    public void tateOK(boolean FLG)
    {
		tate_FLG=FLG;
		// chr and len are filled only here, so vertical drawing needs this call after str is set.
		// A later change to str is not seen.
		len=str.length();
		chr=new char[len];str.getChars(0,len,chr,0);
	}
    public void gradOK(boolean FLG) { grad_FLG=FLG; }
    public void rainbowOK(boolean FLG){ rainbow_FLG=FLG;R=255; B=64;}
    public void blinkOK(boolean FLG,int lim)
    {
		// Blinking is switched on whatever FLG is. FLG picks the starting phase, because the first
		// flip at a multiple of lim turns !FLG into FLG.
		blink_FLG=true;blink_lim=lim;
		blinkChange_FLG=!FLG;
	}
    public void blinkOK(boolean FLG)
    {
		blink_FLG=FLG;
	}
    public void shadeOK(boolean FLG)
    { shade_FLG=FLG; }
    public void setShadeLocation(int x,int y)
    {
		this.shade_xx=x;
		this.shade_yy=y;
	}
    public void setShadeColor(Color c)
    {
		shade_color=c;
	}
    public void setXY(int x,int y)
    {
		this.x=x;this.y=y;
	}
    public void setSpeed(int x,int y)
    {
		move_max=-1;
		speed_x=x;speed_y=y;
	}
    public void setColor(Color c)
    {  setRGB(c.getRed(),c.getGreen(),c.getBlue()); }
    public void setRGB(int r,int g,int b)
    {
		R=r;G=g;B=b;
	}
    public void setRGBGrad(int r,int g,int b)
    {
		RR=r;GG=g;BB=b;
	}
    public void setColorLim(Color c)
    {  setRGBLim(c.getRed(),c.getGreen(),c.getBlue()); }
    public void setRGBLim(int r,int g,int b)
    {
		Rlim=r;Glim=g;Blim=b;
		// Each step's sign is flipped to point toward its limit. For example, R 255 with Rlim 64
		// and RR 15 gives RR -15.
		if(RR*(Rlim-R)<0) RR= -RR;
		if(GG*(Glim-G)<0) GG= -GG;
		if(BB*(Blim-B)<0) BB= -BB;
		gradOK(true);
	}
    public void setFont(Font font)
    {
		this.font=font;
	}
    public void setMoveMax(int max)
    {
		// move_max is an absolute frame count, so max is counted from the current cnt.
		move_max=cnt+max;
	}
    public Color getColor()
    {
		return new Color(R,G,B);
	}
    //以下処理
    public void move()
    {
		if(move_max<0 || cnt<move_max){x+=speed_x;y+=speed_y;}
		if(blink_FLG){ if(cnt%blink_lim==0) blinkChange_FLG=!blinkChange_FLG;}
		if(rainbow_FLG) rainbow();
		gradColor();cnt++;
	}

    public void gradColor()
    {
		if(!grad_FLG) return ;
		R+=RR;G+=GG;B+=BB;
		// A step past the limit is clamped. For example, R 250 plus 15 gives 265, the product
		// 15*(255-265) is negative, so R becomes 255.
		if(RR*(Rlim-R)<0) R=Rlim;
		if(GG*(Glim-G)<0) G=Glim;
		if(BB*(Blim-B)<0) B=Blim;
	}

    public void rainbow()
    {
		// Each test fires once the colour has reached the previous target and then sets the next
		// one, giving a cycle of six targets. rainbowOK seeds R 255 and B 64 so the first test
		// matches.
		if(R==255 && B==64)   setRGBLim(255,255,0);
		if(R==255 && G==255)  setRGBLim(64,255,0);
		if(R==64  && G==255)  setRGBLim(0,255,128);
		if(G==255 && B==128)  setRGBLim(0,64,255);
		if(G==64  && B==255)  setRGBLim(255,0,255);
		if(R==255 && B==255)  setRGBLim(255,0,64);
	}

    public void paint(Graphics g)
    {
		move();
		paintOnly(g);
	}
	public void paintOnly(Graphics g)
	{
		// The label is hidden during the off half of a blink.
		if(blink_FLG && !blinkChange_FLG) return ;
		if(font!=null) g.setFont(font);
		// Channels are clamped because the Color constructor throws for values outside 0 to 255.
		if(R>255) R=255;
		else if(R<0)R=0;
		if(G>255) G=255;
		else if(G<0)G=0;
		if(B>255) B=255;
	 	else if(B<0)B=0;
		Color ca=new Color(R,G,B);//元の色
		if(!shade_FLG)  g.setColor(ca);

		if(tate_FLG) //縦書き
		{
			// Each character goes one font line height below the last.
			int i=g.getFontMetrics().getHeight();
			for(int j=0;j<len;j++)
			{
				if(shade_FLG)
				{
					if(shade_color!=null) g.setColor(shade_color);//シェード
					else g.setColor((ca.darker()).darker());//暗め
					g.drawChars(chr, j, 1, x+shade_xx, y+i*j+shade_yy);
					g.setColor(ca);
				}
				g.drawChars(chr, j, 1, x, y+i*j);
			}
		}
		else //横書き
		{
			if(shade_FLG)
			{
				if(shade_color!=null) g.setColor(shade_color);//シェード
				else g.setColor((ca.darker()).darker());//暗め
				g.drawString(str,x+shade_xx,y+shade_yy);
				g.setColor(ca);
			}
			g.drawString(str,x,y);
		}
	}
}
