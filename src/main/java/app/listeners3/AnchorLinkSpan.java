/*
 * A clickable text span that opens its link's URL through OrderHelper when tapped, and draws
 * itself underlined in the theme accent color. The fragment is read only for its activity while
 * drawing, and the link is read only for its URL on click.
 */
package app.listeners3;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quarinix.android.baseobject.AnchorLink;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;

import androidx.fragment.app.FragmentActivity;
import com.quarinix.android.bjsrestaurant.R;

public final class AnchorLinkSpan extends ClickableSpan {

    public final AnchorLink link;
    public final ShoppingCartFragment fragment;

    public AnchorLinkSpan(AnchorLink link, ShoppingCartFragment fragment) {
        super();
        this.link = link;
        this.fragment = fragment;
    }

    /**
     * The URL is read from the link at click time, so the span follows whatever the link holds
     * then.
     */
    public final void onClick(View widget) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(widget, "widget");

        String text = OrderHelper.TAG;
        OrderHelper.openUrl(this.link.getUrl());
    }

    public final void updateDrawState(TextPaint ds) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ds, "ds");
        super.updateDrawState(ds);

        // getActivity() returns null while the fragment is detached, and checkNotNull then throws
        // instead of passing null to ContextCompat.
        FragmentActivity act = this.fragment.getActivity();
        kotlin.jvm.internal.Intrinsics.checkNotNull(act);
        ds.setColor(androidx.core.content.ContextCompat.getColor(act, R.color.theme_accent));
        ds.setUnderlineText(true);
    }
}
