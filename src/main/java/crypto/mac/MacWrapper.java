/*
 * Checks a keyset before it is used for MAC operations and wraps it in a WrappedMac. Every entry
 * whose key is an OrderPresenter must carry an identifier equal to that key's output prefix, or
 * wrapping fails. Entries with other key types are passed over.
 */
package crypto.mac;

import crypto.PrimitiveWrapper;

import crypto.Key;
import crypto.Keyset;
import crypto.KeysetEntry;
import crypto.Mac;

import prefix.Prefix;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

/** The Mac-wrapper. */
public final class MacWrapper implements PrimitiveWrapper
{
  public static final Logger LOGGER = Logger.getLogger(MacWrapper.class.getName());
  /**
   * A single zero byte appended to the data for legacy-prefix keys, both when tagging and when
   * verifying.
   */
  public static final byte[] LEGACY_SUFFIX = new byte[] {0};
  public static final MacWrapper INSTANCE = new MacWrapper();

  @Override
  public final Class getInputPrimitiveClass() {
    return Mac.class;
  }

  @Override
  public final Class getPrimitiveClass() {
    return Mac.class;
  }

  @Override
  public final Object wrap(Keyset keyset) throws GeneralSecurityException {
    Iterator it = keyset.entries.values().iterator();
    while (it.hasNext()) {
      for (KeysetEntry entry : (List<KeysetEntry>) it.next()) {
        {
          Key key = entry.key;
          if (!(key instanceof OrderPresenter)) {
            continue;
          }



          OrderPresenter macKey = (OrderPresenter) key;
          byte[] identifier = entry.identifier;
          // The identifier is copied before becoming a Prefix, so later changes to the entry's
          // array cannot alter it.
          Prefix prefix = Prefix.copyFrom(identifier == null ? null : Arrays.copyOf(identifier, identifier.length));
          if (!prefix.equals(macKey.getOutputPrefix())) {
            throw new GeneralSecurityException(
                "Mac Key with parameters "
                            + macKey
                                .getParameters()
                        + " has wrong output prefix ("
                    + macKey.getOutputPrefix()
                    + ") instead of ("
                    + prefix
                    + ")");
          }
        }
      }
    }

    return new WrappedMac(keyset);
  }
}
