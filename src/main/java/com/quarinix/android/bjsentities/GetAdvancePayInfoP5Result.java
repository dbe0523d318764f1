/*
 * Carries a response's Status string, an array of GetAdvancePayEntity records and an ErrorEntity,
 * each stored and returned unchanged by its setter and getter.
 */
package com.quarinix.android.bjsentities;

import java.util.Arrays;

public class GetAdvancePayInfoP5Result
{
   private String Status;

   private GetAdvancePayEntity[] Data;

   private ErrorEntity Error;

   public String getStatus ()
   {
      return Status;
   }

   public void setStatus (String Status)
   {
      this.Status = Status;
   }

   public GetAdvancePayEntity[] getData ()
   {
      return Data;
   }

   public void setData (GetAdvancePayEntity [] Data)
   {
      this.Data = Data;
   }

   public ErrorEntity getError ()
   {
      return Error;
   }

   public void setError (ErrorEntity Error)
   {
      this.Error = Error;
   }

   @Override
   public String toString()
   {
      // Arrays.toString prints each element through its own toString, or null when Data is unset.
      return "ClassPojo [Status = "+Status+", Data = "+ Arrays.toString(Data)+", Error = "+Error+"]";
   }
}
