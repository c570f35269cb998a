package animation;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Flipped and rotated image drawing on MIDP 2 Graphics.drawRegion. setClip picks the rectangle of
 * the image that the next drawImage draws; without it the whole image is drawn.
 */
public class DirectGraphics {

	/**
	 * Only an exact value of manipulation is mapped; any other value, including FLIP_HORIZONTAL |
	 * FLIP_VERTICAL, draws with TRANS_NONE.
	 */
	public static final int FLIP_HORIZONTAL = 8192;
	public static final int FLIP_VERTICAL = 16384;
	public static final int ROTATE_180 = 180;

	public Graphics g;

	private int sx, sy, sw, sh;
	private boolean isRegion;

	public void setClip(int x, int y, int width, int height) {
		sx = x;
		sy = y;
		sw = width;
		sh = height;
		isRegion = true;
	}

	public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
		int transform = Sprite.TRANS_NONE;
		if (manipulation == FLIP_HORIZONTAL)
			transform = Sprite.TRANS_MIRROR;
		else if (manipulation == FLIP_VERTICAL)
			transform = Sprite.TRANS_MIRROR_ROT180;
		else if (manipulation == ROTATE_180)
			transform = Sprite.TRANS_ROT180;
		if (!isRegion) {
			sx = 0;
			sy = 0;
			sw = img.getWidth();
			sh = img.getHeight();
		}
		// A region set by setClip serves a single drawImage; the next draw without a new setClip
		// draws the whole image.
		isRegion = false;
		if (anchor == 0)
			anchor = Graphics.LEFT | Graphics.TOP;
		g.drawRegion(img, sx, sy, sw, sh, transform, x, y, anchor);
	}
}
