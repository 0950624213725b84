/*
 * Builds and controls a slide-in panel of search filters and turns the current selections into a
 * ProfileListRequestInfo. bindViews finds the panel, wires the reset and apply buttons to the
 * caller's listener, and calls setupFilters, which creates one helper per filter. buildRequestInfo
 * reads every filter and then saves the range filters' state. Hiding with refresh makes
 * SlideAnimationListener call refreshFilters after the slide, which restores that saved state and
 * clears the list selections. isHidden and buildRequestInfo use fields without checks, so
 * bindViews must run before them.
 */
package com.calvivia.android.yg.view.filter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calvivia.android.yg.R;
import app.info.ProfileListRequestInfo;
import com.calvivia.android.yg.utils.AnimationHelper;

import java.util.ArrayList;

/**
 * 검색 조건 필터 영역을 관리하는 클래스.
 * 각 필터 항목(성별, 나이, 키, 혈액형 등)의 View 생성, 애니메이션, 요청 정보 빌드 등을 담당한다.
 */
public class SearchFilterPanel {

    private Context context = null;
    private View rootView = null;
    /**
     * Given to both the reset and apply buttons, so it receives clicks from either one and has to
     * tell them apart by view.
     */
    private View.OnClickListener clickListener = null;

    /** 필터 패널 루트 레이아웃 */
    private LinearLayout conditionLayout = null;

    // --- 진열 순서대로 정렬된 필터 항목들 ---
    private TabToggleGroup genderFilter = null;
    private RangeBarSection birthDateFilter = null;
    private RangeBarSection heightFilter = null;
    private RangeBarSection weightFilter = null;
    /**
     * Package-private so SlideAnimationListener can hide their list bars after the hide animation.
     */
    SortConditionPanel bloodTypeFilter = null;
    SortConditionPanel languageFilter = null;
    private RangeBarSection careerFilter = null;
    private TabToggleGroup educationFilter = null;

    private TabToggleGroup agencyFilter = null;
    private TabToggleGroup awardFilter = null;
    private TabToggleGroup licenseFilter = null;

    // --- 기본값/범위 상수 ---
    private final String defaultText = "";
    /**
     * Age range passed to configure: 0 to 100 with step 5, a span that divides into 20 steps; the
     * unit text comes from R.string.filter_age_korea.
     */
    private final int ageStep = 5;
    private final int ageMin = 0;
    private final int ageMax = 100;

    /**
     * Height 100 to 200 with step 5, again 20 steps over a span of 100, labelled Cm.
     */
    private final int heightStep = 5;
    private final int heightMin = 100;
    private final int heightMax = 200;

    /**
     * Weight 40 to 90 with step 5, so the span of 50 gives 10 steps, labelled Kg.
     */
    private final int weightStep = 5;
    private final int weightMin = 40;
    private final int weightMax = 90;

    /**
     * Career 0 to 20 with step 2, 10 steps, with R.string.filter_age_years as the unit.
     */
    private final int careerStep = 2;
    private final int careerMin = 0;
    private final int careerMax = 20;

    /**
     * Only stores references; no view is looked up until bindViews.
     */
    public SearchFilterPanel(Context context, View rootView, View.OnClickListener clickListener) {
        this.context = context;
        this.rootView = rootView;
        this.clickListener = clickListener;
    }

    /**
     * 필터 항목 상태 복원.
     * 각 필터 항목의 상태를 되돌린다.
     */
    final void refreshFilters() {
        // Each filter is null-checked, so filters that setupFilters has not created are skipped.
        // Range sections go back to what saveState last stored in buildRequestInfo, tab groups
        // select their pending tab, and the blood type and language lists are cleared.
        if (genderFilter != null) {
            genderFilter.selectPendingTab();
        }
        if (birthDateFilter != null) {
            birthDateFilter.restoreState();
        }
        if (heightFilter != null) {
            heightFilter.restoreState();
        }
        if (weightFilter != null) {
            weightFilter.restoreState();
        }
        if (bloodTypeFilter != null) {
            bloodTypeFilter.clearSelection();
        }
        if (languageFilter != null) {
            languageFilter.clearSelection();
        }
        if (careerFilter != null) {
            careerFilter.restoreState();
        }
        if (educationFilter != null) {
            educationFilter.selectPendingTab();
        }
        if (agencyFilter != null) {
            agencyFilter.selectPendingTab();
        }
        if (awardFilter != null) {
            awardFilter.selectPendingTab();
        }
        if (licenseFilter != null) {
            licenseFilter.selectPendingTab();
        }
    }

