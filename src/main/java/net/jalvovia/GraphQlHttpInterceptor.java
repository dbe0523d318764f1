/*
 * Turns a request for the GetHeroBannerInternal GraphQL operation into an HTTP request. b reads
 * the custom scalar adapters from the request context. It builds a header list of fixed operation
 * headers plus the caller's headers, then, based on the HTTP method, either writes a JSON POST
 * body or encodes the operation into GET query parameters. The HTTP request, the original request
 * and the adapters go to a worker, which is wrapped in D_2 and returned. withRequestMetadata
 * rebuilds an r1.h_2 with a request id and a response's status and headers.
 */
package net.jalvovia;

import C1.e_2;
import C1.g_2;
import C1.l_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.herobanner.query.GetHeroBannerInternalQuery;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;
import okio.ByteString;

import r1.r_2;
import r1.w_2;

import w7.D_2;

public final class GraphQlHttpInterceptor implements B1.a_2 {
    public final s1.h_2 serverClient;
    public final e_2 dispatcher;
    public final List interceptorList;
    public final boolean sendPersisted;
    public final EmptyInterceptor lock;
    public static final Companion companion = new Companion(null);

    public GraphQlHttpInterceptor(s1.h_2 serverClient, e_2 dispatcher, List interceptors, boolean sendPersisted, DefaultConstructorMarker maskMarker) {
        this.serverClient = serverClient;
        this.dispatcher = dispatcher;
        this.interceptorList = interceptors;
        this.sendPersisted = sendPersisted;
        this.lock = new EmptyInterceptor();
    }

    /**
     * Rebuilds original through its builder, with uuid as the request id and a HeadersElement
     * added to its context. The element receives timeStarted, the current wall-clock time, and the
     * response's status and headers.
     */
    public static final r1.h_2 withRequestMetadata(GraphQlHttpInterceptor owner, r1.h_2 original, UUID uuid, s1.i response, long timeStarted) {
        owner.getClass();
        r1.h_2.a_2 b2 = original.a();
        Intrinsics.f(uuid, "requestUuid");
        b2.b = uuid;

        int clockState = A1.b_2.a;
        long now = System.currentTimeMillis();

        int respStatus = response.a;
        List respHeaders = response.b;

        HeadersElement meta = new HeadersElement(timeStarted, now, respStatus, respHeaders);
        // The element is combined with the context already on the builder rather than replacing
        // it.
        b2.d = b2.d.c(meta);

        return b2.a();
    }

    /**
     * Only calls getClass on each interceptor and on the dispatcher. A null entry throws
     * NullPointerException here.
     */
    @Override
    public final void a() {
        for (g_2 interceptor : (List<g_2>) interceptorList) {
            interceptor.getClass();
        }
        dispatcher.getClass();
    }

