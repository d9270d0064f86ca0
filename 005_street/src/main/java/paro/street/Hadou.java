/*
 * A two-phase shot. It first stays on a Mine body point for 7*Btype frames, drawing a growing
 * spark ball. Btype 1 then flies off as a ball, and Btype 2 becomes a full-width beam that shrinks
 * until frame 39.
 */
package paro.street;

import java.awt.Color;
import java.awt.Graphics;

final class Hadou extends Bullet
{
	int BSpd;
	int x_tmp,x_last;
	double rad;
	Hadou(Mine m,int point,int t)
	{
		super(m,point,t);
		energy=1;
		x_last=WIDTH;
		rad=0.0;
		damage=5;
		// Type 1 has a zero box, so isAttacked never matches it, and it has energy 100.
		if(t==1){ max_x=0;size_x=0;max_y=0;size_y=0;energy=100;}
		else
		{
			BSpd=18;
			max_y=14;size_y=14;
			max_x=14;size_x=14;
		}
		// A left-facing shot aims at pi, and its beam ends at x 0.
		if(!m.dir_right_FLG) {rad=Math.PI; x_last=0;}
		lim=200;
		// Btype becomes t+1, so t 0 gives the ball and t 1 the beam.
		Btype++;
	}
	void myMove()
	{
		if(energy<0) return ;
		x_tmp=mine.body_x[power_point];
		if(cnt<=7*Btype)
		{
			x=mine.body_x[power_point];
			y=mine.body_y[power_point];
		}
		else x+=spd_x;
		y+=spd_y;

		if(cnt>=7*Btype && Btype==2) //パート2のとき
		{
			// The beam box sits midway between the hand and the screen edge, spans WIDTH, and its
			// height shrinks as 50-cnt.
			if(rad==0.0){ x=x_tmp+((WIDTH-x_tmp)>>1);}
			else x=x_tmp>>1;
			max_x=size_x=WIDTH;max_y=size_y=50-cnt;
		}
		if(cnt==7)
		{
			// Speed is set at frame 7. For type 1, BSpd is never set, so it stays 0.
			getSpd(rad,BSpd);
		}
		if(x<-10 || x>WIDTH+10) kill();
	}

	void myPaint(Graphics g)
	{
		if(cnt<7*Btype) //パート1のとき
		{
			g.setColor(Color.yellow);
			for(int i=0; i<3*(cnt+1); i++)
			{
				// The remainder can be negative, so the angles span -179 to 179 degrees.
				double k=(rand.nextInt()%180)*Math.PI/180.0;
				Useful.drawLine(g,x,y,k,10*(cnt+1));
			}

			Useful.fillOval(g,x,y,2*(cnt+1));
			return ;
		}

		switch(Btype)
		{
			//#1　ボール弾

				case 1:
				int hen=cnt%2;
				switch(hen)
				{
					case 0: g.setColor(Color.yellow); break;
					default:g.setColor(new Color(255,170,0));
				}
				Useful.fillOval(g,x,y,10+8*hen);
				break;

			//------#2　ビームっぽいのだゾ--------//

				default:
				g.setColor(new Color(255,255,0));
				// The nextInt%4 term ranges from -3 to 3, so the added jitter spans -1 to 5.
				Useful.fillOval(g,x_tmp,y,52-cnt+5*(rand.nextInt()%4+2));
				int i=40-cnt+(rand.nextInt()%4+2);
				while(i>=0)
				{
					if(12*i>255) g.setColor(Color.yellow);
					else g.setColor(new Color(255,255,255-12*i));

					g.drawLine(x_tmp,y+i,x_last,y+i);
					g.drawLine(x_tmp,y-i,x_last,y-i);
					i--;
				}
				if(cnt==39) kill(); break;
		}
	}
}
