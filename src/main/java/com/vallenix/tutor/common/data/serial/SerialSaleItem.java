/*
 * A model type with no fields of its own beyond those of BaseModel.
 */
package com.vallenix.tutor.common.data.serial;

import unnamed.BaseModel;

public class SerialSaleItem extends BaseModel {
}
