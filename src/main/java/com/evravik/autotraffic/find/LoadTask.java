/*
 * Calls the owner's requireResult on a worker thread and hands the outcome back on the main
 * thread. Any Throwable is caught and returned as the result, so handleResponse receives either
 * data or an exception. Before that call, the progress dialog is dismissed if it is still showing.
 */
package com.evravik.autotraffic.find;

import android.os.AsyncTask;

/**
 * 异步加载任务
 *
 */
class LoadTask extends AsyncTask<String, Void, Object>
{

    final AdvertLoader2 owner;

    LoadTask(AdvertLoader2 controller)
    {
        super();
        owner = controller;
    }

    // 耗时操作，运行在工作线程；出错时返回捕获到的异常
    protected Object loadInBackground(String... params)
    {
        Object result=null;
        try
        {
            result = owner.requireResult();
        }
        catch (Throwable e)
        {
            result = e;
        }
        return result;
    }

    @Override
    protected Object doInBackground(String... params)
    {
        return this.loadInBackground(params);
    }

    // 任务完成，运行在主线程
    @Override
    protected void onPostExecute(Object result)
    {
        if(owner.progressDialog.isShowing())
        	owner.progressDialog.dismiss();
        owner.handleResponse(result);
    }
}
