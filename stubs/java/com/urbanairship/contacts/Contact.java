// Stand-in for Urban Airship's Contact (not served here): identify() names the device's user.
package com.urbanairship.contacts;

import com.urbanairship.push.NamedUser;

public class Contact {
    private final NamedUser namedUser;

    public Contact(NamedUser namedUser) {
        this.namedUser = namedUser;
    }

    public void identify(String externalId) {
        namedUser.setId(externalId);
    }

    public String getNamedUserId() {
        return namedUser.getId();
    }
}
