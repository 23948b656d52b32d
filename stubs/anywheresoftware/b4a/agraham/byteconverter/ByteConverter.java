// Stand-in for the ByteConverter library: hex text to bytes, bytes to big-endian ints.
package anywheresoftware.b4a.agraham.byteconverter;

public class ByteConverter {
	public byte[] HexToBytes(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	public int[] IntsFromBytes(byte[] bytes) {
		java.nio.IntBuffer ints = java.nio.ByteBuffer.wrap(bytes).asIntBuffer();
		int[] out = new int[ints.remaining()];
		ints.get(out);
		return out;
	}
}
