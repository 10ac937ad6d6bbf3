// Stand-in for aSmack's PingFailedListener (missing from Smack 3.2.1): told when a server ping gets no answer.
package org.jivesoftware.smackx.ping;

public interface PingFailedListener {
    void pingFailed();
}