    /** 혈액형 아이템 목록 생성 (A, B, O, AB) */
    private ArrayList<FilterItem> createBloodTypeItems() {
        // Values are the literal letters A, B, O and AB, while the labels come from string
        // resources.
        ArrayList<FilterItem> items = new ArrayList<>();
        FilterItem itemBloodA = new FilterItem();
        itemBloodA.label = context.getString(R.string.filter_blood_a);
        itemBloodA.value = "A";
        items.add(itemBloodA);
        FilterItem itemBloodB = new FilterItem();
        itemBloodB.label = context.getString(R.string.filter_blood_b);
        itemBloodB.value = "B";
        items.add(itemBloodB);
        FilterItem itemBloodO = new FilterItem();
        itemBloodO.label = context.getString(R.string.filter_blood_o);
        itemBloodO.value = "O";
        items.add(itemBloodO);
        FilterItem itemBloodAB = new FilterItem();
        itemBloodAB.label = context.getString(R.string.filter_blood_ab);
        itemBloodAB.value = "AB";
        items.add(itemBloodAB);
        return items;
    }

    /** 사용 언어 아이템 목록 생성 (한국어, 영어, 중국어, 일본어) */
    private ArrayList<FilterItem> createLanguageItems() {
        // Value codes don't follow list order: the third entry carries LT0004 and the fourth
        // LT0003, so match selections by value, not by position.
        ArrayList<FilterItem> items = new ArrayList<>();
        FilterItem itemLangKor = new FilterItem();
        itemLangKor.label = context.getString(R.string.filter_language_korea);
        itemLangKor.value = "LT0001";
        items.add(itemLangKor);
        FilterItem itemLangEng = new FilterItem();
        itemLangEng.label = context.getString(R.string.filter_language_english);
        itemLangEng.value = "LT0002";
        items.add(itemLangEng);
        FilterItem itemLangChina = new FilterItem();
        itemLangChina.label = context.getString(R.string.filter_language_china);
        itemLangChina.value = "LT0004";
        items.add(itemLangChina);
        FilterItem itemLangJp = new FilterItem();
        itemLangJp.label = context.getString(R.string.filter_language_japan);
        itemLangJp.value = "LT0003";
        items.add(itemLangJp);
        return items;
    }

