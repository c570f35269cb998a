package pridavo;

import animation.Actor;

import game.Mycavans;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Per-level pipe board state: field holds 80 cells (indices 0..79), each an int array whose slots
 * carry item, water and effect data; index_boss is a frame counter that drives the boss sequence.
 */
public class Pridavo {
	Mycavans mc;
	private int itemLong;
	private int waterTime;
	private int waterSpeed;
	int[][]field;
	boolean isShowBoss;
	boolean isBossStage;
	int bossX;
	int bossY;
	int bossXT;
	int index_boss;
	int index_num;
	int step2;
	int[][] wave;
	int [] breakFiveField;
	int breakItem;
	int index_attack;
	int bossAttack;
	int attackCase;
	int bossWait;
	public static int gameMode;
	public int cursor_player;
	boolean isShortWater;
	int waterLong;
	private String[] revice;
	Image[] img_nlight;
	Image[] img_broken;
	Image img_bossAttack;
	Image img_plus;
	Image img_bossAppear;
	Image img_black;
	Actor act_bossAttack;
	Actor act_ball;
	private void drawFix(Graphics g , int num){
		   int x = getItemCenterX(num) + 4;
	        int y = getItemCenterY(num) - 4;
	        // Maps the tick onto the frame sequence 0,1,2,1,0 so the broken sprite rocks back and
	        // forth instead of jumping from the last frame to the first.
	        int index = mc.index % 5;
	        if (index == 3) {
	            index = 1;
	        } else if (index == 4) {
	            index = 0;
	        }
	        g.drawImage(img_broken[1 + index], x, y, Graphics.TOP | Graphics.RIGHT);
	        // Slot 36 is the spring countdown set to 2 by setItemSpring; it only runs down while
	        // mc.isShowTime is set, and stops at 0.
	        if (mc.isShowTime && field[num][36]>0) {
	            field[num][36] -= 1;
	        }
	   
	}
  private void setItemSpring(int fx) {
	        if (fx == -1) {
	            return;
	        }
	        // Empty, start, end and hinder cells are never sprung, so a random pick that lands on
	        // one of them is simply lost.
	        if (isEmpty(fx) || isStart(fx) || isEnd(fx) || isHinder(fx)) {
	        } else {
	            field[fx][36] = 2;
	        }
	    }
	private void initWave() {
		for (int i = 0; i < 5; i++) {
			wave[i][0] = mc.RandomXY(0, 4);
			// Waves start staggered 25 pixels apart off the left edge (0, -25, ... -100) and move
			// 10 pixels per frame, so wave 4 is the last to pass x=260.
			wave[i][1] = -i * 25;
			wave[i][2] = 184;
		}
	}
	private void drawWave(Graphics g) {
		 for (int i = 0; i < 5; i++) {
	            wave[i][1] += 10;
	            // Even and odd waves bob in opposite directions, each reversing every 10 ticks
	            // around y=184.
	            if (i % 2 == 0) {
	                if (mc.index % 20 < 10) {
	                    wave[i][2]++;
	                } else {
	                    wave[i][2]--;
	                }
	            } else {
	                if (mc.index % 20 < 10) {
	                    wave[i][2]--;
	                } else {
	                    wave[i][2]++;
	                }
	            }
	            if (mc.index % 4 == 0) {
	                wave[i][0]++;
	            }
	            if (wave[i][0] > 4) {
	                wave[i][0] = 0;
	            }
	            g.drawImage(img_nlight[wave[i][0]], wave[i][1], wave[i][2], Graphics.VCENTER | Graphics.HCENTER);
	        }
	}
	private void setItemParasitic(int num){
		field[num][47]=1;
		setItemShake(num);
		// A parasitic cell shrinks to two thirds of itemLong, the normal cell size.
		setItemRange(num,itemLong*2/3);
	}
	private boolean isParasitic(int num){
		if(field[num][47]>0){
			return true;
		}else{
			return false;
		}
	}
	private int getParasitic(){
		// Makes a single random try: returns -1 when the cell is not empty or is already
		// parasitic, with no retry.
		int num=mc.RandomXY(0, 79);
		if(isEmpty(num) && !isParasitic(num)){
			return num;
		}else{
			return -1;
		}
	}

