/*
 * Shared base for every moving object, holding position, per-frame speed, energy, a timed
 * hit-invulnerability window and a death state. move checks for death, steps the position, counts
 * frames and runs the damage timer. isAttacked tests box overlap and attackEach exchanges damage.
 * WIDTH and HEIGHT are static and shared by all objects, as is the target point my_x/my_y.
 */
package pman;

import java.awt.Graphics;
import java.util.Random;

abstract class GameCharacter{

	static int WIDTH;
	static int HEIGHT;
	static int Cnum;

	static int my_x,my_y;

	int energy;
	int x,y;

	int size_x,size_y;
	int max_x,max_y;

	int spd_x,spd_y;

	int cnt;

	int score;

	boolean damage_FLG;	//ダメージを受けているかどうか
	int damage=1;		//ダメージを与えるときの威力
	int damage_cnt;		//ダメージを受けている時間
	int till_no_damage=15;	//ダメージがなくなるまでの時間

	boolean dead_FLG;		//死んだかどうか
	boolean no_damage_FLG;	//ダメージを受けない場合

	static Random rand=new Random();

	/**
	 * This must run before isOut is relied on, because the static bounds stay 0 until it is
	 * called.
	 */
	static void init(int w,int h,int my_speed){
		WIDTH=w;
		HEIGHT=h;
	}

	void move(){
		deadOK();
		x+=spd_x;
		y+=spd_y;
		if(!dead_FLG) cnt++;
		setDamageCnt();
	}

	/**
	 * A hit sets damage_FLG with damage_cnt at 0, and the flag clears when the count reaches 15.
	 * The count is still incremented after that reset and is left at 1, so the next hit clears
	 * after 14 more calls.
	 */
	void setDamageCnt(){
		if(damage_FLG){
			if(damage_cnt==till_no_damage){
				damage_cnt=0;	//リセット
				damage_FLG=false;
			}
			damage_cnt++;
		}
	}

	protected double getRad(int x,int y){
		return(getRad(x,y,my_x,my_y));
	}

	protected double getRad(int x1,int y1,int x2,int y2){
		return(Math.atan2(y2-y1,x2-x1));
	}

	/**
	 * The casts truncate toward zero. For example, speed 5 at π/4 gives 3.53, which becomes 3 on
	 * each axis.
	 */
	protected void getSpd(double rad,int speed){
		spd_y=(int)(speed*(Math.sin(rad)));
		spd_x=(int)(speed*(Math.cos(rad)));
	}

	/**
	 * A Bullet neighbour loses one energy on every call, even when the check below blocks damage.
	 * That check turns the damage window into invulnerability for both sides.
	 */
	void attackEach(GameCharacter neighbor){
		if(neighbor instanceof Bullet) neighbor.energy--;

		//ダメージを受けているかどうか調べている
		if(damage_FLG||neighbor.damage_FLG) return;

		if(neighbor.damage>0&&!no_damage_FLG){
			damage_FLG=true;		//自分
			energy-=neighbor.damage;
		}
		if(damage>0&&!neighbor.no_damage_FLG){
			neighbor.damage_FLG=true;	//相手
			neighbor.energy-=damage;
		}
	}	//attackEach()終わり

	void paint(Graphics g){
		if(dead_FLG&&cnt<100) burst(g);		//die() or kill()したキャラに必要
	}

	void alive(){
		energy=1;
		dead_FLG=false;
		cnt=0;			//リセット
	}

	void die(){
		energy=0;
		dead_FLG=true;
		cnt=0;
	}

	void kill(){
		die();
		cnt=100;		//強制的に死亡状態にする
	}

	boolean isOut(){
		return(x+size_x<0||x-size_x>WIDTH
			||y+size_y<0||y-size_y>HEIGHT);
	}

	void burst(Graphics g){}

	void paintEnergy(Graphics g){}

	void deadOK(){
		if(energy<=0&&!dead_FLG){
			dead_FLG=true;
			cnt=0;			//リセット
		}
	}

	/**
	 * Hit when the centres are closer than the mean of the two boxes. For example, max 50 and 40
	 * give 45 on each axis.
	 */
	boolean isAttacked(GameCharacter g){
		if(energy<=0||g.energy<=0) return(false);
		if(max_x==0&&max_y==0) return(false);
		int mx=(max_x+g.max_x)>>1;
		int my=(max_y+g.max_y)>>1;
		if(Math.abs(x-g.x)<mx&&Math.abs(y-g.y)<my) return(true);
		return(false);
	}

	void setXY(int x,int y){
		this.x=x;
		this.y=y;
	}

	boolean isDead(){
		// kill sets cnt to 100, so this returns true at once, and paint skips the burst.
		return(dead_FLG&&cnt>=100);
	}

	void getShape(int a[],int n){
		for (int i=0;i<a.length;i++){
			a[i]+=n;
		}
	}

	void getShape(int a[],int b[],int n,int m){
		getShape(a,n);
		getShape(b,m);
	}

	/**
	 * Rotates the points about the origin in place and rounds each result, so rotation must happen
	 * before translation.
	 */
	void rotate(int a[],int b[],double rad){
		if(rad==0.0) return;
		
		int len=a.length;
		for (int i=0;i<len;i++){
			double c=a[i]*Math.cos(rad)-b[i]*Math.sin(rad);
			double d=a[i]*Math.sin(rad)+b[i]*Math.cos(rad);
			a[i]=(int)Math.round(c);
			b[i]=(int)Math.round(d);
		}
	}

	void getNowShape(int a[],int b[],int x,int y,int rad){ //整数で回転させるとき
		rotate(a,b,rad);
		getShape(a,b,x,y);
	}

	void getNowShape(int a[],int b[],int x,int y,double rad){ //角度で回転させるとき
		rotate(a,b,rad);
		getShape(a,b,x,y);
	}

	/**
	 * r counts eighths of a turn; r=2 gives π/2.
	 */
	void rotate(int a[],int b[],int r){
		rotate(a,b,r*Math.PI/4);
	}

	void getBai(int a[],double n){
		for (int i=0;i<a.length;i++){
			a[i]=(int)(a[i]*n);
		}
	}

	void getBai(int a[],int b[],double n){
		getBai(a,n);
		getBai(b,n);
	}
}
