/*
 * Abstract base for updaters: keeps the ICheckUpdate given at construction and a ProgressListener
 * that stays null until set, leaving every IUpdater method to subclasses.
 */
package com.galvafen.sdk.utils.update;

public abstract class UpdateSetting implements IUpdater {

    private ICheckUpdate checkUpdate;

    public UpdateSetting(ICheckUpdate checkUpdate){
        this.checkUpdate=checkUpdate;
    }
    public ICheckUpdate getCheckUpdate(){
        return checkUpdate;
    }


    private ProgressListener processListener;

    public ProgressListener getProcessListener() {
        return processListener;
    }

    public void setProcessListener(ProgressListener processListener) {
        this.processListener = processListener;
    }
}
