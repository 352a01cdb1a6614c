// Stand-in for the Tencent TBS SDK's TbsListener: X5 core download/install progress. No core is ever downloaded here.
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int errorCode);

    void onInstallFinish(int errorCode);

    void onDownloadProgress(int progress);
}
