/*
 * A falling hand projectile. It starts heading straight down (angle π/2, because screen y grows
 * downward) and gains 2 speed on every move, so it keeps accelerating. num 0 draws a left hand and
 * any other num draws the mirrored right hand.
 */
package pman;

import java.awt.Color;
import java.awt.Graphics;

final class GHand extends Bullet{

	int BSpd=5;

	GHand(int X,int Y,int num){
		super(X,Y,Math.PI/2,5,num);
		// The 50-pixel extent is used both as the collision box in isAttacked and as the
		// off-screen margin in isOut.
		max_x=max_y=size_x=size_y=50;
	}

	void move(){
		// The position advances with the speed from the previous call. The raised speed computed
		// below only applies from the next call.
		super.move();
		BSpd+=2;
		getSpd(Math.PI/2,BSpd);
	}

	void myPaint(Graphics g){
		// The two hands are mirror images: the palm and finger offsets swap sign around x.
		if(num==0){
		//左手
			g.setColor(Color.yellow);
			g.fillRect(x-5,y-25,23,25);
			g.setColor(Color.black);
			g.drawRect(x-5,y-25,23,25);
		//親指
			g.setColor(Color.yellow);
			Useful.fillOval(g,x+6,y+10,18,15);
			g.setColor(Color.black);
			Useful.drawArc(g,x+6,y+10,18,15,170,90+180);
		//小指
			g.setColor(Color.yellow);
			Useful.fillOval(g,x-7,y+7,11,13);
			g.setColor(Color.black);
			Useful.drawArc(g,x-7,y+7,11,13,70,110+180);
		}
		else{
		//右手
			g.setColor(Color.yellow);
			g.fillRect(x-18,y-25,23,25);
			g.setColor(Color.black);
			g.drawRect(x-18,y-25,23,25);
		//親指
			g.setColor(Color.yellow);
			Useful.fillOval(g,x-6,y+10,18,15);
			g.setColor(Color.black);
			Useful.drawArc(g,x-6,y+10,18,15,100,90+180);
		//小指
			g.setColor(Color.yellow);
			Useful.fillOval(g,x+7,y+7,11,13);
			g.setColor(Color.black);
			Useful.drawArc(g,x+7,y+7,11,13,180,110+180);
		}
	}
}
