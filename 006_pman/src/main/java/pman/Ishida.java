/*
 * Ishida's charged attack flies a zig-zag while firing, then turns back and snaps to its start
 * position.
 */
package pman;

import java.awt.Color;

final class Ishida extends Mine{

	Ishida(int num,int map){
		super(num,map);
	}

	void getTameShotBody(){
		int shp_x[]={0,0,-12,-6,0,0,0,6,12,5,5};
		int shp_y[]={20, 12,-11,-9, 4,-8,-15,-9,-11,2,10};
		body_x=shp_x;
		body_y=shp_y;
	}

	//チャージでの攻撃
	void myTameShot(int c){
		// c counts charge frames. From frame 5 the body moves diagonally up-left and flips x at 25
		// and y at 45, firing every 10 frames. After 60 it flips x at 65, and past 85 it stops and
		// resets to a spot picked by num and map_num.
		int d=10;	//球の間隔
		if(c>60){
			//攻撃終わり
			if(c==65) spd_x*=-1;
			if(c>60+25){
				spd_x=spd_y=0;
				//スタート位置に戻る
				x=num==0?100:300;
				y=map_num==0?236:260;
			}
			bullet_freq=1;
			return;
		}
		//攻撃開始
		//攻撃パターン
		if(c==5){spd_x=-5; spd_y=-5;}
		if(c==5+20) spd_x*=-1;
		if(c==5+20*2) spd_y*=-1;
		bullet_freq=d;
		shot(13);
	}//myTameShot終わり

	void init(){
		super.init();
		fs2.setColor(Color.white);
		fs2.gradOK(false);
	}

}//Ishida終わり
