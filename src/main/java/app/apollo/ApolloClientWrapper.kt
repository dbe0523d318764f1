package app.apollo

import okhttp3.OkHttpClient

/** The GraphQL client of the hero banner: the endpoint its operations are posted to, over [httpClient]. */
class ApolloClientWrapper(val serverUrl: String, val httpClient: OkHttpClient)
