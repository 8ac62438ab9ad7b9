/*
 * Downloads images on worker threads and writes them as JPEG files. A static start method stores
 * the context, callback handler, URL and file name in static fields, then starts a new Thread on
 * one of seven Runnables, which read those fields back when they run. Each task fetches the URL,
 * decodes the bytes into a Bitmap and passes it to saveBitmap or saveBitmapAs. Those methods write
 * the file and broadcast a media scan for it. Results reach the caller as messages on
 * callbackHandler: what 2 from tasks A to C on success, and what 1 from task A on failure.
 * mainMessageLogger logs the latest result text.
 */
package com.jalvitix.communitymanagement.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads images on background threads and saves them as JPEG under DCIM/Camera on external
 * storage. URLs and file names are static, so each slot holds one URL and file name at a time;
 * each task decodes into its own bitmap. Slot A is used by startDownload; B to G are used by
 * startDownloadIndexed.
 */
public class ImageSaver {
    //下载图片存放路径
    private static String fileName;
    /**
     * Target names for slots B to G, one per index 0 to 5; each is appended as given to the camera
     * folder path.
     */
    private static String fileNameB;
    private static String fileNameC;
    private static String fileNameD;
    private static String fileNameE;
    private static String fileNameF;
    private static String fileNameG;
    //保存结果信息
    private static String saveResultMessage = "失败";
    /**
     * Result text for tasks B to G. It is shared by all six, so it holds whichever task wrote
     * last; both result texts start as the failure text.
     */
    private static String saveResultMessageAlt = "失败";
    //下载URL
    private static String urlA;
    /**
     * Source URLs for slots B to G. An empty or null one skips the download and leaves a null
     * bitmap for the save step.
     */
    private static String urlB;
    private static String urlC;
    private static String urlD;
    private static String urlE;
    private static String urlF;
    private static String urlG;
    /**
     * Taken from the latest start call and used by both save methods to send the media-scan
     * broadcast.
     */
    private static Context context;
    private static final String TAG = "DownloadSaveImg";
    /**
     * threadA holds the latest startDownload thread and threadB to threadG hold the indexed ones;
     * each call replaces the field without waiting for or stopping the earlier thread.
     */
    public static Thread threadA;
    public static Thread threadB;
    public static Thread threadC;
    public static Thread threadD;
    public static Thread threadE;
    public static Thread threadF;
    public static Thread threadG;
    public static Thread threadH;
    public static Thread threadI;
    public static Thread threadJ;
    public static Thread threadK;
    public static Thread threadL;
    /*
    Threads dedicated to downloading single datums and saving it to the respective locations.
     */
    private static Runnable downloadTaskA = new Runnable(){
        @Override
        public void run(){
            Bitmap downloadedBitmap = null;
            // Task A saves to fileName through saveBitmap. On success it posts what 2 to
            // callbackHandler after one second; on any failure it posts what 1. An empty or
            // malformed urlA leaves no image to save, which is a failure too.
            try{
                if(!TextUtils.isEmpty(urlA)){
                    try{
                        URL url = new URL(urlA);
                        URLConnection con = url.openConnection();
                        con.setConnectTimeout(3000);
                        con.setReadTimeout(3000);
                        // The timeouts apply to con only; the bitmap is read from a second
                        // connection opened by url.openStream, which has none of these settings.
                        con.getInputStream();
                        Log.e(TAG,"contentLength = "+con.getContentLength() );
                        InputStream is = url.openStream();
                        // decodeStream yields null when the bytes are not a decodable image;
                        // saveBitmap then throws, so the generic handler below reports the
                        // failure.
                        downloadedBitmap = BitmapFactory.decodeStream(is);
                is.close();
                    }catch(MalformedURLException e){
                        e.printStackTrace();
                        // MalformedURLException is an IOException, so the rethrow lands in the
                        // IOException handler, which sets the failure text and posts what 1.
                        throw e;
                    }
                }
                saveBitmap(downloadedBitmap);
                saveResultMessage = "图片保存成功！"+urlA;
                System.out.println("mSaveMessage1:"+saveResultMessage);
                Message msg = callbackHandler.obtainMessage(2);
                // Posted one second later, while mainMessageLogger is sent at once and logs the
                // text current when it handles the message.
                callbackHandler.sendMessageDelayed(msg, 1000);
                mainMessageLogger.sendMessage(mainMessageLogger.obtainMessage());
            }catch(IOException e){
                e.printStackTrace();
                saveResultMessage = "图片保存失败！";
                Message msg = callbackHandler.obtainMessage(1);
                callbackHandler.sendMessageDelayed(msg, 1000);
                mainMessageLogger.sendMessage(mainMessageLogger.obtainMessage());
            }catch(Exception e){
                e.printStackTrace();
                Message msg = callbackHandler.obtainMessage(1);
                callbackHandler.sendMessageDelayed(msg, 1000);
                mainMessageLogger.sendMessage(mainMessageLogger.obtainMessage());
            }
        }
    };
    /**
     * Runs for index 0 with urlB and fileNameB. Tasks B to G download as task A does but save
     * through saveBitmapAs and write saveResultMessageAlt. Their failures are only printed, with
     * no message to callbackHandler.
     */
    private static Runnable downloadTaskB = new Runnable(){
        @Override
        public void run(){
            Bitmap downloadedBitmap = null;
            try{
                if(!TextUtils.isEmpty(urlB)){
                    try{
                        URL url = new URL(urlB);
                        URLConnection con = url.openConnection();
                        con.setConnectTimeout(3000);
                        con.setReadTimeout(3000);
                        con.getInputStream();
                        Log.e(TAG,"contentLength = "+con.getContentLength() );
                        InputStream is = url.openStream();
                        downloadedBitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    }catch(MalformedURLException e){
                        e.printStackTrace();
                        throw e;
                    }
                }
                saveBitmapAs(downloadedBitmap,fileNameB);
                saveResultMessageAlt = "图片保存成功！"+urlB;
                System.out.println("mSaveMessage0:"+saveResultMessageAlt);
                Message msg = callbackHandler.obtainMessage(2);
                // Tasks B and C post what 2 after 100 ms, against one second in task A, and also
                // send to mainMessageLogger.
                callbackHandler.sendMessageDelayed(msg, 100);
                mainMessageLogger.sendMessage(mainMessageLogger.obtainMessage());
            }catch(IOException e){
                e.printStackTrace();
                saveResultMessageAlt = "图片保存失败！";
                System.out.println("mSaveMessage0:"+saveResultMessageAlt);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };
    /**
     * Runs for index 1 with urlC and fileNameC; same steps as task B.
     */
    private static Runnable downloadTaskC = new Runnable(){
        @Override
        public void run(){
            Bitmap downloadedBitmap = null;
            try{
                if(!TextUtils.isEmpty(urlC)){
                    try{
                        URL url = new URL(urlC);
                        URLConnection con = url.openConnection();
                        con.setConnectTimeout(3000);
                        con.setReadTimeout(3000);
                        con.getInputStream();
                        Log.e(TAG,"contentLength = "+con.getContentLength() );
                        InputStream is = url.openStream();
                        downloadedBitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    }catch(MalformedURLException e){
                        e.printStackTrace();
                        throw e;
                    }
                }
                saveBitmapAs(downloadedBitmap,fileNameC);
                saveResultMessageAlt = "图片保存成功！"+urlC;
                System.out.println("mSaveMessage1:"+saveResultMessageAlt);
                Message msg = callbackHandler.obtainMessage(2);
                callbackHandler.sendMessageDelayed(msg, 100);
                mainMessageLogger.sendMessage(mainMessageLogger.obtainMessage());
            }catch(IOException e){
                e.printStackTrace();
                saveResultMessageAlt = "图片保存失败！";
                System.out.println("mSaveMessage1:"+saveResultMessageAlt);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };
    /**
     * Runs for index 2 with urlD and fileNameD. Tasks D to G post nothing to callbackHandler or
     * the logger on success or failure, so their result shows only in printed output and the saved
     * file.
     */
    private static Runnable downloadTaskD = new Runnable(){
        @Override
        public void run(){
            Bitmap downloadedBitmap = null;
            try{
                if(!TextUtils.isEmpty(urlD)){
                    try{
                        URL url = new URL(urlD);
                        URLConnection con = url.openConnection();
                        con.setConnectTimeout(3000);
                        con.setReadTimeout(3000);
                        con.getInputStream();
                        Log.e(TAG,"contentLength = "+con.getContentLength() );
                        InputStream is = url.openStream();
                        downloadedBitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    }catch(MalformedURLException e){
                        e.printStackTrace();
                        throw e;
                    }
                }
                saveBitmapAs(downloadedBitmap,fileNameD);
                saveResultMessageAlt = "图片保存成功！"+urlD;
                System.out.println("mSaveMessage2:"+saveResultMessageAlt);
            }catch(IOException e){
                e.printStackTrace();
                saveResultMessageAlt = "图片保存失败！";
                System.out.println("mSaveMessage2:"+saveResultMessageAlt);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };
    /**
     * Runs for index 3 with urlE and fileNameE; same steps as task D.
     */
    private static Runnable downloadTaskE = new Runnable(){
        @Override
        public void run(){
            Bitmap downloadedBitmap = null;
            try{
                if(!TextUtils.isEmpty(urlE)){
                    try{
                        URL url = new URL(urlE);
                        URLConnection con = url.openConnection();
                        con.setConnectTimeout(3000);
                        con.setReadTimeout(3000);
                        con.getInputStream();
                        Log.e(TAG,"contentLength = "+con.getContentLength() );
                        InputStream is = url.openStream();
                        downloadedBitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    }catch(MalformedURLException e){
                        e.printStackTrace();
                        throw e;
                    }
                }
                saveBitmapAs(downloadedBitmap,fileNameE);
                saveResultMessageAlt = "图片保存成功！"+urlE;
                System.out.println("mSaveMessage2:"+saveResultMessageAlt);
            }catch(IOException e){
                e.printStackTrace();
                saveResultMessageAlt = "图片保存失败！";
                System.out.println("mSaveMessage2:"+saveResultMessageAlt);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };
    /**
     * Runs for index 4 with urlF and fileNameF; same steps as task D.
     */
    private static Runnable downloadTaskF = new Runnable(){
        @Override
        public void run(){
            Bitmap downloadedBitmap = null;
            try{
                if(!TextUtils.isEmpty(urlF)){
                    try{
                        URL url = new URL(urlF);
                        URLConnection con = url.openConnection();
                        con.setConnectTimeout(3000);
                        con.setReadTimeout(3000);
                        con.getInputStream();
                        Log.e(TAG,"contentLength = "+con.getContentLength() );
                        InputStream is = url.openStream();
                        downloadedBitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    }catch(MalformedURLException e){
                        e.printStackTrace();
                        throw e;
                    }
                }
                saveBitmapAs(downloadedBitmap,fileNameF);
                saveResultMessageAlt = "图片保存成功！"+urlF;
                System.out.println("mSaveMessage2:"+saveResultMessageAlt);
            }catch(IOException e){
                e.printStackTrace();
                saveResultMessageAlt = "图片保存失败！";
                System.out.println("mSaveMessage2:"+saveResultMessageAlt);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };
    /**
     * Runs for index 5 with urlG and fileNameG; same steps as task D.
     */
    private static Runnable downloadTaskG = new Runnable(){
        @Override
        public void run(){
            Bitmap downloadedBitmap = null;
            try{
                if(!TextUtils.isEmpty(urlG)){
                    try{
                        URL url = new URL(urlG);
                        URLConnection con = url.openConnection();
                        con.setConnectTimeout(3000);
                        con.setReadTimeout(3000);
                        con.getInputStream();
                        Log.e(TAG,"contentLength = "+con.getContentLength() );
                        InputStream is = url.openStream();
                        downloadedBitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    }catch(MalformedURLException e){
                        e.printStackTrace();
                        throw e;
                    }
                }
                saveBitmapAs(downloadedBitmap,fileNameG);
                saveResultMessageAlt = "图片保存成功！"+urlG;
                System.out.println("mSaveMessage2:"+saveResultMessageAlt);
            }catch(IOException e){
                e.printStackTrace();
                saveResultMessageAlt = "图片保存失败！";
                System.out.println("mSaveMessage2:"+saveResultMessageAlt);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };
    // Handler supplied by the caller; receives the result messages.
    public static Handler callbackHandler;
    public static Handler resultHandler;
    /**
     * Writes the shared fields, then starts threadA; Thread.start makes those writes visible to
     * the new thread. callbackHandler is shared with startDownloadIndexed, so results posted after
     * this call go to the latest handler given to either method.
     */
    public static void startDownload(Context context,String url, String fileName, Handler callback){
        ImageSaver.context = context;
        callbackHandler = callback;
        urlA = url;
        ImageSaver.fileName = fileName;
        threadA = new Thread(downloadTaskA);
        threadA.start();
    }
    /**
     * index picks the slot: 0 to B, 1 to C, 2 to D, 3 to E, 4 to F, 5 to G. Any other index still
     * replaces context and callbackHandler but starts no thread.
     */
    public static void startDownloadIndexed(Context context, String url, String fileName, int index, Handler callback){
        ImageSaver.context = context;
        callbackHandler = callback;
        if(index == 0) {
            urlB = url;
            fileNameB = fileName;
            threadB = new Thread(downloadTaskB);
            threadB.start();
        }else if(index == 1){
            urlC = url;
            fileNameC = fileName;
            threadC = new Thread(downloadTaskC);
            threadC.start();
        }else if(index == 2){
            urlD = url;
            fileNameD = fileName;
            threadD = new Thread(downloadTaskD);
            threadD.start();
        }else if(index == 3){
            urlE = url;
            fileNameE = fileName;
            threadE = new Thread(downloadTaskE);
            threadE.start();
        }else if(index == 4){
            urlF = url;
            fileNameF = fileName;
            threadF = new Thread(downloadTaskF);
            threadF.start();
        }
        else if(index == 5){
            urlG = url;
            fileNameG = fileName;
            threadG = new Thread(downloadTaskG);
            threadG.start();
        }
    }
    /**
     * Built at class load with the no-argument Handler constructor, so it uses the Looper of the
     * thread that first loads ImageSaver; that constructor throws when the thread has none.
     */
    private static Handler mainMessageLogger = new Handler() {                                     //Logs the main save result message.
        @Override
        public void handleMessage(android.os.Message msg){
            // Reads saveResultMessage when the message is handled, not when it was sent, so it
            // logs the latest text.
            Log.d(TAG,saveResultMessage);
        }
    };
    private static Handler secondaryMessageLogger = new Handler() {                                //Logs the secondary save result message.
        @Override
        public void handleMessage(android.os.Message msg){
            Log.d(TAG,saveResultMessageAlt);
        }
    };
    /**
     * Saves to the camera folder under the static fileName that startDownload set; otherwise
     * identical to saveBitmapAs.
     */
    public static void saveBitmap(Bitmap bitmap) throws IOException{
        File dirFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
        // The camera folder is made, with its parents, when the device has none yet.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File myCaptureFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName);
        // FileOutputStream truncates an existing file of the same name, so repeated names
        // overwrite earlier images.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        // Always JPEG at quality 80, whatever the source format. A null bitmap throws a
        // NullPointerException here, after the file has been created empty and before any
        // broadcast.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        // The scan broadcast adds the new file to the media store so other apps can list it.
        Intent mediaintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaintent.setData(Uri.fromFile(myCaptureFile));
        // context comes from the latest start call; a null context throws here after the file is
        // written.
        context.sendBroadcast(mediaintent);
    }
    /**
     * Same steps as saveBitmap with the target name passed in, so the six indexed tasks can each
     * write their own file without sharing fileName.
     */
    public static void saveBitmapAs(Bitmap bitmap, String fileName) throws IOException{
        File dirFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // The name is used as given, extension included; nothing is added or checked.
        File myCaptureFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        Intent mediaintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaintent.setData(Uri.fromFile(myCaptureFile));
        context.sendBroadcast(mediaintent);
    }
}
