/*
 * Declares one static method that only returns an empty string.
 */
package it.meldanex.rgi;

public class starter {
public static String  _process_globals() throws Exception{
return "";
}
}
