package app.ui;

/**
 * Kind 0 checks the token and posts itself again. Every other kind runs once.
 */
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
                    // The next run is TokenExpiryMin minutes away, 14 by default: 14 * 60 * 1000 =
                    // 840000 ms.
                    handler.postDelayed(this, (long) AppVisibilityTracker.prefs.preferences.getInt("TokenExpiryMin", 14) * 60 * 1000);
                }
                return;
            }
            default: {
                try {
                    int traceFlag = S.n_2.a;
                    S.m_2.a("EmojiCompat.EmojiCompatInitializer.run");
                    if ((m0.n_2.j != null ? 1 : 0) != 0) {
                        m0.n_2.a().c();
                    }
                } finally {
                    S.m_2.b();
                }
                return;
            }
        }
    }
}
