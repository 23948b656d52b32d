// Stand-in for the DateUtils library: only its process globals are asked for.
package b4a.example;

public class dateutils {
	public static String _process_globals() throws Exception {
		return "";
	}
}
