// Stand-in (stub) for the restaurant's web services, not the real service: OOS.svc (sites, menu, cart, orders) and WaitList.svc.
package stubs.server;

import static stubs.server.StandInServer.route;
import static stubs.server.StandInServer.row;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;
import stubs.server.StandInServer.Fail;
import stubs.server.StandInServer.Raw;
import stubs.server.StandInServer.Req;

final class OrderService {
    private static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final DateTimeFormatter HOUR24 = DateTimeFormatter.ofPattern("HH:mm", Locale.US);
    /** A site's hours as its Time texts carry them, after the day's name: "Monday11:00AM - 10:00PM" (the hours checks drop the name and split on "-"). */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("hh:mma", Locale.US);
    /** Where the menu's pictures are: the app loads them (Picasso refuses an empty path); this stand-in has none to serve. */
    static final String IMAGES = "https://services1.menu-service.example/images/";

    private OrderService() {
    }

    static Store st() {
        return StandInServer.store();
    }

    static void register() {
        route("OOS.svc/GetSiteList", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject s : st().sites.values()) {
                out.put(siteView(s));
            }
            return out;
        });
        route("OOS.svc/GetSiteHolidayList", r -> {
            JSONArray out = new JSONArray();
            for (Object o : st().seed.getJSONArray("holidays")) {
                JSONObject h = new JSONObject(o.toString());
                // A holiday seeded "inDays" from today (the whole day closed when it has no closure times).
                if (h.has("inDays")) {
                    h.put("HolidayDate", LocalDate.now().plusDays(h.getInt("inDays")).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))).remove("inDays");
                }
                out.put(h);
            }
            return out;
        });
        route("OOS.svc/GetCategoryListP3", r -> {
            JSONArray out = new JSONArray();
            int order = 0;
            for (Object o : st().seed.getJSONArray("categories")) {
                JSONObject c = (JSONObject) o;
                order++;
                for (Object so : c.getJSONArray("subs")) {
                    JSONObject sub = (JSONObject) so;
                    JSONArray sizes = sub.getJSONArray("sizes");
                    for (int i = 0; i < Math.max(1, sizes.length()); i++) {
                        JSONObject size = i < sizes.length() ? sizes.getJSONObject(i) : new JSONObject();
                        out.put(new JSONObject().put("CatId", c.getString("CatId")).put("CatName", c.getString("CatName"))
                                .put("CatDesc", c.getString("CatDesc")).put("CatDispOrder", String.valueOf(order)).put("CatImageURL", IMAGES + "category-" + c.getString("CatId") + ".png")
                                .put("SubCatId", sub.getString("SubCatId")).put("SubCatName", sub.getString("SubCatName"))
                                .put("SubCatType", sub.getString("SubCatType")).put("SubCatDispOrder", String.valueOf(order))
                                .put("SubCatDesc", "").put("SubCatImageURL", IMAGES + "subcategory-" + sub.getString("SubCatId") + ".png").put("SizeCatId", size.optString("SizeCatId"))
                                .put("SizeCatName", size.optString("SizeCatName")).put("SizeCatDispOrder", String.valueOf(i + 1))
                                .put("DineInHidden", "0").put("TakeoutHidden", "0").put("CurbsideHidden", "0").put("DeliveryHidden", "0")
                                // Offered in every mode, with no caption: the keys the category screens read beside the ids.
                                .put("SubCatDineInOnly", "0").put("SubCatTakeOutOnly", "0").put("SubCatCurbsideOnly", "0").put("SubCatDeliveryOnly", "0")
                                .put("SubCatAvailableMsg", "").put("SubCatAvailableShortMsg", "").put("CatCaption", "").put("CatCaptionDays", "")
                                .put("SubCatCaption", "").put("SubCatCaptionDays", "").put("SizeCatImageURL", IMAGES + "size-" + size.optString("SizeCatId") + ".png")
                                .put("SizeCatPLU", ""));
                    }
                }
            }
            return out;
        });
        // The answer carries the category's upsell rows too (none are seeded), which the cart's MenuItemLoadTask caches.
        route("OOS.svc/GetMenuItemList", r -> {
            JSONObject answer = StandInServer.envelope("GetMenuItemList", "1", menu(r.arg(0), r.arg(1)), JSONObject.NULL);
            answer.getJSONObject("GetMenuItemListResult").put("UpsellData", new JSONArray());
            return new Raw(answer);
        });
        route("OOS.svc/GetMenuItemListP4", r -> menuP4(r.arg(0), r.arg(1)));
        route("OOS.svc/GetMenuItemListAcct", r -> menu("-1", r.arg(0)));
        route("OOS.svc/GetOutOfStockItemList", r -> {
            JSONArray out = new JSONArray();
            JSONObject oos = st().seed.getJSONObject("outOfStock");
            for (String site : oos.keySet()) {
                out.put(new JSONObject().put("SiteId", site).put("RefreshMenu", "0").put("ItemList", oos.getJSONArray(site))
                        .put("AttrList", new JSONArray()).put("SubAttrList", new JSONArray()));
            }
            return out;
        });
        route("OOS.svc/GetComboList", r -> {
            // A row per group of each combo (the app lists a combo once, by its name, and takes its groups from the rows).
            JSONArray out = new JSONArray();
            JSONArray combos = st().seed.getJSONArray("combos");
            for (int i = 0; i < combos.length(); i++) {
                JSONObject c = combos.getJSONObject(i);
                List<String> names = new ArrayList<>();
                for (Object g : c.getJSONArray("groups")) {
                    names.add(((JSONObject) g).getString("ComboCatIdName"));
                }
                JSONArray groups = c.getJSONArray("groups");
                for (int k = 0; k < groups.length(); k++) {
                    JSONObject grp = groups.getJSONObject(k);
                    out.put(new JSONObject().put("ComboId", c.getString("ComboId")).put("ComboName", c.getString("ComboName"))
                            .put("CatId", c.getString("CatId")).put("ComboPrice", Store.money(c.getDouble("ComboPrice")))
                            .put("ComboImageURL", IMAGES + "combo-" + c.getString("ComboId") + ".png").put("SiteId", r.arg(0))
                            .put("ComboDesc", String.join(", ", names) + ".").put("ComboSortOrder", String.valueOf(i))
                            // Each group is picked on its own (ComboCatPick items; ComboCatQty "0", as "1" or "2" count picks across the combo), at the combo's one price ("1").
                            .put("ComboCatId", grp.getString("ComboCatId")).put("ComboCatName", grp.getString("ComboCatIdName"))
                            .put("ComboCatDesc", grp.getString("ComboCatIdName")).put("ComboCatQty", grp.getString("ComboCatQty"))
                            .put("ComboCatPick", grp.getString("ComboCatPick")).put("ComboPriceType", "1").put("ComboCatSortOrder", String.valueOf(k))
                            // Every combo is offered in each order type, at any hour, made at once.
                            .put("DineInOnly", "0").put("TakeOutOnly", "0").put("CurbsideOnly", "0").put("DeliveryOnly", "0")
                            .put("DineInHidden", "0").put("TakeoutHidden", "0").put("CurbsideHidden", "0").put("DeliveryHidden", "0")
                            .put("AvailableDayTime", "").put("AvailableDayTimeMsg", "").put("AvailableDayTimeShortMsg", "").put("OrderPrepTime", "0"));
                }
            }
            return out;
        });
        route("OOS.svc/GetComboItemList", r -> {
            JSONObject combo = combo(r.arg(0));
            JSONArray menu = menu("0", r.arg(1));
            JSONArray out = new JSONArray();
            for (Object g : combo.getJSONArray("groups")) {
                JSONObject grp = (JSONObject) g;
                for (Object id : grp.getJSONArray("items")) {
                    JSONObject item = st().item((String) id);
                    // A row per option of the item, as in the menu, so that its customisation lists them; no item is picked beforehand.
                    for (Object m : menu) {
                        JSONObject row = (JSONObject) m;
                        if (!row.getString("ItemId").equals(id)) {
                            continue;
                        }
                        out.put(new JSONObject(row.toString()).put("ComboId", combo.getString("ComboId")).put("ComboCatId", grp.getString("ComboCatId"))
                                .put("ComboCatIdName", grp.getString("ComboCatIdName")).put("ComboCatQty", grp.getString("ComboCatQty"))
                                .put("ComboItemId", grp.getString("ComboCatId") + "-" + id).put("ItemName", item.getString("ItemName"))
                                .put("ComboItemUpCharge", Store.money(grp.getJSONObject("upCharge").optDouble((String) id, 0)))
                                .put("CatId", item.getString("CatId")).put("ItemDefaultQty", "0"));
                    }
                }
            }
            return out;
        });
        route("OOS.svc/AddToShoppingCartFavoriteP5", OrderService::addToCart);
        route("OOS.svc/RemoveShoppingCartItem", r -> {
            String owner = ownerOf(r.s("SCItemId"));
            if (owner == null) {
                throw new Fail("-1", "This item is no longer in the cart.");
            }
            st().cart(owner).removeIf(l -> l.getString("SCItemId").equals(r.s("SCItemId")));
            return row("ResultCode", "1", "SCItemCount", String.valueOf(st().cart(owner).size()), "ResultMessage", "Removed.");
        });
        route("OOS.svc/GetShoppingCartItemWValidation", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject l : st().cart(r.arg(0))) {
                // The app asks for one line by its item id (the cart's edit button).
                if (r.arg(2).isEmpty() || l.getString("ItemId").equals(r.arg(2))) {
                    // The order's discount and tax (on its whole subtotal, as its check and order have it), on each line; with a
                    // delivery address taken for the customer, its delivery charge too (the first commit's cart reads it so).
                    JSONObject row = cartRow(l, r.arg(1)).put("OrderDiscount", Store.money(cartDiscount(r.arg(0))))
                            .put("OrderTax", Store.money(st().tax(l.getString("SiteId"), Store.subtotal(st().cart(r.arg(0))))));
                    double charge = deliveryCharge(st().site(l.getString("SiteId")), st().deliveryZips.get(r.arg(0)));
                    out.put(charge < 0 ? row : row.put("DeliveryCharge", Store.money(charge)));
                }
            }
            return out;
        });
        route("OOS.svc/GetFavoriteList", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject f : st().favorites.values()) {
                if (f.getString("CustomerId").equals(r.arg(0))) {
                    out.put(f);
                }
            }
            return out;
        });
        route("OOS.svc/RemoveFavoriteItem", r -> {
            if (st().favorites.remove(r.s("FavId")) == null) {
                throw new Fail("-1", "Favorite not found.");
            }
            return row("ResultCode", "1", "ResultMessage", "Favorite removed.");
        });
        route("OOS.svc/AddReOrderToShoppingCart", r -> {
            JSONObject order = order(r.s("OrderId"));
            List<JSONObject> cart = st().cart(r.s("CustomerId"));
            int n = 0;
            for (Object o : order.getJSONArray("lines")) {
                JSONObject l = (JSONObject) o;
                cart.add(st().line(l.getString("ItemId"), l.getInt("ItemQty"), l.getString("AttrXml")).put("SCItemId", st().id())
                        .put("SiteId", order.getString("SiteId")));
                n++;
            }
            return row("ResultMessage", n + " item(s) added to your cart.", "ItemCount", String.valueOf(n), "SCItemCount", String.valueOf(cart.size()));
        });
        route("OOS.svc/SubmitOrder", OrderService::submitOrder);
        route("OOS.svc/GetOrderHistory", r -> {
            JSONArray out = new JSONArray();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject o : st().orders.values()) {
                if (o.getString("CustomerId").equals(r.arg(0))) {
                    mine.add(0, o);
                }
            }
            for (JSONObject o : mine) {
                JSONObject v = new JSONObject(o.toString());
                v.remove("lines");
                // The history reads its dates as "MM/dd/yyyy hh:mm:ss a" (created) and "yyyy-MM-dd HH:mm:ss" (ordered for).
                v.put("DateCreated", retime(o.getString("DateCreated"), "MM/dd/yyyy hh:mm:ss a")).put("DateOrder", retime(o.getString("DateOrder"), "yyyy-MM-dd HH:mm:ss"));
                out.put(v);
            }
            return out;
        });
        route("OOS.svc/RemoveOrder", r -> {
            JSONObject o = order(r.s("OrderId"));
            if (!"1".equals(o.getString("IsPending"))) {
                return row("ResultCode", "-1", "ResultMessage", "This order can no longer be cancelled.");
            }
            st().orders.remove(r.s("OrderId"));
            st().accountByLoyalty(o.optString("LoyaltyId"));
            if ("1".equals(r.s("RemoveWaitList"))) {
                st().waitList.values().removeIf(w -> w.getString("CustomerId").equals(o.getString("CustomerId")));
            }
            return row("ResultCode", "1", "ResultMessage", "Order " + o.getString("OrderId") + " was cancelled.");
        });
        route("OOS.svc/SendOrderEmail", r -> {
            JSONObject o = order(r.s("OrderId"));
            st().outbox.add(new JSONObject().put("to", r.s("Email")).put("OrderId", o.getString("OrderId")).put("OrderTotal", o.getString("OrderTotal")));
            return row("ResultCode", "1", "ResultMessage", "The order details were sent to " + r.s("Email") + ".");
        });
        route("OOS.svc/CurbsideCheckIn", r -> {
            JSONObject o = order(r.s("OrderId"));
            o.put("CheckedIn", Store.now()).put("CarNotes", r.s("Comments"));
            return row("ResultCode", "1", "ResultMessage", "Thanks, we are bringing order " + o.getString("OrderId") + " out to you.");
        });
        route("OOS.svc/UpdatePhoneDeliverySMS", r -> {
            JSONObject o = order(r.s("OrderId"));
            if (r.s("PhoneNumber").replaceAll("\\D", "").length() < 10) {
                return row("ResultCode", "0", "ResultMessage", "The phone number is not valid.");
            }
            o.put("SMSPhone", r.s("PhoneNumber"));
            return row("ResultCode", "1", "ResultMessage", "Text updates go to " + r.s("PhoneNumber") + ".");
        });
        route("OOS.svc/ValidateDeliveryAddress", r -> {
            JSONObject s = st().site(r.s("siteId"));
            double d = distance(s, r.s("Zip"));
            boolean ok = d >= 0 && d <= s.getJSONObject("delivery").getDouble("radiusMiles");
            if (ok) {
                st().deliveryZips.put(r.s("CustomerId"), r.s("Zip"));
            }
            return row("ResultCode", ok ? "1" : "0", "ResultMessage", ok ? "We deliver to this address."
                    : "This address is outside the delivery area of " + s.getString("SiteName") + ".");
        });
        route("OOS.svc/GetDeliveryCharge", r -> {
            JSONObject s = st().site(r.s("SiteId"));
            double d = distance(s, r.s("ZipCode"));
            if (deliveryCharge(s, r.s("ZipCode")) < 0) {
                return row("ResultCode", "0", "DeliveryCharge", "0.00", "ResultMessage", "This address is outside the delivery area.");
            }
            return row("ResultCode", "1", "DeliveryCharge", Store.money(deliveryCharge(s, r.s("ZipCode"))),
                    "ResultMessage", String.format(Locale.US, "%.1f miles from %s", d, s.getString("SiteName")));
        });
        route("OOS.svc/GetDeliverySiteList", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject s : st().sites.values()) {
                double d = distance(s, r.s("ZipCode"));
                if (d >= 0 && d <= s.getJSONObject("delivery").getDouble("radiusMiles")) {
                    out.put(new JSONObject().put("SiteId", s.getString("SiteId")).put("SiteName", s.getString("SiteName"))
                            .put("Address", s.getString("Address")).put("City", s.getString("City")).put("State", s.getString("State"))
                            .put("ZipCode", s.getString("ZipCode")).put("Phone", s.getString("Phone")).put("Distance", Math.round(d * 10) / 10.0)
                            .put("DeliveryCompany", "In-house"));
                }
            }
            return out;
        });
        route("OOS.svc/GetDeliveryTimeList", r -> {
            // The path is /GetDeliveryTimeList/{CustomerId}/{SiteId}/{date}; each slot "hh:mm a - hh:mm a", as the app splits it.
            JSONObject s = st().site(r.arg(1));
            LocalDate day = AccountService.date(r.arg(2).replace('-', '/').replaceFirst("/(\\d\\d)$", "/20$1"), LocalDate.now());
            JSONArray hours = s.getJSONObject("hours").getJSONArray(DAYS[day.getDayOfWeek().getValue() - 1]);
            LocalTime t = clock(hours.getString(0)).plusMinutes(30);
            LocalTime end = clock(hours.getString(1)).minusMinutes(30);
            LocalTime earliest = day.equals(LocalDate.now()) ? LocalTime.now().plusMinutes(45) : LocalTime.MIN;
            JSONArray out = new JSONArray();
            while (!t.isAfter(end)) {
                if (!t.isBefore(earliest)) {
                    out.put(new JSONObject().put("DeliveryTime", t.format(CLOCK) + " - " + t.plusMinutes(15).format(CLOCK)));
                }
                LocalTime next = t.plusMinutes(15);
                if (next.isBefore(t)) {
                    break;
                }
                t = next;
            }
            return out;
        });
        route("OOS.svc/ApplyRewardCouponOrder", r -> {
            // One line a reward or coupon; a code typed alone comes as the list of codes ("[CODE]"). The app takes
            // ResultCode "-1" as a refusal and a message with "successfully" as applied; the discount stays on the cart.
            JSONArray lines = r.body.optJSONArray("lines");
            JSONArray out = new JSONArray();
            String owner = r.s("CustomerId");
            for (int i = 0; i < (lines == null ? 1 : lines.length()); i++) {
                JSONObject line = lines == null ? r.body : lines.getJSONObject(i);
                line.put("CouponCode", line.optString("CouponCode").replaceAll("[\\[\\]\"]", "").trim());
                JSONObject res = applyRewardOrCoupon(new Req(r.method, r.args, line, r.query, r.host, r.path, r.remote),
                        Store.subtotal(st().cart(owner))).getJSONObject(0);
                if (res.getString("ResultCode").equals("1")) {
                    st().cartDiscounts.computeIfAbsent(owner, k -> new JSONObject()).put(res.getString("RewardCouponId"), Store.num(res.getString("DiscAmt")));
                    res.put("ResultCode", "0").put("ResultMessage", "Reward/Coupon applied successfully to the order.");
                } else {
                    res.put("ResultCode", "-1");
                }
                out.put(res);
            }
            return out;
        });
        route("OOS.svc/GetOpenCheckQS", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : st().checks.values()) {
                if (c.getString("SiteId").equals(r.s("SiteId")) && c.getString("TableNumber").equals(r.s("TableNumber"))) {
                    // With the site's drinks, starters and desserts, which the table orders from (GetOpenCheckQSData's lists).
                    out.put(PayService.checkView(c).put("BevList", tableMenu("5", c.getString("SiteId"))).put("AppetizerList", tableMenu("1", c.getString("SiteId")))
                            .put("DessertList", tableMenu("4", c.getString("SiteId"))));
                }
            }
            return out;
        });
        route("OOS.svc/SubmitOrderQS", r -> {
            JSONObject c = st().checks.get(Store.checkKey(r.s("SiteId"), r.s("CheckNumber")));
            if (c == null) {
                String number = st().id();
                c = new JSONObject().put("SiteId", r.s("SiteId")).put("CheckNumber", number).put("TableNumber", r.s("TableNumber"))
                        .put("Phone", "").put("CheckDate", LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy")))
                        .put("lines", new JSONArray()).put("paid", 0.0).put("discount", 0.0).put("LoyaltyId", r.s("LoyaltyId"));
                st().checks.put(Store.checkKey(r.s("SiteId"), number), c);
            }
            List<JSONObject> lines = st().parseItemList(r.s("ItemList"));
            if (lines.isEmpty()) {
                throw new Fail("-1", "No items were sent.");
            }
            lines.forEach(c.getJSONArray("lines")::put);
            return row("OrderNumber", c.getString("CheckNumber"), "OrderStatus", "Sent to the kitchen", "CheckSubTotal",
                    Store.money(Store.subtotal(c.getJSONArray("lines"))));
        });

        route("WaitList.svc/GetWaitTimeP4", r -> {
            JSONObject s = st().site(r.arg(1));
            JSONObject out = waitTimes(s);
            // The path is /{CustomerId}/{SiteId}/{LoyaltyId}/{phone}: the customer's entry, or the one made with the phone ("0": none).
            String phone = r.arg(3).replaceAll("\\D", "");
            for (JSONObject w : st().waitList.values()) {
                boolean byPhone = !phone.isEmpty() && !"0".equals(phone) && w.getString("GuestPhone").replaceAll("\\D", "").equals(phone);
                if (w.getString("SiteId").equals(r.arg(1)) && (byPhone || !"0".equals(r.arg(0)) && w.getString("CustomerId").equals(r.arg(0)))) {
                    for (String k : w.keySet()) {
                        out.put(k, w.get(k));
                    }
                    out.put("WaitListPosition", String.valueOf(position(w)));
                    if ("0".equals(r.arg(0)) || "0".equals(r.arg(2))) {
                        // Found, but with no account to link it to (no customer id, or a guest's with loyalty id "0"): the request id is withheld ("0").
                        out.put("WaitListRequestId", "0");
                    }
                }
            }
            // A caller with no account who looks up a phone that joined no list here (the wait list entry screen) is told so.
            if (!out.has("GuestPhone") && !phone.isEmpty() && !"0".equals(phone) && ("0".equals(r.arg(0)) || "0".equals(r.arg(2)))) {
                throw new Fail("-1", "No wait list entry found for this phone number.");
            }
            return new JSONArray().put(out);
        });
        route("WaitList.svc/PutOnWaitListP4", r -> {
            JSONObject s = st().site(r.s("SiteId"));
            int party = (int) Store.num(r.s("PartySize"));
            if (party < 1 || party > 10) {
                return row("ResultCode", "-1", "ResultMessage", "Party size must be 1 to 10", "WaitListRequestId", "", "CheckInId", "");
            }
            JSONObject times = waitTimes(s);
            String id = st().id();
            JSONObject w = new JSONObject().put("WaitListRequestId", id).put("SiteId", s.getString("SiteId")).put("SiteName", s.getString("SiteName"))
                    .put("CustomerId", r.s("CustomerId")).put("LoyaltyId", r.s("LoyaltyId")).put("GuestName", r.s("GuestName"))
                    .put("GuestPhone", r.s("GuestPhone")).put("PartySize", String.valueOf(party)).put("Notes", r.s("Notes"))
                    .put("ArrivalTime", r.s("ArrivalTime")).put("WaitListRequestDateCreated", waitListStamp()).put("CheckInId", "0").put("CheckInDateCreated", "")
                    .put("WaitTime", times.getString("WaitTimeGC" + Math.max(2, party)));
            st().waitList.put(id, w);
            st().notify(r.s("CustomerId"), "You are on the wait list", "Party of " + party + " at " + s.getString("SiteName") + ".", "");
            return row("ResultCode", "0", "ResultMessage", "You are number " + position(w) + " on the wait list.", "WaitListRequestId", id,
                    "WaitListPosition", String.valueOf(position(w)), "WaitTime", w.getString("WaitTime"), "CheckInId", "0",
                    "WaitListRequestDateCreated", w.getString("WaitListRequestDateCreated"));
        });
        route("WaitList.svc/CheckIn", r -> {
            JSONObject w = st().waitList.get(r.s("WaitListOrderId"));
            if (w == null) {
                for (JSONObject x : st().waitList.values()) {
                    if (x.getString("SiteId").equals(r.s("SiteId")) && x.getString("CustomerId").equals(r.s("CustomerId"))) {
                        w = x;
                    }
                }
            }
            if (w == null) {
                return row("ResultCode", "-1", "ResultMessage", "No wait list entry found.", "CheckInId", "", "WaitListPosition", "", "WaitTime", "");
            }
            w.put("CheckInId", st().id()).put("CheckInDateCreated", waitListStamp());
            return row("ResultCode", "0", "ResultMessage", "You are checked in.", "CheckInId", w.getString("CheckInId"),
                    "WaitListPosition", String.valueOf(position(w)), "WaitTime", w.getString("WaitTime"));
        });
        route("WaitList.svc/RemoveWaitListRequestP4", r -> {
            JSONObject w = st().waitList.remove(r.s("WaitListRequestId"));
            return w == null ? row("ResultCode", "-1", "ResultMessage", "No wait list entry found.")
                    : row("ResultCode", "0", "ResultMessage", "You were removed from the wait list.");
        });
    }

    static JSONObject siteView(JSONObject s) {
        JSONObject v = new JSONObject(s.toString());
        v.remove("hours");
        v.remove("delivery");
        v.remove("tables");
        // A site the app lists (the missing-points form keeps only those whose TestLocation is "0").
        v.put("TestLocation", s.optString("TestLocation", "0"));
        JSONObject hours = s.getJSONObject("hours");
        // The week's hours, one "|"-separated group a day (the map tab's site sheet lists them).
        StringBuilder groups = new StringBuilder();
        for (String d : DAYS) {
            String open = clock(hours.getJSONArray(d).getString(0)).format(SHOWN);
            String close = clock(hours.getJSONArray(d).getString(1)).format(SHOWN);
            groups.append(groups.length() > 0 ? "|" : "").append(d).append(" ").append(open).append(" - ").append(close);
            // The app reads the day's open and close as 24-hour "H:mm" (BjsUtility.getOpeningClosingTime), the Time text as shown.
            v.put(d + "Open", clock(hours.getJSONArray(d).getString(0)).format(HOUR24)).put(d + "Close", clock(hours.getJSONArray(d).getString(1)).format(HOUR24))
                    .put(d + "Time", d + open + " - " + close);
        }
        for (String f : new String[] {"CurbsideAvailable", "QSByTableAvailable", "CurbsideCheckInAvailable", "DineInAvailable", "PickupAvailable",
            "CheckInButtonAvailable", "FindWaitListEntryAvailable", "LetsEatAvailable", "TableNumberMobilePayAvailable", "TableNumberLoyaltyAvailable",
            "DeliveryAvailable"}) {
            v.put(f, "1");
        }
        v.put("OpenCloseGroups", groups.toString());
        // The site texts take-out and delivery status updates (ConfirmOrderFragment's SMS opt-in).
        v.put("TakeoutStatusSMS", "1").put("DeliveryStatusSMS", "1");
        // Curbside and delivery run through today's opening hours, as 24-hour "HH:mm:ss" (BjsUtility.getFormattedCurbsideTime).
        JSONArray today = hours.getJSONArray(DAYS[LocalDate.now().getDayOfWeek().getValue() - 1]);
        String from = clock(today.getString(0)).format(HOUR24) + ":00";
        String to = clock(today.getString(1)).format(HOUR24) + ":00";
        v.put("CurbsideStartTime", from).put("CurbsideEndTime", to).put("DeliveryStartTime", from).put("DeliveryEndTime", to);
        JSONObject dl = s.getJSONObject("delivery");
        v.put("DeliveryMinOrderTotal", Store.money(dl.getDouble("minOrder"))).put("DeliveryMaxOrderTotal", Store.money(dl.getDouble("maxOrder")))
                .put("DeliveryCharge", Store.money(dl.getDouble("base"))).put("DeliveryChargeType", "$");
        double tax = s.getDouble("SalesTax");
        return v.put("SalesTax", String.valueOf(tax)).put("FoodTax", String.valueOf(tax)).put("BeerTax", String.valueOf(tax))
                .put("AlcoholTax", String.valueOf(tax)).put("Latitude", String.valueOf(s.getDouble("Latitude")))
                .put("Longitude", String.valueOf(s.getDouble("Longitude"))).put("TestLocation", "0").put("GeoFencingRadius", "500")
                .put("DineInGuestLimit", "10").put("WaitListGuestLimit", "10").put("GODineInGuestLimit", "20")
                .put("WaitTime", waitTimes(s).getString("WaitTime"));
    }

    /** The menu rows of a category as the table's item grid reads them: one of each at a time, no modifiers. */
    private static JSONArray tableMenu(String catId, String siteId) {
        JSONArray rows = menu(catId, siteId);
        rows.forEach(o -> ((JSONObject) o).put("MaxOrder", "1").put("ItemModifiers", ""));
        return rows;
    }

    private static JSONArray menu(String catId, String siteId) {
        JSONObject site = st().site(siteId);
        JSONArray oos = st().seed.getJSONObject("outOfStock").optJSONArray(site.getString("SiteId"));
        JSONArray out = new JSONArray();
        int order = 0;
        for (JSONObject item : st().items.values()) {
            // The app asks by the id of the category, sub-category or size that it lists.
            if (!catId.isEmpty() && !"-1".equals(catId) && !"0".equals(catId) && !item.getString("CatId").equals(catId)
                    && !item.getString("SubCatId").equals(catId) && !item.getString("SizeCatId").equals(catId)) {
                continue;
            }
            order++;
            boolean avail = oos == null || !oos.toList().contains(item.getString("ItemId"));
            // AttrFlag "0": the app's menu table keeps each option's volume and position (MenuList.insertMenuItems reads it on every row).
            // AttrCatGroup "" (unless an option is seeded with one): the usual choices, which the customisation screen shows first.
            // AttrIsPreselected "False": not picked, as the app's option taps read it (they turn on only an option marked "false").
            JSONObject base = new JSONObject().put("AttrFlag", "0").put("ItemId", item.getString("ItemId")).put("ItemName", item.getString("ItemName"))
                    .put("ItemDesc", item.getString("ItemDesc")).put("ItemPrice", Store.money(item.getDouble("ItemPrice")))
                    .put("ItemPriceDisplay", "$" + Store.money(item.getDouble("ItemPrice"))).put("ItemPriceOriginal", Store.money(item.getDouble("ItemPrice")))
                    .put("ItemCalories", item.getString("ItemCalories")).put("ItemPLU", item.getString("ItemPLU")).put("ItemImageURL", IMAGES + "item-" + item.getString("ItemId") + ".png")
                    .put("ItemDispOrder", String.valueOf(order)).put("catId", item.getString("CatId")).put("subCatId", item.getString("SubCatId"))
                    .put("SizeCatId", item.getString("SizeCatId")).put("ItemAvailabilityTemp", avail ? "1" : "0")
                    .put("ItemSalesTax", String.valueOf(site.getDouble("SalesTax"))).put("ItemTaxType", item.optString("ItemTaxType", "Food")).put("AvailableDayTimeVisibility", "1")
                    .put("DineInHidden", "0").put("TakeoutHidden", "0").put("CurbsideHidden", "0").put("DeliveryHidden", "0")
                    // Offered in every mode: the item list screen sorts items into available and not by these.
                    .put("DineInOnly", "0").put("TakeOutOnly", "0").put("CurbsideOnly", "0").put("DeliveryOnly", "0");
            JSONArray opts = item.getJSONArray("options");
            if (opts.isEmpty()) {
                out.put(base);
            }
            int o = 0;
            for (Object x : opts) {
                JSONObject opt = (JSONObject) x;
                JSONObject rowObj = new JSONObject(base.toString()).put("AttrId", opt.getString("AttrId")).put("AttrName", opt.getString("AttrName"))
                        .put("AttrCategory", opt.getString("AttrCategory")).put("AttrCatGroup", opt.optString("AttrCatGroup", ""))
                        .put("AttrPrice", Store.money(opt.getDouble("AttrPrice"))).put("AttrPLU", opt.getString("AttrPLU"))
                        .put("AttrDispOrder", String.valueOf(++o)).put("AttrCatIsRequired", "0").put("AttrIsPreselected", "False")
                        .put("AttrAvailabilityTemp", "1").put("AttrCatControlType", "1");
                out.put(rowObj);
            }
        }
        return out;
    }

    /**
     * The menu as GetMenuItemListP4's entities read it: categories, each with its SubCategory list, each with its Items, each
     * item with its options grouped into AttrCategories. The app reads Error and MenuExpirationDate even on success.
     */
    private static Raw menuP4(String catId, String siteId) {
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        for (Object o : menu(catId, siteId)) {
            JSONObject row = (JSONObject) o;
            JSONObject item = rows.computeIfAbsent(row.getString("ItemId"), k -> {
                JSONObject i = new JSONObject(row.toString());
                i.keySet().removeIf(key -> key.startsWith("Attr"));
                return i.put("AttrCategories", new JSONArray()).put("categoryId", row.getString("catId")).put("subCategoryId", row.getString("subCatId"));
            });
            if (!row.has("AttrId")) {
                continue;
            }
            JSONArray groups = item.getJSONArray("AttrCategories");
            JSONObject group = null;
            for (Object g : groups) {
                group = ((JSONObject) g).getString("AttrCategory").equals(row.getString("AttrCategory")) ? (JSONObject) g : group;
            }
            if (group == null) {
                group = new JSONObject().put("AttrCategory", row.getString("AttrCategory")).put("AttrCatGroup", row.getString("AttrCatGroup"))
                        .put("AttrCatIsRequired", "0").put("AttrCatControlType", "1").put("AttrCatDispOrder", String.valueOf(groups.length() + 1))
                        .put("Attributes", new JSONArray());
                groups.put(group);
            }
            JSONObject attr = new JSONObject();
            for (String k : new String[] {"AttrId", "AttrName", "AttrPrice", "AttrPLU", "AttrDispOrder", "AttrIsPreselected", "AttrAvailabilityTemp"}) {
                attr.put(k, row.getString(k));
            }
            group.getJSONArray("Attributes").put(attr.put("IsAttributeSelected", "0").put("SubAttributes", new JSONArray()));
        }
        JSONArray cats = new JSONArray();
        int order = 0;
        for (Object c : st().seed.getJSONArray("categories")) {
            order++;
            JSONObject cat = (JSONObject) c;
            JSONArray subs = new JSONArray();
            for (Object sc : cat.getJSONArray("subs")) {
                JSONObject sub = (JSONObject) sc;
                JSONArray items = new JSONArray();
                for (JSONObject item : rows.values()) {
                    if (item.getString("subCatId").equals(sub.getString("SubCatId"))) {
                        for (Object z : sub.getJSONArray("sizes")) {
                            if (((JSONObject) z).getString("SizeCatId").equals(item.getString("SizeCatId"))) {
                                item.put("SizeCatName", ((JSONObject) z).getString("SizeCatName"));
                            }
                        }
                        items.put(item);
                    }
                }
                if (!items.isEmpty()) {
                    subs.put(new JSONObject().put("SubCatId", sub.getString("SubCatId")).put("SubCatName", sub.getString("SubCatName"))
                            .put("SubCatType", sub.getString("SubCatType")).put("SubCatDispOrder", String.valueOf(subs.length() + 1)).put("SubCatDesc", "")
                            .put("categoryId", cat.getString("CatId")).put("takeoutHidden", "0").put("curbsidehidden", "0")
                            .put("deliveryhidden", "0").put("dineinhidden", "0").put("Items", items)
                            // Offered in every mode, with no caption, as GetCategoryListP3's rows.
                            .put("SubCatDineInOnly", "0").put("SubCatTakeOutOnly", "0").put("SubCatCurbsideOnly", "0").put("SubCatDeliveryOnly", "0")
                            .put("SubCatAvailableMsg", "").put("SubCatAvailableShortMsg", "").put("SubCatCaption", "").put("SubCatCaptionDays", "")
                            .put("SubCatImageURL", IMAGES + "subcategory-" + sub.getString("SubCatId") + ".png"));
                }
            }
            if (!subs.isEmpty()) {
                cats.put(new JSONObject().put("CatId", cat.getString("CatId")).put("CatName", cat.getString("CatName"))
                        .put("CatDesc", cat.getString("CatDesc")).put("CatImageURL", IMAGES + "category-" + cat.getString("CatId") + ".png")
                        .put("CatDispOrder", String.valueOf(order)).put("CatCaption", "").put("CatCaptionDays", "")
                        .put("DineInHidden", "0").put("TakeoutHidden", "0").put("CurbsideHidden", "0").put("DeliveryHidden", "0").put("SubCategory", subs));
            }
        }
        JSONObject out = StandInServer.envelope("GetMenuItemListP4", "1", cats, new JSONObject().put("ErrorCode", "").put("ErrorDesc", ""));
        out.getJSONObject("GetMenuItemListP4Result").put("MenuExpirationDate", LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
        return new Raw(out);
    }

    private static JSONObject combo(String id) {
        for (Object o : st().seed.getJSONArray("combos")) {
            if (((JSONObject) o).getString("ComboId").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new Fail("-1", "Unknown combo " + id);
    }

    /** Adds a line to the customer's cart, or replaces the line named by SCItemId; a FavoriteName saves it as a favourite too. */
    /** Adds each line of the list the app posts (a combo posts several), answering for the last. */
    private static Object addToCart(Req r) {
        JSONArray lines = r.body.optJSONArray("lines");
        if (lines == null || lines.length() < 2) {
            return addLine(r, true);
        }
        Object out = null;
        // The lines of one post are one combo: a group of their own, unless the app names the group it edits.
        String group = st().id();
        for (int i = 0; i < lines.length(); i++) {
            JSONObject part = lines.getJSONObject(i);
            if (part.optString("ComboGroupId", "0").matches("0?")) {
                part.put("ComboGroupId", group);
            }
            out = addLine(new Req(r.method, r.args, part, r.query, r.host, r.path, r.remote), i == 0);
        }
        return out;
    }

    private static Object addLine(Req r, boolean firstOfPost) {
        // A guest who has not checked out yet sends customer id 0: its cart is kept under 0.
        String owner = r.s("CustomerId");
        if (owner.isEmpty()) {
            throw new Fail("-1", "A customer id is required.");
        }
        st().site(r.s("SiteId"));
        int qty = (int) Math.max(1, Store.num(r.s("ItemQty")));
        JSONObject line = st().line(r.s("ItemId"), qty, r.s("AttrXml")).put("SiteId", r.s("SiteId"))
                .put("ComboItemId", r.s("ComboItemId")).put("ComboGroupId", r.s("ComboGroupId").isEmpty() ? "0" : r.s("ComboGroupId"));
        comboPart(line, r.s("ComboItemId"), qty, firstOfPost);
        List<JSONObject> cart = st().cart(owner);
        String scId = r.s("SCItemId");
        boolean replaced = !scId.isEmpty() && !"0".equals(scId) && cart.removeIf(l -> l.getString("SCItemId").equals(scId));
        line.put("SCItemId", replaced ? scId : st().id());
        cart.add(line);
        if (!r.s("FavoriteName").isEmpty()) {
            String favId = r.s("FavId").isEmpty() || "0".equals(r.s("FavId")) ? st().id() : r.s("FavId");
            st().favorites.put(favId, new JSONObject().put("FavId", favId).put("CustomerId", owner).put("FavoriteName", r.s("FavoriteName"))
                    .put("ItemId", line.getString("ItemId")).put("ItemName", line.getString("ItemName")).put("CatId", line.getString("CatId"))
                    .put("SubCatId", line.getString("SubCatId")).put("SizeCatId", line.getString("SizeCatId")).put("AttributeXml", line.getString("AttrXml"))
                    .put("ItemPrice", Store.money(line.getDouble("UnitPrice"))).put("ItemAvailability", "1").put("ItemImage", IMAGES + "item-" + line.getString("ItemId") + ".png")
                    .put("DineInHidden", "0").put("TakeoutHidden", "0").put("CurbsideHidden", "0").put("DeliveryHidden", "0")
                    .put("DateCreated", Store.now()));
        }
        JSONArray out = row("ResultCode", "1", "SCItemId", line.getString("SCItemId"), "SCItemCount", String.valueOf(cart.size()),
                "ItemPrice", line.getString("ItemPrice"), "ResultMessage", line.getString("ItemName") + " was added to your cart.");
        // The items suggested with this one, as the menu's rows of them (one per option).
        JSONArray suggested = st().seed.getJSONObject("suggestions").optJSONArray(line.getString("ItemId"));
        JSONArray recomm = new JSONArray();
        for (Object m : suggested == null ? new JSONArray() : menu("-1", r.s("SiteId"))) {
            if (suggested.toList().contains(((JSONObject) m).getString("ItemId"))) {
                recomm.put(m);
            }
        }
        out.getJSONObject(0).put("RecommItemList", recomm);
        return out;
    }

    /**
     * A combo's part (its ComboItemId is the group's id and the item's, as GetComboItemList gives it) names its combo and
     * costs its up-charge; the first part the app posts for a combo also carries the combo's price.
     */
    private static void comboPart(JSONObject line, String comboItemId, int qty, boolean firstOfPost) {
        for (Object c : st().seed.getJSONArray("combos")) {
            JSONObject combo = (JSONObject) c;
            for (Object g : combo.getJSONArray("groups")) {
                JSONObject grp = (JSONObject) g;
                if (comboItemId.equals(grp.getString("ComboCatId") + "-" + line.getString("ItemId"))) {
                    double unit = line.getDouble("UnitPrice") - st().item(line.getString("ItemId")).getDouble("ItemPrice")
                            + grp.getJSONObject("upCharge").optDouble(line.getString("ItemId"), 0) + (firstOfPost ? combo.getDouble("ComboPrice") : 0);
                    line.put("ComboId", combo.getString("ComboId")).put("ComboName", combo.getString("ComboName"))
                            .put("UnitPrice", unit).put("ItemPrice", Store.money(unit * qty));
                    return;
                }
            }
        }
    }

    static JSONObject cartRow(JSONObject l, String siteId) {
        // A line whose item the asked restaurant has run out of is unavailable there.
        JSONArray oos = siteId.isEmpty() ? null : st().seed.getJSONObject("outOfStock").optJSONArray(siteId);
        boolean out = oos != null && oos.toList().contains(l.getString("ItemId"));
        return new JSONObject(l.toString()).put("ItemQuantity", String.valueOf(l.getInt("ItemQty"))).put("AttributeXml", l.getString("AttrXml"))
                .put("ItemAvailability", out ? "0" : "1").put("ValidationMessage", out ? l.getString("ItemName") + " is out of stock at this restaurant."
                        : siteId.isEmpty() || siteId.equals(l.optString("SiteId")) ? "" : "This item was added at another restaurant.");
    }

    static String ownerOf(String scItemId) {
        for (var e : st().carts.entrySet()) {
            for (JSONObject l : e.getValue()) {
                if (l.getString("SCItemId").equals(scItemId)) {
                    return e.getKey();
                }
            }
        }
        return null;
    }

    static JSONObject order(String id) {
        JSONObject o = st().orders.get(id);
        if (o == null) {
            throw new Fail("-1", "Unknown order " + id);
        }
        return o;
    }

    /** Turns the customer's cart into an order: totals, tax and delivery charge from the lines, points to the loyalty account. */
    private static Object submitOrder(Req r) {
        List<JSONObject> cart = st().cart(r.s("CustomerId"));
        List<JSONObject> lines = cart.isEmpty() ? st().parseItemList(r.s("ItemList")) : new ArrayList<>(cart);
        if (lines.isEmpty()) {
            throw new Fail("-1", "Your cart is empty.");
        }
        String[] type = r.s("OrderType").split("\\|");
        String siteId = r.s("SiteId");
        // The service calls a take-out order Pickup (the history's and group orders' word for it).
        String kind = type[0].replace(" ", "").equalsIgnoreCase("TakeOut") ? "Pickup" : type[0];
        JSONObject order = placeOrder(r.s("CustomerId"), r.s("LoyaltyId"), siteId, kind, lines, r.s("PartyDateTime"), r.s("OrderNotes"));
        double off = cartDiscount(r.s("CustomerId"));
        st().cartDiscounts.remove(r.s("CustomerId"));
        order.put("Discount", Store.money(off)).put("OrderTotal", Store.money(Store.num(order.getString("OrderTotal")) - off));
        if (type[0].toLowerCase(Locale.US).contains("deliver")) {
            JSONObject dl = st().site(siteId).getJSONObject("delivery");
            double charge = dl.getDouble("base");
            for (JSONObject a : st().addresses.values()) {
                double d = a.getString("CustomerId").equals(r.s("CustomerId")) && "1".equals(a.getString("isPrimary"))
                        ? distance(st().site(siteId), a.getString("Zip")) : -1;
                charge = d >= 0 ? dl.getDouble("base") + dl.getDouble("perMile") * d : charge;
            }
            // The order's own address, as the app joins it: name|address|address two|city|state|ZIP|phone.
            String[] to = r.s("CarDescription").split("\\|");
            charge = to.length > 5 && deliveryCharge(st().site(siteId), to[5]) >= 0 ? deliveryCharge(st().site(siteId), to[5]) : charge;
            double total = Store.num(order.getString("OrderTotal")) + charge;
            order.put("DeliveryCharge", Store.money(charge)).put("OrderTotal", Store.money(total));
        }
        order.put("CarDescription", r.s("CarDescription")).put("Phone", r.s("Phone")).put("PartySize", r.s("PartySize"));
        cart.clear();
        return row("ResultCode", "1", "OrderId", order.getString("OrderId"), "OrderStatus", order.getString("OrderStatus"),
                "SubTotal", order.getString("SubTotal"), "OrderTax", order.getString("OrderTax"), "DeliveryCharge", order.getString("DeliveryCharge"),
                "OrderTotal", order.getString("OrderTotal"), "PointsEarned", order.getString("PointsEarned"),
                "ResultMessage", "Total:" + order.getString("OrderTotal"));
    }

    /** A stamp of the store's form in another pattern; other text stays as it is. */
    static String retime(String stamp, String pattern) {
        // The stand-in's own stamp, or an order's time as the app sends it (its date and picked time).
        for (DateTimeFormatter in : new DateTimeFormatter[] {Store.STAMP, DateTimeFormatter.ofPattern("MM/dd/yy hh:mma", Locale.US)}) {
            try {
                return LocalDateTime.parse(stamp, in).format(DateTimeFormatter.ofPattern(pattern, Locale.US));
            } catch (java.time.format.DateTimeParseException e) {
                // the next form
            }
        }
        return stamp;
    }

    static JSONObject placeOrder(String customerId, String loyaltyId, String siteId, String type, List<JSONObject> lines, String when, String notes) {
        JSONObject site = st().site(siteId);
        double sub = Store.subtotal(lines);
        double tax = st().tax(siteId, sub);
        String id = st().id();
        JSONObject account = st().accountByLoyalty(loyaltyId);
        int points = account == null ? 0 : (int) Math.floor(sub * st().seed.optDouble("pointsPerDollar", 1));
        JSONObject order = new JSONObject().put("OrderId", id).put("CustomerId", customerId).put("LoyaltyId", loyaltyId).put("SiteId", siteId)
                .put("SiteName", site.getString("SiteName")).put("OrderType", type).put("OrderSource", "App").put("lines", new JSONArray(lines))
                .put("ItemList", Store.itemList(lines)).put("SubTotal", Store.money(sub)).put("OrderTax", Store.money(tax))
                .put("DeliveryCharge", "0.00").put("OrderTotal", Store.money(sub + tax)).put("DateCreated", Store.now())
                .put("DateOrder", when.isEmpty() ? Store.now() : when).put("IsPending", "1").put("OrderStatus", "Received")
                .put("ReOrderText", "Reorder").put("PointsEarned", String.valueOf(points)).put("OrderNotes", notes);
        st().orders.put(id, order);
        if (account != null) {
            st().addPoints(account, siteId, id, sub, "Online order");
        }
        st().notify(customerId, "Order received", "Order " + id + " at " + site.getString("SiteName") + ", total $" + order.getString("OrderTotal") + ".", "");
        return order;
    }

    /** The discount of the rewards and coupons applied to the owner's cart, at most its sub-total. */
    static double cartDiscount(String owner) {
        double off = 0;
        JSONObject applied = st().cartDiscounts.getOrDefault(owner, new JSONObject());
        for (String id : applied.keySet()) {
            off += applied.getDouble(id);
        }
        return Math.min(off, Store.subtotal(st().cart(owner)));
    }

    /** A reward (paid with points) or a coupon applied to an amount; the discount is worked out from the seed data. */
    static JSONArray applyRewardOrCoupon(Req r, double amount) {
        JSONObject a = st().accounts.get(r.s("CustomerId"));
        String id = r.s("RewardCouponId");
        for (Object o : st().seed.getJSONArray("rewards")) {
            JSONObject rw = (JSONObject) o;
            if (rw.getString("RewardId").equals(id)) {
                int cost = rw.getInt("RewardPoints") * (int) Math.max(1, Store.num(r.s("RewardCouponQuantity")));
                if (a == null || Integer.parseInt(a.getString("PointBalance")) < cost) {
                    return row("ResultCode", "-1", "ResultMessage", "Not enough points for this reward.", "RewardCouponId", id);
                }
                a.put("PointBalance", String.valueOf(Integer.parseInt(a.getString("PointBalance")) - cost));
                double disc = Math.min(amount, Store.num(rw.getString("RewardAmount")));
                return row("ResultCode", "1", "ResultMessage", rw.getString("RewardName") + " applied.", "RewardCouponId", id,
                        "DiscAmt", Store.money(disc), "PointBalance", a.getString("PointBalance"));
            }
        }
        for (Object o : st().seed.getJSONArray("coupons")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("CouponId").equals(id) || c.getString("CouponCode").equalsIgnoreCase(r.s("CouponCode"))) {
                if (amount < c.getDouble("MinCheckTotal")) {
                    return row("ResultCode", "-2", "ResultMessage", "This coupon needs a total of $" + Store.money(c.getDouble("MinCheckTotal")) + ".",
                            "RewardCouponId", c.getString("CouponId"));
                }
                double disc = Math.min(amount, c.getDouble("DiscAmt") + amount * c.getDouble("DiscPerc") / 100);
                return row("ResultCode", "1", "ResultMessage", c.getString("CouponName") + " applied.", "RewardCouponId", c.getString("CouponId"),
                        "DiscAmt", Store.money(disc));
            }
        }
        return row("ResultCode", "0", "ResultMessage", "This reward or coupon is not valid.", "RewardCouponId", id);
    }

    static JSONObject waitTimes(JSONObject s) {
        int waiting = 0;
        for (JSONObject w : st().waitList.values()) {
            waiting += w.getString("SiteId").equals(s.getString("SiteId")) ? 1 : 0;
        }
        int per = st().seed.optInt("waitMinutesPerParty", 5);
        JSONObject out = new JSONObject().put("SiteId", s.getString("SiteId")).put("SiteName", s.getString("SiteName"))
                .put("Address", s.getString("Address")).put("City", s.getString("City")).put("State", s.getString("State"))
                .put("ZipCode", s.getString("ZipCode")).put("Phone", s.getString("Phone")).put("Fax", s.getString("Fax"))
                .put("WaitTime", String.valueOf(waiting * per)).put("WaitListPlus", "1");
        for (int g = 2; g <= 10; g++) {
            int t = waiting * per + (g > 4 ? (g - 4) * 5 : 0);
            out.put("WaitTimeGC" + g, String.valueOf(t)).put("WaitListPlusMinGC" + g, String.valueOf(t)).put("WaitListPlusMaxGC" + g, String.valueOf(t + 15));
        }
        return out;
    }

    static int position(JSONObject w) {
        int pos = 1;
        for (JSONObject x : st().waitList.values()) {
            if (x == w) {
                return pos;
            }
            pos += x.getString("SiteId").equals(w.getString("SiteId")) ? 1 : 0;
        }
        return pos;
    }

    /** Miles from a site to the centre of a zip code of the seed data, or -1 when the zip is not known. */
    /** The site's delivery charge to the ZIP (its base fee plus a fee per mile), or -1 outside its delivery area. */
    static double deliveryCharge(JSONObject s, String zip) {
        double d = zip == null ? -1 : distance(s, zip);
        JSONObject dl = s.getJSONObject("delivery");
        return d < 0 || d > dl.getDouble("radiusMiles") ? -1 : dl.getDouble("base") + dl.getDouble("perMile") * d;
    }

    static double distance(JSONObject s, String zip) {
        JSONArray z = st().seed.getJSONObject("zips").optJSONArray(zip.trim());
        return z == null ? -1 : Store.miles(s.getDouble("Latitude"), s.getDouble("Longitude"), z.getDouble(0), z.getDouble(1));
    }

    static LocalTime clock(String hhmm) {
        return "24:00".equals(hhmm) ? LocalTime.of(23, 59) : LocalTime.parse(hhmm);
    }

    /** A wait-list entry's times, in the form the app reads them (BjsConfirmWaitingList: date, time with seconds, AM/PM). */
    static String waitListStamp() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US));
    }

    static String stamp() {
        return LocalDateTime.now().format(Store.STAMP);
    }
}
