/*
 * Gives a game character a fixed-size array of bullets that move and paint together with it. shot
 * adds a bullet to the first free slot, but only on ticks where cnt is a multiple of bullet_freq
 * and while the character has energy. bulletReady must be called before shooting, since BSpace
 * reads the array it creates. A dead character counts as gone only once all its bullets are gone
 * too.
 */
package paro.mario;

import java.awt.Graphics;

////////////////////////////
// 遠距離普通攻撃あり動画クラス(弾ベースの攻撃をするもの)
////////////////////////////
abstract class ShotCharacter extends GameCharacter {

	//状態変化フラグ
	boolean right_FLG,left_FLG,up_FLG,down_FLG;
	boolean shot_FLG,tame_FLG,end_FLG;

	//弾の速さ、種類
	int BSpd,Btype;

	/**
	 * Clears the input flags; tame_FLG and end_FLG are left as they are.
	 */
	void flgDown() {
		shot_FLG=false;
		up_FLG=false;
		down_FLG=false;
		left_FLG=false;
		right_FLG=false;
	}

	//弾と自分の移動を行う。
	void move() {
		bulletMove();
		super.move();
	}

	//====================
	//描画メソッド
	//====================
	void paint(Graphics g) {
		super.paint(g);
		paintBullet(g);
	}

	boolean isDead() {
		if(super.isDead()) { //自分が死んでる
			if(bullet == null) return true; // 自分が死んでるので弾は全て消滅(弾なし)
			// Stays true only if every bullet slot is empty.
			boolean tmp_BOOL=true;
			// すべて消えたなら...
			for(int bullc=0;bullc < bullet_max;bullc++)
				if(bullet[bullc] != null)
					tmp_BOOL=false;
			if(tmp_BOOL) return true;// 本体も弾も消えた -> 全部消えた
			return false;
		}
		return false;
	}

	GameCharacter[] bullet; // 弾
	//弾の情報
	int bullet_freq; // 弾の打ち出し頻度
	int bullet_max; // 一度に出せる弾の数

	//弾を動かす
	void bulletMove() {
		if(bullet == null) return;
		for(int bullc=0;bullc < bullet_max;bullc++)
			if(bullet[bullc] !=null) {
				// Dead or out-of-field bullets are freed before moving, so their slots can be
				// reused by the next shot.
				if(bullet[bullc].isDead() || bullet[bullc].isOut())
					bullet[bullc]=null;
				else {
					bullet[bullc].move();
				}
			}
	}

	//弾を表示
	void paintBullet(Graphics g) {
		if(bullet == null) return;
		for(int bullc=0;bullc < bullet_max;bullc++)
			if(bullet[bullc] != null)
				bullet[bullc].paint(g);
	}

	/**
			弾の空き発見
		**/
	int BSpace() {
		// Gives the first empty slot, or bullet_max when full: with bullet_max 3 and slots 0 and 1
		// in use it returns 2.
		int ii;
		for(ii=0;ii < bullet_max;ii++)
			if(bullet[ii] == null) break;
		return ii;
	}

	/**
				弾の準備をする(その時その時の設定をして)	**/
	protected void bulletReady(int max,int freq) {
		bullet_max=max;
		bullet_freq=freq;
		bullet=new GameCharacter[bullet_max];
	}

	void shot(double aat) {
		shot(x,y,aat);
	}

	/**
		弾発射
			**/
	void shot(int sx,int sy,double aat) {
		if(bullet_freq == 0) return;
		//死んでるなら何もせず
		if(energy <=0) return;

		// Rate limit: with bullet_freq 5 a shot can only happen when cnt is 0, 5, 10 and so on.
		if(cnt % bullet_freq != 0) return;
		if(BSpace() < bullet_max)
			bulletSet(sx,sy,aat);
	}

	/**
			弾座標設定
		**/
	void bulletSet(int sx,int sy,double aat) {
		int cari=BSpace();
		if(cari >= bullet_max) return;
		bullet[cari]=chooseBullet(sx,sy,aat,BSpd,Btype);
	}

	//弾の種類選択
	Bullet chooseBullet(int x,int y,double aat,int speed,int type) {
		// Hook for subclasses; the default ignores speed and type and builds a plain Bullet aimed
		// at aat.
		return new Bullet(x,y,aat);
	}
}
