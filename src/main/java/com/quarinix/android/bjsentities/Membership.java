/*
 * Plain holder for one membership record: eight string fields, each with a getter and a setter.
 * There are no checks, defaults or derived values. Each field is null until its setter runs, and
 * setters store null or any string unchanged, so callers must fill the record before reading it.
 */
package com.quarinix.android.bjsentities;

public class Membership {
	/**
	 * All eight values are raw strings, the next charge date included, so this class never parses
	 * or formats them and that work is left to callers.
	 */
	private String MembershipName, NextChargeOn, ExpireMessage,
			MembershipDesc, MembershipDesc2, MembershipSiteId,
			PaymentOption, CCNumber;

	public String getCCNumber() {
		return CCNumber;
	}

	public String getExpireMessage() {
		return ExpireMessage;
	}

	public String getMembershipDesc() {
		return MembershipDesc;
	}

	public String getMembershipDesc2() {
		return MembershipDesc2;
	}

	public String getMembershipName() {
		return MembershipName;
	}

	public String getMembershipSiteId() {
		return MembershipSiteId;
	}

	public String getNextChargeOn() {
		return NextChargeOn;
	}

	public String getPaymentOption() {
		return PaymentOption;
	}

	public void setCCNumber(String cCNumber) {
		CCNumber = cCNumber;
	}

	public void setExpireMessage(String expireMessage) {
		ExpireMessage = expireMessage;
	}

	public void setMembershipDesc(String membershipDesc) {
		MembershipDesc = membershipDesc;
	}

	public void setMembershipDesc2(String membershipDesc2) {
		MembershipDesc2 = membershipDesc2;
	}

	public void setMembershipName(String membershipName) {
		MembershipName = membershipName;
	}

	public void setMembershipSiteId(String membershipSiteId) {
		MembershipSiteId = membershipSiteId;
	}

	public void setNextChargeOn(String nextChargeOn) {
		NextChargeOn = nextChargeOn;
	}

	public void setPaymentOption(String paymentOption) {
		PaymentOption = paymentOption;
	}
}
