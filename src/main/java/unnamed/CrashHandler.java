/*
 * Process-wide handler for uncaught exceptions. init stores the context, remembers the previous
 * default handler and installs the singleton in its place, so crashes are only caught after init
 * has run. On a crash, handleException records the stack trace as a warning on the "tutor" log. In
 * test mode it also collects package and Build fields into infoMap and writes them, with the
 * trace, to a text file. Control then passes to the previous handler when one exists and is not
 * this instance; otherwise the thread waits three seconds and the process is killed.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import com.vallenix.tutor.common.config.Config;
import com.vallenix.tutor.common.frog.CrashFrogData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生未捕获的异常时,通过该类来接管程序,并进行处理.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * CrashHandler实例
     */
    private static CrashHandler instance = new CrashHandler();
    /**
     * 程序的Context对象
     */
    private Context context;
    /**
     * 用来存储设备信息
     */
    private Map<String, String> infoMap = new HashMap<>();
    /**
     * 用于格式化日期,作为日志文件名的一部分
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private Logger logger = Logger.of(this);

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler()
    {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance()
    {
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context)
    {
        this.context = context;
        // The earlier handler is kept so crashes can be passed on to it. A second init would store
        // this instance itself, which is why uncaughtException also checks defaultHandler != this.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        // handleException returns false on every path. So whenever a distinct previous handler
        // exists it receives the crash, and the sleep-and-kill branch runs only when there is
        // none.
        boolean isHandledSuccessfully = handleException(ex);
        if (!isHandledSuccessfully && defaultHandler != null
                && defaultHandler != this)
        {
            defaultHandler.uncaughtException(thread, ex);
        }
        else
        {
            try
            {
                // Waits three seconds before killing its own process and exiting with status 1. An
                // interrupt is only logged and still proceeds to the kill.
                Thread.sleep(3000L);
            }
            catch (InterruptedException e)
            {
                logger.error("error : ", e);
            }
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 自定义错误处理,收集错误信息.
     */
    private boolean handleException(Throwable ex)
    {
        logger.error("handle exception : \n", ex);
        // A null throwable is only logged; nothing is recorded or saved.
        if (ex == null)
        {
            return false;
        }
        // The crash is stored as a "/crash" record of the app's log; the upload policy sends it,
        // else the first upload after the next start does.
        FrogLogs.createLogger("tutor").putExtra("report", new CrashFrogData(Log.getStackTraceString(ex)).toJson())
                .warn(CrashFrogData.CRASH);
        // The device info and the file copy are produced only in test mode, while the log record
        // above is made in every mode.
        if (Config.isTestMode())
        {
            collectDeviceInfo(context);
            saveCrashReport(ex);
        }

        return false;
    }

    /**
     * 收集设备参数信息
     */
    public void collectDeviceInfo(Context ctx)
    {
        try
        {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null)
            {
                // A null versionName is stored as the text "null", and the int version code is
                // stored as a string.
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                infoMap.put("versionName", versionName);
                infoMap.put("versionCode", versionCode);
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            logger.error("an error occured when collect package info", e);
        }
        // Every declared field of Build is read by reflection with a null receiver, which reads
        // static fields. A field that fails, for example one whose value is null and so throws on
        // toString, is logged and skipped without stopping the loop.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields)
        {
            try
            {
                field.setAccessible(true);
                infoMap.put(field.getName(), field.get(null).toString());
                logger.debug(field.getName() + " : " + field.get(null));
            }
            catch (Exception e)
            {
                logger.error("an error occured when collect crash info", e);
            }
        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @return 返回文件名称
     */
    private String saveCrashReport(Throwable ex)
    {
        StringBuffer sb = new StringBuffer();
        // Builds the report as key=value lines from infoMap, in HashMap iteration order, followed
        // by the stack traces.
        for (Map.Entry<String, String> entry : infoMap.entrySet())
        {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value).append("\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // Each cause in the chain is printed again after the main trace, so a cause appears both
        // in the main trace's "Caused by" section and on its own.
        Throwable cause = ex.getCause();
        while (cause != null)
        {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        StringBuffer res = sb.append(writer.toString());
        try
        {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // The name joins the formatted local time with the millisecond timestamp, giving
            // crash-<time>-<millis>.txt.
            String fileName = "crash-" + time + "-" + timestamp + ".txt";
            // The file is written only when external storage is mounted, but the name is returned
            // either way. Any exception while creating or writing the file makes the method return
            // null.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED))
            {
                File dir = new File("/sdcard/tutor-crash/");
                if (!dir.exists())
                {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(
                        "/sdcard/tutor-crash/" + fileName);
                fos.write(res.toString().getBytes());
                fos.close();
            }
            return fileName;
        }
        catch (Exception e)
        {
            logger.error("an error occured while writing file...", e);
        }
        return null;
    }


}
