/*
 * Builds the ordered lists of Apache HTTP name/value pairs that the app sends as request
 * parameters, with one static method per request kind. Nearly every builder opens the private
 * COMMON preference file and puts the stored ACCESS_TOKEN first, under the key accessToken. It
 * then appends that request's own fields in a fixed order. Required fields go in as given, while
 * optional ones are dropped when TextUtils.isEmpty reports them null or zero-length. The two
 * ProfileListRequestInfo overloads only unpack that object into the long string overloads.
 */
package com.calvivia.android.yg.utils.socket.generator;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.info.ProfileListRequestInfo;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Every member is static and the class keeps no fields, so each call reads the token afresh. A
 * token saved to preferences after a list was built does not change that list.
 */
public class MakeValuePairs {

	/**
	 * Unpacks every filter getter of reqInfo into the long makeUserList further down. Because it
	 * passes mContext plus nineteen Strings, overload resolution picks that overload rather than
	 * the eight-parameter one. A getter that returns null or an empty string leaves its key out of
	 * the result, except limit and page, which that overload always adds.
	 */
	public static ArrayList<NameValuePair> makeUserList(Context mContext, ProfileListRequestInfo reqInfo) {
		return makeUserList(mContext, reqInfo.getLimit(), reqInfo.getPage(), reqInfo.getUserId(), reqInfo.getRating(), reqInfo.getSexCode(), reqInfo.getBirthDateS(), reqInfo.getBirthDateE(), reqInfo.getHeightS(), reqInfo.getHeightE(), reqInfo.getWeightS(), reqInfo.getWeightE(),
				reqInfo.getBloodType(), reqInfo.getCareerS(), reqInfo.getCareerE(), reqInfo.getLanguage(), reqInfo.getEducation(), reqInfo.getAgency(), reqInfo.getAward(), reqInfo.getLicense());
	};

	/**
	 * Does the same unpacking as the ProfileListRequestInfo makeUserList, with keyword appended
	 * last, so the call resolves to the long makeSearch. Every argument is a String, so a swapped
	 * pair would still compile and would send a value under the wrong key; keep this order in step
	 * with that overload's parameter list.
	 */
	public static ArrayList<NameValuePair> makeSearch(Context mContext, ProfileListRequestInfo reqInfo, String keyword) {
		return makeSearch(mContext, reqInfo.getLimit(), reqInfo.getPage(), reqInfo.getUserId(), reqInfo.getRating(), reqInfo.getSexCode(), reqInfo.getBirthDateS(), reqInfo.getBirthDateE(), reqInfo.getHeightS(), reqInfo.getHeightE(), reqInfo.getWeightS(), reqInfo.getWeightE(), reqInfo.getBloodType(),
				reqInfo.getCareerS(), reqInfo.getCareerE(), reqInfo.getLanguage(), reqInfo.getEducation(), reqInfo.getAgency(), reqInfo.getAward(), reqInfo.getLicense(), keyword);
	}

	/**
	 * Emits the same keys, in the same order, as the long makeUserList, plus keyword at the end.
	 * For example, limit "20", page "1", sexCode "A", keyword "k" and every other filter null give
	 * five pairs: accessToken, limit, page, sexCode, keyword.
	 */
	public static ArrayList<NameValuePair> makeSearch(Context mContext, String limit, String page, String userId, String rating, String sexCode, String birthDateS,
			String birthDateE, String heightS, String heightE, String weightS, String weightE, String bloodType,
			String careerS, String careerE, String language, String education, String agency, String award, String license, String keyword) {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// MODE_PRIVATE keeps the file private to the app. The COMMON file name and the
		// ACCESS_TOKEN key recur in every builder that takes a Context, so renaming either one
		// means changing all of them together.
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);

