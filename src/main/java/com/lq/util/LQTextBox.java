package com.lq.util;

import javax.microedition.lcdui.Graphics;

public class LQTextBox {

    /**
     * Window in ms in which pressing the same digit again cycles the last letter instead of adding
     * a new one.
     */
    private static final long WAITING_TIME = 1000;
    //Variables
    public boolean enable = false;
    public int width = 0;
    public int height = 0;
    private int borderSize = 2;
    private int colorBorderOff = 0x00228310;
    private int colorBackgroundOff = 0x000F3608;
    private int colorBorderOn = 0x00F7F970;
    private int colorBackgroundOn = 0x000F3608;
     // The Font
    private LQFont font = null;
    // The text content
    private StringBuffer text = null;
    // Remenber when the last key was pressed
    private long lastKeyPressed = 0;
    // Pos in table letters;
    private int posLetter = 0;
    private int indexLast = 0;
    // The letters
    private char[][] letters = null;
    // The alphabet
    private char[] alphabet = null;
    // Max capacity of the textbox
    private int maxCapacity = 0;
    private int charsWidth = 0;
    private int widthChar = 0;
    private int numCharsToPaint = 0;
    private String textToPaint = "";

    /**
     * Initialize the textbox
     *
     * @param _font LQFont to use
     */
    public LQTextBox(LQFont _font, int maxChars, int _charsWidth) {
        font = _font;
        text = new StringBuffer(maxChars);
        maxCapacity = maxChars;
        charsWidth = _charsWidth;
        // Uses the width of "W" plus spacing as the per-character cell, which the layout treats as
        // the widest glyph.
        widthChar = font.getLineWidth(("W").toCharArray()) + font.getCharSpacing();
        // For example, with charsWidth 10, a 12 px cell and border 2: (10+4)*12 + 2*5 = 178 px.
        width = ((charsWidth + 4) * widthChar) + (borderSize * 5);
        height = font.getFontHeight() + 4 * borderSize;
        // Multi-tap layout where digit k maps to letters[k]; keyPressed cycles through each string
        // in order.
        setAlphabet(" 0+()[]", "1.,@!?", "abc2ABC", "def3DEF", "ghi4GHI", "jkl5JKL", "mno6MNO", "pqrs7PQRS", "tuv8TUV", "wxyz9WXYZ");
    }

    public void setAlphabet(String _key0, String _key1, String _key2, String _key3, String _key4, String _key5, String _key6, String _key7, String _key8, String _key9) {
        letters = new char[10][];
        letters[0] = _key0.toCharArray();
        letters[1] = _key1.toCharArray();
        letters[2] = _key2.toCharArray();
        letters[3] = _key3.toCharArray();
        letters[4] = _key4.toCharArray();
        letters[5] = _key5.toCharArray();
        letters[6] = _key6.toCharArray();
        letters[7] = _key7.toCharArray();
        letters[8] = _key8.toCharArray();
        letters[9] = _key9.toCharArray();
    }

    /**
     * Set the textbox size
     *
     * @param _width new width
     * @param _height new Height
     */
    public void setSize(int _width, int _height, int _borderSize) {
        width = _width;
        height = _height;
        borderSize = _borderSize;
    }

    /**
     * Set the textbox color
     *
     * @param _colorBackgroundOn Color background in on state
     * @param _colorBorderOn Color border in on state
     * @param _colorBackgroundOff Color background in off state
     * @param _colorBorderOff Color border in off state
     */
    public void setColor(int _colorBackgroundOn, int _colorBorderOn, int _colorBackgroundOff, int _colorBorderOff) {
        colorBackgroundOn = _colorBackgroundOn;
        colorBorderOn = _colorBorderOn;
        colorBackgroundOff = _colorBackgroundOff;
        colorBorderOff = _colorBorderOff;
    }

    /**
     * Get the text that the user has written in the textbox
     *
     * @return String with the text
     */
    public String getText() {
        return text.toString();
    }

    /**
     * Set the writed text to the textbox
     *
     * @param t Text to set
     */
    public void setText(String t) {
        text = new StringBuffer(t);
        // Paint draws the whole new text, not the tail kept from the old one.
        numCharsToPaint = 0;
    }

    /**
     * User key Pressed
     *
     * @param key The char pressed
     * @param keyCode The code of the key pressed
     */
    public void keyPressed(char key, int keyCode) {
        // Turns an ASCII digit '0' to '9' into 0 to 9; other keys give an index that is only used
        // after the range check.
        int index = (key - 48);
        if (key >= 48 && key <= 57 && text.length() < maxCapacity) {
            // Same digit within WAITING_TIME replaces the last character with the next letter of
            // that key, wrapping with modulo; for example, pressing 2 three times gives a, b, then
            // c.
            if ((System.currentTimeMillis() < lastKeyPressed + WAITING_TIME) && (index == indexLast)) {
                posLetter = (posLetter + 1) % letters[index].length;
                text.setCharAt(text.length() - 1, letters[index][posLetter]);
            } else {
                indexLast = index;
                posLetter = 0;
                text.append(letters[index][posLetter]);
            }
            lastKeyPressed = System.currentTimeMillis();
        } else if (key >= 48 && key <= 57 && text.length() == maxCapacity && (System.currentTimeMillis() < lastKeyPressed + WAITING_TIME) && (index == indexLast)) {
            posLetter = (posLetter + 1) % letters[index].length;
            text.setCharAt(text.length() - 1, letters[index][posLetter]);
            lastKeyPressed = System.currentTimeMillis();
        } else {
            // keyCode -3 or -8 deletes the last character; both it and -7 end the cycling window
            // so the next tap starts a new character.
            if (keyCode == LQKey.KEY_LEFT || keyCode == LQKey.KEY_CLEAR) {
                if (text.length() > 0) {
                    text.deleteCharAt(text.length() - 1);
                }
                lastKeyPressed = 0;
            } else if (keyCode == LQKey.KEY_SOFTR) {
                lastKeyPressed = 0;
            }
        }
        int length = font.getLineWidth(text.toString().toCharArray());
        textToPaint = null;
        numCharsToPaint = charsWidth;
        // When the text nears the inner width, minus two cells of margin, only a tail of it is
        // kept for painting so the end stays visible.
        if (length >= width - (widthChar * 2)) {
            //Dejo la última palabra
            while (font.getLineWidth(text.toString().substring(0, numCharsToPaint).toCharArray()) < width - (widthChar * 2)) {
                numCharsToPaint++;
            }
            textToPaint = text.toString().substring(text.length() - numCharsToPaint, text.length());
        } else {
            // 0 tells paint to draw the full text instead of textToPaint.
            numCharsToPaint = 0;
        }
    }

