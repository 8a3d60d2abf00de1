package backend;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The records the server keeps in memory, and the date helpers they share. */
final class Model {
    private Model() {}

    /**
     * Profile keys stored as ints; coded choices are 1-based on the wire, smoke, drink, ethnicity,
     * exercise and the car and house boxes as is.
     */
    static final Set<String> INT_KEYS = set("sex", "height", "weight", "education", "province", "city",
            "bloodType", "income", "job", "house", "child", "married", "charmParts", "farLove",
            "loverType", "cohabit", "preSex", "liveWithParent", "smoke", "drink", "ethnicity", "exercise",
            "hasCar", "hasHouse");
    static final Set<String> TEXT_KEYS = set("userName", "password", "nickName", "birthday", "interest",
            "style", "phone", "regTime", "lastLogin", "ip");
    /** Never shown to other users. */
    static final Set<String> PRIVATE_KEYS = set("userName", "password", "ip", "phone");

    static Set<String> set(String... items) {
        Set<String> s = new HashSet<String>();
        for (String i : items) s.add(i);
        return s;
    }

    static final class User {
        final int uid;
        /** Customer service (1000): receives mail, never listed, cannot log in. */
        final boolean system;
        final Map<String, Object> props = new LinkedHashMap<String, Object>();
        /** Billing: 1 = none, 2 = active. Nothing in the server ever changes these. */
        final int membership = 1, membership2 = 1;
        String avatarFile;
        String feeling;
        long feelingTime;
        final Map<String, Integer> terms = new LinkedHashMap<String, Integer>();
        final List<Photo> photos = new ArrayList<Photo>();
        /** uid -> time of the follow / of the latest visit. */
        final Map<Integer, Long> following = new LinkedHashMap<Integer, Long>();
        final Map<Integer, Long> fans = new LinkedHashMap<Integer, Long>();
        final Map<Integer, Long> visitors = new LinkedHashMap<Integer, Long>();
        int visitCount;
        long lastFanLook, lastVisitorLook, lastSeen;
        final Set<Integer> shields = new LinkedHashSet<Integer>();
        final List<Mail> inbox = new ArrayList<Mail>();
        /** Newest first. */
        final List<Order> orders = new ArrayList<Order>();
        int lastMailId;
        String quotaDay = "";
        int mailsToday, trendsToday, receivedToday;
        int matchCursor, searchCursor;

        User(int uid, boolean system) {
            this.uid = uid;
            this.system = system;
        }

        boolean isMember() {
            return membership == 2 || membership2 == 2;
        }

        int sex() {
            return intProp("sex", -1);
        }

        int intProp(String key, int def) {
            Object v = props.get(key);
            return v instanceof Integer ? (Integer) v : def;
        }

        Integer optInt(String key) {
            Object v = props.get(key);
            return v instanceof Integer ? (Integer) v : null;
        }

        String text(String key) {
            Object v = props.get(key);
            return v instanceof String ? (String) v : null;
        }

        Integer age(long now) {
            return Model.age(text("birthday"), now);
        }

        void rollDay(long now) {
            String today = day(now);
            if (!today.equals(quotaDay)) {
                quotaDay = today;
                mailsToday = 0;
                trendsToday = 0;
                receivedToday = 0;
            }
        }

        boolean hasMailFrom(int from) {
            for (Mail m : inbox) if (m.from == from) return true;
            return false;
        }
    }

    static final class Photo {
        final int id;
        final String file;
        /** 3 = failed review (act/MyPhotoAct); uploads count as approved (2). */
        final int state = 2;

        Photo(int id, String file) {
            this.id = id;
            this.file = file;
        }
    }

    static final class Mail {
        final int id, from, type, lock;
        final String content, date;

        Mail(int id, int from, int type, String content, String date, int lock) {
            this.id = id;
            this.from = from;
            this.type = type;
            this.content = content;
            this.date = date;
            this.lock = lock;
        }
    }

    static final class Order {
        final String no, name, info, applyTime;
        final int serviceType, amount;
        /** 1 unpaid (processing), 3 failed; nothing here ever sets 2 (paid). */
        int state = 1;

        Order(String no, int serviceType, int amount, String name, String info, String applyTime) {
            this.no = no;
            this.serviceType = serviceType;
            this.amount = amount;
            this.name = name;
            this.info = info;
            this.applyTime = applyTime;
        }
    }

    static final class Trend {
        final int id, uid;
        final String msg, file;
        final long time;
        final Set<Integer> likers = new HashSet<Integer>();
        /** Trends are published at once (1). */
        final int status = 1;

        Trend(int id, int uid, String msg, String file, long time) {
            this.id = id;
            this.uid = uid;
            this.msg = msg;
            this.file = file;
            this.time = time;
        }
    }

    static final class Report {
        final int from, blackUserId;
        final String blackNickName, content, date;

        Report(int from, int blackUserId, String blackNickName, String content, String date) {
            this.from = from;
            this.blackUserId = blackUserId;
            this.blackNickName = blackNickName;
            this.content = content;
            this.date = date;
        }
    }

    static final class Guide {
        final long start, end;
        final String file;

        Guide(long start, long end, String file) {
            this.start = start;
            this.end = end;
            this.file = file;
        }
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /** Mail dates, trend times, visit times and guide ranges; sorts as text. */
    static String stamp(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static LocalDate parseDay(String text) {
        if (text == null) return null;
        String[] p = text.trim().split("-");
        if (p.length != 3) return null;
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Integer age(String birthday, long now) {
        LocalDate born = parseDay(birthday);
        if (born == null) return null;
        LocalDate today = Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault()).toLocalDate();
        return Period.between(born, today).getYears();
    }
}
