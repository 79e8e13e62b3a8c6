/*
 * Stand-in for the app's REST server (network/NetworkService.kt), which cannot be had here. It keeps
 * everything in memory, answers the endpoints the screens reach with the fields of the app's request
 * and response classes, refuses with a 4xx and {"message": ...}, and serves uploads under /media/.
 * Seeded: employee accounts, event categories (ids 1-3, as the app maps their names), meeting rooms,
 * time slots, purposes, vehicle types and one event with an announcement. Its own routes POST
 * admin/information/ and admin/status/ add announcements and approve or reject reservations; GET
 * admin/<table>/ lists a table's stored rows (e.g. reservation, driver) for checking what arrived.
 * Run stubs.server.ApiServer (port: -Dstub.port or STUB_PORT, default 8195), or start(0) in-process.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.*;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each exchange goes through handle: Req splits the path into decoded segments and gathers query,
 * urlencoded and multipart fields, then route switches on the method and first segment, with the
 * second segment as an id, and its result is turned into JSON under a lock on the server, while
 * GET media/<id>/<name> is answered from the upload map without routing. Rows are R maps kept in
 * per-name lists created on first use, and one counter numbers rows, vote items, feedback
 * questions and uploads alike, so no two share an id. Handlers check input through Req.req, need
 * and the date and time parsers, which throw Fail to end the request with its code, and any other
 * runtime exception gives status 500. Notifications, attendance and answers are rows too, so reads
 * such as list-notification and the agenda routes are built by filtering those tables with
 * where().
 */
public final class ApiServer implements HttpHandler {
    private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final String[] FLAGS = {"is_event_session", "is_question_answer_session", "is_vote_session", "is_feedback_session"};
    private static final String[] VOTE_KINDS = {"", "Teks", "Foto", "Video"};
    private static final String[] QUESTION_KINDS = {"", "Skala 1-5", "Skala 1-10", "Jawaban teks"};
    private static final String WAITING = "Menunggu persetujuan", APPROVED = "disetujui", REJECTED = "ditolak";

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, List<R>> db = new HashMap<>();
    private final Map<String, Up> media = new HashMap<>();
    private final Random random = new Random();
    private int seq;

    public static void main(String[] args) throws Exception {
        String port = System.getProperty("stub.port", System.getenv("STUB_PORT") == null ? "8195" : System.getenv("STUB_PORT"));
        System.out.println("Stand-in server listening at " + start(Integer.parseInt(port)));
        Thread.currentThread().join();
    }

