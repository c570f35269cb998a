package com.lq.util;

import com.lq.net.LQLemonLive;
import com.lq.net.UILive;

import javax.microedition.lcdui.Graphics;

/**
 * Basic list.
 * 
 */
public class LQScrollList {
	/** Constant - scrolling speed */
	public static final int	SPEED				= 3;
	/** Constant - minimum step */
	public static final int	MIN_STEP			= 2;
	/** Constant - widget basic scroll width. */
	public static final int	BASIC_SCROLL_WIDTH	= 9;
	/** Constant - list type basic */
	public static final int	TYPE_BASIC			= 0;

	// <================================================================>
	// [GLOBAL fields]
	// <================================================================>
	/** List type */
	public int				type				= TYPE_BASIC;
	/** Highlighted coordinate - Horizontal index */
	public int				uiIndexHor			= 0;
	/** Highlighted coordinate - Vertical index */
	public int				uiIndexVer			= 0;
	/** Widget select status */
	public boolean			uiShowSelector		= false;
	/** Widget scroll bar status */
	public boolean			uiShowScroll		= false;

	/** List animation variable - frames passed */
	public int				listFrames			= 0;

	/** Window size/position (pixels). */
	public int				windowX				= 0;
	/** Window size/position (pixels). */
	public int				windowY				= 0;
	/** Window size/position (pixels). */
	public int				windowWidth			= 0;
	/** Window size/position (pixels). */
	public int				windowHeight		= 0;

	// <================================================================>
	// [LOCAL fields]
	// <================================================================>
	/** List position (pixels). */
	private int				listX				= 0;
	/** List position (pixels). */
	private int				listY				= 0;
	/** List position - final (pixels). */
	private int				listXfinal			= 0;
	/** List position - final (pixels). */
	private int				listYfinal			= 0;
	/** List height (pixels). */
	private int				listHeight			= 0;
	/** List column width (pixels). */
	private int[]			listColsWidth		= null;
	/** List row height (pixels). */
	private int				listRowHeight		= 0;
	/** List element/row, text array, primary text. */
	private String[] eTextPrimary = new String[1];

	/**
	 * The argument is ignored, and the row returned is always the selected row uiIndexVer.
	 */
	public String[] getLine(int index){
		index=uiIndexVer;
		return new String[]{eTextPrimary[index],eTextSecondary[index],eTextTertiary[index]};
	}
	
	/**
	 * Matches the key against the trimmed secondary column and returns -1 when nothing matches.
	 * The key argument is not used.
	 */
	public int getIndex(String str, int key) {
		for (int i = 0; i < eTextSecondary.length; i++){
			if (eTextSecondary[i].trim().equals(str.trim()))
				return i;
		}
		return -1;
	}
	public void setPosition(int x,int y){
		this.windowX=x;
		this.windowY=y;
	}
	public void setSize(int width,int height){
		this.windowWidth=width;
		this.windowHeight=height;
	}
	/**
	 * Selects the row whose trimmed primary text equals the number. When nothing matches it falls
	 * back to row 0. The target listYfinal moves up one row, and update() then re-centres it.
	 */
	public void setIndex(int key){
		int position=0;
		for(int i=0;i<this.eTextPrimary.length;i++){
			if(this.eTextPrimary[i].trim().equals(key+"")){
				position=i;
				break;
			}
		}
		if(this.uiIndexVer==this.eTextPrimary.length-1){
			
		}
		this.uiIndexVer=position;
		listYfinal -= this.listRowHeight;
	}
	/** List element/row, text array, secondary text. */
	private String[] eTextSecondary = new String[1];
	/** List element/row, text array, tertiary text. */
	private String[] eTextTertiary = new String[1];

	/** Internal step width - smooth animation */
	private int step = 1;
	/** Internal difference width - smooth animation */
	private int diffX = 0;
	/** Internal difference width - smooth animation */
	private int diffY = 0;

	/** Paint position for X-axis of scrolling list. */
	private int paintX = 0;
	/** Paint position for Y-axis of scrolling list. */
	private int paintY = 0;
	/** Paint - gap height */
	private int gapHeight = 0;
	/** Paint - gap position */
	private int gapPosY = 0;

	LQFont lFont;

