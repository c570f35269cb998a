/*
 * Runs the game's front end as a state machine keyed on state_menu: updata() reads keys and
 * changes state each tick, and draw(g) paints the current screen. Screens change in one of two
 * ways. setMenuState switches at once, resets the per-screen counters and runs entry actions. A
 * slide instead pairs initMenuTargMoveUp/Down with setNextState: menuMove eases menuY off screen,
 * switches to the stored state there, then slides the new screen in from the other side. Menu
 * images load on a worker thread that updataLoadMenuRes starts while the loading bar counts
 * index_menu to 100, and ReleaeMenuRes drops the per-screen images again. Choices are written into
 * mission, stage, arcad, bonus and mc.gameMode, and control passes to the game through
 * mc.gameStateChange.
 */
package game;

import animation.DirectGraphics;
import animation.DirectUtils;

import com.lq.ext.BLClient;
import com.lq.ext.BLServer;
import com.lq.util.LQFont;
import com.lq.util.LQKey;
import com.lq.util.LQLanguage;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import pridavo.Pridavo;

public class Menu {
       
        Mycavans mc;
        /**
         * Cursor of the current screen. Its meaning depends on the screen: a list row, a stage
         * key, a help page, and in drawBossStory a frame counter. setMenuState resets it to 0, so
         * any value that must survive a state change is assigned after the setMenuState call.
         */
        public int choose;
        
        private final int tl = 80-60;
        private final int tr = 80-60+4;
        private final int bl = 36;
        private final int br = 40;
        private final int vh = 3;
        private final int th = 77-60;
        private final int bh = 93-60;
        
        //定义菜单状态
        public int state_menu;
        /**
         * Per-state tick counter, reset to 0 by setMenuState. It times the logo and copy splash
         * (more than 35 ticks), holds the 0..100 loading progress, and on its first tick in About
         * it triggers initAbout.
         */
        int index_menu;
         
        /**
         * Horizontal offset of the wave strip. drawWave adds 16 per call and wraps it to 0 once it
         * passes 240.
         */
        int index_show;
        //选择地图状态
        public final int stateChooseWorldMission = 1;
        /**
         * State values are what state_menu holds. Those used as case labels in draw and updata
         * must differ from one another, or the switch statements do not compile.
         */
        public final int stateChooseWorldStage = 2;
        
        //初始化状态
        public final int stateInitLogo = 3;
        /**
         * The copy splash: stateInitCopy loads an image during draw, and stateDrawCopy shows it on
         * a red fill for 36 ticks before going on to stateInitCover.
         */
        public final int stateInitCopy = 37;
        public final int stateDrawCopy = 38;
        /**
         * stateInitCover is handled inside draw: it drops the logo, loads the cover and the text
         * table, then moves to the sound question.
         */
        public final int stateInitCover = 35;
        public final int stateClearCover = 36;
        public final int stateLoadFont = 39;
        
        //绘制状态
        public final int statedrawLogo = 4;
        
        //加载界面状态
        public final int stateLoadMenuRes = 5;
        
        //是否需要音乐状态
        public final int stateHaveMusic = 7;
        public final int stateNull = 9;
        
        //主菜单状态
        public final int stateMainMenu = 6;
        
        //单人游戏状态
        public final int stateSinalPlay = 8;
        public final int stateHelp = 9;
        public final int stateAbout = 10;
        public final int stateExit = 11;
        public final int stateBlueTooth = 12;
        public final int stateBlueCreat = 13;
        public final int stateBlueJoin = 14;
        public final int stateBluePlay = 15;
        public final int stateBlueLinkError = 16;
        public final int stateBlueChooseServer = 17;
        /**
         * Cover screen; the centre key starts menu resource loading.
         */
        public final int stateCover = 18;
        public final int stateChooseArcade = 19;
        public final int stateChooseBonusCase = 20;
        public final int stateChooseBonusNum = 21;
        public final int stateChooseBonusStage = 22;
        public final int stateRoom = 23;
        public final int stateHistory = 24;
        public final int stateBossStory = 25;
        public final int stateChooseName = 26;
        public final int stateLoadRecord = 27;
        public final int stateCreatName = 28;
        public final int stateCreatSex = 29;
        public final int stateOption = 30;
        public final int stateScore = 31;
        public final int stateShowScore = 32;
        public final int stateContinue = 33;
        public final int stateBluLink = 34;
        
        public final int stateReleaseRes = 99;
        /**
         * No case in draw or updata handles stateInGame, so while the game runs the menu paints
         * nothing and reads no keys through its own switches.
         */
        public final int stateInGame = 100;
        
        //cursor
        private final int up = 1;
        /**
         * Slide directions kept in moveCase: up (1) moves the screen to menuY -320, middle (0) to
         * 0, and down (-1) to +320, one full screen height.
         */
        private final int middle = 0;
        private final int down = -1;
        
        public int mode;
        /**
         * World index 0..6 chosen on the map. Together with stage it gives the worldScore row
         * mission*8+stage; for example mission 2, stage 3 gives row 19.
         */
        public int mission;
        //定义arcad状态
        public int arcad;
        //定义bonus状态
        public int bonus;
        //定义总关卡数
        public int missionNum = 8;
        /**
         * Stage 0..7 inside the mission. Stage 7 is treated as the last stage by the skip and next
         * guards.
         */
        public int stage;
        //定义下一个将要达到的状态
        private int nextState;
        //定义每关的小关数
        public int stageNum = 8;
        //定义奖励模式类型
        public int bounCase;
        /**
         * Board-size index 0..2 matching str_bounNum. It sets the bonus row base bounNum*7, and
         * bounStage (0..6) is the last chosen stage within it.
         */
        private int bounNum;
        private int bounStage;
        //是否制作完所有图片
        boolean isOverLoad;
        //菜单资源是否已加载过
        boolean isMenuLoaded;
        /**
         * When true, finishing the resource load in world mode (gameMode 1) returns straight to
         * the world map instead of the main menu.
         */
        boolean isNoInmushic;
        //限制可选择数量
        int chooseLimit = 5;
        /**
         * First row shown by drawChooseStr. It is computed so the chosen row is the last one
         * visible once the cursor passes row chooseLimit-1.
         */
        int chooseStart = 0;
        /**
         * Slide phase flags. isMenuMove is true while menuY is still heading for menuTarg;
         * isInCenter tells whether that target is the centre (slide in) or an edge (slide out).
         */
        boolean isInCenter = true;
        boolean isMenuMove;
        //是否继续帮助菜单
        boolean isPauseHelp;
        //是否弹出是否确定
        public boolean isShowMakeSure;
        /**
         * Which confirmation is open (TORESTART, TOEXIT, TOMENU or TOOVERWHITE). updataMakeSure
         * acts on it when the left soft key is pressed.
         */
        int makeSureCase;
        //定义弹出是否返回时所记录的值
        static final int TORESTART = 0;
        static final int TOEXIT = 1;
        static final int TOMENU = 2;
        static final int TOOVERWHITE = 3;
        /**
         * Position of the confirm panel. setUpMakeSure puts sureX at -180, off the left edge, and
         * drawMakeSure eases it toward the centre.
         */
        int sureX;
        int sureY;
        String str_makeSure;
        //定义移动类型
        int moveCase;
        //定义当前移动坐标
        int menuY;
        //定义移动目标
        int menuTarg;
        //定义当前房子的坐标
        int[][] array_house;
        /**
         * Set by LoadMenuRes from the class probe. It decides whether the main menu gets the
         * Bluetooth entry and whether str_bluePlay is built.
         */
        boolean isHaveBlueTooth ;
        //链接
        public int linkCase; 
        /**
         * Values of linkCase. 0 means no link, as set on entering the main menu and on the no-link
         * screen.
         */
        public final int server = 1;
        public final int client = 2;
        /**
         * aboutY holds each credit entry's current scroll offset, and aboutLength holds the total
         * pixel height of all entries. initAbout fills both.
         */
        int[] aboutY;
        int aboutLength;
        int allLine;
        
        //辅助string数组
        String[] str_about;
        /**
         * drawHelp indexes this by choose, which updataHelp cycles over txt.TEACH.length + 2
         * pages, so it needs at least that many entries.
         */
        String[] str_helpPage;
        
        //辅助新帮助，关于，历史界面
        int txtX;
        /**
         * Text panel geometry for the About screen: set by initAbout and drawAbout, and passed to
         * drawRollTxt.
         */
        int txtY;
        int txtWidth;
        int txtHeight;
        
        //宝箱状态记录
        public int[] box = new int[14];
        public String boxData;
        /**
         * Boss story shown from the treasure room, set to choose - 5, so 0..9 for boxes 5..14.
         */
        private int boxNum;
        /**
         * Set true each tick the main menu updates. After that, the sound prompt and the continue
         * screen return to the main menu instead of the cover or profile selection.
         */
        private boolean isIngame;
        
        /**
         * Three cursor animation frames for drawBoxCursor. Each row holds the image x and y
         * offset, the clip width and height, and the clip x and y offset from the box position.
         */
        private int[][] boxlink = {
            { 5  ,4 , 36 ,32,5,4},
            {  41 , 7, 32 ,28,2,1},
            {  73 , 8, 28 ,25,1,1}
        };
        //定义检查后是否显示解锁信息
        boolean isShowUnlock;
        /**
         * Ticks the unlock or used-name message has been shown; it closes after 50.
         */
        int indexUnlock;
        //是否加锁
        boolean islock;
       //key
         public int     indexPos;
        /**
         * Per-slot index into abecedario, with -1 until that slot is first changed. initials holds
         * the five characters that are shown.
         */
        public int[] numLetra = new int[]{ -1,-1,-1,-1,-1};
        /**
         * 37 symbols (A-Z, '-', 0-9), so letter indices run 0..36 and wrap at both ends in
         * updataSetName.
         */
        public static final String []  abecedario = {	"A", "B", "C", "D", "E", "F", "G", "H", "I",
								"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
								"T", "U", "V", "W", "X", "Y", "Z", "-",
								"0","1","2","3","4","5","6","7","8","9"
							       };
        public char[]  initials = new char[]{' ',' ',' ',' ',' '}; 

        int showWord;
        //颜色定义
        int menuColor = 0x3890B4;
        int menuColorT = 0x374C;
        //字符文件操作类
        LQLanguage language = new LQLanguage();
        
       
        //定义主菜单选项数据
        String[] str_mainMenu;
        /**
         * Two rows, the sound on/off label and the volume as "n / 100". updataOption rewrites both
         * every tick.
         */
        String[] str_option;
        String[] str_sinal;
        String[] str_blueLink; 
        String[] str_bluePlay;
        /**
         * Seven world names indexed by mission. The same index picks img_house and array_house, so
         * all three must stay the same length.
         */
        String[]  str_bossName; 
        String[] str_speed;
        String[] str_aboutTxt;
        String[]  str_pause;
        String[] str_lose;
        String[] str_win;
        String[] str_bounCase;
        String[] str_bounNum;
        /**
         * Names offered on the server-choice screen. While null, that screen draws no list and
         * ignores all keys.
         */
        String[] str_blueServiceName;
        
        //定义成绩单
        String scr_name;
        /**
         * Snapshot shown on the high-score page, taken by selectHighscores when the screen is
         * chosen.
         */
        int scr_world;
        int scr_arcad;
        int scr_bone;
        
        //用作获取Url
        String url;
        /**
         * Horizontal shift added to list rows, their shadows and the choose strip.
         */
        int sp_choose;
        //png
        Image img_logo;
        Image   img_cover;
        Image img_bg;
        Image img_wave;
        Image img_smallMenu; 
        Image img_bossSmall;
        Image[] img_choose;
        /**
         * Row frame pieces: [0] the left cap, whose height sets the row pitch; [1] the middle
         * tile; [2] the right cap, with [0] drawn mirrored when it is null. [3] and [4] are drawn
         * between stage keys, and [3] is also tiled along the soft-key bar.
         */
        Image[] img_menu = new Image[5];
        /**
         * Caption frame pieces for drawCharacterRang: [0] the left end, [1] the right end, [2] the
         * repeated middle.
         */
        Image[] img_cc = new Image[3];
        Image[] img_shadow = new Image[2];
          //定义关卡显示图片
        Image img_WordMap;
        Image img_key;
         Image[] img_house; 
         /**
          * [0] is drawn above a list that scrolls and [2] below it; [3] sits left of a value and
          * [1] right of it.
          */
         Image[] img_arrowM = new Image[4];
         Image img_menuArrow;
         Image[] img_help;
         Image[] img_exit; 
         Image[] img_character; 
         /**
          * Indexed by each box[i] value, so every treasure box state must be 0 or 1.
          */
         public Image[] img_box = new Image[2];
         Image[] img_charaBg = new Image[2];
         Image img_boxBlink;
         Image img_boxbg;
         Image[] img_talk = new Image[2];
        //新画箱定义
        public Image[] img_face = new Image[2]; 
        public Image[] img_medal = new Image[3];
        public Image[] img_rang = new Image[2];
        public Image[] img_hi = new Image[2];
        public Image[] img_name;
        /**
         * Cleared at the top of every draw() and set by drawHelp and drawAbout, so they are true
         * only during frames of those screens.
         */
        public static boolean isLargeLine ;
        public static boolean isLargeLine4;
        
