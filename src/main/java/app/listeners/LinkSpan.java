/*
 * Makes a span of text act as a link: a click opens one of four fixed web pages through
 * OrderHelper, and the integer type given at construction picks which one.
 */
package app.listeners;

import android.text.style.ClickableSpan;
import android.view.View;

import com.quarinix.android.bjsrestaurant.OrderHelper;

import kotlin.jvm.internal.Intrinsics;

public final class LinkSpan extends ClickableSpan {
    public final int type;

    public LinkSpan(int type) {
        this.type = type;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        // Types 0, 4, 7 and 9 open the privacy policy; 1, 3 and 6 open the rewards terms; 5 and 8
        // open the club terms; 2, 10 and any other value open the general terms.
        switch (this.type) {
            case 0:
                // Throws if the clicked widget is null. Type 2 and the default branch skip this
                // check, and no branch reads the view.
                Intrinsics.checkNotNullParameter(view, "widget");
                // Each address is written out in every case that opens it, so changing a page
                // means editing each of those cases.
                OrderHelper.INSTANCE.openUrl("https://www.dining.example/privacy-policy");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(view, "widget");
                OrderHelper.INSTANCE.openUrl("https://www.dining.example/plusrewards-terms-and-conditions");
                return;
            case 2:
                OrderHelper.INSTANCE.openUrl("https://www.dining.example/terms-and-conditions");
                return;
            case 3:
                Intrinsics.checkNotNullParameter(view, "widget");
                OrderHelper.INSTANCE.openUrl("https://www.dining.example/plusrewards-terms-and-conditions");
                return;
            case 4:
                Intrinsics.checkNotNullParameter(view, "widget");
                OrderHelper.INSTANCE.openUrl("https://www.dining.example/privacy-policy");
                return;
            case 5:
                Intrinsics.checkNotNullParameter(view, "widget");
                OrderHelper.INSTANCE.openUrl("https://www.dining.example/beerclub-terms-and-conditions");
                return;
            case 6:
                Intrinsics.checkNotNullParameter(view, "widget");
                OrderHelper.INSTANCE.openUrl("https://www.dining.example/plusrewards-terms-and-conditions");
                return;
            case 7:
                Intrinsics.checkNotNullParameter(view, "widget");
                OrderHelper.INSTANCE.openUrl("https://www.dining.example/privacy-policy");
                return;
            case 8:
                Intrinsics.checkNotNullParameter(view, "widget");
                OrderHelper.INSTANCE.openUrl("https://www.dining.example/beerclub-terms-and-conditions");
                return;
            case 9:
                Intrinsics.checkNotNullParameter(view, "widget");
                OrderHelper.INSTANCE.openUrl("https://www.dining.example/privacy-policy");
                return;
            case 10:
                Intrinsics.checkNotNullParameter(view, "widget");
                OrderHelper.INSTANCE.openUrl("https://www.dining.example/terms-and-conditions");
                return;
            default:
                OrderHelper.INSTANCE.openUrl("https://www.dining.example/terms-and-conditions");
                return;
        }
    }
}
