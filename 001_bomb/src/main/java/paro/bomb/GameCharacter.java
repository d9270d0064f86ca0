/*
 * Base for animated characters. move runs myMove only while energy is positive and counts ticks
 * until death. paint shows myPaint while alive and burst while dead with cnt below 100, and isDead
 * reports true once a subclass pushes cnt to 100. init must run first, because every instance
 * reads the static sizes and the Bomber handle that it sets.
 */
package paro.bomb;

import java.awt.Graphics;

/**
 * ゲームアニメーションの基本クラスです。
 */
abstract class GameCharacter
{
    /**
     * パラメータを初期化します。  
     */
    static void init(int w, int h, int bs, Bomber b)
    {
        WIDTH = w;
        HEIGHT = h;
        BLOCK_SIZE = bs;
        BLOCK_HALF = BLOCK_SIZE >> 1;
        bomber = b;
    }


    /**
     * 移動関連の処理を行います。  
     */
    void move()
    {
        // After death cnt stops advancing here, so only the subclass's burst moves it on.
        if (energy > 0)
            myMove();

        deadOK();

        if (!dead_FLG)
            cnt++;
    }


    /**
     * 子クラスで移動処理を実装・定義する場合に使用します。  
     */
    void myMove()  {}


    /**
     * 描画に関する処理を行います。  
     */
    void paint(Graphics g)
    {
        // アニメーションを描画
        if (dead_FLG && cnt < 100)
            burst(g);

        // 本体の描画
        else
            myPaint(g);
    }


    /**
     * 子クラスで描画処理を実装・定義する場合に使用します。  
     */
    void myPaint(Graphics g)  {}


    /**
     * このゲーム・アニメーションを停止・消滅させます。
     */
    void die()
    {
        energy = 0;
        dead_FLG = true;
        cnt = 0;
    }


    /**
     * 移動後にこの画面から抜け出ているかどうかを返します。  
     */
    boolean isOut() 
    {
        // Reports inside while the position, padded by size_x and size_y, still overlaps 0..WIDTH
        // and 0..HEIGHT.
        if (x + size_x >= 0 && x - size_x <= WIDTH &&
            y + size_y >= 0 && y - size_y <= HEIGHT)
            return false;

        return true;
    }


    /**
     * 爆発のシーンを処理します。  
     */
    void burst(Graphics g)  {}


    /**
     * 消滅のタイミングとなった際に必要な処理を行います。  
     */
    void deadOK()
    {
        // Turns a character whose energy dropped without die into a dead one, and restarts cnt for
        // the blast.
        if (energy <= 0 && !dead_FLG)
        {
            dead_FLG = true;
            cnt = 0;
        }
    }


    /**
     * 消滅しているかどうかを返します。  
     */
    boolean isDead() 
    {
        if (dead_FLG && cnt >= 100)  return true;

        return false;
    }


    /**
     * ポリゴンを平行移動します。  
     */
    void getShape(int[][] v, int x, int y)
    {
        for (int i = 0; i < v[0].length; i++)
        {
            v[0][i] += x;
            v[1][i] += y;
        }
    }


    int x, y; // 位置座標
    int energy, damage;
    int size_x, size_y;
    int cnt;
    boolean dead_FLG;

    // フィールド定数
    static int WIDTH, HEIGHT;
    static int BLOCK_SIZE, BLOCK_HALF;

    static Bomber bomber;
}
