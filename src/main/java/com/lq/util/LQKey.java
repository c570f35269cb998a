/*
 * Turns raw device key codes into bit flags and derives key edges from them. keyPressed and
 * keyReleased keep s_fastCurrentKey as the live mask of held flags and queue each new mask in a
 * small ring buffer. Each updateKey call pops one mask and compares it with the previous one to
 * set the pressed, released and double-pressed masks that the is* queries read. Pressed flags also
 * enter a four-slot combo history that isKeyCombo matches against, while a separate set of
 * booleans is set by updataCavansKey and reset only by clearCavansKey.
 */
package com.lq.util;

public class LQKey
{
	public static final int DK_PAD_UP = 1;
	public static final int DK_PAD_DOWN = 2;
	public static final int DK_PAD_LEFT = 4;
	public static final int DK_PAD_RIGHT = 8;
	public static final int DK_NUM0 = 16;
	public static final int DK_NUM1 = 32;
	public static final int DK_NUM2 = 64;
	public static final int DK_NUM3 = 128;
	public static final int DK_NUM4 = 256;
	public static final int DK_NUM5 = 512;
	public static final int DK_NUM6 = 1024;
	public static final int DK_NUM7 = 2048;
	public static final int DK_NUM8 = 4096;
	public static final int DK_NUM9 = 8192;
	public static final int DK_STAR = 16384;
	public static final int DK_POUND = 32768;
	public static final int DK_SOFT_LEFT = 65536;
	public static final int DK_SOFT_RIGHT = 131072;
	public static final int DK_PAD_MIDDLE = 262144;

	public static int m_numPressed;
        /**
         * Maps a key code to one flag. Digits 2, 4, 5, 6 and 8 map to the pad directions and
         * middle, so they act as arrows and select; unknown codes give 0.
         */
        private static int getKeyAction(int keyCode)
        {
                switch(keyCode)
                {
			case KEY_SOFTR: return LQKey.DK_SOFT_RIGHT;
                        case KEY_SOFTL: return LQKey.DK_SOFT_LEFT;
                        case KEY_UP: return LQKey.DK_PAD_UP;
			case KEY_DOWN: return LQKey.DK_PAD_DOWN;
                        case KEY_LEFT: return LQKey.DK_PAD_LEFT;
			case KEY_RIGHT: return LQKey.DK_PAD_RIGHT;
			case KEY_OK: return LQKey.DK_PAD_MIDDLE;
			case '1': return LQKey.DK_NUM1;
			case '3': return LQKey.DK_NUM3;
			case '9': return LQKey.DK_NUM9;
			case '7': return LQKey.DK_NUM7;
			case '8': return LQKey.DK_PAD_DOWN;
			case '6': return LQKey.DK_PAD_RIGHT;
			case '5': return LQKey.DK_PAD_MIDDLE;
			case '4': return LQKey.DK_PAD_LEFT;
			case '2': return LQKey.DK_PAD_UP;
			case '0': return LQKey.DK_NUM0;
				case '*': return LQKey.DK_STAR;
				case '#': return LQKey.DK_POUND;
                }
                return 0;
        }

	/**
	 * Returns 0 to 9 for digits, 10 and 11 for '*' and '#', 12 to 16 for the pad, 17 and 18 for
	 * the soft keys, and -1 otherwise.
	 */
	private static int getNumericKeyForKeycode(int keyCode)
	{
		switch(keyCode)
		{
			case '1': return 1;
			case '3': return 3;
			case '9': return 9;
			case '7': return 7;
			case '6': return 6;
			case '4': return 4;
			case '2': return 2;
			case '0': return 0;
			case '*': return 10;
			case '#': return 11;
			case KEY_UP: return 12;
			case KEY_DOWN: return 13;
			case KEY_LEFT: return 14;
			case KEY_RIGHT: return 15;
			case KEY_OK: return 16;
			case '5': return 5;
			case '8': return 8;
			case KEY_SOFTL: return 17;
			case KEY_SOFTR: return 18;
			
		}
		return -1;
	}


	private static boolean m_isDebugEnabled = false;
/////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	*            Class containing all the information about the keys pressed
	*/
/////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static final byte GAMEKEY_QUEUE_SIZE = 6;

	/**
	 * The maximum number of updateKey calls allowed between two presses of the same keys for them
	 * to count as a double press.
	 */
	private static final int KEY_DOUBLE_PRESSED_FRAME = 6;
	public static int s_keyCurrent;
	public static int s_keyPressed;
	public static int m_keyPressedInStore;
	public static int s_keyReleased;
	static int s_keyDblPressed;
	public static int s_lastPressed; //当前上次移动的方向(所有按键都算)

