/*
 * Runnable that performs one of several startup steps, chosen by action. Action 0 creates a pool
 * and posts action 1 to it, so action 1 runs off the caller's thread. Action 1 calls f_2.s with an
 * inline executor and f_2.a. Action 2 copies the stored app locales into the current setting once
 * and enables the locale metadata service. Any other action passes the context to h.m_2.s.
 */
package app.assets;

import C0.f_2;

import E7.u_2;

import android.content.ComponentName;
import android.content.Context;
import android.os.LocaleList;

import app.dispatch2.G_2;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupTask implements Runnable {
    public final int action;
    public final Context context;

    public StartupTask(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Core size 0 and maximum 1 with an unbounded queue means at most one worker
                // thread. With a keep-alive of 0, that thread may stop as soon as the queue is
                // empty.
                ExecutorService executor = new ThreadPoolExecutor(0, 1, 0L,
                        TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                StartupTask secondTask = new StartupTask(context, 1);
                executor.execute(secondTask);
                break;

            case 1:
                // Mode 0 makes f_2.s hand its work to this pool thread inline instead of the
                // disk-IO executor.
                ExecutorWrapper executorWrapper = new ExecutorWrapper(0);
                u_2 listener = f_2.a;
                f_2.s(context, executorWrapper, listener, false);
                break;

            case 2:
                // Restore stored app locales before enabling the locale metadata service.
                Context appCtx = context;
                G_2 lock = h.m_2.f;
                ComponentName serviceComp = new ComponentName(appCtx,
                        "androidx.appcompat.app.AppLocalesMetadataHolderService");

                // A value other than 1 (enabled) means the service has not been enabled yet.
                // Because the service is enabled below, the restore runs only until the first run
                // that reaches that step.
                if (appCtx.getPackageManager().getComponentEnabledSetting(serviceComp) != 1) {
                    h.m_2.m = appCtx;
                    S.k_2 current;
                    // S.b_2.a() picks the source of the current locales. When it returns true they
                    // come from the object that h.m_2.c() returns; otherwise they come from the
                    // cached h.m_2.h_3. Either way, a missing value falls back to S.k_2.b.
                    if (S.b_2.a()) {
                        Object lmObj = h.m_2.c();
                        if (lmObj != null) {
                            LocaleList ll = h.l_2.a(lmObj);
                            current = new S.k_2(new S.l_2(ll));
                        } else {
                            current = S.k_2.b;
                        }
                    } else {
                        current = h.m_2.h_3;
                        if (current == null) {
                            current = S.k_2.b;
                        }
                    }

                    // Stored locales are applied only when the current list is empty, so a locale
                    // that is already set is never overwritten.
                    if (current.a.a.isEmpty()) {
                        S.k_2 stored = S.k_2.a(i0.b_2.y(appCtx));
                        Objects.requireNonNull(stored);

                        if (S.b_2.a()) {
                            Object lmObj2 = h.m_2.c();
                            if (lmObj2 != null) {
                                h.l_2.b(lmObj2, h.k_2.a(stored.a.a.toLanguageTags()));
                            }
                        } else if (!stored.equals(h.m_2.h_3)) {
                            // The cache is replaced, and h.m_2.b() is called, while holding the
                            // h.m_2.o monitor. This happens only when the stored value differs, so
                            // an equal value triggers no call.
                            synchronized (h.m_2.o) {
                                h.m_2.h_3 = stored;
                                h.m_2.b();
                            }
                        }
                    }

                    // State 1 is enabled and flag 1 is don't-kill-app. Once enabled, the check
                    // above skips the restore on later runs.
                    appCtx.getPackageManager().setComponentEnabledSetting(serviceComp, 1, 1);
                }

                // This is set even when the restore was skipped because the service was already
                // enabled.
                h.m_2.k = true;
                break;

            default:
                h.m_2.s(context);
                break;
        }
    }
}
