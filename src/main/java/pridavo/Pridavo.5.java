package pridavo;

import animation.Actor;

import game.Mycavans;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Pridavo {
	Mycavans mc;
	public int pipState; //状态字
	public boolean isFast = false;
	public boolean isBluFast = false;
	private int itemLong;
	int indexField;//用于循环遍历
	public int fieldWidth;//地图宽度
	int fieldHeight;//地图高度
	int fieldX;//地图开始的位置
	int fieldY;
	int modX;//消失模式使用
	int modY;
	int modShowX;
	int modShowY;
	int modSp;
	boolean isAgainst;
	boolean isMove;
	int [][]field;
	int prpeLength;//遍历的数组在最后一行
	int [][]prpe;
	int [][]pridavoStart; //管道起点数组
	int index_start;//表示遍历到第几个起点
	int numFlow;	//地图中用于旋转喷头的流水数组
	int []flowX;
	int []flowY;
	boolean[]isFolw;
	int []folwColoer;

	private int win_num; //通关起数
	boolean isBoxMission;//关卡奖励
	int boxField;
	int boxNum;
	



	public static boolean isTeach = false;
	
	Image []img_Ground;
	Image img_disable;
	Image img_change;
	Image []img_redGround;
	int index_num; 
	int step1;
	int step2;
 
	Actor act_spring;
	Actor act_bomb;
	int fastNum; //＋狗运行时间


	boolean isdrawStarFlash; //是否起始管道绘制星星特效
	
	int showMode;//地图显示模式0,1,2 0:不可移动的小地图  1:x移动地图  2:y移动地图 
	int speed;   //地图移动速度
	
	boolean isShortWater;  //是否开始水流逐渐消失
	
	int win_mode;// 胜利模式 0:起始点个数 1:步行
	
	static int win_step = 1;//步行胜利模式
	int stepWalk;	  //步数对应胜利模式
	int stepLimt;	
	/*关卡中需要用到的选项*/

	public int cursor_player;  //玩家光标标示
	public int cursor_player1;  //次玩家光标标示
	
	public int ItemPlayer1;  //次玩家所拥有的道具
	
	private boolean isFieldInScreen(int index){
		int cx=getItemX(index);
		int cy=getItemY(index);
		int canvans_Width = 240;
		// The visible map band starts 79 px down, one tile in from each side; with a 240 px canvas
		// and itemLong 24 the band runs from y=103 to 103+240-32-48=263.
		int maptop = 79+itemLong;
		int mapbottom = maptop+canvans_Width-32-2*itemLong;
		int mapleft = itemLong;
		int mapright = canvans_Width-itemLong;
		// A tile outside the band is skipped, and if it holds the player cursor the cursor is
		// pushed one tile back toward the band: right for off-left, left for off-right, down a row
		// for above, up a row for below.
		if(cx+itemLong<mapleft){
			if(index==cursor_player)cursor_player++;
			return false;
		}else if(cx>mapright){
			if(index==cursor_player)cursor_player--;
			return false;
		}else if(cy<87){
			if(index == cursor_player) cursor_player+=fieldWidth;
			return false;
		}else if(cy>mapbottom-8){
			if(index == cursor_player)cursor_player -= fieldWidth;
			return false;
		}
		return true;
	}
	private void arcadClip(Graphics g){
		// Only gameMode 2 narrows the clip; every other mode keeps whatever clip the caller set.
		if(mc.gameMode!=2) return;
		int x = itemLong/2;
		int width = 240-2*x;
		int y = 80+itemLong-8;
		// The clip is widened by 8 px above and below the tile band so shaking tiles are not cut
		// off.
		int h = 208-2*itemLong+16;
		g.setClip(x, y, width, h);
	}

	private boolean isFieldSpring;
	private void drawField(Graphics g){
		int width = fieldWidth;
		int height = fieldHeight;
		int shake;
		indexField = 0;
		isFieldSpring=false;
		// Scrolling only advances while the board is moving, the timer is showing and pipState is
		// 0; each step moves one pixel and clamps at 0 going back or at modSp going forward, and
		// modShowX/modShowY only change while not clamped.
		if(isMove&&mc.isShowTime){
			if(pipState==0){//判断显示模式
				if(showMode==1){
					if(isAgainst){
						modX++;
						if(modX>0)modX=0;
						else modShowX++;
					}else{
						modX--;
						if(modX<modSp)modX=modSp;
						else modShowX--;
					}
				}else if(showMode==2){
					if(isAgainst){
						modY++;
						if(modY>0)modY=0;
						else modShowY++;
					}else{
						modY--;
						if(modY<modSp)modY=modSp;
						else modShowY--;
					}
				}
			}
		}
		// Every pass over field walks indexField from 0 in row-major order, so it must be reset to
		// 0 before each pass and fieldWidth*fieldHeight must match the number of rows in field.
		g.setClip(0,80, 240, 208);
		arcadClip(g);
		for(int i = 0; i<height; i++){
			for(int j = 0; j<width; j++){
				shake = 0;
				if(isShake(indexField)){
					upDataItemShake(indexField);
					shake = getShake(indexField);
				}
				if(isFieldInScreen(indexField)){
				if(isSpring(indexField)){
					if(isHaveWater(indexField))isFieldSpring=true;
					// Spring tiles alternate ground images on mc.index: 8 frames of one, then 2 of
					// the other, every 10 frames.
					if(mc.index%10<8){
						g.drawImage(img_redGround[0], field[indexField][1]+modX, field[indexField][2]+modY+shake, 0);
					}else g.drawImage(img_redGround[1], field[indexField][1]+modX, field[indexField][2]+modY+shake, 0);
				}else{
					//普通地图
					g.drawImage(img_Ground[field[indexField][19]], field[indexField][1]+modX,field[indexField][2]+modY+shake, 0);
					// The box stars only show during the scroll-in phase, between step1 and step2,
					// and only while this box has not yet been collected.
					if(isBoxMission&&index_num>step1&&index_num<step2&&mc.menu.box[boxNum-1]==0){
						int otherStar = mc.RandomXY(0, 1);
						drawBoxStar(g, indexField, otherStar);
					}
				}
					if(isTunnelItem(indexField))drawTunnel(g, indexField);
					if(isArrowItem(indexField))drawArrow(g, indexField);
				}
				indexField++;
			}
		}
		indexField = 0;
		
		//绘制流水
		g.setColor(64,224,224);
		if(showMode==1){
			// The water clip is set twice; the height check below always overrides the showMode
			// clip, so flowing water is limited to the board and at most 9 rows outside gameMode
			// 3.
			g.setClip(fieldX - itemLong/3,fieldY, 240-itemLong*2/3, height*itemLong);
		}else{
			g.setClip(fieldX,fieldY, width*itemLong, height*itemLong);
		}
		//流水绘制区域最多9行
		if (mc.gameMode==3 || height < 9 ) {
			g.setClip(fieldX,fieldY, width*itemLong, height*itemLong);
		} else{
			g.setClip(fieldX,fieldY, width*itemLong, 9*itemLong);
		}
		
		for(int i=0;i<numFlow;i++){
			if(isFolw[i])drawWaterFlow(g,i , flowX[i], flowY[i]);
			else drawWaterDisappear(g,i);
		}
		
		//绘制道具  
		int i3=0;	
		g.setClip(0,80, 240, 208);
		arcadClip(g);
		for(int i = 0; i<height; i++){
			for(int j = 0; j<width; j++){
				shake  = 0;
				if(isShake(indexField))shake = getShake(indexField);
				if(isFieldInScreen(indexField)){
				//阻碍物显示--绘制在littlehide层
				if(isHinder(indexField))drawHider(g,field[indexField][0],field[indexField][1]+modX,
							field[indexField][2]+modY+shake);
				
				//慢速标牌
				if(isSlowInGame(indexField))drawSlowItem(g, field[indexField][0], field[indexField][1]+modX,
						field[indexField][2]+modY+shake, 2);
				//喷水手绘制
				else if(isWaterSendItem(indexField))drawSend(g,indexField);
				//一般道具的显示
				else{
					drawItem( g,field[indexField][0], field[indexField][1] +modX,field[indexField][2]+modY+shake,  2 ,false);
					if(isChangeItem(indexField))drawChangBanshou(g,indexField);
				}}
				// Each frame a tile has a 60% chance of easing its drawn position (columns 1,2)
				// halfway toward its target (columns 3,4), snapping once within 1 px, so pieces
				// slide into place over a few frames.
				if(mc.RandomXY(0, 100)<60){
					if(field[indexField][1]!=field[indexField][3]){
						field[indexField][1]+= (field[indexField][3]-field[indexField][1])/2;
						if(Math.abs(field[indexField][3]-field[indexField][1])<=1)field[indexField][1] = field[indexField][3];
					}
					if(field[indexField][2]!=field[indexField][4]){
						field[indexField][2]+= (field[indexField][4]-field[indexField][2])/2;
						if(Math.abs(field[indexField][4]-field[indexField][2])<=1)field[indexField][2] = field[indexField][4];
					}
				}
				//遍历管道的出水口是否开启
				for(int i2 = 1;i2<=4;i2++){
					if(pridavoTime(indexField, i2)){
						if(isShortWater)setShortWater(indexField,i2);
						//判断现在这一条管道是否不充满水
						if(isLinkPridavoEmpty(indexField,i2)){
							int nextField;
							int outlet;
							// A cross-over pipe is only marked full here when its other inlet also
							// has water, handled below.
							if(!isCrossDle(indexField))setPridavoFull(indexField,i2);//改变水满状态
							if(getSendOut(indexField)!=0){//喷水手
								nextField =getWaterSendNextField(indexField);
								outlet = getWaterSendOut(nextField);
								// A water sender passes its water to another tile's outlet rather
								// than to a neighbour.
								field[nextField][outlet+7]=1;
								field[nextField][outlet+11]=1;
							}else
							{
								getPridavoWaterColor(indexField,i2);
								if(!isCrossDle(indexField)){//判断是否是扭曲管道
									outlet = getPridavoExport(indexField,i2);
									if(!isEnd(indexField)){
										field[indexField][outlet+7]=1;
										field[indexField][outlet+11]=1;
									}
								}else{
									int i0=getPridavoCrossDelOtherIn(i2);
									if(isHaveWater(indexField, i0)){
										setPridavoFull(indexField,i2);
										outlet=getPridavoExport(indexField, i2);
										field[indexField][outlet+7]=1;
										field[indexField][outlet+11]=1;
									}else outlet = -1;
								}
							}
							if(isCross(indexField)){
								startWaterInPridavo(indexField);//满水
							}else if(isStartPridavoInGame(indexField)){
								clearStar(indexField);
								int cx = getItemCenterX(indexField);
								int cy = getItemCenterY(indexField);
								resetStarFlash(cx, cy);
								isdrawStarFlash=true;
								int temp = 0;
								if(isFast)temp = 600;
								else temp= 500;
								setScore(indexField, temp,false);
							}else if(isEnd(indexField)){
								System.out.println(" at end");
								// Each end reached lowers win_num; at 0 the level ends, and in
								// step mode it is a loss (state 2) if fewer than stepLimt steps
								// were walked, otherwise a win (state 1).
								win_num--;
								System.out.println("win_num="+win_num); 
								if(win_mode==win_step)stepWalk++;
								if(win_num<=0){		
									if(stepWalk<stepLimt){
										changPipState(2);
										mc.musicPlay(9);
									}
									else {
										System.out.println("you win");
										changPipState(1);
										mc.musicPlay(8);
									}
								}
							}
						}else{
							//将水加到下一个管道
							int nextField = getNextField(indexField, i2);
							int enter = getPridavoEntry(i2);
							//判断是否出现水颜色问题
							boolean isAdd = dealWithWaterColor(indexField, i2, nextField, enter);
							//判断水是否可以流动
							if(isHaveWater(nextField,enter)&&!isCrossDle(indexField)){
								changPipState(2);
								mc.musicPlay(9);
							}else if((isHavePridavo(nextField,enter)||isPridavoCrossDelIn(nextField,enter)||
									enter==getWaterSendIn(nextField)||enter==getPridavoCrossIn(nextField)||
									enter==getSingleInGame(nextField)||enter==getSingleIn(nextField))
									&&isAdd&&!isStart(nextField)){
								setPridavoFull(indexField,i2);
								// The entry is only opened once, so setUsedField runs just the
								// first time water reaches it.
								if(field[nextField][enter+7]==0){
									field[nextField][enter+7]=1;
									field[nextField][enter+11]=1;									
									this.setUsedField(nextField);
								}
								// Column 50 holds the id of this tile's flow animation, -1 when
								// none; it is cleared here because water has moved on.
								clearFolw(field[indexField][50]);//摧毁上一条水
								field[indexField][50]=-1;
								// Speed-up tiles add 3 to fastNum; any other tile lowers it by 1,
								// never below 0.
								if(isSpeedUp(nextField))fastNum+=3;//判断加速
								else if(fastNum>0)fastNum--;
								boolean isloop = false;
								int score_temp = 100;
								// Base score 100 doubles when fast and is multiplied by 4 for a
								// filled loop, so a fast loop scores 800.
								if(isFast||isBluFast)score_temp*=2;
								if(isFullWater(indexField)){
									score_temp*=4;
									isloop = true;
								}
								setScore(indexField, score_temp,isloop);

								if(win_mode==win_step){
									stepWalk++;
								}else{
									if(isPlusItem(indexField)){
										stepWalk++;
									}
								}
								
							}else{
								//保持流水状态
								if(field[indexField][50]==-1){
									int id=-1;
									if(nextField!=-1){
										id=startWaterFlow(field[nextField][3]+itemLong/2, field[nextField][4]+itemLong/2);
									}	
									else id=startWaterFlow(field[indexField][3]+itemLong/2, field[indexField][4]+itemLong/2);
									field[indexField][50]=id;//保存id
									if(id>-1){
										if(isColorItem(indexField))folwColoer[id]=getPridavoColor(indexField,i2);
										else folwColoer[id]=getPridavoWaterColor(indexField,i2);
									}
								}
							}
							//判断扭曲管道水量变化
							if(isCrossDle(indexField))win_num--;
							if(isBoxMission&&boxField==indexField){
								System.out.println("boxnum="+boxNum);
								if(mc.menu.box[boxNum-1]==0){
									// The box is recorded in the menu and flagged for saving only
									// the first time.
									mc.menu.box[boxNum-1]=1;//当前这一夜获得全部星星
									mc.isSaveBox=true;//保存box数据
									initBox(indexField);
								}
							}
							//判断该场景水管是否满了
							if(isFullWater(indexField)){
								int x = getItemCenterX(indexField);
								int y = getItemCenterY(indexField);
								resetStarFlash(x, y);
								isdrawStarFlash=true;
							}
							//判断流水是否到达屏幕显示范围，决定游戏是否结束
							if(!isFieldInScreen(indexField)){
								changPipState(2);
								mc.musicPlay(9);
							}
						}
					}
					//如果需要水流逐渐缩短
					if(isShortWaterPrep(indexField,i2)&&isShortWater&&!isWaterFlow()){
						delShortWater(indexField,i2);
						if(isShortWaterOver(indexField,i2)){
						}
					}
					// Water is drawn in any outlet holding water that is not an open outlet.
					if(field[indexField][i2+11]>0&&!isWaterOut(indexField, i2))
						drawWaterIn(g,indexField,i2);//绘制管道水					
				}
				
				
				//draw link
				if(isFieldInScreen(indexField)){
				if(field[indexField][7]==1)
					drawLink( g,field[indexField][0], indexField,  field[indexField][1]+modX,field[indexField][2]+modY+shake,  2 );
					else
					drawLink( g,field[indexField][0], indexField,  field[indexField][1]+modX,field[indexField][2]+modY+shake,  1 );
				
				//震动器显示 显示--必须放在最上层
				if(isSpring(indexField))drawBroker(g, indexField);
				if(isSpring(indexField)&&isHaveWater(indexField)){
					int cx = getItemCenterX(indexField);
					int cy = getItemCenterY(indexField);
					act_spring.drawFrameIndex(g, cx, cy,12+mc.index%8);//风效
				}
				if(isParasitic(indexField)){
					if(isparasiticFall(indexField))
					drawBall(g, indexField,mc.index);
					else drawBallFall(g, indexField);
				}}
				indexField++;
			}		
		}

		indexField=0;
		arcadClip(g);
		for(int i = 0; i<height; i++){
			for(int j = 0; j<width; j++){
				// Off-screen tiles skip all overlay drawing, but the skip must still advance
				// indexField.
				if(!isFieldInScreen(indexField)){
					indexField++;
					continue;
				}
				shake = 0;
				if(isShake(indexField))shake = getShake(indexField);
				g.setClip(0,0, 240, 320);
				//绘制开启状态管道的管道端口
				if(field[indexField][20]!=0)
					drawPridavoEnd( g,indexField);
				if(field[indexField][24]!=0)drawSingleLineinField(g,indexField);
				//起始管道星星
				if(isStartPridavoInGame(indexField)){
					drawStart( g,indexField);
				}
				if(isBoxMission&&mc.menu.box[boxNum-1]==0&&index_num>step2&&indexField==boxField){
					for(int i2=0;i2<3;i2++){
						drawBoxStar(g, indexField, i2%2);
					}
				}
				//绘制开关
				if(isStart(indexField)||isEnd(indexField)){
					if(isStart(indexField))drawSwith(g, indexField, getStartTime(indexField));
					//hand
					
					if(index_num>step1&&index_num<step2)drawHand(g, indexField);
				}
				//绘制泵
				if(field[indexField][23]==1){
					drawPump(g,field[indexField][1]+modX,field[indexField][2]+modY,shake);
				}
				//绘制地图倒计时
				if(index_num > step2){
				// index_start walks pridavoStart in step with indexField, so starts must be listed
				// in field order; each countdown drops every frame when fast, otherwise only while
				// the timer is shown.
				if(pridavoStart[index_start][0]==indexField){					
					if(pridavoStart[index_start][1]>0){
						mc.titleFont.drawString(g, pridavoStart[index_start][1]+""
						,field[indexField][1]+modX,field[indexField][2]+modY,20);
						if(isFast||isBluFast)pridavoStart[index_start][1]--;
						else{
							if(mc.isShowTime==true){
								//计时器
								pridavoStart[index_start][1]--;
							}
						}
					}
					else if(pridavoStart[index_start][1]==0){
						// At 0 the countdown goes to -1 and water is released once, unless the
						// start is a cross tile, which then stays at 0; releasing water also
						// starts scrolling for moving maps.
						if(!isCross(indexField)){
							pridavoStart[index_start][1]--;
							startWaterInPridavo(pridavoStart[index_start][0]);
						}
						if(showMode!=0)isMove=true;	
					}
					index_start++;
				}}
				
				//绘制cursor
				if(cursor_player==indexField&&index_num>step2){
					g.setClip(0,0, 240, 320);
					if(!isRightSpace(cursor_player)){
						//地图变换提示
						if(mc.menu.bounCase==1){
							if(changeBoneInGame(cursor_player, false)!=-1&&
									!isHaveWater(cursor_player))
							g.drawImage(img_change, field[indexField][1]+modX, field[indexField][2]+modY,0);
							else g.drawImage(img_disable,field[indexField][1]+modX, field[indexField][2]+modY,0);
						}else if(isSpring(indexField))drawFix(g, indexField);
						else if(isChangeItem(indexField)&&!isHaveWater(indexField)){
							g.drawImage(img_change, field[indexField][1]+modX, field[indexField][2]+modY,0);
						}else if((field[cursor_player][0]==82&&
								prpe[prpeLength-1][0]==2)||(field[cursor_player][0]==2&&
										prpe[prpeLength-1][0]==82)){
							drawItem(g, prpe[prpeLength-1][0], field[indexField][1]+modX,field[indexField][2]+modY,  100 ,false);
							drawLink(g,prpe[prpeLength-1][0], indexField,  field[indexField][1]+modX,field[indexField][2]+modY,  100 );
						}else g.drawImage(img_disable,field[indexField][1]+modX, field[indexField][2]+modY,0);
							
					}else
					{
						//显示游戏边放道具方法
						
						if(mc.gameMode!=3){
							if(isSpring(indexField))drawFix(g,indexField);
							else{
								drawItem(g, prpe[prpeLength-1][0], field[indexField][1]+modX,field[indexField][2]+modY,  100 ,false);
								drawLink(g,prpe[prpeLength-1][0], indexField,  field[indexField][1]+modX,field[indexField][2]+modY,  100 );
							}
						} //否则检测是否可放
						else if(isEmpty(cursor_player)){
							drawItem(g, prpe[prpeLength-1][0], field[indexField][1]+modX,field[indexField][2]+modY,  100 ,false);
							drawLink(g,prpe[prpeLength-1][0], indexField,  field[indexField][1]+modX,field[indexField][2]+modY,  100 );

						}else{
							g.drawImage(img_disable,field[indexField][1]+modX, field[indexField][2]+modY,0);
						}
					}

				}
				
				//绘制第二次玩家cursor
				if(mc.isBlueTooth&&cursor_player1==indexField&&index_num>step2){
					g.setClip(0,0, 240, 320);
					if(!isRightSpace(cursor_player1)){
						//地图变换提示
						if(mc.menu.bounCase==1){
							if(changeBoneInGame(cursor_player1, true)!=-1)
							g.drawImage(img_change, field[indexField][1]+modX, field[indexField][2]+modY,0);
							else g.drawImage(img_disable,field[indexField][1]+modX, field[indexField][2]+modY,0);
						}else if(isChangeItem(indexField))
							g.drawImage(img_change, field[indexField][1]+modX, field[indexField][2]+modY,0);
						else if(isSpring(indexField))drawFix(g,indexField);
						else if(field[cursor_player1][0]==82&&
								ItemPlayer1==2){
							drawItem(g, ItemPlayer1, field[indexField][1]+modX,field[indexField][2]+modY,  100 ,false);
							drawLink(g,ItemPlayer1, indexField,  field[indexField][1]+modX,field[indexField][2]+modY,  100 );
						}else g.drawImage(img_disable,field[indexField][1]+modX, field[indexField][2]+modY,0);	
					}else{
						// The second player always has an item; 0 becomes 1.
						if(ItemPlayer1==0)ItemPlayer1=1;
						if(isSpring(indexField))drawFix(g,indexField);
						else{
							drawItem(g, ItemPlayer1, field[indexField][1]+modX,field[indexField][2]+modY,  100 ,false);
							drawLink(g,ItemPlayer1, indexField, field[indexField][1]+modX,field[indexField][2]+modY,  100 );
						}
					}
				}
				
				//加号
				if(isPlusItem(indexField)){
					drawPlus(g, indexField);
				}
				//特效动画--某些tile触屏后绘制
				if(field[indexField][43]==1){
					int cx = getItemCenterX(indexField);
					int cy = getItemCenterY(indexField);
					// The effect flag is cleared once the bomb animation reports it has finished.
					if(act_bomb.draw(g, cx, cy))field[indexField][43]=0;
				}
				//绘制分数
				drawScore(g,indexField);
				indexField++;
			}
		}
		// Up to step1 the grid intro plays, advancing every other frame after 30 frames; teaching
		// mode holds it.
		if (index_num<=step1)//绘制格子动画
		{
			if(mc.index>30&&!isTeach){
				if(mc.index%2==0) index_num++;
				drawNineGrid(g,index_num,120,160);
			}
		}else if(index_num<step2){
			index_num++;
			// Between step1 and step2 the board scrolls by modSp/(step2-step1)+1 per frame, so
			// modSp=-100 over 20 steps moves -4 per frame, clamped at modSp.
			int sm = modSp/(step2-step1)+1;
			if(isAgainst){
				if(showMode==1){
					modX+=sm;
					if(modX<modSp)modX=modSp;
				}
				else if(showMode==2){
					modY+=sm;
					if(modY<modSp)modY=modSp;
				}
			}else{
				if(modX!=0){
					modX-=sm;
					if(Math.abs(modX)<=1)modX=0;
				}
	           	else if(modY!=0){
	           		modY-=sm;
	           		if(Math.abs(modY)<=1)modY=0;
	           	}
			}
		}else if(index_num == step2){
			index_num++;
			if(isAgainst){
				if(showMode==1)modX=modSp;
	           	else if(showMode==2)modY=modSp;
	           	}else{
	           	if(modX!=0)modX=0;
	           	else if(modY!=0)modY=0;
	           	}
		}
		
		index_start=0;
		//如果有管道已经满水，则管道开始绘制星星特效
		indexField=0;
		if(isdrawStarFlash)drawStarFlash(g);
		//画出可见活动区域
		if(showMode!=0){
		int isc=0;
		g.setClip(0,0, 240, 320);
		for(int i=0;i<2;i++){
			int x = itemLong/2;
			int rectWidth = 240-2*x;
			if(i==0)g.setColor(0x7b9bc3);
			else g.setColor(0xaecaec);
			g.drawRect(x-i,80+itemLong-i-8, rectWidth+2*i, 208+2*i-2*itemLong+16);
		}}
		// The blue fast flag lasts a single frame and has to be set again before each draw.
		isBluFast=false;
	}
	
}
