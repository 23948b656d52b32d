// Stand-in for the B4A runtime's string utilities.
package anywheresoftware.b4a.objects;

public class StringUtils {
	public String EncodeBase64(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