    /** Starts a server with fresh data on 127.0.0.1 (port 0 = a free port) and returns its base URL. */
    public static String start(int port) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new ApiServer());
        // Started from a daemon thread, so its dispatcher is a daemon too and never holds the JVM open.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    ApiServer() {
        for (String name : new String[]{"Seminar", "Workshop", "Training"}) add("category", "name", name); // ids 1, 2, 3
        R budi = add("user", "username", "budi", "password", "budi123", "first_name", "Budi", "last_name", "Santoso",
                "email", "budi@example.com", "phone", "081200000001", "idcard", "3171000000000001", "company", "Kantor Pusat",
                "position", "Manajer Umum", "type", "2", "image", "", "fcmid", "");
        add("user", "username", "sari", "password", "sari123", "first_name", "Sari", "last_name", "Wulandari",
                "email", "sari@example.com", "phone", "081200000002", "idcard", "3171000000000002", "company", "Kantor Pusat",
                "position", "Staf Teknologi Informasi", "type", "2", "image", "", "fcmid", "");
        add("room", "title", "Ruang Melati", "building_number", "1", "floor_number", "2", "capacity", "10", "image", "");
        add("room", "title", "Ruang Anggrek", "building_number", "2", "floor_number", "3", "capacity", "25", "image", "");
        add("slot", "start_time", "08.00", "end_time", "12.00", "text", "");
        add("slot", "start_time", "13.00", "end_time", "17.00", "text", "");
        add("slot", "start_time", "08.00", "end_time", "24.00", "text", "Seharian (08.00 - 24.00)");
        for (String p : new String[]{"Divisi Umum", "Divisi Teknologi Informasi", "Divisi Keuangan"}) add("purpose", "body", p);
        for (String v : new String[]{"Sedan", "MPV", "Minibus"}) add("vehicle", "title", v, "created", now());
        R event = add("event", "title", "Seminar Keselamatan Kerja", "event_date", LocalDate.now().plusDays(7).atTime(9, 0).format(DT),
                "organizer", "Divisi Umum", "category", "1", "location", "Aula Utama", "latitude", "-6.1753924", "longitude", "106.8249641",
                "user_id", budi.s("id"), "total_participant", "50", "image", "");
        for (String flag : FLAGS) event.put(flag, "1");
        event.put("code", "E" + event.id() + code());
        add("info", "event", event.s("id"), "title", "Selamat datang", "body", "Registrasi peserta dibuka pukul 08.30 di lobi Aula Utama.", "created", now());
    }

    // ---------------------------------------------------------------- routing

    private Object route(Req q) {
        String id = q.seg.length > 1 ? q.seg[1] : "";
        switch (q.method + " " + (q.seg.length > 0 ? q.seg[0] : "")) {
            // users
            case "POST api-token-auth": return login(q, false);
            case "POST login-employee": return login(q, true);
            case "POST list-user": return register(q);
            case "GET detail-user": return data(userJson(need("user", id, "Pengguna"), q));
            case "PUT detail-user": {
                R u = need("user", id, "Pengguna");
                q.req("fullname", "Nama lengkap wajib diisi");
                setProfile(u, q);
                return userJson(u, q);
            }
            case "PUT update-profile-image": {
                R u = need("user", id, "Pengguna");
                if (q.file("image") == null) throw new Fail(400, "Foto profil wajib diunggah");
                u.put("image", save(q.file("image")));
                return userJson(u, q);
            }
            case "PUT change-password": {
                R u = need("user", id, "Pengguna");
                u.put("password", q.req("new_password", "Password baru wajib diisi"));
                return userJson(u, q);
            }
            case "POST reset-password": {
                R u = user(q.get("username"));
                if (u == null) throw new Fail(404, "Username tidak ditemukan");
                u.put("password", q.req("new_password", "Password baru wajib diisi"));
                return r("message", "Password berhasil diubah");
            }
            // events
            case "GET list-category": return data(map(t("category"), c -> r("id", c.get("id"), "name", c.s("name"))));
            case "GET list-event": {
                String category = q.get("category"), keyword = q.get("keyword").toLowerCase();
                List<Object> out = new ArrayList<>();
                for (R e : t("event")) {
                    String text = (e.s("title") + " " + e.s("organizer") + " " + e.s("location")).toLowerCase();
                    if ((category.isEmpty() || category.equals(e.s("category"))) && text.contains(keyword)) out.add(0, eventJson(e, q));
                }
                return data(page(out, q));
            }
            case "POST list-event": {
                R owner = me(q);
                R e = setEvent(r("user_id", owner.s("id")), q, true);
                insert("event", e).put("code", "E" + e.id() + code());
                return data(Collections.singletonList(eventJson(e, q)));
            }
            case "GET detail-event": return data(eventJson(need("event", id, "Event"), q));
            case "PUT detail-event": {
                R e = need("event", id, "Event");
                owner(e, q);
                return data(Collections.singletonList(eventJson(setEvent(e, q, false), q)));
            }
            case "DELETE detail-event": {
                t("event").remove(need("event", id, "Event"));
                for (String[] dep : new String[][]{{"schedule", "event_id"}, {"speaker", "event_id"}, {"question", "event_id"},
                        {"vote", "event_id"}, {"feedback", "event_id"}, {"info", "event"}, {"attend", "target"}}) {
                    t(dep[0]).removeAll(where(dep[0], dep[1], id));
                }
                return r();
            }
            case "POST absent-event": return attendEvent(q);
            // rundown
            case "GET list-event-schedule": return data(map(schedules(ev(q).s("id")), s -> scheduleJson(s, q)));
            case "POST list-event-schedule": {
                R e = ev(q);
                return scheduleJson(insert("schedule", setSchedule(r("event_id", e.s("id")), e, q)), q);
            }
            case "GET detail-event-schedule": return data(scheduleJson(need("schedule", id, "Rundown"), q));
            case "PUT detail-event-schedule": {
                R s = need("schedule", id, "Rundown");
                return data(scheduleJson(setSchedule(s, need("event", s.s("event_id"), "Event"), q), q));
            }
            case "DELETE detail-event-schedule": {
                t("schedule").remove(need("schedule", id, "Rundown"));
                return r("message", "Rundown dihapus");
            }
            // speakers and questions
            case "GET list-event-speaker": {
                R e = ev(q);
                List<String> out = new ArrayList<>();
                for (String name : speakerNames(e)) if ("1".equals(speaker(e, name).s("is_enabled"))) out.add(name);
                return data(out);
            }
            case "GET list-event-speaker-question-config": {
                R e = ev(q);
                return data(page(map(speakerNames(e), name -> speakerJson(speaker(e, name))), q));
            }
            case "POST list-event-speaker-question-config": {
                R e = ev(q);
                R c = speaker(e, q.req("speaker", "Nama pembicara wajib diisi"));
                String enabled = q.get("is_enabled");
                if (!enabled.matches("[12]")) throw new Fail(400, "Status pembicara tidak valid");
                if (!c.containsKey("id")) insert("speaker", c);
                c.put("is_enabled", enabled);
                return speakerJson(c);
            }
            case "POST list-event-question": {
                R e = ev(q);
                R u = me(q);
                if (!"1".equals(e.s("is_question_answer_session"))) throw new Fail(400, "Sesi tanya jawab tidak dibuka");
                String body = q.req("body", "Pertanyaan wajib diisi");
                add("question", "event_id", e.s("id"), "user_id", u.s("id"), "speaker", q.get("speaker"), "body", body, "created", now());
                notify(e.s("user_id"), "Pertanyaan baru di " + e.s("title"),
                        "<b>" + name(u) + "</b> untuk " + q.get("speaker") + ": " + body);
                return r("message", "Pertanyaan terkirim");
            }
            // votes
            case "GET list-vote": return data(map(where("vote", "event_id", q.get("event_id")), v -> voteJson(v, false, q)));
            case "POST list-vote": {
                R e = ev(q);
                R v = insert("vote", setVote(r("event_id", e.s("id"), "user_id", q.get("user_id"), "created", now()), e, q));
                notifyAttendees(e, "Vote baru", "Vote " + VOTE_KINDS[v.n("category")] + " dibuka di " + e.s("title") + ".");
                return voteJson(v, false, q);
            }
            case "GET detail-vote": return data(voteJson(need("vote", id, "Vote"), true, q));
            case "PUT detail-vote": {
                R v = need("vote", id, "Vote");
                return voteJson(setVote(v, need("event", v.s("event_id"), "Event"), q), true, q);
            }
            case "DELETE detail-vote": {
                t("vote").remove(need("vote", id, "Vote"));
                t("answer").removeAll(where("answer", "vote_id", id));
                return r();
            }
            case "POST submit-vote": return submitVote(q);
            // feedback forms
            case "GET list-feedback": return data(map(where("feedback", "event_id", q.get("event_id")), ApiServer::feedbackJson));
            case "POST list-feedback": {
                R e = ev(q);
                owner(e, q);
                String title = q.req("title", "Judul feedback wajib diisi");
                List<R> questions = questions(q);
                if (questions.isEmpty()) throw new Fail(400, "Pertanyaan feedback belum diisi");
                add("feedback", "event_id", e.s("id"), "user_id", q.get("user_id"), "title", title, "questions", questions, "created", now());
                notifyAttendees(e, "Feedback baru", "Isi feedback \"" + title + "\" untuk " + e.s("title") + ".");
                return r();
            }
            case "GET detail-feedback": return data(feedbackJson(need("feedback", id, "Feedback")));
            case "PUT detail-feedback": {
                R f = need("feedback", id, "Feedback");
                owner(need("event", f.s("event_id"), "Event"), q);
                List<R> questions = questions(q);
                if (!q.get("title").isEmpty()) f.put("title", q.get("title"));
                if (!questions.isEmpty()) f.put("questions", questions);
                return r();
            }
            case "DELETE detail-feedback": {
                t("feedback").remove(need("feedback", id, "Feedback"));
                t("fbanswer").removeAll(where("fbanswer", "feedback_id", id));
                return r();
            }
            case "POST submit-feedback": return submitFeedback(q);
            // announcements and notifications
            case "GET list-information": return data(newestFirst(map(where("info", "event", q.get("event_id")), ApiServer::infoJson)));
            case "GET detail-information": return data(infoJson(need("info", id, "Pengumuman")));
            case "GET list-notification":
                return data(page(newestFirst(map(where("notif", "user_id", q.get("user_id")),
                        n -> r("id", n.get("id"), "title", n.s("title"), "body", n.s("body"), "created_date", n.s("created")))), q));
            case "PUT list-notification": {
                int count = 0;
                for (R n : where("notif", "user_id", q.get("user_id"))) if (Boolean.FALSE.equals(n.put("read", true))) count++;
                return r("status", "success", "message", count + " notifikasi ditandai sudah dibaca");
            }
            case "DELETE detail-notification": {
                t("notif").remove(need("notif", id, "Notifikasi"));
                return r();
            }
            // meeting rooms
            case "GET list-meeting-room": return data(map(t("room"), m -> roomJson(m, q)));
            case "GET list-meeting-room-use-time": return data(page(map(t("slot"), ApiServer::slotJson), q));
            case "GET list-meeting-purpose": return data(map(t("purpose"), p -> r("id", p.get("id"), "body", p.s("body"))));
            case "GET list-reservation-meeting-room-participant": {
                String keyword = q.get("keyword").toLowerCase(), type = "1".equals(q.get("type")) ? "2" : "1";
                List<R> out = new ArrayList<>();
                for (R u : where("user", "type", type)) {
                    if ((u.s("email") + " " + name(u)).toLowerCase().contains(keyword)) {
                        out.add(r("id", u.get("id"), "email", u.s("email"), "fullname", name(u)));
                    }
                }
                return data(page(out, q));
            }
            case "POST reserve-meeting-room": return reserveRoom(q);
            case "GET detail-reservation-meeting-room": return data(meetingJson(need("reservation", id, "Reservasi"), q));
            case "POST absent-meeting": return attendMeeting(q);
            // drivers
            case "GET list-vehicle-type":
                return data(map(t("vehicle"), v -> r("id", v.get("id"), "title", v.s("title"), "created_date", v.s("created"))));
            case "POST reserve-driver": return reserveDriver(q);
            // dashboards, Reservasi and Histori
            case "GET list-order": return agenda(q, 0);
            case "GET list-history-reservation": return agenda(q, 1);
            case "GET list-guest-coming-soon": return agenda(q, 2);
            // the stand-in's own routes, for what no screen does
            case "POST admin":
                if ("information".equals(id)) return addInformation(q);
                if ("status".equals(id)) return setStatus(q);
                break;
            case "GET admin": return data(t(id));
            default:
        }
        throw new Fail(404, "Alamat tidak dikenal: " + q.method + " /" + String.join("/", q.seg) + "/");
    }

    // ---------------------------------------------------------------- users

    private Object login(Req q, boolean employeesOnly) {
        R u = user(q.get("username"));
        if (u == null || !u.s("password").equals(q.get("password"))) throw new Fail(400, "Username atau password salah");
        if (employeesOnly && !"2".equals(u.s("type"))) throw new Fail(403, "Akun ini bukan akun karyawan");
        u.put("fcmid", q.get("fcmid"));
        return userJson(u, q);
    }

    private Object register(Req q) {
        String username = q.req("username", "Username wajib diisi");
        q.req("password", "Password wajib diisi");
        q.req("fullname", "Nama lengkap wajib diisi");
        if (user(username) != null) throw new Fail(400, "Username sudah dipakai");
        R u = add("user", "username", username, "password", q.get("password"), "type", "1", "position", "", "image", "", "fcmid", "");
        setProfile(u, q);
        if (q.file("image") != null) u.put("image", save(q.file("image")));
        return userJson(u, q);
    }

    private void setProfile(R u, Req q) {
        String[] name = q.get("fullname").split("\\s+", 2);
        u.with("first_name", name[0], "last_name", name.length > 1 ? name[1] : "", "idcard", q.get("idcard"), "phone", q.get("phone"),
                "company", q.get("company"), "email", q.get("email"));
    }

    private R user(String username) {
        for (R u : t("user")) if (u.s("username").equals(username)) return u;
        return null;
    }

    private static String name(R u) { return (u.s("first_name") + " " + u.s("last_name")).trim(); }

    private R userJson(R u, Req q) {
        int unread = 0;
        for (R n : where("notif", "user_id", u.s("id"))) if (Boolean.FALSE.equals(n.get("read"))) unread++;
        String type = u.s("type");
        return r("id", u.get("id"), "first_name", u.s("first_name"), "last_name", u.s("last_name"), "username", u.s("username"),
                "email", u.s("email"), "total_unread_notif", unread,
                "profile_user", r("id", u.get("id"), "position", u.s("position"), "phone", u.s("phone"), "idcard", u.s("idcard"),
                        "image", q.url(u.s("image")), "company", u.s("company"), "type", type,
                        "desc_type", "2".equals(type) ? "Karyawan" : "Non Karyawan"),
                "fcmid", u.s("fcmid"));
    }

    // ---------------------------------------------------------------- events

    private R setEvent(R e, Req q, boolean create) {
        String title = q.req("title", "Judul event wajib diisi");
        LocalDateTime when = dateTime(q.get("event_date"));
        R category = need("category", q.get("category"), "Kategori");
        if (create && q.file("image") == null) throw new Fail(400, "Foto event wajib diunggah");
        e.with("title", title, "event_date", when.format(DT), "organizer", q.get("organizer"), "category", category.s("id"),
                "location", q.get("location"), "latitude", q.get("latitude"), "longitude", q.get("longitude"),
                "total_participant", q.get("total_participant"));
        for (String flag : FLAGS) e.put(flag, "1".equals(q.get(flag)) ? "1" : "2");
        if (q.file("image") != null) e.put("image", save(q.file("image")));
        return e;
    }

    private R eventJson(R e, Req q) {
        R category = find("category", e.s("category"));
        R out = r("id", e.get("id"), "event_id", e.get("id"), "title", e.s("title"), "body", "",
                "category", category == null ? null : r("id", category.get("id"), "name", category.s("name")),
                "event_date", e.s("event_date"), "organizer", e.s("organizer"), "location", e.s("location"),
                "latitude", e.s("latitude"), "longitude", e.s("longitude"), "total_participant", e.s("total_participant"),
                "image", q.url(e.s("image")), "code", e.s("code"), "user_id", e.s("user_id"),
                "is_editable", e.s("user_id").equals(q.get("user_id")) ? "1" : "2");
        for (String flag : FLAGS) out.put(flag, e.s(flag));
        return out;
    }

    private void owner(R event, Req q) {
        if (!event.s("user_id").equals(q.get("user_id"))) throw new Fail(403, "Hanya penyelenggara event yang dapat mengubahnya");
    }

    private Object attendEvent(Req q) {
        R u = me(q);
        R e = null;
        for (R x : t("event")) if (x.s("code").equalsIgnoreCase(q.get("code"))) e = x;
        if (e == null) throw new Fail(404, "Kode QR tidak dikenal");
        if (attended(u.s("id"), e.s("id"))) throw new Fail(400, "Kehadiran Anda di event ini sudah tercatat");
        add("attend", "target", e.s("id"), "user_id", u.s("id"), "created", now());
        notify(u.s("id"), "Kehadiran tercatat", "Kehadiran Anda di <b>" + e.s("title") + "</b> sudah tercatat.");
        return data(Collections.singletonList(eventJson(e, q)));
    }

    private boolean attended(String userId, String target) {
        for (R a : where("attend", "target", target)) if (a.s("user_id").equals(userId)) return true;
        return false;
    }

    // ---------------------------------------------------------------- rundown and speakers

    private R setSchedule(R s, R event, Req q) {
        owner(event, q);
        String title = q.req("title", "Judul rundown wajib diisi");
        LocalTime start = time(q.get("start_time")), end = time(q.get("end_time"));
        if (end.isBefore(start)) throw new Fail(400, "Jam selesai tidak boleh sebelum jam mulai");
        s.with("title", title, "start_time", start.format(HM), "end_time", end.format(HM), "speaker", q.get("speaker"));
        if (q.file("document") != null) s.put("document", save(q.file("document")));
        return s;
    }

    private List<R> schedules(String eventId) {
        List<R> out = where("schedule", "event_id", eventId);
        out.sort(Comparator.comparing((R s) -> s.s("start_time")));
        return out;
    }

    private R scheduleJson(R s, Req q) {
        return r("id", s.get("id"), "event_id", s.s("event_id"), "title", s.s("title"), "start_time", s.s("start_time"),
                "end_time", s.s("end_time"), "speaker", s.s("speaker").isEmpty() ? null : s.s("speaker"), "document", q.url(s.s("document")));
    }

    private Set<String> speakerNames(R event) {
        Set<String> names = new LinkedHashSet<>();
        for (R s : schedules(event.s("id"))) if (!s.s("speaker").isEmpty()) names.add(s.s("speaker"));
        return names;
    }

    /** The stored setting of a speaker, or a new one (taking questions) that is not stored yet. */
    private R speaker(R event, String name) {
        for (R c : where("speaker", "event_id", event.s("id"))) if (c.s("speaker").equals(name)) return c;
        return r("event_id", event.s("id"), "speaker", name, "is_enabled", "1", "user_id", event.s("user_id"));
    }

    private static R speakerJson(R c) {
        return r("speaker", c.s("speaker"), "is_enabled", c.s("is_enabled"), "user_id", c.s("user_id"));
    }

    // ---------------------------------------------------------------- votes

    private R setVote(R v, R event, Req q) {
        owner(event, q);
        String category = q.get("category");
        if (!category.matches("[123]")) throw new Fail(400, "Jenis vote tidak valid");
        List<R> items = new ArrayList<>();
        if ("1".equals(category)) {
            for (String text : q.all("item_text[]")) items.add(r("item_id", ++seq, "item_text", text));
        } else if ("2".equals(category)) {
            // A sent file is saved; a sent address (a kept photo) stays that option's image.
            for (Object p : q.parts("image[]")) items.add(r("item_id", ++seq, "image", p instanceof Up ? save((Up) p) : URI.create((String) p).getPath()));
        } else {
            List<String> urls = q.all("video_url[]"), captions = q.all("video_caption[]");
            for (int i = 0; i < urls.size(); i++) items.add(r("item_id", ++seq, "video_url", urls.get(i), "video_caption", at(captions, i)));
        }
        // An edit that sends no options keeps the stored ones, unless it changes the kind of vote.
        if (items.isEmpty() && (!v.containsKey("items") || !category.equals(v.s("category")))) {
            throw new Fail(400, "Pilihan vote belum diisi");
        }
        v.put("category", category);
        if (!items.isEmpty()) v.put("items", items);
        return v;
    }

    private R voteJson(R v, boolean detail, Req q) {
        String kind = VOTE_KINDS[v.n("category")];
        R out = r("id", v.get("id"), "title", "Vote " + kind, "category", v.s("category"), "quantity", String.valueOf(v.list("items").size()),
                "event", v.s("event_id"), "user_id", v.s("user_id"), "created_date", v.s("created"), "desc_category", kind);
        if (detail) {
            List<R> items = new ArrayList<>();
            for (R i : v.list("items")) {
                items.add(r("item_id", i.get("item_id"), "item_text", i.s("item_text"), "image", q.url(i.s("image")),
                        "video_url", i.s("video_url"), "video_caption", i.s("video_caption")));
            }
            out.put("vote_detail", items);
        }
        return out;
    }

    private Object submitVote(Req q) {
        R v = need("vote", q.get("vote"), "Vote");
        R u = me(q);
        List<String> answers = q.all("answer[]");
        if (answers.size() != 1) throw new Fail(400, "Pilih satu jawaban");
        boolean known = false;
        for (R i : v.list("items")) known |= i.s("item_id").equals(answers.get(0));
        if (!known) throw new Fail(400, "Pilihan tidak dikenal");
        for (R a : where("answer", "vote_id", v.s("id"))) {
            if (a.s("user_id").equals(u.s("id"))) throw new Fail(400, "Anda sudah memberikan suara pada vote ini");
        }
        add("answer", "vote_id", v.s("id"), "user_id", u.s("id"), "item_id", answers.get(0));
        return r();
    }

    // ---------------------------------------------------------------- feedback

    private List<R> questions(Req q) {
        List<String> titles = q.all("question_title[]"), bodies = q.all("question_body[]"),
                kinds = q.all("question_category[]"), mandatory = q.all("question_is_mandatory[]");
        int count = Math.max(Math.max(titles.size(), bodies.size()), Math.max(kinds.size(), mandatory.size()));
        List<R> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (at(titles, i).isEmpty()) throw new Fail(400, "Judul pertanyaan ke-" + (i + 1) + " wajib diisi");
            if (!at(kinds, i).matches("[123]")) throw new Fail(400, "Jenis pertanyaan ke-" + (i + 1) + " tidak valid");
            out.add(r("id", ++seq, "title", at(titles, i), "body", at(bodies, i), "category", at(kinds, i),
                    "is_mandatory", "1".equals(at(mandatory, i)) ? "1" : "2"));
        }
        return out;
    }

    private static R feedbackJson(R f) {
        List<R> details = new ArrayList<>();
        for (R d : f.list("questions")) {
            details.add(r("id", d.get("id"), "section", "", "title", d.s("title"), "body", d.s("body"), "category", d.s("category"),
                    "is_mandatory", d.s("is_mandatory"), "feedback", f.s("id"), "desc_category", QUESTION_KINDS[d.n("category")],
                    "desc_is_mandatory", "1".equals(d.s("is_mandatory")) ? "Wajib" : "Tidak wajib", "created_date", f.s("created")));
        }
        return r("id", f.get("id"), "title", f.s("title"), "total_question", details.size(), "event", f.s("event_id"),
                "user_id", f.s("user_id"), "created_date", f.s("created"), "feedback_detail", details);
    }

    private Object submitFeedback(Req q) {
        R f = need("feedback", q.get("feedback"), "Feedback");
        R u = me(q);
        for (R a : where("fbanswer", "feedback_id", f.s("id"))) {
            if (a.s("user_id").equals(u.s("id"))) throw new Fail(400, "Anda sudah mengisi feedback ini");
        }
        List<R> questions = f.list("questions");
        List<String> numbers = q.all("question[]"), ratings = q.all("rating[]"), texts = q.all("text_answer[]");
        Map<Integer, R> given = new HashMap<>();
        for (int i = 0; i < numbers.size(); i++) {
            int n = num(numbers.get(i));
            if (n < 1 || n > questions.size()) throw new Fail(400, "Pertanyaan nomor " + numbers.get(i) + " tidak ada");
            given.put(n, r("question", questions.get(n - 1).get("id"), "rating", at(ratings, i), "text_answer", at(texts, i)));
        }
        List<R> answers = new ArrayList<>();
        for (int n = 1; n <= questions.size(); n++) {
            R question = questions.get(n - 1), a = given.get(n);
            boolean text = "3".equals(question.s("category"));
            String value = a == null ? "" : a.s(text ? "text_answer" : "rating");
            if (value.isEmpty()) {
                if ("1".equals(question.s("is_mandatory"))) throw new Fail(400, "Pertanyaan ke-" + n + " wajib diisi");
                continue;
            }
            int max = "1".equals(question.s("category")) ? 5 : 10;
            if (!text && (num(value) < 1 || num(value) > max)) throw new Fail(400, "Nilai pertanyaan ke-" + n + " harus 1 sampai " + max);
            answers.add(a);
        }
        add("fbanswer", "feedback_id", f.s("id"), "user_id", u.s("id"), "answers", answers, "created", now());
        return r();
    }

    // ---------------------------------------------------------------- announcements and notifications

    private Object addInformation(Req q) {
        String target = q.get("event_id");
        R event = find("event", target), meeting = find("reservation", target);
        if (event == null && meeting == null) throw new Fail(404, "Event atau reservasi tidak ditemukan");
        String title = q.req("title", "Judul pengumuman wajib diisi");
        R info = add("info", "event", target, "title", title, "body", q.get("body"), "created", now());
        if (event != null) notifyAttendees(event, "Pengumuman baru", title);
        for (String user : meeting == null ? Collections.<String>emptySet() : members(meeting)) notify(user, "Pengumuman baru", title);
        return data(infoJson(info));
    }

    private static R infoJson(R i) {
        return r("id", i.get("id"), "title", i.s("title"), "body", i.s("body"), "created_date", i.s("created"), "event", i.s("event"));
    }

    private void notify(String userId, String title, String body) {
        add("notif", "user_id", userId, "title", title, "body", body, "created", now(), "read", false);
    }

    private void notifyAttendees(R event, String title, String body) {
        for (R a : where("attend", "target", event.s("id"))) notify(a.s("user_id"), title, body);
    }

    // ---------------------------------------------------------------- meeting rooms

    private static R slotJson(R s) {
        boolean fullDay = !s.s("text").isEmpty();
        return r("id", s.get("id"), "start_time", s.s("start_time"), "end_time", s.s("end_time"), "text_is_full_day", s.s("text"),
                "desc_is_full_day", fullDay ? "Yes" : "No", "is_full_day", fullDay ? "1" : "2");
    }

    private static R roomJson(R m, Req q) {
        return r("id", m.get("id"), "title", m.s("title"), "building_number", m.s("building_number"), "floor_number", m.s("floor_number"),
                "capacity", m.s("capacity"), "image", q.url(m.s("image")));
    }

    private static boolean overlap(R a, R b) {
        return !a.s("text").isEmpty() || !b.s("text").isEmpty()
                || a.s("start_time").compareTo(b.s("end_time")) < 0 && b.s("start_time").compareTo(a.s("end_time")) < 0;
    }

    private Object reserveRoom(Req q) {
        R u = me(q);
        String title = q.req("title", "Judul rapat wajib diisi");
        R room = need("room", q.get("meeting_room"), "Ruang rapat");
        // The app sends the slot's position in list-meeting-room-use-time/, as its TimeAdapter stores it.
        int use = num(q.get("meeting_room_use_time"));
        if (use < 0 || use >= t("slot").size()) throw new Fail(404, "Waktu rapat tidak ditemukan");
        R slot = t("slot").get(use);
        LocalDate start = date(q.get("start_date")), end = date(q.get("end_date"));
        if (end.isBefore(start)) throw new Fail(400, "Tanggal selesai tidak boleh sebelum tanggal mulai");
        if (start.isBefore(LocalDate.now())) throw new Fail(400, "Tanggal rapat sudah lewat");
        for (R m : where("reservation", "room", room.s("id"))) {
            if (!REJECTED.equals(m.s("status")) && !date(m.s("end")).isBefore(start) && !end.isBefore(date(m.s("start")))
                    && overlap(slot, find("slot", m.s("slot")))) {
                throw new Fail(400, "Ruang rapat sudah dipesan pada tanggal dan jam tersebut");
            }
        }
        List<String> emails = q.all("email[]"), names = q.all("fullname[]"), types = q.all("type[]");
        List<R> guests = new ArrayList<>();
        for (int i = 0; i < Math.max(emails.size(), names.size()); i++) {
            guests.add(r("email", at(emails, i), "fullname", at(names, i), "type", at(types, i)));
        }
        R m = add("reservation", "user_id", u.s("id"), "title", title, "room", room.s("id"), "slot", slot.s("id"), "start", start.toString(),
                "end", end.toString(), "purpose", q.get("purpose"), "guests", guests, "status", WAITING, "created", now());
        m.put("code", "M" + m.id() + code());
        notify(u.s("id"), "Reservasi ruang rapat", "Reservasi <b>" + title + "</b> di " + room.s("title") + " menunggu persetujuan.");
        for (String user : members(m)) {
            if (!user.equals(u.s("id"))) notify(user, "Undangan rapat", "Anda diundang ke rapat <b>" + title + "</b> di " + room.s("title") + ".");
        }
        return data(meetingJson(m, q));
    }

    /** The owner and the participants who have an account (internal ones by email, others by name). */
    private Set<String> members(R meeting) {
        Set<String> out = new LinkedHashSet<>(Collections.singleton(meeting.s("user_id")));
        for (R g : meeting.list("guests")) {
            for (R u : t("user")) {
                if ("1".equals(g.s("type")) ? !g.s("email").isEmpty() && g.s("email").equalsIgnoreCase(u.s("email"))
                        : !g.s("fullname").trim().isEmpty() && g.s("fullname").trim().equalsIgnoreCase(name(u))) {
                    out.add(u.s("id"));
                }
            }
        }
        return out;
    }

    private R meetingJson(R m, Req q) {
        R room = find("room", m.s("room"));
        return r("id", m.get("id"), "user_id", m.s("user_id"), "title", m.s("title"), "desc_status", m.s("status"),
                "start_date", date(m.s("start")).format(DMY), "end_date", date(m.s("end")).format(DMY),
                "meeting_room_use_time", slotJson(find("slot", m.s("slot"))), "meeting_room_name", room.s("title"),
                "location", "Gedung " + room.s("building_number") + " Lantai " + room.s("floor_number"), "image", q.url(room.s("image")),
                "code", m.s("code"));
    }

    private Object attendMeeting(Req q) {
        R u = me(q);
        R m = null;
        for (R x : t("reservation")) if (x.s("code").equalsIgnoreCase(q.get("code"))) m = x;
        if (m == null) throw new Fail(404, "Kode QR tidak dikenal");
        if (REJECTED.equals(m.s("status"))) throw new Fail(400, "Reservasi rapat ini ditolak");
        if (!members(m).contains(u.s("id"))) throw new Fail(403, "Anda tidak terdaftar sebagai peserta rapat ini");
        if (attended(u.s("id"), m.s("id"))) throw new Fail(400, "Kehadiran Anda di rapat ini sudah tercatat");
        add("attend", "target", m.s("id"), "user_id", u.s("id"), "created", now());
        notify(u.s("id"), "Kehadiran tercatat", "Kehadiran Anda di rapat <b>" + m.s("title") + "</b> sudah tercatat.");
        return data(Collections.singletonList(roomJson(find("room", m.s("room")), q)));
    }

    // ---------------------------------------------------------------- drivers

    private Object reserveDriver(Req q) {
        R u = me(q);
        LocalDate day = date(q.get("reservation_date"));
        if (day.isBefore(LocalDate.now())) throw new Fail(400, "Tanggal pemesanan sudah lewat");
        LocalTime start = time(q.get("start_time")), end = time(q.get("end_time"));
        if (!end.isAfter(start)) throw new Fail(400, "Jam selesai harus setelah jam mulai");
        R vehicle = null;
        for (R v : t("vehicle")) if (v.s("title").equalsIgnoreCase(q.get("vehicle_type")) || v.s("id").equals(q.get("vehicle_type"))) vehicle = v;
        if (vehicle == null) throw new Fail(400, "Jenis kendaraan tidak dikenal");
        R d = add("driver", "user_id", u.s("id"), "date", day.toString(), "start_time", start.format(HM), "end_time", end.format(HM),
                "location", q.get("location"), "latitude", q.get("latitude"), "longitude", q.get("longitude"),
                "total_vehicle", q.get("total_vehicle"), "vehicle", vehicle.s("title"), "name", q.get("reservation_name"),
                "passengers", q.all("passenger_name[]"), "status", WAITING, "created", now());
        notify(u.s("id"), "Permintaan juru mudi", "Permintaan juru mudi tanggal " + day.format(DMY) + " menunggu persetujuan.");
        return data(r("id", d.get("id"), "desc_status", d.s("status")));
    }

    /** Approves or rejects a meeting reservation or a driver request: fields id and status (disetujui / ditolak). */
    private Object setStatus(Req q) {
        R target = find("reservation", q.get("id"));
        if (target == null) target = need("driver", q.get("id"), "Reservasi");
        String status = q.get("status");
        if (!APPROVED.equals(status) && !REJECTED.equals(status)) throw new Fail(400, "Status harus disetujui atau ditolak");
        target.put("status", status);
        notify(target.s("user_id"), "Status reservasi", "Reservasi " + (target.containsKey("room") ? "<b>" + target.s("title") + "</b>"
                : "juru mudi tanggal " + date(target.s("date")).format(DMY)) + " " + status + ".");
        return r("status", status, "message", "Status diubah");
    }

    // ---------------------------------------------------------------- dashboards, Reservasi and Histori

    /** mode 0: upcoming items of the user; 1: past or rejected ones; 2: upcoming events for a guest. */
    private Object agenda(Req q, int mode) {
        String userId = q.get("user_id"), category = q.get("category");
        boolean all = category.isEmpty() || "0".equals(category);
        LocalDate today = LocalDate.now();
        List<R> out = new ArrayList<>();
        if (all || "1".equals(category)) {
            for (R e : t("event")) {
                boolean own = e.s("user_id").equals(userId), went = attended(userId, e.s("id"));
                LocalDateTime when = dateTime(e.s("event_date"));
                boolean upcoming = !when.toLocalDate().isBefore(today);
                if (mode == 2 ? upcoming : (own || went) && upcoming == (mode == 0)) {
                    String end = "";
                    for (R s : schedules(e.s("id"))) if (s.s("end_time").compareTo(end) > 0) end = s.s("end_time");
                    out.add(item(e, own || !went ? "event" : "event_attendance", e.s("title"), q.url(e.s("image")), e.s("location"),
                            when.toLocalDate(), when.format(HM), end, ""));
                }
            }
        }
        if (mode != 2 && (all || "2".equals(category))) {
            for (R m : t("reservation")) {
                boolean upcoming = !date(m.s("end")).isBefore(today) && !REJECTED.equals(m.s("status"));
                if (members(m).contains(userId) && upcoming == (mode == 0)) {
                    R slot = find("slot", m.s("slot")), room = find("room", m.s("room"));
                    out.add(item(m, "reservation_meeting_room", m.s("title"), q.url(room.s("image")), room.s("title"), date(m.s("start")),
                            slot.s("start_time"), slot.s("end_time"), m.s("status")));
                }
            }
        }
        if (mode != 2 && (all || "3".equals(category))) {
            for (R d : where("driver", "user_id", userId)) {
                boolean upcoming = !date(d.s("date")).isBefore(today) && !REJECTED.equals(d.s("status"));
                if (upcoming == (mode == 0)) {
                    out.add(item(d, "reservation_driver", "Juru Mudi " + d.s("vehicle"), null, d.s("location"), date(d.s("date")),
                            d.s("start_time"), d.s("end_time"), d.s("status")));
                }
            }
        }
        out.sort(Comparator.comparing((R i) -> i.s("reservation_date")));
        if ("desc".equals(q.get("sort"))) Collections.reverse(out);
        return data(page(out, q));
    }

    private static R item(R source, String type, String title, String image, String location, LocalDate day, String start, String end, String status) {
        return r("id", source.get("id"), "content_type", type, "title", title, "image", image, "location", location,
                "reservation_date", day + "T" + start.replace('.', ':') + ":00", "desc_reservation_date", day.format(DMY),
                "start_time", start, "end_time", end, "desc_status", status);
    }

    // ---------------------------------------------------------------- store

    /** One stored row, or one JSON object on its way out. */
    static final class R extends LinkedHashMap<String, Object> {
        R with(Object... kv) {
            for (int i = 0; i < kv.length; i += 2) put((String) kv[i], kv[i + 1]);
            return this;
        }

        String s(String key) { return get(key) == null ? "" : String.valueOf(get(key)); }

        int n(String key) { return num(s(key)); }

        int id() { return (Integer) get("id"); }

        @SuppressWarnings("unchecked")
        List<R> list(String key) { return get(key) == null ? new ArrayList<R>() : (List<R>) get(key); }
    }

    private static R r(Object... kv) { return new R().with(kv); }

    private static R data(Object payload) { return r("data", payload); }

    private List<R> t(String table) { return db.computeIfAbsent(table, k -> new ArrayList<>()); }

    private R insert(String table, R row) {
        row.put("id", ++seq);
        t(table).add(row);
        return row;
    }

    private R add(String table, Object... kv) { return insert(table, r(kv)); }

    private R find(String table, String id) {
        for (R row : t(table)) if (row.s("id").equals(id)) return row;
        return null;
    }

    private R me(Req q) { return need("user", q.get("user_id"), "Pengguna"); }

    private R ev(Req q) { return need("event", q.get("event_id"), "Event"); }

    private R need(String table, String id, String what) {
        R row = find(table, id);
        if (row == null) throw new Fail(404, what + " tidak ditemukan");
        return row;
    }

    private List<R> where(String table, String key, String value) {
        List<R> out = new ArrayList<>();
        for (R row : t(table)) if (row.s(key).equals(value)) out.add(row);
        return out;
    }

    private String save(Up f) {
        String id = String.valueOf(++seq), name = f.name.replaceAll("[^A-Za-z0-9._-]", "_");
        String type = f.type != null && f.type.matches("[\\w.+-]+/[\\w.+-]+") ? f.type : URLConnection.guessContentTypeFromName(name);
        media.put(id, new Up(name, type == null ? "application/octet-stream" : type, f.data));
        return "/media/" + id + "/" + name;
    }

    private String code() {
        StringBuilder sb = new StringBuilder("-");
        for (int i = 0; i < 5; i++) sb.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
        return sb.toString();
    }

    private static <T> List<Object> map(Collection<T> rows, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T row : rows) out.add(f.apply(row));
        return out;
    }

    private static List<Object> newestFirst(List<Object> list) {
        Collections.reverse(list);
        return list;
    }

    private static <T> List<T> page(List<T> list, Req q) {
        int size = num(q.get("nitems")), from = (Math.max(1, num(q.get("page"))) - 1) * size;
        if (size <= 0) return list;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private static String at(List<String> list, int i) { return i < list.size() ? list.get(i) : ""; }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String now() { return LocalDateTime.now().format(DT); }

    private static LocalDateTime dateTime(String s) {
        try {
            return LocalDateTime.parse(s.trim(), DateTimeFormatter.ofPattern("d-M-yyyy H:mm"));
        } catch (DateTimeParseException e) {
            throw new Fail(400, "Tanggal dan jam tidak valid: " + s);
        }
    }

    private static LocalDate date(String s) {
        for (String pattern : new String[]{"yyyy-MM-dd", "d-M-yyyy"}) {
            try {
                return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern(pattern));
            } catch (DateTimeParseException ignored) {
                // try the next form
            }
        }
        throw new Fail(400, "Tanggal tidak valid: " + s);
    }

    private static LocalTime time(String s) {
        try {
            return LocalTime.parse(s.trim().replace('.', ':'), DateTimeFormatter.ofPattern("H:mm"));
        } catch (DateTimeParseException e) {
            throw new Fail(400, "Jam tidak valid: " + s);
        }
    }

    // ---------------------------------------------------------------- HTTP

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** An uploaded or stored file. */
    static final class Up {
        final String name, type;
        final byte[] data;

        Up(String name, String type, byte[] data) {
            this.name = name.isEmpty() ? "file" : name;
            this.type = type;
            this.data = data;
        }
    }

    /** A parsed request: path segments, query and body fields (repeated names kept in order) and file parts. */
    static final class Req {
        final String method, base;
        final String[] seg;
        final Map<String, List<String>> fields = new HashMap<>();
        final Map<String, List<Up>> files = new HashMap<>();
        final Map<String, List<Object>> parts = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
            List<String> parts = new ArrayList<>();
            for (String p : ex.getRequestURI().getRawPath().split("/")) if (!p.isEmpty()) parts.add(decode(p));
            seg = parts.toArray(new String[0]);
            form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher boundary = Pattern.compile("(?i)boundary=\"?([^\";]+)").matcher(type);
            if (type.toLowerCase().startsWith("multipart/") && boundary.find()) {
                multipart(body, boundary.group(1));
            } else if (type.toLowerCase().contains("x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** The last value sent under the name, or "". */
        String get(String key) { return all(key).isEmpty() ? "" : all(key).get(all(key).size() - 1).trim(); }

        String req(String key, String message) {
            if (get(key).isEmpty()) throw new Fail(400, message);
            return get(key);
        }

        List<String> all(String key) { return fields.containsKey(key) ? fields.get(key) : Collections.<String>emptyList(); }

        List<Up> files(String key) { return files.containsKey(key) ? files.get(key) : Collections.<Up>emptyList(); }

        Up file(String key) { return files(key).isEmpty() ? null : files(key).get(0); }

        /** The text values and files sent under the name, in the order sent. */
        List<Object> parts(String key) { return parts.containsKey(key) ? parts.get(key) : Collections.<Object>emptyList(); }

        /** The absolute URL of a stored file on the host this request came to, or null. */
        String url(String path) { return path == null || path.isEmpty() ? null : base + path.substring(1); }

        private void form(String text) {
            if (text == null) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) field(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private void field(String name, String value) {
            fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            parts.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }

        /** Parts with a filename are files, whatever their Content-Type; all others are text fields. */
        private void multipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2;
                int next = indexOf(body, delimiter, start), headerEnd = indexOf(body, blank, start);
                if (next < 0) break;
                if (headerEnd >= 0 && headerEnd < next) {
                    String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                    byte[] data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
                    String name = attribute(headers, "name"), filename = attribute(headers, "filename");
                    Matcher type = Pattern.compile("(?im)^content-type:\\s*(\\S*)").matcher(headers);
                    if (filename != null) {
                        Up up = new Up(filename, type.find() ? type.group(1) : null, data);
                        files.computeIfAbsent(name, k -> new ArrayList<>()).add(up);
                        parts.computeIfAbsent(name, k -> new ArrayList<>()).add(up);
                    } else if (name != null) {
                        field(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String attribute(String headers, String key) {
            Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
                return i;
            }
            return -1;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return s;
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Req q = new Req(ex);
            if ("GET".equals(q.method) && q.seg.length == 3 && "media".equals(q.seg[0])) {
                Up f = media.get(q.seg[1]);
                if (f == null) throw new Fail(404, "Berkas tidak ditemukan");
                type = f.type;
                out = f.data;
            } else {
                synchronized (this) {
                    out = gson.toJson(route(q)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Fail f) {
            status = f.code;
            out = gson.toJson(r("message", f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = gson.toJson(r("message", "Kesalahan server: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }
}
