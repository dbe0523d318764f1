package app.graphql

import app.apollo.ApolloClientWrapper
import app.banner.AppClientApi

/** The hero banners as read over GraphQL through [apolloClient]. */
class ApolloRemoteSource(val apolloClient: ApolloClientWrapper) : AppClientApi
