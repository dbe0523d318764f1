/*
 * Toggles the owner's group-order list between shown and hidden, and with it changes the back
 * button icon and the header text for the category. Both action branches run the same steps; the
 * default branch only sets the header and the icon in the other order, so the action value makes
 * no visible difference. The listener keeps no toggle state itself and reads the list's current
 * visibility on each click.
 */
package app.listeners3;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.SubCategoryFragment;

public final class ToggleSectionClickListener implements View.OnClickListener {

    /**
     * A value of 0 picks the first branch and any other value picks the default branch, with the
     * same result.
     */
    public final int action;
    public final SubCategoryFragment owner;   // 카테고리 화면
    public final TextView header;             // 텍스트를 갱신할 헤더 뷰
    public final String category;             // 현재 카테고리 정보
    public final ScrollView scrollView;       // 펼칠 때 스크롤할 ScrollView

    /**
     * @param owner      SubCategoryFragment 참조
     * @param header     텍스트를 갱신할 카테고리 헤더 TextView
     * @param category   카테고리 이름
     * @param scrollView 펼칠 때 스크롤할 ScrollView
     */
    public ToggleSectionClickListener(SubCategoryFragment owner, TextView header, String category, ScrollView scrollView, int action) {
        this.action = action;
        this.owner = owner;
        this.header = header;
        this.category = category;
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        switch (action){
            case 0:{
                // 현재 그룹 주문 리스트가 보여지고 있다면 숨김, 아니면 보여줌
                if (owner.groupOrderListView.getVisibility() == View.VISIBLE) {
                    owner.groupOrderListView.setVisibility(View.GONE);
                    owner.backButton.setImageResource(R.drawable.bx_chevron_left);
                    String headerFormat = owner.getResources().getString(R.string.category_header_format_str);
                    // The two format strings get different first words, "categories" or
                    // "Categories", plus the category in lower case; "Appetizers", for example, is
                    // passed as "appetizers". A null category throws here.
                    header.setText(String.format(headerFormat, "categories", category.toLowerCase()));
                } else {
                    owner.groupOrderListView.setVisibility(View.VISIBLE);
                    owner.backButton.setImageResource(R.drawable.chevron_down);
                    String headerFormat = owner.getResources().getString(R.string.categorytitle_header_format_str);
                    header.setText(String.format(headerFormat, "Categories", category.toLowerCase()));
                    // The scroll is posted rather than run directly, so it happens after this
                    // click is handled, once the list has been made visible, and can reach the
                    // bottom of the content.
                    scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));
                }
                break;
            }
            default:{
                // 현재 그룹 주문 리스트가 보여지고 있다면 숨김, 아니면 보여줌
                if (owner.groupOrderListView.getVisibility() == View.VISIBLE) {
                    // Hiding the list sets the left chevron and the collapsed header format.
                    owner.groupOrderListView.setVisibility(View.GONE);
                    owner.backButton.setImageResource(R.drawable.bx_chevron_left);
                    String headerFormat = owner.getResources().getString(R.string.category_header_format_str);
                    header.setText(String.format(headerFormat, "categories", category.toLowerCase()));
                } else {
                    owner.groupOrderListView.setVisibility(View.VISIBLE);
                    String headerFormat = owner.getResources().getString(R.string.categorytitle_header_format_str);
                    header.setText(String.format(headerFormat, "Categories", category.toLowerCase()));
                    owner.backButton.setImageResource(R.drawable.chevron_down);
                    // Showing the list sets the down chevron and then scrolls to the bottom, the
                    // same as in action 0.
                    scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));
                }
                break;
            }
        }
    }

}