	static int s_keyTick;

	public static int s_fastCurrentKey;

	/**
	 * Ring buffer of held-key masks: pushQueue writes at s_queueStart and popQueue reads at
	 * s_queueEnd. One slot always stays empty so that equal indices mean the buffer is empty,
	 * which leaves room for 5 masks.
	 */
	private static int s_gkQueue[] = new int[GAMEKEY_QUEUE_SIZE];
	private static int s_queueStart; /* start index for next write */
	private static int s_queueEnd; /* end index for next read */

	/**
	 * The combo history keeps the last 4 pressed flags, oldest first. keyComboTick counts down
	 * from comboLastingTime, and when it reaches zero a 0 is shifted in.
	 */
	private static final int comboLastingTime = 10;
	private static final int maxComboKey = 4;
	private static int keyComboQueue[] = new int[maxComboKey];
	private static int keyComboTick;
	private static int keyCode;

	/**
	 * Resets key state and the ring buffer, but not the combo history, keyCode or m_numPressed.
	 */
	public static void clearKey()
	{
		s_keyCurrent = 0;
		s_keyPressed = 0;
		s_keyReleased = 0;
		s_keyDblPressed = 0;
		s_lastPressed = 0;
		s_keyTick = 0;
		s_fastCurrentKey = 0;
		m_keyPressedInStore = 0;
		int i;
		for (i=0; i < GAMEKEY_QUEUE_SIZE; i++)
		{
			s_gkQueue[i] = 0;
		}

		s_queueEnd = 0;
		s_queueStart = 0;
	}

	/**
	 * When the buffer is full, the mask is dropped and false is returned.
	 */
	private static boolean pushQueue(int key)
	{
		if ( (s_queueStart+1)%GAMEKEY_QUEUE_SIZE == s_queueEnd)
		{
			return false;
		}

		s_gkQueue[ s_queueStart ] = key;

		if (m_isDebugEnabled)
		{}

		s_queueStart = (s_queueStart+1) % GAMEKEY_QUEUE_SIZE;

		return true;
	}

	/**
	 * With nothing queued, the live mask is returned, so a held key keeps reporting as held.
	 */
	private static int popQueue()
	{
		if (s_queueStart == s_queueEnd)
		{
			return s_fastCurrentKey;
		}

		int key = s_gkQueue[s_queueEnd];
		s_queueEnd = (s_queueEnd+1) % GAMEKEY_QUEUE_SIZE;

		if (m_isDebugEnabled) {
			System.out.println("pop key " + Integer.toHexString(key));}
		return key;
	}

	public static void updateKey()
	{
		int currentKey;
		currentKey = popQueue(); // new key status is popped
		// Edges are found against the previous mask: going from UP held to UP|LEFT makes pressed
		// LEFT and leaves released at 0.
		s_keyPressed = ~s_keyCurrent & currentKey;
		s_keyReleased = s_keyCurrent & ~currentKey;
		s_keyCurrent = currentKey;
		s_keyTick++;

		if (s_keyPressed != 0)
		{
			// A double press needs the same pressed mask within KEY_DOUBLE_PRESSED_FRAME calls of
			// the last press. Clearing s_lastPressed makes a third press start a new pair instead
			// of doubling again.
			if ((s_lastPressed != 0) && (s_keyTick < KEY_DOUBLE_PRESSED_FRAME)
				&& (s_lastPressed == s_keyPressed))
			{
				s_keyDblPressed = s_keyPressed;
				s_lastPressed = 0;
			}
			else //# this key is pressed now
			{
				s_keyTick = 0;
				s_keyDblPressed = 0;
				s_lastPressed = s_keyPressed;
			}
		}
		else if (s_keyDblPressed != 0)
		{
			s_keyDblPressed = 0;
		}

		// Without presses, a 0 is shifted in every comboLastingTime + 1 calls, so older presses
		// age out of the history.
		if (keyComboTick > 0)
		{
			keyComboTick--;
		}
		else /* not in combo waiting mode */
		/* clear any previous combos */
		{
			pushComboQueue(0);
		}
	}

  /**
   * The combo must appear as consecutive entries: leading mismatches are skipped, but once the
   * first element has matched, any mismatch fails. History [0, 0, UP, DOWN] matches {UP, DOWN},
   * while [0, UP, UP, DOWN] does not. A match clears the history, so it is reported once.
   */
  public static boolean isKeyCombo(int[] combo)
  {
    int comboIndex = 0;

		for (int i = 0; i < keyComboQueue.length; i++)
		{
      if (combo[comboIndex] != keyComboQueue[i])
      {
				//combo already started, then any combo submitted is a failure,
				//discard and continue
				if(comboIndex > 0) {
					return false;
				}
      }
      else if (++comboIndex == combo.length) break;
    }

    if (comboIndex <= combo.length -1) return false;
		clearKeyCombo();
		return true;
	}

