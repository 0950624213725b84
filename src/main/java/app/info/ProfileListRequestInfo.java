/*
 * Collects the parameters of a profile list request: page and limit, orderId, and filter fields,
 * many of them in pairs with S and E suffixes. Each value is a string stored exactly as set, so
 * nothing checks that page or limit are numbers, and nothing compares the two ends of a pair. A
 * caller fills the fields through setters, and the values are then read back through getters.
 * isLast is the only field that is not a string.
 */
package app.info;

public class ProfileListRequestInfo {

	private String userId;
	/**
	 * page and limit are text; null means the value was never set, and nothing here checks that
	 * either one is numeric or positive.
	 */
	private String page;
	private String limit;
	private String award;
	private String license;
	private String orderId;
	/**
	 * heightS/heightE, weightS/weightE, birthDateS/birthDateE and careerS/careerE are each set on
	 * their own, so a request may carry one end of a pair without the other, or ends in any order.
	 */
	private String heightS;
	private String heightE;
	private String weightS;
	private String weightE;
	private String sexCode;
	private String bloodType;
	private String education;
	private String birthDateS;
	private String birthDateE;
	private String agency;
	private String careerS;
	private String careerE;
	private String language;
	private String rating;
	/**
	 * isLast defaults to false. Its accessors are isLast() and setLast(), not getIsLast or
	 * setIsLast.
	 */
	private boolean isLast;

	public String getAgency() {
		return agency;
	}

	public String getAward() {
		return award;
	}

	public String getBirthDateE() {
		return birthDateE;
	}

	public String getBirthDateS() {
		return birthDateS;
	}

	public String getBloodType() {
		return bloodType;
	}

	public String getCareerE() {
		return careerE;
	}

	public String getCareerS() {
		return careerS;
	}

	public String getEducation() {
		return education;
	}

	public String getHeightE() {
		return heightE;
	}

	public String getHeightS() {
		return heightS;
	}

	public String getLanguage() {
		return language;
	}

	public String getLicense() {
		return license;
	}

	public String getLimit() {
		return limit;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPage() {
		return page;
	}

	public String getRating() {
		return rating;
	}

	public String getSexCode() {
		return sexCode;
	}

	public String getUserId() {
		return userId;
	}

	public String getWeightE() {
		return weightE;
	}

	public String getWeightS() {
		return weightS;
	}

	public boolean isLast() {
		return isLast;
	}

	public void setAgency(String agency) {
		this.agency = agency;
	}

	public void setAward(String award) {
		this.award = award;
	}

	public void setBirthDateE(String birthDateE) {
		this.birthDateE = birthDateE;
	}

	public void setBirthDateS(String birthDateS) {
		this.birthDateS = birthDateS;
	}

	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}

	public void setCareerE(String careerE) {
		this.careerE = careerE;
	}

	public void setCareerS(String careerS) {
		this.careerS = careerS;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public void setHeightE(String heightE) {
		this.heightE = heightE;
	}

	public void setHeightS(String heightS) {
		this.heightS = heightS;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setSexCode(String sexCode) {
		this.sexCode = sexCode;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setWeightE(String weightE) {
		this.weightE = weightE;
	}

	public void setWeightS(String weightS) {
		this.weightS = weightS;
	}
}
