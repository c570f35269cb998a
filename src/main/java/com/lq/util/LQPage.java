/*
 * Lays out a text block in pages of whole lines and scrolls it vertically, with an optional title,
 * a page counter and a scroll bar. setXYWH derives the line count, lines per page, scroll limit,
 * page count and bar size from the font's line wrapping, and it resets the position. updata moves
 * the stored offset by lines or pages according to key state. draw paints everything at that
 * offset. Each mode setter, and the constructor, ends by calling setXYWH, so switching modes
 * always returns to the first page.
 */
package com.lq.util;

import javax.microedition.lcdui.Graphics;

public class LQPage {
	private String txt = null;
	private String titleTxt = "TITLE";
	private LQFont font = null;
	private int txtX = 0, txtY = 0, txtW = 240, txtH = 320;// 文本显示区域
	private int smallLineHeight = 15;// 一行文本高度
	/**
	 * Never positive: it runs from 0 at the top down to -maxScrollPos, and draw adds it to txtY.
	 */
	private int txtScrollPos;// 当前txt的显示位置
	private int maxScrollPos;// txtScrollPos移动的最大距离
	/************************************/
	private int maxNumsLine;// 总行数
	private int maxNumsLinePage;// 区域显示的行数
	private static final int MODE_LINE = 0;
	private static final int MODE_PAGE = 1;
	private static final int MODE_AUTO = 2;
	private int mode;// 默认运行模式：按行(line-by-line) or 按页(page-by-page)
	/************************************/
	/***************** 纵向滚动条 **************************/
	private int barMaxHeight;// bar可以显示的最大高度
	private int barMinHeight;// bar最小高度
	/************************************/
	/**************** 页码提示 **********************/
	private int indexPage;
	private int maxPageNumber;
	/**
	 * These are bit flags combined in clew, so both indicators can be on at once.
	 */
	private static final int CLEW_PAGENUMBER = 1;// 页码提示:当前页/总页数
	private static final int CLEW_BAR = 1 << 1;// 纵向滚动条
/************************************/
	private int clew;

	/********************************************************
	 * 功能：构造函数
	 * 
	 * @param font
	 * @param title
	 *            :PAGE的标题
	 * @param s
	 *            :PAGE的内容(文字)
	 */

	public LQPage(LQFont font, String title, String s) {
		titleTxt = title;
		this.txt = s;
		this.font = font;

		smallLineHeight = font.getFontHeight() + font.getLineSpacing();// 字体高度+行间距
		// This must run after the font and text are set, because setXYWH wraps txt with the font.
		setXYWH(0, 0, 160, 213);
		set_modePage();
	}

	/**
	 * 按行滚动，处理数据
	 */
	public void set_modeLine() {
		this.mode = MODE_LINE;
		clear_clew();
		set_clew(CLEW_BAR);

		setXYWH(txtX, txtY, txtW, txtH);
	}

	/**
	 * 按页滚动，处理数据
	 */
	public void set_modePage() {
		this.mode = MODE_PAGE;
		clear_clew();
		set_clew(CLEW_PAGENUMBER);
		set_clew(CLEW_BAR);

		setXYWH(txtX, txtY, txtW, txtH);
	}

	private void set_clew(int Clew) {
		if ((clew & Clew) == 0)
			clew |= Clew;
	}

	private void clear_clew() {
		clew = 0;
	}

	public void setXYWH(int x, int y, int w, int h) {
		txtX = x;
		txtY = y;
		txtW = w;
		txtH = h;

		// Lines are counted from the font's own wrapping of txt at the window width, so a change
		// of width can change the page count.
		Object[] line = font.getLineData(txt, txtW);
		maxNumsLine = line.length;
		maxNumsLinePage = txtH / smallLineHeight;// 窗口可以容纳的最多行数

		/*****************************************************
		 * 最好能做到txtY与maxScrollPos之间能对齐
		 * 
		 *****************************************************/
		maxScrollPos = maxNumsLine * smallLineHeight;
		boolean canExact = false;
		// Worked example with line height 15 and txtH 213: 14 lines fit on a page of 210px. For 30
		// lines, 450 % 210 = 30, so the limit is cut to 420 and the page count becomes 2 + 1 = 3.
		if (maxScrollPos % (maxNumsLinePage * smallLineHeight) == 0) {
			canExact = true;
		} else {
			maxScrollPos = maxScrollPos
					- maxScrollPos % (maxNumsLinePage * smallLineHeight);
		}

		maxPageNumber = (maxScrollPos / (maxNumsLinePage * smallLineHeight));
		if (!canExact) {
			maxPageNumber++;
		}
		// With no lines, 0 % 210 == 0 makes the count 0, which is raised to 1 here.
		if (maxPageNumber == 0) {
			maxPageNumber = 1;
		}

		// For 28 lines, 420 is exact, giving 2 pages, so the last page starts at 210 rather than
		// 420.
		if (canExact) {
			maxScrollPos = (maxPageNumber - 1)
					* (maxNumsLinePage * smallLineHeight);
		}

		/***************** 纵向滚动条BAR= *************************/
		barMaxHeight = maxNumsLinePage * smallLineHeight;
		if (maxScrollPos == 0) {
			barMinHeight = barMaxHeight;
		} else {
			// The thumb shows the visible fraction of the text: 14 * 210 / 30 = 98px.
			barMinHeight = (maxNumsLinePage * barMaxHeight) / maxNumsLine;
		}
		if (barMinHeight > barMaxHeight) {
			barMinHeight = barMaxHeight;
		}

		txtScrollPos = 0;

		/**************** 页码提示 ***********************/
		indexPage = 1;
	}

