/*
 * Lets one class serve as many small adapters, each instance holding a kind code and a single
 * value object. Most methods cast value to the type their role needs: a protobuf output stream, a
 * menu presenter, a ContentInfo or its Builder, a reflective constructor or generic Type, a
 * phone-number regex cache, an image view or a fragment. The constructors and the two static
 * factories set kind and, in most cases, value, so a method works only on a wrapper whose value
 * has the matching type. Many of the write methods test for kind 21 to choose between the
 * datastore and Tink protobuf streams, while the rest always cast to the Tink stream. The listener
 * methods pass events to the object in value, and a few of them do nothing.
 */
package app.listeners3;

import android.app.Service;
import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContentInfo;
import android.view.GestureDetector;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.core.view.ContentInfoCompat;

import app.cart.CartRefreshListener;
import app.ui.ActionCallback;
import app.ui.ColorProvider;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.youtube.player.YouTubePlayerView;
import com.quarinix.android.bjsentities.RewardEntity;
import com.quarinix.android.bjsrestaurant.ComboSpecialFragment;
import com.quarinix.android.bjsrestaurant.DefaultTabFragment;
import com.quarinix.android.bjsrestaurant.RewardsFragment;
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.google.firebase.inject.Provider;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.google.i18n.phonenumbers.Phonemetadata;
import com.google.i18n.phonenumbers.internal.RegexCache;
import com.squareup.picasso.Callback;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;
import java.util.regex.Matcher;

public class TypedWrapper implements ActionCallback, RewardCallback, ColorProvider, Callback, ObjectConstructor<Object>, CartRefreshListener, MenuPresenter.Callback {
    // Selects which role this instance plays and how value is interpreted
    public final int kind;
    /**
     * Public and not final, so service() or a caller can replace it after construction. It stays
     * null when the wrapper is built with only a kind.
     */
    public Object value;

    /**
     * Builds a kind-20 wrapper. A null interpolator selects the OverScroller constructor without
     * one, so null is never passed on as an interpolator.
     */
    public static TypedWrapper createOverScroller(Context context, Interpolator interpolator) {
        TypedWrapper wrapper = new TypedWrapper(20);
        OverScroller scroller = interpolator != null ? new OverScroller(context, interpolator) : new OverScroller(context);
        wrapper.value = scroller;
        return wrapper;
    }

