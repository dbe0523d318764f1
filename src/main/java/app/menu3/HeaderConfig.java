/*
 * Copies the header and footer resource ids out of a builder once, when it is constructed.
 */
package app.menu3;

public final class HeaderConfig {
    public final transient Integer footerResourceId;
    public final transient Integer headerResourceId;

    public HeaderConfig(HeaderConfigBuilder builder) {
        this.headerResourceId = builder.headerResourceId;
        this.footerResourceId = builder.footerResourceId;
    }
}
