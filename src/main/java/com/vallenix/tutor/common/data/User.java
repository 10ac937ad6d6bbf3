/*
 * Client-side user profile holding identity, balance, contact and school fields, with nested
 * account, coupon and user-type models. The copy methods merge data from another User or from a
 * tutor-user response into this object. updateSchool and profileCompleted keep one rule: the study
 * phase decides which of the two school fields is used, school for chuzhong and gaozhong for
 * gaozhong.
 */
package com.vallenix.tutor.common.data;

import android.text.TextUtils;

import com.vallenix.tutor.api.UserApiC;

import unnamed.BaseModel;

public class User extends BaseModel {
    private int id;
    public String nickname;
    public float balance;
    public School school;
    public String phone;
    public String email;

    public int getId() {
        return id;
    }

    public String getAccount() {
        // Prefers phone, then email, then an empty string; TextUtils.isEmpty already treats null
        // as empty.
        return (phone != null && !TextUtils.isEmpty(phone)) ? phone : ((email != null && !TextUtils
                .isEmpty(email)) ? email : "");
    }

    public static class Account extends BaseModel {
        public String parentPhoneNumber;
        public String studentPhoneNumber;

        private String balance;
        int userId;

        public double getBalance() {
            // Balance arrives as text; parseDouble throws if it is null or not a number.
            return Double.parseDouble(balance);
        }
    }

    public static enum UserType {
        student, teacher
    }

    public static class Coupon extends BaseModel {

        public boolean used;
        public int id;
        public String name;
        /**
         * {@link CouponType}
         */
        public String type;
        public String value;
        public int userId;
        /**
         * {@link CouponStatus}
         */
        public String status;
        public long createdTime;
        public long expiredTime;

        public enum CouponType {
            voucher
        }

        public enum CouponStatus {
            valid, expired, used,
        }

        /**
         * Statuses are compared with the enum constant names, so the status text must match valid,
         * expired or used exactly, in lowercase.
         */
        public boolean isValid() {
            return status.equals(CouponStatus.valid.name());
        }

        public boolean isExpired() {
            return status.equals(CouponStatus.expired.name());
        }

        public boolean isUsed() {
            return status.equals(CouponStatus.used.name());
        }
    }

    public String studentPhoneNumber;
    public String parentPhoneNumber;
    public UserType userType;
    public StudyPhase studyPhase = StudyPhase.none;
    public School gaozhong;
    public int unusedCouponCount;

    public int replaySuccessEpisodeCount;

    public School[] canonicalSchool;

    public String getShowBalance() {
        // Zero or negative balances show as an empty string; otherwise the value gets two decimals
        // and a currency suffix, e.g. 12.5 becomes 12.50 followed by the suffix.
        return balance <= 0 ? "" : String.format("%.2f元", balance);
    }

    public void copyOther(User other) {
        // A null source leaves this user unchanged; id, phone, email and userType are never
        // copied, and the School objects and array are shared by reference.
        if (other == null) {
            return;
        }
        this.nickname = other.nickname;
        this.balance = other.balance;
        this.parentPhoneNumber = other.parentPhoneNumber;
        this.studentPhoneNumber = other.studentPhoneNumber;
        this.unusedCouponCount = other.unusedCouponCount;
        this.school = other.school;
        this.canonicalSchool = other.canonicalSchool;
        this.studyPhase = other.studyPhase;
        this.gaozhong = other.gaozhong;
        this.replaySuccessEpisodeCount = other.replaySuccessEpisodeCount;
    }

    public void copyTutorUser(UserApiC.TutorUser tutorUser) {
        this.nickname = tutorUser.nickname;
        this.studyPhase = tutorUser.studyPhase;
        // Any phase other than gaozhong, including none, stores the school in the school field.
        if (tutorUser.studyPhase == StudyPhase.gaozhong) {
            this.gaozhong = tutorUser.school;
        } else {
            this.school = tutorUser.school;
        }
    }

    public void updateSchool(StudyPhase studyPhase, final School school) {
        this.studyPhase = studyPhase;
        // For any other phase, only studyPhase changes and the school argument is dropped.
        if (studyPhase == StudyPhase.chuzhong) {
            this.school = school;
        } else if (studyPhase == StudyPhase.gaozhong) {
            this.gaozhong = school;
        }
    }

    public boolean profileCompleted() {
        // Example: a nickname is set, the phase is chuzhong and school is null, so the result is
        // false even if gaozhong is set; the null check on studyPhase comes last, but the earlier
        // == comparisons are safe on null.
        if (TextUtils.isEmpty(nickname)) {
            return false;
        }
        if (studyPhase == StudyPhase.chuzhong && null == school) {
            return false;
        }
        if (studyPhase == StudyPhase.gaozhong && null == gaozhong) {
            return false;
        }
        if (studyPhase == StudyPhase.none || studyPhase == null) {
            return false;
        }
        return true;
    }

}
