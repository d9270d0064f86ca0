/*
 * Projectiles fired by the two sides: the constructors set speed, damage and size, chooseBullet
 * turns an attack type into a shot and its launch point, and each frame runs move and then paint.
 * Types below 9 are charged shots that fall under gravity and spin faster with more charge, while
 * Btype 9 shots end once cnt passes 30. When energy reaches zero the shot stops and paint switches
 * from its shape to an explosion, using burst for charged shots and burst2 otherwise.
 */
package pman;

import java.awt.Color;
import java.awt.Graphics;

//攻撃弾クラス

class Bullet extends GameCharacter
{
 int[] xx;
 int[] yy;
 int num;
 int Btype;
 int tame_cnt;
 static int ground=260;
 static int tame_max=Mine.tame_max;
 Color block_color;

 Bullet(int x, int y, double rad, int spd)
 {
  this.x=x;
  this.y=y;
  energy=1;
  damage=1;
  // The charged constructor passes speed 0 here and then overwrites spd_x and spd_y itself.
  if(spd==0) spd=10;
  getSpd(rad,spd);
 }
 //タメなし
 Bullet(int x, int y, double rad, int spd, int side_num)
 {
  this(x,y,rad,spd);
  num=side_num;
  damage=7;
  tame_cnt=0;
  // Btype 9 makes move end the shot after 30 frames instead of applying gravity, and makes paint
  // use burst2.
  Btype=9;
 }
 //タメありの飛び道具
 Bullet(int x, int y, int tame_cnt, int side_num, int type)
 {
  this(x,y,0,0);
  num=side_num;
  Btype=type;  
  // The field is kept at 2 or more and only sets the spin rate in myPaint; the speed below uses
  // the raw argument.
  if(tame_cnt<2) this.tame_cnt=2;
  else this.tame_cnt=tame_cnt;
  if(type>6) damage=5; else damage=2;
  
  if(type<9) max_y=size_y=max_x=size_x=20;

  // For example, charge 5 gives spd 20, so spd_x is (900/20)>>3 = 5 and spd_y is -16. More charge
  // flies flatter and farther.
  int spd=25-tame_cnt;
  spd_x=900/spd>>3;
  
  if(side_num==1)
   spd_x*=-1;

  spd_y=-4*spd/5;
  getMyShape(type);
 }
 
 void move()
 { 
  // Landing below y 260 or leaving the screen ends the shot, and the zeroed speed holds it in
  // place while the explosion is painted.
  if(y>ground || isOut()) energy=0;
  if(energy<=0)
  {
   spd_y=spd_x=0;
  }
  super.move();
  if(Btype<9) spd_y++;  //重力調整
  else if(cnt>30) energy=0; //タメなしの弾は30フレームで自動消滅
 }
 
 boolean isAttacked(GameCharacter atc_chr)
 {
  if(super.isAttacked(atc_chr))
  {
   attackEach(atc_chr);
   return true;
  }
  else return false;
 }
  
 /**
  * Charged types start 14 pixels ahead and 10 up, with the charge capped at half of tame_max and
  * divided by 3. The other types build their own subclass at a type-specific spot.
  */
 static Bullet chooseBullet(int x, int y, int tame_cnt, int side_num, int type)
 {
  int ext_num=0;
  if(side_num==0) ext_num=1;
  if(type<9){  //発射位置
   if(side_num==0) x+=14;
   else x-=14;
   y-=10;
   int tame_max=Bullet.tame_max>>1;
   if(tame_cnt>tame_max) tame_cnt=tame_max;

   return new Bullet(x,y,tame_cnt/3,side_num,type);
  }
  double rad=0;
  switch(type)
  {
  case 9: //メテオ
   if(side_num==0){
    rad=0;
    x=0;
   }
   else{
    rad=Math.PI;
    x=WIDTH;
   }
   // The meteor enters at y 15 from the shooter's own screen edge, heading right from x 0 for side
   // 0 or left from WIDTH.
   return new Meteor(x,15,rad,side_num);
   
  case 10: //雷
   // The strike is placed at the opponent's current x at the top of the screen.
   return new GHand(Pman.mine[ext_num].x,0,side_num);
   
  case 11: //乱舞
   if(side_num==0) x+=10;
   else x-=10;
   y+=7;
   return new Rannbu(x,y,side_num);
   
  case 12: //弓矢
   // The arrow starts 70 pixels behind the shooter at y 0, and Arrow re-aims it at the opponent.
   if(side_num==0) x-=70;
   else x+=70;
   return new Arrow(x,0,0,side_num);
   
  default: //デフォ
   // The remainder of nextInt by 7 lies in -6..6, which gives a speed of 14 to 26.
   int spd=20+rand.nextInt()%7; //14-26
   return new Cake(x,y,0,spd,side_num);
   
  }
 }
 
