package tbs.download.utils;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads an OAT file's header: bytes as chars and 4-byte ints in the file's byte order.
 */
public class BinaryFileReader
{
	public RandomAccessFile file;
	public boolean littleEndian;

	public BinaryFileReader(String fileName) throws IOException
	{
		file = new RandomAccessFile(fileName, "r");
	}

	public void readChars(char[] chars) throws IOException
	{
		byte[] bytes = new byte[chars.length];
		file.readFully(bytes);
		for (int i = 0; i < bytes.length; i++) {
			// The mask maps each byte to a char from 0 to 255; without it, bytes 0x80 to 0xff
			// would sign-extend into U+FF80 to U+FFFF.
			chars[i] = (char) (bytes[i] & 0xff);
		}
	}

	public int readInt() throws IOException
	{
		int value = file.readInt();
		// RandomAccessFile reads big-endian, so a little-endian file's bytes are swapped: 01 00 00
		// 00 then reads as 1.
		return littleEndian ? Integer.reverseBytes(value) : value;
	}
}
