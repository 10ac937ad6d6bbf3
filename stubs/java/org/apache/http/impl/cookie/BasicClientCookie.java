// Stand-in for Apache HttpClient's BasicClientCookie (legacy org.apache.http, absent from android-all here).
package org.apache.http.impl.cookie;

import org.apache.http.cookie.Cookie;

import java.util.Date;

public class BasicClientCookie implements Cookie {
    private final String name;
    private String value;
    private String comment;
    private Date expiryDate;
    private String domain;
    private String path;
    private boolean secure;
    private int version;

    public BasicClientCookie(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }

    public String getValue() { return value; }

    public void setValue(String value) { this.value = value; }

    public String getComment() { return comment; }

    public void setComment(String comment) { this.comment = comment; }

    public String getCommentURL() { return null; }

    public Date getExpiryDate() { return expiryDate; }

    public void setExpiryDate(Date expiryDate) { this.expiryDate = expiryDate; }

    public boolean isPersistent() { return expiryDate != null; }

    public String getDomain() { return domain; }

    public void setDomain(String domain) { this.domain = domain == null ? null : domain.toLowerCase(); }

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public int[] getPorts() { return null; }

    public boolean isSecure() { return secure; }

    public void setSecure(boolean secure) { this.secure = secure; }

    public int getVersion() { return version; }

    public void setVersion(int version) { this.version = version; }

    public boolean isExpired(Date date) {
        return expiryDate != null && expiryDate.getTime() <= date.getTime();
    }

    @Override
    public String toString() {
        return "[name: " + name + "][value: " + value + "][domain: " + domain + "][path: " + path + "][expiry: " + expiryDate + "]";
    }
}
