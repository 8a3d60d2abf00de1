package backend;

import backend.Model.Guide;
import backend.Model.Mail;
import backend.Model.Order;
import backend.Model.Photo;
import backend.Model.Report;
import backend.Model.Trend;
import backend.Model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request handlers of /api and of the uploads, over the state in memory. Every entry point is
 * synchronized on this object.
 */
final class Api {
    static final int FIRST_UID = 10290000;
    static final int SERVICE_UID = 1000;
    static final int DEFAULT_PROVINCE = 110000, DEFAULT_CITY = 111100;
    /** Free quotas of non-members (nobody is a member). */
    static final int FREE_FOLLOWS = 10;
    static final int FREE_MAILS_PER_DAY = 10;
    static final int TRENDS_PER_DAY = 5;
    static final long FEELING_INTERVAL = 12L * 3600 * 1000;
    static final long ONLINE_WINDOW = 10L * 60 * 1000;
    static final int RECOMMEND_COUNT = 6, RELATION_COUNT = 20, INIT_PHOTO_COUNT = 30;
    private static final String[] TERM_KEYS =
            {"location", "ageFrom", "ageTo", "heightFrom", "heightTo", "education", "income"};

    static final class Reply {
        final int status, state;
        final JSONObject body;

        Reply(int status, int state, JSONObject body) {
            this.status = status;
            this.state = state;
            this.body = body == null ? new JSONObject() : body;
        }
    }

    /** Ends a request with a non-200 status. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status) {
            super(null, null, false, false);
            this.status = status;
        }
    }

    private static final class Call {
        final int uid, apiLevel;
        final JSONObject body;
        final String base;
        final long now;

        Call(int uid, int apiLevel, JSONObject body, String base, long now) {
            this.uid = uid;
            this.apiLevel = apiLevel;
            this.body = body == null ? new JSONObject() : body;
            this.base = base;
            this.now = now;
        }
    }

    private final Map<Integer, User> users = new HashMap<Integer, User>();
    private final List<User> userList = new ArrayList<User>();
    private final List<Trend> trends = new ArrayList<Trend>();
    private final List<Report> reports = new ArrayList<Report>();
    private final List<Guide> guides = new ArrayList<Guide>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final JSONArray products;
    private int nextUid = FIRST_UID, nextPhotoId = 1, nextTrendId = 1, nextFileId = 1, nextOrderNo = 1;

    Api(JSONArray products) {
        this.products = products;
        User service = new User(SERVICE_UID, true);
        users.put(SERVICE_UID, service);
    }

    // ---------------------------------------------------------------- dispatch

    synchronized Reply handle(String code, int uid, int apiLevel, JSONObject body, String base) {
        Call c = new Call(uid, apiLevel, body, base, System.currentTimeMillis());
        User me = users.get(uid);
        if (me != null && !me.system) me.lastSeen = c.now;
        else me = null;
        try {
            switch (code == null ? "" : code) {
                case "000001": return register(c);
                case "000013": return login(c);
                case "000042": return initPhotos(c);
                case "000004": return guideImages(c);
                case "000043": return ok(new JSONObject().put("items", products));
                case "000030": return order(c, caller(me), "A");
                case "000017": return order(c, caller(me), "U");
                case "000044": return order(c, caller(me), "W");
                case "000011": return report(caller(me), c.body.optString("no"), "true".equals(c.body.optString("success")));
                case "000010": return report(caller(me), c.body.optString("tn"), "00".equals(c.body.optString("transState")));
                case "000045": return report(caller(me), c.body.optString("no"), "0".equals(c.body.optString("errCode")));
                case "000003": return setMyInfo(c, caller(me));
                case "000015": return c.apiLevel == 2 ? userInfo(c, caller(me)) : myInfo(c, caller(me));
                case "000016": return userInfoList(c, caller(me));
                case "000020": return shortInfo(c, caller(me));
                case "000041": return relationUsers(c, caller(me));
                case "000021": return photos(c, caller(me));
                case "000031": return deletePhoto(c, caller(me));
                case "000009": return search(c, caller(me));
                case "000026": return match(c, caller(me));
                case "000018": return recommend(c, caller(me));
                case "000046": return rank(c, caller(me));
                case "000005": return follow(c, caller(me));
                case "000028": return followList(c, caller(me));
                case "000023": return newFanCount(c, caller(me));
                case "000014": return visitorList(c, caller(me));
                case "000035": return newVisitorCount(c, caller(me));
                case "000008": return sendMail(c, caller(me));
                case "000027": return getMail(c, caller(me));
                case "000024": return deleteContact(c, caller(me));
                case "000025": return deleteAllContacts(caller(me));
                case "000032": return shieldList(c, caller(me));
                case "000033": return addShield(c, caller(me));
                case "000034": return removeShield(c, caller(me));
                case "000037": return allTrends(c, caller(me));
                case "000038": return userTrends(c, caller(me));
                case "000039": return likeTrend(c, caller(me));
                case "000040": return trendCount(c, caller(me));
                case "000019": return getTerms(c, caller(me));
                case "000002": return setTerms(c, caller(me));
                case "000029": return getFeeling(caller(me));
                case "000006": return setFeeling(c, caller(me));
                case "000022": return payHistory(c, caller(me));
                default: return state(0);
            }
        } catch (Fail f) {
            return new Reply(f.status, 1, null);
        } catch (JSONException e) {
            return new Reply(400, 1, null);
        }
    }

    private static User caller(User me) {
        if (me == null) throw new Fail(401);
        return me;
    }

    /** A listed, ordinary user, or 404. */
    private User person(int uid) {
        User u = users.get(uid);
        if (u == null || u.system) throw new Fail(404);
        return u;
    }

