/*
 * Retrofit endpoints of the restaurant backend. authToken and loginUser take a Continuation and
 * return Object, the Java form of Kotlin suspend calls, while getMenuItems returns a Call with
 * both ids filled into the path.
 */
package com.quarinix.android.mvvm.data.api;

import com.quarinix.android.bjsentities.P4MenuItemResponse;

import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface BjsApiService {

    /**
     * The leading slash makes this path resolve from the host root, not under the base URL's path
     * as the others do.
     */
    @POST("/Account.svc/GetAuthToken")
    Object authToken(@Body final Map<String, String> body, final Continuation continuation);

    @POST("OOS.svc/Login")
    Object loginUser(@Body final Map<String, String> body, final Continuation continuation);

    @GET("OOS.svc/GetMenuItemListP4/{categoryId}/{siteId}")
    Call<P4MenuItemResponse> getMenuItems(
            @Path("categoryId") String categoryId,
            @Path("siteId") String siteId
    );
}
