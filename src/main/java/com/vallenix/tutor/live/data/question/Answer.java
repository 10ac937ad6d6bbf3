/*
 * Abstract answer with status and type-code constants. Subclasses decide when an answer is
 * complete through isDone, and isAnswered defers to it. isCorrect and isWrong compare against a
 * reference answer using equals, so correctness depends on each subclass's equals. AnswerAdapter
 * handles JSON in both directions: it picks a concrete class from the "type" property when reading
 * and delegates to the context when writing.
 */
package com.vallenix.tutor.live.data.question;

import com.vallenix.tutor.live.common.data.BaseData;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import unnamed.JsonUtils;

@JsonAdapter(Answer.AnswerAdapter.class)
public abstract class Answer extends BaseData {
    public static final int STATUS_WRONG = -1;
    public static final int STATUS_PARTIAL = 0;
    public static final int STATUS_CORRECT = 1;
    public static final int STATUS_NO_ANSWER = 10;
    public static final int STATUS_CANNOT_ANSWER = 11;
    public static final int STATUS_GIANT_ANSWERED = 12;

    public static final int UNKNOWN_TYPE = 0;
    public static final int CHOICE_TYPE = 201;
    public static final int BLANK_FILLING_TYPE = 202;
    public static final int RICH_TEXT_TYPE = 203;
    public static final int IMAGE_TYPE = 205;

    protected int type;

    public Answer() {
        super();
    }

    /**
     * 判断是否答完，子类需实现完成标准，任何答案都可以使用
     */
    public abstract boolean isDone();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Same result as isDone, so changing a subclass's isDone changes both checks.
     */
    public boolean isAnswered() {
        return isDone();
    }

    /**
     * 判断是否与正解符合
     */
    public boolean isCorrect(Answer answer) {
        // Relies on the concrete class's equals; ChoiceAnswer, for example, compares its choice
        // strings.
        return this.equals(answer);
    }

    /**
     * 判断是否与正解不符合
     */
    public boolean isWrong(Answer answer) {
        // Exact negation of the default isCorrect, so with the defaults an answer is always either
        // correct or wrong. ImageAnswer overrides both and ignores the argument.
        return !equals(answer);
    }

    private static <T> T parseJsonObject(JsonElement element, Class<T> clz) {
        return JsonUtils.fromJson(element, clz);
    }

    public static class AnswerAdapter implements JsonDeserializer<Answer>, JsonSerializer<Answer> {
        @Override
        public Answer deserialize(JsonElement element, java.lang.reflect.Type type,
                JsonDeserializationContext context) {
            return parseAnswer(element, type, context);
        }

        @Override
        public JsonElement serialize(Answer answer, java.lang.reflect.Type type, JsonSerializationContext context) {
            return serializeAnswer(answer, type, context);
        }

        public Answer parseAnswer(JsonElement element, Type type, JsonDeserializationContext context) {
            final JsonElement typeJson;
            final int typeValue;
            try {
                // Dispatch: 201 gives ChoiceAnswer, 203 gives RichTextAnswer and 205 gives
                // ImageAnswer. BLANK_FILLING_TYPE (202) and every other code give
                // UnknownTypeAnswer. Any parse failure is wrapped in JsonParseException.
                typeJson = element.getAsJsonObject().get("type");
                typeValue = typeJson.getAsInt();
                if (typeValue == CHOICE_TYPE) {
                    return parseJsonObject(element, ChoiceAnswer.class);
                } else if (typeValue == RICH_TEXT_TYPE) {
                    return parseJsonObject(element, RichTextAnswer.class);
                } else if (typeValue == IMAGE_TYPE) {
                    return parseJsonObject(element, ImageAnswer.class);
                } else {
                    return JsonUtils.fromJson(element, UnknownTypeAnswer.class);
                }
            } catch (Throwable t) {
                throw new JsonParseException(t);
            }
        }

        public JsonElement serializeAnswer(Answer answer, Type type, JsonSerializationContext context) {
            // context.serialize(Object) uses the object's runtime class, so subclass fields such
            // as choice or images are written.
            return context.serialize(answer);
        }

    }

    /**
     * Fallback for unrecognized type codes; it is never done, so isAnswered is also false.
     */
    public static final class UnknownTypeAnswer extends Answer {
        public UnknownTypeAnswer() {
            super();
            this.setType(UNKNOWN_TYPE);
        }

        @Override
        public boolean isDone() {
            return false;
        }
    }
}
