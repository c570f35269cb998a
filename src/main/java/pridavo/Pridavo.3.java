package pridavo;

import animation.Actor;

import com.lq.util.LQKey;

import game.Mycavans;

public class Pridavo {
	Mycavans mc;
   private  int[][] array;
	private boolean isVeryFase;
	private int itemLong;
	int index_Item ;
	int indexField;
	public int fieldWidth;
	int fieldHeight;	
	int fieldX;
	int fieldY;
	int modX;
	int modY;
	int modSp;
	boolean isAgainst;
	int fieldArrayLength;
	int[][] field;
	int prpeLength;
	int[][] prpe;		
	int[][] pridavoStart;
	int cursor_start;
	int[] classicBegin;
	int[] classicEnd;
	public static  int gameMode;
	private int win_num; 
	boolean isBoxMission ;
	int boxField;
	public static boolean isTeach;	
	Actor act_bomb;
	int showMode;
	boolean isShortWater;
	int waterLong;
	public int cursor_player;
	private int cursor_index;
	public int cursor_player1;
	public int ItemPlayer1;
	
	public String moveUp;
	public String moveDown;
	public String moveLeft;
	public String moveRight;
	public String PressM;
	public boolean isPlayer2Up,isPlayer2Down,isPlayer2Left,isPlayer2Right,isPlayer2Mid;