	/**
	 * Creates a list with the given window position and size.
	 * 
	 * @param x
	 *            x position
	 * @param y
	 *            y position
	 * @param width
	 *            width
	 * @param height
	 *            height
	 * @param lFont
	 *            font used to draw the rows
	 */
	public LQScrollList(int x, int y, int width, int height, LQFont lFont) {
		this.lFont = lFont;
		this.type = TYPE_BASIC;

		this.windowX = x;
		this.windowY = y;
		this.windowWidth = width;
		this.windowHeight = height;
	}

	// <================================================================>
	// [MIDlet related methods]
	// <================================================================>
	/**
	 * Set list of text elements.
	 * 
	 * @param textsPrimary
	 *            list element/row, text array, primary text.
	 * @param textsSecondary
	 *            list element/row, text array, secondary text.
	 * @param textsTertiary
	 *            list element/row, text array, tertiary text.
	 * @param colsWidth
	 *            column width.
	 * @param rowHeight
	 *            row height.
	 */
	public void setList(String[] textsPrimary, String[] textsSecondary,
			String[] textsTertiary, int[] colsWidth, int rowHeight) {
		// The arrays allocated here are replaced at once by the caller's arrays, so the list keeps
		// references to the arrays passed in rather than copies.
		if (textsPrimary.length != this.eTextPrimary.length) {
			this.eTextPrimary = null;
			this.eTextSecondary = null;
			this.eTextTertiary = null;
			System.gc();

			this.eTextPrimary = new String[textsPrimary.length];
			this.eTextSecondary = new String[textsSecondary.length];
			this.eTextTertiary = new String[textsTertiary.length];
		}

		this.eTextPrimary = textsPrimary;
		this.eTextSecondary = textsSecondary;
		this.eTextTertiary = textsTertiary;
		this.listX = this.windowX;
		this.listY = this.windowY;
		this.listXfinal = this.listX;
		this.listYfinal = this.listY;
		this.uiIndexVer = 0;
		// Each row takes rowHeight plus a 1px border, which matches the paint step in paintBasic.
		this.listHeight = (rowHeight + 1 /* border */)
				* this.eTextPrimary.length;

		// The caller's column widths are overwritten. Column 0 fits three digits, and the rest of
		// a 240px-wide screen is split 2:3. For example, with 8px digits it gets 24px, leaving 216
		// / 5 = 43, so 86px and 129px.
		colsWidth[0] = this.lFont.getLineWidth("9") * 3;

		colsWidth[1] = (240 - colsWidth[0]) / 5 * 2;
		
		colsWidth[2] = (240 - colsWidth[0]) / 5 * 3;

		this.listColsWidth = colsWidth;
		this.listRowHeight = rowHeight;

		// The scroll flag is only ever set here, never cleared, so a shorter list given later
		// keeps the scroll bar.
		if (this.listHeight > this.windowHeight) {
			this.uiShowScroll = true;
		}
	}

	/**
	 * Method for selecting the previous list item.
	 * 
	 * @return returns true when item is top boundary.
	 */
	public boolean pressUp() {
		// At the top this reports the boundary without moving. Returning true lets the caller
		// react to the edge.
		if (uiIndexVer == 0)
			return true;
		uiIndexVer = Math.max(0, uiIndexVer - 1);
		if (uiIndexVer != 0)
			listYfinal += listRowHeight;
		return false;
	}

	/**
	 * Method for selecting the next list item.
	 * 
	 * @return returns true when item is bottom boundary.
	 */
	public boolean pressDown() {
		if (uiIndexVer == eTextPrimary.length - 1) {
			return true;
		}
		uiIndexVer = Math.min(uiIndexVer + 1, eTextPrimary.length - 1);
		listYfinal -= listRowHeight;
		return false;
	}

