/*
 * Collects debug text in logBuffer and can show it, plus memory and frame-rate figures, on screen.
 * output appends a line and writes the whole buffer to the record store under "log"/"debug". log
 * appends and prints but does not store. When the pound key is pressed, draw reloads logBuffer
 * from the store, so lines added by log since the last output are replaced. It then builds a page
 * to show on later frames. paintDebug is meant to run once per frame.
 */
package com.lq.util;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class LQDebug {
	
	public static boolean ishide = true;
	
	/**
	 * The whole buffer is rewritten on every call, so each save grows with the log's length.
	 * getBytes uses the platform default encoding.
	 */
	public static void output(String str){
		
		logBuffer.append(str);
		logBuffer.append('\n');
		LQRms.saveRmsByte("log", "debug", logBuffer.toString().getBytes());	
		
	}
	
	public static void output(Exception e,String sFlag){
		
		String str = e.getMessage();
		// Some exceptions have no message, so toString supplies at least the class name.
		if (str == null) str = e.toString();
		output(sFlag+" : "+str);
	}
		
	private static  LQPage page;

	public static void draw(Graphics g){
		
		// With ishide true, the default, no key is polled and nothing is drawn.
		if(ishide)return;
		
		if(LQKey.isKeyPressed(LQKey.DK_POUND)){
			
			byte[] b = LQRms.getRmsByte("log", "debug");
			logBuffer.setLength(0);
			// A null result leaves the buffer empty rather than keeping older text.
			if(b!=null){
				logBuffer.append(new String(b));
			}
			
			String str = logBuffer.toString();
			auxStringBuffer.setLength(0);
			for(int i=0;i<str.length();i++){
				char c = str.charAt(i);
				// Dots and slashes become spaces only in the page's text; logBuffer keeps the
				// original characters that output() saves.
				if(c=='.'||c=='/')c=' ';
				auxStringBuffer.append(c);
			}
			
			 page = new LQPage(font, "log", auxStringBuffer.toString());
			 page.mov2End();
			 // Returning skips drawing on the frame the page is rebuilt; it shows from the next
			 // call.
			 return;
		}
		if(page!=null)page.draw(g, Graphics.TOP | Graphics.LEFT);
	}
	
	private final static Font    smallFont   = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL );
	private final static LQFont  font       = new LQFont( smallFont, new int[]{ 0xFFFFFF, 0x000000 } );
	private final static int     heightFont  = LQDebug.smallFont.getHeight();
	
	private static long memoryTotal      = 0;
	private static long memoryFree       = 0;
	private static long memoryUsed       = 0;
	private static long memoryPrevious   = 0;
	private static long fps              = 0;
	private static long fps_integer      = 0;
	private static long fps_decimal      = 0;
	private static long frameLastTime    = 0;
	private static long frameNowTime     = System.currentTimeMillis();
	private static long frameCounter     = 0;
	
	private static final long LOG_SHOWTIME = 3000;
	private static long logInit = 0;
	public static StringBuffer logBuffer = new StringBuffer();
	private static String logMessage = new String();
	
	private static StringBuffer auxStringBuffer = new StringBuffer();
	
	/**
	 * Unlike output, this does not persist, so these lines survive only until the next draw
	 * reload.
	 */
	public static void log(String msg) {
		logInit = System.currentTimeMillis();
		logMessage = msg;
		
		logBuffer.append(msg);
		logBuffer.append("\n");
		System.out.println(msg);
	}
	public static void log(Exception e,String sFlag){
		String str = e.getMessage();
		if (str == null) str = e.toString();
		log(sFlag+" : "+str);
	}
	
	public static void paintDebug(Graphics g) {
		memoryTotal = Runtime.getRuntime().totalMemory();
		memoryFree = Runtime.getRuntime().freeMemory();
		// Records the highest usage seen right after a drop. Example: previous 500 KB, now 300 KB
		// and a recorded 200 KB gives 300 KB.
		if(memoryTotal-memoryFree < memoryPrevious && memoryTotal-memoryFree > memoryUsed) {
			memoryUsed = (memoryTotal-memoryFree);
		}
		memoryPrevious = (memoryTotal-memoryFree);
		
		frameNowTime = System.currentTimeMillis();
		if(frameNowTime-frameLastTime > 0) {
			// Adds frames per second in tenths: a 50 ms frame adds 200, which is 20.0 fps. A frame
			// with no elapsed time adds nothing but is still counted.
			fps += (10000/(frameNowTime-frameLastTime));
		}
		frameLastTime = frameNowTime;
		
		frameCounter++;
		
		g.setFont(LQDebug.smallFont);
		g.setColor(0x000000);
		g.setColor(0xFFFFFF);
		auxStringBuffer.setLength(0);
		// The >>10 turns bytes into whole KB, dropping any remainder.
		auxStringBuffer.append(memoryUsed>>10);auxStringBuffer.append("/");auxStringBuffer.append((memoryTotal-memoryFree)>>10);auxStringBuffer.append("/");auxStringBuffer.append((memoryTotal)>>10);auxStringBuffer.append("KB.");
		g.drawString(auxStringBuffer.toString(),0,0, Graphics.TOP | Graphics.LEFT);
		
		
		// Averages the last 10 frames and splits the tenths into digits. Example: a sum of 2000
		// gives 200, shown as "20.0fps".
		if(frameCounter == 10) {
			fps /= frameCounter;
			fps_integer = (fps/10); // GET INTEGER PART AFTER DIVISION
			fps_decimal = (fps%10); // GET REMAINDER OF THE DIVISION
			fps = 0; // RESTART COUNTING
			
			frameCounter = 0; // RESTART COUNTING
		}
		auxStringBuffer.setLength(0);
		auxStringBuffer.append(fps_integer);auxStringBuffer.append(".");auxStringBuffer.append(fps_decimal);auxStringBuffer.append("fps");
		g.drawString(auxStringBuffer.toString(),0,heightFont, Graphics.TOP | Graphics.LEFT);
	}

}
