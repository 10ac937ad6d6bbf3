/*
 * Builds display titles from a keypoint catalog. The review title is a phase-dependent prefix
 * followed by the catalog name, plus an optional track in full-width parentheses. The subject
 * title is the subject's Chinese name, an optional suite name in parentheses, then the catalog
 * name. Both return an empty string for a null catalog.
 */
package unnamed;

import com.vallenix.tutor.common.data.course.KeypointCatalog;
import com.vallenix.tutor.data.SubjectType;

public class KeypointCatalogTitles {
	/**
	 * 生成总复习标题
	 */
	public static String buildReviewTitle(KeypointCatalog keypointCatalog, String subjectCode) {
		if (keypointCatalog == null)
			return "";
		StringBuilder nameStringBuilder = new StringBuilder();
		// chuzhong and gaozhong each get their own prefix. Any other phase, including null, gets
		// the generic one.
		if (keypointCatalog.phase != null && keypointCatalog.phase.equals("chuzhong")) {
			nameStringBuilder.append("中考总复习");
			nameStringBuilder.append("（");
		} else if (keypointCatalog.phase != null && keypointCatalog.phase.equals("gaozhong")){
			nameStringBuilder.append("高考总复习");
			nameStringBuilder.append("（");
		} else {
			nameStringBuilder.append("总复习");
			nameStringBuilder.append("（");
		}
		if (keypointCatalog.name != null) {
			nameStringBuilder.append(keypointCatalog.name);
		}
		//理科文科显示判断
		if (keypointCatalog.major != null 
				&& keypointCatalog.phase != null 
				&& keypointCatalog.phase.equals("gaozhong")
				&& subjectCode != null
				&& subjectCode.equals("shuxue")) {
			// The track suffix is added only for gaozhong with subject code shuxue and a non-null
			// major. Only like and wenke add text. For example, gaozhong, name X, shuxue and like
			// give the prefix, then （X 理科）.
			switch(keypointCatalog.major){
				case like:
					nameStringBuilder.append(" 理科");
					break;
				case wenke:
					nameStringBuilder.append(" 文科");
					break;
				default:
					//do nothing.
			}
		}
		nameStringBuilder.append("）");
		return nameStringBuilder.toString();
	}

	/**
	 * The subject name is skipped when it is null or the type is unknown. The suite is added only
	 * when it is not blank.
	 */
	public static String buildSubjectTitle(KeypointCatalog keypointCatalog, SubjectType subjectType) {
		if (keypointCatalog == null)
			return "";
		StringBuilder catalogStringBuilder = new StringBuilder();
		if (subjectType != null && subjectType.getZhName() != null && subjectType != SubjectType.unknown) {
			catalogStringBuilder.append(subjectType.getZhName());
		}
		if (keypointCatalog.suiteName != null && !StringUtils.isBlank(keypointCatalog.suiteName)) {
			catalogStringBuilder.append("（");
			catalogStringBuilder.append(keypointCatalog.suiteName);
			catalogStringBuilder.append("）");
		}
		if (keypointCatalog.getName() != null) {
			catalogStringBuilder.append(keypointCatalog.getName());
		}
		return catalogStringBuilder.toString();
	}

}
