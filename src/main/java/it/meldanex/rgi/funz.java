/*
 * Static helpers that read and write the app's database through the shared connection
 * main._sqlconnection, copy and delete folder trees, and clean up text, dates and numbers. The
 * methods do not depend on each other, and most take the BA only to record an exception they
 * caught. Some leave the global DateTime date format changed after they return: _normalizedate
 * leaves it as dd/MM/yyyy and _markmessageread as dd/MM/yyyy HH:mm, so later date parsing or
 * formatting elsewhere uses that pattern. _sincronizzaticket reads the list of the current
 * ticketnuovo screen, so it only works while that screen's list is filled.
 */
package it.meldanex.rgi;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class funz {
public static Object getObject() {
		// A code module has no instance, so this always throws.
		throw new RuntimeException("Code module does not support this method.");
}
// Balance (income minus expenses) of the PrimaNota entries up to the given date
public static double  _getbalanceuntil(BA ba,long _atdate) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _curs = null;
double _ret = 0;
_curs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The date is placed into the SQL as a number and the comparison is inclusive, so entries dated
// exactly _atdate count. For example, entrata summing to 500 and uscita to 120 gives 380.
_curs.setObject(main._sqlconnection.ExecQuery(("select sum (PrimaNota.entrata) as valIn,sum(Primanota.uscita) as valOut from primanota where data<="+BA.NumberToString(_atdate)+"")));
_ret = 0;
if (_curs.getRowCount()>0) { 
_curs.setPosition(0);
_ret = _curs.GetDouble("valIn")-_curs.GetDouble("valOut");
 }else {
_ret = 0;
 };
_curs.Close();
return _ret;
}
// Recursively copies a folder, skipping directories and files whose lower-cased names contain the given filters
public static String  _copyfolder(BA ba,String _toplevelpath,String _newfolder,String _excludedirfilter,String _excludefilefilter) throws Exception{
String _nf = "";
// The target folder is created first so that the copies and recursive calls below have somewhere
// to write.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_newfolder,"")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_newfolder,"");
 };
final anywheresoftware.b4a.BA.IterableList files = anywheresoftware.b4a.keywords.Common.File.ListFiles(_toplevelpath);
final int fileCount = files.getSize();
for (int index = 0; index < fileCount;index++){
_nf = BA.ObjectToString(files.Get(index));
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_toplevelpath,_nf)) { 
// An empty filter turns exclusion off. Otherwise the lower-cased name is tested for the filter as
// a substring, so the filter "cache" skips a folder named "Cache_old", because its name becomes
// "cache_old". A skipped folder is left out with everything inside it.
if (_excludedirfilter.length()==0 || anywheresoftware.b4a.keywords.Common.Not(_nf.toLowerCase().contains(_excludedirfilter))) { 
// The recursive call mirrors the relative path, so "src/a" is copied into "dest/a" and its
// subfolders follow the same rule.
_copyfolder(ba,anywheresoftware.b4a.keywords.Common.File.Combine(_toplevelpath,_nf),anywheresoftware.b4a.keywords.Common.File.Combine(_newfolder,_nf),_excludedirfilter,_excludefilefilter);
 };
 }else {
if (_excludefilefilter.length()==0 || anywheresoftware.b4a.keywords.Common.Not(_nf.toLowerCase().contains(_excludefilefilter))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(_toplevelpath,_nf,_newfolder,_nf);
anywheresoftware.b4a.keywords.Common.File.LastModified(_newfolder,_nf);
 };
 };
 }
;
return "";
}
// Converts a date string to dd/MM/yyyy, guessing dd/MM or MM/dd from the first two digits
public static String  _normalizedate(BA ba,String _strdata) throws Exception{
String _ret = "";
long _d = 0L;
_ret = "";
try {
// The first two characters choose the pattern. "25/03/2021" has 25 > 12, so it is read as dd/MM.
// "05/03/2021" has 5 ≤ 12, so it is read as MM/dd, giving May 3, which is returned as
// "03/05/2021".
if ((int) (Double.parseDouble(_strdata.substring(0,2)))>12) { 
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
 }else {
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
 };
_d = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_strdata);
// The format is reset so the output is always dd/MM/yyyy, and it stays set after the method
// returns.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
_ret = anywheresoftware.b4a.keywords.Common.DateTime.Date(_d);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// A string shorter than two characters, a non-numeric prefix or a failed parse all end here. If
// the parse fails, the format guessed above is still in effect.
_ret = "__/__/____";
 };