    /**
     * Paint the textbox
     *
     * @param g Graphics graphics to use
     * @param x Point X to draw textbox
     * @param y Point Y to draw textbox
     */
    public void paint(Graphics g, int x, int y) {
        //On Screen
        g.setClip(x, y, (width + 1), (height + 1));
        if (enable) {
            g.setColor(colorBorderOn);
            g.fillRect(x, y, width, height);
            g.setColor(colorBackgroundOn);
            g.fillRect(x + borderSize, y + borderSize, width - 2 * borderSize, height - 2 * borderSize);
            // The cursor shows during alternate 500 ms periods, so it blinks once a second.
            if ((System.currentTimeMillis() / 500) % 2 == 0) {
                g.setColor(colorBorderOn);
                if (numCharsToPaint > charsWidth) {
                    // The cursor sits after the drawn text, offset by three border widths, so it
                    // follows the scrolled tail when one is shown.
                    g.fillRect(x + font.getLineWidth(textToPaint.toCharArray()) + 3 * borderSize, y + 2 * borderSize, borderSize, height - 4 * borderSize);
                } else {
                    g.fillRect(x + font.getLineWidth(text.toString().toCharArray()) + 3 * borderSize, y + 2 * borderSize, borderSize, height - 4 * borderSize);
                }
            }
        } else {
            g.setColor(colorBorderOff);
            g.fillRect(x, y, width, height);
            g.setColor(colorBackgroundOff);
            g.fillRect(x + borderSize, y + borderSize, width - 2 * borderSize, height - 2 * borderSize);
        }
        if (numCharsToPaint > charsWidth) {
            font.drawString(g, textToPaint.toCharArray(), x + 2 * borderSize, y + 2 * borderSize, Graphics.TOP | Graphics.LEFT);//LEFT
        } else {
            font.drawString(g, text.toString().toCharArray(), x + 2 * borderSize, y + 2 * borderSize, Graphics.TOP | Graphics.LEFT);//LEFT
        }
    }

    /**
     * Paint the textbox on the middle of screen horizontally
     *
     * @param g Graphics graphics to use
     * @param x Width to center the textbox in
     * @param y Point Y to draw textbox
     * @param _colorBorderOn Color border in on state
     */
    public void paintCentered(Graphics g, int x, int y, int _colorBorderOn) {
        if (enable) {
            // The on-state border colour passed in is kept for later paints, not just this one.
            colorBorderOn = _colorBorderOn;
        }
        paintCentered(g, x, y);
    }

    public void drawSelectRect(Graphics g, int x, int y, int colorBorderOn, int colorBackgroundOn) {
        g.setClip(x, y, (width + 1), (height + 1));
        g.setColor(colorBorderOn);
        g.fillRect(x, y, width, height);
        g.setColor(colorBackgroundOn);
        g.fillRect(x + borderSize, y + borderSize, width - 2 * borderSize, height - 2 * borderSize);
    }

    public void drawDisableRect(Graphics g, int x, int y, int colorBorderOff, int colorBackgroundOff) {
        g.setClip(x, y, (width + 1), (height + 1));

        g.setColor(colorBorderOff);
        g.fillRect(x, y, width, height);
        g.setColor(colorBackgroundOff);
        g.fillRect(x + borderSize, y + borderSize, width - 2 * borderSize, height - 2 * borderSize);
    }

    public void drawSelectRect(Graphics g, int x, int y) {
        g.setClip(x, y, (width + 1), (height + 1));
        g.setColor(colorBorderOn);
        g.fillRect(x, y, width, height);
        g.setColor(colorBackgroundOn);
        g.fillRect(x + borderSize, y + borderSize, width - 2 * borderSize, height - 2 * borderSize);
    }

    public void drawDisableRect(Graphics g, int x, int y) {
        g.setClip(x, y, (width + 1), (height + 1));

        g.setColor(colorBorderOff);
        g.fillRect(x, y, width, height);
        g.setColor(colorBackgroundOff);
        g.fillRect(x + borderSize, y + borderSize, width - 2 * borderSize, height - 2 * borderSize);
    }
    public void drawTxtOnRect(Graphics g, int x, int y,String text){
            font.drawString(g, text.toString().toCharArray(), x + 2 * borderSize, y + 2 * borderSize, Graphics.TOP | Graphics.LEFT);

    }

    /**
     * Paint the textbox on the middle of screen horizontally
     *
     * @param g Graphics graphics to use
     * @param w Width to center the textbox in
     * @param y Point Y to draw textbox
     */
    public void paintCentered(Graphics g, int w, int y) {
          // Centres horizontally in width w; if the box is wider than w, x becomes negative.
          paint(g,((w-width)/2),y);
    }
}
