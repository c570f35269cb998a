/*
 * Static helpers for CRC-32 checksums, recoloring a PNG palette in place, reading resources and
 * record stores, splitting text tables into lines, table-based integer trigonometry and string
 * formatting. changePNGPalette relies on getCRC32 to rewrite the chunk checksum its edits
 * invalidate, and store writes the single record that load reads back.
 */
package com.lq.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class LQFunctions
{
/// CRC32 default table
	private static int crc_table[] = null;

/////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	*            CRC32 algorithm implementation
	*/
///////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static long getCRC32(byte[] buf, int off, int len)
	{
		// Builds the standard reflected CRC-32 table (polynomial 0xEDB88320) once into the static
		// crc_table, then folds len bytes from off through it with an all-ones preset and a final
		// inversion; the mask returns the unsigned 32-bit value, never a negative long.
		int c, n, k;
		if( crc_table == null ) {
			crc_table = new int[256];
			for (n = 0; n < 256; n++)
			{
				c = n;
				for (k = 8; --k >= 0; )
				{
					if ((c & 1) != 0)
					{
						c = 0xedb88320 ^ (c >>> 1);
					}
					else
					{
						c = c >>> 1;
					}
				}
				crc_table[n] = c;
			}
		}
		int crc = 0;
		c = ~crc;
		for( ; --len >= 0; )
		{
			c = crc_table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);
		}
		crc = ~c;
		return ( crc & 0xFFFFFFFFL );
	}

	/**
	 * Gives the same result as the cached overload over the whole array, but rebuilds a local
	 * table on every call.
	 */
	public static long getCRC32(byte[] buf)
	{
		int off = 0;
		int len = buf.length;
		int c, n, k;
		int[] crc_table = new int[256];
		for (n = 0; n < 256; n++)
		{
			c = n;
			for (k = 8; --k >= 0; )
			{
				if ((c & 1) != 0)
				{
					c = 0xedb88320 ^ (c >>> 1);
				}
				else
				{
					c = c >>> 1;
				}
			}
			crc_table[n] = c;
		}
		int crc = 0;
		c = ~crc;
		for ( ; --len >= 0; )
		{
			c = crc_table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);
		}
		crc = ~c;
		return ( crc & 0xFFFFFFFFL );
	}

	/**
	 * getBytes uses the platform default charset, so the checksum of non-ASCII text can differ
	 * between devices.
	 */
	public static long getCRC32(String text)
	{
		return getCRC32(text.getBytes());
	}
