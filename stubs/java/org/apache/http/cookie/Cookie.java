// Stand-in for Apache HttpClient's Cookie interface (legacy org.apache.http, absent from android-all here).
package org.apache.http.cookie;

import java.util.Date;

public interface Cookie {
    String getName();

    String getValue();

    String getComment();

    String getCommentURL();

    Date getExpiryDate();

    boolean isPersistent();

    String getDomain();

    String getPath();

    int[] getPorts();

    boolean isSecure();

    int getVersion();

    boolean isExpired(Date date);
}
