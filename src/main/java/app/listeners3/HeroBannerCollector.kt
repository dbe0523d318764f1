package app.listeners3

import com.quarinix.android.bjsrestaurant.HomeFragment
import com.quarinix.android.graphql.presentation.HeroBannerViewModel

// Collects the hero banner state into the fragment's collector; the collection never completes.
internal suspend fun collectHeroBanners(fragment: HomeFragment) {
    val viewModel: HeroBannerViewModel = fragment.getHeroBannerViewModel()
    // A single CountryListCollector, created for this call, receives every emitted state.
    viewModel.getState().collect(CountryListCollector(fragment))
}
