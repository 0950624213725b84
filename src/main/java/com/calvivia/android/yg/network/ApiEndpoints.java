/*
 * Builds the REST URLs of one backend host on port 8801 by substituting ids into fixed paths with
 * String.format; nothing is sent from here.
 */
package com.calvivia.android.yg.network;

public class ApiEndpoints {

    public static class Urls {

        public static String userUrl(String userId) {
            return String.format("https://api.backend.example:8801/user/%s", userId);
        }

        /**
         * A new profile of the signed-in user (who is known by the access token) with its photos.
         */
        public static String userAddUrl() {
            return "https://api.backend.example:8801/user/add";
        }

        /**
         * The changed fields and photos of an existing profile.
         */
        public static String userModifyUrl(String userId) {
            return String.format("https://api.backend.example:8801/user/%s/modify", userId);
        }

        /**
         * Both ids fill path segments in order, e.g. ("7", "15") gives .../user/7/media/15.
         */
        public static String userMediaUrl(String userId, String mediaId) {
            return String.format("https://api.backend.example:8801/user/%s/media/%s", userId, mediaId);
        }

        public static String casterUrl(String casterId) {
            return String.format("https://api.backend.example:8801/caster/%s", casterId);
        }

        /**
         * kind becomes the first segment and id the second, e.g. ("caster", "9") gives
         * .../recommand/caster/9.
         */
        public static String recommandUrl(String kind, String id) {
            return String.format("https://api.backend.example:8801/recommand/%s/%s", kind, id);
        }

        /**
         * The list and detail activity URLs share the same caster path and differ only in the
         * final segment.
         */
        public static String casterActivityListUrl(String casterId) {
            return String.format("https://api.backend.example:8801/caster/%s/acitivity/list", casterId);
        }

        public static String filmographyUrl(String userId) {
            return String.format("https://api.backend.example:8801/user/%s/filmography", userId);
        }

        public static String userViewUrl(String userId) {
            return String.format("https://api.backend.example:8801/user/%s/view", userId);
        }

        /**
         * Add and delete differ only in the last segment, add versus del.
         */
        public static String addRecommandUrl(String userId) {
            return String.format("https://api.backend.example:8801/user/%s/recommand/add", userId);
        }

        public static String deleteRecommandUrl(String userId) {
            return String.format("https://api.backend.example:8801/user/%s/recommand/del", userId);
        }

        /**
         * Keyed by a user id, unlike casterUrl and the activity URLs, which take a caster id.
         */
        public static String casterListUrl(String userId) {
            return String.format("https://api.backend.example:8801/user/%s/caster/list", userId);
        }

        public static String casterActivityDetailUrl(String casterId) {
            return String.format("https://api.backend.example:8801/caster/%s/acitivity/detail", casterId);
        }
    }
}