    public void initField(int[][] array)
    {
        field = null;
        System.gc();
        int length = fieldHeight * fieldWidth;
        field = new int[length][fieldArrayLength];
        indexField = 0;
        int tempX = 120;
        int tempY = 184;
        resetSend();
        clearScore();
        if (mc.gameMode == 1)
        {
            if (mc.menu.mission == 2)
            {
                isShortWater = true;
            }
            else if (mc.menu.mission == 4)
            {
                if (mc.menu.stage == 1 || mc.menu.stage == 6)
                {
                    isShortWater = true;
                }
            }
            else if (mc.menu.mission == 5)
            {
                if (mc.menu.stage == 3)
                {
                    isShortWater = true;
                    waterLong = 3;
                }
            }
            else if (mc.menu.mission == 6 && mc.menu.stage == 5)
            {
                isShortWater = true;
            }
        }

        // Mode 1 centres a view that is 10 columns wide, and modSp is the negative offset of the
        // columns beyond that. For example, with fieldWidth 16 and itemLong 20, fieldX = 120 - 100
        // = 20 and modSp = -120. The scroll starts at 0 when isAgainst, otherwise at modSp.
        if (showMode == 1)
        {
            fieldX = tempX - 10 * itemLong / 2;
            fieldY = tempY - fieldHeight * itemLong / 2;
            modSp = -(fieldWidth - 10) * itemLong;
            if (isAgainst)
            {
                modX = 0;
            }
            else
            {
                modX = modSp;
             }
        }
        else if (showMode == 2)
        {
            fieldX = tempX - fieldWidth * itemLong / 2;
            fieldY = tempY - 8 * itemLong / 2;
            modSp = -(fieldHeight - 8) * itemLong;
            if (isAgainst)
            {
                modY = 0;
            }
            else
            {
                modY = modSp;
              }
        }
        else
        {
            fieldX = tempX - fieldWidth * itemLong / 2;
            fieldY = tempY - fieldHeight * itemLong / 2;
        }
       
        clearPridavoStart();

        // classic mode: pick random start and end cells on opposite sides
        if (mc.gameMode == 4)
        {
            // temp chooses which side holds the begin cell: 0 puts it in the low indices, 1 in the
            // high ones.
            int temp = mc.RandomXY(0, 1);
            int i = 0;
            for (i = 0; i < 2; i++)
            {
                int num = 0;
                if (i == 0)
                {
                    if (temp == 0)
                    {
                        num = mc.RandomXY(0, 29);
                    }
                    else
                    {
                        num = mc.RandomXY(50, 79);
                    }
                    classicBegin[0] = num;
                    if (isLineStart(num))
                    {
                        classicBegin[1] = 9;
                    }
                    else if (isLineEnd(num))
                    {
                        classicBegin[1] = 11;
                    }
                    else if (isTop(num))
                    {
                        classicBegin[1] = 10;
                    }
                    else if (isButton(num))
                    {
                        classicBegin[1] = 8;
                    }
                    else
                    {
                        classicBegin[1] = mc.RandomXY(8, 11);
                    }
                }
                else if (i == 1)
                {
                     if (temp == 0)
                    {
                        num = mc.RandomXY(50, 79);
                    }
                    else
                    {
                        num = mc.RandomXY(0, 9);
                    }
                    classicEnd[0] = num;
                    if (isLineStart(num))
                    {
                        classicEnd[1] = 13;
                    }
                    else if (isLineEnd(num))
                    {
                        classicEnd[1] = 15;
                    }
                    else if (isTop(num))
                    {
                        classicEnd[1] = 14;
                    }
                    else if (isButton(num))
                    {
                        classicEnd[1] = 12;
                    }
                    else
                    {
                        classicEnd[1] = mc.RandomXY(12, 15);
                    }
                }
            }
        }
 
        // Cells are numbered row-major, so indexField equals i * fieldWidth + j. For example, with
        // fieldWidth 10, row 2 column 3 is cell 23.
        for (int i = 0; i < fieldHeight; i++)
        {
            for (int j = 0; j < fieldWidth; j++)
            {
                field[indexField][0] = array[i][j];

                int tunnel = isTunnel(i, j);

                // The classic begin and end values overwrite the layout value before any
                // classification below, so these cells are classified by the value placed here.
                if (mc.gameMode == 4)
                {
                    if (indexField == classicBegin[0])
                    {
                        field[indexField][0] = classicBegin[1];
                    }
                    if (indexField == classicEnd[0])
                    {
                        field[indexField][0] = classicEnd[1];
                    }
                }
                // Column 19 holds the cell's class. It is set to 3 here, and the chain below may
                // still overwrite it for a special value.
                if (isHinder(indexField) || isStart(indexField) || isEnd(indexField) || isCross(indexField) || isCrossDle(indexField))
                {
                    field[indexField][19] = 3;
                }
                if (field[indexField][0] == 24)
                {
                    field[indexField][19] = 1;
                }
                else if (field[indexField][0] == 25)
                {
                    field[indexField][19] = 2;
                }
                else if (field[indexField][0] == 16)
                {
                }
                else if (field[indexField][0] == 85)
                {
                    field[indexField][19] = 4;
                }
                else if (field[indexField][0] == 86)
                {
                    field[indexField][19] = 5;
                }
                else if (field[indexField][0] == 87)
                {
                    field[indexField][19] = 6;
                }
                else if (field[indexField][0] == 88)
                {
                    field[indexField][19] = 7;
                }
                else if (field[indexField][0] == 89)
                {
                    field[indexField][19] = 8;
                }
                else if (field[indexField][0] == 30)
                {
                    field[indexField][0] = 1;
                    field[indexField][23] = 1;
                    field[indexField][19] = 3;
                }
                else if (field[indexField][0] == 31)
                {
                    field[indexField][0] = 2;
                    field[indexField][23] = 1;
                    field[indexField][19] = 3;
                }
                else if (!isEmpty(indexField))
                {
                    field[indexField][19] = 3;
                }

                if (tunnel != 0)
                {
                    addTunnel(indexField, tunnel);
                }
                if (isColor(indexField))
                {
                    addColorChang(indexField);
                }
                addColorChange64(indexField);

                // Columns 31..34 all start at 80 for every cell.
                for (int k = 0; k < 4; k++)
                {
                    field[indexField][31 + k] = 80;
                }

                if (isChange(indexField))
                {
                    changeToItem(indexField);
                }
                else if (isStarPridavo(indexField))
                {
                    changeStartToItem(indexField);
                }
                else if (isSlow(indexField))
                {
                    changSlowToItem(indexField);
                }
                else if (isWaterSend(indexField)){
                	addSend(indexField);
                	 setItemSend(indexField); }
                else if (isPlus(indexField)){ 
                	changePlusToItem(indexField);
                }
          
                // This runs for every cell whatever branch above matched, so it must leave cells
                // it does not apply to unchanged.
                changeSingleToItem(indexField);

                // Columns 39..42 and 50 start at -1 on every cell.
                field[indexField][39] = -1;
                field[indexField][40] = -1;
                field[indexField][41] = -1;
                field[indexField][42] = -1;
                
                field[indexField][50] = -1;

                clearNumScore(indexField);

                if (isBonItem(indexField))
                {
                    setBonItem(indexField);
                    changBoneToItem(indexField);
                }

                // Cells holding 8..11, which includes the classic begin cell, are marked in column
                // 7 and listed in pridavoStart. cursor_start is the count of cells listed so far,
                // and clearPridavoStart resets it before this loop.
                if (field[indexField][0] >= 8 && field[indexField][0] <= 11)
                {
                    field[indexField][7] = 1;
                    pridavoStart[cursor_start][0] = indexField;
                    cursor_start++;
                }

                // Columns 1 and 2 get random signed values in -2400..2400 and -3200..3200. num is
                // set again for the second value so it does not reuse the first sign.
                int num = 1;
                if (mc.RandomXY(0, 100) < 50)
                {
                    num = -1;
                }
                field[indexField][1] = num * mc.RandomXY(0, 2400);

                if (mc.RandomXY(0, 100) < 50)
                {
                    num = -1;
                }
                else
                {
                    num = 1;
                }
                field[indexField][2] = num * mc.RandomXY(0, 3200);
                
                 // Columns 3 and 4 store the cell's screen position: the field origin plus column
                 // or row times itemLong.
                 field[indexField][3] = fieldX + j * itemLong;
                 field[indexField][4] = fieldY + i * itemLong;

                // The starting cursor is placed near the visible middle of the field. For a
                // scrolling field, it sits toward the side the view starts on: column fieldWidth-6
                // or row fieldHeight-5 when isAgainst, otherwise column 4 or row 3.
                if (showMode == 1)
                {
                    if (isAgainst)
                    {
                        if (i == fieldHeight / 2 - 1 && j == fieldWidth - 5 - 1)
                        {
                            cursor_player = indexField;
                        }
                    }
                    else
                    {
                        if (i == fieldHeight / 2 - 1 && j == 4)
                        {
                            cursor_player = indexField;
                        }
                    }
                }
                else if (showMode == 2)
                {
                    if (isAgainst)
                    {
                        if (i == fieldHeight - 4 - 1 && j == fieldWidth / 2 - 1)
                        {
                            cursor_player = indexField;
                        }
                    }
                    else
                    {
                        if (i == 3 && j == fieldWidth / 2 - 1)
                        {
                            cursor_player = indexField;
                        }
                    }
                }
                else
                {
                    if (i == fieldHeight / 2 - 1 && j == fieldWidth / 2 - 1)
                    {
                        cursor_player = indexField;
                    }
                }

                if (isNeedArrow(indexField))
                {
                    initArrow(indexField);
                }

                // isVeryFase is reset for each cell, so after the loop it reflects only the
                // mission number.
                isVeryFase = false;
                if (mc.menu.mission == 4 || mc.menu.mission == 7)
                {
                    isVeryFase = true;
                }
                // win_num counts required connections: 1 for each start cell and 2 for each cross
                // cell. It is not reset here, so its count carries on from its earlier value.
                if (isStart(indexField))
                {
                    win_num++;
                }
                else if (isCross(indexField))
                {
                    win_num += 2;
                }

                indexField++;
            }
        }

        // Crosses are linked in a second pass, after every cell has been initialised, so
        // addCrossToBegin sees the complete grid.
        indexField = 0;
        for (int i = 0; i < fieldHeight; i++)
        {
            for (int j = 0; j < fieldWidth; j++)
            {
                if (isCross(indexField))
                {
                    addCrossToBegin(indexField);
                }
                indexField++;
            }
        }

        if (isTeach)
        {
            initTeach();
            mc.menu.talkY = 0;
        }

        if (isBoxMission)
        {
            // The box cell is drawn from 0..79 again and again until it lands on an empty cell.
            do
            {
                boxField = mc.RandomXY(0, 79);
                System.out.println("boxfield=" + boxField);
            } while (isEmpty(boxField) == false);
        }
        mc.missionSetup();
        // In bonus case 1, each cell that changeBoneInGame accepts is stepped 0 to 3 times at
        // random. The value of each step is written back, so the steps build on each other.
        if (mc.menu.bounCase == 1)
        {
            for (int i = 0; i < field.length; i++)
            {
                if (changeBoneInGame(i, false) != -1)
                {
                    int loop = 0;

                    loop = mc.RandomXY(0, 3);
                    for (int k = 0; k < loop; k++)
                    {
                        field[i][0] = changeBoneInGame(i, true);
                    }
                }
            }
        }
        // In a linked game, both cursors start together. In link case 1 the second cursor starts
        // one cell right of the first. In link case 2 the roles swap: the first cursor moves one
        // cell right and the second takes the original cell.
        if (mc.isBlueTooth)
        {
            if (mc.menu.linkCase == 1)
            {
                cursor_player1 = cursor_player + 1;
            }
            else if (mc.menu.linkCase == 2)
            {
                cursor_player1 = cursor_player;
                cursor_player++;
            }
        }
    }