	public void draw(Graphics g, int align) {
		drawTitle(g);
		drawPageNumber(g);
		drawBar(g);

		g.setClip(0, 0, 800, 800);
		g.setColor(0xff0000);
		g.drawRect(txtX, txtY, txtW, txtH);

		System.out.println("txtScrollPos:" + txtScrollPos);
		font.setArea(true, txtX, txtY, txtW, txtH);

		// Passing txtH - txtScrollPos lets the shifted-up text extend down to the window's bottom
		// edge. setArea clips drawing to the window and is switched off afterwards.
		font.drawString(g, txt, txtX, txtY + txtScrollPos, txtW, txtH
				- txtScrollPos, align);

		font.setArea(false, 0, 0, 0, 0);
		g.setClip(0, 0, 800, 800);
	}

	public void drawTitle(Graphics g) {
		font.drawString(g, titleTxt.toCharArray(), 240 / 2, 8, Graphics.HCENTER
				| Graphics.TOP);
	}

	/**
	 * 画当前页与总页数
	 */
	public void drawPageNumber(Graphics g) {
		if ((clew & CLEW_PAGENUMBER) == 0) {
			return;
		}

		g.setClip(0, 0, 240, 320);
		String str_pageNum = indexPage + "/" + maxPageNumber;
		font.drawString(g, str_pageNum, (240 - font.getLineWidth(str_pageNum
				.toCharArray())) / 2, (320 - smallLineHeight - 8), 800, 800,
				Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * 画滚动条,纵向滚动条
	 */
	public void drawBar(Graphics g) {
		if ((clew & CLEW_BAR) == 0) {
			return;
		}

		g.setClip(0, 0, 240, 320);

		/**************** 滚动条位置 *****************************/
		int y_barMin;
		if (maxScrollPos == 0) {
			y_barMin = txtY;
		} else {
			// txtScrollPos and -maxScrollPos are both non-positive, so the ratio runs from 0 to 1.
			// At -420 of 420 the thumb sits 210 - 98 = 112px down.
			y_barMin = txtY
					+ ((barMaxHeight - barMinHeight) * txtScrollPos / -maxScrollPos);
		}
		/************** 滚动条的宽度及位置 ************************/
		int w_bar = 10;
		int x_bar = 240 - w_bar - 6;

		g.setColor(0xffff);
		g.fillRect(x_bar - 2, txtY - 2, w_bar + 4, barMaxHeight + 4);

		g.setColor(0xff0000);
		g.fillRect(x_bar, y_barMin, w_bar, barMinHeight);
	}

	/**
	 * 直接移到尾部
	 * 
	 */
	public void mov2End() {
		if (mode == MODE_LINE) {
			// In line mode indexPage is left unchanged.
			txtScrollPos = -maxScrollPos;
		} else if (mode == MODE_PAGE) {// 相对于直接移到txtScrollPos到-maxScrollPos
										// 指定位置
			if (indexPage < maxPageNumber) {
				// The offset moves by whole pages. From page 1 of 3 it moves by 2 * 210 = 420,
				// which reaches -maxScrollPos and keeps the offset a multiple of the page height.
				txtScrollPos -= (maxNumsLinePage * smallLineHeight)
						* (maxPageNumber - indexPage);
				
				indexPage = maxPageNumber;
			}
		}
	}

	public void updata() {
		if (mode == MODE_LINE) {
			if (LQKey.isKeyPressed(LQKey.DK_PAD_UP)
					|| LQKey.isKeyHold(LQKey.DK_PAD_UP)) {
				// A held key repeats on every updata call. The two clamps keep the offset between
				// 0 and -maxScrollPos.
				txtScrollPos += smallLineHeight;
				if (txtScrollPos > 0) {
					txtScrollPos = 0;
				}
			}
			if (LQKey.isKeyPressed(LQKey.DK_PAD_DOWN)
					|| LQKey.isKeyHold(LQKey.DK_PAD_DOWN)) {
				txtScrollPos -= smallLineHeight;
				if (txtScrollPos <= -maxScrollPos) {
					txtScrollPos = -maxScrollPos;
				}
			}
		} else if (mode == MODE_PAGE) {
			// Page mode reacts only to a fresh press, not a hold. indexPage bounds the movement,
			// so no separate clamp is needed.
			if (LQKey.isKeyPressed(LQKey.DK_PAD_UP)
					&& indexPage > 1) {
				txtScrollPos += maxNumsLinePage * smallLineHeight;
				indexPage--;
			}
			if (LQKey.isKeyPressed(LQKey.DK_PAD_DOWN)
					&& indexPage < maxPageNumber) {
				txtScrollPos -= maxNumsLinePage * smallLineHeight;
				indexPage++;
			}
		}
	}
}
