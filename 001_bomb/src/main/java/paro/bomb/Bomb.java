/*
 * Models a placed bomb. Bomber's run loop calls move, which pulses the radius through myMove and
 * calls die at tick 45. After that, paint switches to burst, which carves the map on its first
 * frame and, after 21 frames, sets cnt to 100 so Bomber frees the bomb's slot.
 */
package paro.bomb;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Bombクラス
 */
final class Bomb extends GameCharacter
{
    /**
     * コンストラクタ
     */
    Bomb(int x, int y, int fire)
    {
        this.x = x;
        this.y = y;

        energy = 1;
        damage = 1;
        this.fire = fire;
        r = BLOCK_HALF - 6;

        size_x = size_y = BLOCK_SIZE;

        // Marks the cell as taken; setBomb overwrites this right after construction with 10 plus
        // the slot index.
        bomber.chars[y][x] = '\2';
    }


    /**
     * 移動処理を行います。
     */
    void myMove()
    {
        // 明滅
        if (cnt % 5 == 0)
        {
            // With BLOCK_HALF 16, r walks 10, 12, 14, 16, 14 and so on, reversing at each end. The
            // step of 2 must land exactly on both bounds for the check below to fire.
            if (!r_FLG)
                r += 2;
            else
                r -= 2;

            if (r == BLOCK_HALF || r == BLOCK_HALF - 6)
                r_FLG = !r_FLG;
        }

        // 自動爆発
        if (cnt == 45)
            die();
    }


    /**
     * 爆風の描画を行います。
     */
    public void burst(Graphics g)
    {
        if (cnt == 0)
        {
            bomber.bombBackGround(x, y, fire);
            bomber.soundPlay(1);
        }

        // On every blast frame, kills the player while its squared distance to the bomb stays
        // below fire squared.
        if ((x - Bomber.mine.x) * (x - Bomber.mine.x)
            + (y - Bomber.mine.y) * (y - Bomber.mine.y)
            < fire * fire)

            bomber.mine.die();


        int _x = x * BLOCK_HALF + (BLOCK_HALF >> 1);
        int _y = y * BLOCK_HALF + (BLOCK_HALF >> 1);
        // With fire 3 on an even frame, r is 48+8-3 = 53. Eighteen rings then shrink by 3 each,
        // fading from orange to white.
        int r  = fire * BLOCK_HALF + (BLOCK_HALF >> 1) + (cnt & 1) * 6 - 3;

        for (int i = 0; i <= 255; i += 15)
        {
            g.setColor(new Color(255, 128 + (i >> 1), i));
            fillOval(g, _x, _y, r);
            r -= 3;
        }

        if (++cnt > 20)
            cnt = 100;
    }


    /**
     * 爆弾の描画を行います。
     */
    public void myPaint(Graphics g)
    {
        int a = (x + 1) * BLOCK_HALF;
        // Anchors the bottom of the body at y+2 half-blocks, so a growing r lifts the centre
        // rather than sinking below the cell.
        int b = (y + 2) * BLOCK_HALF - r;

        int c = (r - (BLOCK_HALF >> 1)) >> 1;


        g.setColor(Color.black);

        // 爆弾本体
        fillOval(g, a, b, r);

        // 導火線
        drawArc(g, a + (BLOCK_HALF >> 1), b - (BLOCK_HALF >> 1), BLOCK_HALF >> 1, 45, 150);

        // 光沢
        g.setColor(Color.white);
        fillOval(g, a - 3 - c, b - 3 - c, 3);
    }


    void fillOval(Graphics g, int a, int b, int r)
    {
        g.fillOval(a - r, b - r, 2 * r, 2 * r);
    }


    void drawArc(Graphics g, int a, int b, int r, int a1, int a2)
    {
        g.drawArc(a - r, b - r, 2 * r, 2 * r, a1, a2);
    }


    int fire;
    boolean r_FLG;  // 半径縮小の指示
    int r;  // 明滅用半径
}
