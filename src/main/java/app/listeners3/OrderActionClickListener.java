/*
 * Handles the clicks on the group-order confirm screen. The integer action fixed at construction
 * picks the branch: 0 and 4 open the locator screen with the group-order state in a Bundle, 1 and
 * 5 check the group name and time slot before going on with the order, 2 hands the click to the
 * next button, 3 opens the date picker, and any other value closes the screen's dialog. The
 * listener keeps no state of its own. It reads and writes fields on the ConfirmFragment, so the
 * fields, views and flags it uses must be set up on that screen before any click arrives.
 */
package app.listeners3;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.GroupOrderPrefs;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsrestaurant.BjsLocatorFragment;
import com.quarinix.android.bjsrestaurant.ConfirmFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.OrderSlotValidator;

import java.util.Objects;
import java.util.logging.Level;

/**
 * One instance is made per button, and each action value gives that button its own behaviour.
 */
public final class OrderActionClickListener implements View.OnClickListener {

    /**
     * Only 0 to 5 have their own branch, and 0 and 4 run the same steps; any other number falls
     * through to dismissing the dialog.
     */
    public final int action;
    public final ConfirmFragment screen;

    /**
     * 클릭 로직을 담당하는 리스너 생성자.
     *
     * @param screen  리스너가 참조할 화면 인스턴스
     * @param action  클릭 시 수행할 작업을 구분하는 식별자
     */
    public OrderActionClickListener(final ConfirmFragment screen, final int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public void onClick(final View clicked) {
        // This local copy shadows the field but is the same reference, so every write below
        // changes the shared screen object.
        final ConfirmFragment screen = this.screen;
        switch (action) {
            case 0:{
                // 1) 새 BjsLocatorFragment 인스턴스 생성
                BjsLocatorFragment fragmentLocator = new BjsLocatorFragment();

                // 2) 전달할 데이터를 Bundle에 담을 준비
                Bundle groupOrderBundle = new Bundle();

                // 3) 편집 모드에 따라 Bundle 내용 설정
                //    - edit_group 모드 여부(isEditMode)에 따라 플래그 분기
                if (screen.isEditMode) {
                    // In edit mode the edit_group_order flag is set to true; in a new order that
                    // key is left out of the Bundle entirely, not set to false.
                    groupOrderBundle.putBoolean("firsttimegroup", false);
                    groupOrderBundle.putBoolean("edit_group_order", true);
                } else {
                    groupOrderBundle.putBoolean("firsttimegroup", true);
                }

                // 4) 그룹 주문 관련 기본 정보 추가
                groupOrderBundle.putParcelableArrayList("grouporderlist", screen.groupOrderItems);
                groupOrderBundle.putBoolean("IS_FROM_GROUP_ORDER", true);
                // The position, the item list and the typed name are read at click time, so the
                // locator screen sees the current values rather than those from when the listener
                // was built.
                groupOrderBundle.putInt("pos", screen.position);

                // 5) 입력된 그룹 이름을 Bundle에 추가
                groupOrderBundle.putString("GroupOrderName", screen.groupNameField.getText().toString());

                // 6) Bundle을 Fragment에 연결
                fragmentLocator.setArguments(groupOrderBundle);

                // 7) FragmentManager를 통해 화면 전환 수행
                FragmentManager manager = screen.getFragmentManager();

                // The replace and the back-stack entry share the tag "locatorfragment", so
                // pressing back pops the locator and shows the confirm screen again.
                FragmentTransaction txn = manager.beginTransaction();
                txn.replace(R.id.fragment_container, fragmentLocator, "locatorfragment"); // Fragment 교체
                txn.addToBackStack("locatorfragment"); // 뒤로가기 스택에 추가
                // commit schedules the transaction rather than running it at once, so the new
                // fragment is not in place when onClick returns.
                txn.commit(); // 트랜잭션 실행

                break;
            }
            case 1:{
                // The name is stored on the screen before the empty check, so even an empty name
                // overwrites the earlier groupName.
                screen.groupName = screen.groupNameField.getText().toString();

                // The state reset and screen-state save run before any validation, so they happen
                // even when the name is empty or the slot check fails.
                AppUtils.helper.resetState();
                AppUtils.saveScreenState(screen, "0", screen.fragmentTag);

                // groupName이 비어있지 않으면 슬롯 유효성 검사 수행
                if (screen.groupName.equals("")) {
                    // Only an exact empty string is rejected: a name of spaces passes this check.
                    // This branch has no try block, so requireNonNull on a detached fragment
                    // throws out of onClick.
                    Toast.makeText(screen.getActivity(), "Enter the Group Name", Toast.LENGTH_LONG).show();
                } else {
                    // 슬롯 유효성 검사 수행
                    if (!OrderSlotValidator.handleSlotRequest(
                            Objects.requireNonNull(screen.getActivity()),
                            screen.getSiteId(),
                            screen.getSelectedDate(),
                            screen.orderType,
                            screen.orderTime,
                            null,
                            true, true)) {
                        // 슬롯 유효성 검사에서 false를 반환하면 Holiday 및 날짜 선택 처리
                        if (screen.holidays != null) {
                            // When the slot check fails, the holiday list cached on the screen is
                            // applied again. This branch does not reload it, so it may be null or
                            // stale until action 5 has run.
                            screen.applyHolidays(screen.holidays, screen.getSiteId(), screen.getSelectedDate(), false);
                        }
                        if (screen.timeSelectionFragment != null) {
                            screen.timeSelectionFragment
                                    .selectDateWithoutAsap(screen.getSiteId());
                        }
                    } else {
                        // 슬롯 유효성 검사에서 true를 반환하면 curbside 검증 로직 수행
                        if (!ConfirmFragment.curbsideSupported) {
                            Toast.makeText(screen.getActivity(), "Curbside service not available at the restaurant selected", Toast.LENGTH_LONG).show();
                        } else {
                            if (!ConfirmFragment.curbsideEnabled) {
                                screen.promptOrderType(screen.defaultOrderType);
                            } else {
                                if (!ConfirmFragment.curbsideAvailableToday) {
                                    Toast.makeText(screen.getActivity(), "Curbside is not available today", Toast.LENGTH_LONG).show();
                                } else {
                                    // The notes value is only replaced when the field has text, so
                                    // clearing the field leaves the earlier notesValue in place.
                                    screen.dateValue = screen.dateField.getText().toString();
                                    if (!TextUtils.isEmpty(screen.notesField.getText().toString())) {
                                        screen.notesValue = screen.notesField.getText().toString();
                                    }

                                    // 최종 슬롯 확인 후 주문 진행
                                    if (OrderHelper.INSTANCE.isTimeSlotUnavailable(screen.getSelectedDate(), screen.orderTime, screen.orderType, screen.getSiteId())) {
                                        screen.showSlotDialog(
                                                String.format(
                                                        Objects.requireNonNull(screen.getActivity()).getResources().getString(R.string.string_require_time_slot_text),
                                                        screen.getSelectedDate()),
                                                screen.getActivity(), true);
                                    } else {
                                        screen.proceedWithOrder();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 2:{
                // Runs whatever click listener the next button holds, so this action behaves
                // exactly like tapping that button.
                screen.nextButton.performClick();
                break;
            }
            case 3:{
                // Any exception here is caught, including a NullPointerException when the fragment
                // has no activity, and it is only logged at WARNING level.
                try {
                    // 화면의 EditText에서 포커스를 돌리고, 키보드를 숨김처리함.
                    AppUtils.helper.hideKeyboard(screen.dateField, Objects.requireNonNull(screen.getActivity()));
                    BjsCustomDateFragment newFragment = BjsCustomDateFragment.getInstance(screen.getSiteId());
                    // The screen is made the picker's target with request code 123, which is the
                    // code the picker will report its result under.
                    newFragment.setTargetFragment(screen, 123);
                    newFragment.show(screen.getActivity().getSupportFragmentManager(), "DatePicker");
                } catch (Exception e) {
                    screen.logger.log(Level.WARNING, "Unexpected Exception in processing!", e);
                }
                break;
            }
            // Same steps as action 0; a change to one of the two branches does not reach the
            // other.
            case 4:{
                // 1) 새 BjsLocatorFragment 인스턴스 생성
                BjsLocatorFragment fragmentLocator = new BjsLocatorFragment();

                // 2) 전달할 데이터를 Bundle에 담을 준비
                Bundle groupOrderBundle = new Bundle();

                // 3) 편집 모드에 따라 Bundle 내용 설정
                //    - edit_group 모드 여부(isEditMode)에 따라 플래그 분기
                if (screen.isEditMode) {
                    groupOrderBundle.putBoolean("firsttimegroup", false);
                    groupOrderBundle.putBoolean("edit_group_order", true);
                } else {
                    groupOrderBundle.putBoolean("firsttimegroup", true);
                }

                // 4) 그룹 주문 관련 기본 정보 추가
                groupOrderBundle.putParcelableArrayList("grouporderlist", screen.groupOrderItems);
                groupOrderBundle.putBoolean("IS_FROM_GROUP_ORDER", true);
                groupOrderBundle.putInt("pos", screen.position);

                // 5) 입력된 그룹 이름을 Bundle에 추가
                groupOrderBundle.putString("GroupOrderName", screen.groupNameField.getText().toString());

                // 6) Bundle을 Fragment에 연결
                fragmentLocator.setArguments(groupOrderBundle);

                // 7) FragmentManager를 통해 화면 전환 수행
                FragmentManager manager = screen.getFragmentManager();

                FragmentTransaction txn = manager.beginTransaction();
                txn.replace(R.id.fragment_container, fragmentLocator, "locatorfragment"); // Fragment 교체
                txn.addToBackStack("locatorfragment"); // 뒤로가기 스택에 추가
                txn.commit(); // 트랜잭션 실행

                break;
            }
            case 5:{
                // Holiday를 모두 조회하여 리스트로 캐싱
                screen.holidays = screen.database.getAllHoliday();

                AppUtils.helper.resetState();
                AppUtils.saveScreenState(screen, "0", screen.fragmentTag);

                try {
                    screen.groupName = screen.groupNameField.getText().toString();

                    if (screen.groupName.equals("")) {
                        // If the fragment is detached, requireNonNull throws here, and the outer
                        // catch logs the exception at INFO level without telling the user.
                        AppUtils.currentActivity = Objects.requireNonNull(screen.getActivity());
                        AppUtils.helper.showAlert("Alert", "Please enter a group name.");
                    } else {
                        // 슬롯 유효성 검사 수행
                        if (!OrderSlotValidator.handleSlotRequest(Objects.requireNonNull(screen.getActivity()), screen.getSiteId(), screen.getSelectedDate(), screen.orderType, screen.orderTime, null, true, true)) {
                            // 슬롯 유효성 검사에서 false를 반환하면 Holiday 처리 및 날짜 선택 로직 수행
                            if (screen.holidays != null) {
                                screen.applyHolidays(screen.holidays, screen.getSiteId(), screen.getSelectedDate(), false);
                            }
                            if (screen.timeSelectionFragment != null) {
                                screen.timeSelectionFragment.selectDateWithoutAsap(screen.getSiteId());
                            }
                        } else {
                            screen.dateValue = screen.dateField.getText().toString();
                            if (!TextUtils.isEmpty(screen.notesField.getText().toString())) {
                                screen.notesValue = screen.notesField.getText().toString();
                            }

                            // Group details are saved before the order-type mapping and the final
                            // slot check, so they are kept even when the slot turns out to be
                            // unavailable.
                            GroupOrderPrefs.saveGroupDetails(screen.getActivity(), screen.sessionId, screen.groupName, screen.dateValue, screen.notesValue);

                            // Maps the order type, ignoring case, to a saved label and position. A
                            // null, blank, "Dine In" or "DineIn" type gives Dine In/0. Take Out,
                            // TakeOut and Pickup give Take Out with 1 when curbsideMode is "1",
                            // otherwise 0. Any other type gives Curbside/2 when mode and status
                            // are both "1", Curbside/0 when both are "0", and Curbside/1
                            // otherwise; for example, mode "1" with status "0" saves 1.
                            if (screen.orderType == null || screen.orderType.trim().length() == 0 ||
                                    (screen.orderType.equalsIgnoreCase("Dine In") || screen.orderType.equalsIgnoreCase("DineIn"))) {
                                GroupOrderPrefs.saveOrderTypePosition(screen.getActivity(), "Dine In", "0");
                            } else if ((screen.orderType.equalsIgnoreCase("Take Out") || screen.orderType.equalsIgnoreCase("TakeOut") ||
                                    screen.orderType.equalsIgnoreCase("Pickup"))) {
                                // The isEmpty test comes first so a null curbsideMode never
                                // reaches equals.
                                if (!TextUtils.isEmpty(screen.curbsideMode) && screen.curbsideMode.equals("1"))
                                    GroupOrderPrefs.saveOrderTypePosition(screen.getActivity(), "Take Out", "1");
                                else
                                    GroupOrderPrefs.saveOrderTypePosition(screen.getActivity(), "Take Out", "0");
                            } else {
                                if (!TextUtils.isEmpty(screen.curbsideMode) && screen.curbsideMode.equals("1") && !TextUtils.isEmpty(screen.curbsideStatus) && screen.curbsideStatus.equals("1")) {
                                    GroupOrderPrefs.saveOrderTypePosition(screen.getActivity(), "Curbside", "2");
                                } else if (!TextUtils.isEmpty(screen.curbsideMode) && screen.curbsideMode.equals("0") && !TextUtils.isEmpty(screen.curbsideStatus) && screen.curbsideStatus.equals("0")) {
                                    GroupOrderPrefs.saveOrderTypePosition(screen.getActivity(), "Curbside", "0");
                                } else {
                                    GroupOrderPrefs.saveOrderTypePosition(screen.getActivity(), "Curbside", "1");
                                }
                            }

                            // 최종 슬롯 검증 및 주문 처리
                            if (OrderHelper.INSTANCE.isTimeSlotUnavailable(screen.getSelectedDate(), screen.orderTime, screen.orderType, screen.getSiteId())) {
                                screen.showSlotDialog(
                                        String.format(
                                                Objects.requireNonNull(screen.getActivity()).getResources().getString(R.string.string_require_time_slot_text),
                                                screen.getSelectedDate()),
                                        screen.getActivity(),
                                        false);
                            } else {
                                // This action goes on through proceedWithoutDialog, while action 1
                                // calls proceedWithOrder.
                                screen.proceedWithoutDialog();
                            }
                        }
                    }
                } catch (Exception e) {
                    screen.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                break;
            }
            default:{
                // Reached for any action outside 0 to 5, and it assumes the screen's dialog has
                // been created.
                screen.dialog.dismiss();
                break;
            }
        }
    }
}
