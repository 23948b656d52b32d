/*
 * Creates and migrates the app's local SQLite schema through the connection held in main.
 * _createdatabase opens the file named by main's folder and filename fields, builds the version-1
 * tables, and seeds DBVersion with 1 and one Impostazioni row. _upgradedatabase reads
 * main._currentdbversion and runs, in order, every block whose threshold is above it. The upgrade
 * expects main._sqlconnection to be initialized already. Any statement outside the version-2 try
 * blocks that fails throws out of the method and stops the later steps.
 */
package it.meldanex.rgi;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class database {
	/**
	 * The single instance whose module fields the static methods use to reach main's connection,
	 * folder, file name, default address and current version.
	 */
	private static database mostCurrent = new database();
	public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public starter _starter = null;
	public funz _funz = null;
	public frmprincipale _frmprincipale = null;
	public dettaglioincassi _dettaglioincassi = null;
	public bonifici _bonifici = null;
	public report _report = null;
	public frmdatianagrafici _frmdatianagrafici = null;
	public dettaglioapparecchi _dettaglioapparecchi = null;
	public ticketnuovo _ticketnuovo = null;
	public dettaglioticket _dettaglioticket = null;
	public messagginuovo _messagginuovo = null;
	public opzioni _opzioni = null;
	public dbutils _dbutils = null;
	public statemanager _statemanager = null;
	public frmfoto _frmfoto = null;
	public messaggi _messaggi = null;
	public installazioni _installazioni = null;
	public areaticket _areaticket = null;
	public listaticket _listaticket = null;
	public configurazione _configurazione = null;
	public messaggilettura _messaggilettura = null;
	public dettaglioapparecchiincassi _dettaglioapparecchiincassi = null;
	public httputils2service _httputils2service = null;

	/**
	 * Every call throws, so the class is only used through its static methods.
	 */
	public static Object getObject() {
   	throw new RuntimeException("Code module does not support this method.");
	}

	// Creates the database file and the base schema (version 1).
	public static String  _createdatabase(BA ba)throws Exception{
// The false argument asks for a short toast; it is shown before any work starts.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Creazione database in corso attendere.. "),false);
// The true flag lets Initialize create the file when it does not exist.
mostCurrent._main._sqlconnection.Initialize(mostCurrent._main._dbfolder,mostCurrent._main._dbfilename,true);
// Each table is dropped before it is created, so running this on an existing database discards
// every row in these tables.
mostCurrent._main._sqlconnection.ExecNonQuery("DROP TABLE IF EXISTS DBVersion");
mostCurrent._main._sqlconnection.ExecNonQuery("CREATE TABLE [DBVersion] ([version] INTEGER  Null)");
// Version 1 is the baseline that the thresholds in _upgradedatabase compare against.
mostCurrent._main._sqlconnection.ExecNonQuery("INSERT INTO DBVersion VALUES(1);");
mostCurrent._main._sqlconnection.ExecNonQuery("DROP TABLE IF EXISTS Impostazioni");
// The column order here fixes the positional INSERT below, so adding or reordering a column means
// changing that value list too.
mostCurrent._main._sqlconnection.ExecNonQuery("CREATE TABLE [Impostazioni] ([DataAggiornamento] DATE  Null,[Azienda] VARCHAR(50)  Null,[IdInterno] INTEGER  PRIMARY KEY AUTOINCREMENT Not Null,[VersioneDB] INTEGER DEFAULT '0' NULL,[indirizzosede] VARCHAR(50)  Null,[Standalone] INTEGER DEFAULT '0' NULL,[knox] INTEGER DEFAULT '0' NULL)");
// The seven values map to the columns in declaration order: IdInterno is 1, VersioneDB is 1, the
// placeholder binds main._defaultserveraddress into indirizzosede, and Standalone and knox are 0.
mostCurrent._main._sqlconnection.ExecNonQuery2("INSERT INTO Impostazioni VALUES('2019-10-10','sala',1,1,?,0,0);",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._main._defaultserveraddress}));
mostCurrent._main._sqlconnection.ExecNonQuery("DROP TABLE IF EXISTS  rtm_token" );
String _sql = "";
// Each appended fragment ends with a comma except the last, which closes the column list; a new
// column must keep that pattern or the CREATE fails.
_sql = "CREATE TABLE [rtm_token]  ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[productVersion] varchar(20),";_sql = _sql+"[method] varchar(20),";_sql = _sql+"[success] varchar(20),";_sql = _sql+"[error] varchar(20),";_sql = _sql+"[errorcode] varchar(20),";_sql = _sql+"[token] varchar(40),";_sql = _sql+"[productPlatform] varchar(20))";
mostCurrent._main._sqlconnection.ExecNonQuery(_sql);
mostCurrent._main._sqlconnection.ExecNonQuery("DROP TABLE IF EXISTS nominativo");
// isattivo is the only integer column here with no default. The Pin1 to Pin4 columns are added
// later by the version-2 upgrade step.
_sql = "CREATE TABLE [nominativo]  ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[pkn] integer default 0,";_sql = _sql+"[fkd] integer default 0,";_sql = _sql+"[tipo] varchar(2),";_sql = _sql+"[codice] varchar(50),";_sql = _sql+"[nome] varchar(100),";_sql = _sql+"[cognome] varchar(100),";_sql = _sql+"[denominazione] varchar(100),";_sql = _sql+"[indirizzo] varchar(100),";_sql = _sql+"[citta] varchar(50),";_sql = _sql+"[data_nascita] date,";_sql = _sql+"[pr] varchar(20),";_sql = _sql+"[cf] varchar(20),";_sql = _sql+"[pi] varchar(20),";_sql = _sql+"[cap] varchar(10),";_sql = _sql+"[telefono_fisso] varchar(50),";_sql = _sql+"[telefono_cellulare] varchar(50),";_sql = _sql+"[email] varchar(100),";_sql = _sql+"[partipo_nominativo] integer default 0,";_sql = _sql+"[note] varchar(400),";_sql = _sql+"[data_creazione] varchar(20),";_sql = _sql+"[data_modifica] varchar(20),";_sql = _sql+"[isattivo] INTEGER )";
mostCurrent._main._sqlconnection.ExecNonQuery(_sql);
return "";
}

