/*
 * Immutable value pairing a library name with a version string, compared and hashed on both fields
 * so instances can serve as set elements.
 */
package app.bjs;

public final class LibraryVersion {
  public final String libraryName;
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    // Only version is null-checked; a null one throws NullPointerException with the message "Null
    // version".
    if (version != null) {
      this.version = version;
      return;
    }
    throw new NullPointerException("Null version");
  }

  @Override
  public final boolean equals(Object obj) {
    boolean z = true;
    if (obj == this) {
      return true;
    }
    if (obj instanceof LibraryVersion) {
      LibraryVersion other = (LibraryVersion) obj;
      String name = this.libraryName;
      if (name.equals(other.libraryName) && this.version.equals(other.version)) {
        return z;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes the name hash with 1000003 before the XOR with the version hash, which keeps it
    // consistent with equals.
    return this.version.hashCode()
        ^ ((this.libraryName.hashCode() ^ 1000003) * 1000003);
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
    sb.append(this.libraryName);
    sb.append(", version=");
    return sb.append(this.version).append("}").toString();
  }
}