	/**
	 * Update list animation according to selected.
	 */
	private void update() {
		if (this.listHeight > this.windowHeight) {
			// The target is moved so the centre of the selected row sits at the window's vertical
			// centre, each row above it taking rowHeight plus the 1px border, as paintBasic steps.
			// The clamps below then keep the list from leaving gaps at either end.
			if ((listYfinal + (uiIndexVer * (listRowHeight + 1)) + (listRowHeight / 2)) < (windowY + ((windowHeight - listRowHeight) / 2))) {
				listYfinal += (windowY + ((windowHeight - listRowHeight) / 2))
						- (listYfinal + (uiIndexVer * (listRowHeight + 1))
								+ (listRowHeight / 2));
			} else if ((listYfinal + (uiIndexVer * (listRowHeight + 1)) + (listRowHeight / 2)) > (windowY + ((windowHeight - listRowHeight) / 2))) {

				listYfinal -= ((listYfinal + (uiIndexVer * (listRowHeight + 1)) + (listRowHeight / 2)) - windowY)
						- (windowHeight - listRowHeight) / 2;
			}
		}

		// A list that fits in the window stays pinned to the top, with no animation.
		if (this.listHeight <= this.windowHeight) {
			this.listY = this.listYfinal = this.windowY;
		} else if (this.listYfinal > this.windowY) {
			this.listYfinal = this.windowY;
		} else if (this.listYfinal + this.listHeight < this.windowY
				+ this.windowHeight) {
			this.listYfinal = this.windowY + this.windowHeight - this.listHeight;
		}
		this.diffY = this.listYfinal - this.listY;
		if (this.diffY == 0) {
			return;
		} else {
			// This eases toward the target, stepping by a third of the remaining distance and at
			// least MIN_STEP pixels. It snaps to the target once within one step. For example, a
			// gap of 30 moves 10.
			this.step = Math.max(MIN_STEP, Math.abs(this.diffY / SPEED));
			if (Math.abs(this.diffY) < this.step) {
				this.listY = this.listYfinal;
			} else if (this.diffY > 0) {
				this.listY += this.step;
			} else if (this.diffY < 0) {
				this.listY -= this.step;
			}
		}
	}

	// <================================================================>
	// [PAINT methods]
	// <================================================================>
	/**
	 * Paint list component type according to list type initialized.
	 * 
	 * @param g
	 *            MIDlet graphics.
	 */
	public void paint(Graphics g) {
		// select painter by set list type.
		switch (this.type) {
		case TYPE_BASIC:
			this.update();
			this.paintBasic(g);
			break;

		default:
			break;
		}

		// advanve frame counter.
		this.listFrames++;

	}

	/**
	 * Paint vertical list type.
	 * 
	 * @param g
	 *            MIDlet graphics.
	 */
	private void paintBasic(Graphics g) {
		// <============================================================>
		// [1] Set static paint position points.
		// <============================================================>
		paintX = this.listX;
		paintY = this.listY;

		// <============================================================>
		// [2] Paint basic rows loop [vertical]
		// <============================================================>
		for (int e = 0; e < this.eTextPrimary.length; e++) {
			// paint row only if visible on screen.
			if ((this.windowY - this.listRowHeight) <= paintY
					&& paintY <= (this.windowY + this.windowHeight)) {
				this.paintBasicRow(g, e, paintX, paintY);
			}

			// set next paint coordinate.
			paintY += this.listRowHeight + 1;
		}

		// <============================================================>
		// [3] Paint list boundary borders.
		// [!] Must be painted after the rows in oder to cover rows which are
		// out of boundary.
		// <============================================================>
		UILive.paintRectBorder(g, this.windowX, this.windowY, this.windowWidth,
				this.windowHeight, Graphics.TOP | Graphics.LEFT, LQLemonLive.COLOR[0], 1);
		this.paintScrollBar(g);
	}

