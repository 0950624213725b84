/*
 * Groups four parts of one reply: a Result with a numeric ref_code, app version data, an emergency
 * notice and the last notice. Unlike its sibling Parse classes it does not extend ParseBase. Each
 * part stays null until its setter is called. The nested classes are inner rather than static, so
 * they are built through an enclosing instance, as in outer.new Result().
 */
package com.calvivia.android.yg.utils.socket.parse;

public class ParseAppVersion {

    private Result result;
    private AppVersionData data_app;
    private EmergencyNotice data_emer;
    private LastNoticeData data_noti;

    public AppVersionData getData_app() {
        return data_app;
    }

    public EmergencyNotice getData_emer() {
        return data_emer;
    }

    public LastNoticeData getData_noti() {
        return data_noti;
    }

    public Result getResult() {
        return result;
    }

    public void setData_app(AppVersionData data_app) {
        this.data_app = data_app;
    }

    public void setData_emer(EmergencyNotice data_emer) {
        this.data_emer = data_emer;
    }

    public void setData_noti(LastNoticeData data_noti) {
        this.data_noti = data_noti;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * All five fields are Strings that start null. Flags such as site_visible_yn and
     * complusion_update_yn are text, so callers must compare strings, not booleans.
     */
    public class AppVersionData {

        private String app_version;
        private String site_visible_yn;
        private String complusion_update_yn;
        private String release;
        private String contents;

        public String getApp_version() {
            return app_version;
        }

        public String getComplusion_update_yn() {
            return complusion_update_yn;
        }

        public String getContents() {
            return contents;
        }

        public String getRelease() {
            return release;
        }

        public String getSite_visible_yn() {
            return site_visible_yn;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public void setComplusion_update_yn(String complusion_update_yn) {
            this.complusion_update_yn = complusion_update_yn;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public void setRelease(String release) {
            this.release = release;
        }

        public void setSite_visible_yn(String site_visible_yn) {
            this.site_visible_yn = site_visible_yn;
        }

    }

    /**
     * Every field starts as an empty string, so each getter returns "" rather than null unless a
     * setter stores null.
     */
    public class EmergencyNotice {
        private String title = "";
        private String contents = "";
        private String link_url = "";
        private String seq_no = "";
        private String event_type = "";

        public String getContents() {
            return contents;
        }

        public String getEvent_type() {
            return event_type;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getSeq_no() {
            return seq_no;
        }

        public String getTitle() {
            return title;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public void setEvent_type(String event_type) {
            this.event_type = event_type;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public void setSeq_no(String seq_no) {
            this.seq_no = seq_no;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * notice_seq starts as "0" and notice_key as "", so an unfilled instance still returns
     * non-null values.
     */
    public class LastNoticeData {
        private String notice_seq = "0";
        private String notice_key = "";

        public String getNotice_key() {
            return notice_key;
        }

        public String getNotice_seq() {
            return notice_seq;
        }

        public void setNotice_key(String notice_key) {
            this.notice_key = notice_key;
        }

        public void setNotice_seq(String notice_seq) {
            this.notice_seq = notice_seq;
        }
    }

    /**
     * ref_code is a primitive long, so an unfilled Result reads 0, which looks the same as a real
     * 0.
     */
    public class Result {

        private long ref_code;

        public long getRef_code() {
            return ref_code;
        }

        public void setRef_code(long ref_code) {
            this.ref_code = ref_code;
        }

    }

}
