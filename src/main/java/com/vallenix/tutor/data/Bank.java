/*
 * Enum of bank codes, each carrying a display name, with a lookup that maps any unmatched code to
 * unknown.
 */
package com.vallenix.tutor.data;

public enum Bank {
    icbc("中国工商银行"),
    ccb("中国建设银行"),
    abc("中国农业银行"),
    boc("中国银行"),
    comm("交通银行"),
    psbc("中国邮政储蓄银行"),
    cmb("招商银行"),
    cmbc("中国民生银行"),
    unknown("");
    
    private String name;

    private Bank(String name) {
        if (name != null) {
            this.name = name;
        }
    }

    public String getName() {
        return this.name;
    }

    /**
     * valueOf throws for a null code or one that differs in case or spelling from a constant name;
     * the catch turns every such failure into unknown.
     */
    public static Bank fromValue(String value) {
        Bank bank;
        try {
            bank = valueOf(value);
            if (bank == null) {
                bank = unknown;
            }
        } catch (Exception e) {
            bank = unknown;
        }
        return bank;
    }
}
