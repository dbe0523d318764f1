/*
 * Holds a wait-time response made of a status string, an ErrorEntity and a list of
 * WaitListDataEntity rows; it carries no serialization annotations, so the field names themselves
 * are the only key information.
 */
package com.quarinix.android.bjsentities;

import java.util.ArrayList;

public class GetWaitTimeResult
{
    private ArrayList<WaitListDataEntity> Data ;

    private ErrorEntity Error;

    private String Status ;

    public ErrorEntity getError() {
        return Error;
    }

    public String getStatus ()
    {
        return Status ;
    }

    /**
     * Returns the Data list itself, under a name that differs from the field.
     */
    public ArrayList<WaitListDataEntity> getWaitListDataEntity(){
        return Data;
    }

    public void setData(ArrayList<WaitListDataEntity> data) {
        this.Data = data;
    }

    public void setError(ErrorEntity error) {
        Error = error;
    }

    public void setStatus (String Status)
    {
        this.Status = Status ;
    }


}
