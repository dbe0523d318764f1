/*
 * Callback contract that hands an implementer a Context, a list of transaction history entities
 * and a boolean status flag.
 */
package com.quarinix.android.interfaces

import android.content.Context

import com.quarinix.android.bjsentities.TransactionHistoryEntity

/**
 * Interface for transactions service status for activities.
 */
interface TransactionsHistoryInterface
{
    fun transactionsHistoryStatus(
            context: Context,
            transactionHistoryList: List<TransactionHistoryEntity>,
            status: Boolean)
}
