/*
 * Gathers String constants whose values are field keys, grouped by topic so every user spells each
 * key the same way. Only the string value leaves this class: renaming a constant changes nothing
 * outside, but changing a value changes the key itself.
 */
package com.calvivia.android.yg.utils.socket.generator;

public class PacketElement {
	
	/**
	 * OLD_PWD and NEW_PWD form a pair, and USER_PWD further down is a separate key.
	 */
	public static final String USER_ID 				= "userId";
	public static final String OLD_PWD 				= "oldPwd";
	public static final String NEW_PWD 				= "newPwd";
	public static final String DEVICE_ID 			= "deviceId";
	
	public static final String MEDIA_ID 			= "mediaId";
	public static final String COMMENT_ID 			= "commentId";
	public static final String REPLY_ID 			= "replyId";
	
	public static final String CASTER_ID 			= "casterId";
	public static final String CONTENT 				= "content";
	public static final String CONTENTS 			= "contents";
	public static final String ORDER 				= "order";
	public static final String ORDER_ID 			= "orderId";
	/**
	 * The value is the single lowercase word keyword, even though the constant name splits it in
	 * two.
	 */
	public static final String KEY_WORD 			= "keyword";
	
	/**
	 * The value of APP_TYPE is apType. Code that writes or checks keys by hand must use that
	 * spelling, not the constant name.
	 */
	public static final String PAGE 				= "page";
	public static final String LIMIT 				= "limit";
	public static final String APP_TYPE 			= "apType"; 
	public static final String NOTIFY_ID 			= "notifyId";
	
	public static final String USER_PWD 			= "userPwd";
	public static final String NICK_NAME 			= "nickName";
	
	public static final String USER_UNIQUE_ID 		= "userUniqueId";
	public static final String APP_VER 				= "appVer";
	public static final String NEWS_SEQ 			= "newsSeq";
	
	/**
	 * Keys from here to CAREER_E come in S and E pairs, such as heightS with heightE. Add or
	 * remove both halves together.
	 */
	public static final String HEIGHTS_S 			= "heightS";
	public static final String HEIGHTS_E 			= "heightE";
	public static final String WEIGHT_S 			= "weightS";
	public static final String WEIGHT_E 			= "weightE";
	public static final String BLOOD_TYPE 			= "bloodType"; 
	public static final String BIRTH_DATE_S 		= "birthDateS";
	public static final String BIRTH_DATE_E 		= "birthDateE";
	public static final String EDUCATION 			= "education";
	public static final String LICENSE 				= "license";
	public static final String LANGUAGE 			= "language";
	/**
	 * target_cd is the only value in this class written in snake case. All the others are
	 * camelCase or a single lowercase word.
	 */
	public static final String TARGET_CD 			= "target_cd";
	public static final String CAREER_S 			= "careerS";
	public static final String CAREER_E 			= "careerE";
	public static final String AWARD 				= "award";
	public static final String AGENCY 				= "agency";
	
	public static final String PHONE 				= "phone";
	public static final String EMAIL 				= "email";
	public static final String SEX_CODE 			= "sexCode";
	
	/**
	 * ALARM, ALARM_V, ALARM_M and ALARM_S are four distinct keys, each holding its own value.
	 */
	public static final String ACCESS_TOKEN 		= "accessToken";
	public static final String ANSWER_SEQ			= "answerSeq";
	public static final String TYPE 				= "type";
	public static final String PUSH_TOKEN 			= "pushToken";
	public static final String ALARM_V 				= "alarmV";
	public static final String ALARM 				= "alarm";
	public static final String ALARM_M 				= "alarmM";
	public static final String ALARM_S 				= "alarmS";
	
	public static final String RATING 				= "rating";
	public static final String MEDIA_TYPE 			= "mediaType";
	public static final String TITLE 				= "title";
	
	public static final String IS_ACTOR 			= "isActor";
	
	public static final String WORK_ID 				= "workId";
	public static final String QNA_ID 				= "qnaId";
	
	public static final String STATE_MSG 			= "stateMsg";
	
}