 void getMyShape(int type)
 {
  switch(type)
  {
  case 0: //ションベンボール
   xx=new int[]{-10,-10,-5,5,10,10}; 
   yy=new int[]{-10,6,6,6,6,-10};
   break;
   
  case 1: //ブロック
   xx=new int[]{-5,-5,5,5,-10,-10,10,10}; 
   yy=new int[]{-5,5,5,-5,-10,10,10,-10};
   // Each block picks one of four fill colours once, so the colour stays the same for its whole
   // flight.
   int r=Math.abs(rand.nextInt())%4;
   switch(r)
   {
   case 0:
    block_color=Color.green;
    break;
   case 1:
    block_color=Color.red;
    break;
   case 2:
    block_color=new Color(255,0,255);
    break;
   default:
    block_color=Color.gray;
   }
   break; 
   
  case 2: //ファンネル
   // Type 2 has no vertex table, because paintEach draws it unrotated around x and y.
   xx=new int[]{};
   yy=new int[]{};
   break;
   
  case 3: //ボム
   xx=new int[]{-7,-7,7,7};
   yy=new int[]{-3,3,3,-3};
   break;

  case 4: //メテオ
   xx=new int[]{-7,-5,-7,-3,-4,0,4,3,7,5,7,3,4,0,-4,-3,0};
   yy=new int[]{-6,-4,-2,-3,3,1,3,-3,-2,-4,-6,-3,-8,-5,-8,-3,3};
   break;
  
  case 5: //グローブ
   xx=new int[]{   0,  0,   5,    5,   8,   10,       0};
   yy=new int[]{  -2, -5, -6,  -10,  -8,  -4,        4};
   break;   
  
  case 6: //ムチ
   xx=new int[]{ 0,0,0,-10,10,-10,10};
   yy=new int[]{ -7,-1,3,-6,-6,10,10};
   break;

  case 7: //傘
   xx=new int[]{ -6,  -6, -3, -3,-3,  -3,  9,  9,  7,  7};
   yy=new int[]{ -8,  14, 14, -8,-5,   0,  5,-10, -7,  2};
   break;
 
  case 8: //剣
   xx=new int[]{-10,-4,10,4,4,-10,-10,-4,10,4};    
   yy=new int[]{  2,8, 8,2,-12,-12,11,16,16,11};
   break; 
  default:
   break;
  }
 }
 
 /**
  * The colour fades from red toward white at 20 per frame, and the rings run from radius cnt*2 up
  * to 9. For example, cnt 3 draws radii 8 and 9; from cnt 5 on, no ring is drawn.
  */
 void burst(Graphics g){ //タメあり用の爆発
  int brightness=20*cnt;
  if(255<brightness) brightness=0xff;
  g.setColor(new Color(255,brightness,brightness));
  cnt++;
  int burst_size;
  for(burst_size=cnt*2;burst_size<10;burst_size++){
   Useful.drawOval(g,x,y,burst_size);
  }
  // When cnt reaches 10, it jumps to 100.
  if(cnt==10) cnt=100;
 }
 
