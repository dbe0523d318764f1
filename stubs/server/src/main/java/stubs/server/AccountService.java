// Stand-in (stub) for the restaurant's web services, not the real service: Account.svc, Misc.svc and Notification.svc.
package stubs.server;

import static stubs.server.StandInServer.route;
import static stubs.server.StandInServer.row;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.Random;
import org.json.JSONArray;
import org.json.JSONObject;
import stubs.server.StandInServer.Fail;
import stubs.server.StandInServer.Req;

final class AccountService {
    private static final String[] PROFILE = {"FirstName", "LastName", "Email", "Phone", "BirthDate", "SiteId", "Over18", "Allergies",
        "FavoriteFood", "FavoriteBeverage", "KidsUnder12", "SMSOptIn", "EmailOptIn", "EmailLoyaltyOptIn", "SpecialRequest", "ZipCode",
        "BeerDrinker", "MilitaryServiceStatus", "PrefOccasionsToVisitBJs", "BCAddress1", "BCAddress2", "BCCity", "BCState",
        "BCPickupLocation", "BCPaymentOption", "BCEmailOptInMarketing", "BCEmailOptInBeerClub", "CCMobilePayment"};
    private static final Random RANDOM = new Random();

    private AccountService() {
    }

    static Store st() {
        return StandInServer.store();
    }

