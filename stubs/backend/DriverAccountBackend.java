/*
 * Stand-in for the backend's driver account lists that the other version's screens read (not the
 * real service), chained from DriverBackend, with real in-memory state: each driver's services
 * (registered waiting for approval, then approved), wallet withdrawal requests (asked for, then
 * processing until paid out, when they leave the list) and exams (assigned, then taken with a
 * score; the pass mark decides whether the driver passed), the policies published to all drivers
 * (newest first, a page of ten at a time) and each driver's income (what each order earned on its
 * day, summed a day and a week), the gifts restaurants offer a driver (earned with a number of
 * orders, redeemed when the restaurant scans the driver's current QR code, one use each) and the
 * payment QR code of an order (one for each order) and the day bonuses (won on their day with a
 * number of orders, counted from the driver's income of that day) and each driver's wallet
 * transactions (a withdrawal's processing until paid out; others recorded as they happen), a page
 * of twenty at a time, filtered by type, status and time, and the reports drivers send that a
 * restaurant opens (its days, hours and photos; kept only when complete), the wallet's limits and
 * the bank cards linked to it (each link confirmed with the OTP sent for it), the bonus points
 * of the day bonuses reached in the last 30 days, the newest app version the store offers and each driver's
 * notifications (mine, system and news) and the news published to all drivers.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class DriverAccountBackend {

    private static final Map<DriverBackend, DriverAccountBackend> BY_BACKEND = new ConcurrentHashMap<>();

    /** The driver accounts of one backend. */
    public static DriverAccountBackend of(DriverBackend backend) {
        return BY_BACKEND.computeIfAbsent(backend, DriverAccountBackend::new);
    }

    public static final class Service {
        public final String name;
        public volatile boolean active;

        Service(String name) {
            this.name = name;
        }
    }

    public static final class Withdrawal {
        public final long id;
        public final long amount;
        public final String createdAt;

        Withdrawal(long id, long amount, String createdAt) {
            this.id = id;
            this.amount = amount;
            this.createdAt = createdAt;
        }
    }

    public static final class Exam {
        public final String name;
        public final int passMark;
        public volatile Integer score;

        Exam(String name, int passMark) {
            this.name = name;
            this.passMark = passMark;
        }
    }

    public static final class Policy {
        public final long id;
        public final String title;
        public final String url;
        public final String publishedAt;

        Policy(long id, String title, String url, String publishedAt) {
            this.id = id;
            this.title = title;
            this.url = url;
            this.publishedAt = publishedAt;
        }
    }

    public static final class Earning {
        public final String date;
        public final String orderCode;
        public final long amount;

        Earning(String date, String orderCode, long amount) {
            this.date = date;
            this.orderCode = orderCode;
            this.amount = amount;
        }
    }

    public static final class Gift {
        public final long id;
        public final String phone;
        public final String restaurantName;
        public final String restaurantAddress;
        public final String content;
        public final String condition;
        public final int requiredOrders;
        public final String startTime;
        public final String endTime;
        public final List<String[]> orders = new CopyOnWriteArrayList<>();
        public volatile boolean redeemed;

        Gift(long id, String phone, String restaurantName, String restaurantAddress, String content, String condition,
                int requiredOrders, String startTime, String endTime) {
            this.id = id;
            this.phone = phone;
            this.restaurantName = restaurantName;
            this.restaurantAddress = restaurantAddress;
            this.content = content;
            this.condition = condition;
            this.requiredOrders = requiredOrders;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    public static final class DayBonus {
        public final String date;
        public final String name;
        public final int targetOrders;
        public final long amount;

        DayBonus(String date, String name, int targetOrders, long amount) {
            this.date = date;
            this.name = name;
            this.targetOrders = targetOrders;
            this.amount = amount;
        }
    }

    public static final class Transaction {
        public final long id;
        public final int type;
        public final long amount;
        public final long time;
        public volatile int status;

        Transaction(long id, int type, long amount, long time, int status) {
            this.id = id;
            this.type = type;
            this.amount = amount;
            this.time = time;
            this.status = status;
        }
    }

    /** A driver's report that a restaurant opens: its days, hours and the photos' sizes in bytes. */
    public static final class OpeningReport {
        public final long restaurantId;
        public final String openDate;
        public final String closeDate;
        public final String openTime;
        public final String closeTime;
        public final List<Integer> photoSizes;

        OpeningReport(long restaurantId, String openDate, String closeDate, String openTime, String closeTime,
                List<Integer> photoSizes) {
            this.restaurantId = restaurantId;
            this.openDate = openDate;
            this.closeDate = closeDate;
            this.openTime = openTime;
            this.closeTime = closeTime;
            this.photoSizes = photoSizes;
        }
    }

    private final Map<String, List<OpeningReport>> openingReports = new ConcurrentHashMap<>();

    /** The opening reports a driver sent, oldest first. */
    public List<OpeningReport> openingReports(String phone) {
        return openingReports.getOrDefault(phone, List.of());
    }

    /**
     * Keeps a driver's opening report: a restaurant, days (yyyy-MM-dd, the last not before the
     * first), both hours and at least one photo (photo_1, photo_2, ...); anything less is refused.
     */
    private JsonObject reportOpening(String phone, Map<String, String> params) {
        List<Integer> photos = new java.util.ArrayList<>();
        for (int i = 1; params.containsKey("photo_" + i); i++) {
            photos.add(params.get("photo_" + i).length());
        }
        String openDate = params.get("open_date");
        String closeDate = params.get("close_date");
        if (params.get("restaurant_id") == null || openDate == null || closeDate == null || openDate.isEmpty()
                || closeDate.compareTo(openDate) < 0 || params.getOrDefault("open_time", "").isEmpty()
                || params.getOrDefault("close_time", "").isEmpty() || photos.isEmpty()) {
            return failure(400, "incomplete report");
        }
        openingReports.computeIfAbsent(phone, p -> new CopyOnWriteArrayList<>()).add(new OpeningReport(
                Long.parseLong(params.get("restaurant_id")), openDate, closeDate, params.get("open_time"),
                params.get("close_time"), photos));
        return ok(new JsonObject());
    }

    /** The wallet's limits the backend sets for all drivers (amounts, and times a day). */
    public static final class WalletLimits {
        public volatile long maxDeposit = 10_000_000;
        public volatile long minDeposit = 100_000;
        public volatile long maxTotalDeposit = 50_000_000;
        public volatile long maxDepositTimes = 3;
        public volatile long minTopUp = 50_000;
        public volatile long maxWithdraw = 20_000_000;
        public volatile long minWithdraw = 100_000;
        public volatile long maxWithdrawTimes = 2;

        JsonObject toJson() {
            JsonObject data = new JsonObject();
            data.addProperty("max_deposit", maxDeposit);
            data.addProperty("min_deposit", minDeposit);
            data.addProperty("max_total_deposit", maxTotalDeposit);
            data.addProperty("max_deposit_times", maxDepositTimes);
            data.addProperty("min_top_up", minTopUp);
            data.addProperty("max_withdraw", maxWithdraw);
            data.addProperty("min_withdraw", minWithdraw);
            data.addProperty("max_withdraw_times", maxWithdrawTimes);
            return data;
        }
    }

    public final WalletLimits walletLimits = new WalletLimits();

    /** A bank card a driver links to the wallet: pending until the OTP sent for it comes back. */
    public static final class CardLink {
        public final String phone;
        public final String cardNumber;
        public final String identity;
        public final String cardName;
        public final String otp;

        CardLink(String phone, String cardNumber, String identity, String cardName, String otp) {
            this.phone = phone;
            this.cardNumber = cardNumber;
            this.identity = identity;
            this.cardName = cardName;
            this.otp = otp;
        }
    }

    private final Map<String, CardLink> pendingLinks = new ConcurrentHashMap<>();
    private final Map<String, String> sentOtps = new ConcurrentHashMap<>();
    private final Map<String, List<CardLink>> linkedCards = new ConcurrentHashMap<>();
    private final java.security.SecureRandom otpRandom = new java.security.SecureRandom();

    /** The OTP last sent to a driver (as a text message would bring it). */
    public String lastOtp(String phone) {
        return sentOtps.get(phone);
    }

    private final DriverBackend backend;
    private final List<String> passwordResets = new CopyOnWriteArrayList<>();

    private DriverAccountBackend(DriverBackend backend) {
        this.backend = backend;
    }

    /** The accounts a new password was asked for. */
    public List<String> passwordResets() {
        return passwordResets;
    }

    /** The wallet password is the driver's account password: a card is unlinked (by its number) with it. */
    private JsonObject unlinkCard(String phone, Map<String, String> params) {
        if (!backend.checkPassword(phone, params.get("password"))) {
            return failure(400, "wrong password");
        }
        List<CardLink> cards = linkedCards.get(phone);
        if (cards == null || !cards.removeIf(card -> card.cardNumber.equals(params.get("card_id")))) {
            return failure(400, "no such card");
        }
        return ok(new JsonObject());
    }

    public List<CardLink> linkedCards(String phone) {
        return linkedCards.getOrDefault(phone, List.of());
    }

    /** A card link asked for: a new request with a fresh OTP; an earlier request of the card lapses. */
    private JsonObject requestCardLink(String phone, Map<String, String> params) {
        String number = params.getOrDefault("card_number", "");
        if (!number.matches("[0-9]{16}") || params.getOrDefault("identity", "").isEmpty()) {
            return failure(400, "invalid card");
        }
        pendingLinks.values().removeIf(l -> l.phone.equals(phone) && l.cardNumber.equals(number));
        String otp = String.format(Locale.US, "%06d", otpRandom.nextInt(1_000_000));
        String trxId = UUID.randomUUID().toString();
        pendingLinks.put(trxId, new CardLink(phone, number, params.get("identity"), params.get("card_name"), otp));
        sentOtps.put(phone, otp);
        JsonObject data = new JsonObject();
        data.addProperty("trx_id", trxId);
        return ok(data);
    }

    /** The OTP of a driver's pending card link: right, the card is linked; wrong, it stays pending. */
    private JsonObject verifyOtp(String phone, Map<String, String> params) {
        CardLink link = pendingLinks.get(params.getOrDefault("trx_id", ""));
        if (link == null || !link.phone.equals(phone) || !link.otp.equals(params.get("otp"))) {
            return failure(400, "wrong code");
        }
        pendingLinks.remove(params.get("trx_id"));
        linkedCards.computeIfAbsent(phone, p -> new CopyOnWriteArrayList<>()).add(link);
        return ok(new JsonObject());
    }

    /** A transaction's status: done, still processing, or failed. */
    public static final int SUCCESS = 1;
    public static final int PROCESSING = 2;
    public static final int FAILED = 3;
    /** A withdrawal's transaction type. */
    public static final int WITHDRAWAL = 2;

    static final int POLICY_PAGE_SIZE = 10;
    static final int TRANSACTION_PAGE_SIZE = 20;

    private final Map<String, List<Transaction>> transactions = new ConcurrentHashMap<>();
    private final Map<Long, Transaction> withdrawalTransactions = new ConcurrentHashMap<>();
    private final AtomicLong transactionIds = new AtomicLong(1);

    private final Map<String, List<DayBonus>> dayBonuses = new ConcurrentHashMap<>();

    private final Map<Long, Gift> gifts = new ConcurrentHashMap<>();
    private final AtomicLong giftIds = new AtomicLong(1);
    private final Map<String, String> driverCodes = new ConcurrentHashMap<>();
    private final Map<String, String> paymentCodes = new ConcurrentHashMap<>();

    private final List<Policy> policies = new CopyOnWriteArrayList<>();
    private final AtomicLong policyIds = new AtomicLong(1);
    private final Map<String, List<Earning>> earnings = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Exam>> exams = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Service>> services = new ConcurrentHashMap<>();
    private final Map<String, List<Withdrawal>> withdrawals = new ConcurrentHashMap<>();
    private final AtomicLong withdrawalIds = new AtomicLong(1);

    /** Registers a driver for a service; it waits for approval. */
    public Service register(String phone, String serviceName) {
        return services.computeIfAbsent(phone, p -> new ConcurrentHashMap<>())
                .computeIfAbsent(serviceName, Service::new);
    }

    /** A driver asks for an amount of the wallet to be paid out; it is processing until paid. */
    public Withdrawal requestWithdrawal(String phone, long amount) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        Withdrawal withdrawal = new Withdrawal(withdrawalIds.getAndIncrement(), amount, now);
        withdrawals.computeIfAbsent(phone, p -> new CopyOnWriteArrayList<>()).add(withdrawal);
        withdrawalTransactions.put(withdrawal.id, recordTransaction(phone, WITHDRAWAL, -amount, PROCESSING));
        return withdrawal;
    }

    /** A processing withdrawal is paid out and leaves the driver's list. */
    public boolean payOut(String phone, long withdrawalId) {
        List<Withdrawal> list = withdrawals.get(phone);
        if (list == null || !list.removeIf(w -> w.id == withdrawalId)) {
            return false;
        }
        withdrawalTransactions.remove(withdrawalId).status = SUCCESS;
        return true;
    }

    /** Money moves in (positive) or out of a driver's wallet now, with a type and status. */
    public Transaction recordTransaction(String phone, int type, long amount, int status) {
        Transaction transaction = new Transaction(transactionIds.getAndIncrement(), type, amount, System.currentTimeMillis(), status);
        transactions.computeIfAbsent(phone, p -> new CopyOnWriteArrayList<>()).add(0, transaction);
        return transaction;
    }

    /**
     * A page of a driver's transactions, newest first: of the types listed (all without), of the
     * status given (all without), between two times in ms (both in; all without).
     */
    private JsonObject transactionsPage(String phone, Map<String, String> params) {
        List<String> types = params.get("types") == null ? null : List.of(params.get("types").split(","));
        String status = params.get("status");
        long from = params.get("from") == null ? Long.MIN_VALUE : Long.parseLong(params.get("from"));
        long to = params.get("to") == null ? Long.MAX_VALUE : Long.parseLong(params.get("to"));
        List<Transaction> matching = transactions.getOrDefault(phone, List.of()).stream()
                .filter(t -> types == null || types.contains(String.valueOf(t.type)))
                .filter(t -> status == null || status.equals(String.valueOf(t.status)))
                .filter(t -> t.time >= from && t.time <= to)
                .collect(java.util.stream.Collectors.toList());
        int start = (Integer.parseInt(params.getOrDefault("page", "1")) - 1) * TRANSACTION_PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (int i = Math.max(start, 0); i < Math.min(start + TRANSACTION_PAGE_SIZE, matching.size()); i++) {
            Transaction t = matching.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", t.id);
            item.addProperty("type", t.type);
            item.addProperty("amount", t.amount);
            item.addProperty("status", t.status);
            item.addProperty("time", t.time);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("transactions", list);
        data.addProperty("has_more", start + TRANSACTION_PAGE_SIZE < matching.size());
        return data;
    }

    /** Assigns a driver an exam with its pass mark; it is not taken yet. */
    public Exam assignExam(String phone, String name, int passMark) {
        return exams.computeIfAbsent(phone, p -> new ConcurrentHashMap<>())
                .computeIfAbsent(name, n -> new Exam(n, passMark));
    }

    /** The driver takes an assigned exam and gets a score; a retake replaces it. */
    public boolean takeExam(String phone, String name, int score) {
        Exam exam = exams.getOrDefault(phone, Map.of()).get(name);
        if (exam == null) {
            return false;
        }
        exam.score = score;
        return true;
    }

    /** Publishes a policy to every driver; it comes first in their lists. */
    public Policy publishPolicy(String title, String url) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        Policy policy = new Policy(policyIds.getAndIncrement(), title, url, now);
        policies.add(0, policy);
        return policy;
    }

    /** A driver earns an amount for an order delivered on a date (yyyy-MM-dd). */
    public Earning earn(String phone, String date, String orderCode, long amount) {
        Earning earning = new Earning(date, orderCode, amount);
        earnings.computeIfAbsent(phone, p -> new CopyOnWriteArrayList<>()).add(earning);
        return earning;
    }

    /** A restaurant offers a driver a gift for a number of orders between two times. */
    public Gift offerGift(String phone, String restaurantName, String restaurantAddress, String content, String condition,
            int requiredOrders, String startTime, String endTime) {
        Gift gift = new Gift(giftIds.getAndIncrement(), phone, restaurantName, restaurantAddress, content, condition,
                requiredOrders, startTime, endTime);
        gifts.put(gift.id, gift);
        return gift;
    }

    /** A delivered order counts towards the gift. */
    public void countOrder(long giftId, String orderCode) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        gifts.get(giftId).orders.add(new String[] {orderCode, now});
    }

    /**
     * The restaurant scans a driver's QR code to redeem the gift: only the driver's current code,
     * once, for a gift of that driver with its orders done and not yet redeemed.
     */
    public boolean redeem(String scannedCode, long giftId) {
        Gift gift = gifts.get(giftId);
        if (gift == null || gift.redeemed || gift.orders.size() < gift.requiredOrders
                || !driverCodes.remove(gift.phone, scannedCode)) {
            return false;
        }
        gift.redeemed = true;
        return true;
    }

    /** A bonus for a driver who does a number of orders on a day (yyyy-MM-dd). */
    public DayBonus offerDayBonus(String phone, String date, String name, int targetOrders, long amount) {
        DayBonus bonus = new DayBonus(date, name, targetOrders, amount);
        dayBonuses.computeIfAbsent(phone, p -> new CopyOnWriteArrayList<>()).add(bonus);
        return bonus;
    }

    /** The bonuses of today, the days after it (upcoming) or before it (history), by day. */
    private JsonObject dayBonusList(String phone, String tab) {
        String today = LocalDate.now().toString();
        List<Earning> mine = earnings.getOrDefault(phone, List.of());
        JsonArray list = new JsonArray();
        dayBonuses.getOrDefault(phone, List.of()).stream()
                .filter(b -> "today".equals(tab) ? b.date.equals(today)
                        : "upcoming".equals(tab) ? b.date.compareTo(today) > 0 : b.date.compareTo(today) < 0)
                .sorted((a, b) -> a.date.compareTo(b.date))
                .forEach(b -> {
                    long done = mine.stream().filter(e -> e.date.equals(b.date)).count();
                    JsonObject item = new JsonObject();
                    item.addProperty("name", b.name);
                    item.addProperty("date", b.date);
                    item.addProperty("target_orders", b.targetOrders);
                    item.addProperty("done_orders", done);
                    item.addProperty("amount", b.amount);
                    item.addProperty("achieved", done >= b.targetOrders);
                    list.add(item);
                });
        JsonObject data = new JsonObject();
        data.add("bonuses", list);
        return data;
    }

    private static JsonObject giftJson(Gift gift) {
        JsonObject item = new JsonObject();
        item.addProperty("id", gift.id);
        item.addProperty("restaurant_name", gift.restaurantName);
        item.addProperty("restaurant_address", gift.restaurantAddress);
        item.addProperty("content", gift.content);
        item.addProperty("condition", gift.condition);
        item.addProperty("start_time", gift.startTime);
        item.addProperty("end_time", gift.endTime);
        item.addProperty("order_count", gift.orders.size());
        item.addProperty("required_orders", gift.requiredOrders);
        item.addProperty("redeemed", gift.redeemed);
        return item;
    }

    private JsonObject giftList(String phone, boolean history) {
        JsonArray list = new JsonArray();
        gifts.values().stream().filter(g -> g.phone.equals(phone) && g.redeemed == history)
                .sorted((a, b) -> Long.compare(a.id, b.id)).forEach(g -> list.add(giftJson(g)));
        JsonObject data = new JsonObject();
        data.add("gifts", list);
        return data;
    }

    private JsonObject giftDetails(String phone, String id) {
        Gift gift = id == null ? null : gifts.get(Long.parseLong(id));
        if (gift == null || !gift.phone.equals(phone)) {
            return failure(404, "no such gift");
        }
        JsonArray orders = new JsonArray();
        for (String[] order : gift.orders) {
            JsonObject item = new JsonObject();
            item.addProperty("code", order[0]);
            item.addProperty("time", order[1]);
            orders.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("gift", giftJson(gift));
        data.add("orders", orders);
        return ok(data);
    }

    private static JsonObject content(String content) {
        JsonObject data = new JsonObject();
        data.addProperty("content", content);
        return ok(data);
    }

    private JsonObject policiesPage(String page) {
        int from = (Integer.parseInt(page == null ? "1" : page) - 1) * POLICY_PAGE_SIZE;
        List<Policy> all = List.copyOf(policies);
        JsonArray list = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + POLICY_PAGE_SIZE, all.size()); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", all.get(i).id);
            item.addProperty("title", all.get(i).title);
            item.addProperty("url", all.get(i).url);
            item.addProperty("published_at", all.get(i).publishedAt);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("policies", list);
        data.addProperty("has_more", from + POLICY_PAGE_SIZE < all.size());
        return data;
    }

    /** Each day from start to end (yyyy-MM-dd, both in) with the income and orders of it. */
    private JsonObject incomeWeek(String phone, String start, String end) {
        List<Earning> mine = earnings.getOrDefault(phone, List.of());
        JsonArray days = new JsonArray();
        long total = 0;
        int orders = 0;
        for (LocalDate day = LocalDate.parse(start); !day.isAfter(LocalDate.parse(end)); day = day.plusDays(1)) {
            String date = day.toString();
            long income = mine.stream().filter(e -> e.date.equals(date)).mapToLong(e -> e.amount).sum();
            long count = mine.stream().filter(e -> e.date.equals(date)).count();
            JsonObject item = new JsonObject();
            item.addProperty("date", date);
            item.addProperty("income", income);
            item.addProperty("orders", count);
            days.add(item);
            total += income;
            orders += count;
        }
        JsonObject data = new JsonObject();
        data.add("days", days);
        data.addProperty("total_income", total);
        data.addProperty("total_orders", orders);
        return data;
    }

    /** The orders a driver earned from on a day, with the day's sums. */
    private JsonObject incomeDay(String phone, String date) {
        JsonArray orders = new JsonArray();
        long total = 0;
        for (Earning e : earnings.getOrDefault(phone, List.of())) {
            if (e.date.equals(date)) {
                JsonObject item = new JsonObject();
                item.addProperty("code", e.orderCode);
                item.addProperty("income", e.amount);
                orders.add(item);
                total += e.amount;
            }
        }
        JsonObject data = new JsonObject();
        data.add("orders", orders);
        data.addProperty("total_income", total);
        data.addProperty("total_orders", orders.size());
        return data;
    }

    /**
     * The driver's bonus points: a point for each day bonus reached in the last 30 days (the
     * bonus days the level counts), newest first.
     */
    private JsonObject pointHistory(String phone) {
        LocalDate today = LocalDate.now();
        String from = today.minusDays(29).toString();
        List<Earning> mine = earnings.getOrDefault(phone, List.of());
        JsonArray list = new JsonArray();
        dayBonuses.getOrDefault(phone, List.of()).stream()
                .filter(b -> b.date.compareTo(from) >= 0 && b.date.compareTo(today.toString()) <= 0)
                .filter(b -> mine.stream().filter(e -> e.date.equals(b.date)).count() >= b.targetOrders)
                .sorted((a, b) -> b.date.compareTo(a.date))
                .forEach(b -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("name", b.name);
                    item.addProperty("date", b.date);
                    item.addProperty("point", 1);
                    list.add(item);
                });
        JsonObject data = new JsonObject();
        data.addProperty("point", list.size());
        data.add("histories", list);
        return data;
    }

    /** The version code of the newest app the store offers (0: none published). */
    public volatile int latestVersionCode;

    /** Each driver's notifications, newest last: their tab (0 mine, 1 system, 2 news), title, text, time. */
    private final Map<String, List<JsonObject>> notifications = new ConcurrentHashMap<>();

    /** Sends the driver a notification on a tab of the notification screen. */
    public void sendNotification(String phone, int tab, String title, String content) {
        JsonObject item = new JsonObject();
        item.addProperty("tab", tab);
        item.addProperty("title", title);
        item.addProperty("content", content);
        item.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        notifications.computeIfAbsent(phone, p -> new CopyOnWriteArrayList<>()).add(item);
    }

    /** The driver's notifications, newest first. */
    private JsonObject notificationList(String phone) {
        JsonArray list = new JsonArray();
        List<JsonObject> mine = notifications.getOrDefault(phone, List.of());
        for (int i = mine.size() - 1; i >= 0; i--) {
            list.add(mine.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("notifications", list);
        return data;
    }

    /** The news published to all drivers, oldest first: id, title and page. */
    private final List<JsonObject> news = new CopyOnWriteArrayList<>();

    /** Publishes a news item to all drivers; returns its id. */
    public long publishNews(String title, String url) {
        JsonObject item = new JsonObject();
        long id = news.size() + 1;
        item.addProperty("id", id);
        item.addProperty("title", title);
        item.addProperty("url", url);
        news.add(item);
        return id;
    }

    JsonObject route(String path, Map<String, String> params, String phone) {
        switch (path) {
            case "api/driver/news": {
                JsonArray list = new JsonArray();
                news.forEach(list::add);
                JsonObject data = new JsonObject();
                data.add("news", list);
                return ok(data);
            }
            case "api/driver/notifications":
                return ok(notificationList(phone));
            case "api/driver/app_version": {
                JsonObject version = new JsonObject();
                version.addProperty("latest_version_code", latestVersionCode);
                return ok(version);
            }
            case "api/driver/income/point_history":
                return ok(pointHistory(phone));
            case "api/driver/policies":
                return ok(policiesPage(params.get("page")));
            case "api/driver/income/week":
                if (params.get("start_date") == null || params.get("end_date") == null) {
                    return null;
                }
                return ok(incomeWeek(phone, params.get("start_date"), params.get("end_date")));
            case "api/driver/day_bonus":
                return ok(dayBonusList(phone, params.get("tab")));
            case "api/driver/gifts":
                return ok(giftList(phone, "1".equals(params.get("history"))));
            case "api/driver/gift":
                return giftDetails(phone, params.get("id"));
            case "api/driver/qr_code": {
                String code = "driver:" + UUID.randomUUID();
                driverCodes.put(phone, code);
                return content(code);
            }
            case "api/driver/orders/payment_qr":
                return content(paymentCodes.computeIfAbsent(String.valueOf(params.get("order_code")),
                        order -> "pay:" + order + ":" + UUID.randomUUID()));
            case "api/driver/wallet/cards/link":
                return requestCardLink(phone, params);
            case "api/driver/wallet/otp/verify":
                return verifyOtp(phone, params);
            case "api/driver/wallet/limits":
                return ok(walletLimits.toJson());
            case "api/driver/wallet/password/verify":
                return backend.checkPassword(phone, params.get("password")) ? ok(new JsonObject()) : failure(400, "wrong password");
            case "api/driver/wallet/cards/unlink":
                return unlinkCard(phone, params);
            case "api/driver/password/forgot": {
                String account = params.getOrDefault("input", "");
                if (!backend.hasDriver(account)) {
                    return failure(400, "no such account");
                }
                passwordResets.add(account);
                return ok(new JsonObject());
            }
            case "api/driver/wallet/deposit_info": {
                JsonObject info = new JsonObject();
                info.addProperty("card_linked", !linkedCards(phone).isEmpty());
                return ok(info);
            }
            case "api/driver/restaurant/report_open":
                return reportOpening(phone, params);
            case "api/driver/wallet/transactions":
                return ok(transactionsPage(phone, params));
            case "api/driver/income/day":
                return ok(incomeDay(phone, String.valueOf(params.get("date"))));
            default:
                break;
        }
        JsonArray list = new JsonArray();
        String key;
        switch (path) {
            case "api/driver/services":
                key = "services";
                services.getOrDefault(phone, Map.of()).values().forEach(s -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("name", s.name);
                    item.addProperty("is_active", s.active);
                    list.add(item);
                });
                break;
            case "api/driver/wallet/withdrawals":
                key = "withdrawals";
                withdrawals.getOrDefault(phone, List.of()).forEach(w -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", w.id);
                    item.addProperty("amount", w.amount);
                    item.addProperty("created_at", w.createdAt);
                    list.add(item);
                });
                break;
            case "api/driver/exams":
                key = "exams";
                exams.getOrDefault(phone, Map.of()).values().forEach(e -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("name", e.name);
                    Integer score = e.score;
                    item.addProperty("score", score);
                    item.addProperty("passed", score != null && score >= e.passMark);
                    list.add(item);
                });
                break;
            default:
                return null;
        }
        JsonObject data = new JsonObject();
        data.add(key, list);
        return ok(data);
    }

    static JsonObject ok(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "success");
        reply.add("data", data);
        return reply;
    }

    /** A refused request's reply: its code and message, no data. */
    static JsonObject failure(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }
}
