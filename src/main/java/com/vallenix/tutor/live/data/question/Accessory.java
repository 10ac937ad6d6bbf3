/*
 * Base type for question accessories, carrying a numeric type code. The JsonAdapter annotation
 * sends Gson deserialization of any Accessory field or array element through
 * AccessoryDeserializer. The deserializer reads the "type" property and deserializes the same JSON
 * again as the matching concrete class. Codes without a branch, including LAW_TYPE and MEDIA_TYPE,
 * produce UnknownTypeAccessory.
 */
package com.vallenix.tutor.live.data.question;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.data.question.solution.LabelContentAccessory;
import com.vallenix.tutor.live.data.question.solution.TranslationAccessory;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

import unnamed.JsonUtils;

@JsonAdapter(Accessory.AccessoryDeserializer.class)
public class Accessory extends BaseData {
    /**
     * Value set by UnknownTypeAccessory's constructor.
     */
    public static final int UNKNOW_TYPE = 0;
    public static final int OPTION_TYPE = 101;
    public static final int RICH_OPTION_TYPE = 102;
    public static final int TRANSLATION_TYPE = 151; // 题目翻译
    public static final int LABELCONTENT_TYPE = 181;  // 带有 label 的 accessory
    public static final int LAW_TYPE = 183; // 法律法条
    public static final int MEDIA_TYPE = 184; // 多媒体材料

    private int type;

    public Accessory() {
        super();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class AccessoryDeserializer implements JsonDeserializer<Accessory> {

        @Override
        public Accessory deserialize(JsonElement jsonElement, Type type,
                JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            return parseAccessory(jsonElement, type, jsonDeserializationContext);
        }

        public Accessory parseAccessory(JsonElement jsonElement, Type type,
                JsonDeserializationContext jsonDeserializationContext) {
            final JsonElement typeJson;
            final int typeValue;
            // Every failure is rethrown as JsonParseException. That includes a non-object element,
            // a missing "type" (get returns null and getAsInt then throws) and a non-numeric type.
            try {
                typeJson = jsonElement.getAsJsonObject().get("type");
                typeValue = typeJson.getAsInt();
                // Example: {"type":102,...} is deserialized as RichOptionAccessory, and
                // {"type":183,...} falls through to the final else.
                if (typeValue == OPTION_TYPE) {
                    return JsonUtils.fromJson(jsonElement, OptionAccessory.class);
                } else if (typeValue == RICH_OPTION_TYPE) {
                    return JsonUtils.fromJson(jsonElement, RichOptionAccessory.class);
                } else if (typeValue == LABELCONTENT_TYPE) {
                    return JsonUtils.fromJson(jsonElement, LabelContentAccessory.class);
                } else if (typeValue == TRANSLATION_TYPE) {
                    return JsonUtils.fromJson(jsonElement, TranslationAccessory.class);
                } else {
                    // Catch-all for codes 0, 183, 184 and any other value, so unrecognized
                    // accessories still parse instead of failing the whole payload.
                    return JsonUtils.fromJson(jsonElement, UnknownTypeAccessory.class);
                }
            } catch (Throwable t) {
                throw new JsonParseException(t);
            }
        }
    }

    /**
     * 未知类型的
     */
    public static final class UnknownTypeAccessory extends Accessory {
        public UnknownTypeAccessory() {
            this.setType(UNKNOW_TYPE);
        }
    }
}
