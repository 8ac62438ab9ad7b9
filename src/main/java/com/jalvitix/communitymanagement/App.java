/*
 * Sets up process-wide services when the app starts and offers static helpers: a shared
 * application context, the current process name, and an xUtils database handle. onCreate must
 * finish before getAppContext returns anything but null, and SharedPrefs.init runs there so later
 * getInstance calls see loaded preferences.
 */
package com.jalvitix.communitymanagement;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import io.rong.imkit.RongIM;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

public class App extends Application {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 融云cloud
        RongIM.init(this);
        //xUtils
        x.Ext.init(this);
        SharedPrefs.init(this);
        // Assigned last, so code running inside the three init calls above still gets null from
        // getAppContext.
        appContext = this;
    }


    /**
     * 根据Pid获取当前进程的名字，一般就是当前app的包名
     *
     * @param cxt 用于获取ActivityManager的上下文
     * @return 返回进程的名字
     */
    public static String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for the entry whose pid equals this process's pid, and
        // returns null when none matches.
        for (ActivityManager.RunningAppProcessInfo runningAppProcess : am.getRunningAppProcesses()) {
            if (runningAppProcess.pid == pid) {
                return runningAppProcess.processName;
            }
        }
        return null;
    }


    public static DbManager createDatabase() {
        // Opens "myapp.db" at version 1. The upgrade listener does nothing, so raising the version
        // leaves existing tables as they are.
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName("myapp.db").setDbVersion(1).setTableCreateListener(new DbManager.TableCreateListener() {

            @Override
            public void onTableCreated(DbManager db, TableEntity<?> table) {
                Log.i("JAVA", "onTableCreated：" + table.getName());
            }
        }).setDbUpgradeListener(new DbManager.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

            }
        }).setDbOpenListener(new DbManager.DbOpenListener() {
            @Override
            public void onDbOpened(DbManager db) {

                db.getDatabase().enableWriteAheadLogging();
            }
        });
        try {
            return x.getDb(daoConfig);
        } catch (DbException e) {
            e.printStackTrace();

        }
        // Reached only when x.getDb throws DbException, so callers must handle a null manager.
        return null;
    }
}
