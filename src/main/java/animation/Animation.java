/*
 * Holds one sprite animation read from a binary stream and draws its frames from a single sheet
 * image. The data is layered: modules are rectangles on the sheet, a frame lists module placements
 * with flip bits and offsets, and an action lists frames with tick durations. loadAnimation fills
 * these tables, and getFrame, getFrameX and draw read them. draw resolves each piece to a module
 * and hands it to drawRegion_Nokia, which clips to the window set by setclip and restores the
 * Graphics clip afterwards.
 */
package animation;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Animation
{
	static final int MASK = 65535;
	/**
	 * every action has 2 extended data.
	 */
	static final int EXTEND_PER_ACTION = 2;
	/**
	 * every Module has 4 extended data.
	 */
	private static final int EXTEND_PER_MODULE = 4;
	/**
	 * every sprite has 4 extended data.
	 */
	private static final int EXTEND_PER_SPRITE = 4;
	/**
	 * every mechModule suppose has 4 extended data.
	 */
	private static final int EXTEND_PER_MECHMODULE = 4;
	/**
	 * every colBox has 4 extended data.
	 */
	private static final int EXTEND_PER_COLBOX = 4;
	/**
	 * every attBox has 4 extended data.
	 */
	private static final int EXTEND_PER_ATTBOX = 4;

	/**
	 * rotation flag
	 */
	public static final int TRANS_ROT180 = 3;
	/**
	 * mirror flag
	 */
	public static final int TRANS_MIRROR = 2;

	/**
	 * mirror and rotate 180 degree.
	 */
	public static final int TRANS_MIRROR_ROT180 = 1;

	int m_imageID;

	/**
	 * Per action, pairs of (frame index, duration in ticks).
	 */
	short[][] m_actions;
	/**
	 * Page count of each action; its length is also the action bound checked by getFrame.
	 */
	short[] m_nFrames;
	short[] m_mechModels;
	byte[] m_mechModelFlag;

	/**
	 * Per frame, groups of four shorts: module index, flip bits, x offset, y offset.
	 */
	public short[][] m_frames;
	byte[] m_colBox;
	byte[] m_attBox;
	/**
	 * Four shorts per module: x, y, width and height of its rectangle on the sheet.
	 */
	short[] m_modules; // a module stand a block of small pictures

	public Image s_images;
	public String m_imagepath;
	public int simaWidth, simaHeight;

	/**
	 * Clip window applied by drawRegion_Nokia; the default is a 4000 by 4000 window at the origin.
	 */
	short m_clipx = 0, m_clipy = 0, m_clipw = (short) 4000, m_cliph = (short) 4000;
	short m_curclipx = m_clipx, m_curclipy = m_clipy;

	public void setclip(int x, int y, int w, int h)
	{
		m_clipx = (short) x;
		m_clipy = (short) y;
		m_clipw = (short) w;
		m_cliph = (short) h;
	}

	/**
	 * Field order is fixed by the stream layout: a skipped short, the image id, a skipped int, the
	 * image path, then modules, frames, collision and attack boxes (four bytes per frame each),
	 * actions with their page lists, one flag byte per action, and four shorts per action.
	 */
	public void loadAnimation(DataInputStream is) throws Exception
	{

		is.readShort();
		m_imageID = is.readShort();
		is.readInt();
		m_imagepath = is.readUTF();

		int count = is.readShort();

		/** modules */
		m_modules = new short[count * EXTEND_PER_MODULE];
		readDataShort(is, m_modules, 0, m_modules.length);
		/** sprites */
		count = is.readShort();

		m_frames = new short[count][];
		for (int i = 0; i < count; i++)
		{
			int num = is.readUnsignedShort();
			m_frames[i] = new short[num * EXTEND_PER_SPRITE];
			readDataShort(is, m_frames[i], 0, m_frames[i].length);
		}

		m_colBox = readDataByte(is, count * EXTEND_PER_COLBOX);
		m_attBox = readDataByte(is, count * EXTEND_PER_ATTBOX);

		count = is.readUnsignedShort();
		m_nFrames = new short[count];
		m_actions = new short[count][];
		m_mechModels = new short[count * EXTEND_PER_MECHMODULE];

		for (int i = 0; i < count; i++)
		{
			int num = is.readUnsignedShort();
			m_nFrames[i] = (short) num;
			m_actions[i] = new short[num * EXTEND_PER_ACTION];
			readDataShort(is, m_actions[i], 0, m_actions[i].length);
		}
		m_mechModelFlag = readDataByte(is, count);

		readDataShort(is, m_mechModels, 0, m_mechModels.length);
	}

	/**
	 * Returns -1 for an action or page out of range. Otherwise returns the even slot of the pair
	 * masked to 0..65535; page 3 of action 2 reads m_actions[2][6].
	 */
	public int getFrame(int actionID, int frameID)
	{
		if (actionID < 0 || actionID >= m_nFrames.length)
			return -1;
		if (frameID < 0 || frameID >= m_nFrames[actionID])
			return -1;
		return m_actions[actionID][frameID << 1] & MASK;
	}

	/**
	 * Returns {min x, max x + width} over the pieces, using absolute offsets so mirrored layouts
	 * give the same extent. Pieces at x -10 width 20 and x 5 width 8 give {5, 30}. A frame with no
	 * pieces gives {0, 0}.
	 */
	public int[] getFrameX(int frameIndex)
	{
		int[] temp = new int[2];
		short[] frameData = m_frames[frameIndex];
		int minX = 0, maxX = 0;
		for (int i = 0; i < frameData.length; i += EXTEND_PER_SPRITE)
		{
			// Shifting left by two multiplies by the four shorts per module.
			int modID = (frameData[i] & MASK) << 2;
			int modW = m_modules[modID + 2];
			int posX = Math.abs(frameData[i + 2]);
			if (i == 0)
			{
				minX = posX;
				maxX = posX + modW;
			}
			else
			{
				if (minX > posX)
				{
					minX = posX;
				}
				if (maxX < posX + modW)
				{
					maxX = posX + modW;
				}
			}
		}
		temp[0] = minX;
		temp[1] = maxX;
		return temp;
	}

	public void draw(Graphics g, int screenX, int screenY, boolean flipX, boolean flipY, int frameIndex)
	{
		short[] frameData = m_frames[frameIndex];
		int dgflag = 0;
		m_curclipx = m_clipx;
		m_curclipy = m_clipy;

		for (int i = 0; i < frameData.length; i += EXTEND_PER_SPRITE)
		{
			int modID = (frameData[i] & MASK) << 2;
			int flag = frameData[i + 1] & MASK;

			int modX = m_modules[modID];
			int modY = m_modules[modID + 1];
			int modW = m_modules[modID + 2];
			int modH = m_modules[modID + 3];

			// A piece's own flip bits (bit 0 for x, bit 1 for y) combine with the whole-frame flip
			// by XOR, so a piece already mirrored in the data is unmirrored when the frame is
			// mirrored.
			boolean flipXs = flipX ^ ((flag & 1) != 0);
			boolean flipYs = flipY ^ ((flag & 2) != 0);

			int posX = screenX;
			int posY = screenY;

			// Mirroring the frame mirrors each offset about the anchor.
			if (flipX)
			{
				posX -= frameData[i + 2];
			}
			else
			{
				posX += frameData[i + 2];
			}

			if (flipY)
				posY -= frameData[i + 3];
			else
				posY += frameData[i + 3];

			// A flipped piece is drawn from its opposite edge. With anchor 100, offset 10, width
			// 20 and flipX, it lands at 100-10-20 = 70 and spans 70..90, the mirror of 110..130.
			posX -= flipXs ? modW : 0;
			posY -= flipYs ? modH : 0;

			dgflag = trans(flipXs, flipYs);

			drawRegion_Nokia(g, m_imageID, 0, modX, modY, modW, modH, dgflag, posX, posY);

		}
	}

	/**
	 * Both flips together make a half turn, and a vertical flip alone is a mirror plus a half
	 * turn.
	 */
	static int trans(boolean flipX, boolean flipY)
	{
		if (!flipX && !flipY)
			return 0;
		if (flipX && !flipY)
			return TRANS_MIRROR;
		if (!flipX && flipY)
			return TRANS_MIRROR_ROT180;
		return TRANS_ROT180;
	}

	/**
	 * Draws the sw by sh rectangle at (sx, sy) of the sheet at (dx, dy), using the transform given
	 * by flag. A null Graphics draws nothing. A flag outside the four cases draws nothing, and the
	 * caller's clip is restored in every case.
	 */
	public void drawRegion_Nokia(Graphics g, int imageID, int palID, int sx, int sy, int sw, int sh, int flag, int dx,
			int dy)
	{
		if (g == null)
		{
			return;
		}

		int oldClipX = g.getClipX();
		int oldClipY = g.getClipY();
		int oldClipW = g.getClipWidth();
		int oldClipH = g.getClipHeight();
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		switch (flag)
		{
			// Clips to the destination rectangle cut to the window, then draws the whole sheet
			// shifted by (dx-sx, dy-sy) so only the module shows. A 16 by 16 module at (32, 0)
			// drawn at (100, 50) clips to 100..116 by 50..66 and draws the sheet at (68, 50).
			case 0 :
				int clipx = Math.max(dx, m_curclipx);
				int clipy = Math.max(dy, m_curclipy);
				int clipw = Math.min(dx + sw, m_curclipx + m_clipw) - clipx;
				int cliph = Math.min(dy + sh, m_curclipy + m_cliph) - clipy;
				g.setClip(clipx, clipy, clipw, cliph);
				g.drawImage(s_images, dx - sx, dy - sy, 0);
				break;
			// Each transformed case sets the window on g, then hands the source rectangle and the
			// flip to the shared DirectGraphics bound to g.
			case TRANS_MIRROR_ROT180 :
				g.setClip(m_curclipx, m_curclipy, m_clipw, m_cliph);
				dg.setClip(sx, sy, sw, sh);
				dg.drawImage(s_images, dx, dy, 0, DirectGraphics.FLIP_VERTICAL);
				break;
			case TRANS_MIRROR :
				g.setClip(m_curclipx, m_curclipy, m_clipw, m_cliph);
				dg.setClip(sx, sy, sw, sh);
				dg.drawImage(s_images, dx, dy, 0, DirectGraphics.FLIP_HORIZONTAL);
				break;
			case TRANS_ROT180 :
				g.setClip(m_curclipx, m_curclipy, m_clipw, m_cliph);
				dg.setClip(sx, sy, sw, sh);
				dg.drawImage(s_images, dx, dy, 0, DirectGraphics.ROTATE_180);
				break;

		}
		g.setClip(oldClipX, oldClipY, oldClipW, oldClipH);

	}

	/**
	 * Allocates length bytes and fills them with a single read call.
	 */
	public static final byte[] readDataByte(DataInputStream dis, int length) throws Exception
	{
		byte[] data = new byte[length];
		dis.read(data, 0, length);
		return data;
	}

	public static final void readDataShort(DataInputStream dis, short[] data, int off, int length) throws Exception
	{
		for (int i = 0; i < length; i++)
		{
			data[i + off] = dis.readShort();
		}
	}

	/**
	 * The odd slot of the page's pair, i.e. its duration in ticks, masked to 0..65535.
	 */
	int durframe(int actionID, int frameID)
	{
		return m_actions[actionID][(frameID << 1) + 1] & MASK;

	}

}
