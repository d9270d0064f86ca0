/*
 * A player character whose charged attack flies beside the opponent, shakes there while firing,
 * then returns home, with two past positions drawn as blue afterimages. move records positions
 * every frame. getTameShotBody drives position and pose from big_cnt, and myTameShot fires during
 * the middle frames. myPaint draws an extra six-point polygon whose pose follows energy, charge,
 * damage and shot state, mirrored by num.
 */
package pman;

import java.awt.Color;
import java.awt.Graphics;

// Tame 展開型キャラ
final class Yuuko extends Mine{
	int y_tmp;
	/**
	 * Index 0 holds the position before the current move and index 1 the one before that; anyPaint
	 * draws both.
	 */
	int tmp_x[]= new int[2];
	int tmp_y[]= new int[2];

	Yuuko(int num, int map){
		super(num, map);
	}

	void init(){
		super.init();
		fs2.setColor(Color.pink);
		fs2.setRGBGrad(8, 8, 8);
		fs2.gradOK(false);
	}

	void move(){
		tmp_x[1] = tmp_x[0];
		tmp_y[1] = tmp_y[0];
		tmp_x[0] = x;
		tmp_y[0] = y;
		super.move();
	}

	Color faceColor(){
		return fs1.getColor();
	}

	void  paintFace(Graphics g, int dm){
		// Shifts y down by 15×dm only for myPaint and restores it before the base face is drawn.
		y += 15 * dm;
		myPaint(g, dm);
		y -= 15 * dm;
		super.paintFace(g, dm);
	}

	void  getTameShotBody(){
		int homeX = 0;

		if(num==0) homeX = 100;
		else homeX = 300;

		// x, y
		if(big_cnt > 5 && big_cnt < 95){
			// Jitters by −2 to 2 pixels on frames 6 to 94, since Java's % keeps the sign of
			// nextInt.
			x += rand.nextInt() % 3;
			y += rand.nextInt() % 3;
		}

		switch(big_cnt){
			case 0:
			case 1:
			case 2: break;
			// Frames 3 to 5 close in on the opponent: first a third of the gap, then half of what
			// remains, then a snap to 7 pixels beside them.
			case 3: x += (Pman.mine[enemy_num].x -x) / 3;
				y_tmp = y;
				y -= 20; 
				break;

			case 4: x += (Pman.mine[enemy_num].x -x) / 2;
				y += 6;
				break;

			case 5: if(num==0) x = Pman.mine[enemy_num].x - 7;
				else x = Pman.mine[enemy_num].x + 7;
				y += 2;
				break;

			// Frames 96 and 97 head back toward homeX (100 or 300 by num). Frames 98 to 100 set
			// homeX and a y that depends on map_num.
			case 96: x += (homeX - x) / 2; 
				 y -= 2;
				 break;

			case 97: x += 2 * (homeX - x) / 3;
				 y -= 6;
				 break;

			case 98:
			case 99:
			case 100:
				x = homeX;
				if(map_num==0)  y = 236;
				else y = 260;
				break;

			// Frames 6 to 95 snap back beside the opponent, 3 pixels above them, every third cnt.
			default: if(cnt%3==0){
					 if(num==0) x = Pman.mine[enemy_num].x - 7;
					 else x = Pman.mine[enemy_num].x + 7;
					 y = Pman.mine[enemy_num].y - 3;
				}
				  break;
	 	}

		// shape

		if(big_cnt<6){
			// Builds new arrays on each call, so in-place shape helpers never alter a template.
			// Middle frames alternate between two poses by parity.
			int tmp_x[] ={ -12, -6, -12, -6, -4, 0, 2, 6, 12, 8, 2}; 
			int tmp_y[] ={ 20, 12, -20, -14, 3, -8, -14, -14, -20, 3, 11};
			body_x = tmp_x;
			body_y = tmp_y;
		} else if(big_cnt>95){
			int tmp_x[] ={ 12, 6, -12, -6, 4, 0, -2, 6, 12, 4, 10}; 
			int tmp_y[] ={ 20, 12, -20, -14,3, -8, -14, -14, -20, 3, 11};
			body_x = tmp_x;
			body_y = tmp_y;
		} else if(big_cnt%2==0){
			int tmp_x[] ={ -12, -6, -5, -7, -5, 1, 3, 9, 4, 8, 2}; 
			int tmp_y[] ={ 20, 12, -9, -12, 2, -9, -15, -6, -3, 0, 8};
			body_x = tmp_x;
			body_y = tmp_y;
		} else {
			int tmp_x[] ={ -10, -4, -12, -6, -4, 0, 2, 6, 12, 8, 2}; 
			int tmp_y[] ={ 20, 12, -6, -10, 3, -8, -14, 2, 5, 3, 11};
			body_x = tmp_x;
			body_y = tmp_y;
		}
	}

