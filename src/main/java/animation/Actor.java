/*
 * Plays one action at a time from an Animation. A constructor loads the animation data from a
 * resource, attaches a sheet image and caches each action's horizontal extent. changeAction then
 * picks an action and resets the page and tick counters. Each draw call renders the current frame
 * and advances those counters. The animation, its image and its clip window all live in m_anim,
 * and every drawing method goes through it. m_loopTick, set by changeAction or setLoop, decides
 * when draw stops.
 */
package animation;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Actor
{
	/** Actor类型Const ID */
	static final int ID_CLASS_BAT = 0;
	/** Actor的坐标 */
	int m_posX, m_posY_Display, m_posY_Ground;
	int m_vX, m_vY, m_vZ, m_aZ;
	public Animation m_anim;
	/** Actor当前类型Id */
	int m_animType;
	/** Actor当前动作Id */
	int m_currentActionID;
	/** Actor动画tick计数; -1 until changeAction starts the first action */
	int m_tickAction = -1;
	/** Actor动作是否结束，不循环的动作在播放完 */
	boolean m_actionOver;
	/** Actor动画当前帧在actions中index */
	int m_frameIndex; // 当前帧
	/** 页 */
	int m_pageIDNow;
	/** 页上帧帧计数 */
	byte m_durNow;
	/**
	 * Only element 0 is read here, as the horizontal flip passed to every Animation.draw call.
	 */
	boolean[] m_flag;
	byte[] m_parameters;
	int m_tarX, m_tarY;
	/** Actor唯一Id */
	int m_actorID;
	/** Actor所在房间Id */
	int m_roomID;
	/** 是否有效 */
	boolean m_isValid;

	byte m_Direction;

	byte m_preDirection;
	/**
	 * Three shorts per action, filled by initFrameInfo: the leftmost x over its frames, the total
	 * width, and half that width.
	 */
	short[] m_frameInfo;
	
	

	/**
	 * Any exception while loading is printed along with the file name and is not rethrown, so the
	 * actor can come back with a partly loaded animation and no frame info.
	 */
	public Actor(String animFile, Image ima)
	{
		m_parameters = new byte[ALLOCATE_ACTOR_MAX_PARA_NUM];
		m_flag = new boolean[4];
		try
		{
			m_anim = new Animation();
			DataInputStream is = new DataInputStream(animFile.getClass().getResourceAsStream(animFile));
			m_anim.loadAnimation(is);
			is.close();
			m_anim.s_images = ima;
			m_anim.simaWidth = m_anim.s_images.getWidth();
			m_anim.simaHeight = m_anim.s_images.getHeight();
			loadActor(ID_CLASS_BAT);
			initFrameInfo();
		}
		catch (Exception ex)
		{
			System.out.println(animFile);
			ex.printStackTrace();
		}

	}

	/**
	 * Loads the sheet itself from imgFile with Image.createImage; failures are printed and
	 * swallowed as in the other constructor.
	 */
	public Actor(String animFile, String imgFile)
	{
		m_parameters = new byte[ALLOCATE_ACTOR_MAX_PARA_NUM];
		m_flag = new boolean[4];
		try
		{
			m_anim = new Animation();
			DataInputStream is = new DataInputStream(animFile.getClass().getResourceAsStream(animFile));
			m_anim.loadAnimation(is);
			is.close();
			m_anim.s_images = Image.createImage(imgFile);
			m_anim.simaWidth = m_anim.s_images.getWidth();
			m_anim.simaHeight = m_anim.s_images.getHeight();
			loadActor(ID_CLASS_BAT);
			initFrameInfo();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	public void resetImage(Image ima)
	{

		m_anim.s_images = ima;

		m_anim.simaWidth = m_anim.s_images.getWidth();
		m_anim.simaHeight = m_anim.s_images.getHeight();
	}

	/**
	 * For each action, takes the union of the getFrameX extents of all its pages; pages spanning
	 * [5,30] and [2,20] give min 2, width 28, half 14. An action with no pages reuses the previous
	 * action's min and max, or 0 and 0 for the first action.
	 */
	public void initFrameInfo()
	{
		int infoIndex = 0;
		int frameIndex = 0;
		m_frameInfo = new short[m_anim.m_nFrames.length * 3];
		int minX = 0, maxX = 0;
		int[] iTemp;
		for (int j = 0; j < m_anim.m_nFrames.length; j++)
		{
			for (int i = 0; i < m_anim.m_nFrames[j]; i++)
			{
				frameIndex = m_anim.getFrame(j, i);
				iTemp = m_anim.getFrameX(frameIndex);
				if (i == 0)
				{
					minX = iTemp[0];
					maxX = iTemp[1];
				}
				else
				{
					if (minX > iTemp[0])
					{
						minX = iTemp[0];
					}
					if (maxX < iTemp[1])
					{
						maxX = iTemp[1];
					}
				}
			}
			m_frameInfo[infoIndex + 0] = (short) minX;
			m_frameInfo[infoIndex + 1] = (short) (maxX - minX);
			m_frameInfo[infoIndex + 2] = (short) (m_frameInfo[infoIndex + 1] >> 1);
			infoIndex += 3;
		}

	}

	public void cleanRoom()
	{

	}

	/**
	 * Drops the sheet reference; resetImage can attach a new one.
	 */
	public void destory()
	{
		m_anim.s_images = null;

	}

	/**
	 * Passed as loop, a negative count never reaches zero in draw, so the action repeats forever.
	 */
	public static final byte ACTOR_LOOP = -1;

	public static final int ALLOCATE_ACTOR_MAX_PARA_NUM = 15;

	public static final int FLAG_SPEED_X = 1;
	public static final int FLAG_SPEED_Y = 2;
	public static final int FLAG_SPEED_AX = 4;
	public static final int FLAG_SPEED_AY = 8;

	public void loadActor(int classID)
	{

		m_animType = classID;
		m_posY_Display = 0;
		m_posX = 0;
	}

	/**
	 * Resets the page, the tick counter and the over flag, and caches the first page's frame index
	 * for draw.
	 */
	public void changeAction(int actionID, int loop)
	{

		// Asking for the action already playing does nothing; the overload taking isreset can
		// force a restart. A new actor plays none yet, so its first call always starts one.
		if (actionID == m_currentActionID && m_tickAction >= 0)
		{
			return;
		}
		m_loopTick = loop;
		m_tickAction = 0;
		m_actionOver = false;
		m_currentActionID = actionID;
		m_pageIDNow = 0;
		m_durNow = 0;
		m_frameIndex = m_anim.getFrame(m_currentActionID, m_pageIDNow);
	}

	/**
	 * With isreset true, the action restarts even when it is already playing.
	 */
	public void changeAction(int actionID, int loop, boolean isreset)
	{

		if (!isreset && actionID == m_currentActionID && m_tickAction >= 0)
		{
			return;
		}
		m_loopTick = loop;
		m_tickAction = 0;
		m_actionOver = false;
		m_currentActionID = actionID;
		m_pageIDNow = 0;
		m_durNow = 0;
		m_frameIndex = m_anim.getFrame(m_currentActionID, m_pageIDNow);
	}

	/**
	 * Looks the frame up from the current page rather than returning the m_frameIndex cached by
	 * draw.
	 */
	public short getFrameIndex()
	{

		return (short) m_anim.getFrame(m_currentActionID, m_pageIDNow);
	}

	public int getCurAction()
	{

		return m_currentActionID;
	}

	public boolean isActionOver()
	{

		return m_actionOver;
	}

	/**
	 * Passes left before the action ends. draw decrements it at the start of each pass, so loop 2
	 * plays twice, 0 and 1 both play once, and a negative value loops forever.
	 */
	int m_loopTick = -1;

	public void setLoop(int loop)
	{

		m_loopTick = loop;
	}

	/**
	 * Draws a chosen page of the current action without touching the playback counters.
	 */
	public void drawFrame(Graphics g, int camX, int camY, int frame)
	{

		m_anim.draw(g, camX, camY, m_flag[0], false, m_anim.getFrame(m_currentActionID, frame));
	}

	/**
	 * Takes a raw index into the animation's frame table rather than a page number.
	 */
	public void drawFrameIndex(Graphics g, int camX, int camY, int frame)
	{

		m_anim.draw(g, camX, camY, m_flag[0], false, frame);
	}

	/**
	 * Returns true on the call that finishes the last page. Once the action is over, every call
	 * returns true and draws nothing.
	 */
	public boolean draw(Graphics g, int camX, int camY)
	{

		if (isActionOver())
			return true;
		boolean return_value = false; // 是否刚播放完动作的最后一帧

		// Only on the first tick of a pass, so each pass costs exactly one loop.
		if (m_pageIDNow == 0 && m_durNow == 0 && m_loopTick > 0)
		{
			m_loopTick--;
		}

		m_anim.draw(g, camX, camY, m_flag[0], false, m_frameIndex);

		m_durNow++;
		// A page's duration is the odd slot of its pair in m_actions; with duration 3 the page is
		// drawn on three calls before moving on, and 0 or 1 gives one call.
		if (m_durNow < m_anim.m_actions[m_currentActionID][(m_pageIDNow << 1) + 1])
		{

			return false;
		}

		m_pageIDNow++;
		if (m_pageIDNow > m_anim.m_nFrames[m_currentActionID] - 1)
		{
			return_value = true;
			if (m_loopTick == 0)
			{ // 循环次数用完，停在最后一帧并结束动作
				m_actionOver = true;
				// Undoes the increment so the page index stays inside the action for
				// getFrameIndex.
				m_pageIDNow--;
			}
			else
			{

				m_pageIDNow = 0;
			}
		}

		m_frameIndex = m_anim.getFrame(m_currentActionID, m_pageIDNow);

		m_durNow = 0;
		return return_value;
	}

}