    static void register() {
        route("Account.svc/GetAuthToken", r -> {
            // The request token is androidId|appVersion|authKey|MMddyyyyHHmmss, XXTEA-encrypted with the "XXTEA" key and Base64'd.
            JSONObject config = st().seed.getJSONObject("remoteConfig");
            String key = config.optString("XXTEA");
            String plain = key.isEmpty() || r.s("Authorization").isEmpty() ? null : Xxtea.decrypt(r.s("Authorization"), key);
            String[] f = plain == null ? new String[0] : plain.split("\\|", -1);
            if (f.length != 4 || f[0].isEmpty() || !f[1].equals(r.s("AppVersion")) || !f[2].equals(config.optString("SECKEY"))
                    || !f[3].matches("\\d{14}")) {
                throw new Fail("-1", "The authorization is not valid.");
            }
            String token = Store.token();
            st().tokens.put(token, r.s("OSType") + "/" + r.s("AppVersion") + "/" + f[0]);
            return row("AuthToken", Xxtea.encrypt(token, key), "TokenExpMin", String.valueOf(st().seed.optInt("authTokenMinutes", 30)));
        });
        route("Account.svc/LoginP3", r -> login(st().accountByName(r.s("UserName")), r.s("Password"), true));
        route("OOS.svc/Login", r -> login(st().accountByName(r.s("UserName")), r.s("Password"), true));
        route("Account.svc/LoginLoyaltyId", r -> login(st().accountByLoyalty(r.s("LoyaltyId")), "", false));
        route("Account.svc/RegisterP3", AccountService::registerAccount);
        route("Account.svc/CreateCustomerAccount", r -> {
            JSONObject a = newAccount(r, true);
            // The guest's cart and delivery ZIP, kept under customer 0 until the guest's account is made, become the account's.
            st().carts.put(a.getString("CustomerId"), st().cart("0"));
            st().carts.remove("0");
            st().deliveryZips.put(a.getString("CustomerId"), st().deliveryZips.remove("0"));
            return row("ResultCode", "1", "ResultMessage", "Guest account created.", "CustomerId", a.getString("CustomerId"), "LoyaltyId", "0");
        });
        route("Account.svc/CustomerLookup", r -> lookup(r.arg(0), r.arg(0), r.arg(0)));
        route("Account.svc/CustomerLookupP4", r -> {
            JSONArray list = lookup(r.s("Email"), r.s("Phone"), r.s("LoyaltyId"));
            return new JSONObject().put("ResultCode", list.isEmpty() ? "0" : "1")
                    .put("ResultMessage", list.isEmpty() ? "No account matches." : list.length() + " account(s) found.").put("CustomerList", list);
        });
        route("Account.svc/UpdateProfile", r -> {
            JSONObject a = byLoyaltyOrHeader(r);
            for (String k : PROFILE) {
                if (r.body.has(k)) {
                    a.put(k, r.s(k));
                }
            }
            if (!r.s("Password").isEmpty()) {
                a.put("Password", r.s("Password"));
            }
            joinBeerClub(a, r.s("BCCCNumber"), r.s("BCCCExpDate"), r.s("BCPaymentOption"));
            JSONArray out = new JSONArray().put(view(a).put("ResultCode", "1").put("ResultMessage", "Your profile was updated."));
            return out;
        });
        route("Account.svc/ChangePassword", r -> {
            JSONObject a = st().accountByName(r.s("UserName"));
            if (a == null || !a.getString("Password").equals(r.s("OldPassword"))) {
                throw new Fail("-1", "The current password is not correct.");
            }
            a.put("Password", r.s("NewPassword"));
            return row("ResultCode", "1", "ResultMessage", "Your password was changed.");
        });
        route("Account.svc/ResetPasswordP3", r -> {
            JSONObject a = st().accountByName(r.s("UserName"));
            if (a == null) {
                throw new Fail("-1", "No account uses " + r.s("UserName") + ".");
            }
            a.put("ResetToken", Store.token());
            st().outbox.add(new JSONObject().put("to", a.getString("Email")).put("ResetToken", a.getString("ResetToken")));
            return row("ResultCode", "1", "ResultMessage", "A reset link was sent to " + a.getString("Email") + ".");
        });
        route("Account.svc/ResetChangePassword", r -> {
            JSONObject a = st().accountByName(r.s("UserName"));
            if (a == null || r.s("ResetToken").isEmpty() || !r.s("ResetToken").equals(a.optString("ResetToken"))) {
                throw new Fail("-1", "The reset link is not valid.");
            }
            a.remove("ResetToken");
            a.put("Password", r.s("NewPassword"));
            return row("ResultCode", "1", "ResultMessage", "Your password was changed.");
        });
        route("Account.svc/SendOTP", r -> {
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            String to = r.s("Email").isEmpty() ? r.s("Phone") : r.s("Email");
            st().outbox.add(new JSONObject().put("to", to).put("Passcode", code));
            st().tokens.put("otp:" + to.toLowerCase(), code);
            return row("ResultCode", "1", "ResultMessage", "A passcode was sent to " + to + ".");
        });
        route("Account.svc/VerifyOTP", r -> {
            String to = (r.s("Email").isEmpty() ? r.s("Phone") : r.s("Email")).toLowerCase();
            boolean ok = !r.s("Passcode").isEmpty() && r.s("Passcode").equals(st().tokens.get("otp:" + to));
            if (ok) {
                st().tokens.remove("otp:" + to);
            }
            return row("ResultCode", ok ? "1" : "0", "ResultMessage", ok ? "Verified." : "The passcode is not correct.");
        });
        route("Account.svc/GetAddressList", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject a : st().addresses.values()) {
                if (a.getString("CustomerId").equals(r.arg(0))) {
                    out.put(a);
                }
            }
            return out;
        });
        route("Account.svc/UpdateAddress", r -> {
            String id = r.s("AddId").isEmpty() || "0".equals(r.s("AddId")) ? st().id() : r.s("AddId");
            boolean primary = "1".equals(r.s("isPrimary")) || "true".equalsIgnoreCase(r.s("isPrimary"));
            if (primary) {
                st().addresses.values().stream().filter(a -> a.getString("CustomerId").equals(r.s("CustomerId"))).forEach(a -> a.put("isPrimary", "0"));
            }
            JSONObject a = new JSONObject().put("AddId", id).put("CustomerId", r.s("CustomerId"));
            for (String k : new String[] {"AddName", "AddType", "Address1", "Address2", "City", "State", "Zip", "Phone", "Comments"}) {
                a.put(k, r.s(k));
            }
            st().addresses.put(id, a.put("isPrimary", primary ? "1" : "0"));
            return row("ResultCode", "0", "AddId", id, "ResultMessage", "Address saved.");
        });
        route("Account.svc/RemoveAddress", r -> {
            JSONObject a = st().addresses.get(r.s("AddId"));
            if (a == null || !a.getString("CustomerId").equals(r.s("CustomerId"))) {
                return row("ResultCode", "-1", "ResultMessage", "Address not found.");
            }
            st().addresses.remove(r.s("AddId"));
            return row("ResultCode", "0", "ResultMessage", "Address removed.");
        });
        route("Account.svc/GetLoyaltyPoints", r -> {
            JSONObject a = loyalty(r.arg(0));
            return row("PointBalance", a.getString("PointBalance"), "OldPointBalance", "0", "OldPointText", "",
                    "NewLoyaltyProgramFlag", a.optString("NewLoyaltyProgramFlag", "1"), "NewLoyaltyProgramText", "", "OpenCheck", openCheck(a));
        });
        route("Account.svc/GetLoyaltyAccountHistory", r -> {
            LocalDate from = date(r.s("StartDate"), LocalDate.MIN);
            LocalDate to = date(r.s("EndDate"), LocalDate.MAX);
            JSONArray out = new JSONArray();
            for (JSONObject h : st().history) {
                LocalDate d = date(h.getString("CheckDate"), LocalDate.now());
                if (h.getString("LoyaltyId").equals(r.s("LoyaltyId")) && !d.isBefore(from) && !d.isAfter(to)) {
                    out.put(h);
                }
            }
            return out;
        });
        route("Account.svc/AddMissingPoints", r -> {
            JSONObject a = loyalty(r.s("LoyaltyId"));
            st().site(r.s("SiteId"));
            for (JSONObject h : st().history) {
                if (h.getString("SiteId").equals(r.s("SiteId")) && h.getString("CheckNumber").equals(r.s("CheckNumber"))) {
                    return row("ResultCode", "-1", "ResultMessage", "Points for this check were already added.");
                }
            }
            double total = Store.num(r.s("CheckTotal"));
            if (total <= 0) {
                return row("ResultCode", "-2", "ResultMessage", "The check total is not valid.");
            }
            st().addPoints(a, r.s("SiteId"), r.s("CheckNumber"), total, "Missing points");
            return row("ResultCode", "1", "ResultMessage", "Points added. Your balance is " + a.getString("PointBalance") + ".");
        });
        route("Account.svc/GetCouponRewardList", r -> {
            JSONObject a = st().account(r.arg(0));
            int points = Integer.parseInt(a.getString("PointBalance"));
            JSONArray rewards = new JSONArray();
            for (Object o : st().seed.getJSONArray("rewards")) {
                JSONObject rw = new JSONObject(o.toString());
                boolean enough = points >= rw.getInt("RewardPoints");
                rewards.put(rw.put("RewardQuantity", String.valueOf(points / rw.getInt("RewardPoints")))
                        .put("RewardMsgEnabled", enough ? "Ready to redeem" : "").put("RewardMsgDisabled",
                                enough ? "" : (rw.getInt("RewardPoints") - points) + " more points needed"));
            }
            return new JSONArray().put(new JSONObject().put("PointBalance", a.getString("PointBalance")).put("OldPointBalance", "0")
                    .put("OldPointText", "").put("NewLoyaltyProgramText", "").put("RewardList", rewards).put("CouponList", a.getJSONArray("coupons")));
        });
        route("Account.svc/UpdateLoyaltyProgram", r -> {
            st().account(r.s("CustomerId")).put("NewLoyaltyProgramFlag", "1");
            return row("ResultCode", "1", "ResultMessage", "You are enrolled in the rewards program.");
        });
        route("Account.svc/RemoveLoyaltyAccount", r -> {
            JSONObject a = st().account(r.s("CustomerId"));
            if (!a.getString("LoyaltyId").equals(r.s("LoyaltyId"))) {
                throw new Fail("-1", "The loyalty id does not belong to this customer.");
            }
            st().accounts.remove(r.s("CustomerId"));
            return row("ResultCode", "1", "ResultMessage", "Your account was removed.");
        });
        route("Account.svc/BeerClubPurchase", r -> {
            String code = "BC" + st().id();
            LocalDate end = LocalDate.now().plusYears(1);
            st().giftCodes.put(code, new JSONObject().put("RecipientFName", r.s("RecipientFName")).put("RecipientLName", r.s("RecipientLName"))
                    .put("RecipientEmail", r.s("RecipientEmail")).put("PaymentOption", r.s("PaymentOption")).put("PickupLocation", r.s("PickupLocation"))
                    .put("EndDate", end.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))).put("SenderCustomerId", r.s("SenderCustomerId")));
            st().outbox.add(new JSONObject().put("to", r.s("RecipientEmail")).put("GiftCode", code));
            return row("ResultCode", "1", "ResultMessage", "Gift sent. Code " + code + " was e-mailed to " + r.s("RecipientEmail") + ".", "GiftCode", code);
        });
        route("Account.svc/BeerClubVerifyGiftCode", r -> {
            JSONObject g = st().giftCodes.get(r.s("GiftCode").toUpperCase(Locale.US));
            if (g == null) {
                throw new Fail("-1", "This gift code is not valid.");
            }
            // The app reads an empty message as a valid code (and any message as the reason it is not).
            JSONObject out = new JSONObject(g.toString()).put("ResultCode", "1").put("ResultMessage", "");
            return new JSONArray().put(out);
        });
        route("Account.svc/BeerClubPickup", r -> {
            JSONObject a = st().account(r.s("CustomerId"));
            JSONObject site = st().site(r.s("SiteId"));
            // The place is kept as the site id the app sends and reads back from the status answer. ActionType 1 schedules the
            // pickup at PickupDateTime; the app's other action (no date) cancels it.
            if (!"1".equals(r.s("ActionType"))) {
                String was = a.optString("BeerClubPickupTime");
                a.put("BeerClubPickupLocation", r.s("SiteId")).put("BeerClubPickupTime", "");
                return row("ResultCode", "1", "ResultMessage", "Pickup cancelled.", "BeerClubText",
                        "Your pickup at " + site.getString("SiteName") + " on " + was + " is cancelled.");
            }
            a.put("BeerClubPickupLocation", r.s("SiteId")).put("BeerClubPickupTime", r.s("PickupDateTime"));
            return row("ResultCode", "1", "ResultMessage", "Pickup set.", "BeerClubText",
                    "Pick up at " + site.getString("SiteName") + " on " + r.s("PickupDateTime") + ".");
        });
        route("Account.svc/BeerClubCancel", r -> {
            JSONObject a = st().account(r.s("CustomerId"));
            if (!"1".equals(a.optString("BeerClubMember"))) {
                return row("ResultCode", "0", "ResultMessage", "You are not a member of the beer club.", "BeerClubText", "");
            }
            a.put("BeerClubMember", "0").put("BeerClubCancelReason", r.s("CancelReason"));
            return row("ResultCode", "1", "ResultMessage", "Your membership was cancelled.", "BeerClubText", "Membership cancelled.");
        });

        route("Misc.svc/GetCustomerStatusP4", r -> {
            JSONObject a = st().accounts.get(r.arg(0));
            int sc = st().cart(r.arg(0)).size();
            int unread = 0;
            for (JSONObject n : st().notifications.values()) {
                unread += n.getString("CustomerId").equals(r.arg(0)) && "0".equals(n.getString("NotificationViewed")) ? 1 : 0;
            }
            JSONObject d = new JSONObject().put("SCItemCount", String.valueOf(sc)).put("UnreadNotificationCount", String.valueOf(unread))
                    .put("OrderList", pendingOrders(r.arg(0))).put("GOItemCount", "0").put("DineInSiteId", r.arg(2))
                    .put("LoyaltyPoints", a == null ? "0" : a.getString("PointBalance")).put("OpenCheck", a == null ? "0" : openCheck(a))
                    .put("LoyaltyRewardCount", a == null ? "0" : String.valueOf(Integer.parseInt(a.getString("PointBalance")) / 500))
                    .put("BeerClubMember", a == null ? "0" : a.optString("BeerClubMember", "0")).put("BeerClubNextChargeOn", nextCharge(a))
                    // The member's cycle and pickup: its site id (the club restaurant chosen at sign-up until one is scheduled) and time.
                    .put("BeerClubCycleId", cycleId(a)).put("BeerClubPickupTime", a == null ? "" : a.optString("BeerClubPickupTime"))
                    .put("BeerClubPickupLocation", a == null ? "" : a.optString("BeerClubPickupLocation", a.optString("BCPickupLocation")))
                    .put("BeerClubAnnualCharge", st().seed.getJSONObject("beerClub").getString("annualCharge"))
                    .put("BeerClubCycleCharge", st().seed.getJSONObject("beerClub").getString("cycleCharge"))
                    .put("BeerClubHelp1", st().seed.getJSONObject("beerClub").getString("help1"))
                    .put("BeerClubHelp2", st().seed.getJSONObject("beerClub").getString("help2"))
                    .put("BeerClubText", st().seed.getJSONObject("beerClub").getString("landing"))
                    .put("BeerClubCancelReason", st().seed.getJSONObject("beerClub").getJSONArray("cancelReasons").toString())
                    .put("PromoBanner", a == null ? "" : a.optString("PromoBanner")).put("AppRating", "0").put("GroupOrderList", "").put("BadgeList", "").put("TilesList", "").put("BeerClubStateList", "");
            // The experience tracker's welcome panel (no pending order): its header and image, from the seed.
            for (String k : new String[] {"ETHeader", "ETImageURL", "ETImageLinkURL"}) {
                d.put(k, st().seed.getJSONObject("experienceTracker").getString(k));
            }
            return new JSONArray().put(d);
        });
        route("Misc.svc/GetAppVersion", r -> {
            JSONObject v = st().seed.getJSONObject("appVersion");
            boolean force = compare(r.arg(0), v.getString("minimum")) < 0;
            boolean newer = compare(r.arg(0), v.getString("current")) < 0;
            return row("VersionNumber", v.getString("current"), "OSType", r.arg(1).isEmpty() ? v.getString("OSType") : r.arg(1),
                    "ForceUpdate", force ? "1" : "0", "UpdateMessage", newer ? v.getString("message") : "");
        });
        route("Misc.svc/GetStateList", r -> st().seed.getJSONArray("states"));
        route("Misc.svc/GetHelpTopics", r -> {
            JSONObject help = st().seed.getJSONObject("helpTopics");
            JSONObject out = StandInServer.envelope("GetHelpTopics", "1", help.getJSONArray("topics"), null);
            out.getJSONObject("GetHelpTopicsResult").put("FAQ", help.getJSONArray("faq"));
            return new StandInServer.Raw(out);
        });
        route("Misc.svc/GetWhatsNew", r -> st().seed.getJSONArray("whatsNew"));
        route("Misc.svc/GetSiteCouponList", r -> {
            JSONArray out = new JSONArray();
            for (Object o : st().seed.getJSONArray("coupons")) {
                JSONObject c = (JSONObject) o;
                if (c.getString("SiteList").isEmpty() || c.getString("SiteList").contains(r.arg(0))) {
                    // The rule keys the app's coupon check reads: no items to buy or discount, any day and order type, valid until expiry.
                    out.put(new JSONObject(c.toString()).put("BuyItemCount", "0").put("BuyItemList", "").put("DiscItemList", "").put("ValidDays", "")
                            .put("OrderType", "11").put("CouponType", "1").put("StartDate", "01/01/2020 12:00:00 AM")
                            .put("EndDate", c.getString("ExpiryDate") + " 11:59:59 PM"));
                }
            }
            return out;
        });
        route("Misc.svc/AddCustomerCoupon", r -> {
            JSONObject a = st().account(r.s("customerId"));
            for (Object o : st().seed.getJSONArray("coupons")) {
                JSONObject c = (JSONObject) o;
                if (c.getString("CouponCode").equalsIgnoreCase(r.s("couponCode"))) {
                    for (Object h : a.getJSONArray("coupons")) {
                        if (((JSONObject) h).getString("CouponId").equals(c.getString("CouponId"))) {
                            return row("ResultCode", "-2", "ResultMessage", "This coupon is already in your wallet.");
                        }
                    }
                    a.getJSONArray("coupons").put(c);
                    JSONObject out = new JSONObject(c.toString()).put("ResultCode", "0").put("ResultMessage", "Coupon added.");
                    return new JSONArray().put(out);
                }
            }
            return row("ResultCode", "-1", "ResultMessage", "This coupon code is not valid.");
        });
        route("Misc.svc/SendFeedback", r -> {
            if (r.s("MessageBody").isEmpty()) {
                throw new Fail("-1", "Please write a message.");
            }
            st().outbox.add(new JSONObject(r.body.toString()).put("kind", "feedback"));
            return row("ResultCode", "1", "ResultMessage", "Thanks, " + r.s("FirstName") + ". Your message was sent.");
        });
        route("Notification.svc/GetNotifications", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject n : st().notifications.values()) {
                if (n.getString("CustomerId").equals(r.arg(0))) {
                    out.put(n);
                }
            }
            return out;
        });
        route("Notification.svc/UpdateNotificationCustomer", r -> {
            JSONObject n = st().notifications.get(r.s("NotificationId"));
            if (n == null || !n.getString("CustomerId").equals(r.s("CustomerId"))) {
                return row("ResultCode", "-1", "ResultMessage", "Notification not found.");
            }
            n.put("NotificationViewed", "1");
            return row("ResultCode", "0", "ResultMessage", "Updated.");
        });
    }

    private static Object login(JSONObject a, String password, boolean checkPassword) {
        if (a == null || (checkPassword && !a.getString("Password").equals(password))) {
            throw new Fail("-1", checkPassword ? "The user name or password is not correct." : "This loyalty id is not registered.");
        }
        return new JSONArray().put(view(a).put("SecurityToken", Store.token()));
    }

    private static Object registerAccount(Req r) {
        if (r.s("Email").isEmpty() || r.s("Password").isEmpty()) {
            throw new Fail("-1", "E-mail and password are required.");
        }
        JSONObject dup = st().accountByName(r.s("Email"));
        if (dup == null && r.s("Phone").replaceAll("\\D", "").length() >= 10) {
            dup = st().accountByName(r.s("Phone"));
        }
        // The app reads Error as an object and MatchingAccounts beside Data in every answer; its success code is "0".
        // An account found already is Status "0" with its matches (the sign-up then offers them).
        JSONObject none = new JSONObject().put("ErrorCode", "").put("ErrorDesc", "");
        if (dup != null) {
            JSONObject match = new JSONObject().put("FirstName", dup.getString("FirstName")).put("LastName", dup.getString("LastName"))
                    .put("Email", dup.getString("Email")).put("Email1", dup.getString("Email")).put("Phone", dup.getString("Phone"))
                    .put("Phone1", dup.getString("Phone"));
            JSONObject out = StandInServer.envelope("RegisterP3", "0", new JSONArray(),
                    new JSONObject().put("ErrorCode", "-2").put("ErrorDesc", "An account already uses this e-mail or phone."));
            out.getJSONObject("RegisterP3Result").put("MatchingAccounts", new JSONArray().put(match));
            return new StandInServer.Raw(out);
        }
        JSONObject a = newAccount(r, false);
        a.put("Password", r.s("Password"));
        joinBeerClub(a, r.s("BCAddress1").isEmpty() ? "" : r.s("CCNumber"), r.s("CCExpDate"), r.s("BCPaymentOption"));
        st().notify(a.getString("CustomerId"), "Welcome", "Thanks for joining, " + a.getString("FirstName") + ". See what's new.",
                "NOTIFICATION_WHATSNEW_LISTING_ID");
        return new StandInServer.Raw(StandInServer.envelope("RegisterP3", "1", new JSONArray().put(view(a).put("ResultCode", "0")
                .put("ResultMessage", "Your account was created.").put("SecurityToken", Store.token())), none));
    }

    private static JSONObject newAccount(Req r, boolean guest) {
        String id = st().id();
        JSONObject a = new JSONObject().put("CustomerId", id).put("LoyaltyId", guest ? "0" : "7" + String.format("%09d", Long.parseLong(id)))
                .put("PointBalance", "0").put("Password", "").put("coupons", new JSONArray()).put("guest", guest)
                .put("NewLoyaltyProgramFlag", r.s("NewLoyaltyProgramFlag").isEmpty() ? "1" : r.s("NewLoyaltyProgramFlag")).put("BeerClubMember", "0").put("LoyaltyTier", "Member")
                .put("PromoBanner", st().seed.getJSONObject("promoBanners").optString(r.s("Email")));
        for (String k : PROFILE) {
            a.put(k, r.s(k));
        }
        st().accounts.put(id, a);
        return a;
    }

    /**
     * A beer-club sign-up (a card to charge, a payment plan) makes the customer a member of the club. The card is kept
     * masked (X but its last four digits), as the sign-up answer is read (BeerClubCCNumber), and with its expiry as the login answer is (BCCCNumber, BCCCExpDate).
     * The day a customer joins is kept (a member's later update keeps it): the club charges every cycle counted from it.
     */
    private static void joinBeerClub(JSONObject a, String card, String expiry, String paymentOption) {
        if (!card.isEmpty() && !paymentOption.isEmpty() && !"0".equals(paymentOption)) {
            String masked = card.replaceAll("\\d(?=.{4})", "X");
            a.put("BeerClubJoinedOn", "1".equals(a.optString("BeerClubMember")) ? a.optString("BeerClubJoinedOn")
                    : LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
            a.put("BeerClubMember", "1").put("BeerClubCCNumber", masked).put("BeerClubPaymentOption", paymentOption)
                    .put("BCCCNumber", masked).put("BCCCExpDate", expiry);
        }
    }

    /** A member's next charge: the first cycle's end (the seed's cycleDays apart, from the day they joined) after today; empty for others. */
    static String nextCharge(JSONObject a) {
        if (a == null || !"1".equals(a.optString("BeerClubMember"))) {
            return "";
        }
        LocalDate next = date(a.optString("BeerClubJoinedOn"), LocalDate.now());
        do {
            next = next.plusDays(st().seed.getJSONObject("beerClub").getInt("cycleDays"));
        } while (!next.isAfter(LocalDate.now()));
        return next.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
    }

    /** A member's cycle, counted from 1 on the day they joined (the seed's cycleDays long); empty for others. */
    static String cycleId(JSONObject a) {
        if (a == null || !"1".equals(a.optString("BeerClubMember"))) {
            return "";
        }
        long days = ChronoUnit.DAYS.between(date(a.optString("BeerClubJoinedOn"), LocalDate.now()), LocalDate.now());
        return String.valueOf(days / st().seed.getJSONObject("beerClub").getInt("cycleDays") + 1);
    }

    private static JSONArray lookup(String email, String phone, String loyaltyId) {
        JSONArray out = new JSONArray();
        String digits = phone.replaceAll("\\D", "");
        for (JSONObject a : st().accounts.values()) {
            if (a.optBoolean("guest")) {
                continue;
            }
            if ((!email.isEmpty() && email.equalsIgnoreCase(a.getString("Email"))) || (!loyaltyId.isEmpty() && loyaltyId.equals(a.getString("LoyaltyId")))
                    || (digits.length() >= 10 && digits.equals(a.getString("Phone").replaceAll("\\D", "")))) {
                out.put(new JSONObject().put("CustomerId", a.getString("CustomerId")).put("FirstName", a.getString("FirstName"))
                        .put("LastName", a.getString("LastName")).put("LoyaltyId", a.getString("LoyaltyId")).put("PointBalance", a.getString("PointBalance"))
                        .put("Email", mask(a.getString("Email"))).put("Phone", mask(a.getString("Phone")))
                        .put("Email1", a.getString("Email")).put("Phone1", a.getString("Phone")));
            }
        }
        return out;
    }

    private static String mask(String s) {
        int at = s.indexOf('@');
        if (at > 1) {
            return s.charAt(0) + "*".repeat(at - 1) + s.substring(at);
        }
        return s.length() > 4 ? "*".repeat(s.length() - 4) + s.substring(s.length() - 4) : s;
    }

    /** What the app reads of an account: every stored field but the password, with counts worked out now. */
    static JSONObject view(JSONObject a) {
        JSONObject v = new JSONObject(a.toString());
        v.remove("Password");
        v.remove("ResetToken");
        v.remove("coupons");
        v.remove("guest");
        v.put("SCItemCount", String.valueOf(st().cart(a.getString("CustomerId")).size())).put("OpenCheck", openCheck(a))
                .put("UnreadNotificationCount", String.valueOf(st().notifications.values().stream()
                        .filter(n -> n.getString("CustomerId").equals(a.getString("CustomerId")) && "0".equals(n.getString("NotificationViewed"))).count()));
        // The beer club and saved-card keys that the sign-up answer's reader (RegistrationTask) reads: empty until set.
        for (String k : new String[]{"BeerClubText", "BeerClubText2", "BeerClubPickupLocation", "BeerClubPickupTime",
                "BeerClubPickupBy", "BeerClubNextChargeOn", "BeerClubExpiresOn", "CCNumber", "CCCVVNumber", "CCExpDate", "CCZipCode",
                "BeerClubCCNumber", "BeerClubCCCVVNumber", "BeerClubCCExpDate", "BeerClubCCZipCode", "BeerClubPaymentOption"}) {
            if (!v.has(k)) {
                v.put(k, "");
            }
        }
        if (!v.has("BeerClubShareInfo")) {
            v.put("BeerClubShareInfo", "[]");
        }
        // The keys LoginEntity reads beside the profile.
        return v.put("BeerClubNextChargeOn", nextCharge(a)).put("OrderList", pendingOrders(a.getString("CustomerId"))).put("GOSCItemCount", "0").put("OldPointBalance", "0")
                .put("NewLoyaltyProgramText", "").put("AppRating", "0").put("MembershipList", new JSONArray())
                .put("BeerClubAnnualCharge", st().seed.getJSONObject("beerClub").getString("annualCharge"))
                .put("BeerClubCycleCharge", st().seed.getJSONObject("beerClub").getString("cycleCharge"))
                // The club's two help texts (its info sheet and its pickup schedule), the same for every member.
                .put("BeerClubHelp1", st().seed.getJSONObject("beerClub").getString("help1"))
                .put("BeerClubHelp2", st().seed.getJSONObject("beerClub").getString("help2"));
    }

    /** The customer's pending orders as the JSON text the app reads into its experience tracker ({"OrderList":[...]}); empty when none. */
    static String pendingOrders(String customerId) {
        JSONArray orders = new JSONArray();
        for (JSONObject o : st().orders.values()) {
            if (o.getString("CustomerId").equals(customerId) && "1".equals(o.getString("IsPending"))) {
                orders.put(new JSONObject().put("OrderId", o.getString("OrderId")).put("SiteId", o.getString("SiteId"))
                        .put("SiteName", o.getString("SiteName")).put("OrderType", o.getString("OrderType"))
                        .put("PartyDateTime", OrderService.retime(o.getString("DateOrder"), "MM/dd/yyyy h:mma")).put("PartySize", o.optString("PartySize", "1"))
                        .put("CheckInId", "0").put("WaitListId", "0")
                        // The tracker reads an empty CurbsideCheckIn as not checked in, else the check-in time; AmtPaid empty is unpaid.
                        .put("CurbsideCheckIn", o.has("CheckedIn") ? OrderService.retime(o.getString("CheckedIn"), "MM/dd/yyyy h:mma") : "")
                        .put("CurbsideCheckInComments", o.optString("CarNotes")).put("AmtPaid", o.optString("AmtPaid"))
                        .put("CurbsideCheckInPhone", st().site(o.getString("SiteId")).getString("Phone"))
                        .put("CurbsideCarDesc", o.optString("CarDescription")).put("OrderProcessed", "0"));
            }
        }
        return orders.isEmpty() ? "" : new JSONObject().put("OrderList", orders).toString();
    }

    static String openCheck(JSONObject a) {
        for (JSONObject c : st().checks.values()) {
            if (a.getString("LoyaltyId").equals(c.optString("LoyaltyId")) && Store.subtotal(c.getJSONArray("lines")) > c.getDouble("paid")) {
                return "1";
            }
        }
        return "0";
    }

    private static JSONObject loyalty(String loyaltyId) {
        JSONObject a = st().accountByLoyalty(loyaltyId);
        if (a == null) {
            throw new Fail("-1", "Unknown loyalty id " + loyaltyId);
        }
        return a;
    }

    private static JSONObject byLoyaltyOrHeader(Req r) {
        JSONObject a = st().accountByLoyalty(r.s("LoyaltyId"));
        if (a == null) {
            a = st().accountByName(r.s("Email"));
        }
        if (a == null) {
            throw new Fail("-1", "Unknown account.");
        }
        return a;
    }

    static LocalDate date(String s, LocalDate dflt) {
        for (String p : new String[] {"MM/dd/yyyy", "M/d/yyyy", "yyyy-MM-dd"}) {
            try {
                return LocalDate.parse(s.trim().split(" ")[0], DateTimeFormatter.ofPattern(p));
            } catch (Exception e) {
                // try the next form
            }
        }
        return dflt;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? (int) Store.num(x[i].replaceAll("\\D", "")) : 0;
            int q = i < y.length ? (int) Store.num(y[i].replaceAll("\\D", "")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
