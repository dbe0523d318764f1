package app.listeners3;

import android.app.Service;
import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContentInfo;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import app.accessibility.CommandArgs;
import app.accessibility.ViewCommand;
import app.actionbar.ToolbarMenuListener;
import app.content.ContentInfoHelper;
import app.events.EventCallback;
import app.factory.InstanceFactory;
import app.inject.ValueProvider;
import app.json.JsonException;
import app.menu.BasePresenter;
import app.menu.MenuCallback;
import app.menu.MenuModel;
import app.menu.PresenterCallback;
import app.menu.SubMenuModel;
import app.phone.NumberPattern;
import app.regex.PatternCache;
import app.ui.ActionCallback;
import app.ui.ColorProvider;
import app.util.Checks;
import app.view.ContentData;
import app.view.ContentDataBuilder;
import app.view.ContentDataView;
import app.view.ViewHelper;
import app.view.ViewLayoutHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.youtube.player.YouTubePlayerView;
import com.quarinix.android.bjsentities.RewardEntity;
import com.quarinix.android.bjsrestaurant.ComboSpecialFragment;
import com.quarinix.android.bjsrestaurant.DefaultTabFragment;
import com.quarinix.android.bjsrestaurant.RewardsFragment;
import com.squareup.picasso.Callback;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;
import java.util.regex.Matcher;

/**
 * One object plays many unrelated roles. kind records which constructor or factory built it, and
 * value holds that role's object. Every method casts value to the type its own role expects, so a
 * method called on a wrapper of another kind throws ClassCastException instead of acting.
 */
public class TypedWrapper implements ActionCallback, RewardCallback, ColorProvider, ServiceComponentBuilder, Callback, ComponentSupplier, ViewCommand, ContentDataView, ContentDataBuilder, InstanceFactory, EventCallback, PresenterCallback, MenuCallback, androidx.appcompat.widget.a0_2, com.android.volley.toolbox.g_2 {
    // Selects which role this instance plays and how value is interpreted
    public final int kind;
    public Object value;

    public static TypedWrapper createOverScroller(Context context, Interpolator interpolator) {
        TypedWrapper wrapper = new TypedWrapper(20);
        // A null interpolator uses the one-argument constructor, which gives the platform default
        // interpolator.
        OverScroller scroller = interpolator != null ? new OverScroller(context, interpolator) : new OverScroller(context);
        wrapper.value = scroller;
        return wrapper;
    }