	/**
	 * Paint row of basic list.
	 * 
	 * @param g
	 *            MIDlet graphics.
	 * @param position
	 *            list position.
	 * @param x
	 *            x position.
	 * @param y
	 *            y position.
	 */
	private void paintBasicRow(Graphics g, int position, int x, int y) {
		// <============================================================>
		// [1] Paint primary text.
		// <============================================================>
		UILive.paintRectFill(
				g,
				1,
				y,
				this.listColsWidth[0],
				this.listRowHeight,
				Graphics.TOP | Graphics.LEFT,
				(this.uiShowSelector && position == this.uiIndexVer ? LQLemonLive.COLOR_PULSE[(LQLemonLive.menuFrames % LQLemonLive.COLOR_PULSE.length)]
						: LQLemonLive.COLOR[3]), false);
		lFont.drawString(
				g,
				(this.uiShowSelector && position == this.uiIndexVer ? 0
						: 1),
				this.eTextPrimary[position].toCharArray(), 1 + (this.listColsWidth[0] >> 1), y
						+ (this.listRowHeight >> 1),  Graphics.HCENTER | Graphics.VCENTER);

		// <============================================================>
		// [2] Paint secondary text.
		// <============================================================>
		UILive.paintRectFill(
				g,
				2 + this.listColsWidth[0],
				y,
				this.listColsWidth[1],
				this.listRowHeight,
				Graphics.TOP | Graphics.LEFT,
				(this.uiShowSelector && position == this.uiIndexVer ? LQLemonLive.COLOR_PULSE[(LQLemonLive.menuFrames % LQLemonLive.COLOR_PULSE.length)]
						: LQLemonLive.COLOR[2]), false);
		lFont.drawLineString(
				position,
				g,
				this.eTextSecondary[position],
				this.listColsWidth[1] - 4,
				5 + this.listColsWidth[0],
				y + (this.listRowHeight >> 1),
				 Graphics.LEFT
						| Graphics.VCENTER);

		// <============================================================>
		// [3] Paint tertiary text.
		// <============================================================>
		UILive.paintRectFill(
				g,
				3 + this.listColsWidth[0] + this.listColsWidth[1],
				y,
				this.listColsWidth[2],
				this.listRowHeight,
				Graphics.TOP | Graphics.LEFT,
				(this.uiShowSelector && position == this.uiIndexVer ? LQLemonLive.COLOR_PULSE[(LQLemonLive.menuFrames % LQLemonLive.COLOR_PULSE.length)]
						: LQLemonLive.COLOR[3]), false);
		lFont.drawString(
				g,
				(this.uiShowSelector && position == this.uiIndexVer ? 0
						: 1),
				this.eTextTertiary[position].toCharArray(),
				235
						- (this.uiShowScroll ? BASIC_SCROLL_WIDTH : 0),
				y + (this.listRowHeight >> 1),
				 Graphics.RIGHT | Graphics.VCENTER);
	}

	/**
	 * Paint scroll bar in basic list component.
	 * 
	 * @param g
	 *            MIDlet graphics.
	 */
	private void paintScrollBar(Graphics g) {
		UILive.paintRectFill(g, this.windowX + this.windowWidth,
				this.windowY, BASIC_SCROLL_WIDTH + 2, this.windowHeight,
				Graphics.TOP | Graphics.RIGHT, LQLemonLive.COLOR[2], false);
		// bar border.
		UILive.paintRectBorder(
				g,
				this.windowX + this.windowWidth - 1,
				this.windowY + 1,
				BASIC_SCROLL_WIDTH,
				this.windowHeight - 2,
				 Graphics.TOP
						| Graphics.RIGHT,
				(this.uiShowSelector ? LQLemonLive.COLOR_PULSE[(LQLemonLive.menuFrames % LQLemonLive.COLOR_PULSE.length)]
						: LQLemonLive.COLOR[6]), 1);
		// bar inner-gap; a list no taller than the window, or an empty one, fills the track.
		this.gapHeight = this.windowHeight
				* (this.windowHeight - (BASIC_SCROLL_WIDTH - 3))
				/ Math.max(this.listHeight, this.windowHeight);
		// The thumb position follows the selected index, not the pixel scroll. With one row or
		// none there is nothing to divide by, so it stays at the top.
		if (this.eTextPrimary.length > 1) {
			this.gapPosY = this.uiIndexVer
					* (this.windowHeight - (BASIC_SCROLL_WIDTH - 3) - this.gapHeight)
					/ (this.eTextPrimary.length - 1);
		} else {
			this.gapPosY = 0;
		}
		UILive.paintRectFill(
				g,
				this.windowX + this.windowWidth - 3,
				this.windowY + 3 + this.gapPosY,
				BASIC_SCROLL_WIDTH - 4,
				this.gapHeight,
				 Graphics.TOP
						| Graphics.RIGHT,
				(this.uiShowSelector ? LQLemonLive.COLOR_PULSE[(LQLemonLive.menuFrames % LQLemonLive.COLOR_PULSE.length)]
						: LQLemonLive.COLOR[6]), false);
	}
}
