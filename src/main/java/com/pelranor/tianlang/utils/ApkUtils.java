/*
 * Helpers for APK files and app packages on Android. Archive metadata (icon, label, package name,
 * version) is read through PackageManager.getPackageArchiveInfo. The system installer is started
 * with a URI scheme chosen by API level. Apps are launched through their launch intent, and shell
 * commands (pm, chmod, am) are run through Runtime.exec, some under su. No mutable state is
 * shared. The process-based helpers block on waitFor and pass the exit code to isSuccessExitCode,
 * so only exit status 0 counts as success.
 */
package com.pelranor.tianlang.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.pelranor.commonlibrary.utils.ContextUtils;
import com.pelranor.tianlang.MainApplication;
import com.dalvalio.ui.utils.ProviderUtil;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/**
 *  apk 操作相关封装
 */
public class ApkUtils {

    private static String TAG = "com.pelranor.tianlang.utils.f";

    /**
     * root 权限安装
     * @param path apk路径
     * @return 安装命令是否执行成功
     */
    private static boolean runRootInstall(String path) {
        // The three commands are written as separate lines to the su shell's stdin, so they run in
        // order in one root shell. The final result is that shell's exit status, which is the
        // status of its last command, pm install -r.
        String command1 = "chmod 777 " + path;
        String command2 = "export LD_LIBRARY_PATH=/vendor/lib:/system/lib";
        String command3 = "pm install -r " + path;
        Process process = null;
        PrintWriter os = null;
        boolean success = true;
        try {
            process = Runtime.getRuntime().exec("su");
            os = new PrintWriter(process.getOutputStream());
            os.println(command1);
            os.println(command2);
            os.println(command3);
            os.flush();
            os.close(); // 必须关闭,否则后面waitFor一直等待
            // waitFor returns only after the shell ends. The shell ends only once its stdin has
            // reached end of input, which the close above provides.
            int resultCode = process.waitFor();
            success = isSuccessExitCode(resultCode);
            return success;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure lands here, such as su being missing, the wait being interrupted, or the
            // stream failing, and the method then reports false. The finally block still destroys
            // the process.
            success = false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return success;
    }

    /**
     * root 权限卸载
     * @param pkgName 包名
     * @return 卸载命令是否执行成功
     */
    private static boolean runRootUninstall(String pkgName) {
        // Written as its own line ahead of pm uninstall in the same root shell. The result again
        // comes from the shell's exit status after stdin is closed.
        String command1 = "LD_LIBRARY_PATH=/vendor/lib:/system/lib ";
        String command2 = "pm uninstall " + pkgName;
        Process process = null;
        PrintWriter os = null;
        boolean success = false;
        try {
            process = Runtime.getRuntime().exec("su");
            os = new PrintWriter(process.getOutputStream());
            os.println(command1);
            os.println(command2);
            os.flush();
            os.close(); // 必须关闭,否则后面waitFor一直等待
            int resultCode = process.waitFor();
            success = isSuccessExitCode(resultCode);
            return success;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return success;
    }

    /**
     * 删除下载的APK文件
     */
    public static boolean deleteDownloadedApk() {
        // The path is the external download directory plus the APK name held by the application
        // instance.
        File file = new File(AppConstants.getExternalDownloadPath() + File.separator, MainApplication.getInstance().getApkName());
        LogUtils.d("ApkUtils","file:" + file.getPath());
        if (file.exists()) {
            boolean flag = file.delete();
            LogUtils.d("ApkUtils","apk is exists,delete apk:" + flag);
            return flag;
        } else {
            LogUtils.d("ApkUtils","apk is not exists");
            // A missing file also yields false, so callers cannot tell "nothing to delete" apart
            // from "delete failed".
            return false;
        }
    }

    /**
     * 查询文件
     * @param contextFile 查找的目录,为空时使用应用外部文件目录
     * @return 找到的文件路径,未找到时为空串
     */
    public static String findSystemAssistantFile(File contextFile) {
        // With no directory given, the search starts from the app's external files directory.
        if (contextFile == null) {
            contextFile = ContextUtils.getContext().getExternalFilesDir(null);
        }
        // listFiles returns null when the path is not a readable directory, and the method then
        // falls through and returns an empty string.
        File[] files = contextFile.listFiles();
        if (files != null) {
            String name = "";
            for (File file : files) {
                name = file.getPath();
                if (file.isDirectory()) {
                    // Depth-first search: a match deep inside the first subdirectory returns
                    // before later siblings are checked. For example,
                    // root/a/x_system_assistant_1303_160531.apk is returned even when root also
                    // holds another match further down the listing.
                    String found = findSystemAssistantFile(file);
                    if (!found.isEmpty()) {
                        return found;
                    }
                } else {
                    // The match is a substring test on the full path, not only the file name, so a
                    // directory path containing the marker also matches for every file beneath it.
                    if (name.contains("system_assistant_1303_160531")) {
                        return name;
                    }
                }
            }
        }
        return "";
    }

    /**
     * 获取apk文件的图标
     */
    public static Drawable getApkIcon(Context ctx, String path) {
        LogUtils.d(TAG, "path=" + path);
        PackageManager pm = ctx.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // Archive info does not point at an installed copy, so the source dirs are set to the
            // archive path. This lets loadIcon read the icon from the APK itself.
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            Drawable d = null;

            try {
                return appInfo.loadIcon(pm);
            } catch (OutOfMemoryError e) {
                LogUtils.d(TAG, e.getMessage());
                return d;
            }


        } else {
            return null;
        }
    }

    public static String getApkLabel(Context ctx, String path) {
        ApplicationInfo info = getArchiveAppInfo(ctx, path);
        return info == null ? null : info.loadLabel(ctx.getPackageManager()).toString();
    }

    public static String getApkPackageName(Context ctx, String path) {
        ApplicationInfo info = getArchiveAppInfo(ctx, path);
        return info == null ? null : info.packageName;
    }

    public static String getApkVersionName(Context ctx, String path) {
        PackageInfo info = getArchivePackageInfo(ctx, path);
        // Yields "0" both when the archive cannot be parsed and when it declares no versionName.
        return info == null || info.versionName == null ? "0" : info.versionName;
    }

    private static ApplicationInfo getArchiveAppInfo(Context ctx, String path) {
        PackageInfo info = getArchivePackageInfo(ctx, path);
        return info == null ? null : info.applicationInfo;
    }

    private static PackageInfo getArchivePackageInfo(Context ctx, String path) {
        // Flags 0 asks only for basic package fields. Every archive getter above goes through
        // here, so an unparseable path gives null.
        return ctx.getPackageManager().getPackageArchiveInfo(path, 0);
    }

    /**
     * 根据系统版本安装apk
     */
    public static void installApkAuto(String path, Context mContext) {
        installApk(mContext, path);
    }

    private void installApkByFileUri(Context mContext, String path) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse("file://" + path);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    public static void installApkLegacy(Context mContext, String path) {
        Intent intent = new Intent();
        File file = new File(path);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
        // Starts the installer only if some activity resolves the intent; otherwise the call
        // silently does nothing.
        if (IntentUtils.isIntentAvailable(intent, mContext)) {
            mContext.startActivity(intent);
        }
    }

    public static void installApkWithFileProvider(Context mContext, String path) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setAction(Intent.ACTION_VIEW);
        File file = new File(path);
        Uri data = FileProvider.getUriForFile(mContext, ProviderUtil.INSTANCE.getFileProviderName(), file);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        installIntent.setDataAndType(data, "application/vnd.android.package-archive");
        mContext.startActivity(installIntent);
    }