	private  void initParasitic(int num){
		field[num][48]=0;
	}
	private boolean isparasiticFall(int num){
		int yf=getItemCenterY(num);
		// Slot 48 is the falling ball's y; it moves down itemLong per frame and is clamped to the
		// cell centre, so reaching the centre exactly means the fall has finished.
		if(field[num][48]==yf){
			return true;
		}
		field[num][48]+=itemLong;
		if(field[num][48]>=yf){
			field[num][48]=yf;
		}
		return false;
	}
	private void drawBall(Graphics g ,int num,int index1){
		 int x = getItemCenterX(num);
	        int y = getItemCenterY(num);
	        int index = index1 % 8;
	        // Folds eight ticks into the frame sequence 0,1,2,3,4,3,2,1 for a ping-pong animation.
	        switch (index) {
	            case 5:
	                index = 3;
	                break;
	            case 6:
	                index = 2;
	                break;
	            case 7:
	                index = 1;
	                break;
	        }
	        act_ball.drawFrameIndex(g, x - 3, y + 5, 13 + index);
	}
	private void drawBallFall(Graphics g ,int num){
		  int x = getItemCenterX(num);
	        int y = field[num][48];
	        act_ball.draw(g, x, y);
	}
	int [] bossApp;
	
	private void drawBossAppear(Graphics g){
		int w=img_bossAppear.getWidth();
		// Uses enough strips to cover a 240-pixel width plus spares for wrapping; for example a
		// 60-pixel strip gives 240/60+3 = 7 strips, and bossApp must be at least that long.
		int len=240/w+3;
		// Centres the banner vertically on a 320-pixel-high screen.
		int y=(320-img_bossAppear.getHeight())/2;
		int ow=img_bossAppear.getWidth();
		int i;
		for(i=0;i<len;i++){
			bossApp[i]+=itemLong;
			g.drawImage(img_bossAppear, bossApp[i], y, 0);
		}
		// strips that scrolled off the right edge wrap behind their neighbour
		for(i=0;i<len;i++){
			if(bossApp[i]>240){
				if(i==len-1){
					bossApp[i]=bossApp[0]-ow;
				}else{
					bossApp[i]=bossApp[i+1]-ow;
				}
			}
		}
	}
	
