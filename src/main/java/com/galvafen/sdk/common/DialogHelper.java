/*
 * Static helpers that build Android dialogs: AlertDialogs with an OK button, OK/Cancel or custom
 * button labels; plain Dialogs themed with the style named "xy_dialog"; and indeterminate progress
 * dialogs. The show* methods display the dialog at once and return it, so the caller can dismiss
 * it later or attach more listeners. The create* methods return a Dialog that has not been shown,
 * and the caller must fill and show it. The ResTitle variants first resolve the title from a
 * string resource. setShowing is an instance method that overwrites the dialog's internal showing
 * flag through reflection.
 */
package com.galvafen.sdk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.galvafen.sdk.utils.GalvaFenResourceUtil;

import java.lang.reflect.Field;

/**
 * 对话框工具类，封装常用的对话框操作。
 */
public class DialogHelper {

    /**
     * 显示一个标准的对话框
     * 
     * @param context 上下文对象
     * @param titleId 标题的ID
     * @param content 对话框的内容
     * @param listener 点击ok后的监听事件
     */
    public static AlertDialog showAlertWithResTitle(final Context context,
            final int titleId, final String content,
            final DialogInterface.OnClickListener listener) {
        // getString throws Resources.NotFoundException if titleId is not a string resource, so the
        // dialog is never built.
        String title = context.getResources().getString(titleId);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, listener);

        // show() creates and displays the dialog in one call, so the context must be able to host
        // a window, such as a running Activity.
        return builder.show();
    }

    /**
     * 显示一个标准的对话框
     * 
     * @param context 上下文对象
     * @param title 标题
     * @param content 对话框的内容
     */
    public static AlertDialog showAlert(final Context context,
            final String title, final String content) {
        // No buttons are added and the dialog stays cancelable by default, so the user can only
        // close it with back or an outside touch, or the caller can close it by calling dismiss()
        // on the returned dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title).setMessage(content);

        return builder.show();
    }

    /**
     * 显示一个不可取消的标准对话框
     * 
     * @param context 上下文对象
     * @param title 标题
     * @param content 对话框的内容
     * @param listener 点击ok后的监听事件
     */
    public static AlertDialog showAlertWithOk(final Context context,
            final String title, final String content,
            final DialogInterface.OnClickListener listener) {
        // With setCancelable(false), back and outside touches do nothing, so OK is the only way
        // out. A null listener still lets OK close the dialog, because AlertDialog buttons dismiss
        // on click.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title).setMessage(content).setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener);
        return builder.show();
    }

    /**
     * 显示一个确认对话框
     * 
     * @param context 上下文对象
     * @param title 标题
     * @param content 对话框的内容
     * @param okListener 点击OK后的监听事件
     * @param canceListener 点击cancel时的监听事件
     * @param onDismissListener 对话框关闭时的监听事件，可为null
     */
    public static AlertDialog showConfirm(final Context context,
            final String title, final String content,
            final DialogInterface.OnClickListener okListener,
            final DialogInterface.OnClickListener canceListener,
            DialogInterface.OnDismissListener onDismissListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, canceListener);

        // The dismiss listener is attached after show(). It fires on every way the dialog closes,
        // including after okListener or canceListener has run.
        AlertDialog alertDialog = builder.show();

        if (onDismissListener != null) {
            alertDialog.setOnDismissListener(onDismissListener);
        }

        return alertDialog;
    }

    /**
     * Same flow as showConfirm, except the two buttons use caller-supplied text instead of the
     * platform OK and Cancel strings.
     */
    public static AlertDialog showConfirmWithButtons(final Context context,
            final String title, final String content, final String okText,
            final String cancleText,
            final DialogInterface.OnClickListener okListener,
            final DialogInterface.OnClickListener canceListener,
            DialogInterface.OnDismissListener onDismissListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title).setMessage(content)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancleText, canceListener);

        AlertDialog alertDialog = builder.show();

        if (onDismissListener != null) {
            alertDialog.setOnDismissListener(onDismissListener);
        }

        return alertDialog;
    }

    /**
     * 使用"xy_dialog"样式创建一个对话框对象
     */
    public static Dialog createDialog(Activity context) {
        // The style id is looked up by name at runtime, so the "xy_dialog" style must exist in the
        // app's resources.
        return new Dialog(context, GalvaFenResourceUtil.getStyle(context,"xy_dialog"));
    }

    /**
     * 使用"xy_dialog"样式创建对话框，并填充指定的布局id
     */
    public static Dialog createDialogWithLayout(Activity context,int layoutId) {
        Dialog dialog = new Dialog(context, GalvaFenResourceUtil.getStyle(context,"xy_dialog"));
        // The layout is inflated into the dialog here, but the caller still has to call show() and
        // find the views it needs.
        dialog.setContentView(layoutId); 
        return dialog;
    }
    
    /**
     * 创建一个悬浮对话.
     * 
     */
    public static Dialog createOverlayDialog(Context context) {
        Dialog dialog = new Dialog(
                context, GalvaFenResourceUtil.getStyle(context,"xy_dialog"));
        // The window type has to be set before the dialog is shown. TYPE_SYSTEM_ALERT places the
        // dialog above other apps' windows, so it does not need an Activity context.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        return dialog;
    }

    /**
     * 
     * 显示等待进度对话框，标题取自资源id。
     */
    public static ProgressDialog showProgressWithResTitle(
            final Context context, final int titleId, final String msg,
            final DialogInterface.OnCancelListener listener) {
        String title = context.getResources().getString(titleId);
        // Only the title comes from resources; the message and cancel handling follow
        // showProgress.
        return showProgress(context, title, msg, listener);

    }

    /**
     * 
     * 显示等待进度对话框。
     */
    public static ProgressDialog showProgress(final Context context,
            final String title, final String msg, final DialogInterface.OnCancelListener listener) {

        // 显示一个不确定进度、可取消的进度对话框
        ProgressDialog progDialog = ProgressDialog.show(context, title, msg,
                true, true);

        // Setting the listener after show() replaces any earlier cancel callback. A null listener
        // means cancelling only closes the dialog.
        progDialog.setOnCancelListener(listener);

        return progDialog;
    }

    /**
     * 通过反射设置对话框父类中的mShowing字段
     */
    public void setShowing(final DialogInterface dialog, final Boolean isShowing) {
        try {
            // The field is looked up on the direct superclass of the dialog's runtime class, so it
            // is found only when that superclass itself declares mShowing.
            Field field = dialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);

            // Any failure, such as a missing field or an access error, is printed and swallowed,
            // and the dialog is left unchanged.
            field.set(dialog, isShowing);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
