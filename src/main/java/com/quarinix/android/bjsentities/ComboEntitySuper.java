/*
 * Models a combo item list response with Data, Error and Status. Each Gson @SerializedName
 * annotation binds its field to the JSON key of the same name, so renaming a field leaves the key
 * unchanged.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import com.quarinix.android.baseobject.ComboDataCategoryList;

import java.util.ArrayList;

public class ComboEntitySuper {

    /**
     * A key absent from the JSON leaves its field null.
     */
    @SerializedName("Data")
    private ArrayList<ComboDataCategoryList> Data;
    @SerializedName("Error")
    private ErrorEntity Error;
    @SerializedName("Status")
    private String Status;

    public ArrayList<ComboDataCategoryList> getData() {
        return Data;
    }

    public void setData(ArrayList<ComboDataCategoryList> comboDatas) {
        this.Data = comboDatas;
    }

    public ErrorEntity getError() {
        return Error;
    }

    public void setError(ErrorEntity error) {
        this.Error = error;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }
}
