package com.quarinix.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quarinix.android.bjsentities.HolidayEntity;
import com.quarinix.android.bjsrestaurant.AppRun;
import com.quarinix.android.db.BjsDBOpenHelper;

import java.util.Arrays;
import java.util.Map;

import app.ui.AppVisibilityTracker;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on (issue 4): the auth token's renewal and header, the database upgrade, holiday closures. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /** The tokens the stand-in has issued (its token table: token to device). */
    private static Map<?, ?> issued() throws Exception {
        Object store = ((ClassLoader) System.getProperties().get("standin.loader")).loadClass("stubs.server.StandInServer").getMethod("store").invoke(null);
        return (Map<?, ?>) store.getClass().getField("tokens").get(store);
    }

    @Test
    public void theTokenIsRenewedOnlyNearItsExpiryAndTheHeaderCarriesTheIssuedOne() throws Exception {
        AppRun.startApp();
        String first = PreferenceStore.getAuthTokenDecrypted(null);
        assertTrue("the splash's token is one the service issued", issued().containsKey(first));

        AppVisibilityTracker.checkTokenExpiry();
        AppRun.runUntil(() -> false, 1000);
        assertEquals("a fresh token is kept", first, PreferenceStore.getAuthTokenDecrypted(null));

        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putLong("status_api_authentication_call_time", System.currentTimeMillis() - 14 * 60 * 1000L + 5000).commit();
        AppVisibilityTracker.checkTokenExpiry();
        AppRun.runUntil(() -> !first.equals(PreferenceStore.getAuthTokenDecrypted(null)), 20000);
        String renewed = PreferenceStore.getAuthTokenDecrypted(null);
        assertNotEquals("within 10 s of its expiry the token is renewed", first, renewed);
        assertTrue(issued().containsKey(renewed));
    }

    @Test
    public void anUpgradeDropsEveryCachedTableAndCreatesItAgain() {
        BjsDBOpenHelper helper = new BjsDBOpenHelper(RuntimeEnvironment.getApplication(), null);
        SQLiteDatabase db = helper.getWritableDatabase();
        int version = db.getVersion();
        ContentValues line = new ContentValues();
        line.put("quantity", "2");
        db.insert("shoppingcart", null, line);
        db.setVersion(version - 1);
        helper.close();

        db = new BjsDBOpenHelper(RuntimeEnvironment.getApplication(), null).getWritableDatabase();
        assertEquals(version, db.getVersion());
        try (Cursor cart = db.rawQuery("SELECT * FROM shoppingcart", null)) {
            assertEquals("the cart cached before the upgrade is gone", 0, cart.getCount());
        }
    }

    private static HolidayEntity closure(String start, String end) {
        return new HolidayEntity(0, "12/24/2026", "Closed", "101", start, end, "Closed " + start);
    }

    @Test
    public void aTimeInAClosureIsRefusedAndMovesPastEveryClosureThatFollows() throws Exception {
        java.util.List<HolidayEntity> closures = Arrays.asList(
                closure("12/24/2026 02:00:00 PM", "12/24/2026 03:00:00 PM"),
                closure("12/24/2026 03:00:00 PM", "12/24/2026 05:00:00 PM"));
        Pair<Boolean, String> closed = BjsHolidayTimeUtil.INSTANCE.isSelectedTimeFallsOnHoliday(closures, "101", "12/24/26", "03:00 PM");
        assertTrue("the closure's end is still closed", closed.getFirst());
        assertEquals("Closed 12/24/2026 02:00:00 PM", closed.getSecond());
        assertFalse(BjsHolidayTimeUtil.INSTANCE.isSelectedTimeFallsOnHoliday(closures, "202", "12/24/26", "02:30 PM").getFirst());

        Pair<Boolean, Pair<String, String>> next = BjsHolidayTimeUtil.INSTANCE.getPostHolidayTime(closures, "101", "12/24/26", "02:30 PM");
        assertTrue(next.getFirst());
        assertFalse("the time it moves to is open", BjsHolidayTimeUtil.INSTANCE.isSelectedTimeFallsOnHoliday(closures, "101",
                next.getSecond().getFirst(), next.getSecond().getSecond()).getFirst());
    }
}
