// Stand-in for the company's server: a small HTTP server on 127.0.0.1 that answers the app's JSON requests from a data file.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every request is a POST whose body is a JSON object {"apikey", "method", ...}; every answer is a
 * JSON object with success, method, productVersion, productPlatform, error, errorcode, token and the
 * method's own keys. The data (users, the venue's tables) live in a JSON file that each change
 * rewrites. Tokens live in memory: each successful answer issues a new one, and earlier ones stay valid.
 */
public class CompanyServer {
    /** The tables that getdata returns as lists of rows, keyed by the app's column names. */
    static final String[] TABLES = {"ticket_cfg_extra_field", "ticket_log", "bonifici", "incassi", "ticket",
            "ticket_extra", "ticket_cfg_area", "messaggi", "ticket_cfg_tipologia", "apparecchi", "info"};

    private final File dataFile;
    private final Map<String, Object> data;
    /** Issued token -> the user it was issued to. */
    private final Map<String, Map<String, Object>> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    /** Loads the data from dataFile, creating it first as a copy of the bundled serverdata.json. */
    @SuppressWarnings("unchecked")
    public CompanyServer(File dataFile) throws IOException {
        this.dataFile = dataFile;
        if (!dataFile.exists()) {
            File dir = dataFile.getAbsoluteFile().getParentFile();
            if (dir != null) dir.mkdirs();
            try (InputStream in = CompanyServer.class.getResourceAsStream("/standin/serverdata.json")) {
                if (in == null) throw new IOException("/standin/serverdata.json is not on the class path");
                Files.copy(in, dataFile.toPath());
            }
        }
        data = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
    }

