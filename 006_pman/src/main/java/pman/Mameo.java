/*
 * Mameo has no second face shape. Its colour cycling and face colour both come from fs1 alone, so
 * fs2 is set to null.
 */
package pman;

import java.awt.Color;

final class Mameo extends Mine{

	Mameo(int num,int map){
		super(num,map);
		fs2=null;
	}

	void gradColor(){
		fs1.gradOK(true);
		fs1.move();
	}

	//チャージでの攻撃
	void myTameShot(int c){
		int d=6;	//球の間隔
		if(c>60){
			bullet_freq=1;
			return;
		}
		bullet_freq=d;
		shot(9);
	}//myTameShot終わり

	void getTameShotBody(){
		//女の子
		int shp_x[]={-12,-6,-12,-6,0,0,0,6,12,6,12};
		int shp_y[]={20, 12,-14,-2,4,-8,-15,-14,-20,12,20};
		body_x=shp_x;
		body_y=shp_y;
	}

	Color faceColor(){
		// fs1 is moved in gradColor, so this colour changes from frame to frame.
		return(fs1.getColor());
	}

}//Mameo終わり
