/*
 * Turns touch-screen pointer events into key presses sent to LQKey, using a floating on-screen
 * stick. pointerPressed anchors the stick's center where the touch lands. pointerDragged passes
 * positions to updateVelocity, which normalizes the offset into vx and vy and maps it onto one of
 * eight direction keys. pointerReleased turns a short, still touch into a soft-key or '5' press,
 * and handleLastTouch then recenters the stick and releases the key. Touches below y 275 belong to
 * a soft-key bar and are not read as stick motion.
 */
package game;

import com.selvirix.utils.mMath;
import com.lq.util.LQKey;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pridavo.Pridavo;

public class Joystick
{

	/**
	 * Stick center in screen pixels, moved to wherever the touch begins.
	 */
	int cx, cy;

	Image joyBack, joyPaddle,buttonPress;

	/**
	 * True from pointerPressed until handleLastTouch; gates dragging and drawing.
	 */
	boolean isPressed;

	/**
	 * Normalized deflection, each within -1..1 after clamping to JOYSTICK_RADIUS.
	 */
	double vx;
	double vy;

	int px;
	int py;

	/**
	 * Key currently reported to LQKey as held; 0 means none.
	 */
	int pressedkey;
	
	/**
	 * Touch-down time in milliseconds; set to 0 once the stick moves past 0.2, so the release no
	 * longer counts as a tap.
	 */
	long tapTime;

	final int JOYSTICK_RADIUS = 47;
	final int THUMB_RADIUS = 21;
	public Mycavans mc ;
	
	Joystick(){
		
		try{
			joyBack = Image.createImage("/pad_back.png");
			joyPaddle = Image.createImage("/pad_front.png");
		}catch(Exception e){}
	}

	void updateVelocity(int tvx, int tvy){
		
		// touches in the soft-key bar are not joystick input
		if(tvy > 275){
			return ;
		}
		
		
		
		double dx = tvx - cx;
		double dy = tvy - cy;
		double dist = Math.sqrt((dx*dx) + (dy*dy));
		double ang = mMath.atan2(dy, dx);
		// Example: a touch 94 px right of center gives dist 94, clamped to dx 47, so vx is 1.0 and
		// vy 0.
		if (dist > JOYSTICK_RADIUS)
		{
			dx = Math.cos(ang) * JOYSTICK_RADIUS;
			dy = Math.sin(ang) * JOYSTICK_RADIUS;
		}
		vx = dx/JOYSTICK_RADIUS;
		vy = dy/JOYSTICK_RADIUS;
		// The thumb image stops at 21 px from center, while deflection keeps growing up to 47.
		if (dist > THUMB_RADIUS)
		{
			tvx = (int)Math.floor(cx + (Math.cos(ang) * THUMB_RADIUS));
			tvy = (int)Math.floor(cy + (Math.sin(ang) * THUMB_RADIUS));
		}
		px = tvx;
		py = tvy;

		if ((Math.abs(vx) > .2) || (Math.abs(vy) > .2))
		{
			tapTime = 0;
		}
		
		// Thresholds at ±0.5 split the pad into a 3x3 grid: diagonals send the digits '1', '3',
		// '7' and '9', and the middle yields 0. A value of exactly ±0.5 matches no branch, so it
		// also yields 0.
		int presskey=0;
		if(vx<-0.5){
			if(vy<-0.5){
				presskey='1';
			}
			else if(vy>-0.5 && vy<0.5){
				presskey=LQKey.KEY_LEFT;
			}
			else if(vy>0.5){
				presskey='7';
			}
		}
		else if(vx>-0.5 && vx<0.5){
			if(vy<-0.5){
				presskey=LQKey.KEY_UP;
			}
			else if(vy>-0.5 && vy<0.5){}
			else if(vy>0.5){
				presskey=LQKey.KEY_DOWN;
			}
		}
		else if(vx>0.5){
			if(vy<-0.5){
				presskey='3';
			}
			else if(vy>-0.5 && vy<0.5){
				presskey=LQKey.KEY_RIGHT;
			}
			else if(vy>0.5){
				presskey='9';
			}
		}
		
		// Events go out only when the direction changes: the old key is released before the new
		// one is pressed, so one direction at most is held.
		if(presskey!=pressedkey){
			releaseKey(pressedkey);
			pressKey(presskey);
		}
		else if(presskey==0){
			releaseKey(pressedkey);
		}
	}
	private void pressKey(int key){
		System.out.println("pressing key "+key);
		pressedkey=key;
		if(pressedkey!=0)
		LQKey.keyPressed(pressedkey);
	}
	/**
	 * The argument is only printed; the key released is the one held in pressedkey.
	 */
	private void releaseKey(int key){
		System.out.println("releasing key "+key);
		if(pressedkey!=0)
		LQKey.keyReleased(pressedkey);
		pressedkey=0;
	}

