/*
 * Runnable whose job is chosen by kind. Kind 0 runs AppVisibilityTracker's token check and reposts
 * itself, forming a chain that lasts until removed; any other kind loads EmojiCompat when it is
 * configured, inside a trace section.
 */
package app.ui;

public final class DelayedTask implements Runnable {
    public final int kind;

    public DelayedTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                var obj = AppVisibilityTracker.INSTANCE;
                AppVisibilityTracker.checkTokenExpiry();
                var handler = AppVisibilityTracker.handler;
                if (handler != null) {
                    // Reposts this same instance, so removeCallbacks(pendingTask) stops the chain.
                    // With the default 14 minutes the delay is 840000 ms.
                    handler.postDelayed(this, (long) AppVisibilityTracker.prefs.preferences.getInt("TokenExpiryMin", 14) * 60 * 1000);
                }
                return;
            }
            default: {
                try {
                    androidx.core.os.TraceCompat.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (androidx.emoji2.text.EmojiCompat.isConfigured()) {
                        androidx.emoji2.text.EmojiCompat.get().load();
                    }
                } finally {
                    // The trace section is closed even if load throws.
                    androidx.core.os.TraceCompat.endSection();
                }
                return;
            }
        }
    }
}
