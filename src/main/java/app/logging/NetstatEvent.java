/*
 * Enum of four log environment constants, each holding a fixed code 0 to 3 returned through
 * getCode.
 */
package app.logging;

import app.codes.CodeProvider;

public enum NetstatEvent implements CodeProvider {
    LOG_ENVIRONMENT_UNKNOWN(0x0),
    LOG_ENVIRONMENT_AUTOPUSH(0x1),
    LOG_ENVIRONMENT_STAGING(0x2),
    LOG_ENVIRONMENT_PROD(0x3);

    public final int code;

    NetstatEvent(int i) {
        this.code = i;
    }

    @Override
    public final int getCode() {
        return this.code;
    }
}
