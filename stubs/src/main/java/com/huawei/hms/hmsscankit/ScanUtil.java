// Stand-in for the HMS Scan Kit's ScanUtil: no camera here, so no scan starts; a scanned HmsScan would reach onActivityResult under RESULT.
package com.huawei.hms.hmsscankit;

import android.app.Activity;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";

    // 不启动任何界面,返回 -1(未开始扫码)
    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        return -1;
    }
}
