/*
 * Runs a touch-screen J2ME puzzle game on one canvas. A thread started in the constructor loops on
 * repaint, and each paint runs drawBuffer, which reads keys, advances the current state in upData
 * and draws it in draw. game_state picks the screen: menu, loading, mission information, running,
 * reload or restart. gameStateChange resets the frame counters and Bluetooth ready flags on every
 * switch. Progress (world and bonus scores, arcade best, boxes, achievements, names) is stored as
 * comma-joined strings in record stores, mostly named per player. Bluetooth text arrives in
 * receive and is read according to game_state.
 */
package game;

import animation.DirectGraphics;
import animation.DirectUtils;

import com.lq.ext.BLClient;
import com.lq.ext.BLServer;
import com.lq.ext.IBluetooth;
import com.lq.net.ILive;
import com.lq.net.LQLemonLive;
import com.lq.util.LQFont;
import com.lq.util.LQKey;
import com.lq.util.LQRms;
import com.lq.util.LQSound;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

import pridavo.Pridavo;

/**
 * Serves as its own render loop through Runnable, and takes callbacks from the Bluetooth link and
 * from Lemon Live through the two interfaces.
 */
public class Mycavans extends Canvas implements Runnable,IBluetooth,ILive {
	//--------------------------------

	//--------------------------------
	public static int game_state ;
	/**
	 * Values for game_state. draw only has cases for menu, running, mission information and
	 * mission init; any other state shows only the make-sure overlay.
	 */
	public static final int state_init_menu = 0;
	public static final int state_menu = 1;
	public static final int state_game_init = 2;
	public static final int state_game_run = 3;
	public static final int state_game_pause = 4;
	public static final int state_mission_init = 5;
	public static final int state_mission_infomation = 7;
	public static final int state_sendMission_information=8;
	
	public static final int state_restat= 6;
	public static final int state_reload=9; 
    
	//-------------------------------
	public final int[] Cheating_PassWord={ 1<<14, 1<<14, 2, 2 } ;
	public boolean isPassWord;
	public boolean isUnLock;
	public boolean isUnLockBox =false;
	//-------------------------------
	PridavoMidlet pm;
	public Menu menu;
	Pridavo pip;
	public static Random ran;
	/**
	 * Counts upData calls since the last state change and animates the loading strip through index
	 * % load.length; index_load is loading progress from 0 to 100.
	 */
	public int index;
	public int index_load;
	
	//---------------------------
	long beginTime;
	long endTime;

	long oneBeginTime;
	long oneEndTime;
	long oneLeaveTime;
	//---------------------------
	int frame = 80;
	
	boolean oneTimeLock=true;
	/**
	 * Becomes true once per second (or when a "showtime" message arrives) and is cleared at the
	 * end of the frame that consumed it.
	 */
	public boolean isShowTime=true;
	//---------------------------
	public boolean isOverCharacter;
	public String name;
	public String nextName;
	
	public int index_name;
	/**
	 * Together with array_sex this is written by dealName and read back by loadName in the same
	 * field order.
	 */
	public String[] array_Name;

	public int [] array_sex=new int[3];
	
	public int sex;
	public String nameData;//序列化的名字 array_name + array_sex
	
	//-------------------------------
	public boolean isBlueTooth;
	public BLServer blu_server;
	public BLClient blu_client;
	
	public String str_bluData;//数据缓存区
	public String str_bluError;//错误信息缓存区
	public static String str_bluSever;//蓝牙服务名称
	
	public byte blr_error;//错误类型
	
	boolean isReceiveOk;
	
	
	
	boolean isReadyServer;
	boolean isReadyClient;

	/**
	 * 0 means not paused by the link; blu_key means this side paused first and sent str_lock;
	 * blu_locked means the peer's lock arrived first.
	 */
	public int blu_pause;
	public final int blu_key=1;
	public final int blu_locked=2;
	
	public boolean isBluCloseSend;
	public boolean isBluCloseRevice;
	public boolean isBluCloseInMenu;
	
	/**
	 * Control messages; receive compares the trimmed incoming text with them exactly.
	 */
	public String str_lock="bluLock";
	public String str_unLock="bluUnLock";
	public String str_close="close";
	
	
	public static boolean isPause=false;
	boolean isStop=false;
	//-------Lemon Live: open over the High scores screen while isLive is set
	public LQLemonLive live;
	public boolean isLive;
	/**
	 * When true, Suspend handles only the music and returns before any pause logic.
	 */
	boolean noStop=false;
	//------------------------------------
	int[] load;
	/**
	 * Holds one of the mode_ constants below; note that bonus is 3 and classic is 4.
	 */
	public int gameMode;
	public final int mode_word=1;//世界模式下
	public final int mode_arcad=2;//幻想模式
	public final int mode_classic=4;//经典模式
	public final int mode_bonus=3;//奖励模式
	/**
	 * Used in the Bluetooth error path: this side only marks a close as sent when none has been
	 * received.
	 */
	public int classicStep;
	
	//-----------------------------------
	boolean isSaveWorld;//存储分数的标志
	boolean isWorldSetup;
	public boolean isSaveBox;//保存宝箱的标志
	public boolean isSaveEffctor;
	public boolean isShowEffctor;
	boolean isNextWorldMission;
	/**
	 * One row per world stage, indexed by mission * menu.missionNum + stage: [0] is "1" when the
	 * stage is open, [1] holds the best score, and [2] holds the value drawHi turns into a medal.
	 */
	public String worldScore[][]=new String[8*7][3]; //保存所有的分数数据
	private String worldData; //world分数数据
	//-----------------------------------
	public int arcadData; //幻想分数
	//----------------------------------
	public String boneScore[][]=new String[3*7][3];
	private String boneData;
	//----------------------------------
	public int effort[]=new int[15];
	public int eff_page;
	public int eff_cursor=-1;
	public int eff_showPage;
	
	public String eff_data;
	//---------------------------------
	String snd = "/music/";
	public LQSound m_music = null;
	public int sound = 100;//游戏声音大小
	public int sound_temp=sound;
	public boolean isMusic;
	public boolean isMusicPause;
	public final int snd_title=0;
	public final int snd_start=1;
	public final int snd_move=2;
	public final int snd_confirm=3;
	public final int snd_fall=4;
	public final int snd_broke=5;
	public final int snd_fail=6;
	public final int snd_reward=7;
	public final int snd_win=8;
	public final int snd_lose=9;
	public final int snd_boss=10;
	public final int snd_flow=11;
	/**
	 * Indexed by the snd_ constants; this array, TOTAL_SOUND and NEED_RESUME are handed unchanged
	 * to LQSound in upData, in that matching row order.
	 */
	String[] SND_CONTENT = { snd + "title.mid",snd + "start.mid",snd + "move.mid",snd + "confirm.mid",
		snd+"pipefall.mid",snd+"pipebroke.mid",snd+"pipefail.mid",snd+"reward.mid",snd+"win.mid",snd+"lose.mid",snd+"boss.mid",snd+"flow.mid"};
	public int TOTAL_SOUND[][] = { {0,0,0},
			{1,0,0},{2,0,0},{3,0,0},{4,0,0},{5,0,0},
			{6,0,0},{7,0,0},{8,0,0},{9,0,0},{10,0,0},{11,0,0},};
	public boolean NEED_RESUME[] = { true,false,false,false,false,
		false,false,false,false,false,false,false,};
	public String text[];
	//-----------------------------------
	public LQFont titleFont;
	public LQFont whiteFont;
	public LQFont smallFont;
	private Image[] img_load;
	private Image[] img_load2;
	private Image img_bg2;
	private Image img_tap;
	public Image[] img_star;
	//---------------------------------------
	String str_screenShow="stage 0";
	boolean isGameRun=true;
	boolean isOver=false;

	Thread th;
	
	 /**
	  * Receives the taps and drags that no menu screen consumes, and draws over every frame in
	  * paint.
	  */
	 Joystick my_joystick;
	 int keycode=0;
	 
	 Image button_about = null;
	 Image button_exit = null;
	 
	//---------------------------
	public Mycavans(PridavoMidlet pm) {
		//--------------------------
		setFullScreenMode(true);  
		//--------------------------
		this.pm = pm;
		// The first upData sees menu == null in this state and builds the Menu and LQSound there.
		this.game_state = state_init_menu;
		this.ran = new Random();
		this.sound=100;
		my_joystick = new Joystick();
		my_joystick.mc = this;

		// If a button image fails to load, the exception is swallowed and that field stays null.
		try {
			button_about = Image.createImage("/button_about.png");
			button_exit = Image.createImage("/button_exit.png");
		}
		catch (Exception e) {
		}
	//---------------------------------
		th =new Thread(this);
		th.start();
	}
	
