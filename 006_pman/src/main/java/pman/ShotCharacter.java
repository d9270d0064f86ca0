/*
 * Gives a character a fixed pool of bullet slots and fires patterns into it. bulletReady must size
 * the pool before shooting. shot checks a firing gate and then fills free slots one bullet at a
 * time through bulletSet, so a pattern is cut short once the pool is full. Each move advances the
 * bullets before the character, and the character counts as dead only after its bullets are gone.
 */
package pman;

import java.awt.Graphics;

abstract class ShotCharacter extends GameCharacter{
	int num, tame_cnt;
	int BSpd, Btype;	//弾の速度・種類
	int bullet_max;		// 同時に出す弾の数
	int bullet_freq;		// 弾が出る周期
	Bullet bullet[];	//弾

	//弾のタイプ
	boolean normal_FLG = true, three_way_FLG, five_way_FLG, twin_FLG;
	boolean round1_FLG, round2_FLG, random_FLG;

	void move(){
		bulletMove();
		super.move();
	}

	void paint(Graphics g){
		super.paint(g);
		paintBullet(g);
	}

	/**
	 * Returns true only when the base class reports death and no slot holds a bullet, so a beaten
	 * character stays around until its last shot leaves.
	 */
	boolean isDead(){
		if(super.isDead()){
			if (bullet == null) return true;

			boolean t = true;
			for(int i=0; i<bullet_max; i++)
				if(bullet[i] != null){
					t = false;
					break;
				}
			if(t) return true;
			else return false;
		} else return false;
	}

	//弾の描画
	void paintBullet(Graphics g){
		if (bullet == null) return;

		for(int i=0; i<bullet_max; i++)
			if(bullet[i] != null) bullet[i].paint(g);
	}

	//空いた弾の隙間を返す。
	int BSpace(){
		int space = 0;
		for(space=0; space<bullet_max; space++)
			if(bullet[space] == null) break;
		return space;
	}

	/**
	 * Replaces the slot array with an empty one, dropping any bullets still in flight.
	 */
	protected void bulletReady(int max, int freq){
		bullet_max = max;
		bullet_freq = freq;
		bullet = new Bullet[ bullet_max ];
	}

	//弾速、弾タイプは共通である必要なし。
	void shot(double rad){ shot(x, y, rad); }
	void shot(int xx, int yy){ shot(xx, yy, getRad(xx, yy, my_x, my_y)); }

	//自Tame弾、ボス弾など　発射箇所を換えたものに対応。
	void shot(int xx, int yy, double rad){
		// Fires only if a period is set, energy is left, cnt is a multiple of bullet_freq and a
		// slot is free; with bullet_freq 3 that is every third frame.
		if(bullet_freq==0) return;
		if(energy<=0){ return; }
		if(cnt % bullet_freq!=0) return;
		if(BSpace()>=bullet_max) return;

		// Each set flag adds its pattern. normal_FLG starts true, so one aimed bullet is added
		// last if a slot is still free.
		if(twin_FLG)twinWay(xx, yy, rad);
		if(three_way_FLG)  threeWay(xx, yy, rad);
		if(five_way_FLG)  fiveWay(xx, yy, rad);
		if(round1_FLG) roundShot(xx, yy, 1);
		if(round2_FLG) roundShot(xx, yy, 2);
		if(random_FLG) randomShot(xx, yy, rad);

		if(normal_FLG)  bulletSet(xx, yy, rad);
	}

	//すべての弾の動き
	void bulletMove(){
		if (bullet == null) return;

		for(int i=0; i<bullet_max; i++){
			if(bullet[i]!=null){
				// Dead or off-screen bullets are cleared instead of moved, which frees their slots
				// for BSpace.
				if (bullet[i].isDead() || bullet[i].isOut())
					bullet[i] = null;
				else bullet[i].move();
			}
		}
	}

	//Type別の弾の処理。radは基本の角度
	void twinWay(int xx, int yy, double rad){
		// Offsets are ±10 perpendicular to rad: with rad 0 the bullets start at (xx, yy-10) and
		// (xx, yy+10).
		bulletSet(xx + (int)(10*Math.sin(rad)), yy + (int)(-10*Math.cos(rad)), rad);
		bulletSet(xx + (int)(-10*Math.sin(rad)), yy + (int)(10*Math.cos(rad)), rad);
	}

	void threeWay(int xx, int yy, double rad){ 
		nWay(xx, yy, rad, 3, Math.PI/6); }

	void fiveWay(int xx, int yy, double rad){ 
		nWay(xx, yy, rad, 5, Math.PI/6); }

	void sevenWay(int xx, int yy, double rad){ 
		nWay(xx, yy, rad, 7, Math.PI/10); }

	void roundShot(int xx, int yy, int type){
		if(type==1){
			nWay(xx, yy, Math.PI, 8, Math.PI/4);
		} else if(type==2){
			nWay(xx, yy, Math.PI/6, 8, Math.PI/4);
		}
	}

	//これはNway()　(n方向打ち)つまり五方向とか16方向とか。ってこと。
	void nWay(int xx, int yy, double rad, int n, double space){
		// Fires one bullet at rad, then pairs at ±space steps: n 5 with π/6 gives rad, ±π/6 and
		// ±π/3. An even n adds rad+space*(half+1), so n 8 with π/4 covers the whole circle.
		int half = (n - 1) >> 1;
		bulletSet(xx, yy, rad);
		int i = 0;
		for(i=0; i<half; i++){
			bulletSet(xx, yy, rad + space*(i+1));
			bulletSet(xx, yy, rad - space*(i+1));
		}
		// 偶数で場合分け
		if(n%2==0)
			bulletSet(xx, yy, rad + space*(i+1));
	}

	// ランダムな方向に弾を飛ばす
	void randomShot(int xx, int yy, double rad, int n, double space){
		for(int i=0; i<n; i++){
			bulletSet(xx, yy,
				rad + (rand.nextInt() % space));
		}
	}

	//7方向ランダム
	void randomShot(int xx, int yy, double rad){
		randomShot(xx, yy, rad, 7, Math.PI/4);
	}

	//単独に弾を発射。
	void bulletSet(int xx, int yy, double rad){
		int space = 0;
		if((space = BSpace())>=bullet_max) return;

		bullet[space] = chooseBullet(xx, yy, rad, BSpd, Btype);
	}

	public boolean isAttacked(GameCharacter ch){
		if(super.isAttacked(ch)){
			attackEach(ch);
			return true;
		} else return false;
	}
	
	//使う弾をここで選択。唯一弾をここにだけ記述。

	public Bullet chooseBullet(int xx, int yy, double rad, int spd, int type){
		// Builds the bullet through Bullet.chooseBullet from the start point, tame_cnt, num and
		// type.
		return Bullet.chooseBullet(xx, yy, tame_cnt, num, type);
	}
}