        /**
         * Vertical scroll offset for long text. drawShowTxt and drawBossStory lower it by 1 per
         * frame; setMenuState and page changes reset it to 0.
         */
        public int talkY; 
	/**
	 * Starting in stateInitLogo makes the first draw() run mc.initRes and load the logo images.
	 */
	public Menu(Mycavans myCanvas) {
            mc = myCanvas;
            setMenuState(stateInitLogo);
	}
	/**
	 * A failed load is only printed. statedrawLogo therefore checks img_logo for null, and drawBg
	 * checks img_bg.
	 */
	private void initLogo() {
            try {
                img_logo = Image.createImage("/logo.png");
                img_wave = Image.createImage("/wave.png");
                img_bg = Image.createImage("/bg.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
		
	}
        /**
         * Runs on the worker thread that updataLoadRecord starts. It stores a new profile name if
         * needed, loads all saved progress, and sets isOverCharacter last, which is the flag the
         * loading screen waits for before leaving.
         */
        private void dealRsmAfterCharacter(){
            try{
                // Once isOverCharacter is set, a later profile load skips writing the name again.
                if(!mc.isOverCharacter){
                    mc.dealName();//玩家角色的姓名
                    mc.saveName();
                }
                
                //读取地图的进度
                System.out.println("TTTTTTTTTTTTTTTT");
                mc.loadWordScore();
                mc.loadBoneScore();
                mc.loadArcadScore();
                mc.loadBox();
                mc.loadEffort();
                mc.isOverCharacter=true;
            }catch(RuntimeException e){
                e.printStackTrace();
            }
        }
        
	/**
	 * Runs on the worker thread started by updataLoadMenuRes. The isMenuLoaded block loads assets
	 * kept for the whole run: stars, row frames, fonts, medals, faces and box icons. Each
	 * setScreenShow call marks a step of the load.
	 */
	private void LoadMenuRes() {
		try {
                    mc.setScreenShow("menu0");
                    // The per-visit arrays are reallocated on every load, because ReleaeMenuRes
                    // nulls them. Only the images that ReleaeMenuRes nulls are reloaded after the
                    // isMenuLoaded block.
                    resetRes();
                    // A pending close request for a Bluetooth game is sent before the menu is
                    // rebuilt.
                    if(mc.isBlueTooth && mc.isBluCloseSend){
                        mc.bluSendClose();
                        System.out.println("sendclose");
                    }
                    mc.setScreenShow("menu1");
                    if(!isMenuLoaded){
                        // All three profile slots start as the NEW text; loadName runs only while
                        // isOverCharacter is false.
                        mc.array_Name = new String[]{mc.text[txt.NEW],mc.text[txt.NEW],mc.text[txt.NEW]};
                        if(!mc.isOverCharacter){
                            mc.loadName();
                        }
                        
                        mc.setScreenShow("menu2");
                        mc.img_star = new Image[3];
                        for(int i=0;i<mc.img_star.length;i++){
                            mc.img_star[i]=Image.createImage("/star_"+i+".png");
                        }
                        for(int i=0;i<img_menu.length;i++){
                            img_menu[i] = Image.createImage("/menu"+(i+1)+".png");
                        }
                        
                        mc.setScreenShow("menu3");
                        for(int i=0;i<img_cc.length;i++){
                            img_cc[i] = Image.createImage("/character"+i+".png");
                        }
                        for(int i=0;i<img_shadow.length;i++){
                            img_shadow[i] = Image.createImage("/shadow"+i+".png");
                        }
                        for(int i=0;i<img_arrowM.length;i++){
                            img_arrowM[i] = Image.createImage("/arrowM"+i+".png");
                        }
                        
                        
                        mc.setScreenShow("menu4");
                        mc.smallFont = new LQFont("/smallfont.ssf");
                        img_smallMenu = Image.createImage("/small_menu.png");
                        for(int i=0;i<img_rang.length;i++){
                            img_rang[i] =Image.createImage("/pause"+i+".png");
                        } 
                        for(int i=0;i<img_medal.length;i++){
                            img_medal[i] = Image.createImage("/medal"+(i+1)+".png");
                        }
                        
                        mc.setScreenShow("menu5");
                        for(int i=0;i<img_face.length;i++){
                            img_face[i]= Image.createImage("/face"+i+".png");
                        }
                        for(int i = 0;i<img_charaBg.length;i++){
                            img_charaBg[i] = Image.createImage("/character_"+i+".png");
                        }
                        for(int i=0;i<img_box.length;i++){
                            img_box[i]=Image.createImage("/box"+i+".png");
                           
                        }
                        // Reads the store link, which decides below whether the main menu ends
                        // with GETMOREGAMES.
                        getUrl();
                        mc.setScreenShow("menu6");
                    }
                    img_menuArrow = Image.createImage("/menuArrow.png");
                    for(int i=0;i<img_choose.length;i++){
                        img_choose[i] = Image.createImage("/choose-"+(i+1)+".png");
                    }
                    
                    mc.setScreenShow("menu7");
                    for(int i=0;i<img_hi.length;i++){
                        img_hi[i] =Image.createImage("/hi"+i+".png");
                    } 
                    for(int i=0;i<img_name.length;i++){
                        img_name[i] =Image.createImage("/name"+i+".png");
                    } 
                    
                    mc.setScreenShow("menu8");
                    img_boxBlink = Image.createImage("/box_blink.png");
                    img_boxbg = Image.createImage("/boxbg.png");
                    img_WordMap = Image.createImage("/level_chooseBG.png");
                    for(int i=0;i<img_house.length;i++){
                        img_house[i] = Image.createImage("/house"+(i+1)+".png");
                    }
                   
                    
                    mc.setScreenShow("menu9");
                    for(int i=0;i<img_help.length;i++){
                        img_help[i] = Image.createImage("/help"+i+".png");
                    }
                    for(int i=0;i<img_exit.length;i++){
                        img_exit[i]=Image.createImage("/exit"+i+".png");
                    }
                    
                    mc.setScreenShow("menu10");
                    for(int i=0;i<img_talk.length;i++){
                        img_talk[i] = Image.createImage("/talking"+i+".png");
                    }
                    for(int i=0;i<img_character.length;i++){
                        img_character[i] = Image.createImage("/body"+i+".png");
                    }
                    
                    img_key = Image.createImage("/key.png");
                    
                    mc.setScreenShow("menu11");
                    // Top-left corners of the seven world houses on the map. drawHouse adds menuY
                    // to the y value.
                    array_house = new int[][] {
                        {80,104},{39,119},{27,78},{92,71},{122,25},{153,93},{199,82}
                    };
                    
                    mc.setScreenShow("menu12");
                   // The Bluetooth menu entries below are built only where the JSR-82 class
                   // loads.
                   try{
                        Class.forName("javax.bluetooth.LocalDevice");  
                        isHaveBlueTooth = true;
                    }catch(Exception ev){  
                       isHaveBlueTooth = false;  
                    }  
                    //主菜单
                    if(isHaveBlueTooth){
                        // The link counts as usable unless it is null, empty, "null", a single
                        // space or "0"; then GETMOREGAMES is added as the last entry. With
                        // Bluetooth the menu has 7 or 6 entries, without it 6 or 5.
                        if(url!=null&&!url.equals("")&&!url.equals("null")
                        &&!url.equals(" ") && !url.equals("0")){
                        str_mainMenu = new String[]{
                            mc.text[txt.SINGLEPLAYER],
                            mc.text[txt.BLUETOOTH],
                            mc.text[txt.HIGHSCORES],
                            mc.text[txt.HELP],
                            mc.text[txt.EXTRAS],
                            mc.text[txt.OPTIONS],
                            mc.text[txt.GETMOREGAMES]
                          };
                        }else{
                             str_mainMenu = new String[]{
                            mc.text[txt.SINGLEPLAYER],
                            mc.text[txt.BLUETOOTH],
                            mc.text[txt.HIGHSCORES],
                            mc.text[txt.HELP],
                            mc.text[txt.EXTRAS],
                            mc.text[txt.OPTIONS],
                           };
                        }
                        // Built only when Bluetooth is present. resetTalk reads it on every screen
                        // except single play.
                        str_bluePlay = new String[]{
                            mc.text[txt.WORLD],
                            mc.text[txt.ARCADE]
                                
                        };
                    }else{
                        if(url!=null&&!url.equals("")&&!url.equals("null")&&
                        !url.equals(" ") && !url.equals("0")){
                        str_mainMenu = new String[]{
                        mc.text[txt.SINGLEPLAYER],
                        mc.text[txt.HIGHSCORES],
                        mc.text[txt.HELP],
                        mc.text[txt.EXTRAS],
                        mc.text[txt.OPTIONS],
                        mc.text[txt.GETMOREGAMES]
                        };
                        }else{
                         str_mainMenu = new String[]{
                        mc.text[txt.SINGLEPLAYER],
                        mc.text[txt.HIGHSCORES],
                        mc.text[txt.HELP],
                        mc.text[txt.EXTRAS],
                        mc.text[txt.OPTIONS]
                        };
                        }
                    }
                    mc.setScreenShow("menu13");
                    str_option = new String[]{
                        mc.text[txt.SOUND],"" + mc.sound + " / " + 100
                    };
                    str_sinal = new String[]{
                        mc.text[txt.WORLD],
                        mc.text[txt.ARCADE],
                        mc.text[txt.BONUS],
                        mc.text[txt.CLASSIC]
                    };
                    
                    str_blueLink = new String[]{
                        mc.text[txt.CREATEAGAME],
                        mc.text[txt.JOINAGAME]
                    };
                    
                    str_bossName = new String[]{
                        mc.text[txt.ALFONSO],
                        mc.text[txt.RAMONA],
                        mc.text[txt.FATKAT],
                        mc.text[txt.PENWALD],
                        mc.text[txt.PHYLLIS],
                        mc.text[txt.LOL404],
                        mc.text[txt.BUFFALO]
                    };
                   
                    
                    // Pause entries use PAUSE_MENU indices 0, 1, 2, 4 and 5. updataLoseMenu and
                    // updataWinMenu match rows against PAUSE_MENU[1] and [4] by text prefix.
                    str_pause = new String[]{
                        mc.text[txt.PAUSE_MENU[0]],
                        mc.text[txt.PAUSE_MENU[1]],
                        mc.text[txt.PAUSE_MENU[2]],
                        mc.text[txt.PAUSE_MENU[4]],
                       mc.text[txt.PAUSE_MENU[5]]
                    };
                    
                    // Selection here is matched by text prefix, not by index, so the row text has
                    // to start with the same text table entry the handlers test.
                    str_lose = new String[]{
                        mc.text[txt.SKIP],
                        mc.text[txt.PAUSE_MENU[1]],
                        mc.text[txt.MAINMENU]
                    };
                    
                    // The first row reads "NEXT MISSION", so the startsWith(NEXT) tests in
                    // drawChooseStr and updataWinMenu find it.
                    str_win = new String[]{
                        mc.text[txt.NEXT]+" "+mc.text[txt.MISSION],
                        mc.text[txt.PAUSE_MENU[1]],
                        mc.text[txt.MAINMENU]
                    };
                    str_bounCase = new String[]{
                        mc.text[txt.MATCH],
                        mc.text[txt.SPIN]
                    };
                    str_bounNum = new String[]{
                        "3 X 3",
                        "4 X 4",
                        "5 X 5"
                    };
                    
                    str_helpPage = new String[]{
                        "1 / 11",
                        "2 / 11",
                        "3 / 11",
                        "4 / 11",
                        "5 / 11",
                        "6 / 11",
                        "7 / 11",
                        "8 / 11",
                        "9 / 11",
                        "10 / 11",
                        "11 / 11"
                    };
                    
                    
                    mc.setScreenShow("menu14");
                    // Copied from the text table. drawRollTxt later extends the "VERSION" entry in
                    // place with the application version.
                    str_about = new String[txt.ABOUT_TXT.length];
                    for(int i = 0 ; i < txt.ABOUT_TXT.length; i++){
                        str_about[i] = mc.text[txt.ABOUT_TXT[i]];
                    }
                    
                   
                    mc.setScreenShow("menu15");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Set after the try, so the loading bar finishes even if an image fails; screens drawn
		// later may then meet a null image.
		isOverLoad = true;
                isMenuLoaded = true;
	}
        
        /**
         * Reallocates the arrays that ReleaeMenuRes nulls. Their lengths fix how many files
         * LoadMenuRes loads: 7 houses to match array_house and str_bossName, 4 help-frame pieces,
         * and 3 text-box pieces.
         */
        public void resetRes(){
            img_choose = new Image[3];
            img_house = new Image[7];
            img_help = new Image[4];
            img_exit = new Image[3];
            img_talk = new Image[2];
            img_hi = new Image[2];
            img_name = new Image[2];
            img_character = new Image[2];
        }
	/**
	 * Drops the per-screen images and clears isOverLoad. Menu screens that draw these images must
	 * not be shown again until LoadMenuRes has run.
	 */
	public void ReleaeMenuRes() {
            img_choose = null;
            img_hi = null;
            img_name = null;
            img_WordMap = null;
            img_house = null;
            img_key  = null;
            img_help = null;
            img_exit = null;
            img_character = null;
            img_talk = null;
            img_boxbg = null;
            img_boxBlink = null;
            isOverLoad = false;
            img_menuArrow = null;
            System.gc();
	}
        //菜单移动相关参数
        private void menuMove(int state){
            // Covers half the remaining distance each tick and snaps when within 1 pixel. From 0
            // toward -320 the positions are -160, -240, -280, -300, -310, -315, -317, -318, -319,
            // then -320.
            if(menuY != menuTarg){
                    menuY += (menuTarg - menuY)/2;
                    if(Math.abs(menuTarg - menuY) <= 1){
                            menuY = menuTarg;
                            // A state of -1 ends the slide without switching screens.
                            if(state != -1 ){
                                    // Arriving at the centre ends the slide. Arriving at an edge
                                    // puts menuY on the opposite edge, switches state, then slides
                                    // back to 0, so a screen leaving upward is replaced by one
                                    // rising from below, and the other way round.
                                    if(isInCenter){
                                            isMenuMove = false;
                                    }else{
                                            if( moveCase == up){
                                                    setMenuY(down);
                                            }else if( moveCase == down){
                                                    setMenuY(up);
                                            }
                                            setMenuState(state);
                                            initMenuTargMoveMidle();
                                    }
                            }
                    }
            }
        }
        
        /**
         * Slides the current screen up and off. Callers then name the destination with
         * setNextState; updata reads no screen keys until the slide ends.
         */
        public void initMenuTargMoveUp(){
                isMenuMove = true;
                isInCenter = false;
                moveCase =  up;
                menuTarg = -320;
        }
        /**
         * Slides toward the centre. menuMove calls it after switching state, with menuY already on
         * the far edge.
         */
        public void initMenuTargMoveMidle(){
                isMenuMove = true;
                isInCenter = true;
                moveCase = middle;
                menuTarg = 0;
        }
        /**
         * Mirror of initMenuTargMoveUp with target +320; back actions use it, so the previous
         * screen comes in from above.
         */
        public void initMenuTargMoveDown(){
                isMenuMove = true;
                isInCenter = false;
                moveCase =  down;
                menuTarg = 320;
        }
        /**
         * Moves menuY to an edge or the centre at once, with no easing; menuMove uses it to jump
         * to the opposite edge.
         */
        private void setMenuY(int PosCase){
            switch(PosCase){
                case down:
                    menuY = 320;
                    break;
                case middle:
                    menuY = 0;
                    break;
                case up:
                    menuY = -320;
                    break;
            }
        }
        //绘制可选字符以及校验该字符的颜色
	public boolean drawChooseStr(Graphics g, String[] str,
			int x, int y, int choose, int arrowNum) {
               
		// Rows are spaced 9/7 of the row-cap height apart, and each row frame is 140 px plus one
		// cap wide.
		int height = img_menu[0].getHeight() * 9 / 7;
                int width = 140+ img_menu[0].getWidth();
                int sp=4;
                int sp_tempchoose = 0;
                int sp_shadow = 0;
                islock = false;
                // Keeps the chosen row on screen. For example choose 6 with a limit of 5 gives
                // start 2, so rows 2..6 show with the cursor on the last one; choose 3 gives -1,
                // which is clamped to 0.
                chooseStart = choose - (chooseLimit - 1);
                if(chooseStart < 0){
                        chooseStart = 0;
                }
                
                
		// Resets the clip to the whole 240x320 screen so rows are not cut by a clip left over from
		// an earlier draw.
		g.setClip(0, 0, 240, 320);
		for (int i = chooseStart; i < chooseStart + chooseLimit && i <= str.length - 1; i++) {
                       
                        if (choose == i) {
                                sp_tempchoose = -5;
                        } else {
                            	sp_tempchoose = 0;
                        }
                    
                        int show = i - chooseStart;
                        int h = mc.whiteFont.getFontHeight()+mc.whiteFont.getLineSpacing();
                        int tempx = x + img_menu[0].getWidth() / 2 + sp_tempchoose;
			// Adding menuY makes the rows slide together with the rest of the screen.
			int tempy = menuY + y + show * height;
                         
                         //绘制shadow
                        g.drawImage(img_shadow[0], tempx + sp_choose + sp_shadow, 
                                tempy + 5, Graphics.TOP | Graphics.LEFT);
                        g.setColor(0x527E9A);
			g.fillRect(tempx + img_shadow[0].getWidth() + sp_choose + sp_shadow, tempy
					+ img_shadow[0].getHeight(), width - 5, 5);
                        g.drawImage(img_shadow[1], tempx+ img_shadow[0].getWidth()
                                + width + sp_choose + sp_shadow, tempy + 5, Graphics.TOP | Graphics.RIGHT);
                         //判断ARCADE颜色以及是否是绿色筐
                        COLOR:
                            {
                                // The labelled block lets each test pick a fill and leave at once.
                                // Grey 0x7A8285 marks an entry that cannot be used; blue 0x374C
                                // marks a normal one. Arcade stays grey until box[1] is opened,
                                // unless the game is unlocked or in Bluetooth.
                                if (str[i].equals(mc.text[txt.ARCADE])&&
				       !mc.isUnLock && !mc.isBlueTooth){
                                        if (box[1] == 0) {
                                                g.setColor(0x7A8285);
                                                break COLOR;
                                                
                                        } else {
                                                g.setColor(0x374C);
                                                break COLOR;
                                        }
                                //判断是否显示锁的颜色
                                } else if (str[i].equals(mc.text[txt.BONUS])&&
				       !mc.isUnLock && !mc.isBlueTooth)
                                {
                                        // Bonus becomes usable when either box[2] or box[3] is
                                        // open, matching selectSinalBonus.
                                        if (box[2] == 0 && box[3] == 0) {
                                                 g.setColor(0x7A8285);
                                                break COLOR;
                                        } else {
                                               g.setColor(0x374C);
                                                break COLOR;
                                        }
                                //判断是否显示锁的颜色
                                } else if (str[i].equals(mc.text[txt.CLASSIC]) &&
                                         !mc.isUnLock && !mc.isBlueTooth) {
                                        // Classic needs box[4], matching selectSinalClassic.
                                        if (box[4] == 0) {
                                                g.setColor(0x7A8285);
                                                break COLOR;
                                        } else {
                                               g.setColor(0x374C);
                                                break COLOR;
                                        }
                                //判断是否加锁
                                } else if (str[i].equals(mc.text[txt.PAUSE_MENU[1]]) && mc.isBlueTooth) {
                                        g.setColor(0x7A8285);
                                        break COLOR;
                                } else {
                                    //判断是否是下一关是否加锁
                                    if (str[i].equals(mc.text[txt.SKIP])) {
                                       // SKIP is grey at the last stage of each mode: stage 7 in
                                       // world mode (1), bonus 20 in bonus mode (3), arcade 15 in
                                       // arcade mode (2). These are the same guards selectLoseSkip
                                       // uses.
                                       if (stage == 7
					       && mc.gameMode == 1){
                                               g.setColor(0x7A8285);
                                               break COLOR;
                                       }else if(bonus == 20 && mc.gameMode == 3){
                                               g.setColor(0x7A8285);
                                               break COLOR;
                                       }else if(arcad == 15 && mc.gameMode == 2){
                                               g.setColor(0x7A8285);
                                               break COLOR;
                                          
                                       }
                                    }
                                     //判断最后一关的时候
                                    if (str[i].startsWith(mc.text[txt.NEXT])) {
                                        if (mission == 6&&stage == 7&&mc.gameMode == 1) {
                                                g.setColor(0x7A8285);
                                                break COLOR;
                                        }else if(bonus == 20&& mc.gameMode == 3){
                                               g.setColor(0x7A8285);
                                               break COLOR;
                                        }else if(arcad == 15&&mc.gameMode == 2){
                                             g.setColor(0x7A8285);
                                             break COLOR;
                                        }
                                    }
                                    // In Bluetooth, Resume is grey while blu_pause is 2;
                                    // selectPauseResume refuses in that case too.
                                    if (str[i].equals(mc.text[txt.PAUSE_MENU[0]]) && mc.isBlueTooth) {
                                        if (mc.blu_pause == 2) {
                                                g.setColor(0x7A8285);
                                        } else {
                                               g.setColor(0x374C);
                                        }
                                    }else {
                                		g.setColor(0x374C);
                                    }
                                }
                            }

				// Fills the row body in the colour chosen above, before the frame images are drawn
				// over it.
				g.fillRect(tempx + sp_choose, tempy, width - 2, img_menu[0].getHeight());
                                
                                boolean temp = false;
                                // Volume arrows show on row arrowNum, or on a row starting with
                                // "SOUND: ", except when the row ends in the ON or OFF text.
                                // drawOption passes 1, so only the volume row gets arrows.
                                if((i == arrowNum || str[i].startsWith(mc.text[txt.SOUND] + ": ")) &&
                                        !str[i].endsWith(mc.text[txt.ON]) &&
                                        !str[i].endsWith(mc.text[txt.OFF])){
                                        temp = true;
                                 }
                                drawChooseMenu(g, x + sp_tempchoose+sp_choose, menuY + y + show * height,temp);
                                
                               // Profile names are centred plainly; an empty (null) slot shows the
                               // NEW text.
                               if(state_menu == stateChooseName){
                                   if( str[i] == null)
                                       mc.whiteFont.drawString(g, mc.text[txt.NEW],
				               x + 10 + sp_tempchoose + sp_choose, tempy + sp, width, h,  Graphics.VCENTER | Graphics.HCENTER);
                                    else
                                        mc.whiteFont.drawString(g,str[i],
				x + 10 + sp_tempchoose + sp_choose, tempy + sp, width, h,  Graphics.VCENTER | Graphics.HCENTER);
                                }else{
                                   int sp_width=- 3;
                                   int spW = 0;
				   mc.whiteFont.drawLineString(i,g, str[i],
                                           width - img_menu[0].getWidth() + sp_width +spW,
					x + 10 + sp_tempchoose + width/2 + 3 + sp_choose + sp_width/2,tempy + sp + h/2,
					Graphics.VCENTER | Graphics.HCENTER);
                                    
                                }
                                 
		}
		int chenx = 0;
                {
                	chenx = 12;
                }
		// Scroll arrows appear only when the list has more entries than chooseLimit rows.
		if(str.length > chooseLimit){
				g.drawImage(img_arrowM[0], x+width / 2 +  sp_choose+chenx, menuY +  y + 0 * height - 2, Graphics.BOTTOM | Graphics.HCENTER);
				g.drawImage(img_arrowM[2], x+width / 2 +  sp_choose+chenx, menuY + y + chooseLimit * height, Graphics.TOP | Graphics.HCENTER);
			}
		
                return islock;
        }
       //切换选项
        private void upDataChooseString(String[] str) {
		// Counts entries up to the first null, so trailing null slots cannot be chosen. Up and
		// down wrap; for example with 5 entries, down on row 4 goes to row 0.
		int length = str.length;
		int num = 0;
		for (int i = 0; i < length; i++) {
			if (str[i] != null) {
				num++;
			} else {
				break;
			}
		} 
                if (LQKey.isKeyPressed(LQKey.DK_PAD_DOWN)) {
                        choose++;
                        if (choose == num) {
                                choose = 0;
                        }
		}
                if (LQKey.isKeyPressed(LQKey.DK_PAD_UP)) {
                        choose--;
                        if (choose < 0) {
                                choose = num - 1;
                        }
		} 
                }
        
  //绘制左右软键
       public int drawButtonKey(Graphics g, String strLeft,String strRight){
               // Draws the soft-key labels in the bottom corners. The bar sits at 240+78 = 318
               // plus menuY, so it slides with the screen. Returns the y just above the key
               // images.
               int menuY = 0;
                {
                       menuY = this.menuY;
                }
                int w = img_smallMenu.getWidth();
		int h = img_smallMenu.getHeight();
                int y = 240+78+menuY;
                int x = 2+w/2;
		int y2 = y-h/2;
                int num = (240 - img_smallMenu.getWidth()) / img_menu[3].getWidth() + 1;
      		// The bar strip is tiled only when both labels are present, and never in the treasure
      		// room.
      		if (state_menu!=stateRoom&&(strLeft != null & strRight != null)) {
			for (int i = 0; i < num; i++) {
				g.drawImage(img_menu[3], x + i * img_menu[3].getWidth(), y2 + 3, Graphics.BOTTOM | Graphics.LEFT);
			}
		} 
		g.setColor(0x374C);
		int sp = -1;
		if (strLeft != null) {
			g.fillRect(3, 240+78+1+menuY-h, w-2, h - 2);
			// While a confirm panel is open, the labels become YES and NO, to match the left and
			// right actions of updataMakeSure.
			if (isShowMakeSure) {
				strLeft = mc.text[txt.YES];
			}
			mc.smallFont.drawLineString(18, g, strLeft,	w - 16, 2 + w / 2, y-h/2 + sp, 3);
			g.drawImage(img_smallMenu, 2, 240+78+menuY, Graphics.BOTTOM | Graphics.LEFT);
		}
		g.setColor(0x374C);
		if (strRight != null) {
			g.fillRect(240 - w, 240+78+1 + menuY - h, w - 4, h - 2);
			if (isShowMakeSure) {
				strRight = mc.text[txt.NO];
			}

			mc.smallFont.drawLineString(19, g, strRight, w - 16,
					240 - 2 - w / 2, y-h/2 + sp, 3);
			g.drawImage(img_smallMenu, 240-2, 240+78+menuY, Graphics.BOTTOM | Graphics.RIGHT);
		}
              // Top of the soft-key image minus 2 px, still including menuY.
              return 240+78+menuY-img_smallMenu.getHeight() - 2;
            }
	//单个选项的样式
	private int drawChooseMenu(Graphics g, int x, int y,boolean isArrow) {
		// One row frame: the left cap, 140 / tileWidth middle tiles, then the right cap at
		// allWidth. For example 10 px tiles give 14 tiles, 140 px.
		int width = 140 / img_menu[1].getWidth();
		int allWidth = x + img_menu[0].getWidth() + width * img_menu[1].getWidth();
		g.drawImage(img_menu[0], x, y, Graphics.LEFT | Graphics.TOP);

                // A missing right-cap image is replaced by the left cap mirrored through
                // DirectGraphics.
                if(img_menu[2] != null){
                        g.drawImage(img_menu[2], allWidth, y, Graphics.LEFT | Graphics.TOP);
                }else{
                        DirectUtils.getDirectGraphics(g).setClip(allWidth, y, img_menu[0].getWidth(),  img_menu[0].getHeight());
                        DirectUtils.getDirectGraphics(g).drawImage( img_menu[0] , allWidth, y, 0, DirectGraphics.FLIP_HORIZONTAL  );	
                }

                for (int i = 0; i < width; i++) {
			int menuX = x + img_menu[0].getWidth() + i * img_menu[1].getWidth();
			g.drawImage(img_menu[1], menuX, y, Graphics.LEFT | Graphics.TOP);
		}
                int sp = 2;
                int spl = 0;
                int spr = 0;
                int chenx = 0,chenxx=0;
                {
                	chenx = 0;
                	chenxx = 0;
                }
		
			// The left arrow shows only while sound is above 0 and the right arrow only while it
			// is below 100, so the arrows show which way the volume can still move.
			if(isArrow){
				if(mc.sound > 0){
					g.drawImage(img_arrowM[3], chenx + x + width - 6 + spl, y + sp, Graphics.LEFT | Graphics.TOP);
				}
				if(mc.sound < 100){
					g.drawImage(img_arrowM[1], allWidth + width + spr-chenxx, y + sp, Graphics.LEFT | Graphics.TOP);
				}
			}
		
		// Width of the middle section only, without the caps.
		return width * img_menu[1].getWidth();
	}
	//绘制关卡菜单
	private void drawMissionMenu(Graphics g, String[] str, int x,
			int y, int choose, boolean isFlash) {
		// A one-value selector: str[choose] between left and right arrows on a row frame. Its fill
		// flashes when isFlash is set, except on the stage and arcade screens.
		int width = 140 / img_menu[1].getWidth();
		int allWidth = x + img_menu[0].getWidth() + width * img_menu[1].getWidth();
		int sp = img_menu[0].getHeight() * 2 / 3;
                int chenx = 0;
                {
                	chenx = 0;
                }
		// The flash toggles every 5 ticks: index%10 of 0..4 is light blue, 5..9 is dark.
		if (state_menu != stateChooseWorldStage&&state_menu != stateChooseArcade&&isFlash){
			if (mc.index % 10 < 5) {
				g.setColor(0x42C8F4);
			} else {
				g.setColor(0x374C);
			}
			g.fillRect(x + img_menu[0].getWidth() / 2, menuY+y, 135 + img_menu[0].getWidth() - chenx, img_menu[0].getHeight());
		} else {
			g.setColor(0x374C);
			g.fillRect(x + img_menu[0].getWidth() / 2, menuY+y, 135 + img_menu[0].getWidth() - chenx, img_menu[0].getHeight());
		}

		g.drawImage(img_menu[0], x, menuY+y, Graphics.LEFT | Graphics.TOP);

                if(img_menu[2] != null){
                        g.drawImage(img_menu[2], allWidth, menuY+y, Graphics.LEFT | Graphics.TOP);
                }else{
                        DirectUtils.getDirectGraphics(g).drawImage( img_menu[0] , allWidth, menuY + y, 0, DirectGraphics.FLIP_HORIZONTAL  );	
                }

                for (int i = 0; i < width; i++) {
			int menuX = x + img_menu[0].getWidth() + i * img_menu[1].getWidth();
			g.drawImage(img_menu[1], menuX, menuY+y, Graphics.LEFT | Graphics.TOP);
		}

		int w = img_menu[0].getWidth()/4;
                // The ARCADE header has no alternatives, so it gets no arrows.
                if( !str[choose].equals(mc.text[txt.ARCADE]) ){

			int spy = 2;
			int spl = -3;
			int spr = 6;
			
			g.drawImage(img_arrowM[3], x + w + spl, menuY+y+spy, Graphics.LEFT | Graphics.TOP);
			g.drawImage(img_arrowM[1], allWidth + w + spr-2, menuY+y+spy, Graphics.LEFT | Graphics.TOP);
		}
            int spx = 2;
            mc.whiteFont.drawString(g, str[choose], x  + img_menu[0].getWidth() + spx, menuY+y,
                 width * img_menu[1].getWidth(), img_menu[0].getHeight(), Graphics.VCENTER | Graphics.HCENTER);

	}
	private void updataMissionMenu( String[] str) {
		// Left and right wrap through all entries of str.
		if (LQKey.isKeyPressed(LQKey.DK_PAD_LEFT)) {
			choose--;
			if (choose < 0) {
				choose = str.length - 1;
			}
		} else if (LQKey.isKeyPressed(LQKey.DK_PAD_RIGHT)) {
			choose++;
			if (choose > str.length - 1) {
				choose = 0;
			}
		}
	}

	/**
	 * 绘制选项背景
	 */
	private void drawChoose(Graphics g, int choose, int cursorY) {
		// Tiles the side strip down the full screen: 320 / tileHeight + 1 tiles, for example 9
		// tiles for a 40 px strip, which covers 360 px. The header image slides with menuY.
		int height = 320 / img_choose[1].getHeight() + 1;
		int heightW = img_menu[0].getHeight() * 9 / 7;
                int menuH = img_choose[0].getHeight() * 4 / 3;
                
		for (int i = 0; i < height; i++) {
			g.drawImage(img_choose[1], 3 + sp_choose, i
					* img_choose[1].getHeight(), Graphics.TOP | Graphics.LEFT);
		}
		// Only the header follows menuY; the side strip stays fixed during slides.
		g.drawImage(img_choose[0], 0 + sp_choose, menuY + 10, Graphics.TOP | Graphics.LEFT);
		if (state_menu == stateChooseWorldMission || state_menu == stateChooseWorldStage) {
			choose = 5;
			heightW = img_menu[0].getHeight() * 8 / 7;
		} else if (state_menu == stateChooseArcade || state_menu == stateChooseBonusCase) {
			choose = 2;
			heightW = img_menu[0].getHeight() * 8 / 7;
		} else if (state_menu == stateChooseBonusNum || state_menu == stateChooseBonusStage) {
			choose = 4;
			heightW = img_menu[0].getHeight() * 8 / 7;
		} else {
			if (choose > chooseLimit - 1) {
				choose = chooseLimit - 1;
			}
		}
	}

	/**
	 * 绘制Logo背景
	 */
	private void drawLogo(Graphics g) {
		// Plain black backdrop behind the logo.
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		
	}
        /**
         * The cover image, with the splash text blinking: it is shown 8 of every 10 ticks.
         */
        private void drawCover(Graphics g){
            int movey =0;
            g.drawImage(img_cover, 0,0, Graphics.TOP | Graphics.LEFT);
            int x = 10;
            int y = 0;
            {
            	y = 10;
            }
            String str = mc.text[txt.SPLASH];
            int line = mc.whiteFont.getLineData(str, 220).length;
            int height = mc.whiteFont.getFontHeight() + mc.whiteFont.getLineSpacing();
            int w = 0,h = 0;
            {
            	w = 0;
            	h = 0;
            }
            // The text is centred in a 220x320 box starting at x 10.
            if(mc.index % 10 < 8)
                mc.whiteFont.drawString(g,str, 10, 0, 220, 320, Graphics.VCENTER | Graphics.HCENTER);
        }
	
	//key
	private void drawkey(Graphics g, int choose, int x, int y, int num,
			boolean isFlash) {
		// Draws numbered stage keys at a pitch of separator width plus key width. On world and
		// bonus screens it also reads stars and lock state from the score table of the current
		// mode.
		boolean[] isunLock = new boolean[num];
		int w1 = img_menu[4].getWidth();
		int w2 = img_menu[3].getWidth();
		int sp = img_menu[0].getHeight() * 2 / 3;
		int wkey = img_key.getWidth();
                int width = 0;
                {
                	width = w2 + wkey;
                }
		int start = 0;
		int heightW = img_menu[0].getHeight() * 8 / 7 * 2;
		// Only world and bonus screens read score tables; arcade keys skip this block and are
		// never greyed.
		if (state_menu == stateChooseWorldMission || state_menu == stateChooseWorldStage ||
			state_menu == stateChooseBonusStage || state_menu == stateChooseBonusCase ||
			state_menu == stateChooseBonusNum){
			int tempMission = 0;
			// Table row base: world screens use mission*8 (the highlighted world when picking a
			// mission, so its stages are previewed); bonus screens use bounNum*7.
			if (state_menu == stateChooseWorldMission) {
				tempMission = this.choose;
				tempMission *= 8;
			} else if (state_menu == stateChooseWorldStage) {
				tempMission = mission;
				tempMission *= 8;
			} else {
				if(state_menu == stateChooseBonusCase)
					tempMission = bounNum;
				else if(state_menu == stateChooseBonusNum)
					tempMission = this.choose;
				else if(state_menu == stateChooseBonusStage)
					tempMission = bounNum;
				tempMission *= 7;
			}
                        
                        
			for (int i = 0; i < num; i++) {
				String[][] str_temp = null;
				if(mc.gameMode == 1){
					str_temp = mc.worldScore;
				}else if(mc.gameMode == 3){
					str_temp = mc.boneScore;
				}
				int tempStage = tempMission + i;
				// Columns of a score row: [0] "1" when unlocked, [1] the score (parsed by
				// getMaxFromStr), [2] a star count of 0..2 that picks img_star[2 - stars].
				int num_star = Integer.parseInt(str_temp[tempStage][2]);

				// Stars are drawn only for an unlocked stage with a nonzero score.
				if (num_star >= 0 && num_star <= 2) {
					if (str_temp[tempStage][0].equals("1") && !str_temp[tempStage][1].equals("0")) {
						g.drawImage(mc.img_star[2 - num_star], x + i
								* (width) + 2, y,
								Graphics.BOTTOM | Graphics.LEFT);
					}
					// A stage counts as open if unlocked or in Bluetooth, and the first row of the
					// table is always open.
					if (str_temp[tempStage][0].equals("1") || mc.isBlueTooth) {
						isunLock[i] = true;
					} else {
						isunLock[i] = false;
					}
					if(tempStage == 0){
						isunLock[i] = true;
					}
				}
			}
		}
		// More than 8 keys splits into two rows of 8. For arcade's 16 keys, start becomes 8 and
		// the second row is labelled 9..16.
		if (num > 8) {
			start = num - 8;
			num = 8;
		}

		for (int i = num - 1; i > -1; i--) {
			// Locked keys are grey unless the game is unlocked; the chosen key flashes every 4 of
			// 8 ticks.
			if (!isunLock[i] && state_menu != stateChooseArcade && !mc.isUnLock) {
				g.setColor(0x7A8285);
			}else if (choose == i && isFlash) {
				if (mc.index % 8 < 4) {
					g.setColor(0x42C8F4);
				} else {
					g.setColor(0x95296);
				}
			} else {
				g.setColor(0x95296);
			}
			int sp1 = 0;
			int sp2 = 0;
			int sp3 = 0;
			g.fillRect(x + i * (width) + 2 + sp1,
					y + 1+ sp1, img_key.getWidth() - 4 - 2 * sp1,
					img_key.getHeight() - 2 - 2 * sp1);
			if (i == 0) {
				g.drawImage(img_menu[4], x + i * (width) + 0, y + 4 + sp2, Graphics.TOP
						| Graphics.RIGHT);
			} else {
				g.drawImage(img_menu[3], x + i * (width) + 0, y + 4 + sp2, Graphics.TOP
						| Graphics.RIGHT);
			}
			g.drawImage(img_key, x + i * (width) + 0, y
					, Graphics.TOP | Graphics.LEFT);

			mc.whiteFont.drawString(g, (i + 1) + "", x + i * (width) + wkey
					/ 4 - 1 + sp3/2, y + 3+sp3 , Graphics.TOP | Graphics.LEFT);
		}
		// The second row sits two row pitches lower and uses choose - start to find its
		// highlighted key.
		if (start != 0) {
			y += heightW;
			for (int i = 7; i > -1; i--) {
				if (choose == i + start) {
					if (mc.index % 8 < 4) {
						g.setColor(0x42C8F4);
					} else {
						g.setColor(0x95296);
					}
				} else {
					g.setColor(0x95296);
				}
				g.fillRect(x + i * (width) + 2, y + 1,
						img_key.getWidth() - 4, img_key.getHeight() - 2);
				if (i == 0) {
					g.drawImage(img_menu[4], x + i * (width) + 0, y + 4, Graphics.TOP
							| Graphics.RIGHT);
				} else {
					g.drawImage(img_menu[3], x + i * (width) + 0, y + 4, Graphics.TOP
							| Graphics.RIGHT);
				}
				g.drawImage(img_key, x + i * (width) + 0, y, Graphics.TOP | Graphics.LEFT);
				int spn = -1;
				// Two-digit labels move one more pixel left to stay centred on the key.
				if (i + 1 + start > 9) {
					
					spn = -2;
				}
				mc.whiteFont.drawString(g, (i + 1 + start) + "", x + i * (width) + wkey / 4 + spn, y + 3,
						Graphics.TOP | Graphics.LEFT);
			}
		}
	}
	
	private void drawHouse(Graphics g, int i) {
		// The house position comes from array_house; only its y follows the slide.
		g.drawImage(img_house[i], array_house[i][0], menuY + array_house[i][1], Graphics.TOP | Graphics.LEFT); 
	}
        //选择关卡
	private void drawChooseWordMission(Graphics g) {
                //移动地图时填充背景
                if(isMenuMove){
                    drawBg(g);
                }
		// The map image and this fill together cover the screen only at menuY 0, which is why
		// drawBg runs first while sliding.
		g.setColor(0x5A8696);
		g.fillRect(0, menuY + img_WordMap.getHeight(), 240, 320 - img_WordMap.getHeight());
		g.drawImage(img_WordMap, 0, menuY, Graphics.TOP | Graphics.LEFT);
		//显示每个关卡的房子
		for (int i = 0; i < img_house.length; i++) {
			// The chosen world's house blinks: it is hidden 2 of every 10 ticks.
			if (choose == i) {
				if (mc.index % 10 < 8) {
					drawHouse(g, i);
				}
			} else {
				drawHouse(g, i);
			}
		}
		g.setColor(0xFFFF00);
		//绘制选项背景
		drawChoose(g, choose, 32);
		int heightW = img_menu[0].getHeight() * 8 / 7;

		int ShowX = 0,ShowY = 0;
		{
			// The selector sits right of the side strip, five row pitches below y 32.
			ShowX = 3 + img_choose[1].getWidth() * 3 / 4
					+ img_choose[2].getWidth() * 2 / 3;
			ShowY = menuY + 32 + 5 * heightW - 3;
		}
		// The world selector flashes because left and right change choose here.
		drawMissionMenu(g, str_bossName, ShowX, ShowY, choose, true); 
                
		int keyH = 0;
		int keyX = 0;
		{
			int sp = 7;
			keyH = menuY
					+ 32 + sp * heightW - 13 ;
			keyX = 3 + img_choose[1].getWidth();
		}
		// Keys show the highlighted world's stages as a preview, with no key selected (-1) and no
		// flashing.
		drawkey(g, -1, keyX, keyH, 8, false);
		drawButtonKey(g, mc.text[txt.OK], mc.text[txt.BACK]);
	}
	//关卡子选择
	private void drawChooseWordStage(Graphics g) {
               if(isMenuMove){
                    drawBg(g);
                }
		// The stage screen reuses the map layout; the house of the chosen mission blinks instead.
		g.drawImage(img_WordMap, 0, menuY, Graphics.TOP | Graphics.LEFT);
		g.setColor(0x5A8696);
		g.fillRect(0, menuY + img_WordMap.getHeight(), 240, 320 - img_WordMap.getHeight());
		for (int i = 0; i < img_house.length; i++) {
			if (i == mission) {
				if (mc.index % 10 < 8) {
					drawHouse(g, i);
				}
			} else {
				drawHouse(g, i);
			}
		}
		g.setColor(0xFFFF00);
		drawChoose(g, choose, 32);
		int heightW = img_menu[0].getHeight() * 8 / 7;

		int ShowX = 0,ShowY = 0;
		{
			ShowX = 3 + img_choose[1].getWidth() * 3 / 4
					+ img_choose[2].getWidth() * 2 / 3;
			ShowY = menuY + 32 + 5 * heightW - 3;
		}
		drawMissionMenu(g, str_bossName, ShowX, ShowY,	mission, false);

		int keyWidth = img_key.getWidth() + img_menu[3].getWidth();
		int keyH = 0;
		int keyX = 0;
		{
			int sp = 7;
			keyH = menuY + 32 + sp * heightW - 13 ;
			keyX = 3 + img_choose[1].getWidth();
		}
		drawkey(g, choose, keyX, keyH, 8, true);
		// OK shows only for an unlocked stage or unlocked game, the same test upDataChooseStage
		// applies before starting.
		int tempmission = mission * 8 + choose;
		if (mc.worldScore[tempmission][0].equals("1") || mc.isUnLock) {
			drawButtonKey(g, mc.text[txt.OK], mc.text[txt.BACK]);
		} else {
			drawButtonKey(g, null, mc.text[txt.BACK]);
		}

		int chooseStage = mission * 8 + choose;
		int HiY = 0;
		{
			HiY = 234+ menuY;
		}
		// Score line of the highlighted stage, using the same row index mission*8+choose.
		mc.drawHi(g, 10, HiY, 220, mc.worldScore, chooseStage);

	}

        /**
         * Tiles the background over the whole screen; it does nothing if the image failed to load.
         */
        public void drawBg(Graphics g) {
                if(img_bg == null)
                        return;	
                // One extra tile in each direction covers the remainder; for example a 50 px tile
                // gives 5 columns, 250 px.
                int width = 240 / img_bg.getWidth() + 1;
                int height =320 / img_bg.getHeight() + 1;
                for (int i = 0; i < height; i++) {
                        for (int j = 0; j < width; j++) {
                                g.drawImage(img_bg, j * img_bg.getWidth(), i
                                                * img_bg.getHeight(), Graphics.TOP
                                                | Graphics.LEFT);
                        }
                }
        }
        /**
         * The centre key restarts music. It goes to the main menu if the player has been there
         * before; otherwise it slides to profile selection.
         */
        public void updataContinue(){
            if(LQKey.isKeyPressed(LQKey.DK_PAD_MIDDLE)){
                if(mc.isMusic){
                    mc.musicPlay(0);
                }
                if(isIngame){
                    setMenuState(stateMainMenu);
                }else{
                    initMenuTargMoveUp();
                    setNextState(stateChooseName);
                }
            }
        }
        /**
         * Three copies, one image width apart, scroll right 16 px per frame; y is the top of the
         * water fill, so the wave sits just above it.
         */
        private void drawWave(Graphics g,int y){
            int width = img_wave.getWidth();
            y = y -img_wave.getHeight();
            index_show +=16;
            g.drawImage(img_wave, index_show, y, Graphics.TOP | Graphics.LEFT);
            g.drawImage(img_wave, index_show - width, y, Graphics.TOP | Graphics.LEFT);
            g.drawImage(img_wave, index_show - 2*width, y, Graphics.TOP | Graphics.LEFT);
            // The reset after passing 240 keeps copies covering the screen, assuming the image is
            // at least about 120 px wide.
            if(index_show >240){
               index_show = 0;
            }
        }
        /**
         * Stops music that is still playing, then raises a water level with the progress and
         * prints LOADING and the percentage.
         */
        public void drawLoadRes(Graphics g, int index) {
		if (mc.isMusic && !mc.isStop && !mc.isMusicPause) {
			if(mc.m_music.GetPlayState() == Player.STARTED){
                            mc.m_music.StopCurrentSound();
                        }
		}
		
		drawBg(g);
		// Equals 320 - 320*index/100 in integer arithmetic; index 25 gives h = 240 and index 100
		// gives 0. The largest product, 320,000,000, fits in an int.
		int h = 320 - 320 * (index * 10000) / 100 / 10000;
		drawWave(g, h);
		g.setColor(0x5A8696);
		g.fillRect(0, h, 240, 320 - h);
		mc.titleFont.drawString(g, mc.text[txt.LOADING] + " . . .", 120, 140, Graphics.VCENTER | Graphics.HCENTER);
		mc.titleFont.drawString(g, index + "%", 120, 160, Graphics.VCENTER | Graphics.HCENTER);
		
	}
        
        /**
         * Progress creeps up 1 per tick until the worker sets isOverCharacter, then jumps 15 per
         * tick, capped at 100.
         */
        private void updataLoadRecord() {
            if(index_menu  < 100){
                if(!mc.isOverCharacter) 
                    index_menu ++;
                else
        	    index_menu += 15;
                
                if(index_menu > 100){
                    index_menu = 100;
                }
           }
           // index_menu only rises within a state, so tick 1 happens once and starts exactly one
           // worker per visit.
           if(index_menu == 1){
               new Thread(new Runnable() {
                   public void run(){
                       dealRsmAfterCharacter();
                   }
               }).start();
           }
           // Leaves only at 100 and with loading finished; otherwise the bar waits at 100.
           if(index_menu == 100 && mc.isOverCharacter){
                initMenuTargMoveUp();
                setNextState(stateMainMenu);
           }
        }
        
        /**
         * Same progress scheme for menu resources. Tick 1 frees the logo and cover before the
         * heavy load, tick 2 starts LoadMenuRes on a thread, and isOverLoad (cleared by
         * setMenuState) signals the end.
         */
        private void updataLoadMenuRes() {
            if(index_menu  < 100){
                if(!isOverLoad) 
                    index_menu ++;
                else
        	    index_menu += 15;
                
                if(index_menu > 100){
                    index_menu = 100;
                }
           }
           // Splitting the free (tick 1) and the load start (tick 2) across ticks lets the garbage
           // collection run before new images are created.
           if(index_menu == 1){
               img_logo= null;
               img_cover = null;
               System.gc();
           }else if(index_menu == 2){
               new Thread(new Runnable() {
                   public void run(){
                       LoadMenuRes();
                   }
               }).start();
           }

           if(index_menu == 100 && isOverLoad){
               // The side that sent the close leaves without the no-link screen: marked before
               // setMenuState(stateMainMenu) closes the link and clears isBluCloseSend.
               if(mc.isBluCloseSend) mc.isBluCloseInMenu = true;
               if(isNoInmushic){
                    if(mc.gameMode == 1){
                        setMenuState(stateChooseWorldMission);
                    }else{
                        setMenuState(stateMainMenu);
                    }
                    isNoInmushic = true;
               }else{
                   // Returning from a game mode (1..4) goes to the main menu; gameMode 0, as on
                   // first start, goes to profile selection.
                   if(mc.gameMode == 1){
                      setMenuState(stateMainMenu);
                  }else if(mc.gameMode == 2){
                      setMenuState(stateMainMenu);
                   }else if(mc.gameMode == 4){
                       setMenuState(stateMainMenu);
                   }else if(mc.gameMode == 3){
                       setMenuState(stateMainMenu);
                   }else{
                        initMenuTargMoveUp();
                        setNextState(stateChooseName);
                   }
               }
               // These checks run after the routing above and override it. A close received from
               // the peer goes to the no-link screen; a close this side sent goes to the main
               // menu.
               if(mc.isBluCloseRevice){
                  System.out.println("3333333333333333333");
                  mc.isBluCloseSend = false;
                  mc.isBluCloseRevice = false;
                  mc.blutoothClose();
            	  setMenuState(stateBlueLinkError);
               }else if(mc.isBluCloseSend){
                  System.out.println("44444444444444444444444");
                  mc.isBluCloseInMenu = true;
                  mc.isBluCloseSend = false;
                  mc.isBluCloseRevice = false;
                  mc.blutoothClose();
                  setMenuState(stateMainMenu);
               }
           }
        }
	//声音选择
	private void drawHaveMusic(Graphics g) {
		// Sound question on black, with YES and NO in the bottom corners. Anchor 36 is BOTTOM|LEFT
		// and 40 is BOTTOM|RIGHT, matching the left and right soft keys.
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		int sp = 10;
		mc.titleFont.drawString(g, mc.text[txt.SOUND_ON], sp, 106 + menuY, 240 - (sp << 1), 60,
				Graphics.VCENTER | Graphics.HCENTER);
		// YES sits at the left edge and NO at the right edge of the bottom row.
		mc.whiteFont.drawString(g, mc.text[txt.YES], 2, 240+78, 36);
		mc.whiteFont.drawString(g, mc.text[txt.NO], 238, 240+78, 40);
	}

	/**
	 * Ignores and clears keys while mc.isStop. Left turns music on and starts it; right turns it
	 * off and sets volume 0. Both then go to the main menu if already in game, otherwise to the
	 * cover.
	 */
	private void updataHaveMusic() {
		if(mc.isStop){
                    LQKey.clearKey();
                    return;
                }
		// The destination depends on isIngame, so the same prompt serves first start and a later
		// return.
		if (LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT)) {
			if (isIngame ) {
				setMenuState(stateMainMenu);
			} else {
				setMenuState(stateCover);
			}
			mc.isMusic = true;
			mc.musicPlay(0);
		} else if (LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)) {
			if (isIngame ) {
				setMenuState(stateMainMenu);
			} else {
				setMenuState(stateCover);
			}
			mc.isMusic = false;
			mc.sound = 0;
		}
	}
        //绘制标题
        private void drawTitle(Graphics g,String str,int pos,int sp){
            // Title box 220 px wide: pos 0 starts at x 10, any other pos at 20. It is three title
            // lines tall at y 5+menuY+sp, and the text is centred in it.
            int xx = 0;
            {
            	xx = 0;
            }
            int x = 0;
            int width = 0;
            if(pos == 0){
                    x = 10;
                    width = 220;
            }else{
                    x = 20;
                    width = 220;
            }
            // Three lines of height leaves room for a title that wraps.
            int height = 3*(mc.titleFont.getFontHeight()+mc.titleFont.getLineSpacing());
            int y = 0;
            {
            	y = 5;
            }
            mc.titleFont.drawString(g, str,x, y + menuY + sp, width, height,
                                Graphics.VCENTER | Graphics.HCENTER);
        }
        
	
	//主菜单样式
	private void drawMainMenu(Graphics g) {
		// Clears mc.noStop on every main-menu frame.
		mc.noStop = false;
		drawBg(g);
		drawChoose(g, choose, 80);
		{	
                        drawTitle(g,mc.text[txt.MAINMENU] , 1, 0);
		}
		int spx = 0;
                {
                	spx = 50;
                }
                int spy = 80;
		drawChooseStr(g, str_mainMenu, spx, spy, choose, -1);
	}
       /**
        * Pause list, or the help pages when isPauseHelp is set. BACK is hidden while blu_pause is
        * 2 unless a confirm is open, because updataPause ignores the right key in that case.
        */
       public void drawPause(Graphics g){
           if(!isPauseHelp){
               drawTitle(g,mc.text[txt.PAUSE], 0, 0);
                int sp_pauseX=0;
			{
				sp_pauseX=25;
			}
                        int sp_pauseY=0;
			{
				sp_pauseY=100;
                        }        
			drawChooseStr(g, str_pause,sp_pauseX , sp_pauseY, choose, -1);
                        
                        String str_back =null,str_left=null;
			// With a confirm open, the right key is needed for NO, so BACK must show.
			if(mc.blu_pause != 2 || isShowMakeSure){
				str_back =mc.text[txt.BACK];
			}
			str_left=mc.text[txt.OK];
			// OK is hidden whenever drawChooseStr reports a lock through islock.
			if(!islock){
				drawButtonKey(g, str_left,str_back);	
			}else{
				drawButtonKey(g, null,str_back);
                        }
           }else{
                drawTitle(g,mc.text[txt.HELP], 0, -10);
                drawPauseHelp(g);
                drawButtonKey(g, null, mc.text[txt.BACK]);
           }
       }
       
       /**
        * The lose list starts 20 px below the result panel height.
        */
       public void drawLoseMenu(Graphics g){
           drawChooseStr(g, str_lose, 25, img_rang[0].getHeight()+20, choose, -1);
       }
       public void drawWinMenu(Graphics g){
           int h = 0;
           {
           	h = img_rang[0].getHeight();
           }
           drawChooseStr(g, str_win, 25, h+10, choose, -1);
       }
       /**
        * Same last-stage guards that grey SKIP in drawChooseStr, so a grey row does nothing.
        * Otherwise it marks the save and next mission, scores, and reloads.
        */
       public void selectLoseSkip(){
           if(stage==7&&mc.gameMode==1)return;
           if(arcad==15&&mc.gameMode==2)return;
           int sp=20;
           if(bonus==sp&&mc.gameMode==3)return;
           
           mc.isSaveWorld = true;
           mc.isNextWorldMission = true;
           mc.DealWordScore();
           mc.gameStateChange(Mycavans.state_reload);
       }
       /**
        * Not available in Bluetooth games. It opens the restart confirm and saves the score at
        * once, so progress is kept even if the player answers No.
        */
       public void selectLoseRestart(){
            if(mc.isBlueTooth){
                return;
            }
            if(!isShowMakeSure){
                    setUpMakeSure(TORESTART);
                    LQKey.clearKey();
                    // Saving happens before the answer, inside the same guard that opens the
                    // panel.
                    mc.isSaveWorld = true;
                    mc.DealWordScore();
            } 
       }
       public void selectLoseMainMenu(){
           if(!isShowMakeSure){
                    setUpMakeSure(TOMENU);
                    LQKey.clearKey();
            }
       }
       
       /**
        * The cursor always moves, but a choice is accepted only once mc.pip.isbombOk is true.
        */
       public void updataLoseMenu(){
           upDataChooseString(str_lose);
           if(!mc.pip.isbombOk)return;
           if(LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT)){
        	   if(str_lose[choose].startsWith(mc.text[txt.SKIP])){
        		   selectLoseSkip();
        	   }else if(str_lose[choose].startsWith(mc.text[txt.PAUSE_MENU[1]])){
                   selectLoseRestart();
        	   }else if(str_lose[choose].startsWith(mc.text[txt.PAUSE_MENU[4]])){
                   selectLoseMainMenu();
        	   }
           }
       }
       
