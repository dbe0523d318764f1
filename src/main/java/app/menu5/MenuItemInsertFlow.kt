/*
 * Turns one menu insert into a cold flow that emits exactly one MenuInsertResult. The repository's
 * insert mapper runs on the stored menu items only when the flow is collected.
 */
package app.menu5

import com.quarinix.android.bjsentities.P4MenuItemListResult
import app.result.MenuInsertResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// ============================================================
// INSERT
// ============================================================
class MenuItemInsertFlow(
    private val repository: MenuRepository,
    private val menuItems: P4MenuItemListResult
) {
    suspend operator fun invoke(): Flow<MenuInsertResult> = flow {
        try {
            val (catList, itemList) = repository.insertMapper.syncCategories(menuItems) as Pair<List<*>, List<*>>
            // An empty category list or an empty item list counts as failure even when no
            // exception is thrown.
            if (catList.isNotEmpty() && itemList.isNotEmpty()) {
                emit(MenuInsertResult.Success(true))
            } else {
                emit(MenuInsertResult.Failure(Exception("Insert failed")))
            }
        } catch (e: Exception) {
            emit(MenuInsertResult.Failure(e))
        }
    }
}