	void resetJoystick(){
		// Feeding the center gives zero deflection and so releases any held direction, except when
		// the center lies in the bar, where updateVelocity returns early.
		updateVelocity(cx, cy);
	}

	boolean handleLastTouch()
	{
		boolean wasPressed = isPressed;
		if (wasPressed)
		{
			resetJoystick();
			// Needed because resetJoystick skips centers below y 275, so a '0' pressed in the bar
			// would otherwise stay held.
			releaseKey(pressedkey);
			isPressed = false;
		}
		return wasPressed;
	}

	void pointerPressed(int x, int y)
	{
			isPressed = true;
			cx = x;
			cy = y;
			px = x;
			py = y;
			tapTime = System.currentTimeMillis();
			// game playing state
			
			if(y>275 && mc!=null){
				if(Mycavans.game_state==Mycavans.state_game_run)
				{
					if(mc.pip!=null){
						if(mc.pip.pipState==Pridavo.state_run){
							if(!mc.menu.isShowMakeSure){
								// left corner of the soft-key bar
								if(x < 45)	pressKey('0');
							}					
						}
					}

				}
			}
	}

	void pointerDragged(int x, int y)
	{
		if (isPressed)
		{	
			// game playing state
			updateVelocity(x, y);
		}
	}

	void pointerReleased(int x, int y)
	{
		// A tap means under 400 ms with no deflection beyond 0.2.
		if ((Math.abs(vx) > .2) || (Math.abs(vy) > .2)){
			tapTime = 0;
		}
		if(System.currentTimeMillis()-tapTime<400){
			if(y>275){
				if(x<120){
					
					// left soft key
					if(mc!=null){
						if(Mycavans.game_state==Mycavans.state_game_run && mc.pip!=null)
						{
							// While play runs with no confirmation shown, a left-half tap sends
							// nothing here.
							if(mc.pip.pipState!=Pridavo.state_run || mc.menu.isShowMakeSure)
							pressKey(LQKey.KEY_SOFTL);
						}else{
							pressKey(LQKey.KEY_SOFTL);
						}
					}else{
						pressKey(LQKey.KEY_SOFTL);
					}
				}else{
					// right soft key
					if(mc!=null){
						if(Mycavans.game_state==Mycavans.state_game_run && mc.pip!=null)
						{
							if(mc.pip.pipState==Pridavo.state_run)
							{
								// During play, the right half sends SOFTR only in the tutorial or
								// a confirmation; otherwise it sends SOFTL.
								if(Pridavo.isTeach || mc.menu.isShowMakeSure)
								{
									pressKey(LQKey.KEY_SOFTR);
								}
								else
								{
									pressKey(LQKey.KEY_SOFTL);
								}
							}
							else 
							{
							   pressKey(LQKey.KEY_SOFTR);
							}
						}else{
						    pressKey(LQKey.KEY_SOFTR);
						}
					}else{
					    pressKey(LQKey.KEY_SOFTR);
					}
				}
			}
			else{
				pressKey('5');
			}

		}
		// Any key a tap pressed is released here in the same call.
		handleLastTouch();
	}

	 static boolean isPointInCircle(int x, int y, int cx, int cy, int radius)
	{
		int px = x - cx;
		int py = y - cy;
		// The boundary counts as inside: offset (3,4) with radius 5 gives distance 5, so the
		// result is true.
		return (radius >= Math.sqrt((px*px) + (py*py)));
	}

	void paint(Graphics g)
	{
		// the joystick is only drawn while it is touched
		if (isPressed)
		{
			g.drawImage(joyBack, cx, cy, Graphics.HCENTER|Graphics.VCENTER);
			g.drawImage(joyPaddle, px, py, Graphics.HCENTER|Graphics.VCENTER);			
		}
	}
}
