/*
 * A mutable screen point with a frame counter, set at construction.
 */
package paro.street;

public final class BurstPoint
{
	public int x,y;
	public int  cnt; //カウント
	public BurstPoint(int x,int y)
	{
		this.x=x;this.y=y;
	}
}
