/*
 * Text that animates every frame: it drifts by speed_x and speed_y until move_max, steps its
 * colour toward limits, and can cycle rainbow colours, blink, cast a shadow or stack vertically.
 * paint calls move and then paintOnly, so each call advances one frame. str must be set before
 * centering or tateOK are used.
 */
package pman;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

//流れる文字クラス

public class FlowString 
{
 public int x;
 public int y; //座標
 public int R; //各色
 public int G,B;
 public int RR,GG,BB;  //各色の変化率
 public int Rlim,Glim,Blim; //限界値
 public int move_max; //最大移動フレーム数
 public int cnt;  //経過フレーム数
 public int speed_x;  //x方向操作用変数
 public int speed_y;  //y方向操作用変数
 public Font font;
 public String str;
 //文字列の各文字をキャラクタにしたもの
 private int len;
 private char chr[];
 
 private int shade_xx=2;
 private int shade_yy=2;
 public boolean tate_FLG;  //縦書きか否か
 public boolean grad_FLG;  //色が時間で変わるか
 public boolean rainbow_FLG;  //虹色かどうか
 public boolean blink_FLG; //点滅か否か
 public boolean shade_FLG;  //影か否か
 public Color shade_color;

 private boolean blinkChange_FLG;
 private int blink_lim=15;

 public FlowString()
 {
  this(null);
 }
 
 public FlowString(String str)
 {
  this(str,0,0);
 } 
 
 public FlowString(String str, int x, int y)
 {
  this.str=str;
  this.x=x;
  this.y=y;
  // A negative move_max lets move drift the text without end.
  move_max=-1; 
  B=G=R=0;
  // By default the colour rises 15 per frame from black, and it reaches white at 255 after 17
  // frames.
  BB=GG=RR=15;
  Blim=Glim=Rlim=255;
  grad_FLG=true;
 }

 public FlowString(Font font, String str, int x, int y)
 {
  this(str,x,y);
  this.font=font;
 }

 public FlowString(String str, int x, int y, int speed_x, int speed_y)
 {
  this(str,x,y);
  this.speed_x=speed_x;
  this.speed_y=speed_y;
 } 
  
 public FlowString(Font font, String str, int x, int y, int speed_x, int speed_y)
 {
  this(str,x,y,speed_x,speed_y);
  this.font=font;
 }

 public FlowString(String str, int x, int y, int speed_x, int speed_y, int move_max)
 {
  this(str,x,y,speed_x,speed_y);
  this.move_max=move_max;
 }

 public FlowString(Font font, String str, int x, int y, int speed_x, int speed_y, int move_max)
 {
  this(font,str,x,y,speed_x,speed_y);
  this.move_max=move_max;
 }
 
 public FlowString(Font font, String str, int x, int y, int speed_x, int speed_y, int move_max, boolean grad_FLG)
 {
  this(font,str,x,y,speed_x,speed_y,move_max);
  this.grad_FLG=grad_FLG;
 }

 public void centering(Graphics g, int panel_width, int panel_height)
 {
  Font old_font=g.getFont();
  if(font!=null) g.setFont(font);
  FontMetrics fm=g.getFontMetrics();
  // x centres the string's width, and the baseline sits at half height plus the descent; the
  // caller's font is restored afterwards.
  x=(panel_width-fm.stringWidth(str))/2;
  y=panel_height/2+fm.getDescent();
  g.setFont(old_font);
 }
 
 /**
  * This fills len and chr, which vertical painting loops over; until it is called, len is 0 and
  * nothing is drawn vertically.
  */
 public void tateOK(boolean tate_FLG)
 {
  this.tate_FLG=tate_FLG;
  len=str.length();
  chr=new char[len];
  str.getChars(0,len,chr,0);
 }
 
 public void gradOK(boolean grad_FLG)
 {
  this.grad_FLG=grad_FLG;
 }
 
 public void rainbowOK(boolean rainbow_FLG)
 {
  this.rainbow_FLG=rainbow_FLG;
  // With red 255 and blue 64, the first rainbow step fires on the next move.
  R=255;
  B=64;
 }

 public void blinkOK(boolean blink_FLG, int blink_lim)
 {
  // Blinking is always switched on. The flag only sets the starting phase, since move toggles it
  // when cnt is a multiple of blink_lim: true shows the text from cnt 0.
  this.blink_FLG=true;
  this.blink_lim=blink_lim;
  blinkChange_FLG=!blink_FLG;
 }
 
 public void blinkOK(boolean blink_FLG)
 {
  // Until blinkOK(boolean, int) sets blink_lim, the text toggles every 15 frames.
  this.blink_FLG=blink_FLG;
 }
 
 public void shadeOK(boolean shade_FLG)
 {
  this.shade_FLG=shade_FLG;
 }
 
