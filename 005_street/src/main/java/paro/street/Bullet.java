/*
 * A projectile that copies the position of a point on its firing Mine each frame, dies after lim
 * frames and draws an orange burst once its energy is gone. The two factory methods return a
 * Syouryuu or a Hadou subclass.
 */
package paro.street;

import java.awt.Color;
import java.awt.Graphics;

class Bullet extends GameCharacter
{
	int Btype;
	int power_point;
	int lim;
	Mine mine;
	boolean syouryuu_FLG;

    Bullet(int point,int t)
    {
		energy=1;
		damage=2;
		lim=5;
		power_point=point;
		Btype=t;
		max_x=6;size_x=6;max_y=4;size_y=4;
	}
    Bullet(Mine m,int point,int t)
    {
		this(point,t);
		// Odd types hit harder and last longer: damage 3 and lim 12 instead of 2 and 5.
		if(t%2==1){damage=3;lim=12;}
		switch(m.now_attack)
		{
			case 7 :
				damage=4;
				// Attacks 7 and 8 give a 72 by 120 hit box, and syouryuu_FLG makes myMove follow
				// the Mine's own x,y instead of a body point.
				max_x=72;size_x=72;max_y=120;size_y=120;
				energy=5;
				syouryuu_FLG=true;
				break;
			case 8 :
				damage=12;
				max_x=72;size_x=72;max_y=120;size_y=120;
				energy=10;
				syouryuu_FLG=true;
				break;
			case 9 :
				damage=7;
				break;
			case 10 :
				damage=12;
				break;
		}
		mine=m;
	}

    static Bullet chooseBullet(int point,int t){return new Syouryuu(point,t);}
    static Bullet chooseBullet(Mine m,int point,int t){return new Hadou(m,point,t);}

    void move()
    {
		super.move();
		myMove();
		// kill sets cnt to 100, so isDead is true on the next check.
		if(cnt==lim){ kill();}
	}
    void myMove()
    {
		if(energy>0)
		{
		// power_point indexes the Mine's body_x and body_y arrays, so it must be in range for
		// them.
		if(!syouryuu_FLG){x=mine.body_x[power_point];y=mine.body_y[power_point];}
		else{x=mine.x;y=mine.y;}
		}
	}

    void burst(Graphics g)
    {
		int i;
		g.setColor(new Color(255,80,0));
		// The ring radius starts at cnt*4 and runs up to 9: cnt 1 draws radii 4 to 9, cnt 2 draws
		// 8 and 9, and cnt 3 draws none, then jumps to 100, which isDead counts as finished.
		i=++cnt*4;
		while(i<10){ Useful.drawOval(g,x,y,i); i++;}
		if(cnt==3) cnt=100;
	}
    void paint(Graphics g)
    {
		if(energy<=0)
		{
			spd_y=0; spd_x=0;
			burst(g);
			return ;
		}
		myPaint(g);
	}
    void myPaint(Graphics g){}
}