    /**
     * CollectionInfo.obtain takes hierarchical before selectionMode, so the last two arguments
     * swap places here. For example, (3, 2, 0, true) becomes obtain(3, 2, true, 0) in a kind-15
     * wrapper.
     */
    public static TypedWrapper createCollectionInfo(int rowCount, int columnCount, int selectionMode, boolean hierarchical) {
        return new TypedWrapper(15, AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode));
    }

    /**
     * The no-argument form builds kind 23 with a fresh RegexCache, the type that matchesPattern
     * casts value to.
     */
    public TypedWrapper() {
        this.kind = 23;
        this.value = new RegexCache(100);
    }

    /**
     * Leaves value null, so every method that casts value fails until something assigns it.
     */
    public TypedWrapper(int kind) {
        this.kind = kind;
    }

    public TypedWrapper(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Ignores kind and always uses the Tink stream. Wire type 2 marks a length-delimited field,
     * and writeBytesNoTag then writes the byte count followed by the bytes.
     */
    public void writeBytes(int fieldNumber, com.google.crypto.tink.shaded.protobuf.ByteString bytes) throws IOException {
        CodedOutputStream stream = (CodedOutputStream) this.value;
        stream.writeTag(fieldNumber, 2);
        stream.writeBytesNoTag(bytes);
    }

    /**
     * Returns null if value was never set, and throws ClassCastException if value holds anything
     * other than a File.
     */
    public File get() {
        return (File) value;
    }

    public void writeDouble(int fieldNumber, double number) throws IOException {
        // Only kind 21 takes the first branch. Every other kind falls through to the default and
        // casts value to the Tink CodedOutputStream, so these write methods suit only wrappers
        // built from a datastore or a Tink CodedOutputStream.
        switch (this.kind) {
            case 21:
                androidx.datastore.preferences.protobuf.CodedOutputStream output = (androidx.datastore.preferences.protobuf.CodedOutputStream) this.value;
                // getClass() acts as a null check, so a null value fails here with
                // NullPointerException before any bytes are written.
                output.getClass();
                // doubleToRawLongBits keeps the exact bit pattern, NaN payloads included, and the
                // 8 bytes go out as a fixed64 field.
                output.writeFixed64(fieldNumber, Double.doubleToRawLongBits(number));
                return;
            default:
                CodedOutputStream stream = (CodedOutputStream) value;
                stream.getClass();
                stream.writeFixed64(fieldNumber, Double.doubleToRawLongBits(number));
                return;
        }
    }

    /**
     * Rejects null before storing it and returns this, so it can be chained into build_2.
     */
    public TypedWrapper service(Service service) {
        Objects.requireNonNull(service);
        this.value = service;
        return this;
    }

    public ServiceComponent build_2() {
        // Throws IllegalStateException when value is still null, so service() must be called
        // first. The returned component is an empty anonymous subclass and takes nothing from this
        // wrapper.
        dagger.internal.Preconditions.checkBuilderRequirement((Service) this.value, Service.class);
        return new HiltServiceComponent() {
        };
    }

    public void writeInt32(int fieldNumber, int number) throws IOException {
        switch (this.kind) {
            case 21:
                androidx.datastore.preferences.protobuf.CodedOutputStream output = (androidx.datastore.preferences.protobuf.CodedOutputStream) this.value;
                output.writeInt32(fieldNumber, number);
                return;
            default:
                CodedOutputStream stream = (CodedOutputStream) this.value;
                // The Tink path writes the tag itself, with wire type 0 for a varint.
                // writeInt32NoTag then sign-extends negative numbers, so -1 takes ten bytes.
                stream.writeTag(fieldNumber, 0);
                stream.writeInt32NoTag(number);
                return;
        }
    }

    /**
     * A fixed32 field is always four bytes, whatever the magnitude, so 1 and 2^31 - 1 take the
     * same space.
     */
    public void writeFixed32(int fieldNumber, int number) throws IOException {
        switch (this.kind) {
            case 21:
                androidx.datastore.preferences.protobuf.CodedOutputStream output = (androidx.datastore.preferences.protobuf.CodedOutputStream) this.value;
                output.writeFixed32(fieldNumber, number);
                return;
            default:
                CodedOutputStream stream = (CodedOutputStream) this.value;
                stream.writeFixed32(fieldNumber, number);
        }
    }

    public void writeFixed64(int fieldNumber, long number) throws IOException {
        switch (this.kind) {
            case 21:
                androidx.datastore.preferences.protobuf.CodedOutputStream output = (androidx.datastore.preferences.protobuf.CodedOutputStream) this.value;
                output.writeFixed64(fieldNumber, number);
                return;
            default:
                CodedOutputStream stream = (CodedOutputStream) this.value;
                stream.writeFixed64(fieldNumber, number);
        }
    }

    public void writeFloat(int fieldNumber, float number) throws IOException {
        switch (this.kind) {
            case 21:
                androidx.datastore.preferences.protobuf.CodedOutputStream output = (androidx.datastore.preferences.protobuf.CodedOutputStream) this.value;
                output.getClass();
                output.writeFixed32(fieldNumber, Float.floatToRawIntBits(number));
                return;
            default:
                CodedOutputStream stream = (CodedOutputStream) this.value;
                stream.getClass();
                stream.writeFixed32(fieldNumber, Float.floatToRawIntBits(number));
        }
    }

    public void writeGroup(int fieldNumber, Object obj) throws IOException {
        // Ignores kind and always casts value to the datastore stream. The message is framed by a
        // start-group tag (wire type 3) and an end-group tag (wire type 4) with the same field
        // number: field 2 gives tags 19 and 20.
        androidx.datastore.preferences.protobuf.MessageLite message = (androidx.datastore.preferences.protobuf.MessageLite) obj;
        androidx.datastore.preferences.protobuf.CodedOutputStream output = (androidx.datastore.preferences.protobuf.CodedOutputStream) this.value;
        output.writeTag(fieldNumber, 3);
        message.writeTo(output);
        output.writeTag(fieldNumber, 4);
    }

    public void writeGroupField(int fieldNumber, Object obj) throws IOException {
        // The same group framing as writeGroup, but on the Tink stream and Tink messages.
        com.google.crypto.tink.shaded.protobuf.MessageLite message = (com.google.crypto.tink.shaded.protobuf.MessageLite) obj;
        CodedOutputStream stream = (CodedOutputStream) this.value;
        stream.writeTag(fieldNumber, 3);
        message.writeTo(stream);
        stream.writeTag(fieldNumber, 4);
    }

    public void writeUInt32(int fieldNumber, int number) throws IOException {
        switch (this.kind) {
            case 21:
                androidx.datastore.preferences.protobuf.CodedOutputStream output = (androidx.datastore.preferences.protobuf.CodedOutputStream) this.value;
                output.writeUInt32(fieldNumber, number);
                return;
            default:
                CodedOutputStream stream = (CodedOutputStream) this.value;
                stream.writeTag(fieldNumber, 0);
                stream.writeUInt32NoTag(number);
        }
    }

    public void writeUInt64(int fieldNumber, long number) throws IOException {
        switch (this.kind) {
            case 21:
                androidx.datastore.preferences.protobuf.CodedOutputStream output = (androidx.datastore.preferences.protobuf.CodedOutputStream) this.value;
                output.writeUInt64(fieldNumber, number);
                return;
            default:
                CodedOutputStream stream = (CodedOutputStream) this.value;
                stream.writeUInt64(fieldNumber, number);
        }
    }

    public void writeMessage(int fieldNumber, Object obj) throws IOException {
        // Always uses the datastore stream, whose writeMessage writes the tag, the length and the
        // body.
        androidx.datastore.preferences.protobuf.CodedOutputStream output = (androidx.datastore.preferences.protobuf.CodedOutputStream) this.value;
        output.writeMessage(fieldNumber, (androidx.datastore.preferences.protobuf.MessageLite) obj);
    }

    public void writeMessageField(int fieldNumber, Object obj) throws IOException {
        // The length prefix comes from getSerializedSize before writeTo runs, so the two must
        // agree or a reader will misplace the following fields.
        com.google.crypto.tink.shaded.protobuf.MessageLite message = (com.google.crypto.tink.shaded.protobuf.MessageLite) obj;
        CodedOutputStream stream = (CodedOutputStream) this.value;
        stream.writeTag(fieldNumber, 2);
        stream.writeUInt32NoTag(message.getSerializedSize());
        message.writeTo(stream);
    }

    /**
     * Produces the same four bytes as writeFixed32; signed and unsigned differ only in how a
     * reader interprets them.
     */
    public void writeSFixed32(int fieldNumber, int number) throws IOException {
        switch (kind) {
            case 21:
                androidx.datastore.preferences.protobuf.CodedOutputStream output = (androidx.datastore.preferences.protobuf.CodedOutputStream) value;
                output.writeFixed32(fieldNumber, number);
                return;
            default:
                CodedOutputStream stream = (CodedOutputStream) value;
                stream.writeFixed32(fieldNumber, number);
        }
    }

    public void writeSFixed64(int fieldNumber, long number) throws IOException {
        switch (kind) {
            case 21:
                androidx.datastore.preferences.protobuf.CodedOutputStream output = (androidx.datastore.preferences.protobuf.CodedOutputStream) value;
                output.writeFixed64(fieldNumber, number);
                return;
            default:
                CodedOutputStream stream = (CodedOutputStream) value;
                stream.writeFixed64(fieldNumber, number);
        }
    }

    // ZigZag-encodes the value before writing it as a varint
    public void writeSInt32(int fieldNumber, int number) throws IOException {
        switch (kind) {
            case 21:
                androidx.datastore.preferences.protobuf.CodedOutputStream output = (androidx.datastore.preferences.protobuf.CodedOutputStream) value;
                // The arithmetic shift spreads the sign bit over all 32 bits, so -1 becomes 1, 1
                // becomes 2 and -2 becomes 3. The two branches order the XOR operands differently,
                // but XOR is commutative, so they give the same value.
                output.writeUInt32(fieldNumber, (number >> 31) ^ (number << 1));
                return;
            default:
                CodedOutputStream stream = (CodedOutputStream) value;
                stream.writeTag(fieldNumber, 0);
                stream.writeUInt32NoTag((number << 1) ^ (number >> 31));
                return;
        }
    }

    // ZigZag-encodes the value before writing it as a varint
    public void writeSInt64(int fieldNumber, long number) throws IOException {
        switch (kind) {
            case 21:
                androidx.datastore.preferences.protobuf.CodedOutputStream output = (androidx.datastore.preferences.protobuf.CodedOutputStream) value;
                // The same mapping over 64 bits, shifting right by 63. Long.MIN_VALUE maps to all
                // ones, the largest unsigned value.
                output.writeUInt64(fieldNumber, (number >> 63) ^ (number << 1));
                return;
            default:
                CodedOutputStream stream = (CodedOutputStream) value;
                stream.writeUInt64(fieldNumber, (number << 1) ^ (number >> 63));
                return;
        }
    }

    /**
     * Enum numbers go out exactly like uint32 varints; in the Tink branch the tag is again written
     * by hand with wire type 0.
     */
    public void writeEnum(int fieldNumber, int number) throws IOException {
        switch (kind) {
            case 21:
                androidx.datastore.preferences.protobuf.CodedOutputStream output = (androidx.datastore.preferences.protobuf.CodedOutputStream) value;
                output.writeUInt32(fieldNumber, number);
                return;
            default:
                CodedOutputStream stream = (CodedOutputStream) value;
                stream.writeTag(fieldNumber, 0);
                stream.writeUInt32NoTag(number);
                return;
        }
    }

    /**
     * Writes the same bytes as writeUInt64 for the same arguments, with the same kind-21 branch.
     */
    public void writeUInt64Value(int fieldNumber, long number) throws IOException {
        switch (kind) {
            case 21:
                androidx.datastore.preferences.protobuf.CodedOutputStream output = (androidx.datastore.preferences.protobuf.CodedOutputStream) this.value;
                output.writeUInt64(fieldNumber, number);
                return;
            default:
                CodedOutputStream stream = (CodedOutputStream) this.value;
                stream.writeUInt64(fieldNumber, number);
        }
    }

    /**
     * Ignores kind and always uses the Tink stream. The tag is the field number shifted left by 3
     * with low bits 0 (varint), so field 3 gives tag 24, followed by the ZigZag value.
     */
    public void writeTaggedSInt32(int fieldNumber, int number) throws IOException {
        CodedOutputStream writer = (CodedOutputStream) this.value;
        writer.writeUInt32NoTag(fieldNumber << 3);
        writer.writeUInt32NoTag((number << 1) ^ (number >> 31));
    }

    public void writeTaggedSInt64(int fieldNumber, long number) throws IOException {
        CodedOutputStream writer = (CodedOutputStream) this.value;
        // ZigZag in 64 bits: -3 becomes 5 and 3 becomes 6, written as a varint field.
        writer.writeUInt64(fieldNumber, (number << 1) ^ (number >> 63));
    }

    public void writeTaggedInt32(int fieldNumber, int number) throws IOException {
        CodedOutputStream writer = (CodedOutputStream) this.value;
        // A tag with wire type 0, for example field 1 gives 8, followed by number passed directly
        // to writeUInt32NoTag.
        writer.writeUInt32NoTag(fieldNumber << 3);
        writer.writeUInt32NoTag(number);
    }

    public void writeTaggedUInt64(int fieldNumber, long number) throws IOException {
        CodedOutputStream writer = (CodedOutputStream) this.value;
        writer.writeUInt64(fieldNumber, number);
    }

    public void writeBytesField(int fieldNumber, com.google.crypto.tink.shaded.protobuf.ByteString bytes) throws IOException {
        CodedOutputStream writer = (CodedOutputStream) this.value;
        writer.writeBytes(fieldNumber, bytes);
    }

    public void writeBool(int fieldNumber, boolean flag) throws IOException {
        CodedOutputStream writer = (CodedOutputStream) this.value;
        // A boolean is a varint of 0 or 1, and both of those fit in one byte, so write() emits the
        // value byte directly after the tag.
        writer.writeUInt32NoTag(fieldNumber << 3);
        writer.write(flag ? (byte) 1 : (byte) 0);
    }

    public void writeTaggedDouble(int fieldNumber, double number) throws IOException {
        CodedOutputStream writer = (CodedOutputStream) this.value;
        writer.writeFixed64(fieldNumber, Double.doubleToRawLongBits(number));
    }

    public void writeTaggedEnum(int fieldNumber, int number) throws IOException {
        CodedOutputStream writer = (CodedOutputStream) this.value;
        writer.writeUInt32NoTag(fieldNumber << 3);
        // Non-negative numbers fit a uint32 varint. A negative int widens to a sign-extended long,
        // so -1 is written as a ten-byte varint, the same size as a negative int32 field.
        if (number >= 0) {
            writer.writeUInt32NoTag(number);
            return;
        }
        writer.writeUInt64NoTag(number);
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Closing a submenu first closes its root menu; close(false) leaves other open menus
        // alone.
        if (menu instanceof SubMenuBuilder) {
            menu.getRootMenu().close(false);
        }
        // value must be a BaseMenuPresenter. Without a registered callback, the close event stops
        // here.
        MenuPresenter.Callback callback = ((BaseMenuPresenter) this.value).getCallback();
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    public void writeTaggedFixed32(int fieldNumber, int number) throws IOException {
        CodedOutputStream writer = (CodedOutputStream) this.value;
        writer.writeFixed32(fieldNumber, number);
    }

    /**
     * Valid only on a kind-10 wrapper, whose value is a ContentInfo. On a kind-9 wrapper value is
     * a Builder and the cast throws. The same holds for the other ContentInfo getters.
     */
    public Uri getLinkUri2() {
        return ((ContentInfo) this.value).getLinkUri();
    }

    public void writeTaggedFixed64(int fieldNumber, long number) throws IOException {
        CodedOutputStream writer = (CodedOutputStream) this.value;
        writer.writeFixed64(fieldNumber, number);
    }

    public int getFlags2() {
        return ((ContentInfo) this.value).getFlags();
    }

    public void writeTaggedFloat(int fieldNumber, float number) throws IOException {
        CodedOutputStream writer = (CodedOutputStream) this.value;
        writer.writeFixed32(fieldNumber, Float.floatToRawIntBits(number));
    }

    /**
     * Does nothing; the event is accepted and dropped.
     */
    @Override
    public void onLater() {
    }

    /**
     * Does nothing; the event is accepted and dropped.
     */
    @Override
    public void onSkip() {
    }

    public void writeTaggedGroup(int fieldNumber, Object obj) throws IOException {
        com.google.crypto.tink.shaded.protobuf.MessageLite message = (com.google.crypto.tink.shaded.protobuf.MessageLite) obj;
        CodedOutputStream writer = (CodedOutputStream) this.value;
        writer.writeTag(fieldNumber, 3);
        message.writeTo(writer);
        writer.writeTag(fieldNumber, 4);
    }

    public ClipData getClip2() {
        return ((ContentInfo) this.value).getClip();
    }

    public void writeTaggedVarint32(int fieldNumber, int number) throws IOException {
        CodedOutputStream writer = (CodedOutputStream) this.value;
        writer.writeUInt32NoTag(fieldNumber << 3);
        if (number >= 0) {
            writer.writeUInt32NoTag(number);
            return;
        }
        writer.writeUInt64NoTag(number);
    }

    /**
     * Does nothing; any position is accepted and ignored.
     */
    public void onChanged(int position) {
    }

    /**
     * Always uses the Tink stream, whose writeUInt64 writes the tag and the varint together.
     */
    public void writeTaggedVarint64(int fieldNumber, long number) throws IOException {
        CodedOutputStream writer = (CodedOutputStream) this.value;
        writer.writeUInt64(fieldNumber, number);
    }

    public void writeTaggedMessage(int fieldNumber, Object obj) throws IOException {
        com.google.crypto.tink.shaded.protobuf.MessageLite message = (com.google.crypto.tink.shaded.protobuf.MessageLite) obj;
        CodedOutputStream writer = (CodedOutputStream) this.value;
        // The tag is built by hand as the field number shifted left 3, with wire type 2 in the low
        // bits, so field 5 gives (5 << 3) | 2 = 42. Wire type 2 needs a byte length before the
        // payload, so the value from getSerializedSize has to match exactly what writeTo then writes.
        writer.writeUInt32NoTag((fieldNumber << 3) | 2);
        writer.writeUInt32NoTag(message.getSerializedSize());
        message.writeTo(writer);
    }

    public void writeTaggedFixed32Value(int fieldNumber, int number) throws IOException {
        CodedOutputStream writer = (CodedOutputStream) this.value;
        writer.writeFixed32(fieldNumber, number);
    }

    /**
     * Each call wraps the application held in value in a new ApplicationContextModule and builds a
     * new component. Nothing is cached, so two calls return two separate components.
     */
    public Object get_2() {
        HiltApplicationBase application = (HiltApplicationBase) this.value;
        return new ApplicationComponentImpl(new ApplicationContextModule(application));
    }

    public Bundle getExtras() {
        return ((ContentInfo) this.value).getExtras();
    }

    /**
     * value must be a RewardsFragment. Any Exception from restoring points is caught and logged at
     * INFO through the fragment's logger, so the dismissal never throws to its caller.
     */
    @Override
    public void onRewardsDismissed() {
        RewardsFragment rewardsFragment = (RewardsFragment) this.value;
        try {
            ArrayList rewards = RewardsFragment.appliedRewards;
            rewardsFragment.restoreRedeemedPoints();
        } catch (Exception e) {
            rewardsFragment.log.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e);
        }
    }

    public void writeTaggedFixed64Value(int fieldNumber, long number) throws IOException {
        CodedOutputStream writer = (CodedOutputStream) this.value;
        writer.writeFixed64(fieldNumber, number);
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        BaseMenuPresenter presenter = (BaseMenuPresenter) this.value;
        boolean result = false;
        // The presenter's own menu, a root menu, returns false without consulting the callback.
        // Any other menu must be a SubMenuBuilder with a non-null item, or this throws
        // ClassCastException or NullPointerException.
        if (menu == menu.getRootMenu()) {
            return false;
        }
        ((SubMenuBuilder) menu).getItem().getClass();
        MenuPresenter.Callback callback = presenter.getCallback();
        if (callback != null) {
            result = callback.onOpenSubMenu(menu);
        }
        return result;
    }

    @Override
    public void onRewardSelected(RewardEntity rewardEntity) {

    }

    /**
     * position is ignored, so every index gets the same color resource from the fragment held in
     * value.
     */
    @Override
    public int colorAt(int position) {
        return ((ComboSpecialFragment) this.value).getResources().getColor(2131099709);
    }

    public void onPositionChanged(int position) {
    }

    /**
     * value must be a DefaultTabFragment; the refresh is passed straight to it.
     */
    @Override
    public void onRefresh() {
        ((DefaultTabFragment) this.value).refresh();
    }

    @Override
    public void onConfirm() {

    }

    public int getSource2() {
        return ((ContentInfo) this.value).getSource();
    }

    /**
     * Starts a kind-9 builder from the clip and source; flags, link URI and extras can then be set
     * before build().
     */
    public TypedWrapper(ClipData clipData, int source) {
        this.kind = 9;
        this.value = new ContentInfo.Builder(clipData, source);
    }

    /**
     * A kind-9 builder preloaded with every field of the given content, so only the fields changed
     * through the setters below differ after build().
     */
    public TypedWrapper(ContentInfoCompat data) {
        this.kind = 9;
        // requireNonNull makes a ContentInfoCompat without a ContentInfo fail with
        // NullPointerException instead of building from null.
        ContentInfo info = data.toContentInfo();
        Objects.requireNonNull(info);
        this.value = new ContentInfo.Builder((ContentInfo) info);
    }

    public ContentInfoCompat build() {
        // The result wraps the built ContentInfo, while this builder is kind 9. The setters below
        // need kind 9, whose value is a ContentInfo.Builder.
        return ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder) value).build());
    }

    /**
     * The setters return nothing and change the Builder in value; the changes show up only in the
     * ContentInfoCompat that build() returns later.
     */
    public void setFlags(int flags) {
        ((ContentInfo.Builder) value).setFlags(flags);
    }

    public void setLinkUri(Uri uri) {
        ((ContentInfo.Builder) value).setLinkUri(uri);
    }

    public void setExtras(Bundle extras) {
        ((ContentInfo.Builder) value).setExtras(extras);
    }

    /**
     * Only a kind-10 wrapper holds a ContentInfo; kind 9 holds a Builder and would throw
     * ClassCastException here.
     */
    public ContentInfo getContentInfo() {
        return (ContentInfo) value;
    }

    @Override
    public String toString() {
        // Only kind 10 prints its ContentInfo, as ContentInfoCompat{...}. Every other kind falls
        // back to Object.toString, the class name and a hash code.
        switch (kind) {
            case 10:
                return "ContentInfoCompat{" + ((ContentInfo) value) + '}';
        }
        return super.toString();
    }

    /**
     * Fails fast on null, so every kind-10 wrapper built this way holds a non-null ContentInfo for
     * the getters above.
     */
    public TypedWrapper(ContentInfo info) {
        this.kind = 10;
        Objects.requireNonNull(info);
        value = (ContentInfo) info;
    }

    @Override
    public Object construct() {
        switch (this.kind) {
            case 13:
                Constructor<?> constructor = (Constructor<?>) this.value;
                try {
                    // The null argument is the varargs array, meaning no constructor arguments. An
                    // abstract class raises InstantiationException, a constructor that throws is
                    // reported with its own exception as the cause, and an access failure becomes
                    // an AssertionError.
                    return constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Failed to invoke " + constructor + " with no args", e.getTargetException());
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            default:
                // Every kind other than 13 treats value as the declared type of an EnumSet.
                // EnumSet<TimeUnit> yields EnumSet.noneOf(TimeUnit.class); a raw EnumSet, a
                // wildcard or a type variable argument throws JsonIOException.
                Type type = (Type) this.value;
                if (!(type instanceof ParameterizedType)) {
                    throw new JsonIOException("Invalid EnumSet type: " + type.toString());
                }
                Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (elementType instanceof Class) {
                    return EnumSet.noneOf((Class) elementType);
                }
                throw new JsonIOException("Invalid EnumSet type: " + type.toString());
        }
    }

    public boolean matchesPattern(CharSequence input, Phonemetadata.PhoneNumberDesc rule) {
        String charClass = rule.getNationalNumberPattern();
        // An empty national pattern returns false without compiling or looking up a regex.
        if (charClass.length() == 0) return false;
        Matcher matcher = ((RegexCache) this.value).getPatternForRegex(charClass).matcher(input);
        // lookingAt only tests a prefix, and matches then requires the whole input, so the result
        // equals matches(). With pattern \d{3} and input 1234, lookingAt is true but matches is
        // false, so the method returns false.
        return matcher.lookingAt() ? matcher.matches() : false;
    }

    @Override
    public void onSuccess() {
        // value must be the ImageView that was loaded. Switching to center crop and calling
        // invalidate makes the new scale type show on the next draw.
        ImageView imageView = (ImageView) this.value;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.invalidate();
    }

    /**
     * Does nothing; a failed load leaves the view as it was.
     */
    @Override
    public void onError(Exception e) {
    }

    public void writeTaggedBool(int fieldNumber, boolean flag) throws IOException {
        // Unlike writeBool, this version follows kind and uses the datastore stream's own
        // writeBool for kind 21.
        switch (this.kind) {
            case 21:
                androidx.datastore.preferences.protobuf.CodedOutputStream output = (androidx.datastore.preferences.protobuf.CodedOutputStream) this.value;
                output.writeBool(fieldNumber, flag);
                return;
            default:
                CodedOutputStream stream = (CodedOutputStream) this.value;
                stream.writeTag(fieldNumber, 0);
                stream.write((byte) (flag ? 1 : 0));
                return;
        }
    }

    public void writeTaggedBytes(int fieldNumber, androidx.datastore.preferences.protobuf.ByteString bytes) throws IOException {
        // Ignores kind and always casts to the datastore stream, which writes the tag, the length
        // and the bytes.
        androidx.datastore.preferences.protobuf.CodedOutputStream output = (androidx.datastore.preferences.protobuf.CodedOutputStream) this.value;
        output.writeBytes(fieldNumber, bytes);
    }

    public TypedWrapper(androidx.datastore.preferences.protobuf.CodedOutputStream output) {
        // Kind 21 selects the datastore branch in every write method that switches on kind; null
        // is rejected with the message output.
        this.kind = 21;
        Objects.requireNonNull(output, "output");
        this.value = output;
    }

    public TypedWrapper(CodedOutputStream stream) {
        // Kind 26 is not 21, so all switching write methods take their default Tink branch for
        // this wrapper.
        this.kind = 26;
        Objects.requireNonNull(stream, "output");
        this.value = stream;
    }

    public TypedWrapper(LinearLayout layout, YouTubePlayerView playerView) {
        // Kind 7; value holds only the player view.
        this.kind = 7;
        this.value = playerView;
    }

    public TypedWrapper(Provider provider, Executor executor, ScheduledExecutorService scheduler) {
        // Kind 16; provider must be non-null or checkNotNull throws NullPointerException, and
        // value holds the executor.
        this.kind = 16;
        Preconditions.checkNotNull(provider);
        this.value = executor;
    }

    public TypedWrapper(Context context, GestureDetector.OnGestureListener onGestureListener, Handler handler) {
        // Kind 11; the handler passed in is the one the GestureDetector uses for its timed events.
        this.kind = 11;
        value = new GestureDetector(context, onGestureListener, handler);
    }
}
