package pridavo;

import game.Mycavans;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Pridavo { 
	Mycavans mc;
	public int pipState;

	private static final int WATER_BLUE = 77;
	private static final int WATER_RED = 78;
	private static final int WATER_GREEN = 79;
	private static final int WATER_GREY = 80;
	private static final int WATER_PINE = 81;

	private int waterTime;
	private int waterSpeed;
	public boolean isFast;
	public boolean isBluFast;
	private int itemLong; 

	int [][] field;
	
	Image[] img_Ring;
	Image[] img_DRing;
	Image[] img_Light;
	
	// offset from a pipe's fill slot to its water timer slot
	private static final int WATER_RECUT = 4;
	
	private static final  int HV_LINE = 1;
	
	private void drawLink(Graphics g,int item_state, int num, int x, int y,int pole){
		int p = 3;
		int l = 6;
		int r = 10;
		int t = 17;
		int d = 33;
		// sp is half the height of img_Ring[2] and offsets the top and bottom rings from the cell
		// edge.
		int sp = img_Ring[2].getHeight() / 2;
		int sp2 = 1;
		// The right ring sits one pixel past the cell width.
		int width = x + itemLong + sp2;
		int length = y + itemLong;
		int MidX = x + itemLong / 2;
		int MidY = y + itemLong / 2;
		int flash = 5;
		switch (item_state) {
		case HV_LINE :// -
		case 36 :
		case 37 :
		case 55 :
			if(pole == 2){
				drawLight(g,1,MidX,MidY,p);
			}
			drawRing(g,num,1, x, MidY,l);
			drawRing(g,num,3, width,MidY,r);
			if (pole == 100) {
				// With pole 100 the highlight rings show only when mc.index % 10 is 6 to 9, which
				// gives the blinking effect.
				if (mc.index % 10 > flash) {
					g.drawImage(img_DRing[0], x, MidY, l);
					g.drawImage(img_DRing[0], width, MidY, r);
				}
			} 
			break;
		case 2 :
		case 38 :
		case 39 :
		case 56 :
			if(pole == 2){
				if(isSlowInGame(num)){
					drawLight(g,8,MidX, MidY - sp + 1,p);
				}else{
					drawLight(g,2,MidX, MidY - sp + 1,p);
				}
			}
			drawRing(g,num,4,MidX, y - sp,t);
			drawRing(g,num,2,MidX, length + 1,d);
			if (pole == 100) {
				if (mc.index % 10 > flash) {
					g.drawImage(img_DRing[1], MidX, y - sp, t);
					g.drawImage(img_DRing[2], MidX, length + 1, d);
				}
			} 
			break;
		case 3 :
			if(pole == 2){
				drawLight(g,3,MidX, MidY - sp + 2,p);
			}
			g.drawImage(img_Ring[0], x, MidY, l);
			g.drawImage(img_Ring[1], MidX, y - sp, t);
			if (pole == 100) {
				if (mc.index % 10 > flash) {
					g.drawImage(img_DRing[0], x, MidY, l);
					g.drawImage(img_DRing[1], MidX, y - sp, t);
				}
			}
			break;
		case 4 :
			if(pole == 2){
				drawLight(g,4,MidX,MidY - sp,p);
			}
			g.drawImage(img_Ring[0], width - 1, MidY, r);
			g.drawImage(img_Ring[1], MidX, y - sp, t);
			if (pole == 100) {
				if (mc.index % 10 > flash) {
					g.drawImage(img_DRing[0], width - 1, MidY, r);
					g.drawImage(img_DRing[1], MidX, y - sp, t);
				}
			}
			break;
		case 5 :
			if(pole == 2){
				drawLight(g,5,MidX, MidY + 1,p);
			}
			g.drawImage(img_Ring[0], width, MidY, r);
			g.drawImage(img_Ring[2], MidX, length + 1, d);
			if (pole == 100) {
				if (mc.index % 10 > flash) {
					g.drawImage(img_DRing[0], width, MidY, r);
					g.drawImage(img_DRing[2], MidX, length + 1, d);
				}
			}
			break;
		case 6 :
			if(pole == 2){
				drawLight(g,6,MidX, MidY + 1,p);
			}
			g.drawImage(img_Ring[0],  x, MidY, l);
			g.drawImage(img_Ring[2], MidX, length + 1, d);
			
			if (pole == 100) {
				if (mc.index % 10 > flash) {
					g.drawImage(img_DRing[0], x, MidY, l);
					g.drawImage(img_DRing[2], MidX, length + 1, d);
				}
			}
			break;
		case 7 :
			g.drawImage(img_Ring[0], x, MidY, l);
			g.drawImage(img_Ring[0], width, MidY, r);
			if(pole == 2){
				drawLight(g,7,MidX,MidY - 5,p);
			}
			g.drawImage(img_Ring[1], MidX, y - sp, t);
			g.drawImage(img_Ring[2], MidX, length + 1, d);
			if (pole == 100) {
				if (mc.index % 10 > flash) {
					g.drawImage(img_DRing[1], MidX, y - sp, t);
					g.drawImage(img_DRing[2], MidX, length + 1, d);
				}
			}
			break;
		case 8 :
		case 12 :
		case 59 :
			drawRing(g,num,4,MidX, y - sp,t);
			break;
		case 9 :
		case 13 :
		case 60 :
			drawRing(g,num,3, width,MidY,r);
			break;
		case 10 :
		case 14 :
		case 61 :
			drawRing(g,num,2,MidX, length + 1,d);
			break;
		case 11 :
		case 15 :
		case 62 :
			drawRing(g,num,1, x, MidY,l);
			break;
		case 26 : 
		case 32 :
			drawRing(g,num,1, x, MidY,l);
			drawRing(g,num,3, width,MidY,r);
			drawRing(g,num,4,MidX, y - sp,t);
			break;
		case 27 : 
		case 33 :
			drawRing(g,num,3, width,MidY,r);
			drawRing(g,num,4,MidX, y - sp,t);
			drawRing(g,num,2,MidX, length + 1,d);
			break;  
		case 28 : 
		case 34 :
			drawRing(g,num,1, x, MidY,l);
			drawRing(g,num,3, width,MidY,r);
			drawRing(g,num,2,MidX, length + 1,d);
			break;
		case 29 : 
		case 35 :
			drawRing(g,num,4,MidX, y - sp,t);
			drawRing(g,num,2,MidX, length + 1,d);
			drawRing(g,num,1, x, MidY,l);
			break;
			
		case 82:
			g.drawImage(img_Ring[0], x, MidY, l);
			g.drawImage(img_Ring[0], width, MidY, r);
			if(pole == 2){
				drawLight(g,7,MidX,MidY - 5,p);
			}
			if (pole == 100) {
				if (mc.index % 10 > flash) {
				}
			}
			break;
		case 83:
			if(pole == 2){
				drawLight(g,6,MidX, MidY + 1,p);
				drawLight(g,4,MidX,MidY - sp,p);
			}
			g.drawImage(img_Ring[0],  x, MidY, l);
			g.drawImage(img_Ring[2], MidX, length + 1, d);
			g.drawImage(img_Ring[0], width, MidY, r);
			g.drawImage(img_Ring[1], MidX, y - sp, t);
			if (pole == 100) {
				if (mc.index % 10 > flash) {
					g.drawImage(img_DRing[0], x, MidY, l);
					g.drawImage(img_DRing[2], MidX, length + 1, d);
					g.drawImage(img_DRing[0], width, MidY, r);
					g.drawImage(img_DRing[1], MidX, y - sp, t);
				}
			}
			break;
		case 84:
			if(pole == 2){
				drawLight(g,5,MidX, MidY + 1,p);
				drawLight(g,3,MidX, MidY - sp + 2,p);
			}
			g.drawImage(img_Ring[0],  width, MidY, r);
			g.drawImage(img_Ring[2], MidX, length + 1, d);
			g.drawImage(img_Ring[0], x, MidY, l);
			g.drawImage(img_Ring[1], MidX, y - sp, t);
			if (pole == 100) {
				if (mc.index % 10 > flash) {
					g.drawImage(img_DRing[0], width, MidY, r);
					g.drawImage(img_DRing[2], MidX, length + 1, d);
					g.drawImage(img_DRing[0], x, MidY, l);
					g.drawImage(img_DRing[1], MidX, y - sp, t);
				}
			}
			break;
		}
	}

	/**
	 * Draws the light for 15 of every 20 frames, which makes it blink.
	 */
	private void drawLight(Graphics g,int num , int x ,int y , int pos){
		int temp = 15;
		if(mc.index % 20 < temp){
			g.drawImage(img_Light[num], x, y, pos);
		}
	}
	
	/**
	 * Maps array slots 8 to 11 back to end numbers 1 to 4; any other value gives -1.
	 */
	private int arrayToPridavo(int pos){
		switch(pos){
		case 8:
			return 1;
		case 9:
			return 2;
		case 10:
			return 3;
		case 11:
			return 4;
		}
		return -1;
	}
	
	private void drawWaterOut(Graphics g , int num,int pridavo){
		if(isHavePridavo(num,pridavo) || isSingle(num) || isWaterSendItem(num)){
			int waterStage = 0;
			int linkPridavo = 0;
			if(isSingle(num)){
				linkPridavo = getSingleOut(num);
			}else{
				linkPridavo = getPridavoExport(num,pridavo);
			}
			// From here until arrayToPridavo below, pridavo holds an array slot, 8 to 11, not an end
			// number.
			pridavo = pridavoToArray(pridavo);
			linkPridavo = pridavoToArray(linkPridavo);
			// An end with no slot mapping leaves waterStage at 1; otherwise stage 2 means the
			// linked end already holds water or the send piece has nothing left to send.
			if(linkPridavo == -1){
				waterStage = 1;
			}else{
				if(isWaterSendItem(num)){
					if(getSendOut(num)!=0){
						waterStage = 1;
					}else{
						waterStage = 2;
					}
				}else{
					if(field[num][linkPridavo] == 0){
						waterStage = 1;
					}else{
						waterStage = 2;
					}
				}
			}
			
			// Shrinks the fill only while both the timer and the fill are positive; once the timer
			// is made negative below, this block stops running for that end.
			if(field[num][pridavo+WATER_RECUT] > 0 && field[num][pridavo] > 0){
				if(!isFast && !isBluFast){
					field[num][pridavo +WATER_RECUT]--;
					if(field[num][pridavo+WATER_RECUT] <= 0){
						// In normal mode a drained timer is parked at -waterSpeed rather than 0,
						// so later checks can tell "drained" from "never filled".
						field[num][pridavo + WATER_RECUT] = -waterSpeed;
					}
				}else{
					field[num][pridavo + WATER_RECUT] -= waterSpeed;
					if(field[num][pridavo+WATER_RECUT] <= 0){
						// In fast mode the timer drops by waterSpeed per frame and is clamped to
						// -1 once it reaches zero or below.
						field[num][pridavo + WATER_RECUT] = -1;
					}
				}
				if(isRound(num)){
				// Round pieces use a fixed 60-tick timer and 45-pixel length; the *10000 scaling
				// keeps integer precision, e.g. timer 30 gives 45 * 5000 / 10000 = 22.
				field[num][pridavo] = 45 * (field[num][pridavo + WATER_RECUT] * 10000 / 60) / 10000;
				}else
					field[num][pridavo] = itemLong * (field[num][pridavo + WATER_RECUT] * 10000 / (2*waterTime)) / 10000;

				// A computed length of 0 is stored as -1, so the fill slot is no longer positive
				// and this end stops draining.
				if(field[num][pridavo] == 0){
					field[num][pridavo] = -1;
				}
			}
			// Converts back to an end number, 1 to 4, for the colour lookup and the draw calls.
			pridavo = arrayToPridavo(pridavo);
			final int color = getPridavoWaterColor(num,pridavo);
			switch(color){
			case WATER_BLUE:
				g.setColor(0xDF4040);
				break;
			case WATER_RED:
				g.setColor(0xE040E0);
				break;
			case WATER_GREEN:
				g.setColor(0x40E040);
				break;
			case WATER_GREY:
				g.setColor(0x40E0E0);
				break;
			case WATER_PINE:
				g.setColor(0xE0C020);
				break;
			}
			if(isRound(num)){
			// Round pieces draw the length stored at slot pridavo + 11, while every other draw here
			// uses pridavo + 7.
			drawRoundWater(g,num,pridavo,waterStage, field[num][pridavo + 11],2);
			}else{
				drawPiplWater(g,num,pridavo,waterStage, field[num][pridavo + 7],2);
			}
		}
	}
	
	
	private void drawWaterIn(Graphics g , int num,int pridavo){
		
		if(isHavePridavo(num,pridavo) || isSingle(num) || isWaterSendItem(num) 
				|| isCross(num) || isCrossDle(num)){
			int waterStage = 0;
			int linkPridavo = 0;
			if(isSingle(num)){
				linkPridavo = getSingleOut(num);
			}else{
				linkPridavo = getPridavoExport(num,pridavo);
			}
			pridavo = pridavoToArray(pridavo);
			linkPridavo = pridavoToArray(linkPridavo);
			if(linkPridavo == -1){
				waterStage = 1;
			}else{
				if(isWaterSendItem(num)){
					if(getSendOut(num)!=0){
						waterStage = 1;
					}else{
						waterStage = 2;
					}
				}else{
					if(field[num][linkPridavo] == 0){
						waterStage = 1;
					}else{
						waterStage = 2;
					}
				}
			}
			// Water keeps rising only while the timer is below waterTime and the fill slot is
			// already positive; a fill of 0 never starts here.
			if(field[num][pridavo+WATER_RECUT] < waterTime 
					&& field[num][pridavo] > 0){
				// Timers and lengths only change while pipState is 0; otherwise the current fill
				// is just drawn.
				if(pipState == 0){
					if(!isFast && !isBluFast){
						if(isSlowInGame(num)){
							// Slow pieces advance the timer by one only on every fifth frame,
							// regardless of waterSpeed.
							if(mc.index % 5 == 0){
								field[num][pridavo+WATER_RECUT]++;
							}
						}
						else{
							field[num][pridavo +WATER_RECUT] += waterSpeed;
						}
					}else{
						// In fast mode a zero timer is bumped to 1 first, so the increment never
						// starts from zero.
						if(field[num][pridavo+WATER_RECUT] == 0){
							field[num][pridavo+WATER_RECUT] = 1;

						}
						field[num][pridavo + WATER_RECUT] += waterSpeed;
					}
					if(isRound(num)){
						field[num][pridavo] = 45 * (field[num][pridavo + WATER_RECUT] * 10000 / 60) / 10000;
					}
					else{
						field[num][pridavo] = itemLong * (field[num][pridavo + WATER_RECUT] * 10000 / (2*waterTime)) / 10000;
					}
				}
				
				// The inflow length is kept at least 1 so the slot stays positive and the
				// condition above keeps holding on later frames.
				if(field[num][pridavo] == 0){
					field[num][pridavo] = 1;
				}
				
			}
			pridavo = arrayToPridavo(pridavo);
			final int color = getPridavoWaterColor(num,pridavo);
			newColor(g,color);
			
			// Start, end and water-send pieces get no inflow water drawn, even though their timers
			// still advance above.
			if(!isStart(num) && !isEnd(num) && !isWaterSendItem(num)){
				if(isRound(num)){
					drawRoundWater(g,num,pridavo,waterStage, field[num][pridavo + 7],1);
				}else{
					drawPiplWater(g,num,pridavo,waterStage, field[num][pridavo + 7],1);
				}
			}
		}
	}
	

	/**
	 * Sets the colour for a water colour code; any other code leaves the current Graphics colour
	 * unchanged.
	 */
	private void newColor(Graphics g,int color) {
		switch(color){
		case WATER_BLUE:
			g.setColor(0xDF4040);
			break;
		case WATER_RED:
			g.setColor(0xE040E0);
			break;
		case WATER_GREEN:
			g.setColor(0x40E040);
			break;
		case WATER_GREY:
			g.setColor(0x40E0E0);
			break;
		case WATER_PINE:
			g.setColor(0xE0C020);
			break;
		}
	
	}
	
}