 BurstPoint burst[]=new BurstPoint[3]; //爆発エフェクトのポイント
 
 void burst2(Graphics g) //タメなし用の爆発
 {
  // At most one new point is added per call, and the loop stops there, so later slots skip that
  // frame.
  for(int i=0;i<3;i++)
  {
   if(burst[i]==null){
    // The point lands anywhere within size_x and size_y of the centre, in either direction.
    int x=rand.nextInt()%size_x+this.x;
    int y=rand.nextInt()%size_y+this.y;
    burst[i]=new BurstPoint(x,y);
    break;
   }
   // With size_x 40, successive frames draw radii 0, 20, 40 and 60 with green 170, 130, 90 and 50.
   // After the fourth frame the slot is freed for a new point.
   int radius=burst[i].cnt*(size_x>>1);
   int x=burst[i].x;
   int y=burst[i].y;
   int brightness=170-burst[i].cnt*40;
   if(brightness<0) brightness=0;
   g.setColor(new Color(255,brightness,0));
   
   Useful.fillOval(g,x,y,radius,radius);
   burst[i].cnt++;
   if(burst[i].cnt==4) burst[i]=null;
  }
  cnt+=12;
 }
 
 void paint(Graphics g)
 {
  if(energy<=0){	   
   if(Btype<9) burst(g);
   else burst2(g);
  }
  else myPaint(g);
 }
 
 void myPaint(Graphics g)
 {
  // getNowShape writes into the arrays it is given, so copies are rotated and xx and yy stay the
  // unrotated template.
  int[] xxx=new int[xx.length];
  int[] yyy=new int[yy.length];

  for(int i=0;i<xx.length;i++)
  {
   xxx[i]=xx[i];
   yyy[i]=yy[i];
  }
  
  double delta_rad;
  if(num==0)
  { 
   // The spin grows with time and charge. For example, cnt 10 with tame_cnt 2 gives -3 radians for
   // side 0, and the opposite sign for the other side.
   delta_rad=-cnt * 0.1 * (tame_cnt+1);
  }
  else
  { 
   delta_rad=cnt * 0.1 * (tame_cnt+1);
  }
  getNowShape(xxx,yyy,x,y,delta_rad);
  paintEach(g,xxx,yyy);
 }

