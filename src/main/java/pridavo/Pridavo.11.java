package pridavo;

import animation.Actor;

import game.Mycavans;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Pridavo {

	Mycavans mc ;
	private int[][] array2 ;	//第二层地图数据
	private int itemLong ;
	int indexField ;
	public int fieldWidth ;
	int fieldHeight ;
	int modX ;
	int modY ;		//块的起始坐标XY
	int[][] field ;
	boolean isShowBoss ;
	int bossX ;
	int bossY ;
	int bossXT ;
	int index_boss ;
	int[][] fireBall ;
	int cursorField ;
	int attackX ;
	int attackY ;
	int attackTX ;
	int attackTY ;
	int index_attack ;
	int[] fieldNum ;
	int[][] itemSend ;		//用来存水管口所在field，第一维是管子编号，第二维0是出口，1是入口
	Image[] img_Begin ;
	Image[] img_ui ;
	Image[] img_single ;
	Image[] img_tunnel ;
	Image[] img_sendNum ;
	Image[] img_bangshou ;
	Image[] img_broken ;
	Image img_bossAttack ;
	Image img_bossFire ;
	Image img_bossMagic ;
	Actor act_star ;
	Actor act_starFlash ;
	Actor act_bossAttack ;
	Actor act_bomb ;
	int starFlashX ;
	int starFlashY ;
	
	
	
	/**
	 * Draws the route image centred on the tile. Value 2 in field[num][0] lifts it 3 pixels, the
	 * same offset drawStart uses for that tile type.
	 */
	private void drawSingleLineinField( Graphics g, int num ){	//画块上的路线图片，图片位置跟像素块一致
		int x = modX + field[num][1] + itemLong / 2;
		int y = modY + field[num][2] + itemLong / 2;
		// Route values start at 1, so value 1 maps to img_single[0]. Only call this when isSingle
		// is true, because 0 would index -1.
		int single = field[num][24] ;
		int sp = 0 ;
		if( field[num][0] == 2 ){
			sp = -3 ;
		}
		g.drawImage( img_single[single - 1], x, y + sp, Graphics.VCENTER | Graphics.HCENTER );
	}

	private boolean isSingle( int num ){	//判断是不是路线块
		if( field[num][24] != 0 ){
			return true ;
		}
		return false;
	}

	private void changeSingleToItem( int num ){	//把路线块内容交还给块变量
		field[num][24] = getSingleLine(num);
		// Routes 1 and 2 give tile type 1 and routes 3 and 4 give tile type 2. Any other value
		// leaves field[num][0] unchanged.
		if( field[num][24] == 1 || field[num][24] == 2 ){
			field[num][0] = 1 ;
		}else if( field[num][24] == 3 || field[num][24] == 4 ){
			field[num][0] = 2 ;
		}
	}

	/**
	 * Same mapping as getSingleIn, but read from tile codes 36 to 39. An index of -1 gives 0 so
	 * callers can pass a missing neighbour.
	 */
	private int getSingleInGame( int num ){
		if( num == -1 ){
			return 0 ;
		}
		switch( field[num][0] ){
			case 36 :
				return 3 ;
			case 37 :
				return 1 ;
			case 38 :
				return 2 ;
			case 39 :
				return 4 ;
			default :
				return 0 ;
		}
	}

	/**
	 * Maps route 1..4 to the side water enters from; 0 means not a route. An index of -1 gives 0.
	 */
	private int getSingleIn( int num ){
		if( num == -1 ){
			return 0 ;
		}
		switch( field[num][24] ){
			case 1 :
				return 3 ;
			case 2 :
				return 1 ;
			case 3 :
				return 2 ;
			case 4 :
				return 4 ;
			default :
				return 0 ;
		}
	}

	/**
	 * Same route values as getSingleIn, but gives the side water leaves by. This one does not
	 * accept -1.
	 */
	private int getSingleOut( int num ){
		switch( field[num][24] ){
		case 1 :
			return 1 ;
		case 2 :
			return 3 ;
		case 3 :
			return 4 ;
		case 4 :
			return 2 ;
		default :
			return 0 ;
		}
	}

	private boolean isChange( int num ){
		// Only tile codes 47 to 54 count as switchable tiles.
		if( field[num][0] < 47 ||
				field[num][0] > 54 ){
			return false ;
		}
		return true ;
	}

	private boolean isChangeItem( int num ){
		if( field[num][23] == 2 ){
			return true ;
		}
		return false ;
	}

	/**
	 * The image index is the tile code minus 3, so it expects codes 3..6 as set by changeToItem.
	 * Code 3 maps to img_bangshou[0].
	 */
	private void drawChangBanshou( Graphics g, int num ){
		int x = getItemCenterX(indexField) ;
		int y = getItemCenterY(indexField) - 2 ;
		int item = field[num][0] ;
		int bangCase = item - 3 ;
		int pos = Graphics.VCENTER | Graphics.HCENTER ;
		g.drawImage( img_bangshou[bangCase], x, y, pos );
	}

	/**
	 * Marks switchable tiles with state 2. It then splits each code 47..54 into a current shape in
	 * [0] and an alternate shape in [25], both in 3..6. For example, 49 gives 4 now and 5 after
	 * one changeInGame.
	 */
	private void changeToItem( int num ){
		if( isChange(num) ){
			field[num][23] = 2 ;
		}
		switch( field[num][0] ){
			case 47 :
				field[num][0] = 4 ;
				field[num][25] = 3 ;
				break ;
			case 48 :
				field[num][0] = 3 ;
				field[num][25] = 4 ;
				break ;
			case 49 :
				field[num][0] = 4 ;
				field[num][25] = 5 ;
				break ;
			case 50 :
				field[num][0] = 5 ;
				field[num][25] = 4 ;
				break ;
			case 51 :
				field[num][0] = 5 ;
				field[num][25] = 6 ;
				break ;
			case 52 :
				field[num][0] = 6 ;
				field[num][25] = 5 ;
				break ;
			case 53 :
				field[num][0] = 3 ;
				field[num][25] = 6 ;
				break ;
			case 54 :
				field[num][0] = 6 ;
				field[num][25] = 3 ;
				break ;
		}
	}

	/**
	 * Swaps the current and alternate shapes. Calling it twice restores the tile.
	 */
	private void changeInGame( int num ){
		int temp = field[num][0] ;
		field[num][0] = field[num][25] ;
		field[num][25] = temp ;
	}

	private boolean isStarPridavo( int num ){
		if( field[num][0] >= 40 &&
				field[num][0] <= 46 ){
			return true ;
		}
		return false ;
	}

	private boolean isStartPridavoInGame( int num ){
		if( field[num][23] == 4 ){
			return true ;
		}
		return false ;
	}

	private void clearStar( int num ){
		field[num][23] = 0 ;
	}

	/**
	 * Codes 40..46 become 1..7, and state 4 keeps the star marker. For example, 42 becomes 3.
	 */
	private void changeStartToItem( int num ){
		field[num][23] = 4 ;
		field[num][0] -= 39 ;
	}

	private void drawStart( Graphics g, int num ){
		int x = getItemCenterX(num) ;
		int y = getItemCenterY(num) ;
		int sp = 0 ;
		if( field[num][0] == 2 ){
			sp = -3 ;
		}
		// The star animation cycles through 5 frames driven by the global frame counter.
		act_star.drawFrame( g, x, y + sp, mc.index % 5 );
	}

	private void resetStarFlash( int x, int y ){
		act_starFlash.changeAction(1, 1, true);
		starFlashX = x ;
		starFlashY = y ;
	}

	private void drawStarFlash( Graphics g ){
		act_starFlash.draw(g, starFlashX, starFlashY);
	}

	private boolean isSlow( int num ){
		int item = field[num][0] ;
		if( item == 55 || item == 56 ){
			return true ;
		}
		return false ;
	}
	
	private boolean isSlowInGame( int num ){
		if( field[num][23] == 5 ){
			return true ;
		}
		return false ;
	}
	
	/**
	 * Codes 55 and 56 become 1 and 2, and state 5 marks the slow tile.
	 */
	private void changSlowToItem( int num ){
		int temp = 54 ;
		field[num][23] = 5 ;
		field[num][0] -= temp ;
	}

	/**
	 * Ten slots, one for each pipe number 0..9. Slot [k][0] holds the outlet field and [k][1] the
	 * inlet field.
	 */
	private void resetSend(){
		itemSend = null ;
		itemSend = new int[10][2] ;
	}

	/**
	 * Codes 59..62 become 8..11 in field[num][25]; drawSend and getWaterSend* switch on that
	 * range. State 6 is set only for those codes. The subtraction runs for every tile.
	 */
	private void addSend( int num ){
		if( isWaterSend(num) ){
			field[num][23] = 6 ;
		}
		field[num][25] = field[num][0] ;
		int temp = 51 ;
		field[num][25] -= temp ;
	}

	private void drawSend( Graphics g, int num ){	//画管头和管口编号
		int item = field[num][25] ;
		int x = getItemX( num ) ;
		int y = getItemY( num ) ;
		int MidX = x + itemLong / 2 ;
		int MidY = y + itemLong / 2 ;
		switch( item ){
		case 8 :
			g.drawImage( img_Begin[1], MidX, MidY, Graphics.VCENTER | Graphics.HCENTER );
			break ;
		case 9 :
			g.drawImage( img_Begin[2], MidX, MidY, Graphics.VCENTER | Graphics.HCENTER );
			break ;
		case 10 :
			g.drawImage( img_Begin[3], MidX, MidY, Graphics.VCENTER | Graphics.HCENTER );
			break ;
		case 11 :
			g.drawImage( img_Begin[4], MidX, MidY, Graphics.VCENTER | Graphics.HCENTER );
			break ;
		}
		// The layer-2 number picks the label. Outlets are coded 63..72 and inlets 90..99, and both
		// reduce to pipe number 0..9. For example, 65 and 92 both give pipe 2.
		int temp = getSendIn(num) ;
		if( temp == 0 ){	//不是入水口，也就是说是出水口
			temp = getSendOut(num) ;
			temp -= 63 ;
		}else{
			temp -= 90 ;
		}
		g.drawImage( img_sendNum[temp], MidX, MidY, Graphics.VCENTER | Graphics.HCENTER );
	}
	/**
	 * Only tiles already marked with state 6 are registered. If two tiles share a pipe number and
	 * end, the later one overwrites the earlier.
	 */
	private void setItemSend( int num ){
		if( isWaterSendItem( num ) == false ){
			return ;
		}
		int send = getSendIn(num) ;
		if( send == 0 ){	//传进来的是出水口
			send = getSendOut(num) ;
			send -= 63 ;
			itemSend[send][0] = num ;
		}else{
			send -= 90 ;
			itemSend[send][1] = num ;
		}
	}

	private boolean isWaterSend( int num ){
		if( field[num][0] <= 62 &&
				field[num][0] >= 59 ){
			return true ;
		}
		return false ;
	}

	private boolean isWaterSendItem( int num ){
		if( field[num][23] == 6 ){
			return true ;
		}
		return false ;
	}

	/**
	 * Layer 2 is optional. With no second layer every lookup reads 0, so no tile is a pipe end or
	 * tunnel.
	 */
	private int getLayer2Num( int i, int j ){
		if( array2 == null ){
			return 0 ;
		}
		return array2[i][j] ;
	}
	private int getLayer2Num( int num ){
		// Field indices are row-major: num = row * fieldWidth + column. For example, with width 8,
		// field 19 is row 2, column 3.
		int i = num / fieldWidth ;
		int j = num % fieldWidth ;
		int temp = getLayer2Num( i, j ) ;
		return temp ;
	}
	private int getSendIn( int num ){	//入水管口
		int i = num / fieldWidth ;
		int j = num % fieldWidth ;
		int temp = getLayer2Num( i, j ) ;
		if( temp >= 90 &&
				temp <= 99 ){
			return temp ;
		}
		return 0 ;
	}
	private int getSendOut( int num ){	//出水管口
		if( num == -1 ){
			return 0 ;
		}
		int i = num / fieldWidth ;
		int j = num % fieldWidth ;
		int temp = getLayer2Num( i, j ) ;
		if( temp >= 63 &&
				temp <= 72 ){
			return temp ;
		}
		return 0 ;
	}
	/**
	 * Pipe-end shapes 8..11 map to directions 4..1. A tile that is not an outlet, or has any other
	 * shape, gives -1.
	 */
	private int getWaterSendIn( int num ){
		if( getSendOut(num) == 0 ){
			return -1 ;
		}
		switch( field[num][25] ){
		case 8 : return 4 ;
		case 9 : return 3 ;
		case 10 : return 2 ;
		case 11 : return 1 ;
		}
		return -1 ;
	}
	private int getWaterSendOut( int num ){
		if( getSendIn(num) == 0 ){
			return -1 ;
		}
		switch( field[num][25] ){
		case 8 : return 4 ;
		case 9 : return 3 ;
		case 10 : return 2 ;
		case 11 : return 1 ;
		}
		return -1 ;
	}

	/**
	 * From an outlet, returns the field of the inlet with the same pipe number. For an inlet or a
	 * non-pipe tile it returns -1. The inlet slot reads 0 if that pipe was never registered.
	 */
	private int getWaterSendNextField( int num ){
		if( isWaterSendItem(num) ){	//是管口
			int temp = getSendIn(num) ;
			if( temp == 0 ){	//不是入口
				temp = getSendOut(num) ;
				temp -= 63 ;
				temp = itemSend[temp][1] ;
				return temp ;
			}
		}
		return -1 ;
	}

	/**
	 * Tunnel codes in layer 2 are 73..76 for one-sided tunnels and 100 for corner tunnels. Any
	 * other value gives 0.
	 */
	private int isTunnel( int i, int j ){
		if( array2 == null ){
			return 0 ;
		}
		int tunnel = array2[i][j] ;
		switch( tunnel ){
		case 73 : return 73 ;
		case 74 : return 74 ;
		case 75 : return 75 ;
		case 76 : return 76 ;
		case 100 : return 100 ;
		}
		return 0 ;
	}
	private boolean isTunnelItem( int num ){	//field[num][35]是地图元素类别
		if( field[num][35] == 3 ){
			return true ;
		}
		return false ;
	}
	private int getTunnelItem( int num ){
		if( field[num][35] != 3 ){
			return 0 ;
		}
		return field[num][54] ;
	}
	private void addTunnel( int num, int tunnel ){
		// Tunnels only sit on border tiles; an inner tile is left unchanged. A tunnel is paired
		// with its opposite border tile, and that tile is given the facing code: 73 pairs with 75
		// and 74 with 76.
		if( isLineStart(num) || isLineEnd(num) || isTop(num) || isButton(num) ) {
			field[num][35] = 3 ;
			field[num][54] = tunnel ;
		}else{
			return ;
		}
		// A corner tunnel opens on each border side the tile touches. Each partner gets a
		// one-sided code unless it is itself a corner tunnel.
		if( tunnel == 100 ){
			int tempTunnel = 0 ;
			int tempNum = 0 ;
			if( isLineStart(num) ){
				tempTunnel = 74 ;
				tempNum = getLinkTunnel(num)[0] ;
				if( getTunnelItem(tempNum) != 100 ){
					field[tempNum][35] = 3 ;
					field[tempNum][54] = tempTunnel ;
				}
			}
			if( isLineEnd(num) ){
				tempTunnel = 76 ;
				tempNum = getLinkTunnel(num)[0] ;
				if( getTunnelItem(tempNum) != 100 ){
					field[tempNum][35] = 3 ;
					field[tempNum][54] = tempTunnel ;
				}
			}
			if( isTop(num) ){
				tempTunnel = 75 ;
				tempNum = getLinkTunnel(num)[1] ;
				if( getTunnelItem(tempNum) != 100 ){
					field[tempNum][35] = 3 ;
					field[tempNum][54] = tempTunnel ;
				}
			}
			if( isButton(num) ){
				tempTunnel = 73 ;
				tempNum = getLinkTunnel(num)[1] ;
				if( getTunnelItem(tempNum) != 100 ){
					field[tempNum][35] = 3 ;
					field[tempNum][54] = tempTunnel ;
				}
			}
		}else{
			int tempTunnel = 0 ;
			switch( tunnel ){
			case 73 : tempTunnel = 75 ; break ;
			case 74 : tempTunnel = 76 ; break ;
			case 75 : tempTunnel = 73 ; break ;
			case 76 : tempTunnel = 74 ; break ;
			}
			int tempNum = getLinkTunnel(num)[0] ;
			field[tempNum][35] = 3 ;
			field[tempNum][54] = tempTunnel ;
		}
		
	}
	/**
	 * The first column and last column of a row are fieldWidth - 1 apart. The top and bottom rows
	 * of a column are (fieldHeight - 1) * fieldWidth apart. For example, with 8 columns and 10
	 * rows, top field 3 links to 75 and row-start field 16 links to 23. The result is {horizontal
	 * partner, vertical partner}. For a one-sided tunnel only slot 0 is used, and a non-tunnel
	 * gives {0, 0}.
	 */
	private int[] getLinkTunnel( int num ){
		int tunnel = field[num][54] ;
		if( tunnel == 100 ){
			int temp1 = fieldWidth - 1 ;
			int temp2 = (fieldHeight - 2) * fieldWidth+
						fieldWidth ;
			if( isLineStart(num) && isTop(num) ){
				return new int[]{ num + temp1, num + temp2 } ;
			}else if( isLineEnd(num) && isTop(num) ){
				return new int[]{ num - temp1, num + temp2 } ;
			}else if( isLineStart(num) && isButton(num) ){
				return new int[]{ num + temp1, num - temp2 } ;
			}else if( isLineEnd(num) && isButton(num) ){
				return new int[]{ num - temp1, num - temp2 } ;
			}
		}
		int temp = 0 ;
		switch( tunnel ){
		case 73 :
		case 75 : 
			temp = (fieldHeight - 2) * fieldWidth +
					fieldWidth ; break ;
		case 74 :
		case 76 :
			temp = fieldWidth - 1 ; break ;
		}
		switch( tunnel ){
		case 73 :
		case 76 :	return new int[]{ num + temp, 0 } ;
		case 74 :
		case 75 :	return new int[]{ num - temp, 0 } ;
		}
		return new int[]{ 0, 0 } ;
	}
	private void drawTunnel( Graphics g, int num ){
		int x = 0 ;
		int y = 0 ;
		int picNum = 0 ;
		// The tunnel mouth is drawn one tile outside the border, on the side the tunnel opens to.
		// A corner tunnel can draw two mouths.
		if( field[num][54] == 100 ){
			if( isTop(num) ){
				x = getItemCenterX(num) ;
				y = getItemCenterY(num) ;
				y -= itemLong ;
				picNum = 0 ;
				g.drawImage(img_tunnel[picNum], x, y, Graphics.VCENTER | Graphics.HCENTER);
			}
			if( isButton(num) ){
				x = getItemCenterX(num) ;
				y = getItemCenterY(num) ;
				y += itemLong ;
				picNum = 2 ;
				g.drawImage(img_tunnel[picNum], x, y, Graphics.VCENTER | Graphics.HCENTER);
			}
			if( isLineStart(num) ){
				x = getItemCenterX(num) ;
				y = getItemCenterY(num) ;
				x -= itemLong ;
				picNum = 3 ;
				g.drawImage(img_tunnel[picNum], x, y, Graphics.VCENTER | Graphics.HCENTER);
			}
			if( isLineEnd(num) ){
				x = getItemCenterX(num) ;
				y = getItemCenterY(num) ;
				x += itemLong ;
				picNum = 1 ;
				g.drawImage(img_tunnel[picNum], x, y, Graphics.VCENTER | Graphics.HCENTER);
			}
		}else{
			x = getItemCenterX(num) ;
			y = getItemCenterY(num) ;
			switch( field[num][54] ){
				case 73 : y -= itemLong ; picNum = 0 ; break ;
				case 74 : x += itemLong ; picNum = 1 ; break ;
				case 75 : y += itemLong ; picNum = 2 ; break ;
				case 76 : x -= itemLong ; picNum = 3 ; break ;
			}
			// Resets the clip because the mouth lies outside the field area and an earlier clip
			// may still be set.
			g.setClip( 0, 0, 240, 320 );
			g.drawImage( img_tunnel[picNum], x, y, Graphics.VCENTER | Graphics.HCENTER );
		}
	}
	private int getItemX( int num ){
		return modX + field[num][1] ;
	}
	private int getItemY( int num ){
		return modY + field[num][2] ;
	}
	private int getItemCenterX( int num ){
		return getItemX(num) + itemLong / 2 ;
	}
	private int getItemCenterY( int num ){
		return getItemY(num) + itemLong / 2 ;
	}
	/**
	 * Empty or inverted ranges draw nothing, because the cover rectangles can come out empty near
	 * the screen edges.
	 */
	private void fillRang( Graphics g, int x1, int y1, int x2, int y2 ){
		if( x2 <= x1 || y2 <= y1 ){
			return ;
		}
		int width = x2 - x1 ;
		int heith = y2 - y1 ;
		g.fillRect(x1, y1, width, heith);
	}
	private void resetFireBall(){
		for( int i = 0 ; i < fireBall.length ; i ++ ){
			// Any non-zero value in slot 0 means live. A target of -1 means none has been chosen
			// yet.
			fireBall[i][0] = 1 ;	//第0位：是否有效；1、2：XY；3、4：目标XY；6：y速度；
			//7到12：拖尾位置；13：目标field
			fireBall[i][13] = -1 ;
		}
	}
	/**
	 * Each fire ball takes a distinct random field, because getRanInField removes every pick from
	 * the pool. The ball starts one image height above the screen, within one tile horizontally of
	 * its target. All three trail points start at the same spot.
	 */
	private int[][] initFireBall(){
		int width = img_bossFire.getWidth() / 4 ;
		int height = img_bossFire.getHeight() ;
		resetFieldNum() ;	//初始化可选的field列表
		for( int i = 0 ; i < fireBall.length ; i ++ ){
			int num = getRanInField() ;
			fireBall[i][13] = num ;
			fireBall[i][3] = getItemX(num) ;
			fireBall[i][4] = getItemY(num) ;
			fireBall[i][1] = mc.RandomXY( 
					fireBall[i][3]-itemLong, fireBall[i][3]+itemLong);
			fireBall[i][2] = -height ;
			fireBall[i][7] = fireBall[i][1] ;
			fireBall[i][8] = -height ;
			fireBall[i][9] = fireBall[i][1] ;
			fireBall[i][10] = -height ;
			fireBall[i][11] = fireBall[i][1] ;
			fireBall[i][12] = -height ;
			// Horizontal drift per step for a 20-step approach, for example (100 - 80) / 20 = 1.
			// fireBallRun moves 2 pixels per step instead.
			fireBall[i][5] = ( fireBall[i][3] - fireBall[i][1] ) / 20 ;
			fireBall[i][6] = mc.RandomXY( 3, 6 ) ;	//随机的y速度
		}
		return fireBall ;
	}
	/**
	 * A hit needs an exact position match, which fireBallRun guarantees by snapping. Marks
	 * field[num][43] and restarts the bomb animation.
	 */
	private boolean isFireOnField( int i ){
		if( fireBall[i][0] == 0 ){
			return false ;
		}
		if( fireBall[i][1] == fireBall[i][3] && 
				fireBall[i][2] == fireBall[i][4] ){
			int num = fireBall[i][13] ;
			field[num][43] = 1 ;
			act_bomb.changeAction(0, 1, true);
			return true ;
		}
		return false ;
	}
	private boolean isAllFireballField(){
		for( int i = 0 ; i < fireBall.length ; i ++ ){
			if( fireBall[i][0] != 0 ){
				return false ;
			}
		}
		return true ;
	}
	private void fireBallRun( int i ){
		if( fireBall[i][0] == 0 ){
			return ;
		}
		int speedx = 2 ;
		int speedy = fireBall[i][6] ;
		if( fireBall[i][1] < fireBall[i][3] ){
			fireBall[i][1] += speedx ;
		}else if( fireBall[i][1] > fireBall[i][3] ){
			fireBall[i][1] -= speedx ;
		}
		// Snapping stops the ball from overshooting and bouncing around its target when the
		// remaining distance is smaller than one step.
		if( Math.abs(fireBall[i][3] - fireBall[i][1]) <= speedx ){
			fireBall[i][1] = fireBall[i][3] ;
		}
		if( fireBall[i][2] < fireBall[i][4] ){
			fireBall[i][2] += speedy ;
		}else if( fireBall[i][2] > fireBall[i][4] ){
			fireBall[i][2] -= speedy ;
		}
		if( Math.abs(fireBall[i][4] - fireBall[i][2]) <= speedy ){
			fireBall[i][2] = fireBall[i][4] ;
		}
	}
	private void fireBallChange( int i ){
		// A coordinate equal to -height marks a trail point that has not left the start yet; such
		// points are not shifted.
		int pos = -img_bossFire.getHeight() ;
		if( mc.index % 4 == 0 ){
			// Shifts the oldest point first so each point copies its neighbour before that
			// neighbour is overwritten. This happens once every 4 frames.
			if( fireBall[i][10] != pos ){
				fireBall[i][11] = fireBall[i][7] ;
				fireBall[i][12] = fireBall[i][8] ;
			}
			if( fireBall[i][8] != pos ){
				fireBall[i][9] = fireBall[i][7] ;
				fireBall[i][10] = fireBall[i][8] ;
			}
			if( fireBall[i][2] != pos ){
				fireBall[i][7] = fireBall[i][1] ;
				fireBall[i][8] = fireBall[i][2] ;
			}
		}
		

	}
	/**
	 * Moves and tests each live ball, and kills it on impact so it stops updating and drawing.
	 */
	private void upDataFireball(){
		for( int i = 0 ; i < fireBall.length ; i ++ ){
			if( fireBall[i][0] != 0 ){
				fireBallChange(i) ;
				fireBallRun(i) ;
				if( isFireOnField(i) ){
					fireBall[i][0] = 0 ;
				}
			}			
		}
	}
	/**
	 * The image is a strip of 4 frames. Clipping to one frame-width and shifting left by j * width
	 * shows frame j at trail point j. The trail is drawn oldest first so the head, frame 0, lies
	 * on top.
	 */
	private void drawFireBall( Graphics g, int i ){
		int width = img_bossFire.getWidth() / 4 ;
		int height = img_bossFire.getHeight() ;
		for( int j = 2 ; j > -1 ; j -- ){
			g.setClip( fireBall[i][7+2*j], fireBall[i][8+2*j], width, height );
			g.drawImage( img_bossFire, fireBall[i][7+2*j] - j * width, fireBall[i][8+2*j], 0 ); 
		}
		g.setClip( fireBall[i][1], fireBall[i][2], width, height );
		g.drawImage( img_bossFire, fireBall[i][1], fireBall[i][2], 0 ); 
	}
	private void drawAllFireBall( Graphics g ){
		for( int i = 0 ; i < fireBall.length ; i ++ ){
			if( fireBall[i][0] != 0 ){
				drawFireBall( g, i );
			}
		}
	}
	/**
	 * Paints the magic image and fills black everywhere else below the top UI bar, leaving only
	 * the target area visible.
	 */
	private void drawUnProw( Graphics g, int num ){	//画蓄力动画并覆盖四周
		int x = getItemCenterX(num) ;	//中心X
		int y = getItemCenterY(num) ;
		x -= img_bossMagic.getWidth() / 2 ;	//计算左上顶点X和Y
		y -= img_bossMagic.getHeight() / 2 ;
		g.setColor( 0 );
		int tempY = 80 - itemLong*3/2 - 4 + img_ui[1].getHeight() ;
		g.setClip( 0, tempY, 240, 320 );
		g.drawImage( img_bossMagic, x, y, 0 );
		fillRang( g, 0, tempY, 240, y );	//盖住上半边
		fillRang( g, 0, y + img_bossMagic.getHeight(), 240, 320 );	//下半边
		fillRang( g, 0, y, x, y + img_bossMagic.getHeight() );	//左半边
		fillRang( g, x + img_bossMagic.getWidth(), y, 240, 320 );	//右半边
		g.setClip( 0, 0, 240, 320 );
	}
	private void initBossY(){
		bossY = (320 - img_bossAttack.getHeight()) / 2 ;
	}
	private void initBossX( int pos ){
		switch( pos ){
		case 1 :
			bossX = 240 ; break ;
		case 2 :
			bossX = (240 - img_bossAttack.getWidth()) / 2 ; break ;
		}
	}
	private void initBossXT( int pos ){
		switch( pos ){
		case 1 :
			bossXT = (240 - img_bossAttack.getWidth()) / 2 ; break ;
		case 2 :
			bossXT = - img_bossAttack.getWidth() ; break ;
		}
	}
	/**
	 * Closes half the remaining distance each frame. Integer division stops it one pixel short
	 * when the gap is odd, for example a gap of 1 gives 0.
	 */
	private void bossMove(){
		bossX += ( bossXT - bossX ) / 2 ;
	}
	private void startBossShow( int pos ){
		isShowBoss = true ;
		initBossX( pos );
		initBossXT( pos );
	}
	private void endBossShow(){
		isShowBoss = false ;
	}
	private void resetBoss(){
		index_boss = 0 ;
		index_attack = 0 ;
	}
	private void drawBossAttack( Graphics g ){
		act_bossAttack.drawFrame(g, attackX, attackY, index_attack);
	}
	/**
	 * Refills the pool with every field index, in order, ready for random picks without repeats.
	 */
	private void resetFieldNum(){
		for( int i = 0 ; i < fieldNum.length ; i ++ ){
			fieldNum[i] = i ;
		}
		cursorField = fieldNum.length ;
	}
	/**
	 * Removes the entry at position num by shifting later entries left, so the pool keeps no gaps.
	 */
	private void delNumInField( int num ){	//把field集合的元素去掉一个值
		if( num >= 0 && num <= cursorField ){
			for( int i = num + 1 ; i < cursorField ; i ++ ){
				fieldNum[i-1] = fieldNum[i] ;
			}
			cursorField -- ;
		}
	}
	private int getNumInField( int num ){
		if( num >= 0 && num <= cursorField ){
			int temp = fieldNum[num] ;
			delNumInField(num) ;		//去掉这个值
			return temp ;
		}
		return -1 ;
	}
	private int getRanInField(){
		// The pool must not be empty; the range is 0 to cursorField - 1.
		int num = mc.RandomXY( 0, cursorField - 1 ) ;	//0到字段长度-1的随即数得到
		return getNumInField(num) ;	//返回此元素，并且去掉它
	}
	private void initAttackHand(){
		attackX = 120 ;
		attackY = 340 ;
	}
	private void initAttackTHand( int pos, int num ){
		if( pos == 1 ){
			attackTX = 120 ;
			attackTY = 160 ;
		}else if( pos == 2 ){
			attackTX = getItemCenterX(num) ;
			attackTY = getItemCenterY(num) ;
		}
	}
	/**
	 * Eases the hand toward its target by half the gap each frame, like bossMove.
	 */
	private void moveHand(){
		attackX += ( attackTX - attackX ) / 2 ;
		attackY += ( attackTY - attackY ) / 2 ;
	}
	private boolean isSpring( int num ){
		if( field[num][36] > 0 ){
			return true ;
		}
		return false ;
	}
	private void drawBroker( Graphics g, int num ){
		int x = getItemCenterX(num) ;
		int y = getItemCenterY(num) - 2 ;
		// Blinks the broken marker: it is shown for 8 of every 10 frames.
		if( mc.index % 10 < 8 ){
			g.drawImage(img_broken[0], x, y, Graphics.VCENTER | Graphics.HCENTER);
		}
	}
}
