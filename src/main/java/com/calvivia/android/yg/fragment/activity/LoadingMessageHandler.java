package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.calvivia.android.yg.utils.TextHelper;
import com.calvivia.android.yg.utils.socket.parse.ParseAppVersion;
import com.calvivia.android.yg.utils.socket.parse.ParseGetToken;

/**
 * 소켓 메세지 핸들러(UI에 변경이 발생할 경우)
 */
class LoadingMessageHandler extends Handler
{
    /**
     * Handler for socket results; it runs on the looper it was created on and touches activity UI
     * directly.
     */
    final LoadingActivity loadingActivity;

    LoadingMessageHandler(LoadingActivity loadingActivity)
    {
        this.loadingActivity = loadingActivity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        // 결과 메세지 타입을 판단하여 처리한다.
        switch(msg.what)
        {
            // GetToken 요청 결과 수신 시
            case 10001:
            {
                // Assumes msg.obj is always a Bundle; a null obj would throw on containsKey.
                Bundle bdl = (Bundle)msg.obj;

                // 서버 응답 바디 데이터가 있을 경우 처리함
                if(bdl.containsKey("MSG_BODY_DATA"))
                {
                    // JSON 응답문자열을 읽음
                    String response = bdl.getString("MSG_BODY_DATA");

                    // JSON을 파서로 파싱
                    ParseGetToken parsedData = new Gson().fromJson(response, ParseGetToken.class);

                    // Only a return code of 1 stores data; a failed parse or error still falls
                    // through to the next screen.
                    if(parsedData != null && parsedData.getRetCode() == 1)
                    {
                        // Mode 0 is MODE_PRIVATE.
                        SharedPreferences sp = loadingActivity.getSharedPreferences("COMMON", Context.MODE_PRIVATE);

                        // Counts are normalised so a missing or non-numeric value is stored as
                        // "0".
                        int newsCount = TextHelper.toIntOrZero(parsedData.getNewsCount());
                        int answerCount = TextHelper.toIntOrZero(parsedData.getAnswerCount());

                        // 토큰 및 동기화 정보를 저장
                        sp.edit()
                                .putString("ACCESS_TOKEN", parsedData.getAccessToken())
                                .putString("ANSWER_SEQ", parsedData.getAnswerSeq())
                                .putString("ANSWER_COUNT", String.valueOf(answerCount))
                                .putString("NEWS_SEQ", parsedData.getNewsSeq())
                                .putString("NEWS_COUNT", String.valueOf(newsCount))
                                .putString("IS_FACEBOOK_LOGIN", parsedData.getIsFView())
                                .putString("IS_GOOGLE_LOGIN", parsedData.getIsGView())
                                .putString("NOTIFY_COUNT", parsedData.getNotifyCount())
                                .putString("ALARM", parsedData.getAlarm())
                                .putString("ALARM_S", parsedData.getAlarmS())
                                .putString("ALARM_V", parsedData.getAlarmV())
                                .putString("ALARM_M", parsedData.getAlarmM())
                                .commit();
                    }
                }

                // 다음 화면으로 넘어감
                loadingActivity.moveToNextScreen();
                // The next screen is opened whether or not the token was saved.
                break;
            }
            // 버전 체크 요청 결과 수신 시
            case 10016:
            {
                // As in the token case, a null parse result goes on to the token request.
                Bundle bdl = (Bundle)msg.obj;

                // 서버 응답 바디 데이터가 있을 경우 처리함
                if(bdl.containsKey("MSG_BODY_DATA"))
                {
                    // JSON 응답문자열을 읽음
                    String response = bdl.getString("MSG_BODY_DATA");

                    // JSON을 파서로 파싱
                    ParseAppVersion parsedData = new Gson().fromJson(response, ParseAppVersion.class);

                    // 정상 응답일 경우 버전 정보를 처리하고, 처리되지 않았다면 토큰 발급으로 넘어감
                    if(parsedData != null && parsedData.getResult().getRef_code() == 1L)
                    {
                        // A false return means the version response needed no action, so startup
                        // goes on to the token request.
                        if(!loadingActivity.handleVersionResponse(parsedData)) loadingActivity.requestToken();
                    }
                    else // 오류 상황일 경우 
                    {
                        loadingActivity.requestToken();
                    }
                }
                else // 응답 데이터가 없을 경우 그냥 토큰 발급으로 넘어감 
                {
                    // Every path through this case ends in requestToken unless
                    // handleVersionResponse handled it.
                    loadingActivity.requestToken();
                }
                break;
            }
            default:
                break;
        }
    }
}