    private static Reply ok(JSONObject body) {
        return new Reply(200, 0, body);
    }

    private static Reply state(int state) {
        return new Reply(200, state, null);
    }

    // ---------------------------------------------------------------- accounts and profiles

    private Reply register(Call c) throws JSONException {
        int sex = c.body.optInt("sex", -1);
        if (sex != 0 && sex != 1) return ok(new JSONObject().put("uid", -1));
        User u = new User(nextUid++, false);
        u.props.put("sex", sex);
        String birthday = c.body.optString("birthday", null);
        if (Model.parseDay(birthday) != null) u.props.put("birthday", birthday);
        u.props.put("province", DEFAULT_PROVINCE);
        u.props.put("city", DEFAULT_CITY);
        u.props.put("regTime", Model.day(c.now));
        u.props.put("lastLogin", Model.day(c.now));
        u.lastSeen = c.now;
        users.put(u.uid, u);
        userList.add(u);
        return ok(new JSONObject().put("uid", u.uid).put("province", DEFAULT_PROVINCE));
    }

    private Reply login(Call c) throws JSONException {
        String name = c.body.optString("userName", null);
        String password = c.body.optString("password", null);
        for (User u : userList) {
            if (name != null && name.equals(u.text("userName")) && password != null
                    && password.equals(u.text("password"))) {
                u.lastSeen = c.now;
                return ok(new JSONObject().put("uid", u.uid));
            }
        }
        return new Reply(403, 1, null);
    }

    private boolean taken(String key, String value, User me) {
        if (value == null || value.isEmpty()) return false;
        for (User u : userList) if (u != me && value.equals(u.text(key))) return true;
        return false;
    }

    /**
     * 000003: SetMyInfoRequest (state 1 account name taken, 2 nickname taken, 3 saved) and
     * SetLoginTimeRequest (apiLevel 1, only lastLogin: state 0).
     */
    private Reply setMyInfo(Call c, User me) throws JSONException {
        JSONObject b = c.body;
        if (c.apiLevel != 2 && b.length() == 1 && b.has("lastLogin")) {
            me.props.put("lastLogin", b.getString("lastLogin"));
            return state(0);
        }
        if (taken("userName", b.optString("userName", null), me)) return state(1);
        if (taken("nickName", b.optString("nickName", null), me)) return state(2);
        for (Iterator<String> it = b.keys(); it.hasNext(); ) {
            String key = it.next();
            if (Model.INT_KEYS.contains(key)) {
                int v;
                try {
                    v = b.getInt(key);
                } catch (JSONException e) {
                    continue;
                }
                if (!key.equals("sex") || v == 0 || v == 1) me.props.put(key, v);
            } else if (Model.TEXT_KEYS.contains(key)) {
                me.props.put(key, b.getString(key));
            }
        }
        return state(3);
    }