	private void drawBossShowMission7(Graphics g){
		drawBossShowMission4(g);
	}
	private void drawBossShowMission6(Graphics g){
		// All mission attacks start at index_boss 641, one tick after endBossShow at 640, so 641
		// is always the setup frame.
		if(index_boss>640){
			if(index_boss==641){
				int fx=getParasitic();
				// When no cell is free for a parasite, the wave attack runs in its place.
				if(fx==-1){
					attackCase=1;
				}else{
					attackCase=0;
				}
				if(attackCase==0){
					setItemParasitic(fx);
					initParasitic(fx);
				}else{
					initWave();
				}
			}else if(attackCase==0){
				resetBoss();
			}else{
				drawWave(g);
				// The wave attack ends once the last wave has passed x=260, off the 240-pixel
				// screen.
				if(wave[4][1]>260){
					resetFieldNum();
					breakFiveField=new int[5];
					for(int i=0;i<breakFiveField.length;i++){
						int x=getRanInField();
						breakFiveField[i]=x;
					}	
					// resetBoss runs before springing the cells, so the springs are set after the
					// boss state is cleared.
					resetBoss();
					for (int i = 0; i < breakFiveField.length; i++) {
	                    setItemSpring(breakFiveField[i]);
	                }
				}
			}
		}
	}
	private void drawBossShowMission5(Graphics g){
		if (index_boss > 640) {
			if (index_boss == 641) {
				bossAttack = mc.RandomXY(1, 100);
			} else {
				// Draws 1..100, so this gives about an even split between the cursor attack and
				// the fireball attack.
				if (bossAttack < 50) {
					drawUnProw(g, cursor_player);
					// The cursor attack lasts 160 ticks, from 641 to 800.
					if(index_boss>800){
						resetBoss();
					}
				} else {
					// The fireball setup runs at 642 because 641 is used to draw the roll.
					if(index_boss==642){
						resetFireBall();
						int [][]temp=initFireBall();
						resetFieldNum();
						breakFiveField=new int [5];
						for(int i=0;i<breakFiveField.length;i++){
							// Column 13 of each fireball row is taken as the target cell to spring
							// once all fireballs have landed.
							breakFiveField[i]=temp[i][13];
						}
					}else{
						upDataFireball();
						drawAllFireBall(g);
						if (isAllFireballField()) {
							resetBoss();
		                    for (int i = 0; i < breakFiveField.length; i++) {
		                        setItemSpring(breakFiveField[i]);
		                    }
						}
					}
				}
			}
		}
	}
	private void drawBossShowMission4(Graphics g){
		if(index_boss>640){
			if(index_boss==641){
				resetFireBall();
				int [][]temp=initFireBall();
				resetFieldNum();
				breakFiveField=new int [5];
				for(int i=0;i<breakFiveField.length;i++){
					breakFiveField[i]=temp[i][13];
				}
			}else{
				upDataFireball();
				drawAllFireBall(g);
				if (isAllFireballField()) {
					resetBoss();
                    for (int i = 0; i < breakFiveField.length; i++) {
                        setItemSpring(breakFiveField[i]);
                    }
				}
			}
		}	
	}
	private void drawBossShowMission3(Graphics g){
		if(index_boss>640){
			if(index_boss==641){
				act_bossAttack.changeAction(0, 2, true);
			}else if(index_boss<660){
				act_bossAttack.draw(g, 120, 160);
			}else if(index_boss==660){
				resetFieldNum();
				breakFiveField=new int[5];
				for (int i = 0; i < 5; i++) {
					int num = getRanInField();
					breakFiveField[i] = num;
				}
			}else{
				resetBoss();
				for (int i = 0; i < breakFiveField.length; i++) {
                    setItemSpring(breakFiveField[i]);
                }
			}
		}
	}
	private void drawBossShowMission2(Graphics g){
		if (index_boss > 640) {
			if(index_boss==641){
				bossAttack = mc.RandomXY(1, 100);
				if (bossAttack < 50) {
					resetFieldNum();
					breakFiveField=new int[5];
					for (int i = 0; i < breakFiveField.length; i++) {
						int x = getRanInField();
						breakFiveField[i] = x;
					}
					act_bossAttack.changeAction(1, 1, true);
					bossWait=20;
				} else {
					act_bossAttack.changeAction(0, -1, true);
					bossWait=60;
				}
			} else {
				// bossWait sets the attack length: 20 ticks for the five-cell strike and 60 for
				// the cursor attack.
				if(index_boss<=640+bossWait){
					if (bossAttack < 50) {
						// Advances the strike frame every other tick and stops drawing after frame
						// 8.
						if(mc.index%2==0){
							index_attack++;
						}
						for (int i = 0; i < 5; i++) {
							int x = getItemCenterX(breakFiveField[i]);
							int y = getItemCenterY(breakFiveField[i]);
							if(index_attack<9){
								act_bossAttack.drawFrame(g, x, y, index_attack);
							}	
						}
					} else {
						int x = getItemCenterX(cursor_player);
						int y = getItemCenterY(cursor_player);
						act_bossAttack.draw(g, x, y);
						// While it lasts, the cursor attack sends mc.Kpress(-20) every 20 ticks.
						if (index_boss % 20 == 0) {
							mc.Kpress(-20);
						}
					}
				} else {
					resetBoss();
					if (bossAttack < 50) {
						for (int i = 0; i < breakFiveField.length; i++) {
							int ind = breakFiveField[i];
	                        setItemSpring(ind);
	                    }
					}
				}
			}
		}
	}
	private void drawBossShowMission1(Graphics g){
		if (index_boss > 640) {
			if(index_boss<=672){
				drawBossAttack(g);
			}
			if(index_boss<660){
				if(index_attack<3){
					index_attack++;
				}
			}else{
				if(index_boss<680){
					if(index_attack<11){
						index_attack++;
					}
				}
			}
			moveHand();
			int num=0;
			// The hand picks its target at 660; at 673 the 3x3 block around that cell is sprung.
			if(index_boss==660){
				num=mc.RandomXY(0, 79);
				initAttackTHand(2, num);
				breakItem=num;
			}else if(index_boss>672){
				resetBoss();
				int[]temp=getRound9Field(breakItem);
				for(int i=0;i<temp.length;i++){
					setItemSpring(temp[i]);
				}
			}
		}
	}
	private void drawBossShow(Graphics g) {
		if(!isBossStage)return;
		// The boss counter only advances after index_num passes step2, which holds back the whole
		// boss sequence.
		if (index_num > step2) {
			index_boss++;
		}
		// boss intro runs from tick 600 to 640, the attacks start after it
		if(index_boss>600 && index_boss<=640){
			g.drawImage(img_black, 0, 0, 0);
		}
		// Order matters: intro phase 1 at 600, phase 2 at 620, then hands are set up at 640 before
		// any attack starts at 641.
		if(index_boss==600){
			startBossShow(1);
			initBossY();
			System.out.println("bossInit");
			mc.musicPlay(10);
		}else if(index_boss==620){
			startBossShow(2);
		}else if(index_boss==640){
			endBossShow();
			initAttackHand();
			initAttackTHand(1, 0);
		}
		// mission 0..6 selects the attack; mission 7 reuses the fireball attack of mission 4.
		switch(mc.menu.mission){
		case 0:
			drawBossShowMission1(g);
			break;
		case 1:
			drawBossShowMission2(g);
			break;
		case 2:
			drawBossShowMission3(g);
			break;
		case 3:
			drawBossShowMission4(g);
			break;
		case 4:
			drawBossShowMission5(g);
			break;
		case 5:
			drawBossShowMission6(g);
			break;
		case 6:
			drawBossShowMission7(g);
			break;
		}
		if(isShowBoss){
			drawBossAppear(g);
			g.drawImage(img_bossAttack, bossX, bossY, 0);
			System.out.println("x=" + bossX);
			System.out.println("y=" + bossY);
			System.out.println("tx=" + bossXT);
			bossMove();
		}
	}
	
	
	private void setShortWater(int fx,int fsnum) {
		if (!isShortWater) {
			return;
		}
		field[fx][38] =1;
		// Short-water timer for one side; delShortWater drains it by waterSpeed and empties that
		// pipe when it drops to 0 or below, marking it -1.
		field[fx][38+fsnum]=waterLong*waterTime;
	}