/////////////////////////////////////////////////////////////////////////////////////////////////////
	public static boolean changePNGPalette(byte[] data, short[][] colors)
{
	// Skips the 8-byte PNG signature, then walks chunks made of a 4-byte big-endian length, a
	// 4-byte type, the data and a 4-byte CRC, so a non-matching chunk advances by length + 12.
	// Each colors row is (index, red, green, blue), written 3 bytes per entry into the PLTE data:
	// index 2 goes to offsets 6 to 8 of the data. Returns false when no PLTE chunk is met.
	int readPoint = 8, length;
	// Loop until find the PLTE chunk
	while(readPoint < data.length)
	{
		length =        (((short)data[readPoint+0]) << 24) +
			+ ((((short)data[readPoint+1]) & 0xff) << 16)
			+ ((((short)data[readPoint+2]) & 0xff) << 8)
			+ (((short)data[readPoint+3]) & 0xff);
		// Store colors in PLTE
		if( data[readPoint+4] == (byte)'P' &&
				data[readPoint+5] == (byte)'L' &&
				data[readPoint+6] == (byte)'T' &&
				data[readPoint+7] == (byte)'E'
		)
		{
			readPoint += 8;
			int writePoint = readPoint;
			for( int i = 0; i < colors.length; i++)
			{
				// Insert the colors in the palette
				writePoint = readPoint + ( ((int)colors[i][0]) *3);
				data[writePoint +0] = (byte)colors[i][1];
				data[writePoint +1] = (byte)colors[i][2];
				data[writePoint +2] = (byte)colors[i][3];
			}
			// The PNG CRC covers the type and data but not the length, so it starts 4 bytes before
			// the data and spans length + 4 bytes; without this rewrite, decoders reject the
			// edited chunk.
			long crc = LQFunctions.getCRC32(data, readPoint - 4, length + 4);
			readPoint += length;
			data[readPoint] = (byte)((crc & 0xFF000000L) >> 24);
			data[readPoint +1] = (byte)((crc & 0xFF0000L) >> 16);
			data[readPoint +2] = (byte)((crc & 0xFFF00L) >> 8);
			data[readPoint +3] = (byte)(crc & 0xFFL);
			return true;
		}
		readPoint += 8 + length + 4;
	}
	return false;
}
	/**
	* Changes the Palette in the PNG specified
	*
	* @param data Array of bytes containing the PNG
	* @param colors Array of colors packed as (palette index, red, green, blue)
	* @return true when ok, false when no palette chunk is found
	*/
	public static boolean changePNGPalette(byte[] data, int[] colors)
{
	// Unpacks each int as 0xIIRRGGBB: 0x02FF8000 becomes index 2, red 255, green 128, blue 0.
	short[][] colorData = new short[colors.length][4];

	for(int j = 0; j < colors.length; j++ )
	{
		int color = colors[j];
		colorData[j][0] = (short)((color >> 24) & 0xFF); // Palette index
		colorData[j][1] = (short)((color >> 16) & 0xFF); // Red
		colorData[j][2] = (short)((color >> 8) & 0xFF); // Green
		colorData[j][3] = (short)(color & 0xFF); // Blue
	}
	// Process with default implementation
	return changePNGPalette(data, colorData);
}
	/*
	将资源文件内容读完，放到Byte数组里头返回
	文件的大小可以不定
	*/
	public static byte[] getResourceAsByteArray(String file)
	{
		// Copies the resource in 64-byte reads until read returns -1; any exception gives null
		// instead of propagating.
		byte[] buffer = new byte[64];
		byte[] data;
		int length;
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataInputStream dis = new DataInputStream(baos.getClass().getResourceAsStream(file));
			while ((length = dis.read(buffer)) != -1)
			{
				baos.write(buffer, 0, length);
			}
			data = baos.toByteArray();
			dis.close();
			baos.close();
			return data;
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public static DataInputStream getResourceAsStream(String file)
	{
		
		try
		{
			return new DataInputStream(file.getClass() .getResourceAsStream(file));
		}
		catch (Exception e)
		{
			return null;
		}
	}
	

////////////////////////////////////////////////////////////////////
	public static final int seno[] =
		{
			0,175,349,523,698,872,1045,1219,
			1392,1564,1736,1908,2079,2250,2419,2588,2756,2924,3090,3256,
			3420,3584,3746,3907,4067,4226,4384,4540,4695,4848,5000,5150,
			5299,5446,5592,5736,5878,6018,6157,6293,6428,6561,
			6691,6820,6947,7071,7193,7314,7431,7547,7660,7771,
			7880,7986,8090,8192,8290,8387,8480,8572,8660,8746,
			8829,8910,8988,9063,9135,9205,9272,9336,9397,
			9455,9511,9563,9613,9659,9703,9744,9781,9816,9848,9877,
			9903,9925,9945,9962,9976,9986,9994,9998,10000
		};

	/**
	 * The seno table has 91 entries for degrees 0 to 90, rising from 0 to 10000. The angle is made
	 * positive, reduced below 360 and folded by quadrant: seno(150) reads seno[30] = 5000,
	 * seno(210) gives -5000, and seno(-30) equals seno(30).
	 */
	public static int seno(int g)
	{
		g = Math.abs(g);
		if (g >= 360)g %= 360;
		if (g <= 90)return seno[g];
		else
		if (g > 90 && g <= 180){return seno[90-(g-90)];}
		else
		if (g > 180 && g <= 270){return -seno[g-180];}
		else
		{return -seno[360-g];}
	}

	/**
	 * Shifts the angle per quadrant and calls seno, on the same 10000 scale: coseno(0) = seno(90)
	 * = 10000, and coseno(120) = -seno(30) = -5000.
	 */
	public static int coseno(int g)
	{
		g = Math.abs(g);
		if (g >= 360)g %= 360;
		if (g <= 90){return seno(90-g);}
		else
		if (g > 90 && g <= 180){return -seno(g-90);}
		else
		if (g > 180 && g <= 270){return seno(270-(g-180));}
		else
		{return -seno(360-(g-270));}
	}

  /**
   * Integer division truncates the ratio: tangente(45) is 7071 / 7071 = 1, and tangente(30) is
   * 5000 / 8660 = 0.
   */
  public static int tangente(int g)
	{
		return seno(g)/coseno(g);
	}

	private static final int CHARACTER_ENTER = 0xFFFD;


	
	/**
	 * The array gets one entry per '\n' plus one, so text ending in a newline yields an empty last
	 * entry. A line ending in '\r' also skips the byte after it, which covers \r\n text:
	 * "ab\r\ncd" yields "ab" and "cd".
	 */
	public static final String[] loadLang(String file)
	{
		byte[] data = getResourceAsByteArray(file);
		int numLines = 1;
		for (int i = 0; i < data.length; i++)
		{
			if (data[i] == '\n')
			{
				numLines++;
			}
		}
		String[] lang = new String[numLines];
		int indexStart = 0;
		int i, index;

		for (i = 0; i < numLines; i++)
		{
			index = indexStart;
			while (index < data.length && data[index] != '\n' && data[index] != '\r')
			{
				if ((data[index] & 0xff) == CHARACTER_ENTER)
				{
					data[index] = '\n';
				}
				index++;
			}
			lang[i] = new String(data, indexStart, index - indexStart);
			//eliminacio de "\r"
			indexStart += index - indexStart + 1;
			if (index < data.length && data[index] == '\r')
			{
				indexStart++;
			}
		}
		return lang;
	}
	
	/**
	 * Reads numLines readUTF strings and turns each U+FFFD into a line break; after an
	 * IOException, the remaining entries stay null.
	 */
	public static final String[] loadLangUnicode(DataInputStream dis,int numLines){
	
		String[] lang = new String[numLines];
	String s;	
	try
	{
		for (int i = 0; i < numLines; i++)
		{
			s=dis.readUTF();	
			s=replace(s,"\uFFFD","\n");
			lang[i]=s;
		}
		dis.close();
	}
	catch (IOException ioe)
	{
		ioe.printStackTrace();
	}
	
	return lang;
		
	}

	/**
	 * Lines end at '\n' or '\r', and a '\r' consumes one more byte. At the end of the stream the
	 * partial line is kept and any later entries become empty strings; other IOExceptions leave
	 * that entry null.
	 */
	public static final String[] loadLang(DataInputStream dis, int numLines)
	{
		String[] lang = new String[numLines];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte b = 0;
		for (int i = 0; i < numLines; i++)
		{
			baos.reset();
			try
			{
				b = dis.readByte();
				while (b != '\n' && b != '\r')
				{
					if ((b & 0xff) == CHARACTER_ENTER)
					{
						b = '\n';
					}
					baos.write(b);
					b = (byte) dis.readUnsignedByte();
				}
				lang[i] = new String(baos.toByteArray(), 0, baos.size());
				if (b == '\r')
				{
					b = dis.readByte();
				}
			}
			catch (EOFException eofe)
			{
				lang[i] = new String(baos.toByteArray(), 0, baos.size());
			}
			catch (IOException ioe)
			{}
		}
		return lang;
	}
	
	/**
	 * Creates the store if it is absent and empties it record by record; the store itself remains,
	 * and errors are ignored.
	 */
	public static void deleteRecordStore(String recordStoreName)
		{
			try
			{
				RecordStore db= RecordStore.openRecordStore(recordStoreName, true);
				RecordEnumeration re= db.enumerateRecords(null, null, false);
				while (re.hasNextElement()){
					db.deleteRecord(re.nextRecordId());
				}
				db.closeRecordStore();
			}
			catch(Exception e)
			{}
			
		}
		
		/**
		 * Leaves exactly one record holding the stream's bytes, then closes the stream; errors are
		 * only printed.
		 */
		public static void store(String recordStoreName, ByteArrayOutputStream baos)
		{
			try
			{
			  RecordStore db=RecordStore.openRecordStore(recordStoreName, true);
			  RecordEnumeration re= db.enumerateRecords(null, null, false);
			  while (re.hasNextElement()){
					db.deleteRecord(re.nextRecordId());
				}
				byte[] b = baos.toByteArray();
				db.addRecord(b, 0, b.length);
				db.closeRecordStore();
				baos.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}	
		}
		/**
		 * Returns a stream over the first enumerated record, or null if the store is missing or
		 * empty, or if any step fails.
		 */
		public static DataInputStream load(String recordStoreName)
		{
			try
			{
				 RecordStore db=RecordStore.openRecordStore(recordStoreName, false);
				 RecordEnumeration re=db.enumerateRecords(null, null, false);
				 ByteArrayInputStream bais=new ByteArrayInputStream(re.nextRecord());
				 return new DataInputStream(bais);
			}
			catch(Exception e)
			{
				return null;
			}
		}
		/**
		 * For example, 125000 ms becomes 2 min 5 s, giving "02:05"; minutes are not capped, so
		 * 6000000 gives "100:00".
		 */
		public static String getTimeText(long time)
		{
			StringBuffer sb = new StringBuffer();
			time /= 1000;
			int min = (int) time / 60;
			if (min < 10)
			{
				sb.append("0");
			}
			sb.append(min);
			sb.append(':');
			int sec = (int) time - (min * 60);
			if (sec < 10)
			{
				sb.append("0");
			}
			sb.append(sec);
			return sb.toString();
		}

		/**
		 * An empty tag would match at index 0 forever, hence the early returns. Each match appends
		 * the prefix plus the replacement and then drops the text through the match: "a-b-c" with
		 * "-" replaced by "+" gives "a+b+c".
		 */
		public static String replace(String text, String tagSearch, String tagReplace)
		{
			if (text.length() == 0)
			{
				return text;
			}
		  int searchLength = tagSearch.length();
			if (searchLength == 0)
			{
				return text;
			}
		  StringBuffer result = new StringBuffer();
			int index = text.indexOf(tagSearch);
			while (index != -1)
			{
				if (index != 0)
				{
					result.append(text.substring(0, (index - searchLength + tagSearch.length())) + tagReplace);
				}
				else
				{
					result.append(tagReplace);
				}
				text = text.substring(index + searchLength);
				index = text.indexOf(tagSearch);
			}
			// Append the remaining text
			result.append(text);
			return result.toString();
		}
}
