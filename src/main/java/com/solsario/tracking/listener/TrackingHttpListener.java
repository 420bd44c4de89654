/*
 * Logs the result of a tracking HTTP request, labelling each debug line with the event name passed
 * to the constructor.
 */
package com.solsario.tracking.listener;

import android.content.Context;

import com.solsario.tracking.util.LogUtil;

import org.json.JSONObject;

public class TrackingHttpListener implements IHttpListener
{

    private Context context;
    private String what;
    private String appKey;

    public TrackingHttpListener(Context context, String what)
    {
        this.context = context;
        this.what = what;
    }

    public TrackingHttpListener(Context context, String what, String appKey)
    {
        this.context = context;
        this.what = what;
        this.appKey = appKey;
    }

    @Override
    public void onFailure(Throwable error, String content)
    {
        // A failure is logged only when it carries non-empty response text; the Throwable is not
        // logged, so a null or empty body leaves no trace.
        if (content != null && !content.equals(""))
        {
            LogUtil.d("********Request FAILED******** event[" + this.what
                    + "]" + content);
        }
    }

    @Override
    public void onSuccess(int statusCode, JSONObject content)
    {

        // The status code is not logged, only the JSON body.
        LogUtil.d("========Request SUCCESS======== event[" + this.what + "]"
                + content);
    }

}
