/*
 * Shows a splash screen on a surface placed inside the game's web view. The constructor adds the
 * web view to the layout and this view to the web view, drawStart starts the drawing thread, and
 * removeSelf stops that thread and detaches both views. The thread fades two raw images in and out
 * in turn, then draws a loading line with animated dots until it is stopped. mWidth and mHeight
 * come from the display metrics and bound every frame.
 */
package eldetia.customs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import eldetia.game.conch.LayaConch5;

/**
 * Splash overlay drawn on its own thread over the game view; only one instance is reachable
 * through the static _instance, and each new SVDraw replaces it.
 */
public class SVDraw extends SurfaceView implements SurfaceHolder.Callback {

	public class MyDrawThread extends Thread
	{
		private SurfaceHolder holder;
		private volatile boolean run;
		private int showAlpha;
		private Bitmap logo;
		private int step;
		public MyDrawThread(SurfaceHolder _h)
		{
			this.holder = _h;			
			run = true;
		}
		public boolean isRun()
		{
			return run;
		}
		/**
		 * Moves to the next step and loads that step's image, then resets showAlpha so the fade
		 * starts again. From step 3 on it returns early, so showAlpha stays at 510 and run calls
		 * it again on every later frame.
		 */
		public void nextShow(){
			step++;
			switch(step){
			case 1:
				logo = BitmapFactory.decodeResource(getResources(),getResources().getIdentifier("fcm", "raw", getContext().getPackageName()));
			break;
			case 2:
				logo = BitmapFactory.decodeResource(getResources(),getResources().getIdentifier("logoc", "raw", getContext().getPackageName()));
			break;
			default:	return;
			}
			showAlpha=0;
		}
		@Override
		public void run()
		{
			Canvas c = null;
			Paint p;
			int tick=1;
			nextShow();
			while(run)
			{ 
				try
				{  
					// While the surface is still being created, the loop retries at once with no
					// sleep.
					if(holder.isCreating())continue;
					c = this.holder.lockCanvas();
					if(c==null)continue;
					c.drawColor(0xFF000000,PorterDuff.Mode.CLEAR);
					p = new Paint();
			        p.setColor(0xFF000000);
			        p.setTextSize(30);
			        Rect r = new Rect(0,0,mWidth,mHeight);
			        c.drawRect(r, p);
					 // fade the logo in over the first 255 steps, then out again
					 if(showAlpha<255*2){
						 p = new Paint();
						 // At 5 per 30 ms frame, each logo takes 102 frames; for example,
						 // showAlpha 300 gives alpha 255-45=210.
						 showAlpha+=5;
						 int a;
						 if(showAlpha<255)a=showAlpha;
						 else a= 255-(showAlpha-255);
						 p.setAlpha(a);
						 int w = logo.getWidth();
						 int h = logo.getHeight();
						 int x = mWidth/2-w/2;
						 int y = mHeight/2-h/2;
						 // An image larger than the screen is stretched to fill it from the origin
						 // instead of being centred.
						 if(w>=mWidth){w=mWidth;x=0;}
						 if(h>=mHeight){h=mHeight;y=0;}
						 int dw = Math.min(mWidth,x+w);
						 int dh = Math.min(mHeight,y+h);
						 c.drawBitmap(logo, new Rect(0,0,logo.getWidth(),logo.getHeight()), new RectF(x,y,dw,dh),p);
					 }
					 else{
						nextShow();
					 }
					 // Once both logos are done, tick % 4 cycles the dot count 0 to 3 for a loading
					 // animation.
					 if(step>2){
						 tick++;
						 String dots="";
						 // tick is incremented before use, so ticks 2 to 5 draw 2, 3, 0 and 1
						 // dots.
						 for(int i=0;i<tick%4;i++)
							 dots+=".";
						 // p is reused from the background fill here, so the text keeps size 30.
						 p.setColor(0xFFFFFFFF);
						 c.drawText("数据装载在请稍后"+dots,mWidth-300,mHeight-100,p);
					 }
				     Thread.sleep(30);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				finally
				{
					// The canvas is always posted back, even after an exception, because the
					// surface stays locked otherwise; it is posted once, and a skipped frame has none.
					if(c!=null)this.holder.unlockCanvasAndPost(c);
					c = null;
				}
			}
		}
		public void setRun(boolean b)
		{
			this.run = b;
		}
	}
	private  LayaConch5 _conch;
    protected SurfaceHolder sh;
    private int mWidth,mHeight;    
    private static SVDraw _instance = null;
    public static void removeSelf(){
    	// This does nothing until an SVDraw has been built; _instance itself is never cleared.
    	if(_instance==null)return;
    	_instance.thread.setRun(false);
    	_instance._conch.m_pLayaWebView.removeView(_instance);
    	_instance._conch.getAbsLayout().removeView(_instance._conch.m_pLayaWebView);
    }
    public SVDraw(LayaConch5 conch) 
    { 
       super(conch.m_pLayaWebView.getContext(), null);
       _instance=this;
       // The web view joins the layout before this view is added to it.
       conch.getAbsLayout().addView(conch.m_pLayaWebView);
       conch.m_pLayaWebView.addView(this);

       _conch = conch;
       sh = this.getHolder(); 
       this.sh.addCallback(this);
       this.sh.setFormat(PixelFormat.TRANSPARENT);
       // This places the splash surface above other surfaces in the window.
       this.setZOrderOnTop(true); 
       
       DisplayMetrics dm = this.getResources().getDisplayMetrics();
		mWidth = dm.widthPixels;
		mHeight = dm.heightPixels;
    } 
    void clearDraw(){
    	Canvas c = this.sh.lockCanvas();
    	c.drawColor(0xff0000ff);
    	this.sh.unlockCanvasAndPost(c);
    }
    
    private MyDrawThread thread;
    public void drawStart()
    {
    	thread = new MyDrawThread(sh);
	    thread.setRun(true);
	    thread.start();  
    }
	/**
	 * These callbacks are empty because the thread checks isCreating and a null canvas itself.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}
 
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}
 
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

}
