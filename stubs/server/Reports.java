// Stands in for the backend's analytics queries: every figure is a sum, count or ratio over the Store's records.
package stubs.server;

import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import stubs.server.Store.*;

public class Reports {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy"), MONTH = DateTimeFormatter.ofPattern("MM-yyyy");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    /** One inclusive day range. */
    public record Range(LocalDate start, LocalDate end) {
        boolean has(LocalDate d) { return !d.isBefore(start) && !d.isAfter(end); }
        long days() { return ChronoUnit.DAYS.between(start, end) + 1; }
        Range before() { return new Range(start.minusDays(days()), start.minusDays(1)); }
    }

    /** Who asks (user, acting as affiliate or vendor, shop) and for which periods. */
    public static class Scope {
        final Store st; final User user; final boolean affiliate; final Integer shopId; final Range cur, prev; String groupBy;
        Scope(Store st, User user, boolean affiliate, Integer shopId, Range cur, Range prev) { this.st = st; this.user = user; this.affiliate = affiliate; this.shopId = shopId; this.cur = cur; this.prev = prev; }

        List<Order> orders(Range r) {
            return st.orders.stream().filter(o -> (affiliate ? Objects.equals(o.affiliateId, user.id) : o.vendorId == user.id)
                    && (shopId == null || o.shopId == shopId) && (r == null || r.has(o.date.toLocalDate()))).collect(Collectors.toList());
        }
        List<Order> paid(Range r) { return orders(r).stream().filter(o -> "paid".equals(o.status)).collect(Collectors.toList()); }
        /** What a sale earns the asker: the commission for an affiliate, the amount less commission for a vendor. */
        double earning(Order o) { return affiliate ? o.commission : o.amount - o.commission; }
        double revenue(Order o) { return affiliate ? o.commission : o.amount; }
        double revenue(Range r) { return paid(r).stream().mapToDouble(this::revenue).sum(); }
        int views(Range r, String kind) {
            return st.views.stream().filter(v -> v.vendorId == user.id && (shopId == null || v.shopId == shopId) && (kind == null || kind.equals(v.kind)) && r.has(v.date)).mapToInt(v -> v.count).sum();
        }
        int clicks(Range r) { return st.clicks.stream().filter(c -> (affiliate ? c.affiliateId : c.vendorId) == user.id && r.has(c.date)).mapToInt(c -> c.count).sum(); }
        double payouts(Range r) { return st.payouts.stream().filter(p -> p.userId == user.id && r.has(p.date)).mapToDouble(p -> p.amount).sum(); }
        List<Subscription> subs() { return st.subscriptions.stream().filter(s -> s.vendorId == user.id && (shopId == null || s.shopId == shopId)).collect(Collectors.toList()); }
        String currency() { return st.region(user.region).currency; }
    }