 void paintEach(Graphics g, int[] xxx, int[] yyy)
 {
  switch(Btype)
  {
  case 0: //ションベンの玉
   g.setColor(Color.black);
   for(int i=0;i<5;i++){
    g.drawLine(xxx[i],yyy[i],xxx[i+1],yyy[i+1]);
   }
   g.setColor(Color.white);
   Useful.fillOval(g,xxx[2],yyy[2],4);
   Useful.fillOval(g,xxx[3],yyy[3],4);
   g.setColor(Color.black);
   Useful.drawOval(g,xxx[2],yyy[2],4);
   Useful.drawOval(g,xxx[3],yyy[3],4);
   break;
   
  // Points 4 to 7 form the filled outer square and points 0 to 3 the inner one, and the four lines
  // join matching corners.
  case 1:
   int pxx[]=new int[4];
   int pyy[]=new int[4];
   
   for(int i=0;i<4;i++)
   {
    pxx[i]=xxx[i+4];
    pyy[i]=yyy[i+4];
   }
   g.setColor(block_color);
   g.fillPolygon(pxx,pyy,4);
   g.setColor(Color.black);   
   g.drawPolygon(pxx,pyy,4);
   g.drawPolygon(xxx,yyy,4);
   
   for(int i=0;i<4;i++)
   {
    g.drawLine(xxx[i],yyy[i],xxx[i+4],yyy[i+4]);  
   }
   break;
   
  case 2:
   int[] xx1={-3,-11,-9,9,11,3};
   int[] yy1={-12,-3,3,3,-3,-12};
   // Type 2 ignores rotation and offsets a fresh local table by x and y each frame.
   getShape(xx1,x);
   getShape(yy1,y);
   g.setColor(Color.yellow);
   g.fillPolygon(xx1,yy1,6);
   Useful.fillOval(g,x-10,y,3,3);
   Useful.fillOval(g,x+10,y,3,3);
   Useful.fillOval(g,x,y-9,3,3);
   g.setColor(Color.red);
   Useful.fillArc(g,x-8,y-8,5,5,226,179);
   Useful.fillArc(g,x+5,y+3,5,5,0,180);
   g.setColor(Color.white);
   g.fillRect(x-2,y+3,4,5);
   Useful.fillOval(g,x-2,y+9,4,4); 
   break;
   
  case 3: //ボム
   g.setColor(Color.white);
   for(int i=0;i<4;i++)
   {
    Useful.fillOval(g,xxx[i],yyy[i],3);
   }
   g.setColor(Color.black);  
   for(int i=0;i<4;i++)
   {
    Useful.drawOval(g,xxx[i],yyy[i],3);
   }
   
   g.setColor(Color.white);
   g.fillPolygon(xxx,yyy,4);
   g.setColor(Color.black);  
   g.drawLine(xxx[2],yyy[2],xxx[1],yyy[1]);
   g.drawLine(xxx[0],yyy[0],xxx[3],yyy[3]); 
   break;
   
  case 4: //メテオ
   g.setColor(Color.red);
   Useful.fillOval(g,xxx[16],yyy[16],8,7);
   g.setColor(Color.green);
   g.fillPolygon(xxx,yyy,16);
   break;
   
  case 5: //グローブ
   g.setColor(Color.black);
   for(int i=0;i<2;i++)
   {
    g.drawLine(xxx[i],yyy[i],xxx[i+1],yyy[i+1]);  
   }
   g.setColor(new Color(255,180,0));
   for(int i=3;i<=5;i++){
    g.drawLine(xxx[2],yyy[2],xxx[i],yyy[i]);
   }
   g.setColor(Color.black);
   Useful.fillOval(g,xxx[6],yyy[6],6);
   break;   
   
  case 6: //ムチ
   g.setColor(Color.black);
   g.drawLine(xxx[0],yyy[0],xxx[2],yyy[2]);
   
   for(int i=3;i<=6;i++){
    // (i-1)>>1 maps lashes 3 and 4 to point 1, and lashes 5 and 6 to point 2.
    g.drawLine(xxx[i],yyy[i],xxx[(i-1)>>1],yyy[(i-1)>>1]);
   }
   Useful.fillOval(g,xxx[0],yyy[0],3);
   break;

  case 7: //傘
   g.setColor(Color.black);
   g.fillPolygon(xxx,yyy,4);
  
   int pxxx[]=new int[4];
   int pyyy[]=new int[4];    

   for(int i=0;i<4;i++){
    pxxx[i]=xxx[i+4];
    pyyy[i]=yyy[i+4];
   }   
   g.setColor(Color.gray);
   g.fillPolygon(pxxx,pyyy,4);
   
   // Only the first two entries are replaced, so the white polygon is points 8 and 9 with 6 and 7
   // left over from the gray one.
   for(int i=0;i<2;i++){
    pxxx[i]=xxx[i+8];
    pyyy[i]=yyy[i+8];
   }
   g.setColor(Color.white);
   g.fillPolygon(pxxx,pyyy,4);
   break;
  

  case 8: //剣
   g.setColor(Color.black);
   g.drawLine(xxx[3],yyy[3],xxx[9],yyy[9]);
   g.setColor(Color.yellow);
   // The first six points make the blade polygon, and the lines to points 6 to 9 draw the guard.
   g.fillPolygon(xxx,yyy,6);
   g.setColor(Color.black);
   g.drawPolygon(xxx,yyy,6);
   g.drawLine(xxx[0],yyy[0],xxx[3],yyy[3]);
   for(int i=0;i<3;i++)
   {
    g.drawLine(xxx[i],yyy[i],xxx[i+6],yyy[i+6]);
   }
   
   break;
  }
 }
}
