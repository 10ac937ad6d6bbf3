// Stand-in for Tencent MTA's MtaSDkException: thrown by StatService.startStatService when it cannot start.
package com.tencent.stat;

public class MtaSDkException extends Exception {
    public MtaSDkException(String message) {
        super(message);
    }
}
