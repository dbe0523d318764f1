package app.network2

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the Retrofit instance that BjsApiService is created from. */
object NetworkModule {
    /** The restaurant web services; BjsApiService's paths are resolved against it. */
    const val BASE_URL = "https://services1.restaurant.example/api/"

    /** Calls go through [client] (its interceptors add the dynamic headers), JSON through Gson. */
    @JvmStatic
    fun provideRetrofit(client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