	public static void clearKeyCombo()
	{
		for (int i = 0; i < maxComboKey; i++)
				keyComboQueue[i] = 0;
	}

	public static boolean isKeyHold(int gameKey)
	{
		return (s_keyCurrent & gameKey) != 0;
	}

	public static boolean isAnyKeyPressed()
	{
		return s_keyPressed != 0;
	}

	public static boolean isAnyKeyHold()
	{
		return s_keyCurrent != 0;
	}

	public static boolean isKeyDblPressed(int gameKey)
	{
		return (s_keyDblPressed & gameKey) != 0;
	}

	public static boolean isKeyPressed(int gKey)
	{
		return (s_keyPressed & gKey) != 0;
	}

	public static boolean isKeyReleased(int gKey)
	{
		return (s_keyReleased & gKey) != 0;
	}

	/* Compares against the raw key code of the last key pressed */
	public static boolean isKeyPressedFast(int gKey)
	{
		// keyCode keeps the last pressed raw code even after that key is released.
		return gKey == keyCode;
	}

	public static void clearKeyHold(int gKey)
	{
		// The next updateKey reports these flags as released, even if the key is still down.
		s_fastCurrentKey &= ~gKey;
		if (m_isDebugEnabled)
		{
			System.out.print("manual release <----- ");
		}
		pushQueue(s_fastCurrentKey);
	}

	public static void keyPressed(int keyCode)
	{
		m_numPressed = getNumericKeyForKeycode(keyCode);

		// Unmapped keys add no flag but still push a 0 into the combo history.
		int key = getKeyAction(keyCode);
		s_fastCurrentKey |= key;
		LQKey.keyCode = keyCode;

		if (m_isDebugEnabled)
		{
			System.out.print("press -----> ");
		}
		pushQueue(s_fastCurrentKey);
		pushComboQueue(key);
	}

	public static void keyReleased(int keyCode)
	{
		s_fastCurrentKey &= ~getKeyAction(keyCode);
		if (m_isDebugEnabled)
		{
			System.out.print("release <----- ");
		}
		pushQueue(s_fastCurrentKey);
	}

	private static void pushComboQueue(int key)
	{
		for (int i = 0; i < maxComboKey-1; i++)
				keyComboQueue[i] = keyComboQueue[i+1];

		keyComboQueue[maxComboKey-1] = key;
		keyComboTick =  comboLastingTime;
	}

	public static void StoreAnyKeyPressed() //将key存入缓冲区
	{
		// Latches the latest non-zero pressed mask until clearKeyPressedInStore, so a press
		// survives calls that see no new press.
		if (s_keyPressed != 0) m_keyPressedInStore = s_keyPressed;
	}
	public static boolean isKeyPressedInStore(int gameKey)
	{
		return (m_keyPressedInStore & gameKey) != 0;
	}

	public static void clearKeyPressedInStore()
	{
		m_keyPressedInStore = 0;
	}

	public static final int KEY_SOFTL = -6;
	public static final int KEY_SOFTR = -7;
	public static final int KEY_OK = -5;
	public static final int KEY_UP = -1;
	public static final int KEY_DOWN = -2;
	public static final int KEY_LEFT = -3;
	public static final int KEY_RIGHT = -4;
	public static final int KEY_CLEAR = -8;
	public static boolean isUp;
	public static boolean isDown;
	public static boolean isLeft;
	public static boolean isRight;
	public static boolean isLS;
	public static boolean isRS;
	public static boolean isFire;

	public static void clearCavansKey()
	{
		isUp = false;
		isDown = false;
		isLeft = false;
		isRight = false;
		isLS = false;
		isRS = false;
		isFire = false;
	}

	public static void updataCavansKey(int k)
	{
		// Only sets flags and never clears them; the digit '5' also counts as fire.
		if (k == KEY_UP)  isUp = true;
		if (k == KEY_DOWN) isDown = true;
		if (k == KEY_LEFT)  isLeft = true;
		if (k == KEY_RIGHT) isRight = true;
		if (k == KEY_SOFTL)
		{
			isLS = true;
			System.out.println("11111111111111111");
		}
		if (k == KEY_SOFTR)
		{
			isRS = true;
			System.out.println("2222222222222222222");
		}
		if (k == KEY_OK || k == '5') isFire = true;
	}
}