/**
 * Declares no globals and returns the empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}

	// Brings the schema up to date, step by step, from the current version.
public static String  _upgradedatabase(BA ba,int _toversion)throws Exception{
// The log entry is written before the toast, so the log records each upgrade attempt.
anywheresoftware.b4a.keywords.Common.LogImpl("43538947","aggiornamento DB",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Aggiornamento db in corso...."),false);
// Each ALTER has its own try block, so if Pin1 already exists, Pin2 to Pin4 are still attempted
// instead of being skipped.
if (mostCurrent._main._currentdbversion<2) {
	// Each column may already exist, so failures are only logged.
	try {
main._sqlconnection.ExecNonQuery("alter table [nominativo] add column [Pin1] varchar(1)");
	} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("43538955",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
	}
	try {
main._sqlconnection.ExecNonQuery("alter table [nominativo] add column [Pin2] varchar(1)");
	} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("43538961",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
	}
	try {
main._sqlconnection.ExecNonQuery("alter table [nominativo] add column [Pin3] varchar(1)");
	} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("43538967",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
	}
	try {
main._sqlconnection.ExecNonQuery("alter table [nominativo] add column [Pin4] varchar(1)");
	} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("43538973",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
	}
}
// For a database below version 3, this step drops and recreates ten tables, losing any rows they
// held. Unlike the version-2 step it has no try blocks, so one failed statement ends the whole
// upgrade.
if (mostCurrent._main._currentdbversion<3) {
mostCurrent._main._sqlconnection.ExecNonQuery("DROP TABLE IF EXISTS  ticket_cfg_extra_field" );
mostCurrent._main._sqlconnection.ExecNonQuery("CREATE TABLE [ticket_cfg_extra_field]  ([idcampo] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[codes] varchar(50),"+"[tipo] varchar(50),"+"[fieldorder] integer default 0,"+"[label] varchar(50),"+"[fkarea] integer default 0)");
mostCurrent._main._sqlconnection.ExecNonQuery("DROP TABLE IF EXISTS  ticket_log" );
mostCurrent._main._sqlconnection.ExecNonQuery("CREATE TABLE [ticket_log]  ([pk] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[data] varchar(20),"+"[idticket] integer default 0,"+"[tecnico] varchar(50),"+"[Nome] varchar(50),"+"[nota] varchar(250),"+"[assegnato_a] varchar(50))");
mostCurrent._main._sqlconnection.ExecNonQuery("DROP TABLE IF EXISTS  Bonifici" );
// spese and importo are stored as integers, unlike the real amounts used later in incassi.
mostCurrent._main._sqlconnection.ExecNonQuery("CREATE TABLE [Bonifici]  ([pk] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[spese] integer default 0,"+"[importo] integer default 0,"+"[utente] varchar(50),"+"[descrizione] varchar(50),"+"[data] varchar(50),"+"[IBAN] varchar(50),"+"[banca] varchar(50))");
mostCurrent._main._sqlconnection.ExecNonQuery("DROP TABLE IF EXISTS  ticket" );
// The idtipologia, idarea and idstatus ids sit next to their text forms tipologia, area and
// status, so both are stored for each ticket.
mostCurrent._main._sqlconnection.ExecNonQuery("CREATE TABLE [ticket]  ([idticket] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[idtipologia] integer default 0,"+"[idapparecchio] integer default 0,"+"[idarea] integer default 0,"+"[idstatus] integer default 0,"+"[chiuso] integer default 0,"+"[area] varchar(50),"+"[problema] varchar(50),"+"[Identificativo] varchar(50),"+"[tipologia] varchar(50),"+"[dataapertura] varchar(50),"+"[ultmoagg] varchar(50),"+"[Nome] varchar(50),"+"[datachiusura] varchar(50),"+"[status] varchar(50))");
mostCurrent._main._sqlconnection.ExecNonQuery("DROP TABLE IF EXISTS  ticket_extra" );
// Each row holds one extra-field value for a ticket, linked by idcampo to ticket_cfg_extra_field
// and by Idticket to ticket.
mostCurrent._main._sqlconnection.ExecNonQuery("CREATE TABLE [ticket_extra]  ([pk] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[idcampo] integer default 0,"+"[Idticket] integer default 0,"+"[valore] varchar(50))");
mostCurrent._main._sqlconnection.ExecNonQuery("DROP TABLE IF EXISTS  ticket_cfg_area" );
mostCurrent._main._sqlconnection.ExecNonQuery("CREATE TABLE [ticket_cfg_area]  ([idarea] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[descrizione] varchar(50),"+"[nome] varchar(50),"+"[colore] varchar(50),"+"[colore_html] varchar(50))");
mostCurrent._main._sqlconnection.ExecNonQuery("DROP TABLE IF EXISTS  Messaggi" );
mostCurrent._main._sqlconnection.ExecNonQuery("CREATE TABLE [Messaggi]  ([pk_messaggio] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[read] integer default 0,"+"[utente] varchar(50),"+"[tipo_code] varchar(50),"+"[data] varchar(50),"+"[messaggio] varchar(250),"+"[oggetto] varchar(50))");
mostCurrent._main._sqlconnection.ExecNonQuery("DROP TABLE IF EXISTS  profilo" );
// profilo keeps its feature switches (has_incassi, has_ticket, has_info, has_bonifici) and
// counters as integers defaulting to 0.
mostCurrent._main._sqlconnection.ExecNonQuery("CREATE TABLE [profilo]  ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[num_awp] integer default 0,"+"[bonifico] integer default 0,"+"[num_accessori] integer default 0,"+"[has_incassi] integer default 0,"+"[chiusura] integer default 0,"+"[has_ticket] integer default 0,"+"[has_info] integer default 0,"+"[idlocale] integer default 0,"+"[num_change] integer default 0,"+"[sospeso] integer default 0,"+"[has_bonifici] integer default 0,"+"[referente] varchar(50),"+"[referente_email] varchar(50),"+"[IBAN] varchar(50),"+"[referente_cell] varchar(50),"+"[indirizzo] varchar(50),"+"[esattore] varchar(50),"+"[genere] varchar(50),"+"[telefono_locale] varchar(50),"+"[nomelocale] varchar(50),"+"[email_locale] varchar(50),"+"[citta] varchar(50))");
mostCurrent._main._sqlconnection.ExecNonQuery("DROP TABLE IF EXISTS  ticket_cfg_tipologia" );
mostCurrent._main._sqlconnection.ExecNonQuery("CREATE TABLE [ticket_cfg_tipologia]  ([idtipologia] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[idarea] integer default 0,"+"[tipologia] varchar(50))");
mostCurrent._main._sqlconnection.ExecNonQuery("DROP TABLE IF EXISTS  info" );
// Each info row is a real value for one fkloc, month and year, told apart by tipo.
mostCurrent._main._sqlconnection.ExecNonQuery("CREATE TABLE [info]  ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[fkloc] integer default 0,"+"[mese] integer default 0,"+"[valore] real default 0,"+"[anno] integer default 0,"+"[tipo] varchar(50))");
}
// The thresholds are checked one after another, not as else-ifs. A database at version 3 skips the
// first two steps and gets this step and the version-5 step; one at version 1 gets all four.
if (mostCurrent._main._currentdbversion<4) {
mostCurrent._main._sqlconnection.ExecNonQuery("DROP TABLE IF EXISTS  LetturaMessaggi" );
// Each row links a pk_messaggio to a Letto flag, which defaults to 0.
mostCurrent._main._sqlconnection.ExecNonQuery("CREATE TABLE [LetturaMessaggi]  ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[pk_messaggio] integer default 0,"+"[Letto] integer default 0)");
}
if (mostCurrent._main._currentdbversion<5) {
mostCurrent._main._sqlconnection.ExecNonQuery("DROP TABLE IF EXISTS  apparecchi" );
// The percentage columns and dates in apparecchi are varchar, so any arithmetic on them needs a
// conversion first.
mostCurrent._main._sqlconnection.ExecNonQuery("CREATE TABLE [apparecchi]  ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[idapparecchio] integer default 0,"+"[tipo] varchar(50),"+"[percdivisione] varchar(50),"+"[nullaosta] varchar(50),"+"[categoria] varchar(50),"+"[dataultimoincasso] varchar(50),"+"[codice] varchar(50),"+"[societa] varchar(50),"+"[dataultimaLettura] varchar(50),"+"[modello] varchar(50),"+"[percaams] varchar(50),"+"[datainstallazione] varchar(50),"+"[percpreu] varchar(50),"+"[identificativo] varchar(50),"+"[concessionario] varchar(50),"+"[percsunetto] varchar(50),"+"[status] varchar(50))");
mostCurrent._main._sqlconnection.ExecNonQuery("DROP TABLE IF EXISTS  incassi" );
// pka is an integer column meant to reference a machine, and nome_apparecchio stores the name
// alongside it.
mostCurrent._main._sqlconnection.ExecNonQuery("CREATE TABLE [incassi]  ([pk] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,"+"[rete] real default 0,"+"[bonus] real default 0,"+"[tasse] real default 0,"+"[bolletta] real default 0,"+"[aams] real default 0,"+"[partelocale] real default 0,"+"[data] varchar(50),"+"[identificativo] varchar(50),"+"[concessionario] varchar(50),"+"[genere] varchar(50),"+"[pka] integer default 0,"+"[nome_apparecchio] varchar(50))");
}
// _toversion is used only here: an upgrade called with 5 shows a toast ending in Ver_5. The steps
// that run depend only on main._currentdbversion.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Aggiornamento db completato ->Ver_"+BA.NumberToString(_toversion)),false);
return "";
}
}
