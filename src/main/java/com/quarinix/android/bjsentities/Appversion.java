/*
 * Callback that reports a version lookup: a success flag, an error message and the
 * AppVersionEntity list.
 */
package com.quarinix.android.bjsentities;

import com.quarinix.android.baseobject.AppVersionEntity;

import java.util.List;

public interface Appversion {

   void onAppGetVersion(boolean isSuccess, String errorMessage,List<AppVersionEntity> appVersionEntityList) ;

}