    /** 필터 패널 표시 (위에서 아래로 슬라이드) */
    public void show() {
        if (conditionLayout != null) {
            // The slide-in is started and the panel made visible right after, with no end
            // listener.
            AnimationHelper.playAnimation(context, conditionLayout, R.anim.slide_from_top, null);
            conditionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 필터 패널 숨기기 (아래에서 위로 슬라이드)
     * @param withRefresh 애니메이션 종료 후 필터 항목 새로고침 여부
     */
    public void hide(boolean withRefresh) {
        if (conditionLayout != null) {
            // The view is set GONE right after the slide-out starts. Any refresh waits for
            // SlideAnimationListener's onAnimationEnd, which calls refreshFilters and hides the
            // list bars only when withRefresh is true.
            AnimationHelper.playAnimation(
                    context, conditionLayout, R.anim.slide_to_top, new SlideAnimationListener(this, withRefresh)
            );
            conditionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 필터 패널 닫힘 여부.
     *
     * @return 화면에 표시되지 않으면 true
     */
    public boolean isHidden() {
        // conditionLayout is only set in bindViews, so this requires bindViews first; both GONE
        // and INVISIBLE count as hidden.
        return conditionLayout.getVisibility() != View.VISIBLE;
    }

    /** 뷰 바인딩 초기화. */
    public void bindViews() {
        conditionLayout = (LinearLayout) rootView.findViewById(R.id.ll_sort_condition);
        ((Button) rootView.findViewById(R.id.btn_reset)).setOnClickListener(clickListener);
        ((Button) rootView.findViewById(R.id.btn_apply)).setOnClickListener(clickListener);
        // setupFilters builds every helper inside conditionLayout, so it must follow the lookup
        // above.
        setupFilters();
    }

    /**
     * 프로필 리스트 요청 정보 조회.
     * 검색 조건에 필요한 데이터를 포함하는 프로필 리스트 요청 정보를 빌드한다.
     *
     * @return 프로필 리스트 요청 정보
     */
    public ProfileListRequestInfo buildRequestInfo() {
        // Every filter is used without a check, so setupFilters must have run. Range filters give
        // their min and max as text, tab groups give the selected value, and the blood type and
        // language panels give the result of commitSelection. The range states are saved only
        // after all values are read, so refreshFilters later restores the ranges sent in this
        // request.
        ProfileListRequestInfo requestInfo = new ProfileListRequestInfo();
        requestInfo.setSexCode(genderFilter.getSelectedValue());
        requestInfo.setBirthDateS(birthDateFilter.getMinValueText());
        requestInfo.setBirthDateE(birthDateFilter.getMaxValueText());
        requestInfo.setHeightS(heightFilter.getMinValueText());
        requestInfo.setHeightE(heightFilter.getMaxValueText());
        requestInfo.setWeightS(weightFilter.getMinValueText());
        requestInfo.setWeightE(weightFilter.getMaxValueText());
        requestInfo.setBloodType(bloodTypeFilter.commitSelection());
        requestInfo.setLanguage(languageFilter.commitSelection());
        requestInfo.setCareerS(careerFilter.getMinValueText());
        requestInfo.setCareerE(careerFilter.getMaxValueText());
        requestInfo.setEducation(educationFilter.getSelectedValue());
        requestInfo.setAgency(agencyFilter.getSelectedValue());
        requestInfo.setAward(awardFilter.getSelectedValue());
        requestInfo.setLicense(licenseFilter.getSelectedValue());

        // 검색 조건 백업용 데이터 생성(조건 초기화시 복원)
        birthDateFilter.saveState();
        heightFilter.saveState();
        weightFilter.saveState();
        careerFilter.saveState();

        return requestInfo;
    }

    /**
     * 각 필터 항목의 UI 구성.
     * 성별, 나이, 키, 체중, 혈액형, 언어, 경력, 학력, 소속사, 수상, 면허 항목을 생성한다.
     */
    public void setupFilters() {
        // --- 성별 ---
        genderFilter = new TabToggleGroup(
                this.context, conditionLayout,
                R.id.ll_select_gender, context.getString(R.string.filter_gender),
                context.getString(R.string.cm_filter_all), context.getString(R.string.filter_woman),
                context.getString(R.string.filter_man), defaultText, "1", "2"
        );

        // --- 나이 ---
        if (birthDateFilter != null) {
            // On a repeat call the existing range section is reset and kept, not rebuilt. The
            // gender, education, agency, award and license tab groups and the two list panels are
            // created anew on every call. Each tab group gets three label strings followed by
            // three values, the first of them defaultText.
            birthDateFilter.resetToInitial();
        } else {
            birthDateFilter = new RangeBarSection(
                    context, conditionLayout, R.id.ll_age_spec, context.getString(R.string.filter_age)
            );
            birthDateFilter.configure(ageStep, ageMin, ageMax, context.getString(R.string.filter_age_korea));
        }

        // --- 키 ---
        if (heightFilter != null) {
            heightFilter.resetToInitial();
        } else {
            heightFilter = new RangeBarSection(
                    context, conditionLayout, R.id.ll_height_spec, context.getString(R.string.filter_height)
            );
            // Height and weight pass literal unit texts instead of string resources.
            heightFilter.configure(heightStep, heightMin, heightMax, "Cm");
        }

        // --- 체중 ---
        if (weightFilter != null) {
            weightFilter.resetToInitial();
        } else {
            weightFilter = new RangeBarSection(
                    context, conditionLayout, R.id.ll_weight_spec, context.getString(R.string.filter_weight)
            );
            weightFilter.configure(weightStep, weightMin, weightMax, "Kg");
        }

        // --- 혈액형 ---
        bloodTypeFilter = new SortConditionPanel(
                context, conditionLayout, R.id.ll_blood_type, context.getString(R.string.filter_blood_type),
                createBloodTypeItems()
        );

        // --- 사용 언어 ---
        languageFilter = new SortConditionPanel(
                context, conditionLayout, R.id.ll_used_language, context.getString(R.string.filter_used_language),
                createLanguageItems()
        );

        // --- 경력 ---
        if (careerFilter != null) {
            // Same reuse rule as age, height and weight: reset when it exists, otherwise create
            // and configure it with the career constants.
            careerFilter.resetToInitial();
        } else {
            careerFilter = new RangeBarSection(
                    context, conditionLayout, R.id.ll_career_spec, context.getString(R.string.filter_career)
            );
            careerFilter.configure(careerStep, careerMin, careerMax, context.getString(R.string.filter_age_years));
        }

        // --- 학력 ---
        educationFilter = new TabToggleGroup(
                context, conditionLayout, R.id.ll_study_level, context.getString(R.string.filter_study_level),
                context.getString(R.string.cm_filter_all), context.getString(R.string.filter_college),
                context.getString(R.string.filter_high_school), defaultText, "EL0004", "EL0002"
        );

        // --- 소속사 ---
        agencyFilter = new TabToggleGroup(
                context, conditionLayout, R.id.ll_management, context.getString(R.string.filter_management),
                context.getString(R.string.cm_filter_all), context.getString(R.string.cm_filter_be),
                context.getString(R.string.cm_filter_not_be), defaultText, "1", "2"
        );

        // --- 수상 경력 ---
        awardFilter = new TabToggleGroup(
                context, conditionLayout, R.id.ll_award_history, context.getString(R.string.filter_award_history),
                context.getString(R.string.cm_filter_all), context.getString(R.string.cm_filter_be),
                context.getString(R.string.cm_filter_not_be), defaultText, "1", "2"
        );

        // --- 면허 ---
        licenseFilter = new TabToggleGroup(
                context, conditionLayout, R.id.ll_license, context.getString(R.string.filter_license),
                context.getString(R.string.cm_filter_all), context.getString(R.string.cm_filter_be),
                context.getString(R.string.cm_filter_not_be), defaultText, "1", "2"
        );
    }

    /** 필터 정렬 항목 */
    public class FilterItem {
        /**
         * FilterItem is an inner, non-static class, so each instance needs an enclosing
         * SearchFilterPanel, which the create methods above supply implicitly; selected starts
         * false.
         */
        public String label = "";
        public String value = "";
        public boolean selected = false;
    }
}
