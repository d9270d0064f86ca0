/*
 * A character that owns a fixed array of bullet slots set up by bulletReady. It moves, paints and
 * clears them, and counts as dead only once it and all its bullets are gone.
 */
package paro.street;

import java.awt.Graphics;

abstract class ShotCharacter extends GameCharacter
{
	boolean up_FLG,down_FLG,left_FLG,right_FLG;
	int BSpd,Btype;//BulletSpeed
	int bullet_max,bullet_freq;
	Bullet[] bullet;

	boolean isDead()
	{
		if(super.isDead())
		{
			// With bullets set up, death waits until every slot is empty.
			if(bullet==null) return true;
			boolean kill_FLG=true;
			for(int i=0;i<bullet_max;i++)
			{
				if(bullet[i]!=null)
				{
					kill_FLG=false;
					break;
				}
			}
			if(kill_FLG) return true;
			else return false;
		}
		else return false;
	}

    void paintBullet(Graphics g)
	{
		if(bullet==null) return ;
		for(int i=0;i<bullet_max;i++)
		{
			if(bullet[i]!=null) bullet[i].paint(g);
		}
	}
    protected void bulletReady(int max,int freq)
	{
		bullet_max=max;
		bullet_freq=freq;
		bullet=new Bullet[bullet_max];
	}
    void bulletMove()
	{
		if(bullet==null) return ;
		for(int i=0;i<bullet_max;i++)
		{
			if(bullet[i]!=null)
			{
				// A slot is freed when its bullet has finished bursting or left the screen, so it
				// can be reused.
				if(bullet[i].isDead() || bullet[i].isOut()) bullet[i]=null;
				else bullet[i].move();
			}
		}
	}
}