	public void setScreenShow(String str){
		str_screenShow=str;
	}
	/**
	 * Only resets the clip to the full 240x320 screen and sets the colour; it draws nothing.
	 */
	public void drawScreenShow(Graphics g){
		g.setClip(0, 0, 240, 320);
		g.setColor(0xff0000);
	}
	/**
	 * Runs on the loader thread started from state_mission_init. It first steps to the next level
	 * if one was requested, then saves any pending scores, boxes and achievements, then loads the
	 * loading-screen images.
	 */
	private void iniRes() { //加载资源
		try {
			if (isNextWorldMission){
				if(gameMode==mode_bonus){
					if (menu.bonus<21)
						menu.bonus++;
				}else if (gameMode==mode_arcad) {
					if (menu.arcad<15) {
						menu.arcad++;
					}
				}else{
					// World stages roll over into the next mission: with stageNum 7, stage 6 moves
					// to mission+1, stage 0, while lower stages just add 1.
					if (menu.stage<menu.stageNum-1) {
						menu.stage++;
					}else {
						menu.mission++;
						menu.stage=0;
					}
				}
				System.out.println("mission=" + menu.mission);
				System.out.println("stage=" + menu.stage);
				isNextWorldMission=false;
			}
			
			if (isSaveWorld){//如果是通关获胜的话,保存数据
				// The stage moved to is marked open before the save, so it stays open.
				missionSetup();
				creatWorldData();
				saveWordScore();
				isSaveWorld=false;	
			}
			saveWonBox();
			if(isSaveEffctor)
			{
				isSaveEffctor=false;
				dealEffort();
				saveEffort();
			}
			// Three loading frames and their highlighted twins, from "/loadingN.png" and
			// "/loadingN-1.png".
			img_load = new Image[3];
			img_load2 = new Image[3];
			for ( int i = 0; i < img_load.length; i++) {
				img_load[i] = Image.createImage("/loading" + (i+1) + ".png");
				img_load2[i] = Image.createImage("/loading" + (i + 1) + "-1.png");
			}
			img_bg2=Image.createImage("/bg2.png");
			img_tap=Image.createImage("/tap.png");
			initLoad();

		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	private void initLoad() {
		// Enough tiles to cover the 240-pixel width plus one. A 50-pixel tile gives 240/50+1 = 5
		// tiles, each holding a random frame index from 0 to 2.
		load = new int[240/(img_load[0].getWidth())+1];
		for(int i=0;i<load.length;i++){
			load[i]=RandomXY(0, img_load.length-1);
			
		}
	}

	/**
	 * Drops the loading-screen images when the mission starts, so they can be collected before
	 * play.
	 */
	private void clearRes() {

		img_load = null;
		img_load2=null;
		img_bg2=null;
		img_tap=null;
		System.gc();
		
	}
	public void initRes(){
		whiteFont=new LQFont("/bigfont.ssf");
		titleFont=new LQFont("/titlefont.ssf");
	}

	/**
	 * Every state change restarts the frame and load counters and forgets both Bluetooth ready
	 * flags, so readiness never carries over from one screen to the next.
	 */
	public void gameStateChange(int state) {
		//--------------------	
		index = 0;
		index_load=0;
		this.game_state = state;
		//-------蓝牙判断-------
			isReadyClient=false;
			isReadyServer=false;
			isReceiveOk=false;
		//-----------------------
		if(state==state_reload){
			// Relies on a game (pip) already existing whenever state_reload is entered.
			pip.clearWin();
		}
	}
	public int getGameState(){
		return game_state;
	}
	public void initGame() {
		pip = new Pridavo(this);
	}

	/**
	 * Returns a value in the inclusive range [x, y]. For RandomXY(0, 2), num is 3, so the
	 * remainder is 0, 1 or 2, and x (0) is added to it.
	 */
	public int RandomXY(int x, int y){
		int temp=0;
		int num= y+1-x;
		temp=Math.abs(this.ran.nextInt()) % num;
		temp+=x;
		return temp;
	}

	/**
	 * Saves the treasure boxes when one was won in the level.
	 */
	private void saveWonBox() {
		if(isSaveBox){
			isSaveBox=false;
			dealBox();
			saveBox();
		}
	}

	/**
	 * Saves a box won in the level, frees the game if one was made, then returns to menu state 5
	 * with menu movement stopped.
	 */
	private void releaseGame() {
		saveWonBox();
		if(pip!=null){
			pip.releaseRes();
			pip.clear();
		}
		pip=null;
		// The state changes before the menu screen is set, so the next frame already runs the menu
		// branch of upData.
		gameStateChange(state_menu);
		menu.setMenuState(5);		
		menu.isMenuMove=false;
	}

	/**
	 * Restarts the same level: it frees pip's resources but keeps the object, resets water flow
	 * and play state, then reloads through the loading state. isNextWorldMission is still false
	 * there, so the level does not advance.
	 */
	private void reload() {
		pip.releaseRes();
		pip.clear();
		pip.clearWaterFlow();
		pip.pipState=pip.state_run;
		gameStateChange(state_mission_init);
	}

	/**
	 * Paints a bevelled blue box, then places the text according to the menu screen. Screens 11,
	 * 23, 26 and 28 centre it in the box, screens 2 and 22 wrap it with drawLineString at width -
	 * 30, and all others top-align it with room for five box heights. Text is inset 5 pixels on
	 * each side (spx << 1 = 10).
	 */
	public void drawBlueRang(Graphics g, int x, int y, int width, int height,int sp, LQFont font,String str) {
		g.setColor(0x378fb3);
		g.fillRect(x, y, width, height);
		g.setColor(0x000000);
		g.drawRect(x, y, width, height);
		
		g.setColor(0xecce86);
		g.drawLine(x+1,  y+1,  x+width-2,  y+1);
		g.drawLine(x+1,  y+2,  x+width-2, y+2);
		g.drawLine(x+1,  y+height-2,  x+width-2, y+height-2);
		g.drawLine(x+1,  y+height-3,  x+width-2, y+height-3);
		
		g.setColor(0xcc7f47);
		g.drawLine(x+1, y+3, x+width-2, y+3);
		
		g.setColor(0xa15927);
		g.drawLine(x+1,  y+height-1,  x+width-2,  y+height-1);
		g.drawLine(x+1,  y+3,  x+1,  y+3+height-4);
		g.setColor(0xc6a34f);
		g.drawLine(x+1+width-2,  y+1,  x+1+width-2,  y+1+height-4);
		int spx=5;
		if(str!=null){
			if (menu.state_menu == 11 || menu.state_menu == 23
					|| menu.state_menu == 26 || menu.state_menu == 28) {
				font.drawString(g, str, x + spx, y + sp, width - (spx << 1), height, Graphics.HCENTER | Graphics.VCENTER);
			} else if (menu.state_menu == 2 || menu.state_menu == 22) {
				int spw = -30;

				font.drawLineString(16, g, str, width + spw, x + width / 2,
						y + sp+(font.getFontHeight() / 2) + 4, Graphics.HCENTER | Graphics.VCENTER);
			} else {
				font.drawString(g, str, x + spx, y + sp, width - (spx << 1), 5 * height, Graphics.HCENTER | Graphics.TOP);
			}
			
		}
		
		
			
	}

	public int[] drawHiRang(Graphics g, Image img[], int x, int y, int width) {

		// Draws a left cap image and a right cap, which is img[1] right-aligned or a mirrored
		// img[0] when img[1] is null. It then draws three line pairs stepping inward. With a
		// 12-wide cap, a 40-tall image and width 200, it returns {x+12, y+3, 176, 33}.
		int height = img[0].getHeight() - 1;

		g.drawImage(img[0], x, y, 0);
		if (img[1] == null)
			// 8192: 水平翻转
			DirectUtils.getDirectGraphics(g).drawImage(img[0], x + width - img[0].getWidth(), y, 0,
					DirectGraphics.FLIP_HORIZONTAL);
		else
			g.drawImage(img[1], x + width, y, Graphics.RIGHT | Graphics.TOP);

		width = width - img[0].getWidth() * 2;
		x = x + img[0].getWidth();

		g.setColor(0x754727);
		g.drawLine(x, y, x + width, y);

		g.setColor(0x6B3D16);
		g.drawLine(x, y + height, x + width, y + height);

		y = y + 1;
		height = height - 2;

		g.setColor(0xfb9334);
		g.drawLine(x, y, x + width, y);

		g.setColor(0xfb9334);
		g.drawLine(x, y + height, x + width, y + height);

		y = y + 1;
		height = height - 2;

		g.setColor(0x542D13);
		g.drawLine(x, y, x + width, y);
		g.setColor(0x542D13);
		g.drawLine(x, y + height, x + width, y + height);

		y = y + 1;
		height = height - 2;

		return new int[] { x, y, width, height };
	}
	//获奖信息框
	public void drawHi(Graphics g, int x, int y, int width,String[][] score,int chooseStage){
	        // Fills a white frame, titles it with the high-score text, and shows a score and medal
	        // only for stages whose column 0 is "1".
	        g.setColor(0xffffff);
			int height=0;
			height=menu.img_hi[0].getHeight() - 1;
			g.fillRect(x+3, y+1, width-6, height-2);
			g.setColor(0x000000);
			int [] temp=drawHiRang(g, menu.img_hi, x, y, width);
			x=temp[0];
			y=temp[1];
			width=temp[2];
			height=temp[3];
			int heightRang=height*3/8;
			int chenx=0;
			int sp_width=width*3/4;
			int sp=(0);
			chenx=(0);
			drawBlueRang(g,
					x+chenx,
					y+7 ,
					sp_width,
					heightRang,
					sp,whiteFont,
					text[txt.HIGHSCORE]);
			if(score[chooseStage][0].equals("1")) {
				drawBlueRang(g,
						x+chenx,
						y+11+heightRang,
						sp_width,
						heightRang,
						sp,
						whiteFont,
						score[chooseStage][1] );
				// The width is read from img_medal[2 - stored], but drawMedal is given the stored
				// value itself. A stored 0 reads img_medal[2]'s width and passes 0. A score of "0"
				// draws no medal.
				int num=Integer.parseInt(score[chooseStage][2]);
				num=2-num;
				int w=menu.img_medal[num].getWidth();
				int h=menu.img_medal[num].getHeight();
				if(!score[chooseStage][1].equals("0")){
					menu.drawMedal(g, x+width-w, y+height-3, 2-num);
				}
			}
			
		}
	public int drawRangScreen(Graphics g, int x, int y, int width) {
		// Same cap-and-lines frame as drawHiRang but with five line pairs, and it returns the
		// original y rather than the inner rectangle.
		int height = menu.img_rang[0].getHeight() - 1;
		g.setColor(0x000000);
		int tempy=y;
		g.drawImage(menu.img_rang[0], x , y, 0);
		if (menu.img_rang[1] != null)
			g.drawImage(menu.img_rang[1], x + width, y, Graphics.RIGHT | Graphics.TOP);
		else
			// 8192: 水平翻转
			DirectUtils.getDirectGraphics(g).drawImage(menu.img_rang[0], x + width - menu.img_rang[0].getWidth() , y, 0,
					DirectGraphics.FLIP_HORIZONTAL);

		width = width - menu.img_rang[0].getWidth() * 2;
		x = x + menu.img_rang[0].getWidth() ;
		g.drawLine(x, y, x + width, y);

		g.setColor(0x000000);
		g.drawLine(x, y + height, x + width, y + height );

		y = y + 1;
		height = height - 2;

		g.setColor(0xe09552);
		g.drawLine(x, y, x + width, y);

		g.setColor(0xb4672f);
		g.drawLine(x, y + height, x + width, y + height);

		y = y + 1;
		height = height - 2;

		g.setColor(0xeda05c);
		g.drawLine(x, y, x + width, y);
		g.setColor(0xd2763d);
		g.drawLine(x, y + height, x + width, y + height);

		y = y + 1;
		height = height - 2;
		
		g.setColor(0xc76d30);
		g.drawLine(x, y, x + width, y);
		
		g.drawLine(x, y + height, x + width, y + height);

		y = y + 1;
		height = height - 2;
		
		g.setColor(0xd67a38);
		g.drawLine(x, y, x + width, y);
		g.drawLine(x, y + height, x + width, y + height);
		
		y = y + 1;
		height = height - 2;
		return tempy;
	}
	/**
	 * Tiles bg2 across the screen and centres a band as tall as the frame image. yh = (320 - spH)
	 * / 2, so a 120-pixel frame starts at y 100.
	 */
	private void drawMissionInformation(Graphics g) {
		g.setColor(0x071051);
		g.fillRect(0, 0, 240, 320);
		int numpage=240/img_bg2.getWidth()+1;
		int width=img_bg2.getWidth();
		for(int i=0;i<numpage;i++){
			g.drawImage(img_bg2, i*width, 0, 0);
		}
		int spH=menu.img_rang[0].getHeight();

		int yh = (320 - spH) / 2;

		g.fillRect(12, yh + 2, 216, spH - 4);
		g.drawImage(img_tap, 18, yh + 8, 0);

		String str_mission = null;
		int sp = img_star[0].getHeight() + 2;
		String str_case = null;
		if (gameMode == mode_word) {
			str_case = this.text[txt.WORLD];
			str_mission = this.text[txt.MISSION] + ": " + (menu.mission + 1) + " - " + (menu.stage + 1);
		} else if (gameMode == mode_arcad) {
			str_case = this.text[txt.ARCADE];
			str_mission = this.text[txt.MISSION] + ": " + (menu.arcad + 1);
		} else if (gameMode == mode_bonus) {
			str_case = this.text[txt.BONUS];
			// Bonus levels come in groups of seven per grid size. Bonus 9 falls in the second
			// group and shows "4X4 - 3" (9 % 7 + 1).
			if (menu.bonus<7) {
				str_mission = this.text[txt.MISSION] + " 3X3"+ " - "+(menu.bonus%7+1);
			}else if (menu.bonus<14) {
				str_mission = this.text[txt.MISSION] + " 4X4"+ " - "+(menu.bonus%7+1);
			}else {
				str_mission = this.text[txt.MISSION] + " 5X5"+ " - "+(menu.bonus%7+1);
			}
		} else if (gameMode == mode_classic) {
			str_case = this.text[txt.CLASSIC];
			str_mission = " ";
		}
		int chenY = 0;
		
		whiteFont.drawString(g, str_case, 120,  30+(yh-10)+chenY,   Graphics.HCENTER | Graphics.TOP);
		whiteFont.drawString(g, str_mission, 10, 30 + whiteFont.getFontHeight() + whiteFont.getLineSpacing() + (yh - 10)+chenY, 220,
				whiteFont.getFontHeight() * 3, Graphics.HCENTER | Graphics.TOP);
		
		int spY=-10;
		int spX=0;
		int spt=0;
		
		for (int i = 0; i < img_star.length; i++) {
			g.drawImage(img_star[i], 100 + spX, 80 + i * sp + (yh+spY), Graphics.RIGHT | Graphics.TOP);
			whiteFont.drawString(g, ""+pip.star[i], 121+spX , 80 + i * sp + (yh+spY) + spt, Graphics.LEFT | Graphics.TOP);
		}

		// Clips the loading strip to the inside of the band. The tile at index % load.length is
		// drawn again in its highlighted frame to make a moving light.
		g.setClip(12, 12, 216, spH-4+(yh-10));
		for ( int i = 0; i < load.length; i++) {
			int x=i*img_load[0].getWidth();
			int y=10+menu.img_rang[0].getHeight()-3-img_load[0].getHeight();
			g.drawImage(img_load[load[i]], x, y+(yh-10), 0);
			if(index%load.length==i){
				g.drawImage(img_load2[load[i]], x, y+(yh-10), 0);
			}
		}
		g.setClip(0, 0, 240, 320);
		
		drawRangScreen(g, 10,yh, 220);
		
		int sp2Y=0;
		int sp2X=0;
		// Two status rows, one per player. On the server (linkCase 1) the upper row is this
		// player, and on the client it is the peer (nextName). The OK/BACK keys appear only after
		// the peer's "receiveOk".
		if (isBlueTooth) {
			if (!isReadyServer) {
				whiteFont.drawString(g, this.text[txt.WAITING] + " ...", 10+sp2X, 120 + (yh - 10)+sp2Y, 220,
						whiteFont.getFontHeight() * 4, Graphics.HCENTER | Graphics.VCENTER);
			} else {
				if (menu.linkCase==1) {
					whiteFont.drawString(g, name +" "+this.text[txt.READY], 10+sp2X, 120 + (yh - 10)+sp2Y, 220,
							whiteFont.getFontHeight() * 4, Graphics.HCENTER | Graphics.VCENTER);
				}else {
					whiteFont.drawString(g, nextName +" "+this.text[txt.READY], 10+sp2X, 120 + (yh - 10)+sp2Y, 220,
							whiteFont.getFontHeight() * 4, Graphics.HCENTER | Graphics.VCENTER);
				}
			}
			if (!isReadyClient) {
				whiteFont.drawString(g, this.text[txt.WAITING] + " ...", 10+sp2X, 135 + (yh - 10)+sp2Y, 220,
						whiteFont.getFontHeight() * 4, Graphics.HCENTER | Graphics.VCENTER);
			} else {
				if (menu.linkCase==1) {
					whiteFont.drawString(g, nextName +" "+this.text[txt.READY], 10+sp2X, 135 + (yh - 10)+sp2Y, 220,
							whiteFont.getFontHeight() * 4, Graphics.HCENTER | Graphics.VCENTER);
				}else {
					whiteFont.drawString(g, name +" "+this.text[txt.READY], 10+sp2X, 135 + (yh - 10)+sp2Y, 220,
							whiteFont.getFontHeight() * 4, Graphics.HCENTER | Graphics.VCENTER);
				}
			}
			if(isReceiveOk)menu.drawButtonKey(g, text[txt.OK], text[txt.BACK]);
		}else {
			menu.drawButtonKey(g, text[txt.OK], text[txt.BACK]);
		}

	}

	/**
	 * Shown while isStop is set after the app was hidden; drawBuffer leaves this screen when the
	 * middle key is pressed.
	 */
	public void drawContinue(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, 240, 320);
		String str_stop=" ";
		str_stop="Tap or press center key (or key 5) to continue";
		if(whiteFont!=null){
			whiteFont.drawString(g, str_stop, 10, 10, 220,
					300, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
	private void draw(Graphics g) {
		g.setClip(0, 0, 240, 320);
		// 屏幕显示内容不同则显示内容不同
		switch (game_state) {
		case state_menu:
			// While Lemon Live is open, its state is also advanced here in draw, because the menu
			// branch of upData only forwards taps to it.
			if(isLive){
				live.draw(g);
				live.process();
			}else
			menu.draw(g);
			break;
		case state_game_run:
			if(isPause){
				 pip.drawPause(g);
				 menu.drawPause(g);
			}else
			pip.draw(g);
			 break;
		case state_mission_infomation:
			drawMissionInformation(g);
			break;
		case state_mission_init:
			menu.drawLoadRes(g, index_load);
			break;
		}

		// The confirmation dialog is drawn on top of whatever the state drew.
		if (menu != null) {
			g.setClip(0, 0, 240, 320);

		if (menu.isShowMakeSure) {
			menu.drawMakeSure(g);
		}
		}
	}

	private void upData() 
	{
		index++;
		// While the confirmation dialog is up, the state switch below is skipped (apart from
		// first-time setup), so the game freezes and only updataMakeSure runs at the end.
		if (menu == null || menu.isShowMakeSure) 
		{
			switch (game_state) 
			{
			case state_init_menu:
				menu = new Menu(this);
				m_music=new LQSound(SND_CONTENT, TOTAL_SOUND, NEED_RESUME, false);
				gameStateChange(state_menu);
				break;
			}
		} else {
		switch (game_state) 
		{
		case state_init_menu:
			
			break;
		case state_menu:
			if(isLive)
				liveTap();
			else
			menu.updata();
			break;
		// Stops the music, creates the game object, frees menu resources and moves to loading;
		// this order means Pridavo exists before the loader thread calls pip.initRes.
		case state_game_init:
				m_music.StopCurrentSound();
				initGame();
				menu.ReleaeMenuRes();
				gameStateChange(state_mission_init);
			break;
		case state_game_run:
			// Soft-left pauses only a running, unpaused game. When linked, str_lock is sent only
			// if no pause is active yet (blu_pause == 0), so a lock is never echoed back.
			if(LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT)){
				if(pip.pipState==pip.state_run&&!isPause){
					isPause = true;
					menu.choose = 0;
					keyReleased(Canvas.KEY_NUM0);
					LQKey.clearKey();
					pip.isFast=false;
					pip.isBluFast=true;
					if(isBlueTooth)
						if(blu_pause==0){
							blu_pause=blu_key;
							blutoohSend(str_lock);
							keyReleased(Canvas.KEY_NUM0);
						}
					
					LQKey.clearKey();
				}
			}
			if(isPause){
				pip.isBluFast=false;
				pip.isFast=false;
				menu.updataPause();
			
				break;
			}
			pip.updata();
			
		
			break;
		case state_game_pause:
			break;
		case state_reload:
			reload();
			break;

		case state_restat:
			releaseGame();
			break;
		case state_mission_init:
			// Progress rises by 1 per frame until pip reports isOverLoad, then by 15 per frame,
			// capped at 100. If loading ends at 40, four more frames (55, 70, 85, 100) reach the
			// switch. If loading takes longer, progress waits at 100.
			if(pip.isOverLoad){
			index_load+=15;
			if(index_load>100)
				index_load=100;	
			}else
			index_load++;
			if(index_load>100)index_load=100;
			// index_load is 1 only on the first frame after entering this state, so the loader
			// thread starts once per entry.
			if(index_load==1)
			new Thread(new Runnable() {
				
				public void run() {
				setScreenShow("stage 2.5");
				iniRes();
				setScreenShow("stage 3");
				pip.initRes();
		     	
				}
			}).start();
			if(index_load==100&&pip.isOverLoad){	
				gameStateChange(state_mission_infomation);	
				pip.isOverLoad=false;
			}
			
			break;
		case state_mission_infomation:
			// Keeps sending "receiveOk" every frame until both players are ready, so the peer
			// learns this side has reached the screen; blutoohSend does nothing when not linked.
			if(!isReadyServer||!isReadyClient){
				blutoohSend("receiveOk");
			}
			if(LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT)
					||LQKey.isKeyPressed(LQKey.DK_PAD_MIDDLE)){
				//--------蓝牙---------------------------
				if(isBlueTooth){
					if(isReceiveOk)
					if(menu.linkCase==1){
						isReadyServer=true;
						 blu_server.send("play1ok");
					}else if(menu.linkCase==2){
						isReadyClient=true;
						blu_client.send("play2ok");
					}
				}else{
					clearRes();
					gameStateChange(state_game_run);
				}
				isPause=false;
				//------------------------------------------------------
			}else if(LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)){
				//----------------------------------------------
				if(isBlueTooth)if(!isReceiveOk)return ;
					//------------------------------------------------------------------------------

				if (!menu.isShowMakeSure) {
					menu.setUpMakeSure(2);
					LQKey.clearKey();
				}
			}
			if(isBlueTooth)
			if(isReadyClient&&isReadyServer){
				clearRes();
				gameStateChange(state_game_run);
				isReadyClient=false;
				isReadyServer=false;
			}
			break;
		case state_sendMission_information:
			// The server sends "mission:stage:mode:arcad:name:EOF" once and starts loading. The
			// client sends "name:EOF" every frame until the server's message, parsed in receive,
			// moves it on.
			if(menu.linkCase==1){
		
				str_bluData=""+menu.mission+":"+menu.stage+":"+gameMode+":"+menu.arcad+":"+name+":"+"EOF";
				blu_server.send(str_bluData);
				str_bluData=null;
				menu.setMenuState(100);
				gameStateChange(state_game_init);
			
					
			}else 
				if(menu.linkCase==2){
					str_bluData=name+":"+"EOF";
					blu_client.send(str_bluData);
					str_bluData=null;
				}
			
			break;
		
			}
		}
		if ((menu != null)) 
		{
			if(menu.isShowMakeSure) menu.updataMakeSure();
		}

	}

	/**
	 * Adds Alphalike to every pixel whose alpha byte is not zero, while fully transparent pixels
	 * stay 0. Passing -0x7F000000 turns 0xFF112233 into 0x80112233.
	 */
	public Image CreateAlphaImage(int Alphalike, Image src) {
		int w = src.getWidth(), h = src.getHeight();
		int[] srcRgb = new int[w * h], dscRgb = new int[w * h];
		try {
			src.getRGB(srcRgb, 0, w, 0, 0, w, h);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		for (int i = 0; i < srcRgb.length; i++)
			if (srcRgb[i] >> 24 != 0)
				dscRgb[i] = srcRgb[i] + Alphalike;
		return Image.createRGBImage(dscRgb, w, h, true);
	}

	public String[] stringAnalysis(String str){
		// Splits at the first ':', so "3:0:EOF" gives {"3", "0:EOF"}. A string starting with "EOF"
		// gives null, and the input must contain ':' or substring throws.
		if(str.startsWith("EOF")) return null;
		String str0=str.substring(0, str.indexOf(":"));
		String str1=str.substring(str.indexOf(":")+1, str.length());
		return new String[]{str0, str1};
	}
	public String[] stringAnalysisWithSign(String str,String sign){
		if(str.startsWith("EOF")) return null;
		String str0=str.substring(0, str.indexOf(sign));
		String str1=str.substring(str.indexOf(sign)+1, str.length());
		return new String[]{str0, str1};
	}
	
	protected void hideNotify() {
		super.hideNotify();
		Suspend();
	}

	protected void showNotify() {
		super.showNotify();
		Resume();
	}

	/**
	 * Called when the canvas is hidden. Music is suspended first; unless noStop is set, the
	 * continue screen is armed, except on menu screens 13, 17 and 34 or before fonts exist.
	 */
	public void Suspend() {
		if(m_music!=null){
			m_music.Suspend();
			if(isMusic)m_music.StopCurrentSound();
		}
		if(noStop)return ;
		//-----------中断开关
		
		if(menu!=null)
			if(menu.state_menu!=13&&menu.state_menu!=17
			&&menu.state_menu!=34&&whiteFont!=null) isStop=true;
		if(game_state==state_game_run){	
			// A finished level (win or lose) is not paused, but a link lock is still sent if no
			// pause is active yet.
			if(pip.pipState!=pip.state_win&&pip.pipState!=pip.state_lose)isPause=true;
			if(blu_pause==0){
				blu_pause=blu_key;
				blutoohSend(str_lock);
			}
			
			keyReleased(Canvas.KEY_NUM0);
			LQKey.clearKey();
			if(pip!=null){
			pip.isFast=false;
			pip.isBluFast=false;
			}	
		}else 
			if(game_state==state_mission_infomation){
			}else 
				if(game_state==state_menu&&!isBlueTooth&&menu!=null){
				m_music.StopCurrentSound();
			}

	}
	
	public void Resume() {
		if(game_state==state_menu){
			
		}
	}
	/**
	 * Delivers a full press followed by a release in one call.
	 */
	public void Kpress(int k){
		keyPressed(k);
		keyReleased(k);
	}
	
	public void Krelease(int k){
		keyReleased(k);
	}
	
	protected void keyPressed(int k) {
		// While Lemon Live is open and the continue screen is not up, keys go only to Lemon Live
		// and never reach LQKey.
		if(isLive&&!isStop){
			live.keyPressed(k);
			return;
		}
		LQKey.keyPressed(k);
		keycode=k;
	}

	protected void keyReleased(int k) {
		LQKey.keyReleased(k);
	}
	/**
	 * Does one frame: the continue screen if stopped, the one-second tick, reading keys, upData
	 * and draw. The time these take is stored in oneLeaveTime.
	 */
	private void drawBuffer(Graphics g) {
		try {

			g.setClip(0, 0, 240, 320);
			if (isStop) {
				index++;
				LQKey.updateKey();
				drawContinue(g);
				if(LQKey.isKeyPressed(LQKey.DK_PAD_MIDDLE)){
					isStop=false;
					LQKey.clearKey();//提前把按键按清空
					// Music resumes in the menu unless music is on and the menu is on screen 30,
					// 10, 9 or 11.
					if(game_state==state_menu){
						if(!isMusic||menu==null||menu.state_menu!=30&&
								menu.state_menu!=10&&
								menu.state_menu!=9&&
								menu.state_menu!=11)m_music.Resume();		
						}
					}
				return ;
				}

			// Only the linked server times the tick during play and sends "showtime"; the client
			// gets isShowTime from receive. Single play and any paused game use the local timer.
			if(isBlueTooth&&!isPause){ 
				if(menu.linkCase==1&&game_state==state_game_run){
				String str="showtime";
				endTime = System.currentTimeMillis();
				if((!isShowTime)&&(endTime-beginTime>=1000)&&blu_server!=null&&str!=null){
					isShowTime=true;
					if (str==null) {
						System.out.println("error");
					}
					blu_server.send("showtime");
				}
				}else {if(menu.linkCase==2&&game_state==state_game_run){
				}
				}
			}else {
				if(!isShowTime){
					endTime = System.currentTimeMillis();
					if(endTime-beginTime>=1000)
					isShowTime=true;

				}
			}
			oneBeginTime = System.currentTimeMillis();
			oneTimeLock=false;
			LQKey.updateKey();
			upData();
			draw(g);
			//-----time-----------
			oneEndTime = System.currentTimeMillis();
			oneLeaveTime = oneEndTime - oneBeginTime;
			//---------------------------
			if(isShowTime){
				beginTime = System.currentTimeMillis();
				endTime=beginTime;
				isShowTime=false;
			}
			//-------------------------
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	protected void paint(Graphics g) 
	{
		drawBuffer(g);
		
		drawScreenShow(g);
		my_joystick.paint(g);
		
		// The about and exit buttons sit in the top-right and bottom-right corners, matching the x
		// >= 198 tap zones in pointerReleased.
		if(menu.state_menu == 6)
		{ //主菜单界面
			g.drawImage(button_about, 240, 0, Graphics.RIGHT | Graphics.TOP);
			g.drawImage(button_exit, 240, 320, Graphics.RIGHT | Graphics.BOTTOM);
		}
	}


	public void run() {
		while (isGameRun) {
			boolean isSleepLong=false;
			try {
				// Menu screens 34, 17, 13 and 14 refresh every 200 ms; all others aim for one
				// frame every frame ms. Screen 18 also forces the pending paint to finish before
				// sleeping.
				if(menu!=null)
				if(menu.state_menu==34||
						menu.state_menu==17||
						menu.state_menu==13
						||menu.state_menu==14
						)
					isSleepLong=true;
				
				repaint();
				if(menu!=null)
					if(menu.state_menu==18)
						this.serviceRepaints();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			try {
				if(isSleepLong)
					Thread.sleep(200);
				else 
					if(oneLeaveTime<frame)
						Thread.sleep(frame-oneLeaveTime);	
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		//-------释放占用的资源---------
		if(menu!=null)menu.ReleaeMenuRes();
		if(pip!=null)pip.releaseRes();
		menu=null;
		pip=null;
		System.gc();
		pm.quitApp();
	}

	public void musicPlay(int music)
	{
		// Plays nothing when music is off. Otherwise it stops the current sound first. title and
		// confirm are started with -1, the others with 1, and snd_move only stops the current
		// sound.
		if (!isMusic)
			return;
		m_music.StopCurrentSound();
		switch (music) 
		{
		case snd_title:
			m_music.PlaySound(music, -1);
			break;
		case snd_start:
			m_music.PlaySound(music, 1);
			break;
		case snd_move:
			
			
			break;
		case snd_confirm:
			m_music.PlaySound(music, -1);
			break;
		//---------------------------------------------
		case snd_fall:
			m_music.PlaySound(music, 1);
			break;
		case snd_broke:
			m_music.PlaySound(music, 1);
			break;
		case snd_fail:
			m_music.PlaySound(music, 1);
			break;
		//------------------------------------------------
		case snd_reward:
			m_music.PlaySound(music, 1);
			break;
		case snd_win:
			m_music.PlaySound(music, 1);
			break;
		case snd_lose:
			m_music.PlaySound(music, 1);
			break;
		case snd_boss:
			m_music.PlaySound(music, 1);
			break;
		case snd_flow:
			m_music.PlaySound(music, 1);
			break;
		default:
			break;
		}
	}
	private String[] creatStringArray(String str){
		// A one-element holder, so getFirstInt can consume tokens from str[0] in place across
		// calls.
		return new String[]{str,""};
	}
	public int[] getIntArry(String str){
		try {
			int[] temp=null;
			int cursor=0;
			String[] strData=creatStringArray(str);
			// Reads exactly pip.fieldWidth numbers, so pip must exist.
			int length=pip.fieldWidth;
			temp=new int[length];
			for ( int i = 0; i < length; i++) {
				temp[i]=getFirstInt(strData);
			}
			return temp;
		} catch (RuntimeException e) {
			e.printStackTrace();
			
		}
		return null;
	}
	public int[] getIntArryWithSign(String str){
		try {
			int[] temp=null;
			int cursor=0;
			String[] strData=creatStringArray(str);
			int length=1;
			// Expects one more number than there are commas: "1,0, 3" gives {1, 0, 3}, because a
			// space after a comma is skipped. Any failure prints and returns null.
			for ( int i = 0; i < str.length(); i++) {
				if(str.charAt(i)==','){
					length+=1;
				}
			}
			temp=new int[length];
			for ( int i = 0; i < length; i++) {
				temp[i]=getFirstInt(strData);
			}
			return temp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
	private int getFirstInt(String[] str){
		try {
			int indexChar;
			// The token is removed from str[0] before it is parsed, so a bad token is still
			// consumed and yields 0. An empty token such as ",5" also yields 0 and leaves "5".
			for ( indexChar = 0; indexChar < str[0].length(); indexChar++) {
				if(str[0].charAt(indexChar)==','){
					String strInt=null;
					if(indexChar==0)strInt=str[0].substring(indexChar);
					else strInt=str[0].substring(0, indexChar);
					int leght=str[0].length();
					if(indexChar<str[0].length()-1
							&&str[0].charAt(indexChar+1)==' '){
						indexChar++;
					}
					str[0]=str[0].substring(indexChar+1,leght);
					return Integer.parseInt(strInt);
				}
			}
			String strInt=null;	
				strInt=str[0].substring(0, indexChar);
				return Integer.parseInt(strInt);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return 0;
	}
	//------------------------------
	public void initSaveEffort(int num){
		// Marks the achievement and flags it, so the next iniRes serialises and stores the whole
		// array.
		if(num>=0&&num<=14){
			isSaveEffctor=true;
			setEffort(num);
		}
	}
	//---------------------------
	public void initEffortPage(){
		// eff_page ends up as the number of earned achievements; the cursor starts at -1, before
		// the first entry.
		eff_page=0;
		eff_showPage=0;
		eff_cursor=-1;
		for (int i = 0; i < effort.length; i++) {
			if (effort[i]==1) {
				eff_page++;
			}
		}
	}
	public void dealEffort(){
		// Produces one digit per achievement, comma-joined, for example "1,0,0,…" with 15 entries,
		// the format loadEffort parses back.
		eff_data=null;
		for (int i = 0; i < effort.length; i++) {
			if(eff_data==null){
				eff_data=""+effort[i];
			}else {
				eff_data=eff_data+","+effort[i];
			}
		}
	}
	public void setEffort(int num){
		if(num>=0&&num<effort.length){
			effort[num]=1;
		}
	}
	public void saveEffort() {
		try {
			LQRms rms = new LQRms();
			// Each player name has its own store, so achievements are kept per player.
			rms.open("effort" + name);
			rms.setRecord("effData", eff_data);
			rms.close();
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public void loadEffort() {
		System.out.println("load effort");
		eff_data = null;
		try {
			LQRms rms = new LQRms();
			rms.open("effort" + name);
			String data = rms.getRecord("effData");
			if (data != null) {
				eff_data = data;
				// Replaces the array, so its length follows the stored data (commas + 1), and a
				// parse failure leaves effort null. With no record, the current flags stay.
				effort=getIntArryWithSign(eff_data);
			}
			rms.close();
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	//-------------------------------
	public void setBox(int num){
		menu.box[num]=1;
	}
	public void dealBox(){
		// Same comma format as dealEffort, built in menu.boxData for saveBox.
		menu.boxData=null;
		for (int i = 0; i < menu.box.length; i++) {
			if(menu.boxData==null){
				menu.boxData=""+menu.box[i];
			}else {
				menu.boxData=menu.boxData+","+menu.box[i];
			}
		}
	}
	public void saveBox() {
		try {
			LQRms rms = new LQRms();
			rms.open("box" + name);
			rms.setRecord("boxData", menu.boxData);
			rms.close();
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public void loadBox() {
		try {
			System.out.println("loadBox");
			menu.boxData = null;
			LQRms rms = new LQRms();
			rms.open("box" + name);
			String data = rms.getRecord("boxData");
			if (data != null) {
				menu.boxData = data;
				// As with loadEffort, the box array takes its length from the stored record.
				menu.box=getIntArryWithSign(menu.boxData);
			}
			rms.close();
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	//----------------------------
	public void dealName(){
		// Joins names, then sex values, then "EOF": names {"A","B","C"} with sexes {0,1,0} give
		// "A,B,C,0,1,0,EOF". Names must not contain ',' or loading misaligns.
		nameData=null;
		for (int i = 0; i < this.array_Name.length; i++) {
			if (nameData == null) {
				nameData = array_Name[i];
			} else {
				nameData = nameData + ',' + array_Name[i];
			}
		}
		for (int i = 0; i < array_sex.length; i++) {
			nameData += "," + array_sex[i];
		}
		nameData += ",EOF";
	}
	public void saveName(){
		try {
			System.out.println("save name");
			LQRms rms = new LQRms();
			// Unlike the other stores, this one is not per player: all three names share "name3".
			rms.open("name3");
			rms.setRecord("nameData", nameData);
			rms.close();
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public void loadName() //从存档读取姓名和性别
	{
		try {
			// The nested catches mean a bad sex value or a missing field is printed, and any
			// entries parsed before it keep their new values.
			try {
				try {
					System.out.println("load name");
					nameData = null;
					LQRms rms = new LQRms();
					rms.open("name3");
					String data = rms.getRecord("nameData");
					if (data != null) {
						nameData = data;
						String[] temp=null;
						for (int i = 0; i < array_Name.length; i++) {
							temp=stringAnalysisWithSign(nameData, ",");
							array_Name[i]=temp[0];
							nameData=temp[1];
						}
						for (int i = 0; i < array_sex.length; i++) {
							temp=stringAnalysisWithSign(nameData, ",");
							array_sex[i]=Integer.parseInt(temp[0]);
							nameData=temp[1];
						}
					}
					rms.close();
				} catch (RecordStoreFullException e) {
					e.printStackTrace();
				} catch (RecordStoreNotFoundException e) {
					e.printStackTrace();
				} catch (RecordStoreNotOpenException e) {
					e.printStackTrace();
				} catch (InvalidRecordIDException e) {
					e.printStackTrace();
				} catch (RecordStoreException e) {
					e.printStackTrace();
				}
				
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		
	}
	//-----------------------------------
	public void clearWordScore(){
		// Resets every stage to locked with no score, except stage 0, which is opened.
		for (int i = 0; i < worldScore.length; i++) {
			for (int j = 0; j < worldScore[0].length; j++) {
				if(i==0&&j==0){
					worldScore[i][j]="1";
				}else {
					worldScore[i][j]="0";
				}
				
			}
		}
		worldData=null;
	}
	public void clearBoneScore(){
		for (int i = 0; i < boneScore.length; i++) {
			for (int j = 0; j < boneScore[0].length; j++) {
				if(i==0&&j==0){
					boneScore[i][j]="1";
				}else {
					boneScore[i][j]="0";
				}
				
			}
		}
		boneData=null;
	}
	public void showWorldScore(){
		
	}
	
	public void missionSetup(){
		// Opens the current world stage or bonus level. With missionNum 7, mission 2 stage 3 is
		// row 17.
		if (gameMode == mode_word) {
			int i = menu.mission * menu.missionNum + menu.stage;
			worldScore[i][0]="1";
		}
		else if (gameMode == mode_bonus) {
			int i=menu.bonus;
			boneScore[i][0]="1";
		}
		
	}
	public void DealWordScore(){
		// Keeps the higher of the stored and current score, with its missionStart value. With no
		// stored score, a world stage records this run, while a bonus level records 0 in both
		// columns.
		if (gameMode == mode_word) {
			int i = menu.mission * menu.missionNum + menu.stage;
			worldScore[i][0]="1";
			if(worldScore[i][1]!=null&&worldScore[i][1]!=""&&worldScore[i][1]!="null"){
				int score=Integer.parseInt(worldScore[i][1]);
				if (pip.totalScore>score){
					worldScore[i][1]=""+pip.totalScore;
					worldScore[i][2]=""+pip.missionStart;
				}
			}else {
				worldScore[i][1]=""+pip.totalScore;
				worldScore[i][2]=""+pip.missionStart;
			}
		}
		else if (gameMode == mode_bonus) {
			int i=menu.bonus;
			boneScore[i][0]="1";
			if(boneScore[i][1]!=null&&boneScore[i][1]!=""&&boneScore[i][1]!="null"){
				int score=Integer.parseInt(boneScore[i][1]);
				if (pip.totalScore>score){
					boneScore[i][1]=""+pip.totalScore;
					boneScore[i][2]=""+pip.missionStart;
				}
			}else {
				boneScore[i][1]=""+0;
				boneScore[i][2]=""+0;
			}
		}
		
	}
	/**
	 * Appends to whichever serial string matches gameMode; other modes add nothing.
	 */
	private void appendWorldData(String str){
		if(gameMode==mode_word){
			if(worldData==null){
				worldData=str;
			}else {
				worldData+=","+str;
			}
			
		}else if (gameMode==mode_bonus) {
			if (boneData==null) {
				boneData=str;
			}else {
				boneData+=","+str;
			}
		}
		
	}
	/**
	 * Rebuilds the string from scratch: 56 rows × 3 = 168 world values or 21 × 3 = 63 bonus
	 * values, row by row.
	 */
	public void creatWorldData(){
		if (gameMode==mode_word) {
			worldData=null;
			for (int i = 0; i < worldScore.length; i++) {
				for (int j = 0; j < worldScore[0].length; j++) {
					appendWorldData(""+worldScore[i][j]);
				}
			}
		}else if (gameMode==mode_bonus) {
			boneData=null;
			for (int i = 0; i < boneScore.length; i++) {
				for (int j = 0; j < boneScore[0].length; j++) {
					appendWorldData(""+boneScore[i][j]);
				}
			}
		}
		
	}
	
	public void saveWordScore(){
		try {
			System.out.println("save bone");
			int i = menu.mission * menu.missionNum + menu.stage;

			LQRms rms = new LQRms();

			// World and bonus data are always written; the arcade score is written only when this
			// run beats the stored best.
			if (gameMode == mode_word) {
				rms.open("worldData7"+name);
				rms.setRecord("worldData", worldData);
			} else if (gameMode == mode_arcad) {
				if (pip.totalScore > arcadData) {
					arcadData = pip.totalScore;
					rms.open("arcadData" + name);
					rms.setRecord("arcadData", "" + arcadData);
				}
			} else if (gameMode == mode_bonus) {
				rms.open("boneData"+name);
				rms.setRecord("boneData", boneData);
			}
			rms.close();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			e.printStackTrace();
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	public void loadArcadScore(){
		try {
			System.out.println("load arcad score");
			LQRms rms=new LQRms();
			rms.open("arcadData" + name);
			String data=rms.getRecord("arcadData");
			if (data!=null) {
				arcadData=Integer.parseInt(data);
			}
			rms.close();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	public void loadBoneScore(){
		// Resetting first means a missing store leaves the defaults, with only the first level
		// open.
		clearBoneScore();
		try {
			LQRms rms=new LQRms();
			rms.open("boneData" + name);
			String data=rms.getRecord("boneData");
			if (data!=null) {
				boneData=data;
				int []num= getIntArryWithSign(boneData);
				int index_bone=0;
				// Fills the table row by row in the same order creatWorldData wrote it.
				for (int i = 0; i < boneScore.length; i++) {
					for (int j = 0; j < boneScore[0].length; j++) {
						boneScore[i][j]=""+num[index_bone];
						index_bone++;
					}
				}
			}
			rms.close();
		} catch (RecordStoreFullException e) 
		{
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) 
		{
			e.printStackTrace();
		} catch (RecordStoreNotOpenException e) 
		{
			e.printStackTrace();
		} catch (InvalidRecordIDException e) 
		{
			e.printStackTrace();
		} catch (RecordStoreException e) 
		{
			e.printStackTrace();
		}
	}
	public void loadWordScore(){
		try {
			System.out.println("load world score");
			clearWordScore();
			System.out.println("name="+name);
			LQRms rms=new LQRms();
			// The store name is tied to the player, so each name has its own world progress.
			rms.open("worldData7"+name);
			String data=rms.getRecord("worldData");
			if (data!=null) {
				worldData=data;
				int []num= getIntArryWithSign(worldData);
				int index_world=0;
				for (int i = 0; i < worldScore.length; i++) {
					for (int j = 0; j < worldScore[0].length; j++) {
						worldScore[i][j]=""+num[index_world];
						index_world++;
					}
				}
				
			}
			
			rms.close();
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	//----------------------------------Lemon Live--------------
	/**
	 * Opens Lemon Live from the High scores screen. It is made once, with the game's fonts.
	 */
	public void showLive(){
		if(live==null){
			live=new LQLemonLive(this, whiteFont, smallFont);
			live.setKeyCode(LQKey.KEY_OK, LQKey.KEY_SOFTL, LQKey.KEY_SOFTR, LQKey.KEY_UP, LQKey.KEY_DOWN, LQKey.KEY_LEFT, LQKey.KEY_RIGHT, '2', '4', '6', '8');
			live.setScreenSize(240, 320);
		}
		isLive=true;
		live.showLiveMenu();
	}
	/**
	 * Keys reach Lemon Live straight from keyPressed. Taps reach it as LQKey bits, which are
	 * handed on as the key codes that make them.
	 */
	private void liveTap(){
		int[] bits={LQKey.DK_SOFT_LEFT,LQKey.DK_SOFT_RIGHT,LQKey.DK_PAD_MIDDLE,LQKey.DK_PAD_UP,LQKey.DK_PAD_DOWN,LQKey.DK_PAD_LEFT,LQKey.DK_PAD_RIGHT};
		int[] codes={LQKey.KEY_SOFTL,LQKey.KEY_SOFTR,LQKey.KEY_OK,LQKey.KEY_UP,LQKey.KEY_DOWN,LQKey.KEY_LEFT,LQKey.KEY_RIGHT};
		// If a key handed on clears isLive, the remaining keys are not passed.
		for(int i=0;i<bits.length&&isLive;i++){
			if(LQKey.isKeyPressed(bits[i]))live.keyPressed(codes[i]);
		}
	}
	public void resumeGame(){
		// Clears keys so the key that closed Lemon Live does not also act on the menu.
		isLive=false;
		LQKey.clearKey();
	}
	public void selectUser(byte index){
		// The index is ignored; the Lemon Live menu is just shown again.
		live.showLiveMenu();
	}
	public String getScores(){
		// Reports menu.scr_world as text.
		return ""+menu.scr_world;
	}
	public boolean[] getAchivment(){
		// Turns the achievement flags into booleans, one per entry in effort.
		boolean[] b=new boolean[effort.length];
		for(int i=0;i<b.length;i++){
			b[i]=effort[i]==1;
		}
		return b;
	}
	//----------------------------------Bluetooth--------------
	public void clientJoin(){
		
		
	}
	public void connectReady(){
		// Once linked, both sides go to the state where the server sends the level and the client
		// sends its name.
		menu.setMenuState(100);
		gameStateChange(state_sendMission_information);
	}
	public void blutoohSend(String str){
		if(!isBlueTooth)return ;
			// linkCase 1 sends through the server side and 2 through the client side; any other
			// value sends nothing.
			if(menu.linkCase==1){
				blu_server.send(str);
			}else 
				if(menu.linkCase==2){
					blu_client.send(str);

				}		
	}
	public void blutoothClose(){
		if(!isBlueTooth)return ;
		// Cleared before closing, so blutoohSend and receive ignore any further traffic.
		isBlueTooth=false;
			if(menu.linkCase==1){	
				if(blu_server!=null)blu_server.close();
			}else 
				if(menu.linkCase==2){
					if(blu_client!=null)blu_client.close();
				}
			blu_pause=0;
			isPause=false;
			menu.linkCase=0;
			System.out.println("blutooth close");
	}
	public void bluSendClose(){
		blutoohSend(str_close);
	}
	public  void error(String error,byte errorType) {
		System.out.println("error="+error);
		this.str_bluError=error;
		blr_error=errorType;
		// In the menu, the link is closed and the error screen (16) is shown unless
		// isBluCloseInMenu. During a game, play is torn down through state_restat first, then the
		// link is closed the same way.
		if(game_state==state_menu){
			isBluCloseSend=false;
			isBluCloseRevice=false;
			if(!isBluCloseInMenu){
				System.out.println("55555555555555555555555555");
				blutoothClose();
				menu.setMenuState(16);
			}
		} else{
			isPause=false;
			gameStateChange(state_restat);
			if(isBlueTooth)	
			if(!isBluCloseRevice)
			isBluCloseSend=true;
			blutoothClose();
			if(!isBluCloseInMenu){
				System.out.println("66666666666666666666");
				menu.setMenuState(16);
			}
		}
	}
	public  void receive(byte[] data) { //蓝牙的接收数据都在这儿
		
		if(!isBlueTooth) return ;
		str_bluData=null;
		// Messages are trimmed text; the three control strings are checked first, and anything
		// else is read according to the current state.
		str_bluData=new String(data).trim();
		if(str_bluData==null) return;
		
		if(str_bluData.equals(str_lock)){
			isPause=true;
			menu.choose = 0;
			// Records a peer lock only when this side has not already paused, so the first pause
			// keeps ownership.
			if(blu_pause==0)blu_pause=blu_locked;
			pip.isFast=false;
			pip.isBluFast=false;
			keyReleased(Canvas.KEY_NUM0);
			LQKey.clearKey();
		}else if(str_bluData.equals(str_unLock)){
			isPause=false;
			menu.isPauseHelp=false;
			menu.isShowMakeSure=false;
			blu_pause=0;
		}else if (str_bluData.equals(str_close)) {
			isPause=true;
			isBluCloseRevice=true;
			// A close during the ready screen returns to the menu at once; during play the game
			// just stays paused.
			if(game_state==state_mission_infomation){
				isPause=false;
				gameStateChange(state_restat);
			}
		}else {		
			if (str_bluData.equals("showtime")) {
				isShowTime=true;
			}		
		switch (game_state) {
		case state_game_run:
			if (str_bluData.equals("showtime")||str_bluData.endsWith("receiveOk")) {
				}else{
					// A ":EOF" message carries a leading number for ItemPlayer1, and the rest is
					// matched against the move strings. For "4:x:EOF", ItemPlayer1 becomes 4 and
					// "x:EOF" is compared.
					if (str_bluData.endsWith(":EOF")) {
						String[] temp=stringAnalysis(str_bluData);
						pip.ItemPlayer1=Integer.parseInt(temp[0]);
						str_bluData=temp[1];
					}
					if (str_bluData.equals(pip.moveUp)) {
						pip.isPlayer2Up=true;
					}
					if (str_bluData.equals(pip.moveDown)) {
						pip.isPlayer2Down=true;
					}
					if (str_bluData.equals(pip.moveLeft)) {
						pip.isPlayer2Left=true;
					}
					if (str_bluData.equals(pip.moveRight)) { 
						pip.isPlayer2Right=true;
					}
					if (str_bluData.equals(pip.PressM)) {
						pip.isPlayer2Mid=true;
					}
					if (str_bluData.equals(pip.pressFast)) {
						pip.isBluFast=true;
					}
					// Each message drives the peer's input once and then resets it, so every move
					// arrives as a single press.
					pip.updataPlayer2();
					pip.resetPlayer2();
				}
			break;
		case state_mission_infomation:
			if (str_bluData.endsWith("play1ok")) {
				isReadyServer=true;
			}else if (str_bluData.endsWith("play2ok")) {
				isReadyClient=true;
			}else if(str_bluData.endsWith("receiveOk")){
				
				isReceiveOk=true;
			}
			// The second ready message unpauses and hides the dialog; upData then starts play on
			// its next frame.
			if (isReadyClient&&isReadyServer) {
				menu.isShowMakeSure=false;
				isPause=false;
			}
			break;
		case state_sendMission_information:
			// The client parses the server's "mission:stage:mode:arcad:name:EOF" in order.
			// "1:3:1:0:P1:EOF" gives mission 1, stage 3, world mode, arcad 0 and nextName "P1".
			// Out-of-range values drop the message.
			if(menu.linkCase==2){
			String[] temp= stringAnalysis(str_bluData);
			int recvMission=Integer.parseInt(temp[0]);
			str_bluData=temp[1];
			temp= stringAnalysis(str_bluData);
			int recvStage=Integer.parseInt(temp[0]);
			str_bluData=temp[1];
			temp= stringAnalysis(str_bluData);
			int recvMode=Integer.parseInt(temp[0]);
			str_bluData=temp[1];
			temp= stringAnalysis(str_bluData);
			int recvArcad=Integer.parseInt(temp[0]);
			str_bluData=temp[1];
			if(!isMissionInRange(recvMission, recvStage, recvMode, recvArcad)){
				str_bluData=null;
				break;
			}
			menu.mission=recvMission;
			menu.stage=recvStage;
			gameMode=recvMode;
			menu.arcad=recvArcad;
			temp= stringAnalysis(str_bluData);
			nextName=temp[0];
			str_bluData=null;
			menu.setMenuState(100);
			gameStateChange(state_game_init);
			}else 
				if(menu.linkCase==1)
				{
					// The server reads the client's "name:EOF" and keeps the name as nextName.
					String[] temp= stringAnalysis(str_bluData);
					//--------------------------------------------
					temp= stringAnalysis(str_bluData);
					nextName=temp[0];
					str_bluData=null;
					//--------------------------------------------					
				}
			break;
		default:
			break;
		}
		}
	}
	private boolean isMissionInRange(int mission, int stage, int mode, int arcad){
		// Rejects negatives, arcad above 15, mission or stage of 56 or more, and unknown modes.
		// The row must also fit: with missionNum 7, mission 7 stage 6 is row 55 and is accepted,
		// but mission 8 is rejected.
		if(mission<0||stage<0||arcad<0||arcad>15) return false;
		if(mission>=worldScore.length||stage>=worldScore.length) return false;
		if(mode!=mode_word&&mode!=mode_arcad&&mode!=mode_classic&&mode!=mode_bonus) return false;
		int i=mission*menu.missionNum+stage;
		return i>=0&&i<worldScore.length;
	}
	public  void serviceSearchCompleted(String[] str) {
		// No services found moves to screen 16 only from screen 14; found names are kept for the
		// menu, which then shows screen 17.
		if (str==null) {
			if(menu.state_menu==14)menu.setMenuState(16);
		}else {
			menu.str_blueServiceName=null;
			menu.str_blueServiceName=str;
			menu.setMenuState(17);
		}
		
	}


	protected void pointerPressed(int x, int y) 
	{
		//-----------中断开关
		if(isStop){
			keyPressed(Canvas.KEY_NUM5);
			return ;
		}
		
		//-------------------
		if(menu.state_menu==6
				||menu.state_menu==26
				||menu.state_menu==8 
				||isPause)return ;
		if(pip!=null){
			if(pip.pipState==pip.state_win) return ;
			if(pip.pipState==pip.state_lose) return ;
		}
		
		my_joystick.pointerPressed(x, y);
	}
	protected void pointerDragged(int x, int y) {
		
		if(menu.state_menu==6
				||menu.state_menu==26
				||menu.state_menu==8 
				||isPause)return ;
		
		if(pip!=null){
		if(pip.pipState==pip.state_win) return ;
		if(pip.pipState==pip.state_lose) return ;
		}
		my_joystick.pointerDragged(x, y);
	}
	
	protected void pointerReleased(int x, int y) 
	{
		boolean processed = false;
		
		if(menu.state_menu==6) //主菜单界面
		{
			// Because x >= 198 is taken here, the centre rows below only respond for x from 51 to
			// 197.
			if(x >= 198)
			{ //判断右边
				if(y <= 42)
				{ //点击屏幕右上角
					menu.showAbout();
				}
				else if(y >= 278)
				{ //点击屏幕右下角
					menu.selectedExit();
				}
			}
			else if(x >= 51 && x <= 236)
			{ //点击屏幕中央
				// With Bluetooth its row is the second, and the rows below it are one row lower.
				// Five rows show at a time, so a row holds the entry counted from chooseStart.
				int sp = menu.isHaveBlueTooth ? 30 : 0;
				// Rows are 30 pixels apart and 22 tall, and r adds the scroll. With chooseStart 1,
				// a tap at y 95 gives r 125, which is Bluetooth when shown and high scores
				// otherwise.
				int r = y + menu.chooseStart * 30;
				if(r >= 80 && r<= 102)
				{ //单人模式
					menu.selectSinglePlayer();
				}
				else if(sp > 0 && r >= 110 && r<= 132)
				{ //蓝牙
					menu.selectBlueTooth();
				}
				else if(r >= 110 + sp && r<= 132 + sp)
				{ //排行榜
					menu.selectHighscores();
				}
				else if(r >= 140 + sp && r<= 162 + sp)
				{ //帮助
					menu.selectHelp();
				}
				else if(r >= 170 + sp && r<= 192 + sp)
				{ //额外内容
					menu.selectExtras();
				}
				else if(r >= 200 + sp && r<= 222 + sp)
				{ //设置
					menu.selectOptions();
				}
			}
		}
		else if(menu.state_menu==26) //玩家选择
		{
			if(x >= 51 && x <= 236)
			{ 
				if(y >= 80 && y<= 102)
				{ 
					menu.selectPlayer(0);
				}
				else if(y >= 110 && y<= 132)
				{
					menu.selectPlayer(1);
				}
				else if(y >= 140 && y<= 162)
				{
					menu.selectPlayer(2);
				}
			}
		}
		else if(menu.state_menu == 8)
		{ //关卡选择
			if(x >= 51 && x <= 236)
			{
				if(y >= 80 && y<= 102)
				{ //world
					menu.selectSinalWorld();
				}
				else if(y >= 110 && y<= 132)
				{ //arcade
					menu.selectSinalArcade();
				}
				else if(y >= 140 && y<= 162)
				{ //bonus
					menu.selectSinalBonus();
				}
				else if(y >= 170 && y<= 192)
				{ //classic
					menu.selectSinalClassic();
				}
			}
		}
		else if (isPause) 
		{
			if(menu.isPauseHelp)
			{
				//系统按键
				System.out.println("We are in help");
				// In pause help, taps above y 275 page with left and right keys by screen side; on
				// the bottom strip, the right side acts as soft-right.
				if(y < 275)
				{
					if(x <= 70)
					{
						LQKey.keyPressed(LQKey.KEY_LEFT);
						LQKey.keyReleased(LQKey.KEY_LEFT);
					}
					else if(x >= 200)
					{
						LQKey.keyPressed(LQKey.KEY_RIGHT);
						LQKey.keyReleased(LQKey.KEY_RIGHT);
					}
				}
				else
				{
					if(x >= 200)
					{
						LQKey.keyPressed(LQKey.KEY_SOFTR);
						LQKey.keyReleased(LQKey.KEY_SOFTR);
					}
				}
			}
			else if(x >= 51 && x <= 236)
			{
				if(y >= 100 && y<= 122)
				{ //继续
					menu.selectPauseResume();
				}
				else if(y >= 130 && y<= 152)
				{ //重试
					menu.selectPauseRestart();
				}
				else if(y >= 160 && y<= 182)
				{ //帮助
					menu.selectPauseHelp();
				}
				else if(y >= 190 && y<= 212)
				{ //主菜单
					menu.selectPauseMainMenu();
				}
				else if(y >= 220 && y<= 242)
				{ //退出
					menu.selectPauseExit();
				}
			}
		}
		else
		{
			if(pip != null && pip.pipState == Pridavo.state_win)
			{
				if(x >= 51 && x <= 236)
				{
					if(y >= 200 && y<= 222)
					{ //下一关
						menu.selectWinNext();
					}
					else if(y >= 230 && y<= 252)
					{ //重试
						menu.selectWinRestart();
					}
					else if(y >= 260 && y<= 282)
					{ //回主菜单
						menu.selectWinMainMenu();
					}
				}
			}
			else if(pip != null && pip.pipState == Pridavo.state_lose)
			{
				if(x >= 51 && x <= 236)
				{
					if(y >= 200 && y<= 222)
					{ //过关
						menu.selectLoseSkip();
					}
					else if(y >= 230 && y<= 252)
					{ //重试
						menu.selectLoseRestart();
					}
					else if(y >= 260 && y<= 282)
					{ //回主菜单
						menu.selectLoseMainMenu();
					}
				}
			}
			else
			{ //游戏运行时的点击区域
				my_joystick.pointerReleased(x, y);
				processed = true;
			}
		}
		
		// Bottom-strip taps that no screen handled are replayed to the joystick as a press and a
		// release.
		if(!processed && y > 275) //底部按键区域
		{
			my_joystick.pointerPressed(x, y);
			my_joystick.pointerReleased(x, y);
		}
	}
}