    /** Binds 127.0.0.1:port (0 = any free port) and returns the port bound. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Arguments: port, data file. Runs until killed. */
    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: CompanyServer <port> <data file>");
            System.exit(2);
        }
        CompanyServer s = new CompanyServer(new File(args[1]));
        s.start(Integer.parseInt(args[0]));
        System.out.println("Company server stand-in listening on " + s.url() + " (data: " + args[1] + ")");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        byte[] out = respond(ex.getRequestMethod(), body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The answer's text for one request; one request at a time, so answers see whole changes. */
    synchronized String respond(String httpMethod, String body) throws IOException {
        Map<String, Object> answer;
        try {
            Object request = "POST".equals(httpMethod) ? Json.parse(body) : null;
            answer = request instanceof Map ? answer(map(request)) : failure("", "05", "Richiesta non valida");
        } catch (RuntimeException e) {
            answer = failure("", "05", "Richiesta non valida: " + e.getMessage());
        }
        return Json.write(answer);
    }

    /** Answers one request (a JSON object already parsed). */
    private Map<String, Object> answer(Map<String, Object> req) throws IOException {
        String method = str(req.get("method"));
        if (method.equals("login")) {
            String code = str(req.get(""));
            for (Object u : list(data.get("users"))) {
                Map<String, Object> user = map(u);
                if (!code.isEmpty() && code.equals(str(user.get("code")))) {
                    Map<String, Object> a = success(method, user);
                    a.put("userdata", row("name", str(user.get("name")), "surname", str(user.get("surname")), "email", str(user.get("email"))));
                    return a;
                }
            }
            return failure(method, "04", "Codice di attivazione non valido");
        }
        boolean known = List.of("otpversion", "getdata", "putuserinfo", "putticket", "putticket_log", "putmessaggio").contains(method);
        if (!known) return failure(method, "01", "Metodo sconosciuto: " + method);
        Map<String, Object> user = tokens.get(str(req.get("token")));
        if (user == null) return failure(method, "02", "Token non valido o scaduto");
        switch (method) {
            case "getdata": {
                Map<String, Object> a = success(method, user);
                for (String t : TABLES) a.put(t, list(data.get(t)));
                a.put("profilo", map(data.get("profilo")));
                return a;
            }
            case "putuserinfo": {
                if (!(req.get("user_profile") instanceof Map)) return failure(method, "05", "user_profile mancante");
                user.put("user_profile", req.get("user_profile"));
                save();
                return success(method, user);
            }
            case "putticket": return putTicket(req, user);
            case "putticket_log": return putTicketLog(req, user);
            case "putmessaggio": {
                List<Object> sent = table("messaggi_inviati");
                Map<String, Object> msg = row("pk_messaggio", nextId(sent, "pk_messaggio"), "data", now(),
                        "utente", fullName(user), "oggetto", str(req.get("oggetto")), "messaggio", str(req.get("messaggio")));
                sent.add(msg);
                save();
                Map<String, Object> a = success(method, user);
                a.put("pk_messaggio", msg.get("pk_messaggio"));
                return a;
            }
            default: return success(method, user); // otpversion: a new token only
        }
    }

    /** ticket {idarea, idtipologia, idapparecchio, problema}, extra_field [{idextra, value}] -> pk_ticket. */
    private Map<String, Object> putTicket(Map<String, Object> req, Map<String, Object> user) throws IOException {
        String method = "putticket";
        if (!(req.get("ticket") instanceof Map)) return failure(method, "05", "ticket mancante");
        Map<String, Object> sentTicket = map(req.get("ticket"));
        Map<String, Object> area = find("ticket_cfg_area", "idarea", sentTicket.get("idarea"));
        Map<String, Object> tipo = find("ticket_cfg_tipologia", "idtipologia", sentTicket.get("idtipologia"));
        Map<String, Object> apparecchio = find("apparecchi", "idapparecchio", sentTicket.get("idapparecchio"));
        if (area == null) return failure(method, "06", "Area del ticket inesistente");
        for (Object o : list(req.get("extra_field"))) {
            if (!(o instanceof Map)) return failure(method, "05", "extra_field non valido");
        }
        List<Object> tickets = table("ticket");
        long id = nextId(tickets, "idticket");
        String now = now();
        tickets.add(row("idticket", id, "idtipologia", num(sentTicket.get("idtipologia")), "idapparecchio", num(sentTicket.get("idapparecchio")),
                "idarea", num(sentTicket.get("idarea")), "idstatus", 1L, "chiuso", 0L, "area", str(area.get("nome")),
                "problema", str(sentTicket.get("problema")), "Identificativo", apparecchio == null ? "" : str(apparecchio.get("identificativo")),
                "tipologia", tipo == null ? "" : str(tipo.get("tipologia")), "dataapertura", now, "ultmoagg", now,
                "Nome", apparecchio == null ? "" : str(apparecchio.get("modello")), "datachiusura", "", "status", "Aperto"));
        List<Object> extras = table("ticket_extra");
        for (Object o : list(req.get("extra_field"))) {
            Map<String, Object> f = map(o);
            extras.add(row("pk", nextId(extras, "pk"), "idcampo", num(f.get("idextra")), "Idticket", id, "valore", str(f.get("value"))));
        }
        save();
        Map<String, Object> a = success(method, user);
        a.put("pk_ticket", id);
        return a;
    }

    /** ticket_log {idarea, idticket, idstatus, nota, idassegnato_a} -> pk_log; the ticket's ultmoagg moves on. */
    private Map<String, Object> putTicketLog(Map<String, Object> req, Map<String, Object> user) throws IOException {
        String method = "putticket_log";
        if (!(req.get("ticket_log") instanceof Map)) return failure(method, "05", "ticket_log mancante");
        Map<String, Object> sentLog = map(req.get("ticket_log"));
        Map<String, Object> ticket = find("ticket", "idticket", sentLog.get("idticket"));
        if (ticket == null) return failure(method, "06", "Ticket inesistente");
        List<Object> logs = table("ticket_log");
        String tecnico = "", assegnato = "";
        for (Object o : logs) { // the ticket keeps the technician of its latest note
            Map<String, Object> l = map(o);
            if (num(l.get("idticket")) == num(ticket.get("idticket"))) {
                tecnico = str(l.get("tecnico"));
                assegnato = str(l.get("assegnato_a"));
            }
        }
        String now = now();
        long pk = nextId(logs, "pk");
        logs.add(row("pk", pk, "data", now, "idticket", num(ticket.get("idticket")), "tecnico", tecnico,
                "Nome", fullName(user), "nota", str(sentLog.get("nota")), "assegnato_a", assegnato));
        ticket.put("ultmoagg", now);
        save();
        Map<String, Object> a = success(method, user);
        a.put("pk_log", pk);
        return a;
    }

    private Map<String, Object> success(String method, Map<String, Object> user) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        tokens.put(token.toString(), user);
        return header(true, method, "", "", token.toString());
    }

    private Map<String, Object> failure(String method, String errorcode, String error) {
        return header(false, method, error, errorcode, "");
    }

    private Map<String, Object> header(boolean ok, String method, String error, String errorcode, String token) {
        Map<String, Object> srv = map(data.get("server"));
        return row("success", ok, "method", method, "productVersion", str(srv.get("productVersion")),
                "productPlatform", str(srv.get("productPlatform")), "error", error, "errorcode", errorcode, "token", token);
    }

    /** An ordered object from key, value pairs. */
    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private List<Object> table(String name) {
        if (!(data.get(name) instanceof List)) data.put(name, new ArrayList<>());
        return list(data.get(name));
    }

    private Map<String, Object> find(String table, String key, Object value) {
        for (Object o : table(table)) {
            if (num(map(o).get(key)) == num(value)) return map(o);
        }
        return null;
    }

    private static long nextId(List<Object> rows, String key) {
        long max = 0;
        for (Object o : rows) max = Math.max(max, num(map(o).get(key)));
        return max + 1;
    }

    private static String fullName(Map<String, Object> user) {
        return (str(user.get("name")) + " " + str(user.get("surname"))).trim();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Writes the data back through a temporary file, so a reader never sees half a file. */
    private void save() throws IOException {
        File tmp = new File(dataFile.getAbsolutePath() + ".tmp");
        Files.write(tmp.toPath(), (Json.pretty(data) + "\n").getBytes(StandardCharsets.UTF_8));
        Files.move(tmp.toPath(), dataFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        if (o instanceof Map) return (Map<String, Object>) o;
        throw new IllegalArgumentException("un oggetto JSON era atteso");
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** A number sent as a number or as its text; -1 when it is neither. */
    static long num(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return (long) Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A small JSON reader and writer: objects are LinkedHashMaps, arrays ArrayLists, numbers Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.skip();
            if (p.i != text.length()) throw p.error();
            return v;
        }

        private RuntimeException error() { return new IllegalArgumentException("JSON non valido alla posizione " + i); }

        private void skip() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        private boolean eat(char c) {
            skip();
            if (i < s.length() && s.charAt(i) == c) { i++; return true; }
            return false;
        }

        private Object value() {
            skip();
            if (i >= s.length()) throw error();
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (eat('}')) return m;
                do {
                    skip();
                    String k = string();
                    if (!eat(':')) throw error();
                    m.put(k, value());
                } while (eat(','));
                if (!eat('}')) throw error();
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (eat(']')) return l;
                do l.add(value()); while (eat(','));
                if (!eat(']')) throw error();
                return l;
            }
            if (c == '"') return string();
            for (String w : new String[]{"true", "false", "null"}) {
                if (s.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : Boolean.valueOf(w.equals("true")); }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            try {
                return n.matches("-?\\d{1,18}") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
            } catch (NumberFormatException e) {
                throw error();
            }
        }

        private String string() {
            if (i >= s.length() || s.charAt(i) != '"') throw error();
            StringBuilder b = new StringBuilder();
            for (i++; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '"') { i++; return b.toString(); }
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(++i);
                int k = "\"\\/bfnrt".indexOf(e);
                if (k >= 0) b.append("\"\\/\b\f\n\r\t".charAt(k));
                else if (e == 'u') { b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
                else throw error();
            }
            throw error();
        }

        /** One line. */
        static String write(Object v) { StringBuilder b = new StringBuilder(); write(b, v, null); return b.toString(); }

        /** Indented: containers that hold containers, and lists that are not empty, get a line per member. */
        static String pretty(Object v) { StringBuilder b = new StringBuilder(); write(b, v, ""); return b.toString(); }

        private static void write(StringBuilder b, Object v, String indent) {
            if (v instanceof Map || v instanceof List) {
                boolean map = v instanceof Map;
                java.util.Collection<?> items = map ? ((Map<?, ?>) v).entrySet() : (List<?>) v;
                boolean nested = false;
                for (Object o : map ? ((Map<?, ?>) v).values() : items) nested |= o instanceof Map || o instanceof List;
                String inner = indent != null && (nested || (!map && !items.isEmpty())) ? indent + "  " : null;
                b.append(map ? '{' : '[');
                boolean first = true;
                for (Object o : items) {
                    b.append(first ? "" : inner == null ? ", " : ",");
                    if (inner != null) b.append('\n').append(inner);
                    first = false;
                    if (map) {
                        Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
                        quote(b, String.valueOf(e.getKey()));
                        b.append(": ");
                        write(b, e.getValue(), inner == null ? indent : inner);
                    } else write(b, o, inner == null ? indent : inner);
                }
                if (inner != null) b.append('\n').append(indent);
                b.append(map ? '}' : ']');
            } else if (v instanceof String) quote(b, (String) v);
            else if (v instanceof Double && (((Double) v).isNaN() || ((Double) v).isInfinite())) b.append("null");
            else b.append(v);
        }

        private static void quote(StringBuilder b, String t) {
            b.append('"');
            for (char c : t.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c == '\n') b.append("\\n");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
