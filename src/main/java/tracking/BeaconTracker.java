/*
 * Keeps one process-wide tracker that sends Beacon analytics events. init must run first: it
 * creates the instance, stores the app key and flags in static fields and, unless disabled,
 * configures and starts BeaconReport with collection of device identifiers and process info turned
 * off. getInstance returns null until init has run. report sends a normal event under the stored
 * key or an override, and logs the outcome when logging is on.
 */
package tracking;

import logger.Logger;

import android.content.Context;

import com.tencent.beacon.event.open.BeaconConfig;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.beacon.event.open.EventResult;
import com.tencent.beacon.event.open.EventType;
import com.tencent.qimei.sdk.QimeiSDK;

import java.util.Map;

public class BeaconTracker {
    public static BeaconTracker instance;
    public Context context;

    public static String appKey;
    public static boolean logEnabled;
    public static boolean disabled;

    public BeaconTracker(Context context) {
        // The instance lives in a static field, so it keeps the application context rather than
        // the context passed in.
        this.context = context.getApplicationContext();
    }

    public static BeaconTracker getInstance() {
        return instance;
    }

    public static void init(Context context, String appKey, boolean logEnabled, boolean disabled) {
        // Locks the class, so only the first init call creates the instance and sets appKey,
        // logEnabled and disabled; later calls change nothing, including the flags.
        synchronized (BeaconTracker.class) {
            if (instance == null) {
                instance = new BeaconTracker(context);
                BeaconTracker.appKey = appKey;
                BeaconTracker.logEnabled = logEnabled;
                BeaconTracker.disabled = disabled;

                // isEnabled returns true, so only the disabled flag decides whether Beacon is set
                // up.
                if (!disabled && isEnabled()) {
                    BeaconConfig beaconConfig = BeaconConfig.builder()
                            .auditEnable(false)
                            .bidEnable(false)
                            .qmspEnable(false)
                            .pagePathEnable(false)
                            .setNormalPollingTime(30000L) // 正常上报间隔30s
                            .build();

                    BeaconReport beaconReport = BeaconReport.getInstance();
                    beaconReport.setLogAble(logEnabled);

                    // NoSuchMethodError is ignored, so on Beacon builds without
                    // setCollectProcessInfo this step is skipped. The same call is repeated after
                    // start.
                    try {
                        beaconReport.setCollectProcessInfo(false);
                    } catch (NoSuchMethodError ignore) {
                    }

                    // 关闭IMEI等信息收集
                    try {
                        // The Qimei strategy is set before beaconReport.start. An exception from
                        // either call is printed, and init still finishes with the instance set.
                        QimeiSDK.getInstance(appKey).getStrategy()
                                .enableOAID(false)
                                .enableIMEI(false)
                                .enableIMSI(false)
                                .enableAndroidId(false)
                                .enableMAC(false)
                                .enableCid(false)
                                .enableProcessInfo(false)
                                .enableBuildModel(false);

                        beaconReport.start(context, appKey, beaconConfig);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        beaconReport.setCollectProcessInfo(false);
                    } catch (NoSuchMethodError ignore) {
                    }
                }
            }
        }
    }

    /**
     * Does nothing when disabled. A null customAppKey falls back to the key given to init. params
     * must be non-null when logEnabled, because its keys are then read.
     */
    public void report(String customAppKey, String eventCode, Map<String, String> params) {
        if (disabled || !isEnabled()) return;

        String actualAppKey = customAppKey == null ? appKey : customAppKey;
        BeaconEvent.Builder builder = BeaconEvent.builder()
                .withAppKey(actualAppKey)
                .withCode(eventCode)
                .withType(EventType.NORMAL)
                .withParams(params);
        EventResult result = BeaconReport.getInstance().report(builder.build());

        if (logEnabled) {
            StringBuilder paramList = new StringBuilder("{");
            for (String key : params.keySet()) {
                paramList.append(key + "=" + params.get(key) + ", ");
            }

            // 去掉末尾的 ", "（仅在有参数时）
            if (paramList.length() > 1) {
                // Removes the trailing ", ": "{a=1, b=2, " becomes "{a=1, b=2". An empty map
                // leaves "{" alone, which then becomes "{}".
                paramList.delete(paramList.length() - 2, paramList.length());
            }
            paramList.append("}");
            Logger.d("TrackService", "eventCode: %s, params: %s => result{ eventID: %s, errorCode: %d, errorMsg: %s}",
                    eventCode, paramList, result.eventID, result.errorCode, result.errMsg);
        }
    }

    public static boolean isEnabled() {
        return true;
    }
}
