/*
 * Marks an entry as a value and carries one typed value, whose kind is sent as a numeric value
 * type alongside the matching field. The setValue overloads choose the kind, and toProto reads it
 * to pick which field to write.
 */
package com.vallenix.tutor.live.engine.lark.data;

import com.vallenix.tutor.live.engine.lark.proto.LarkProto;

import java.util.Map;

public class ValueEntry extends BaseEntry {
    /**
     * Each constant's number is what toProto writes as the value type, so changing the numbers
     * changes the sent data.
     */
    public enum EntryValueType {
        INT(1),
        LONG(2),
        DOUBLE(3),
        BOOL(4),
        STRING(5);

        private int value;

        EntryValueType(int value) {
            this.value = value;
        }

        public static EntryValueType fromValue(int value) {
            for (EntryValueType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            // Numbers with no constant, such as 0 or 6, give null.
            return null;
        }
    }

    private int intValue;
    private long longValue;
    private double doubleValue;
    private boolean booleanValue;
    private String stringValue;
    /**
     * Null until a setValue call, and the last call wins.
     */
    private EntryValueType valueType;


    public ValueEntry(String url, long timestamp, Map<String, String> properties, int logLevel) {
        super(url, timestamp, properties, logLevel);
    }

    @Override
    protected int getEntryType() {
        return ENTRY_TYPE_VALUE;
    }

    /**
     * Each overload replaces the kind but leaves the other fields' old values in place; only the
     * field of the latest kind is sent, so setValue(3) then setValue("a") sends STRING with "a".
     */
    public void setValue(int value) {
        valueType = EntryValueType.INT;
        intValue = value;
    }

    public void setValue(long value) {
        valueType = EntryValueType.LONG;
        longValue = value;
    }

    public void setValue(double value) {
        valueType = EntryValueType.DOUBLE;
        doubleValue = value;
    }

    public void setValue(boolean value) {
        valueType = EntryValueType.BOOL;
        booleanValue = value;
    }

    public void setValue(String value) {
        valueType = EntryValueType.STRING;
        stringValue = value;
    }

    @Override
    public LarkProto.Entry toProto() {
        LarkProto.Entry.Builder builder = super.toBuilder();
        // With no setValue call, the message has only the shared fields and no value type.
        if (valueType != null) {
            builder.setValueType(valueType.value);
            switch (valueType) {
            case INT:
                builder.setIntValue(intValue);
                break;
            case LONG:
                builder.setLongValue(longValue);
                break;
            case DOUBLE:
                builder.setDoubleValue(doubleValue);
                break;
            case BOOL:
                builder.setBoolValue(booleanValue);
                break;
            case STRING:
                builder.setStringValue(stringValue);
                break;
            default:
                break;
            }
        }
        return builder.build();
    }

}
