/*
 * A CancellationToken that never reports cancellation; all types behave the same, so the type
 * passed at construction changes nothing about the result.
 */
package app.listeners;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnTokenCanceledListener;

import kotlin.jvm.internal.Intrinsics;

public final class NonCancellableToken extends CancellationToken {
    public final int type;

    public NonCancellableToken(int type) {
        this.type = type;
    }

    @Override // com.google.android.gms.tasks.CancellationToken
    public final boolean isCancellationRequested() {
        switch (this.type) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
            default:
                return false;
        }
    }

    @Override // com.google.android.gms.tasks.CancellationToken
    public final CancellationToken onCanceledRequested(OnTokenCanceledListener onTokenCanceledListener) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(onTokenCanceledListener, "p0");
                CancellationToken token = new CancellationTokenSource().getToken();
                Intrinsics.checkNotNullExpressionValue(token, "getToken(...)");
                return token;
            case 1:
                Intrinsics.checkNotNullParameter(onTokenCanceledListener, "p0");
                CancellationToken token2 = new CancellationTokenSource().getToken();
                Intrinsics.checkNotNullExpressionValue(token2, "getToken(...)");
                return token2;
            case 2:
                Intrinsics.checkNotNullParameter(onTokenCanceledListener, "p0");
                CancellationToken token3 = new CancellationTokenSource().getToken();
                Intrinsics.checkNotNullExpressionValue(token3, "getToken(...)");
                return token3;
            default:
                Intrinsics.checkNotNullParameter(onTokenCanceledListener, "p0");
                CancellationToken token4 = new CancellationTokenSource().getToken();
                Intrinsics.checkNotNullExpressionValue(token4, "getToken(...)");
                return token4;
        }
    }
}
