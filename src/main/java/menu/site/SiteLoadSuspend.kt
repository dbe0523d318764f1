/*
 * Fetches one site's menu items as a cold flow and feeds each result to a SiteStateCollector bound
 * to the view model.
 */
package menu.site

import app.logging.SiteStateCollector
import app.menu5.FetchMenuItems
import app.menu5.RetryOnTimeout
import app.result.MenuInsertResult
import com.quarinix.android.mvvm.ui.menu.MenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import kotlin.coroutines.Continuation

/** Collects the menu items of site [id] and hands them to [viewModel]. */
suspend fun loadSite(viewModel: MenuViewModel, id: String) {
    val repo = viewModel.repository
    // retryWhen re-runs the whole fetch block whenever RetryOnTimeout returns true for the cause
    // and attempt count. flowOn moves the fetch and retry checks to Dispatchers.IO, while collect
    // runs in the caller's context and suspends until the flow ends.
    flow<MenuInsertResult> { FetchMenuItems(repo, id)(this) }
        .retryWhen { cause: Throwable, attempt: Long -> RetryOnTimeout()(cause, attempt) }
        .flowOn(Dispatchers.IO)
        .collect(SiteStateCollector(2, viewModel))
}

/** The coroutine that MenuViewModel.selectSite launches for [siteId]: runs [loadSite]. */
class SiteLoadSuspend(
    private val viewModel: MenuViewModel,
    private val siteId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadSite(viewModel, siteId)
}
