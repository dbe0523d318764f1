/*
 * Payload of the P4 lookup reply: Gson fills a result code and message, both kept as strings, and
 * the list of matched customers from the keys ResultMessage, ResultCode and CustomerList.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerLookupDataP4 {

    @SerializedName("ResultMessage")
    private String resultMessage;

    @SerializedName("ResultCode")
    private String resultCode;

    /**
     * Null, not empty, when the CustomerList key is absent or null in the JSON, so iterating needs
     * a null check first.
     */
    @SerializedName("CustomerList")
    private List<CustomerLookUpEntity> customerList;

    public List<CustomerLookUpEntity> getCustomerList() {
        return customerList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setCustomerList(List<CustomerLookUpEntity> customerList) {
        this.customerList = customerList;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
