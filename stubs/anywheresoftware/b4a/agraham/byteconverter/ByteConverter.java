// Stand-in for the ByteConverter library: the conversions that the program calls.
package anywheresoftware.b4a.agraham.byteconverter;

import java.io.UnsupportedEncodingException;
import java.util.HexFormat;

public class ByteConverter {
	public String StringFromBytes(byte[] data, String encoding) throws UnsupportedEncodingException {
		return new String(data, encoding);
	}

	public byte[] StringToBytes(String s, String encoding) throws UnsupportedEncodingException {
		return s.getBytes(encoding);
	}

	public byte[] HexToBytes(String hex) {
		return HexFormat.of().parseHex(hex);
	}
}