    @Override
    public final w7.c_2 b(r1.g_2 gqlRequest) {
        r1.j_2.b_2 poolKey = r1.j_2.c;
        r_2 baseCtx = gqlRequest.c;
        r1.o_2 maybePool = baseCtx.a(poolKey);
        // Precondition: the request context must hold an r1.j_2 under r1.j_2.c; otherwise this
        // check throws.
        Intrinsics.c(maybePool);
        r1.j_2 pool = (r1.j_2) maybePool;

        s1.c_2 concreteClient = (s1.c_2) serverClient;
        concreteClient.getClass();

        r1.j_2 existingPool = (r1.j_2) baseCtx.a(poolKey);
        // Falls back to r1.j_2.d when the context has no entry under the key.
        r1.j_2 cachePool = existingPool == null ? r1.j_2.d : existingPool;

        List<s1.e_2> hdrs = new ArrayList<>();
        w_2 query = gqlRequest.a;
        query.getClass();

        // The operation id and name are fixed for this one operation. The same id string is also
        // sent as sha256Hash in the GET extensions.
        hdrs.add(new s1.e_2("X-APOLLO-OPERATION-ID", "9ddf41739ede16b85196c9d55f44e4b7848156f8534c47cf602e1b69ae565c00"));
        hdrs.add(new s1.e_2("X-APOLLO-OPERATION-NAME", "GetHeroBannerInternal"));
        // Accept lists the multipart deferred format first and plain JSON as the alternative.
        hdrs.add(new s1.e_2("Accept", "multipart/mixed; deferSpec=20220824, application/json"));

        List<s1.e_2> customHeaders = gqlRequest.e;
        // Caller headers are appended after the fixed ones, so a header with the same name is sent
        // twice instead of being replaced.
        if (customHeaders != null) {
            hdrs.addAll(customHeaders);
        }

        // A null flag means no persisted-query hash, and a null include flag means the full query
        // text is sent.
        Boolean flagPersisted = gqlRequest.f;
        boolean usePersisted = (flagPersisted != null ? flagPersisted : false);

        Boolean flagIncludeQuery = gqlRequest.g;
        boolean includeQuery = (flagIncludeQuery != null ? flagIncludeQuery : true);

        s1.f_2 methodDefault = s1.f_2.Post;
        s1.f_2 method = gqlRequest.d;
        // A request with no method is sent as POST.
        if (method == null) {
            method = methodDefault;
        }

        String baseOperationUrl = concreteClient.a;
        s1.g_2 httpRequest;

        // The switch depends on enum order: ordinal 1 builds a POST and ordinal 0 a GET. Any other
        // ordinal throws NoWhenBranchMatchedException.
        switch (method.ordinal()) {
            case 1:
                s1.f_2 postMethod = s1.f_2.Post;

                String queryDocument;
                // When includeQuery is false, a null document is passed, so the query text is left
                // out of the body.
                if (includeQuery) {
                    GetHeroBannerInternalQuery.Companion.getClass();
                    queryDocument = "query GetHeroBannerInternal($input: GetHeroBannerInput!) { getHeroBannerInternal(input: $input) { Status Error { ErrorCode ErrorDesc } Data { HeroBanner { dayOfWeeks dayParts detailsCTA { ctaPathAriaLabel ctaPathAriaTitle label target url } heroDisclaimer heroImgPath heroImgMobilePath resturantIdInclude titlePart1 titlePart2 subtitle } } } }";
                } else {
                    queryDocument = null;
                }

                s1.g_2.a_2 postBuilder = new s1.g_2.a_2(postMethod, baseOperationUrl);
                postBuilder.d.addAll(hdrs);
                s1.c_2.a_2 gqlAdapter = s1.c_2.b;
                gqlAdapter.getClass();
                Intrinsics.f(cachePool, "customScalarAdapters");

                Buffer requestBuf = new Buffer();
                v1.a_2 jsonWriter = new v1.a_2(requestBuf, null);

                // The adapter writes the JSON body into requestBuf and returns a map. An empty map
                // gives a plain s1.b_2 body. A non-empty map gives s1.j_2, which
                // RequestBodyAdapter reports as one-shot.
                Map varsMap = s1.c_2.a_2.a(gqlAdapter, jsonWriter, query, cachePool, usePersisted, queryDocument);
                ByteString payload = requestBuf.q(requestBuf.k);

                s1.d_2 bodyWrapper;
                if (varsMap.isEmpty()) {
                    bodyWrapper = new s1.b_2(payload);
                } else {
                    bodyWrapper = new s1.j_2(varsMap, payload);
                }

                postBuilder.c = bodyWrapper;

                String postName = postBuilder.b;
                s1.f_2 postTag = postBuilder.a;
                // The POST goes to the client's base URL unchanged, with the headers and the body
                // built above.
                httpRequest = new s1.g_2(postTag, postName, postBuilder.d, bodyWrapper, null);
                break;

            case 0:
                s1.f_2 getMethod = s1.f_2.Get;
                s1.c_2.b.getClass();

                // LinkedHashMap keeps insertion order, so the URL lists operationName, variables,
                // query and extensions in that order.
                Map qparams = new LinkedHashMap();
                qparams.put("operationName", "GetHeroBannerInternal");

                Buffer varsBuffer = new Buffer();
                v1.a_2 varsEnc = new v1.a_2(varsBuffer, null);

                w1.a_2 varsWriter = new w1.a_2(varsEnc);
                // d() and h() open and close the JSON object around the serialized variables.
                varsWriter.d();
                ((GetHeroBannerInternalQuery) query).serializeVariables(varsWriter, cachePool);
                varsWriter.h();

                // Any entry collected in varsWriter.k during serialization aborts with
                // IllegalStateException, because uploads cannot go in a GET URL.
                if (!varsWriter.k.isEmpty()) {
                    throw new IllegalStateException("FileUpload and Http GET are not supported at the same time");
                }
                qparams.put("variables", varsBuffer.L0());

                if (includeQuery) {
                    GetHeroBannerInternalQuery.Companion.getClass();
                    qparams.put("query", "query GetHeroBannerInternal($input: GetHeroBannerInput!) { getHeroBannerInternal(input: $input) { Status Error { ErrorCode ErrorDesc } Data { HeroBanner { dayOfWeeks dayParts detailsCTA { ctaPathAriaLabel ctaPathAriaTitle label target url } heroDisclaimer heroImgPath heroImgMobilePath resturantIdInclude titlePart1 titlePart2 subtitle } } } }");
                }

                // The extensions value has the shape
                // {"persistedQuery":{"version":1,"sha256Hash":"<operation id>"}}.
                if (usePersisted) {
                    Buffer extBuf = new Buffer();
                    v1.a_2 extEnc = new v1.a_2(extBuf, null);
                    extEnc.d();
                    extEnc.q0("persistedQuery");
                    extEnc.d();
                    extEnc.q0("version");
                    extEnc.v(1);
                    extEnc.q0("sha256Hash");
                    extEnc.M("9ddf41739ede16b85196c9d55f44e4b7848156f8534c47cf602e1b69ae565c00");
                    extEnc.h();
                    extEnc.h();
                    qparams.put("extensions", extBuf.L0());
                }

                Intrinsics.f(baseOperationUrl, "<this>");

                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append(baseOperationUrl);
                // If the base URL already contains '?', every parameter, including the first, is
                // joined with '&'. For example, base /graphql becomes
                // /graphql?operationName=GetHeroBannerInternal&variables=…
                boolean hasQueryMark = r7.y_2.q(baseOperationUrl, "?", false);

                for (Map.Entry entry : (Set<Map.Entry>) qparams.entrySet()) {
                    if (!hasQueryMark) {
                        urlBuilder.append('?');
                        hasQueryMark = true;
                    } else {
                        urlBuilder.append('&');
                    }
                    urlBuilder.append(w3.e_2.v((String) entry.getKey()));
                    urlBuilder.append('=');
                    urlBuilder.append(w3.e_2.v((String) entry.getValue()));
                }

                String getUrl = urlBuilder.toString();
                Intrinsics.e(getUrl, "StringBuilder().apply(builderAction).toString()");

                s1.g_2.a_2 getBuilder = new s1.g_2.a_2(getMethod, getUrl);
                getBuilder.d.addAll(hdrs);

                s1.d_2 getBody = getBuilder.c;
                String getName = getBuilder.b;
                s1.f_2 getTag = getBuilder.a;
                httpRequest = new s1.g_2(getTag, getName, getBuilder.d, getBody, null);
                break;

            default:
                throw new NoWhenBranchMatchedException();
        }

        // The worker receives this interceptor, both the HTTP request and the original GraphQL
        // request, and the scalar adapters.
        l_2 worker = new l_2(this, httpRequest, gqlRequest, pool, null);
        return new D_2(worker);
    }

    /**
     * Mutable holder for a URL, an HttpClientFactory and a list of extra headers.
     */
    public static final class GraphQlRequestBuilder {
        public String url;
        public HttpClientFactory factory;
        public final ArrayList extraHeaders = new ArrayList();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker dm) {
        }
    }

    public final class EmptyInterceptor implements g_2 {
    }
}