    public   void clearField()
    {
        field = null;
        System.gc();
    }

    /**
     * Only the columns 12..15 are cleared. Any other column number is ignored.
     */
    private   void clearFieldTime(int num, int pridavo)
    {
        if (pridavo < 12 || pridavo > 15)
        {
            return;
        }

        field[num][pridavo] = 0;
    }

    private   void clearAllFieldTime()
    {
        for (int i = 0; i < field.length; i++)
        {
            clearFieldTime(i, 12);
            clearFieldTime(i, 13);
            clearFieldTime(i, 14);
            clearFieldTime(i, 15);
        }
    }

    /**
     * Every pridavoStart slot is set to -1 and the count goes back to 0, so no start from an earlier
     * field is kept.
     */
    private   void clearPridavoStart()
    {
        cursor_start = 0;
        for (int i = 0; i < pridavoStart.length; i++)
        {
            pridavoStart[i][0] = -1;
        }
    }
    
    /**
     * Fixed cells (class 3) can never be built on. A cell that is not empty can be built on only
     * when it is an item without water, so an item can be replaced but a piece cannot.
     */
    private   boolean isRightSpace(int index)
    {

        if (field[index][19] == 3)
        {
            return false;
        }

        if (!isItem(index) || isHaveWater(index))
        {
            if (!isEmpty(index))
            {
                return false;
            }
        }
        return true;
    }
      
