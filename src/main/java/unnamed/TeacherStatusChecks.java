/*
 * Null-tolerant checks over a teacher's integrated status. They cover three fields (material
 * verification, trial verification and published status) and two flags (trial required and hide).
 * Every equality check first requires both the status object and the field to be non-null, so a
 * null anywhere yields false. The two getters return unknown instead. isAvailableForTeaching
 * combines the published and trial checks.
 */
package unnamed;

import com.vallenix.tutor.data.register.IntegratedMaterialVerifyStatus;
import com.vallenix.tutor.data.register.IntegratedTeacherStatus;
import com.vallenix.tutor.data.register.IntegratedTrialVerifyStatus;
import com.vallenix.tutor.data.register.PublishedStatus;

/**
 * 讲师状态判断
 */
public class TeacherStatusChecks {

	/**
	 * Uses equals on the material status, so the result is false whenever that status is null.
	 */
	public static boolean isNeedInfo(IntegratedTeacherStatus teacherStatus) {
		return null != teacherStatus && null != teacherStatus.getIntegratedMaterialVerifyStatus()
				&& teacherStatus.getIntegratedMaterialVerifyStatus().equals(
						IntegratedMaterialVerifyStatus.needInfo);
	}

	public static boolean isMaterialInReview(IntegratedTeacherStatus teacherStatus) {
		return null != teacherStatus && null != teacherStatus.getIntegratedMaterialVerifyStatus()
				&& teacherStatus.getIntegratedMaterialVerifyStatus().equals(
						IntegratedMaterialVerifyStatus.inReview);
	}

	public static boolean isMaterialFailed(IntegratedTeacherStatus teacherStatus) {
		return null != teacherStatus && null != teacherStatus.getIntegratedMaterialVerifyStatus()
				&& teacherStatus.getIntegratedMaterialVerifyStatus().equals(
						IntegratedMaterialVerifyStatus.failed);
	}

	/**
	 * Returns unknown both for a null teacher status and for a null material status. Callers
	 * therefore never receive null.
	 */
	public static IntegratedMaterialVerifyStatus getMaterialVerifyStatus(IntegratedTeacherStatus teacherStatus) {
		return null == teacherStatus ? IntegratedMaterialVerifyStatus.unknown
				: null == teacherStatus.getIntegratedMaterialVerifyStatus() ?
				IntegratedMaterialVerifyStatus.unknown : teacherStatus.getIntegratedMaterialVerifyStatus();
	}
	
	public static IntegratedTrialVerifyStatus getTrialVerifyStatus(IntegratedTeacherStatus teacherStatus) {
			return null == teacherStatus ? IntegratedTrialVerifyStatus.unknown
				: null == teacherStatus.getIntegratedTrialVerifyStatus() ?
				IntegratedTrialVerifyStatus.unknown : teacherStatus.getIntegratedTrialVerifyStatus();
	}

	public static boolean isActivated(IntegratedTeacherStatus teacherStatus) {
		   return null != teacherStatus&& null != teacherStatus.getPublishedStatus()&& teacherStatus.getPublishedStatus().equals(PublishedStatus.activated);
	}

	public static boolean isInactivated(IntegratedTeacherStatus teacherStatus) {
		return	null != teacherStatus&& null != teacherStatus.getPublishedStatus()&& teacherStatus.getPublishedStatus().equals(PublishedStatus.inactivated);
	}

	/**
	 * Returns false for a null status.
	 */
	public static boolean isTrialRequired(IntegratedTeacherStatus teacherStatus) {
		return null == teacherStatus ? false : teacherStatus.isTrialRequired();
	}

	public static boolean isTrialPassed(IntegratedTeacherStatus teacherStatus) {
		return  null != teacherStatus&& null != teacherStatus.getIntegratedTrialVerifyStatus()&& teacherStatus.getIntegratedTrialVerifyStatus().equals(IntegratedTrialVerifyStatus.pass);
	}

	public static boolean isTrialFailed(IntegratedTeacherStatus teacherStatus) {
		  return null != teacherStatus&& null != teacherStatus.getIntegratedTrialVerifyStatus()&& teacherStatus.getIntegratedTrialVerifyStatus().equals(IntegratedTrialVerifyStatus.failed);
	}

	/**
	 * Also returns false for a null status, so this method and isTrialRequired are not
	 * complements: null gives false from both.
	 */
	public static boolean isTrialNotRequired(IntegratedTeacherStatus teacherStatus) {
		return null == teacherStatus ? false : !teacherStatus.isTrialRequired();
	}

	/** 审批需要完善资料*/
	public static boolean isTrialNeedInfo(IntegratedTeacherStatus teacherStatus) {
	    // needInfo counts only when a trial is required. With no trial required, the result is
	    // false even if the trial status is needInfo.
	    return isTrialRequired(teacherStatus) &&null != teacherStatus&& null != teacherStatus.getIntegratedTrialVerifyStatus()&& teacherStatus.getIntegratedTrialVerifyStatus().equals(IntegratedTrialVerifyStatus.needInfo);
	}

	public static boolean isUnpublished(IntegratedTeacherStatus teacherStatus) {
		return null != teacherStatus&& null != teacherStatus.getPublishedStatus()&& teacherStatus.getPublishedStatus().equals(PublishedStatus.unpublished);
	}

	public static boolean isFired(IntegratedTeacherStatus teacherStatus) {
		return null != teacherStatus&& null != teacherStatus.getPublishedStatus()&& teacherStatus.getPublishedStatus().equals(PublishedStatus.fired);
	}
	
	/**
	 * && binds tighter than ||, so activated alone is enough. Inactivated also needs either no
	 * trial required or a passed trial. For example, inactivated with a required trial in review
	 * gives false, while activated with a failed trial gives true.
	 */
	public static boolean isAvailableForTeaching(IntegratedTeacherStatus teacherStatus) {
		return TeacherStatusChecks.isActivated(teacherStatus) || TeacherStatusChecks.isInactivated(teacherStatus) && (!TeacherStatusChecks.isTrialRequired(teacherStatus) || TeacherStatusChecks.isTrialPassed(teacherStatus));
	}

	public static boolean isHidden(IntegratedTeacherStatus teacherStatus) {
		// Returns false for a null status.
		return null == teacherStatus ? false : teacherStatus.isHide();
	}
	
	
	/**
	 * Same result as isActivated(teacherStatus) || isInactivated(teacherStatus).
	 */
	public static boolean isPublishedOrInactive(IntegratedTeacherStatus teacherStatus){
		return	null != teacherStatus&& null != teacherStatus.getPublishedStatus()&& (teacherStatus.getPublishedStatus().equals(PublishedStatus.activated) || teacherStatus.getPublishedStatus().equals(PublishedStatus.inactivated));
	}
	
	public static boolean isTrialInReview(IntegratedTeacherStatus teacherStatus) {
		// Checks only the trial status and does not look at whether a trial is required.
		return	null != teacherStatus&& null != teacherStatus.getIntegratedTrialVerifyStatus()&& teacherStatus.getIntegratedTrialVerifyStatus().equals(IntegratedTrialVerifyStatus.inReview);
	}
}
