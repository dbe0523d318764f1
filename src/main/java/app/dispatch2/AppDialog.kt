package app.dispatch2

/** The app's dialogs are the platform's: AppUtils keeps them as android.app.Dialog. */
typealias AppDialog = android.app.Dialog
