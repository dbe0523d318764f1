package app.logging

import app.result.MenuInsertResult
import com.quarinix.android.mvvm.ui.menu.MenuViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the menu sync of a site into the view model's state, so observers of the state see
 * each step (loading, the fetched menu, a failure) in turn.
 */
class SiteStateCollector(
    private val mode: Int,
    private val viewModel: MenuViewModel
) : FlowCollector<MenuInsertResult> {
    override suspend fun emit(value: MenuInsertResult) {
        viewModel.state.emit(value)
    }
}