    private String url(Call c, String file) {
        return c.base + "/files/" + file;
    }

    /** Profile keys; the private ones (account, password, ip, phone) only for the owner. */
    private JSONObject profile(Call c, User u, boolean own) throws JSONException {
        JSONObject o = new JSONObject();
        for (Map.Entry<String, Object> e : u.props.entrySet()) {
            if (own || !Model.PRIVATE_KEYS.contains(e.getKey())) o.put(e.getKey(), e.getValue());
        }
        if (u.avatarFile != null) {
            o.put("avatar", url(c, u.avatarFile));
            o.put("newAvatar", url(c, u.avatarFile));
        }
        if (u.feeling != null) o.put("feeling", u.feeling);
        o.put("membership", u.membership).put("deadline", "");
        o.put("membership2", u.membership2).put("deadline2", "");
        return o;
    }

    private Reply myInfo(Call c, User me) throws JSONException {
        return ok(profile(c, me, true));
    }

    /** GetUserInfoReq: another user's profile + online; the caller is recorded as a visitor. */
    private Reply userInfo(Call c, User me) throws JSONException {
        User u = c.body.has("uid") ? person(c.body.getInt("uid")) : me;
        if (u != me) {
            u.visitors.put(me.uid, c.now);
            u.visitCount++;
        }
        return ok(profile(c, u, u == me).put("online", c.now - u.lastSeen < ONLINE_WINDOW));
    }

