/*
 * Wraps a single GetAdvancePayInfoP5Result. Its setter and getter store and return it under
 * differing names, and toString embeds its text.
 */
package com.quarinix.android.bjsentities;

public class GetAdvancePayInfoResultPojo
{
    private GetAdvancePayInfoP5Result GetAdvancePayInfoP5Result;

    public GetAdvancePayInfoP5Result getAdvancePayInfoAccountResult ()
    {
        return GetAdvancePayInfoP5Result;
    }

    public void setGetAdvancePayInfoResult (GetAdvancePayInfoP5Result GetAdvancePayInfoP5Result)
    {
        this.GetAdvancePayInfoP5Result = GetAdvancePayInfoP5Result;
    }

    @Override
    public String toString()
    {
        // The field shares its type's name; this. makes the field reference explicit.
        return "ClassPojo [GetAdvancePayInfoP5Result = "+ this.GetAdvancePayInfoP5Result +"]";
    }
}
