package com.quarinix.android.bjsrestaurant;

import android.widget.TextView;

/**
 * One reward row of BjsRewardListFragment: the text view showing how many are selected and that
 * count.
 */
public class RewardListModelTxv {
    private TextView textView;
    private int countValue;

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public int getCountValue() {
        return countValue;
    }

    public void setCountValue(int countValue) {
        this.countValue = countValue;
    }
}