    public static TypedWrapper createCollectionInfo(int rowCount, int columnCount, int selectionMode, boolean hierarchical) {
        // The parameter order differs from obtain: selectionMode comes before hierarchical here,
        // and the two are swapped in the call.
        return new TypedWrapper(15, AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode));
    }

    /**
     * The no-argument form builds kind 23 with a fresh PatternCache, the type that matchesPattern
     * casts value to.
     */
    public TypedWrapper() {
        this.kind = 23;
        this.value = new PatternCache(100);
    }

    public TypedWrapper(int kind) {
        this.kind = kind;
    }

    public TypedWrapper(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public void writeBytes(int fieldNumber, com.google.crypto.tink.shaded.protobuf.k_2 bytes) {
        com.google.crypto.tink.shaded.protobuf.o_2 stream = (com.google.crypto.tink.shaded.protobuf.o_2) this.value;
        stream.H(fieldNumber, 2);
        stream.A(bytes);
    }

    @Override
    public File get() {
        return (File) value;
    }

    public void writeDouble(int fieldNumber, double number) {
        // Only kind 21 takes the first branch. Every other kind falls through to the default and
        // casts value to o_2, so these write methods suit only wrappers built from an s_2 or an
        // o_2.
        switch (this.kind) {
            case 21:
                androidx.datastore.preferences.protobuf.s_2 output = (androidx.datastore.preferences.protobuf.s_2) this.value;
                // getClass() makes a null value throw NullPointerException here, before anything
                // is written.
                output.getClass();
                // doubleToRawLongBits keeps NaN payload bits as they are instead of folding every
                // NaN into one value, so the written bits match the double exactly.
                output.G(fieldNumber, Double.doubleToRawLongBits(number));
                return;
            default:
                com.google.crypto.tink.shaded.protobuf.o_2 stream = (com.google.crypto.tink.shaded.protobuf.o_2) value;
                stream.getClass();
                stream.D(fieldNumber, Double.doubleToRawLongBits(number));
                return;
        }
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
        // A null service is rejected before it is stored. build_2 reads this value back, so
        // service must be called first.
        Objects.requireNonNull(service);
        this.value = service;
        return this;
    }

    @Override
    public ServiceComponent build_2() {
        androidx.datastore.preferences.protobuf.A0_2.i(Service.class, (Service) this.value);
        return new ServiceComponentImpl();
    }

    public void writeInt32(int fieldNumber, int number) {
        switch (this.kind) {
            case 21:
                androidx.datastore.preferences.protobuf.s_2 output = (androidx.datastore.preferences.protobuf.s_2) this.value;
                output.I(fieldNumber, number);
                return;
            default:
                com.google.crypto.tink.shaded.protobuf.o_2 stream = (com.google.crypto.tink.shaded.protobuf.o_2) this.value;
                stream.H(fieldNumber, 0);
                stream.F(number);
                return;
        }
    }

    public void writeFixed32(int fieldNumber, int number) {
        switch (this.kind) {
            case 21:
                androidx.datastore.preferences.protobuf.s_2 output = (androidx.datastore.preferences.protobuf.s_2) this.value;
                output.E(fieldNumber, number);
                return;
            default:
                com.google.crypto.tink.shaded.protobuf.o_2 stream = (com.google.crypto.tink.shaded.protobuf.o_2) this.value;
                stream.B(fieldNumber, number);
        }
    }

    public void writeFixed64(int fieldNumber, long number) {
        switch (this.kind) {
            case 21:
                androidx.datastore.preferences.protobuf.s_2 output = (androidx.datastore.preferences.protobuf.s_2) this.value;
                output.G(fieldNumber, number);
                return;
            default:
                com.google.crypto.tink.shaded.protobuf.o_2 stream = (com.google.crypto.tink.shaded.protobuf.o_2) this.value;
                stream.D(fieldNumber, number);
        }
    }

    public void writeFloat(int fieldNumber, float number) {
        switch (this.kind) {
            case 21:
                androidx.datastore.preferences.protobuf.s_2 output = (androidx.datastore.preferences.protobuf.s_2) this.value;
                output.getClass();
                // The raw bits are written unchanged. For example, 1.0f goes out as 0x3F800000.
                output.E(fieldNumber, Float.floatToRawIntBits(number));
                return;
            default:
                com.google.crypto.tink.shaded.protobuf.o_2 stream = (com.google.crypto.tink.shaded.protobuf.o_2) this.value;
                stream.getClass();
                stream.B(fieldNumber, Float.floatToRawIntBits(number));
        }
    }

    public void writeGroup(int fieldNumber, Object obj, androidx.datastore.preferences.protobuf.l0_2 schema) {
        androidx.datastore.preferences.protobuf.a0_2 message = (androidx.datastore.preferences.protobuf.a0_2) obj;
        androidx.datastore.preferences.protobuf.s_2 output = (androidx.datastore.preferences.protobuf.s_2) this.value;
        // A group is bracketed by wire type 3 (start) and wire type 4 (end), both carrying the
        // same field number. The nested message must sit between them, and dropping or reordering
        // either marker leaves the stream unreadable.
        output.Q(fieldNumber, 3);
        schema.i(message, output.a);
        output.Q(fieldNumber, 4);
    }

    public void writeGroupField(int fieldNumber, Object obj, com.google.crypto.tink.shaded.protobuf.k0_2 schema) {
        com.google.crypto.tink.shaded.protobuf.Y_2 message = (com.google.crypto.tink.shaded.protobuf.Y_2) obj;
        com.google.crypto.tink.shaded.protobuf.o_2 stream = (com.google.crypto.tink.shaded.protobuf.o_2) this.value;
        // The same start/end group rule applies here: wire type 3, then the body, then wire type 4
        // with an equal field number.
        stream.H(fieldNumber, 3);
        schema.e(message, stream.a);
        stream.H(fieldNumber, 4);
    }

    public void writeUInt32(int fieldNumber, int number) {
        switch (this.kind) {
            case 21:
                androidx.datastore.preferences.protobuf.s_2 output = (androidx.datastore.preferences.protobuf.s_2) this.value;
                output.I(fieldNumber, number);
                return;
            default:
                com.google.crypto.tink.shaded.protobuf.o_2 stream = (com.google.crypto.tink.shaded.protobuf.o_2) this.value;
                stream.H(fieldNumber, 0);
                stream.F(number);
        }
    }

    public void writeUInt64(int fieldNumber, long number) {
        switch (this.kind) {
            case 21:
                androidx.datastore.preferences.protobuf.s_2 output = (androidx.datastore.preferences.protobuf.s_2) this.value;
                output.T(fieldNumber, number);
                return;
            default:
                com.google.crypto.tink.shaded.protobuf.o_2 stream = (com.google.crypto.tink.shaded.protobuf.o_2) this.value;
                stream.J(fieldNumber, number);
        }
    }

    public void writeMessage(int fieldNumber, Object obj, androidx.datastore.preferences.protobuf.l0_2 schema) {
        androidx.datastore.preferences.protobuf.s_2 output = (androidx.datastore.preferences.protobuf.s_2) this.value;
        output.K(fieldNumber, (androidx.datastore.preferences.protobuf.a0_2) obj, schema);
    }

    public void writeMessageField(int fieldNumber, Object obj, com.google.crypto.tink.shaded.protobuf.k0_2 schema) {
        com.google.crypto.tink.shaded.protobuf.Y_2 message = (com.google.crypto.tink.shaded.protobuf.Y_2) obj;
        com.google.crypto.tink.shaded.protobuf.o_2 stream = (com.google.crypto.tink.shaded.protobuf.o_2) this.value;
        stream.H(fieldNumber, 2);
        com.google.crypto.tink.shaded.protobuf.a_2 abstractMessage = (com.google.crypto.tink.shaded.protobuf.a_2) message;
        stream.I(abstractMessage.d(schema));
        schema.e(message, stream.a);
    }

    public void writeSFixed32(int fieldNumber, int number) {
        switch (kind) {
            case 21:
                androidx.datastore.preferences.protobuf.s_2 output = (androidx.datastore.preferences.protobuf.s_2) value;
                output.E(fieldNumber, number);
                return;
            default:
                com.google.crypto.tink.shaded.protobuf.o_2 stream = (com.google.crypto.tink.shaded.protobuf.o_2) value;
                stream.B(fieldNumber, number);
        }
    }

    public void writeSFixed64(int fieldNumber, long number) {
        switch (kind) {
            case 21:
                androidx.datastore.preferences.protobuf.s_2 output = (androidx.datastore.preferences.protobuf.s_2) value;
                output.G(fieldNumber, number);
                return;
            default:
                com.google.crypto.tink.shaded.protobuf.o_2 stream = (com.google.crypto.tink.shaded.protobuf.o_2) value;
                stream.D(fieldNumber, number);
        }
    }

    // ZigZag-encodes the value before writing it as a varint
    public void writeSInt32(int fieldNumber, int number) {
        switch (kind) {
            case 21:
                androidx.datastore.preferences.protobuf.s_2 output = (androidx.datastore.preferences.protobuf.s_2) value;
                // Worked example: -1 gives (-1 >> 31) ^ (-1 << 1) = -1 ^ -2 = 1, 1 gives 2, and -2
                // gives 3, so small values of either sign stay short as varints. The arithmetic
                // shift is required, because with >>> the value -1 would come out as -1.
                output.R(fieldNumber, (number >> 31) ^ (number << 1));
                return;
            default:
                com.google.crypto.tink.shaded.protobuf.o_2 stream = (com.google.crypto.tink.shaded.protobuf.o_2) value;
                stream.H(fieldNumber, 0);
                // This is the same ZigZag as the other branch with the XOR operands swapped. XOR
                // is order-free, so both branches produce identical numbers.
                stream.I((number << 1) ^ (number >> 31));
                return;
        }
    }

    // ZigZag-encodes the value before writing it as a varint
    public void writeSInt64(int fieldNumber, long number) {
        switch (kind) {
            case 21:
                androidx.datastore.preferences.protobuf.s_2 output = (androidx.datastore.preferences.protobuf.s_2) value;
                // The 64-bit form shifts by 63. For example, -3L becomes (-1) ^ (-6) = 5L.
                output.T(fieldNumber, (number >> 63) ^ (number << 1));
                return;
            default:
                com.google.crypto.tink.shaded.protobuf.o_2 stream = (com.google.crypto.tink.shaded.protobuf.o_2) value;
                stream.J(fieldNumber, (number << 1) ^ (number >> 63));
                return;
        }
    }

    public void writeEnum(int fieldNumber, int number) {
        switch (kind) {
            case 21:
                androidx.datastore.preferences.protobuf.s_2 output = (androidx.datastore.preferences.protobuf.s_2) value;
                output.R(fieldNumber, number);
                return;
            default:
                com.google.crypto.tink.shaded.protobuf.o_2 stream = (com.google.crypto.tink.shaded.protobuf.o_2) value;
                stream.H(fieldNumber, 0);
                stream.I(number);
                return;
        }
    }

    public void writeUInt64Value(int fieldNumber, long number) {
        switch (kind) {
            case 21:
                androidx.datastore.preferences.protobuf.s_2 output = (androidx.datastore.preferences.protobuf.s_2) this.value;
                output.T(fieldNumber, number);
                return;
            default:
                com.google.crypto.tink.shaded.protobuf.o_2 stream = (com.google.crypto.tink.shaded.protobuf.o_2) this.value;
                stream.J(fieldNumber, number);
        }
    }

    public void writeTaggedSInt32(int fieldNumber, int number) {
        com.google.android.gms.internal.measurement.j2_2 writer = (com.google.android.gms.internal.measurement.j2_2) this.value;
        // Shifting left 3 leaves the low bits zero, which is wire type 0 (varint). Field 3 gives
        // tag 24.
        writer.j(fieldNumber << 3);
        writer.j((number << 1) ^ (number >> 31));
    }

    public void writeTaggedSInt64(int fieldNumber, long number) {
        com.google.android.gms.internal.measurement.j2_2 writer = (com.google.android.gms.internal.measurement.j2_2) this.value;
        writer.k(fieldNumber, (number << 1) ^ (number >> 63));
    }

    public void writeTaggedInt32(int fieldNumber, int number) {
        com.google.android.gms.internal.measurement.j2_2 writer = (com.google.android.gms.internal.measurement.j2_2) this.value;
        writer.j(fieldNumber << 3);
        writer.j(number);
    }

    public void writeTaggedUInt64(int fieldNumber, long number) {
        com.google.android.gms.internal.measurement.j2_2 writer = (com.google.android.gms.internal.measurement.j2_2) this.value;
        writer.k(fieldNumber, number);
    }

    public void writeBytesField(int fieldNumber, com.google.android.gms.internal.measurement.h2_2 bytes) {
        com.google.android.gms.internal.measurement.j2_2 writer = (com.google.android.gms.internal.measurement.j2_2) this.value;
        writer.c(fieldNumber, bytes);
    }

    public void writeBool(int fieldNumber, boolean flag) {
        com.google.android.gms.internal.measurement.j2_2 writer = (com.google.android.gms.internal.measurement.j2_2) this.value;
        // The tag is wire type 0, followed by a single byte: 1 for true, 0 for false.
        writer.j(fieldNumber << 3);
        writer.a(flag ? (byte) 1 : (byte) 0);
    }

    public void writeTaggedDouble(int fieldNumber, double number) {
        com.google.android.gms.internal.measurement.j2_2 writer = (com.google.android.gms.internal.measurement.j2_2) this.value;
        writer.f(fieldNumber, Double.doubleToRawLongBits(number));
    }

    public void writeTaggedEnum(int fieldNumber, int number) {
        com.google.android.gms.internal.measurement.j2_2 writer = (com.google.android.gms.internal.measurement.j2_2) this.value;
        writer.j(fieldNumber << 3);
        // Only non-negative values go through j. A negative int is handed to l instead, so the
        // sign alone picks the encoding path.
        if (number >= 0) {
            writer.j(number);
            return;
        }
        writer.l(number);
    }

    @Override
    public void onMenuClosed(MenuModel menu, boolean allMenusAreClosing) {
        // Closing a submenu first closes its whole root menu with false. The presenter's callback,
        // if any, is then told about the menu originally passed in.
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        PresenterCallback callback = ((androidx.appcompat.widget.e_2) this.value).callback;
        if (callback != null) {
            callback.onMenuClosed(menu, allMenusAreClosing);
        }
    }

    public void writeTaggedFixed32(int fieldNumber, int number) {
        com.google.android.gms.internal.measurement.j2_2 writer = (com.google.android.gms.internal.measurement.j2_2) this.value;
        writer.d(fieldNumber, number);
    }

    @Override
    public Uri getLinkUri2() {
        return ((ContentInfo) this.value).getLinkUri();
    }

    public void writeTaggedFixed64(int fieldNumber, long number) {
        com.google.android.gms.internal.measurement.j2_2 writer = (com.google.android.gms.internal.measurement.j2_2) this.value;
        writer.f(fieldNumber, number);
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) this.value).getFlags();
    }

    public void writeTaggedFloat(int fieldNumber, float number) {
        com.google.android.gms.internal.measurement.j2_2 writer = (com.google.android.gms.internal.measurement.j2_2) this.value;
        writer.d(fieldNumber, Float.floatToRawIntBits(number));
    }

    @Override
    public void onLater() {
    }

    public void writeTaggedGroup(int fieldNumber, Object obj, com.google.android.gms.internal.measurement.d3_2 schema) {
        com.google.android.gms.internal.measurement.T2_2 message = (com.google.android.gms.internal.measurement.T2_2) obj;
        com.google.android.gms.internal.measurement.j2_2 writer = (com.google.android.gms.internal.measurement.j2_2) this.value;
        // The group body must be written between the wire type 3 and wire type 4 markers, with
        // both using this field number.
        writer.i(fieldNumber, 3);
        schema.f(message, writer.a);
        writer.i(fieldNumber, 4);
    }

    @Override
    public ClipData getClip2() {
        return ((ContentInfo) this.value).getClip();
    }

    public void writeTaggedVarint32(int fieldNumber, int number) {
        com.google.android.gms.internal.measurement.j2_2 writer = (com.google.android.gms.internal.measurement.j2_2) this.value;
        writer.j(fieldNumber << 3);
        // As in writeTaggedEnum, the sign decides whether j or l writes the value.
        if (number >= 0) {
            writer.j(number);
            return;
        }
        writer.l(number);
    }

    @Override
    public void onChanged(int position) {
    }

    public void writeTaggedVarint64(int fieldNumber, long number) {
        com.google.android.gms.internal.measurement.j2_2 writer = (com.google.android.gms.internal.measurement.j2_2) this.value;
        writer.k(fieldNumber, number);
    }

    @Override
    public boolean onSwipeDismiss(View view, CommandArgs arguments) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.value;
        boolean canSwipe = swipeDismissBehavior.canSwipeDismissView(view);
        boolean towardsStart = false;
        if (canSwipe) {
            WeakHashMap views = ViewHelper.views;
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
            boolean isRtl = ViewLayoutHelper.getLayoutDirection(view) == 1;
            int direction = swipeDismissBehavior.c;
            // The view moves toward the start (a negative offset) for direction 0 under
            // right-to-left layout, or direction 1 under left-to-right. Every other pairing,
            // including any other direction value, moves it by +width.
            if ((direction == 0 && isRtl) || (direction == 1 && !isRtl)) {
                towardsStart = true;
            }
            // The view is pushed a full width off its spot and made transparent. When s(view)
            // refuses, the method returns false and the view is left untouched.
            view.offsetLeftAndRight(towardsStart ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0f);
            return true;
        }
        return false;
    }

    public void writeTaggedMessage(int fieldNumber, Object obj, com.google.android.gms.internal.measurement.d3_2 schema) {
        com.google.android.gms.internal.measurement.T2_2 message = (com.google.android.gms.internal.measurement.T2_2) obj;
        com.google.android.gms.internal.measurement.j2_2 writer = (com.google.android.gms.internal.measurement.j2_2) this.value;
        // The tag is built by hand as the field number shifted left 3, with wire type 2 in the low
        // bits, so field 5 gives (5 << 3) | 2 = 42. Wire type 2 needs a byte length before the
        // payload, so the value from a(schema) has to match exactly what schema.f then writes.
        writer.j((fieldNumber << 3) | 2);
        com.google.android.gms.internal.measurement.b2_2 abstractMessage = (com.google.android.gms.internal.measurement.b2_2) message;
        writer.j(abstractMessage.a(schema));
        schema.f(message, writer.a);
    }

    public void writeTaggedFixed32Value(int fieldNumber, int number) {
        com.google.android.gms.internal.measurement.j2_2 writer = (com.google.android.gms.internal.measurement.j2_2) this.value;
        writer.d(fieldNumber, number);
    }

    @Override
    public Object get_2() {
        HiltApplicationBase application = (HiltApplicationBase) this.value;
        // value must be a HiltApplicationBase. Every call creates a new component.
        return new ApplicationComponentImpl(new ApplicationContextModule(application));
    }

    @Override
    public Bundle getExtras() {
        return ((ContentInfo) this.value).getExtras();
    }

    @Override
    public void onRewardsDismissed() {
        RewardsFragment rewardsFragment = (RewardsFragment) this.value;
        // Any exception is logged at INFO and swallowed, so this callback never throws.
        try {
            ArrayList rewards = RewardsFragment.appliedRewards;
            rewardsFragment.restoreRedeemedPoints();
        } catch (Exception e) {
            rewardsFragment.log.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e);
        }
    }

    public void writeTaggedFixed64Value(int fieldNumber, long number) {
        com.google.android.gms.internal.measurement.j2_2 writer = (com.google.android.gms.internal.measurement.j2_2) this.value;
        writer.f(fieldNumber, number);
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        androidx.appcompat.widget.i listener = ((ActionMenuView) this.value).F;
        if (listener == null) {
            return false;
        }
        Toolbar toolbar = ((androidx.appcompat.widget.l1_2) listener).f;
        boolean handled = false;
        // Toolbar's L gets the first chance at the item. The N_3 listener is asked only when L did
        // not consume it, and is passed feature id 0.
        boolean consumed = toolbar.L.a(menuItem);
        if (consumed) {
            handled = true;
        } else if (toolbar.N_3 != null) {
            if (((ToolbarMenuListener) toolbar.N_3).actionBar.callbackHolder.callback.onMenuItemSelected(0, menuItem)) {
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public boolean onMenuItemPrepared(MenuModel menu) {
        BasePresenter presenter = (androidx.appcompat.widget.e_2) this.value;
        boolean result = false;
        // The presenter's own menu returns false without consulting the callback. Any other menu
        // must be a SubMenuModel with a non-null item, or this throws ClassCastException or
        // NullPointerException.
        if (menu == presenter.menu) {
            return false;
        }
        ((SubMenuModel) menu).item.getClass();
        PresenterCallback callback = presenter.callback;
        if (callback != null) {
            result = callback.onMenuItemPrepared(menu);
        }
        return result;
    }

    @Override
    public void onMenuUpdated(MenuModel menu) {
        MenuCallback callback = ((ActionMenuView) this.value).A;
        if (callback != null) {
            callback.onMenuUpdated(menu);
        }
    }

    @Override
    public void onRewardSelected(RewardEntity rewardEntity) {

    }

    @Override
    public int getColor(int position) {
        // position is ignored, so every position gets the same resource color.
        return ((ComboSpecialFragment) this.value).getResources().getColor(2131099709);
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onRefresh() {
        ((DefaultTabFragment) this.value).refresh();
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public int getSource2() {
        return ((ContentInfo) this.value).getSource();
    }

    public TypedWrapper(ClipData clipData, int source) {
        this.kind = 9;
        this.value = ContentInfoHelper.newBuilder(clipData, source);
    }

    public TypedWrapper(ContentData data) {
        this.kind = 9;
        // The availability check runs before the ContentInfo is read. requireNonNull makes a
        // ContentData without one fail with NullPointerException instead of building from null.
        ContentInfoHelper.checkAvailable();
        ContentInfo info = data.impl.getContentInfo();
        Objects.requireNonNull(info);
        this.value = ContentInfoHelper.newBuilder((ContentInfo) info);
    }

    @Override
    public ContentData build() {
        // The result wraps the built ContentInfo in a kind 10 wrapper, while this builder is kind
        // 9. The setters below need kind 9, whose value is a ContentInfo.Builder.
        return new ContentData(new TypedWrapper(((ContentInfo.Builder) value).build()));
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoHelper.setFlags((ContentInfo.Builder) value, flags);
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) value, uri);
    }

    @Override
    public void setExtras(Bundle extras) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) value, extras);
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) value;
    }

    @Override
    public String toString() {
        // Only kind 10 prints the ContentInfoCompat form. Every other kind uses Object.toString.
        switch (kind) {
            case 10:
                return "ContentInfoCompat{" + ((ContentInfo) value) + '}';
        }
        return super.toString();
    }

    public TypedWrapper(ContentInfo info) {
        this.kind = 10;
        Objects.requireNonNull(info);
        value = (ContentInfo) info;
    }

    @Override
    public Object createInstance() {
        switch (this.kind) {
            case 13:
                Constructor<?> constructor = (Constructor<?>) this.value;
                try {
                    // Passing null as the varargs array means zero arguments, so this works only
                    // with a no-argument constructor.
                    return constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
                } catch (InvocationTargetException e) {
                    // The constructor's own exception becomes the cause, not the reflection
                    // wrapper around it.
                    throw new RuntimeException("Failed to invoke " + constructor + " with no args", e.getTargetException());
                } catch (IllegalAccessException e) {
                    // An access failure is treated as impossible here, so it surfaces as an
                    // AssertionError rather than a RuntimeException.
                    throw new AssertionError(e);
                }
            default:
                Type type = (Type) this.value;
                // For a type such as EnumSet<Color>, this returns the empty
                // EnumSet.noneOf(Color.class). A raw EnumSet, or an element type that is not a
                // Class (such as a type variable or wildcard), throws JsonException.
                if (!(type instanceof ParameterizedType)) {
                    throw new JsonException("Invalid EnumSet type: " + type.toString());
                }
                Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (elementType instanceof Class) {
                    return EnumSet.noneOf((Class) elementType);
                }
                throw new JsonException("Invalid EnumSet type: " + type.toString());
        }
    }

    public boolean matchesPattern(CharSequence input, NumberPattern rule) {
        String charClass = rule.pattern;
        // An empty pattern never matches, and no pattern is fetched from the cache.
        if (charClass.length() == 0) return false;
        Matcher matcher = ((PatternCache) this.value).getPattern(charClass).matcher(input);
        // lookingAt followed by matches means the whole input must match. With pattern \d{3} and
        // input "1234", lookingAt succeeds but matches fails, so the result is false.
        return matcher.lookingAt() ? matcher.matches() : false;
    }

    @Override
    public void onSuccess() {
        ImageView imageView = (ImageView) this.value;
        // After a successful load the image switches to CENTER_CROP and is invalidated so it
        // redraws with the new scale. onError leaves the scale type as it was.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.invalidate();
    }

    @Override
    public void onError(Exception e) {
    }

    public void writeTaggedBool(int fieldNumber, boolean flag) {
        switch (this.kind) {
            case 21:
                androidx.datastore.preferences.protobuf.s_2 output = (androidx.datastore.preferences.protobuf.s_2) this.value;
                output.A(fieldNumber, flag);
                return;
            default:
                com.google.crypto.tink.shaded.protobuf.o_2 stream = (com.google.crypto.tink.shaded.protobuf.o_2) this.value;
                stream.H(fieldNumber, 0);
                stream.y((byte) (flag ? 1 : 0));
                return;
        }
    }

    public void writeTaggedBytes(int fieldNumber, androidx.datastore.preferences.protobuf.k_2 bytes) {
        androidx.datastore.preferences.protobuf.s_2 output = (androidx.datastore.preferences.protobuf.s_2) this.value;
        output.C(fieldNumber, bytes);
    }

    public TypedWrapper(androidx.datastore.preferences.protobuf.s_2 output) {
        this.kind = 21;
        androidx.datastore.preferences.protobuf.I_2.a(output, "output");
        this.value = output;
        // This stores the wrapper back into the stream's a field, so each side refers to the
        // other. Building a second wrapper over the same stream replaces that back-reference.
        output.a = this;
    }

    public TypedWrapper(com.google.crypto.tink.shaded.protobuf.o_2 stream) {
        this.kind = 26;
        com.google.crypto.tink.shaded.protobuf.F_2.a(stream, "output");
        this.value = stream;
        stream.a = this;
    }

    public TypedWrapper(com.google.android.gms.internal.measurement.j2_2 writer) {
        this.kind = 25;
        Charset charset = com.google.android.gms.internal.measurement.B2_2.a;
        this.value = writer;
        writer.a = this;
    }

    public TypedWrapper(LinearLayout layout, YouTubePlayerView playerView) {
        this.kind = 7;
        this.value = playerView;
    }

    public TypedWrapper(ValueProvider provider, Executor executor, ScheduledExecutorService scheduler) {
        this.kind = 16;
        // provider must be non-null, but only the executor is kept.
        Checks.checkNotNull(provider);
        this.value = executor;
    }

    public TypedWrapper(Context context, GestureDetector.OnGestureListener onGestureListener, Handler handler) {
        this.kind = 11;
        // Gesture timing messages run on the given handler's thread.
        value = new GestureDetector(context, onGestureListener, handler);
    }
}