    public   void resetPlayer2()
    {
        this.isPlayer2Up = false;
        this.isPlayer2Down = false;
        this.isPlayer2Left = false;
        this.isPlayer2Right = false;
        this.isPlayer2Mid = false;
    }
    
    /**
     * Applies one move or one placement for the remote player's cursor per call. A move off an
     * edge is ignored. Right and left move through the linear index, so they wrap to the next or
     * previous row.
     */
    public   void updataPlayer2()
    {
        if (isPlayer2Up)
        {
            if (cursor_player1 - fieldWidth >= 0)
            {
                cursor_player1 -= fieldWidth;
                
            }
        }
        else if (isPlayer2Right)
        {
            if (cursor_player1 < field.length - 1)
            {
                cursor_player1 += 1;
            }
        }
        else if (isPlayer2Down)
        {
            if (cursor_player1 + fieldWidth < field.length )
            {
                cursor_player1 += fieldWidth;
               }
        }
        else if (isPlayer2Left)
        {
            if (cursor_player1 > 0)
            {
                cursor_player1 -= 1;
            }
        }
        else if(isPlayer2Mid)
        {

            if (isRightSpace(cursor_player1))
            {
                field[cursor_player1][23] = 0;
                field[cursor_player1][24] = 0;
                // Replacing a piece that is already there penalises the local player's cell by 25
                // points and starts the shake and bomb effect.
                if (!isEmpty(cursor_player1) || (isParasitic(cursor_player1) && mc.gameMode != 3))
                {
                    if (field[cursor_player][0] == 82 && prpe[prpeLength - 1][0] == 2)
                    { }
                    else
                    {
                        setItemShake(cursor_player1);
                        setItemRange(cursor_player1, itemLong * 2 / 3);
                        field[cursor_player1][43] = 1;
                        act_bomb.changeAction(0, 1, true);
                        setScore(cursor_player, -25, false);
                    }
                }

                // A parasitic cell needs three presses before it changes. Column 47 counts the
                // presses and wraps to 0 on the third.
                if (isParasitic(cursor_player1))
                {
                    field[cursor_player1][47]++;
                    if (field[cursor_player1][47] > 2)
                    {
                        field[cursor_player1][47] = 0;
                        field[cursor_player1][48] = 0;
                        if (prpe[prpeLength - 1][0] == 115)
                        {
                            field[cursor_player][0] = index_Item;
                        }
                        else
                        {
                            field[cursor_player][0] = prpe[prpeLength - 1][0];
                        }
                        field[cursor_player1][0] = ItemPlayer1;
                        field[cursor_player1][36] = 0;
                    }
                }
                else if (mc.gameMode == 3)
                {
                    if (isEmpty(cursor_player1))
                    {
                        // Value 115 stands for the current index_Item rather than a piece of its
                        // own.
                        if (ItemPlayer1 == 115)
                        {
                            field[cursor_player1][0] = index_Item;
                        }
                        else
                        {
                            field[cursor_player1][0] = ItemPlayer1;
                        }
                        field[cursor_player1][36] = 0;
                    }
                }
                else if ((field[cursor_player1][0] == 82 && ItemPlayer1 == 2) || (field[cursor_player1][0] == 2 && ItemPlayer1 == 82))
                {
                    field[cursor_player1][0] = 7;
                    field[cursor_player1][36] = 0;
                }
                else
                {
                    System.out.println("itemplay1=" + ItemPlayer1);
                    if (ItemPlayer1 == 115)
                    {
                        field[cursor_player1][0] = index_Item;
                    }
                    else if (ItemPlayer1 == 55 || ItemPlayer1 == 56)
                    {
                        field[cursor_player1][0] = ItemPlayer1;
                        field[cursor_player1][36] = 0;
                        changSlowToItem(cursor_player1);
                    }
                    else if (ItemPlayer1 == 36 || ItemPlayer1 == 37 || ItemPlayer1 == 38 || ItemPlayer1 == 39)
                    {
                        field[cursor_player1][0] = ItemPlayer1;
                        field[cursor_player1][36] = 0;
                        changeSingleToItem(cursor_player1);
                    }
                    else
                    {
                        field[cursor_player1][0] = ItemPlayer1;
                    }

                    field[cursor_player1][36] = 0;
                }

                // Links are rebuilt after every placement, so flow checks see the new piece.
                creatPridavoLink();
            }

            if (isChangeItem(cursor_player) && !isHaveWater(cursor_player))
            {
                changeInGame(cursor_player);}
        }

    }

