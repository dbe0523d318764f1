// Stand-in (stub) for the restaurant's web services, not the real service: MobilePay.svc, PayPal.svc and GroupOrder.svc.
package stubs.server;

import static stubs.server.StandInServer.route;
import static stubs.server.StandInServer.row;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import stubs.server.StandInServer.Fail;
import stubs.server.StandInServer.Req;

final class PayService {
    private PayService() {
    }

    static Store st() {
        return StandInServer.store();
    }

    static void register() {
        route("MobilePay.svc/GetOpenCheckTablePhone", r -> {
            String q = r.s("SearchString").replaceAll("\\D", "");
            JSONArray out = new JSONArray();
            for (JSONObject c : st().checks.values()) {
                if (c.getString("SiteId").equals(r.s("SiteId")) && !q.isEmpty()
                        && (q.equals(c.getString("TableNumber")) || q.equals(c.getString("Phone").replaceAll("\\D", "")))) {
                    out.put(checkView(c));
                }
            }
            return out;
        });
        // FindCheck/{SiteId}/{LoyaltyId}/{TableNumber}: the open check of a table.
        route("MobilePay.svc/FindCheck", r -> {
            for (JSONObject c : st().checks.values()) {
                if (c.getString("SiteId").equals(r.arg(0)) && c.getString("TableNumber").equals(r.arg(2))) {
                    return new JSONArray().put(checkView(c));
                }
            }
            throw new Fail("-1", "No open check at table " + r.arg(2) + ".");
        });
        route("MobilePay.svc/GetOpenChecksTest", r -> {
            JSONObject a = st().accountByLoyalty(r.arg(0));
            JSONArray out = new JSONArray();
            for (JSONObject c : st().checks.values()) {
                if (a != null && a.getString("LoyaltyId").equals(c.optString("LoyaltyId")) || r.arg(0).equals(c.getString("CheckNumber"))) {
                    out.put(checkView(c));
                }
            }
            return out;
        });
        route("MobilePay.svc/LinkCheckToLoyalty", r -> {
            JSONObject c = st().checks.get(Store.checkKey(r.s("SiteId"), r.s("CheckNumber")));
            JSONObject a = st().accountByLoyalty(r.s("LoyaltyId"));
            if (c == null || a == null) {
                return row("ResultCode", "-2", "ResultMessage", "The check or the account was not found.");
            }
            if (!c.optString("LoyaltyId").isEmpty()) {
                return row("ResultCode", "-1", "ResultMessage", "This check is already linked to an account.");
            }
            c.put("LoyaltyId", a.getString("LoyaltyId"));
            st().addPoints(a, c.getString("SiteId"), c.getString("CheckNumber"), Store.subtotal(c.getJSONArray("lines")), "Dine in");
            return row("ResultCode", "0", "ResultMessage", "Check linked. Your balance is " + a.getString("PointBalance") + " points.");
        });
        route("MobilePay.svc/ProcessPaymentP3", r -> pay(r, "Card " + last4(r.s("CCNumber"))));
        route("PayPal.svc/ProcessPaypalFuturePaymentP4", r -> pay(r, "PayPal"));
        route("PayPal.svc/PaypalVerifyCloseCheckP4", r -> pay(r, "PayPal " + r.s("PayPalPayId")));
        route("MobilePay.svc/ApplyRewardCouponPayment", r -> {
            JSONObject c = check(r.s("SiteId"), r.s("CheckNumber"));
            JSONArray out = OrderService.applyRewardOrCoupon(r, balance(c));
            JSONObject res = out.getJSONObject(0);
            if ("1".equals(res.getString("ResultCode"))) {
                c.put("discount", c.getDouble("discount") + Store.num(res.getString("DiscAmt")));
                // The text by which the app's ApplyCouponRewardPaymentTask knows a success.
                res.put("ResultMessage", "Reward/Coupon applied successfully to the check.");
            }
            return out;
        });
        route("MobilePay.svc/CheckGCBalance", r -> {
            Double bal = st().giftCards.get(r.s("GCNumber") + "/" + r.s("GCPin"));
            return bal == null ? row("ResultCode", "0", "GCBalanceAmt", "0.00", "ResultMessage", "The gift card number or PIN is not correct.")
                    : row("ResultCode", "1", "GCBalanceAmt", Store.money(bal), "ResultMessage", "Balance $" + Store.money(bal));
        });
        route("MobilePay.svc/GetPaymentHistory", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject p : st().payments.values()) {
                if (p.getString("LoyaltyId").equals(r.arg(0)) || p.getString("CustomerId").equals(r.arg(0))) {
                    // The keys BjsPaymentHistoryFragment reads beside the payment's own.
                    JSONObject site = st().site(p.getString("SiteId"));
                    JSONObject a = st().accountByLoyalty(p.getString("LoyaltyId"));
                    out.put(new JSONObject(p.toString()).put("CheckAmt", p.getString("PaymentAmt")).put("DateProcessed", p.getString("PaymentProcessedDate"))
                            .put("PaymentType", p.getString("PaymentMethod")).put("GuestName", a == null ? "" : a.getString("FirstName") + " " + a.getString("LastName"))
                            .put("SiteAddress", site.getString("Address")).put("SiteCity", site.getString("City")).put("SiteState", site.getString("State"))
                            .put("SiteZip", site.getString("ZipCode")));
                }
            }
            return out;
        });
        route("MobilePay.svc/SendPaymentEmail", r -> {
            JSONObject p = st().payments.get(r.s("PaymentId"));
            if (p == null) {
                throw new Fail("-1", "Unknown payment " + r.s("PaymentId"));
            }
            st().outbox.add(new JSONObject().put("to", r.s("Email")).put("PaymentId", r.s("PaymentId")).put("PaymentAmt", p.getString("PaymentAmt")));
            return row("ResultCode", "1", "ResultMessage", "The receipt was sent to " + r.s("Email") + ".");
        });
        route("MobilePay.svc/GetAdvancePayInfoP5", r -> {
            JSONObject site = st().site(r.s("SiteId"));
            List<JSONObject> cart = st().cart(r.s("CustomerId"));
            double sub = Store.subtotal(cart);
            // The rewards and coupons applied to the cart are the check's discount, as the order's (SubmitOrder) are.
            double off = OrderService.cartDiscount(r.s("CustomerId"));
            // The order's check, opened for the cart so that a card pays it (ProcessPaymentP3) before the order is submitted.
            String number = cart.isEmpty() ? "" : st().id();
            // A delivery order's check (OrderTypeId 7) also holds the delivery charge to the customer's address.
            double charge = "7".equals(r.s("OrderTypeId")) ? OrderService.deliveryCharge(site, st().deliveryZips.get(r.s("CustomerId"))) : -1;
            if (!cart.isEmpty()) {
                st().checks.put(Store.checkKey(site.getString("SiteId"), number), new JSONObject().put("SiteId", site.getString("SiteId")).put("CheckNumber", number)
                        .put("TableNumber", "0").put("Phone", "").put("CheckDate", r.s("PartyDateTime")).put("lines", new JSONArray(cart))
                        .put("paid", 0.0).put("discount", off).put("LoyaltyId", r.s("LoyaltyId")).put("delivery", Math.max(0, charge)));
            }
            JSONArray items = new JSONArray();
            for (JSONObject l : cart) {
                items.put(new JSONObject().put("ItemId", l.getString("ItemId")).put("ItemName", l.getString("ItemName"))
                        .put("ItemQty", String.valueOf(l.getInt("ItemQty"))).put("ItemPrice", l.getString("ItemPrice")).put("ComboGroupId", "0"));
            }
            return new JSONArray().put(new JSONObject().put("ResultCode", cart.isEmpty() ? "0" : "1")
                    .put("ResultMessage", cart.isEmpty() ? "Your cart is empty." : "").put("SiteId", site.getString("SiteId"))
                    .put("SiteName", site.getString("SiteName")).put("SiteAdd", site.getString("Address")).put("SiteCity", site.getString("City"))
                    .put("SiteState", site.getString("State")).put("SiteZip", site.getString("ZipCode")).put("SitePhone", site.getString("Phone"))
                    .put("CheckNumber", number).put("CheckDate", r.s("PartyDateTime")).put("CheckSubTotal", Store.money(sub))
                    .put("CheckTax", Store.money(st().tax(site.getString("SiteId"), sub))).put("PreDiscTotal", Store.money(sub))
                    .put("CheckDiscount", Store.money(off)).put("AllowTips", "1").put("TipPerc", "18").put("TipPercList", "15,18,20,25")
                    .put("AcceptGC", "1").put("PayPalFP", "1").put("ItemList", items));
        });
        route("MobilePay.svc/InitiateSplitPayment", r -> {
            JSONObject c = checkById(r.s("GOId"));
            boolean begun = c.has("split");
            if (!begun) {
                c.put("split", new JSONObject().put("InitiatorKey", r.s("CustomerId")).put("SplitType", "").put("parts", new JSONArray()));
            }
            JSONObject sp = c.getJSONObject("split");
            if (begun || !sp.getString("SplitType").isEmpty()) {
                // A split begun or chosen before: this participant's even share (with its tax, as FinalizeSplitPayment gives it and the
                // even split's screen shows and sends it) and what the others paid.
                double paid = 0;
                for (Object o : sp.getJSONArray("parts")) {
                    paid += Store.num(((JSONObject) o).getString("PAmt"));
                }
                int count = Math.max(1, sp.optInt("PCount", 1));
                // The split screens show this message, with a period, as they go on to this participant's share.
                String how = new String[] {"", " evenly", " by percentage", " by amount", " by items"}[Math.max(0, Math.min(4, (int) Store.num(sp.getString("SplitType"))))];
                return row("ResultCode", "2", "ResultMessage", "This check is being split" + how + ": pay your share", "InitiatorKey", sp.getString("InitiatorKey"), "SplitType", sp.getString("SplitType"),
                        "PayAmt", Store.money(total(c) / count), "PId", r.s("CustomerId"), "AmtPaid", Store.money(paid),
                        "PaidPCount", String.valueOf(sp.getJSONArray("parts").length()), "PayingPCount", String.valueOf(count));
            }
            return row("ResultCode", "1", "ResultMessage", "", "InitiatorKey", sp.getString("InitiatorKey"), "SplitType", sp.getString("SplitType"),
                    "CheckSubTotal", Store.money(Store.subtotal(c.getJSONArray("lines"))), "CheckTotal", Store.money(total(c)),
                    "PaidPCount", String.valueOf(sp.getJSONArray("parts").length()));
        });
        route("MobilePay.svc/FinalizeParticipantSplitPayment", r -> {
            JSONObject c = checkById(r.s("GOId"));
            JSONObject sp = c.optJSONObject("split");
            if (sp == null) {
                return row("ResultCode", "-1", "ResultMessage", "The split has not been started.");
            }
            double sub = Store.subtotal(c.getJSONArray("lines"));
            double share;
            // The split by items sends its picked "id|price~" keys, one a line of the check, as a list's text: "[a|1.00~, b|2.00~]".
            String picked = r.s("ItemList").replaceAll("^\\[|\\]$", "").replace("~, ", "~");
            if (!picked.isEmpty()) {
                JSONArray lines = c.getJSONArray("lines");
                java.util.Set<Integer> taken = new java.util.HashSet<>();
                share = 0;
                for (String key : picked.split("~")) {
                    for (int i = 0; i < lines.length(); i++) {
                        if (lines.getJSONObject(i).getString("ItemId").equals(key.split("\\|")[0].trim()) && taken.add(i)) {
                            share += Store.num(lines.getJSONObject(i).getString("ItemPrice"));
                            break;
                        }
                    }
                }
            } else if (Store.num(r.s("PayPerc")) > 0) {
                share = sub * Store.num(r.s("PayPerc")) / 100;
            } else {
                share = Store.num(r.s("PayAmt")) / (1 + st().site(c.getString("SiteId")).getDouble("SalesTax") / 100);
            }
            double tax = st().tax(c.getString("SiteId"), share);
            sp.getJSONArray("parts").put(new JSONObject().put("CustomerId", r.s("CustomerId")).put("PAmt", Store.money(share)).put("PTax", Store.money(tax)));
            if (!r.s("SplitType").isEmpty()) {
                sp.put("SplitType", r.s("SplitType"));
            }
            return row("ResultCode", "1", "ResultMessage", "", "PAmt", Store.money(share), "PTax", Store.money(tax), "PId", r.s("CustomerId"));
        });
        route("MobilePay.svc/CancelParticipantSplitPayment", r -> {
            JSONObject sp = checkById(r.s("GOId")).optJSONObject("split");
            if (sp != null) {
                JSONArray parts = sp.getJSONArray("parts");
                for (int i = parts.length() - 1; i >= 0; i--) {
                    if (parts.getJSONObject(i).getString("CustomerId").equals(r.s("CustomerId"))) {
                        parts.remove(i);
                    }
                }
            }
            return row("ResultCode", "1", "ResultMessage", "Your share was cancelled.");
        });
        route("MobilePay.svc/FinalizeSplitPayment", r -> {
            JSONObject c = checkById(r.s("GOId"));
            int count = (int) Math.max(1, Store.num(r.s("PCount")));
            JSONObject sp = c.has("split") ? c.getJSONObject("split") : new JSONObject().put("parts", new JSONArray());
            c.put("split", sp.put("SplitType", r.s("SplitType")).put("PCount", count).put("InitiatorKey", r.s("CustomerId")));
            return row("ResultCode", "1", "ResultMessage", "The check is split among " + count, "SplitType", r.s("SplitType"), "PayAmt", Store.money(total(c) / count),
                    "PaidPCount", String.valueOf(sp.getJSONArray("parts").length()), "PayingPCount", String.valueOf(count), "AmtPaid", Store.money(c.getDouble("paid")));
        });

        GroupService.register();
    }

    static JSONObject check(String siteId, String number) {
        JSONObject c = st().checks.get(Store.checkKey(siteId, number));
        if (c == null) {
            throw new Fail("-1", "No open check " + number + " at restaurant " + siteId + ".");
        }
        return c;
    }

    /** Split payments name a group's check by its number in GOId (0 for a check of no group). */
    static JSONObject checkById(String number) {
        for (JSONObject c : st().checks.values()) {
            if (c.getString("CheckNumber").equals(number)) {
                return c;
            }
        }
        throw new Fail("-1", "No open check " + number + ".");
    }

    /**
     * What a check comes to: its subtotal less its discount, plus the tax on its whole subtotal (CheckTax), as the app
     * works out the amount due and sends it (a whole check's CheckSubTotalWDiscount plus CheckTax; a share's part of CheckTax).
     */
    static double total(JSONObject c) {
        double sub = Store.subtotal(c.getJSONArray("lines"));
        return Math.max(0, sub - c.getDouble("discount")) + st().tax(c.getString("SiteId"), sub) + c.optDouble("delivery", 0);
    }

    static double balance(JSONObject c) {
        return Math.max(0, Math.round((total(c) - c.getDouble("paid")) * 100) / 100.0);
    }

    static JSONObject checkView(JSONObject c) {
        JSONObject site = st().site(c.getString("SiteId"));
        double sub = Store.subtotal(c.getJSONArray("lines"));
        JSONArray items = new JSONArray();
        for (Object o : c.getJSONArray("lines")) {
            JSONObject l = (JSONObject) o;
            items.put(new JSONObject().put("ItemId", l.getString("ItemId")).put("ItemName", l.getString("ItemName"))
                    .put("ItemQty", String.valueOf(l.getInt("ItemQty"))).put("ItemPrice", l.getString("ItemPrice"))
                    .put("ItemPriceDisc", l.getString("ItemPrice")).put("ItemPaid", "0").put("PItem", "").put("RCTypeId", "0").put("RewardCoupon", ""));
        }
        JSONObject sp = c.optJSONObject("split");
        // The split's paid parts as the open-check list reads them (BjsPendingCheckFragment).
        JSONArray paidParts = new JSONArray();
        double partsPaid = 0;
        double partsTax = 0;
        for (Object o : sp == null ? new JSONArray() : sp.getJSONArray("parts")) {
            JSONObject part = (JSONObject) o;
            JSONObject who = st().accounts.get(part.optString("CustomerId"));
            paidParts.put(new JSONObject().put("PName", who == null ? "" : who.getString("FirstName")).put("PAmountPaid", part.getString("PAmt")));
            partsPaid += Store.num(part.getString("PAmt"));
            partsTax += Store.num(part.optString("PTax", "0"));
        }
        return new JSONObject().put("SiteId", site.getString("SiteId")).put("SiteName", site.getString("SiteName"))
                .put("SiteAdd", site.getString("Address")).put("SiteCity", site.getString("City")).put("SiteState", site.getString("State"))
                .put("SiteZip", site.getString("ZipCode")).put("SitePhone", site.getString("Phone")).put("CheckNumber", c.getString("CheckNumber"))
                .put("TableNumber", c.getString("TableNumber")).put("CheckDate", c.getString("CheckDate")).put("TransDate", c.getString("CheckDate"))
                .put("CheckSubTotal", Store.money(sub)).put("CheckTax", Store.money(st().tax(site.getString("SiteId"), sub)))
                .put("DiscountName", c.getDouble("discount") > 0 ? "Reward" : "").put("DiscountAmtDisplay", Store.money(c.getDouble("discount")))
                .put("CheckTaxWDiscount", Store.money(st().tax(site.getString("SiteId"), sub)))
                .put("AmtPaid", Store.money(c.getDouble("paid"))).put("BalanceDue", Store.money(balance(c))).put("LoyaltyId", c.optString("LoyaltyId"))
                .put("GOId", c.optString("GOName").isEmpty() ? "0" : c.getString("CheckNumber")).put("SplitType", sp == null ? "" : sp.optString("SplitType"))
                .put("PaidPCount", String.valueOf(sp == null ? 0 : sp.getJSONArray("parts").length()))
                .put("TotalPCount", String.valueOf(c.optInt("PCount", sp == null ? 0 : sp.optInt("PCount", 0)))).put("PayingPCount", String.valueOf(sp == null ? 0 : sp.optInt("PCount", 0)))
                .put("AcceptGC", "1").put("AcceptPayPal", "1").put("CVVRequired", "1").put("ZipRequired", "1").put("ReturnCode", "1")
                .put("ItemList", items)
                // The rest of the keys that the open-check list reads: no saved card, the group of a group check, no payment yet made by card.
                .put("CheckSubTotalWDiscount", Store.money(Math.max(0, sub - c.getDouble("discount")))).put("PreDiscTotal", Store.money(sub))
                .put("CCNumber", "").put("CCMonth", "").put("CCYear", "").put("CCCVV", "").put("CCZip", "").put("PayPalFP", "0")
                .put("AcceptGooglePay", "0").put("BJsPrivacyPolicyURL", "").put("BJsUserAgreementURL", "").put("PPClientId", "")
                .put("GOName", c.optString("GOName")).put("GOOwnerName", c.optString("GOOwnerName")).put("PId", "0").put("PaymentMessage", "").put("PaymentProcessedDate", "")
                .put("TaxPaid", Store.money(partsTax)).put("PAmtPaid", Store.money(partsPaid)).put("PaidParticipantList", paidParts).put("TipPerc", "18");
    }

    /** Pays a check (or part of it): card, gift cards and PayPal all reduce the balance; a full payment closes it and earns points. */
    private static Object pay(Req r, String method) {
        JSONObject c = check(r.s("SiteId"), r.s("CheckNumber"));
        double due = balance(c);
        if (due <= 0) {
            return row("ResultCode", "-1", "PaymentId", "", "ResultMessage", "This check is already paid.");
        }
        if (method.startsWith("Card") && r.s("CCNumber").replaceAll("\\D", "").length() < 12) {
            return row("ResultCode", "-2", "PaymentId", "", "ResultMessage", "The card number is not valid.");
        }
        double gc = 0;
        if (!r.s("GCList").isEmpty()) {
            for (String g : r.s("GCList").split("~")) {
                String[] f = g.split("\\|");
                String key = f[0] + "/" + (f.length > 1 ? f[1] : "");
                double want = f.length > 2 ? Store.num(f[2]) : due;
                Double bal = st().giftCards.get(key);
                if (bal != null) {
                    double use = Math.min(Math.min(bal, want), due - gc);
                    st().giftCards.put(key, bal - use);
                    gc += use;
                }
            }
        }
        double amount = r.body.has("CCAmt") ? Store.num(r.s("CCAmt")) : Store.num(r.s("CheckSubTotal")) + Store.num(r.s("TaxAmt")) - Store.num(r.s("DiscAmt"));
        amount = Math.min(amount + gc, due);
        if (amount <= 0) {
            return row("ResultCode", "-3", "PaymentId", "", "ResultMessage", "The amount is not valid.");
        }
        c.put("paid", c.getDouble("paid") + amount);
        String id = st().id();
        JSONObject a = st().accountByLoyalty(r.s("LoyaltyId"));
        st().payments.put(id, new JSONObject().put("PaymentId", id).put("LoyaltyId", r.s("LoyaltyId")).put("CustomerId", r.s("CustomerId"))
                .put("SiteId", c.getString("SiteId")).put("SiteName", st().site(c.getString("SiteId")).getString("SiteName"))
                .put("CheckNumber", c.getString("CheckNumber")).put("PaymentAmt", Store.money(amount)).put("TipAmt", Store.money(Store.num(r.s("TipAmt"))))
                .put("PaymentMethod", method).put("PaymentProcessedDate", Store.now()).put("CheckSubTotal", Store.money(Store.subtotal(c.getJSONArray("lines")))));
        boolean closed = balance(c) <= 0;
        if (closed && a != null && c.optString("LoyaltyId").isEmpty()) {
            c.put("LoyaltyId", a.getString("LoyaltyId"));
            st().addPoints(a, c.getString("SiteId"), c.getString("CheckNumber"), Store.subtotal(c.getJSONArray("lines")), "Dine in");
        }
        return row("ResultCode", "1", "PaymentId", id, "BalanceDue", Store.money(balance(c)),
                "ResultMessage", closed ? "Thank you, your check is paid." : "Paid $" + Store.money(amount) + ", $" + Store.money(balance(c)) + " left.");
    }

    private static String last4(String cc) {
        String d = cc.replaceAll("\\D", "");
        return d.length() >= 4 ? d.substring(d.length() - 4) : d;
    }

    /** GroupOrder.svc: group orders keep their members (participants) and each member's cart. */
    static final class GroupService {
        private GroupService() {
        }

        static void register() {
            route("GroupOrder.svc/CreateGroupOrder", r -> {
                JSONObject site = st().site(r.s("SiteId"));
                String id = st().id();
                String code = Long.toString(Long.parseLong(id) * 7919 % 1_000_000, 36).toUpperCase();
                JSONObject owner = st().accounts.get(r.s("CustomerId"));
                JSONObject go = new JSONObject().put("GOId", id).put("GOCode", code).put("CustomerId", r.s("CustomerId")).put("SiteId", site.getString("SiteId"));
                update(go, r);
                go.put("GOOwnerName", owner == null ? "" : owner.getString("FirstName") + " " + owner.getString("LastName")).put("DateCreated", Store.now())
                        .put("DateCheckOut", "");
                st().groupOrders.put(id, go);
                String ownerPid = join(go, r.s("CustomerId"), go.getString("GOOwnerName"), owner == null ? "" : owner.getString("Email"), "", "1");
                go.put("OwnerPId", ownerPid);
                // The organiser's entry first, then each invitee after '~', as name|number|email.
                String[] list = r.s("GOParticipantList").split("~");
                for (int i = 1; i < list.length; i++) {
                    String[] f = list[i].split("\\|");
                    if (f.length > 0 && !f[0].isBlank()) {
                        join(go, "0", f[0], f.length > 2 ? f[2] : "", f.length > 1 ? f[1] : "", "0");
                    }
                }
                return row("ResultCode", "1", "GOId", id, "GOCode", code, "PId", ownerPid, "ResultMessage", "Group order created.");
            });
            route("GroupOrder.svc/UpdateGroupOrder", r -> {
                JSONObject go = go(r.s("GOId"));
                if (!go.getString("DateCheckOut").isEmpty()) {
                    return row("ResultCode", "-2", "ResultMessage", "This group order was already checked out.");
                }
                st().site(r.s("SiteId"));
                update(go.put("SiteId", r.s("SiteId")), r);
                return row("ResultCode", "1", "ResultMessage", "Group order updated.");
            });
            route("GroupOrder.svc/GetGroupOrderList", r -> {
                JSONArray out = new JSONArray();
                JSONObject me = st().accounts.get(r.arg(0));
                for (JSONObject p : st().participants.values()) {
                    // An invitation sent to the customer's e-mail is theirs too; the organiser's own
                    // group orders are listed with PId 0 (the organiser tab), the others with the member's PId.
                    boolean mine = p.getString("CustomerId").equals(r.arg(0))
                            || "0".equals(p.getString("CustomerId")) && me != null && p.getString("PEmail").equalsIgnoreCase(me.getString("Email"));
                    if (mine && st().groupOrders.containsKey(p.getString("GOId"))) {
                        JSONObject go = go(p.getString("GOId"));
                        out.put(summary(go).put("PId", "1".equals(p.getString("IsOwner")) ? "0" : p.getString("PId")).put("PStatus", p.getString("PStatus")).put("PMessage", p.optString("PMessage"))
                                .put("IsOwner", p.getString("IsOwner")).put("GOSCItemCount", String.valueOf(st().cart("P" + p.getString("PId")).size()))
                                .put("POrderTotal", Store.money(Store.subtotal(st().cart("P" + p.getString("PId"))))).put("DateSubmitted", p.optString("DateSubmitted")));
                    }
                }
                return out;
            });
            // GetGroupOrderSummary/{code}/{customerId}: the group order of that code (none: no rows), and
            // whether the customer is already one of its members (Y / N).
            route("GroupOrder.svc/GetGroupOrderSummary", r -> {
                JSONArray out = new JSONArray();
                for (JSONObject g : st().groupOrders.values()) {
                    if (g.getString("GOCode").equalsIgnoreCase(r.arg(0))) {
                        boolean member = st().participants.values().stream().anyMatch(p -> p.getString("GOId").equals(g.getString("GOId"))
                                && p.getString("CustomerId").equals(r.arg(1)));
                        out.put(summary(g).put("IsParticipant", member ? "Y" : "N"));
                    }
                }
                return out;
            });
            route("GroupOrder.svc/JoinGroupOrder", r -> {
                JSONObject go = null;
                for (JSONObject g : st().groupOrders.values()) {
                    if (g.getString("GOCode").equalsIgnoreCase(r.s("GOCode")) || g.getString("GOId").equals(r.s("GOId"))) {
                        go = g;
                    }
                }
                if (go == null) {
                    return row("ResultCode", "-1", "ResultMessage", "No group order has this code.", "PId", "");
                }
                // GOLimit is each member's spending limit; a dine-in group seats DineInGuestLimit (the summary's) at most.
                if ("DineIn".equalsIgnoreCase(go.getString("GOType")) && count(go) >= 20) {
                    return row("ResultCode", "-2", "ResultMessage", "This group order is full.", "PId", "");
                }
                for (JSONObject p : st().participants.values()) {
                    if (p.getString("GOId").equals(go.getString("GOId")) && !"0".equals(r.s("CustomerId")) && p.getString("CustomerId").equals(r.s("CustomerId"))) {
                        return row("ResultCode", "1", "ResultMessage", "You are already in this group order.", "PId", p.getString("PId"));
                    }
                }
                String pid = join(go, r.s("CustomerId"), r.s("PName"), r.s("PEmail"), r.s("PPhone"), "0");
                st().participants.get(pid).put("PStatus", r.s("PStatus").isEmpty() ? "1" : r.s("PStatus")).put("PMessage", r.s("PMessage"));
                return row("ResultCode", "1", "ResultMessage", "You joined " + go.getString("GOName") + ".", "PId", pid);
            });
            route("GroupOrder.svc/UpdateGOInvitationStatus", r -> {
                participant(r.s("PId")).put("PStatus", r.s("PStatus")).put("PMessage", r.s("PMessage"));
                return row("ResultCode", "1", "ResultMessage", "Invitation updated.");
            });
            route("GroupOrder.svc/RemoveGOParticipant", r -> {
                participant(r.s("PId"));
                st().participants.remove(r.s("PId"));
                st().carts.remove("P" + r.s("PId"));
                return row("ResultCode", "1", "ReturnCode", "0", "ResultMessage", "Participant removed.");
            });
            route("GroupOrder.svc/RemoveGroupOrder", r -> {
                go(r.s("GOId"));
                st().groupOrders.remove(r.s("GOId"));
                st().participants.values().removeIf(p -> p.getString("GOId").equals(r.s("GOId")));
                return row("ResultCode", "1", "ReturnCode", "0", "ResultMessage", "Group order removed.");
            });
            route("GroupOrder.svc/UnSubmitGroupOrder", r -> {
                participant(r.s("PId")).put("PStatus", "1").put("DateSubmitted", "");
                return row("ResultCode", "1", "ReturnCode", "1", "ResultMessage", "Your order can be changed again.");
            });
            route("GroupOrder.svc/UpdateGOAddToCart", r -> {
                JSONObject p = participant(r.s("PId"));
                String site = go(p.getString("GOId")).getString("SiteId");
                List<JSONObject> cart = st().cart("P" + p.getString("PId"));
                String sc = r.s("SCItemId");
                boolean replaced = !sc.isEmpty() && !"0".equals(sc) && cart.removeIf(l -> l.getString("SCItemId").equals(sc));
                JSONObject line = st().line(r.s("ItemId"), (int) Math.max(1, Store.num(r.s("ItemQty"))), r.s("AttrXml"))
                        .put("SCItemId", replaced ? sc : st().id()).put("SiteId", site);
                cart.add(line);
                return row("ResultCode", "1", "SCItemId", line.getString("SCItemId"), "GOSCItemCount", String.valueOf(cart.size()), "ResultMessage", "Added.");
            });
            route("GroupOrder.svc/GetGOShoppingCartItem", r -> {
                JSONArray out = new JSONArray();
                List<JSONObject> cart = st().cart("P" + r.arg(0));
                for (JSONObject l : cart) {
                    if (r.arg(2).isEmpty() || l.getString("ItemId").equals(r.arg(2))) {
                        // The member's tax (on their whole subtotal, as the normal cart's OrderTax), on each line.
                        out.put(OrderService.cartRow(l, r.arg(1)).put("OrderTax", Store.money(st().tax(l.getString("SiteId"), Store.subtotal(cart)))));
                    }
                }
                return out;
            });
            route("GroupOrder.svc/RemoveGOShoppingCartItem", r -> {
                String owner = OrderService.ownerOf(r.s("SCItemId"));
                if (owner == null) {
                    throw new Fail("-1", "This item is no longer in the cart.");
                }
                st().cart(owner).removeIf(l -> l.getString("SCItemId").equals(r.s("SCItemId")));
                return row("ResultCode", "1", "ResultMessage", "Removed.");
            });
            // GetGOParticipantOrderDetail/{GOId}/{SiteId}: a row per member's item, or one without an item
            // for a member whose cart is empty, each with the member's and the group order's state.
            route("GroupOrder.svc/GetGOParticipantOrderDetail", r -> {
                JSONArray out = new JSONArray();
                JSONObject go = go(r.arg(0));
                for (JSONObject p : st().participants.values()) {
                    if (p.getString("GOId").equals(r.arg(0))) {
                        List<JSONObject> cart = st().cart("P" + p.getString("PId"));
                        for (int i = 0; i < Math.max(1, cart.size()); i++) {
                            JSONObject l = i < cart.size() ? cart.get(i) : new JSONObject().put("ItemQty", 0);
                            out.put(new JSONObject().put("PName", p.getString("PName")).put("PId", p.getString("PId")).put("IsOwner", p.getString("IsOwner"))
                                    .put("PStatus", p.getString("PStatus")).put("PMessage", p.optString("PMessage")).put("GOCode", go.getString("GOCode"))
                                    .put("GOName", go.getString("GOName")).put("DateCheckOut", go.getString("DateCheckOut"))
                                    .put("POrderTotal", Store.money(Store.subtotal(cart)))
                                    .put("SCItemId", l.optString("SCItemId")).put("ItemId", l.optString("ItemId")).put("ItemName", l.optString("ItemName"))
                                    .put("Quantity", String.valueOf(l.getInt("ItemQty"))).put("ItemPrice", l.optString("ItemPrice"))
                                    .put("AttributeXml", l.optString("AttrXml")).put("CatId", l.optString("CatId")).put("SubCatId", l.optString("SubCatId"))
                                    .put("SizeCatId", l.optString("SizeCatId")).put("ItemAvailability", "1").put("ItemAvailabilityTemp", "1")
                                    .put("ItemTaxType", "Food").put("AvailableDayTimeVisibility", "0")
                                    .put("DateOrderSubmitted", p.optString("DateSubmitted")));
                        }
                    }
                }
                return out;
            });
            route("GroupOrder.svc/GetGOPrevParticipantList", r -> {
                JSONArray out = new JSONArray();
                List<String> seen = new ArrayList<>();
                for (JSONObject g : st().groupOrders.values()) {
                    if (!g.getString("CustomerId").equals(r.arg(0))) {
                        continue;
                    }
                    for (JSONObject p : st().participants.values()) {
                        String key = p.getString("PEmail") + p.getString("PPhone");
                        if (p.getString("GOId").equals(g.getString("GOId")) && "0".equals(p.getString("IsOwner")) && !seen.contains(key)) {
                            seen.add(key);
                            out.put(new JSONObject().put("PName", p.getString("PName")).put("PEmail", p.getString("PEmail")).put("PPhone", p.getString("PPhone")));
                        }
                    }
                }
                return out;
            });
            route("GroupOrder.svc/CheckoutGroupOrder", r -> {
                JSONObject go = go(r.s("GOId"));
                if (!go.getString("CustomerId").equals(r.s("CustomerId"))) {
                    return row("ResultCode", "-1", "ResultMessage", "Only the organizer can check out.");
                }
                List<JSONObject> lines = new ArrayList<>();
                for (JSONObject p : st().participants.values()) {
                    if (p.getString("GOId").equals(go.getString("GOId"))) {
                        lines.addAll(st().cart("P" + p.getString("PId")));
                    }
                }
                if (lines.isEmpty()) {
                    return row("ResultCode", "-2", "ResultMessage", "No one has added anything yet.");
                }
                JSONObject owner = st().accounts.get(go.getString("CustomerId"));
                JSONObject order = OrderService.placeOrder(go.getString("CustomerId"), owner == null ? "" : owner.getString("LoyaltyId"),
                        go.getString("SiteId"), go.getString("GOType"), lines, go.getString("GODateTime"), r.s("OrderNotes"));
                go.put("DateCheckOut", Store.now()).put("OrderId", order.getString("OrderId"));
                for (JSONObject p : st().participants.values()) {
                    if (p.getString("GOId").equals(go.getString("GOId"))) {
                        st().cart("P" + p.getString("PId")).clear();
                    }
                }
                return row("ResultCode", "1", "OrderId", order.getString("OrderId"), "OrderTotal", order.getString("OrderTotal"),
                        "ResultMessage", "Total:" + order.getString("OrderTotal"));
            });
            route("GroupOrder.svc/GOAddReOrderToShoppingCart", GroupService::reorder);
            route("GroupOrder.svc/UpdateGOReOrder", GroupService::reorder);
        }

        private static Object reorder(Req r) {
            JSONObject p = participant(r.s("PId"));
            JSONObject order = OrderService.order(r.s("OrderId"));
            List<JSONObject> cart = st().cart("P" + p.getString("PId"));
            int n = 0;
            for (Object o : order.getJSONArray("lines")) {
                JSONObject l = (JSONObject) o;
                cart.add(st().line(l.getString("ItemId"), l.getInt("ItemQty"), l.getString("AttrXml")).put("SCItemId", st().id()));
                n++;
            }
            return row("ResultCode", "1", "ItemCount", String.valueOf(n), "ResultMessage", n + " item(s) added.");
        }

        private static void update(JSONObject go, Req r) {
            for (String k : new String[] {"GOType", "GOName", "GODesc", "GODateTime", "GOLimit", "GOCarDescription"}) {
                go.put(k, r.s(k));
            }
            // The app sends "MM/dd/yy hh:mm a" (the time may carry a suffix such as " (ASAP)"); the
            // service keeps and answers "MM/dd/yyyy hh:mm:ss a".
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{2,4})\\s+(\\d{1,2}):(\\d{2})(?::\\d{2})?\\s*([AaPp][Mm])")
                    .matcher(r.s("GODateTime"));
            if (m.find()) {
                int year = Integer.parseInt(m.group(3));
                go.put("GODateTime", String.format("%02d/%02d/%04d %02d:%s:00 %s", Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                        year < 100 ? 2000 + year : year, Integer.parseInt(m.group(4)), m.group(5), m.group(6).toUpperCase()));
            }
        }

        private static String join(JSONObject go, String customerId, String name, String email, String phone, String owner) {
            String pid = st().id();
            st().participants.put(pid, new JSONObject().put("PId", pid).put("GOId", go.getString("GOId")).put("CustomerId", customerId)
                    .put("PName", name).put("PEmail", email).put("PPhone", phone).put("IsOwner", owner).put("PStatus", "1".equals(owner) ? "1" : "0"));
            return pid;
        }

        private static int count(JSONObject go) {
            return (int) st().participants.values().stream().filter(p -> p.getString("GOId").equals(go.getString("GOId"))).count();
        }

        private static JSONObject summary(JSONObject go) {
            JSONObject site = st().site(go.getString("SiteId"));
            JSONObject s = new JSONObject(go.toString());
            return s.put("PCount", String.valueOf(count(go))).put("SiteName", site.getString("SiteName")).put("SiteAddress", site.getString("Address"))
                    .put("SiteCity", site.getString("City")).put("SiteState", site.getString("State")).put("SiteZip", site.getString("ZipCode"))
                    .put("SitePhone", site.getString("Phone")).put("DineInGuestLimit", "20");
        }

        private static JSONObject go(String id) {
            JSONObject g = st().groupOrders.get(id);
            if (g == null) {
                throw new Fail("-1", "Unknown group order " + id);
            }
            return g;
        }

        private static JSONObject participant(String pid) {
            JSONObject p = st().participants.get(pid);
            if (p == null) {
                throw new Fail("-1", "Unknown participant " + pid);
            }
            return p;
        }
    }
}
