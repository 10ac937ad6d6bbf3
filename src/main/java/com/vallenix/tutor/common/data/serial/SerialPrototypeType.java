/*
 * Term or season kinds for a serial prototype, each with a Chinese display name. fromString looks
 * a type up by its constant name and falls back to unknown.
 */
package com.vallenix.tutor.common.data.serial;

public enum SerialPrototypeType {
    unknown("未知"),
    spring("春季"),         // 春季
    lateSpring("春季下"),   // 春季下
    summer("暑期"),         // 暑期
    autumn("秋季"),         // 秋季
    lateAutumn("秋季下"),   // 秋季下
    winter("寒假");         // 寒假
    private String name;
    SerialPrototypeType(String name) {
        this.name = name;
    }


    public static SerialPrototypeType fromString(final String typeString) {
        SerialPrototypeType type;
        try {
            // Matches the constant name, e.g. "lateSpring", not the label "春季下"; null also throws
            // here.
            type = SerialPrototypeType.valueOf(typeString);
        } catch (final Exception e) {
            // Unlike Major.fromName, the failure is not logged before falling back to unknown.
            type = SerialPrototypeType.unknown;
        }
        return type;
    }

    public String getName() {
        return this.name;
    }
}
