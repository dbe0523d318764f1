// Stand-in (stub) for the restaurant's web services, not the real service: the in-memory state.
package stubs.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;

/** All state of the stand-in: the seed data and what the requests have made since. */
public final class Store {
    public static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a", Locale.US);
    private static final Pattern ATTR_ID = Pattern.compile("(?i)\\bid=\"([^\"]+)\"");

    public final JSONObject seed;
    public final Map<String, JSONObject> sites = new LinkedHashMap<>();
    public final Map<String, JSONObject> items = new LinkedHashMap<>();
    public final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    public final Map<String, String> tokens = new LinkedHashMap<>();
    /** Cart lines by customer id (or group-order participant id "P" + id). */
    public final Map<String, List<JSONObject>> carts = new LinkedHashMap<>();
    /** The rewards and coupons applied to a cart: its owner's discount by reward or coupon id, until the order is placed. */
    public final Map<String, JSONObject> cartDiscounts = new LinkedHashMap<>();
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    public final Map<String, JSONObject> favorites = new LinkedHashMap<>();
    public final Map<String, JSONObject> addresses = new LinkedHashMap<>();
    /** The ZIP of the delivery address that ValidateDeliveryAddress last took for a customer, by customer id. */
    public final Map<String, String> deliveryZips = new LinkedHashMap<>();
    public final Map<String, JSONObject> waitList = new LinkedHashMap<>();
    public final Map<String, JSONObject> checks = new LinkedHashMap<>();
    public final Map<String, JSONObject> payments = new LinkedHashMap<>();
    public final Map<String, JSONObject> groupOrders = new LinkedHashMap<>();
    public final Map<String, JSONObject> participants = new LinkedHashMap<>();
    public final Map<String, JSONObject> notifications = new LinkedHashMap<>();
    public final Map<String, JSONObject> giftCodes = new LinkedHashMap<>();
    public final Map<String, Double> giftCards = new LinkedHashMap<>();
    public final List<JSONObject> history = new ArrayList<>();
    public final List<JSONObject> outbox = new ArrayList<>();
    /** Telemetry events received, by their arrival number (1, 2, ...). */
    public final Map<String, JSONObject> events = new LinkedHashMap<>();
    private long nextId = 1000;

