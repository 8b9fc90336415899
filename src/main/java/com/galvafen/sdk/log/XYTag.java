/*
 * Small facade that forwards an event code, with or without a custom description, to TagQueue. The
 * code-only add is static, while the add that takes text is called through getInstance().
 */
package com.galvafen.sdk.log;

public class XYTag {
    private static XYTag ins;
    private XYTag(){}
    public static synchronized XYTag getInstance(){
        if (ins==null){
            synchronized (Object.class){
                if (ins==null)
                    ins=new XYTag();
            }
        }
        return ins;
    }

    public static void add(int code) {
        TagQueue.getInstance().recordCode(code);
    }
    public void add(int code,String content) {
        TagQueue.getInstance().recordWithDesc(code,content);
    }

}
