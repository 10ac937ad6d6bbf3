/*
 * A PrototypeTerm that also carries the serials offered for sale in that term, as a list of
 * SerialSaleItem.
 */
package com.vallenix.tutor.common.data.serial;

import java.util.List;

public class SerialPrototypeTerm extends PrototypeTerm {

    public List<SerialSaleItem> getSerials() {
        return this.serials;
    }

    public void setSerials(List<SerialSaleItem> serials) {
        this.serials = serials;
    }

    /**
     * 系列课
     */
    private List<SerialSaleItem> serials;
}