		// When no token has been stored yet, getString returns its default, the literal text
		// accessToken. The pair is therefore present even before sign-in, carrying that text as
		// its value.
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		// limit and page skip the emptiness check, so a null or empty argument still produces a
		// pair under that key.
		pairs.add(new BasicNameValuePair("limit", limit));
		pairs.add(new BasicNameValuePair("page", page));
		// Each optional filter is appended only when TextUtils.isEmpty is false, that is, when the
		// string is neither null nor zero-length. A value made only of spaces still passes and is
		// sent.
		if(!TextUtils.isEmpty(userId)) pairs.add(new BasicNameValuePair("userId", userId));
		if(!TextUtils.isEmpty(rating)) pairs.add(new BasicNameValuePair("rating", rating));
		if(!TextUtils.isEmpty(sexCode)) pairs.add(new BasicNameValuePair("sexCode", sexCode));
		// Each range filter comes as an S and E bound, and each bound is checked on its own. A
		// caller may send birthDateS without birthDateE, or the reverse, and nothing here compares
		// the two bounds.
		if(!TextUtils.isEmpty(birthDateS)) pairs.add(new BasicNameValuePair("birthDateS", birthDateS));
		if(!TextUtils.isEmpty(birthDateE)) pairs.add(new BasicNameValuePair("birthDateE", birthDateE));
		if(!TextUtils.isEmpty(heightS)) pairs.add(new BasicNameValuePair("heightS", heightS));
		if(!TextUtils.isEmpty(heightE)) pairs.add(new BasicNameValuePair("heightE", heightE));
		if(!TextUtils.isEmpty(weightS)) pairs.add(new BasicNameValuePair("weightS", weightS));
		if(!TextUtils.isEmpty(weightE)) pairs.add(new BasicNameValuePair("weightE", weightE));
		if(!TextUtils.isEmpty(bloodType)) pairs.add(new BasicNameValuePair("bloodType", bloodType));
		if(!TextUtils.isEmpty(careerS)) pairs.add(new BasicNameValuePair("careerS", careerS));
		if(!TextUtils.isEmpty(careerE)) pairs.add(new BasicNameValuePair("careerE", careerE));
		if(!TextUtils.isEmpty(language)) pairs.add(new BasicNameValuePair("language", language));
		if(!TextUtils.isEmpty(education)) pairs.add(new BasicNameValuePair("education", education));
		if(!TextUtils.isEmpty(agency)) pairs.add(new BasicNameValuePair("agency", agency));
		if(!TextUtils.isEmpty(award)) pairs.add(new BasicNameValuePair("award", award));
		if(!TextUtils.isEmpty(license)) pairs.add(new BasicNameValuePair("license", license));
		// keyword is the one key that sets this list apart from the long makeUserList. With an
		// empty keyword, the two methods produce identical lists for the same filters.
		if(!TextUtils.isEmpty(keyword)) pairs.add(new BasicNameValuePair("keyword", keyword));