return _ret;
}
// Recursively deletes a folder and its contents
public static String  _deletefolder(BA ba,String _filepath) throws Exception{
String _nf = "";
final anywheresoftware.b4a.BA.IterableList files = anywheresoftware.b4a.keywords.Common.File.ListFiles(_filepath);
final int fileCount = files.getSize();
for (int index = 0; index < fileCount;index++){
_nf = BA.ObjectToString(files.Get(index));
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_filepath,_nf)) { 
// The walk is depth-first, so every child folder is emptied and removed before its parent is
// deleted at the end.
_deletefolder(ba,anywheresoftware.b4a.keywords.Common.File.Combine(_filepath,_nf));
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(_filepath,_nf);
 };
 }
;
// The folder itself is deleted only after all its listed entries were handled.
anywheresoftware.b4a.keywords.Common.File.Delete(_filepath,"");
return "";
}
/**
 * Every occurrence of "null" is removed, case-sensitively and even inside words, so "nullo"
 * becomes "o". A null input throws inside the try and gives "".
 */
public static String  _removenull(BA ba,String _strtofix) throws Exception{
String _ret = "";
_ret = "";
try {
_ret = _strtofix.replace("null","");
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
_ret = "";
 };
return _ret;
}
/**
 * Returns "" for null, or for a four-character string that starts with "null" in any case, such as
 * "NULL". Text like "nullx" or "a null" is returned unchanged.
 */
public static String  _emptyifnull(BA ba,String _strtofix) throws Exception{
try {
if (_strtofix== null || (_strtofix.length()==4 && _strtofix.toLowerCase().startsWith("null"))) { 
_strtofix = "";
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
_strtofix = "";
 };
return _strtofix;
}
/**
 * Parses the text and rounds it to two decimals, so "3.14159" gives 3.14. Text that can't be
 * parsed, or null, returns 0.
 */
public static double  _roundtotwodecimals(BA ba,String _strnum) throws Exception{
double _ret = 0;
try {
_ret = 0;
_ret = Double.parseDouble(_strnum);
// Exactly two fraction digits and no grouping separators, so the formatted text parses back with
// Double.parseDouble.
_ret = Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_ret,0,2,2,anywheresoftware.b4a.keywords.Common.False));
return _ret;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
return 0;
 }
}
public static String  _process_globals() throws Exception{
// The module has no process-level variables to set up.
return "";
}
public static String  _replaceaccents(BA ba,String _str) throws Exception{
// Each accented vowel listed below becomes its base letter followed by an apostrophe, e.g. "città"
// becomes "citta'". Upper and lower case are listed separately.
_str = _str.replace("è","e'");
_str = _str.replace("é","e'");
_str = _str.replace("È","E'");
_str = _str.replace("É","E'");
_str = _str.replace("Ë","E'");
_str = _str.replace("Ê","E'");
_str = _str.replace("ù","u'");
_str = _str.replace("Ù","U'");
_str = _str.replace("Ú","U'");
_str = _str.replace("Ü","U'");
_str = _str.replace("à","a'");
_str = _str.replace("À","A'");
_str = _str.replace("Á","A'");
_str = _str.replace("ò","o'");
_str = _str.replace("Ò","O'");
_str = _str.replace("Ó","O'");
_str = _str.replace("Ö","O'");
_str = _str.replace("Ô","O'");
_str = _str.replace("Õ","O'");
_str = _str.replace("ì","i'");
_str = _str.replace("Ì","I'");
_str = _str.replace("Í","I'");
return _str;
}
// Marks a message as read, updating its LetturaMessaggi row or inserting a new one
public static String  _markmessageread(BA ba,int _idmsg) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _curs = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _sql_fields = "";
String _sql_values = "";
String _sql_fields_values = "";
int _fields_num = 0;
String _key = "";
String _value = "";
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _record = null;
List _listrecord = null;
anywheresoftware.b4a.keywords.Common.LogImpl("43342337","Messaggio da chiudere:"+BA.NumberToString(_idmsg),0);
_curs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The message id is concatenated into the query. Any existing row decides between an update and an
// insert.
_curs.setObject(main._sqlconnection.ExecQuery("select * from LetturaMessaggi where pk_messaggio="+BA.NumberToString(_idmsg)));
if (_curs.getRowCount()>0) { 
// The map holds the single pair Letto = "1". The loop joins its key=value pairs with ", ", and
// only the first pair has no separator, so the statement becomes "Update LetturaMessaggi set
// Letto=1 where pk_messaggio=N".
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put("Letto",""+BA.NumberToString(1).replace("'","''"));
_sql_fields = "";
_sql_values = "";
_sql_fields_values = "";
_fields_num = _m.Keys().getSize();
_key = "";
_value = "";
for (_i = 0; _i <= _fields_num-1; _i++) {
_key = BA.ObjectToString(_m.Keys().Get(_i));
_value = BA.ObjectToString(_m.Get(_key));
if (_sql_fields_values.length()>0) { 
_sql_fields = _sql_fields+", ";
_sql_values = _sql_values+", ";
_sql_fields_values = _sql_fields_values+", ";
 };
_sql_fields_values = _sql_fields_values+_key+"="+_value;
_sql_fields = _sql_fields+_key;
_sql_values = _sql_values+_value;
 }
main._sqlconnection.ExecNonQuery("Update LetturaMessaggi set "+_sql_fields_values+" where  pk_messaggio="+BA.NumberToString(_idmsg));
 }else {
// No reading row exists yet, so one record with Letto 1 and this message id is inserted through
// dbutils.
_record = new anywheresoftware.b4a.objects.collections.Map();
_listrecord = new List();
_listrecord.Initialize();
_record.Initialize();
_record.Put("Letto",1);
_record.Put("pk_messaggio",_idmsg);
// The global date format is set before the insert and is not restored afterwards.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy HH:mm");
_listrecord.Add(_record.getObject());
dbutils._insertmaps(ba,main._sqlconnection,"LetturaMessaggi",_listrecord);
 };