    private Reply userInfoList(Call c, User me) throws JSONException {
        JSONArray items = new JSONArray();
        JSONArray ids = c.body.optJSONArray("uidList");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            User u = users.get(ids.optInt(i));
            if (u == null || u.system) continue;
            items.put(profile(c, u, u == me).put("userId", u.uid));
        }
        return ok(new JSONObject().put("items", items));
    }

    private Reply shortInfo(Call c, User me) throws JSONException {
        User u = person(c.body.optInt("uid", me.uid));
        JSONObject o = new JSONObject().put("userId", u.uid).put("sex", u.sex());
        putText(o, "nickName", u.text("nickName"));
        if (u.avatarFile != null) o.put("avatar", url(c, u.avatarFile));
        putText(o, "birthday", u.text("birthday"));
        putInt(o, "height", u.optInt("height"));
        o.put("province", u.intProp("province", DEFAULT_PROVINCE));
        o.put("membership", u.membership).put("membership2", u.membership2);
        return ok(o);
    }

    private static void putText(JSONObject o, String key, String value) throws JSONException {
        if (value != null) o.put(key, value);
    }

    private static void putInt(JSONObject o, String key, Integer value) throws JSONException {
        if (value != null) o.put(key, value);
    }

    /** The brief item of the user lists. */
    private JSONObject brief(Call c, User u) throws JSONException {
        JSONObject o = new JSONObject().put("uid", u.uid);
        putText(o, "nickName", u.text("nickName"));
        if (u.avatarFile != null) o.put("avatar", url(c, u.avatarFile));
        putInt(o, "age", u.age(c.now));
        putInt(o, "height", u.optInt("height"));
        o.put("sex", u.sex());
        o.put("province", u.intProp("province", DEFAULT_PROVINCE));
        o.put("city", u.intProp("city", DEFAULT_CITY));
        o.put("membership", u.membership).put("membership2", u.membership2);
        return o;
    }

    private JSONObject items(Call c, List<User> list) throws JSONException {
        JSONArray a = new JSONArray();
        for (User u : list) a.put(brief(c, u));
        return new JSONObject().put("items", a);
    }

    /** Ordinary users of the other sex, not shielded by the caller, in registration order. */
    private List<User> others(User me) {
        List<User> list = new ArrayList<User>();
        for (User u : userList) {
            if (u != me && u.sex() != me.sex() && !me.shields.contains(u.uid)) list.add(u);
        }
        return list;
    }

    private Reply relationUsers(Call c, User me) throws JSONException {
        User target = person(c.body.optInt("uid", me.uid));
        int province = target.intProp("province", DEFAULT_PROVINCE);
        List<User> list = new ArrayList<User>();
        for (User u : userList) {
            if (list.size() >= RELATION_COUNT) break;
            if (u != target && u != me && u.sex() == target.sex()
                    && u.intProp("province", DEFAULT_PROVINCE) == province) list.add(u);
        }
        return ok(items(c, list));
    }

    // ---------------------------------------------------------------- photos and avatars

    private Reply photos(Call c, User me) throws JSONException {
        User u = c.body.has("uid") ? person(c.body.getInt("uid")) : me;
        JSONArray a = new JSONArray();
        for (Photo p : u.photos) {
            String link = url(c, p.file);
            a.put(new JSONObject().put("id", p.id).put("photo", link).put("thumbnail", link)
                    .put("state", p.state));
        }
        return ok(new JSONObject().put("items", a));
    }

    private Reply deletePhoto(Call c, User me) {
        int id = c.body.optInt("id", -1);
        for (Iterator<Photo> it = me.photos.iterator(); it.hasNext(); ) {
            if (it.next().id == id) {
                it.remove();
                return state(0);
            }
        }
        return state(1);
    }

    private String storeFile(byte[] data) {
        String ext = "bin";
        if (data.length > 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) ext = "jpg";
        else if (data.length > 8 && (data[0] & 0xff) == 0x89 && data[1] == 'P') ext = "png";
        else if (data.length > 6 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') ext = "gif";
        String name = "f" + (nextFileId++) + "." + ext;
        files.put(name, data);
        return name;
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    /** Upload results are HTTP statuses: 200 stored, 403 unknown uid, 429 daily limit reached. */
    synchronized int uploadAvatar(int uid, byte[] data) {
        User u = users.get(uid);
        if (u == null || u.system) return 403;
        u.avatarFile = storeFile(data);
        return 200;
    }

    synchronized int uploadPhoto(int uid, byte[] data) {
        User u = users.get(uid);
        if (u == null || u.system) return 403;
        u.photos.add(new Photo(nextPhotoId++, storeFile(data)));
        return 200;
    }

    synchronized int uploadTrend(int uid, String msg, byte[] image) {
        User u = users.get(uid);
        if (u == null || u.system) return 403;
        long now = System.currentTimeMillis();
        u.rollDay(now);
        if (u.trendsToday >= TRENDS_PER_DAY) return 429;
        u.trendsToday++;
        trends.add(new Trend(nextTrendId++, uid, msg == null ? "" : msg,
                image == null ? null : storeFile(image), now));
        return 200;
    }

    synchronized void addGuide(long start, long end, byte[] image) {
        guides.add(new Guide(start, end, storeFile(image)));
    }

    private Reply initPhotos(Call c) throws JSONException {
        JSONArray a = new JSONArray();
        for (int i = userList.size() - 1; i >= 0 && a.length() < INIT_PHOTO_COUNT; i--) {
            User u = userList.get(i);
            if (u.avatarFile != null) a.put(new JSONObject().put("avatar", url(c, u.avatarFile)).put("sex", u.sex()));
        }
        return ok(new JSONObject().put("items", a));
    }

    private Reply guideImages(Call c) throws JSONException {
        JSONArray a = new JSONArray();
        for (Guide g : guides) {
            if (g.end <= c.now) continue;
            a.put(new JSONObject().put("startTime", Model.stamp(g.start)).put("endTime", Model.stamp(g.end))
                    .put("imageUrl", url(c, g.file)));
        }
        return ok(new JSONObject().put("images", a));
    }

    // ---------------------------------------------------------------- search, wall, recommend, rank

    /** A stored value matches a range; a missing one only when the range is left at its default. */
    /** A value the user never gave passes only a range that is not narrowed below fullFrom..fullTo. */
    private static boolean inRange(Integer v, int from, int to, int fullFrom, int fullTo) {
        if (v == null) return from <= fullFrom && to >= fullTo;
        return v >= from && v <= to;
    }

    private static boolean matches(Integer v, int wanted) {
        return wanted == 0 || (v != null && v == wanted);
    }

    private Reply search(Call c, User me) throws JSONException {
        JSONObject b = c.body;
        int province = b.optInt("province", 0);
        List<User> found = new ArrayList<User>();
        for (User u : others(me)) {
            if (province != 0 && u.intProp("province", DEFAULT_PROVINCE) != province) continue;
            if (!inRange(u.age(c.now), b.optInt("ageFrom", 16), b.optInt("ageTo", 49), 16, 49)) continue;
            if (!inRange(u.optInt("height"), b.optInt("heightFrom", 140), b.optInt("heightTo", 200), 150, 200))
                continue;
            if (!matches(u.optInt("education"), b.optInt("education", 0))) continue;
            if (!matches(u.optInt("income"), b.optInt("income", 0))) continue;
            if (!matches(u.optInt("married"), b.optInt("married", 0))) continue;
            found.add(u);
        }
        int count = b.optInt("count", 20);
        List<User> batch = rotate(found, me.searchCursor, count);
        me.searchCursor += batch.size();
        JSONArray a = new JSONArray();
        for (User u : batch) {
            JSONObject o = new JSONObject().put("no", a.length() + 1).put("uid", u.uid);
            if (u.avatarFile != null) o.put("avatar", url(c, u.avatarFile));
            putText(o, "nickName", u.text("nickName"));
            putText(o, "feeling", u.feeling);
            o.put("photocount", u.photos.size());
            putInt(o, "age", u.age(c.now));
            putInt(o, "height", u.optInt("height"));
            o.put("province", u.intProp("province", DEFAULT_PROVINCE));
            o.put("city", u.intProp("city", DEFAULT_CITY));
            putInt(o, "education", u.optInt("education"));
            o.put("membership", u.membership).put("membership2", u.membership2);
            a.put(o);
        }
        return ok(new JSONObject().put("items", a));
    }

    /** Up to count entries starting at cursor, wrapping around, each at most once. */
    private static List<User> rotate(List<User> list, int cursor, int count) {
        List<User> out = new ArrayList<User>();
        int n = Math.min(Math.max(count, 0), list.size());
        for (int i = 0; i < n; i++) out.add(list.get((cursor + i) % list.size()));
        return out;
    }

    private Reply match(Call c, User me) throws JSONException {
        List<User> batch = rotate(others(me), me.matchCursor, c.body.optInt("count", 30));
        me.matchCursor += batch.size();
        return ok(items(c, batch));
    }

    private Reply recommend(Call c, User me) throws JSONException {
        List<User> list = new ArrayList<User>();
        for (User u : others(me)) {
            if (!me.hasMailFrom(u.uid) && !u.hasMailFrom(me.uid)) list.add(u);
        }
        Collections.sort(list, new Comparator<User>() {
            public int compare(User a, User b) {
                if (a.lastSeen != b.lastSeen) return a.lastSeen > b.lastSeen ? -1 : 1;
                return b.uid - a.uid;
            }
        });
        return ok(items(c, list.subList(0, Math.min(RECOMMEND_COUNT, list.size()))));
    }

    /** Ordered by number of fans, then by number of profile visits. */
    private Reply rank(Call c, User me) throws JSONException {
        List<User> list = others(me);
        Collections.sort(list, new Comparator<User>() {
            public int compare(User a, User b) {
                if (a.fans.size() != b.fans.size()) return b.fans.size() - a.fans.size();
                if (a.visitCount != b.visitCount) return b.visitCount - a.visitCount;
                return a.uid - b.uid;
            }
        });
        return ok(items(c, page(list, c.body.optInt("page", 1), c.body.optInt("pageSize", 24))));
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        if (page < 1) page = 1;
        if (size < 1) size = 1;
        long from = (long) (page - 1) * size;
        if (from >= list.size()) return new ArrayList<T>();
        return list.subList((int) from, (int) Math.min(list.size(), from + size));
    }

    // ---------------------------------------------------------------- follows, fans, visitors

    private Reply follow(Call c, User me) {
        User target = person(c.body.optInt("uid", -1));
        int type = c.body.optInt("type", 1);
        if (type == 2) {
            me.following.remove(target.uid);
            target.fans.remove(me.uid);
            return state(0);
        }
        if (target == me || me.following.containsKey(target.uid)) return state(0);
        if (!me.isMember() && me.following.size() >= FREE_FOLLOWS) return state(1);
        me.following.put(target.uid, c.now);
        target.fans.put(me.uid, c.now);
        return state(0);
    }

    /** Users of a uid -> time map, latest first. */
    private List<User> byTime(final Map<Integer, Long> map) {
        List<Integer> ids = new ArrayList<Integer>(map.keySet());
        Collections.sort(ids, new Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                return map.get(b).compareTo(map.get(a));
            }
        });
        List<User> list = new ArrayList<User>();
        for (Integer id : ids) {
            User u = users.get(id);
            if (u != null) list.add(u);
        }
        return list;
    }

    /** 000028: type 1 the users the caller follows, 2 the caller's fans; item type 2 = mutual, 1 = one way. */
    private Reply followList(Call c, User me) throws JSONException {
        boolean fans = c.body.optInt("type", 1) == 2;
        JSONArray a = new JSONArray();
        for (User u : byTime(fans ? me.fans : me.following)) {
            boolean mutual = me.following.containsKey(u.uid) && me.fans.containsKey(u.uid);
            a.put(brief(c, u).put("type", mutual ? 2 : 1));
        }
        if (fans) me.lastFanLook = c.now;
        return ok(new JSONObject().put("items", a));
    }

    private static int countAfter(Map<Integer, Long> map, long since) {
        int n = 0;
        for (long t : map.values()) if (t > since) n++;
        return n;
    }

    private Reply newFanCount(Call c, User me) throws JSONException {
        return ok(new JSONObject().put("count", countAfter(me.fans, me.lastFanLook)));
    }

    private Reply visitorList(Call c, User me) throws JSONException {
        JSONArray a = new JSONArray();
        for (User u : byTime(me.visitors)) {
            a.put(brief(c, u).put("type", 1).put("visittime", Model.stamp(me.visitors.get(u.uid))));
        }
        me.lastVisitorLook = c.now;
        return ok(new JSONObject().put("visitors", a));
    }

    private Reply newVisitorCount(Call c, User me) throws JSONException {
        return ok(new JSONObject().put("count", countAfter(me.visitors, me.lastVisitorLook)));
    }

    // ---------------------------------------------------------------- mail, reports, shields

    private static boolean isSystem(int uid) {
        return uid >= 1000 && uid <= 2000;
    }

    private static String greeting(User from) {
        String nick = from.text("nickName");
        return nick == null || nick.isEmpty() ? "你好，很高兴认识你！" : "你好，我是" + nick + "，很高兴认识你！";
    }

    /**
     * 000008: state 0 sent, 1 free daily quota used up, 3 the recipient has shielded the sender.
     * Type 2 (greeting) text is made here; type 3 is a report about blackUserId.
     */
    private Reply sendMail(Call c, User me) throws JSONException {
        int to = c.body.optInt("uid", -1);
        User target = users.get(to);
        if (target == null) throw new Fail(404);
        if (target == me) throw new Fail(400);
        if (target.shields.contains(me.uid)) return state(3);
        int type = c.body.optInt("type", 1);
        String content = c.body.optString("content", "");
        if (type != 3 && !isSystem(to) && !me.isMember()) {
            me.rollDay(c.now);
            if (me.mailsToday >= FREE_MAILS_PER_DAY) return state(1);
            me.mailsToday++;
        }
        String text = type == 2 ? greeting(me) : content;
        String date = Model.stamp(c.now);
        if (type == 3) {
            reports.add(new Report(me.uid, c.body.optInt("blackUserId", 0),
                    c.body.optString("blackNickName", ""), content, date));
        }
        // A non-member reads the day's first free text mails; the ones past them arrive locked.
        boolean locked = false;
        if ((type == 1 || type == 3) && !isSystem(me.uid) && !target.isMember()) {
            target.rollDay(c.now);
            locked = target.receivedToday++ >= FREE_MAILS_PER_DAY;
        }
        target.inbox.add(new Mail(++target.lastMailId, me.uid, type, text, date, locked ? 1 : 0));
        return ok(new JSONObject().put("msg", text));
    }

    /** 000027: the caller's received mail newer than maxId per listed contact, all of it otherwise. */
    private Reply getMail(Call c, User me) throws JSONException {
        Map<Integer, Integer> seen = new HashMap<Integer, Integer>();
        JSONArray max = c.body.optJSONArray("maxMsgIds");
        for (int i = 0; max != null && i < max.length(); i++) {
            JSONObject o = max.optJSONObject(i);
            if (o != null) seen.put(o.optInt("uid"), o.optInt("maxId"));
        }
        JSONArray a = new JSONArray();
        for (Mail m : me.inbox) {
            Integer last = seen.get(m.from);
            if (last != null && m.id <= last) continue;
            a.put(new JSONObject().put("contactId", m.from).put("id", m.id).put("content", m.content)
                    .put("date", m.date).put("lock", m.lock).put("type", m.type));
        }
        return ok(new JSONObject().put("items", a));
    }

    private Reply deleteContact(Call c, User me) {
        int contact = c.body.optInt("contactUid", -1);
        for (Iterator<Mail> it = me.inbox.iterator(); it.hasNext(); ) {
            if (it.next().from == contact) it.remove();
        }
        return state(0);
    }

    private Reply deleteAllContacts(User me) {
        me.inbox.clear();
        return state(0);
    }

    private Reply shieldList(Call c, User me) throws JSONException {
        JSONArray a = new JSONArray();
        for (int uid : me.shields) {
            User u = users.get(uid);
            JSONObject o = new JSONObject().put("uid", uid);
            putText(o, "nickName", u.text("nickName"));
            if (u.avatarFile != null) o.put("avatar", url(c, u.avatarFile));
            a.put(o);
        }
        return ok(new JSONObject().put("items", a));
    }

    private Reply addShield(Call c, User me) {
        User u = person(c.body.optInt("shieldUserId", 0));
        if (u != me) me.shields.add(u.uid);
        return state(0);
    }

    private Reply removeShield(Call c, User me) {
        me.shields.remove(c.body.optInt("shieldUserId", 0));
        return state(0);
    }

    synchronized List<String> reportsText() {
        List<String> out = new ArrayList<String>();
        for (Report r : reports) {
            out.add(r.date + " " + r.from + " -> " + r.blackUserId + " (" + r.blackNickName + "): " + r.content);
        }
        return out;
    }

    synchronized List<String> mailText(int uid) {
        List<String> out = new ArrayList<String>();
        for (Mail m : users.get(uid).inbox) {
            out.add(m.from + " (" + m.type + "): " + m.content);
        }
        return out;
    }

    // ---------------------------------------------------------------- trends

    private JSONObject trend(Call c, Trend t) throws JSONException {
        User u = users.get(t.uid);
        String link = t.file == null ? "" : url(c, t.file);
        JSONObject o = new JSONObject().put("id", t.id).put("userId", t.uid).put("msg", t.msg)
                .put("photo", link).put("thumbnail", link).put("time", Model.stamp(t.time))
                .put("likeCount", t.likers.size()).put("status", t.status);
        putText(o, "nickName", u.text("nickName"));
        if (u.avatarFile != null) o.put("avatar", url(c, u.avatarFile));
        putInt(o, "age", u.age(c.now));
        o.put("membership", u.membership).put("membership2", u.membership2);
        putInt(o, "height", u.optInt("height"));
        o.put("city", u.intProp("city", DEFAULT_CITY));
        o.put("province", u.intProp("province", DEFAULT_PROVINCE));
        return o;
    }

    private Reply trendPage(Call c, int uid) throws JSONException {
        List<Trend> list = new ArrayList<Trend>();
        for (int i = trends.size() - 1; i >= 0; i--) {
            if (uid < 0 || trends.get(i).uid == uid) list.add(trends.get(i));
        }
        JSONArray a = new JSONArray();
        for (Trend t : page(list, c.body.optInt("page", 1), c.body.optInt("pageSize", 15))) a.put(trend(c, t));
        return ok(new JSONObject().put("items", a));
    }

    private Reply allTrends(Call c, User me) throws JSONException {
        return trendPage(c, -1);
    }

    private Reply userTrends(Call c, User me) throws JSONException {
        return trendPage(c, c.body.optInt("uid", me.uid));
    }

    /** 000039: state 0 liked, 1 already liked by the caller (the count stays). */
    private Reply likeTrend(Call c, User me) {
        int id = c.body.optInt("userTrendId", -1);
        for (Trend t : trends) {
            if (t.id == id) return state(t.likers.add(me.uid) ? 0 : 1);
        }
        throw new Fail(404);
    }

    private Reply trendCount(Call c, User me) throws JSONException {
        int uid = c.body.optInt("userId", me.uid), n = 0;
        for (Trend t : trends) if (t.uid == uid) n++;
        return ok(new JSONObject().put("count", n));
    }

    // ---------------------------------------------------------------- orders (billing: nothing is ever paid)

    /**
     * 000030 Alipay, 000017 UnionPay, 000044 WeChat: an unpaid order (state 1) for a listed
     * product, with what the payment SDK is handed; state 1 for an unknown product.
     */
    private Reply order(Call c, User me, String channel) throws JSONException {
        JSONObject product = null;
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).optInt("serviceId") == c.body.optInt("productId", -1)) {
                product = products.getJSONObject(i);
            }
        }
        if (product == null) return state(1);
        Order o = new Order(channel + String.format("%010d", nextOrderNo++), product.getInt("serviceType"),
                product.getInt("fee"), product.optString("name"), product.optString("desc"), Model.stamp(c.now));
        me.orders.add(0, o);
        if (channel.equals("U")) return ok(new JSONObject().put("tn", o.no));
        String trans = channel.equals("A")
                ? "out_trade_no=\"" + o.no + "\"&subject=\"" + o.name + "\"&total_fee=\"" + o.amount + "\""
                : new JSONObject().put("appid", "").put("partnerid", "").put("prepayid", o.no)
                        .put("package", "Sign=WXPay").put("noncestr", o.no).put("timestamp", c.now / 1000)
                        .put("sign", "").toString();
        return ok(new JSONObject().put("no", o.no).put("transData", trans));
    }

    /**
     * 000011, 000010, 000045: a payment ended. A failed or cancelled one fails the order; a
     * reported success is not confirmed by any payment service here, so the order stays unpaid.
     * No membership changes either way.
     */
    private Reply report(User me, String no, boolean paid) {
        for (Order o : me.orders) {
            if (o.no.equals(no) && !paid) o.state = 3;
        }
        return state(0);
    }

    private Reply payHistory(Call c, User me) throws JSONException {
        JSONArray a = new JSONArray();
        for (Order o : me.orders) {
            if (o.serviceType != c.body.optInt("serviceType")) continue;
            a.put(new JSONObject().put("orderNo", o.no).put("amt", o.amount).put("applyTime", o.applyTime)
                    .put("productName", o.name).put("productinfo", o.info).put("comment", "").put("state", o.state));
        }
        return ok(new JSONObject().put("items", a));
    }

    // ---------------------------------------------------------------- terms and feeling

    private Reply getTerms(Call c, User me) throws JSONException {
        User u = c.body.has("uid") ? person(c.body.getInt("uid")) : me;
        JSONObject o = new JSONObject();
        for (Map.Entry<String, Integer> e : u.terms.entrySet()) o.put(e.getKey(), e.getValue());
        return ok(o);
    }

    private Reply setTerms(Call c, User me) {
        for (String key : TERM_KEYS) {
            if (c.body.has(key)) {
                try {
                    me.terms.put(key, c.body.getInt(key));
                } catch (JSONException ignored) {
                    // a value that is not a number is not stored
                }
            }
        }
        return state(0);
    }

    /** 000029: envelope state 1 when no feeling is set; else inner state 0 (editable) and the text. */
    private Reply getFeeling(User me) throws JSONException {
        if (me.feeling == null) return state(1);
        return ok(new JSONObject().put("state", 0).put("feeling", me.feeling));
    }

    /** 000006: state 0 saved, 1 set again within 12 hours, 2 text holds a phone-number-like run. */
    private Reply setFeeling(Call c, User me) {
        String text = c.body.optString("feeling", "");
        if (text.replaceAll("[\\s-]", "").matches("(?s).*[0-9]{11}.*")) return state(2);
        if (me.feeling != null && c.now - me.feelingTime < FEELING_INTERVAL) return state(1);
        me.feeling = text;
        me.feelingTime = c.now;
        return state(0);
    }
}