    public static void installApk(Context mContext, String path) {
        // Branch by API level: N (24) and above use the FileProvider path, and older versions pass
        // a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installApkWithFileProvider(mContext,path);
        } else {
            installApkLegacy(mContext, path);
        }

    }

    private boolean isPackageInstalled(Context mContext, String pkg) {
        PackageManager pm = mContext.getPackageManager();
        try {
            // Only the exception matters: NameNotFoundException means not installed. Any
            // successful lookup, including packages flagged as uninstalled, counts as installed.
            pm.getPackageInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * 赋予文件777权限
     * @param path 文件路径
     */
    public static void chmodFile(String path) {
        String command = "chmod 777 " + path;
        Runtime runtime = Runtime.getRuntime();
        try {
            // The process is started but neither awaited nor checked. Only a failure to start the
            // command is reported, and only to the stack trace.
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void launchApp(String packageName, Context context) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // getLaunchIntentForPackage returns null when the package is absent or has no launcher
            // activity.
            if (intent == null) {
                LogUtils.d(TAG, "APP not found!");
                return;
            }
            // NEW_TASK lets this start from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.d(TAG, "intall app failtrue:"+e.getMessage());
        }
    }

    /**
     * 启动指定组件
     *
     * @param packageName   包名
     * @param componentName 组件全类名
     */
    public static boolean startActivityByComponent(String packageName, String componentName) {
        // Runs without su. For package a.b and component a.b.Main the command is "am start -n
        // a.b/a.b.Main". Runtime.exec(String) splits on whitespace, so the trailing " \n" adds no
        // argument.
        String command = "am start -n " + packageName + "/" + componentName + " \n";
        Process process = null;
        boolean success = false;
        try {
            process = Runtime.getRuntime().exec(command);
            int resultCode = process.waitFor();
            success = isSuccessExitCode(resultCode);
            return success;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return success;
    }


    public void launchPackage(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent startIntent;
        startIntent = new Intent();
        // The launch intent replaces the freshly built one. Unlike launchApp, no NEW_TASK flag is
        // set, and no exception is caught.
        startIntent = pm.getLaunchIntentForPackage(packageName);
        if (startIntent == null) {
            return;
        }
        context.startActivity(startIntent);

    }

    private static boolean isSuccessExitCode(int exitCode) {
        // Exit code 0 alone means success; every other value, including negative ones, means
        // failure.
        return exitCode == 0;
    }



}
