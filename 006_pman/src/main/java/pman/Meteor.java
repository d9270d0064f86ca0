/*
 * A meteor is launched at speed 28 along the given angle. On its third counted frame it turns
 * toward the opposing player at speed 32. It is drawn as a red ball with a yellow tail that trails
 * its velocity.
 */
package pman;

import java.awt.Color;
import java.awt.Graphics;

final class Meteor extends Bullet{

	double rad;

	int[] butsu_x,butsu_y;	//表面の模様の位置
	int enemy_num;

	Meteor(int X,int Y,double rad,int num){
		super(X,Y,rad,28,num);
		this.rad=rad;
		// Two players are assumed: the enemy is always the other index.
		enemy_num=num==0?1:0;

		max_x=max_y=size_x=size_y=40;

		int i;
		butsu_x=new int[2];
		butsu_y=new int[2];
		for(i=0;i<2;i++){
			// nextInt can be negative, so with a size of 40 the modulus is 12 and each spot offset
			// lies in -11..11.
			butsu_x[i]=rand.nextInt()%((size_x>>1)-8);
			butsu_y[i]=rand.nextInt()%((size_y>>1)-8);
		}
	}

	void move(){
		super.move();
		if(cnt==3) getSpd(getRad(x,y,Pman.mine[enemy_num].x,Pman.mine[enemy_num].y),32);
	}

	void myPaint(Graphics g){
		// The tail tip sits at twice the velocity behind the centre, so it grows longer as the
		// meteor moves faster.
		int[] shp_x={-2*spd_x,20,-20};
		int[] shp_y={-2*spd_y,0,0};
		g.setColor(Color.yellow);
		getShape(shp_x,shp_y,x,y);
		g.fillPolygon(shp_x,shp_y,3);

		g.setColor(Color.red);
		Useful.fillOval(g,x,y,20);
		g.setColor(new Color(200,0,0));
		for(int i=0;i<2;i++){
			Useful.fillOval(g,x+butsu_x[i],y+butsu_y[i],6);
		}
	}
}