    /**
     * Over Bluetooth only fresh presses count, so each message is one step. Locally a held key
     * counts on every frame.
     */
    private   boolean updataKey(int key)
    {
        if (mc.isBlueTooth)
        {
            return LQKey.isKeyPressed(key);
        }
        else
        {
            return LQKey.isKeyHold(key);
        }
    }

    private   void updataCursor()
    {
        // cursor_index counts the frames a direction is held. The first frame moves, frames 2 to 9
        // are skipped, and from frame 10 on the cursor moves every frame. Any new press starts the
        // count again.
        if (LQKey.isAnyKeyPressed())
        {
            cursor_index = 0;
        }

        // In link case 2, two cursors on the same cell are separated: the local cursor steps left
        // at a row end and right otherwise.
        if (mc.isBlueTooth && cursor_player == cursor_player1)
        {
            if (mc.menu.linkCase == 2)
            {
                if (isLineEndWithOutTunnel(cursor_player))
                {
                    cursor_player--;
                }
                else
                {
                    cursor_player++;
                }
            }
        }

        if (updataKey(1))
        {
            cursor_index++;
            if (cursor_index > 1 && cursor_index < 10)
            {
                return;
            }
            // In a linked game, a move onto the other player's cell is undone. A move is sent only
            // when the new cell is on screen and not taken.
            if ((cursor_player - fieldWidth) >= 0)
            {
            	 cursor_player -= fieldWidth;
            	 if (isFieldInScreen(cursor_player) == true && mc.isBlueTooth)
                 {
                     if (cursor_player != cursor_player1)
                     {
                         mc.blutoohSend(moveUp);
                     }
                     else
                     {
                         cursor_player += fieldWidth;
                     }
                 }
             }
            mc.musicPlay(2);
        }
        else if (updataKey(8))
        {
            cursor_index++;
            if (cursor_index > 1 && cursor_index < 10)
            {
                return;
            }
            if (cursor_player < field.length - 1)
            {
                cursor_player += 1;
               
                // A step right from the last column wraps to the next row's first cell, and the
                // isLineStart check keeps that wrap from being sent as a move.
                if (isFieldInScreen(cursor_player) && !isLineStart(cursor_player) && mc.isBlueTooth)
                {
                    if (cursor_player != cursor_player1)
                    {
                        mc.blutoohSend(moveRight);
                    }
                    else
                    {
                        cursor_player -= 1;
                    }
                }
            }
            mc.musicPlay(2);
        }
        else if (updataKey(2))
        {
            cursor_index++;
            if (cursor_index > 1 && cursor_index < 10)
            {
                return;
            }
            if (cursor_player + fieldWidth < field.length)
            {
                cursor_player += fieldWidth;

                if (isFieldInScreen(cursor_player) && mc.isBlueTooth)
                {
                    if (cursor_player != cursor_player1)
                    {
                        mc.blutoohSend(moveDown);
                    }
                    else
                    {
                        cursor_player -= fieldWidth;
                    }
                }
            
            }
            mc.musicPlay(2);
        }
        else if (updataKey(4))
        {
            cursor_index++;
            if (cursor_index > 1 && cursor_index < 10)
            {
                return;
            }
            if (cursor_player > 0)
            {
                cursor_player -= 1;
               
                // A step left from the first column wraps to the previous row's last cell, and the
                // isLineEnd check keeps that wrap from being sent as a move.
                if (isFieldInScreen(cursor_player) && !isLineEnd(cursor_player) && mc.isBlueTooth)
                {
                    if (cursor_player != cursor_player1)
                    {
                        mc.blutoohSend(moveLeft);
                    }
                    else
                    {
                        cursor_player += 1;
                    }
                }
            }
            mc.musicPlay(2);
        }

        // Placement is sent to the other device before it runs locally, whether or not the cell
        // accepts it.
        if (LQKey.isKeyPressed(262144) )
        {
            boolean isBroken = false;

            mc.blutoohSend(PressM);

            if (isRightSpace(cursor_player))
            {
                field[cursor_player][23] = 0;
                field[cursor_player][24] = 0;
                // In mode 3, nothing is replaced or penalised: a piece goes only on an empty cell,
                // and then the next item is drawn.
                if (!isEmpty(cursor_player) || isParasitic(cursor_player))
                {
                    if (mc.gameMode != 3)
                    {
                        if ((field[cursor_player][0] == 82 && prpe[prpeLength - 1][0] == 2) ||
                            (field[cursor_player][0] == 2 && prpe[prpeLength - 1][0] == 82))
                        { }
                        else
                        {
                            setItemShake(cursor_player);
                            setItemRange(cursor_player, itemLong * 2 / 3);
                            field[cursor_player][43] = 1;
                            act_bomb.changeAction(0, 1, true);
                            setScore(cursor_player, -25, false);
                        }
                        mc.musicPlay(5);
                        // isBroken picks the sound: 5 for a replacement, 4 for placing on an empty
                        // cell.
                        isBroken = true;

                    }
                }

                if (isParasitic(cursor_player))
                {
                    field[cursor_player][47]++;
                    if (field[cursor_player][47] > 2)
                    {
                        field[cursor_player][47] = 0;
                        field[cursor_player][48] = 0;
                        if (prpe[prpeLength - 1][0] == 115)
                        {
                            field[cursor_player][0] = index_Item;
                        }
                        else
                        {
                            field[cursor_player][0] = prpe[prpeLength - 1][0];
                        }
                        field[cursor_player][36] = 0;
                        mc.musicPlay(5);
                        isBroken = true;
                    }
                }
                else if (mc.gameMode == 3)
                {
                    if (isEmpty(cursor_player))
                    {
                        if (prpe[prpeLength - 1][0] == 36 || prpe[prpeLength - 1][0] == 37 ||
                            prpe[prpeLength - 1][0] == 38 || prpe[prpeLength - 1][0] == 39)
                        {
                            field[cursor_player][0] = prpe[prpeLength - 1][0];
                            field[cursor_player][36] = 0;
                            changeSingleToItem(cursor_player);
                        }
                        else
                        {
                            if (prpe[prpeLength - 1][0] == 115)
                            {
                                field[cursor_player][0] = index_Item;
                            }
                            else
                            {
                                field[cursor_player][0] = prpe[prpeLength - 1][0];
                            }
                            field[cursor_player][36] = 0;
                        }
                        getAItem();
                    }
                }
                else if ((field[cursor_player][0] == 82 && prpe[prpeLength - 1][0] == 2) || (field[cursor_player][0] == 2 && prpe[prpeLength - 1][0] == 82))
                {
                    field[cursor_player][0] = 7;
                    field[cursor_player][36] = 0;
                }
                else
                {
                    if (prpe[prpeLength - 1][0] == 115)
                    {
                        field[cursor_player][0] = index_Item;
                    }
                    else if (prpe[prpeLength - 1][0] == 55 || prpe[prpeLength - 1][0] == 56)
                    {
                        field[cursor_player][0] = prpe[prpeLength - 1][0];
                        field[cursor_player][36] = 0;
                        changSlowToItem(cursor_player);
                    }
                    else if (prpe[prpeLength - 1][0] == 36 || prpe[prpeLength - 1][0] == 37 ||
                             prpe[prpeLength - 1][0] == 38 || prpe[prpeLength - 1][0] == 39)
                    {
                        field[cursor_player][0] = prpe[prpeLength - 1][0];
                        field[cursor_player][36] = 0;
                        changeSingleToItem(cursor_player);
                    }
                    else
                    {
                        field[cursor_player][0] = prpe[prpeLength - 1][0];
                    }
                    field[cursor_player][36] = 0;
                }
                if (!isBroken)
                {
                    mc.musicPlay(4);
                }
                else
                {
                    isBroken = false;
                }
                creatPridavoLink();
            }
            else
            {
                // A cell that cannot be built on may still be a bone that changes state in place,
                // but only while it holds no water.
                if (mc.menu.bounCase == 1 && changeBoneInGame(cursor_player, false) != -1 && !isHaveWater(cursor_player))
                {
                    field[cursor_player][0] = changeBoneInGame(cursor_player, true);
                    creatPridavoLink();
                }

                if ((field[cursor_player][0] == 82 && prpe[prpeLength - 1][0] == 2) ||(field[cursor_player][0] == 2 && prpe[prpeLength - 1][0] == 82))
                {
                    field[cursor_player][0] = 7;
                    field[cursor_player][36] = 0;
                    getAItem();
                    creatPridavoLink();
                    mc.musicPlay(4);
                }
                else
                {
                    mc.musicPlay(6);
                }
            }

            // A change item under the cursor is used up only when it has no water.
            if (isChangeItem(cursor_player) && !isHaveWater(cursor_player))
            {
                changeInGame(cursor_player);
                creatPridavoLink();
            }
        }

     }    
}
