/*
 * Loads a set of animations with their images, plus groups of timed "units", from a binary
 * resource, and draws one group at a given frame number. Each unit is stored as six consecutive
 * ints in its group's row of m_unit and two booleans in m_flip, so both arrays are indexed by the
 * same unit number. read, which the constructor calls, must fill these arrays before draw is used;
 * realize drops them again. draw calls drawunit for every unit of the group, and each unit finds
 * its own action entry from the elapsed frame.
 */
package animation;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GroupAnimation
{
    /**
     * Each unit takes six ints in its group's row; the ANIMID..POSY constants below are offsets
     * inside that block.
     */
    static final int EXTEND_PER_UNIT =6;
    /**
     * Each unit has two flip flags, at index*2 and index*2+1, which are passed to Animation.draw
     * in that order.
     */
    static final int EXTEND_PER_FLIP =2;

    static final int ANIMID=0;
    static final int ACTID=1;
    static final int BEGIN=2;
    static final int LOOP=3;
    static final int POSX=4;
    static final int POSY=5;

    Animation[] m_anims;
    int[/*group*/][/*unit*/] m_unit;
    boolean[/*group*/][/*unit*/] m_flip;
    /**
     * Drops every loaded array; a later draw hits a NullPointerException, which draw catches, and
     * then it returns true.
     */
    public void realize()
    {
        m_anims=null;
        m_unit=null;
        m_flip=null;
    }
    /**
     * Reads an int length and then that many two-byte chars; a length of zero or less gives an
     * empty string.
     */
    public static String readString( DataInputStream fp ) throws IOException    
    {
        StringBuffer tmp=new StringBuffer(20);
        int len=fp.readInt();
        if( len>0 )
        {
            for( int i=0;i<len;i++ )
            {
                tmp.append( fp.readChar() );
            }

        }
        return new String(tmp);

    }
    /**
     * Any load failure is printed and swallowed, so the fields can be left null or only partly
     * filled.
     */
    public GroupAnimation( String animFile )
    {

        try
        {
            DataInputStream is=new DataInputStream( this.getClass().getResourceAsStream( animFile ));
            read( is );
            is.close();
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Format: two unsigned shorts that are skipped, an int animation count, and for each animation
     * a data path and an image path; then an int group count, and for each group a unit count n
     * followed by 6n ints and 2n booleans.
     */
    public void read( DataInputStream input ) throws Exception
    {
        input.readUnsignedShort();
        input.readUnsignedShort();
        int sz=input.readInt();
        m_anims=new Animation[sz];
        int i=0;
        for( i=0;i<sz;i++ )
        {
            String animpath=readString( input );
            String imgpath=readString( input );
            m_anims[i]=new Animation();
            // The animation data is looked up through the String class's resource loader, not
            // through this class.
            DataInputStream is=new DataInputStream( animpath.getClass().getResourceAsStream( animpath ));
            m_anims[i].loadAnimation( is );
            is.close();
            Image ima=Image.createImage( imgpath );
            // The image and its size are stored on the Animation for use by its own draw.
            m_anims[i].s_images=ima;
            m_anims[i].simaWidth=ima.getWidth();
            m_anims[i].simaHeight=ima.getHeight();
        }
        sz=input.readInt();
        m_unit=new int[sz][];
        m_flip=new boolean[sz][];
        for( i=0;i<m_unit.length;i++ )
        {
            sz=input.readInt();
            // For example, a group with 3 units reads 18 ints and then 6 booleans.
            m_unit[i]=new int[sz*EXTEND_PER_UNIT];
            m_flip[i]=new boolean[sz*EXTEND_PER_FLIP];
            int j=0;
            for( j=0;j<m_unit[i].length;j++ )
            {
                m_unit[i][j]=input.readInt();
            }

            for( j=0;j<m_flip[i].length;j++ )
            {
                m_flip[i][j]=input.readBoolean();
            }
        }
    }
    /**
     * Returns true only when every unit reports that it has finished, and false if any unit has
     * not started or is still playing. A bad group index prints and returns true. An exception is
     * printed, and end keeps whatever value it had at that point.
     */
    public boolean draw( Graphics g, int group, int x, int y,
            int frame )
    {
        boolean end=true;
        try
        {
            if( group<0 || group>=m_unit.length )
            {
                System.err.println( "no group" );
                return true;
            }

            int unitlen=m_unit[group].length/EXTEND_PER_UNIT;
            for( int i=0;i<unitlen;i++ )
            {
                // The loop does not stop at the first unfinished unit, so every unit is drawn on
                // every call.
                if( !drawunit( g, group, i, x, y, frame ) )
                {
                    end=false;
                }
            }

        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return end;
    }
    /**
     * Returns false before the unit's start frame. Returns true for bad indices or a zero total
     * duration, so such units count as finished. Otherwise it draws the current action frame and
     * returns the result of the end-of-play check.
     */
    public boolean drawunit( Graphics g, int group, int index, int x, int y,
            int frame ) throws Exception
    {
        int[] curunit=m_unit[group];
        int iunit=index*EXTEND_PER_UNIT;
        if( frame<curunit[iunit+BEGIN] )
        {
            return false;
        }
        // The upper bound for ACTID can only be checked after the Animation has been chosen, which
        // happens below.
        if( (curunit[iunit+ANIMID]<0) || (curunit[iunit+ACTID]<0) ||
                (curunit[iunit+ANIMID]>=m_anims.length) )
        {
            System.err.println( "no anim" );
            return true;
        }
        Animation ani=m_anims[curunit[iunit+ANIMID]];
        if( curunit[iunit+ACTID]>=ani.m_nFrames.length )
        {
            System.err.println( "no act" );
            return true;
        }
        // The frame is now relative to the unit's start.
        frame-=curunit[iunit+BEGIN];
        int duration=0;
        short[] act=ani.m_actions[curunit[iunit+ACTID]];
        // The action array holds Animation.EXTEND_PER_ACTION shorts per entry; the sum of the
        // entry durations gives the length of one pass.
        int actsz=act.length/Animation.EXTEND_PER_ACTION;
        for( int i=0;i<actsz;i++ )
        {
            duration+=ani.durframe( curunit[iunit+ACTID], i );
        }
        if( duration<1 )
        {
            System.err.println( "no dur" );
            return true;
        }
        // For example, duration 10 and LOOP 3 give alldur 30, so relative frame 30 or later
        // returns true without drawing. A LOOP of 0 or less makes every started frame return true
        // at once.
        int alldur=curunit[iunit+LOOP]*duration;
        if( frame>=alldur )
        {
            return true;
        }
        // Wraps into a single pass: frame 25 with duration 10 becomes 5, and exactly 10 becomes 0.
        // Frames below duration are left as they are.
        if( frame>duration )
        {
            frame%=duration;
        }else if( frame==duration )
        {
            frame=0;
        }
        int iflip=index<<1;
        duration=0;
        // Walks the cumulative durations. With entries lasting 4 and 6, frame 5 passes the first
        // entry (5 is not below 4) and draws the second (5 is below 10).
        for( int i=0;i<actsz;i++ )
        {
            duration+=ani.durframe( curunit[iunit+ACTID], i );
            if( frame<duration )
            {
                ani.draw( g, x+curunit[iunit+POSX], y+curunit[iunit+POSY],
                        m_flip[group][iflip], m_flip[group][iflip+1],
                        ani.getFrame( curunit[iunit+ACTID], i ) );
                break;
            }
        }
        // frame is the wrapped position here, so this is true on the last frame only when LOOP is
        // 1. With more loops the unit first reports true from the alldur check above, once the
        // relative frame reaches alldur.
        return (frame+1)>=alldur;
    }
}