	void  myTameShot(int cnt){
		// Fires only in the 6 to 94 window. The int 11 widens to shot(double), and shot's gate on
		// the field cnt with period 3 releases every third frame.
		if(cnt > 96) bullet_freq = 1;
		else bullet_freq = 3;
	
		if(5 < cnt && cnt < 95){
			shot( 11 );
		}
	}


	void anyPaint(Graphics g){
		if(big_cnt < 3) return;

		// Saves big_cnt and position, then draws the older position first, lowering big_cnt one
		// step per image (clamped at 0). Afterwards it restores everything and resets fs1 to
		// black.
		int o_cnt = big_cnt, o_x=x, o_y=y;

		// 過去の位置に残像を描画する。
		fs1.setColor(Color.blue);
		for(int i=1; i>=0; i--){
			if(--big_cnt < 0) big_cnt = 0;
			getBody();
			x = tmp_x[i];
			y = tmp_y[i];
			paintBody(g, 1);
		}

		big_cnt = o_cnt; x= o_x; y= o_y;
		fs1.setColor(Color.black);
	}

	void myPaint(Graphics g, int dm){
		int  []x= {0, -9, -9, 9, 9, 0 };
		int  []y= {  -20, -27, -13, -27, -13, -20 };
	
		if(dm==5){
			if(num==0) x[0] += 4;
			else x[0] -= 4;
			x[5] = x[0];
		} else if(energy <=0){ // death
			int n = 0;
			// cnt%4 gives a −1, 0, +1, 0 shake of the first three points.
			switch(cnt%4){
				case 1: n = -1;
					break;

				case 3: n = 1; 
					break;
			}

			if(num==1) n *= -1;

			for(int i = 0; i<3; i++)
				x[i] += n;
		} else if(big_cnt>2){
			if(big_cnt>96)
				for(int i=0; i<6; i++){
					if(num==0) x[i] += 2;
					else       x[i] -= 2;
					y[i]++;
				}
			else if(big_cnt>=5 && big_cnt %2 !=1)
				for(int i=0; i<6; i++){
					if(num==0) x[i] += 3;
					else       x[i] -= 3;
				}
			else
				for(int i=0; i<6; i++){
					if(num==0) x[i] -= 2;
					else       x[i] += 2;
					y[i]++;
				}
		} else if(damage_FLG){
			// Damage tilts the shape 10° per damage_cnt, in opposite directions for the two
			// players.
			if(num==0) rotate(x, y, -damage_cnt*Math.PI/18);
			else       rotate(x, y, damage_cnt*Math.PI/18);
		} else if(shot_rag>0){
			// shot_rag 1 to 3 pulls the shape back, 4 or 5 leaves it in place, and 6 or more
			// pushes it forward.
			switch(shot_rag>>1){
				case 0: case 1:
					for(int i=0; i<6; i++){
						if(num==0) x[i] -= 6;
						else x[i] += 6;
						y[i] += 2; 
					}
					break;
				case 2: break;

				default:
					for(int i=0; i<6; i++){
						if(num==0) x[i] += 6;
						else x[i] -= 6;
						y[i] += 2; 
					}
					break;
			}
		} else if(tame_cnt > tame_max>>1){
			int n = 0;
			if(cnt%2==0) n = -2;
			else n = 2;

			if(num==0) n *= -1;

			for(int i = 0; i<6; i++)
				x[i] += n;
		}

		// Scales the shape, then moves it to this.x and this.y (the local arrays shadow the
		// fields) and fills it in fs2's colour.
		if(dm !=1)
			getBai(x, y, dm);

		getShape(x, y, this.x, this.y);
		g.setColor(fs2.getColor());
		g.fillPolygon(x, y, 6);
	}
	
}