// The cursor is closed after either branch has run.
_curs.Close();
return "";
}
// After a note is saved: its ticket takes the note's date as its last update
public static String  _registerlogid(BA ba,int _idlog) throws Exception{
// Both placeholders receive the same log pk. One subquery takes that note's date and the other
// finds its ticket, so only the ticket the note belongs to gets its ultmoagg updated.
main._sqlconnection.ExecNonQuery2("update ticket set ultmoagg=(select data from ticket_log where pk=?) where idticket=(select idticket from ticket_log where pk=?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_idlog,_idlog}));
return "";
}
// After a new ticket is saved: the extra field values sent with it are stored under its id
public static String  _sincronizzaticket(BA ba,int _idticket) throws Exception{
List _listrecord = null;
anywheresoftware.b4a.objects.collections.Map _record = null;
main._valorelista _campo = null;
_listrecord = new List();
_listrecord.Initialize();
for (int _i = 0; _i <= ticketnuovo.mostCurrent._clvlista._getsize()-1; _i++) {
if (ticketnuovo.mostCurrent._clvlista._getvalue(_i) instanceof main._valorelista) { 
_campo = (main._valorelista)(ticketnuovo.mostCurrent._clvlista._getvalue(_i));
_record = new anywheresoftware.b4a.objects.collections.Map();
_record.Initialize();
_record.Put("idcampo",_campo.id);
_record.Put("Idticket",_idticket);
// Stores the text currently typed into that field's input, together with the field id and the
// ticket id.
_record.Put("valore",_campo.ValoreTesto.getText());
_listrecord.Add(_record.getObject());
 };
 }
;
// All collected rows go to ticket_extra in a single call.
dbutils._insertmaps(ba,main._sqlconnection,"ticket_extra",_listrecord);
return "";
}
/**
 * The static instance and the public module fields below are never read or set by the methods in
 * this module.
 */
private static funz mostCurrent = new funz();
public Common __c = null;
public it.meldanex.rgi.main _main = null;
public it.meldanex.rgi.starter _starter = null;
public b4a.example.dateutils _dateutils = null;
public it.meldanex.rgi.database _database = null;
public it.meldanex.rgi.frmprincipale _frmprincipale = null;
public it.meldanex.rgi.dettaglioincassi _dettaglioincassi = null;
public it.meldanex.rgi.bonifici _bonifici = null;
public it.meldanex.rgi.report _report = null;
public it.meldanex.rgi.frmdatianagrafici _frmdatianagrafici = null;
public it.meldanex.rgi.dettaglioapparecchi _dettaglioapparecchi = null;
public it.meldanex.rgi.ticketnuovo _ticketnuovo = null;
public it.meldanex.rgi.dettaglioticket _dettaglioticket = null;
public it.meldanex.rgi.messagginuovo _messagginuovo = null;
public it.meldanex.rgi.opzioni _opzioni = null;
public it.meldanex.rgi.dbutils _dbutils = null;
public it.meldanex.rgi.statemanager _statemanager = null;
public it.meldanex.rgi.frmfoto _frmfoto = null;
public it.meldanex.rgi.messaggi _messaggi = null;
public it.meldanex.rgi.installazioni _installazioni = null;
public it.meldanex.rgi.areaticket _areaticket = null;
public it.meldanex.rgi.listaticket _listaticket = null;
public it.meldanex.rgi.configurazione _configurazione = null;
public it.meldanex.rgi.messaggilettura _messaggilettura = null;
public it.meldanex.rgi.dettaglioapparecchiincassi _dettaglioapparecchiincassi = null;
public it.meldanex.rgi.httputils2service _httputils2service = null;
}
