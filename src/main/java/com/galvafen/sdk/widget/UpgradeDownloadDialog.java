/*
 * Runs an app upgrade: checkUpdate takes upgrade data from SDKSetting and shows a prompt that is
 * cancellable only when the upgrade is not forced. Confirming calls startDownload, which keeps the
 * dialog and switches it to the progress layout if forced, or closes it after a toast if not, then
 * starts Updater with a DownloadUpdateSetting and a DownloadProgressListener. The listener drives
 * the progress views, shows an install button on completion, and restores the prompt layout on
 * failure. checkUpdate must run first, since it sets activity, upgrade and forced.
 */
package com.galvafen.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.model.bean.SDKSetting;
import com.galvafen.sdk.model.bean.Upgrade;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.GalvaFenResourceUtil;
import com.galvafen.sdk.utils.update.CheckUpdate;
import com.galvafen.sdk.utils.update.ICheckUpdate;
import com.galvafen.sdk.utils.update.ProgressListener;
import com.galvafen.sdk.utils.update.UpdateSetting;
import com.galvafen.sdk.utils.update.Updater;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class UpgradeDownloadDialog {

    private UpgradeCallback updateCallback;
    private RelativeLayout middleLayer;
    private LinearLayout bottomLayer;
    private TextView descText;
    private TextView sizeText;
    private TextView percentText;
    private ProgressBar progressBar;
    private Upgrade upgrade;
    private Button installButton;
    /**
     * Set by checkUpdate from getIsForce() == 1; chooses a download in the kept dialog versus a
     * background download.
     */
    private boolean forced;
    private Activity activity;
    private ImageView topImage;
    private SDKSetting sdkSetting;
    /**
     * The prompt dialog given to startDownload; findView searches it, so views can be found only
     * after a download was confirmed.
     */
    private Dialog dialog;
    /**
     * Cached total-size text; empty until the first progress update and not cleared by
     * resetDownloadView.
     */
    private String totalSize = "";

    public static final String APK_SUFFIX = ".apk";

    public UpgradeDownloadDialog(){
        forced = false;
    }

    private View findView(String id){
        return this.dialog.findViewById(GalvaFenResourceUtil.getId(activity,id));
    }

    /**
     * Divides bytes by 1024*1024, rounding up to two decimals, and shows MB only when the result
     * exceeds 1; otherwise divides by 1024 for KB. Examples: 1572864 gives 1.5MB, exactly 1048576
     * gives 1.0, not above 1, so 1024.0KB, and 1000 gives 0.98KB.
     */
    private String formatSize(long size){
        String strSize;
        BigDecimal mbSize= new BigDecimal(size);
        BigDecimal unit = new BigDecimal(1024 * 1024);
        mbSize = mbSize.divide(unit,2, BigDecimal.ROUND_UP);
        float floatValue = mbSize.floatValue();
        if (floatValue > 1){
            strSize = floatValue + "MB";
        }else{
            unit = new BigDecimal(1024);
            mbSize= new BigDecimal(size);
            mbSize = mbSize.divide(unit,2,BigDecimal.ROUND_UP);
            floatValue = mbSize.floatValue();
            strSize = floatValue + "KB";
        }
        return strSize;
    }

    /**
     * Float division with no fraction digits: 512 of 2048 bytes gives 25%. A zero total gives
     * Infinity or NaN rather than an exception.
     */
    private String formatPercent(long totalSize,long completeSize){
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        float f = (float) completeSize / totalSize * 100;
        return numberFormat.format(f) + "%";
    }

    private void initViews(){

        descText = (TextView) findView("xy_dialog_download_view_desc");
        sizeText = (TextView) findView("xy_dialog_download_file_size");
        percentText = (TextView) findView("xy_dialog_download_percent");
        progressBar = (ProgressBar) findView("xy_dialog_download_view_progressbar");
        topImage = (ImageView) findView("xy_dialog_download_layer_top");
        middleLayer = (RelativeLayout) findView("xy_dialog_download_layer_middle");
        bottomLayer = (LinearLayout) findView("xy_dialog_download_layer_bottom");

        descText.setVisibility(View.GONE);
        middleLayer.setVisibility(View.VISIBLE);
        bottomLayer.setVisibility(View.GONE);

    }

    /**
     * Stored before initViews, which needs it for findView.
     */
    private void startDownload(Dialog dialog){
        this.dialog = dialog;
        if(forced){
            initViews();
        }else {
            Toast.makeText(activity,"正在为您进行后台下载,请稍后",Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }
        // The check is built from the upgrade's version code and download URL; Updater is
        // initialised with the SDK application, then told whether the update is forced.
        ICheckUpdate checkUpdate = new CheckUpdate(forced,upgrade.getVersionCode(),"",upgrade.getDownload());
        UpdateSetting downloadUpdateSetting = new DownloadUpdateSetting(checkUpdate);
        downloadUpdateSetting.setProcessListener(new DownloadProgressListener());
        Updater.getInstance().init(GalvaFenGameSDK.getInstance().getApplication(),downloadUpdateSetting);
        Updater.getInstance().update(forced);
    }

    /**
     * Produces completed/total, e.g. 1.5MB/3.0MB; the total is formatted once and reused.
     */
    private String formatProgress(long total,long completed){
        if ("".equals(totalSize)){
            totalSize = formatSize(total);
        }
        return String.format("%s/%s",formatSize(completed),totalSize);
    }

    /**
     * Restores the prompt layout after a failed download or install so the user can retry,
     * resetting the bar and texts to their hints. installButton is still null if no download has
     * completed.
     */
    private void resetDownloadView(){
        middleLayer.setVisibility(View.GONE);
        bottomLayer.setVisibility(View.VISIBLE);
        descText.setVisibility(View.VISIBLE);
        descText.setText(upgrade.getDesc());
        topImage.setImageResource(GalvaFenResourceUtil.getDrawable(activity, "xy_icon_upgrade_prompt"));

        if (installButton != null){
            installButton.setVisibility(View.GONE);
        }

        progressBar.setProgress(0);
        sizeText.setText(getStringResource("xy_download_precess_hint"));
        percentText.setText(getStringResource("xy_download_percent_hint"));
    }

    private void showToast(String resId){
        Toast.makeText(activity, GalvaFenResourceUtil.getString(activity,resId),Toast.LENGTH_LONG).show();
    }

    private int getStringResource(String id){
        return GalvaFenResourceUtil.getString(activity,id);
    }

    /**
     *  下载监听
     */
    private class DownloadProgressListener implements ProgressListener{

        @Override
        public void onPreExecute(long max) {
            descText.setText(GalvaFenResourceUtil.getString(activity,"xy_download_processing"));
            topImage.setImageResource(GalvaFenResourceUtil.getDrawable(activity, "xy_icon_upgrade_downloading"));
            bottomLayer.setVisibility(View.GONE);
            middleLayer.setVisibility(View.VISIBLE);
            // Bar units are kilobytes: 5242880 bytes gives a max of 5120. The cast applies before
            // the division, so the byte count must fit in an int.
            progressBar.setMax((int) max  / 1024);
            descText.setVisibility(View.GONE);
        }

        @Override
        public void onProcessing(long totalSize,long completedSize) {
            // Same kilobyte units as the max, so 2621440 completed bytes fills the bar to 2560 of
            // 5120.
            progressBar.setProgress((int) completedSize / 1024);
            sizeText.setText(formatProgress(totalSize,completedSize));
            percentText.setText(formatPercent(totalSize,completedSize));
        }

        @Override
        public void onComplete() {
            LogUtil.d("下载完成");
            // Kept in the field so resetDownloadView can hide it again.
            installButton = (Button) findView("xy_btn_install");
            installButton.setVisibility(View.VISIBLE);
            middleLayer.setVisibility(View.GONE);
            installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!Updater.getInstance().installAPKByDownload()){
                        showToast("xy_download_file_error");
                        resetDownloadView();
                    }
                }
            });
        }

        @Override
        public void abort() {
            LogUtil.d("下载终止");
            showToast("xy_download_fail_please_retry");
            Updater.getInstance().clear();
            resetDownloadView();
        }
    }

    /**
     * 下载类型更新更新策略
     */
    private class DownloadUpdateSetting extends UpdateSetting{

        /**
         * Maps each update strategy to Updater: regular and silent updates download in the
         * background, forced ones in the foreground, and no update does nothing.
         */
        public DownloadUpdateSetting(ICheckUpdate update) {
            super(update);
        }

        @Override
        public void update() {
            Updater.getInstance().updateBackground();
        }

        @Override
        public void forciblyUpdate() {
            Updater.getInstance().updateForeground();
        }

        @Override
        public void noUpdate() {
        }

        @Override
        public void silentUpdate() {
            Updater.getInstance().updateBackground();
        }
    }

    /**
     * When the setting or its upgrade is null this only logs, and the callback is never invoked.
     * The callback's onConfirm runs from the prompt's onDismiss, not from its confirm button.
     */
    public void checkUpdate(SDKSetting sdkSetting,UpgradeCallback callback){
        this.sdkSetting = sdkSetting;
        this.updateCallback = callback;
        if (this.sdkSetting != null && this.sdkSetting.getUpgrade() != null){
            activity = GalvaFenGameSDK.getInstance().getContext();
            upgrade = this.sdkSetting.getUpgrade();
            forced = upgrade.getIsForce() == 1;
            // An empty description falls back to a default message; cancelling is allowed and its
            // button shown only when the upgrade is not forced.
            UpgradeDialogBuilder
                    .getInstance()
                    .setActivity(activity)
                    .setCancelable(!forced)
                    .setUrl(upgrade.getDownload())
                    .setMessage("".equals(upgrade.getDesc()) ? "发现新版本,请下载更新" : upgrade.getDesc())
                    .setCancelVisible(!forced)
                    .setListener(new UpgradeDialogBuilder.UpgradeDialogListener() {

                        @Override
                        public void onDismiss() {
                            updateCallback.onConfirm();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            startDownload(dialog);
                        }
                    }).show();

        }else{
            LogUtil.d("update config is null");
        }
    }

    interface UpgradeCallback{
        void onConfirm();
    }
}
