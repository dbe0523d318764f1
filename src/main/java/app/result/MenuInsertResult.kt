package app.result

/** The outcome of a menu sync step: its data, its failure, or still loading, or nothing. */
sealed class MenuInsertResult {
    data class Success(val data: Any?) : MenuInsertResult()
    data class Failure(val exception: Exception) : MenuInsertResult()
}

object Loading : MenuInsertResult()

object Empty : MenuInsertResult()
