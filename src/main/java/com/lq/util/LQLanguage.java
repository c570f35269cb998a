/*
 * Loads a string table resource made of a short count followed by readUTF strings, read until the
 * end of the stream.
 */
package com.lq.util;

import java.io.DataInputStream;
import java.io.EOFException;

public class LQLanguage
{
	public LQLanguage()
	{
	}

	public String[] load( String resFileName )
	{
		String data[] = null;
		DataInputStream dis = null;
		try
		{
			dis = new DataInputStream(
				getClass().getResourceAsStream(resFileName) );
			// Fewer strings than the count leave trailing nulls; more strings raise an exception,
			// and any exception returns null.
			int strNum = dis.readShort();
			data = new String[strNum];
			int count = 0;
			String str = null;
			for( ; ; )
			{
				try
				{
					str = dis.readUTF();
					data[count++] = str;
					System.out.println("Line "+(count-1)+": "+str);
				}
				catch( EOFException ex ) {
					break;
				}
			}
			dis.close();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			try { if(dis != null) dis.close(); } catch (Exception ex1) {}
			return null;
		}
		return data;
	}
}