       /**
        * Guards match the grey NEXT row. In classic mode (4) it also advances classicStep, up to
        * 32.
        */
       public void selectWinNext(){
           int sp=20;
           if(bonus==sp&&mc.gameMode==3)return;
           if(arcad==15&&mc.gameMode==2)return;
           if(mission==6&&stage==7&&mc.gameMode==1)return;
           mc.isSaveWorld = true;
           mc.isNextWorldMission = true;
           mc.DealWordScore();
            mc.gameStateChange(Mycavans.state_reload);
            mc.showWorldScore();
            // classicStep goes up after the reload has been requested.
            if(mc.gameMode == 4){
                if(mc.classicStep < 32){
                    mc.classicStep++;
                }
            }
       }
       /**
        * Same as the lose-screen restart: blocked in Bluetooth, and the score is saved before the
        * confirm.
        */
       public void selectWinRestart(){
           if(mc.isBlueTooth){
               return;
           }
            if(!isShowMakeSure){
                    setUpMakeSure(TORESTART);
                    LQKey.clearKey();
                    mc.isSaveWorld = true;
                    mc.DealWordScore();
            } 
       }
       
       public void selectWinMainMenu(){
		if(!isShowMakeSure){
                    setUpMakeSure(TOMENU);
                    LQKey.clearKey();
		}
       }
       /**
        * On top of isbombOk, the win screen also waits for mc.pip.isWinshowOk before taking the
        * left key.
        */
       public void updataWinMenu(){
           upDataChooseString(str_win);
           if(!mc.pip.isbombOk)return;
           if(LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT)){
               if(!mc.pip.isWinshowOk())return;
               if(str_win[choose].startsWith(mc.text[txt.NEXT])){
                   selectWinNext();
                   
        	   }else if(str_win[choose].startsWith(mc.text[txt.PAUSE_MENU[1]])){
                   selectWinRestart();
        	   }else if(str_win[choose].startsWith(mc.text[txt.PAUSE_MENU[4]])){
                   selectWinMainMenu();
        	   }
           }
       }
       /**
        * Puts the menu at rest and centred, with no pending slide.
        */
       private void clearMenuMove(){
    	   isInCenter =true;
		   isMenuMove = false;
		   moveCase =  middle;
		   menuY = 0;
		   menuTarg = 0;
       }
       /**
        * Does nothing while blu_pause is 2. Otherwise it returns to the game and clears the pause,
        * and in Bluetooth with blu_pause 1 it passes mc.str_unLock to blutoohSend and sets
        * blu_pause to 0.
        */
       public void selectPauseResume(){
           if(mc.blu_pause==2)return;
		    setMenuState(stateInGame);
		    Mycavans.isPause=false;
			LQKey.clearKey();
			// Only blu_pause 1 sends the unlock text; 0 needs nothing.
			if(mc.isBlueTooth&& mc.blu_pause == 1){
				mc.blutoohSend(mc.str_unLock);
				mc.blu_pause = 0;
			}
       }
       
       /**
        * Blocked by blu_pause 2 and in any Bluetooth game; otherwise it opens the restart confirm
        * without saving first.
        */
       public void selectPauseRestart(){
           if(mc.blu_pause==2){
            return;   
           }
    	   if(mc.isBlueTooth){
    		   return;
    	   }
    	   
            if(!isShowMakeSure){
                    setUpMakeSure(TORESTART);
                    LQKey.clearKey();

            }   
       }
       
       /**
        * Switches the pause screen to help page 0 with the scroll reset.
        */
       public void selectPauseHelp(){
			isPauseHelp = true;
			talkY = 0;
			choose = 0;
       }
       
       public void selectPauseMainMenu(){
    		if(!isShowMakeSure){
                    setUpMakeSure(TOMENU);
                    LQKey.clearKey();
    		}
       }
       
       public void selectPauseExit(){
    	   if(!isShowMakeSure){
    		   setUpMakeSure(TOEXIT);
    		   LQKey.clearKey();
    	   }
       }
       
       /**
        * Without help open: the cursor moves, the right key resumes as selectPauseResume does, and
        * a close received from the peer unpauses and restarts the game state.
        */
       public void updataPause(){
           if(!isPauseHelp){
                 upDataChooseString(str_pause);
            	   if(LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)){
                         if(mc.blu_pause==2){
                          return;   
                         }
            		    setMenuState(stateInGame);
            		    Mycavans.isPause=false;
            			if (mc.isBlueTooth
            					&& mc.blu_pause == 1) {
            				mc.blutoohSend(mc.str_unLock);
            				mc.blu_pause = 0;
            			}
                   }
            	   // A received close skips the menu and goes straight to state_restat.
            	   if(mc.isBluCloseRevice){
            		   Mycavans.isPause=false;
                           mc.gameStateChange(Mycavans.state_restat);
                    }

           }else{
                // Help pages wrap over 2 + txt.TEACH.length; for example 9 TEACH pages give pages
                // 0..10, and left on page 0 goes to 10.
                int sp = 2;
                if(LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)){
                    //backfromhelp
                    isPauseHelp = false;
                    
                    choose = 0;
                    LQKey.clearKey();
                }else if(LQKey.isKeyPressed(LQKey.DK_PAD_LEFT)){
                    talkY = 0;
                    choose--;
                    if(choose < 0){
                        choose = txt.TEACH.length + sp - 1;
                    }
                }else if(LQKey.isKeyPressed(LQKey.DK_PAD_RIGHT)){
                    talkY = 0;
                    choose++;
                    if(choose > txt.TEACH.length - 1 + sp){
                        choose = 0;
                    }
                }
           }

       }
	
	/**
	 * Clears isBluCloseInMenu, moves the cursor, and sets isIngame. No entry is acted on in this
	 * method.
	 */
	private void updataMainMenu() {
		
		mc.isBluCloseInMenu = false;
		upDataChooseString(str_mainMenu);
		
		isIngame = true;
	}

	/**
	 * Selection handlers slide the menu up and name the destination; the state changes only when
	 * the slide finishes.
	 */
	public void selectSinglePlayer() {
	        initMenuTargMoveUp();
                setNextState(stateSinalPlay);
	}
        
        /**
         * isBlueTooth is set now, before the slide ends, so other screens see Bluetooth mode at
         * once.
         */
        public void selectBlueTooth(){
            initMenuTargMoveUp();
            setNextState(stateBlueTooth);
            mc.isBlueTooth = true;
        }
        
        /**
         * Stopping music and setting isMusicPause keeps draw() from restarting it while the screen
         * is still sliding out as the main menu.
         */
        public void showAbout(){
            initMenuTargMoveUp();
            setNextState(stateAbout);
            if(mc.isMusic){
            	mc.m_music.StopCurrentSound();
            	mc.isMusicPause = true;
            }
        }
        
        public void selectHelp(){
            initMenuTargMoveUp();
            setNextState(stateHelp);
            if(mc.isMusic){
        	mc.m_music.StopCurrentSound();
        	mc.isMusicPause = true;
            }
        }
        
         public void selectOptions(){
            initMenuTargMoveUp();
            setNextState(stateOption);
            if(mc.isMusic){
        	mc.m_music.StopCurrentSound();
        	mc.isMusicPause = true;
            }
        }
         /**
          * Takes the snapshot for the score page: the name, the best world and bonus scores
          * (column 1 of each table) and the arcade value.
          */
         public void selectHighscores(){
            initMenuTargMoveUp();
            mc.initEffortPage();
            setNextState(stateScore);
        	scr_name = mc.name;
        	scr_world = getMaxFromStr(mc.worldScore);
        	scr_arcad = mc.arcadData;
        	scr_bone = getMaxFromStr(mc.boneScore);
        }
        
         /**
          * The treasure room does not stop music, unlike help, about, options and exit.
          */
         public void selectExtras(){
            initMenuTargMoveUp();
            setNextState(stateRoom);
        }
         /**
          * Stops music like the other quiet screens; updataExit restarts it if the player backs
          * out.
          */
         public void selectedExit(){
             initMenuTargMoveUp();
             setNextState(stateExit);
            if(mc.isMusic){
        	mc.m_music.StopCurrentSound();
        	mc.isMusicPause = true;
            }
        }
         /**
          * Speech bubble with end caps and scrolling text. It is skipped while menuY is not 0, so
          * it appears only once the screen has settled.
          */
         private void drawTalk(Graphics g,int x,int y,int width,String str){
                if(menuY != 0)
                    return;
                int height = img_talk[0].getHeight()-1;
                g.setColor(0x839DBD);
                g.fillRect(x, y, width, height);
                g.setColor(0);
                g.drawLine(x, y, x + width, y);
                g.drawLine(x, y + height, x + width, y + height);
                g.drawImage(img_talk[0], x, y, Graphics.TOP | Graphics.RIGHT);
                g.drawImage(img_talk[1], x + width, y, Graphics.TOP | Graphics.LEFT);
                
                drawShowTxt(g, x, y, width, height, str);
                
            }
         /**
          * Draws str clipped to the box, offset by talkY. When the text is taller than height-20
          * it scrolls up 1 px per frame, and after moving fully past the top it restarts from
          * height-20. For example with height 60 and 80 px of text, talkY runs 0 down to -81, then
          * jumps to 40.
          */
         public void drawShowTxt(Graphics g,int x,int y,int width
			,int height,String str){
		int sp=-4;
                {
                	sp=-10;
                }
		mc.smallFont.setArea(true,x, y + 2, width, height+sp);
		int line = mc.smallFont.getLineData(str, width - 10).length;
		int wordLength = line * (mc.smallFont.getFontHeight() + mc.smallFont.getLineSpacing());
		mc.smallFont.drawString(g, str,x+5, y + talkY + 10, width - 10, wordLength, 
				Graphics.VCENTER | Graphics.HCENTER);
		// Text that fits is never scrolled.
		if (wordLength > height - 20) {
			talkY--;
			if (talkY < -wordLength) {
				talkY = height - 20;
			}
		}
		mc.smallFont.setArea(false,x, y + 2, width, height-4);
	}
         
         
         /**
          * Same scrolling scheme with whiteFont instead of smallFont.
          */
         public void drawShowTxt_DE(Graphics g,int x,int y,int width
			,int height,String str){
		int sp=-4;
                {
                	sp=-10;
                }
                
		mc.whiteFont.setArea(true,x, y + 2, width, height+sp);
		int line = mc.whiteFont.getLineData(str, width - 10).length;
		int wordLength = line * (mc.whiteFont.getFontHeight() + mc.whiteFont.getLineSpacing());
		mc.whiteFont.drawString(g, str,x+5, y + talkY + 10, width - 10, wordLength, 
				Graphics.VCENTER | Graphics.HCENTER);
		if (wordLength > height - 20) {
			talkY--;
			if (talkY < -wordLength) {
				talkY = height - 20;
			}
		}
		mc.whiteFont.setArea(false,x, y + 2, width, height-4);
	}
         
         /**
          * Description of the highlighted mode. It reads str_sinal in single play and str_bluePlay
          * elsewhere; any entry that is not WORLD, ARCADE or BONUS gets the CLASSIC text.
          */
         private String resetTalk(){
             String[] str;
             if(state_menu == stateSinalPlay){
                 str = str_sinal;
             }else{
                 str = str_bluePlay;
             }
             // A press of key code -1 or -2 restarts the scroll, since the highlighted entry may
             // have changed.
             if(LQKey.isKeyPressed(-1)
                || LQKey.isKeyPressed(-2)){
                 talkY = 0;
             }
             String temp = null;
             // Matching by text means the same entries work whatever their order in the list.
             if(str[choose].equals(mc.text[txt.WORLD])){
                 temp = mc.text[txt.WORLDTXT];
             }else if(str[choose].equals(mc.text[txt.ARCADE])){
                 temp = mc.text[txt.ARCADETXT];
             }else if(str[choose].equals(mc.text[txt.BONUS])){
                 temp = mc.text[txt.BONUSTXT];
             }else{
                 temp = mc.text[txt.CLASSICTXT];
             }
             return temp;
         }
         //单人游戏界面
	private void drawSinalPlayer(Graphics g) {
       		// Single-play list, with a character and a speech bubble describing the highlighted
       		// mode above the soft-key bar.
       		drawBg(g);
	    	drawChoose(g, choose, 80);
		{
			drawTitle(g,mc.text[txt.SINGLEPLAYER] , 1, 0);
		}
                 int spx = 50;
                {
                	spx = 50;
                }
                int spy = 80;
                drawChooseStr(g, str_sinal, spx, spy, choose, -1);
                
                int n = 2 , h = 0,w = img_talk[0].getWidth();
                int ImageHeight = 0;
                {
                	h = img_smallMenu.getHeight();
                	ImageHeight = img_character[0].getHeight();
                }
                // Base line just above the soft-key image, 2 px gap, moving with the slide.
                int y = menuY+320 - n - h;
                drawTalk(g, 3 + img_choose[1].getWidth() + w + n-30, y-ImageHeight, 110, resetTalk());
                g.drawImage(img_character[0], 240, y+3,
				Graphics.BOTTOM | Graphics.RIGHT);
            drawButtonKey(g, null,  mc.text[txt.BACK]);
	}
        
        /**
         * World mode needs no unlock; gameMode becomes 1 when the map state is entered.
         */
        public void selectSinalWorld(){
            initMenuTargMoveUp();
            setNextState(stateChooseWorldMission);
        }
        /**
         * Arcade opens only when box[1] is 1 or the game is unlocked, matching the grey row.
         */
        public void selectSinalArcade(){
            if (mc.menu.box[1] != 1&&!mc.isUnLock){
                return;
            }
            initMenuTargMoveUp();
            setNextState(stateChooseArcade);
        }
        
        /**
         * Classic starts at once with no slide: mode 4, menu in-game state, then game init.
         */
        public void selectSinalClassic(){
            if (mc.menu.box[4] != 1&&!mc.isUnLock){
                return;
            }
            mc.gameMode = 4;
            setMenuState(stateInGame);
            mc.gameStateChange(Mycavans.state_game_init);
        }
        
        /**
         * Bonus needs box[2] or box[3] open. gameMode 3 is set before the slide so drawkey reads
         * boneScore.
         */
        public void selectSinalBonus(){
            if (mc.menu.box[2] != 1 && mc.menu.box[3] != 1 &&
                !mc.isUnLock) {
                return;
            }
            mc.gameMode = 3;
            initMenuTargMoveUp();
            setNextState(stateChooseBonusCase);
        }
        
	/**
	 * Only BACK is handled here; the mode entries are carried out by the select methods.
	 */
	private void updataSinalPlayer() {
            upDataChooseString(str_sinal);
		if (LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)) {
			initMenuTargMoveDown();
			setNextState(stateMainMenu);
		}
	}
        /**
         * Three stacked controls: the bonus type row, the board-size row and 7 stage keys. Each of
         * the three bonus states draws the same layout, with only its own control taking choose
         * and flashing.
         */
        private void drawChooseBonusCase(Graphics g) {
		drawBg(g);
		drawChoose(g, choose, 32);
		{
			drawTitle(g,mc.text[txt.BONUS] , 1, 0);
		}
		int heightW = img_menu[0].getHeight() * 8 / 7;
		int keyH1 = menuY + 32 + 6 * heightW - 3;
		int ShowY = 0;
		int keyX = 0;
		{
			keyX = 3 + img_choose[1].getWidth();
		}
                
                int ShowX = 0;
		{
			ShowX = 3 + img_choose[1].getWidth() * 3 / 4
					+ img_choose[2].getWidth() * 2 / 3;
			ShowY = menuY + 32 + 2 * heightW - 3;
		}
            // On this state the type row is active and uses choose; the size row shows the stored
            // bounNum.
            drawMissionMenu(g, str_bounCase, ShowX, ShowY,choose, true);
		ShowY += 2 * heightW;
		drawMissionMenu(g, str_bounNum, ShowX, ShowY,
				bounNum, false);
		// Stage keys show bounStage without flashing; they become active only in
		// stateChooseBonusStage.
		drawkey(g, bounStage, keyX, keyH1, 7, false);
		drawButtonKey(g, mc.text[txt.OK], mc.text[txt.BACK]);
	}
	/**
	 * The size row is active here; the type row shows the stored bounCase.
	 */
	private void drawChooseBonusNum(Graphics g) {
		drawBg(g);
		drawChoose(g, choose, 32);
		{
			drawTitle(g,mc.text[txt.BONUS] , 1, 0);
		}
		int heightW = img_menu[0].getHeight() * 8 / 7;
		int keyH1 = menuY + 32 + 6 * heightW - 3;
		int ShowY = 0;
		int keyX = 0;
		{
			keyX = 3 + img_choose[1].getWidth();
		}
		
                ShowY = menuY + 32 + 2 * heightW - 3;
                int ShowX = 0;
		{
			ShowX = 3 + img_choose[1].getWidth() * 3 / 4
					+ img_choose[2].getWidth() * 2 / 3;
		}
                drawMissionMenu(g, str_bounCase,ShowX, ShowY, bounCase, false);
		ShowY += 2 * heightW;
		drawMissionMenu(g, str_bounNum,ShowX,ShowY,
				choose, true);
		drawkey(g, bounStage, keyX, keyH1, 7, false);
		drawButtonKey(g, mc.text[txt.OK], mc.text[txt.BACK]);
	}
	/**
	 * The stage keys are active here, with both rows fixed at the stored choices.
	 */
	private void drawChooseBonusStage(Graphics g) {
		drawBg(g);
		drawChoose(g, choose, 32);
		{
			drawTitle(g,mc.text[txt.BONUS] , 1, 0);
		}
		int heightW = img_menu[0].getHeight() * 8 / 7;
		int keyH1 = menuY + 32 + 6 * heightW - 3;
		int keyX = 0;
		{
			keyX = 3 + img_choose[1].getWidth();
		}
		int ShowY =menuY + 32 + 2 * heightW - 3;
                int ShowX =0;
		{
			ShowX = 3 + img_choose[1].getWidth() * 3 / 4
					+ img_choose[2].getWidth() * 2 / 3;
		}
                drawMissionMenu(g, str_bounCase,ShowX, ShowY, bounCase, false); 
		ShowY +=  2 * heightW ;
		drawMissionMenu(g, str_bounNum,ShowX, ShowY, bounNum,
				false);
		drawkey(g, choose, keyX, keyH1, 7, true);
		// Row bounNum*7+choose, the same index updataChooseBonusStage uses; OK is hidden for a
		// locked stage.
		int tempmission = bounNum * 7 + choose;
		if (mc.boneScore[tempmission][0].equals("0")) {
			drawButtonKey(g, null, mc.text[txt.BACK]);
		} else {
			drawButtonKey(g, mc.text[txt.OK], mc.text[txt.BACK]);
		}
		int chooseStage = bounNum * 7 + choose;
		int hiY = 0;
		{
			hiY = 234;
		}
		mc.drawHi(g, 10,hiY, 220, mc.boneScore, chooseStage);
	}
	/**
	 * Two bonus types wrap left and right. Confirm or down stores the type, then moves to the size
	 * row with its last value.
	 */
	private void updataChooseBonusCase() {
		if (LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)) {
				initMenuTargMoveDown();
				setNextState(stateSinalPlay);
		} else if (LQKey.isKeyPressed(LQKey.DK_PAD_RIGHT)) {
			choose++;
			if (choose > 1) {
				choose = 0;
			}
		} else if (LQKey.isKeyPressed(LQKey.DK_PAD_LEFT)) {
			choose--;
			if (choose < 0) {
				choose = 1;
			}
		} else if (LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT)||LQKey.isKeyPressed(LQKey.DK_PAD_MIDDLE)
				||LQKey.isKeyPressed(LQKey.DK_PAD_DOWN)) {
			// choose is restored after setMenuState, because setMenuState resets it to 0.
			bounCase = choose;
				setMenuState(stateChooseBonusNum);
				choose = bounNum;
		}
	}
	/**
	 * Up or back stores the size and returns to the type row with its stored value; right and left
	 * wrap over the three sizes.
	 */
	private void updataChooseBonusNum() {
		if (LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)||LQKey.isKeyPressed(LQKey.DK_PAD_UP)) {
			bounNum = choose;
			setMenuState(stateChooseBonusCase);
			choose = bounCase;
		} else if (LQKey.isKeyPressed(LQKey.DK_PAD_RIGHT)) {
			choose++;
			if (choose > str_bounNum.length - 1) {
				choose = 0;
			}
		} else if (LQKey.isKeyPressed(LQKey.DK_PAD_LEFT)) {
			choose--;
			if (choose < 0) {
				choose = str_bounNum.length - 1;
			}
		} else if (LQKey.isKeyPressed(LQKey.DK_PAD_MIDDLE)
				||LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT)) {
			// Confirm stores the size and moves to the stage keys, restoring bounStage.
			bounNum = choose;
				setMenuState(stateChooseBonusStage);
				choose = bounStage;
		}
	}
	/**
	 * Stages 0..6 wrap, but unless the game is unlocked, a move onto a locked stage is undone.
	 * Confirm starts bonus number bounNum*7+stage, so the largest is 2*7+6 = 20, the last-stage
	 * value used by the skip and next guards.
	 */
	private void updataChooseBonusStage() {
		if (LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)) {
			setMenuState(stateChooseBonusNum);
			choose = bounNum;
		} else if (LQKey.isKeyPressed(LQKey.DK_PAD_RIGHT)) {  
			choose++;
			int sp = 6;
			if (choose > sp) {
				choose = 0;
			}
			// A right move that lands on a locked stage steps back, so the cursor stays put.
			if(!mc.isUnLock){
				int tempbond = bounNum * 7 + choose;
				if (mc.boneScore[tempbond][0].endsWith("0")) {
					choose--;
				}
			}
		} else if (LQKey.isKeyPressed(LQKey.DK_PAD_LEFT)) {
			choose--;
			int sp = 6;
			if (choose < 0) {
				choose = sp;
			}
			// A left move that lands on a locked stage steps forward; after wrapping to 6 it goes
			// to 0 instead. For example size 1 on stage 0: left gives 6, and if row 13 is locked
			// the cursor returns to 0.
			if(!mc.isUnLock){
				int tempbond = bounNum * 7 + choose;
				if ( mc.boneScore[tempbond][0].endsWith("0")) {
					if (choose == sp) {
						choose = 0;
					} else {
						choose++;
					}
				}
			}
		} else if (LQKey.isKeyPressed(LQKey.DK_PAD_MIDDLE)
				||LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT)) {
			// Locked stages cannot be started even if the cursor is on one.
			if(!mc.isUnLock){
				int tempbond = bounNum * 7 + choose;
				if ( mc.boneScore[tempbond][0].endsWith("0")) {
					return;
				}
			}
			mc.gameMode = 3;
			// For example size 2 and stage 3 give bonus 17. mission is set to 7 after the game
			// init call.
			bonus = bounNum * 7 + choose;
			setMenuState(stateInGame);
			mc.gameStateChange(Mycavans.state_game_init);
			mission = 7;
		}
	}
        //arcade选择
	private void drawChooseArcade(Graphics g) {
		// Arcade screen: a fixed ARCADE header and 16 stage keys in two rows of 8.
		drawBg(g);
		{
			drawTitle(g,mc.text[txt.ARCADE] , 1, 0);
		}
		drawChoose(g, choose, 32);
		int heightW = img_menu[0].getHeight() * 8 / 7;
                int keyH1 = menuY + 32 + 4 * heightW - 3;
                int keyX = 0;
		{
			keyX = 3 + img_choose[1].getWidth();
		}
                int keyWidth = img_key.getWidth() + img_menu[3].getWidth();
		int y = menuY + 32 + 2 * heightW - 3;

                // The second entry is empty because only index 0 is shown, and ARCADE text
                // suppresses the arrows.
                String[] temp = new String[]{mc.text[txt.ARCADE],""};
                    int ShowX = 0;
                    {
                            ShowX = 3 + img_choose[1].getWidth() * 3 / 4
			+ img_choose[2].getWidth() * 2 / 3;
                    }
			drawMissionMenu(g, temp,ShowX, y, 0, false);
		
		// 16 keys make drawkey split them into rows 1..8 and 9..16; the clip is reset afterwards.
		drawkey(g, choose, keyX, keyH1, 16, true);
		g.setClip(0, 0, 240, 320);
		drawButtonKey(g, mc.text[txt.OK], mc.text[txt.BACK]);
	}

	/**
	 * Left and right step within 0..15 with no wrap; up and down jump 8 between the two rows when
	 * the target exists. Confirm sets mode 2 and arcad, then starts the game, or, as a Bluetooth
	 * server, slides to the waiting screen.
	 */
	private void updataChooseArcade() {
		if (LQKey.isKeyPressed(LQKey.DK_PAD_LEFT)) {
                        //关卡减一
			if(choose > 0){
				choose = choose-1;
			}
		} else if (LQKey.isKeyPressed(LQKey.DK_PAD_RIGHT)) {
                        //关卡加一
			if(choose < 15){
				choose += 1;
			}
		} else if (LQKey.isKeyPressed(LQKey.DK_PAD_UP)) {
			//向上移动八个关卡
			if((choose-8) >= 0){
				// choose 10 with up goes to 2; choose 3 with up stays, since 3-8 is negative.
				choose = choose-8;
			}
		} else if (LQKey.isKeyPressed(LQKey.DK_PAD_DOWN)) {
			//向下移动八个关卡
			if((choose+8) <= 15){
				choose = choose+8;
			}
		} else if (LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT)
				||LQKey.isKeyPressed(LQKey.DK_PAD_MIDDLE)) {
			mc.gameMode = 2;
                        //记录关卡
			arcad = choose;
                        //联网模式
			if(mc.isBlueTooth && linkCase ==  server){
				 // The server waits for a client before starting; entering stateBlueCreat creates
				 // and launches the server.
				 initMenuTargMoveUp();
	                setNextState(stateBlueCreat);
			}else {
				
				setMenuState(stateInGame);
				mc.gameStateChange(Mycavans.state_game_init);
			}
		} else if(LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)){
                        //根据是否蓝牙模式向下拉菜单
			initMenuTargMoveDown();
			// Back returns to the Bluetooth mode list or to single play, depending on how the
			// player got here.
			if(mc.isBlueTooth){
				setNextState(stateBluePlay);
			}else{
				setNextState(stateSinalPlay);
			}
        
		}
	}
        
        //蓝牙菜单
	private void drawBlueTooth(Graphics g) {
		
		// Create/join list for Bluetooth play.
		drawBg(g);
		drawChoose(g, choose, 64);

		drawChooseStr(g, str_blueLink,  50, 64, choose, -1);
                drawButtonKey(g, mc.text[txt.OK], mc.text[txt.BACK]);
	}

	/**
	 * Join becomes a client and slides to the search screen, whose entry starts the search. Create
	 * becomes a server and first asks for a mode.
	 */
	private void updataBlueTooth() {
		upDataChooseString(str_blueLink);
			if (LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)) {
				initMenuTargMoveDown();
				setNextState(stateMainMenu);
				
			} else if (LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT)
			|| LQKey.isKeyPressed(LQKey.DK_PAD_MIDDLE)) {
				// Entries are matched by text, so the order of str_blueLink does not matter.
				if (str_blueLink[choose].equals(mc.text[txt.JOINAGAME])) {
					initMenuTargMoveUp();
					setNextState(stateBlueJoin);
					linkCase = client;
				} else if (str_blueLink[choose].equals(mc.text[txt.CREATEAGAME])) {
					initMenuTargMoveUp();
					setNextState(stateBluePlay);
					linkCase = server;
				}
			}
	
	}
	/**
	 * Mode list for a Bluetooth server, with a speech bubble describing the highlighted mode.
	 */
	private void drawBluePlay(Graphics g) {
		drawBg(g);
		drawChoose(g, choose, 64);
		drawChooseStr(g, str_bluePlay , 50, 64, choose, -1);
		int n = 2 , h = 0,w = img_talk[0].getWidth();
                int ImageHeight = 0;
                {
                	h = img_smallMenu.getHeight();
                	ImageHeight = img_character[0].getHeight();
                }
                int y = menuY+320 - n - h;
         // The bubble here is 80 px wide and sits next to the strip, unlike the 110 px single-play
         // bubble.
         drawTalk(g, 3 + img_choose[1].getWidth() + w + n, y-ImageHeight, 80, resetTalk());
	 g.drawImage(img_character[0], 240, y,
					Graphics.BOTTOM | Graphics.RIGHT);
		drawButtonKey(g, mc.text[txt.OK], mc.text[txt.BACK]);
	}
	
	/**
	 * Back goes to create/join; confirm slides to the world map or the arcade keys, where
	 * confirming a stage as server leads to the waiting screen.
	 */
	private void updataBluePlay() {
		upDataChooseString(str_bluePlay);
		if (LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)) {
			initMenuTargMoveDown();
			setNextState(stateBlueTooth);
		} else if (LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT)
		|| LQKey.isKeyPressed(LQKey.DK_PAD_MIDDLE)) {
			initMenuTargMoveUp();
			if (str_bluePlay[choose].equals(mc.text[txt.WORLD])) {
				setNextState(stateChooseWorldMission);
				
			} else if (str_bluePlay[choose].equals(mc.text[txt.ARCADE])) {
				setNextState(stateChooseArcade);
			}
		}
	}
	/**
	 * Waiting screen for the server, with the water fill starting 80 px down.
	 */
	private void drawBlueToothCreat(Graphics g) {
		drawBg(g);
                int h = 80;
                drawWave(g, menuY+h);
                g.setColor(0x5A8696);
                g.fillRect(0, menuY+h, 240, 320 - h);
                
                mc.titleFont.drawLineString(16, g, mc.text[txt.CREATEAGAME], 240,
			120, menuY+160-20, Graphics.VCENTER | Graphics.HCENTER);
		mc.titleFont.drawString(g, mc.text[txt.WAITING] + " . . .", 120,
				 menuY+160,
				Graphics.VCENTER | Graphics.HCENTER);

                drawButtonKey(g, null, mc.text[txt.BACK]);
	}

	/**
	 * Back closes the link and passes through the no-link screen, which clears isBlueTooth and
	 * linkCase.
	 */
	private void updataBlueToothCreat() {
		if (LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)) {
			initMenuTargMoveDown();
			if (mc.isBlueTooth) {
				mc.blutoothClose();
			}
			setNextState(stateBlueLinkError);

		}
	}

	/**
	 * Search screen for the client, with the water fill starting 240 px down.
	 */
	private void drawBlueToothJoin(Graphics g) {
		drawBg(g);
		int h = 240;
                drawWave(g, menuY+h);
                g.setColor(0x5A8696);
                g.fillRect(0, menuY+h, 240, 320 - h);
                
                mc.titleFont.drawLineString(16, g, mc.text[txt.SEARCHSEVER], 240,
			120, menuY+160-20, Graphics.VCENTER | Graphics.HCENTER);
		mc.titleFont.drawString(g, mc.text[txt.WAITING] + " . . .", 120,
				menuY+160,
				Graphics.VCENTER| Graphics.HCENTER);
                
                drawButtonKey(g, null, mc.text[txt.BACK]);
	}

	/**
	 * Back goes to the no-link screen without calling blutoothClose here.
	 */
	private void updataBlueToothJoin() {
		if (LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)) {
			initMenuTargMoveDown();
			setNextState(stateBlueLinkError);
			
		}
	}
	/**
	 * List of found servers; it stays empty while str_blueServiceName is null.
	 */
	private void drawBlueChooseServer(Graphics g) {
		drawBg(g);
		
		drawChoose(g, choose, 64);
		if(str_blueServiceName!=null){
			drawChooseStr(g, str_blueServiceName,  50, 64, choose, -1);
		}
		drawButtonKey(g, mc.text[txt.OK], mc.text[txt.BACK]);
	}

	/**
	 * Returns at once while no names exist, so the cursor never indexes a null list.
	 */
	private void updataBlueChooseServer() {
		if(str_blueServiceName==null)return;
		upDataChooseString(str_blueServiceName);
		if (LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)) {
			initMenuTargMoveDown();
			setNextState(stateBlueLinkError);
			
			if (mc.isBlueTooth) {
				mc.blutoothClose();
			}
		}else if(LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT)
				|| LQKey.isKeyPressed(LQKey.DK_PAD_MIDDLE)){
			// Connects to the server at the cursor's index and shows the waiting screen at once,
			// with no slide.
			mc.blu_client.makeConnect(choose);
			setMenuState(stateBluLink);
		}
	}
	//蓝牙连接
	private void drawBluLink(Graphics g){
		// Waiting screen while connecting; updataBluLink reads no keys, so no back action is
		// offered.
		drawBg(g);
		int h = 240;
                drawWave(g, menuY+h);
                g.setColor(0x5A8696);
                g.fillRect(0, menuY+h, 240, 320 - h);
                
		mc.titleFont.drawString(g, mc.text[txt.WAITING] + " . . .", 120,
				menuY+160,
				Graphics.VCENTER| Graphics.HCENTER);
	}
	//蓝牙连接
	private void updataBluLink( ){
		
	}
	
	
	/**
	 * No-link message with only BACK offered.
	 */
	private void drawBlueLinkError(Graphics g) {
		drawBg(g);
		drawTxtBox(g, mc.text[txt.NOLINK]);
		drawButtonKey(g, null, mc.text[txt.BACK]);
	}

	/**
	 * Clears Bluetooth mode and linkCase on each tick here, so the menu is back in single-player
	 * mode before the player leaves.
	 */
	private void updataBlueLinkError() {
		if(mc.isBlueTooth){
			mc.isBlueTooth = false;
			linkCase = 0;
		}
		if (LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)) {
			initMenuTargMoveDown();
			setNextState(stateMainMenu);
		}
	}

	
	//绘制文本框背景
	private int drawTxtScreen(Graphics g) {
		// Framed text panel 40 px down: both caps plus (240/tile - 3) middle tiles, centred, with
		// an upper and a lower edge tile drawn per column.
		int scnY = 40;
                int sp = -3;
		int width = 240 / img_help[2].getWidth() + sp;
		int allWidth = img_help[0].getWidth() + img_help[0].getWidth()
				+ width * img_help[2].getWidth();
		// Centring adds 1 px; for example a 220 px frame starts at x 11.
		int sx = (240 - allWidth) / 2 + 1;
		int x = sx + img_help[0].getWidth();
		
		int height = img_help[0].getHeight();
		g.setColor(0x2D2E35);
		g.fillRect(sx + img_help[0].getWidth() / 2, scnY + menuY, allWidth - img_help[0].getWidth(), height);
		g.drawImage(img_help[0], sx, scnY+menuY, Graphics.TOP | Graphics.LEFT);
		if (img_help[1] != null) {
			g.drawImage(img_help[1], sx + allWidth - 5, scnY + menuY, Graphics.TOP | Graphics.RIGHT);
		} else {
			DirectUtils.getDirectGraphics(g).drawImage(img_help[0],
					sx + allWidth - img_help[0].getWidth(), scnY + menuY, 0,
					DirectGraphics.FLIP_HORIZONTAL);
		}
		for (int i = 0; i < width; i++) {
			g.drawImage(img_help[2], x + i * img_help[2].getWidth(), scnY + menuY,
					Graphics.TOP | Graphics.LEFT);
			g.drawImage(img_help[3], x + i * img_help[2].getWidth(), scnY + menuY + height,
					Graphics.BOTTOM | Graphics.LEFT);

		}
		// Content y: 5 px inside the panel top, including menuY.
		return scnY + menuY + 5;
	}
        //绘制帮助界面
	private void drawHelp(Graphics g) {
               // Help screen: the first two pages come from HELP_TXT and the rest from
               // TEACH[choose-2], with a page selector under the panel.
               isLargeLine = true;
               mc.isMusicPause = false;
		int width = 240 / img_help[2].getWidth() - 3;
		int allWidth = img_help[0].getWidth() + img_help[0].getWidth()
				+ width * img_help[2].getWidth();
		int sx = (240 - allWidth) / 2;
		int x = sx + img_help[0].getWidth();
		int height = img_help[0].getHeight()- 10;
		width *= img_help[2].getWidth();
		
                drawBg(g);
                drawChoose(g, 10, 0);
	
		int y = drawTxtScreen(g);
                
                int sp1 = 2;
                int spy = 0;
		// Pages 0 and 1 are the general help; later pages are offset by 2 into TEACH.
		if(choose < sp1){
                    int spx = 0;
                    drawShowTxt(g, x  - spx, y + spy, width + 2 * spx, 
					height - spy, mc.text[txt.HELP_TXT[choose]]);
            }else{
                    drawShowTxt(g, x, y + spy, width, 
					height - spy, mc.text[txt.TEACH[choose-sp1]]);
            }
		
		int sp = 10;
		// Draws str_helpPage[choose] as a flashing selector to show the current page.
		drawMissionMenu(g, str_helpPage, x - sp,
					y + height + 5, choose, true);
                drawButtonKey(g, null, mc.text[txt.BACK]);
        }
        
	/**
	 * Pause-time help inside the result panel. It uses the same page split as drawHelp, plus a "<
	 * n / 11 >" counter.
	 */
	private void drawPauseHelp(Graphics g) {
		int width = 240 - 60;
                int w=0,h=0;
                {
                 w = img_rang[0].getWidth();
		 h = img_rang[0].getHeight();
                }
                int allWidth = w + w + width;
		int sx = (240-allWidth)/2;
		int x = sx+w;
		int height = h;
                
                // The background is drawn only when shown from the menu help state, since in a
                // paused game the game screen lies behind.
                if(state_menu == stateHelp){
                    drawBg(g);
                }
                g.setColor(0x2D2E35);
                int y = 53;
                g.fillRect(x + 2, y + 2, width - 4, height - 4);
                mc.drawRangScreen(g, x,  y,  width);
                
                int sp1 = 2;
                if(choose < sp1){
                    String str_h = mc.text[txt.HELP_TXT[choose]];
                    int sp = 0;
                    {
                    	sp = 5;
                    }
                    drawShowTxt(g, x + sp, y + 5, width - 2*sp, 
					height - 25, str_h);
                }else{
                    int moveW = 0;
                    {
                    	moveW = 0;
                    }
                    drawShowTxt(g, x + 10, y + 10, width - 20 - 2*moveW, 
					height - 40, mc.text[txt.TEACH[choose-sp1]]);
                }
                // The counter always reads out of 11 pages.
                int num = 11;
                mc.whiteFont.drawString(g, "< "+(choose + 1)+" / "
			+num+" >", 120,y + height -2*mc.whiteFont.getFontHeight() ,
					Graphics.TOP | Graphics.HCENTER);
                
                
                drawButtonKey(g, null, mc.text[txt.BACK]);
        }
	
        /**
         * Back (soft key or the isRS flag) slides to the main menu and restarts music. Left and
         * right (keys or flags) wrap pages over TEACH.length+2 and reset the scroll.
         */
        public void updataHelp() {
            int sp = 2;
           // clearCavansKey runs first in every branch, so the isRS/isLeft/isRight flags do not
           // fire again.
           if(LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT) || LQKey.isRS){
                LQKey.clearCavansKey();
		initMenuTargMoveDown();
                setNextState(stateMainMenu);
                if(mc.isMusic){
        	mc.musicPlay(0);
		}
                }else if(LQKey.isKeyPressed(LQKey.DK_PAD_LEFT) || LQKey.isLeft){
                LQKey.clearCavansKey();
                choose--;
                if(choose < 0){
                        choose = txt.TEACH.length + sp - 1;
                }
                    
                    talkY = 0;
                }else if(LQKey.isKeyPressed(LQKey.DK_PAD_RIGHT) || LQKey.isRight){
                LQKey.clearCavansKey();
                choose++;
                if(choose > txt.TEACH.length - 1 + sp){
                        choose = 0;
                }
                    talkY = 0;
		}
	}

	/**
	 * Lays out the credits: the panel x and width like drawTxtScreen, then each entry's start
	 * offset as the running sum of line counts times line height.
	 */
	private void initAbout() {
		int w = 0,h = 0,w2 = 0;
                {
                	w = img_help[0].getWidth();
                	h = img_help[0].getHeight();
                	w2 = img_help[2].getWidth();
                }
                
		
		int width = 240 / w2 - 3;
		int allWidth = w + w + width * w2;
		int sx = (240 - allWidth) / 2;
		int x =  sx + w;
		txtX = x;
		width *= w2;
		txtWidth = width;
		txtHeight = h;
		int num = txt.ABOUT_TXT.length;
		aboutY = new int[num];
		int space = mc.smallFont.getFontHeight() + mc.smallFont.getLineSpacing();
		aboutLength = 0;
		// For example entries of 2, 1 and 3 lines with a 12 px line give offsets 0, 24 and 36 and
		// a total of 72.
		for(int i = 0; i < num;i++){
			String str = mc.text[txt.ABOUT_TXT[i]];
			int line = mc.smallFont.getLineData(str, width).length;
			aboutY[i] = aboutLength;
			aboutLength += line*space;
		}
	}
	
	/**
	 * Scrolls every credit entry up by speed px per frame, 10 px while down is held. Entries are
	 * drawn 80 px below their offset and only inside the visible window.
	 */
	private void drawRollTxt(Graphics g, String[] str, int x, int y, int width,
			int height) {
		int speed = 1;
		if(LQKey.isKeyHold(LQKey.DK_PAD_DOWN)){
			speed *= 10;
		}
		int sp = -100;
                {
                	sp= -100;
                }
                
		mc.smallFont.setArea(true,x, y + 6, width, height - 20);
                
                int spl = -150;
		int spS = 50;
                {
                	spS = 50;
                }
		// Each entry moves every frame, even when it is not drawn, so spacing stays fixed.
		for (int i = 0; i < str.length; i++) {
			if (aboutY[i] > y + spl && aboutY[i] < y + height + sp) {
                                    // After the version is appended the entry no longer equals
                                    // "VERSION", so it is appended only once.
                                    if(str[i].equals("VERSION")){
                                        str[i] = str[i] + ": "+mc.pm.getAppProperty("MIDlet-Version"); 
                                    }
				mc.smallFont.drawString(g, str[i], x, aboutY[i] + 80, width, height + spS, Graphics.TOP | Graphics.HCENTER);
			}
			aboutY[i] -= speed;
			// An entry more than 150 px above y moves down by the total height plus 50, so the
			// credits loop with a 50 px gap.
			if (aboutY[i] - y < spl) {
				aboutY[i] += aboutLength + 50;
			}
			
		}
		mc.smallFont.setArea(false,x, y+3, width, height -6);
	}
        //绘制关于
	private void drawAbout(Graphics g) {
                // About screen: the first frame in the state only computes the layout; scrolling
                // starts on the next frame and only when menuY is 0.
                isLargeLine = true;
                mc.isMusicPause = false;
		drawBg(g);
		drawChoose(g, 3, 0);
                txtY = drawTxtScreen(g);
                
                // index_menu counts frames here; setMenuState reset it, so initAbout runs on each
                // visit.
                index_menu ++;
                if( index_menu == 1){
                    initAbout();
                }else{
                    if(menuY  == 0)
                        drawRollTxt(g, str_about, txtX, txtY, txtWidth, txtHeight);
                }
		
		int yy = 0;
                {
                	yy = 0;
                }
		
		g.drawImage(img_arrowM[2], 120, menuY + 320  - 40 + yy, Graphics.VCENTER | Graphics.HCENTER);
		drawButtonKey(g, null, mc.text[txt.BACK]);
	}

	//裁剪区以左下角为基准
	private void setButtonLeftClip(Graphics g, int x, int y, int width, int height) {
		// Turns a bottom-left corner into the top-left corner that setClip needs.
		y = y - height;
		g.setClip(x, y, width, height);
	}

	//裁剪区以中心为基准
	public void setCenterClip(Graphics g, int x, int y, int width, int height) {
		// Turns a centre point into the top-left corner for setClip.
		x = x - width / 2;
		y = y - height / 2;
		g.setClip(x, y, width, height);
	}

	//宝箱光标闪烁
	private void drawBoxCursor(Graphics g, int x, int y) {
		// index%5 gives 0,1,2,3,4, mapped to frames 0,1,2,1,0, so the cursor grows and shrinks.
		// Frame 2 draws the image offset (73,8) through a 28x25 clip.
		int frame = mc.index % 5;
		if (frame == 3) {
			frame = 1;
		} else if (frame == 4) {
			frame = 0;
		}
		int spx = boxlink[frame][0];
		int spy = boxlink[frame][1];
		int width = boxlink[frame][2];
		int height = boxlink[frame][3];
		int clipX = x - boxlink[frame][4];
		int clipY = y + boxlink[frame][5];
		setButtonLeftClip(g, clipX, clipY, width, height);
		g.drawImage(img_boxBlink, x - spx, y + spy, Graphics.BOTTOM | Graphics.LEFT);
		g.setClip(0, 0, 240, 320);
	}

	private void drawRoomBg(Graphics g) {
		// Tiles the room background across the width, at menuY.
		int w = img_boxbg.getWidth();
		int num = 240 / w + 1;
		for (int i = 0; i < num; i++) {
			g.drawImage(img_boxbg, i * w, menuY, Graphics.TOP | Graphics.LEFT);
		}
	}

	//宝箱界面
	private void drawRoom(Graphics g) {
		// Treasure room: 14 boxes, 5 per row, with box[i] picking the closed or open icon and the
		// chosen box drawn with the animated cursor.
		if (isMenuMove) {
			drawBg(g);
			drawChoose(g, choose, 0);
		}
		g.drawImage(img_boxbg, 0, menuY, Graphics.TOP | Graphics.LEFT);
		int spy = -15;
		drawTitle(g, mc.text[txt.TREASURE], 0, spy);
		for (int i = 0; i < box.length; i++) {
			// Column i%5 and row i/5; box 7 is column 2, row 1, at x = 24 + 2*w*4/3 and one 30 px
			// row lower.
			int x = i % 5;
			int y = i / 5;
			int sp = 193;
			x = 24 + x * img_box[0].getWidth() * 4 / 3;
			y = menuY + sp + y * 30 + img_box[0].getHeight() + 40;
			if (i == choose) {
				drawBoxCursor(g, x, y);
			}
			// Boxes are bottom-anchored, so y is their bottom edge.
			g.drawImage(img_box[box[i]], x, y, Graphics.BOTTOM | Graphics.LEFT);
		}
		// Boxes 1..4 show what they unlock: 1 arcade, 2 match, 3 spin, and anything else (4)
		// classic.
		if (isShowUnlock) {
			int x = 20;
			int y = 240;
			int width = 240 - 2 * x;
			int sp = 4;
			int height = sp * (mc.smallFont.getFontHeight() + mc.smallFont.getLineSpacing());
			String str = null;
			if (choose == 1) {
				str = mc.text[txt.ARCADELOCK];
			} else if (choose == 2) {
				str = mc.text[txt.MATCHSLOCK];
			} else if (choose == 3) {
				str = mc.text[txt.SPINLOCK];
			} else {
				str = mc.text[txt.CLASSICLOCK];
			}
			mc.drawBlueRang(g, x, y, width, height, 0, mc.smallFont, str);
		}
		// OK shows only for an open box (value 1) or when mc.isUnLockBox is set.
		if (!mc.isUnLockBox && box[choose] != 1) {
			drawButtonKey(g, null, mc.text[txt.BACK]);
		} else {
			drawButtonKey(g, mc.text[txt.OK], mc.text[txt.BACK]);
		}
	}

	/**
	 * While the unlock message is shown, only closing it is handled: after 50 ticks or on any key.
	 */
	private void updataRoom() {
		if (isShowUnlock) {
			indexUnlock++;
			if (indexUnlock > 50) {
				isShowUnlock = false;
				indexUnlock = 0;
			}
			if (LQKey.isAnyKeyPressed()) {
				isShowUnlock = false;
				indexUnlock = 0;
			}
		} else {
			if (LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)) {
				initMenuTargMoveDown();
				setNextState(stateMainMenu);
			} else if (LQKey.isKeyPressed(LQKey.DK_PAD_RIGHT)) {
				// Left and right stop at the ends instead of wrapping; up and down move by 5, one
				// row, when the target exists.
				if (choose < box.length - 1) {
					choose++;
				}
			} else if (LQKey.isKeyPressed(LQKey.DK_PAD_LEFT)) {
				if (choose > 0) {
					choose--;
				}
			} else if (LQKey.isKeyPressed(LQKey.DK_PAD_UP)) {
				if (choose - 5 >= 0) {
					choose -= 5;
				}
			} else if (LQKey.isKeyPressed(LQKey.DK_PAD_DOWN)) {
				if (choose + 5 <= box.length - 1) {
					choose += 5;
				}
			} else if (LQKey.isKeyPressed(LQKey.DK_PAD_MIDDLE) || LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT)) {
				// A closed box does nothing unless isUnLockBox is set.
				if (!mc.isUnLockBox && box[choose] == 0) {
					return;
				}
				if (choose == 0) {
					initMenuTargMoveUp();
					setNextState(stateHistory);
				} else if (choose >= 1 && choose <= 4) {
					isShowUnlock = true;
				} else if (choose >= 5 && choose <= 14) {
					// Boxes 5..14 map to stories 0..9.
					boxNum = choose - 5;
					initMenuTargMoveUp();
					setNextState(stateBossStory);
				}
			}
			// With the password mode on, the star key opens all boxes.
			if (mc.isPassWord && LQKey.isKeyPressed(LQKey.DK_STAR)) {
				mc.isUnLockBox = true;
			}
		}
	}

	//历史界面
	private void drawHistory(Graphics g) {
		// History panel: a title, then the history text scrolled by drawShowTxt once the screen is
		// settled.
		drawBg(g);
		drawChoose(g, 1, 80);
		int width = 240 / img_help[2].getWidth() - 3;
		int allWidth = img_help[0].getWidth() + img_help[0].getWidth()
				+ width * img_help[2].getWidth();
		int sx = (240 - allWidth) / 2;
		int x = sx + img_help[0].getWidth();
		int height = img_help[0].getHeight();
		width *= img_help[2].getWidth();
		int titleHeight = mc.titleFont.getFontHeight() + mc.titleFont.getCharSpacing();
		int y = drawTxtScreen(g);
		int spx = 40;
		mc.whiteFont.drawString(g, mc.text[txt.PIPEMANIAHISTORY], spx, y + 15 + menuY, 160,
				3 * titleHeight, Graphics.TOP | Graphics.HCENTER);
		// Scrolling text appears only at menuY 0, as with drawTalk.
		if (menuY == 0) {
			int spy = 0;
			int sph = -4;
			String str = mc.text[txt.HISTORY];
			mc.smallFont.setArea(true, x + 10, y + 2 + spy, width - 20, height + sph - spy);
			int line = mc.smallFont.getLineData(str, width - 20).length;
			int wordLength = line * (mc.smallFont.getFontHeight() + mc.smallFont.getLineSpacing());
			drawShowTxt(g, x + 10, y + 2 + spy + 25, width - 20, height - 4 - spy - 25, str);
			mc.smallFont.setArea(false, x, y + 2, width, height - 4);
		}
		drawButtonKey(g, null, mc.text[txt.BACK]);
	}

	/**
	 * Back slides down to the treasure room.
	 */
	private void updataHistory() {
		if (LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)) {
			initMenuTargMoveDown();
			setNextState(stateRoom);
		}
	}

	//角色故事界面
	private void drawBossStory(Graphics g) {
		// A portrait and a scrolling role text for boxNum.
		drawBg(g);
		//choose在此界面用作帧计数
		choose++;
		int x = 10;
		int x2 = img_choose[2].getWidth() * 3 / 4 + 3 + img_choose[1].getWidth() * 3 / 4;
		int y = 34;
		int width = 240 - x - 10;
		int height = mc.smallFont.getFontHeight() + mc.smallFont.getLineSpacing();
		drawChoose(g, 0, y - 4);
		String str = null;
		int sp = 0;
		// Frame 1 loads the portrait: boxNum 0 and 1 use fixed images, later ones use
		// boss_small_lv(boxNum-1). Frames after that draw it.
		if (choose == 1) {
			try {
				if (boxNum == 0) {
					img_bossSmall = Image.createImage("/man_win.png");
				} else if (boxNum == 1) {
					img_bossSmall = Image.createImage("/girl_win.png");
				} else {
					// For example boxNum 5 loads boss_small_lv4.png.
					img_bossSmall = Image.createImage("/boss_small_lv" + (boxNum - 1) + ".png");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			str = mc.text[txt.ROLE[boxNum]];
			sp = img_bossSmall.getHeight();
			mc.smallFont.setArea(true, x + 15, menuY + y + sp + 8, width - 30, 11 * height - 16);
			int line = mc.smallFont.getLineData(str, width - 30).length;
			int wordLength = line * (mc.smallFont.getFontHeight() + mc.smallFont.getLineSpacing());
			// Text scrolls only when taller than 9 lines, and restarts 7 lines down after
			// scrolling fully out.
			if (wordLength > height * 9) {
				talkY--;
				if (talkY < -wordLength) {
					talkY = height * 7;
				}
			}
			mc.drawBlueRang(g, x + 10, menuY + y + sp, width - 20, 11 * height, talkY + 10, mc.smallFont, str);
			g.drawImage(img_bossSmall, x2 + 4, y + menuY, Graphics.TOP | Graphics.LEFT);
		}
		mc.smallFont.setArea(false, x + 10, menuY + y + sp + 2, width - 20, 10 * height - 4);
		drawButtonKey(g, null, mc.text[txt.BACK]);
	}

	/**
	 * Back returns to the room, whose entry drops the portrait again.
	 */
	private void updataBossStory() {
		if (LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)) {
			initMenuTargMoveDown();
			setNextState(stateRoom);
		}
	}
	
	//绘制文本框
	private void drawTxtBox(Graphics g, String str) {
		// One-line text box 80 px down with caps and middle tiles, like drawTxtScreen but with the
		// exit frame pieces.
		int scnY = 80;
                int width = 240 / img_exit[2].getWidth() - 3;
		int allWidth = img_exit[0].getWidth() + img_exit[0].getWidth() +
				width * img_exit[2].getWidth();
		int sx = (240 - allWidth) / 2;
		int x = sx +img_exit[0].getWidth();
		int height = img_exit[0].getHeight();
		g.setColor(0x2D2E35);
		g.fillRect(sx + 2, scnY + menuY, allWidth - 4, height);
		g.drawImage(img_exit[0], sx, scnY + menuY, Graphics.TOP | Graphics.LEFT);
                // A missing right cap is replaced by the left cap mirrored.
                if(img_exit[1] != null){
                        int sp = 0;
                        {
                                sp = 0;
                        }
                        g.drawImage(img_exit[1], sx + allWidth + sp, scnY + menuY, Graphics.TOP | Graphics.RIGHT);
                }else{
                        DirectUtils.getDirectGraphics(g).drawImage( img_exit[0] , sx + allWidth -  img_exit[0].getWidth(),
                                                scnY+menuY, 0, DirectGraphics.FLIP_HORIZONTAL  );	
                }
		
		for (int i = 0; i < width; i++) {
			g.drawImage(img_exit[2], x + i * img_exit[2].getWidth(), scnY + menuY, Graphics.TOP
					| Graphics.LEFT);
		}
              int sp = 10;
		mc.whiteFont.drawString(g, str,  sx + sp, scnY + menuY + 2,
				allWidth - (sp << 1), height-4, Graphics.VCENTER | Graphics.HCENTER);
	}
	
	/**
	 * Back slides to the main menu and restarts music if enabled.
	 */
	private void updataAbout() {
		if (LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)) {
			initMenuTargMoveDown();
			 setNextState(stateMainMenu);
			 if(mc.isMusic){
				mc.musicPlay(0);
			}
		}
	}
        
        //游戏退出
	private void drawExit(Graphics g) {
            // Quit confirmation: left is YES and right is NO.
            mc.isMusicPause = false;
            drawBg(g);
            int sp = 10;
            drawTxtBox(g, mc.text[txt.CONFIRM_QUIT]);
            drawButtonKey(g, mc.text[txt.YES], mc.text[txt.NO]);
	}
	
	/**
	 * NO slides back and restarts music; YES only clears mc.isGameRun.
	 */
	private void updataExit() {
		if (LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)) {
			initMenuTargMoveDown();
			setNextState(stateMainMenu);
			if(mc.isMusic){
				mc.musicPlay(0);
			}
		}else if (LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT)){
			// The only exit path here: clearing isGameRun.
			mc.isGameRun = false;
		}
	}
	//绘制奖牌
	public void drawMedal(Graphics g,int x,int y,int num){
                // The clip is reset first so the medal is not cut by an earlier clip.
                g.setClip(0, 0, 240, 320);
		g.drawImage(img_medal[num], x, y, Graphics.BOTTOM | Graphics.LEFT);
	}
	
	
	private int drawSetName(Graphics g){
                
            // Name entry: a title, a framed box with five initials 20 px apart, and a blinking
            // dash and arrow under slot indexPos.
            int sp = 0;
            {
                sp = - 20;
            }
            int spx = 10;
            int spUp = -15;
            int spTitle = 1;
            int movey = 0;
		drawTitle(g,mc.text[txt.PROFILECREATE] , spTitle, spUp + movey);
                LQFont bigFont = mc.whiteFont;
                int sw = 240;
                int sh = 320;
                int  y = sh/4+ bigFont.getFontHeight() +sp-15;
                int x = 40;
                int y1= (y-bigFont.getFontHeight() )+menuY + 3;
                
                int chenx = 0;
                {
                	chenx = 0;
                }
                
                int width = sw - 60;
                
                int height = img_name[0].getHeight()-1;
                g.setColor(0x378FB3);
                g.fillRect(x + 2 - chenx, y1 + 2, width-4 + 2*chenx, height-4);
                mc.drawHiRang(g,img_name, x, y1, width);

                // With sw/2 = 120 and spx 10, slots sit at x 90, 110, 130, 150 and 170.
                bigFont.drawString(g, new String(""+initials[0]), sw/2-40+spx, y+menuY , Graphics.TOP | Graphics.HCENTER);
                bigFont.drawString(g, new String(""+initials[1]), sw/2-20+spx, y+menuY , Graphics.TOP | Graphics.HCENTER);
                bigFont.drawString(g, new String(""+initials[2]), sw/2+spx, y+menuY , Graphics.TOP | Graphics.HCENTER);
                bigFont.drawString(g, new String(""+initials[3]), sw/2+20+spx, y+menuY , Graphics.TOP | Graphics.HCENTER);
                bigFont.drawString(g, new String(""+initials[4]), sw/2+40+spx, y+menuY , Graphics.TOP | Graphics.HCENTER);
                if(mc.index % 10 < 8){
                    // The cursor x is 130 + (indexPos-2)*20, which lines up with the slot centres
                    // above; it is hidden 2 of every 10 ticks.
                    bigFont.drawString(g, new String("-"), sw/2+((indexPos-2)*20)+spx, y+menuY+8, Graphics.TOP | Graphics.HCENTER);
                }
                
                int spy = 0;
                {
                	spy = 0;
                }
                g.drawImage(img_menuArrow, sw/2+((indexPos-2)*20)+spx, y+menuY+8+mc.whiteFont.getFontHeight()+spy,Graphics.TOP | Graphics.HCENTER);
                
                // Bottom of the name box plus 10 px, with menuY taken out, since drawCharacter
                // adds it back.
                return y1+2+height+10-menuY;
	}
	
	private void updataSetName(){
		// Up steps back through abecedario and down steps forward, both wrapping over 0..36; an
		// unset slot (-1) becomes '9' on up and 'A' on down. Left and right cycle indexPos over
		// 0..4. Confirm copies initials into mc.name, spaces included, for example "AB   ".
		if(LQKey.isKeyPressed(LQKey.DK_PAD_UP)){
			// 0 and -1 both wrap to the last symbol, 36.
			if(numLetra[indexPos]==0 || numLetra[indexPos]==-1 ){
				numLetra[indexPos] = 36;	
			}else{
				numLetra[indexPos]--;
			}
			initials[indexPos] =abecedario[numLetra[indexPos]].charAt(0) ;
		}else if(LQKey.isKeyPressed(LQKey.DK_PAD_DOWN)){
			// 36 and -1 both wrap to the first symbol, 0.
			if(numLetra[indexPos]==36 || numLetra[indexPos]==-1 ){
				numLetra[indexPos] = 0;	
			}else{
				numLetra[indexPos]++;
			}
			initials[indexPos] =abecedario[numLetra[indexPos]].charAt(0) ;
		}else if(LQKey.isKeyPressed(LQKey.DK_PAD_LEFT)){
			// Slot index wraps over the five initials.
			if(indexPos ==0){
				indexPos = 4;	
			}else{
				indexPos--;
			}
		}else if(LQKey.isKeyPressed(LQKey.DK_PAD_RIGHT)){
			if(indexPos ==4){
				indexPos = 0;	
			}else{
				indexPos++;
			}
		}else if(LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT) ||LQKey.isKeyPressed(LQKey.DK_PAD_MIDDLE)){
			//记录输入的角色名
                    mc.name = String.valueOf(initials);
		}
	}
        
   
    //绘制主程序
	public void draw(Graphics g) {
		// Static line flags are cleared every frame; only help and about set them again.
		isLargeLine=false;
                isLargeLine4 = false;
		if(state_menu!=stateOption){
			// Music is restarted automatically except on the options, help, about, exit and
			// loading screens, during a pause, during mission init, or while paused by a select
			// handler.
			if(!Mycavans.isPause && state_menu != stateHelp && state_menu != stateAbout && state_menu != stateExit && state_menu != stateLoadMenuRes && state_menu!=stateLoadRecord){
				if(Mycavans.game_state != Mycavans.state_mission_init && mc.isMusic && !mc.isStop&& ! mc.isMusicPause && mc.m_music.GetPlayState() != Player.STARTED){
                                    mc.musicPlay(0);
				}
			}
		}
		
		switch (state_menu) {
		case stateChooseWorldMission:
			drawChooseWordMission(g);
			break;
		case stateChooseWorldStage:
			drawChooseWordStage(g);
			break;
                // Runs inside draw: it initialises resources, loads the logo, and moves on in the
                // same frame.
                case stateInitLogo:
                            mc.initRes();
                            initLogo();
                            setMenuState(statedrawLogo);
                            break;
		case statedrawLogo:
			  // The logo shows until index_menu passes 35, 36 frames.
			  index_menu++;
			drawLogo(g);
			if(img_logo!= null){
				g.drawImage(img_logo,240
						/ 2, 320
						/ 2, Graphics.HCENTER | Graphics.VCENTER);
			}
            if (index_menu > 35) {
                setMenuState(stateInitCover);
            }
            break;
		case stateLoadMenuRes:
		case stateLoadRecord:
			drawLoadRes(g, index_menu);
			break;
		case stateMainMenu:
			drawMainMenu(g);
			break;
		case stateHaveMusic:
			drawHaveMusic(g);
			break;
    	case stateSinalPlay:
			drawSinalPlayer(g);
			break;
		case stateHelp:
		        drawHelp(g);
		        break;
		case stateAbout:
			drawAbout(g);
			break;
                case stateExit:
                        drawExit(g);
			break;
		case stateBlueTooth:
			drawBlueTooth(g);
			break;
		case stateBlueCreat:
			drawBlueToothCreat(g);
			break;
		case stateBlueJoin:
			drawBlueToothJoin(g);
			break;
		case stateBluePlay:
			drawBluePlay(g);
			break;
		case stateBlueLinkError:
			drawBlueLinkError(g);
			break;
                case stateBlueChooseServer:
			drawBlueChooseServer(g);
			break;
		case stateCover:
			drawCover(g);
			break;
		case stateChooseArcade:
			drawChooseArcade(g);
			break;
		case stateChooseBonusCase:
			drawChooseBonusCase(g);
			break;
		case stateChooseBonusNum:
			drawChooseBonusNum(g);
			break;
		case stateChooseBonusStage:
			drawChooseBonusStage(g);
			break;
		case stateRoom:
			drawRoom(g);
                        break;
                case stateHistory:
                        drawHistory(g);
			break;
		case stateBossStory:
			drawBossStory(g);
			break;
                case stateChooseName:
                        drawChooseName(g);
			break;
                case stateCreatName:
                        drawCreatName(g);
			break;
                case stateCreatSex:
                        drawCreatSex(g);
			break;
                case stateOption:
                        drawOption(g);
			break;
                case stateScore:
	                // eff_cursor -1 is the score page; 0..14 picks an achievement page.
	                if (mc.eff_cursor == -1) {
	                    drawScore(g);
	                } else {
	                    drawEffort(g);
	                }
	                // The page counter shows only on achievement pages when pages exist.
	                if (mc.eff_cursor != -1 && mc.eff_page > 0) {
	                    mc.whiteFont.drawString(g, mc.eff_showPage + " / "+ mc.eff_page, 120,
	                            256+menuY, 33);
	                } 
	                break;
                case stateContinue:
                    mc.drawContinue(g);
                    break;
                case stateBluLink:
                    drawBluLink(g);
                    break;
		case stateInitCover:
			// The logo is dropped and collected before the cover and the text table load.
			img_logo = null;
			System.gc();
			try {
                        img_cover = Image.createImage("/cover.png");
                        // The text table loads here, so every screen using mc.text comes after
                        // this state. On an IOException the state stays and loading is retried
                        // next frame.
                        mc.text = language.load("/txt.lang");
			setMenuState(stateHaveMusic);
                        
                        
		} catch (IOException e) {
			e.printStackTrace();
		}
			break;
                case stateInitCopy:
			// Frees the old logo before loading the copy image into the same field.
			img_logo = null;
			System.gc();
			try {
                            img_logo = Image.createImage("/copy.png");
			}catch (IOException e) {
			e.printStackTrace();
		}
			setMenuState(stateDrawCopy);
			break;
                case stateDrawCopy:
			  index_menu++;
                        g.setColor(0xFE0000);
                        g.fillRect(0, 0, 240, 320);
			g.drawImage(img_logo,240
						/ 2, 320
						/ 2, Graphics.HCENTER | Graphics.VCENTER);
                        // Same 36-frame timing as the logo.
                        if(index_menu > 35)
                              setMenuState(stateInitCover);
			break;
		default:
			
			break;
		}
	}
	//菜单逻辑更新
	public void updata() {
            // While sliding, only menuMove runs, so screen keys are ignored until the slide ends.
            if (isMenuMove) {
		menuMove(nextState);
            } else {
                // The key combo mc.Cheating_PassWord turns on mc.isPassWord; after that the star
                // key sets mc.isUnLock.
                if (mc.isPassWord) {
                    if (LQKey.isKeyPressed(LQKey.DK_STAR)) {
                        mc.isUnLock = true;
                    }
                } else {
                    if (LQKey.isKeyCombo(mc.Cheating_PassWord)) {
                        mc.isPassWord = true;
                    }
		}
		// Dispatches to the current screen's handler; states without a case, including the in-game
		// state, do nothing.
		switch (state_menu) {
			case stateChooseWorldMission:
				upDataChooseWordMission();
				break;
			case stateChooseWorldStage:
				upDataChooseStage();
				break;
			case stateLoadMenuRes:
				updataLoadMenuRes();
				break;
			case stateMainMenu:
				updataMainMenu();
				break;
			case stateHaveMusic:
				updataHaveMusic();
				break;
    		case stateSinalPlay:
					updataSinalPlayer();
					break;
			case stateHelp:
				updataHelp();
					break;
			case stateAbout:
				updataAbout();
					break;
                        case stateExit:
                                updataExit();
					break;
			case stateBlueTooth:
				updataBlueTooth();
				break;
			case stateBlueCreat:
				updataBlueToothCreat();
				break;
			case stateBlueJoin:
				updataBlueToothJoin();
				break;
			case stateBluePlay:
				updataBluePlay();
				break;
                        
			case stateBlueChooseServer:
				updataBlueChooseServer();
				break;
			case stateBlueLinkError:
				updataBlueLinkError();
				break;
			case stateCover:
					// The cover only waits for the centre key, then loads menu resources.
					if (LQKey.isKeyPressed(LQKey.DK_PAD_MIDDLE)) {
						setMenuState(stateLoadMenuRes);
						
						}
					break;
				case stateChooseArcade:
					updataChooseArcade();
					break;
				case stateChooseBonusCase:
					updataChooseBonusCase();
					break;
				case stateChooseBonusNum:
					updataChooseBonusNum();
					break;
				case stateChooseBonusStage:
					updataChooseBonusStage();
					break;
			case stateRoom:
				updataRoom();
                                break;
                        case stateHistory:
			 	updataHistory();
				break;
			case stateBossStory:
				updataBossStory();
				break;
                        case stateChooseName:
                                updataChooseName();
					break;
                        case stateCreatName:
                                updataCreatName();
					break;
                        case stateCreatSex:
                                updataCreatSex();
					break;
                        case stateLoadRecord:
                                updataLoadRecord();
					break;
                        case stateOption:
                                updataOption();
					break;
                        case stateScore:
                                updataScore();
					break;
                        case stateContinue:
                            updataContinue();
                            break;
			
				default:
					
					break;
				}
		     }
	}
       //结果单	
	private void drawShowScore(Graphics g) {
		// High-score backdrop with only the title.
		drawBg(g);
		drawTitle(g,mc.text[txt.HIGHSCORES] , 1, 0);
	}
       //成就信息
        private void drawEffort(Graphics g) {
            // Achievement page: the title and description for eff_cursor 0..14, three lines into
            // the text panel.
            drawBg(g);
            drawChoose(g, -1, 80);
            
            int x = 35;
            int y = drawTxtScreen(g);
            int spy = mc.whiteFont.getFontHeight() + mc.whiteFont.getLineSpacing();
            int height = img_help[1].getHeight();
            // Each case pairs a title entry with its description entry from the text table.
            switch (mc.eff_cursor) {
            case 0:
                mc.whiteFont.drawString(g, mc.text[txt.COVER], 120, menuY + y + 3 * spy, Graphics.VCENTER | Graphics.HCENTER);
                mc.whiteFont.drawString(g, mc.text[txt.COVER_TXT], x, y + menuY + 3
                        * spy, 240 - 2 * x, height - 5
                        * spy, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 1:
                mc.whiteFont.drawString(g, mc.text[txt.PERFECT], 120, menuY + y + 3 * spy, Graphics.VCENTER | Graphics.HCENTER);
                mc.whiteFont.drawString(g, mc.text[txt.PERFECT_TXT], x, y + menuY + 3
                        * spy, 240 - 2 * x, height - 5
                        * spy, Graphics.VCENTER | Graphics.HCENTER);

                break;
            case 2:
                mc.whiteFont.drawString(g, mc.text[txt.QUICKER], 120, menuY + y + 3 * spy, Graphics.VCENTER | Graphics.HCENTER);
                mc.whiteFont.drawString(g, mc.text[txt.QUICKER_TXT], x, y + menuY + 3
                        * spy, 240 - 2 * x, height - 5
                        * spy, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 3:
                mc.whiteFont.drawString(g, mc.text[txt.BREAKER], 120, menuY + y + 3 * spy, Graphics.VCENTER | Graphics.HCENTER);
                mc.whiteFont.drawString(g, mc.text[txt.BREAKER_TXT], x, y + menuY + 3
                        * spy, 240 - 2 * x, height - 5
                        * spy, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 4:
                mc.whiteFont.drawString(g, mc.text[txt.RICHER], 120, menuY + y + 3 * spy, Graphics.VCENTER | Graphics.HCENTER);
                mc.whiteFont.drawString(g, mc.text[txt.RICHER_TXT], x, y + menuY + 3
                        * spy, 240 - 2 * x, height - 5
                        * spy, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 5:
                mc.whiteFont.drawString(g, mc.text[txt.SUPERPIPER], 120, menuY + y + 3 * spy, Graphics.VCENTER | Graphics.HCENTER);
                mc.whiteFont.drawString(g, mc.text[txt.SUPERPIPER_TXT], x, y + menuY + 3
                        * spy, 240 - 2 * x, height - 5
                        * spy, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 6:
                mc.whiteFont.drawString(g, mc.text[txt.FIVECROSS], 120, menuY + y + 3 * spy, Graphics.VCENTER | Graphics.HCENTER);
                mc.whiteFont.drawString(g, mc.text[txt.FIVECORSS_TXT], x, y + menuY + 3
                        * spy, 240 - 2 * x, height - 5
                        * spy, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 7:
                mc.whiteFont.drawString(g, mc.text[txt.DEFRAMONA], 120, menuY + y + 3 * spy, Graphics.VCENTER | Graphics.HCENTER);
                mc.whiteFont.drawString(g, mc.text[txt.RAMONA_TXT], x, y + menuY + 3
                        * spy, 240 - 2 * x, height - 5
                        * spy, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 8:
                mc.whiteFont.drawString(g, mc.text[txt.DEFFATCAR], 120, menuY + y + 3 * spy, Graphics.VCENTER | Graphics.HCENTER);
                mc.whiteFont.drawString(g, mc.text[txt.FATCAT_TXT], x, y + menuY + 3
                        * spy, 240 - 2 * x, height - 5
                        * spy, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 9:
                mc.whiteFont.drawString(g, mc.text[txt.DEFRENWALD], 120, menuY + y + 3 * spy, Graphics.VCENTER | Graphics.HCENTER);
                mc.whiteFont.drawString(g, mc.text[txt.RENWALD_TXT], x, y + menuY + 3
                        * spy, 240 - 2 * x, height - 5
                        * spy, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 10:
                mc.whiteFont.drawString(g, mc.text[txt.DEFPHYLLIS], 120, menuY + y + 3 * spy, Graphics.VCENTER | Graphics.HCENTER);
                mc.whiteFont.drawString(g, mc.text[txt.PHYLLIS_TXT], x, y + menuY + 3
                        * spy, 240 - 2 * x, height - 5
                        * spy, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 11:
                mc.whiteFont.drawString(g, mc.text[txt.DEFLOL404], 120, menuY + y + 3 * spy, Graphics.VCENTER | Graphics.HCENTER);
                mc.whiteFont.drawString(g, mc.text[txt.LOL404_TXT], x, y + menuY + 3
                        * spy, 240 - 2 * x, height - 5
                        * spy, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 12:
                mc.whiteFont.drawString(g, mc.text[txt.DEFBUFFALO], 120, menuY + y + 3 * spy, Graphics.VCENTER | Graphics.HCENTER);
                mc.whiteFont.drawString(g, mc.text[txt.BUFFLAO_TXT], x, y + menuY + 3
                        * spy, 240 - 2 * x, height - 5
                        * spy, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 13:
                mc.whiteFont.drawString(g, mc.text[txt.ALLBOX], 120, menuY + y + 3 * spy, Graphics.VCENTER | Graphics.HCENTER);
                mc.whiteFont.drawString(g, mc.text[txt.ALLBOX_TXT], x, y + menuY + 3
                        * spy, 240 - 2 * x, height - 5
                        * spy, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 14:
                mc.whiteFont.drawString(g, mc.text[txt.ALLSTAR], 120, menuY + y + 3 * spy, Graphics.VCENTER | Graphics.HCENTER);
                mc.whiteFont.drawString(g, mc.text[txt.ALLSTAR_TXT], x, y + menuY + 3
                        * spy, 240 - 2 * x, height - 5
                        * spy, Graphics.VCENTER | Graphics.HCENTER);
                break;

            default:
                break;
            }
            // OK and BACK are both shown, though updataScore uses the left key only on the score
            // page.
            drawButtonKey(g, mc.text[txt.OK], mc.text[txt.BACK]);
        }
	
	private void drawScore(Graphics g) {
            // Score page: labels in one column at x 30, values at x 125, rows three line heights
            // apart.
            drawBg(g);
            drawChoose(g, -1, 80);
            int h = mc.whiteFont.getFontHeight() + mc.whiteFont.getCharSpacing();
               int y = drawTxtScreen(g);
               int tempy = y;
               int x = 35;
               
               y+= 3*h;
               mc.whiteFont.drawString(g, mc.text[txt.HIGHSCORES], 120,
                               menuY + y,
                              Graphics.VCENTER | Graphics.HCENTER);
              y+=3*h;
	      mc.whiteFont.drawString(g, mc.text[txt.NAME]+" : ", x-5, menuY + y,  
	                Graphics.TOP | Graphics.LEFT);
	       
	       y+=3*h;
	      mc.whiteFont.drawString(g, mc.text[txt.WORLD]+" : ", x-5, menuY + y,  
	              Graphics.TOP | Graphics.LEFT);
	      
	      y+=3*h;
	      mc.whiteFont.drawString(g, mc.text[txt.ARCADE]+" : ", x-5, menuY + y,  
			Graphics.TOP | Graphics.LEFT);
	      
	      y+=3*h;
	      mc.whiteFont.drawString(g, mc.text[txt.BONUS]+" : ", x-5, menuY + y,  
	              Graphics.TOP | Graphics.LEFT);
	      
	      // The value column starts two rows below the header, level with the NAME label.
	      x = 120;
	      
	      y = tempy;
	      y+= 3*h;
	      y+= 3*h;
	      mc.whiteFont.drawString(g, scr_name, x+5, menuY + y,
	                 Graphics.TOP | Graphics.LEFT);
	      y+=3*h;
	      mc.whiteFont.drawString(g, scr_world+"", x+5, menuY + y,
	              Graphics.TOP | Graphics.LEFT);
	      y+=3*h;
	      mc.whiteFont.drawString(g, scr_arcad+"", x+5, menuY + y,
	    		  Graphics.TOP | Graphics.LEFT);
	      y+=3*h;
	      mc.whiteFont.drawString(g, scr_bone+"", x+5, menuY + y,
	              Graphics.TOP | Graphics.LEFT);
	     
            // The left key shows the HS_ONLINE label, which updataScore maps to mc.showLive.
            drawButtonKey(g, mc.text[txt.HS_ONLINE], mc.text[txt.BACK]);
	}
        
         private void drawScoreSmall(Graphics g) {
		// Compact score layout with smallFont and rows one line plus 6 px apart.
		drawBg(g);
                
                drawChoose(g, -1, 80);
		// Rows step by font height plus 6 here, not three line heights.
		int h = mc.whiteFont.getFontHeight() + 6;
               int y = drawTxtScreen(g) + 5;
               int tempy = y;
               int x = 35;
               
               y+= h;
               mc.smallFont.drawLineString(16, g, mc.text[txt.HIGHSCORES],205,
                               240/2, y,
                              Graphics.VCENTER | Graphics.HCENTER);
              y+=h;
	      mc.smallFont.drawString(g, mc.text[txt.NAME]+" : ", x-5, y,  
	                Graphics.TOP | Graphics.LEFT);
	       
	       y+=h;
	      mc.smallFont.drawString(g, mc.text[txt.WORLD]+" : ", x-5, y,  
	              Graphics.TOP | Graphics.LEFT);
	      
	      y+=h;
	      mc.smallFont.drawString(g, mc.text[txt.ARCADE]+" : ", x-5, y,  
			Graphics.TOP | Graphics.LEFT);
	      
	      y+=h;
	      mc.smallFont.drawString(g, mc.text[txt.BONUS]+" : ", x-5, y,  
	              Graphics.TOP | Graphics.LEFT);
	      
	      x = 120;
	      
	      y = tempy;
	      y+= h;
	      y+= h;
              int spx = 5;
              int chenx = 0;
              {
              	chenx = 0;
              }
	      mc.smallFont.drawString(g, scr_name, x+spx - chenx, y,
	                 Graphics.TOP | Graphics.LEFT);
	      y+=h;
	      mc.smallFont.drawString(g, scr_world+"", x+5, y,
	              Graphics.TOP | Graphics.LEFT);
	      y+=h;
	      mc.smallFont.drawString(g, scr_arcad+"", x+5, y,
	    		  Graphics.TOP | Graphics.LEFT);
	      y+=h;
	      mc.smallFont.drawString(g, scr_bone+"", x+5, y,
	              Graphics.TOP | Graphics.LEFT);
	     
             drawButtonKey(g, null, mc.text[txt.BACK]);
	}
        private void updataScore() {
            // Also moves choose over the profile slots.
            upDataChooseString(mc.array_Name);
            if (LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)) {
                initMenuTargMoveDown();
                setNextState(stateMainMenu);
            } else if (LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT) && mc.eff_cursor == -1) {
                mc.showLive();
            } else {
                // Right moves to the next achieved entry (effort 1). If none lies ahead and the
                // last entry is not achieved, it returns to the score page. For example effort
                // {1,0,0}: from -1 right goes to 0, and right again scans 1 and 2 and falls back
                // to -1.
                if (LQKey.isKeyPressed(LQKey.DK_PAD_RIGHT)) {
                    while (mc.eff_cursor < mc.effort.length - 1) {
                        mc.eff_cursor++;
                        if (mc.effort[mc.eff_cursor] == 1) {
                            break;
                        }
                    }
                    // A scan that ends on an entry not yet achieved falls back to the score page,
                    // with the page counter reset.
                    if (mc.effort[mc.eff_cursor] == 0) {
                        mc.eff_cursor = -1;
                    }
                    if (mc.eff_showPage < mc.eff_page) {
                        mc.eff_showPage++;
                    }
                    if (mc.eff_cursor == -1) {
                        mc.eff_showPage = 0;
                    }
                } else if (LQKey.isKeyPressed(LQKey.DK_PAD_LEFT)) {
                    // Left scans back to the previous achieved entry, or stops at -1, the score
                    // page.
                    while (mc.eff_cursor > -1) {
                        mc.eff_cursor--;
                        if (mc.eff_cursor == -1 || mc.effort[mc.eff_cursor] == 1) {
                            break;
                        }
                    }
                    if (mc.eff_cursor != -1 && mc.effort[mc.eff_cursor] == 0) {
                        mc.eff_cursor = -1;
                    }
                    if (mc.eff_showPage > 0) {
                        mc.eff_showPage--;
                    }
                    if (mc.eff_cursor == -1) {
                        mc.eff_showPage = 0;
                    }
                } 
            }
        }
        
        /**
         * Largest column-1 score in the table. It needs at least one row and numeric strings;
         * Integer.parseInt throws NumberFormatException otherwise.
         */
        private int getMaxFromStr(String[][] score){
        	int max = Integer.parseInt(score[0][1]);
        	for(int i = 1; i < score.length; i++){
        		int temp = Integer.parseInt(score[i][1]);
        		if(temp > max){
        			max = temp;
        		}
        	}
        	return max;
        }
       //声音的选择效果
        private void drawOption(Graphics g) {
            // Options list, with arrowNum 1 so the volume row gets arrows.
            mc.isMusicPause = false;
            drawBg(g);
		int spx = 50;
                {
                	spx = 50;
                }
		drawChoose(g, choose, 80);
		// Row 0 is the sound toggle and row 1 the volume.
		drawChooseStr(g, str_option,  spx, 80, choose, 1);
                
		// SELECT shows only on the toggle row, since the volume row uses left and right.
		if(choose == 0){
			drawButtonKey(g, mc.text[txt.SELECT], mc.text[txt.BACK]);
		}else{
			drawButtonKey(g, null, mc.text[txt.BACK]);
		}
	}

	/**
	 * Back restarts music and slides to the main menu; the toggle and volume then update, and both
	 * labels and the player volume are refreshed every tick.
	 */
	private void updataOption() {
		upDataChooseString(str_option);
		if (LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)) {
			initMenuTargMoveDown();
			setNextState(stateMainMenu);
			if(mc.isMusic){
				mc.musicPlay(0);
			}
		} else if (LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT)
				|| LQKey.isKeyPressed(LQKey.DK_PAD_MIDDLE)) {
			// Turning music off keeps the volume in sound_temp; turning it on restores it. For
			// example 30 goes to off (sound 0, sound_temp 30) and back to on with 30.
			if (choose == 0) {
                                mc.isMusic = !mc.isMusic;
				if(mc.isMusic)
					mc.musicPlay(1);
				if (!mc.isMusic) {
					mc.sound_temp = mc.sound;
					mc.sound = 0;
				} else {
					mc.sound = mc.sound_temp;
				}
				// Turning music on with no saved volume starts at 10.
				if(mc.isMusic && mc.sound == 0 && mc.sound_temp == 0){
					mc.sound = 10;
				}
			}
				
		} else if (LQKey.isKeyHold(LQKey.DK_PAD_LEFT)) {
			// Left or right held changes volume by 10 per tick within 0..100. Reaching 0 turns
			// music off; rising above 0 turns it on, and reaching 10 starts playback.
			if (choose == 1) {
				if (mc.sound > 0) {
					mc.sound -= 10;
					mc.sound_temp = mc.sound;
				}
				if (mc.sound == 0) {
					mc.isMusic = false;
				}
			}
		} else if (LQKey.isKeyHold(LQKey.DK_PAD_RIGHT)) {
			if (choose == 1) {
				if (mc.sound < 100) {
					mc.sound += 10;
					mc.sound_temp = mc.sound;
				}
				// Playback starts only on the step to 10, so a rise from silence starts the music
				// once.
				if (mc.sound > 0) {
					mc.isMusic = true;
					if(mc.isMusic && mc.sound==10){
						mc.musicPlay(1);
					}
				}
			}
			
		} 
		// Rewritten every tick, so the labels always follow mc.isMusic and mc.sound.
		if (mc.isMusic) {
			str_option[0] = mc.text[txt.SOUND] + ": "+ mc.text[txt.ON];
		} else {
			str_option[0] = mc.text[txt.SOUND] + ": "+ mc.text[txt.OFF];
		}
		str_option[1] = mc.sound + " / " + 100;
		// Applies the volume each tick, including changes made above.
		mc.m_music.setVolume(mc.sound);
	}
    //绘制人物选择界面
	private void drawChooseName(Graphics g) {
		// Profile list; OK and BACK show only while the overwrite confirm is open.
		drawBg(g);
		 
		drawChoose(g, choose, 80);
		{
			int spx = 50;
			int spy = 80;
			int movey = 0;
			drawChooseStr(g, mc.array_Name, spx, spy + movey, choose, -1);
                        
                        // The confirm panel uses the left key for YES and the right key for NO.
                        if(isShowMakeSure){
                            drawButtonKey(g, mc.text[txt.OK], mc.text[txt.BACK]);
                        }
                        
			drawTitle(g,mc.text[txt.PROFILESELECT] , 1, 0);
		}
	}
	
       
	/**
	 * A NEW slot starts profile creation with its index stored; a used slot loads that name and
	 * sex and goes to the record loading screen.
	 */
	public void selectPlayer(int choo){
	    	if(mc.array_Name[choo].equals(mc.text[txt.NEW])){
                mc.index_name = choo;
                initMenuTargMoveUp();
                setNextState(stateCreatName);
	    	}else{
		    	mc.name = mc.array_Name[choo];
                        mc.sex = mc.array_sex[choo];
                        setMenuState(stateLoadRecord);
	    	}
	    }
	

	/**
	 * The centre key picks the slot; the left key on a used slot asks to overwrite, and
	 * updataMakeSure then recreates at the current choose.
	 */
	private void updataChooseName() {
        	upDataChooseString(mc.array_Name);
        	if(LQKey.isKeyPressed(LQKey.DK_PAD_MIDDLE)){
        		selectPlayer(choose);
        		
        	}else if(LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT) && !mc.array_Name[choose].equals(mc.text[txt.NEW])){
        		setUpMakeSure(TOOVERWHITE);
        		LQKey.clearKey();
        	}
	}
        
        //return next y
	private int drawCharacterRang(Graphics g,int x,int y,int width,int sex){
                // width becomes the middle span between the two caps.
                width = width - 2*img_cc[0].getWidth();
                g.drawImage(img_cc[0], x, y, Graphics.TOP | Graphics.LEFT);
		x += img_cc[0].getWidth();
		
                int num = width/img_cc[2].getWidth()+1;
                
		for (int i = 0; i < num; i++) {
			g.drawImage(img_cc[2], x + i * img_cc[2].getWidth(), y, Graphics.TOP
					| Graphics.LEFT);
		}
                g.drawImage(img_cc[1], x + width, y, Graphics.TOP | Graphics.LEFT);
                 // Returns a y near the bottom of the caption, where the label is drawn; the label
                 // is JUNIOR for sex 0 and FAWCETT otherwise.
                 y = y  + img_cc[1].getHeight()
                      - mc.whiteFont.getFontHeight() - 3*mc.whiteFont.getLineSpacing();
                 String str = null;
                    if(sex == 0)
                        str = mc.text[txt.JUNIOR];
                    else
                        str = mc.text[txt.FAWCETT];
                 mc.whiteFont.drawString(g, str, 135, y+2, Graphics.TOP | Graphics.HCENTER);
		return y;
	}
        /**
         * Character panel: the backdrop drawn in four quarters around a centre x, the portrait for
         * mc.sex, and a caption under it.
         */
        private void drawCharacter(Graphics g,int num,int y){
                int x = 120;
            
		// The centre shifts right by half the strip width so the panel is centred in the area
		// beside the strip.
		x += (3 + img_choose[1].getWidth())/2;
                
                g.drawImage(img_charaBg[num], x, y + menuY, Graphics.TOP | Graphics.RIGHT);
                g.drawImage(img_charaBg[num], x, y + menuY, Graphics.TOP | Graphics.LEFT);
                g.drawImage(img_charaBg[num], x, y + menuY + img_charaBg[num].getHeight(), Graphics.TOP | Graphics.RIGHT);
                g.drawImage(img_charaBg[num], x, y + menuY + img_charaBg[num].getHeight(), Graphics.TOP | Graphics.LEFT);
                
		// The portrait sits a quarter backdrop height down, horizontally centred.
		g.drawImage(img_character[mc.sex], x , y + img_charaBg[0].getHeight()/4 + menuY, Graphics.TOP
				| Graphics.HCENTER);
		int width = 0,height = 0;
                {
                	x -= img_charaBg[0].getWidth()/2;
                	width = img_cc[0].getWidth();
                	height = img_charaBg[0].getHeight();
                }
                	// x and width are set again for the 120 px caption, centred on the same point.
                	x = 120;
	        	width = 120;
			x += (3 + img_choose[1].getWidth())/2;
			x -= width/2;
                 y = drawCharacterRang(g, x, y + menuY, width, mc.sex);
                 // The sex-choice screen (num 1) adds left and right arrows, since left and right
                 // toggle mc.sex there.
                 if(num == 1){
                     g.drawImage(img_arrowM[1], 120 + width/2+13, y + menuY, Graphics.TOP | Graphics.RIGHT);
                     g.drawImage(img_arrowM[3], 120 - width/2+17, y + menuY, Graphics.TOP | Graphics.LEFT);
                     
                 }
	}
         //绘制创建角色名字界面
	private void drawCreatName(Graphics g) {
            // Name creation: the name box, the character panel, a prompt bubble, and the used-name
            // message while isShowUnlock is set.
            drawBg(g);
            drawChoose(g, -1, 80);
            int y = drawSetName(g);
            drawCharacter(g,0, y);
            int h = img_smallMenu.getHeight();
            y = 240+78+menuY-h;
            drawTalk(g, 3 + img_choose[1].getWidth()+img_talk[0].getWidth()+2, y-img_character[0].getHeight(), 80, mc.text[txt.NAMECHARACTER]);
            g.drawImage(img_character[0], 240, y + 3, Graphics.BOTTOM | Graphics.RIGHT);
            String temp = String.valueOf(initials);

            // The used-name message reuses isShowUnlock and its 50-tick timer from the treasure
            // room.
            if(isShowUnlock){
                int x = 20;
                int tempy = 320 - 80;
                int width = 240 - 2*x;
                int height = 4*(mc.smallFont.getFontHeight() + mc.smallFont.getLineSpacing());
                int sp1 = 0;
                int sp2 = 0;
                mc.drawBlueRang(g, x + sp1, tempy - sp2, width - (sp1<<1), height + sp2, 0,mc.smallFont, mc.text[txt.USEDNAME]);
            }
            // OK appears only once at least one initial differs from a space and no message is
            // showing.
            if(!temp.equals("     ") && !isShowUnlock){
                drawButtonKey(g, mc.text[txt.OK], mc.text[txt.BACK]);
            }else{
                drawButtonKey(g, null, mc.text[txt.BACK]);
            }
	}
        
        /**
         * Exact match against every profile slot.
         */
        private boolean isSameName(String inputName){
            for(int i = 0 ; i < mc.array_Name.length;i++){
                if(inputName.equals(mc.array_Name[i])){
                    return true;
                }
            }
            return false;
        }
        /**
         * While the used-name message shows, only closing it is handled. Otherwise name entry runs
         * first, so on confirm mc.name already holds the new initials when the checks below read
         * it.
         */
        private void updataCreatName() {
            if(isShowUnlock){
                indexUnlock++;
                if(indexUnlock > 50){
                    LQKey.clearKey();
                    isShowUnlock = false;
                    indexUnlock = 0;
                }
                if(LQKey.isAnyKeyPressed()){
                    LQKey.clearKey();
                    isShowUnlock = false;
                    indexUnlock = 0;
                }
            }else{
                // updataSetName must run before the confirm test below, because it is what copies
                // initials into mc.name.
                updataSetName();
                if(LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)){
                    initMenuTargMoveDown();
                    setNextState(stateChooseName);
                    // Back throws away the typed name so the next creation starts blank.
                    numLetra = new int[]{ -1,-1,-1,-1,-1};
                    initials = new char[]{' ',' ',' ',' ',' '};
                    indexPos = 0;
                }else if(LQKey.isKeyPressed(LQKey.DK_PAD_MIDDLE) ||LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT)){
                    // A used name shows the message; an all-blank name does nothing; any other
                    // name moves on to choosing sex.
                    if(isSameName(mc.name)){
                        isShowUnlock =true;
                    }else if(!mc.name.equals("     ")){
                        setMenuState(stateCreatSex);
                    }
                }
            }
	}
        
           
        /**
         * Sex choice: the same layout as name creation with num 1, so arrows show under the
         * caption.
         */
        private void drawCreatSex(Graphics g) {
            drawBg(g);
            drawChoose(g, -1, 80);
            int y = drawSetName(g);
            drawCharacter(g,1, y);
            y = 240+78+menuY-img_smallMenu.getHeight();
            drawTalk(g, 3 + img_choose[1].getWidth()+img_talk[0].getWidth()+2, y-img_character[0].getHeight(), 80, mc.text[txt.NAMECHARACTER]);
            g.drawImage(img_character[0], 240, y + 3, Graphics.BOTTOM | Graphics.RIGHT);
            drawButtonKey(g, mc.text[txt.OK], mc.text[txt.BACK]);
	}
	
	/**
	 * Back returns to name entry; left or right toggles mc.sex between 0 and 1; confirm writes the
	 * slot and loads the record.
	 */
	private void updataCreatSex() {
            if(LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)){
                setMenuState(stateCreatName);
            }else if(LQKey.isKeyPressed(LQKey.DK_PAD_LEFT) || LQKey.isKeyPressed(LQKey.DK_PAD_RIGHT)){
                // Incrementing modulo 2 toggles 0 and 1 for either arrow.
                mc.sex ++;
                mc.sex = mc.sex % 2;
            }else if(LQKey.isKeyPressed(LQKey.DK_PAD_MIDDLE) ||LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT)){
                //下面是创建角色的代码
                mc.array_Name[mc.index_name] = mc.name;
                // The slot chosen by selectPlayer or the overwrite confirm receives the name and
                // sex; dealRsmAfterCharacter saves the name during loading.
                mc.array_sex[mc.index_name] = mc.sex;
                setMenuState(stateLoadRecord);
            }
	}

    //游戏时的关卡选择
	private void upDataChooseWordMission() {
		// Confirm or down stores the mission and moves to its stage keys, where choose starts at
		// 0, the first stage.
		if (LQKey.isKeyPressed(LQKey.DK_PAD_MIDDLE)
				|| LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT) || LQKey.isKeyPressed(LQKey.DK_PAD_DOWN)) {
			mission = choose;
			setMenuState(stateChooseWorldStage);
		}
		else if (LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)) {
		    initMenuTargMoveDown();
		    if (mc.isBlueTooth) {
		    	setNextState(stateBluePlay);
			}else {
		    	setNextState(stateSinalPlay);
		    }
		    
		}
		// Runs after the confirm check, so left and right still move the world choice on the same
		// tick.
		updataMissionMenu(str_bossName);
	}

	private void upDataChooseStage() {
		// Left and right stop at 0..stageNum-1, and outside unlock or Bluetooth a move onto a
		// locked stage is undone.
		if (LQKey.isKeyPressed(LQKey.DK_PAD_LEFT)) {
                        if(choose>0){
                            choose--;
                        }
                    // Lock test uses row mission*8+choose; for example mission 2, stage 3 is row
                    // 19.
                    if(!mc.isUnLock && !mc.isBlueTooth){
                        int tempmission = mission * 8 + choose;
                        if (mc.worldScore[tempmission][0].equals("0")) {
                                    choose++;
                        }
                    }
		} else if (LQKey.isKeyPressed(LQKey.DK_PAD_RIGHT)) {
                        if(choose < stageNum-1){
                            choose++;
                        }
                    if(!mc.isUnLock && !mc.isBlueTooth){
		    int tempmission = mission * 8 + choose;
                        if (mc.worldScore[tempmission][0].equals("0")) {
                                   choose--;
                        }
                    }
		} else if (LQKey.isKeyPressed(LQKey.DK_PAD_MIDDLE)||
			LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT)) { 
			// A Bluetooth server slides to the waiting screen; otherwise the stage starts only if
			// unlocked or the game is unlocked.
			stage = choose;
			// The server case does not check the lock, matching drawkey, which treats all stages
			// as open in Bluetooth.
			if (mc.isBlueTooth && linkCase == server) {
                
                            initMenuTargMoveUp();
                            setNextState(stateBlueCreat);
			} else {
                            int tempmission = mission * 8 + choose;
                            if (mc.worldScore[tempmission][0].equals("1") || mc.isUnLock) {    
                                setMenuState(stateInGame);
                                mc.gameStateChange(Mycavans.state_game_init);
                            }
			}
		} else if (LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT) || LQKey.isKeyPressed(LQKey.DK_PAD_UP)) {
			// Back or up returns to the world row; setMenuState resets choose, so the map
			// highlights the first world.
			stage = choose;
			setMenuState(stateChooseWorldMission);
		}
	}
        /**
         * Reads the application property URL_ECAP_GMG through mc.pm; a failure is only printed and
         * url keeps its old value.
         */
        public void getUrl(){
        	try{
                    url=mc.pm.getAppProperty("URL_ECAP_GMG"); // retrieve the URL of the app.
        	}catch(Exception ex){
        		ex.printStackTrace();
        	}
                
                System.out.println(url);
        }
    /**
     * Returns without a request when url is null, "0", "NULL" or empty; otherwise it hands the
     * link to platformRequest and prints ConnectionNotFoundException.
     */
    public void ToURL() {
    	if(url == null || url.equals("0") || url.equals("NULL") || url.equals("")){
    		return;
    	}
        try {
            mc.pm.platformRequest(url);
        } catch (ConnectionNotFoundException ex) {
            ex.printStackTrace();
        }
    }
	
    //主菜单GetMoreGames（如果有 URL）
       	private void getMoreGame(){
		// Null is checked here too before calling ToURL.
		if(url != null){
		ToURL();
		}
	}
        
	/**
	 * Opens a confirm of the given kind: the panel starts off screen to the left at y 53, with
	 * text picked by the case. An unknown case leaves the previous text in place.
	 */
	public void setUpMakeSure(int num) {
            isShowMakeSure = true;
            int width = 180;
            // Starting at minus the panel width hides it fully until drawMakeSure eases it in.
            sureX = -width;
            sureY = 53;
            makeSureCase = num;
            switch (num) {
            case TORESTART:
                str_makeSure = mc.text[txt.CONFIRM_RESTART];
                break;
            case TOEXIT:
                str_makeSure = mc.text[txt.CONFIRM_QUIT];
                break;
            case TOMENU:
                str_makeSure = mc.text[txt.CONFIRM_RETURN];
                break;
            case TOOVERWHITE:
                str_makeSure = mc.text[txt.OVERWRITETXT];
                break;
            default:
                break;
            }
	}
        
        /**
         * Right answers No: it closes the panel, resets the cursor, and pauses again if the game
         * is running. Left answers Yes and carries out makeSureCase. Keys are cleared at the end
         * of every call.
         */
        public void updataMakeSure(){
            if(LQKey.isKeyPressed(LQKey.DK_SOFT_RIGHT)){
                isShowMakeSure = false;
                choose = 0;
                // Re-pausing is needed because the pause flag is cleared elsewhere in this method.
                if(mc.pip!=null && mc.pip.pipState==Pridavo.state_run){
                    Mycavans.isPause = true;
                }
                LQKey.clearKey();
                
            }else if(LQKey.isKeyPressed(LQKey.DK_SOFT_LEFT)){
                LQKey.clearKey();
                isShowMakeSure = false;
                Mycavans.isPause = false;
                // Yes: restart reloads the game; exit ends the run and, in Bluetooth, sends a
                // close unless one was received; menu and overwrite are handled below.
                switch(makeSureCase){
            	case TORESTART:
                    setMenuState(stateInGame);   
                    Mycavans.isPause = false;
            		mc.gameStateChange(Mycavans.state_reload);
        		break;
            	// Exit sets isOver and clears isGameRun; the Bluetooth close is sent only if the
            	// peer has not already closed.
            	case TOEXIT:
            		mc.isOver = true;
            		mc.isGameRun = false;
            		if(mc.isBlueTooth && !mc.isBluCloseRevice){
            			System.out.println("11111111");
                      	  mc.isBluCloseSend = true;
                      	  mc.bluSendClose();
                   }
        		break;
            	case TOMENU:
            		mc.isStop = false;
            		// Leaving after a win unlocks the current and next entries, then saves. For
            		// example world mission 1, stage 7 unlocks rows 15 and 16, the first stage of
            		// the next world.
            		if(mc.pip!= null && ( mc.pip.pipState==Pridavo.state_win)){
            			  Mycavans.isPause = false;
                                  mc.gameStateChange(Mycavans.state_restat);
            			// No unlocking after the last world stage (mission 6, stage 7), since row
            			// 56 would not be a stage of any world.
            			if(stage!=7||mission!=6 ){
                			    if(mc.gameMode == 1){
                			    	int tempmission = 8 * mission + stage;
                			    	System.out.println("mission="+tempmission);
                			    	mc.worldScore[tempmission][0] = "1";
                			    	mc.worldScore[tempmission + 1][0] = "1";
                			    }else if(mc.gameMode == 3){
                			    
                			    	mc.boneScore[bonus][0] = "1";
                			    	// Bonus 20 is the last one, so the next row is unlocked only
                			    	// below it.
                			    	if(bonus < 20){
                			    		mc.boneScore[bonus + 1][0] = "1";
                			    	}
                			    }
					    mc.isSaveWorld = true;
					    mc.isNextWorldMission = true;
					    mc.DealWordScore();
                                          // DealWordScore may leave isSaveWorld set; the data is
                                          // then built, stored, and the flag cleared.
                                          if(mc.isSaveWorld){
                                              mc.creatWorldData();
                                              mc.saveWordScore();
                                              mc.isSaveWorld = false;
                                          }
					    
                		    }
	                    // In Bluetooth, the close is flagged for the menu and sent only if the
	                    // peer did not close first.
	                    if(mc.isBlueTooth ){
                          mc.isBluCloseInMenu = true;
                          if(!mc.isBluCloseRevice){
                          	mc.isBluCloseSend = true;
                          }
                          
                   }
                        
            		}else if(mc.pip != null && mc.pip.pipState == Pridavo.state_lose){
                                    // After a loss the game resets with no unlocking; only the
                                    // Bluetooth close is flagged.
                                    Mycavans.isPause = false;
                                    mc.gameStateChange(Mycavans.state_restat);
                                    if(mc.isBlueTooth && !mc.isBluCloseRevice){
                          	mc.isBluCloseSend = true;
                   }
                            }else{
                                    // Leaving from the pause menu also resets, and in world mode
                                    // it marks the current stage unlocked before saving.
                                    Mycavans.isPause = false;
            			
                                    mc.gameStateChange(Mycavans.state_restat);
                                    
                                    if(mc.isBlueTooth ){
                          System.out.println("2222222222222");
                          if(!mc.isBluCloseRevice){
                          	mc.isBluCloseSend = true;
                          }
                          
                   }
            				// The same last-stage exception as the win branch.
            				if(stage!=7||mission!=6){
                                    if(mc.gameMode == 1){
            			    	int tempmission = 8 * mission + stage;
            			    	mc.worldScore[tempmission][0] = "1";
            			    }
		            
					   mc.isSaveWorld = true;
					    mc.DealWordScore();
            		                  }
            				}
            		
        		break;
            	case TOOVERWHITE:
            		// Overwrite uses the highlighted profile slot and slides to name creation.
            		mc.index_name = choose;
            		Mycavans.isPause = false;
            		initMenuTargMoveUp();
                        setNextState(stateCreatName);
        		break;
        	default:
        		break;
                }
            }
            // Runs whether or not a key was handled, so every key press made while the panel is up
            // is cleared.
            LQKey.clearKey();
        }
	
	/**
	 * Confirm panel 180 px wide at sureY, sliding in, with the question text centred inside.
	 */
	public void drawMakeSure(Graphics g) {
		int cheny = 0;
		 
		{
			cheny = 0;
		}
		int width = 180;
		int height = img_rang[0].getHeight();
		int tx = (240 - width) / 2;
		// Halves the gap to the centred x 30 each frame: -180, -75, -23, 3, 16, 23, 26, 28, 29. It
		// then stays at 29, since (30-29)/2 is 0.
		sureX += (tx - sureX) / 2;
		
		g.setColor(0x3890B4);
		g.fillRect(sureX + 2, sureY + 2, width - 4, height - 4);
		mc.drawRangScreen(g, sureX, sureY, width);
		int chenw = 0,sp = 15;
                {
                   chenw = 0;
                }
                 
		mc.whiteFont.drawString(g, str_makeSure, sureX + 15, sureY + 10, width - 30, height - 20,  Graphics.VCENTER | Graphics.HCENTER);
                
	}
	//设置菜单移动结束后要进入的状态
	public void setNextState(int state){
		// Only stores the target; menuMove applies it when the slide reaches the edge.
		nextState = state;
	}
       //此时的菜单状态
	public void setMenuState(int state) {
             // Resets everything tied to one screen (cursor, counters, list start, scroll, load
             // flag, font line tick and canvas keys), then runs the entry actions of the new
             // state.
             choose = 0;
             index_menu = 0;
             showWord = 0;	
             state_menu = state;
             chooseStart = 0;
             isOverLoad = false;
             LQFont.clearLineTick();
             LQKey.clearCavansKey();
             talkY = 0;
            // The main menu ends any Bluetooth session and clears the mode and all stage indices,
            // so every game choice starts fresh.
            if(state == stateMainMenu){
                if(mc.isBlueTooth){
                    mc.blutoothClose();
                }
                linkCase = 0;
                mc.isBlueTooth = false;
                mc.isBluCloseSend = false;
                mc.isBluCloseRevice = false;
                mc.gameMode = 0;
                mission = 0;
                bonus = 0;
                arcad = 0;
                mc.isNextWorldMission = false;
               state = 0;
            }else if(state == stateBlueLinkError){
                  
            }else{
                // Entering the world map sets world mode, which drawkey needs to pick worldScore.
                if(state == stateChooseWorldMission){
                    mc.gameMode = 1;
                }else if(state == stateRoom){
                    img_bossSmall = null;
                }else if(state == stateBlueCreat){
                    // Entering the waiting screen starts the server, and entering the search
                    // screen starts the client search, so each visit creates a new object.
                    mc.blu_server = new BLServer(mc);
                    mc.blu_server.lunch();
                }else if(state == stateBlueJoin){
                	mc.blu_client = new BLClient(mc);
                	mc.blu_client.startSearch();
                }
            }
            
	}

}
