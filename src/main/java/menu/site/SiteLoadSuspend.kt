package menu.site

import app.logging.SiteStateCollector
import app.menu5.FetchMenuItems
import app.menu5.RetryOnTimeout
import com.quarinix.android.mvvm.ui.menu.MenuViewModel
import app.coroutines.N_2
import w7.D_2
import w7.q_2

/** Collects the menu items of site [id] and hands them to [viewModel]. */
suspend fun loadSite(viewModel: MenuViewModel, id: String) {
    val repo = viewModel.repository
    // The fetch is built from the view model's repository and [id]; the collector also receives
    // the view model.
    r2.g_2.s(q_2(D_2(FetchMenuItems(repo, id)), RetryOnTimeout), N_2.b)
        .a(SiteStateCollector(2, viewModel))
}
