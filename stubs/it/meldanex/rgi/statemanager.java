// Stand-in for the StateManager library module: only its process globals are asked for.
package it.meldanex.rgi;

public class statemanager {
	public static String _process_globals() throws Exception {
		return "";
	}
}
