package app.telemetry;

import app.tracking.ClientConfig;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds identity fields to events, optionally compresses them, and queues them as GET or JSON
 * requests carrying fixed headers.
 */
public class EventSender {
    /**
     * Set from the loaded config during init and read when endpoints are built.
     */
    public static String baseApiUrl = "";
    public static String errorReportingApiUrl = "";
    public final EventSender2 sender;
    public final ArrayList interceptors;
    public final ArrayList listeners;
    public final HashMap headers;

    // Passes every response on to all registered listeners.
    public final EventListener forwardingListener = new EventListener() {
        @Override
        public final void onEvent(BaseEventRequest2 request, HttpResponse3 response) {
            Iterator it = EventSender.this.listeners.iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).onEvent(request, response);
            }
        }
    };
    public ClientConfig config = null;

    public EventSender(EventSender2 sender) {
        this.sender = sender;
        this.interceptors = new ArrayList();
        this.listeners = new ArrayList();
        this.headers = new HashMap();
        TelemetryClient sdkClient = TelemetryClient.instance;
        ClientConfig config;
        synchronized (sdkClient) {
            config = sdkClient.currentConfig;
        }
        this.config = config;
        // Headers are filled only if a config exists at construction. Later config changes do not
        // update them.
        if (config != null) {
            HashMap hashMap = headers;
            hashMap.put("User-agent", config.userAgent);
            headers.put("x-forter-siteid", this.config.siteId);
            headers.put("x-forter-nativeapp", String.format(Locale.ENGLISH, "%s(%s)", "2.4.13", 76));
        }
        interceptors.add(new RequestValidator());
        listeners.add(new DefaultEventListener());
    }

    /**
     * Only types 1 and 2 are accepted, anything else throws. For example, type 2 with base url U
     * gives U + "/data".
     */
    public static String buildEndpoint(int endpointType) {
        String result;
        if (endpointType == 1) {
            result = "CONNECT";
        } else if (endpointType == 2) {
            result = "DATA";
        } else {
            throw null;
        }
        return baseApiUrl + "/" + result.toLowerCase(Locale.ROOT);
    }

    /**
     * Also refreshes this.config from the current client config, so later sendEvent calls use that
     * config.
     */
    public final JSONObject decorateEvent(SdkEvent sdkEvent) {
        JSONObject wrappedJson = sdkEvent.toWrappedJson();
        try {
            TelemetryClient sdkClient = TelemetryClient.instance;
            ClientConfig currentConfig;
            synchronized (sdkClient) {
                currentConfig = sdkClient.currentConfig;
            }
            this.config = currentConfig;
            Object str = config.mobileUid;
            // Missing ids are sent as JSON null. A Java null here would remove the key instead.
            if (str == null) {
                str = JSONObject.NULL;
            }
            wrappedJson.put("mobileUID", str);
            str = config.accountId;
            if (str == null) {
                str = JSONObject.NULL;
            }
            wrappedJson.put("accountID", str);
            // Both times are decimal strings: the event's own time and the time of sending.
            wrappedJson.put("timestamp", Long.toString(sdkEvent.getTimestamp()));
            wrappedJson.put("sentTS", Long.toString(System.currentTimeMillis()));
        } catch (JSONException unused) {
        }
        return wrappedJson;
    }

    /**
     * Replaces the payload with compressed data of type "enc". The signature is a SHA-1 digest of
     * siteId followed by the compressed length; for site "abc" and length 120 that is the digest
     * of "abc120". Any failure returns the input unchanged.
     */
    public final JSONObject encryptEvent(JSONObject jSONObject) {
        try {
            JSONObject wrapped = new JSONObject();
            String compress = LzwStringCodec.compress(jSONObject.toString());
            wrapped.put("data", compress);
            wrapped.put("type", "enc");
            wrapped.put("signature", DeviceInfoHelper.digest(this.config.siteId + compress.length(), "SHA-1"));
            Object mobileUid = this.config.mobileUid;
            if (mobileUid == null) {
                mobileUid = JSONObject.NULL;
            }
            wrapped.put("mobileUID", mobileUid);
            return wrapped;
        } catch (Exception unused) {
            return jSONObject;
        }
    }

    public final void enqueue(BaseEventRequest2 request) {
        try {
            Iterator it = this.interceptors.iterator();
            while (it.hasNext()) {
                RequestValidator validator = (RequestValidator) it.next();
                if (validator != null) {
                    String url = request.url;
                    String.valueOf(request.headers);
                    if (url.length() > 250) {
                        url.substring(0, 250);
                    }
                    if (request instanceof JsonPayloadEvent) {
                        String body = ((JsonPayloadEvent) request).body;
                        if (body.length() > 250) {
                            body.substring(0, 250);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        EventSender2 sender = this.sender;
        try {
            // pendingCount is raised before the task is submitted.
            sender.pendingCount.incrementAndGet();
            sender.scheduler.submit(new SendTask(sender, request));
        } catch (Exception e) {
        }
    }

    public final void sendEvent(String url, JSONObject json) {
        try {
            // Compression comes first, so GET query parameters carry the compressed fields.
            if (this.config.settings.getBoolean(ConfigKey.COMPRESS_EVENTS)) {
                json = encryptEvent(json);
            }
            BaseEventRequest2 req;
            if (this.config.settings.getBoolean(ConfigKey.FORCE_GET_REQUESTS)) {
                try {
                    Uri.Builder buildUpon = Uri.parse(url).buildUpon();
                    Iterator iterator = json.keys();
                    while (iterator.hasNext()) {
                        String string = (String) iterator.next();
                        buildUpon.appendQueryParameter(string, json.getString(string));
                    }
                    // If building the query throws, the original URL is sent with no parameters.
                    url = buildUpon.build().toString();
                } catch (Exception e) {
                }
                req = new BaseEventRequest(url, forwardingListener);
            } else {
                req = new JsonPayloadEvent(url, json, forwardingListener);
            }
            if (headers != null) {
                // Every request shares this same header map instance.
                req.headers = headers;
            }
            enqueue(req);
        } catch (Exception e2) {
        }
    }
}
