// Stands in for the app's backend server (www.shop.example): every Retrofit endpoint of app/system and the ApiRoute widget routes, on 127.0.0.1.
package stubs.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;
import stubs.server.Reports.*;
import stubs.server.Store.*;
import static stubs.server.Reports.*;

public class StandInServer {
    /** An answer: HTTP status and a body turned into JSON (null = empty body). */
    record Answer(int status, Object body) {}
    static class Req {
        String method, path, region; Map<String, String> q = new LinkedHashMap<>(); String body = ""; Headers headers; User user; Token token;
        String p(String... keys) { for (String k : keys) if (q.get(k) != null) return q.get(k); return null; }
    }
    interface Route { Answer answer(Req r) throws Exception; }

    private final Store st;
    private final HttpServer http;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom rnd = new SecureRandom();
    private long tokenLifetimeSeconds = 7200;

    private StandInServer(Store st, int port) throws IOException {
        this.st = st;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        routes();
        http.start();
    }

    /** Starts on a free port with the seed at seedPath, or the bundled seed.json when null. */
    public static StandInServer start(Path seedPath) throws IOException { return start(seedPath, 0); }
    public static StandInServer start(Path seedPath, int port) throws IOException { return new StandInServer(Store.load(seedPath), port); }
    public static StandInServer start() throws IOException { return start(null, 0); }
    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }
    public void stop() { http.stop(0); ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow(); }
    public Store store() { return st; }

    // ---- Java API for runs and tests ----
    public User addUser(String email, String password, String username, String role, String region) {
        User u = new User(); u.id = st.nextId(st.users); u.email = email; u.password = password; u.username = username; u.fullName = username; u.role = role; u.region = region;
        st.users.add(u); st.dashboardSettings.put(u.id, new LinkedHashMap<>(Map.of("show_on_leaderboard", true, "act_as_affiliate", false))); return u;
    }
    public Shop addShop(int ownerId, String name, String currency) { Shop s = new Shop(); s.id = st.nextId(st.shops); s.ownerId = ownerId; s.name = name; s.currency = currency; st.shops.add(s); return s; }
    public Order addOrder(int shopId, LocalDateTime date, double amount, String product, String customer, Integer affiliateId, double commission, String status) {
        Shop s = st.shops.stream().filter(x -> x.id == shopId).findFirst().orElseThrow();
        Order o = new Order(); o.id = st.nextId(st.orders); o.shopId = shopId; o.vendorId = s.ownerId; o.date = date; o.amount = amount; o.currency = s.currency;
        o.product = product; o.customer = customer; o.affiliateId = affiliateId; o.commission = commission; o.status = status; st.orders.add(o); return o;
    }
    public void addPageViews(int shopId, LocalDate date, String kind, int count) { View v = new View(); v.shopId = shopId; v.vendorId = shop(shopId).ownerId; v.date = date; v.kind = kind; v.count = count; st.views.add(v); }
    public void addClicks(int affiliateId, int vendorId, LocalDate date, int count) { Click c = new Click(); c.affiliateId = affiliateId; c.vendorId = vendorId; c.date = date; c.count = count; st.clicks.add(c); }
    public Subscription addSubscription(int shopId, String product, String customer, double amount, LocalDate start, LocalDate trialEnd, LocalDate cancelledAt) {
        Subscription x = new Subscription(); x.id = st.nextId(st.subscriptions); x.shopId = shopId; x.vendorId = shop(shopId).ownerId; x.product = product; x.customer = customer;
        x.amount = amount; x.start = start; x.trialEnd = trialEnd; x.cancelledAt = cancelledAt; st.subscriptions.add(x); return x;
    }
    public void addPayout(int userId, LocalDate date, double amount) { Payout p = new Payout(); p.userId = userId; p.date = date; p.amount = amount; st.payouts.add(p); }
    public Goal setGoal(int userId, boolean affiliate, double amount, double averageOrderAmount, String timePeriodType, LocalDate start) {
        Goal g = st.goal(userId, affiliate);
        if (g == null) { g = new Goal(); g.userId = userId; g.affiliate = affiliate; g.createdAt = LocalDateTime.now(); st.goals.add(g); }
        g.amount = amount; g.averageOrderAmount = averageOrderAmount; g.timePeriodType = timePeriodType; g.timePeriodStart = start; g.updatedAt = LocalDateTime.now(); return g;
    }
    public Notification addNotification(int userId, String title, String body) {
        Notification n = new Notification(); n.id = st.nextId(st.notifications); n.userId = userId; n.title = title; n.body = body; n.createdAt = LocalDateTime.now(); st.notifications.add(n); return n;
    }
    /** The code the stand-in "emailed" to this address on sign-up or resend. */
    public String lastOtpFor(String email) { return st.otps.get(email.toLowerCase(Locale.ROOT)); }
    public Map<String, Integer> deviceRegistrations() { return new LinkedHashMap<>(st.devices); }
    public Map<String, Boolean> dashboardSettings(int userId) { return st.dashboardSettings.get(userId); }
    public List<User> deletedAccounts() { return new ArrayList<>(st.deletedUsers); }
    public User user(String email) { return st.userByEmail(email); }
    public void expireToken(String access) { Token t = st.tokens.get(access); if (t != null) t.expiresAt = 0; }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 && !args[0].isEmpty() && !args[0].equals("-") ? Path.of(args[0]) : null, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(s.baseUrl());
    }

    private Shop shop(int id) { return st.shops.stream().filter(x -> x.id == id).findFirst().orElseThrow(); }

    // ---- HTTP plumbing ----
    private void handle(HttpExchange ex) throws IOException {
        Answer a;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod(); r.headers = ex.getRequestHeaders();
            r.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            parseQuery(ex.getRequestURI().getRawQuery(), r.q);
            String ct = r.headers.getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) parseQuery(r.body, r.q);
            r.path = normalize(ex.getRequestURI().getPath());
            r.region = regionSegment(ex.getRequestURI().getPath());
            Route route = routes.get(r.method + " " + r.path);
            if (route == null) route = routes.get(r.method + " " + r.path.replaceAll("/[^/]+\\.png$", "/*.png"));
            if (route == null) a = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + r.path)) ? err(405, "method_not_allowed") : err(404, "not_found");
            else a = route.answer(r);
        } catch (Unauthorized u) { a = err(401, "invalid_token");
        } catch (Exception e) { e.printStackTrace(); a = err(500, String.valueOf(e)); }
        if (a.body instanceof byte[] png) {
            ex.getResponseHeaders().set("Content-Type", "image/png"); ex.sendResponseHeaders(a.status, png.length); ex.getResponseBody().write(png);
        } else {
            byte[] out = a.body == null ? new byte[0] : gson.toJson(a.body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(a.status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) ex.getResponseBody().write(out);
        }
        ex.close();
    }

    /** Drops empty segments and an optional leading region segment (eu, us, ...). */
    private String normalize(String path) {
        List<String> seg = Arrays.stream(path.split("/")).filter(x -> !x.isEmpty()).collect(Collectors.toList());
        if (!seg.isEmpty() && st.regions.stream().anyMatch(r -> r.name.equalsIgnoreCase(seg.get(0)) || r.code.equalsIgnoreCase(seg.get(0)))) seg.remove(0);
        return String.join("/", seg);
    }
    private String regionSegment(String path) {
        String first = Arrays.stream(path.split("/")).filter(x -> !x.isEmpty()).findFirst().orElse("");
        return st.regions.stream().filter(r -> r.name.equalsIgnoreCase(first) || r.code.equalsIgnoreCase(first)).map(r -> r.code).findFirst().orElse(null);
    }
    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8), v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
            into.put(k, v);
            if (k.matches("\\w+\\[\\w+]")) into.putIfAbsent(k.substring(k.indexOf('[') + 1, k.length() - 1), v);
        }
    }
    static Answer ok(Object body) { return new Answer(200, body); }
    static Answer err(int status, String error) { return new Answer(status, m("error", error, "message", error.replace('_', ' '))); }
    static Answer invalid(Map<String, String> violations) {
        List<Object> l = new ArrayList<>(); violations.forEach((p, msg) -> l.add(m("message", msg, "property", p))); return new Answer(422, m("error", l));
    }
    static class Unauthorized extends RuntimeException {}

    private Token issue(User u) {
        Token t = new Token(); t.userId = u.id; t.access = hex(); t.refresh = hex(); t.expiresAt = System.currentTimeMillis() + tokenLifetimeSeconds * 1000; st.tokens.put(t.access, t); return t;
    }
    private String hex() { byte[] b = new byte[24]; rnd.nextBytes(b); StringBuilder s = new StringBuilder(); for (byte x : b) s.append(String.format("%02x", x)); return s.toString(); }
    private Map<String, Object> tokenJson(Token t) {
        return m("access_token", t.access, "token_type", "Bearer", "expires_in", tokenLifetimeSeconds, "refresh_token", t.refresh, "created_at", (t.expiresAt / 1000) - tokenLifetimeSeconds);
    }
    /** The user as the server of the request's region knows it: null for a user of another region; a request without a region prefix reaches every user. */
    private User regional(Req r, User u) { return u == null || r.region == null || st.region(u.region).code.equals(r.region) ? u : null; }
    /** The caller from its raw Authorization token; 401 when unknown, expired or of another region. */
    private User auth(Req r) {
        String h = r.headers.getFirst("Authorization");
        if (h != null && h.startsWith("Bearer ")) h = h.substring(7);
        Token t = h == null ? null : st.tokens.get(h.trim());
        User u = t == null ? null : regional(r, st.user(t.userId));
        if (t == null || t.expiresAt < System.currentTimeMillis() || u == null) throw new Unauthorized();
        r.user = u; r.token = t; return u;
    }
    private JsonObject json(Req r) { try { JsonElement e = JsonParser.parseString(r.body); return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(); } catch (Exception e) { return new JsonObject(); } }

    // ---- periods ----
    static LocalDate date(String s) {
        if (s == null || s.isBlank()) return null;
        for (String f : List.of("dd-MM-yyyy", "yyyy-MM-dd", "dd.MM.yyyy", "dd/MM/yyyy")) try { return LocalDate.parse(s, DateTimeFormatter.ofPattern(f)); } catch (Exception ignored) {}
        return LocalDateTime.parse(s.substring(0, 19)).toLocalDate();
    }
    static Range named(String p) {
        return switch (p.toLowerCase(Locale.ROOT)) {
            case "today", "day", "daily" -> day(); case "week", "weekly" -> week(); case "year", "yearly" -> year();
            case "total", "all", "all_time" -> all(); default -> month();
        };
    }
    private Scope scope(Req r, boolean affiliateRoute) {
        User u = auth(r);
        String act = r.p("act_as_affiliate");
        boolean aff = affiliateRoute || (act != null ? Boolean.parseBoolean(act) : "affiliate".equals(u.role));
        String shop = r.p("shop_id");
        Range cur, prev;
        LocalDate cs = date(r.p("current_start", "start", "current_day")), ce = date(r.p("current_end", "end", "current_day"));
        if (cs != null) {
            cur = new Range(cs, ce == null ? cs : ce);
            LocalDate ps = date(r.p("previous_start", "previous_day")), pe = date(r.p("previous_end", "previous_day"));
            prev = ps != null ? new Range(ps, pe == null ? ps : pe) : cur.before();
        } else { cur = r.p("period") != null ? named(r.p("period")) : new Range(today().minusDays(29), today()); prev = cur.before(); }
        Integer shopId = shop == null ? null : Integer.valueOf(shop);
        if (shopId != null && st.shopsOf(u.id).stream().noneMatch(s -> s.id == shopId)) throw new NoSuchShop();
        Scope sc = new Scope(st, u, aff, shopId, cur, prev); sc.groupBy = r.p("group_by"); return sc;
    }
    static class NoSuchShop extends RuntimeException {}
    private void get(String path, Function<Scope, Object> f) { get(path, false, f); }
    private void get(String path, boolean affiliate, Function<Scope, Object> f) {
        routes.put("GET " + path, r -> { try { return ok(f.apply(scope(r, affiliate))); } catch (NoSuchShop e) { return err(404, "shop_not_found"); } });
    }

    // ---- routes ----
    private void routes() {
        // sign-in
        routes.put("POST oauth/token", r -> {
            JsonObject b = json(r); Function<String, String> f = k -> b.has(k) && !b.get(k).isJsonNull() ? b.get(k).getAsString() : r.q.get(k);
            if ("password".equals(f.apply("grant_type"))) {
                User u = regional(r, st.userByEmail(String.valueOf(f.apply("username"))));
                if (u == null || !u.password.equals(f.apply("password"))) return err(401, "invalid_grant");
                return ok(tokenJson(issue(u)));
            }
            if ("refresh_token".equals(f.apply("grant_type"))) {
                String rt = f.apply("refresh_token");
                Token old = st.tokens.values().stream().filter(t -> t.refresh.equals(rt)).findFirst().orElse(null);
                if (old == null || regional(r, st.user(old.userId)) == null) return err(401, "invalid_grant");
                st.tokens.remove(old.access);
                return ok(tokenJson(issue(st.user(old.userId))));
            }
            return err(400, "unsupported_grant_type");
        });
        routes.put("POST oauth/revoke", r -> { JsonObject b = json(r); String t = b.has("token") ? b.get("token").getAsString() : r.q.get("token");
            if (t != null) { st.tokens.remove(t); st.tokens.values().removeIf(x -> x.refresh.equals(t)); } return ok(m()); });
        routes.put("GET api/v3/users/me", r -> ok(profile(auth(r))));
        routes.put("GET api/regions/index", r -> ok(st.regions.stream().map(this::region).collect(Collectors.toList())));
        routes.put("GET api/roles/index", r -> ok(st.roles.stream().map(x -> m("key", x.key, "name", x.name, "plans", x.plans)).collect(Collectors.toList())));
        // sign-up
        routes.put("POST api/user_registrations/first_step_validation", r -> {
            Map<String, String> v = checkBasic(r.p("email"), r.p("password"));
            return v.isEmpty() ? ok(m("email", r.p("email"), "valid", true)) : invalid(v);
        });
        routes.put("POST api/v3/user_registrations/sign_up", r -> {
            String email = r.p("email"), username = r.p("username"), role = Optional.ofNullable(r.p("role", "account_type")).orElse("vendor");
            Map<String, String> v = checkBasic(email, r.p("password"));
            if (username == null || username.isBlank()) v.put("username", "can't be blank");
            else if (st.users.stream().anyMatch(u -> username.equalsIgnoreCase(u.username))) v.put("username", "has already been taken");
            if (!List.of("vendor", "affiliate").contains(role)) v.put("role", "is not included in the list");
            if (!v.isEmpty()) return invalid(v);
            String region = r.region != null ? r.region : st.regions.get(0).code;
            User u = addUser(email, r.p("password"), username, role, region);
            u.fullName = r.p("full_name", "name"); u.phone = r.p("phone_number", "phone"); u.newsletter = Boolean.parseBoolean(r.p("newsletter", "subscribe_to_newsletter"));
            u.verified = false; newOtp(u);
            Map<String, Object> out = tokenJson(issue(u)); out.put("user", profile(u)); return new Answer(201, out);
        });
        routes.put("POST api/v3/otp/resend", r -> { User u = otpUser(r); if (u == null) throw new Unauthorized(); newOtp(u); return ok(m("sent", true, "email", u.email)); });
        routes.put("POST api/v3/otp/verify", r -> {
            User u = otpUser(r); if (u == null) throw new Unauthorized();
            String code = r.p("otp", "code", "otp_code", "token");
            if (code == null || !code.equals(st.otps.get(u.email.toLowerCase(Locale.ROOT)))) return invalid(Map.of("otp", "is invalid"));
            u.verified = true; st.otps.remove(u.email.toLowerCase(Locale.ROOT)); return ok(m("verified", true, "user", profile(u)));
        });
        // account, devices, settings
        routes.put("POST api/device_registrations", r -> { User u = auth(r); String id = r.p("id"); if (id == null || id.isBlank()) return invalid(Map.of("id", "can't be blank")); st.devices.put(id, u.id); return new Answer(201, m("id", id)); });
        routes.put("DELETE api/device_registrations", r -> { User u = auth(r); Integer owner = st.devices.get(r.p("id")); if (owner == null || owner != u.id) return err(404, "not_found"); st.devices.remove(r.p("id")); return new Answer(204, null); });
        routes.put("DELETE api/v3/accounts/destroy", r -> {
            User u = auth(r); st.users.remove(u); st.deletedUsers.add(u); st.tokens.values().removeIf(t -> t.userId == u.id); st.devices.values().removeIf(id -> id == u.id);
            return ok(m("deleted", true, "email", u.email));
        });
        routes.put("PUT api/dashboard_user_settings", r -> {
            User u = auth(r); Map<String, Boolean> s = st.dashboardSettings.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
            for (String k : List.of("show_on_leaderboard", "act_as_affiliate")) if (r.q.get(k) != null) s.put(k, Boolean.parseBoolean(r.q.get(k)));
            u.showOnLeaderboard = s.getOrDefault("show_on_leaderboard", u.showOnLeaderboard); u.actAsAffiliate = s.getOrDefault("act_as_affiliate", u.actAsAffiliate);
            return ok(s);
        });
        routes.put("GET api/push_notifications/index", r -> {
            User u = auth(r);
            List<Notification> l = st.notifications.stream().filter(n -> n.userId == u.id).sorted(Comparator.comparing((Notification n) -> n.createdAt).reversed()).collect(Collectors.toList());
            return ok(m("timestamps", l.stream().map(n -> stamp(n.createdAt)).collect(Collectors.toList()),
                    "sources", l.stream().map(n -> m("id", n.id, "title", n.title, "body", n.body, "created_at", stamp(n.createdAt))).collect(Collectors.toList())));
        });
        routes.put("GET api/leaderboard/ranking", r -> ok(Reports.leaderboard(st, auth(r))));
        // executive (vendor, or affiliate with act_as_affiliate)
        get("api/revenues/daily", Reports::daily);
        get("api/revenues/monthly", Reports::monthly);
        get("api/revenues/yearly", Reports::yearly);
        get("api/transactions/daily", Reports::transactions);
        get("api/revenue_goals/edit", Reports::goalProgress);
        routes.put("PUT api/revenue_goals", r -> {
            Scope sc = scope(r, false); JsonObject b = json(r); if (b.has("revenue_goal")) b = b.getAsJsonObject("revenue_goal");
            if (!b.has("amount") || b.get("amount").getAsDouble() <= 0) return invalid(Map.of("amount", "must be greater than 0"));
            String type = b.has("time_period_type") && !b.get("time_period_type").isJsonNull() ? (b.get("time_period_type").getAsString().equals("1") || b.get("time_period_type").getAsString().equals("year_from_now") ? "year_from_now" : "end_of_year") : "end_of_year";
            double aov = b.has("average_order_amount") && !b.get("average_order_amount").isJsonNull() ? b.get("average_order_amount").getAsDouble() : 0;
            Goal old = st.goal(sc.user.id, sc.affiliate);
            setGoal(sc.user.id, sc.affiliate, b.get("amount").getAsDouble(), aov, type, old != null && old.timePeriodType.equals(type) ? old.timePeriodStart : today());
            return ok(goalProgress(sc));
        });
        get("api/orders/average_order", Reports::averageOrder);
        get("api/charts/yearly_revenue", Reports::yearChart);
        // performance
        get("api/v3/performance/revenue_chart", sc -> periodical(sc, r -> chart(r, q -> sc.revenue(q))));
        get("api/v3/performance/customers", sc -> periodical(sc, r -> customers(sc, r)));
        get("api/v3/performance/cancellation_rate", sc -> periodical(sc, r -> m("percents", s(cancelRate(sc, r, null)))));
        get("api/v3/performance/conversion_rate", sc -> periodical(sc, r -> m("percents", s(conversion(sc, r, null)))));
        get("api/v3/performance/total_page_views", sc -> periodical(sc, r -> m("count", sc.views(r, null))));
        get("api/v3/performance/affiliate_revenue", sc -> periodical(sc, r -> {
            List<Order> l = sc.paid(r).stream().filter(o -> o.affiliateId != null).collect(Collectors.toList());
            return m("commission", s(l.stream().mapToDouble(o -> o.commission).sum()), "revenue_amount", s(l.stream().mapToDouble(o -> o.amount).sum())); }));
        get("api/v3/affiliate/performance/clicks", true, sc -> periodical(sc, r -> m("clicks", sc.clicks(r))));
        get("api/v3/affiliate/performance/earning_per_click", true, sc -> periodical(sc, r -> m("earning", s(ratio(sc.revenue(r), sc.clicks(r))))));
        get("api/v3/affiliate/performance/payouts", true, sc -> periodical(sc, r -> m("payouts", s(sc.payouts(r)))));
        get("api/v3/affiliate/performance/revenue_chart", true, sc -> periodical(sc, r -> chart(r, q -> sc.revenue(q))));
        get("api/v3/affiliate/performance/revenue", true, sc -> periodical(sc, r -> m("revenue_amount", s(sc.revenue(r)))));
        routes.put("GET api/performance/social_media", r -> {
            auth(r); String q = "?income=" + enc(r.p("income")) + "&kpi_diff=" + enc(r.p("kpi_diff")) + "&locale=" + enc(r.p("locale"));
            String base = baseUrl() + "api/performance/social_media/";
            // The app reads the answer as the bare list of links (ListWrapperMapper).
            return ok(List.of(base + "story.png" + q, base + "post.png" + q, base + "square.png" + q));
        });
        routes.put("GET api/performance/social_media/*.png", r -> ok(SharingImage.render(r.path.substring(r.path.lastIndexOf('/') + 1), r.p("income"), r.p("kpi_diff"))));
        // subscriptions
        get("api/v3/products_subscription/active", sc -> periodical(sc, r -> subsActive(sc, r.end())));
        get("api/v3/products_subscription/active_trials", sc -> periodical(sc, r -> subsTrials(sc, r)));
        get("api/v3/products_subscription/churn_rate", sc -> periodical(sc, r -> churn(sc, r)));
        get("api/v3/products_subscription/gained", sc -> periodical(sc, r -> subsGained(sc, r)));
        get("api/v3/products_subscription/lost", sc -> periodical(sc, r -> subsLost(sc, r)));
        get("api/v3/products_subscription/subscription_revenue", sc -> periodical(sc, r -> subsRevenue(sc, r)));
        // sales
        get("api/v3/sales/average_order_value", sc -> periodical(sc, r -> aov(sc, r)));
        get("api/v3/sales/units_sold", sc -> periodical(sc, r -> m("value", unitsSold(sc, r))));
        get("api/v3/sales/units_lost", sc -> periodical(sc, r -> unitsLost(sc, r)));
        get("api/sales/top_products", sc -> topProducts(sc, sc.cur));
        // customers
        get("api/customers/active_buyers_count", sc -> m("active_buyers_count", byCustomer(sc, sc.cur).size()));
        get("api/customers/audience_by_amount", sc -> audienceByAmount(sc, sc.cur));
        get("api/customers/audience_by_purchase", sc -> audienceByPurchase(sc, sc.cur));
        get("api/customers/average_lifespan", sc -> m("average_customer_lifespan", avgLifespan(sc, sc.cur)));
        get("api/customers/average_purchase_frequency", sc -> m("average_purchase_frequency", purchaseFrequency(sc, sc.cur)));
        get("api/customers/average_time_between_orders", sc -> m("average_time_between_orders", timeBetweenOrders(sc, sc.cur)));
        get("api/v3/customers/customer_lifetime_value", sc -> periodical(sc, r -> lifetimeValue(sc, r)));
        get("api/v3/customers/customer_value_by_lifespan", sc -> periodical(sc, r -> valueByLifespan(sc, r)));
        get("api/v3/customers/lifetime_value_matrix", sc -> periodical(sc, r -> matrix(sc, r)));
        // vendor's affiliates
        get("api/v3/affiliates/net_revenue_chart", sc -> periodical(sc, r -> netRevenueByAffiliate(sc, r)));
        get("api/v3/affiliates/units_sold", sc -> periodical(sc, r -> affiliateUnitsSold(sc, r)));
        get("api/v3/affiliates/units_lost", sc -> periodical(sc, r -> affiliateUnitsLost(sc, r)));
        get("api/affiliates/top_affiliates", sc -> topAffiliates(sc, sc.cur));
        // earnings and payouts (vendor, then affiliate)
        get("api/earning/intervals", sc -> groupedByDate(sc.cur, group(sc), r -> sc.paid(r).stream().mapToDouble(sc::earning).sum()));
        get("api/earning/totals", sc -> totals(r -> sc.paid(r).stream().mapToDouble(sc::earning).sum()));
        get("api/payouts/summary_grouped_by_period", sc -> groupedByDate(sc.cur, group(sc), sc::payouts));
        get("api/payouts/totals", sc -> totals(sc::payouts));
        get("api/affiliate/earnings/totals", true, sc -> totals(r -> sc.paid(r).stream().mapToDouble(sc::earning).sum()));
        get("api/affiliate/earnings/summary_grouped_by_period", true, sc -> groupedByDate(sc.cur, group(sc), r -> sc.paid(r).stream().mapToDouble(sc::earning).sum()));
        get("api/affiliate/payouts/totals", true, sc -> totals(sc::payouts));
        get("api/affiliate/payouts/summary_grouped_by_period", true, sc -> groupedByDate(sc.cur, group(sc), sc::payouts));
        get("api/affiliate/executive/revenue/daily", true, Reports::daily);
        get("api/affiliate/executive/revenue/monthly", true, Reports::monthly);
        get("api/affiliate/executive/revenue/yearly", true, Reports::yearly);
        get("api/affiliate/executive/clicks", true, Reports::clicks);
        get("api/affiliate/executive/chart/year_revenue", true, Reports::yearChart);
        // shops
        routes.put("GET api/v3/shops/index", r -> { User u = auth(r); return ok(st.shopsOf(u.id).stream().map(s -> m("id", s.id, "name", s.name, "currency", s.currency)).collect(Collectors.toList())); });
        get("api/v3/shop_performance/customers", sc -> periodical(sc, r -> customers(sc, r)));
        get("api/v3/shop_performance/rates_with_views", Reports::ratesWithViews);
        get("api/v3/shop_performance/revenue_chart", sc -> periodical(sc, r -> chart(r, q -> sc.revenue(q))));
        get("api/v3/shop_sales/top_products", sc -> topProducts(sc, sc.cur));
        get("api/v3/shop_sales/products_orders_and_refunds", sc -> m("average_order_value", currentPrevious(sc, r -> aov(sc, r)),
                "units_sold", currentPrevious(sc, r -> m("value", unitsSold(sc, r))), "units_lost", currentPrevious(sc, r -> unitsLost(sc, r))));
        get("api/v3/shop_customers/audience", sc -> m("by_amount", audienceByAmount(sc, sc.cur), "by_purchase", audienceByPurchase(sc, sc.cur), "active_buyers_count", byCustomer(sc, sc.cur).size()));
        get("api/v3/shop_customers/lifetime_value_matrix", sc -> periodical(sc, r -> matrix(sc, r)));
    }

    private static String group(Scope sc) { return sc.groupBy; }
    private static String enc(String s) { return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8); }
    private Map<String, Object> region(Region x) {
        String url = baseUrl() + x.name + "/";
        return m("code", x.code, "name", x.name, "currency", x.currency, "url", url, "api_url", url, "url_suffix", x.name, "supported_translations", x.languages);
    }
    private Map<String, Object> profile(User u) {
        Map<String, Boolean> s = st.dashboardSettings.getOrDefault(u.id, Map.of());
        return m("id", u.id, "email", u.email, "username", u.username, "full_name", u.fullName, "phone_number", u.phone, "role", u.role, "region", u.region,
                "currency", st.region(u.region).currency, "verified", u.verified, "newsletter", u.newsletter, "has_shop", !st.shopsOf(u.id).isEmpty(),
                "show_on_leaderboard", s.getOrDefault("show_on_leaderboard", u.showOnLeaderboard), "act_as_affiliate", s.getOrDefault("act_as_affiliate", u.actAsAffiliate),
                "created_at", stamp(u.createdAt));
    }
    private Map<String, String> checkBasic(String email, String password) {
        Map<String, String> v = new LinkedHashMap<>();
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) v.put("email", "is invalid");
        else if (st.userByEmail(email) != null) v.put("email", "has already been taken");
        if (password == null || password.length() < 8) v.put("password", "is too short (minimum is 8 characters)");
        return v;
    }
    private void newOtp(User u) { st.otps.put(u.email.toLowerCase(Locale.ROOT), String.format("%06d", rnd.nextInt(1_000_000))); }
    private User otpUser(Req r) {
        try { return auth(r); } catch (Unauthorized e) { return r.p("email") == null ? null : regional(r, st.userByEmail(r.p("email"))); }
    }
}