    static String s(double v) { return String.format(Locale.ROOT, "%.2f", v); }
    static double r2(double v) { return Math.round(v * 100) / 100.0; }
    static double ratio(double a, double b) { return b == 0 ? 0 : a / b; }
    static Map<String, Object> m(Object... kv) { Map<String, Object> m = new LinkedHashMap<>(); for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]); return m; }
    static Map<String, Object> periodical(Scope sc, Function<Range, Object> f) { return m("current", f.apply(sc.cur), "previous", f.apply(sc.prev)); }
    static Map<String, Object> currentPrevious(Scope sc, Function<Range, Object> f) { return m("current_period", f.apply(sc.cur), "previous_period", f.apply(sc.prev)); }

    static LocalDate today() { return LocalDate.now(); }
    static Range day() { return new Range(today(), today()); }
    static Range week() { return new Range(today().with(DayOfWeek.MONDAY), today()); }
    static Range month() { return new Range(today().withDayOfMonth(1), today()); }
    static Range year() { return new Range(today().withDayOfYear(1), today()); }
    static Range all() { return new Range(LocalDate.of(1970, 1, 1), today()); }

    /** today / week / month / year / total, summed with f. */
    static Map<String, Object> totals(ToDoubleFunction<Range> f) {
        return m("today", r2(f.applyAsDouble(day())), "week", r2(f.applyAsDouble(week())), "month", r2(f.applyAsDouble(month())), "year", r2(f.applyAsDouble(year())), "total", r2(f.applyAsDouble(all())));
    }

    /** Buckets a range by day (up to 62 days) or by month; values keyed by dd-MM-yyyy or MM-yyyy. */
    static Map<String, Object> chart(Range r, Function<Range, Double> f) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (r.days() <= 62) for (LocalDate d = r.start; !d.isAfter(r.end); d = d.plusDays(1)) out.put(DAY.format(d), s(f.apply(new Range(d, d))));
        else for (LocalDate d = r.start.withDayOfMonth(1); !d.isAfter(r.end); d = d.plusMonths(1)) {
            LocalDate a = d.isBefore(r.start) ? r.start : d, b = d.plusMonths(1).minusDays(1);
            out.put(MONTH.format(d), s(f.apply(new Range(a, b.isAfter(r.end) ? r.end : b))));
        }
        return out;
    }

    /**
     * Intervals of the range as the app's earning and payout loaders read them: one entry per day
     * ("yyyy/MM/dd") or month ("yyyy/MM") with its amount.
     */
    static Map<String, Object> groupedByDate(Range r, String groupBy, ToDoubleFunction<Range> f) {
        boolean days = groupBy != null && groupBy.toLowerCase(Locale.ROOT).startsWith("da");
        Map<String, Object> out = new LinkedHashMap<>();
        for (LocalDate d = days ? r.start : r.start.withDayOfMonth(1); !d.isAfter(r.end); d = days ? d.plusDays(1) : d.plusMonths(1)) {
            LocalDate a = d.isBefore(r.start) ? r.start : d, next = days ? d.plusDays(1) : d.plusMonths(1), b = next.minusDays(1).isAfter(r.end) ? r.end : next.minusDays(1);
            out.put(DateTimeFormatter.ofPattern(days ? "yyyy/MM/dd" : "yyyy/MM").format(d), r2(f.applyAsDouble(new Range(a, b))));
        }
        return out;
    }

    // ---- goals (executive pages) ----
    static LocalDate goalEnd(Goal g) { return "year_from_now".equals(g.timePeriodType) ? g.timePeriodStart.plusYears(1).minusDays(1) : g.timePeriodStart.withDayOfYear(g.timePeriodStart.lengthOfYear()); }
    static long goalDays(Goal g) { return new Range(g.timePeriodStart, goalEnd(g)).days(); }
    /** Goal per day at the start, and per day still needed from today given what the goal period has earned so far. */
    static double[] dailyGoal(Scope sc, Goal g) {
        if (g == null) return new double[]{0, 0};
        double base = g.amount / goalDays(g);
        LocalDate end = goalEnd(g);
        double done = sc.revenue(new Range(g.timePeriodStart, today().minusDays(1)));
        long left = today().isAfter(end) ? 0 : ChronoUnit.DAYS.between(today(), end) + 1;
        return new double[]{base, left == 0 ? 0 : Math.max(0, (g.amount - done) / left)};
    }
    static Map<String, Object> daily(Scope sc) {
        double[] d = dailyGoal(sc, sc.st.goal(sc.user.id, sc.affiliate));
        return m("daily_base_goal", r2(d[0]), "daily_goal", r2(d[1]), "daily_revenue", r2(sc.revenue(day())));
    }
    static Map<String, Object> monthly(Scope sc) {
        Goal g = sc.st.goal(sc.user.id, sc.affiliate);
        int len = today().lengthOfMonth();
        double[] d = dailyGoal(sc, g);
        double sofar = sc.revenue(new Range(month().start, today().minusDays(1)));
        double need = g == null ? 0 : sofar + d[1] * (len - today().getDayOfMonth() + 1);
        return m("monthly_base_goal", r2(d[0] * len), "monthly_goal", r2(need), "monthly_revenue", r2(sc.revenue(month())));
    }
    static Map<String, Object> yearly(Scope sc) {
        Goal g = sc.st.goal(sc.user.id, sc.affiliate);
        return m("yearly_goal", g == null ? 0.0 : r2(g.amount * today().lengthOfYear() / goalDays(g)), "yearly_revenue", r2(sc.revenue(year())));
    }
    /** Link clicks (today ... total) and the clicks goal: this year's revenue goal over this year's revenue per click. */
    static Map<String, Object> clicks(Scope sc) {
        Map<String, Object> out = totals(sc::clicks);
        double perClick = ratio(sc.revenue(year()), sc.clicks(year()));
        out.put("clicks_goal", perClick == 0 ? 0.0 : (double) Math.round((Double) yearly(sc).get("yearly_goal") / perClick));
        return out;
    }
    static Map<String, Object> transactions(Scope sc) {
        Goal g = sc.st.goal(sc.user.id, sc.affiliate);
        double goal = g == null || g.averageOrderAmount <= 0 ? 0 : g.amount / g.averageOrderAmount / goalDays(g);
        return m("daily_transaction_goal", r2(goal), "daily_transaction_count", (double) sc.paid(day()).size());
    }
    static String stamp(LocalDateTime t) { return t.atZone(ZoneId.systemDefault()).format(STAMP); }
    static Map<String, Object> goalProgress(Scope sc) {
        Goal g = sc.st.goal(sc.user.id, sc.affiliate);
        Map<String, Object> goal = g == null ? null : m("amount", g.amount, "average_order_amount", g.averageOrderAmount, "time_period_type", g.timePeriodType,
                "time_period_days", goalDays(g), "time_period_start", stamp(g.timePeriodStart.atStartOfDay()), "created_at", stamp(g.createdAt), "updated_at", stamp(g.updatedAt));
        return m("days_since_goal_starts", g == null ? null : ChronoUnit.DAYS.between(g.timePeriodStart, today()),
                "days_till_goal_ends", g == null ? null : Math.max(0, ChronoUnit.DAYS.between(today(), goalEnd(g))),
                "days_till_year_ends", ChronoUnit.DAYS.between(today(), today().withDayOfYear(today().lengthOfYear())), "currency", sc.currency(), "revenue_goal", goal);
    }
    static Map<String, Object> averageOrder(Scope sc) {
        List<Order> p = sc.paid(month());
        Goal g = sc.st.goal(sc.user.id, sc.affiliate);
        return m("average_order", r2(ratio(p.stream().mapToDouble(o -> o.amount).sum(), p.size())), "average_order_goal", g == null ? 0.0 : g.averageOrderAmount, "currency", sc.currency());
    }
    /** Revenue per year (all years), per month of this year (keyed yyyy/MM) and per day of this month. */
    static Map<String, Object> yearChart(Scope sc) {
        Map<String, Object> years = new TreeMap<>(), months = new LinkedHashMap<>(), days = new LinkedHashMap<>();
        for (Order o : sc.paid(null)) years.merge(String.valueOf(o.date.getYear()), r2(sc.revenue(o)), (a, b) -> r2((Double) a + (Double) b));
        for (int i = 1; i <= today().getMonthValue(); i++) { LocalDate a = today().withMonth(i).withDayOfMonth(1); months.put(DateTimeFormatter.ofPattern("yyyy/MM").format(a), r2(sc.revenue(new Range(a, a.plusMonths(1).minusDays(1))))); }
        for (LocalDate d = month().start; !d.isAfter(today()); d = d.plusDays(1)) days.put(DAY.format(d), r2(sc.revenue(new Range(d, d))));
        return m("yearly_revenue", years, "monthly_revenue", months, "daily_revenue", days);
    }

    // ---- performance ----
    static Object customers(Scope sc, Range r) { return m("customers", sc.paid(r).stream().map(o -> o.customer).distinct().count()); }
    static double cancelRate(Scope sc, Range r, String channel) {
        List<Order> all = sc.orders(r).stream().filter(o -> channel == null || channel.equals(o.channel)).collect(Collectors.toList());
        return 100 * ratio(all.stream().filter(o -> !"paid".equals(o.status)).count(), all.size());
    }
    static double conversion(Scope sc, Range r, String channel) {
        return 100 * ratio(sc.orders(r).stream().filter(o -> channel == null || channel.equals(o.channel)).count(), sc.views(r, channel));
    }
    static Object shopCheckout(Scope sc, BiFunction<Range, String, Object> f) {
        return m("shop", m("current", f.apply(sc.cur, "shop"), "previous", f.apply(sc.prev, "shop")), "checkout", m("current", f.apply(sc.cur, "checkout"), "previous", f.apply(sc.prev, "checkout")));
    }
    static Object ratesWithViews(Scope sc) {
        return m("cancellation_rate", shopCheckout(sc, (r, c) -> m("percents", s(cancelRate(sc, r, c)))),
                "conversion_rate", shopCheckout(sc, (r, c) -> m("percents", s(conversion(sc, r, c)))),
                "total_page_views", shopCheckout(sc, (r, c) -> m("count", sc.views(r, c))));
    }
    static Object unitsLost(Scope sc, Range r) {
        List<Order> lost = sc.orders(r).stream().filter(o -> !"paid".equals(o.status)).collect(Collectors.toList());
        int units = lost.stream().mapToInt(o -> o.units).sum();
        return m("value", units, "units_lost", units, "revenue_lost", s(lost.stream().mapToDouble(sc::revenue).sum()));
    }
    static Object aov(Scope sc, Range r) { List<Order> p = sc.paid(r); return m("value", s(ratio(p.stream().mapToDouble(o -> o.amount).sum(), p.size()))); }
    static int unitsSold(Scope sc, Range r) { return sc.paid(r).stream().mapToInt(o -> o.units).sum(); }

    /** Products by revenue: units, orders, refunds and revenue in the range. */
    static List<Object> topProducts(Scope sc, Range r) {
        Map<String, List<Order>> by = sc.orders(r).stream().collect(Collectors.groupingBy(o -> o.product, LinkedHashMap::new, Collectors.toList()));
        return by.entrySet().stream().map(e -> {
            List<Order> paid = e.getValue().stream().filter(o -> "paid".equals(o.status)).collect(Collectors.toList());
            return (Object) m("name", e.getKey(), "units_sold", paid.stream().mapToInt(o -> o.units).sum(), "orders", paid.size(),
                    "refunds", e.getValue().size() - paid.size(), "revenue", r2(paid.stream().mapToDouble(sc::revenue).sum()));
        }).sorted(Comparator.comparingDouble(o -> -(Double) ((Map<?, ?>) o).get("revenue"))).collect(Collectors.toList());
    }

    // ---- subscriptions ----
    static boolean activeOn(Subscription s, LocalDate d) { return !s.start.isAfter(d) && (s.cancelledAt == null || s.cancelledAt.isAfter(d)); }
    static boolean trialOn(Subscription s, LocalDate d) { return activeOn(s, d) && s.trialEnd != null && s.trialEnd.isAfter(d); }
    static Object subsActive(Scope sc, LocalDate d) { return m("value", sc.subs().stream().filter(s -> activeOn(s, d) && !trialOn(s, d)).count()); }
    static Object subsTrials(Scope sc, Range r) { return m("value", sc.subs().stream().filter(s -> trialOn(s, r.end)).count()); }
    static Object subsGained(Scope sc, Range r) { return m("value", sc.subs().stream().filter(s -> r.has(s.start)).count()); }
    static Object subsLost(Scope sc, Range r) { return m("value", sc.subs().stream().filter(s -> s.cancelledAt != null && r.has(s.cancelledAt)).count()); }
    static Object churn(Scope sc, Range r) {
        long base = sc.subs().stream().filter(s -> activeOn(s, r.start.minusDays(1)) || r.has(s.start)).count();
        return m("value", s(100 * ratio(sc.subs().stream().filter(s -> s.cancelledAt != null && r.has(s.cancelledAt)).count(), base)));
    }
    static Object subsRevenue(Scope sc, Range r) {
        Set<String> products = sc.subs().stream().map(x -> x.product).collect(Collectors.toSet());
        Function<Range, Double> f = q -> sc.paid(q).stream().filter(o -> products.contains(o.product)).mapToDouble(o -> o.amount).sum();
        return m("revenue_amount", s(f.apply(r)), "subscription_chart", chart(r, f));
    }

    // ---- customers ----
    static Map<String, List<Order>> byCustomer(Scope sc, Range r) { return sc.paid(r).stream().collect(Collectors.groupingBy(o -> o.customer, LinkedHashMap::new, Collectors.toList())); }
    static Map<String, Object> audienceByAmount(Scope sc, Range r) {
        // Each group is named by its upper bound (the app reads the names as numbers: 1 to 50, 51 to 100, ...).
        Map<String, Object> out = m("50", 0, "100", 0, "500", 0, "10000", 0);
        byCustomer(sc, r).values().forEach(l -> { double t = l.stream().mapToDouble(o -> o.amount).sum();
            out.merge(t <= 50 ? "50" : t <= 100 ? "100" : t <= 500 ? "500" : "10000", 1, (a, b) -> (Integer) a + 1); });
        return out;
    }
    static Map<String, Object> audienceByPurchase(Scope sc, Range r) {
        Map<String, Object> out = m("1", 0, "2", 0, "3-5", 0, "6+", 0);
        byCustomer(sc, r).values().forEach(l -> { int n = l.size(); out.merge(n == 1 ? "1" : n == 2 ? "2" : n <= 5 ? "3-5" : "6+", 1, (a, b) -> (Integer) a + 1); });
        return out;
    }
    /** Days from a customer's first to last paid order (all time), for customers who bought in the range. */
    static double lifespanDays(Scope sc, String customer) {
        List<LocalDate> d = sc.paid(null).stream().filter(o -> o.customer.equals(customer)).map(o -> o.date.toLocalDate()).sorted().collect(Collectors.toList());
        return ChronoUnit.DAYS.between(d.get(0), d.get(d.size() - 1));
    }
    static double avgLifespan(Scope sc, Range r) { Set<String> c = byCustomer(sc, r).keySet(); return r2(ratio(c.stream().mapToDouble(x -> lifespanDays(sc, x)).sum(), c.size())); }
    static double purchaseFrequency(Scope sc, Range r) { Map<String, List<Order>> b = byCustomer(sc, r); return r2(ratio(b.values().stream().mapToInt(List::size).sum(), b.size())); }
    static double timeBetweenOrders(Scope sc, Range r) {
        double sum = 0; int n = 0;
        for (List<Order> l : byCustomer(sc, r).values()) {
            List<LocalDateTime> t = l.stream().map(o -> o.date).sorted().collect(Collectors.toList());
            for (int i = 1; i < t.size(); i++) { sum += ChronoUnit.HOURS.between(t.get(i - 1), t.get(i)) / 24.0; n++; }
        }
        return r2(ratio(sum, n));
    }
    static Object lifetimeValue(Scope sc, Range r) { Map<String, List<Order>> b = byCustomer(sc, r); return m("value", s(ratio(b.values().stream().flatMap(List::stream).mapToDouble(o -> o.amount).sum(), b.size()))); }
    static Object valueByLifespan(Scope sc, Range r) {
        String[] labels = {"30", "90", "180", "365"}; double[] sum = new double[4]; int[] n = new int[4];
        byCustomer(sc, r).forEach((c, l) -> { double d = lifespanDays(sc, c); int i = d <= 30 ? 0 : d <= 90 ? 1 : d <= 180 ? 2 : 3;
            sum[i] += sc.paid(null).stream().filter(o -> o.customer.equals(c)).mapToDouble(o -> o.amount).sum(); n[i]++; });
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < 4; i++) out.add(m("label", labels[i], "value", s(ratio(sum[i], n[i])), "customers", n[i]));
        return out;
    }
    /**
     * Customers with paid orders up to the range's end, by status: vip (bought in the range, 3 or more
     * orders in all), active (bought in the range), lapsed (last order in the period before the range),
     * inactive (last order earlier). Per status: the customers, their average lifetime spend (value),
     * average lifespan and time between orders in days and average number of orders.
     */
    static Object matrix(Scope sc, Range r) {
        Map<String, List<List<Order>>> by = new LinkedHashMap<>(); for (String t : List.of("vip", "active", "lapsed", "inactive")) by.put(t, new ArrayList<>());
        byCustomer(sc, new Range(all().start, r.end)).values().forEach(l -> {
            LocalDate last = l.stream().map(o -> o.date.toLocalDate()).max(Comparator.naturalOrder()).get();
            by.get(r.has(last) ? (l.size() >= 3 ? "vip" : "active") : r.before().has(last) ? "lapsed" : "inactive").add(l);
        });
        List<Object> out = new ArrayList<>();
        by.forEach((t, cs) -> {
            double spend = 0, lifespan = 0, gaps = 0; int orders = 0, gapCount = 0;
            for (List<Order> l : cs) {
                List<LocalDateTime> d = l.stream().map(o -> o.date).sorted().collect(Collectors.toList());
                spend += l.stream().mapToDouble(o -> o.amount).sum(); orders += l.size();
                lifespan += ChronoUnit.DAYS.between(d.get(0).toLocalDate(), d.get(d.size() - 1).toLocalDate());
                for (int i = 1; i < d.size(); i++) { gaps += ChronoUnit.HOURS.between(d.get(i - 1), d.get(i)) / 24.0; gapCount++; }
            }
            out.add(m("type", t, "value", s(ratio(spend, cs.size())), "customers", cs.size(), "average_customer_lifespan", r2(ratio(lifespan, cs.size())),
                    "average_time_between_orders", r2(ratio(gaps, gapCount)), "average_purchase_frequency", r2(ratio(orders, cs.size()))));
        });
        return out;
    }

    // ---- affiliates (vendor view of its affiliates) ----
    static String name(Store st, Integer id) { User u = id == null ? null : st.user(id); return u == null ? String.valueOf(id) : u.username; }
    /** The chart of the net revenue (amount less commission) the vendor made through affiliates, by day or month of the range. */
    static Object netRevenueByAffiliate(Scope sc, Range r) {
        return chart(r, q -> r2(sc.paid(q).stream().filter(o -> o.affiliateId != null).mapToDouble(o -> o.amount - o.commission).sum()));
    }
    static Object affiliateUnitsSold(Scope sc, Range r) { return m("value", sc.paid(r).stream().filter(o -> o.affiliateId != null).mapToInt(o -> o.units).sum()); }
    static Object affiliateUnitsLost(Scope sc, Range r) {
        List<Order> lost = sc.orders(r).stream().filter(o -> o.affiliateId != null && !"paid".equals(o.status)).collect(Collectors.toList());
        int u = lost.stream().mapToInt(o -> o.units).sum();
        return m("value", u, "units_lost", u, "revenue_lost", s(lost.stream().mapToDouble(o -> o.amount).sum()));
    }
    /** The vendor's affiliates ranked by the net revenue (amount less commission) of their sales in the range, in the columns PeriodicalResponse reads: names, units sold, net revenue, commission. */
    static Object topAffiliates(Scope sc, Range r) {
        Map<Integer, List<Order>> by = sc.paid(r).stream().filter(o -> o.affiliateId != null).collect(Collectors.groupingBy(o -> o.affiliateId));
        List<Map.Entry<Integer, List<Order>>> ranked = by.entrySet().stream()
                .sorted(Comparator.comparingDouble(e -> -e.getValue().stream().mapToDouble(o -> o.amount - o.commission).sum())).collect(Collectors.toList());
        Map<String, Object> out = m("dates", new ArrayList<>(), "impressions", new ArrayList<>(), "carts", new ArrayList<>(), "purchases", new ArrayList<>());
        for (Map.Entry<Integer, List<Order>> e : ranked) {
            add(out, "dates", name(sc.st, e.getKey()));
            add(out, "impressions", e.getValue().stream().mapToInt(o -> o.units).sum());
            add(out, "carts", r2(e.getValue().stream().mapToDouble(o -> o.amount - o.commission).sum()));
            add(out, "purchases", r2(e.getValue().stream().mapToDouble(o -> o.commission).sum()));
        }
        return out;
    }

    /**
     * Affiliates who show on the leaderboard, ranked by this month's commission; the asking affiliate's own row comes
     * first (the app takes row 0 as the user's), "positions" holds each row's rank; columns as LeaderboardResponse reads them.
     */
    static Object leaderboard(Store st, User me) {
        Range r = month();
        List<User> ranked = st.users.stream().filter(u -> "affiliate".equals(u.role) && Boolean.TRUE.equals(st.dashboardSettings.getOrDefault(u.id, Map.of()).getOrDefault("show_on_leaderboard", u.showOnLeaderboard)))
                .sorted(Comparator.comparingDouble(u -> -new Scope(st, u, true, null, r, r).revenue(r))).collect(Collectors.toList());
        Map<String, Object> out = m("emails", new ArrayList<>(), "profiles", new ArrayList<>(), "units", new ArrayList<>(), "revenues", new ArrayList<>(), "trackingLogs", new ArrayList<>(), "orders", new ArrayList<>(), "positions", new ArrayList<>());
        List<User> rows = new ArrayList<>(ranked);
        if (rows.remove(me)) rows.add(0, me);
        for (User u : rows) {
            Scope sc = new Scope(st, u, true, null, r, r);
            add(out, "emails", u.email); add(out, "profiles", u.username); add(out, "units", unitsSold(sc, r)); add(out, "revenues", r2(sc.revenue(r)));
            add(out, "trackingLogs", sc.clicks(r)); add(out, "orders", sc.paid(r).size()); add(out, "positions", ranked.indexOf(u) + 1);
        }
        return out;
    }
    @SuppressWarnings("unchecked") static void add(Map<String, Object> m, String k, Object v) { ((List<Object>) m.get(k)).add(v); }
}
