/*
 * Builds and shows one upgrade prompt dialog, with settings collected on a shared, lazily created
 * instance whose setters return that instance for chaining. show posts its work to the activity's
 * UI thread and warns with a toast when the active network isn't Wi-Fi. Unless a dialog is already
 * showing, it then creates one from the stored activity, message, cancelable flag and listener.
 * The cancel and confirm buttons pass the dialog to the listener, and a dismissal notifies the
 * listener only while the cancel button is set visible.
 */
package com.galvafen.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.DialogHelper;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.GalvaFenResourceUtil;

class UpgradeDialogBuilder {

    /**
     * Created lazily by getInstance; every setter returns that instance.
     */
    static UpgradeDialogBuilder instance;

    private String message;
    private Activity activity;
    private String url;
    /**
     * Passed to createDialog as isManuel and applied there with Dialog.setCancelable.
     */
    private boolean cancelable = true;
    private boolean cancelVisible = true;
    private Dialog dialog;

    private UpgradeDialogListener listener;

    //显示升级的对话界面
    private Dialog createDialog(Activity activity, String message, boolean isManuel, UpgradeDialogListener listener) {

        // Stored in the field because the click handlers below read it when clicked.
        this.listener = listener;

        this.dialog = DialogHelper.createDialogWithLayout(activity,
                GalvaFenResourceUtil.getLayout(activity, "xy_dialog_download_view"));
        Button btnClose = (Button) dialog.findViewById(GalvaFenResourceUtil.getId(activity, "xy_btn_cancel"));
        Button btnConfirm = (Button) dialog.findViewById(GalvaFenResourceUtil.getId(activity, "xy_btn_confirm"));
        TextView tvDesc = (TextView) dialog.findViewById(GalvaFenResourceUtil.getId(activity, "xy_dialog_download_view_desc"));

        // An empty message keeps the layout's own text; a backslash followed by n in the message
        // becomes a real line break.
        if (!"".equals(message)) {
            tvDesc.setText(message.replace("\\n", "\n"));
        }
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeDialogBuilder.this.listener.onCancel(dialog);
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeDialogBuilder.this.listener.onConfirm(dialog);
            }
        });

        dialog.setCancelable(isManuel);

        // Hiding the cancel button also silences the dismiss callback below, since both read
        // cancelVisible.
        btnClose.setVisibility(isCancelVisible()?View.VISIBLE:View.GONE);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Reads the field at dismissal time, not at the time the dialog was built.
                if(cancelVisible){
                    UpgradeDialogBuilder.this.listener.onDismiss();
                }
            }
        });
        return dialog;
    }


    //升级对话框Helper单例
    public static synchronized UpgradeDialogBuilder getInstance(){

        // getInstance is synchronized, so concurrent first calls still create only one instance.
        if(instance == null){
            instance = new UpgradeDialogBuilder();
        }

        return instance;
    }

    //当前是否是WiFi连接
    private boolean isWifi() {
        // Any failure, such as a missing activity or permission, is printed and counted as not
        // Wi-Fi, and so is having no active network.
        boolean isWifi = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isWifi = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isWifi;
    }

    public UpgradeDialogBuilder setActivity(Activity activity){
        this.activity = activity;
        return getInstance();
    }

    public UpgradeDialogBuilder setListener(UpgradeDialogListener listener){
        this.listener = listener;
        return getInstance();
    }

    public UpgradeDialogBuilder setUrl(String url){
        this.url = url;
        return getInstance();
    }

    public UpgradeDialogBuilder setCancelVisible(boolean cancelVisible){
        this.cancelVisible = cancelVisible;
        return getInstance();
    }

    public UpgradeDialogBuilder setMessage(String message){
        this.message = message;
        return getInstance();
    }

    public UpgradeDialogBuilder setCancelable(boolean cancelable){
        this.cancelable = cancelable;
        return getInstance();
    }

    /**
     * Requires setActivity first, since the work is posted through the activity. The toast appears
     * whenever isWifi returns false, including when there is no connection at all.
     */
    public void show(){
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isWifi()) {
                    Toast.makeText(GalvaFenGameSDK.getInstance().getContext(), "请注意,您正在使用移动流量数据", Toast.LENGTH_LONG).show();
                }

                //对话框
                if (dialog != null && dialog.isShowing()) {
                    // A dialog already on screen is left in place and no second one is created.
                    LogUtil.e("xyCustomDialog is showing ");
                } else {
                    // Each show builds a fresh dialog from the current settings, so setters called
                    // before show take effect.
                    dialog = createDialog(getActivity(),getMessage(), isCancelable(),getListener());

                    if (dialog == null) {
                        LogUtil.e("The update dialog target is null!");
                    } else {
                        dialog.show();
                    }
                }
            }
        });
    }

    public boolean isCancelVisible() {
        return cancelVisible;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }

    public UpgradeDialogListener getListener() {
        return listener;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * onConfirm and onCancel receive the dialog, so the caller decides whether to dismiss it;
     * onDismiss fires on every dismissal while cancelVisible is true.
     */
    public interface UpgradeDialogListener{
        void onDismiss();
        void onConfirm(Dialog dialog);
        void onCancel(Dialog dialog);
    }
}
