/*
 * Static entry point that hands every API call to one shared RequestDispatcher, so all calls reuse
 * the same RequestTask worker.
 */
package com.normetor.sdk.android;

import com.normetor.sdk.android.execute.RequestDispatcher;
import com.normetor.sdk.android.handler.SdkNotInitializedException;

public class JuheData {
    private static RequestDispatcher dispatcher = new RequestDispatcher();
    public static final String GET = "get";
    public static final String POST = "post";
    public static void executeWithAPI(int DataID,String url,String method,Parameters params,DataCallBack dataCallBack){
        try {
        	// A SdkNotInitializedException is only printed here, so callers of executeWithAPI
        	// never receive it.
        	dispatcher.execute(url,method, DataID, params, dataCallBack);
        } catch (SdkNotInitializedException e) {
            e.printStackTrace();
        }
    }
}
