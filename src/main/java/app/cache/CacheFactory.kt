package app.cache

import app.apollo.ApolloClientWrapper
import okhttp3.OkHttpClient

/** Builds the app's one GraphQL client. */
object CacheFactory {
    const val GRAPHQL_URL = "https://services1.restaurant.example/graphql"

    @JvmStatic
    fun create(): ApolloClientWrapper = ApolloClientWrapper(GRAPHQL_URL, OkHttpClient())
}
