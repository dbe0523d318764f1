/*
 * Computes and verifies MACs over a whole keyset. computeMac tags with the primary entry and puts
 * its identifier in front of the raw tag. verifyMac splits off a five-byte prefix to find
 * candidate entries, then falls back to raw entries over the full tag. Legacy entries work on the
 * data with MacWrapper.LEGACY_SUFFIX appended.
 */
package crypto.mac;

import monitor.Monitor;

import proto.AddressFormFragment2;

import crypto.Mac;
import crypto.Keyset;
import crypto.KeysetEntry;
import crypto.OutputPrefixType;

import util.Bytes;

import monitoring.MonitorFactory;
import monitoring.MonitorHolder;
import monitoring.MonitorRegistry;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

/** Wraps multiple {@link Mac} primitives. */
public final class WrappedMac implements Mac {
  public final Keyset primitives;
  public final Monitor computeMonitor;
  public final Monitor verifyMonitor;

  /**
   * Both monitors are always MonitorRegistry.DO_NOTHING. When annotations are present, the
   * constructor also resolves a factory, using DEFAULT_FACTORY when the global holder has none,
   * and calls getKeysetInfo.
   */
  public WrappedMac(Keyset keyset) {
    this.primitives = keyset;
    Monitor monitor = MonitorRegistry.DO_NOTHING;
    if (!keyset.annotations.values.isEmpty()) {
      MonitorFactory factory = (MonitorFactory) MonitorHolder.GLOBAL.factory.get();
      if (factory == null) {
        factory = MonitorHolder.DEFAULT_FACTORY;
      }
      MonitorRegistry.getKeysetInfo(keyset);
      factory.getClass();
      this.computeMonitor = monitor;
      this.verifyMonitor = monitor;
    } else {
      this.computeMonitor = monitor;
      this.verifyMonitor = monitor;
    }
  }

  @Override
  public final void verifyMac(byte[] mac, byte[] data) throws GeneralSecurityException {
    int length = mac.length;
    Monitor monitor = this.verifyMonitor;
    // A tag of five bytes or fewer is rejected before any key, raw ones included, is tried.
    if (length <= 5) {
      monitor.getClass();
      throw new GeneralSecurityException("tag too short");
    }
    // The first 5 bytes of the tag are the key prefix.
    byte[] prefix = Arrays.copyOf(mac, 5);
    // For a 21-byte tag, bytes 0-4 select the entries and the remaining 16 are checked.
    byte[] macNoPrefix = Arrays.copyOfRange(mac, 5, mac.length);
    Keyset keyset = this.primitives;
    List<KeysetEntry> list = (List<KeysetEntry>) keyset.getPrimitive(prefix);
    for (KeysetEntry entry : list) {
      byte[] toVerify;
      // Legacy entries verify against the data plus the suffix, mirroring computeMac.
      if (entry.outputPrefixType.equals(AddressFormFragment2.LEGACY)) {
        toVerify = Bytes.concat(data, MacWrapper.LEGACY_SUFFIX);
      } else {
        toVerify = data;
      }
      try {
        ((Mac) entry.primitive).verifyMac(macNoPrefix, toVerify);
        int verifiedLength = toVerify.length;

        monitor.getClass();
        return;
      } catch (GeneralSecurityException e) {
        MacWrapper.LOGGER.info("tag prefix matches a key, but cannot verify: " + e);
      }
    }

    // If no prefixed entry matched, each raw entry checks the whole tag, prefix bytes included,
    // against the unmodified data; the first success returns.
    List<KeysetEntry> list2 = (List<KeysetEntry>) keyset.getPrimitive(OutputPrefixType.RAW);
    for (KeysetEntry rawEntry : list2) {
      try {
        ((Mac) rawEntry.primitive).verifyMac(mac, data);
        int verifiedLength = data.length;

        monitor.getClass();

        return;
      } catch (GeneralSecurityException e2) {
        // try the next raw key
      }
    }
    monitor.getClass();

    throw new GeneralSecurityException("invalid MAC");
  }

  @Override
  public final byte[] computeMac(byte[] data) throws GeneralSecurityException {
    Monitor monitor = this.computeMonitor;


    byte[] toTag;
    Keyset keyset = this.primitives;
    // Legacy keys tag the data followed by a trailing suffix.
    if (keyset.primary.outputPrefixType.equals(AddressFormFragment2.LEGACY)) {
      toTag = Bytes.concat(data, MacWrapper.LEGACY_SUFFIX);
    } else {
      toTag = data;
    }
    try {

      byte[] identifier = keyset.primary.identifier;
      // The output is the identifier followed by the primitive's tag; a 5-byte identifier and a
      // 16-byte tag give 21 bytes.
      byte[] concat =
          Bytes.concat(
              identifier == null ? null : Arrays.copyOf(identifier, identifier.length),
              ((Mac) keyset.primary.primitive).computeMac(toTag));
      int keyId = keyset.primary.keyId;
      int length = toTag.length;

      monitor.getClass();

      return concat;
    } catch (GeneralSecurityException e) {
      monitor.getClass();

      // Failures from the primitive are rethrown unchanged.
      throw e;
    }
  }
}
