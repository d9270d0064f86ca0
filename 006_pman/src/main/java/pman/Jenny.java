/*
 * Jenny's charged attack fires shot type 10 every 8 frames until frame 70, then puts bullet_freq
 * back to 1.
 */
package pman;

import java.awt.Color;

final class Jenny extends Mine{

	Jenny(int num,int map){
		super(num,map);
	}

	//チャージでの攻撃
	void myTameShot(int c){
		int d=8;	//球の間隔
		if(c>70){
			bullet_freq=1;
			return;
		}
		bullet_freq=d;
		shot(10);
	}//myTameShot終わり

	void getTameShotBody(){
		//女の子
		int shp_x[]={-12,-6,-12,-6,0,0,0,6,12,6,12};
		int shp_y[]={20, 12,-14,-2,4,-8,-15,-14,-20,12,20};
		body_x=shp_x;
		body_y=shp_y;
	}

	void init(){
		super.init();
		fs2.setColor(Color.yellow);
		fs2.gradOK(false);
	}

}//Jenny終わり
