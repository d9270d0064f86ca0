/*
 * Base state and rules for anything on screen: position, speed, energy, a frame counter and a
 * short window of immunity after a hit. move applies speed and advances cnt. isAttacked tests box
 * overlap and, on contact, attackEach trades damage both ways. When energy reaches zero, deadOK
 * marks the object dead and resets cnt, and isDead stays false until cnt reaches 100. The shape
 * helpers rotate, shift and scale point arrays in place.
 */
package paro.street;

import java.awt.Graphics;
import java.util.Random;

abstract class GameCharacter
{
	static int WIDTH,HEIGHT;
	static int Cnum;
	int now_attack;
	Mine enemy;
	int energy; //エネルギー
	int x,y; //座標
	int size_x,size_y;  //当たり判定用サイズ
	int max_x,max_y;
	int spd_x,spd_y;  //速度
	int cnt;  //フレーム数

	int score;
	boolean damage_FLG;
	int damage=1;
	int damage_cnt;
	int till_no_damage=3;
	boolean dead_FLG;
	boolean no_damage_FLG;

	static Random rand=new Random();
	boolean motion_FLG;

	static void init(int w,int h){  WIDTH=w;HEIGHT=h;  }

    void move()
    {
		deadOK();
		x+=spd_x;
		y+=spd_y;
		// cnt stops here once dead, so burst code controls it instead.
		if(!dead_FLG) cnt++;
		setDamageCnt();
	}

    protected void getSpd(double rad,int spd)
    {
		spd_x=(int)(spd*Math.cos(rad));
		spd_y=(int)(spd*Math.sin(rad));
	}


    void setDamageCnt()
    {
		if(damage_FLG)
		{
			// After a hit, damage_cnt runs 0 to 3 across move calls, then the window clears. The
			// increment still runs after the reset, so the next window starts at 1 and is one
			// frame shorter.
			if(damage_cnt==till_no_damage)
			{
				damage_cnt=0;
				damage_FLG=false;
			}
			damage_cnt++;
		}
	}

    void paint(Graphics g)
    {
		if(dead_FLG && cnt<100) burst(g);
	}

    void alive(){energy=1;dead_FLG=false; cnt=0;}
    void die(){energy=0;dead_FLG=true;cnt=0;}
    void kill(){die();cnt=100;}

    boolean isOut()  //画面外か否か
    {
		if(x+size_x<0 || x-size_x>WIDTH || y+size_y<0 || y-size_y>HEIGHT) return true;
		return false;
	}
    void burst(Graphics g){}
    void paintEnergy(Graphics g){}

    void deadOK()
    {
		if(energy<=0 && !dead_FLG){ dead_FLG=true;cnt=0; }
	}

    boolean isAttacked(GameCharacter c)
    {
		if(energy>0 && c.energy>0 && (max_x!=0 || max_y!=0)) //両方とも生きている
		{
			// Shift binds looser than plus, so this is half the summed widths. For example,
			// 14+72>>1 is 43.
			int i=max_x+c.max_x>>1;//ヒント　c1.Maxｘ>>1は　int a=c1.Maxｘ; a=a/2;と同じ意味だゾ
			int j=max_y+c.max_y>>1;
			if(Math.abs(x-c.x)<i && Math.abs(y-c.y)<j)
			{
				attackEach(c);
				return true;
			}
		}
		return false;
	}

	void attackEach(GameCharacter c)
	{
		// A bullet loses one energy on any contact, even inside a damage window.
		if(c instanceof Bullet) c.energy--;
		if(damage_FLG || c.damage_FLG) return ;
		if(c.damage>0 && !no_damage_FLG)
		{
			damage_FLG=true;
			energy-=c.damage;
			motion_FLG=false;
			// A hit while moving vertically gives an upward kick of -30. When still, the kick
			// happens only if enemy is using attack 8, so enemy must be set.
			if(spd_y!=0){ spd_y=-30; motion_FLG=true;}
			else if(enemy.now_attack==8) spd_y=-30;
			now_attack=0;
		}
		if(damage>0 && !c.no_damage_FLG)
		{
			c.damage_FLG=true;
			c.energy-=damage;
		}
	}

	void setXY(int x,int y){this.x=x;this.y=y;  }


	boolean isDead()
	{
		// The object counts as gone only once it is dead and its burst count has reached 100.
		if(dead_FLG && cnt>=100) return true;
		else return false;
	}

	//右手系　右回転が＋
	void getShape(int[] x,int[] y,int dx,int dy)
	{//点dx,dyだけ移動
		int j=x.length;
		for(int i=0;i<j;i++){ x[i]+=dx; y[i]+=dy;}
	}



	void lotate(int[] x,int[] y,double rad)
	{
		if(rad==0.0) return ;
		int j=x.length;
		for(int i=0;i<j;i++)
		{
			// Standard rotation about the origin. With screen y pointing down, a positive rad
			// turns clockwise.
			double tmp_x=x[i]*Math.cos(rad)-y[i]*Math.sin(rad);
			double tmp_y=x[i]*Math.sin(rad)+y[i]*Math.cos(rad);
			x[i]=(int)Math.round(tmp_x);
			y[i]=(int)Math.round(tmp_y);
		}
	}

	void getNowShape(int[] x,int[] y,int dx,int dy,int r)
	{
		lotate(x,y,r);
		getShape(x,y,dx,dy);
	}
	void getNowShape(int[] x,int[] y,int dx,int dy,double r)
	{
		lotate(x,y,r);
		getShape(x,y,dx,dy);
	}
	void lotate(int[] x,int[] y,int r)
	{
		// Integer r counts eighths of a turn, 45 degrees each.
		lotate(x,y,r*(Math.PI/4.0));
	}

	void getBai(int[] x,double r)
	{
		// Each value is scaled and cut toward zero.
		for(int i=0;i<x.length;i++){ x[i]=(int)(x[i]*r);}}
	void getBai(int[] x,int[] y,double r){getBai(x,r);getBai(y,r);
	}
}
