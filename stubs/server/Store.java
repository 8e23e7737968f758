// Stands in for the shop-analytics backend's database: the records every answer is computed from.
package stubs.server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public class Store {
    public static class Region { public String code, name, currency; public List<String> languages = new ArrayList<>(); }
    public static class Role { public String key, name; public List<Map<String, Object>> plans = new ArrayList<>(); }
    public static class User {
        public int id; public String email, password, username, fullName, phone, role = "vendor", region = "EU";
        public boolean verified = true, newsletter, showOnLeaderboard = true, actAsAffiliate;
        public LocalDateTime createdAt = LocalDateTime.now();
    }
    public static class Shop { public int id, ownerId; public String name, currency; }
    /** status: paid, refunded or cancelled; channel: shop or checkout page the sale came through. */
    public static class Order {
        public int id, shopId, vendorId, units = 1; public Integer affiliateId; public Integer daysAgo;
        public LocalDateTime date; public double amount, commission; public String currency, product, customer, status = "paid", channel = "shop";
    }
    /** Page views (kind shop or checkout) of a vendor's shop. */
    public static class View { public int shopId, vendorId, count = 1; public Integer daysAgo; public LocalDate date; public String kind = "shop"; }
    public static class Click { public int affiliateId, vendorId, count = 1; public Integer daysAgo; public LocalDate date; }
    public static class Subscription {
        public int id, vendorId, shopId; public String product, customer; public double amount;
        public Integer startDaysAgo, trialDays, cancelDaysAgo; public LocalDate start, trialEnd, cancelledAt;
    }
    public static class Payout { public int userId; public double amount; public Integer daysAgo; public LocalDate date; }
    /** timePeriodType: end_of_year or year_from_now (Goal.Horizon keys). */
    public static class Goal {
        public int userId; public boolean affiliate; public double amount, averageOrderAmount; public String timePeriodType = "end_of_year";
        public Integer startDaysAgo; public LocalDate timePeriodStart; public LocalDateTime createdAt, updatedAt;
    }
    public static class Notification { public int id, userId; public String title, body; public Integer daysAgo; public LocalDateTime createdAt; }
    public static class Token { public String access, refresh; public int userId; public long expiresAt; }

    public List<Region> regions = new CopyOnWriteArrayList<>();
    public List<Role> roles = new CopyOnWriteArrayList<>();
    public List<User> users = new CopyOnWriteArrayList<>();
    public List<Shop> shops = new CopyOnWriteArrayList<>();
    public List<Order> orders = new CopyOnWriteArrayList<>();
    public List<View> views = new CopyOnWriteArrayList<>();
    public List<Click> clicks = new CopyOnWriteArrayList<>();
    public List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    public List<Payout> payouts = new CopyOnWriteArrayList<>();
    public List<Goal> goals = new CopyOnWriteArrayList<>();
    public List<Notification> notifications = new CopyOnWriteArrayList<>();
    public transient Map<String, Token> tokens = Collections.synchronizedMap(new LinkedHashMap<>());
    public transient Map<String, Integer> devices = Collections.synchronizedMap(new LinkedHashMap<>());
    public transient Map<Integer, Map<String, Boolean>> dashboardSettings = Collections.synchronizedMap(new HashMap<>());
    public transient List<User> deletedUsers = new CopyOnWriteArrayList<>();
    public transient Map<String, String> otps = Collections.synchronizedMap(new HashMap<>());

    static final Gson SEED_GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(LocalDate.class, (com.google.gson.JsonDeserializer<LocalDate>) (j, t, c) -> LocalDate.parse(j.getAsString()))
            .registerTypeAdapter(LocalDateTime.class, (com.google.gson.JsonDeserializer<LocalDateTime>) (j, t, c) -> {
                String s = j.getAsString(); return s.length() == 10 ? LocalDate.parse(s).atStartOfDay() : LocalDateTime.parse(s); })
            .create();

    /** Reads a seed file, or the seed.json next to this class when path is null; days_ago fields become dates relative to today. */
    public static Store load(Path path) throws IOException {
        Store s;
        if (path != null) try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) { s = SEED_GSON.fromJson(r, Store.class); }
        else if (Store.class.getResource("seed.json") != null) try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) { s = SEED_GSON.fromJson(r, Store.class); }
        else return load(defaultSeed());
        s.initTransient();
        s.resolveDates();
        return s;
    }

    /** stubs/server/seed.json in the working directory or one of its parents. */
    static Path defaultSeed() {
        for (Path d = Path.of("").toAbsolutePath(); d != null; d = d.getParent()) if (Files.exists(d.resolve("stubs/server/seed.json"))) return d.resolve("stubs/server/seed.json");
        throw new IllegalStateException("stubs/server/seed.json not found");
    }

    private void initTransient() {
        tokens = Collections.synchronizedMap(new LinkedHashMap<>()); devices = Collections.synchronizedMap(new LinkedHashMap<>());
        dashboardSettings = Collections.synchronizedMap(new HashMap<>()); deletedUsers = new CopyOnWriteArrayList<>();
        otps = Collections.synchronizedMap(new HashMap<>());
    }

    void resolveDates() {
        LocalDate today = LocalDate.now();
        LocalDateTime noon = today.atTime(12, 0);
        for (Order o : orders) if (o.date == null) o.date = noon.minusDays(o.daysAgo == null ? 0 : o.daysAgo).minusMinutes(o.id % 600);
        for (View v : views) if (v.date == null) v.date = today.minusDays(v.daysAgo == null ? 0 : v.daysAgo);
        for (Click c : clicks) if (c.date == null) c.date = today.minusDays(c.daysAgo == null ? 0 : c.daysAgo);
        for (Payout p : payouts) if (p.date == null) p.date = today.minusDays(p.daysAgo == null ? 0 : p.daysAgo);
        for (Notification n : notifications) if (n.createdAt == null) n.createdAt = noon.minusDays(n.daysAgo == null ? 0 : n.daysAgo).minusMinutes(n.id * 7L);
        for (Subscription x : subscriptions) {
            if (x.start == null) x.start = today.minusDays(x.startDaysAgo == null ? 0 : x.startDaysAgo);
            if (x.trialEnd == null && x.trialDays != null) x.trialEnd = x.start.plusDays(x.trialDays);
            if (x.cancelledAt == null && x.cancelDaysAgo != null) x.cancelledAt = today.minusDays(x.cancelDaysAgo);
        }
        for (Goal g : goals) {
            if (g.timePeriodStart == null) g.timePeriodStart = today.minusDays(g.startDaysAgo == null ? 0 : g.startDaysAgo);
            if (g.createdAt == null) g.createdAt = g.timePeriodStart.atStartOfDay();
            if (g.updatedAt == null) g.updatedAt = g.createdAt;
        }
        for (User u : users) dashboardSettings.computeIfAbsent(u.id, k -> new LinkedHashMap<>(Map.of("show_on_leaderboard", u.showOnLeaderboard, "act_as_affiliate", u.actAsAffiliate)));
    }

    public User user(int id) { for (User u : users) if (u.id == id) return u; return null; }
    public User userByEmail(String email) { for (User u : users) if (u.email.equalsIgnoreCase(email)) return u; return null; }
    public Region region(String code) { for (Region r : regions) if (r.code.equalsIgnoreCase(code) || r.name.equalsIgnoreCase(code)) return r; return regions.get(0); }
    public Goal goal(int userId, boolean affiliate) { for (Goal g : goals) if (g.userId == userId && g.affiliate == affiliate) return g; return null; }
    public List<Shop> shopsOf(int userId) { List<Shop> l = new ArrayList<>(); for (Shop s : shops) if (s.ownerId == userId) l.add(s); return l; }
    public int nextId(List<?> list) { int m = 0; for (Object o : list) { int id = o instanceof User ? ((User) o).id : o instanceof Order ? ((Order) o).id : o instanceof Notification ? ((Notification) o).id : o instanceof Subscription ? ((Subscription) o).id : o instanceof Shop ? ((Shop) o).id : 0; m = Math.max(m, id); } return m + 1; }
}
