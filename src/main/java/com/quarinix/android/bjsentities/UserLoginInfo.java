/*
 * Carries a login name, a password and a toggle status string between callers. Each field is null
 * until its setter runs, and the getters return exactly what was stored, with no checking or
 * change.
 */
package com.quarinix.android.bjsentities;

public class UserLoginInfo {

    private String mUserLoginName;

    private String mUserPwd;

    private String toggleStatus;
    public String getToggleStatus() {
        return toggleStatus;
    }

    public String getUserLoginName(){
        return mUserLoginName;
    }

    public String getUserPassword(){
        return mUserPwd;
    }

    public void setToggleStatus(String toggleStatus) {
        this.toggleStatus = toggleStatus;
    }

    public void setUserLoginName(String userLoginName){
        mUserLoginName = userLoginName;
    }

    public void setUserPassword(String userPwd){
        mUserPwd = userPwd;
    }

}
