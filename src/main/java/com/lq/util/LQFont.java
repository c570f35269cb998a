package com.lq.util;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text drawn with a MIDP Font in the font's own colours, with word-wrapped boxes, a clip area and
 * scrolling single lines. The text is clipped to the font's area while it is on, and not by the
 * caller's clip. An .ssf file holds, read with DataInputStream: byte face, byte style,
 * byte size (the javax.microedition.lcdui.Font constants), byte line spacing, byte char spacing,
 * byte colour count, then that many int colours (0xRRGGBB). Colour 0 is the one drawString uses
 * unless another index is given.
 */
public class LQFont {

	/**
	 * Shared by every LQFont and indexed by the drawLineString id, so ids must lie in 0..63.
	 */
	private static int[] lineTick = new int[64];

	private Font font;
	private int[] colors;
	private int lineSpacing;
	private int charSpacing;

	private boolean isArea;
	private int areaX, areaY, areaW, areaH;

	public LQFont(String ssfPath) {
		try {
			DataInputStream dis = new DataInputStream(getClass().getResourceAsStream(ssfPath));
			int face = dis.readByte();
			int style = dis.readByte();
			int size = dis.readByte();
			font = Font.getFont(face, style, size);
			lineSpacing = dis.readByte();
			charSpacing = dis.readByte();
			// readByte is signed, so a count above 127 is negative and new int[] throws; the catch
			// below then leaves colors null.
			colors = new int[dis.readByte()];
			for (int i = 0; i < colors.length; i++) {
				colors[i] = dis.readInt();
			}
			dis.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * This form keeps line and char spacing at 0 and the area off.
	 */
	public LQFont(Font font, int[] colors) {
		this.font = font;
		this.colors = colors;
	}

	public int getFontHeight() {
		return font.getHeight();
	}

	public int getLineSpacing() {
		return lineSpacing;
	}

	public int getCharSpacing() {
		return charSpacing;
	}

	public int getLineWidth(String str) {
		return getLineWidth(str.toCharArray());
	}

	public int getLineWidth(char[] str) {
		// Spacing only goes between chars: 3 chars 6 px wide with spacing 1 give 18 + 2 = 20.
		return str.length == 0 ? 0 : font.charsWidth(str, 0, str.length) + charSpacing * (str.length - 1);
	}

	/**
	 * While on, every draw of this font is clipped to the given rectangle.
	 */
	public void setArea(boolean on, int x, int y, int width, int height) {
		isArea = on;
		areaX = x;
		areaY = y;
		areaW = width;
		areaH = height;
	}

	/**
	 * Restarts the scrolling of every line drawn with drawLineString.
	 */
	public static void clearLineTick() {
		for (int i = 0; i < lineTick.length; i++) {
			lineTick[i] = 0;
		}
	}

	public void drawString(Graphics g, String str, int x, int y, int anchor) {
		drawString(g, 0, str.toCharArray(), x, y, anchor);
	}

	public void drawString(Graphics g, char[] str, int x, int y, int anchor) {
		drawString(g, 0, str, x, y, anchor);
	}

	public void drawString(Graphics g, int color, char[] str, int x, int y, int anchor) {
		// The caller's clip is saved and restored, so the font's own clip does not outlast the
		// call.
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		setClip(g);
		// color is an index into colors, not an RGB value.
		drawChars(g, colors[color], str, left(x, getLineWidth(str), anchor), top(y, font.getHeight(), anchor));
		g.setClip(cx, cy, cw, ch);
	}

	public void drawString(Graphics g, String str, int x, int y, int width, int height, int anchor) {
		drawString(g, str.toCharArray(), x, y, width, height, anchor);
	}

	/**
	 * Word-wraps the text to the width and places the block in the box by the anchor.
	 */
	public void drawString(Graphics g, char[] str, int x, int y, int width, int height, int anchor) {
		Object[] lines = getLineData(str, width);
		int lineHeight = font.getHeight() + lineSpacing;
		int top = y;
		if ((anchor & Graphics.VCENTER) != 0) {
			// The block is lines * lineHeight - lineSpacing high, with no spacing after the last
			// line. 3 lines of height 12 with spacing 2 make 40 px; in a 60 px box they start 10
			// px down.
			top = y + (height - lines.length * lineHeight + lineSpacing) / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			top = y + height - lines.length * lineHeight + lineSpacing;
		}
		// Each line is placed by the same single horizontal flag; a combination of flags matches
		// neither branch below and goes left.
		int horizontal = anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT);
		int lineX = x;
		if (horizontal == Graphics.HCENTER) {
			lineX = x + width / 2;
		} else if (horizontal == Graphics.RIGHT) {
			lineX = x + width;
		}
		for (int i = 0; i < lines.length; i++) {
			drawString(g, 0, (char[]) lines[i], lineX, top + i * lineHeight, horizontal | Graphics.TOP);
		}
	}

	/**
	 * Draws one line in the given width. A line wider than that scrolls, its position kept under
	 * the id until clearLineTick.
	 */
	public void drawLineString(int id, Graphics g, String str, int width, int x, int y, int anchor) {
		char[] chars = str.toCharArray();
		int w = getLineWidth(chars);
		// A line that fits is drawn still and does not advance its tick.
		if (w <= width) {
			drawString(g, 0, chars, x, y, anchor);
			return;
		}
		int boxX = left(x, width, anchor);
		int textY = top(y, font.getHeight(), anchor);
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		setClip(g);
		// Intersected with the font's area, so the scrolling text never leaves the box.
		g.clipRect(boxX, textY, width, font.getHeight());
		// One pass is the text plus a gap of half the box. With w 100 and width 60, loop is 130
		// and tick 140 gives offset 10.
		int loop = w + width / 2;
		int offset = lineTick[id] % loop;
		drawChars(g, colors[0], chars, boxX - offset, textY);
		// A second copy one loop further on fills the box as the first scrolls out.
		drawChars(g, colors[0], chars, boxX - offset + loop, textY);
		// One pixel per draw, so the scroll speed follows how often the line is drawn.
		lineTick[id]++;
		g.setClip(cx, cy, cw, ch);
	}

	public Object[] getLineData(String str, int width) {
		return getLineData(str.toCharArray(), width);
	}

	/**
	 * Splits the text into lines no wider than the width, at spaces where it can and at '\n'.
	 * Each element is a char[].
	 */
	public Object[] getLineData(char[] str, int width) {
		Vector lines = new Vector();
		int start = 0;
		while (start < str.length) {
			int end = start;
			int cut = -1;
			int lineWidth = 0;
			while (end < str.length && str[end] != '\n') {
				lineWidth += font.charWidth(str[end]) + (end > start ? charSpacing : 0);
				// The first char of a line is always taken, even wider than width, so every pass
				// moves on.
				if (end > start && lineWidth > width) {
					break;
				}
				if (str[end] == ' ') {
					cut = end;
				}
				end++;
			}
			// A line ends at its last space only when one lies inside it; a word with no space is
			// cut where the width ran out.
			if (end < str.length && str[end] != '\n' && cut > start) {
				end = cut;
			}
			lines.addElement(sub(str, start, end));
			start = end;
			// One space or '\n' at the break is dropped; more spaces stay at the start of the next
			// line. Empty text gives no lines.
			if (start < str.length && (str[start] == ' ' || str[start] == '\n')) {
				start++;
			}
		}
		Object[] data = new Object[lines.size()];
		lines.copyInto(data);
		return data;
	}

	private static char[] sub(char[] str, int start, int end) {
		char[] part = new char[end - start];
		System.arraycopy(str, start, part, 0, part.length);
		return part;
	}

	private void setClip(Graphics g) {
		if (isArea) {
			g.setClip(areaX, areaY, areaW, areaH);
		} else {
			// With no area the clip is a fixed 240 x 320 screen, whatever the caller's clip was.
			g.setClip(0, 0, 240, 320);
		}
	}

	private void drawChars(Graphics g, int color, char[] str, int x, int y) {
		g.setFont(font);
		g.setColor(color);
		for (int i = 0; i < str.length; i++) {
			g.drawChar(str[i], x, y, Graphics.LEFT | Graphics.TOP);
			x += font.charWidth(str[i]) + charSpacing;
		}
	}

	private static int left(int x, int width, int anchor) {
		if ((anchor & Graphics.HCENTER) != 0) {
			return x - width / 2;
		}
		if ((anchor & Graphics.RIGHT) != 0) {
			return x - width;
		}
		return x;
	}

	private static int top(int y, int height, int anchor) {
		if ((anchor & Graphics.VCENTER) != 0) {
			return y - height / 2;
		}
		// BASELINE is placed as BOTTOM, the full font height above y.
		if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
			return y - height;
		}
		return y;
	}
}
