package com.calvivia.android.yg.utils.socket.parse;

/**
 * Comment write response; only its retCode is read.
 */
public class ParseInputComment extends ParseBase {

}
