/*
 * Runs a small vertical shooter as an applet or in its own window. A thread calls repaint every 50
 * ms, and paint both moves the game on and draws it into an offscreen image, then copies that
 * image to the screen. Clicks fire bullets from a fixed pool. Flags set the phases: a scrolling
 * level banner, then a falling enemy whose energy drops with each hit, then an explosion and the
 * next level. The ship explodes when the enemy reaches its row. init must run before painting,
 * because it creates the offscreen buffer.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Random;

public class shoot extends Applet implements Runnable
{
	public shoot(){
	// The ship triangle is fixed here. With WIDTH 300 its tip is at (150,374) and its base spans x
	// 143 to 157 at y 394.
	xx = WIDTH/2;
	yy = HEIGHT-26;
    my_x = new int[]{xx,xx-7,xx+7,xx};
    my_y = new int[]{yy,yy+20,yy+20,yy};
	enemy_xx = WIDTH/2;
	enemy_yy = 0;
	bullet_max = 50;
	bullet_x = new int[bullet_max];
	bullet_y = new int[bullet_max];
	rannsuu = new Random();
	}


	public void init(){
	point = 0;
	level = 1;
	my_FLG = true;
	level_FLG = true;
	level_x = WIDTH;
	my_burst_r = 10;
	burst_r = 10;
	gameover_FLG = false;
	enemy_FLG = false;
	// A y of -1 marks a free bullet slot. mouseDown and paint both rely on this.
	for(int j=0; j< bullet_max; j++){
		bullet_y[j] = -1;
	}
	setBackground(Color.black);
	bg =createImage(WIDTH, HEIGHT);
	fg = bg.getGraphics();
	}


	public boolean mouseDown(Event e,int mouse_x,int mouse_y){
		// Firing works only when no banner is showing and the ship is alive. When all 50 slots are
		// busy, the click is ignored.
		if(!level_FLG && my_FLG){
			for(int j=0; j< bullet_max; j++){
				if(bullet_y[j] == -1){
					bullet_x[j] = xx;
					bullet_y[j] = yy;
					break;
				}
			}
		}
	repaint();
	return true;
	}


	public void paint(Graphics g1){
		// paint can be called before init has created the buffer.
		if(fg == null) return;
		if(gameover_FLG) return;
		fg.setColor(Color.black);
		fg.fillRect(0,0,WIDTH,HEIGHT);
	    fg.setColor(Color.yellow);
		// Stars sit every 33 px across, fall 4 px a frame and wrap to the top.
		for(int j=0; j< star.length; j++){
			if(star[j]>HEIGHT) star[j] = 0;
			fg.drawOval(j*33,star[j],1,2);
			star[j] += 4;
		}

		if(level == 5){
		fg.setColor(Color.white);
		fg.drawString("GAME CLEAR!",100,HEIGHT/2-5);
		g1.drawImage(bg,0,0,this);
		return;
		}

		fg.setColor(Color.white);

	    if(level == 5) level = 1;

		if(!level_FLG && enemy_FLG){
			// The enemy falls 2 px a frame, 4 px on level 3, and 1 px on level 4.
			enemy_yy += 2;
			if(level == 3)enemy_yy += 2;
			if(level == 4){
			 enemy_yy -= 1;
			 // nextInt() % 7 lies in -6..6, so the cannon glow radius flickers between 14 and 26.
			 int rand = rannsuu.nextInt() % 7+20;
			 fg.setColor(Color.lightGray);
			 fg.fillRect(30,enemy_yy-200,WIDTH-60,200);
			 fg.setColor(Color.darkGray);
			 fg.fillOval(70,enemy_yy-150,WIDTH-140,70);
			 fg.setColor(Color.gray);
			 fg.fillRect(50,enemy_yy-20,6,40);
			 fg.fillRect(WIDTH-50,enemy_yy-20,6,40);
			 fg.fillOval(100,enemy_yy-115,WIDTH-200,35);
			 fg.setColor(Color.yellow);
             // The glow shrinks as the enemy falls. At y 130, r is 10, giving a 200 px oval. From
             // y 155 on, r is at most 1, so the beams fire and destroy the ship.
             int r = (160 - enemy_yy)/3;
			 if(enemy_yy >120 && r > 1){
				 fg.fillOval(53-r*10,enemy_yy+20-r*10,20*r,20*r);
				 fg.fillOval(WIDTH-50+3-r*10,enemy_yy+20-r*10,20*r,20*r);
			 }
			 else if(enemy_yy > 120){
				 fg.fillOval(13,enemy_yy+20-4*10,8*10,8*10);
				 fg.fillOval(WIDTH-50+3-4*10,enemy_yy+20-4*10,8*10,8*10);
				 for(int k = 43;k<63;k++){
					 fg.drawLine(k,enemy_yy,xx+7,HEIGHT);
					 fg.drawLine(WIDTH-k,enemy_yy,xx-7,HEIGHT);
				 }
				 if(my_FLG) my_burst_r = 1;
				 my_FLG = false;
			 }
			 else{
			     fg.fillOval(53-rand,enemy_yy+20-rand,2*rand,2*rand);
			     fg.fillOval(WIDTH-50+3-rand,enemy_yy+20-rand,2*rand,2*rand);
			 }
			 fg.setColor(Color.white);
			}
			else fg.fillOval(enemy_xx-10,enemy_yy-15,20,30);
		}

		for(int j=0; j< bullet_max; j++){
			if(bullet_y[j] != -1){
			// Arguments are evaluated left to right, so the line runs from the old y to the new
			// one, 15 px higher.
			fg.drawLine(bullet_x[j],bullet_y[j],bullet_x[j],bullet_y[j]-=15);
			if(bullet_y[j] <= 0) bullet_y[j] = -1;

            // A hit needs the enemy y within 30 px below the bullet tip and the enemy x within
            // -10..+15 of the bullet.
            if( enemy_yy > bullet_y[j] && enemy_yy < bullet_y[j]+30 && (enemy_xx > bullet_x[j]-10 && enemy_xx < bullet_x[j]+15) && !level_FLG){
                enemy_E[level-1]--;
                bullet_y[j] = -1;
                // A hit on level 3 scores 3000.
                point += 1000*level;
			}
			}
		}	

		if(enemy_yy+15 > yy && my_FLG){
			my_FLG = false;
			my_burst_r = 1;
		}

		if(enemy_E[level-1] <= 0){
			enemy_FLG = false;
			burst_r = 1;
			level_FLG = true;
			// Once level becomes 5, the next frame shows the clear screen.
			level++;
		}

		fg.setColor(Color.red);
		if(burst_r <10){
			fg.fillOval((int)(enemy_xx-1.5*burst_r),enemy_yy-burst_r,burst_r*3,burst_r*2);
			burst_r++;
			// After 9 frames of explosion, the enemy returns to the top for the next level.
			if(burst_r == 10) enemy_yy = 0;
		}


	    if(level_FLG && my_FLG){
			fg.drawString("LEVEL" +"   "+ Integer.toString(level) + "    ",level_x,HEIGHT/2-5);
			// Starting at 300, the banner passes -80 after 77 frames, and then the enemy starts
			// moving.
			level_x -= 5;
			if(level_x < -80){
			  level_FLG = false;
			  enemy_FLG = true;
			  level_x = WIDTH;
			}
		}

		fg.setColor(Color.white);
        if(my_FLG){
			fg.fillPolygon(my_x,my_y,4);
		}
		else{
			if(my_burst_r < 10){
			 fg.setColor(Color.red);
			 fg.fillOval(xx-2*my_burst_r,yy-my_burst_r,my_burst_r*4,my_burst_r*2);
			 my_burst_r++;
			 fg.setColor(Color.white);
			}
		}
		fg.drawString("Your Point   " + point,1,20);
		// This parses as (level-1)&3, so when level has just become 5 the index wraps to 0.
		fg.drawString("Enemy Energy " + enemy_E[level-1&3],1,40);

        if(!my_FLG && my_burst_r >= 10){
			fg.drawString("GAME OVER",110,HEIGHT/2-5);
			// Later paints return early, which freezes the last frame.
			gameover_FLG = true;
		}
		g1.drawImage(bg,0,0,this);
	}


    public void run(){
	while(space == Thread.currentThread()){
	sleep(50);
	repaint();
	}
	}


	public void sleep(int m){
	// An interrupt is swallowed, and the loop simply repaints early.
	try{ Thread.sleep(m);}
	catch(InterruptedException e){}
	}


	public void start(){
	space = new Thread(this);
	space.start();
	}


	public void stop(){
	space = null;
	}


	/**
	 * Skipping the default background clear avoids flicker, since paint covers the whole area.
	 */
	public void update(Graphics g){
	paint(g);
	}

	
	static int WIDTH = 300;
	static int HEIGHT = 400;
	int xx;
	int yy;
	int point;
	int level;
	int[] my_x;
	int[] my_y;
	/**
	 * The number of hits needed on each of the four levels.
	 */
	int[] enemy_E = {1,2,25,75};
	int enemy_xx;
	int enemy_yy;
	int bullet_max;
	int[] bullet_x;
	int[] bullet_y;
    int[] star = {80,230,30,380,130,280,180,330};
	int level_x;
	int burst_r;
	int my_burst_r;
	boolean level_FLG;
	boolean enemy_FLG;
	boolean my_FLG;
	boolean gameover_FLG;
	Random rannsuu;
    Thread space;

	Graphics fg;
	Image bg;


	//アプレット実行処理
	 public static void main(String[] args){

	 Frame frame = new Frame("The Shoot Prototype");
	 frame.setResizable(false);
	 shoot lshoot = new shoot();
	 lshoot.setSize(WIDTH,HEIGHT);
     //ウインドウクローズ時の処理
	 frame.addWindowListener(
	   new WindowAdapter(){
	    public void windowClosing(WindowEvent e){
		//メインクラスを終了させる
		lshoot.stop();
		frame.dispose();
		System.exit(0);
	    }
		}
	  );

	frame.add(lshoot);
	frame.setSize(WIDTH+5,HEIGHT+30);
	//フレームのウインドウを画面中央に移動
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	// Centres the frame on the screen, shifted 20 px upward.
	frame.setLocation((screenSize.width - WIDTH) >> 1,((screenSize.height - HEIGHT) >> 1) - 20);
	frame.setVisible(true);
	// init is called here, after setVisible, so createImage has a displayable component.
	lshoot.init();
	lshoot.start();

	}

}
