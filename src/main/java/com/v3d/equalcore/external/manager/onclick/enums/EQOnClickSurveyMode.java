package com.v3d.equalcore.external.manager.onclick.enums;

/**
 * Time ot show survey
 *
 * 
 */
public enum EQOnClickSurveyMode {
	/**
	 * Reordering these constants changes their ordinal() values.
	 */
	AFTER,
	BEFORE,
	UNKNOWN
}
