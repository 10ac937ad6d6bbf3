package com.vallenix.tutor.common.data;

import unnamed.BaseModel;

/**
 * The teacher's bound bank account, as GET teachers/current/bank-account returns it.
 */
public class TeacherAccount extends BaseModel {
    private String bank;
    private String bankCardNumber;
    private String displayBankCardNumber;

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setDisplayBankCardNumber(String displayBankCardNumber) {
        this.displayBankCardNumber = displayBankCardNumber;
    }

    /**
     * The number as the server shows it (masked when it sends one), else the plain number.
     */
    public String getDisplayBankCardNumber() {
        return displayBankCardNumber != null && !displayBankCardNumber.isEmpty() ? displayBankCardNumber : bankCardNumber;
    }
}
