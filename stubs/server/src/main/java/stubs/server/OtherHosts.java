// Stand-in (stub) for the other outside hosts the app names (directions, geocoding, IP region, telemetry, remote config); not the real services.
package stubs.server;

import static stubs.server.StandInServer.route;

import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;
import stubs.server.StandInServer.Raw;
import stubs.server.StandInServer.Req;

final class OtherHosts {
    private OtherHosts() {
    }

    static Store st() {
        return StandInServer.store();
    }

    /** The route of a request that names no Service.svc: by its host and path. */
    static String key(String host, String path) {
        if (path.endsWith("/directions/json")) {
            return "directions";
        }
        if (path.endsWith("/geocode/json")) {
            return "geocode";
        }
        if (host.startsWith("api.ipstack")) {
            return "ipstack";
        }
        if (path.endsWith("/prop.json")) {
            return "telemetry-config";
        }
        if (host.endsWith("telemetry.example")) {
            return "telemetry-event";
        }
        if (path.endsWith(":fetch") || path.endsWith("/remoteconfig")) {
            return "remote-config";
        }
        return null;
    }

    static void register() {
        route("directions", OtherHosts::directions);
        route("geocode", r -> {
            String q = r.query.getOrDefault("address", "").trim().toLowerCase(Locale.US);
            JSONArray results = new JSONArray();
            JSONObject zips = st().seed.getJSONObject("zips");
            for (JSONObject s : st().sites.values()) {
                if (!q.isEmpty() && (s.getString("City").toLowerCase(Locale.US).contains(q) || q.contains(s.getString("City").toLowerCase(Locale.US))
                        || q.equals(s.getString("ZipCode")))) {
                    results.put(place(s.getString("City") + ", " + s.getString("State"), s.getDouble("Latitude"), s.getDouble("Longitude")));
                }
            }
            if (results.isEmpty() && zips.has(q)) {
                results.put(place(q, zips.getJSONArray(q).getDouble(0), zips.getJSONArray(q).getDouble(1)));
            }
            return new Raw(new JSONObject().put("results", results).put("status", results.isEmpty() ? "ZERO_RESULTS" : "OK"));
        });
        route("ipstack", r -> {
            for (Object o : st().seed.getJSONArray("ipRegions")) {
                JSONObject reg = (JSONObject) o;
                if (r.remote.startsWith(reg.getString("prefix"))) {
                    return new Raw(new JSONObject().put("ip", r.remote).put("region_code", reg.getString("region_code"))
                            .put("country_code", reg.getString("country_code")));
                }
            }
            return new Raw(new JSONObject().put("ip", r.remote).put("region_code", "").put("country_code", ""));
        });
        route("telemetry-config", r -> new Raw(new JSONArray().put(new JSONObject().put("featureName", "globalConfiguration")
                .put("keysOverride", new JSONObject(st().seed.getJSONObject("telemetryConfig").toString())))));
        route("telemetry-event", r -> {
            st().events.put(String.valueOf(st().events.size() + 1), new JSONObject().put("path", r.path).put("body", r.body).put("query", new JSONObject(r.query)));
            return new Raw(new JSONObject().put("status", "ok").put("received", st().events.size()));
        });
        route("remote-config", r -> new Raw(new JSONObject().put("entries", st().seed.getJSONObject("remoteConfig")).put("state", "UPDATE")));
    }

    private static JSONObject place(String name, double lat, double lng) {
        return new JSONObject().put("formatted_address", name)
                .put("geometry", new JSONObject().put("location", new JSONObject().put("lat", lat).put("lng", lng)));
    }

    /** A straight route between the origin and destination, cut into legs' steps, timed at city speed. */
    private static Object directions(Req r) {
        double[] a = point(r.query.getOrDefault("origin", ""));
        double[] b = point(r.query.getOrDefault("destination", ""));
        if (a == null || b == null) {
            return new Raw(new JSONObject().put("routes", new JSONArray()).put("status", "INVALID_REQUEST"));
        }
        double miles = Store.miles(a[0], a[1], b[0], b[1]) * 1.25;
        int minutes = (int) Math.max(1, Math.round(miles / 30.0 * 60));
        String heading = (b[0] >= a[0] ? "north" : "south") + (b[1] >= a[1] ? "east" : "west");
        double midLat = (a[0] + b[0]) / 2;
        JSONArray steps = new JSONArray()
                .put(step("Head <b>" + heading + "</b>", miles / 2, minutes / 2, a, new double[] {midLat, a[1]}))
                .put(step("Continue to the destination", miles - miles / 2, minutes - minutes / 2, new double[] {midLat, a[1]}, b));
        JSONObject leg = new JSONObject().put("distance", dist(miles)).put("duration", dur(minutes))
                .put("start_address", String.format(Locale.US, "%.5f,%.5f", a[0], a[1])).put("end_address", String.format(Locale.US, "%.5f,%.5f", b[0], b[1]))
                .put("start_location", loc(a)).put("end_location", loc(b)).put("steps", steps);
        return new Raw(new JSONObject().put("status", "OK").put("routes", new JSONArray().put(new JSONObject().put("legs", new JSONArray().put(leg))
                .put("summary", "Direct route").put("overview_polyline", new JSONObject().put("points", Polyline.encode(a, new double[] {midLat, a[1]}, b))))));
    }

    private static JSONObject step(String text, double miles, int minutes, double[] from, double[] to) {
        return new JSONObject().put("html_instructions", text).put("distance", dist(miles)).put("duration", dur(Math.max(1, minutes)))
                .put("start_location", loc(from)).put("end_location", loc(to)).put("polyline", new JSONObject().put("points", Polyline.encode(from, to)));
    }

    private static JSONObject dist(double miles) {
        return new JSONObject().put("text", String.format(Locale.US, "%.1f mi", miles)).put("value", (int) Math.round(miles * 1609.34));
    }

    private static JSONObject dur(int minutes) {
        return new JSONObject().put("text", minutes >= 60 ? minutes / 60 + (minutes >= 120 ? " hours " : " hour ") + minutes % 60 + " mins" : minutes + " mins").put("value", minutes * 60);
    }

    private static JSONObject loc(double[] p) {
        return new JSONObject().put("lat", p[0]).put("lng", p[1]);
    }

    private static double[] point(String s) {
        String[] f = s.split(",");
        if (f.length != 2) {
            return null;
        }
        try {
            return new double[] {Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The encoded-polyline text form of a list of points. */
    static final class Polyline {
        private Polyline() {
        }

        static String encode(double[]... pts) {
            StringBuilder sb = new StringBuilder();
            long lastLat = 0;
            long lastLng = 0;
            for (double[] p : pts) {
                long lat = Math.round(p[0] * 1e5);
                long lng = Math.round(p[1] * 1e5);
                put(sb, lat - lastLat);
                put(sb, lng - lastLng);
                lastLat = lat;
                lastLng = lng;
            }
            return sb.toString();
        }

        private static void put(StringBuilder sb, long v) {
            long x = v < 0 ? ~(v << 1) : v << 1;
            while (x >= 0x20) {
                sb.append((char) ((0x20 | (x & 0x1f)) + 63));
                x >>= 5;
            }
            sb.append((char) (x + 63));
        }
    }
}