 public void setShadeLocation(int xx, int yy)
 {
  shade_xx=xx;
  shade_yy=yy;
 }
 
 public void setShadeColor(Color color)
 {
  shade_color=color;
 }
 
 public void setXY(int x, int y)
 {
  this.x=x;
  this.y=y;
 }
 
 public void setSpeed(int speed_x, int speed_y)
 {
  move_max=-1;
  this.speed_x=speed_x;
  this.speed_y=speed_y;
 }
 
 public void setColor(Color color)
 {
  setRGB(color.getRed(),color.getGreen(),color.getBlue());
 }
 
 public void setRGB(int r, int g, int b)
 {
  R=r;
  G=g;
  B=b;
 }
 
 public void setRGBGrad(int r, int g, int b)
 {
  RR=r;
  GG=g;
  BB=b;
 }
 
 public void setColorLim(Color color)
 {
  setRGBLim(color.getRed(),color.getGreen(),color.getBlue());
 }
 
 public void setRGBLim(int R, int G, int B)
 {
  Rlim=R;
  Glim=G;
  Blim=B;
  // A step that points away from the new limit is negated. For example, R 255 with step 15 and
  // limit 64 gets -15.
  if(RR*(Rlim-this.R)<0) RR=-RR; //反対の場合は方向変換
  if(GG*(Glim-this.G)<0) GG=-GG;
  if(BB*(Blim-this.B)<0) BB=-BB;
  gradOK(true);
 }
 
 public void setFont(Font font)
 {
  this.font=font;
 }
 
 public void setMoveMax(int cnt)
 {
  // The limit is relative to the frames already counted.
  move_max=this.cnt+cnt;
 }
 
 public Color getColor()
 {
  return new Color(R,G,B);
 }
 
 public void move()
 {
  if(move_max<0 || cnt<move_max)
  {
   x+=speed_x;
   y+=speed_y;
  }
  if(blink_FLG)
  {
   if(cnt%blink_lim==0) blinkChange_FLG=!blinkChange_FLG;
  }
  if(rainbow_FLG) rainbow();
  gradColor();
  cnt++;
 }
 
 public void gradColor()
 {
  // An overshoot is detected by the sign flipping and is snapped to the limit. For example, R 250
  // plus 15 is 265, so it is set to 255; after that, every step lands back on the limit.
  if(!grad_FLG) return;
  R+=RR;
  G+=GG;
  B+=BB;
  
  if(RR*(Rlim-R)<0) R=Rlim;
  if(GG*(Glim-G)<0) G=Glim;
  if(BB*(Blim-B)<0) B=Blim;
 }
    
 public void rainbow() //R>G>B>R....というように変える
 {
  // Each test matches a corner reached exactly, because gradColor snaps to the limit, and then
  // sets the next target. From yellow, R falls 255, 240 … 75 and snaps to 64.
  if(R==255&&B==64) setRGBLim(255,255,0); //赤->黄
  if(R==255&&G==255) setRGBLim(64,255,0); //黄->緑
  if(R==64&&G==255) setRGBLim(0,255,128); //緑->青緑
  if(G==255&&B==128) setRGBLim(0,64,255); //青緑->青
  if(G==64&&B==255) setRGBLim(255,0,255); //青->ムラサキ
  if(R==255&&B==255) setRGBLim(255,0,64); //ムラサキ->赤
 }

 public void paint(Graphics g)
 {
  move();
  paintOnly(g);
 }
 
 public void paintOnly(Graphics g)
 {
  if(blink_FLG)
  {
   if(!blinkChange_FLG) return;
  }
  if(font!=null) g.setFont(font);
  // Components are clamped because the Color constructor rejects values outside 0..255.
  if(R>255) R=255; else if(R<0) R=0;
  if(G>255) G=255; else if(G<0) G=0;
  if(B>255) B=255; else if(B<0) B=0;
  Color color=new Color(R,G,B);
  // When shading is on, the text colour is set after each shadow is drawn instead.
  if(!shade_FLG) g.setColor(color);
  int h;
  if(tate_FLG)    //縦書き
  { 
   h=g.getFontMetrics().getHeight();
   for(int i=0;i<len;i++)
   {
    if(shade_FLG)
    {
     if(shade_color!=null) g.setColor(shade_color);
     else g.setColor(color.darker().darker());
     g.drawChars(chr,i,1,x+shade_xx,y+h*i+shade_yy);
     g.setColor(color);
    }
    // Each character is drawn one font height below the previous one.
    g.drawChars(chr,i,1,x,y+h*i);
   }    
  }
  else    //横書き
  {
   if(shade_FLG)
   {
    if(shade_color!=null) g.setColor(shade_color);
    else g.setColor(color.darker().darker());
    g.drawString(str,x+shade_xx,y+shade_yy);
    g.setColor(color);
   }  
   g.drawString(str,x,y);
  }
 }
}
