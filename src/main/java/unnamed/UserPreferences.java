/*
 * Keeps teacher registration data in the "user_pref" preference store. Each profile model is
 * stored as JSON under its own key, next to an int page number and a boolean registered flag. Save
 * methods skip null models, so saving null never removes an earlier value. Removal happens only
 * through clear, which clears the same store, including the registered flag.
 */
package unnamed;

import android.text.TextUtils;

import com.vallenix.tutor.common.data.TeacherIdentification;
import com.vallenix.tutor.data.register.TeacherBasicInfo;
import com.vallenix.tutor.data.register.TeacherCertification;
import com.vallenix.tutor.data.register.TeacherEducation;
import com.vallenix.tutor.data.register.TeacherExperience;
import com.vallenix.tutor.data.register.TeacherTeachInfo;

public class UserPreferences {
    protected static <T extends BaseModel> void putModel(String key, T value) {
        // The model is serialised to JSON with JsonUtils and stored as a plain string; getModel
        // reverses this with the class passed in.
        String jsonValue = JsonUtils.toJson(value);
        getPreferences().putString(key, jsonValue);
    }
    protected static <T extends BaseModel> T getModel(String key, Class<T> cls) {
        String jsonValue = getPreferences().getString(key, null);
        // Returns null both when the key is missing and when the stored string is empty. Otherwise
        // the JSON is parsed into cls.
        return !TextUtils.isEmpty(jsonValue) ? JsonUtils.fromJson(jsonValue, cls) : null;
    }
    protected static void putBoolean(String key, boolean value) {
        getPreferences().putBoolean(key, value);
    }
    protected static boolean getBoolean(String key) {
        // A flag that was never saved reads as false.
        return getPreferences().getBoolean(key, false);
    }
    protected static void putInt(String key, int value){
        getPreferences().putInt(key, value);
    }
    protected static int getInt(String key){
        // A value that was never saved reads as -1, so callers can tell it apart from a real page
        // such as 0.
        return getPreferences().getInt(key, -1);
    }
    public static void clear() {
        getPreferences().clear();
    }

    public static PrefsHelper getPreferences() {
        // Each call asks PrefsHelper for the same "user_pref" name, so every key in this class
        // shares one store.
        return PrefsHelper.of("user_pref");
    }

    public static void saveTeacherBasicInfo(TeacherBasicInfo basicInfo) {
        if (basicInfo != null) {
            putModel("teacher_basic_info",basicInfo);
        }
    }

    public static TeacherBasicInfo getTeacherBasicInfo() {
        return getModel("teacher_basic_info", TeacherBasicInfo.class);
    }

    public static void saveTeacherTeachInfo(TeacherTeachInfo teacherTeachInfo) {
        if (teacherTeachInfo != null) {
            putModel("teacher_teach_info",teacherTeachInfo);
        }
    }

    public static TeacherTeachInfo getTeacherTeachInfo() {
        return getModel("teacher_teach_info", TeacherTeachInfo.class);
    }

    public static void saveTeacherIdentification(final TeacherIdentification teacherIdentification) {
        if (teacherIdentification != null) {
            putModel("teacher_identification",teacherIdentification);
        }
    }

    public static TeacherIdentification getTeacherIdentification() {
        return getModel("teacher_identification", TeacherIdentification.class);
    }
    public static void saveTeacherEducation(TeacherEducation education) {
        if (education != null) {
            putModel("teacher_education",education);
        }
    }

    public static TeacherEducation getTeacherEducation() {
        return getModel("teacher_education",TeacherEducation.class);
    }

    public static void saveTeacherExperience(TeacherExperience teacherExperience) {
        // The key name differs from the method name. Changing it would leave experience data saved
        // earlier unreadable.
        if (teacherExperience != null) {
             putModel("teacher_teach_experience",teacherExperience);
        }
    }

    public static TeacherExperience getTeacherExperience() {
        return getModel("teacher_teach_experience", TeacherExperience.class);
    }

    public static void saveTeacherCertification(TeacherCertification certification) {
        if (certification != null) {
            putModel("teacher_teach_certification",certification);
        }
    }

    public static TeacherCertification getTeacherCertification() {
        return getModel("teacher_teach_certification",TeacherCertification.class);
    }

    public static void saveLatestPageNum(int pageNum) {
        // Read back by getLatestPageNum under the same key; it returns -1 until this has been
        // called.
        putInt("teacher_profile_latest_page_num",pageNum);
    }

    public static int getLatestPageNum() {
        return getInt("teacher_profile_latest_page_num");
    }

    /**
     * 设置注册标志
     */
    public static void markRegistered() {
        // Only ever set to true here; a reset requires clear.
        putBoolean("teacher_profile_is_register",true);
    }

    /**
     * 是否已注册
     */
    public static boolean isRegistered() {
        return getBoolean("teacher_profile_is_register");
    }
}
