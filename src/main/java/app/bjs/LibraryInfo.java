/*
 * Builds a space-separated "name/version" description of library versions. The constructor formats
 * its set once into versions, and getVersionDescription appends whatever the dispatcher's target
 * set holds when called.
 */
package app.bjs;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryInfo {
  public final String versions;
  public final CallbackDispatcher source;

  public LibraryInfo(Set<LibraryVersion> set, CallbackDispatcher dispatcher) {
    this.versions = formatVersions(set);
    this.source = dispatcher;
  }

  /**
   * Joins entries with single spaces and no trailing space, in set iteration order; a/1 and b/2
   * give "a/1 b/2", and an empty set gives "".
   */
  public static String formatVersions(Set<LibraryVersion> set) {
    StringBuilder sb = new StringBuilder();
    Iterator it = set.iterator();
    while (it.hasNext()) {
      LibraryVersion libraryVersion = (LibraryVersion) it.next();
      sb.append(libraryVersion.libraryName);
      sb.append('/');
      sb.append(libraryVersion.version);
      if (it.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }

  public final String getVersionDescription() {
    CallbackDispatcher dispatcher = this.source;
    Set<LibraryVersion> registered;
    synchronized (((HashSet) dispatcher.target)) {
      registered = Collections.unmodifiableSet((HashSet) dispatcher.target);
    }
    // With nothing registered, the stored string is returned alone, so no trailing space is added.
    if (registered.isEmpty()) {
      return this.versions;
    }
    StringBuilder sb = new StringBuilder();
    sb.append(this.versions);
    sb.append(' ');
    Set<LibraryVersion> current;
    synchronized (((HashSet) dispatcher.target)) {
      current = Collections.unmodifiableSet((HashSet) dispatcher.target);
    }
    sb.append(formatVersions(current));
    return sb.toString();
  }
}
