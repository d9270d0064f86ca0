/*
 * Animates and draws a text string. Each paint call first advances one frame in move, then draws
 * in paintOnly. move shifts the position by the speed until cnt reaches move_max (negative means
 * no limit), toggles blinking, steps the rainbow cycle and the color gradient, then counts the
 * frame. The gradient adds RR, GG and BB to the color each frame and stops each channel at its
 * limit, so by default the text fades from black to white in 17 steps of 15. Drawing supports a
 * drop shadow and, after tateOK, vertical text with one character per line.
 */
package paro.mario;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class FlowString
{ 
  public int x,y;
  public int R,G,B;
  public int RR,GG,BB;
  public int Rlim,Glim,Blim;
  public int move_max;
  public int cnt;
  public int speed_x,speed_y;
  public Font font;
  public String str;
  private int len;
  private char chr[];
  private int shade_xx=2,shade_yy=2;
  public boolean tate_FLG,grad_FLG,rainbow_FLG,blink_FLG,shade_FLG;
  public Color shade_color;
  private boolean blinkChange_FLG;
  private int blink_lim = 15;
  public FlowString()
  {
    this(null);
  }
  public FlowString(String str)
  { 
    this(str,0,0);
  }
  public FlowString(String str,int x,int y)
  { 
    this.str = str;
    this.x   = x;
    this.y   = y;
    move_max = -1;
    B      = 0;
    G      = 0;
    R      = 0;
    BB     = 15;
    GG     = 15;
    RR     = 15;
    Blim = 255;
    Glim = 255;
    Rlim = 255;
    grad_FLG = true;
  }
  public FlowString(Font font,String str,int x,int y)
  { 
    this(str,x,y);
    this.font = font;
  }
  public FlowString(String str,int x,int y,int speed_x,int speed_y)
  { 
    this(str,x,y);
    this.speed_x = speed_x;
    this.speed_y = speed_y;
  }
  public FlowString(Font font,String str,int x,int y,int speed_x,int speed_y)
  { 
    this(str,x,y,speed_x,speed_y);
    this.font = font;
  }
  public FlowString(String str,int x,int y,int speed_x,int speed_y,int move_max)
  {
    this(str,x,y,speed_x,speed_y);
    this.move_max = move_max;
  }
  public FlowString(Font font,String str,int x,int y,int speed_x,int speed_y,int move_max)
  {
    this(font,str,x,y,speed_x,speed_y);
    this.move_max = move_max;
  }
  public FlowString(Font font,String str,int x,int y,int speed_x,int speed_y,int move_max,boolean grad_FLG)
  {
    this(font,str,x,y,speed_x,speed_y,move_max);
    this.grad_FLG = grad_FLG;
  }
  public void centering(Graphics g,int w,int h)
  {
    Font bak = g.getFont();
    if (font!=null) g.setFont(font);
    FontMetrics fm = g.getFontMetrics();
    // Centers the string horizontally in width w and puts the baseline the font descent below h/2.
    // It measures with font when that is set and then restores the Graphics font; str must not be
    // null.
    x = (w - fm.stringWidth(str))/2;
    y = h/2 + fm.getDescent();
    g.setFont(bak);
  }
  public void tateOK(boolean flg)
  { 
    tate_FLG = flg;
    // Caches the characters of str for vertical drawing; until this runs, len is 0 and vertical
    // mode draws nothing.
    len      = str.length();
    chr      = new char[len];
    str.getChars(0,len,chr,0);
  }
  public void gradOK(boolean flg)
  { 
    grad_FLG = flg;
  }
  public void rainbowOK(boolean flg)
  { 
    rainbow_FLG = flg;
    // Puts the color at the start of the rainbow cycle so that the first test in rainbow matches.
    R=255;B=64;
  }
  public void blinkOK(boolean flg,int time)
  {
    // Blinking is always switched on here. Because cnt 0 toggles in move, after the first move
    // visibility equals flg. time must not be 0, or the modulo in move divides by zero. Until it is
    // called, blinking on alone toggles every 15 frames.
    blink_FLG = true;
    blink_lim = time;
    blinkChange_FLG = !flg;
  }
  public void blinkOK(boolean flg)
  { 
    blink_FLG = flg;
  }
  public void shadeOK(boolean flg)
  { 
    shade_FLG = flg;
  }
  public void setShadeLocation(int x,int y)
  { 
    shade_xx = x;
    shade_yy = y;
  }
  public void setShadeColor(Color color)
  { 
    shade_color = color;
  }
  public void setXY(int x,int y)
  { 
    this.x = x;
    this.y = y;
  }
  public void setSpeed(int speed_x,int speed_y)
  { 
    move_max = -1;
    this.speed_x = speed_x;
    this.speed_y = speed_y;
  }
  public void setColor(Color color)
  { 
    setRGB(color.getRed(),color.getGreen(),color.getBlue());
  }
  public void setRGB(int red, int green, int blue)
  { 
    R=red;G=green;B=blue;
  }
  public void setRGBGrad(int red, int green, int blue)
  { 
    RR=red;GG=green;BB=blue;
  }
  public void setColorLim(Color color)
  { 
    setRGBLim(color.getRed(),color.getGreen(),color.getBlue());
  }
  public void setRGBLim(int red, int green, int blue)
  { 
    Rlim=red;Glim=green;Blim=blue;
    // Each step is turned to point toward its new limit: with R 200, RR 15 and red 64, 15*(64-200)
    // is negative, so RR becomes -15.
    if (RR*(red - R)<0) RR=-RR;
    if (GG*(green - G)<0) GG=-GG;
    if (BB*(blue - B)<0) BB=-BB;
    gradOK(true);
  }
  public void setFont(Font font)
  { 
    this.font = font;
  }
  public void setMoveMax(int count)
  { 
    // Counts from the current frame, so setMoveMax(10) at cnt 5 stops movement once cnt reaches
    // 15.
    move_max = cnt + count;
  }
  public Color getColor()
  { 
    return new Color(R,G,B);
  }
  public void move()
  {
    if (move_max < 0 || cnt < move_max)
    {
      x += speed_x;
      y += speed_y;
    }
    if (blink_FLG && cnt % blink_lim == 0) blinkChange_FLG = !blinkChange_FLG;
    if (rainbow_FLG) rainbow();
    gradColor();
    cnt++;
  }
  public void gradColor()
  { 
    if (!grad_FLG) return;
    R += RR;
    G += GG;
    B += BB;
    // Overshoot snaps to the limit. That makes the exact equality tests in rainbow match even when
    // the distance is not a multiple of the step.
    if (RR*(Rlim - R)<0) R = Rlim;
    if (GG*(Glim - G)<0) G = Glim;
    if (BB*(Blim - B)<0) B = Blim;
  }
  public void rainbow()
  { 
    // Each color reached sets the next limit, and the last limit (255,0,64) satisfies this first
    // test again, so the cycle repeats.
    if (R==255 && B==64)  setRGBLim(255,255,0);
    if (R==255 && G==255) setRGBLim( 64,255,0);
    if (R== 64 && G==255) setRGBLim(  0,255,128);
    if (G==255 && B==128) setRGBLim(  0, 64,255);
    if (G== 64 && B==255) setRGBLim(255, 0,255);
    if (R==255 && B==255) setRGBLim(255, 0, 64);
  }
  public void paint(Graphics g)
  { 
    move();
    paintOnly(g);
  }
  public void paintOnly(Graphics g)
  { 
    if (blink_FLG && blinkChange_FLG==false)
    {
      return;
    }
    if (font != null) g.setFont(font);
    // Channels are clamped to 0..255 because java.awt.Color rejects values outside that range.
    if (R>255) R = 255;
    else
      if (R<0) R = 0;
    if (G>255) G = 255;
    else
      if (G<0) G = 0;
    if (B>255) B = 255;
    else
      if (B<0) B = 0;
    Color c = new Color(R,G,B);
    if (shade_FLG==false) { g.setColor(c); }
    if (tate_FLG)
    { 
      int h = g.getFontMetrics().getHeight();
      for (int i=0;i<len;i++)
      {
        // The shadow is drawn first, offset by shade_xx and shade_yy, so the text covers it;
        // without a shade_color it is the text color darkened twice.
        if (shade_FLG)
        {
          if (shade_color!=null) g.setColor(shade_color);
          else                   g.setColor(c.darker().darker());
          g.drawChars(chr,i,1,x + shade_xx, y + shade_yy + h * i);
          g.setColor(c);
        }
        g.drawChars(chr,i,1,x, y + h * i);
      }
    }else
    { 
      if (shade_FLG)
      {
        if (shade_color!=null) g.setColor(shade_color);
        else                   g.setColor(c.darker().darker());
        g.drawString(str,x + shade_xx, y + shade_yy);
        g.setColor(c);
      }
      g.drawString(str,x, y);
    }
  }
}
