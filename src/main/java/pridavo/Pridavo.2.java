package pridavo;

import animation.Actor;

import game.Mycavans;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Pridavo {
	Mycavans mc;
	public boolean isOverLoad;
	private int[] hinderMission;
	int prpeLength;
	int[][] prpe;
	int screenShowLength;
	int[][] uiHand;
	int uiX1,uiX2,uiX3,uiY1,uiY2;
	Image[] img_Pridavo,img_Dpiple;
	int pridavoNum;
	Image[] img_Begin,img_End,img_cross,img_nlight;
	Image[] img_Ring,img_BluRing,img_GrnRing,img_PupRing,img_RedRing,img_YlwRing,img_DRing;
	Image[] img_Light;
	int lightNum;
	Image[] img_Ground;
	Image[] img_WaterOut;
	Image img_bg;
	Image[] img_wrikle,img_choose;
	Image img_num,img_disable,img_swith,img_button;
	Image[] img_ui,img_single,img_hinder,img_sink,img_hand,img_teach;
	Image[] img_broken,img_redGround,img_bangshou;
	Image[] img_tunnel,img_arrow;
	Image img_change;
	Image[] img_sendNum;
	Image[] img_screenShow;
	Image img_pump,img_black;
	Image img_bossAttack,img_bossSmall,img_bossFire,img_bossMagic;
	Image img_plus,img_star,img_bomb,img_random,img_bossAppear;
	Image img_leftKey,img_forward,img_boxStar;	
	int[] bossApp;
	Graphics bg;
	Actor act_flow,act_spring,act_star,act_starFlash,act_gear,act_hider,act_bossAttack,act_bomb,act_ball,act_wave;	
	int win_mode;
	static int win_add = 2;
	
	public void initRes(){
		try{
			resetRes();			
			loadMission();
			// loadMission and InitMission must run before the arrays below are sized, since
			// pridavoNum, lightNum and the prpe table used further down are expected to be set by
			// then.
			InitMission();			
			img_Pridavo = new Image[pridavoNum];	
			img_Dpiple = new Image[pridavoNum];
			img_Light = new Image[lightNum];
			mc.setScreenShow("stage 4");	
			
			if(mc.menu.mission == 3){//9
				img_Ground = new Image[9];
			}else if(mc.menu.mission == 7){
				img_Ground = new Image[5];
			}else{
				img_Ground = new Image[4];
			}
			// Index 0 is left null on purpose, so code that draws these images must skip or never
			// use index 0. The same holds for the Dpipe, open, exit, cross and light arrays.
			for(int i=0;i<pridavoNum;i++){
				if(i==0){
					img_Pridavo[i] = null;
				}else{
					img_Pridavo[i] = Image.createImage("/pipe"+i+"_lv1.png");
				}
			}
			for(int i=0;i<img_Dpiple.length;i++){
				if(i==0){
					img_Dpiple[i] = null;
				}else{
					img_Dpiple[i] = Image.createImage("/Dpipe"+i+"_lv1.png");
				}
			}
			mc.setScreenShow("stage 5");	
			for(int i=0;i<img_Begin.length;i++){
				if(i==0){
					img_Begin[i] = null;
				}else{
					img_Begin[i] = Image.createImage("/open"+i+"_lv1.png");
				}
			}
			for(int i=0;i<img_End.length;i++){
				if(i==0){
					img_End[i] = null;
				}else{
					img_End[i] = Image.createImage("/exit"+i+"_lv1.png");
				}
			}
			
			for(int i=0;i<img_cross.length;i++){
				if(i==0){
					img_cross[i] = null;
				}else{
					img_cross[i] = Image.createImage("/cross"+i+"_lv1.png");
				}
			}
			
			// The five colored ring arrays share the length of img_Ring, so resetRes must keep all
			// six the same size.
			for(int i=0;i<img_Ring.length;i++){
				img_Ring[i] = Image.createImage("/ring"+i+"_lv1.png");
				img_BluRing[i] = Image.createImage("/Bring"+i+"_lv1.png");
				img_GrnRing[i] = Image.createImage("/Gring"+i+"_lv1.png");
				img_PupRing[i] = Image.createImage("/Pring"+i+"_lv1.png");
				img_RedRing[i] = Image.createImage("/Rring"+i+"_lv1.png");
				img_YlwRing[i] = Image.createImage("/Yring"+i+"_lv1.png");
			}
			for(int i=0;i<img_DRing.length;i++){
				img_DRing[i] = Image.createImage("/Dring"+i+"_lv1.png");
			}
			
			mc.setScreenShow("stage 6");
			
			for(int i=0;i<img_Light.length;i++){
				if(i==0){
					img_Light[i] = null;
				}else{
					img_Light[i] = Image.createImage("/light"+i+"_lv1.png");	
				}
				
			}			
				
			for(int i=0;i<img_Ground.length;i++){	
				// Index 3 always uses one shared file. Every other index goes through
				// creatMissionPic. Mission 3 allocates 9 entries, mission 7 allocates 5, and all
				// others allocate 4.
				if(i==3){
					img_Ground[i] = Image.createImage("/ground3_lv.png");
				}else{	
					img_Ground[i] = creatMissionPic("/ground"+i+"_lv");
				}
			}			
			for(int i=0;i<img_WaterOut.length;i++){
				img_WaterOut[i] = Image.createImage("/waterout_"+i+".png");
			}	
			
			mc.setScreenShow("stage 7");
			
			for(int i=0;i<img_sink.length;i++){			
				img_sink[i] = Image.createImage("/shuicao"+i+".png");
			}			
			mc.setScreenShow("stage 7.1");
			for(int i=0;i<img_redGround.length;i++){			
				img_redGround[i] = Image.createImage("/red_ground"+i+".png");
			}	
			mc.setScreenShow("stage 7.2");
			for(int i=0;i<img_arrow.length;i++){			
				img_arrow[i] = Image.createImage("/arrow"+i+".png");
			}
			mc.setScreenShow("stage 7.3");
			for(int i=0;i<img_nlight.length;i++){			
				img_nlight[i] = Image.createImage("/nlight"+i+".png");
			}		
			mc.setScreenShow("stage 7.4");
			for(int i=0;i<img_broken.length;i++){			
				img_broken[i] = Image.createImage("/broken"+i+".png");
			}		
			mc.setScreenShow("stage 7.5");
			// This builds a full-screen 240x320 black overlay, which CreateAlphaImage then turns
			// translucent with alpha 0xBB. The fill must come before that conversion.
			img_black = Image.createImage(240, 320); 
			mc.setScreenShow("stage 7.6");
			bg = img_black.getGraphics();
			bg.setColor(0);
			mc.setScreenShow("stage 7.7");
			bg.fillRect(0, 0, 240, 320);
			img_black = mc.CreateAlphaImage(0xBB000000,img_black);
			mc.setScreenShow("stage 8");

			if(mc.menu.mission == 0){
				hinderMission = new int[]{1,1,0,1,0,0};
			}else if(mc.menu.mission == 1){
				hinderMission = new int[]{1,1,1,1,0,0};
			}else if(mc.menu.mission == 2){
				hinderMission = new int[]{1,1,1,0,0,0};
			}else if(mc.menu.mission == 3){
				hinderMission = new int[]{1,1,1,0,0,0};
			}else if(mc.menu.mission == 4){
				hinderMission = new int[]{1,1,1,0,0,0};
			}else if(mc.menu.mission == 5){
				hinderMission = new int[]{1,1,0,1,0,0};
				act_ball = new Actor("/ball.dat","/ball.png");
				act_ball.changeAction(1, -1);
			}else if(mc.menu.mission == 6){
				hinderMission = new int[]{1,0,0,1,0,0};
			}else if(mc.menu.mission == 7){
				hinderMission = new int[]{1,1,0,1,0,0};
			}
			
			mc.setScreenShow("stage 9");
			for(int i=0;i<img_hinder.length;i++){
				// hinderMission gets a value only for missions 0 to 7. Any other mission leaves it
				// null or holding an older value, and then this loop fails or loads the wrong set.
				// Only entries marked 1 are loaded; the rest of img_hinder stays null.
				if(hinderMission[i]==1){
					System.out.println("i="+i);
					img_hinder[i] = creatMissionPic("/hinder"+i+"_lv");
				}
			}
			
			if(mc.menu.mission == 6){
				// Mission 6 marks hinder index 3 with 1, so img_hinder[3] is loaded before it is
				// handed to the actor.
				act_hider = new Actor("/hinder.dat",img_hinder[3]);
			}
			

			for(int i=0;i<img_hand.length;i++){			
				img_hand[i] = Image.createImage("/hand"+i+".png");
			}
			
			for(int i=0;i<img_single.length;i++){			
				img_single[i] = Image.createImage("/single"+i+".png");
			}
			
			for(int i=0;i<img_tunnel.length;i++){			
				img_tunnel[i] = Image.createImage("/tunnel"+i+".png");
			}
			
			for(int i=0;i<img_ui.length;i++){			
				img_ui[i] = Image.createImage("/ui"+i+".png");
			}
			for(int i=0;i<img_teach.length;i++){
				img_teach[i] = Image.createImage("/teach"+i+".png");
			}
			for(int i=0;i<img_sendNum.length;i++){
				// The number and bangshou files are numbered from 1, so array index i maps to file
				// i+1.
				img_sendNum[i] = Image.createImage("/number_"+(i+1)+".png");
			}
			for(int i=0;i<img_bangshou.length;i++){
				img_bangshou[i] = Image.createImage("/bangshou"+(i+1)+".png");
			}
			
			screenShowLength = 0;
			if(mc.menu.mission == 0){
				screenShowLength = 4;
			}else if(mc.menu.mission == 2){
				screenShowLength = 3;
			}else if(mc.menu.mission == 4){
				screenShowLength = 7;
			}else if(mc.menu.mission == 6){
				screenShowLength = 4;
			}else if(mc.menu.mission == 7){
				screenShowLength = 2;
			}
			mc.setScreenShow("stage 10");

			if(screenShowLength!=0){
				img_screenShow = new Image[screenShowLength];
				for(int i=0;i<screenShowLength;i++){
					// Screen files are named by screen index and by mission number plus one. A
					// screenShowLength of 0 loads none and leaves img_screenShow as it was.
					img_screenShow[i] = Image.createImage("/screen"+i+"_lv"+(mc.menu.mission+1)+".png");
				}
			}
			
			for(int i=0;i<img_choose.length;i++){
				img_choose[i] = Image.createImage("/chose"+i+".png");
			}
			
			for(int i=0;i<img_wrikle.length;i++){			
				img_wrikle[i] = Image.createImage("/wrikle_"+i+".png");
			}

			img_disable = Image.createImage("/disable.png");
			img_swith = Image.createImage("/swith.png");
			img_change = Image.createImage("/change.png");
			img_num = Image.createImage("/number.png");
			img_pump = Image.createImage("/pump.png");
			mc.setScreenShow("stage 11");
			
			img_star = Image.createImage("/star.png");		
			// In add mode the counter icon is the plus image; in any other mode the step image
			// goes into the same field.
			if(win_mode==win_add){
				img_plus = Image.createImage("/plus.png");
			}else{
				img_plus = Image.createImage("/step.png");
			}
			img_bomb = Image.createImage("/bomb.png");
			img_random = Image.createImage("/random.png");
			img_leftKey = Image.createImage("/rightKey.png");
			img_forward = Image.createImage("/button_fwd.png");
			img_button = Image.createImage("/button.png");
			img_boxStar = Image.createImage("/box_star.png");
			
			act_bomb = new Actor("/bomb.dat",img_bomb);
			act_bomb.setLoop(1);	
			
			act_star = new Actor("/star.dat",img_star);				
			act_starFlash = new Actor("/star.dat",img_star);
			act_starFlash.changeAction(1,1);

			// The wave, flow and spring actors all use img_wrikle[3], so img_wrikle needs at least
			// 4 entries.
			act_wave = new Actor("/shuiliu.dat",img_wrikle[3]);
			act_wave.changeAction(1, -1);
			act_flow = new Actor("/shuiliu.dat",img_wrikle[3]);	
			act_spring = new Actor("/shuiliu.dat",img_wrikle[3]);		
			mc.setScreenShow("stage 12");
			
			img_bg = Image.createImage("/bg_lv"+(int)(mc.menu.mission+1)+".png");	
			if(mc.menu.mission<7){
				// Mission 7 has no boss attack image and shows the win picture in the small-boss
				// slot instead.
				img_bossAttack = Image.createImage("/boss_attack_lv"+(int)(mc.menu.mission+1)+".png");
				img_bossSmall = Image.createImage("/boss_small_lv"+(int)(mc.menu.mission+1)+".png");
			}else{
				img_bossSmall = Image.createImage("/man_win.png");
			}
			mc.setScreenShow("stage 13");
			if(mc.menu.mission==0||mc.menu.mission==1||mc.menu.mission==2){
				act_bossAttack = new Actor("/boss_action"+(int)(mc.menu.mission+1)+".dat","/boss_action"+(int)(mc.menu.mission+1)+".png");
				act_bossAttack.setLoop(1);
				
				if(mc.menu.mission==0){
					img_bossAppear = Image.createImage("/bossapear0.png");
				}else if(mc.menu.mission==1){
					img_bossAppear = Image.createImage("/bossapear1.png");
				}else if(mc.menu.mission==2){
					img_bossAppear = Image.createImage("/bossapear2.png");
				}
			}else if(mc.menu.mission==3){
				img_bossFire = Image.createImage("/boss_action4.png");
				img_bossAppear = Image.createImage("/bossapear1.png");
			}else if(mc.menu.mission==4){
				img_bossFire = Image.createImage("/boss_action5.png");
				img_bossMagic = Image.createImage("/black.png");
				img_bossAppear = Image.createImage("/bossapear3.png");
			}else if(mc.menu.mission==5){
				img_bossAppear = Image.createImage("/bossapear3.png");
			}else if(mc.menu.mission==6){
				img_bossAppear = Image.createImage("/bossapear2.png");
				img_bossFire = Image.createImage("/boss_action7.png");
			}
			

			// Mission 3 uses the gear actor in place of initAllScreenShow.
			if(mc.menu.mission==3){
				act_gear = new Actor("/gear.dat","/gear.png");
			}else{
				initAllScreenShow();
			}		
			mc.setScreenShow("stage 14");
			// Only missions below 7 load img_bossAppear; on mission 7 it stays null, so this block
			// must keep the same guard or getWidth throws.
			if(mc.menu.mission<7){
				// One slot per image width across the 240-pixel screen plus three spares. For a
				// 60-pixel image that is 240/60+3 = 7 entries, starting one width to the left at
				// -60.
				int num = 240/img_bossAppear.getWidth()+3;
				bossApp = new int[num];
				for(int i=0;i<num;i++){
					bossApp[i] = (i-1)*img_bossAppear.getWidth();
				}
			}
			mc.setScreenShow("stage 15");
			uiX1 = 90;
			uiX2 = 150;
			uiX3 = 30;
			// Both UI rows come from the height of img_ui[0]. For a 40-pixel image uiY1 = 17 and
			// uiY2 = 35.
			uiY1 = (int)(img_ui[0].getHeight()/2)-3;
			uiY2 = img_ui[0].getHeight()-5;
			mc.setScreenShow("stage 16");
			// Slots 0 to 3 form a 2x2 grid, with columns uiX1/uiX2 and rows uiY1/uiY2. uiHand must
			// already hold at least 8 rows of 2 entries; it is not allocated here.
			uiHand[0][0] = uiX1;
			uiHand[0][1] = uiY1;
			uiHand[1][0] = uiX2;
			uiHand[1][1] = uiY1;
			uiHand[2][0] = uiX1;
			uiHand[2][1] = uiY2;
			uiHand[3][0] = uiX2;
			uiHand[3][1] = uiY2;
			mc.setScreenShow("stage 17");			
			// Slots 4 and 5 take columns 3 and 4 of the last two prpe rows, so prpe needs at least
			// two rows and five columns by this point, or an ArrayIndexOutOfBoundsException is
			// thrown.
			uiHand[4][0] = prpe[prpeLength-2][3];
			uiHand[4][1] = prpe[prpeLength-2][4];
			uiHand[5][0] = prpe[prpeLength-1][3];
			uiHand[5][1] = prpe[prpeLength-1][4];
			uiHand[6][0] = 120;
			// The sink image is drawn at the bottom edge, 2 pixels above the 320-pixel screen
			// height, so the marker is placed at its top.
			uiHand[6][1] = 318 - img_sink[0].getHeight();
			uiHand[7][0] = 120;
			uiHand[7][1] = 5;
			mc.setScreenShow("stage 18");
			// This is set only after every load succeeds. If any IOException occurs it stays as it
			// was and the partial load is just printed.
			isOverLoad = true;
		}catch(IOException e){
			e.printStackTrace();
		}
		
	}
	/**
	 * This drops references so that System.gc can reclaim the images. Arrays not listed here, such
	 * as img_End and img_broken, keep their images.
	 */
	public void releaseRes() {
		img_Pridavo = null;
		img_Dpiple = null;
		img_Begin = null;
		img_Ring = null;
		img_BluRing = null;
		img_GrnRing = null;
		img_PupRing = null;
		img_RedRing = null;
		img_YlwRing = null; 
		img_DRing = null;
		img_Light = null;
		img_Ground = null;
		img_WaterOut = null;
		img_bg = null;
		img_wrikle = null;
		img_choose = null;
		img_num = null;	
		img_sink = null;
		img_hinder = null;
		img_disable = null;
		img_cross = null;
		img_swith = null;
		img_hand = null;
		img_single = null;
		img_arrow = null;
		img_tunnel = null;
		img_ui = null;	
		img_change = null;
		img_pump = null;
		img_bossAttack = null;
		img_bossSmall = null;
		img_bossFire = null;
		img_bossMagic = null;
		img_star = null;
		img_screenShow = null;
		img_teach = null;
		img_sendNum = null;
		img_plus = null;
		img_bomb = null;
		img_random = null;
		img_bossAppear = null;
		img_forward = null;
		img_leftKey = null;	
		img_button = null;	
		img_boxStar = null;
		img_redGround = null;
		img_bangshou = null;
		
		act_flow = null;
		act_spring = null;
		act_star = null;
		act_hider = null;
		act_bossAttack = null;

		img_nlight = null;
		act_wave = null;
		
		isOverLoad = false;
		System.gc();
	}
	/**
	 * This sets the array sizes and counts that initRes depends on, so it must run first. Each
	 * call swaps in fresh empty arrays, throwing away any images already loaded.
	 */
	public void resetRes() {
		pridavoNum = 10;
		img_Begin = new Image[5];
		img_End = new Image[5];
		img_cross = new Image[5];
		img_nlight = new Image[5];
		img_Ring = new Image[3];
		img_BluRing = new Image[3];
		img_GrnRing = new Image[3];
		img_PupRing = new Image[3];
		img_RedRing = new Image[3];
		img_YlwRing = new Image[3];
		img_DRing = new Image[3];
		lightNum = 9;
		img_WaterOut = new Image[4];
		img_wrikle = new Image[5];
		img_choose = new Image[2];
		img_ui = new Image[2];
		img_single = new Image[4];
		img_hinder = new Image[6];
		img_sink = new Image[2];
		img_hand = new Image[4];
		img_tunnel = new Image[4];
		img_arrow = new Image[4];
		img_sendNum = new Image[4];	
		img_redGround = new Image[2];
		img_bangshou = new Image[4];
		img_broken = new Image[4];	
		img_teach = new Image[2];
	}
}
