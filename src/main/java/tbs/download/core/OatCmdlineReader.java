package tbs.download.core;

import tbs.download.utils.BinaryFileReader;

import java.io.IOException;
import java.util.UnknownFormatConversionException;

public class OatCmdlineReader
{
	public static int bufferSize = 16;
	public static char[] buffer = new char[bufferSize];
	public static long headerOffset = 4096L;

	public static String cmdlineKey = "dex2oat-cmdline";

	public OatCmdlineReader()
	{
	}

	// Reads the dex2oat command line from the key-value store of an OAT file header
	public static String readDex2oatCmdline(String oatFileName) throws IOException
	{
		BinaryFileReader reader = new BinaryFileReader(oatFileName);

		// ELF identification byte 5 is 1 for little-endian data
		reader.readChars(buffer);
		reader.littleEndian = buffer[5] == '\u0001';

		reader.file.seek(headerOffset);

		char[] magic = new char[4];
		char[] version = new char[4];
		reader.readChars(magic);
		if (magic[0] != 'o' || magic[1] != 'a' || magic[2] != 't') {
			throw new UnknownFormatConversionException(String.format("Invalid art magic %c%c%c", magic[0], magic[1], magic[2]));
		}
		//check oat version
		reader.readChars(version);

		reader.readInt();
		reader.readInt();
		reader.readInt();
		reader.readInt();
		reader.readInt();
		reader.readInt();
		reader.readInt();
		reader.readInt();
		// older header versions carry three more fields
		if(version[1] <= '4') {
			reader.readInt();
			reader.readInt();
			reader.readInt();
		}

		reader.readInt();
		reader.readInt();
		reader.readInt();
		reader.readInt();
		reader.readInt();
		reader.readInt();
		reader.readInt();

		char[] key_value_store = new char[reader.readInt()];
		reader.readChars(key_value_store);

		String[] kv = new String(key_value_store).split(new String("\0"));
		for (int i = 0; i + 1 < kv.length; ) {
			String key = kv[i++];
			String value = kv[i++];
			if (key.equals(cmdlineKey)) {
				return value;
			}
		}

		return "";
	}
}