	private void setPridavoEmpty(int fx,int fsnum){

		field[fx][(7+fsnum)]=0;
		field[fx][11+fsnum]=0;
	   }
	private void delShortWater(int fx,int fsnum){
		if (!isShortWater) {
			return;
		}
		if (field[fx][38]>0) {
			field[fx][38+fsnum] -= waterSpeed;
			if (field[fx][38+fsnum] <=0) {
				field[fx][38+fsnum] =-1;
				setPridavoEmpty(fx,fsnum);
			}
		}
	}

	private boolean isShortWaterPrep(int fx,int fsnum) {
    	if (field[fx][38+fsnum] >0) {
    		return true;
    	}
    	return false;
    }
	private boolean isShortWaterOver(int fx,int fsnum) {    
		if (!isShortWater) {
			return false;
		}
		if (field[fx][38+fsnum] ==0) {
			// A timer at exactly 0 is marked -2 so this reports true only once; isWaterOut then
			// checks for that mark.
			field[fx][38+fsnum]=-2;
			return true;
		}
		return false;
	}
	private void setShortWaterOver(int fx){
		field[fx][38]=0;
	}
	private boolean isWaterOut(int fx,int fsnum) {
		if (field[fx][38+fsnum] == -2) {
			return true;
		}
		return false;
	}
	private boolean isPlus(int fx){
			int item = field[fx][0];
			// Plus items are codes 57 and 58; changePlusToItem subtracts 56 to get the base item 1
			// or 2 and tags slot 23 with 7.
			if(item==57||item==58){
				return true;
			}else{
				return false;
			}
	}
	private boolean isPlusItem(int fx){
		if(field[fx][23]==7){
			return true;
		}else{
			return false;
		}
	}
	private void changePlusToItem(int fx){
		field[fx][23]=7;
		field[fx][0]-=56;
	}
	private void drawPlus(Graphics g, int fx) {
		int x = getItemCenterX(fx);
		int y = getItemCenterY(fx);
		if (field[fx][0] == 2) {
			y -= 3;
		}
		g.drawImage(img_plus, x, y, Graphics.VCENTER | Graphics.HCENTER);
	}
	public String[] loadQuestmode(String questName){
		 short length = 0;
		 String[] questMode=null;
		 try {
			 DataInputStream dis = new DataInputStream(this.getClass().getResourceAsStream(questName));
			 // The file starts with a short count followed by that many UTF strings; on an
			 // IOException the method returns null or a partly filled array.
			 length = dis.readShort();
			 questMode = new String[length];
			 for (int i = 0; i < length; i++){
				 questMode[i]= dis.readUTF();
			 }
			 dis.close();
		 } catch (IOException e) {
			 e.printStackTrace();
		}	 
	   return questMode;

	}
	private void loadMission() {
		try {
			clearRevice();
			String fileName = null;
            // gameMode values 1 to 4 pick the level folder; any other value leaves fileName null.
            if(mc.gameMode == 1){
                fileName = "/world/w" + (mc.menu.mission + 1) + "-" + (mc.menu.stage + 1) + ".lang";
            }else if(mc.gameMode == 2){
                fileName = "/arcad/a" + (mc.menu.arcad + 1) + ".lang";
            }else if(mc.gameMode == 4){
                fileName = "/classic/c1-1.lang";
            }else if(mc.gameMode == 3){
                fileName = "/bonus/b" + (mc.menu.bonus + 1) + ".lang";
            }
            revice = loadQuestmode(fileName);
            dealReceive(revice);
            revice = null;
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		}
	}
	private void clearRevice(){
		revice = null;
		System.gc();
    }
}
