/*
 * Mutable header and footer resource ids that HeaderConfig copies.
 */
package app.menu3;

public final class HeaderConfigBuilder {
    public transient Integer footerResourceId;
    public transient Integer headerResourceId;
}
