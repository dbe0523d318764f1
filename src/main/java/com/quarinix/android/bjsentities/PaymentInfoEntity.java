/*
 * A mutable holder of fifteen string values named for card entry fields, accepted wallet and
 * PayPal options, required-field flags, messages, URLs and a client id. Each value is stored and
 * returned exactly as given, with no parsing, trimming or checks between fields.
 */
package com.quarinix.android.bjsentities;

public class PaymentInfoEntity{
	
	private String PaymentMessage;

	private String CCYear;

	private String CCZip;

	private String AcceptApplePay;
	
	private String AcceptGooglePay;
	
	private String CCMonth;

	/**
	 * ZipRequired and CVVRequired are plain strings; nothing in this class checks them against
	 * CCZip or CCCVV.
	 */
	private String ZipRequired;

	private String BJsUserAgreementURL;

	private String CCCVV;

	private String BJsPrivacyPolicyURL;

	private String PPClientId;

	private String AcceptPayPal;

	private String CCNumber;

	private String CVVRequired;
	
	/**
	 * The only field that toString leaves out.
	 */
	private String DeliveryOrderMessage;
	
	
	
	public String getAcceptApplePay() {
		return AcceptApplePay;
	}


	public String getAcceptGooglePay() {
		return AcceptGooglePay;
	}


	public String getBJsPrivacyPolicyURL() {
		return BJsPrivacyPolicyURL;
	}


	public String getAcceptPayPal() {
		return AcceptPayPal;
	}


	public String getCCNumber ()
	{
		return CCNumber;
	}

	public String getZipRequired ()
	{
		return ZipRequired;
	}

	public String getCCZip ()
	{
		return CCZip;
	}



	public String getCVVRequired ()
	{
		return CVVRequired;
	}

	public String getPaymentMessage ()
	{
		return PaymentMessage;
	}

	public String getCCMonth ()
	{
		return CCMonth;
	}

	public String getBJsUserAgreementURL ()
	{
		return BJsUserAgreementURL;
	}

	public String getCCCVV ()
	{
		return CCCVV;
	}

	public String getPPClientId ()
	{
		return PPClientId;
	}

	public String getCCYear ()
	{
		return CCYear;
	}

	
	public String getDeliveryOrderMessage() {
		return DeliveryOrderMessage;
	}

	public void setAcceptApplePay(String acceptApplePay) {
		AcceptApplePay = acceptApplePay;
	}
	
	public void setAcceptGooglePay(String acceptGooglePay) {
		AcceptGooglePay = acceptGooglePay;
	}


	public void setBJsPrivacyPolicyURL(String BJsPrivacyPolicyURL) {
		this.BJsPrivacyPolicyURL = BJsPrivacyPolicyURL;
	}


	public void setAcceptPayPal(String acceptPayPal) {
		AcceptPayPal = acceptPayPal;
	}


	public void setCCNumber(String cCNumber) {
		CCNumber = cCNumber;
	}


	public void setZipRequired(String zipRequired) {
		ZipRequired = zipRequired;
	}


	public void setCCZip(String cCZip) {
		CCZip = cCZip;
	}


	public void setCVVRequired(String cVVRequired) {
		CVVRequired = cVVRequired;
	}


	public void setPaymentMessage(String paymentMessage) {
		PaymentMessage = paymentMessage;
	}


	public void setCCMonth(String cCMonth) {
		CCMonth = cCMonth;
	}


	public void setBJsUserAgreementURL(String bJsUserAgreementURL) {
		BJsUserAgreementURL = bJsUserAgreementURL;
	}


	public void setCCCVV(String cCCVV) {
		CCCVV = cCCVV;
	}


	public void setPPClientId(String pPClientId) {
		PPClientId = pPClientId;
	}


	public void setCCYear(String cCYear) {
		CCYear = cCYear;
	}
	
	



	

	public void setDeliveryOrderMessage(String deliveryOrderMessage) {
		DeliveryOrderMessage = deliveryOrderMessage;
	}


	/**
	 * Joins fourteen fields with string concatenation in a fixed order, so a null field prints as
	 * the text null. DeliveryOrderMessage is not included.
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [PaymentMessage = "+PaymentMessage+", CCYear = "+CCYear+", CCZip = "+CCZip+", AcceptApplePay = "+AcceptApplePay+", CCMonth = "+CCMonth+", ZipRequired = "+ZipRequired+", BJsUserAgreementURL = "+BJsUserAgreementURL+", CCCVV = "+CCCVV+", AcceptGooglePay = "+AcceptGooglePay+", BJsPrivacyPolicyURL = "+BJsPrivacyPolicyURL+", PPClientId = "+PPClientId+", AcceptPayPal = "+AcceptPayPal+", CCNumber = "+CCNumber+", CVVRequired = "+CVVRequired+"]";
	}
	
}
