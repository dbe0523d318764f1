/*
 * Top-level Gson target for the delivery site list reply: the GetDeliverySiteListResult key is
 * read into a DeliverySiteEntitySuper, which getGetSiteListResult and setGetSiteListResult read
 * and write.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

public class DeliverySiteEntityContainer {

    @SerializedName(value = "GetDeliverySiteListResult")
    private DeliverySiteEntitySuper GetDeliverySiteListResult;


    public DeliverySiteEntitySuper getGetSiteListResult() {
        return this.GetDeliverySiteListResult;
    }

    public void setGetSiteListResult(DeliverySiteEntitySuper GetSiteListResult) {
        this.GetDeliverySiteListResult = GetSiteListResult;
    }
}
