/*
 * Drives the buttons of a CustomerMatchFragment that pages through a list of looked-up customer
 * records, one action code per button. Action 0 moves to the next record, updating the counter,
 * name, email and phone views and the look of the previous and next controls; action 1 leaves the
 * find-account flow and refreshes the view. Actions 2, 3 and 4 replace the fragment container with
 * the login, forgot-password or sign-up screen and push the change on the back stack, and any
 * other code pops the back stack. The shared state is the fragment's position, pageNumber,
 * customers, selectedName and selectedEmail, plus the application's loginFlow and findAccountFlow
 * flags.
 */
package app.listeners3;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quarinix.android.login.BjsLoginScreenFragment;
import com.quarinix.android.bjsentities.CustomerLookUpEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.CustomerMatchFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.PreferenceStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;
import java.util.Objects;

public final class FindAccountClickListener implements View.OnClickListener {
    public final CustomerMatchFragment fragment;
    /**
     * 0 next record, 1 leave find-account, 2 login, 3 forgot password, 4 sign-up, anything else
     * back.
     */
    public final int action;

    public FindAccountClickListener(CustomerMatchFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CustomerMatchFragment customerMatchFragment = this.fragment;
                // A negative position is only reset to 0 on this click; paging starts with the
                // next click.
                if (customerMatchFragment.position < 0) {
                    customerMatchFragment.position = 0;
                } else {
                    CustomerMatchFragment customerMatchFragment2 = this.fragment;
                    // Position and pageNumber advance together, and the counter label shows
                    // pageNumber, so position 0 with pageNumber 1 reads "1 of".
                    customerMatchFragment2.pageNumber++;
                    customerMatchFragment2.position++;
                    // With three customers and pageNumber 3, a click makes it 4, which is past the
                    // size, so pageNumber is clamped to 3 and position to 2 and no view is
                    // updated.
                    if (customerMatchFragment2.pageNumber > customerMatchFragment2.customers.size()) {
                        CustomerMatchFragment customerMatchFragment3 = this.fragment;
                        customerMatchFragment3.pageNumber = customerMatchFragment3.customers.size();
                        CustomerMatchFragment customerMatchFragment4 = this.fragment;
                        customerMatchFragment4.position = customerMatchFragment4.customers.size() - 1;
                    } else {
                        CustomerMatchFragment customerMatchFragment5 = this.fragment;
                        customerMatchFragment5.countLabel.setText(String.format("%d of", new Object[]{Integer.valueOf(customerMatchFragment5.pageNumber)}));
                        List list = this.fragment.customers;
                        if (list != null && list.size() > 0) {
                            // The views are filled only while position is inside the list, and
                            // reaching any record this way turns the previous control on with its
                            // active colour, icon and clickability.
                            if (this.fragment.position < this.fragment.customers.size()) {
                                this.fragment.firstNameView.setText(((CustomerLookUpEntity) this.fragment.customers.get(this.fragment.position)).getFirstName());
                                this.fragment.lastNameView.setText(((CustomerLookUpEntity) this.fragment.customers.get(this.fragment.position)).getLastName());
                                this.fragment.emailView.setText(((CustomerLookUpEntity) this.fragment.customers.get(this.fragment.position)).getEmail());
                                this.fragment.phoneView.setText(((CustomerLookUpEntity) this.fragment.customers.get(this.fragment.position)).getPhone());
                                this.fragment.prevLabel.setTextColor(Color.parseColor("#b02c30"));
                                this.fragment.prevLayout.setClickable(true);
                                this.fragment.prevIcon.setImageResource(R.drawable.ic_navigate_prev_active);
                            }
                            // At or past the last index the next control gets the disabled text
                            // colour, inactive icon and no click handling; with three customers,
                            // position 2 triggers this.
                            if (this.fragment.position >= this.fragment.customers.size() - 1) {
                                this.fragment.nextLabel.setTextColor(Objects.requireNonNull(this.fragment.getActivity()).getResources().getColor(R.color.disabled_text));
                                this.fragment.nextLayout.setClickable(false);
                                this.fragment.nextIcon.setImageResource(R.drawable.ic_navigate_next_inactive);
                            }
                        }
                    }
                }
                break;

            case 1:
                BjsApplication.Companion.getInstance2().findAccountFlow = false;
                this.fragment.updateView(false);
                break;

            case 2:
                // The toggle status is saved as "true" on every login click, whether or not a
                // customer is selected.
                PreferenceStore.saveToggleStatus(this.fragment.getActivity(), "true");
                Fragment loginFragment = new BjsLoginScreenFragment();
                List list2 = this.fragment.customers;
                if (list2 != null && list2.size() != 0) {
                    if (this.fragment.position < 0) {
                        this.fragment.position = 0;
                    }
                    // selectedName takes getEmail() and selectedEmail takes getEmail1(); they
                    // become the login screen's emailValue and unmaskedEmailValue arguments.
                    this.fragment.selectedName = ((CustomerLookUpEntity) this.fragment.customers.get(this.fragment.position)).getEmail();
                    this.fragment.selectedEmail = ((CustomerLookUpEntity) this.fragment.customers.get(this.fragment.position)).getEmail1();
                }
                // With no selected name the login screen opens without arguments and both flow
                // flags keep their values.
                if (!TextUtils.isEmpty(this.fragment.selectedName)) {
                    Bundle bundle = new Bundle();
                    // The "Link" argument is added only when OrderHelper.selectedCity is
                    // non-empty.
                    if (!TextUtils.isEmpty(OrderHelper.selectedCity)) {
                        bundle.putString("Link", "redeem");
                    }
                    bundle.putString("emailValue", this.fragment.selectedName);
                    bundle.putString("unmaskedEmailValue", this.fragment.selectedEmail);
                    bundle.putBoolean("FindMyAccount", true);
                    loginFragment.setArguments(bundle);
                    BjsApplication.Companion.getInstance2().loginFlow = false;
                    BjsApplication.Companion.getInstance2().findAccountFlow = true;
                }
                // getFragmentManager() gives null when the fragment is not attached, and
                // requireNonNull throws then, before any transaction starts.
                FragmentManager supportFragmentManager2 = this.fragment.getFragmentManager();
                Objects.requireNonNull(supportFragmentManager2);
                FragmentTransaction ft2 = supportFragmentManager2.beginTransaction();
                ft2.replace(R.id.fragment_container, loginFragment,null);
                ft2.addToBackStack(null);
                ft2.commit();
                break;

            case 3:
                // The main activity's static content layout is hidden before the forgot-password
                // screen is shown; a null layout throws here.
                View contentLayout = BjsMainActivity.contentLayout;
                Objects.requireNonNull(contentLayout);
                contentLayout.setVisibility(View.GONE);
                Fragment forgotFragment = new ForgotPasswordFragment();
                List customers2 = this.fragment.customers;
                if (customers2 != null && customers2.size() != 0) {
                    if (this.fragment.position < 0) {
                        this.fragment.position = 0;
                    }
                    // selectedName and selectedEmail are both refreshed from the current record.
                    this.fragment.selectedName = ((CustomerLookUpEntity) this.fragment.customers.get(this.fragment.position)).getEmail();
                    this.fragment.selectedEmail = ((CustomerLookUpEntity) this.fragment.customers.get(this.fragment.position)).getEmail1();
                }
                // As with login, the arguments and the flow flags are set only when a name is
                // selected; otherwise the screen opens without arguments.
                if (!TextUtils.isEmpty(this.fragment.selectedName)) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("USER_NAME", this.fragment.selectedName);
                    bundle2.putString("UNMASKED_USER_NAME", this.fragment.selectedEmail);
                    forgotFragment.setArguments(bundle2);
                    BjsApplication.Companion.getInstance2().loginFlow = false;
                    BjsApplication.Companion.getInstance2().findAccountFlow = true;
                }
                FragmentManager supportFragmentManager3 = this.fragment.getFragmentManager();
                Objects.requireNonNull(supportFragmentManager3);
                FragmentTransaction ft3 = supportFragmentManager3.beginTransaction();
                ft3.replace(R.id.fragment_container, forgotFragment,null);
                ft3.addToBackStack(null);
                ft3.commit();
                break;

            case 4:
                com.quarinix.android.signup.BjsSignUpFragment emailFormFragment = new com.quarinix.android.signup.BjsSignUpFragment();
                FragmentManager supportFragmentManager4 = this.fragment.getFragmentManager();
                FragmentTransaction ft4 = supportFragmentManager4.beginTransaction();
                // Sign-up sets loginFlow false and findAccountFlow true on every click, with no
                // customer selection involved.
                BjsApplication.Companion.getInstance2().loginFlow = false;
                BjsApplication.Companion.getInstance2().findAccountFlow = true;
                ft4.replace(R.id.fragment_container, emailFormFragment,null);
                ft4.addToBackStack(null);
                ft4.commit();
                break;

            default:
                FragmentManager supportFragmentManager = this.fragment.getFragmentManager();
                Objects.requireNonNull(supportFragmentManager);
                // Any unlisted action code goes back one entry on the back stack.
                supportFragmentManager.popBackStack();
                break;
        }
    }
}