		return pairs;
	}

	/**
	 * Puts limit, an optional casterId and order after the token. Unlike casterId, order is
	 * appended without any check. An empty casterId therefore gives the three pairs accessToken,
	 * limit, order, and a given one gives four, with casterId third.
	 */
	public static ArrayList<NameValuePair> makegetCasterList(Context mContext, String limit, String casterId, String order) {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("limit", limit));
		if(!TextUtils.isEmpty(casterId)) pairs.add(new BasicNameValuePair("casterId", casterId));
		pairs.add(new BasicNameValuePair("order", order));

		return pairs;
	};
	/**
	 * @param limit
	 * @param page
	 * @param userId
	 * @param order
	 * @param sexCode
	 * @param orderId
	 * @param isActor
	 */
	public static ArrayList<NameValuePair> makeUserList(Context mContext, String limit, String page, String userId, String order, String sexCode, String orderId,  String isActor) {
		// Selects by sorting fields rather than by profile filters. limit, page, order and isActor
		// are always added, while userId, sexCode and orderId only appear when non-empty. With all
		// three optional values empty, the list is accessToken, limit, page, order, isActor.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("limit", limit));
		pairs.add(new BasicNameValuePair("page", page));
		if(!TextUtils.isEmpty(userId)) pairs.add(new BasicNameValuePair("userId", userId));
		// order sits between the optional userId and sexCode, so its index in the list moves by
		// one depending on whether userId was given.
		pairs.add(new BasicNameValuePair("order", order));
		if(!TextUtils.isEmpty(sexCode)) pairs.add(new BasicNameValuePair("sexCode", sexCode));
		if(!TextUtils.isEmpty(orderId)) pairs.add(new BasicNameValuePair("orderId", orderId));
		// isActor goes in last and unconditionally, so a null argument still yields an isActor
		// entry.
		pairs.add(new BasicNameValuePair("isActor", isActor));
		return pairs;
	}

	/**
	 * @param limit
	 * @param page
	 * @param userId
	 * @param rating
	 */
	public static ArrayList<NameValuePair> makeUserList(Context mContext, String limit, String page, String userId, String rating, String sexCode, String birthDateS, 
			String birthDateE, String heightS, String heightE, String weightS, String weightE, String bloodType, 
			String careerS, String careerE, String language, String education, String agency, String award, String license) {
		// Target of the ProfileListRequestInfo makeUserList. Only limit and page are mandatory,
		// and each of the seventeen filters after them is sent only when non-empty. The list
		// therefore holds between three and twenty pairs.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("limit", limit));
		pairs.add(new BasicNameValuePair("page", page));
		if(!TextUtils.isEmpty(userId)) pairs.add(new BasicNameValuePair("userId", userId));
		if(!TextUtils.isEmpty(rating)) pairs.add(new BasicNameValuePair("rating", rating));
		if(!TextUtils.isEmpty(sexCode)) pairs.add(new BasicNameValuePair("sexCode", sexCode));
		if(!TextUtils.isEmpty(birthDateS)) pairs.add(new BasicNameValuePair("birthDateS", birthDateS));
		if(!TextUtils.isEmpty(birthDateE)) pairs.add(new BasicNameValuePair("birthDateE", birthDateE));
		if(!TextUtils.isEmpty(heightS)) pairs.add(new BasicNameValuePair("heightS", heightS));
		if(!TextUtils.isEmpty(heightE)) pairs.add(new BasicNameValuePair("heightE", heightE));
		if(!TextUtils.isEmpty(weightS)) pairs.add(new BasicNameValuePair("weightS", weightS));
		if(!TextUtils.isEmpty(weightE)) pairs.add(new BasicNameValuePair("weightE", weightE));
		if(!TextUtils.isEmpty(bloodType)) pairs.add(new BasicNameValuePair("bloodType", bloodType));
		if(!TextUtils.isEmpty(careerS)) pairs.add(new BasicNameValuePair("careerS", careerS));
		if(!TextUtils.isEmpty(careerE)) pairs.add(new BasicNameValuePair("careerE", careerE));
		if(!TextUtils.isEmpty(language)) pairs.add(new BasicNameValuePair("language", language));
		if(!TextUtils.isEmpty(education)) pairs.add(new BasicNameValuePair("education", education));
		if(!TextUtils.isEmpty(agency)) pairs.add(new BasicNameValuePair("agency", agency));
		if(!TextUtils.isEmpty(award)) pairs.add(new BasicNameValuePair("award", award));
		if(!TextUtils.isEmpty(license)) pairs.add(new BasicNameValuePair("license", license));
		
		return pairs;
	}
	
	/**
	 * Sends only the token, so the list always has exactly one pair. makeLogout, makeNotiClear,
	 * makeSearchKeyword, makeRecommandProfile, makeClearNewsBadge and makeClearQNABadge build the
	 * same single-pair list.
	 */
	public static ArrayList<NameValuePair> makeUserDetail(Context mContext) {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		
		return pairs;
	}

	/**
	 * @param usrid
	 *            회원 아이디
	 */
	public static ArrayList<NameValuePair> makePWDFind(Context mContext, String usrid) {
		// usrid is appended without an emptiness check, unlike the optional userId in the list
		// builders, so an empty id is still sent under userId.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("userId", usrid));

		return pairs;
	}

	/**
	 * Sends the token alone. If nothing is stored under ACCESS_TOKEN, the value sent is the
	 * default text used at every token lookup.
	 */
	public static ArrayList<NameValuePair> makeLogout(Context mContext) {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));

		return pairs;
	}

	/**
	 * 로그인.
	 * 
	 * @param userid
	 *            회원 아이디
	 * @param userpwd
	 *            회원 패스워드
	 */
	public static ArrayList<NameValuePair> makeLogin(Context mContext, String userid, String userpwd) {
		// userId and userPwd are both appended as given, with no emptiness checks, so any check
		// for empty credentials has to happen before this call. The token is whatever is stored at
		// call time.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);

		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("userId", userid));
		pairs.add(new BasicNameValuePair("userPwd", userpwd));

		return pairs;
	}

	/**
	 * SNS 로그인.
	 * 
	 * @param userId
	 *            회원 아이디
	 * @param type
	 * @param email
	 *            (선택항목)
	 * @param nickName
	 *            (선택항목)
	 */
	public static ArrayList<NameValuePair> makeLoginSNS(Context mContext, String userId, String type, String email, String nickName) {
		// userId and type are mandatory; email and nickName are dropped when null or empty. For
		// example, email "" and nickName "n" yield accessToken, userId, type, nickName, with no
		// email key.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);

		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("userId", userId));
		pairs.add(new BasicNameValuePair("type", type));
		if (!TextUtils.isEmpty(email)) pairs.add(new BasicNameValuePair("email", email));
		if (!TextUtils.isEmpty(nickName)) pairs.add(new BasicNameValuePair("nickName", nickName));

		return pairs;
	}
	/**
	 * token 요청 및 기기정보 update
	 * 
	 * @param userUniqueId
	 * @param pushToken
	 * @param deviceId
	 * @param language
	 * @param answerSeq
	 * @param newsSeq
	 * @param appVer
	 */
	public static ArrayList<NameValuePair> makeGetToken(String userUniqueId, String pushToken, String deviceId, String language, String answerSeq, String newsSeq, String appVer) {
		// Takes no Context and sends no accessToken; it is the one builder here that never reads
		// the COMMON preferences. userUniqueId and pushToken are optional, five caller values are
		// always sent, and apType is fixed, so the list holds six to eight pairs.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		
		if (!TextUtils.isEmpty(userUniqueId)) pairs.add(new BasicNameValuePair("userUniqueId", userUniqueId));
		if (!TextUtils.isEmpty(pushToken)) pairs.add(new BasicNameValuePair("pushToken", pushToken));
		pairs.add(new BasicNameValuePair("deviceId", deviceId));
		// This value does not depend on any argument or preference, so every call sends the same
		// apType.
		pairs.add(new BasicNameValuePair("apType", "AT0001")); // 기기정보(고정값)
		pairs.add(new BasicNameValuePair("language", language));
		pairs.add(new BasicNameValuePair("answerSeq", answerSeq));
		pairs.add(new BasicNameValuePair("newsSeq", newsSeq));
		pairs.add(new BasicNameValuePair("appVer", appVer));
		
		return pairs;
	}
	
	/**
	 * @param userId
	 *            회원 아이디
	 * @param userPwd
	 *            회원 패스워드
	 * @param nickName
	 *            회원 닉네임
	 */
	public static ArrayList<NameValuePair> makeSignupRequest(Context mContext, String userId, String userPwd, String nickName) {
		// userId, userPwd and nickName follow the token, all without emptiness checks, so each key
		// is present even when its value is empty.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("userId", userId));
		pairs.add(new BasicNameValuePair("userPwd", userPwd));
		pairs.add(new BasicNameValuePair("nickName", nickName));

		return pairs;
	}

	/**
	 * @param userId
	 *            회원 아이디
	 * @param userPwd
	 *            회원 패스워드
	 * @param nickName
	 *            회원 닉네임
	 */
	public static ArrayList<NameValuePair> makeSignupResponse(Context mContext, String userId, String userPwd, String nickName) {
		// Builds exactly the same keys and values, in the same order, as makeSignupRequest for the
		// same arguments. Editing the keys in one does not reach the other.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("userId", userId));
		pairs.add(new BasicNameValuePair("userPwd", userPwd));
		pairs.add(new BasicNameValuePair("nickName", nickName));

		return pairs;
	}

	/**
	 * @param oldpwd
	 *            회원 현재 패스워드
	 * @param pwd
	 *            회원 새로 패스워드
	 */
	public static ArrayList<NameValuePair> makePWDChange(Context mContext, String oldpwd, String pwd) {
		// Maps parameter names onto different wire keys: oldpwd goes out as oldPwd and pwd as
		// newPwd. Both are Strings, so passing them in swapped order would compile and send the
		// values under the wrong keys.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("oldPwd", oldpwd));
		pairs.add(new BasicNameValuePair("newPwd", pwd));

		return pairs;
	}

	/**
	 * @param nickName
	 *            회원 닉네임
	 */
	public static ArrayList<NameValuePair> makeNickNameChange(Context mContext, String nickName) {
		// nickName is sent as given, with no emptiness check.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("nickName", nickName));

		return pairs;
	}

	/**
	 * @param mediaType
	 */
	public static ArrayList<NameValuePair> makeViewMedia(Context mContext, String mediaType) {
		// mediaType is always appended, so the list is exactly two pairs.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("mediaType", mediaType));

		return pairs;
	}

	/**
	 * @param pushToken 디바이스 토큰값
	 */
	public static ArrayList<NameValuePair> makePush(Context mContext, String pushToken) {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		// Each alarm flag has its own non-empty default, so a flag that was never saved is still
		// sent. On a fresh install, for example, the request carries alarm=y, alarmS=y, alarmV=n,
		// alarmM=y.
		String alarm  = prefs.getString("ALARM", "y");
		String alarmS = prefs.getString("ALARM_S", "y");
		String alarmV = prefs.getString("ALARM_V", "n");
		String alarmM = prefs.getString("ALARM_M", "y");

		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		// pushToken is optional. The flags pass the same emptiness check, so only a flag stored as
		// an empty string is left out of the list.
		if (!TextUtils.isEmpty(pushToken)) pairs.add(new BasicNameValuePair("pushToken", pushToken));
		if (!TextUtils.isEmpty(alarm)) pairs.add(new BasicNameValuePair("alarm", alarm));
		if (!TextUtils.isEmpty(alarmS)) pairs.add(new BasicNameValuePair("alarmS", alarmS));
		if (!TextUtils.isEmpty(alarmV)) pairs.add(new BasicNameValuePair("alarmV", alarmV));
		if (!TextUtils.isEmpty(alarmM)) pairs.add(new BasicNameValuePair("alarmM", alarmM));

		return pairs;
	}

	/**
	 * Sends only the token, giving a one-pair list.
	 */
	public static ArrayList<NameValuePair> makeNotiClear(Context mContext) {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));

		return pairs;
	}

	/**
	 * @param pwd
	 *            회원 패스워드
	 */
	public static ArrayList<NameValuePair> makePWDConfirm(Context mContext, String pwd) {
		// The password goes out under userPwd, the same key makeLogin uses, and is appended even
		// when empty.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("userPwd", pwd));
		
		return pairs;
	}

	/**
	 * @param msg
	 *            상태메시지 (선택항목)
	 */
	public static ArrayList<NameValuePair> makeProfileStateMsgChange(Context mContext, String msg) {
		// An empty or null msg leaves out stateMsg entirely rather than sending an empty value, so
		// the request then carries only the token.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		if (!TextUtils.isEmpty(msg)) pairs.add(new BasicNameValuePair("stateMsg", msg));

		return pairs;
	}

	/**
	 * @param limit
	 *            (리스트 출력 갯수)
	 * @param qnaId
	 *            문의 아이디 (선택항목)
	 */
	public static ArrayList<NameValuePair> makeQNAList(Context mContext, String limit, String qnaId) {
		// limit is always sent; qnaId is added after it only when non-empty, giving two or three
		// pairs.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("limit", limit));
		if (!TextUtils.isEmpty(qnaId)) pairs.add(new BasicNameValuePair("qnaId", qnaId));
		
		return pairs;
	}

	/**
	 * @param type
	 *            문의 종류
	 * @param userId
	 *            문의 회원 아이디 (선택항목)
	 * @param phone
	 *            문의 연락처
	 * @param title
	 *            문의 제목
	 * @param content
	 *            문의 내용
	 */
	public static ArrayList<NameValuePair> makeQNAAdd(Context mContext, String type, String userId, String phone, String title, String content) {
		// type, phone, title and content are sent as given, and only userId is optional. The
		// resulting order is accessToken, type, userId if present, phone, title, content.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);

		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("type", type));
		if (!TextUtils.isEmpty(userId)) pairs.add(new BasicNameValuePair("userId", userId));
		pairs.add(new BasicNameValuePair("phone", phone));
		pairs.add(new BasicNameValuePair("title", title));
		pairs.add(new BasicNameValuePair("content", content));

		return pairs;
	}

	/**
	 * @param limit
	 *            (리스트 출력 갯수)
	 * @param mediaId
	 *            최종 방송 아이디(페이징처리용, 선택항목)
	 */
	public static ArrayList<NameValuePair> makeMediaList(Context mContext, String limit, String mediaId) {
		// limit is always appended. mediaId is added after it only when non-empty, so passing an
		// empty id leaves the cursor key out.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("limit", limit));
		if (!TextUtils.isEmpty(mediaId)) pairs.add(new BasicNameValuePair("mediaId", mediaId));
		
		return pairs;
	}

	/**
	 * Sends only the token.
	 */
	public static ArrayList<NameValuePair> makeSearchKeyword(Context mContext) {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		
		return pairs;
	}

	/**
	 * 검색 후보자 자동 완성.
	 * 
	 * @param keyword
	 *            검색 키워드
	 */
	public static ArrayList<NameValuePair> makeSearchKeywordAuto(Context mContext, String keyword) {
		// keyword is appended even when empty, unlike the optional keyword in makeSearch, so an
		// empty keyword is still sent under that key.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);

		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("keyword", keyword));

		return pairs;
	}

	/**
	 * 추천 후보자 리스트.
	 * 
	 * @param limit
	 *            (리스트 출력 갯수)
	 * @param userId
	 *            필터링으로 원하는 아이디(선택값)
	 */
	public static ArrayList<NameValuePair> makeRecommandList(Context mContext, String limit, String userId) {
		// Has the same shape as makeQNAList with userId in place of qnaId: limit always, userId
		// only when non-empty.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);

		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("limit", limit));
		if(!TextUtils.isEmpty(userId)) pairs.add(new BasicNameValuePair("userId", userId));

		return pairs;
	}
		

	/**
	 * 추천 후보자 프로파일.
	 */
	public static ArrayList<NameValuePair> makeRecommandProfile(Context mContext) {
		// Sends only the token.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		
		return pairs;
	}

	/**
	 * 추천 후보자 방송 리스트.
	 * 
	 * @param limit
	 *            (리스트 출력 갯수)
	 * @param casterId
	 *            후보자 아이디(페이징처리용, 선택항목)
	 */
	public static ArrayList<NameValuePair> makeRecommandCasterList(Context mContext, String limit, String casterId) {
		// Differs from makegetCasterList only in sending no order key. limit is always present,
		// and casterId is added only when non-empty.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("limit", limit));
		if (!TextUtils.isEmpty(casterId)) pairs.add(new BasicNameValuePair("casterId", casterId));
		
		return pairs;
	}

	/**
	 * 후보자 댓글 리스트.
	 * 
	 * @param limit
	 *            (리스트 출력 갯수)
	 * @param commentId
	 *            댓글 아이디(페이징처리용, 선택항목)
	 * @param userId
	 *            사용자 아이디(선택항목)
	 */
	public static ArrayList<NameValuePair> makeCommentList(Context mContext, String limit, String commentId, String userId) {
		// commentId and userId are each optional on their own. When both are present they follow
		// limit in that order, giving up to four pairs.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);

		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("limit", limit));
		if(!TextUtils.isEmpty(commentId)) pairs.add(new BasicNameValuePair("commentId", commentId));
		if(!TextUtils.isEmpty(userId)) pairs.add(new BasicNameValuePair("userId", userId));

		return pairs;
	}

	/**
	 * 후보자 댓글리스트의 댓글에 달린 답글 목록 요청.
	 * 
	 * @param limit
	 *            (리스트 출력 갯수)
	 * @param commentId
	 *            댓글 아이디
	 * @param replyId
	 *            답글 아이디(페이징처리용, 선택항목)
	 * @param userId
	 *            회원 아이디(선택항목)
	 */
	public static ArrayList<NameValuePair> makeCommentReplyList(Context mContext, String limit, String commentId, String replyId, String userId) {
		// commentId is added here without a check, unlike makeCommentList, while replyId and
		// userId stay optional. An empty replyId and userId yield accessToken, limit, commentId.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);

		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("limit", limit));
		pairs.add(new BasicNameValuePair("commentId", commentId));
		if(!TextUtils.isEmpty(replyId)) pairs.add(new BasicNameValuePair("replyId", replyId));
		if(!TextUtils.isEmpty(userId)) pairs.add(new BasicNameValuePair("userId", userId));

		return pairs;
	}

	/**
	 * 후보자 댓글 작성하기.
	 * 
	 * @param userId
	 *            댓글 작성 아이디
	 * @param content
	 *            댓글 본문
	 */
	public static ArrayList<NameValuePair> makeWriteComment(Context mContext, String userId, String content) {
		// The content argument is sent under the key contents, not content, and userId is always
		// appended.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("userId", userId));
		pairs.add(new BasicNameValuePair("contents", content));

		return pairs;
	}

	/**
	 * 댓글의 답글 작성하기.
	 * 
	 * @param commentId
	 *            댓글 아이디
	 * @param content
	 *            답글 본문
	 */
	public static ArrayList<NameValuePair> makeWriteReply(Context mContext, String commentId, String content) {
		// commentId and contents are both appended without emptiness checks.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("commentId", commentId));
		pairs.add(new BasicNameValuePair("contents", content));

		return pairs;
	}

	/**
	 * 후보자 댓글리스트의 댓글에 대한 답글 작성하기.
	 * 
	 * @param commentId
	 *            댓글 아이디
	 * @param content
	 *            답글 본문
	 */
	public static ArrayList<NameValuePair> makeWriteReplyAdd(Context mContext, String commentId, String content) {
		// Produces the same keys and values, in the same order, as makeWriteReply for the same
		// arguments.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("commentId", commentId));
		pairs.add(new BasicNameValuePair("contents", content));

		return pairs;
	}

	/**
	 * 나의 답글 삭제하기.
	 * 
	 * @param replyId
	 *            답글 아이디
	 */
	public static ArrayList<NameValuePair> makeDeleteMyReply(Context mContext, String replyId) {
		// replyId is optional here, so an empty id yields a list holding only the token, with no
		// replyId key.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		if (!TextUtils.isEmpty(replyId)) pairs.add(new BasicNameValuePair("replyId", replyId));
		
		return pairs;
	}

	/**
	 * 나의 게시물 삭제.
	 * 
	 * @param commentId
	 *            게시물 아이디
	 */
	public static ArrayList<NameValuePair> makeDeleteMyComment(Context mContext, String commentId) {
		// commentId is optional, so an empty id leaves a token-only list, with no commentId key.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		if(!TextUtils.isEmpty(commentId)) pairs.add(new BasicNameValuePair("commentId", commentId));

		return pairs;
	}

	/**
	 * 후보자 메시지 리스트 요청.
	 * 
	 * @param workId
	 *            워크 아이디
	 */
	public static ArrayList<NameValuePair> makeCasterMsgList(Context mContext, String workId) {
		// workId is appended without an emptiness check, so the list always has two pairs.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("workId", workId));

		return pairs;
	}

	/**
	 * 후보자 필모그래피 리스트 요청.
	 * 
	 * @param limit
	 *            (리스트 출력 갯수)
	 * @param workId
	 *            워크 아이디 (선택값)
	 */
	public static ArrayList<NameValuePair> makeFilmographyList(Context mContext, String limit, String workId) {
		// limit is always sent, and workId is added after it only when non-empty.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("limit", limit));
		if(!TextUtils.isEmpty(workId)) pairs.add(new BasicNameValuePair("workId", workId));

		return pairs;
	}

	/**
	 * 후보자 활동 리스트 요청.
	 * 
	 * @param limit
	 *            (리스트 출력 갯수)
	 * @param workId
	 *            워크 아이디 (선택값)
	 */
	public static ArrayList<NameValuePair> makeCasterActivityList(Context mContext, String limit, String workId) {
		// Has the same keys and checks as makeFilmographyList, so both return equal lists for
		// equal arguments.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);

		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("limit", limit));
		if(!TextUtils.isEmpty(workId)) pairs.add(new BasicNameValuePair("workId", workId));

		return pairs;
	}

	/**
	 * 푸쉬 알림 리스트 요청.
	 * 
	 * @param limit
	 *            (리스트 출력 갯수)
	 * @param notifyId
	 *            최종 PUSH알림 아이디(페이징처리용, 선택항목)
	 */
	public static ArrayList<NameValuePair> makeNotifyList(Context mContext, String limit, String notifyId) {
		// limit is always sent; notifyId follows only when non-empty, giving two or three pairs.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);

		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("limit", limit));
		if(!TextUtils.isEmpty(notifyId)) pairs.add(new BasicNameValuePair("notifyId", notifyId));

		return pairs;
	}

	/**
	 * 소식 뱃지.
	 */
	public static ArrayList<NameValuePair> makeClearNewsBadge(Context mContext) {
		// Sends only the token.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);

		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));

		return pairs;
	}

	/**
	 * 1:1문의 뱃지.
	 */
	public static ArrayList<NameValuePair> makeClearQNABadge(Context mContext) {
		// Sends only the token.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);

		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		
		return pairs;
	}

	/**
	 * 푸쉬 알림 삭제.
	 * 
	 * @param notifyId
	 *            PUSH알림 아이디 (선택항목)
	 */
	public static ArrayList<NameValuePair> makeNotifyListDel(Context mContext, String notifyId) {
		// An empty notifyId leaves a token-only list, with no notifyId key.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		if(!TextUtils.isEmpty(notifyId)) pairs.add(new BasicNameValuePair("notifyId", notifyId));
		
		return pairs;
	}
	
	/**
	 * limit, order and isActor are always appended. userId is optional and, when present, sits
	 * between limit and order. Compared with the eight-parameter makeUserList, this list has no
	 * page, sexCode or orderId.
	 */
	public static ArrayList<NameValuePair> makeFavoriteList(Context mContext, String limit, String userId, String order, String isActor) {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("limit", limit));
		if(!TextUtils.isEmpty(userId)) pairs.add(new BasicNameValuePair("userId", userId));
		pairs.add(new BasicNameValuePair("order", order));
		pairs.add(new BasicNameValuePair("isActor", isActor));
		return pairs;
	}

	/**
	 * @param userId
	 *            회원 아이디
	 */
	public static ArrayList<NameValuePair> makeFavoriteAdd(Context mContext, String userId) {
		// userId is appended as given, even when empty.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("userId", userId));
		
		return pairs;
	}

	/**
	 * @param userId
	 *            회원 아이디
	 */
	public static ArrayList<NameValuePair> makeFavoriteDel(Context mContext, String userId) {
		// Builds the same two-pair list as makeFavoriteAdd for the same userId.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		SharedPreferences prefs = mContext.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		
		pairs.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
		pairs.add(new BasicNameValuePair("userId", userId));
		
		return pairs;
	}
}