    public Store(JSONObject seed) {
        this.seed = seed;
        for (Object o : seed.getJSONArray("sites")) {
            JSONObject s = (JSONObject) o;
            sites.put(s.getString("SiteId"), s);
        }
        for (Object o : seed.getJSONArray("items")) {
            JSONObject i = (JSONObject) o;
            items.put(i.getString("ItemId"), i);
        }
        for (Object o : seed.getJSONArray("openChecks")) {
            JSONObject c = (JSONObject) o;
            JSONObject check = new JSONObject().put("SiteId", c.getString("SiteId")).put("CheckNumber", c.getString("CheckNumber"))
                    .put("TableNumber", c.getString("TableNumber")).put("Phone", c.getString("Phone"))
                    .put("CheckDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy")))
                    .put("lines", new JSONArray()).put("paid", 0.0).put("discount", 0.0).put("LoyaltyId", "")
                    .put("GOName", c.optString("GOName")).put("GOOwnerName", c.optString("GOOwnerName")).putOpt("PCount", c.opt("PCount"));
            for (Object l : c.getJSONArray("items")) {
                JSONArray line = (JSONArray) l;
                check.getJSONArray("lines").put(line(line.getString(0), line.getInt(1), ""));
            }
            checks.put(checkKey(check.getString("SiteId"), check.getString("CheckNumber")), check);
        }
        for (Object o : seed.getJSONArray("giftCards")) {
            JSONObject g = (JSONObject) o;
            giftCards.put(g.getString("GCNumber") + "/" + g.getString("GCPin"), g.getDouble("Balance"));
        }
    }

    public static JSONObject load(Path path) throws IOException {
        return new JSONObject(Files.readString(path, StandardCharsets.UTF_8));
    }

    public synchronized String id() {
        return String.valueOf(++nextId);
    }

    public static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    public static String money(double v) {
        return String.format(Locale.US, "%.2f", Math.round(v * 100) / 100.0);
    }

    public static double num(String s) {
        try {
            return s == null || s.isBlank() ? 0 : Double.parseDouble(s.replace("$", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public JSONObject site(String siteId) {
        JSONObject s = sites.get(siteId);
        if (s == null) {
            throw new StandInServer.Fail("-1", "Unknown restaurant " + siteId);
        }
        return s;
    }

    public JSONObject item(String itemId) {
        JSONObject i = items.get(itemId);
        if (i == null) {
            throw new StandInServer.Fail("-1", "Unknown menu item " + itemId);
        }
        return i;
    }

    public static String checkKey(String siteId, String checkNumber) {
        return siteId + "/" + checkNumber;
    }

    /** A priced line: the item's price plus the price of each chosen option named in the attribute XML. */
    public JSONObject line(String itemId, int qty, String attrXml) {
        JSONObject item = item(itemId);
        double unit = item.getDouble("ItemPrice");
        List<String> names = new ArrayList<>();
        Matcher m = ATTR_ID.matcher(attrXml == null ? "" : attrXml);
        List<String> ids = new ArrayList<>();
        while (m.find()) {
            ids.add(m.group(1));
        }
        for (Object o : item.getJSONArray("options")) {
            JSONObject opt = (JSONObject) o;
            if (ids.contains(opt.getString("AttrId"))) {
                unit += opt.getDouble("AttrPrice");
                names.add(opt.getString("AttrName"));
            }
        }
        return new JSONObject().put("ItemId", itemId).put("ItemName", item.getString("ItemName")).put("ItemQty", Math.max(qty, 1))
                .put("UnitPrice", unit).put("ItemPrice", money(unit * Math.max(qty, 1))).put("AttrXml", attrXml == null ? "" : attrXml)
                .put("Options", String.join(", ", names)).put("CatId", item.getString("CatId")).put("SubCatId", item.getString("SubCatId"))
                .put("SizeCatId", item.getString("SizeCatId")).put("CateringFlag", item.optString("CateringFlag", "0"));
    }

    public List<JSONObject> cart(String owner) {
        return carts.computeIfAbsent(owner, k -> new ArrayList<>());
    }

    public static double subtotal(Iterable<?> lines) {
        double t = 0;
        for (Object o : lines) {
            t += num(((JSONObject) o).getString("ItemPrice"));
        }
        return t;
    }

    public double tax(String siteId, double amount) {
        return Math.round(amount * site(siteId).getDouble("SalesTax")) / 100.0;
    }

    /** Lines as the app's "~"-separated item list: id|name|qty|price|attrXml|options|comboGroupId. */
    public static String itemList(Iterable<?> lines) {
        StringBuilder sb = new StringBuilder();
        for (Object o : lines) {
            JSONObject l = (JSONObject) o;
            if (sb.length() > 0) {
                sb.append('~');
            }
            sb.append(l.getString("ItemId")).append('|').append(l.getString("ItemName")).append('|').append(l.getInt("ItemQty"))
                    .append('|').append(l.getString("ItemPrice")).append('|').append(l.getString("AttrXml")).append('|')
                    .append(l.optString("Options")).append('|').append(l.optString("ComboGroupId", "0"));
        }
        return sb.toString();
    }

    /** Parses the app's item list string back into priced lines; prices come from the menu, not the client. */
    public List<JSONObject> parseItemList(String list) {
        List<JSONObject> out = new ArrayList<>();
        if (list == null || list.isBlank()) {
            return out;
        }
        for (String it : list.split("~")) {
            String[] f = it.split("\\|", -1);
            if (f.length == 0 || f[0].isBlank() || !items.containsKey(f[0].trim())) {
                continue;
            }
            int qty = f.length > 2 ? (int) Math.max(1, num(f[2])) : 1;
            out.add(line(f[0].trim(), qty, f.length > 4 ? f[4] : ""));
        }
        return out;
    }

    public JSONObject account(String customerId) {
        JSONObject a = accounts.get(customerId);
        if (a == null) {
            throw new StandInServer.Fail("-1", "Unknown customer " + customerId);
        }
        return a;
    }

    /** The member with this loyalty id; a guest's account has none (its "0" is shared by every guest). */
    public JSONObject accountByLoyalty(String loyaltyId) {
        for (JSONObject a : accounts.values()) {
            if (!loyaltyId.isBlank() && loyaltyId.equals(a.optString("LoyaltyId")) && !a.optBoolean("guest")) {
                return a;
            }
        }
        return null;
    }

    /** Finds the account a user name names: its e-mail, phone or loyalty id. */
    public JSONObject accountByName(String name) {
        String n = name.trim();
        String digits = n.replaceAll("\\D", "");
        for (JSONObject a : accounts.values()) {
            if (a.optBoolean("guest")) {
                continue;
            }
            if (n.equalsIgnoreCase(a.optString("Email")) || n.equals(a.optString("LoyaltyId"))
                    || (digits.length() >= 10 && digits.equals(a.optString("Phone").replaceAll("\\D", "")))) {
                return a;
            }
        }
        return null;
    }

    public static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public void addPoints(JSONObject account, String siteId, String checkNumber, double subtotal, String program) {
        int points = (int) Math.floor(subtotal * seed.optDouble("pointsPerDollar", 1));
        account.put("PointBalance", String.valueOf(Integer.parseInt(account.optString("PointBalance", "0")) + points));
        JSONObject site = sites.get(siteId);
        history.add(new JSONObject().put("LoyaltyId", account.getString("LoyaltyId"))
                .put("CheckDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))).put("ProgramName", program)
                .put("CheckNumber", checkNumber).put("CheckSubTotal", money(subtotal)).put("LoyaltyPoints", String.valueOf(points))
                .put("PointType", points >= 0 ? "Earned" : "Redeemed").put("SiteId", siteId).put("SiteName", site == null ? "" : site.getString("SiteName")));
    }

    /** A notice for the customer; its action names the screen the app opens when it is tapped ("" for none). */
    public void notify(String customerId, String title, String desc, String action) {
        String id = id();
        notifications.put(id, new JSONObject().put("NotificationId", id).put("CustomerId", customerId).put("NotificationTitle", title)
                .put("NotificationDesc", desc).put("NotificationDate", now()).put("NotificationViewed", "0")
                .put("NotificationAction", action).put("NotificationImageURL", ""));
    }

    /** Great-circle distance in miles. */
    public static double miles(double lat1, double lon1, double lat2, double lon2) {
        double r = 3958.8;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
